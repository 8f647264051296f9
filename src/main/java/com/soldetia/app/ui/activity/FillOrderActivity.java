/*
 * Shows the order-filling screen. On creation it asks the presenter for the initial order data,
 * and the view callbacks then fill the address header and two product lists from one
 * FillOrderBean. The address id and uuid kept from that data are sent back when the user submits.
 * The submit result decides whether the screen moves on to payment or to a success page, and the
 * activity finishes itself in both cases.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldetia.app.R;
import com.soldetia.app.adapter.FillOrderAdapter;
import com.soldetia.app.bean.FillOrderBean;
import com.soldetia.app.bean.SubmitOrderBean;
import com.soldetia.app.callback.IFillOrderView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.constains.Constains;
import com.soldetia.app.common.utils.ListViewUtils;
import com.soldetia.app.common.utils.Preferences;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.FillOrderPresenter;

public class FillOrderActivity extends BaseActivity implements IFillOrderView {

    @BindView(R.id.listview)
    ListView listView;

    @BindView(R.id.listview2)
    ListView listview2;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv1)
    LinearLayout dispatchingOrderLayout;

    @BindView(R.id.tv2)
    LinearLayout dispatchingRentLayout;

    private FillOrderAdapter adapter2;
    private FillOrderAdapter adapter;
    private FillOrderPresenter presenter;

    //地址id
    private int addressId;
    //uuid
    private String uuid;

    /**
     * Launches the screen with no extras; everything it shows comes from the presenter's init call
     * in onCreate.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FillOrderActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_fill_order);
        setTitle("填写订单");
        ButterKnife.bind(this);
        commomDialog = new TipsDialog(this);
        presenter = new FillOrderPresenter(this, this);
        // The user id comes from the base activity and the second argument is passed empty; the
        // view fields must already be bound before this call, since its results are written into
        // them.
        presenter.addGoodsOrderInitApp(getUserId(), "");
    }

    @Override
    @OnClick({R.id.submit, R.id.llSelectAdress})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llSelectAdress:   //提示需在个人中心更换默认地址
                // Tapping the address row opens no picker here; it only shows a notice through the
                // tips dialog created in onCreate.
                commomDialog.showDialog("您所加入配送箱的商品均属于当前区域，若要更换地址，请前往个人中心更换默认地址，并重新下单", 2000L);
                break;
            case R.id.submit:   //提交订单
                // addressId and uuid are set by showData or onActivityResult; if neither has run
                // yet, this sends "0" and a null uuid.
                presenter.addGoodsOrder(getUserId(), addressId + "", uuid);
                break;
        }
    }

    //收货地址选择完成
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with a result Intent updates the address; a missing "id" extra falls
        // back to 0, which later goes out as "0" on submit.
        if (requestCode == 2 && data != null) {
            addressId = data.getIntExtra("id", 0);
            tvName.setText(data.getStringExtra("name"));
            tvAddress.setText("收货地址:" + data.getStringExtra("address"));
        }
    }

    @Override
    public void showData(FillOrderBean bean) {
        tvName.setText(bean.getAddr().getName() + ":" + bean.getAddr().getMobile());
        tvAddress.setText("收货地址:" + bean.getAddr().getAddress());
        // The address id is narrowed to int to fit the field; submit later sends it as a string,
        // so id 15 becomes "15".
        addressId = (int) bean.getAddr().getId();
        uuid = bean.getUuid();
        // Each section header is hidden when its list is empty, but its ListView still gets an
        // adapter below.
        if (bean.getDispatchingOrderList().size() > 0) {
            dispatchingOrderLayout.setVisibility(View.VISIBLE);
        } else {
            dispatchingOrderLayout.setVisibility(View.GONE);
        }
        // Both adapters wrap the whole bean and differ only in the third argument: 1 for this list
        // and 2 for the second one.
        adapter = new FillOrderAdapter(this, bean, 1);
        listView.setAdapter(adapter);
        // Called after setAdapter so the height is computed from the new adapter's rows.
        ListViewUtils.setListViewHeightBasedOnChildren(listView);

        if (bean.getDispatchingRentList().size() > 0) {
            dispatchingRentLayout.setVisibility(View.VISIBLE);
        } else {
            dispatchingRentLayout.setVisibility(View.GONE);
        }
        adapter2 = new FillOrderAdapter(this, bean, 2);
        listview2.setAdapter(adapter2);
        ListViewUtils.setListViewHeightBasedOnChildren(listview2);

    }

    @Override
    public void submitOrderSuccess(SubmitOrderBean submitOrderBean) {
        // A sale value of exactly 1 routes to payment; any other value goes to the success page
        // instead.
        if (1 == submitOrderBean.sale) {
            //存入参数判断使用哪个参数支付的
            Preferences.putString(Constains.PAYSCENE, Constains.COMMONPAY);
            // Passes orderId and amount as strings; the other branch reads the separate order_id
            // field instead.
            MyPayActivity.start(mContext, submitOrderBean.orderId + "", submitOrderBean.amount + "");
            // Finishing removes this screen, so pressing back does not return to an order that was
            // already submitted.
            finish();
        } else {
            SubmmitSucessActivity.start(mContext, submitOrderBean.order_id + "");
            finish();
        }

    }

}
