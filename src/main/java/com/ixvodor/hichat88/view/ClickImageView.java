/*
 * A rounded image view that opens a full-screen preview of a message's images on a short tap. For
 * a multi-image collage, it picks the image according to where the tap landed. setParameter stores
 * the file and preloads a single preview entry when an origin path exists or only one image is
 * present. Otherwise the list stays empty, and a tap fetches the whole set by file id through
 * requestImages. showImage then launches ShowChatImagesActivity with the list and the start index.
 * calcIndex depends on imageCount and on the size recorded by onSizeChanged.
 */
package com.ixvodor.hichat88.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.view.roundimage.RoundedImageView;
import com.ixvodor.hichat88.bean.ImgUrl;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.chatroom.view.ShowChatImagesActivity;
import com.ixvodor.hichat88.function.manage.ApiManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可点击的圆角ImageView，按点击位置打开对应图片的大图预览
 */
public class ClickImageView extends RoundedImageView {

    /**
     * Preview entries handed to the viewer. setParameter resets it, and a successful fetch
     * replaces it.
     */
    private List<ImgUrl> imgUrls = new ArrayList<>();

    private long startTime;

    private int mWidth;

    private int mHeight;

    /**
     * Picks the collage layout in calcIndex. It comes from the file's image count and is later
     * overwritten with the size of the fetched list.
     */
    private int imageCount;

    private LocalFile localFile;

    public ClickImageView(Context context) {
        super(context);
        init(context, null);
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    /**
     * A null argument leaves the old list and imageCount in place. It also stores null, which
     * makes later taps do nothing.
     */
    public void setParameter(LocalFile readyBean) {
        localFile = readyBean;
        if (localFile != null) {
            imgUrls.clear();
            imageCount = readyBean.getImageNum();
            handleOne(readyBean);
        }
    }

    /**
     * 处理本地已经有缓存图片的方式
     *
     * @param readyBean
     */
    private void handleOne(LocalFile readyBean) {
        // The origin path wins over the download path. With an origin path, even a multi-image
        // file gets exactly one entry, so every tap opens index 0.
        ImgUrl imgUrl;
        if (!TextUtils.isEmpty(readyBean.getOriginPath())) {
            imgUrl = new ImgUrl(readyBean.getOriginPath());
        } else {
            if (readyBean.getImageNum() > 1) {
                //多图时不在此处添加，点击时再请求图片集
                return;
            }
            imgUrl = new ImgUrl(readyBean.getDownloadPath());
        }
        imgUrl.setFileName(readyBean.getFileName());
        imgUrl.setLocalFile(false);
        imgUrls.add(imgUrl);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        this.mHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            // Only a press shorter than 200 ms between down and up counts as a tap. Longer presses
            // open nothing.
            if (localFile != null && time < 200) {
                if (imgUrls.size() > 0) {
                    int index;
                    if (imgUrls.size() == 1) {
                        index = 0;
                    } else {
                        // More than one entry exists only after requestImages has filled the list.
                        index = calcIndex(event.getX(), event.getY());
                    }
                    showImage(index);
                } else {
                    //请求所有的单图
                    if (localFile.getFileId()!=0){
                        int index = calcIndex(event.getX(), event.getY());
                        requestImages(localFile.getFileId(), index);
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Maps a tap in view coordinates to an image index for collages of 2 to 9 images. Any other
     * count yields 0. For example, with imageCount 6, a width of 800 and a tap at x=600 in the
     * lower half, the offset is 200 and the index is 2+3=5.
     */
    public int calcIndex(float x, float y) {
        int index = 0;
        switch (imageCount) {
            case 2:
                index = x <= mWidth / 2f ? 0 : 1;
                break;
            case 3:
                if (x <= mWidth / 2f) {
                    index = 0;
                } else {
                    index = y <= mHeight / 2f ? 1 : 2;
                }
                break;
            case 4:
                if (x <= mWidth / 2f) {
                    index = y <= mHeight / 2f ? 0 : 2;
                } else {
                    index = y <= mHeight / 2f ? 1 : 3;
                }
                break;
            case 5:
                if (x <= mWidth / 2f) {
                    index = y <= mHeight / 2f ? 0 : 2;
                } else {
                    if (y <= mHeight / 2f) {
                        index = 1;
                    } else {
                        index = x <= mWidth * 0.75 ? 3 : 4;
                    }
                }
                break;
            case 6:
                if (y <= mHeight / 2f) {
                    index = x <= mWidth / 2f ? 0 : 1;
                } else {
                    float offset = mWidth / 4f;
                    index = 2 + (int) (x / offset);
                }
                break;
            case 7:
                if (y <= mHeight / 2f) {
                    // The top row splits into quarters: quarters 0 and 1 both map to 0, quarter 2
                    // to 1 and quarter 3 to 2. The bottom row maps quarters to 3 through 6.
                    int i = (int) (x / (mWidth / 4f));
                    index = i > 1 ? i - 1 : 0;
                } else {
                    index = 3 + (int) (x / (mWidth / 4f));
                }
                break;
            case 8:
                //显示2行，每行4张图片
                if (y <= mHeight / 2f) {
                    // For example, with a width of 800, a tap at x=450 in the top half gives
                    // 450/200=2, so it is the third image.
                    index = (int) (x / (mWidth / 4f));
                } else {
                    index = 4 + (int) (x / (mWidth / 4f));
                }
                break;
            case 9:
                //上方三分之二：左半边1张大图，右半边2行2列；最后一行4张图片
                int i = (int) (x / (mWidth / 4f));
                if (y <= mHeight * 2f / 3) {
                    //展示第一行与第二行
                    if (i <= 1) {
                        index = 0;
                    } else if (i == 2) {
                        index = (int) (y / (mHeight / 3f)) == 0 ? 1 : 3;
                    } else {
                        index = (int) (y / (mHeight / 3f)) == 0 ? 2 : 4;
                    }
                } else {
                    index = i + 5;
                }
                break;
        }
        Log.i("ClickImageView", "点击了第" + (index + 1) + "张");
        return index;
    }

    /**
     * 显示或隐藏加载框，仅在ChatRoomActivity中生效
     *
     * @param isShow
     */
    private void showLoadingDialog(boolean isShow) {
        // Outside ChatRoomActivity no loading dialog is shown or hidden.
        if (getContext() instanceof ChatRoomActivity) {
            if (isShow) {
                ((ChatRoomActivity) getContext()).showLoadingDialog();
            } else {
                ((ChatRoomActivity) getContext()).hideLoadingDialog();
            }
        }
    }

    /**
     * 请求图片集，查看大图
     *
     * @param pid
     * @param startPosition
     */
    public void requestImages(long pid, int startPosition) {
        // A list already filled is reused without another request.
        if (imgUrls.size() > 0) {
            showImage(startPosition);
            return;
        }
        showLoadingDialog(true);
        //请求资源的接口
        ApiManager.getReplyImages(pid)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<TDataBean<List<LocalFile>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TDataBean<List<LocalFile>> listTDataBean) {
                        showLoadingDialog(false);
                        // On a null or empty response, the dialog is hidden and the list stays as
                        // it was, so nothing opens.
                        if (listTDataBean == null || listTDataBean.getData() == null || listTDataBean.getData().size() <= 0) {
                            return;
                        }
                        imgUrls.clear();
                        // Refreshes imageCount so later taps use the fetched layout size.
                        imageCount = listTDataBean.getData().size();
                        for (LocalFile readyBeanDate : listTDataBean.getData()) {
                            ImgUrl imgUrl = new ImgUrl(readyBeanDate.getDownloadPath());
                            imgUrl.setFileName(readyBeanDate.getFileName());
                            imgUrl.setLocalFile(false);
                            imgUrls.add(imgUrl);
                        }
                        if (imgUrls.size() > 0) {
                            showImage(startPosition);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only hide the dialog and log. The list stays empty, so the next
                        // tap sends the request again.
                        showLoadingDialog(false);
                        LogUtil.e("ClickImageView 请求图片集接口失败" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The intent is started from the context UiUtil supplies rather than an Activity, which is why
     * the new-task flag is set. The ArrayList of entries is passed under the list key together
     * with the tapped position.
     */
    private void showImage(int startPosition) {
        if (imgUrls == null || imgUrls.size() == 0) {
            return;
        }
        //大图预览
        Intent intent = new Intent(UiUtil.getContext(), ShowChatImagesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //允许下载
        intent.putExtra("IMG_DONWLOAD", true);
        intent.putExtra("IMG_CLICK_POSITION", startPosition);
        intent.putExtra("IMG_LIST_KEY", (Serializable) imgUrls);
        UiUtil.getContext().startActivity(intent);
    }


}
