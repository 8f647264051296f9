/*
 * Single-method callback for one value of type T; IBothResponse extends it.
 */
package com.soldetia.app.callback;

public interface IResponse<T> {
    public void onResponse(T value);
}
