/*
 * Single no-argument updatePassword callback, usable as a lambda.
 */
package com.soldetia.app.callback;

public interface IUpdatePaswordView {

    void updatePassword();
}
