/*
 * Shows three membership cards and marks which tier the current user already holds. Whenever the
 * shared user value changes to a non-null user, it asks the server for the user's VIP data. On the
 * response, it hides the buy labels and reveals the bought label of each card whose tag matches a
 * purchased status. Tapping a card opens the join screen with that card's tag as a number.
 */
package com.soldetia.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldetia.app.AppData;
import com.soldetia.app.R;
import com.soldetia.app.bean.VipBean;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BaseFragment;
import com.soldetia.app.common.base.BasePresenter;
import com.soldetia.app.ui.activity.JoinmemberActivity2;

import java.util.HashSet;
import java.util.Set;

public class MemberFragment extends BaseFragment {

    @BindView(R.id.limit)
    CardView limit;
    @BindView(R.id.normal)
    CardView normal;
    @BindView(R.id.supervip)
    CardView supervip;

    @BindView(R.id.limitBuy)
    TextView limitBuy;
    @BindView(R.id.normalBuy)
    TextView normalBuy;
    @BindView(R.id.superBuy)
    TextView superBuy;
    @BindView(R.id.limitBought)
    TextView limitBought;
    @BindView(R.id.normalBought)
    TextView normalBought;
    @BindView(R.id.superBought)
    TextView superBought;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    public void initView(View view) {

    }


    @Override
    public void initData() {
        // observe ties the callback to this fragment's lifecycle, and a null user skips the query
        // and leaves the labels as they are.
        AppData.getInstance().liveUser.observe(this, user -> {
            if (user != null) {
                queryVipType();
            }
        });
    }

    private final BasePresenter presenter = new BasePresenter(getContext());


    @OnClick({R.id.limit, R.id.normal, R.id.supervip})
    public void onViewClicked(View view) {
        // The card's tag must be a numeric string such as "2", because any other tag makes
        // parseInt throw.
        JoinmemberActivity2.start(getContext(), Integer.parseInt((String) view.getTag()));

    }

    public void queryVipType() {
        presenter.client().queryVipType(getUserId())
                .subscribe(new ProgressSubscriber<VipBean>(getContext(), false) {
                    @Override
                    public void onNext(final VipBean vipBean) {
                        Set<String> tagSet = new HashSet<>();
                        // Only the first VIP type's price list is read, and each positive status
                        // is stored as a string so it can be matched against view tags.
                        if (vipBean.getVipTypeList() != null && vipBean.getVipTypeList().size() > 0) {
                            for (final VipBean.VipTypeListBean.VipPriceListBean vipPriceListBean : vipBean.getVipTypeList().get(0).getVipPriceList()) {
                                if (vipPriceListBean.getStatus() > 0) {
                                    tagSet.add("" + vipPriceListBean.getStatus());
                                }
                            }
                        }
                        TextView[] buyViews = new TextView[]{limitBuy, normalBuy, superBuy};
                        TextView[] boughtViews = new TextView[]{limitBought, normalBought, superBought};
                        for (int i = 0; i < 3; i++) {
                            // Any purchase hides all three buy labels, and INVISIBLE rather than
                            // GONE keeps their space in the layout.
                            buyViews[i].setVisibility(tagSet.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                            // Example: statuses 0 and 2 give the set {"2"}, so only the bought
                            // label whose parent card is tagged "2" shows. The match uses equals,
                            // so the tag must be that exact String.
                            boughtViews[i].setVisibility(tagSet.contains(((View) boughtViews[i].getParent()).getTag()) ? View.VISIBLE : View.GONE);
                        }
                    }
                });

    }
}
