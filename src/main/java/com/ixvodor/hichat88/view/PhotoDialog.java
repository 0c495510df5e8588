package com.ixvodor.hichat88.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixvodor.hichat88.R;

/**
 * Bottom sheet offering the camera or the album as the source of a picture. It is built only
 * through PhotoBuilder.
 */
public class PhotoDialog extends Dialog {

    public PhotoDialog(Context context) {
        super(context);
    }

    /**
     * Each choice dismisses the sheet and then calls the listener; cancel only dismisses.
     */
    public static class PhotoBuilder {
        private final Context mContext;
        private OnSelectClickListener mOnSelectClickListener;

        public PhotoBuilder(Context context) {
            mContext = context;
        }

        public PhotoBuilder setOnSelectClickListener(OnSelectClickListener listener) {
            mOnSelectClickListener = listener;
            return this;
        }

        public PhotoDialog create() {
            final PhotoDialog dialog = new PhotoDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_photo, null);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);

            view.findViewById(R.id.tv_photo_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mOnSelectClickListener != null) {
                        mOnSelectClickListener.cameraClick();
                    }
                }
            });
            view.findViewById(R.id.tv_photo_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mOnSelectClickListener != null) {
                        mOnSelectClickListener.albumClick();
                    }
                }
            });
            view.findViewById(R.id.tv_photo_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        public interface OnSelectClickListener {
            void cameraClick();

            void albumClick();
        }
    }
}
