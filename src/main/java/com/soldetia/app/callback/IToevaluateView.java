/*
 * goForEvaluate takes a PingjiaBeab; addOrderEvaluate carries no data.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.PingjiaBeab;

public interface IToevaluateView {


    void goForEvaluate(PingjiaBeab bean);

    void addOrderEvaluate();
}
