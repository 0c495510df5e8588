/*
 * Builds the add-friend page: it shows the current user's QR code, and its tiles open a QR
 * scanner, the user search screen, or a full-screen dialog of the user's code. initView inflates
 * the layout and wires all click listeners; initData renders a 400 by 400 QR bitmap into the image
 * view, and onDestroyView recycles that bitmap. Both scanner entries go through AndPermission and
 * act only once the requested permissions are granted, and the scan tile sends the user to the
 * app's system settings on denial.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew.addfriend;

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

import com.evnetor.baseframe.base.fragment.MVPBaseFragment;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.search.user.UserSearchActivity;
import com.ixvodor.hichat88.view.dialog.MyQRcodeDialog;
import com.ixvodor.hichat88.view.qrcode.android.CaptureActivity;
import com.ixvodor.hichat88.view.qrcode.bean.ZxingConfig;
import com.ixvodor.hichat88.view.qrcode.encode.CodeCreator;
import com.yanzhenjie.permission.AndPermission;

public class AddFriendFragment extends MVPBaseFragment<AddFriendContract.View, AddFriendPresenter> implements AddFriendContract.View {
    private FrameLayout fl_scan_friend_qrcode;
    private FrameLayout fl_add_friend;
    private ConstraintLayout rl_add_firend_search;

    private RelativeLayout rl_qrcode;
    private ImageView im_my_qrcode;
    private Button btn_qrcode;

    private MyQRcodeDialog mMyQRcodeDialog;
    /**
     * Owned by this fragment: created in initData and recycled in onDestroyView.
     */
    private Bitmap bitmap = null;

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root layout parameters are not resolved against a
        // container here.
        View rootView = inflater.inflate(R.layout.fragment_add_friend, null);
        fl_scan_friend_qrcode = (FrameLayout) rootView.findViewById(R.id.fl_scan_friend_qrcode);
        fl_add_friend = (FrameLayout) rootView.findViewById(R.id.fl_add_friend);
        rl_add_firend_search = (ConstraintLayout) rootView.findViewById(R.id.rl_add_firend_search);
        im_my_qrcode = (ImageView) rootView.findViewById(R.id.im_my_qrcode);
        rl_qrcode = (RelativeLayout) rootView.findViewById(R.id.rl_qrcode);
        btn_qrcode = (Button) rootView.findViewById(R.id.btn_qrcode);

        //为点击事件设置监听
        setListener();

        return rootView;
    }

    @Override
    protected void initData() {
        // Needs initView to have bound im_my_qrcode already; when the user has no QR code string,
        // a fixed download address is encoded instead.
        UserInfo info = UserDataManege.Companion.getInstance().getUserData();
        if (!TextUtils.isEmpty(info.getQrCode())) {
            bitmap = CodeCreator.createQRCode(info.getQrCode(), 400, 400, null);
        } else {
            bitmap = CodeCreator.createQRCode("https://download.example/", 400, 400, null);
        }

        // If no bitmap was made, the image view is left unchanged.
        if (bitmap != null) {
            im_my_qrcode.setImageBitmap(bitmap);
        }
        getAccountPrivacy();
    }

    /**
     * 功能：为点击事件设置监听
     */
    protected void setListener() {
        btn_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改隐私
                modifyPrivacy();
            }
        });
        fl_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks only for the contacts permission, then opens the scanner without a
                // ZxingConfig and finishes the hosting activity; only the granted path does
                // anything.
                AndPermission.with(getActivity())
                        .permission(Manifest.permission.READ_CONTACTS)
                        .onGranted(permissions -> {
                            startActivity(new Intent(getActivity(), CaptureActivity.class));
                            getActivity().finish();
                        })
                        .start();
            }
        });
        //跳转到 输入搜索用户界面
        rl_add_firend_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSearchActivity.start(getActivity());

            }
        });

        fl_scan_friend_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both camera and storage are requested, and the scanner starts only if they are
                // granted, with its config passed under the "zxingConfig" extra key.
                AndPermission.with(getActivity())
                        .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(permissions -> {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            // 扫描配置：不使用全屏扫描
                            ZxingConfig config = new ZxingConfig();
                            config.setFullScreenScan(false);
                            intent.putExtra("zxingConfig", config);
                            startActivity(intent);
                        })
                        .onDenied(permissions -> {
                            // On denial, the app's own details page in system settings opens so
                            // the user can grant access, along with a toast saying scanning needs
                            // it.
                            Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Toast.makeText(getActivity(), "没有权限无法扫描呐", Toast.LENGTH_LONG).show();
                        })
                        .start();
            }

        });


        im_my_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyQRcodeDialog();
            }
        });
    }

    /**
     * 显示个人二维码
     */
    private void showMyQRcodeDialog() {
        // The dialog is built once and reused on later clicks.
        if (mMyQRcodeDialog == null) {
            MyQRcodeDialog.MyQRcodeBuilder dialogBuilder = new MyQRcodeDialog.MyQRcodeBuilder(getActivity());
            mMyQRcodeDialog = dialogBuilder.create();
        }
        mMyQRcodeDialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
        // The window attributes are set after show(), sizing the dialog to the full display width
        // and height.
        WindowManager.LayoutParams lp = mMyQRcodeDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        lp.height = display.getHeight(); //设置高度
        mMyQRcodeDialog.getWindow().setAttributes(lp);
    }

    private void modifyPrivacy() {

    }

    private void getAccountPrivacy() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRecycled check prevents a second recycle, and the field is cleared so no recycled
        // bitmap stays referenced.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
