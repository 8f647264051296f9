/*
 * deleteDispatching gets an int position, affirmDispatching a SureBean whose getUrl never returns
 * null, and queryDispatching a PesisongBean.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.PesisongBean;
import com.soldetia.app.bean.SureBean;

public interface IPeisongView {

    void queryDispatching(PesisongBean bean);

    void onFinish();

    void deleteDispatching(int pos);

    void affirmDispatching(SureBean bean);
}
