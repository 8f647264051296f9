package com.soldetia.app.common.api;

/**
 * Server envelope: code 0 is success, data is the payload, msg the server message.
 */
public class HttpResult<T> {
    public int code;
    public String msg;
    public T data;
}
