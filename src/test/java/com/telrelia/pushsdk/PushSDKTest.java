/*
 * Drives the push SDK inside Robolectric against the test server. It checks registration per
 * device brand, arrival and click counting, notification posting and the APK download with its
 * installer intent. The server records device registrations and per-record counters. Because that
 * work finishes on background threads, the helpers poll the server or the shadow notification
 * manager. Each poll idles the main looper and sleeps 20 ms, for up to 10 seconds. setUp must init
 * ConfigUtils, since its MD5 udid is the key the registered device is looked up under.
 */
package com.telrelia.pushsdk;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.common.theone.utils.ConfigUtils;
import com.telrelia.pushsdk.activity.BasePushActivity;
import com.telrelia.pushsdk.data.PushCache;
import com.telrelia.pushsdk.download.DownloadUtils;
import com.telrelia.pushsdk.notification.NotificationInfo;
import com.telrelia.pushsdk.notification.NotificationManager;
import com.telrelia.pushsdk.utils.PushUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.server.ReplacementServer;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushSDKTest {

    /**
     * Kept from TestServer.start() to read registered devices and the push counters.
     */
    private ReplacementServer server;
    private Application app;
    /**
     * The server's base URL, read from the BASE_URL property once the server has started. The
     * image and download URLs are built on it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        base = System.getProperty("BASE_URL");
        app = RuntimeEnvironment.getApplication();
        ConfigUtils.init(app);
    }

    @Test
    public void registersOnTheBrandsChannelAndReportsItsIds() throws Exception {
        // 极光：没有厂商通道的机型
        Map<String, String> device = register("google");
        // A brand with no vendor channel registers through JPush. Both id fields then hold the
        // JPush registration id.
        assertEquals(JPushInterface.getRegistrationID(app), device.get("registrationId"));
        assertEquals(device.get("registrationId"), device.get("jpushRegId"));
        // 小米：小米的 regId，别名经 MiPush 设置后上报
        device = register("Xiaomi");
        // For this brand the reported id is MiPush's regId.
        assertEquals(MiPushClient.getRegId(app), device.get("registrationId"));
        assertTrue(device.get("registrationId").startsWith("mi-"));
        // OPPO：token 上报
        device = register("OPPO");
        assertTrue(device.get("pushToken").startsWith("oppo-"));
        // vivo：regId，绑定别名后上报
        device = register("vivo");
        assertTrue(device.get("registrationId").startsWith("vivo-"));
    }

    private Map<String, String> register(String brand) throws Exception {
        ShadowBuild.setBrand(brand);
        // Clears the three cached ids so each brand's registration starts with none left from the
        // previous one.
        PushCache.REGISTER_ID = PushCache.PUSH_TOKEN = PushCache.JPUSH_REGISTER_ID = null;
        // The register.do count is taken first, so the wait below ends as soon as this
        // registration reaches the server.
        int before = count("register.do");
        DDMHPushSDK.registerPush();
        for (long end = System.currentTimeMillis() + 10000; count("register.do") == before && System.currentTimeMillis() < end; ) {
            idle();
        }
        // Exactly one more register.do hit is expected; a second would show a duplicate report.
        assertEquals(before + 1, count("register.do"));
        // The device record the server keeps under this install's MD5 udid.
        return server.getPushDevice(ConfigUtils.getMd5Udid());
    }

    @Test
    public void countsArrivalsAndClicksWithTheirRecordIds() throws Exception {
        // 小米到达：没有 intent_uri 的消息不计数
        app.sendBroadcast(new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, new MiPushMessage("t", "c", Collections.<String, String>emptyMap())));
        idle();
        // 小米到达
        String uri = new Intent().putExtra("pushRecordId", "11").toUri(Intent.URI_INTENT_SCHEME);
        MiPushMessage message = new MiPushMessage("t", "c", Collections.singletonMap("intent_uri", uri));
        app.sendBroadcast(new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, message));
        // Type "0" is an arrival. The wait passes once count:11:0 reaches 1.
        assertCount("11", "0");
        // 极光到达
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", "{\"extras\":{\"pushRecordId\":\"12\"}}"));
        // The JPush broadcast carries its record id as JSON under extras.pushRecordId.
        assertCount("12", "0");
        // 点击：推送打开的页面
        Robolectric.buildActivity(BasePushActivity.class, new Intent().putExtra("pushRecordId", "13")).create();
        // Creating the push activity with a pushRecordId counts a type "1" hit.
        assertCount("13", "1");
    }

    @Test
    public void postsNotificationsWhoseTapOpensTheirOwnTarget() throws Exception {
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ComponentName splash = new ComponentName(app, "com.velletra.qbnoveldq.activitys.SplashActivity");
        // Two notifications with record ids 21 and 22 and their own bookId extras. If their tap
        // intents collided, the tap check below would see book 1's extras.
        for (int i = 1; i <= 2; i++) {
            String uri = new Intent().setComponent(splash).putExtra("pushRecordId", "2" + i)
                    .putExtra("extras", "{\"bookId\":\"" + i + "\"}").toUri(Intent.URI_INTENT_SCHEME);
            // Both images are URLs on the server's img path, loaded before the notification shows.
            NotificationManager.get().showNotification(new NotificationInfo("Book " + i, "text", uri, base + "img?c=3366cc&w=64&h=32", base + "img?c=cc3333&w=16&h=16"));
            // Waits until the i-th notification has been posted, for up to 10 seconds.
            for (long end = System.currentTimeMillis() + 10000; shadowOf(nm).size() < i && System.currentTimeMillis() < end; ) {
                idle();
            }
        }
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(2, all.size());
        // The order getAllNotifications returns is not relied on; the second notification is
        // picked by its title.
        Notification second = "Book 2".equals(all.get(0).extras.getString(Notification.EXTRA_TITLE)) ? all.get(0) : all.get(1);
        assertNotNull(second.extras.get(Notification.EXTRA_PICTURE));
        assertNotNull(second.getLargeIcon());
        // Sends the tap intent, then runs the main looper so the started activity can be read.
        second.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(splash, started.getComponent());
        // The started SplashActivity carries book 2's extras, so each notification opens its own
        // target.
        assertEquals("{\"bookId\":\"2\"}", started.getStringExtra("extras"));
        second.deleteIntent.send();
        // Dismissing notification 22 through its delete intent counts a type "2" hit for that
        // record.
        assertCount("22", "2");
    }

    @Test
    public void downloadsTheApkAndOpensTheInstaller() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The download runs off the main thread. The loop below advances the main looper 200 ms at
        // a time until an activity start appears.
        DownloadUtils.get().downloadFile(app, "novel", base + "theone/apk");
        Intent install = null;
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            install = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        // The started intent is ACTION_VIEW with the package-archive MIME type, which asks the
        // system to install the file.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = app.getContentResolver().openInputStream(install.getData());
        for (int b; (b = in.read()) != -1; ) bytes.write(b); // 不关闭：Robolectric 在 JDK 17 上关闭它会失败
        // The content behind the installer's URI must equal the update.apk file on disk byte for
        // byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server-data/update.apk")), bytes.toByteArray());
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification shows progress 100, with the title passed to downloadFile.
        Notification progress = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("novel", progress.extras.getString(Notification.EXTRA_TITLE));
        // 未安装的应用：去应用市场
        PushUtils.openPackByName(app, "com.example.absent");
        // A package that is not installed sends the user to the market details page for that id.
        assertEquals("market://details?id=com.example.absent", shadowOf(app).getNextStartedActivity().getDataString());
        // 已安装：有启动页的从应用的 context 打开，没有启动页的什么也不做
        PushUtils.openPackByName(app, app.getPackageName());
        // A start from an application context needs FLAG_ACTIVITY_NEW_TASK, so the flag is checked
        // on the launched intent.
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        PackageInfo plain = new PackageInfo();
        plain.packageName = "com.example.plain";
        // An installed package with no launch activity starts nothing.
        shadowOf(app.getPackageManager()).installPackage(plain);
        PushUtils.openPackByName(app, "com.example.plain");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void assertCount(String recordId, String type) throws Exception {
        // The counter key joins record id and type, for example count:11:0 for an arrival of
        // record 11.
        String key = "count:" + recordId + ":" + type;
        for (long end = System.currentTimeMillis() + 10000; count(key) == 0 && System.currentTimeMillis() < end; ) {
            idle();
        }
        // Passes only at exactly 1. A second hit that lands before this check would fail it.
        assertEquals(1, count(key));
    }

    private int count(String key) {
        Integer n = server.getPushCounts().get(key);
        // A key the server never saw counts as 0.
        return n == null ? 0 : n;
    }

    private static void idle() throws InterruptedException {
        // Runs the tasks already posted to the main looper. The sleep then lets background threads
        // move on.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }
}
