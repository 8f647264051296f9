/*
 * Shows the user's orders as six tabbed pages in a view pager, opening on the tab index given to
 * start. start puts that index in the "position" extra. onCreate sets the layout and binds
 * tabLayout and viewPager with ButterKnife. bindView then reads the extra, builds the fragments
 * and attaches them to the pager and tabs.
 */
package com.soldetia.app.ui.myorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.soldetia.app.R;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.widget.MyViewPagerAdapter;
import com.soldetia.app.common.widget.NoScrollViewPager;

import java.util.ArrayList;

public class OrderNewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    private String[] mTitles;
    private MyViewPagerAdapter mViewPagerAdapter;
    private int position;
    private ArrayList<Fragment> mFragments;

    /**
     * position is an index from 0 to 5, in the order bindView adds the fragments.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, OrderNewActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的订单");
        setLayout(R.layout.activity_order_new);
         // Has to follow setLayout so the views exist, and come before bindView, which uses the
         // bound fields.
         ButterKnife.bind(this);
        bindView();
    }

    private void bindView() {

        // Falls back to 0, the first page, when the extra is missing.
        position =  getIntent().getIntExtra("position",0);


        //数据
        mTitles = getResources().getStringArray(R.array.tab_myOrder);
        // The order of these adds sets each tab's index. The titles array goes to the adapter
        // alongside them.
        mFragments = new ArrayList<>();
        mFragments.add(new AllOrderFragment());
        mFragments.add(new DeliveredOrderFragment());
        mFragments.add(new ReceiptOrderFragment());
        mFragments.add(new ReturnedOrderFragment());
        mFragments.add(new CompletedFragment());
        mFragments.add(new TobepaidFragment());

        mViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mTitles, mFragments);
        viewPager.setScroll(true);
        viewPager.setAdapter(mViewPagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);
        // Tab labels come from the adapter's page titles, so this must follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(position);

    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
    }
}
