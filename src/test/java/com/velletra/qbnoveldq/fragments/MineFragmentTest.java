/*
 * Tests the profile tab by hosting MineFragment alone in a plain FragmentActivity and driving it
 * through its views against the local test server. Each row click is checked through the next
 * intent Robolectric recorded. The account-cancellation flow runs LogoutTipsActivity separately
 * and then pauses and resumes the host so the tab shows the new state. The read-time and carousel
 * tests first change server-side state: a reported read time, or an ad flag that the SDK must load
 * again before the fragment is built. The carousel test restores that flag afterwards.
 */
package com.velletra.qbnoveldq.fragments;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.common.theone.base.TheoneSDKApplication;
import com.common.theone.interfaces.common.admodel.AdConfigRecommends;
import com.reading.common.https.HttpDataManager;
import com.reading.common.util.PreferencesUtils;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.activitys.AboutOurActivity;
import com.velletra.qbnoveldq.activitys.AgreementHtmlActivity;
import com.velletra.qbnoveldq.activitys.FeedbackActivity;
import com.velletra.qbnoveldq.activitys.SetReadLikeActivity;
import com.velletra.qbnoveldq.activitys.mine.LogoutTipsActivity;
import com.velletra.qbnoveldq.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.velletra.qbnoveldq.HomeTestUtil.click;
import static com.velletra.qbnoveldq.HomeTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Started per test instance, so every test talks to the same local server; the carousel test
     * changes its ad config through this handle.
     */
    private final ReplacementServer server = TestServer.start();
    private ActivityController<FragmentActivity> host;

    /**
     * Keeps the controller in host so a test can later drive lifecycle steps such as pause and
     * resume. commitNow makes the fragment's views exist before the method returns.
     */
    private FragmentActivity show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        return host.get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the screen
     * opened by this click. If nothing was started the intent is null and the test fails there.
     */
    private String next(FragmentActivity activity, int row) {
        click(activity, row);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Screens of the app are named by class. The system settings screen is opened by action
        // only, so the action string is returned for it instead.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void rowsOpenTheirScreensAndCancellationShowsOnReturn() {
        FragmentActivity activity = show();
        // A fresh user is expected to show a generated name with this prefix; the same view later
        // shows the cancelled text.
        assertTrue(((TextView) activity.findViewById(R.id.tv_user_id)).getText().toString().startsWith("书友-"));
        assertEquals(AboutOurActivity.class.getName(), next(activity, R.id.relative_mine_about));
        assertEquals(FeedbackActivity.class.getName(), next(activity, R.id.relative_mine_feedback));
        assertEquals(SetReadLikeActivity.class.getName(), next(activity, R.id.relative_set_love));
        // The privacy row leaves the app for the system's app-details settings, so this compares
        // the action, not a class name.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(activity, R.id.relative_private_set));
        assertEquals(LogoutTipsActivity.class.getName(), next(activity, R.id.relative_cancellation_account));

        // The tips screen is started directly rather than from the recorded intent, because
        // Robolectric records intents without launching them.
        LogoutTipsActivity tips = Robolectric.setupActivity(LogoutTipsActivity.class);
        click(tips, R.id.tv_sure);
        assertEquals(View.VISIBLE, tips.findViewById(R.id.layout_success_logout).getVisibility());
        click(tips, R.id.tv_know);
        assertTrue(tips.isFinishing());
        // The tab reads the cancellation state only when it resumes, so without this pause and
        // resume the old name would still be shown.
        host.pause().resume();
        assertEquals("账号已注销", ((TextView) activity.findViewById(R.id.tv_user_id)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.relative_cancellation_account).getVisibility());

        // a view made again for the same tab registers with the bus without an error
        android.support.v4.app.Fragment tab = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching and re-attaching destroys and rebuilds the fragment's view on the same
        // instance, which repeats its bus registration.
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertTrue(tab.getView().isAttachedToWindow());
    }

    @Test
    public void exitDialogClearsTheLogin() {
        // A stored user id makes the login row visible, so the exit dialog can be opened from it.
        PreferencesUtils.setUserId("42");
        FragmentActivity activity = show();
        click(activity, R.id.relative_mine_login);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_sure).performClick();
        // Confirming clears the stored id to an empty string and hides the row that opened the
        // dialog.
        assertEquals("", PreferencesUtils.getUserId());
        assertEquals(View.GONE, activity.findViewById(R.id.relative_mine_login).getVisibility());
    }

    @Test
    public void readTimeIsWhatTheReaderReported() throws Exception {
        // Reporting 0 seconds reads back the running total as a baseline, so the check below holds
        // whatever earlier tests have reported.
        int before = HttpDataManager.getInstance().dealUserReadTime(0).toBlocking().first().getData();
        // the reader reports ten minutes as it pauses
        HttpDataManager.getInstance().dealUserReadTime(600).toBlocking().first();
        final FragmentActivity activity = show();
        // Minutes use integer division: with before = 90 the total is 690 seconds, giving 11, not
        // 11.5. The text is filled in asynchronously, hence the wait.
        final String expected = "累计阅读 " + (before + 600) / 60 + " 分钟";
        waitFor(() -> expected.equals(((TextView) activity.findViewById(R.id.tv_read_time)).getText().toString()));
    }

    @Test
    public void carouselPageOpensTheRewardPage() throws Exception {
        // Turns the profile banner on with 2 pages. The SDK caches ad config, so it is initialised
        // again and the test waits for its callback before building the tab.
        server.setAdConfig("is_show_mine_banner", true, 2);
        try {
            final boolean[] done = new boolean[1];
            TheoneSDKApplication.initSdk(RuntimeEnvironment.getApplication(), false, ok -> done[0] = ok);
            waitFor(() -> done[0]);
            FragmentActivity activity = show();
            // With the flag on, the test expects banner_mine to stay hidden and the pages to
            // appear in banner_view's ViewPager.
            assertEquals(View.GONE, activity.findViewById(R.id.banner_mine).getVisibility());
            ViewPager pager = (ViewPager) ((android.view.ViewGroup) activity.findViewById(R.id.banner_view)).getChildAt(0);
            assertEquals(2, pager.getAdapter().getCount());
            ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(AgreementHtmlActivity.class.getName(), intent.getComponent().getClassName());
            // The opened page must carry the URL the SDK holds for this recommendation key, so
            // both sides read from the same loaded config.
            assertEquals(AdConfigRecommends.getInstance().getRecommendModel("p30_url").getUrl(), intent.getStringExtra("url"));
        } finally {
            // Puts the flag back and reloads the SDK so later tests see no banner. This wait ends
            // on any callback, even one that reports failure.
            server.setAdConfig("is_show_mine_banner", false, 0);
            final boolean[] done = new boolean[1];
            TheoneSDKApplication.initSdk(RuntimeEnvironment.getApplication(), false, ok -> done[0] = true);
            waitFor(() -> done[0]);
        }
    }
}
