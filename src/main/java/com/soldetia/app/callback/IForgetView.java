/*
 * Declares three no-argument callbacks, so none of the results carries data to the implementer.
 */
package com.soldetia.app.callback;

public interface IForgetView {

    void onGetCodeSucceed();

    void updateMobilesVerify();

    void forgetPassword();
}
