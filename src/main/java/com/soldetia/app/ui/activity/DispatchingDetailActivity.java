/*
 * Shows one delivery or pickup batch: its goods list, the recipient details passed in with the
 * intent, and an action button that reports the batch as done. onCreate reads batchId, type and
 * the address map from the "bundle" extra. initData then asks QShuoDetaiPresenter for the goods,
 * which arrive in onListResponse. Pressing the action button calls updatestatus, and its reply in
 * onResponse shows a success dialog that closes the screen. type chooses the titles, the list
 * request and the status code sent.
 */
package com.soldetia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldetia.app.R;
import com.soldetia.app.adapter.CellBuilder;
import com.soldetia.app.adapter.NodesAdapter;
import com.soldetia.app.callback.IBothResponse;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.common.utils.ListViewUtils;
import com.soldetia.app.common.utils.SerializableMap;
import com.soldetia.app.common.utils.Utils;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.QShuoDetaiPresenter;

import java.util.List;
import java.util.Map;

public class DispatchingDetailActivity extends BaseActivity implements IBothResponse<Map<String, Object>,Object> {

    @BindView(R.id.listview)
    ListView listview; // 所有图书
    @BindView(R.id.tvXingming)
    TextView tvXingming; // 姓名
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber; // 电话
    @BindView(R.id.tvAdress)
    TextView tvAdress; // 地址
    @BindView(R.id.tvCabinet)
    TextView tvCabinet; //厨柜

    @BindView(R.id.tvAction)
    TextView tvAction; // 送货  取货

    private QShuoDetaiPresenter qShuoDetaiPresenter;
    private NodesAdapter<Map<String, Object>> detailAdapter;
    int batchId;
    /**
     * type can also be -1, which hides the action button and loads the list with code 4.
     */
    int type; // 0:送货/1：取货

    Map<String,Object> address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_songhuo_detail);
        qShuoDetaiPresenter = new QShuoDetaiPresenter(mContext, this);
        // The intent must carry a "bundle" extra holding "batchId" and a SerializableMap under
        // "address". A missing type counts as 0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        batchId = bundle.getInt("batchId");
        type = bundle.getInt("type",0);

        // Only 0 gets the delivery texts; 1 and -1 both get the pickup texts.
        setTitle(type ==0?"送货详情":"取货详情");
        tvAction.setText(type ==0?"送货":"取货");
        if(type ==-1){
            tvAction.setVisibility(View.GONE);
        }
        SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("address");
        address = serializableMap.getMap();
        initData();

        detailAdapter = new NodesAdapter<>(new CellBuilder<Map<String, Object>>() {
            @Override
            public View create() {
                return View.inflate(getBaseContext(), R.layout.listview_item_detail, null);
            }

            @Override
            public void populate(Map<String, Object> obj, View convertView) {
                // Each row shows the item's thumbnail, its name and a fixed status icon.
                GlideImageLoader.loadImage(getBaseContext(), (String) obj.get("thumb_pic_url"), (ImageView) convertView.findViewById(R.id.ivPic));
                ((TextView) convertView.findViewById(R.id.tvName)).setText((String) obj.get("goods_name"));
                ((ImageView) convertView.findViewById(R.id.tvStatus)).setImageResource(R.mipmap.zu);
            }

            @Override
            public void onClick(Map<String, Object> obj, View convertView) {
            }
        });
        listview.setAdapter(detailAdapter);

    }

    private void initData() {
        // Example: type 1 requests the returned list with 3, and type -1 (or any value other than
        // 0 and 1) uses 4. Type 0 uses the sent list.
        if(type ==0){
            qShuoDetaiPresenter.sentDispatchingList(String.valueOf(batchId));
        }else if(type ==1){
            qShuoDetaiPresenter.backDispatchingList(String.valueOf(batchId),3);
        }else{
            qShuoDetaiPresenter.backDispatchingList(String.valueOf(batchId),4);
        }
    }

    @Override
    public void onListResponse(List<Map<String, Object>> list) {
        detailAdapter.getNodeList().clear();
        detailAdapter.getNodeList().addAll(list);
        detailAdapter.notifyDataSetChanged();

        // Sets the list's height to the total height of its rows, so every item shows without the
        // list scrolling on its own.
        ListViewUtils.setListViewHeightBasedOnChildren(listview);

        // The address fields are filled only when the goods list arrives, and they come from the
        // map passed in, not from the response.
        tvAdress.setText((String)address.get("address"));
        tvPhoneNumber.setText((String)address.get("mobile"));
        tvXingming.setText((String)address.get("user_name"));
        // lock_idx must be a Number; Utils.lockInfoNum turns it into the cabinet text.
        tvCabinet.setText(Utils.lockInfoNum((Number)address.get("lock_idx")));

    }

    @Override
    public void onResponse(Object o) {
        // Any type other than 0 gets the pickup message here, and finish runs when the dialog is
        // dismissed.
        new TipsDialog(this).showDialogDiamissListenser(type ==0?"恭喜您送货成功":"恭喜您取货成功", new TipsDialog.DissmissDialogListenser() {
            @Override
            public void dismissCommonDialog() {
                finish();
            }
        });
    }

    @Override
    @OnClick({R.id.tvAction})
    public void onClick(View view) {
        // super.onClick runs first so the base activity still handles its own views.
        super.onClick(view);
        switch (view.getId()){
            case  R.id.tvAction:
                // Type -1 has its button hidden, so only 0 and 1 arrive here in practice; any type
                // other than 0 sends "7".
                if(type ==0){
                    qShuoDetaiPresenter.updatestatus(String.valueOf(batchId),"10");
                }else{
                    qShuoDetaiPresenter.updatestatus(String.valueOf(batchId),"7");
                }
                //送货 10 取货7
                break;
        }
    }
}
