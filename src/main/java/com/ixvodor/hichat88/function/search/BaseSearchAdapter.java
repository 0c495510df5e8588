package com.ixvodor.hichat88.function.search;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvodor.hichat88.bean.BaseSearchEntity;

import java.util.List;

/**
 * Base of the search result lists. Subclasses supply the sorted entries and bind each row; a row
 * can show its sort letter as a section header.
 */
public abstract class BaseSearchAdapter extends BaseAdapter {

    public abstract List<? extends BaseSearchEntity> getList();

    public abstract View bindView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return getList() == null ? 0 : getList().size();
    }

    @Override
    public Object getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    /**
     * Shows the sort letter on the first row of each letter and hides it on the rest, so the
     * letters head their sections in a list sorted by letter.
     */
    protected void setLetterVisible(TextView letterTv, int position) {
        String letter = getList().get(position).getSortLetter();
        if (TextUtils.isEmpty(letter)) {
            letterTv.setVisibility(View.GONE);
            return;
        }
        if (position == 0 || !letter.equals(getList().get(position - 1).getSortLetter())) {
            letterTv.setVisibility(View.VISIBLE);
            letterTv.setText(letter);
        } else {
            letterTv.setVisibility(View.GONE);
        }
    }
}
