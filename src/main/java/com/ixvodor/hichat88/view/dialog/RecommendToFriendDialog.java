/*
 * Builds a centered, fixed-width dialog that shows a friend's name, a user's avatar and name, and
 * a message box. The `Builder` collects the values and the two click listeners, and `create()`
 * inflates the layout, sizes the window and wires the buttons. Neither button dismisses the dialog
 * itself; each listener receives the dialog to act on it. The typed message is read back through
 * the builder's `getMarkMessage` after `create()` has run.
 */
package com.ixvodor.hichat88.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.evnetor.baseframe.view.roundimage.RoundedImageView;
import com.ixvodor.hichat88.R;

public class RecommendToFriendDialog extends Dialog {

    public RecommendToFriendDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context mContext;
        private String mFriendName;
        private String mUserHeadUrl;
        private String mUserName;
        private OnConfirmClickListener mOnConfirmClickListener;
        private OnCancelClickListener mOnCancelClickListener;

        /**
         * Assigned only in `create()`; each call points it at the newly created dialog's field.
         */
        private EditText mLevelMessageEt;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setFriendName(String friendName) {
            mFriendName = friendName;
            return this;
        }

        public Builder setUserHead(String userHeadUrl) {
            mUserHeadUrl = userHeadUrl;
            return this;
        }

        public Builder setUserName(String userName) {
            mUserName = userName;
            return this;
        }

        /**
         * Returns an empty string before `create()` has run; otherwise `"" +` turns the Editable's
         * text into a String.
         */
        public String getMarkMessage(){
            if (mLevelMessageEt != null) {
                return "" + mLevelMessageEt.getText();
            } else {
                return "";
            }
            
        }

        public Builder setOnConfirmClickListener(RecommendToFriendDialog.OnConfirmClickListener onConfirmListener) {
            mOnConfirmClickListener = onConfirmListener;
            return this;
        }

        public Builder setOnCancelClickListener(RecommendToFriendDialog.OnCancelClickListener onCancelClickListener) {
            mOnCancelClickListener = onCancelClickListener;
            return this;
        }

        /**
         * Each call inflates a new view and builds a new dialog from the builder's current values.
         */
        public RecommendToFriendDialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_to_friend_dialog, null);
            RecommendToFriendDialog dialog = new RecommendToFriendDialog(mContext);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Fixed 290 dp width and content height, centered on screen.
            lp.width = UiUtil.dip2px(290);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.dialog_common);
            // A `BitmapDrawable` with no bitmap draws nothing, so the window's default background
            // is replaced and only the layout's own background shows.
            window.setBackgroundDrawable(new BitmapDrawable());

            TextView friendNameTv = view.findViewById(R.id.personal_business_card_name_tv);
            TextView confirmTv = view.findViewById(R.id.confirm_tv);
            TextView cancelTv = view.findViewById(R.id.cancel_tv);
            mLevelMessageEt = view.findViewById(R.id.leave_message_et);

            RoundedImageView userHeadIv = view.findViewById(R.id.user_head_iv);
            TextView userNameTv = view.findViewById(R.id.user_name_tv);

            friendNameTv.setText(mFriendName);
            // The default avatar resource is passed along with the URL as the fallback image.
            ImageLoader.load(mUserHeadUrl, R.mipmap.img_avatar_default).into(userHeadIv);
            userNameTv.setText(mUserName);

            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set the click does nothing, and the dialog stays open
                    // either way unless the listener closes it.
                    if (mOnConfirmClickListener != null) {
                        mOnConfirmClickListener.onClick(dialog);
                    }
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnCancelClickListener != null) {
                        mOnCancelClickListener.onClick(dialog);
                    }
                }
            });
            return dialog;
        }

    }

    public interface OnConfirmClickListener {
        void onClick(RecommendToFriendDialog dialog);
    }

    public interface OnCancelClickListener {
        void onClick(RecommendToFriendDialog dialog);
    }

}
