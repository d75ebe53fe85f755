/*
 * Login dialog that signs in through Umeng social login with QQ or WEIXIN, then registers the
 * returned profile with the app server. OnClick starts getPlatformInfo with umAuthListener.
 * onComplete saves the picture and name and calls userLogin. The server reply is stored as user id
 * and access token, posted on EventBus as UserLogin, and then the dialog closes. onActivityResult
 * must pass results on to UMShareAPI, so that results from the platform's screen reach the
 * listener.
 */
package com.velletra.qbnoveldq.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.reading.common.bean.IMEIBean;
import com.reading.common.https.HttpDataManager;
import com.reading.common.https.UserInfoBean;
import com.reading.common.util.PhoneUtil;
import com.reading.common.util.PreferencesUtils;
import com.reading.common.util.SystemUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velletra.qbnoveldq.App;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.event.UserLogin;
import com.velletra.qbnoveldq.rx.SimpleSubscriber;
import com.velletra.qbnoveldq.util.ConstantsAttr;
import com.velletra.qbnoveldq.util.ToastUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginDialogActivity extends Activity {
    private UMShareAPI mShareAPI;
    /**
     * The listener is shared by every login call; its onComplete starts the server login.
     */
    public UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("data", "開始授权");
            Log.e("data", platform.toString());
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // only the keys are logged, the values may contain access tokens
            Log.e("data", data.keySet().toString());
          // Reads the profile by the map keys "uid", "gender", "iconurl" and "name"; a missing key
          // gives null.
          String uId=  data.get("uid");
            String gender=  data.get("gender");
            String userPic=  data.get("iconurl");
          String userName=  data.get("name");
            // Picture and name are saved before the server is contacted, so they stay saved even
            // if that request fails.
            PreferencesUtils.setUserPic(userPic);
            PreferencesUtils.setUserName(userName);
            Log.d("uid",data.get("uid")+"----"+data.get("unionid"));
            // Only QQ and WEIXIN go on to the server login, and both send the same arguments. Any
            // other platform only saves picture and name, and the dialog stays open.
            switch (platform) {
                case QQ:
                    userLogin(userName,uId,userPic,gender);
                    break;
                case WEIXIN:
                    userLogin(userName,uId,userPic,gender);
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // On an authorisation error the user sees a toast and the dialog stays open, so they
            // can try again.
            ToastUtil.showToast("登录失败，请重试！");
            Log.e("data", "" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.showToast("取消登录");
            Log.e("data", "关闭授权");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_dialog);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        // mShareAPI is set here, and both login and onActivityResult depend on it, so no click is
        // handled before onCreate has finished.
        mShareAPI = UMShareAPI.get(this);
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.ll_weixin:
                login(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_qq:
                login(SHARE_MEDIA.QQ);
                break;
        }
    }

    private void login(SHARE_MEDIA platform) {
        mShareAPI.getPlatformInfo(this, platform, umAuthListener);
    }

    private void userLogin(String nickName, String openId, String iconUrl, String gender) {
        // The request runs on the io scheduler, with its result delivered on the main thread.
        // Along with the profile it sends the product id, app key, channel read from the
        // UMENG_CHANNEL meta-data, app version, phone type and IMEI.
        HttpDataManager.getInstance().userLogin(nickName, openId, iconUrl, gender

                , ConstantsAttr.ProductId, "YOUR_APP_KEY", PhoneUtil.getMetaValue(App.context(), "UMENG_CHANNEL"), SystemUtil.getAppVersion(), ConstantsAttr.phoneType, IMEIBean.getInstance().getImei())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        setUserLogin(userInfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Server errors go to SimpleSubscriber; this dialog shows nothing extra
                        // and stays open.
                        super.onError(e);
                    }

                });
    }

    private void setUserLogin(UserInfoBean userInfoBean) {
        PreferencesUtils.setUserId(userInfoBean.getData().getuId());
        PreferencesUtils.setAccessToken(userInfoBean.getData().getAccessToken());
        // The event is posted after the id and token are written, so subscribers that read
        // PreferencesUtils on receiving it see the new login.
        EventBus.getDefault().post(new UserLogin(true, userInfoBean.getData()));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is required for UMShareAPI to finish authorisations that come back through
        // this activity's result.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
