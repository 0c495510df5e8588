/*
 * Renders an outgoing message that pairs a file card with optional text. The card shows name,
 * formatted size and an extension-based icon, and the text below it is handed to HyperLinkUtil.
 * File data comes from the first fileInfo entry when it has an origin path, and otherwise from the
 * LocalFile parsed from businessBody. Tapping follows the same choice: it opens the local copy, or
 * it downloads the remote file into the documents folder, opens it and records it on the message.
 * The progress view is hidden when a tap starts, shown while data arrives and hidden at the end.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.evnetor.baseframe.utils.lqb.LQBFileOpenUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.util.HyperLinkUtil;
import com.ixvodor.hichat88.network.HttpUtil;

import java.io.File;

/**
 * 列表项文件类型item
 *
 */
public class RightFileAndTextProvider extends EditModeProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.RIGHT_TYPE_DOC_FILE_TEXT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_right_mutil_file_text;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        super.convert(helper, item);
        // Only the first fileInfo entry is read, and its origin path rather than its file name
        // supplies the extension for the icon.
        if (item.getFileInfo() != null && item.getFileInfo().size() > 0 && !TextUtils.isEmpty(item.getFileInfo().get(0).getOriginPath())){
            //转发操作的
            helper.setText(R.id.tvFileName, item.getFileInfo().get(0).getFileName());
            helper.setText(R.id.tvFileSize, LQBFileUtil.formatFileLength(item.getFileInfo().get(0).getFileLength()));
            String fileEnd = item.getFileInfo().get(0).getOriginPath().toLowerCase();
            //获取文件的后缀名 .jpg .mp4
            int dotIndex = fileEnd.lastIndexOf(".");
            String end = dotIndex >= 0 ? fileEnd.substring(dotIndex) : "";
            int resId = UiUtil.getFileResourceIcoByFileEndString(end);
            ImageLoader.load(resId).into(helper.getView(R.id.ivFile));
        } else if(!TextUtils.isEmpty(item.getBusinessBody())) {
            //正常接收到的
            LocalFile fileInfo = ChatMessageHelper.getClassFromBusinessBody(item.getBusinessBody(), LocalFile.class);
            // A null parse result only skips the card fields. Binding goes on, so the click
            // handler and the text below are still set.
            if(fileInfo!=null){
                helper.setText(R.id.tvFileName, fileInfo.getFileName());
                helper.setText(R.id.tvFileSize, LQBFileUtil.formatFileLength(fileInfo.getFileLength()));
                //设置文件图标
                if(!TextUtils.isEmpty(fileInfo.getFileName())){
                    String fileEnd = fileInfo.getFileName().toLowerCase();
                    //获取文件的后缀名 .jpg .mp4
                    int dotIndex = fileEnd.lastIndexOf(".");
                    String end = dotIndex >= 0 ? fileEnd.substring(dotIndex) : "";
                    int resId = UiUtil.getFileResourceIcoByFileEndString(end);
                    ImageLoader.load(resId).into(helper.getView(R.id.ivFile));
                }
            }
        }
        //点击文件
        View viewDownloding = helper.findView(R.id.viewDownloding);
        helper.findView(R.id.clFile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDocItem(item, viewDownloding);
            }
        });
        TextView tvContentView = helper.getView(R.id.tvContent);
        // Empty content hides the text view with GONE so no space is kept for it. Otherwise the
        // view is made visible again, which a reused row hidden on an earlier bind needs.
        if (TextUtils.isEmpty(item.getContent())) {
            helper.setGone(R.id.tvContent, true);
        } else {
            helper.setVisible(R.id.tvContent, true);
            // HyperLinkUtil receives the conversation id and the getAitUsers list along with the
            // text; how the text is rendered is decided there.
            HyperLinkUtil.handleMessageText(
                    tvContentView, item.getContent(), item.getConversationId(), item.getAitUsers());
        }
    }

    /**
     * When the first fileInfo entry has an origin path, the local copy is opened. Otherwise the file is downloaded from
     * businessBody's downloadPath, opened, and cached onto the message. The progress view is
     * hidden first and shown again on the first progress callback.
     */
    public void clickDocItem(ChatMessage item, View viewDownloding) {
        viewDownloding.setVisibility(View.GONE);
        //判断是否是转发的或转拨成功的文件，都有fileinfo
        if (item.getFileInfo() != null && item.getFileInfo().size() > 0 && !TextUtils.isEmpty(item.getFileInfo().get(0).getOriginPath())) {
            // When the first entry has an origin path, only the local path is tried. A missing file
            // does nothing, and businessBody is not consulted.
            LocalFile localFile = item.getFileInfo().get(0);
            if (!TextUtils.isEmpty(localFile.getOriginPath())) {
                if (LQBFileUtil.isFileExists(localFile.getOriginPath())) {
                    //文件打开
                    LQBFileOpenUtil.openFile(localFile.getOriginPath());
                }
            }
        } else if (!TextUtils.isEmpty(item.getBusinessBody())){
            LocalFile fileInfo = ChatMessageHelper.getClassFromBusinessBody(item.getBusinessBody(), LocalFile.class);
            // When businessBody does not parse, the tap ends with nothing opened and the progress
            // view left hidden.
            if(fileInfo == null) return;
            if (!TextUtils.isEmpty(fileInfo.getDownloadPath())) {
                //下载远程文件
                LogUtil.d("文件在线地址："+fileInfo.getDownloadPath());
                // Downloads go into the app's documents directory under the base name of fileName.
                String docSaveDir = LQBFileUtil.getSdDocPath(UiUtil.getContext());
                // The duration is read before the request starts and captured for the success
                // callback, which stores it with the downloaded file.
                long duration = fileInfo.getDuration();
                HttpUtil.getInstance().downloadFile(
                        fileInfo.getDownloadPath(),
                        docSaveDir, getBaseFileName(fileInfo.getFileName()), new HttpUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(File file) {
                                // The view is hidden through showOrHideLoading because callbacks
                                // may arrive off the main thread; the file is then opened and its
                                // path stored on the message.
                                showOrHideLoading(viewDownloding, false);
                                //下载完成打开文件
                                LQBFileOpenUtil.openFile(file.getPath());
                                //缓存文件地址到数据库
                                MessageDbUtils.cacheLocalFileIntoMsg(item, file, duration);
                            }

                            @Override
                            public void onDownloading(long total, int progress) {
                                // A show is posted only while the view is still gone; total and
                                // progress are not displayed anywhere.
                                if (viewDownloding.getVisibility() == View.GONE) {
                                    showOrHideLoading(viewDownloding, true);
                                }
                            }

                            @Override
                            public void onDownloadFailed() {
                                // On failure the view is hidden, and nothing is opened or stored.
                                showOrHideLoading(viewDownloding, false);
                            }
                        });
            } else {
                String desc = "文件地址不存在";
                if (!TextUtils.isEmpty(desc)) {
                }
            }
        }
    }

    /**
     * Visibility changes are posted with UiUtil.runInMainThread so callbacks on any thread can use
     * this method. false sets GONE, the state the progress check tests for.
     */
    public void showOrHideLoading(View view, boolean isShow){
        UiUtil.runInMainThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Backslashes become slashes before File.getName takes the last segment, so a\b\c.doc gives
     * c.doc; null returns null.
     */
    private static String getBaseFileName(String fileName) {
        if (fileName == null) return null;
        return new File(fileName.replace('\\', '/')).getName();
    }
}
