/*
 * Shows a list of local files of one type that the user can tick, in single- or multi-select mode,
 * and exposes the ticked ones to its host. It reads its type and mode from arguments, asks the
 * presenter for the files, and receives them back through getFilesBack. Selection lives in each
 * LocalFile's flag, which the adapter reads on bind, so every change here must be followed by an
 * adapter notify call.
 */
package com.ixvodor.hichat88.function.chatroom.filepick.pickfile;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.evnetor.baseframe.base.fragment.MVPBaseListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.constant.IntentKey;

import java.util.ArrayList;
import java.util.List;

public class PickFileFragment extends MVPBaseListFragment<PickFileContract.View, PickFilePresenter, LocalFile>
        implements PickFileContract.View{

    private int fileType;
    private boolean isSingleSelect;

    /**
     * Builds the fragment for multi-select, because initListData falls back to false when
     * "isSingleSelect" is absent.
     */
    public static PickFileFragment newInstance(int type) {
        PickFileFragment fragment = new PickFileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IntentKey.FILE_TYPE,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PickFileFragment newInstance(int type,boolean isSingleSelect) {
        PickFileFragment fragment = new PickFileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IntentKey.FILE_TYPE,type);
        bundle.putBoolean("isSingleSelect", isSingleSelect);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        PickFileAdapter pickFileAdapter = new PickFileAdapter(new ArrayList<>(),fileType);
        pickFileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // In single-select mode every flag is cleared first, so tapping an already
                // selected row clears it and then toggles it back on, and it stays selected.
                if (isSingleSelect){
                    clearAllSelected();
                }
                // Only the tapped position is redrawn here; rows cleared by clearAllSelected were
                // already refreshed by its notifyDataSetChanged.
                pickFileAdapter.getData().get(position).setSelected(!pickFileAdapter.getData().get(position).isSelected());
                pickFileAdapter.notifyItemChanged(position);
            }
        });
        return pickFileAdapter;
    }

    @Override
    protected void initListData() {
        // A missing type falls back to 1, which the presenter treats as video.
        fileType = getArguments().getInt(IntentKey.FILE_TYPE,1);
        isSingleSelect = getArguments().getBoolean("isSingleSelect", false);
        showLoadingView();
        // The loading view stays up until getFilesBack hides it, and nothing else hides it on this
        // path.
        mPresenter.loadFilesFromApp(fileType);
    }

    @Override
    protected void onRefreshData() {

    }

    @Override
    protected boolean shoudOpenLoadMore() {
        return false;
    }

    @Override
    protected boolean shoudOpenRefresh() {
        return false;
    }

    @Override
    protected boolean shouldLazyLoad() {
        return true;
    }

    @Override
    public void getFilesBack(List<LocalFile> list) {
        hideLoadingView();
        adapter.setList(list);
    }

    @Override
    protected void initOtherUi(android.view.View contentView) {
        super.initOtherUi(contentView);
        swipeView.setBackgroundColor(Color.parseColor("#F4F6F8"));
    }

    /**
     * Collects ticked files in list order; with an empty list it returns the adapter's own list,
     * not a new one.
     */
    public List<LocalFile> getSelectedFils(){
        List<LocalFile> allData = adapter.getData();
        if (allData.size() == 0){
            return allData;
        }
        List<LocalFile> selectedDatas = new ArrayList<>();
        for (int i = 0; i <allData.size();i++){
            if (allData.get(i).isSelected()){
                selectedDatas.add(allData.get(i));
            }
        }
        return selectedDatas;
    }

    /**
     * Redraws the whole list only when at least one flag actually changed, so calling this with
     * nothing selected costs no redraw.
     */
    public void clearAllSelected(){
        boolean updata = false;
        if (adapter.getData().size() > 0){
            List<LocalFile> data = adapter.getData();
            for (int i = 0;i < data.size();i++){
                if (data.get(i).isSelected()){
                    data.get(i).setSelected(false);
                    updata = true;
                }
            }
            if (updata){
                adapter.notifyDataSetChanged();
            }
        }
    }
}
