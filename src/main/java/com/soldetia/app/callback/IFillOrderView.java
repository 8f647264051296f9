/*
 * showData takes a FillOrderBean; submitOrderSuccess takes a SubmitOrderBean whose fields are
 * mostly public.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.FillOrderBean;
import com.soldetia.app.bean.SubmitOrderBean;

public interface IFillOrderView {
    void showData(FillOrderBean fillOrderBean);
    void submitOrderSuccess(SubmitOrderBean bean);

}
