/*
 * Tests the screens behind the mine tab: feedback, checked on the replacement server; reading
 * preference; login; and the about page's links. setUp keeps the shared server, initialises
 * ConfigUtils and registers the instance on the default EventBus. onLove and onLogin both store
 * into event, so each test reads the last SetLoveTypeEvent or UserLogin posted.
 */
package com.velletra.qbnoveldq.activitys;

import android.widget.EditText;
import android.widget.TextView;

import com.common.theone.base.TheoneSDKApplication;
import com.common.theone.utils.ConfigUtils;
import com.reading.common.util.GenderUtil;
import com.reading.common.util.PreferencesUtils;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.event.SetLoveTypeEvent;
import com.velletra.qbnoveldq.event.UserLogin;
import com.velletra.qbnoveldq.server.ReplacementServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.velletra.qbnoveldq.HomeTestUtil.click;
import static com.velletra.qbnoveldq.HomeTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * Kept so the feedback test can read what the server received.
     */
    private ReplacementServer server;
    private Object event;

    @Before
    public void setUp() {
        server = TestServer.start();
        ConfigUtils.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLove(SetLoveTypeEvent e) {
        event = e;
    }

    @Subscribe
    public void onLogin(UserLogin e) {
        event = e;
    }

    @Test
    public void feedbackNeedsContentThenReachesServerAndCloses() throws Exception {
        final FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // The server is shared across the JVM, so earlier feedbacks may exist. The new entry is
        // found at index before: with 2 earlier entries the size becomes 3 and the new one sits at
        // index 2.
        int before = server.getFeedbacks().size();
        // Submitting with empty content shows the feedbackcontent toast and leaves the count
        // unchanged.
        click(activity, R.id.btn_submit);
        assertEquals(activity.getString(R.string.feedbackcontent), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_feedback)).setText("字太小");
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000000");
        click(activity, R.id.btn_submit);
        // Sending is asynchronous; the count and fields are checked only after the screen has
        // finished.
        waitFor(() -> activity.isFinishing());
        List<Map<String, String>> feedbacks = server.getFeedbacks();
        assertEquals(before + 1, feedbacks.size());
        assertEquals("字太小", feedbacks.get(before).get("content"));
        assertEquals("13800000000", feedbacks.get(before).get("phone"));
    }

    @Test
    public void readingPreferenceIsStoredAndPosted() {
        SetReadLikeActivity activity = Robolectric.setupActivity(SetReadLikeActivity.class);
        // Submitting without a choice leaves the screen open.
        click(activity, R.id.tv_submit);
        assertFalse(activity.isFinishing());
        // Choosing the woman icon gives gender "0", both in GenderUtil and in the posted event.
        click(activity, R.id.iv_woman);
        click(activity, R.id.tv_submit);
        assertTrue(activity.isFinishing());
        assertTrue(GenderUtil.isSetUserLike());
        assertEquals("0", GenderUtil.getGender());
        assertEquals("0", ((SetLoveTypeEvent) event).getGender());
    }

    @Test
    public void loginStoresServerUserAndPostsEvent() throws Exception {
        final LoginDialogActivity activity = Robolectric.setupActivity(LoginDialogActivity.class);
        // The screen finishes after login. The user id and token then stored in preferences must
        // match the posted event, and the id must not be empty.
        click(activity, R.id.ll_qq);
        waitFor(() -> activity.isFinishing());
        UserLogin login = (UserLogin) event;
        assertTrue(login.getIsLogin());
        assertEquals(login.getUserDataBean().getuId(), PreferencesUtils.getUserId());
        assertFalse(PreferencesUtils.getUserId().isEmpty());
        assertEquals(login.getUserDataBean().getAccessToken(), PreferencesUtils.getAccessToken());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheServersPages() throws Exception {
        final boolean[] done = new boolean[1];
        // Here done is set to the callback's result, so the wait ends only when initialisation
        // reports success.
        TheoneSDKApplication.initSdk(RuntimeEnvironment.getApplication(), false, ok -> done[0] = ok);
        waitFor(() -> done[0]);
        AboutOurActivity activity = Robolectric.setupActivity(AboutOurActivity.class);
        // The version text is read after the SDK init has finished; each link opens a page under
        // the server's base URL.
        assertEquals("小说阅读  V 1.0.0", ((TextView) activity.findViewById(R.id.tv_version_info)).getText().toString());
        click(activity, R.id.tv_agreement);
        assertEquals(ConfigUtils.getBaseUrl() + "page/agreement", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        click(activity, R.id.tv_privacy);
        assertEquals(ConfigUtils.getBaseUrl() + "page/privacy", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
