/*
 * Feeds home page banner images from a HomeBean to a looping RollPagerView. The constructor also
 * installs the click handler on the pager, so a banner with a non-empty URL opens in WebActivity.
 * getRealCount gives the banner count that the looping adapter wraps around.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.soldetia.app.R;
import com.soldetia.app.bean.HomeBean;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.ui.activity.WebActivity;

public class BannerAdapter  extends LoopPagerAdapter {

    private final Context context;
    private final LayoutInflater inflater;

    private final HomeBean homeBean;

    public BannerAdapter(final Context context, final HomeBean homeBean, RollPagerView view) {
        super(view);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.homeBean  = homeBean;
        view.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                HomeBean.BannerBean bannerBean = homeBean.getBanner().get(i);
                // An empty URL makes the banner not clickable.
                if (!bannerBean.getUrl().equals("")){

                    WebActivity.start(context, bannerBean.getUrl(),"活动说明");
                }
            }
        });
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new view is inflated for every page; nothing is recycled here.
        View view = inflater.inflate(R.layout.item_shy_ban, null);
        ImageView imageView = view.findViewById(R.id.iv_image);
        HomeBean.BannerBean bannerBean = homeBean.getBanner().get(position);
        GlideImageLoader.loadImage(context, bannerBean.getImage_filename(), imageView);
        return view;
    }

    @Override
    public int getRealCount() {
        return homeBean.getBanner().size();
    }
}
