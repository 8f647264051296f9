/*
 * Declares regionList and kindergarten like the address views, a no-argument code notice, and
 * onRegisterSucess with a RegistInfo, whose getUser copies only userId.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.Areabean;
import com.soldetia.app.bean.RegistInfo;
import com.soldetia.app.bean.YouerYuan;

public interface IRegisterView {

    void regionList(Areabean bean);

    void kindergarten(YouerYuan bean);

    void onGetCodeSucceed();

    void onRegisterSucess(RegistInfo info);
}
