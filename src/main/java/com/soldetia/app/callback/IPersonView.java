/*
 * personalData takes a PersonBean; updatePersonal carries no data.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.PersonBean;

public interface IPersonView {

    void personalData(PersonBean bean);
    void updatePersonal();
}
