// Stand-in for SectionedRecyclerView (com.truizlop.sectionedrecyclerview:library), which no Maven
// registry here serves. Only what the app's CountSectionAdapter and ChatSearchVideoAndPicActivity use:
// a RecyclerView adapter that lays out, per section, a header, the section's items and an optional
// footer, and asks the subclass for counts, view holders and bindings.
package com.truizlop.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    // for each adapter position: its section, its index inside the section, and its kind
    private int[] sectionForPosition;
    private int[] positionWithinSection;
    private int[] typeForPosition;
    private int count;

    public SectionedRecyclerViewAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setupIndices();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                setupIndices();
            }
        });
    }

    private void setupIndices() {
        int sections = getSectionCount();
        int total = 0;
        int[] itemCounts = new int[sections];
        for (int s = 0; s < sections; s++) {
            itemCounts[s] = getItemCountForSection(s);
            total += 1 + itemCounts[s] + (hasFooterInSection(s) ? 1 : 0);
        }
        sectionForPosition = new int[total];
        positionWithinSection = new int[total];
        typeForPosition = new int[total];
        int pos = 0;
        for (int s = 0; s < sections; s++) {
            set(pos++, s, 0, TYPE_SECTION_HEADER);
            for (int i = 0; i < itemCounts[s]; i++) {
                set(pos++, s, i, TYPE_ITEM);
            }
            if (hasFooterInSection(s)) {
                set(pos++, s, 0, TYPE_SECTION_FOOTER);
            }
        }
        count = total;
    }

    private void set(int pos, int section, int index, int type) {
        sectionForPosition[pos] = section;
        positionWithinSection[pos] = index;
        typeForPosition[pos] = type;
    }

    private void ensureIndices() {
        if (typeForPosition == null) {
            setupIndices();
        }
    }

    @Override
    public int getItemCount() {
        ensureIndices();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        ensureIndices();
        return typeForPosition[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ensureIndices();
        int section = sectionForPosition[position];
        switch (typeForPosition[position]) {
            case TYPE_SECTION_HEADER:
                onBindSectionHeaderViewHolder((H) holder, section);
                break;
            case TYPE_SECTION_FOOTER:
                onBindSectionFooterViewHolder((F) holder, section);
                break;
            default:
                onBindItemViewHolder((VH) holder, section, positionWithinSection[position]);
                break;
        }
    }

    public boolean isSectionHeaderPosition(int position) {
        ensureIndices();
        return typeForPosition[position] == TYPE_SECTION_HEADER;
    }

    public boolean isSectionFooterPosition(int position) {
        ensureIndices();
        return typeForPosition[position] == TYPE_SECTION_FOOTER;
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
