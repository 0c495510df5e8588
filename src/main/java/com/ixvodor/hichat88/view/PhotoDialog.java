package com.ixvodor.hichat88.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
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
     * Gives the dialog the layout as a full-width sheet at the bottom of the screen, without a title.
     */
    public static View setBottomSheet(Dialog dialog, Context context, int layoutId) {
        View view = PromptDialog.setDialogContent(dialog, context, layoutId, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return view;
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
            View view = setBottomSheet(dialog, mContext, R.layout.dialog_photo);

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
