/*
 * Lets a user edit a group's name, introduction and avatar, starting from the GroupInfo passed in
 * the intent, and sends changes through ApiManager.editGroupInfo. Text edits go from the title
 * bar's right button through validation to modifyGroupInfo, which sends only the fields that
 * differ from the opened values. An avatar change runs as a chain: picker result in
 * onActivityResult, compression, uploadGroupAvatar, then updateGroupAvatar with the uploaded
 * thumbnail path. A group status of 0 blocks editing. Successful edits are posted as GroupSetEvent
 * on EventBus, and a socket dismiss event closes the screen.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.lcw.library.imagepicker.ImagePicker;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.util.AlbumGlideLoader;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.function.util.LubanCallBack;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.CustomTextWatcher;
import com.ixvodor.hichat88.view.PhotoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description：群资料编辑（名称、头像）
 */
public class GroupInfoEditActivity extends BaseActivity {

    private EditText nameEt;
    private EditText introduceEt;
    private TextView nameCountTv;
    private TextView introduceCountTv;
    private ImageView avatarIv;

    /**
     * Group being edited, read from the intent in onCreate; the avatar path is written back to it
     * after a successful avatar change.
     */
    private GroupInfo mGroupInfo;

    /**
     * Created on the first avatar tap and reused on later taps.
     */
    private PhotoDialog photoDialog;

    private List<String> selectImgList = new ArrayList<>();

    /**
     * Registers with EventBus and reads the group before building the views. setListener runs
     * before initViewsData, so the text watchers are attached before the fields are filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_group_edit_info);
        EventBus.getDefault().register(this);
        // Later methods read mGroupInfo directly, so the caller must put a GroupInfo under this
        // key.
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("EXTRA_CONTACT_GROUP_INFO");
        initViews();
        setListener();
        initViewsData();
    }

    protected void initViews() {
        avatarIv = findViewById(R.id.civ_contact_group_info_avatar);
        nameEt = findViewById(R.id.et_contact_group_info_name);
        introduceEt = findViewById(R.id.et_contact_group_info_sign);
        nameCountTv = findViewById(R.id.tv_contact_group_info_name_count);
        introduceCountTv = findViewById(R.id.tv_contact_group_info_sign_count);
    }

    /**
     * Only a nonzero status shows the 完成 button and enables the introduction field here. With
     * status 0 the name field cannot take focus, so its text cannot be edited.
     */
    protected void initViewsData() {
        getTitleBar().setTitle("编辑群资料");
        if(mGroupInfo.getStatus() != 0){
            getTitleBar().setRightText("完成");
            introduceEt.setEnabled(true);
        }else{
            nameEt.setFocusable(false);
            nameEt.setFocusableInTouchMode(false);
        }
    }

    protected void setListener() {
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGroupInfo.getStatus() != 0){
                    showPhotoDialog();
                }
            }
        });
        nameEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typing "abc" shows "3/25". The watcher only displays the count and does not
                // shorten the text.
                nameCountTv.setText(s.toString().length() + "/25");
            }
        });
        introduceEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                introduceCountTv.setText(s.toString().length() + "/120");
            }
        });
        // Setting the text here fires the watchers above, so both counters start at the lengths of
        // the opened values.
        if (mGroupInfo != null) {
            nameEt.setText(mGroupInfo.getGroupName());
            introduceEt.setText(mGroupInfo.getDescription());
            ImgUtil.load(this, mGroupInfo.getAvatar(), avatarIv, R.drawable.img_avatar_default);
            LogUtil.i("groupInfo.getAvatar:"+mGroupInfo.getAvatar());
        }

        getTitleBar().setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that UiUtil reports as a fast repeat is dropped, so one edit is not sent
                // twice.
                if (UiUtil.isFastDoubleClick()) {
                    return;
                }
                String groupName = nameEt.getText().toString().trim();
                String introduce = introduceEt.getText().toString().trim();
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtil.showInfo("请输入群名称");
                    return;
                }
                // If both values are unchanged there is nothing to send. openedIntroduce maps a
                // missing description to "", so an empty field counts as unchanged.
                if (groupName.equals(mGroupInfo.getGroupName())
                        && introduce.equals(openedIntroduce())) {
                    ToastUtil.showInfo("当前群名称跟旧名称相同");
                    return;
                }
                // This check runs after the input checks, so a status-0 user gets the permission
                // message only for input that is non-empty and changed.
                if(mGroupInfo.getStatus() == 0){
                    ToastUtil.showInfo("很抱歉，您暂时没有权限修改");
                    return;
                }
                modifyGroupInfo(groupName, introduce);
            }
        });
    }

    /**
     * Sends id with the name and the introduction, each only when it differs from the one the
     * screen opened with.
     */
    private void modifyGroupInfo(String groupName, String introduce) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        // Example: the screen opens with name "A" and no description, and the user enters "B" with
        // an empty introduction. The map then holds id and groupName "B" only, because "" equals
        // openedIntroduce().
        map.put("id", mGroupInfo.getId());
        if (!groupName.equals(mGroupInfo.getGroupName())) {
            map.put("groupName", groupName);
        }
        if (!introduce.equals(openedIntroduce())) {
            map.put("description", introduce);
        }
        ApiManager.editGroupInfo(map).subscribe(new HttpObserver<TDataBean<BaseResult>>(this) {
            @Override
            public void onSucceed(TDataBean<BaseResult> value) {
                ToastUtil.showInfo("修改成功");
                GroupSetEvent event = new GroupSetEvent(EvenName.GROUP_MODIFY_NAME);
                event.setInfo(groupName);
                EventBus.getDefault().post(event);
                // The local chat room of type "group" receives groupName even when only the
                // introduction changed; in that case the name it stores is the unchanged one.
                ChatRoomDbUtils.updateRoomName(mGroupInfo.getId(), "group", groupName);
            }
        });
    }

    /**
     * The introduction the screen opened with, as the field shows it ("" for none).
     */
    private String openedIntroduce() {
        return TextUtils.isEmpty(mGroupInfo.getDescription()) ? "" : mGroupInfo.getDescription();
    }

    /**
     * Both dialog choices start ImagePicker for one cropped image with request code 6. The album
     * choice opens without the camera and the camera choice opens it.
     */
    private void showPhotoDialog() {
        if (photoDialog == null) {
            PhotoDialog.PhotoBuilder dialogBuilder = new PhotoDialog.PhotoBuilder(this);
            photoDialog = dialogBuilder.setOnSelectClickListener(new PhotoDialog.PhotoBuilder.OnSelectClickListener() {
                @Override
                public void albumClick() {
                    if (UiUtil.isFastDoubleClick()) {
                        return;
                    }
                    ImagePicker.getInstance()
                            .setTitle("相册")//设置标题
                            .setCropImage(true)
                            .setMaxCount(1)//设置最大选择图片数目
                            .showCamera(false)
                            .filterGif(false)
                            .setSingleType(false)
                            .showImage(true)
                            .setImageLoader(new AlbumGlideLoader())
                            .setCropImage(0)
                            .setOpenCamera(false)
                            .start(GroupInfoEditActivity.this, 6);
                }

                @Override
                public void cameraClick() {
                    if (UiUtil.isFastDoubleClick()) {
                        return;
                    }
                    ImagePicker.getInstance()
                            .setCropImage(true)
                            .setMaxCount(1)//设置最大选择图片数目
                            .showCamera(false)
                            .filterGif(false)
                            .setSingleType(false)
                            .showImage(true)
                            .setImageLoader(new AlbumGlideLoader())
                            .setCropImage(0)
                            .setOpenCamera(true)
                            .start(GroupInfoEditActivity.this, 6); //开启相机
                }
            }).create();
        }
        // The window width is set after show(), so the dialog spans the full display width.
        photoDialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        photoDialog.getWindow().setAttributes(lp);
    }

    /**
     * 修改群头像
     */
    private void updateGroupAvatar(String avatar) {
        // An empty path from the upload stops here with a toast, and no edit request is sent.
        if (TextUtils.isEmpty(avatar)){
            ToastUtil.showInfo("获取上传图片地址为空");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", mGroupInfo.getId());
        map.put("avatar", avatar);
        ApiManager.editGroupInfo(map).subscribe(new HttpObserver<TDataBean<BaseResult>>(this) {
            @Override
            public void onSucceed(TDataBean<BaseResult> value) {
                ToastUtil.showInfo("修改成功");
                GroupSetEvent event = new GroupSetEvent(EvenName.GROUP_MODIFY_AVATAR);
                event.setInfo(avatar);
                EventBus.getDefault().post(event);
                //本地更新
                mGroupInfo.setAvatar(avatar);
                // mGroupInfo is changed before it is saved, so the stored group and the shown
                // avatar both use the new path.
                GroupInfoDbUtils.updateGroupInfo(mGroupInfo);
                ImgUtil.load(GroupInfoEditActivity.this,avatar,avatarIv,R.drawable.img_avatar_default);
            }
        });
    }

    /**
     * 请求上传群头像
     */
    private void uploadGroupAvatar(File file) {
        // The file comes from compression in onActivityResult. A null file ends the chain without
        // a request.
        if (file==null){
            return;
        }
        showLoadingDialog();
        // Uploads with the group id as a string, "1", "group", the file's own name and null. The
        // avatar then uses the thumbnail path of the first returned entry.
        ApiManager.uploadFile(file,""+mGroupInfo.getId(),
                "1","group", file.getName(),
                null).subscribe(new HttpObserver<TDataBean<List<LocalFile>>>(this) {
            @Override
            public void onSucceed(TDataBean<List<LocalFile>> value) {
                // A missing or empty result list ends the chain silently and keeps the old avatar.
                if (value==null||value.getData()==null
                        ||value.getData().size()==0){
                    return;
                }
                LocalFile info = value.getData().get(0);
                if (info!=null){
                    String path = info.getThumbnailPath();
                    updateGroupAvatar(path);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any successful result that carries a non-empty
        // selectItems list is handled.
        if (resultCode == RESULT_OK && data != null) {
            List<String> dataList=data.getStringArrayListExtra("selectItems");
            if (dataList != null && !dataList.isEmpty()) {
                // Only the first selected path is compressed, which matches the picker's maximum
                // of one image.
                ImgUtil.compress(this, dataList.get(0), new LubanCallBack(){
                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        uploadGroupAvatar(file);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the directory that LQBFileUtil reports as the app's SD cache, then unregisters
        // to balance the register call in onCreate.
        LQBFileUtil.deleteDir(LQBFileUtil.getSDCachePath(getApplicationContext()));
        EventBus.getDefault().unregister(this);
        if (selectImgList != null) {
            selectImgList.clear();
            selectImgList = null;
        }
        super.onDestroy();
    }

    /**
     * Closes the screen when the socket reports that the group was dismissed. Other group events
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
        switch (groupEven.getEvenName()) {
            case EvenName.CHAT_GROUP_DISMISS:
                finish();
                break;
            default:
                break;
        }
    }

}
