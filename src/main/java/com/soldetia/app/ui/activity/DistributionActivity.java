/*
 * Shows a courier's delivery work in three stacked lists: kindergartens with pending tasks, the
 * tasks of the selected kindergarten, and books waiting to be stored. DistributionPresenter fills
 * the kindergarten list through onListResponse. KindergartenTasksPresenter reports the selected
 * kindergarten's tasks and the storage list through the two callbacks given to its constructor.
 * classno holds the selection and is kept across onResume, which reloads all three lists. The
 * title bar's right button logs out and returns to the main screen.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldetia.app.MyApplication;
import com.soldetia.app.R;
import com.soldetia.app.adapter.CellBuilder;
import com.soldetia.app.adapter.NodesAdapter;
import com.soldetia.app.bean.DeliverInfo;
import com.soldetia.app.callback.IExitLoginView;
import com.soldetia.app.callback.IListResponse;
import com.soldetia.app.callback.IResponse;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.common.utils.ListViewUtils;
import com.soldetia.app.presenter.DistributionPresenter;
import com.soldetia.app.presenter.KindergartenTasksPresenter;

import java.util.List;
import java.util.Map;

/**
 * 配送员首页：有任务的幼儿园，所选幼儿园的送货/取货任务(TaskAdapter)，待入库图书；标题栏右侧退出登录
 */
public class DistributionActivity extends BaseActivity implements IExitLoginView, IListResponse<DeliverInfo> {

    ListView kindergartenList; // 幼儿园
    TextView tvKindergarten; // 所选幼儿园
    ListView taskList; // 任务
    ListView repositoryList; // 待入库图书

    private DistributionPresenter distributionPresenter;
    private KindergartenTasksPresenter kindergartenTasksPresenter;
    private NodesAdapter<DeliverInfo> kindergartenAdapter;
    private TaskAdapter taskAdapter;
    private NodesAdapter<Map<String, Object>> repositoryAdapter;
    /**
     * Set only by tapping a kindergarten row or by the first-row auto-selection in onListResponse;
     * nothing sets it back to -1.
     */
    private int classno = -1; // 所选幼儿园 id，-1 未选

    public static void start(Context context) {
        Intent intent = new Intent(context, DistributionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_distribution);
        setTitle("配送任务");
        setRightText("退出登录");
        kindergartenList = findViewById(R.id.kindergartenList);
        tvKindergarten = findViewById(R.id.tvKindergarten);
        taskList = findViewById(R.id.taskList);
        repositoryList = findViewById(R.id.repositoryList);

        distributionPresenter = new DistributionPresenter(mContext, this, this);
        // Both callbacks use adapters created further down in onCreate. This works because
        // requests start only from onResume, row taps or onListResponse, all of which come after
        // onCreate.
        kindergartenTasksPresenter = new KindergartenTasksPresenter(mContext, new IResponse<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> map) {
                // The map must hold a String under "name" and a list of maps under "list"; other
                // types there fail these casts with ClassCastException.
                tvKindergarten.setText((String) map.get("name"));
                // Rows are replaced in place on the adapter's own list and then redrawn; the
                // height helper runs again after each replacement, as it does for the other two
                // lists.
                taskAdapter.getList().clear();
                taskAdapter.getList().addAll((List<Map<String, Object>>) map.get("list"));
                taskAdapter.notifyDataSetChanged();
                ListViewUtils.setListViewHeightBasedOnChildren(taskList);
            }
        }, new IResponse<List<Map<String, Object>>>() {
            @Override
            public void onResponse(List<Map<String, Object>> list) {
                // An empty response clears the storage list.
                repositoryAdapter.getNodeList().clear();
                repositoryAdapter.getNodeList().addAll(list);
                repositoryAdapter.notifyDataSetChanged();
                ListViewUtils.setListViewHeightBasedOnChildren(repositoryList);
            }
        });

        kindergartenAdapter = new NodesAdapter<>(new CellBuilder<DeliverInfo>() {
            @Override
            public View create() {
                return View.inflate(getBaseContext(), R.layout.listview_item_kindergarten, null);
            }

            @Override
            public void populate(DeliverInfo info, View convertView) {
                ((TextView) convertView.findViewById(R.id.tvName)).setText(info.getName());
                ((TextView) convertView.findViewById(R.id.tvAddress)).setText(info.getAddress());
                ((TextView) convertView.findViewById(R.id.tvTasks)).setText("待送货 " + info.getDeliverNum() + "   待取货 " + info.getPickupNum());
            }

            @Override
            public void onClick(DeliverInfo info, View convertView) {
                // Example: tapping a row whose id is 12 sets classno to 12 and requests that
                // kindergarten's tasks; the cast narrows the id to int.
                classno = (int) info.getId();
                kindergartenTasksPresenter.lockboardPackageList(getUserId(), classno);
            }
        });
        kindergartenList.setAdapter(kindergartenAdapter);
        taskAdapter = new TaskAdapter(this);
        taskList.setAdapter(taskAdapter);
        repositoryAdapter = new NodesAdapter<>(new CellBuilder<Map<String, Object>>() {
            @Override
            public View create() {
                return View.inflate(getBaseContext(), R.layout.listview_item_detail, null);
            }

            @Override
            public void populate(Map<String, Object> obj, View convertView) {
                GlideImageLoader.loadImage(getBaseContext(), (String) obj.get("thumb_pic_url"), (ImageView) convertView.findViewById(R.id.ivPic));
                ((TextView) convertView.findViewById(R.id.tvName)).setText(obj.get("goods_name") + "（" + obj.get("user_name") + "）");
            }

            @Override
            public void onClick(Map<String, Object> obj, View convertView) {
            }
        });
        repositoryList.setAdapter(repositoryAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从送货/取货详情回来时任务已变，全部重新取
        distributionPresenter.acquireKindergartenTaskInfo(getUserId());
        // Tasks reload only once a kindergarten is chosen; on the first resume classno is still
        // -1, and the selection comes from onListResponse instead.
        if (classno != -1) {
            kindergartenTasksPresenter.lockboardPackageList(getUserId(), classno);
        }
        kindergartenTasksPresenter.selectTobeRepository(getUserId());
    }

    @Override
    public void onListResponse(List<DeliverInfo> list) {
        // An empty list clears the kindergarten rows and leaves classno and the task list
        // unchanged.
        kindergartenAdapter.getNodeList().clear();
        kindergartenAdapter.getNodeList().addAll(list);
        kindergartenAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeightBasedOnChildren(kindergartenList);
        // 未选幼儿园时先显示第一所的任务
        if (classno == -1 && !list.isEmpty()) {
            // Example: with no selection and rows with ids 7 and 9, classno becomes 7 and its
            // tasks load. Later refreshes keep the current selection and do not pick the first row
            // again.
            classno = (int) list.get(0).getId();
            kindergartenTasksPresenter.lockboardPackageList(getUserId(), classno);
        }
    }

    @Override
    public void onRightLisenter() {
        // This only sends the request; the screen changes in logout(), the IExitLoginView
        // callback.
        distributionPresenter.logout();
    }

    @Override
    public void logout() {
        // The application's login state is cleared first; then the main screen opens on tab 1, and
        // this screen finishes so Back cannot return to it.
        MyApplication.getInstance().extiLoginApp();
        startToMainActivity(1);
        finish();
    }
}
