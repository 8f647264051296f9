/*
 * Declares a single no-argument logout method, so an implementation can be written as a lambda.
 */
package com.soldetia.app.callback;

public interface IExitLoginView {

    void logout();
}
