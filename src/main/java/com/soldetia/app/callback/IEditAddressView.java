/*
 * Shares the regionList and kindergarten signatures with IAddAdress and IRegisterView, and adds
 * updateAddressInit with an EditAdressBean and a no-argument updateSave.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.Areabean;
import com.soldetia.app.bean.EditAdressBean;
import com.soldetia.app.bean.YouerYuan;

public interface IEditAddressView {

    void updateAddressInit(EditAdressBean bean);

    void regionList(Areabean bean);

    void kindergarten(YouerYuan bean);

    void updateSave();
}
