/*
 * Shows the logged-in user's profile summary and routes taps to feature screens. onResume and
 * pull-down both go through loadData, which asks the presenter for homePage. The homePage callback
 * stores the bean and fills the avatar, name, membership, deposit, order badges, clock-in row and
 * service phone. onViewClicked maps row ids to screens and reads the stored bean for the clock-in
 * row. Calling support needs CALL_PHONE, and tapping the membership row asks the presenter first;
 * its checkMemberOverflow callback switches MainActivity to tab 3.
 */
package com.soldetia.app.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brabeno.basetools.view.imageview.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soldetia.app.MainActivity;
import com.soldetia.app.MyApplication;
import com.soldetia.app.R;
import com.soldetia.app.bean.CenterBean;
import com.soldetia.app.callback.ICenterView;
import com.soldetia.app.clockIn.ClockInStudentProfileActivity;
import com.soldetia.app.clockIn.ClockInTeacherProfileActivity;
import com.soldetia.app.clockIn.model.ClockinInfo;
import com.soldetia.app.clockIn.model.ClockinMemberType;
import com.soldetia.app.common.base.BaseFragment;
import com.soldetia.app.common.enums.MemberTypes;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.common.utils.TimeUtils;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.CenterPresenter;
import com.soldetia.app.ui.activity.DamageRecordActivity;
import com.soldetia.app.ui.activity.DepositActivity;
import com.soldetia.app.ui.activity.MyCollectionActivity;
import com.soldetia.app.ui.activity.MyCommentMainActivity;
import com.soldetia.app.ui.activity.PersonActivity;
import com.soldetia.app.ui.activity.ProblemActivity;
import com.soldetia.app.ui.myorder.OrderNewActivity;

/**
 * 个人中心：头像、会员、押金、订单数量，各功能入口；每次显示（onResume）和下拉时重新加载。
 */
public class CenterFragment extends BaseFragment implements ICenterView {

    CircleImageView ivLogo;
    TextView tvRing1;
    TextView tvRingSh;
    TextView tvName;
    TextView tvRing2;
    TextView tvRing3;
    TextView tvRing4;
    TextView tvXufei;
    TextView tvXufein;
    ImageView ivShu;
    ImageView ivShun;
    LinearLayout llDeposit;
    TextView tvDeposit;
    ImageView ivDeposit;
    SmartRefreshLayout smartrefreshlayout;
    TextView tvPhone;
    LinearLayout llClockIn;
    TextView clockinTv;

    /**
     * Used to request the call permission and to switch tabs; it is set either by setMainActivity
     * or from mContext in initView.
     */
    private MainActivity mainActivity;
    private CenterPresenter presenter;
    /**
     * Null until the first homePage callback. The clock-in row stays hidden until homePage shows
     * it with a non-null clockin member, so a tap on it always finds a bean.
     */
    private CenterBean centerBean;

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_center;
    }

    @Override
    public void initView(View view) {
        // A centre the fragment manager restores was not created by setChecked, so it has no link yet.
        mainActivity = (MainActivity) mContext;
        // The presenter is created here, so loadData does nothing while the view is not yet built.
        presenter = new CenterPresenter(mContext, this);
        // Shown once homePage tells the user is in a clock-in class.
        llClockIn.setVisibility(View.GONE);
        smartrefreshlayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartrefreshlayout.setEnableLoadmore(false);
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        // 拨打客服电话：先要 CALL_PHONE 权限（请求码 2，结果由 MainActivity 交回 dialet）
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the permission already granted the call starts at once; otherwise only the
                // request is made here.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    dialet();
                } else {
                    ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.CALL_PHONE}, 2);
                }
            }
        });
    }

    /**
     * Empty: loading is left to onResume and pull-down.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * MainActivity also calls onResume on every tab switch, possibly before the view exists; a
     * logged-out user (the fragment stays in the hidden tab) is not loaded.
     */
    private void loadData() {
        if (presenter != null && isLogined()) {
            presenter.homePage(getUserId());
        }
    }

    public void dialet() {
        // Dials whatever homePage last wrote into tvPhone; an empty text places no call.
        String phone = tvPhone.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llDeposit:
                DepositActivity.start(mContext);
                break;
            case R.id.llClockIn:
                ClockinInfo info = centerBean.getClockinMember();
                // Teacher members open the teacher profile, and every other type opens the student
                // profile. Both get the member and class ids.
                Intent intent = new Intent(mContext, info.getType() == ClockinMemberType.teacher.getCode()
                        ? ClockInTeacherProfileActivity.class : ClockInStudentProfileActivity.class);
                intent.putExtra("member_id", info.getMember_id());
                intent.putExtra("class_id", info.getClass_id());
                startActivity(intent);
                break;
            case R.id.llSetting:
                startActivity(new Intent(mContext, PersonActivity.class));
                break;
            case R.id.llLookmore:
                // Index 0 is used here, while the four status shortcuts below pass 1 to 4.
                OrderNewActivity.start(mContext, 0);
                break;
            // The four shortcuts are the tabs 待发货, 待收货, 待归还, 已完成 of OrderNewActivity.
            case R.id.ll1:
                OrderNewActivity.start(mContext, 1);
                break;
            case R.id.ll2:
                OrderNewActivity.start(mContext, 2);
                break;
            case R.id.ll3:
                OrderNewActivity.start(mContext, 3);
                break;
            case R.id.ll4:
                OrderNewActivity.start(mContext, 4);
                break;
            case R.id.llSunhuai:
                DamageRecordActivity.start(mContext);
                break;
            case R.id.llHuiyuan:
                // Membership does not open a screen directly; the presenter checks first, and when
                // it calls back checkMemberOverflow the main screen switches to tab 3.
                presenter.checkMemberOverflow(getUserId());
                break;
            case R.id.llWenti:
                ProblemActivity.start(mContext, "0");
                break;
            case R.id.llSoucang:
                MyCollectionActivity.start(mContext);
                break;
            case R.id.llPingjia:
                startActivity(new Intent(mContext, MyCommentMainActivity.class));
                break;
            case R.id.llAbout:
                // The about dialog shows the app name and version; its confirm handler does
                // nothing.
                new TipsDialog(mContext).showDialogOnlySure("关于我们", getString(R.string.app_name) + " " + MyApplication.getAppVersion(), new TipsDialog.SureListenser() {
                    @Override
                    public void sure() {
                    }
                });
                break;
        }
    }

    @Override
    public void homePage(CenterBean bean) {
        centerBean = bean;
        GlideImageLoader.loadImage(mContext, bean.getUser_pic(), ivLogo);
        tvName.setText(bean.getUser_name());
        // The member type from the bean selects the title; paid types are those in
        // MemberTypes.paidSet.
        MemberTypes memberType = MemberTypes.typeOf(bean.getMember_type());
        boolean isPaid = MemberTypes.paidSet.contains(memberType);
        // Each pair is toggled by isPaid: a paid member sees ivShu and the expiry text, and anyone
        // else sees ivShun and the not-opened text.
        ivShu.setVisibility(isPaid ? View.VISIBLE : View.GONE);
        ivShun.setVisibility(isPaid ? View.GONE : View.VISIBLE);
        tvXufei.setVisibility(isPaid ? View.VISIBLE : View.GONE);
        tvXufein.setVisibility(isPaid ? View.GONE : View.VISIBLE);
        // Both texts are always set, though only one is visible; the end time is turned into a
        // string before TimeUtils formats it.
        tvXufei.setText(memberType.title + "  到期：" + TimeUtils.time(bean.getMember_end_time() + ""));
        tvXufein.setText("未开通会员");
        // Deposit: 1 paid, -1 refund waiting for review, else none.
        tvDeposit.setText(bean.getDeposit_status() == 1 ? "已缴纳" : bean.getDeposit_status() == -1 ? "退还中" : "未缴纳");
        // The deposit icon shows only for status 1.
        ivDeposit.setVisibility(bean.getDeposit_status() == 1 ? View.VISIBLE : View.GONE);
        // Badges follow the order states in the same order as the ll1 to ll4 shortcuts, and
        // tvRingSh counts damage records.
        setRing(tvRing1, bean.getWait_deliver_num());
        setRing(tvRing2, bean.getWait_receive_num());
        setRing(tvRing3, bean.getWait_return_num());
        setRing(tvRing4, bean.getCompleted_num());
        setRing(tvRingSh, bean.getDamage_num());
        // The clock-in row shows only for a member of a clock-in class.
        llClockIn.setVisibility(bean.getClockinMember() == null ? View.GONE : View.VISIBLE);
        if (bean.getClockinMember() != null) {
            // The label uses the same teacher code test as the tap in onViewClicked.
            clockinTv.setText(bean.getClockinMember().getType() == ClockinMemberType.teacher.getCode() ? "老师" : "学生");
        }
        tvPhone.setText(bean.getService_phone());
    }

    /**
     * A count of 0 or less hides the badge; for example, 3 shows a badge reading "3". The text is
     * set either way.
     */
    private void setRing(TextView tvRing, int count) {
        tvRing.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvRing.setText(count + "");
    }

    @Override
    public void checkMemberOverflow() {
        // Called back by the presenter after the membership check started from llHuiyuan.
        mainActivity.setChecked(3);
    }

    @Override
    public void onFinish() {
        // Ends the pull-down indicator; the avatar and texts keep their last values.
        smartrefreshlayout.finishRefresh();
    }
}
