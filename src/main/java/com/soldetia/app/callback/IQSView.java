/*
 * Single no-argument updatestatus callback, a method also declared by ISQuoView and
 * ITaskDetaiView.
 */
package com.soldetia.app.callback;

public interface IQSView {

    void updatestatus();
}
