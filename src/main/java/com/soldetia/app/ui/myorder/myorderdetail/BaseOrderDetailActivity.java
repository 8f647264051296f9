/*
 * Shows one order's details on a screen chosen by a subclass. onCreate binds the views, reads
 * orderId from the intent and asks OrderDetailsPresenter for the order, which answers through
 * showData and cancelSuccess. Each subclass gives the title through getDetailTitle. It may
 * override showAction to reveal tvAction and onAction to handle its click, usually by calling
 * confirmStatus with a new status code.
 */
package com.soldetia.app.ui.myorder.myorderdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.adapter.MyOrderDetailAdapter;
import com.soldetia.app.bean.OrderDetailBean;
import com.soldetia.app.callback.IOrderDetailsView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.TimeUtils;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.OrderDetailsPresenter;

/**
 * 订单详情（四种状态共用）：订单信息、收货人、图书列表、金额；子类决定标题和底部按钮。
 */
public abstract class BaseOrderDetailActivity extends BaseActivity implements IOrderDetailsView {

    /**
     * Read from the "orderId" extra that each subclass's start method puts. confirmStatus reuses
     * it when the status is changed.
     */
    protected String orderId;
    protected OrderDetailsPresenter presenter;
    protected TextView tvAction;
    private TextView tvStatus, tvOrderNumber, tvTime, tvName, tvAddress, tvDelivery, tvPrice;
    private ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_order_detail);
        // The subclass title is taken here inside onCreate, so getDetailTitle may use only what
        // exists at this point, such as the intent.
        setTitle(getDetailTitle());
        tvStatus = findViewById(R.id.tvStatus);
        tvOrderNumber = findViewById(R.id.tvOrderNumber);
        tvTime = findViewById(R.id.tvTime);
        tvName = findViewById(R.id.tvName);
        tvAddress = findViewById(R.id.tvAddress);
        tvDelivery = findViewById(R.id.tvDelivery);
        tvPrice = findViewById(R.id.tvPrice);
        tvAction = findViewById(R.id.tvAction);
        listview = findViewById(R.id.listview);
        // The click goes to onAction, which does nothing unless a subclass overrides it.
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction();
            }
        });
        orderId = getIntent().getStringExtra("orderId");
        // The views are bound above before the request is made, because showData writes to all of
        // them when the answer comes.
        presenter = new OrderDetailsPresenter(mContext, this);
        presenter.myOrderDetailsApp(orderId);
    }

    protected abstract String getDetailTitle();

    /**
     * Shows tvAction when this order can take the screen's action.
     */
    protected void showAction(OrderDetailBean.OrderDetailsBean details) {
    }

    protected void onAction() {
    }

    @Override
    public void showData(OrderDetailBean bean) {
        OrderDetailBean.OrderDetailsBean details = bean.orderDetails;
        tvStatus.setText(details.statusStr);
        tvOrderNumber.setText("订单编号：" + details.order_num);
        // time is turned into text with + "" because TimeUtils.time takes a string.
        tvTime.setText("下单时间：" + TimeUtils.time(details.time + ""));
        tvName.setText(details.user_name + "  " + details.mobile);
        tvAddress.setText(details.address);
        // A null delivery_name leaves the line empty instead of showing the courier prefix
        // followed by null.
        tvDelivery.setText(details.delivery_name == null ? "" : "配送员：" + details.delivery_name + "  " + details.delivery_mobile);
        tvPrice.setText("合计：¥" + details.order_price);
        listview.setAdapter(new MyOrderDetailAdapter(mContext, bean));
        // Called last, so a subclass decides on its action once the details are on screen.
        showAction(details);
    }

    @Override
    public void cancelSuccess() {
        // finish runs only from the toast dialog's sure callback, so the screen closes after the
        // user acknowledges it.
        showToast("操作成功", new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                finish();
            }
        });
    }

    /**
     * Asks first, then sets the order to newStatus.
     */
    protected void confirmStatus(String question, final String newStatus) {
        // The presenter call runs only inside the dialog's sure callback, using the orderId from
        // the intent and the current user's id.
        new TipsDialog(mContext).showDialogText("提示", question, new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                presenter.confirmOrderStatus(orderId, getUserId(), newStatus);
            }
        });
    }
}
