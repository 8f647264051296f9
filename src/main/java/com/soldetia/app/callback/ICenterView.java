/*
 * Receives a CenterBean through homePage, plus two no-argument notices.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.CenterBean;

public interface ICenterView {

    void homePage(CenterBean bean);

    void checkMemberOverflow();

    void onFinish();
}
