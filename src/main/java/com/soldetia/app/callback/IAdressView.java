/*
 * Receives the address list, plus int arguments for deleteById and defaultAddress.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.AdressBean;

public interface IAdressView {

    void addressList(AdressBean bean);

    void deleteById(int i);

    void defaultAddress(int i);
}
