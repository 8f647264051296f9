/*
 * A generic list adapter that hands row work to a CellBuilder: create when there is no reused
 * view, populate on every bind, and onClick with the row's item. The one-argument constructor
 * starts with its own empty ArrayList. The two-argument one keeps the caller's list as is, so
 * getNodeList returns that same list and changes made through it show once the list is told to
 * redraw.
 */
package com.soldetia.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class NodesAdapter<T> extends BaseAdapter {
    private final CellBuilder<T> cellBuilder;
    private final List<T> nodeList;

    public NodesAdapter(CellBuilder<T> cellBuilder) {
        this.cellBuilder = cellBuilder;
        nodeList = new ArrayList<>();
    }

    public NodesAdapter(CellBuilder<T> cellBuilder, List<T> nodeList) {
        this.nodeList = nodeList;
        this.cellBuilder = cellBuilder;
    }

    @Override
    public int getCount() {
        return nodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return nodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = cellBuilder.create();
        }
        cellBuilder.populate(nodeList.get(position), convertView);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read when the tap happens, so it is whatever sits at that position
                // in nodeList at that moment.
                cellBuilder.onClick(nodeList.get(position), v);
            }
        });
        return convertView;
    }

    public List<T> getNodeList() {
        return nodeList;
    }
}
