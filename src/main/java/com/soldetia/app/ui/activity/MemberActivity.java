/*
 * Builds the membership page: a MemberFragment with the member cards, and above it one line with
 * the user's current membership period fetched through QueryVipTypePresenter. The line stays
 * hidden when there is no period.
 */
package com.soldetia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.FreeVipBean;
import com.soldetia.app.callback.QueryVipTypeView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.TimeUtils;
import com.soldetia.app.presenter.QueryVipTypePresenter;
import com.soldetia.app.ui.fragment.MemberFragment;

/**
 * 会员页（非会员操作时打开）：当前的会员期限，下面是会员卡片（同会员标签页）。
 */
public class MemberActivity extends BaseActivity implements QueryVipTypeView {

    private TextView tvFreeVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_member);
        setTitle("会员");
        tvFreeVip = findViewById(R.id.tvFreeVip);
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.memberContent, new MemberFragment()).commit();
        }
        new QueryVipTypePresenter(mContext, this).queryFreeVipType(getUserId());
    }

    @Override
    public void queryFreeVipType(FreeVipBean obj) {
        // No membership period: only the cards are shown.
        if (obj == null || obj.getEnd_time() == 0) {
            tvFreeVip.setVisibility(View.GONE);
            return;
        }
        tvFreeVip.setVisibility(View.VISIBLE);
        // Start and end times are turned into strings for TimeUtils.time; the line shows the
        // type's vlaue, the period, both dates and the maximum number of books held.
        tvFreeVip.setText(String.format("%s会员（%s）：%s ~ %s，可借%s本", obj.getMemberTypes().vlaue, obj.getPeriod(),
                TimeUtils.time(obj.getStart_time() + ""), TimeUtils.time(obj.getEnd_time() + ""), obj.getHolding_books_max()));
    }
}
