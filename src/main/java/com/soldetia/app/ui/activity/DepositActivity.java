/*
 * Shows the user's deposit status, amount, description and records, and handles opening and
 * refunding the deposit. onCreate builds the record adapter and asks DepositPresenter for the
 * deposit. The presenter answers through the IDepositView callbacks, and onDeposit stores the
 * result in the deposit field that the open and refund actions use. A refund takes two steps:
 * depositRefundInit fetches a tip for the user to confirm, and only after that is refundDeposit
 * sent. Its reply hides the refund button, marks the first record -1 and closes the screen after a
 * toast.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldetia.app.R;
import com.soldetia.app.adapter.CellBuilder;
import com.soldetia.app.adapter.NodesAdapter;
import com.soldetia.app.bean.AddVipBean;
import com.soldetia.app.bean.Deposit;
import com.soldetia.app.bean.DepositRecord;
import com.soldetia.app.callback.IDepositView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.constains.Constains;
import com.soldetia.app.common.utils.Preferences;
import com.soldetia.app.common.utils.TimeUtils;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.DepositPresenter;
import com.soldetia.app.ui.ExpandedHeightGridView;
import com.soldetia.app.ui.fragment.ExperiencewHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DepositActivity extends BaseActivity implements IDepositView{

	@BindView(R.id.btnReturn)
	TextView btnReturn;
	@BindView(R.id.btnOpen)
	TextView btnOpen;

	@BindView(R.id.tvDepositState)
	TextView tvDepositState;
	@BindView(R.id.tvDescription)
	TextView tvDescription;
	@BindView(R.id.depositAmount)
	TextView depositAmount;
	@BindView(R.id.listview)
	ExpandedHeightGridView listView;

	private DepositPresenter depositPresenter;
	/**
	 * Null until onDeposit runs; both buttons do nothing before then.
	 */
	private Deposit deposit;
	private NodesAdapter<DepositRecord> nodesAdapter;

	private LayoutInflater mInflater;

    public static void start(Context context) {
        Intent intent = new Intent(context, DepositActivity.class);
        context.startActivity(intent);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_deposit);
        setTitleLayoutVisiable(false);
		depositPresenter = new DepositPresenter(mContext, this);
		mInflater= LayoutInflater.from(mContext);
	 	// The adapter starts with an empty list, which onDeposit fills.
	 	nodesAdapter = new NodesAdapter<>( new CellBuilder<DepositRecord>() {
			@Override
			public View create() {
				return mInflater.inflate(R.layout.listview_item_deposit, null);
			}
			@Override
			public void populate(DepositRecord obj, View convertView) {

				// The amount is shown with two decimals, so 12.5 becomes 金额：12.50. Start and end
				// times are formatted by TimeUtils.time.
				String amout =String.format("金额：%.2f",obj.getAmount());
				((TextView) convertView.findViewById(R.id.tvAmount)).setText(amout);
				String time =String.format("时间：%s ~ %s ",TimeUtils.time(obj.getStart_time()),TimeUtils.time(obj.getEnd_time()));
				((TextView) convertView.findViewById(R.id.tvTime)).setText(time);

				((TextView) convertView.findViewById(R.id.tvStatus)).setText(String.format("状态：%s",obj.getStatusStr()));
			}

			@Override
			public void onClick(DepositRecord obj, View convertView) {

			}
		},new ArrayList<DepositRecord>());
		listView.setAdapter(nodesAdapter);
		initData();
	}

	private void initData() {
		depositPresenter.requestDeposit(getUserId());
	}

	@Override
	@OnClick({R.id.btnReturn, R.id.btnOpen,R.id.fl_backs})
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btnReturn:
				doRefund();
				break;
			case R.id.btnOpen:
				doOpen();
				break;

			case R.id.fl_backs:
				finish();
				break;
		}

	}
	//开通押金
	private void doOpen(){
		// Pays the amount of the loaded deposit; the reply comes back in onPayDeposit.
		if(deposit!=null)
			depositPresenter.payDeposit(getUserId(),deposit.getAmount());
	}
	//退款
	private void doRefund(){
		if(this.deposit!=null){
			// Refunds always use the first record, so the loaded deposit must hold at least one
			// record.
			List<DepositRecord> records = deposit.getRecords();
			depositPresenter.depositRefundInit(records.get(0).getId());
		}
	}

	@Override
	public void onDepositRefundInit(Map<String, Object> map) {
		// The tip text is the "tips" entry of the reply map. The refund is sent only once the user
		// confirms, again for the first record, using its payment id this time instead of its
		// record id.
		new TipsDialog(mContext).showDialogText("提示", ((String) map.get("tips")), new TipsDialog.SureListenser() {
			@Override
			public void sure() {
				List<DepositRecord> records = deposit.getRecords();
				depositPresenter. refundDeposit(records.get(0).getPayment_id());
			}
		});
	}

	@Override
	public void onDeposit(Deposit deposit) {
		this.deposit = deposit;
		tvDescription.setText(deposit.getDesc());
		tvDepositState.setText(deposit.getStatus());
		depositAmount.setText(String.format("押金金额：%s",deposit.getAmount()));
		// statusCode 1 shows only the refund button, -1 hides both buttons, and any other code
		// shows only the open button; for example, 0 offers opening.
		btnReturn.setVisibility(deposit.statusCode()==1?View.VISIBLE:View.GONE);
		btnOpen.setVisibility(deposit.statusCode()==1||deposit.statusCode()==-1?View.GONE:View.VISIBLE);

		// Each deposit reply replaces the record list rather than merging into it.
		nodesAdapter.getNodeList().clear();
		nodesAdapter.getNodeList().addAll(deposit.getRecords());
		nodesAdapter.notifyDataSetChanged();

	}

	//申请开通押金
	@Override
	public void onPayDeposit(AddVipBean info) {
		// Stores the deposit scene under the PAYSCENE key, then opens the payment screen with the
		// order id and amount as strings.
		Preferences.putString(Constains.PAYSCENE, Constains.DEPOSIT);
		MyPayActivity.start(mContext, "" + info.getOrderId(), "" + info.getAmount());
	}

	//退款回执
	@Override
	public void onRefundDeposit() {
		btnReturn.setVisibility(View.GONE);
        // The shared handler's deposit status and the first record's status both become -1, and
        // the adapter redraws the list with that record changed.
        ExperiencewHandler.shared.setDepositStatus(-1);

        deposit.getRecords().get(0).setStatus(-1);
        nodesAdapter.notifyDataSetChanged();

        // The screen closes once the toast's confirm listener fires.
        showToast("退还押金申请已提交，请等待审核",new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                finish();
            }
        });
	}
}
