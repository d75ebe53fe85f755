/*
 * Generic reply wrapper with code, msg and a typed data part; the setters allow building one in
 * code. ApiService uses the raw type where data is left untyped.
 */
package com.reading.common.entity;

/**
 * 接口通用返回: code "0" 为成功
 */
public class ResultBean<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
