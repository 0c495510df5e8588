/*
 * Forwards RecyclerView's create and bind calls to the abstract getItemViewHolder and
 * bindViewData, and sizes the list from getObjectList. The parent view is not passed on, so
 * getItemViewHolder must inflate its own view.
 */
package com.ixvodor.hichat88.function.groupinfo.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a plain list: subclasses give the list, create the holder for a view
 * type and bind a row.
 */
public abstract class BaseRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected abstract List getObjectList();

    protected abstract Context getContext();

    protected abstract RecyclerView.ViewHolder getItemViewHolder(int viewType);

    protected abstract void bindViewData(RecyclerView.ViewHolder holder, int rcvPosition);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getItemViewHolder(viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewData(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return getObjectList() == null ? 0 : getObjectList().size();
    }
}
