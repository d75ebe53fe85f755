/*
 * Holder for a notification the SDK posts itself: title, body, the intent URI opened on tap, and
 * URLs for a large image and an icon. All values are set once in the constructor and exposed only
 * through getters.
 */
package com.telrelia.pushsdk.notification;

/**
 * SDK 自己发的通知：标题、内容、点击打开的 intent uri、大图与图标地址
 */
public class NotificationInfo {

    private String title;
    private String content;
    private String intentUri;
    private String imgUrl;
    private String iconUrl;

    public NotificationInfo(String title, String content, String intentUri, String imgUrl, String iconUrl) {
        this.title = title;
        this.content = content;
        this.intentUri = intentUri;
        this.imgUrl = imgUrl;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
