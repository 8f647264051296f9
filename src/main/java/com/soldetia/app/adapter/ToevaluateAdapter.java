/*
 * Drives a list of review forms, one for each entry of PingjiaBeab. Each form has a product image,
 * a rating bar, a comment box, and a four-column grid of pictures handled by GridImageAdapter.
 * Edits go straight into the beans through listeners added in getView, so getJsonString can
 * serialise the whole PingjiaBeab with fastjson at any time. Add-picture taps are forwarded to the
 * host through ToevaluateInterface. The host later passes the resulting urls to setImageurls,
 * which stores them and refreshes.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.soldetia.app.R;
import com.soldetia.app.bean.PingjiaBeab;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.common.widget.ratingbar.MaterialRatingBar;

import java.util.ArrayList;

public class ToevaluateAdapter extends BaseAdapter {
    private final PingjiaBeab pingjiaBeab;
    private final Context context;
    private final ToevaluateInterface toevaluateInterface;
    /**
     * Points at the GridImageAdapter created by the most recent getView call, since each bind
     * overwrites it.
     */
    private  GridImageAdapter adapter;
    public ToevaluateAdapter(Context context, PingjiaBeab pingjiaBeab, ToevaluateInterface toevaluateInterface) {
        this.context = context;
        this.pingjiaBeab = pingjiaBeab;
        this.toevaluateInterface = toevaluateInterface;
    }

    /**
     * Serialises the full review bean, including texts, stars and picture urls, and returns an
     * empty string when the bean is null.
     */
    public  String  getJsonString(){
        if(pingjiaBeab !=null){
            return JSONObject.toJSON(pingjiaBeab).toString();
        }
        return "";
    }


    /**
     * Replaces the url list of the entry at position, then notifies the grid adapter held in the
     * field and then the outer list. The outer rebuild gives every row a new grid adapter over its
     * current urls.
     */
    public void setImageurls(int position,ArrayList<String > netimageurls){
        getItem(position).setUrls(netimageurls);
        adapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // getCount and getItem read pingjiaBeab directly, so unlike getJsonString they need a
        // non-null bean with a non-null list.
        return pingjiaBeab.getList().size();
    }

    @Override
    public PingjiaBeab.ListBean getItem(int position) {
        return pingjiaBeab.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time, so listeners added below
        // never pile up on a reused EditText or rating bar.
        ViewHolder holder = new ViewHolder();
        View  view = View.inflate(context, R.layout.listview_item_pinglun, null);
        holder.ivPic=view.findViewById(R.id.ivPic);
        holder.recyclerview = view.findViewById(R.id.recyclerview);
        holder.etContent=view.findViewById(R.id.etContent);
        holder.ratingBar=view.findViewById(R.id.ratingbar);
        // Text and rating are set before the listeners are attached, so filling in the stored
        // values does not trigger a write back into the bean.
        holder.etContent.setText(getItem(position).getEvaluate());
        holder.ratingBar.setRating(getItem(position).getStars());

        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The latest text is saved into the bean after every edit, so typed content
                // survives the list being rebuilt with fresh views.
                getItem(position).setEvaluate(s.toString());
            }
        };

        MaterialRatingBar.OnRatingChangeListener onRatingChangeListener=new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                getItem(position).setStars(rating);
            }
        };

        holder.etContent.addTextChangedListener(textWatcher);
        holder.ratingBar.setOnRatingChangeListener(onRatingChangeListener);
        GlideImageLoader.loadImage(context, getItem(position).getThumb_pic_url(), holder.ivPic);



//        各种回调
        GridImageAdapter.onAddPicClickListener onAddPicClickListener=new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick(int postion) {
                if(toevaluateInterface!=null){
                    toevaluateInterface.onAddPicClick(postion);
                }
            }
        };

        GridImageAdapter.onDeleteClickListener onDeleteClickListener=new GridImageAdapter.onDeleteClickListener() {
            // The position here is the one passed in by GridImageAdapter and shadows the row
            // position. The handler refreshes the list and logs the remaining urls of that entry.
            @Override
            public void onDeleteClick(int deleteindex, int position) {
                notifyDataSetChanged();
                for (int i = 0; i < getItem(position).getUrls().size(); i++) {
                    Log.v("---->", "onDeleteClick: "+getItem(position).getUrls().get(i));
                }

            }
        };
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        // The row position is given to GridImageAdapter along with both listeners. The grid shows
        // the entry's url list with setSelectMax set to 4, matching the four columns.
        adapter=new GridImageAdapter(context,onAddPicClickListener,position,onDeleteClickListener);
        adapter.setSelectMax(4);
        adapter.setList(getItem(position).getUrls());
        holder.recyclerview.setLayoutManager(layoutManager);
        holder.recyclerview.setAdapter(adapter);
        return view;
    }


    static class ViewHolder {
       private EditText etContent;
       private ImageView ivPic;
       private  MaterialRatingBar ratingBar;
       private RecyclerView recyclerview;
    }


    /**
     * Receives the add-picture request together with the position reported by GridImageAdapter.
     */
    public  interface  ToevaluateInterface{
        void  onAddPicClick(int position);
    }
}
