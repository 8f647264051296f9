package com.soldetia.app.common.api;

import rx.functions.Func1;

/**
 * Unwraps the envelope: code 0 gives data (which may be null), any other code throws ApiException.
 */
public class HttpResultFuc0<T> implements Func1<HttpResult<T>, T> {
    @Override
    public T call(HttpResult<T> httpResult) {
        if (httpResult.code != 0) {
            throw new ApiException(String.valueOf(httpResult.code), httpResult.msg);
        }
        return httpResult.data;
    }
}
