/*
 * Lists the activities for a group in a vertical RecyclerView, fetched from the server by group id
 * and cooperative type taken from the intent. Tapping an item opens ActivityLinksWebViewActivity
 * on the item's H5 url with the group id appended, and its name as the title.
 */
package com.ixvodor.hichat88.function.chatroom.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.ActivityLinks;
import com.ixvodor.hichat88.function.chatroom.adapter.TopActivityLinksVerticalAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.List;

public class ActivityListActivity extends BaseActivity {

    private TopActivityLinksVerticalAdapter linearAdapter;
    /**
     * Filled in by initData and read later by the item click listener, so every opened link
     * carries the group this screen was started for.
     */
    private long groupId;
    private RecyclerView expendRecycleView;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        getTitleBar().setTitle("活动");
        expendRecycleView = findViewById(R.id.expendRecycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
       
        expendRecycleView.setLayoutManager(linearLayoutManager);
        linearAdapter = new TopActivityLinksVerticalAdapter();
        linearAdapter.setOnItemClickListener((adapter, view, position) -> {
            ActivityLinks activityLinks = (ActivityLinks) adapter.getItem(position);
            // Items without an H5 url are ignored, so only entries with a link open a page.
            if (activityLinks == null || TextUtils.isEmpty(activityLinks.getH5url())) {
                return;
            }
            String url = activityLinks.getH5url();
            Intent intent = new Intent(this, ActivityLinksWebViewActivity.class);
            intent.putExtra("title", activityLinks.getActivityname());
            // Appends with '&', so the stored url is expected to already have a query string:
            // "page?id=1" with group 42 becomes "page?id=1&groupId=42".
            intent.putExtra("url", url+"&groupId="+groupId);
            startActivity(intent);
        });
        expendRecycleView.setAdapter(linearAdapter);
        // Called after the adapter is attached, so the server response fills an adapter that is
        // already on screen.
        initData();
    }

    private void initData () {
        // The defaults are 0 for the group and -1 for the cooperative type when the intent lacks
        // them.
        groupId = getIntent().getLongExtra("groupId", 0);
        int cooperativeType = getIntent().getIntExtra("cooperativeType", -1);
        ApiManager.getActivityById(groupId,cooperativeType).subscribe(new HttpObserver<TDataBean<List<ActivityLinks>>>(this){
            @Override
            public void onSucceed (TDataBean<List<ActivityLinks>> value) {
                // A null or empty list shows the empty layout instead of rows.
                if (value.getData() != null && value.getData().size() > 0) {
                    linearAdapter.setList(value.getData());
                } else {
                    linearAdapter.setEmptyView(R.layout.item_rcv_empty);
                }
                linearAdapter.notifyDataSetChanged();
            }
        });
       
    }

}
