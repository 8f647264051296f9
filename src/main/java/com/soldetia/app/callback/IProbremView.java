/*
 * Single method taking a ProbremBean, usable as a lambda.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.ProbremBean;

public interface IProbremView {
    void questionOfList(ProbremBean bean);
}
