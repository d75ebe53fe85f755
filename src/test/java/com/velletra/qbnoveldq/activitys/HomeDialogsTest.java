/*
 * Exercises three screens reached from the home page. The gift dialog activity closes from its
 * button. UpdateActivity downloads an apk from the replacement server and then either starts the
 * installer or shows a failure toast. AgreementHtmlActivity's WebView bridge reports a sign-in
 * that posts UpdateSignEvent and opens SignSuccessActivity. The test instance subscribes on the
 * default EventBus only for the bridge test, catching the event in signEvent. The bridge is
 * reached through reflection, and its effects are checked by the URLs the WebView loads
 * afterwards.
 */
package com.velletra.qbnoveldq.activitys;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.common.theone.utils.ConfigUtils;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.activitys.redPacket.SignSuccessActivity;
import com.velletra.qbnoveldq.event.UpdateSignEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

import static com.velletra.qbnoveldq.HomeTestUtil.click;
import static com.velletra.qbnoveldq.HomeTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    /**
     * Last UpdateSignEvent received while this instance is registered; stays null otherwise.
     */
    private UpdateSignEvent signEvent;

    @Subscribe
    public void onSign(UpdateSignEvent e) {
        signEvent = e;
    }

    @Test
    public void giftDialogClosesFromItsButton() {
        HomeGiftDialogActivity activity = Robolectric.setupActivity(HomeGiftDialogActivity.class);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tv_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateDownloadsTheFileAndStartsTheInstaller() throws Exception {
        TestServer.start();
        // ConfigUtils is initialised before getBaseUrl is used to build the download URL.
        ConfigUtils.init(RuntimeEnvironment.getApplication());
        // Both storage permissions are granted before the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
                .putExtra("url", ConfigUtils.getBaseUrl() + "theone/apk");
        final UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, start).setup().get();
        // Finishing marks the end of the download, so the install intent is read only after it.
        waitFor(() -> activity.isFinishing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is offered through a content URI under the app's fileprovider authority.
        assertEquals(activity.getPackageName() + ".fileprovider", install.getData().getAuthority());
        // The downloaded file must sit in the app's external files directory under exactly this
        // name and must not be empty.
        File file = new File(activity.getExternalFilesDir(null), "2131755051.apk");
        assertTrue(file.length() > 0);

        // an error answer is a failed download, not an apk to install
        start.putExtra("url", ConfigUtils.getBaseUrl() + "theone/no-such-apk");
        // The same intent is reused with only its url extra replaced.
        final UpdateActivity failing = Robolectric.buildActivity(UpdateActivity.class, start).setup().get();
        waitFor(() -> failing.getString(R.string.downloadfailure).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(failing).getNextStartedActivity());
        // A failed download keeps the screen open and starts nothing.
        assertFalse(failing.isFinishing());
    }

    @Test
    public void agreementBridgeOpensSignSuccessWhoseRewardReachesThePage() throws Exception {
        // Registered only for this test and unregistered in finally, so onSign sees just the
        // bridge's event.
        EventBus.getDefault().register(this);
        try {
            AgreementHtmlActivity page = Robolectric.buildActivity(AgreementHtmlActivity.class,
                    new Intent().putExtra("url", ConfigUtils.getBaseUrl() + "page/reward")).setup().get();
            WebView webView = page.findViewById(R.id.wv_show);
            // links to other hosts leave the bridge's page for the browser; http scripts stay out
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"));
            assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
            // A page on the server's own base URL stays inside the WebView.
            assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ConfigUtils.getBaseUrl() + "page/rules"));
            assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());
            Object bridge = shadowOf(webView).getJavascriptInterface("RedPacket");
            // The bridge is typed only as Object here, so its methods are looked up by name.
            // setAccessible lets the call through even when the bridge's class is not public.
            Method getComArgs = bridge.getClass().getMethod("getComArgs");
            getComArgs.setAccessible(true);
            assertTrue(((String) getComArgs.invoke(bridge)).startsWith("channel=local&"));
            Method checkIn = bridge.getClass().getMethod("checkInSuccess", String.class, String.class, String.class, String.class, String.class, String.class, String.class);
            checkIn.setAccessible(true);
            // Seven string arguments. In the chipString checked below, the two empty ones come
            // back as isEmpty and all fields are joined by three dashes.
            checkIn.invoke(bridge, "0", "10书币", "1", "0", "1", "", "");
            // Idling the main looper runs the work the bridge posted: the event, the script call
            // and the activity start.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(signEvent.isSign());
            assertEquals("javascript:saveDebris()", shadowOf(webView).getLastLoadedUrl());
            Intent intent = shadowOf(page).getNextStartedActivity();
            assertEquals("10书币---1---0---0---1---isEmpty---isEmpty", intent.getStringExtra("chipString"));

            // The dialog is built from the intent the page started, so it receives the same
            // chipString.
            SignSuccessActivity dialog = Robolectric.buildActivity(SignSuccessActivity.class, intent).setup().get();
            assertEquals("10书币", ((android.widget.TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
            click(dialog, R.id.stv_show_temp);
            assertTrue(dialog.isFinishing());
            // Closing the dialog from its button calls back into the page's WebView with
            // videoComplete.
            assertEquals("javascript:videoComplete()", shadowOf(webView).getLastLoadedUrl());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
