/*
 * Event pairing a login flag with a user data bean. Both are set in the constructor and can be
 * replaced through setters. Neither is checked, so the bean is whatever the sender passed,
 * including null.
 */
package com.velletra.qbnoveldq.event;

import com.reading.common.https.UserInfoBean;

public class UserLogin {

    private boolean isLogin;
    private UserInfoBean.UserDataBean userDataBean;


    public UserLogin(boolean isLogin, UserInfoBean.UserDataBean userDataBean) {
        this.isLogin = isLogin;
        this.userDataBean = userDataBean;
    }

    public UserInfoBean.UserDataBean getUserDataBean() {
        return userDataBean;
    }

    public void setUserDataBean(UserInfoBean.UserDataBean userDataBean) {
        this.userDataBean = userDataBean;
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
