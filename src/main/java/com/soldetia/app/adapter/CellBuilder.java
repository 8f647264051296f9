/*
 * Contract for creating a cell view, filling it from a model, and handling its clicks.
 */
package com.soldetia.app.adapter;

import android.view.View;

public interface CellBuilder<T> {
    View create();
    void populate(T model, View view);
    void onClick(T model, View view);
}
