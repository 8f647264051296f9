/*
 * Runs the main screen as four bottom tabs that swap fragments inside R.id.tab_content by hiding
 * every other fragment and showing the chosen one. Taps, a NEW_MAIN_ACTIVITY extra in onNewIntent
 * and homeChecked all funnel into setChecked, which creates fragments lazily, adds them once and
 * moves the tab highlight; tabs 2 to 4 only open when userIsLogin(false) passes. Fragment
 * references go into the saved state under fixed keys and are looked up again on recreation
 * instead of being rebuilt. Startup also starts an update check, sets up the push alias and
 * registers a receiver that stops the shared AudioPlayer. Permission and activity results are
 * routed by request code to HomeFragment, CenterFragment or UpdateManager, and a second back press
 * within 2000 ms exits.
 */
package com.soldetia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldetia.app.clockIn.model.AudioPlayer;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.widget.TabView;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.ui.fragment.CenterFragment;
import com.soldetia.app.ui.fragment.HomeFragment;
import com.soldetia.app.ui.fragment.MemberFragment;
import com.soldetia.app.ui.fragment.PeisongFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *  首页
 */
public class MainActivity extends BaseActivity {
    /**
     * Fragments already placed in the container; showFragment hides every entry here except the
     * target, so a fragment missing from this list would never be hidden.
     */
    private List<Fragment>  fragmentList = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit tip; it starts at 0, so the first press
     * always shows the tip.
     */
    private long       mExitTime;

    /**
     * Created lazily in setChecked or restored in onCreate; each non-null one is written to the
     * saved state.
     */
    private HomeFragment  homeFragment ;
    private PeisongFragment peisongFragment ;
    private MemberFragment memberFragment ;
    private CenterFragment centerFragment ;

    /**
     * Bundle keys used by both onSaveInstanceState and onCreate, so each pair must stay identical
     * or restoration returns nothing for that tab.
     */
    private final static String HOME_FRAGMENT_KEY = "homeFragment";
    private final static String PEISONG_FRAGMENT_KEY   = "DashboardFragment";
    private final static String MEMBER_FRAGMENT_KEY = "MemberFragment";
    private final static String CENTER_FRAGMENT_KEY = "NoticeFragment";
    /**
     * Also receives request code 3 from onRequestPermissionsResult and onActivityResult.
     */
    UpdateManager updateManager;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv3)
    TextView tv3;

    /**
     * Wrappers that switch a tab's icon and text between two states; curTab holds the highlighted
     * one.
     */
    private TabView tab1, tab2, tab3, tab4;
    private List<TabView> tabs;
    private TabView curTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after setLayout so that the bound ids can be found in the layout.
        setLayout(R.layout.activity_new_main);
        ButterKnife.bind(this);
        initView();
        setTitleLayoutVisiable(false);
        setTitle("示例童乐O2O电商共享平台");
        // On recreation the FragmentManager has already put the old fragments back, so they are
        // fetched by key rather than added again; calling initFragment here would put a second
        // HomeFragment on top.
        if (savedInstanceState != null) {
            homeFragment = (HomeFragment)getSupportFragmentManager().getFragment(savedInstanceState, HOME_FRAGMENT_KEY);
            peisongFragment = (PeisongFragment) getSupportFragmentManager().getFragment(savedInstanceState, PEISONG_FRAGMENT_KEY);
            memberFragment = (MemberFragment) getSupportFragmentManager().getFragment(savedInstanceState, MEMBER_FRAGMENT_KEY);
            centerFragment = (CenterFragment) getSupportFragmentManager().getFragment(savedInstanceState, CENTER_FRAGMENT_KEY);
            addToList(homeFragment);
            addToList(peisongFragment);
            addToList(memberFragment);
            addToList(centerFragment);
        }
        else {
            initFragment();
        }

        // UpdateManager keeps a reference to this activity so that later permission and install
        // results can be passed back to it.
        updateManager = new UpdateManager(this);
        updateManager.checkUpdateInfo(false);
        AppData.getInstance().setupPushAliasIfNeed(mContext);

        // Any ACTIVITY_DESTROYED broadcast stops the shared audio player while this activity is
        // registered, until onDestroy.
        registerReceiver(audioPlayerReceiver, new IntentFilter(Eventbus.ACTIVITY_DESTROYED));
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registerReceiver call in onCreate so the receiver does not
        // outlive the activity.
        super.onDestroy();
        unregisterReceiver(audioPlayerReceiver);
    }
    /**
     * First-launch path: only the home fragment is created, and it becomes the visible tab.
     */
    private void initFragment(){
        homeFragment = new HomeFragment();
        addFragment(homeFragment);
        showFragment(homeFragment);
    }

    //收到广播时停止音频播放
    private final AudioPlayerReceiver audioPlayerReceiver = new AudioPlayerReceiver();
    /**
     * Ignores the intent's contents; any delivery stops AudioPlayer.INSTANCE.
     */
    private class AudioPlayerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AudioPlayer.INSTANCE.stop();
        }
    }

    /**
     * Null guard for tabs that were never opened before the state was saved, so they have nothing
     * to restore.
     */
    private void addToList(Fragment fragment) {
        if (fragment != null) {
            fragmentList.add(fragment);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * A fragment is added to the container at most once, and is recorded in fragmentList at the
     * same time so showFragment can hide it later.
     */
    private  void addFragment(Fragment fragment){
        if (!fragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.tab_content, fragment)
                    .commit();
            fragmentList.add(fragment);
        }
    }

    /**
     * Hides every other listed fragment, each in its own transaction, then shows the target in a
     * final transaction.
     */
    private void showFragment(Fragment fragment){
        for (Fragment temp:fragmentList
                ) {
            System.out.println(temp.isHidden());
            if (temp != fragment){
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(temp)
                        .commit();
            }
        }

        // Hiding and showing a fragment does not run its lifecycle callbacks, so these two
        // fragments get onResume called directly to refresh each time their tab is opened.
        if (fragment instanceof PeisongFragment || fragment instanceof CenterFragment){
            fragment.onResume();
        }
        getSupportFragmentManager()
                .beginTransaction()
                .show(fragment)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only fragments that exist are stored; onCreate's addToList skips the keys left out here.
        if (homeFragment != null) {
            getSupportFragmentManager().putFragment(outState, HOME_FRAGMENT_KEY, homeFragment);
        }

        if (peisongFragment != null) {
            getSupportFragmentManager().putFragment(outState, PEISONG_FRAGMENT_KEY, peisongFragment);
        }

        if (memberFragment != null) {
            getSupportFragmentManager().putFragment(outState, MEMBER_FRAGMENT_KEY, memberFragment);
        }
        if(centerFragment != null){
            getSupportFragmentManager().putFragment(outState, CENTER_FRAGMENT_KEY, centerFragment);
        }
        // The fragment references go into outState before super saves the rest of the activity
        // state.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            // The extra holds a tab position 1 to 4 as used by setChecked; 1, the home tab, is the
            // fallback value.
            if (intent.hasExtra(Eventbus.NEW_MAIN_ACTIVITY)){
                setChecked(intent.getIntExtra(Eventbus.NEW_MAIN_ACTIVITY, 1));
            }
        }
    }

    /**
     * Builds one TabView per bottom tab from its icon and label views; each gets two icon
     * resources and the same white color for both states.
     */
    private void initView(){
        tabs = new ArrayList<>();
        ImageView iv = findViewById(R.id.iv1);
        TextView tv = findViewById(R.id.tv1);
        tab1 = new TabView();
        tab1.setView(iv, tv);
        tab1.setIcon(R.mipmap.homen, R.mipmap.homey);
        tab1.setTextColor(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        tabs.add(tab1);

        iv = findViewById(R.id.iv2);
        tv = findViewById(R.id.tv2);
        tab2 = new TabView();
        tab2.setView(iv, tv);
        tab2.setIcon(R.mipmap.pein, R.mipmap.peiy);
        tab2.setTextColor(getResources().getColor(R.color.white), getResources().getColor(R.color.white));

        iv = findViewById(R.id.iv3);
        tv = findViewById(R.id.tv3);
        tab3 = new TabView();
        tab3.setView(iv, tv);
        tab3.setIcon(R.mipmap.crowny, R.mipmap.crownn);
        tab3.setTextColor(getResources().getColor(R.color.white), getResources().getColor(R.color.white));

        // iv4 and tv4 are looked up here directly because they have no bound fields.
        iv = findViewById(R.id.iv4);
        tv = findViewById(R.id.tv4);
        tab4 = new TabView();
        tab4.setView(iv, tv);
        tab4.setIcon(R.mipmap.gey, R.mipmap.gen);
        tab4.setTextColor(getResources().getColor(R.color.white), getResources().getColor(R.color.white));

        // Matches the home fragment shown at startup, so the first selectTab call clears tab1's
        // state.
        curTab = tab1;

    }

    /**
     * Maps the four tab containers ll1 to ll4 onto positions 1 to 4 of setChecked.
     */
    @OnClick({R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll1:
                setChecked(1);
                break;
            case R.id.ll2:
                setChecked(2);
                break;
            case R.id.ll3:
                setChecked(3);
                break;
            case R.id.ll4:
                setChecked(4);
                break;
        }
    }
    /**
     * Public entry point that lets other screens switch back to the home tab.
     */
    public void homeChecked()
    {
        setChecked(1);
    }

    /**
     * Positions 2 to 4 check login first; when userIsLogin(false) fails, the title, fragment and
     * tab all stay unchanged. Values other than 1 to 4 are ignored. Each branch creates its
     * fragment only once, and addFragment skips fragments already added.
     */
    public void setChecked(int position) {
        switch (position) {
            case 1:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                addFragment(homeFragment);
                showFragment(homeFragment);
                selectTab(tab1);
                setTitle("示例童乐O2O电商共享平台");
                break;
            case 2:
                if (userIsLogin(false)) {
                    setTitle("配送箱");
                    if (peisongFragment == null) {
                        peisongFragment = new PeisongFragment();
                    }
                    addFragment(peisongFragment);
                    showFragment(peisongFragment);
                    selectTab(tab2);
                }
                break;
            case 3:// 会员
                if (userIsLogin(false)) {
                    setTitle("会员");
                    if (memberFragment == null) {
                        memberFragment = new MemberFragment();
                    }
                    addFragment(memberFragment);
                    showFragment(memberFragment);
                    selectTab(tab3);
                }
                break;
            case 4:
                if (userIsLogin(false)) {
                    setTitle("个人中心");
                    if (centerFragment == null) {
                        centerFragment = new CenterFragment();
                        // CenterFragment gets this activity reference at creation time, before it
                        // is added.
                        centerFragment.setMainActivity(this);
                    }
                    addFragment(centerFragment);
                    showFragment(centerFragment);
                    selectTab(tab4);
                }
                break;
        }
    }
    /**
     * Does nothing for null or the current tab. For example, with tab1 current, selecting tab3
     * calls tab1.clickIn(), then tab3.clickOn(), and makes tab3 curTab.
     */
    private void selectTab(TabView tv) {
        if (tv != null && !tv.equals(curTab)) {
            curTab.clickIn();
            tv.clickOn();
            curTab = tv;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first event of a back press is taken; repeats from holding the key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0)
        {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * With mExitTime 0, a press at time T shows the tip and stores T. A press at T+1500 finishes
     * the activity and ends the process, while a press at T+2500 shows the tip again and resets
     * the window.
     */
    private void exit()
    {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {

            new TipsDialog(this).showDialog("再按一次退出应用");
            mExitTime = System.currentTimeMillis();
        } else {

            finish();
            System.exit(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The codes must match those used when the permissions were requested: 1 is the camera for
        // scanning, 2 is phone calling and 3 is install permission. Denials for 1 and 2 show a
        // message using homeFragment's context.
        switch (requestCode){
            case 1:
                if ((grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED))
                {
                    homeFragment.goScan();
                } else {
                    new TipsDialog(homeFragment.getContext()).showDialog("您拒绝了权限申请，无法打开相机扫码哟！");
                }
                break;
            case 2:
                if ((grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED))
                {
                    centerFragment.dialet();
                } else {
                    new TipsDialog(homeFragment.getContext()).showDialog("您拒绝了权限申请，无法在此拔打电话哟！");
                }
                break;
            case 3:
                updateManager.onInstallPermissionsResult(permissions,grantResults);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 carries the result of the install action back to UpdateManager.
        switch (requestCode){
            case 3:
                updateManager.onInstallActionResult(resultCode,data);
                break;
        }
    }
}
