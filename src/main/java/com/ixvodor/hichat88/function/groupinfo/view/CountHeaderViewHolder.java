package com.ixvodor.hichat88.function.groupinfo.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.R;

/**
 * Section header of the sectioned message grid: one line of text, the section's time.
 */
public class CountHeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView textView;

    public CountHeaderViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tvTitle);
    }

    public void render(String text) {
        textView.setText(text);
    }
}
