package com.velletra.qbnoveldq.presentation.detail;

import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.activitys.PayActivity;
import com.velletra.qbnoveldq.event.UserPayCoins;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DetailSideScreensTest {

    private final List<UserPayCoins> payEvents = new ArrayList<>();

    @Subscribe
    public void onPay(UserPayCoins event) {
        payEvents.add(event);
    }

    @Test
    public void payAnswersUnpaid() throws Exception {
        EventBus.getDefault().register(this);
        try {
            PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
            pay.findViewById(R.id.tv_submit).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(1, payEvents.size());
            assertFalse(payEvents.get(0).isPaySuccess());
            assertFalse(pay.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
