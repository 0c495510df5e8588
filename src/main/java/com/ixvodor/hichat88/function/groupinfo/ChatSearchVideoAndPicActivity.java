/*
 * Shows the image or video messages of one chat room in a four-column grid, grouped under one
 * section per day. The media kind and room come from the launching intent. initViews sets the
 * label, builds the sectioned grid and runs searchData once. searchData fetches the matching
 * message types from MessageDbUtils, turns runs of same-day messages into SearchMsgBean sections
 * in mList, and refreshes CountSectionAdapter, which was built over that list. The search box is
 * made unfocusable and has no text listener, so no keyword filtering happens; only the cancel
 * button reacts to taps.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.utils.UiUtil;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.ImgUrl;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.SearchMsgBean;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.groupinfo.adapter.ChatRecordSearchRcvSingleAdapter;
import com.ixvodor.hichat88.function.groupinfo.adapter.CountSectionAdapter;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.evnetor.baseframe.utils.lqb.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatSearchVideoAndPicActivity extends BaseActivity implements View.OnClickListener {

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
     * TYPE_IMAGE selects image search; searchData treats any other value as video search.
     */
    private int searchType;
    private int roomID;
    private int from = 0;
    private List<ChatMessage> searchChatMsgList = new ArrayList<>();
    /**
     * Day sections, each holding a timestamp and that day's messages. searchData only appends to
     * it.
     */
    private List<SearchMsgBean> mList = new ArrayList<>();

    List<ImgUrl> imgUrlList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        UiUtil.setStateBarFront(this, true);
        setContentView(R.layout.activity_search_chat);
        initViews();
    }


    protected void initViews() {
        etSearchInput = (EditText) findViewById(R.id.etSearchInput);
        ivSearchClear = (ImageView) findViewById(R.id.ivSearchClear);

        tvSearchType = (TextView) findViewById(R.id.tvSearchType);
        tvNoSearchData = (TextView) findViewById(R.id.tvNoSearchData);
        tvCancel = (TextView) findViewById(R.id.tvCancel);

        searchRcv = (RecyclerView) findViewById(R.id.rcvSearchContainer);

        tvCancel.setOnClickListener(this);

        searchType = getIntent().getIntExtra("search_type", 0);
        roomID = getIntent().getIntExtra("room_id", -1);
        // Input is switched off here, so this screen only lists and never filters by text.
        etSearchInput.setFocusable(false);
        etSearchInput.setFocusableInTouchMode(false);

        switch (searchType) {
            case MessageType.TYPE_IMAGE:
                tvSearchType.setText("图片");
                break;
            case MessageType.TYPE_VIDEO:
                tvSearchType.setText("视频");
                break;
            default:
                break;
        }

        initRecyclerView();
        searchData(searchType);
    }

    private void initRecyclerView() {
        adapter = new CountSectionAdapter(this, mList, searchType);
        searchRcv.setAdapter(adapter);

        // Four columns per row. The SectionedSpanSizeLookup is built from the same adapter, and it
        // sets each row's span from the adapter's sections.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(adapter, layoutManager);
        layoutManager.setSpanSizeLookup(lookup);
        searchRcv.setLayoutManager(layoutManager);
    }

    /**
     * 按图片或视频类型查询消息，并按天分组
     */
    protected void searchData(int searchType) {
        //清空上次的搜索结果
        searchChatMsgList.clear();

        // mList is never cleared in this method; it is called only once, from initViews.
        List<Integer> typeList = new ArrayList<>();
        // Any value other than TYPE_IMAGE, including the default 0, falls through to the video
        // message types.
        if (searchType == MessageType.TYPE_IMAGE) {
            typeList.add(MessageType.TYPE_IMAGE);
            typeList.add(MessageType.TYPE_REPLY_IMG);
            typeList.add(MessageType.TYPE_IMAGE_TEXT);
        } else {
            typeList.add(MessageType.TYPE_VIDEO);
            typeList.add(MessageType.TYPE_REPLY_VIDEO);
            typeList.add(MessageType.TYPE_VIDEO_TEXT);
        }

        List<ChatMessage> searchResultChatMsgList = MessageDbUtils.getMessagesByConversationType(roomID, typeList);
        // The query must return a list here, since addAll(null) would throw a
        // NullPointerException.
        searchChatMsgList.addAll(searchResultChatMsgList);

        //分组
        if (searchChatMsgList != null && !searchChatMsgList.isEmpty()) {
            // Adds a section for the first message and for each message whose day differs from the
            // one before it. For days Mon, Mon, Tue this gives sections Mon and Tue, so results
            // must come ordered by time for each day to get a single section.
            for (int i = 0; i < searchChatMsgList.size(); i++) {
                SearchMsgBean searchMsgBean = new SearchMsgBean();
                if (i != 0) {
                    if (!TimeUtil.isSameDay(searchChatMsgList.get(i - 1).getCreateTimestamp(), searchChatMsgList.get(i).getCreateTimestamp())) {
                        searchMsgBean.setCreateTimestamp(searchChatMsgList.get(i).getCreateTimestamp());
                        mList.add(searchMsgBean);
                    }
                } else {
                    searchMsgBean.setCreateTimestamp(searchChatMsgList.get(i).getCreateTimestamp());
                    mList.add(searchMsgBean);
                }
            }
            // Fills each section with every message on the same day as its timestamp. Both lists
            // have the same size here, because searchChatMsgList was just cleared and filled from
            // the query result.
            for (int j = 0; j < mList.size(); j++) {
                List<ChatMessage> list = new ArrayList<>();
                for (int i = 0; i < searchResultChatMsgList.size(); i++) {
                    if (TimeUtil.isSameDay(mList.get(j).getCreateTimestamp(), searchChatMsgList.get(i).getCreateTimestamp())) {
                        list.add(searchChatMsgList.get(i));
                    }
                }
                mList.get(j).setChatMessageList(list);
            }
        }

        //设置无任何数据的提示信息
        if (mList.size() > 0) {
            tvNoSearchData.setVisibility(View.GONE);
            tvNoSearchData.setText("");
        } else {
            tvNoSearchData.setVisibility(View.VISIBLE);
            String textStr = " 无" + tvSearchType.getText().toString() + "消息记录";
            tvNoSearchData.setText(textStr);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;

            default:
                break;
        }
    }
}
