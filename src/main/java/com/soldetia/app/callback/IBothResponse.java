/*
 * Combines IListResponse<X> and IResponse<Y>, so an implementer handles a list of X and a single
 * Y.
 */
package com.soldetia.app.callback;

public interface IBothResponse<X, Y> extends IListResponse<X>, IResponse<Y> {}
