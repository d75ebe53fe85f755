package com.velletra.qbnoveldq.activitys;

import com.velletra.qbnoveldq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    @Test
    public void giftDialogClosesFromItsButton() {
        HomeGiftDialogActivity activity = Robolectric.setupActivity(HomeGiftDialogActivity.class);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tv_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
