/*
 * Generic reply wrapper with public fields, used by getBookNewChapter.
 */
package com.reading.common.entity;

public class HttpResult<T> {

    public String code;
    public String msg;
    public T data;
}
