/*
 * Drives the splash screen under Robolectric against the shared replacement server. Accepting the
 * consent dialog opens MainActivity and is remembered for the next launch. Declining ends the
 * process without storing the choice. With the splash ad turned on, the skip label leads on to
 * MainActivity. consentDialog and nextScreen wrap AdPlacementsTest.waitFor around Robolectric's
 * shadow queries, so each test first starts a screen and then waits for what it produces.
 */
package com.velletra.qbnoveldq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.reading.common.util.PreferencesUtils;
import com.velletra.qbnoveldq.activitys.MainActivity;
import com.velletra.qbnoveldq.activitys.SplashActivity;
import com.velletra.qbnoveldq.view.PrivateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;

import static com.velletra.qbnoveldq.AdPlacementsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** 启动：开屏 → 隐私弹窗 → 同意 → 首页；不同意退出；再次启动不再弹窗 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        // Started in every test because the screens call the server on loopback; TestServer
        // creates it only once per JVM and later calls return the same instance.
        TestServer.start();
    }

    static PrivateDialog consentDialog() throws Exception {
        // The lambda answers null while the latest dialog is something else, and the consent
        // dialog itself once it is the latest one shown.
        return waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivateDialog ? (PrivateDialog) ShadowDialog.getLatestDialog() : null);
    }

    static Intent nextScreen(Activity activity) throws Exception {
        // Robolectric's getNextStartedActivity takes the intent off its queue, so each call sees
        // only activities started after the one it last returned.
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void acceptOpensMainAndIsRemembered() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        PrivateDialog dialog = consentDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity second = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), nextScreen(second).getComponent().getClassName());
        // No new dialog was shown for the second launch, so the latest dialog is still the one
        // accepted above.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void declineEndsTheApp() throws Exception {
        Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = consentDialog();
        // checkExit turns System.exit into a SecurityException so the JVM keeps running. The empty
        // checkPermission lets every other check pass, including the reset to null in the finally
        // block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            dialog.findViewById(R.id.tv_cancel).performClick();
            fail("the app goes on after decline");
        } catch (SecurityException e) {
            assertEquals("exit", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Declining stores nothing under hidePrivateDialog.
        assertNull(PreferencesUtils.getString("hidePrivateDialog"));
    }

    @Test
    public void splashAdShowsUntilSkipped() throws Exception {
        // The server is shared by the whole JVM, so the finally block turns the splash ad flag off
        // again for later tests.
        TestServer.start().setAdConfig("Splash_AD_type", true, 0);
        try {
            // Presets the preference that a decline leaves unset, before the splash starts.
            PreferencesUtils.putString("hidePrivateDialog", "hidePrivateDialog");
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            ViewGroup container = splash.findViewById(R.id.splash_container);
            // The ad's views land in the container asynchronously; the lambda yields null until
            // the container has a child.
            waitFor(() -> container.getChildCount() > 0 ? true : null);
            TextView skip = splash.findViewById(R.id.skip_view);
            assertEquals(View.VISIBLE, skip.getVisibility());
            assertEquals("点击跳过 3", skip.getText().toString());
            skip.performClick();
            assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        } finally {
            TestServer.start().setAdConfig("Splash_AD_type", false, 0);
        }
    }
}
