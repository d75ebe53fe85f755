/*
 * Checks the two once-a-day gates in FormatTime against stored times set one day before the
 * current timestamp.
 */
package com.velletra.qbnoveldq.util;

import com.velletra.qbnoveldq.db.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FormatTimeTest {

    @Test
    public void exitDialogShowsOnceADayAndLeavesTheExchangeDayAlone() {
        long now = FormatTime.dateToTimestamp(FormatTime.createCurrentDate());
        // Both stamps are set 86400 back from now, the day before, as the comment below calls it.
        PreferencesHelper.getInstance().setExitAppDialog(now - 86400);
        PreferencesHelper.getInstance().setExchangeState(now - 86400);
        assertTrue(FormatTime.getExitAppDialog());
        // The first call must have stored today, so asking again on the same day gives false.
        assertFalse(FormatTime.getExitAppDialog());
        // yesterday's exchange leaves today's open, however often it is asked
        assertTrue(FormatTime.getExchangeState());
        // A second true shows that getExchangeState must not store today when it is asked.
        assertTrue(FormatTime.getExchangeState());
    }
}
