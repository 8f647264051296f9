/*
 * Backs a ListView that mixes section title rows and delivery task rows, each row being a map of
 * string keys. Callers fill the rows through getList() and, as with any BaseAdapter, need
 * notifyDataSetChanged for the list to redraw. getItemViewType picks the row kind from the map's
 * "title" entry, getView inflates and binds the matching layout, and tapping a task row opens
 * DispatchingDetailActivity with that row's data.
 */
package com.soldetia.app.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.SerializableMap;
import com.soldetia.app.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TaskAdapter extends BaseAdapter {
    /**
     * TITLE and TASK must stay 0 and 1, because getViewTypeCount reports 2 and ListView expects
     * types from 0 to count minus one.
     */
    private static final int TITLE = 0;
    private static final int TASK = 1;
    LayoutInflater inflater;
    private final List<Map<String, Object>> list;
    BaseActivity context;

    public TaskAdapter(BaseActivity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    /**
     * Returns the backing list itself, so rows added or cleared on it are what the adapter shows.
     */
    public List<Map<String, Object>> getList(){
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // Any map with a non-null "title" becomes a title row. For example, {"title": "A"} gives
        // TITLE, and a map with only "user_name" and "mobile" gives TASK.
        if (list.get(position).get("title") == null) {
            return TASK;
        }
        return TITLE;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView( int position, View v, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // A recycled view is reused as is. ListView only hands back views of the same type, so a
        // title layout is never bound as a task.
        if (v == null) {
            if (viewType == TITLE) {
                v = inflater.inflate(R.layout.listview_title_task, null);
            } else {
                v = inflater.inflate(R.layout.listview_item_delivery_task, null);
            }
        }
        Map<String,Object> obj =  (Map<String,Object>)getItem(position);
        if(viewType==TITLE){
            ((TextView) v.findViewById(R.id.tvTitle)).setText((String) obj.get("title"));
        }else{
            ((TextView) v.findViewById(R.id.tvName)).setText((String) obj.get("user_name"));
            ((TextView) v.findViewById(R.id.tvPhone)).setText((String) obj.get("mobile"));
            ((TextView) v.findViewById(R.id.tvAddress)).setText((String) obj.get("address"));
            ((TextView) v.findViewById(R.id.tvCabinet)).setText(Utils.lockInfoNum(((Number) obj.get("lock_idx"))));
            // The listener is set on every bind and replaces the one from the row this view showed
            // before, so a recycled view always opens its current row.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    // Values are read as Number so that either Integer or Double from parsed data
                    // works. A task row must carry numeric "type" and "batch_id".
                    b.putInt("type", ((Number) obj.get("type")).intValue());
                    b.putInt("batchId", ((Number) obj.get("batch_id")).intValue());
                    // The whole row map goes along wrapped in SerializableMap, since
                    // putSerializable needs a Serializable value.
                    b.putSerializable("address", new SerializableMap(obj));
                    context.startTo(DispatchingDetailActivity.class, false, b);
                }
            });
        }

        return v;
    }
}
