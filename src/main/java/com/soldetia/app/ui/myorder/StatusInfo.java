/*
 * Sums up one page of orders for ReturnedOrderFragment: whether the first order is a package order
 * and its id, whether any item awaits return (status 7) together with that item's box text, and,
 * for packages, a dispatch status.
 */
package com.soldetia.app.ui.myorder;

import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.common.utils.Utils;

class StatusInfo {
    String boxInfo="";
    private Long bookPackageId;
    public Long firstOrderId;
    public int dispatchStatus =-1; //某条status

    public StatusInfo(OrderPageBean bean) {
        //判断是否包本后，只看第一条
        if (!bean.list.isEmpty()) {
            bookPackageId = bean.list.get(0).book_package_id;
            firstOrderId = bean.list.get(0).id;
            for (OrderPageBean.ListBeanX listBeanX : bean.list) {
                for (OrderPageBean.ListBeanX.ListBean listBean : listBeanX.list) {
                    if (listBean.status == 7) {
                        haveApplyReturn = true;
                        // Each status-7 row overwrites boxInfo, so the last one found wins.
                        boxInfo = Utils.lockInfoStr(listBean.lock_idx);
                    }
                    if (isPackageOrder())
                        if (dispatchStatus == -1 && listBean.status != 6)
                            dispatchStatus = listBean.status;
                }
            }
        }

    }

    /**
     * Although it is declared after the constructor, field initializers run before the constructor
     * body, so the true set there is kept.
     */
    boolean haveApplyReturn = false;

    public boolean isPackageOrder() {
        return bookPackageId != null;
    }
}
