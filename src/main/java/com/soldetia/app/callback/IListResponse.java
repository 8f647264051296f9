/*
 * Single-method callback that receives a List<T>, usable as a lambda.
 */
package com.soldetia.app.callback;

import java.util.List;

public interface IListResponse<T> {

    void onListResponse(List<T> value);
}
