/*
 * Callback taking the position of an order and of an item within it.
 */
package com.soldetia.app.adapter;

public interface CancelGuihuan {
    public void cencel(int position,int childPosition);
}
