/*
 * Receives an Areabean, a YouerYuan, and a no-argument notice through insertAddress.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.Areabean;
import com.soldetia.app.bean.YouerYuan;

public interface IAddAdress {

    void regionList(Areabean bean);

    void kindergarten(YouerYuan bean);

    void insertAddress();
}
