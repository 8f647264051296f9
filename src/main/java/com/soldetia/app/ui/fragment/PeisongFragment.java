/*
 * Hosts the delivery box as a tab. The shared PeisongHandler owns the views and requests; this
 * fragment only creates it on the layout, forwards the tvSure tap and reloads on every onResume.
 */
package com.soldetia.app.ui.fragment;

import android.view.View;

import com.soldetia.app.R;
import com.soldetia.app.common.base.BaseFragment;

/**
 * 配送箱标签页：与 PeisongActivity 同一个布局和 PeisongHandler，每次显示（onResume）都重新加载
 */
public class PeisongFragment extends BaseFragment {

    private PeisongHandler peisongHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_peisong;
    }

    @Override
    public void initView(View view) {
        // Built from the inflated view, so onResume can only load once this has run.
        peisongHandler = new PeisongHandler(mContext, view);
        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peisongHandler.onSureClick();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity also calls onResume on every tab switch, possibly before the view exists.
        if (peisongHandler != null) {
            peisongHandler.initData();
        }
    }
}
