/*
 * Builds a bottom-sheet list dialog in one pass. SelectBuilder gathers the strings, optional
 * colors, margins and a click listener. create() then wires them into a new SelectDialog whose
 * view comes from PhotoDialog.setBottomSheet with the dialog_select layout. The rows are filled by
 * an ArrayAdapter over the builder's own string list, and both a row tap and the cancel button
 * close the dialog before anything else runs.
 */
package com.ixvodor.hichat88.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.view.PhotoDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet listing choices above a cancel button. It is built only through SelectBuilder.
 */
public class SelectDialog extends Dialog {

    public SelectDialog(Context context) {
        super(context);
    }

    /**
     * A tap on a row dismisses the sheet and reports the row index; cancel only dismisses. Colors
     * are color resource ids, margins are in dp.
     */
    public static class SelectBuilder {
        private final Context mContext;
        /**
         * The builder keeps its own list. Each set call clears it and copies the new strings in,
         * so later edits to the caller's list do not reach it. A null argument to setSelectStrList
         * throws NullPointerException from addAll.
         */
        private final List<String> mSelectStrList = new ArrayList<>();
        /**
         * Zero means unset, so create() and the row adapter leave the layout's color alone.
         */
        private int mItemColorRes = 0;
        private int mCancelColorRes = 0;
        /**
         * Values are left, top, right, bottom in dp and are converted by UiUtil.dip2px in
         * setMargins. By default the list gets 10 on each side and nothing above or below.
         */
        private int[] mListMargins = {10, 0, 10, 0};
        private int[] mCancelMargins = {10, 10, 10, 10};
        private OnLvItemClickListener mOnLvItemClickListener;

        public SelectBuilder(Context context) {
            mContext = context;
        }

        public SelectBuilder setSelectStrList(List<String> selectStrList) {
            mSelectStrList.clear();
            mSelectStrList.addAll(selectStrList);
            return this;
        }

        public SelectBuilder setSelectStrArr(String[] selectStrArr) {
            // Arrays.asList only wraps the array, and setSelectStrList then copies its items, so
            // the builder does not hold on to the array.
            return setSelectStrList(Arrays.asList(selectStrArr));
        }

        /**
         * Color of the choices.
         */
        public SelectBuilder setTextColor(int colorRes) {
            // Only the rows change; the cancel button keeps its layout color unless
            // setAllTextColor is used.
            mItemColorRes = colorRes;
            return this;
        }

        /**
         * Color of the choices and of the cancel button.
         */
        public SelectBuilder setAllTextColor(int colorRes) {
            mItemColorRes = colorRes;
            mCancelColorRes = colorRes;
            return this;
        }

        /**
         * Margins of the list of choices.
         */
        public SelectBuilder setMarginParams(int left, int top, int right, int bottom) {
            mListMargins = new int[]{left, top, right, bottom};
            return this;
        }

        public SelectBuilder setCancelTextViewMarginParams(int left, int top, int right, int bottom) {
            mCancelMargins = new int[]{left, top, right, bottom};
            return this;
        }

        public SelectBuilder setOnLvItemClickListener(OnLvItemClickListener listener) {
            mOnLvItemClickListener = listener;
            return this;
        }

        public SelectDialog create() {
            final SelectDialog dialog = new SelectDialog(mContext);
            // The returned view is the dialog's content, and it is searched below for the list and
            // the cancel button.
            View view = PhotoDialog.setBottomSheet(dialog, mContext, R.layout.dialog_select);

            ListView selectLv = view.findViewById(R.id.lv_select);
            TextView cancelTv = view.findViewById(R.id.tv_select_cancel);
            // setMargins casts the layout params to LinearLayout.LayoutParams. Both views must
            // therefore be direct children of a LinearLayout in dialog_select, or this throws
            // ClassCastException.
            setMargins(selectLv, mListMargins);
            setMargins(cancelTv, mCancelMargins);
            // The cancel color is applied only when setAllTextColor gave a non-zero resource.
            if (mCancelColorRes != 0) {
                cancelTv.setTextColor(ContextCompat.getColor(mContext, mCancelColorRes));
            }

            // Each string is placed into the tv_select_item text view of item_select_dialog, and
            // the adapter reads the builder's own list.
            selectLv.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_select_dialog, R.id.tv_select_item, mSelectStrList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // super.getView may reuse convertView and sets the text. The color is applied
                    // on every call, so a reused row also gets it.
                    View itemView = super.getView(position, convertView, parent);
                    if (mItemColorRes != 0) {
                        ((TextView) itemView.findViewById(R.id.tv_select_item))
                                .setTextColor(ContextCompat.getColor(mContext, mItemColorRes));
                    }
                    return itemView;
                }
            });
            selectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // The sheet closes before the listener runs. The position passed on is the
                    // index into the string list, for example 0 for the first choice.
                    dialog.dismiss();
                    if (mOnLvItemClickListener != null) {
                        mOnLvItemClickListener.itemClick(position);
                    }
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        private void setMargins(View view, int[] margins) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Each of the four values is converted on its own. For example, {10, 0, 10, 0} becomes
            // left and right margins of dip2px(10) with zero top and bottom.
            params.setMargins(UiUtil.dip2px(margins[0]), UiUtil.dip2px(margins[1]),
                    UiUtil.dip2px(margins[2]), UiUtil.dip2px(margins[3]));
            // Setting the params back makes the view request a new layout with the changed
            // margins.
            view.setLayoutParams(params);
        }

        public interface OnLvItemClickListener {
            void itemClick(int lvItemPosition);
        }
    }
}
