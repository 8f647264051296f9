/*
 * Pays an order whose id and amount come from the launch intent. onCreate calls queryPayMethod;
 * its reply fills the single-choice list of methods and starts the countdown, and an expired
 * countdown closes the page after a toast. The confirm button sends the chosen method's pre-pay
 * request, and both replies meet in onPayResult. That method branches on the PAYSCENE value other
 * pages store in Preferences: deposit, member or, for any other value, a plain order.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.soldetia.app.AppData;
import com.soldetia.app.R;
import com.soldetia.app.bean.AlipayBean;
import com.soldetia.app.bean.PayBean;
import com.soldetia.app.bean.WeChatPayBean;
import com.soldetia.app.callback.IMypayView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.constains.Constains;
import com.soldetia.app.common.utils.Preferences;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.MyPayPresenter;
import com.soldetia.app.ui.fragment.ExperiencewHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付页：倒计时、支付方式、金额。支付成功后按 Preferences 里的支付场景（押金 / 普通订单 / 会员）走不同的后续。
 */
public class MyPayActivity extends BaseActivity implements IMypayView {

    CountdownView cv_countdownView;
    ListView listview;
    TextView tv_price;

    /**
     * Read from the "orderId" extra; sent with every presenter call and handed to the success
     * page.
     */
    private String orderId;
    /**
     * Null until queryPayMethod answers; onClick treats that the same as having no method
     * selected.
     */
    private PayBean payBean;
    private MyPayPresenter presenter;

    /**
     * The amount is passed as a string and shown unchanged as the price.
     */
    public static void start(Context context, String orderId, String amount) {
        Intent intent = new Intent(context, MyPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("amount", amount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_my_pay);
        setTitle("支付");
        orderId = getIntent().getStringExtra("orderId");
        tv_price.setText(getIntent().getStringExtra("amount"));
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        cv_countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                showToast("订单已超时，请重新下单", new TipsDialog.SureListenser() {
                    @Override
                    public void sure() {
                        finish();
                    }
                });
            }
        });
        presenter = new MyPayPresenter(mContext, this);
        presenter.queryPayMethod(orderId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnSure) {
            // Covers both a tap before the methods have loaded and an empty method list.
            if (payBean == null || listview.getCheckedItemPosition() == ListView.INVALID_POSITION) {
                new TipsDialog(mContext).showDialog("请选择支付方式");
                return;
            }
            // The rows were built from getPayMethods in order, so the checked position picks the
            // same method; any code other than "alipay" goes to the other pre-pay call.
            String code = payBean.getPayMethods().get(listview.getCheckedItemPosition()).getCode();
            if ("alipay".equals(code)) {
                presenter.alipayBefore(orderId, getUserId());
            } else {
                presenter.wechatPayBefore(orderId, getUserId());
            }
        }
    }

    @Override
    public void queryPayMethod(PayBean bean) {
        payBean = bean;
        List<String> names = new ArrayList<>();
        for (PayBean.PayMethodBean method : bean.getPayMethods()) {
            names.add(method.getName());
        }
        listview.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, names));
        if (!names.isEmpty()) {
            listview.setItemChecked(0, true);
        }
        // The countdown starts only once the methods have arrived, using the remaining time from
        // the same reply.
        cv_countdownView.start(bean.getRemainTime());
    }

    @Override
    public void wechatPayBefore(WeChatPayBean bean) {
        // Both pre-pay replies only report whether the order is paid; the rest of the handling is
        // shared.
        onPayResult(bean.isPaid());
    }

    @Override
    public void alipayBefore(AlipayBean bean) {
        onPayResult(bean.isPaid());
    }

    private void onPayResult(boolean paid) {
        if (!paid) {
            new TipsDialog(mContext).showDialog("支付未完成");
            return;
        }
        // The countdown is stopped first, so its end listener cannot close the page with a timeout
        // toast after a successful payment.
        cv_countdownView.stop();
        String scene = Preferences.getString(Constains.PAYSCENE);
        if (Constains.DEPOSIT.equals(scene)) {
            // In the deposit scene this page stays open and ExperiencewHandler.shared handles what
            // follows.
            ExperiencewHandler.shared.showDepositSuccess(this);
        } else if (Constains.MENBERPAY.equals(scene)) {
            // The member tab reloads the tiers when the user is posted again.
            AppData.getInstance().refreshUser();
            showToast("恭喜您,开通会员成功", new TipsDialog.SureListenser() {
                @Override
                public void sure() {
                    startToMainActivity(3);
                    finish();
                }
            });
        } else {
            // Any scene other than deposit and member, including none stored, ends on the order
            // success page for this order.
            SubmmitSucessActivity.start(mContext, orderId);
            finish();
        }
    }
}
