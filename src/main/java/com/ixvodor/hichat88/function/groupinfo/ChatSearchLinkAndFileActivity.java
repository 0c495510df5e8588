/*
 * Searches one chat room's stored messages for links or documents, lists them in a RecyclerView,
 * and opens a document when its row is tapped. The search kind and room come from the launching
 * intent. The screen loads an unfiltered list once at start, and every edit of the search box
 * reruns searchData, which refills searchChatMsgList in place and refreshes the adapter. Link
 * search asks MessageDbUtils by text and keeps messages that contain a URL; document search
 * fetches file-type messages and drops those whose file name lacks the keyword. A tapped document
 * opens from its local path, or, when the message has no local file entry, is downloaded and then
 * opened, with a loading view shown while the download runs.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileOpenUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.bean.msg.SearchMsgBean;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.chatroom.view.at.AtFunctionHelper;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.groupinfo.adapter.ChatRecordSearchRcvSingleAdapter;
import com.ixvodor.hichat88.function.groupinfo.adapter.CountSectionAdapter;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.util.EmoticonXmlLoder;
import com.ixvodor.hichat88.network.HttpUtil;
import com.ixvodor.hichat88.view.CustomTextWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatSearchLinkAndFileActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearchInput;
    private ImageView ivSearchClear;

    private TextView tvSearchType;
    private TextView tvNoSearchData;
    private TextView tvCancel;
    private TextView tvTime;

    private RecyclerView searchRcv;
    private CountSectionAdapter adapter;
    private ChatRecordSearchRcvSingleAdapter rcvLinkAdapter;

    /**
     * MessageType.TYPE_TEXT selects link search; searchData treats any other value as document
     * search.
     */
    private int searchType;
    /**
     * Stays -1 when the intent carries no "room_id".
     */
    private int roomID;
    private int from = 0;
    /**
     * Backing list for the rows. searchData clears and refills it in place, and the file click
     * handler reads it by adapter position.
     */
    private List<ChatMessage> searchChatMsgList = new ArrayList<>();
    private List<SearchMsgBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        UiUtil.setStateBarFront(this, true);
        setContentView(R.layout.activity_search_chat_link);
        initViews();
        setListener();
    }


    protected void initViews() {
        etSearchInput = (EditText) findViewById(R.id.etSearchInput);
        ivSearchClear = (ImageView) findViewById(R.id.ivSearchClear);

        tvSearchType = (TextView) findViewById(R.id.tvSearchType);
        tvNoSearchData = (TextView) findViewById(R.id.tvNoSearchData);
        tvCancel = (TextView) findViewById(R.id.tvCancel);

        searchRcv = (RecyclerView) findViewById(R.id.rcvSearchContainer);

        tvCancel.setOnClickListener(this);
        ivSearchClear.setOnClickListener(this);

        etSearchInput.setFocusable(true);
        etSearchInput.setFocusableInTouchMode(true);

        // Defaults to 0 when absent. Only TYPE_TEXT and TYPE_DOC get a label and an enabled input
        // here; any other value leaves the layout's defaults.
        searchType = getIntent().getIntExtra("search_type", 0);
        roomID = getIntent().getIntExtra("room_id", -1);

        switch (searchType) {
            case MessageType.TYPE_TEXT:
                etSearchInput.setEnabled(true);
                tvSearchType.setText("链接");
                break;
            case MessageType.TYPE_DOC:
                etSearchInput.setEnabled(true);
                tvSearchType.setText("文档");
                break;
            default:
                break;
        }

        initRecyclerView();
        // With an empty key, document search keeps every file message, because String.contains("")
        // is true for any name.
        searchData(searchType, "");
    }

    private void initRecyclerView() {
        // Built over searchChatMsgList. Later searches do not create a new adapter; they mutate
        // that list and call notifyDataSetChanged on this one.
        rcvLinkAdapter = new ChatRecordSearchRcvSingleAdapter(this, searchChatMsgList, from, searchType);
        searchRcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        searchRcv.setAdapter(rcvLinkAdapter);
        rcvLinkAdapter.setFileClickListener(new ChatRecordSearchRcvSingleAdapter.OnFileItemClickListener() {
            @Override
            public void clickItem(int rcvPosition) {
                // The loading view is looked up in the activity layout, not in the tapped row.
                View viewDownloding = findViewById(R.id.viewDownloding);
                // The row position indexes searchChatMsgList directly, so the list must still
                // match what the adapter is showing.
                clickDocItem(searchChatMsgList.get(rcvPosition), viewDownloding);
            }
        });
    }

    protected void setListener() {
        ivSearchClear.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        etSearchInput.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Reads the trimmed field text rather than s, so input made only of spaces counts
                // as empty and reloads the full list.
                String inputStr = etSearchInput.getText().toString().trim();
                // The adapter gets the text as typed, before any "@" is rewritten.
                rcvLinkAdapter.setSearchStr(inputStr);

                searchChatMsgList.clear();

                if (!TextUtils.isEmpty(inputStr)) {
                    String searchStr = inputStr;
                    // In the link query each "@" becomes "LQBAit", e.g. "@bob" is searched as
                    // "LQBAitbob". File names are searched as typed.
                    if (searchType == MessageType.TYPE_TEXT && inputStr.contains("@")) {
                        searchStr = inputStr.replace("@", "LQBAit");
                    }
                    searchData(searchType, searchStr);
                } else {
                    searchData(searchType, inputStr);
                }
            }
        });
    }

    /**
     * 根据类型进行搜索
     *
     * @param searchType 11000 链接搜索，其他为文档搜索
     */
    protected void searchData(int searchType, String searchValue) {
        //清空上次的搜索结果
        searchChatMsgList.clear();

        List<Integer> typeList = new ArrayList<>();
        List<ChatMessage> searchResultChatMsgList;

        // Link search hands the search text to the database query. Document search passes only the
        // type list, and the name match happens afterward in fillterData.
        if (searchType == MessageType.TYPE_TEXT) {
            typeList.add(MessageType.TYPE_TEXT);
            typeList.add(MessageType.TYPE_REPLY);
            searchResultChatMsgList = MessageDbUtils.getMessagesByConversationId(roomID, searchValue);
        } else {
            typeList.add(MessageType.TYPE_DOC);
            typeList.add(MessageType.TYPE_REPLY_FILE);
            typeList.add(MessageType.TYPE_FILE_TEXT);
            searchResultChatMsgList = MessageDbUtils.getMessagesByConversationType(roomID, typeList);
        }

        if (searchResultChatMsgList != null && !searchResultChatMsgList.isEmpty()) {
            if (searchType == MessageType.TYPE_TEXT) {
                for (int i = 0; i < searchResultChatMsgList.size(); i++) {
                    String regex = "[a-zA-Z]+://[^\\s]*";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(searchResultChatMsgList.get(i).getContent());
                    if (matcher.find()) {
                        searchChatMsgList.add(searchResultChatMsgList.get(i));
                    }
                }
            } else {
                // fillterData removes non-matching entries from the result list itself, so only
                // matches are copied in.
                fillterData(searchValue, searchResultChatMsgList);
                searchChatMsgList.addAll(searchResultChatMsgList);
            }
        }

        //设置无任何数据的提示信息
        if (searchChatMsgList.size() > 0) {
            tvNoSearchData.setVisibility(View.GONE);
            tvNoSearchData.setText("");
        } else {
            tvNoSearchData.setVisibility(View.VISIBLE);

            String textStr;
            if (!TextUtils.isEmpty(searchValue)) {
                // "LQBAit" is turned back into "@" so the message echoes what was typed.
                // htmlEncode makes Html.fromHtml show characters such as "<" in the keyword
                // literally instead of parsing them. For example, typing "@bob" searches
                // "LQBAitbob" and shows " 无@bob记录" with "@bob" in blue.
                textStr = " 无<font color=\"#08B1FF\">" + TextUtils.htmlEncode(searchValue.replace("LQBAit", "@")) + "</font>" + "记录";
                tvNoSearchData.setText(Html.fromHtml(textStr));
            } else {
                // With no key, the type label fills the slot, e.g. " 无文档记录".
                textStr = " 无<font color=\"#08B1FF\">" + tvSearchType.getText().toString() + "</font>" + "记录";
                tvNoSearchData.setText(Html.fromHtml(textStr));
            }

        }

        rcvLinkAdapter.notifyDataSetChanged();
    }

    /**
     * Removes from msgs, in place, every message whose resolved file name does not contain key.
     */
    private void fillterData(String key, List<ChatMessage> msgs) {
        Iterator<ChatMessage> iterator = msgs.iterator();
        while (iterator.hasNext()) {
            ChatMessage temp = iterator.next();
            String fileName = "";
            // The name comes from the first file entry when that entry has a non-empty origin
            // path. Otherwise it is parsed from the business body, and it stays "" if neither
            // source yields one.
            if (temp.getFileInfo() != null && temp.getFileInfo().size() > 0 && !TextUtils.isEmpty(temp.getFileInfo().get(0).getOriginPath())) {
                fileName = temp.getFileInfo().get(0).getFileName();
            } else {
                if (!TextUtils.isEmpty(temp.getBusinessBody())) {
                    LocalFile fileInfo = ChatMessageHelper.getClassFromBusinessBody(temp.getBusinessBody(), LocalFile.class);
                    if (null != fileInfo && !TextUtils.isEmpty(fileInfo.getFileName())) {
                        fileName = fileInfo.getFileName();
                    }
                }
            }

            SpannableString ss = new SpannableString(fileName);
            // The name is compared after AtFunctionHelper.getAtSpanStrWithNoColor and
            // EmoticonXmlLoder.replaceEmoSpan have converted it, not in its raw form.
            String result = AtFunctionHelper.getAtSpanStrWithNoColor(ss, temp.getConversationId()).toString();
            result = EmoticonXmlLoder.replaceEmoSpan(result);

            // Plain case-sensitive substring test. For a name that passes unchanged, such as
            // "Report.pdf", the key "Rep" keeps the message and "rep" drops it.
            if (!result.contains(key)) {
                // Removing through the iterator lets the list shrink during the loop without a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivSearchClear:
                // Clearing the field fires the text watcher, which reruns the search with an empty
                // key.
                etSearchInput.setText("");
                break;

            case R.id.tvCancel:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 点击了文档
     * 先判断文件在本地还是在云端
     *
     * @param chatMessage 被点击的文档消息
     * @param loadingView 下载中提示控件
     */
    public void clickDocItem(final ChatMessage chatMessage, final View loadingView) {

        // Starts each click with the indicator hidden; the download callbacks show it again only
        // while data arrives.
        loadingView.setVisibility(View.GONE);

        // When the message has any local file entry, it is opened only if its origin path exists
        // on disk; otherwise the click does nothing and no download starts.
        if (null != chatMessage.getFileInfo() && chatMessage.getFileInfo().size() > 0) {
            LocalFile fileInfo = chatMessage.getFileInfo().get(0);
            String filePath = fileInfo.getOriginPath();
            if (!TextUtils.isEmpty(filePath) && LQBFileUtil.isFileExists(filePath)) { //存在
                LQBFileOpenUtil.openFile(filePath);
            }
        } else { //文件不在本地，下载后打开
            if (!TextUtils.isEmpty(chatMessage.getBusinessBody())) {
                final LocalFile fileInfo = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), LocalFile.class);
                // Without a parsed file description or a download URL there is nothing to fetch,
                // so the click ends here.
                if (null == fileInfo || TextUtils.isEmpty(fileInfo.getDownloadPath())) {
                    TextUtils.isEmpty("文件地址不存在");
                    return;
                }

                LogUtil.d("文件在线地址：" + fileInfo.getDownloadPath());
                String docSaveDir = LQBFileUtil.getSdDocPath(UiUtil.getContext());

                // Captured before the asynchronous download so the success callback can store it
                // with the local file.
                final long duration = fileInfo.getDuration();

                String saveFileName = getLocalFileName(fileInfo.getFileName());
                // getLocalFileName keeps only the last path component, e.g. "a/b/report.pdf"
                // becomes "report.pdf", so the file lands directly in docSaveDir. "." and ".."
                // would name the directory itself or its parent, so the click is abandoned.
                if (".".equals(saveFileName) || "..".equals(saveFileName)) {
                    return;
                }

                HttpUtil.getInstance().downloadFile(fileInfo.getDownloadPath(), docSaveDir, saveFileName, new HttpUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        showOrHideLoading(loadingView, false);
                        LQBFileOpenUtil.openFile(file.getPath());
                        // Links the downloaded file to the message through MessageDbUtils after it
                        // has been opened.
                        MessageDbUtils.cacheLocalFileIntoMsg(chatMessage, file, duration);
                    }

                    @Override
                    public void onDownloading(long totalSize, int progress) {
                        // Posts the show request only while the view is hidden, so progress ticks
                        // do not each queue a post.
                        if (loadingView.getVisibility() == View.GONE) {
                            showOrHideLoading(loadingView, true);
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        showOrHideLoading(loadingView, false);
                    }
                });
            }
        }
    }


    /**
     * Returns the final name component of fileName, e.g. "/x/y.txt" gives "y.txt", and null for
     * null.
     */
    private static String getLocalFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        return new File(fileName).getName();
    }

    /**
     * Routes the visibility change through UiUtil.runInMainThread, so the download callbacks can
     * call it.
     */
    public void showOrHideLoading(final View view, final boolean isShow) {
        UiUtil.runInMainThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });

    }
}
