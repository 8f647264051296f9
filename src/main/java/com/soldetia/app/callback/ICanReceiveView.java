/*
 * Each of the three callbacks takes an untyped Object, which the implementer must cast.
 */
package com.soldetia.app.callback;

public interface ICanReceiveView {

    void sendSmsUpdataPhoneNumber(Object obj);

    void updateMobilesVerify(Object obj);

    void updateMobileSave(Object obj);
}
