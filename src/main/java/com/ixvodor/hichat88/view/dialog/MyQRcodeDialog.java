/*
 * Shows the current user's avatar, name and QR code. The dialog's constructor is private, so
 * instances come only from MyQRcodeBuilder. The builder's constructor inflates the full-screen
 * layout and fills it from the user data at once. create() then adds the close behaviour and
 * window settings and returns that same instance. Tapping the root view or rl_main_dialog closes
 * the dialog.
 */
package com.ixvodor.hichat88.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.view.CircleImageView;
import com.ixvodor.hichat88.view.qrcode.encode.CodeCreator;

public class MyQRcodeDialog extends Dialog {

    private MyQRcodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public static class MyQRcodeBuilder {

        private MyQRcodeDialog mMyQRcodeDialog;
        private RelativeLayout rl_main_dialog;
        private CircleImageView civ_personal_avatar;
        private TextView tv_my_info_name;
        private ImageView tv_my_info_qrcode;
        /**
         * Holds the generated QR image and stays null if generation yields nothing, in which case
         * the image view is left unset.
         */
        Bitmap bitmap = null;

        public MyQRcodeBuilder(Activity activity) {
            mMyQRcodeDialog = new MyQRcodeDialog(activity, R.style.dialog_common);
            View dialogView = View.inflate(activity, R.layout.dialog_my_qrcode, null);
            mMyQRcodeDialog.setContentView(dialogView, new ViewGroup.LayoutParams(-1, -1));

            rl_main_dialog = dialogView.findViewById(R.id.rl_main_dialog);
            civ_personal_avatar = dialogView.findViewById(R.id.civ_personal_avatar);
            tv_my_info_name = dialogView.findViewById(R.id.tv_my_info_name);
            tv_my_info_qrcode = dialogView.findViewById(R.id.tv_my_info_qrcode);
            dialogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (mMyQRcodeDialog != null) {
                        mMyQRcodeDialog.dismiss();
                    }
                }
            });
            // The user data is read once, when the builder is made. An empty avatar or name leaves
            // the layout's defaults in place.
            UserInfo userInfo  = UserDataManege.Companion.getInstance().getUserData();
            String strName = userInfo.getUsername();
            String strAvatar = userInfo.getAvatar();
            if (!TextUtils.isEmpty(strAvatar)) {
                ImgUtil.load(activity, strAvatar, civ_personal_avatar, R.mipmap.img_avatar_default);
            }
            if (!TextUtils.isEmpty(strName)) {
                tv_my_info_name.setText(strName);
            }
            // The user's QR string is encoded at 400×400. If it is empty, a fixed download address
            // is encoded instead.
            if (!TextUtils.isEmpty(userInfo.getQrCode())) {
                bitmap = CodeCreator.createQRCode(userInfo.getQrCode(), 400, 400, null);
            } else {
                String url = "https://download.example/";
                bitmap = CodeCreator.createQRCode(url, 400, 400, null);
            }
            if (bitmap != null) {
                tv_my_info_qrcode.setImageBitmap(bitmap);
            }
        }

        /**
         * Each call sets the listener and flags again and returns the same dialog object, not a
         * new one.
         */
        public MyQRcodeDialog create() {
            rl_main_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (mMyQRcodeDialog != null) {
                        mMyQRcodeDialog.dismiss();
                    }
                }
            });
            //cancelable 设置back键是否可关闭弹框，CanceledOnTouchOutside 设置点击外部区域是否可关闭
            mMyQRcodeDialog.setCancelable(true);
            mMyQRcodeDialog.setCanceledOnTouchOutside(true);
            if (mMyQRcodeDialog.getWindow() != null) {
                // Gravity is set to bottom, but the content was sized MATCH_PARENT in both
                // directions.
                mMyQRcodeDialog.getWindow().setGravity(Gravity.BOTTOM);
            }

            return mMyQRcodeDialog;
        }
    }
}
