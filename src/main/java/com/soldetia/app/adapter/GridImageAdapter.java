/*
 * Adapter for one row's picture grid. The list holds picture urls, and while it has fewer than
 * selectMax entries, one add cell follows at position list.size(). The add cell reports
 * rowPosition to onAddPicClickListener. A delete mark removes its url from the shared list,
 * redraws the grid and reports the index and rowPosition to onDeleteClickListener. setList and
 * setSelectMax do not notify, so the caller must refresh the adapter after them.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.app.R;
import com.soldetia.app.common.utils.GlideImageLoader;

import java.util.ArrayList;

/**
 * Picture grid of one evaluation row: the uploaded pictures, each with a delete mark, and an add
 * cell at the end while fewer than selectMax pictures are there.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private final Context context;
    private final onAddPicClickListener onAddPicClickListener;
    private final int rowPosition;
    private final onDeleteClickListener onDeleteClickListener;
    private ArrayList<String> list = new ArrayList<>();
    private int selectMax = 9;

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener, int rowPosition, onDeleteClickListener onDeleteClickListener) {
        this.context = context;
        this.onAddPicClickListener = onAddPicClickListener;
        this.rowPosition = rowPosition;
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * The list is kept, not copied, so a delete here also removes the url from the caller's list.
     */
    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    private boolean isAddCell(int position) {
        // The add cell is the slot just past the last url; it only exists when getItemCount counts
        // it.
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        // E.g. 3 urls with the default max of 9 give 4 items, the last being the add cell; 9 urls
        // give 9 items and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (isAddCell(position)) {
            // The add cell uses a platform icon and hides the delete mark with INVISIBLE, so the
            // mark keeps its space and the cells stay the same size.
            holder.fiv.setImageResource(android.R.drawable.ic_input_add);
            holder.iv_del.setVisibility(View.INVISIBLE);
            holder.fiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddPicClickListener.onAddPicClick(rowPosition);
                }
            });
        } else {
            GlideImageLoader.loadImage(context, list.get(position), holder.fiv);
            holder.iv_del.setVisibility(View.VISIBLE);
            // A recycled holder may have been an add cell, so its add-click listener is cleared
            // here.
            holder.fiv.setOnClickListener(null);
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not taken from the bind,
                    // because earlier deletes may have shifted this cell.
                    int index = holder.getAdapterPosition();
                    // Skips a holder that is being removed or whose index is past the end of the
                    // list.
                    if (index != RecyclerView.NO_POSITION && index < list.size()) {
                        list.remove(index);
                        // A full refresh is needed because the removal shifts every later cell and
                        // may bring back the add cell.
                        notifyDataSetChanged();
                        // The listener gets the index after the removal, so the list no longer
                        // holds that url when the callback runs.
                        onDeleteClickListener.onDeleteClick(index, rowPosition);
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fiv;
        ImageView iv_del;

        ViewHolder(View view) {
            super(view);
            fiv = view.findViewById(R.id.fiv);
            iv_del = view.findViewById(R.id.iv_del);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick(int position);
    }

    public interface onDeleteClickListener {
        void onDeleteClick(int deleteIndex, int position);
    }
}
