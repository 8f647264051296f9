/*
 * insertCollection takes an untyped Object, while joinDistributionBox takes an HttpResult<Object>,
 * unlike IHomeView's plain Object parameter for the same method name.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.ProductBean;
import com.soldetia.app.common.api.HttpResult;

public interface IProductView {

    void queryGoodsDetails(ProductBean bean);

    void insertCollection(Object object);

    void joinDistributionBox(HttpResult<Object> obj);

}
