/*
 * Shows a personal or group QR code screen built from Intent extras. The user can save a snapshot
 * of it, or share it by uploading that snapshot and passing it to ForwardActivity. onCreate binds
 * the views, reads the extras and then fills the views, in that order, because initViewsData
 * writes to the views and uses the extra values. The save and share buttons first follow the
 * show_code extra. After that they follow group invite events from EventBus, which reach the
 * activity between onCreate and onDestroy.
 */
package com.ixvodor.hichat88.function.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.OnRxJavaProcessListener;
import com.evnetor.baseframe.utils.RxJavaObserver;
import com.evnetor.baseframe.utils.RxJavaScheduler;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.chatroom.forward.ForwardActivity;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.qrcode.encode.CodeCreator;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 我的二维码
 */
public class MyQRcodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvNo;
    private ImageView mIvQrcode;

    private LinearLayout mLlShare;
    private LinearLayout mLlSave;

    /**
     * 0, the default when the source extra is absent, selects the personal layout. Any other value
     * selects the group layout in initViewsData.
     */
    private int markSource = 0;

    /**
     * Text encoded into the QR image. getIntentData replaces it with the qrcode extra before it is
     * drawn.
     */
    private String qrcode = "https://download.app.example/";

    private String avatar;
    private String name;
    private String id;
    /**
     * 0 hides save and share behind a tip and 1 shows them. The default -1 leaves the layout's own
     * visibility.
     */
    private int showCode;
    /**
     * Days the group code stays valid, shown only in the group layout. It is -1 when the extra is
     * missing.
     */
    private int effectiveDuration;

    private TextView tvEffectiveDuration;


    private Bitmap bitmap = null;
    private RelativeLayout mRlQrcode;
    /**
     * Path of the last saved snapshot, set in saveQrcode's onComplete and used for the media scan
     * and the upload.
     */
    String SUBTITLE_URL_QRCODE;

    /**
     * 创建Activity 布局文件 业务数据
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        // Registered here and unregistered in onDestroy, so group invite events change the buttons
        // only while this screen exists.
        EventBus.getDefault().register(this);
        initView();
        getIntentData();
        initViewsData();

    }

    private void initView() {

        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvName = findViewById(R.id.tv_name);
        mTvNo = findViewById(R.id.tv_no);
        mRlQrcode = findViewById(R.id.rl_qrcode);
        mIvQrcode = findViewById(R.id.iv_qrcode);
        mLlShare = findViewById(R.id.ll_share);
        mLlShare.setOnClickListener(this);
        mLlSave = findViewById(R.id.ll_save);
        mLlSave.setOnClickListener(this);
        tvEffectiveDuration = findViewById(R.id.tvEffectiveDuration);
    }

    private void getIntentData() {
        avatar = getIntent().getStringExtra("qrcode_avatar");
        name = getIntent().getStringExtra("qrcode_name");
        id = getIntent().getStringExtra("qrcode_id");
        markSource = getIntent().getIntExtra("source", 0);
        qrcode = getIntent().getStringExtra("qrcode");
        showCode = getIntent().getIntExtra("show_code", -1);
        effectiveDuration = getIntent().getIntExtra("effectiveDuration", -1);
    }

    /**
     * 展示当前界面的相关数据
     */
    protected void initViewsData() {
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.load(avatar, com.ixvodor.hichat88.R.mipmap.img_avatar_default).into(mIvAvatar);
        }
        if (!TextUtils.isEmpty(name)) {
            mTvName.setText(name);
        }
        if (!TextUtils.isEmpty(id)) {
            // The title bar, status bar and number label are set only when an id is present. With
            // no id the title keeps its default.
            if (markSource == 0) {
                mTvNo.setText("聊球宝号:" + id);
                setStateBarBaseColor(R.color.white);
                UiUtil.setStateBarFront(this, true);
                getTitleBar().setTitle("我的二维码").setLeftIcon(R.mipmap.common_return_black)
                        .setTitleTextColor(UiUtil.getColor(R.color.black))
                        .setBgColor(R.color.white);
            } else {
                // For example, an effectiveDuration of 7 shows 该二维码7天内有效.
                tvEffectiveDuration.setText("该二维码" + effectiveDuration + "天内有效");
                getTitleBar().setTitle("群二维码");
                mTvNo.setText("群号:" + id);
            }
        }
        // Encodes qrcode at 400 by 400 pixels. A null result leaves the image view unchanged.
        bitmap = CodeCreator.createQRCode(qrcode, 400, 400, null);
        if (bitmap != null) {
            mIvQrcode.setImageBitmap(bitmap);
        }
        // These are the same two states that the group open and close events set in onEventTrans.
        if (showCode == 0) {
            findViewById(R.id.tvHideTip).setVisibility(View.VISIBLE);
            findViewById(R.id.ivHideTip).setVisibility(View.VISIBLE);
            mLlShare.setVisibility(View.INVISIBLE);
            mLlSave.setVisibility(View.INVISIBLE);
        } else if (showCode == 1) {
            findViewById(R.id.tvHideTip).setVisibility(View.GONE);
            findViewById(R.id.ivHideTip).setVisibility(View.GONE);
            mLlShare.setVisibility(View.VISIBLE);
            mLlSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_save:
                //保存图片
                String fileName = "qrcode_" + id + ".jpg";
                // An id of 12345 gives qrcode_12345.jpg. The empty type means save only, so a
                // later save for the same id uses the same name.
                saveQrcode(fileName, "");
                break;
            case R.id.ll_share:
                String fileName1 = "qrcode_" + id + ".jpg";
                // A non-empty type makes saveQrcode upload and forward the image after saving it.
                saveQrcode(fileName1, "1");
                //分享图片
                break;
        }
    }

    /**
     * Saves a snapshot of the code card under mFileName. An empty type stops after saving; any
     * other value also uploads the file and opens ForwardActivity with it as a chat message.
     */
    private void saveQrcode(String mFileName, String type) {
        RxJavaScheduler.execute(new OnRxJavaProcessListener() {
            @Override
            public void process(ObservableEmitter<Object> emitter) {
                try {
                    // Captures the whole container with avatar, name and code, not the bitmap
                    // field. Exceptions are passed to onError, so onComplete does not run.
                    Bitmap mBitmap = LQBFileUtil.createBitmapFromView(mRlQrcode);
                    if (mBitmap != null) {
                        //保存到本地sd卡
                        LQBFileUtil.saveBitmap(mBitmap, MyQRcodeActivity.this, mFileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }, new RxJavaObserver<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                // The path is built from external storage, HiChat/qrcode and the file name instead
                // of being taken from the save step. The media scan and the upload find the file
                // only if saveBitmap wrote it at this same path.
                SUBTITLE_URL_QRCODE = Environment.getExternalStorageDirectory() + "/HiChat/qrcode/" + mFileName;
                UiUtil.notifyMediaStoreRefresh(SUBTITLE_URL_QRCODE);
                LogUtil.d(SUBTITLE_URL_QRCODE);
                ToastUtil.showInfo(R.string.save_pictures_success);
               if (!type.isEmpty()) {
                   showLoadingDialog();
                   File file = new File(SUBTITLE_URL_QRCODE);
                   LocalFile localFile = new LocalFile();
                   // The LocalFile metadata is filled only when the file exists. The upload call
                   // below does not depend on this check.
                   if (file.exists()) {
                       localFile.setOriginPath(SUBTITLE_URL_QRCODE);
                       localFile.setFileName(file.getName());
                       localFile.setFileLength(file.length());
                       localFile.setCreateTime(""+file.lastModified());
                       localFile.setFileType(MessageType.TYPE_IMAGE);
                   }
                   ApiManager.uploadFile(file, "", "1", "", file.getName(), null)
                           .subscribe(new HttpObserver<TDataBean<List<LocalFile>>>(MyQRcodeActivity.this) {
                               @Override
                               public void onSucceed(TDataBean<List<LocalFile>> value) {
                                   ToastUtil.showInfo("上传成功");
                                   // Only the first entry of the server's returned list is used,
                                   // paired with the local metadata to build the forwarded
                                   // message.
                                   ChatMessage localFileMessage = ChatMessageHelper.packgeFileMessageForQRCode(localFile, value.getData().get(0));
                                   Intent intent = new Intent(MyQRcodeActivity.this, ForwardActivity.class);
                                   List<ChatMessage> passData = new ArrayList<>();
                                   passData.add(localFileMessage);
                                   // ForwardActivity receives the message as a one-element list
                                   // under the chat_msg key, passed as Serializable.
                                   intent.putExtra("chat_msg", (Serializable) passData);
                                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                   startActivity(intent);
                               }
                           });
               }
            }
        });
    }


    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTrans(BaseEven event) {
        // Event names other than the two below fall through the switch with no effect.
        switch (event.getEvenName()) {
            // 显示二维码
            case EvenName.GROUP_OPEN_INVITE_FLAG:
                findViewById(R.id.tvHideTip).setVisibility(View.GONE);
                findViewById(R.id.ivHideTip).setVisibility(View.GONE);
                mLlShare.setVisibility(View.VISIBLE);
                mLlSave.setVisibility(View.VISIBLE);
                break;
            // 隐藏二维码
            case EvenName.GROUP_CLOSE_ADD_FRIEND_FLAG:
                findViewById(R.id.tvHideTip).setVisibility(View.VISIBLE);
                findViewById(R.id.ivHideTip).setVisibility(View.VISIBLE);
                mLlShare.setVisibility(View.INVISIBLE);
                mLlSave.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate and ends event delivery to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
