/*
 * Lets the user buy or refund the one membership type passed in as memberType. onCreate shows the
 * type's title and description and asks the presenter for all VIP price data. queryVipType filters
 * that data down to this type, fills a single-choice list and decides whether the button orders or
 * refunds. Paying places an order with the checked price and hands off to the payment screen;
 * refunding asks for confirmation first.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.AddVipBean;
import com.soldetia.app.bean.VipBean;
import com.soldetia.app.callback.IJoinView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.constains.Constains;
import com.soldetia.app.common.enums.MemberTypes;
import com.soldetia.app.common.utils.Preferences;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.JoinMemberPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通一种会员：列出该会员类型的各个价格，选一个下单后去支付；已开通的类型可申请退款。
 */
public class JoinmemberActivity2 extends BaseActivity implements IJoinView, View.OnClickListener {

    private TextView tvDesc, btnPay;
    private ListView listview;
    private JoinMemberPresenter presenter;
    private int memberType;
    /**
     * Prices of memberType, in the order shown in the list.
     */
    private final List<VipBean.VipTypeListBean.VipPriceListBean> prices = new ArrayList<>();
    /**
     * True when any price entry in the last response has a status equal to memberType; it hides
     * the price list and turns the button into a refund request.
     */
    private boolean isOwned = false;

    public static void start(Context context, int memberType) {
        Intent intent = new Intent(context, JoinmemberActivity2.class);
        intent.putExtra("memberType", memberType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_joinmember2);
        // A missing extra falls back to MemberTypes.LIMIT.code.
        memberType = getIntent().getIntExtra("memberType", MemberTypes.LIMIT.code);
        setTitle(MemberTypes.typeOf(memberType).title);
        tvDesc = findViewById(R.id.tvDesc);
        btnPay = findViewById(R.id.btnPay);
        listview = findViewById(R.id.listview);
        tvDesc.setText(MemberTypes.typeOf(memberType).getLongDesc());
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        btnPay.setOnClickListener(this);
        presenter = new JoinMemberPresenter(mContext, this);
        presenter.queryVipType(getUserId());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnPay) {
            // The owned check comes first, so an owned type never places an order, even if a row
            // is checked.
            if (isOwned) {
                new TipsDialog(mContext).showDialogText("提示", "确定申请退还" + MemberTypes.typeOf(memberType).title + "吗？", new TipsDialog.SureListenser() {
                    @Override
                    public void sure() {
                        presenter.applyMemberRefund(getUserId());
                    }
                });
            } else if (listview.getCheckedItemPosition() == ListView.INVALID_POSITION) {
                // Because row 0 is checked after every load, this only happens before the first
                // response or when the filtered list is empty.
                new TipsDialog(mContext).showDialog("请选择会员价格");
            } else {
                // The checked position indexes prices directly, because prices and the adapter's
                // names are filled in the same order. For example, position 1 picks the second
                // matching price, and its id is sent as a string.
                presenter.addOrder(getUserId(), prices.get(listview.getCheckedItemPosition()).getId() + "");
            }
        }
    }

    @Override
    public void queryVipType(VipBean bean) {
        // State is reset on each response, so a reload never adds to old prices or keeps a stale
        // owned flag.
        prices.clear();
        isOwned = false;
        List<String> names = new ArrayList<>();
        if (bean.getVipTypeList() != null) {
            for (VipBean.VipTypeListBean typeListBean : bean.getVipTypeList()) {
                for (VipBean.VipTypeListBean.VipPriceListBean price : typeListBean.getVipPriceList()) {
                    // A status equal to this tier means the user already holds it.
                    if (price.getStatus() == memberType) {
                        // Status is checked on every type's prices, not only on entries whose
                        // member_type matches.
                        isOwned = true;
                    }
                    // Only entries whose member_type equals memberType are listed. For example,
                    // with memberType 2, a type holding prices for member types 1 and 2 adds one
                    // row: its name, two spaces, "¥" and the type-2 price.
                    if (price.getMember_type() == memberType) {
                        prices.add(price);
                        names.add(typeListBean.getName() + "  ¥" + price.getPrice());
                    }
                }
            }
        }
        // A new adapter replaces the old one each time and drops the previous check, so row 0 is
        // checked again when rows exist.
        listview.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, names));
        if (!names.isEmpty()) {
            listview.setItemChecked(0, true);
        }
        listview.setVisibility(isOwned ? View.GONE : View.VISIBLE);
        btnPay.setText(isOwned ? "申请退款" : "立即开通");
    }

    @Override
    public void addOrder(AddVipBean bean) {
        // The payment scene preference is written before MyPayActivity starts; this screen then
        // finishes and is no longer on the back stack when payment ends.
        Preferences.putString(Constains.PAYSCENE, Constains.MENBERPAY);
        MyPayActivity.start(mContext, bean.getOrderId() + "", bean.getAmount() + "");
        finish();
    }

    @Override
    public void applyMemberRefund() {
        // Confirming the message finishes the screen.
        showToast("退款申请已提交，请等待审核", new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                finish();
            }
        });
    }
}
