package com.ixvodor.hichat88.function.chatroom.filepick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.util.AlbumGlideLoader;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.utils.MediaFileUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen without a layout of its own that opens the album for callers without an Activity (the
 * chat input bar). The picked pictures and videos are posted as event 1000 with a list of
 * LocalFile, as the file picker does, and the screen closes.
 */
public class PickAndTakePhotoActivity extends BaseActivity {
    private static final int REQUEST_ALBUM = 10086;

    public static void openAlbum(Context context) {
        Intent intent = new Intent(context, PickAndTakePhotoActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen is still waiting for the album's result.
        if (savedInstanceState == null) {
            ImagePicker.getInstance()
                    .setTitle("相册").setCropImage(false).setMaxCount(9).showCamera(false)
                    .showVideo(true).setOnlyOneVideo(true).filterGif(false)
                    .setSingleType(true).showImage(true).setImageLoader(new AlbumGlideLoader())
                    .setCropImage(0).setOpenCamera(false)
                    .start(this, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("selectItems");
            if (paths != null && !paths.isEmpty()) {
                // Typed like the chat screen's own album result: 13001 video, 13000 picture.
                List<LocalFile> files = new ArrayList<>();
                for (String path : paths) {
                    LocalFile file = new LocalFile();
                    file.setOriginPath(path);
                    file.setFileType(MediaFileUtil.isVideoFileType(path) ? MessageType.TYPE_VIDEO : MessageType.TYPE_IMAGE);
                    files.add(file);
                }
                EventBus.getDefault().post(new BaseEven(EvenName.CHAT_FUNCTION_PICK_FILE, files));
            }
        }
        finish();
    }
}
