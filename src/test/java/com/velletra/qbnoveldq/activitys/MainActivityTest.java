/*
 * Tests MainActivity against the replacement server. It covers tab switching and the top event of
 * a second tap, tab choice from a new intent's checkPosition, and pressing back twice to exit. It
 * also covers the server's version answer leading to UpdateActivity, the reward dialog and icon,
 * and uploading reading progress when connectivity changes. setUp registers the instance on the
 * default EventBus and tearDown unregisters it, so events gathers CaseTopEvent and
 * BookStoreTopEvent in posting order. shown finds the visible tab fragment by its tag, which is
 * the tab view id as a string.
 */
package com.velletra.qbnoveldq.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.theone.base.TheoneSDKApplication;
import com.common.theone.utils.ConfigUtils;
import com.reading.common.https.HttpDataManager;
import com.reading.common.https.PageBookReadLogBean;
import com.reading.common.util.PreferencesUtils;
import com.velletra.qbnoveldq.HomeTestUtil;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.db.DBManger;
import com.velletra.qbnoveldq.event.BookStoreTopEvent;
import com.velletra.qbnoveldq.event.CaseTopEvent;
import com.velletra.qbnoveldq.fragments.MineFragment;
import com.velletra.qbnoveldq.view.HomeRewardDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.velletra.qbnoveldq.HomeTestUtil.click;
import static com.velletra.qbnoveldq.HomeTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Events in the order they were posted during one test; each test instance starts with an
     * empty list.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.start();
        ConfigUtils.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus outlives the test, so without this the finished instance would keep
        // collecting events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onCaseTop(CaseTopEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onStoreTop(BookStoreTopEvent e) {
        events.add(e);
    }

    /** the one tab whose fragment is shown (Glide keeps a fragment of its own there too) */
    private static Fragment shown(MainActivity activity) {
        // Fails if more than one tab fragment is visible and returns null if none is. Fragments
        // under other tags, such as Glide's, are never looked at.
        Fragment shown = null;
        for (int id : new int[]{R.id.frame_main_case, R.id.frame_main_book, R.id.frame_main_classify, R.id.frame_main_mine}) {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag(id));
            if (f != null && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    private static String tag(int tabId) {
        // The test expects each tab fragment to be tagged with its tab view id as a decimal
        // string; for example, an id of 42 gives the tag "42".
        return String.valueOf(tabId);
    }

    @Test
    public void tabsSwitchAndASecondTapPostsTheTopEvent() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Book is the tab shown right after start, with its label in the selected color.
        assertEquals(tag(R.id.frame_main_book), shown(activity).getTag());
        int selected = activity.getResources().getColor(R.color.color_app_main);
        assertEquals(selected, ((TextView) activity.findViewById(R.id.txt_main_book)).getCurrentTextColor());
        click(activity, R.id.frame_main_case);
        assertEquals(tag(R.id.frame_main_case), shown(activity).getTag());
        // A tap that switches tabs posts nothing; only tapping the tab already shown posts its top
        // event.
        assertTrue(events.isEmpty());
        click(activity, R.id.frame_main_case);
        assertTrue(events.get(0) instanceof CaseTopEvent);
        click(activity, R.id.frame_main_classify);
        assertEquals(tag(R.id.frame_main_classify), shown(activity).getTag());
        click(activity, R.id.frame_main_mine);
        assertTrue(shown(activity) instanceof MineFragment);
        assertEquals(selected, ((TextView) activity.findViewById(R.id.txt_main_mine)).getCurrentTextColor());
        // The first tap switches back to book and the second posts BookStoreTopEvent, which lands
        // at index 1 after the earlier CaseTopEvent.
        click(activity, R.id.frame_main_book);
        click(activity, R.id.frame_main_book);
        assertTrue(events.get(1) instanceof BookStoreTopEvent);
    }

    @Test
    public void checkPositionOfANewIntentPicksTheTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // checkPosition 3 picks the mine tab and 0 the shelf tab; idle runs the switch that the
        // new intent causes.
        controller.newIntent(new Intent().putExtra(MainActivity.checkPosition, 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(controller.get()) instanceof MineFragment);
        controller.newIntent(new Intent().putExtra(MainActivity.checkPosition, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tag(R.id.frame_main_case), shown(controller.get()).getTag());
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The first back press only shows the toast; a second one right after finishes the screen.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theServersNewVersionLeadsToUpdateActivity() throws Exception {
        PreferencesUtils.putString("hidePrivateDialog", "1");
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The dialog appears only after the server's version answer arrives, so it is polled for.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_version_contents)).getText().length() > 0);
        // the layout's 290dp width holds though it is inflated without a parent
        View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> content.getWidth() > 0);
        // The width in pixels must be at least 290 dp times the density; at density 2 that is 580
        // px.
        assertTrue(content.getWidth() >= 290 * activity.getResources().getDisplayMetrics().density);
        assertTrue(dialog.findViewById(R.id.btn_dialog_cancel).isShown());
        dialog.findViewById(R.id.btn_dialog_update).performClick();
        // The update button starts UpdateActivity with the server's apk URL and finishes
        // MainActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ConfigUtils.getBaseUrl() + "theone/apk", intent.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUpdateAnswerAfterTheScreenFinishedShowsNoDialog() throws Exception {
        PreferencesUtils.putString("hidePrivateDialog", "1");
        // finishing from the start, so the answer always comes after it
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Calling finish before setup keeps the screen finishing for the whole run.
        controller.get().finish();
        controller.setup();
        // Gives the version answer time to arrive and be handled; no dialog may appear for a
        // finishing screen.
        HomeTestUtil.idleFor(1500);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void closingTheUpdateShowsTheRewardDialogAndIcon() throws Exception {
        // Turns the reward flag on at the shared server. The finally block turns it off and runs
        // initSdk again, so later tests start from the SDK reinitialised after the reset.
        TestServer.start().setAdConfig("is_show_reward", true, 0);
        try {
            initSdk();
            PreferencesUtils.putString("hidePrivateDialog", "1");
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // With the flag on, the reward icon is shown, and clicking it opens the reward page.
            assertTrue(activity.findViewById(R.id.iv_home_reward).isShown());
            click(activity, R.id.iv_home_reward);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(AgreementHtmlActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(ConfigUtils.getBaseUrl() + "page/reward", page.getStringExtra("url"));
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            // Cancelling the update dialog is what brings up the reward dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
            Dialog reward = ShadowDialog.getLatestDialog();
            assertTrue(reward instanceof HomeRewardDialog && reward.isShowing());
            // Switching to the mine tab hides the reward icon.
            click(activity, R.id.frame_main_mine);
            assertFalse(activity.findViewById(R.id.iv_home_reward).isShown());
        } finally {
            TestServer.start().setAdConfig("is_show_reward", false, 0);
            initSdk();
        }
    }

    private static void initSdk() throws Exception {
        // A one-element array lets the callback set a flag that the polling lambda reads; done
        // becomes true whatever the callback's argument.
        final boolean[] done = new boolean[1];
        TheoneSDKApplication.initSdk(RuntimeEnvironment.getApplication(), false, ok -> done[0] = true);
        waitFor(() -> done[0]);
    }

    @Test
    public void aConnectionUploadsReadingProgressAndMarksTheRowsSynced() throws Exception {
        // A row with reading progress, saved without setting its sync status.
        BookTb read = new BookTb();
        read.setId("1001");
        read.setLatestReadSection(2);
        read.setLatestReadSectionId("100103");
        read.setLastVolumeId("1");
        DBManger.getInstance().saveBookTb(read);
        Robolectric.setupActivity(MainActivity.class);
        // The connectivity broadcast starts the upload; the wait ends once no unsynced rows are
        // left.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        waitFor(() -> DBManger.getInstance().loadUnUpdateDownLoadBookTb().toBlocking().first().isEmpty());
        PageBookReadLogBean history = HttpDataManager.getInstance().pageBookReadHistory(1, 15, 0).toBlocking().first();
        boolean found = false;
        // found becomes true once any listed entry has book id 1001 and stays true.
        for (PageBookReadLogBean.DataBean.ListBean item : history.getData().getList()) {
            found |= "1001".equals(item.getBookId());
        }
        assertTrue(found);
    }
}
