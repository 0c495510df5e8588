/*
 * Binds each LocalFile row of the file picker list, showing its name, a size-and-creation-time
 * line, its selected state and a type icon. The hosting fragment owns the list and the selection
 * flags; this adapter only reads them on each bind.
 */
package com.ixvodor.hichat88.function.chatroom.filepick.pickfile;

import android.text.TextUtils;
import android.widget.ImageView;

import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.LocalFile;

import java.util.List;

public class PickFileAdapter extends BaseQuickAdapter<LocalFile, BaseViewHolder> {

    private int fileType;

    public PickFileAdapter(List<LocalFile> data,int type) {

        super(R.layout.list_item_pick_file, data);
        fileType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalFile item) {
        String fileName = item.getFileName();
        // The createTime string must hold a decimal number, because Long.parseLong throws
        // NumberFormatException on anything else.
        String fileInfo = LQBFileUtil.formatFileLength(item.getFileLength()) + " "
                + TimeUtil.timestampToStr(Long.parseLong(item.getCreateTime()));
        helper.setText(R.id.tvFileName,fileName);
        helper.setText(R.id.tvFileInfo,fileInfo);

        // Selection is shown through the view's selected state, so the layout's selector drawable
        // decides how a picked row looks.
        helper.getView(R.id.ivPickState).setSelected(item.isSelected() ==true);

        if (!TextUtils.isEmpty(fileName)){
            int index = fileName.lastIndexOf(".");
            if (index != -1 && index < fileName.length()){
                // The extension keeps its dot and is lower-cased, so "Report.PDF" becomes ".pdf"
                // for the icon lookup; a name with no dot keeps whatever icon the recycled view
                // already had.
                String fileEndStr = fileName.toLowerCase().substring(fileName.lastIndexOf("."));
                int resId = UiUtil.getFileResourceIcoByFileEndString(fileEndStr);
                ImageLoader.load(resId).into((ImageView) helper.getView(R.id.ivFile));
            }
        }
    }
}
