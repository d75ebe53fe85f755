/*
 * Opens a URL in a WebView that shows the page title in the toolbar, can trigger a page sign-in
 * script, and exposes a RedPacket JavaScript bridge. Links stay in the WebView only for hosts
 * accepted by isTrustedHost; the rest open in an external browser. Bridge calls arrive off the
 * main thread and are passed as Messages to handler. The handler requests a CSJ video ad, posts
 * UpdateSignEvent over EventBus, opens SignSuccessActivity, and calls page scripts such as
 * videoComplete() or saveDebris(). EventBus registration in initView is undone in onDestroy, which
 * also clears pending messages and destroys the WebView.
 */
package com.velletra.qbnoveldq.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gyf.barlibrary.ImmersionBar;
import com.reading.common.util.PhoneUtil;
import com.reading.common.util.SystemUtil;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.activitys.redPacket.SignSuccessActivity;
import com.velletra.qbnoveldq.ad.AdFactory;
import com.velletra.qbnoveldq.ad.AdTypes;
import com.velletra.qbnoveldq.ad.FactoryCallBack;
import com.velletra.qbnoveldq.adapter.ToolbarHelper;
import com.velletra.qbnoveldq.event.RedPackageEvent;
import com.velletra.qbnoveldq.event.UpdateSignEvent;
import com.velletra.qbnoveldq.util.AdInfoUtil;
import com.velletra.qbnoveldq.util.ConstantsAttr;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgreementHtmlActivity extends AppCompatActivity {
    private WebView webView;
    private boolean isChecked = false;
    private String agreeHost;

    /**
     * Separates the seven check-in fields joined into msg.obj, e.g.
     * "date---day---type---sign---first---task---gold".
     */
    public static final String DIVIDER_LINE = "---";//签到参数分割
    /**
     * Written by setEmptyString in place of a null or empty field, so every slot between dividers
     * holds text.
     */
    public static final String IS_EMPTY = "isEmpty";//空字符串
    public static final String URL = "url";//传递参数标志
    public static final String Check_Sign = "checkSign";//签到


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_html);
        initView();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        String agreeUrl = getIntent().getStringExtra(URL);
        // Only the three-argument toWebView sets this. When it is true, onPageFinished later calls
        // checkIn() on the page.
        isChecked = getIntent().getBooleanExtra(Check_Sign, false);
        // A null URL, as from toWebView(Context), leaves agreeHost null. Then only host-less URLs
        // and the two named domains pass isTrustedHost.
        agreeHost = agreeUrl == null ? null : Uri.parse(agreeUrl).getHost();
        webView = findViewById(R.id.wv_show);
        // Registered before the page loads so RedPackageEvent can reach it; onDestroy undoes this.
        EventBus.getDefault().register(this);
        onSettingWebView(webView);
        webView.loadUrl(agreeUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A rejected host goes to the browser and true keeps the WebView on its page.
                // Otherwise an aliyuncs.com URL is loaded explicitly, and false lets the WebView
                // load any other URL itself.
                if (!isTrustedHost(url)) return openInBrowser(url);
                if (url.contains("aliyuncs.com")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (!isTrustedHost(request.getUrl().toString())) return openInBrowser(request.getUrl().toString());
                // Here ggtheme.com, not aliyuncs.com, gets the explicit loadUrl. Every URL that
                // reaches a return still ends up shown in the WebView.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.getUrl().toString().contains("ggtheme.com")) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The toolbar is rebuilt after every finished page so its title follows the
                // current page. Its navigation button goes back through history via
                // finishActivity.
                if (view.getTitle() != null) {
                    ToolbarHelper.initToolbar(AgreementHtmlActivity.this, R.id.toolbar, false, view.getTitle())
                            .setNavigationOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finishActivity();
                                }
                            });
                }
                // Runs 3300 ms after every page finish, including pages reached by links. So
                // checkIn() is sent once per loaded page while isChecked is true, read when the
                // timer fires.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isChecked)
                            webView.loadUrl("javascript:checkIn()");
                    }
                }, 3300);


            }
        });
        // The bridge is added only on API 17 and later, where the page can call only the
        // @JavascriptInterface methods. Below that the page has no RedPacket object.
        jsInterface = new RedPacket();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(jsInterface, "RedPacket");
        }
    }


    /**
     * The page carries the RedPacket bridge, so it only follows links on the opened page's host
     * and on the hosts named in shouldOverrideUrlLoading; any other link opens in the browser.
     */
    private boolean isTrustedHost(String url) {
        // Hosts are matched with a leading dot. For example "x.aliyuncs.com" becomes
        // ".x.aliyuncs.com" and passes, and "aliyuncs.com" passes too. "myaliyuncs.com" becomes
        // ".myaliyuncs.com" and fails. A URL with no host (null) is accepted.
        String host = Uri.parse(url).getHost();
        return host == null || host.equals(agreeHost) || ("." + host).endsWith(".aliyuncs.com") || ("." + host).endsWith(".ggtheme.com");
    }

    private boolean openInBrowser(String url) {
        // Returns true even when no app can open the URL; the exception is printed and the WebView
        // stays where it is.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void onSettingWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // 混合内容只放行图片、音视频，http 脚本不能进入带 RedPacket 的页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Every load goes to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启javascript
        webSettings.setJavaScriptEnabled(true);
        // 支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 设置自适应屏幕，两者合用
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true); // 将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // Lets media on the page start playing without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //支持localstorage
        webSettings.setDomStorageEnabled(true);
        // Pins text at 100%, so the system font scale does not change the page layout.
        webSettings.setTextZoom(100);
    }


    /**
     * Opens the URL with isChecked left false, so checkIn() is never sent.
     */
    public static void toWebView(Context context, String agreeUrl) {
        Intent intent = new Intent(context, AgreementHtmlActivity.class);
        intent.putExtra(URL, agreeUrl);
        context.startActivity(intent);
    }

    private RedPacket jsInterface;

    public static void toWebView(Context context, int type) {
        // Type 1 opens nothing; any other value opens AdInfoUtil.p30Url().
        if (type != 1) toWebView(context, AdInfoUtil.p30Url());
    }

    public static void toWebView(Context context, String agreeUrl, boolean checkSign) {
        Intent intent = new Intent(context, AgreementHtmlActivity.class);
        intent.putExtra(URL, agreeUrl);
        intent.putExtra(Check_Sign, checkSign);
        context.startActivity(intent);
    }

    public static void toWebView(Context context) {
        // With no URL extra, agreeUrl is null and that null is passed to loadUrl.
        context.startActivity(new Intent(context, AgreementHtmlActivity.class));
    }

    /**
     * The bridge methods set these codes as Message.what, and handleMessage branches on them.
     */
    private static final int UPDATE_UI = 1;
    private static final int UPDATE_SIGN = 2;
    private static final int UPDATE_GET_PHONE_CHIP = 3;
    private static final int UPDATE_GET_AGAIN_CHIP = 4;
    private static final int UPDATE_GET_OTHER_CHIP = 5;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_UI) {
                if (msg.obj == AdTypes.CSJ) {
                    // On success the page's videoComplete() is called; onError does nothing.
                    AdFactory.getInstance().requestCSjVideoAd(AgreementHtmlActivity.this, new FactoryCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.i("requestTTFeoAd", "CSj-->" + "onSuccess");
                            webView.loadUrl("javascript:videoComplete()");
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            } else if (msg.what == UPDATE_GET_PHONE_CHIP) {
                // arg1 is 1 from checkInSuccess and 0 from bonus. It becomes both the event's sign
                // flag and SignSuccessActivity's flag; obj is the joined field string.
                UpdateSignEvent update = new UpdateSignEvent();
                update.setSign(msg.arg1 == 1);
                EventBus.getDefault().post(update);
                SignSuccessActivity.newInstance(AgreementHtmlActivity.this, msg.arg1 == 1, msg.obj.toString());
            } else if (msg.what == UPDATE_GET_AGAIN_CHIP) {
                UpdateSignEvent update = new UpdateSignEvent();
                update.setSign(msg.arg1 == 1);
                EventBus.getDefault().post(update);
                // Unlike the other two branches, this one also runs the page's saveDebris() before
                // opening the success screen.
                webView.loadUrl("javascript:saveDebris()");
                SignSuccessActivity.newInstance(AgreementHtmlActivity.this, msg.arg1 == 1, msg.obj.toString());
            }
            // A plain if instead of else-if, but what holds one code, so at most one branch runs
            // per message.
            if (msg.what == UPDATE_GET_OTHER_CHIP) {
                UpdateSignEvent update = new UpdateSignEvent();
                update.setSign(msg.arg1 == 1);
                EventBus.getDefault().post(update);
                SignSuccessActivity.newInstance(AgreementHtmlActivity.this, msg.arg1 == 1, msg.obj.toString());
            }
        }
    };


    /**
     * Reachable from page script as RedPacket. Its methods run off the main thread, so each one
     * only builds a Message and leaves UI work to handler.
     */
    private class RedPacket {
        @android.webkit.JavascriptInterface
        public void playAgain() {
            Log.i("RedPacket", "playAgain");
            Message message = new Message();
            message.what = UPDATE_UI;
            message.obj = "playAgain";
            handler.sendMessage(message);
        }

        @android.webkit.JavascriptInterface
        public void playAgain(int num) {
            Log.i("RedPacket", "playAgain");
            Message message = new Message();
            message.what = UPDATE_UI;
            message.obj = num;
            handler.sendMessage(message);
        }

        @android.webkit.JavascriptInterface
        public void checkInSuccess(String sign, String dateStr, String day, String type, String isFirstCheckIn, String task, String gold) {
            Message msg = new Message();
            // The fields are joined in a different order from the parameters, starting with
            // dateStr, day, type, then sign. For example sign "1", day "3" and all else empty give
            // "isEmpty---3---isEmpty---1---isEmpty---isEmpty---isEmpty".
            msg.obj = setEmptyString(dateStr) + DIVIDER_LINE + setEmptyString(day) + DIVIDER_LINE + setEmptyString(type) + DIVIDER_LINE + setEmptyString(sign) + DIVIDER_LINE + setEmptyString(isFirstCheckIn) + DIVIDER_LINE + setEmptyString(task) + DIVIDER_LINE + setEmptyString(gold);
            msg.arg1 = 1;
            Log.i("RedPacket", "checkInSuccess<--->" + msg.obj.toString());
            // Sign "1" and "0" pick their own codes; any other text, including an empty string,
            // goes to UPDATE_GET_OTHER_CHIP.
            switch (sign) {
                case "1":
                    msg.what = UPDATE_GET_PHONE_CHIP;
                    break;
                case "0":
                    msg.what = UPDATE_GET_AGAIN_CHIP;
                    break;
                default:
                    msg.what = UPDATE_GET_OTHER_CHIP;
                    break;
            }
            handler.sendMessage(msg);
        }

        @android.webkit.JavascriptInterface
        public void bonus(String sign, String dateStr, String day, String type, String isFirstCheckIn, String task, String gold) {
            Message msg = new Message();
            msg.obj = setEmptyString(dateStr) + DIVIDER_LINE + setEmptyString(day) + DIVIDER_LINE + setEmptyString(type) + DIVIDER_LINE + setEmptyString(sign) + DIVIDER_LINE + setEmptyString(isFirstCheckIn) + DIVIDER_LINE + setEmptyString(task) + DIVIDER_LINE + setEmptyString(gold);
            // Identical to checkInSuccess except arg1 is 0, so the event and success screen get
            // false.
            msg.arg1 = 0;
            Log.i("RedPacket", "bonus<--->" + msg.obj.toString());
            switch (sign) {
                case "1":
                    msg.what = UPDATE_GET_PHONE_CHIP;
                    break;
                case "0":
                    msg.what = UPDATE_GET_AGAIN_CHIP;
                    break;
                default:
                    msg.what = UPDATE_GET_OTHER_CHIP;
                    break;
            }
            handler.sendMessage(msg);
        }


        @android.webkit.JavascriptInterface
        public String getComArgs() {
            //channel=xxxx&vestId=xxxxx&productId=1000xx&version=999&udid=xxxx&osType=0/1
            String param = "channel=" + PhoneUtil.getMetaValue(AgreementHtmlActivity.this, "UMENG_CHANNEL") + "&vestId=" + "YOUR_VEST_ID" + "&productId=" + ConstantsAttr.ProductId + "&version=" + PhoneUtil.getCurrentVersionCode(AgreementHtmlActivity.this) + "&udid=" + SystemUtil.getIMEI(AgreementHtmlActivity.this) + "&osType=" + ConstantsAttr.phoneType;
            Log.e("传递的param", param);
            return param;
        }
    }

    private String setEmptyString(String str) {
        // TextUtils.isEmpty treats null and "" alike, so both become IS_EMPTY.
        return TextUtils.isEmpty(str) ? IS_EMPTY : str;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackageEvent(RedPackageEvent event) {
        Log.e("UpdateSignEvent---》", "刷新---看完视频");
        // Type 0 calls the page's videoComplete(), and type 1 calls saveDebris(). Any other type
        // only logs.
        if (event.getRedPackageType() == 0) {
            Log.e("UpdateSignEvent---》", "刷新--再玩一次");
            webView.loadUrl("javascript:videoComplete()");
        } else if (event.getRedPackageType() == 1) {
            Log.e("UpdateSignEvent---》", "刷新--其他奖品");
            webView.loadUrl("javascript:saveDebris()");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending 3300 ms checkIn runnable and queued bridge messages, so none of them
        // reach the destroyed WebView.
        handler.removeCallbacksAndMessages(null);
        webView.destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it walks the WebView history and finishes only from the first
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void finishActivity() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else finish();
    }

}
