/*
 * Models a login response: code and msg describe the outcome, and data carries the user's id,
 * access token, nickname and avatar URL. There are no setters, so values arrive only through
 * direct field writes.
 */
package com.reading.common.https;

/**
 * 登录返回的用户
 */
public class UserInfoBean {

    private String code;
    private String msg;
    private UserDataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserDataBean getData() {
        return data;
    }

    public static class UserDataBean {
        private String uId;
        private String accessToken;
        private String nickName;
        private String iconUrl;

        public String getuId() {
            return uId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
