/*
 * A RecyclerView adapter for the user's comments, each tied to a product. A row shows the product
 * picture, name and price, a lease or sale badge, the commenter's avatar, name and date, the
 * comment text and a picture grid. One MyCommentBean supplies everything: its list sets both
 * getItemCount and the item each onBindViewHolder call draws, and set swaps in a new bean and
 * redraws. Tapping a grid picture refills the shared URL list and opens ImageBrowseActivity at
 * that index, and tapping the bottom bar opens ProductDetailActivity for the comment's goods id.
 */
package com.soldetia.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.app.R;
import com.soldetia.app.bean.MyCommentBean;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.common.utils.TimeUtils;
import com.soldetia.app.common.widget.MessagePicturesLayout;
import com.soldetia.app.ui.activity.ImageBrowseActivity;
import com.soldetia.app.ui.activity.ProductDetailActivity;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not final, because set replaces it with a new bean.
     */
    private MyCommentBean myCommentBean;
    private MessagePicturesLayout.Callback mCallback;
    private MessagePicturesLayout.CallbackImageView callbackImageView;
    /**
     * A URL buffer shared by all rows; each picture tap clears it and refills it with that
     * comment's URLs.
     */
    private final ArrayList<String> list = new ArrayList<>();

    public MessageAdapter(Context context, MyCommentBean myCommentBean) {
        this.context = context;
        this.myCommentBean = myCommentBean;
    }

    /**
     * Stores both callbacks and returns this, so the call can be chained right after the
     * constructor.
     */
    public MessageAdapter setPictureClickCallback(MessagePicturesLayout.Callback mCallback, MessagePicturesLayout.CallbackImageView callbackImageView) {
        this.mCallback = mCallback;
        this.callbackImageView = callbackImageView;
        return this;
    }

    /**
     * notifyDataSetChanged redraws every row, since the whole bean may differ.
     */
    public void set(MyCommentBean myCommentBean) {
        this.myCommentBean = myCommentBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params, while
        // RecyclerView still does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_mycomment2, parent, false);
        return new MessageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageAdapter.ViewHolder holder, int position) {
        // Held as final so the click listeners made during this bind keep this row's comment.
        final MyCommentBean.ListBean mData = myCommentBean.getList().get(position);
        GlideImageLoader.loadImage(context, mData.getGoods_pic(), holder.iv_picture);
        GlideImageLoader.loadImage(context, mData.getUser_pic(), holder.ivPic);
        holder.tv_title.setText(mData.getGoods_name());
        holder.tvName.setText(mData.getUser_name());
        holder.tvTime.setText(TimeUtils.time("" + mData.getCreate_date()));
        holder.tvContent.setText(mData.getEvaluate());
        // A sale value of 0 shows the lease badge; 1 or any other value shows the sale badge.
        if (mData.getSale() == 0) {
            holder.tvStatus.setImageResource(R.mipmap.zu);
        } else {
            holder.tvStatus.setImageResource(R.mipmap.shou);
        }
        // The price becomes text by concatenation with no currency sign; for example, 25 shows as
        // "25".
        holder.tvPrice.setText("" + mData.getGoods_price());
        holder.gridView.setAdapter(new CommentPicGridAdapter(context, mData));//图片
        // Inside the listener, position is the grid's picture index and hides the adapter
        // position; the comment comes from mData.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                list.clear();
                for (int i = 0; i < mData.getPiclist().size(); i++) {
                    list.add(mData.getPiclist().get(i).getPic_url());
                }
                // Throws a ClassCastException unless the context given to the constructor is an
                // Activity.
                ImageBrowseActivity.start((Activity) context, list, position, false);
            }
        });
        holder.llBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.start(context, "" + mData.getGoods_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return myCommentBean.getList().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        ImageView iv_picture;
        ImageView tvStatus;
        TextView tv_title;
        TextView tvPrice;
        GridView gridView;
        LinearLayout llBottom;

        /**
         * Every child view is looked up once, when the holder is created, and then reused on each
         * bind.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvContent = itemView.findViewById(R.id.tvContent);
            iv_picture = itemView.findViewById(R.id.iv_picture);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tv_title = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            llBottom = itemView.findViewById(R.id.llBottom);
            gridView = itemView.findViewById(R.id.gridView);
        }
    }
}
