/*
 * Generic server response with a numeric code, a message and untyped data.
 */
package com.telrelia.pushsdk.net.entity;

public class ResultBean {

    public Object data;
    public int code;
    public String msg;
}
