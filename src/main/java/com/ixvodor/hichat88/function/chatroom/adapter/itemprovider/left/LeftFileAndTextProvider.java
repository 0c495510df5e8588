/*
 * Renders a received message that carries a document plus optional text, and opens the document on
 * tap. The file part takes its name, size and extension icon from the first local file entry when
 * it has an origin path, and otherwise from the LocalFile in the business body. The text part is
 * hidden when empty; otherwise it is rendered through HyperLinkUtil with the conversation id and
 * mentioned users. Tapping the file area opens an existing local copy. Failing that, it downloads
 * the file while viewDownloding shows, then opens it and records it on the message via
 * MessageDbUtils.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class LeftFileAndTextProvider extends EditModeProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_TYPE_DOC_FILE_TEXT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_mutil_file_text;
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, final ChatMessage chatMessage) {
        super.convert(baseViewHolder, chatMessage);
        // The local entry is used only when the list is non-empty and its origin path is set;
        // otherwise the business body is tried instead.
        if (chatMessage.getFileInfo() != null && chatMessage.getFileInfo().size() > 0 && !TextUtils.isEmpty(chatMessage.getFileInfo().get(0).getOriginPath())) {
            baseViewHolder.setText(R.id.tvFileName, chatMessage.getFileInfo().get(0).getFileName());
            baseViewHolder.setText(R.id.tvFileSize, LQBFileUtil.formatFileLength(chatMessage.getFileInfo().get(0).getFileLength()));
            // The extension is everything from the last dot of the lowercased path. For example,
            // "/files/Plan.DOCX" yields ".docx", and a path with no dot yields "".
            String fileEndString = chatMessage.getFileInfo().get(0).getOriginPath().toLowerCase();
            int dotIndex = fileEndString.lastIndexOf(".");
            // no extension: fall back to an empty suffix
            fileEndString = dotIndex >= 0 ? fileEndString.substring(dotIndex) : "";
            int resId = UiUtil.getFileResourceIcoByFileEndString(fileEndString);
            ImageLoader.load(resId).into((ImageView) baseViewHolder.getView(R.id.ivFile));
        } else if (!TextUtils.isEmpty(chatMessage.getBusinessBody())) {
            LocalFile localFile = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), LocalFile.class);
            // When the body doesn't parse, the name, size and icon are left as they were.
            if (localFile != null) {
                baseViewHolder.setText(R.id.tvFileName, localFile.getFileName());
                baseViewHolder.setText(R.id.tvFileSize, LQBFileUtil.formatFileLength(localFile.getFileLength()));
                // The icon is only changed when the parsed file has a name to take the extension
                // from.
                if (!TextUtils.isEmpty(localFile.getFileName())) {
                    String fileEndString = localFile.getFileName().toLowerCase();
                    int dotIndex = fileEndString.lastIndexOf(".");
                    fileEndString = dotIndex >= 0 ? fileEndString.substring(dotIndex) : "";
                    int resId = UiUtil.getFileResourceIcoByFileEndString(fileEndString);
                    ImageLoader.load(resId).into((ImageView) baseViewHolder.getView(R.id.ivFile));
                }
            }
        }

        // Rebound on every convert so a recycled row acts on its current message and indicator.
        View viewDownloding = baseViewHolder.findView(R.id.viewDownloding);
        baseViewHolder.findView(R.id.clFile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDocItem(chatMessage, viewDownloding);
            }
        });

        // The text is handled after the file part. Empty content hides tvContent; otherwise
        // visibility is restored, since a recycled row may have hidden it for an earlier message.
        TextView tvContentView = (TextView) baseViewHolder.getView(R.id.tvContent);
        if (TextUtils.isEmpty(chatMessage.getContent())) {
            baseViewHolder.setGone(R.id.tvContent, true);
        } else {
            baseViewHolder.setVisible(R.id.tvContent, true);
            // The conversation id and the message's ait users are passed along with the text.
            HyperLinkUtil.handleMessageText(tvContentView, chatMessage.getContent(), chatMessage.getConversationId(), chatMessage.getAitUsers());
        }
    }

    /**
     * Tap handler. For remote files it only starts the download; opening happens in
     * onDownloadSuccess once the file is saved.
     */
    public void clickDocItem(final ChatMessage chatMessage, final View loadingView) {
        // Starts from GONE so the progress callback's visibility check shows the indicator exactly
        // once per download.
        loadingView.setVisibility(View.GONE);
        // A local copy is opened only when the path is set and the file still exists; otherwise
        // the remote download path is tried.
        if (chatMessage.getFileInfo() != null && chatMessage.getFileInfo().size() > 0 && !TextUtils.isEmpty(chatMessage.getFileInfo().get(0).getOriginPath()) && LQBFileUtil.isFileExists(chatMessage.getFileInfo().get(0).getOriginPath())) {
            LocalFile localFile = chatMessage.getFileInfo().get(0);
            if (!TextUtils.isEmpty(localFile.getOriginPath())) {

                if (LQBFileUtil.isFileExists(localFile.getOriginPath())) {
                    LQBFileOpenUtil.openFile(localFile.getOriginPath());
                }

            }
        } else if (!TextUtils.isEmpty(chatMessage.getBusinessBody())) {
            final LocalFile localFile = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), LocalFile.class);
            // No download starts without a parsed body that has a download path.
            if (localFile != null && !TextUtils.isEmpty(localFile.getDownloadPath())) {
                LogUtil.d("文件在线地址：" + localFile.getDownloadPath());
                String docSaveDir = LQBFileUtil.getSdDocPath(UiUtil.getContext());
                // The duration is copied into a final local at tap time, and the success callback
                // stores that value with the file.
                final long duration = localFile.getDuration();
                // toSaveFileName strips any directories from the supplied name before it is used
                // under docSaveDir.
                HttpUtil.getInstance().downloadFile(localFile.getDownloadPath(), docSaveDir, toSaveFileName(localFile.getFileName()), new HttpUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        showOrHideLoading(loadingView, false);
                        LQBFileOpenUtil.openFile(file.getPath());
                        MessageDbUtils.cacheLocalFileIntoMsg(chatMessage, file, duration);
                    }

                    @Override
                    public void onDownloading(long total, int progress) {
                        // Progress fires repeatedly. The show is posted only while the indicator
                        // is still GONE.
                        if (loadingView.getVisibility() == View.GONE) {
                            showOrHideLoading(loadingView, true);
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        // A failed download just hides the indicator again.
                        showOrHideLoading(loadingView, false);
                    }
                });
            } else {
                if (TextUtils.isEmpty("文件地址不存在")) {
                }
            }
        }
    }

    /**
     * Reduces the name to its last component, e.g. "a/b/c.xlsx" becomes "c.xlsx". A bare "." or
     * ".." is turned into underscores, and null is returned unchanged.
     */
    private static String toSaveFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = new File(fileName).getName();
        if (".".equals(name) || "..".equals(name)) {
            name = name.replace('.', '_');
        }
        return name;
    }

    /**
     * Sends the visibility change through UiUtil.runInMainThread instead of setting it directly
     * from the download listener.
     */
    public void showOrHideLoading(final View view, final boolean showOrHide) {
        UiUtil.runInMainThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
            }
        });
    }
}
