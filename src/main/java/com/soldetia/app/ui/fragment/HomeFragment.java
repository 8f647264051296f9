/*
 * Drives the home screen. On each resume it loads the goods categories and asks the presenter for
 * the home content. That reply fills the banner, the ticker text, two grids, the experience entry
 * and the class clock-in list. Pull-to-refresh and a HOME_FRAGMENT broadcast reload the same
 * content. Login state comes through the shared user LiveData and toggles the login bar and the
 * one-key order row. A chosen category is stored on the user and sent to the server. A scanned
 * code can start a lockboard unlock through the presenter.
 */
package com.soldetia.app.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soldetia.app.AppData;
import com.soldetia.app.Eventbus;
import com.soldetia.app.MainActivity;
import com.soldetia.app.R;
import com.soldetia.app.adapter.BannerAdapter;
import com.soldetia.app.adapter.GridViewHomeAdapter;
import com.soldetia.app.adapter.HomeGridViewAdapter;
import com.soldetia.app.bean.ClassificationBean;
import com.soldetia.app.bean.HomeBean;
import com.soldetia.app.bean.QueryGoodsByRandBean;
import com.soldetia.app.bean.SubmitOrderBean;
import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.callback.IHomeView;
import com.soldetia.app.clockIn.ClockInClassPagesActivity;
import com.soldetia.app.clockIn.model.ClockinInfo;
import com.soldetia.app.clockIn.model.ClockinRange;
import com.soldetia.app.clockIn.model.HomeClockins;
import com.soldetia.app.common.api.HttpResult;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.api.RequestClient;
import com.soldetia.app.common.base.BaseFragment;
import com.soldetia.app.common.widget.ActionSheetFragment;
import com.soldetia.app.common.widget.HomeFragmentDialog;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.common.widget.wheel.widget.WheelViewDialog;
import com.soldetia.app.interfaces.NameIdAvailable;
import com.soldetia.app.presenter.HomePresenter;
import com.soldetia.app.ui.ExpandedHeightGridView;
import com.soldetia.app.ui.activity.CategoryActivity;
import com.soldetia.app.ui.activity.LoginActivity;
import com.soldetia.app.ui.activity.ProblemActivity;
import com.soldetia.app.ui.activity.RegisterActivity;
import com.soldetia.app.ui.activity.SearchActivity;
import com.soldetia.app.ui.activity.SubmmitSucessActivity;
import com.soldetia.app.ui.activity.VideoIntroActivity;
import com.znq.zbarcode.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeFragmentDialog.DialogCallk, IHomeView,
        GridViewHomeAdapter.PositionListenser, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code for the scanner activity; onActivityResult handles only replies that carry this
     * code and RESULT_OK.
     */
    static final int REQUEST_CODE_SCAN = 1;
    @BindView(R.id.rollpagerview)
    RollPagerView rollpagerview;
    @BindView(R.id.gridViewType)
    GridView gridViewType;
    @BindView(R.id.gridview1)
    ExpandedHeightGridView gridview1;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_banner)
    TextView tv_banner;
    @BindView(R.id.etSearchs)
    EditText etSearch;
    private BannerAdapter bannerAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private HomeFragmentDialog homeFragmentDialog;
    private HomePresenter homePresenter;
    /**
     * Holds the last user id as text, or null after postData runs while logged out; postionClick
     * case 1 reuses it.
     */
    private String userId = "";
    @BindView(R.id.keyOrderTv)
    TextView keyOrderTv;
    @BindView(R.id.keyOrderView)
    LinearLayout keyOrderView;
    @BindView(R.id.experienceView)
    LinearLayout experienceView;
    @BindView(R.id.tvExperience)
    TextView tvExperience;
    @BindView(R.id.clockins)
    LinearLayout clockins;
    private WheelViewDialog dialog;
    private ClassificationBean classificationBean;
    private ClockinInfo clockinInfo;
    private HomeClockins homeClockins;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wheel dialog is built once here and reused by every category pick.
        dialog = new WheelViewDialog<>(getContext());
        // The receiver is registered on the host activity, so onDestroy must unregister it from
        // that same activity.
        initBroadCast();
        homeFragmentDialog = new HomeFragmentDialog(getContext(), this, "", "");
        homeFragmentDialog.setCategoryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCategory();
            }
        });
        // Tied to this fragment's lifecycle. With no user, the login/register bar shows and
        // one-key order hides. With a user, the bar hides and one-key order shows only when
        // isLimit() is true.
        AppData.getInstance().liveUser.observe(this, new Observer<LoginUser>() {
            @Override
            public void onChanged(LoginUser user) {
                if (user == null) {
                    keyOrderView.setVisibility(View.GONE);
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);
                    keyOrderView.setVisibility(user.isLimit() ? View.VISIBLE : View.GONE);
                }

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Built over the clockins container each time the view is created; onDestroyView
        // unregisters it, so each view pairs one build with one unregister.
        homeClockins = new HomeClockins((MainActivity) getActivity(), clockins);
        return view;
    }

    private void initBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Eventbus.HOME_FRAGMENT);
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Only the HOME_FRAGMENT action is registered, and receiving it reloads the home content just
     * as a refresh would.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Eventbus.HOME_FRAGMENT)) {
                postData();
            }
        }
    };

    @Override
    public void onLockboardUnlock(HttpResult<Boolean> booleanHttpResult) {
        // Code 1 shows a success dialog and code 2 opens the choice sheet; any other code shows
        // nothing.
        if (booleanHttpResult.code == 1) {
            new TipsDialog(mContext).showDialog("开锁成功");
        } else if (booleanHttpResult.code == 2) {
            // The sheet retries the unlock with true for the first item and false for the second,
            // while the scan path passes null. A code 2 reply can therefore lead to one more
            // request that states a direction.
            ActionSheetFragment.build(mContext.getSupportFragmentManager()).setChoice(ActionSheetFragment.Builder.CHOICE.ITEM).setTitle("您此次操作是要取书还是还书？").setTag(getClass().getSimpleName()).setItems(new String[]{"取书", "还书"}).setOnItemClickListener(new ActionSheetFragment.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0:
                            homePresenter.lockboardUnlock(getUserId(), true);
                            break;
                        case 1:
                            homePresenter.lockboardUnlock(getUserId(), false);
                            break;
                    }
                }
            }).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the HomeClockins built in onCreateView.
        super.onDestroyView();
        homeClockins.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the shared handler this screen's context and view on every resume. This has to
        // happen before postData, because the home reply calls showIfNeed, which uses the view.
        ExperiencewHandler.shared.setMainContext(mContext);
        ExperiencewHandler.shared.experienceView = experienceView;
        // TYPE_NULL keeps the keyboard from opening; a tap on the field opens the search screen
        // instead (see onViewClicked).
        etSearch.setInputType(InputType.TYPE_NULL);
        queryClassification();
        postData();
    }

    /**
     * Does nothing until the categories have arrived. An empty preference means all categories;
     * otherwise the label comes from the first category whose id text matches. For example, id 12
     * gives "12", which matches a preference of "12".
     */
    private void updateClassficatin() {
        if (classificationBean == null) return;
        String pt = AppData.getInstance().getPreferType();
        if (!"".equals(pt)) {
            for (ClassificationBean.GoodsTypeListBean bean : classificationBean.getGoodsTypeList()) {
                // Interned strings with equal content are the same object, so == here compares the
                // text.
                if ((bean.getId() + "").intern() == pt.intern()) {
                    homeFragmentDialog.setCategory(bean.getGoods_type_name());
                    break;
                }
            }

        } else {
            homeFragmentDialog.setCategory("全部分类");
        }
    }

    /**
     * When logged out, the request is sent with a null user id.
     */
    private void postData() {
        if (getUser() != null) {
            userId = getUser().getUserId() + "";
        } else
            userId = null;
        homePresenter.queryContentAdvertisementsByHome(userId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * commomDialog is created here, so code that uses the field directly relies on initView having
     * run.
     */
    @Override
    public void initView(View v) {
        commomDialog = new TipsDialog(mContext);
        rollpagerview.setHintView(new ColorPointHintView(mContext, Color.parseColor("#fcb810"), Color.parseColor("#FFFFFF")));
        homePresenter = new HomePresenter(mContext, this);
        smartRefreshLayout = v.findViewById(R.id.smartrefreshlayout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Only pull-to-refresh is used, yet the reply and onFinish still call finishLoadmore along
        // with finishRefresh.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The presenter is created a few lines above, so this check passes once initView
                // has run.
                if (homePresenter != null)
                    postData();
            }
        });
    }

    public void goScan() {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * Requires a data Intent with extras once RESULT_OK is returned; a missing "extra_string" does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String text = bundle.getString("extra_string");
            if (text != null) {
                // Only an exact match of the expected scanned text starts an unlock; any other
                // text shows a hint dialog.
                if ("http://www.bjxybb.cn/application/unlock".equals(text)) {
                    homePresenter.lockboardUnlock(getUserId(), null);
                } else {
                    new TipsDialog(getContext()).showDialog("请到向阳宝贝的柜子前扫开锁码");
                }
            }

        }
    }

    @OnClick({R.id.tvLogin, R.id.tvRegister, R.id.more1, R.id.moreClockins, R.id.etSearchs, R.id.keyOrderTv, R.id.scanBtn, R.id.tvExperience})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.keyOrderTv:
                oneKeyOrder();
                break;
            case R.id.tvLogin:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.tvRegister:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.more1:
                // 跳转到分类列表
                CategoryActivity.start(mContext, "1", "租赁区", "0");
                break;
            case R.id.moreClockins:
                Intent intent = new Intent(getActivity(), ClockInClassPagesActivity.class);
                // Uses clockinInfo from the last home reply; that reply shows the clockins area
                // only when the value is non-null.
                intent.putExtra("class_id", clockinInfo.getClass_id());
                intent.putExtra("member_id", clockinInfo.getMember_id());
                intent.putExtra("type", ClockinRange.classmates);
                startActivity(intent);
                break;
            case R.id.etSearchs:

                SearchActivity.start(mContext, "");
                break;
            case R.id.scanBtn:
                // Scanning needs a logged-in user, so this check comes before the permission
                // check.
                if (getUser() == null) {
                    new TipsDialog(getContext()).showDialog("请您先登录！");
                    return;
                }
                // Without camera permission it asks for it and returns. Scanning starts only on a
                // tap made while the permission is held.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                    return;
                }
                goScan();
                break;
            case R.id.tvExperience:
                ExperiencewHandler.shared.onExperienceClick();
                break;
        }
    }

    void oneKeyOrder() {
        // The button stays disabled while the order is in flight and is re-enabled in onFinish,
        // after the reply or a failure, so it can't be ordered twice.
        keyOrderTv.setEnabled(false);
        // The button is disabled above and re-enabled in onFinish. A reply with a negative code
        // shows its message; any other code opens the success screen with the returned order id.
        RequestClient.getInstance().oneKeyOrder(getUserId()).subscribe(new ProgressSubscriber<HttpResult<SubmitOrderBean>>(mContext) {
            @Override
            public void onNext(HttpResult<SubmitOrderBean> httpResult) {
                if (httpResult.code < 0) {
                    new TipsDialog(getContext()).showDialog(httpResult.msg);
                } else {
                    SubmmitSucessActivity.start(mContext, httpResult.data.order_id + "");
                }

            }

            @Override
            public void onFinish() {
                keyOrderTv.setEnabled(true);
            }
        });
    }

    /**
     * Needs a login. The list always starts with an "all" entry whose id is -1, and the server
     * categories are added after it once they have loaded.
     */
    void onCategory() {
        if (!isLogined()) {
            new TipsDialog(getContext()).showDialog("请您先登录！");
            return;
        }
        NameIdAvailable allCategories = new NameIdAvailable() {
            @Override
            public int getId() {
                return -1;
            }

            @Override
            public String getName() {
                return "全部分类";
            }
        };
        List<NameIdAvailable> items = new ArrayList<>();
        items.add(allCategories);
        // classificationBean is filled by queryClassification; until that reply arrives only the
        // "all categories" entry is offered.
        if (classificationBean != null) {
            items.addAll(classificationBean.getGoodsTypeList());
        }
        dialog.setTitle("分类选择")//
                .setItems(items)//
                .setButtonText("确 定").setOnDialogItemClickListener(new WheelViewDialog.OnDialogItemClickListener<NameIdAvailable>() {
            @Override
            public void onItemClick(int position, NameIdAvailable s) {
                //记住选择
                saveClassification(s);
            }
        })
                .setDialogStyle(Color.parseColor("#fcb810"))//
                .setCount(5)//
                .show();
        return;
    }

    /**
     * Reached from the category dialog, which onCategory opens only for a logged-in user, so
     * getUser() below has a user.
     */
    void saveClassification(NameIdAvailable c) {
        // The sentinel -1 becomes an empty id meaning all categories; for example, id 7 becomes
        // "7".
        int id = c.getId();//为-1时，表示全部
        String cid = "";
        if (id != -1) {
            cid = id + "";
        }
        // The choice is saved on the local user and refreshed first, so updateClassficatin and
        // later queries read the new preference.
        AppData.getInstance().getUser().setPrefer_type(cid);
        AppData.getInstance().refreshUser();
        homeFragmentDialog.setCategory(c.getName());
        //查询分类详情
        homePresenter.queryGoodsByRand(cid, getUserId());
        //更新服务端的分类信息
        if (isLogined()) {
            // The server update is subscribed with no handlers, so its result and any error are
            // not acted on here.
            RequestClient.getInstance().updatePreferType(cid, getUser().getUserId()).subscribe();
        }

        return;
    }

    /**
     * Runs on every resume. The reply replaces the cached categories and refreshes the dialog's
     * category label.
     */
    void queryClassification() {


        RequestClient.getInstance().queryGoodsType("1", getUserId()).subscribe(new ProgressSubscriber<ClassificationBean>(getContext()) {
            @Override
            public void onNext(ClassificationBean classificationBean) {
                HomeFragment.this.classificationBean = classificationBean;
                updateClassficatin();
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * The description is set before showIfNeed at the end, so visibility follows this reply. The
     * refresh indicators are stopped before the views are rebuilt.
     */
    @Override
    public void queryContentAdvertisementsByHome(HomeBean homeBean) {
        ExperiencewHandler.shared.setExperienceDesc(homeBean.getExperienceDesc());
        smartRefreshLayout.finishLoadmore();
        smartRefreshLayout.finishRefresh();
        proccessDtinfo(homeBean.getCollectionsList());
        bannerAdapter = new BannerAdapter(mContext, homeBean, rollpagerview);
        rollpagerview.setAdapter(bannerAdapter);
        gridview1.setAdapter(new HomeGridViewAdapter(mContext, homeBean, 1));
        gridViewType.setAdapter(new GridViewHomeAdapter(mContext, homeBean, this));
        ExperiencewHandler.shared.showIfNeed();
        // A null clock-in member hides the list. Otherwise the member id is passed on first, and
        // then the clock-ins are shown.
        clockinInfo = homeBean.getClockinMember();
        if (clockinInfo != null) {
            clockins.setVisibility(View.VISIBLE);
            homeClockins.setMember_id(clockinInfo.getMember_id());
            homeClockins.showClockins(homeBean.getClockIns());
        } else {
            clockins.setVisibility(View.GONE);
        }
    }

    @Override
    public void queryGoodsByRand(QueryGoodsByRandBean queryGoodsByRandBean) {
        homeFragmentDialog.setData(queryGoodsByRandBean);
        homeFragmentDialog.show();
    }

    /**
     * Creates the dialog lazily, for callbacks that may arrive before initView has set the field.
     */
    private TipsDialog commomDialog() {
        if (commomDialog == null) {
            commomDialog = new TipsDialog(mContext);
        }
        return commomDialog;
    }

    @Override
    public void joinDistributionBox(Object object) {
        commomDialog().showDialog("添加成功");
    }

    @Override
    public void onFinish() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }

    /**
     * Position 0 re-queries goods for the saved preference without a login check. Other positions
     * need a login. Limited users are told to use one-key order, and other users add the item by
     * its id.
     */
    @Override
    public void position(int position, QueryGoodsByRandBean bean) {
        if (position == 0) {
            homePresenter.queryGoodsByRand(AppData.getInstance().getPreferType(), getUserId());
        } else {
            if (!isLogined()) {
                new TipsDialog(getContext()).showDialog("请您先登录！");
            } else if (getUser().isLimit()) {
                commomDialog.showDialog("您当前为普通用户，不用选书，可在首页一键下单！", 3000L);
            } else {
                //是会员
                homePresenter.joinDistributionBox("" + bean.getId(), getUserId());
            }
        }
    }

    /**
     * Joins all items into one line for the marquee ticker; setSelected(true) lets a marquee
     * TextView scroll.
     */
    private void proccessDtinfo(List<HomeBean.CollectionsListBean> collections) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < collections.size(); i++) {
            // Each item is padded with three spaces before and four after, so ["A","B"] becomes "
            // A       B    ".
            text.append("   " + collections.get(i).getContent() + "    ");
        }
        tv_banner.setSelected(true);
        tv_banner.setText(text.toString());
    }

    /**
     * Positions 0 to 2 open fixed actions, and every higher position plays the bundled intro
     * video.
     */
    @Override
    public void postionClick(int postion) {
        Intent intent = null;
        switch (postion) {
            case 0:
                CategoryActivity.start(mContext, "1", "租赁区", "0");
                break;
            case 1:
                // userId is refreshed only when logged in; otherwise it keeps the null that
                // postData set.
                if (getUser() != null) {
                    userId = getUser().getUserId() + "";
                }
                homePresenter.queryGoodsByRand(AppData.getInstance().getPreferType(), userId);
                break;
            case 2:
                ProblemActivity.start(mContext, "2");
                break;
            default:
                intent = new Intent(mContext, VideoIntroActivity.class);
                // Builds an android.resource URI from the package name and the raw resource id of
                // the intro video.
                intent.putExtra("uriString", "android.resource://" + getContext().getPackageName() + "/" + R.raw.video_intro);
                startActivity(intent);
                break;
        }
    }
}
