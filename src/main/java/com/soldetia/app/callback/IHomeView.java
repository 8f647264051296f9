/*
 * Takes typed beans for home content and random goods, an untyped Object for joinDistributionBox,
 * and the whole HttpResult<Boolean> for onLockboardUnlock, so the implementer reads the wrapper
 * itself.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.HomeBean;
import com.soldetia.app.bean.QueryGoodsByRandBean;
import com.soldetia.app.common.api.HttpResult;

public interface IHomeView {

    void onFinish();

    void queryContentAdvertisementsByHome(HomeBean bean);

    void queryGoodsByRand(QueryGoodsByRandBean bean);

    void joinDistributionBox(Object obj);

    void onLockboardUnlock(HttpResult<Boolean> obj);
}
