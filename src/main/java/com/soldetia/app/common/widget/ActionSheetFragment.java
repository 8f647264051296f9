/*
 * Shows a list of choices as a dialog pinned to the bottom of the screen, with a cancel row. The
 * Builder gathers the title, items, tag and click listener, packs the title and items into the
 * fragment's arguments and shows it. onCreateDialog later reads them back and inflates one row per
 * item. Tapping a row closes the sheet and reports the row's position to the listener.
 */
package com.soldetia.app.common.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.soldetia.app.R;

/**
 * 底部弹出的选项列表，用 Builder 创建：
 * ActionSheetFragment.build(fm).setChoice(CHOICE.ITEM).setTitle(..).setItems(..).setOnItemClickListener(..).show()
 */
public class ActionSheetFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_ITEMS = "items";

    /**
     * Builder.show sets this directly because a listener cannot go into a Bundle; when none was
     * given, a row tap only closes the sheet.
     */
    private OnItemClickListener onItemClickListener;

    public static Builder build(FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.CustomDialog);
        dialog.setContentView(R.layout.fragment_action_sheet);
        // These arguments come from Builder.show; a null or empty title hides the title view
        // below.
        String title = getArguments().getString(ARG_TITLE);
        String[] items = getArguments().getStringArray(ARG_ITEMS);
        TextView tvTitle = dialog.findViewById(R.id.tvSheetTitle);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        LinearLayout llItems = dialog.findViewById(R.id.llSheetItems);
        // Rows are added in array order, so the index i is the position reported on a click; an
        // empty array leaves only the cancel row.
        for (int i = 0; i < items.length; i++) {
            TextView item = (TextView) LayoutInflater.from(requireContext()).inflate(R.layout.item_action_sheet, llItems, false);
            item.setText(items[i]);
            // The index is copied into a final local so each anonymous listener keeps its own
            // row's index.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            llItems.addView(item);
        }
        dialog.findViewById(R.id.tvSheetCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = dialog.getWindow();
        // Bottom gravity with full width and wrap-content height makes the dialog a strip along
        // the bottom edge, as tall as its rows.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class Builder {

        public enum CHOICE {
            ITEM
        }

        private final FragmentManager fragmentManager;
        private CHOICE choice = CHOICE.ITEM;
        private String title;
        private String tag;
        /**
         * Defaults to an empty array so onCreateDialog can loop over items even when setItems was
         * never called.
         */
        private String[] items = new String[0];
        private OnItemClickListener onItemClickListener;

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setChoice(CHOICE choice) {
            this.choice = choice;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        /**
         * Each call builds and shows a new fragment, so two calls open two sheets; tag is handed
         * to the FragmentManager and may be null.
         */
        public ActionSheetFragment show() {
            ActionSheetFragment fragment = new ActionSheetFragment();
            Bundle args = new Bundle();
            args.putString(ARG_TITLE, title);
            args.putStringArray(ARG_ITEMS, items);
            fragment.setArguments(args);
            fragment.onItemClickListener = onItemClickListener;
            fragment.show(fragmentManager, tag);
            return fragment;
        }
    }
}
