/*
 * Shows one damaged or unreturned book and, when it can be bought, turns a tap on tvPay into a
 * purchase order and opens payment. The two start methods choose the source. An order item with a
 * discount is shown at once from local data. A damage id is loaded through DamageDetailPresenter
 * and shown in damageDetails.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.DamageDetailBean;
import com.soldetia.app.bean.DamageRecordBean;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.bean.SunhuaiBean;
import com.soldetia.app.callback.IDamageRecordView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.constains.Constains;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.common.utils.Preferences;
import com.soldetia.app.presenter.DamageDetailPresenter;

import java.math.BigDecimal;

/**
 * 损坏图书详情：一条损坏记录（按 id 查询），或一本未归还的书（带 discount 折扣，百分数）。待购买时可去支付。
 */
public class DamageDetailActivity extends BaseActivity implements IDamageRecordView {

    TextView tvName;
    TextView tvYuanjia;
    TextView tvGoumaijia;
    ImageView ivPic;
    TextView tvPay;
    TextView tvReason;

    private DamageDetailPresenter presenter;
    /**
     * Only one of the two ids is filled, depending on which start was used; the other stays empty,
     * and both are sent on purchase.
     */
    private String goodsDamageId = "";
    private String dispatchingId = "";

    public static void start(Context context, String goodsDamageId) {
        Intent intent = new Intent(context, DamageDetailActivity.class);
        intent.putExtra("goodsDamageId", goodsDamageId);
        context.startActivity(intent);
    }

    public static void start(Context context, OrderPageBean.ListBeanX.ListBean item, int discount) {
        Intent intent = new Intent(context, DamageDetailActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("discount", discount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_damage_detail);
        setTitle("损坏详情");
        presenter = new DamageDetailPresenter(mContext, this);
        OrderPageBean.ListBeanX.ListBean item = (OrderPageBean.ListBeanX.ListBean) getIntent().getSerializableExtra("item");
        if (item != null) {
            dispatchingId = item.dispatching_id + "";
            // A missing discount means 100, the full price.
            int discount = getIntent().getIntExtra("discount", 100);
            tvName.setText(item.goods_name);
            GlideImageLoader.loadImage(mContext, item.thumb_pic_url, ivPic);
            tvYuanjia.setText("¥" + item.goods_price);
            // The purchase price is goods_price times discount over 100, rounded half up to two
            // places: 25.99 at 85 gives 2209.15, then 22.0915, shown as 22.09. Dividing by 100
            // always terminates, so divide needs no rounding mode.
            tvGoumaijia.setText("¥" + item.goods_price.multiply(new BigDecimal(discount)).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP));
            tvReason.setText("未归还");
            tvPay.setVisibility(View.VISIBLE);
        } else {
            goodsDamageId = getIntent().getStringExtra("goodsDamageId");
            tvPay.setVisibility(View.GONE);
            // The fields are filled later, when damageDetails receives the reply; tvPay stays
            // hidden until then.
            presenter.damageDetails(goodsDamageId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvPay) {
            presenter.damageGoodsPurchase(getUserId(), goodsDamageId, dispatchingId);
        }
    }

    @Override
    public void damageDetails(DamageDetailBean bean) {
        tvName.setText(bean.getGoodsName());
        GlideImageLoader.loadImage(mContext, bean.getPicUrl(), ivPic);
        tvYuanjia.setText("¥" + bean.getPrice());
        tvGoumaijia.setText("¥" + bean.getPurchasePrice());
        tvReason.setText(bean.getReason());
        // Only a record not yet bought (status 0) can be paid.
        tvPay.setVisibility(bean.getStatus() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void damageGoodsPurchase(SunhuaiBean b) {
        // The common pay scene is saved to preferences before the payment screen opens, and this
        // screen then closes so Back skips it.
        Preferences.putString(Constains.PAYSCENE, Constains.COMMONPAY);
        MyPayActivity.start(mContext, b.getOrderId() + "", b.getAmount() + "");
        finish();
    }

    /**
     * No record list is shown on this screen, so this callback and onFinish are left empty.
     */
    @Override
    public void damageList(DamageRecordBean bean) {

    }

    @Override
    public void onFinish() {

    }
}
