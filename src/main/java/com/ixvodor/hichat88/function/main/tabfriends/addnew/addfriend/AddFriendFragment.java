/*
 * Shows the current user's QR code and gives entry points for contacts, user search and QR
 * scanning. initView inflates the layout, finds the views and then calls setListeners, so every
 * listener is attached to a view that has already been looked up. initData builds a 400 by 400 QR
 * bitmap from the user's QR code, or from a fixed fallback address when that code is empty, and
 * shows it. The bitmap is kept in qrBitmap and released in onDestroyView. Tapping the QR image
 * opens a full-screen loading dialog. The scan entry asks for camera and storage permissions
 * through AndPermission and sends the user to the app's settings page when they are denied.
 */
package com.ixvodor.hichat88.function.main.tabfriends.addnew.addfriend;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.base.fragment.MVPBaseFragment;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.data.UserSession;
import com.ixvodor.hichat88.function.search.user.UserSearchActivity;
import com.ixvodor.hichat88.view.dialog.LoadingDialog;
import com.ixvodor.hichat88.view.qrcode.android.CaptureActivity;
import com.ixvodor.hichat88.view.qrcode.config.ZxingConfig;
import com.ixvodor.hichat88.view.qrcode.encode.QrCodeUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 添加朋友
 *
 */
public class AddFriendFragment extends MVPBaseFragment<Object, AddFriendPresenter> implements BaseView {

    private FrameLayout contactsLayout;
    private ConstraintLayout searchLayout;
    private FrameLayout scanLayout;
    private ImageView qrImage;
    private Button submitButton;
    /**
     * Set in initData and recycled and cleared in onDestroyView; it stays null when QR creation
     * returns null.
     */
    private Bitmap qrBitmap = null;

    private LoadingDialog dialog;// 进度框

    /**
     * Builds the dialog on the first tap and reuses it afterwards. After show(), the window is
     * resized to the display's full pixel size; for example, a 1080 by 2340 display gives lp.width
     * 1080 and lp.height 2340.
     */
    private void showFullScreenDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog.Builder(getActivity())
                    .build();
        }
        dialog.show();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        dialog.getWindow().setAttributes(lp);
    }

    private void loadData() {

    }

    protected void setListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
        contactsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once READ_CONTACTS is granted, this opens CaptureActivity without a ZxingConfig
                // extra and finishes the hosting activity, which closes the add screen. No denial
                // handler is set, so a refusal does nothing.
                AndPermission.with(getActivity())
                        .permission(Manifest.permission.READ_CONTACTS)
                        .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        startActivity(new Intent(getActivity(), CaptureActivity.class));
                        getActivity().finish();
                    }
                })
                        .start();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSearchActivity.start(getActivity());
            }
        });

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both CAMERA and READ_EXTERNAL_STORAGE must be granted. The scanner then receives
                // a ZxingConfig under "zxingConfig" with its beep turned off.
                AndPermission.with(getActivity())
                        .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                ZxingConfig config = new ZxingConfig();
                                config.setPlayBeep(false);//是否播放扫描声音
                                intent.putExtra("zxingConfig", config);
                                startActivity(intent);
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // Opens this package's app-details settings page so the user can
                                // grant the permissions by hand, then shows a long toast saying
                                // scanning needs permission.
                                Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                Toast.makeText(getActivity(), "没有权限无法扫描呦", Toast.LENGTH_LONG).show();
                            }
                        })
                        .start();
            }
        });
        qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullScreenDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // userInfo is dereferenced without a check, so the session must hold a user here.
        // TextUtils.isEmpty treats both null and "" as empty, and either one selects the fallback
        // address.
        UserInfo userInfo = UserSession.Companion.getInstance().getUserInfo();
        if(!TextUtils.isEmpty(userInfo.getQrCode())){
            qrBitmap = QrCodeUtils.createQrCode(userInfo.getQrCode(), 400, 400, null);
        }else{
            qrBitmap = QrCodeUtils.createQrCode("https://download.example/",400,400,null);
        }
        // When createQrCode returns null, the image view keeps whatever the layout gave it.
        if (qrBitmap != null) {
            qrImage.setImageBitmap(qrBitmap);
        }
        loadData();
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.activity_add_friend, null);

        scanLayout = contentView.findViewById(R.id.scan_lay);
        contactsLayout = contentView.findViewById(R.id.contacts_lay);
        searchLayout = contentView.findViewById(R.id.search_layout);
        qrImage = contentView.findViewById(R.id.qFMyID_iv);

        RelativeLayout layout = contentView.findViewById(R.id.relativeLayout_qMyID);
        submitButton = contentView.findViewById(R.id.Submit);
        // Called only after every listener target has been found, so none of those fields is null
        // inside setListeners.
        setListeners();
        return contentView;
    }

    private void onSubmitClick() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRecycled check stops a second recycle of a bitmap that was already freed. Clearing
        // the field drops the reference once the pixel memory is released.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }
}
