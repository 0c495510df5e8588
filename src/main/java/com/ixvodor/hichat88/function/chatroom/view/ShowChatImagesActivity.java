/*
 * Shows a swipeable, full-screen gallery of chat images, saves the current image to storage and
 * looks for a QR code in it. The image list, start index and download flag come from the launching
 * intent. initViewPager builds one zoomable image view per entry and loads it through Glide. When
 * the image for the current page loads, or when the user swipes, checkHasQCode decodes that image
 * and switches between the plain download button and the scan and scan-download buttons. Per-page
 * decode state is kept in qcodeResult, and tapping the scan button posts the result on EventBus.
 */
package com.ixvodor.hichat88.function.chatroom.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.OnRxJavaProcessListener;
import com.evnetor.baseframe.utils.RxJavaObserver;
import com.evnetor.baseframe.utils.RxJavaScheduler;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.evnetor.baseframe.view.picture.TouchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.Result;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.ImgUrl;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.chatroom.adapter.ShowImagesViewPageAdapter;
import com.ixvodor.hichat88.network.HttpUtil;
import com.ixvodor.hichat88.view.qrcode.decode.DecodeImgCallback;
import com.ixvodor.hichat88.view.qrcode.decode.DecodeImgThread;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

/**
 * Each click handler, Glide callback and page listener reads and writes currentPosition and
 * qcodeResult, so all of them see the same page state.
 */
public class ShowChatImagesActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Index of the page on screen. It starts at the intent's click position and is updated in
     * onPageSelected.
     */
    private int currentPosition;

    private ViewPager containerVp;
    private ImageView backIv;
    private TextView titleTv;
    private ImageView downloadFl;

    /**
     * Image views in the same order as imgList, so index i in this list and in imgList is the same
     * picture.
     */
    List<View> viewList = new ArrayList<>();
    private List<ImgUrl> imgList;

    private boolean showDownload = false;


    private ImageView tvScanCode;
    private ImageView downloadScanCode;
    /**
     * Per-page state keyed by page index. No entry means the image has not loaded yet,
     * STATE_LOAD_FINISH means it loaded but was not decoded, and STATE_NO_QCODE means no code was
     * found. Any other value is the decoded QR text.
     */
    Map<Integer,String> qcodeResult=new HashMap<>();
    /**
     * Sentinel marking a page whose bitmap is ready for decoding. It is compared with equals
     * against map values.
     */
    public static String STATE_LOAD_FINISH="STATE_LOAD_FINISH";
    /**
     * Sentinel marking a page that was decoded without finding QR text, so it is not decoded again
     * on later swipes.
     */
    public static String STATE_NO_QCODE="STATE_NO_QCODE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        setContentView(R.layout.activity_chat_show_images);
        setStateBarBaseColor(R.color.color_2d2d2d);
        getIntentData();
        initViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_img_show_back:
                finish();
                break;

            // Both download buttons share one path. It runs only when currentPosition indexes
            // imgList and the entry has a file name.
            case R.id.fl_ScanCode_download:
            case R.id.fl_message_chat_img_download:
                if(imgList!=null&&imgList.size()>0&&imgList.size()>currentPosition&&!TextUtils.isEmpty(imgList.get(currentPosition).getFileName())){
                    // Remote images are copied out of Glide's cache. For local files the download
                    // buttons are only hidden, because nothing needs saving.
                    if(!imgList.get(currentPosition).isLocalFile()){
                        getImgPathFromCache(imgList.get(currentPosition).getUrl(),LQBFileUtil.getSDDownloadPath(UiUtil.getContext()),imgList.get(currentPosition).getFileName());
                    }else{
                        downloadScanCode.setVisibility(View.GONE);
                        downloadFl.setVisibility(View.GONE);
                    }
                }
                break;
                case R.id.tvScanCode:
                   // Decodes when no entry exists or the image loaded without a decode. A page whose
                   // image never loaded can be decoded here on demand.
                   if(TextUtils.isEmpty(qcodeResult.get(currentPosition))||STATE_LOAD_FINISH.equals(qcodeResult.get(currentPosition))){
                       if(viewList!=null&&viewList.size()>0&&viewList.size()>currentPosition){
                           View targetView=viewList.get(currentPosition);
                           new DecodeImgThread(targetView, new DecodeImgCallback() {
                               @Override
                               public void onImageDecodeSuccess(Result result) {
                                   if(result!=null&&!TextUtils.isEmpty(result.getText())){
                                       tvScanCode.setVisibility(View.VISIBLE);
                                       qcodeResult.put(currentPosition,result.getText());
                                   }else{
                                       tvScanCode.setVisibility(View.GONE);
                                       ToastUtil.showInfo("试别失败");
                                   }
                               }

                               @Override
                               public void onImageDecodeFailed() {
                                   tvScanCode.setVisibility(View.GONE);
                                   ToastUtil.showInfo("试别失败");
                               }
                           }).run();
                       }
                   }
                   // This read happens right after run() returns, so it only sees a value the
                   // decoder stored before returning. STATE_LOAD_FINISH and STATE_NO_QCODE are
                   // treated as no result.
                   String result=qcodeResult.get(currentPosition);
                   // The event always carries a string: either the decoded text or "" when there
                   // is none. For example, a page holding "abc" posts "abc", and a page marked
                   // STATE_NO_QCODE posts "".
                   if(TextUtils.isEmpty(result)||STATE_LOAD_FINISH.equals(result)||STATE_NO_QCODE.equals(result)){
                       EventBus.getDefault().post(new BaseEven(EvenName.SCAN_RETURN,""));
                   }else{
                       EventBus.getDefault().post(new BaseEven(EvenName.SCAN_RETURN,result));
                   }
                    break;
        }
    }

    /**
     * Reads the three extras. The position defaults to 0 and downloading to off, and a missing
     * list becomes empty, so later size() calls need no null check.
     */
    protected void getIntentData() {
        currentPosition=getIntent().getIntExtra("IMG_CLICK_POSITION",0);
        imgList=(List<ImgUrl>) getIntent().getSerializableExtra("IMG_LIST_KEY");
        showDownload=getIntent().getBooleanExtra("IMG_DONWLOAD",false);
        if(imgList==null){
            imgList=new ArrayList<>();
        }

    }

    /**
     * Must run after getIntentData, because the title and download visibility depend on
     * currentPosition, imgList and showDownload. For example, position 0 of 3 images shows "1/3".
     */
    protected void initViews() {
        containerVp=findViewById(R.id.vp_img_show);
        backIv=findViewById(R.id.iv_img_show_back);
        backIv.setOnClickListener(this);
        titleTv=findViewById(R.id.tv_img_show_title);
        downloadFl=findViewById(R.id.fl_message_chat_img_download);
        tvScanCode=findViewById(R.id.tvScanCode);
        downloadScanCode=findViewById(R.id.fl_ScanCode_download);

        tvScanCode.setOnClickListener(this);
        downloadScanCode.setOnClickListener(this);
        titleTv.setText((currentPosition+1)+"/"+imgList.size());
        if(showDownload){
            downloadFl.setVisibility(View.VISIBLE);
            // The plain download button gets a click listener only when downloading is allowed.
            downloadFl.setOnClickListener(this);
        }else{
            downloadFl.setVisibility(View.GONE);
        }
        initViewPager();
    }

    /**
     * Builds every page up front, one Glide request per image, then attaches the pager and the
     * page listener.
     */
    private void initViewPager() {
        for (int i = 0; i < imgList.size(); i++) {
            View view = View.inflate(this, R.layout.item_chat_image_view, null);
            TouchImageView imageView= view.findViewById(R.id.iv_img_show);
            int finalI = i;
            Glide.with(this)
                    .load(imgList.get(i).getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.mipmap.image_place_holder)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide show its own failure handling. The page
                            // then keeps no qcodeResult entry, so checkHasQCode does nothing for
                            // it.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Only the first successful load marks the page. A later reload cannot
                            // overwrite decoded text or STATE_NO_QCODE.
                            if(TextUtils.isEmpty(qcodeResult.get(finalI))){
                                qcodeResult.put(finalI,STATE_LOAD_FINISH);
                                LogUtil.d("获取bitmap：currentPosition："+currentPosition+"finalI:"+finalI);
                                // Only the visible page is decoded at once. Other pages are
                                // decoded later through onPageSelected, once their state is
                                // STATE_LOAD_FINISH.
                                if(finalI==currentPosition){
                                    LogUtil.d("获取bitmap：checkHasQCode1");
                                    // Sets the drawable right away so the decoder reads the loaded
                                    // image rather than the placeholder.
                                    imageView.setImageDrawable(resource);
                                    // Waits 150 ms and checks again that the page is still
                                    // current, so a page swiped away in the meantime is not
                                    // decoded.
                                    UiUtil.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(finalI==currentPosition){
                                                checkHasQCode(finalI);
                                            }
                                        }
                                    }, 150);
                                }
                            }
                            // Returning false also lets Glide put the resource into the target as
                            // usual.
                            return false;
                        }
                    }).into(imageView);
            // The list holds the TouchImageView itself, not the inflated item layout. The adapter
            // and the decoder both receive these image views.
            viewList.add(imageView);
        }
        containerVp.setAdapter(new ShowImagesViewPageAdapter(viewList));
        // An out-of-range start index leaves the pager on its first page. currentPosition itself
        // is not corrected.
        if(currentPosition<viewList.size()){
            containerVp.setCurrentItem(currentPosition);
        }

        containerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Must update currentPosition before checkHasQCode and before any later button
                    // click, since both read it.
                    currentPosition=position;
                    if(imgList!=null){
                        titleTv.setText((position+1)+"/"+imgList.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs outside the try so the QR check still happens if the title update throws.
                checkHasQCode(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Copies Glide's cached file for url into saveDir, keeping only the last segment of name. The
     * target path is made by plain string concatenation, so saveDir must end with a separator.
     */
    private void getImgPathFromCache(String url,String saveDir,String name){
        String fileName=toLocalFileName(name);
        if(TextUtils.isEmpty(fileName)){
            return;
        }
        RxJavaScheduler.execute(new OnRxJavaProcessListener() {
            @Override

            public void process(ObservableEmitter<Object> emitter) {
                // submit().get() blocks until Glide has the file, downloading it if needed. An
                // interrupt or a failed load leaves cachedFile null.
                File cachedFile=null;
                try {
                    cachedFile=Glide.with(ShowChatImagesActivity.this)
                            .asFile()
                            .load(url)
                            .submit()
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // A null file ends the work with an error, so the copy and the success toast are
                // skipped.
                if(cachedFile==null){
                    emitter.onError(new IllegalStateException("cached file not found"));
                    return;
                }
                Log.e("Tag","path-->"+cachedFile.getPath());
                LQBFileUtil.copyFile(cachedFile.getPath(),saveDir+fileName);
            }
        }, new RxJavaObserver<Object>() {
            // Refreshes the media store and shows the saved path once the observer completes.
            @Override
            public void onComplete() {
                super.onComplete();
                UiUtil.notifyMediaStoreRefresh(saveDir+fileName);
                ToastUtil.showInfo("已保存到:"+saveDir+fileName);
            }
        });
    }

    /**
     * Keeps only the last path segment and rejects "." and "..", so the saved file stays inside
     * the target directory. For example, "a/b/c.jpg" becomes "c.jpg", "../x.png" becomes "x.png"
     * and null stays null.
     */
    private static String toLocalFileName(String name){
        if(name==null){
            return null;
        }
        String fileName=new File(name).getName();
        if(".".equals(fileName)||"..".equals(fileName)){
            return null;
        }
        return fileName;
    }

    /**
     * Downloads downloadPath over HTTP straight into saveDir with the cleaned name, then refreshes
     * the media store. Download failures are not reported.
     */
    private void downloadImg(String downloadPath, String saveDir, String name){
        String fileName=toLocalFileName(name);
        if(TextUtils.isEmpty(fileName)){
            return;
        }
        HttpUtil.getInstance().downloadFile(downloadPath, saveDir, fileName, new HttpUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                UiUtil.notifyMediaStoreRefresh(saveDir+fileName);
                ToastUtil.showInfo("已保存到相册");
            }

            @Override
            public void onDownloading(long size, int progress) {

            }

            @Override
            public void onDownloadFailed() {

            }
        });
    }


    /**
     * Sets the button visibility from the page's qcodeResult state and decodes the image when it
     * is loaded but not yet decoded.
     */
    private void checkHasQCode(int currentPosion){

        // A page already decoded without a code shows only the plain download button, and only if
        // downloading is allowed.
        if(STATE_NO_QCODE.equals(qcodeResult.get(currentPosion))){
            LogUtil.d("获取bitmap：checkHasQCode2");
            tvScanCode.setVisibility(View.GONE);
            downloadScanCode.setVisibility(View.GONE);
            if(showDownload){
                downloadFl.setVisibility(View.VISIBLE);
            }
            return;
        }
        // A loaded, undecoded page is decoded now. Either outcome stores a final state, so the
        // decode does not repeat for this page.
        if(STATE_LOAD_FINISH.equals(qcodeResult.get(currentPosion))){
            LogUtil.d("获取bitmap：checkHasQCode3");
            if(viewList!=null&&viewList.size()>currentPosion){
                View targetView=viewList.get(currentPosion);
                // The target view is the page's image view, which now holds the loaded drawable.
                new DecodeImgThread(targetView, new DecodeImgCallback() {
                    @Override
                    public void onImageDecodeSuccess(Result result) {
                        if(result!=null&&!TextUtils.isEmpty(result.getText())){
                            tvScanCode.setVisibility(View.VISIBLE);
                            downloadScanCode.setVisibility(View.VISIBLE);
                            downloadFl.setVisibility(View.GONE);
                            qcodeResult.put(currentPosion,result.getText());
                        }else{
                            tvScanCode.setVisibility(View.GONE);
                            downloadScanCode.setVisibility(View.GONE);
                            if(showDownload){
                                downloadFl.setVisibility(View.VISIBLE);
                            }
                            // Empty or missing text counts the same as a failed decode, so the
                            // page is marked as having no code.
                            qcodeResult.put(currentPosion,STATE_NO_QCODE);
                        }
                    }

                    @Override
                    public void onImageDecodeFailed() {
                        tvScanCode.setVisibility(View.GONE);
                        downloadScanCode.setVisibility(View.GONE);
                        if(showDownload){
                            downloadFl.setVisibility(View.VISIBLE);
                        }
                        qcodeResult.put(currentPosion,STATE_NO_QCODE);
                    }
                }).run();
            }
        }else if(!TextUtils.isEmpty(qcodeResult.get(currentPosion))){
            LogUtil.d("获取bitmap：checkHasQCode4");
            tvScanCode.setVisibility(View.VISIBLE);
            downloadScanCode.setVisibility(View.VISIBLE);
            downloadFl.setVisibility(View.GONE);
        }else{
            LogUtil.d("获取bitmap：checkHasQCode5");
        }
    }



}
