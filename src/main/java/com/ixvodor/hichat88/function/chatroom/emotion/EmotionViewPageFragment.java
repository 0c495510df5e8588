/*
 * Shows an emoji or sticker picker as pages of grids in a ViewPager, with a row of page dots under
 * it. switchType picks the source: four built-in emoji groups, a server list of emote resources,
 * or the user's own expressions from ApiManager. Each list is cut into fixed-size pages, and each
 * page is a GridView whose taps go to the EmotionClickCallBack. All requests share currentType and
 * the single disposable field, so a new request cancels the last one and a late response for a
 * type that is no longer current is dropped.
 */
package com.ixvodor.hichat88.function.chatroom.emotion;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.emoji.Emoticon;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.chatroom.adapter.EmojiGridViewAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.EmotionGridViewAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.EmotionViewPageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.PicGridViewAdapter;
import com.ixvodor.hichat88.function.chatroom.listener.EmotionClickCallBack;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.util.EmoticonXmlLoder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class EmotionViewPageFragment extends LazyBaseFragment {
    /**
     * These codes go to getInstance and switchType, and switchType treats any value other than
     * TYPE_EMOJI and TYPE_EMOJI_T as the personal picture list.
     */
    public static final int TYPE_EMOJI = 0;
    public static final int TYPE_PIC = 1;
    public static final int TYPE_EMOJI_T = 2;

    ViewPager viewPager;
    private LinearLayout pointerContainer;
    private ImageView[] imageViews;
    private ViewPager.OnPageChangeListener pageChangeListener;
    EmotionClickCallBack emotionClickCallBack;
    /**
     * -1 means nothing is loaded yet, so the first switchType call always runs; a failed request
     * sets it back to -1 so the same type can be requested again.
     */
    private int currentType=-1;

    /**
     * The type travels in the arguments Bundle so that initView can read it once the fragment's
     * view is built.
     */
    public static EmotionViewPageFragment getInstance(int type){
        EmotionViewPageFragment item = new EmotionViewPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IntentKey.UI_TYPE, type);
        item.setArguments(bundle);
        return item;
    }

    /**
     * A call with the type already current does nothing, so the same tab does not refetch.
     * currentType is set before the request starts, and each response is checked against the type
     * captured here.
     */
    public void switchType(int type){
        if(currentType!=type) {
            currentType = type;
            if (type==TYPE_EMOJI){
                initEmojiViewPage();
            }else if(type==TYPE_EMOJI_T){
                ApiManager.getEmoteResource()
                        .subscribe(new Observer<TDataBean<List<LocalFile>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Disposing the held subscription cancels any earlier request
                                // still running, whatever type it was for.
                                if(disposable!=null)disposable.dispose();
                                disposable=d;
                            }

                            @Override
                            public void onNext(TDataBean<List<LocalFile>> listTDataBean) {
                                // The response is used only if it succeeded and no other type was
                                // chosen meanwhile; a null list becomes an empty one so that
                                // paging still runs.
                                if(listTDataBean.isSucceed()&&currentType==type){
                                    if(listTDataBean.getData()==null)
                                        listTDataBean.setData(new ArrayList<>());
                                    // Each emote gets its filePath copied into the download,
                                    // thumbnail and url fields and a fixed 60x60 size before it is
                                    // paged 32 at a time.
                                    for (int i = 0; i < listTDataBean.getData().size(); i++) {
                                        listTDataBean.getData().get(i).setDownloadPath(listTDataBean.getData().get(i).getFilePath());
                                        listTDataBean.getData().get(i).setThumbnailPath(listTDataBean.getData().get(i).getFilePath());
                                        listTDataBean.getData().get(i).setUrl(listTDataBean.getData().get(i).getFilePath());
                                        listTDataBean.getData().get(i).setWidth("60");
                                        listTDataBean.getData().get(i).setHeight("60");
                                    }
                                    initEmotionViewPage(listTDataBean.getData());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The reset happens only while this request's type is still
                                // current, so a failure from an older request cannot undo a newer
                                // choice.
                                if(currentType==type)currentType=-1;
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }else {
                ApiManager.getMyExpression()
                        .subscribe(new Observer<TDataBean<List<LocalFile>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                if(disposable!=null)disposable.dispose();
                                disposable=d;
                            }

                            @Override
                            public void onNext(TDataBean<List<LocalFile>> listTDataBean) {
                                if(listTDataBean.isSucceed()&&currentType==type){
                                    if(listTDataBean.getData()==null)
                                        listTDataBean.setData(new ArrayList<>());
                                    for (int i = 0; i < listTDataBean.getData().size(); i++) {
                                        // Each personal expression takes its url from its
                                        // downloadPath.
                                        listTDataBean.getData().get(i).setUrl(listTDataBean.getData().get(i).getDownloadPath());
                                    }
                                    // A blank LocalFile with id 0 is put at the front, so the list
                                    // always has at least one item and initPicViewPage builds at
                                    // least one page.
                                    LocalFile info=new LocalFile();
                                    info.setId(0L);
                                    listTDataBean.getData().add(0,info);
                                    initPicViewPage(listTDataBean.getData());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(currentType==type)currentType=-1;
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }
    /**
     * Reloads the personal pages only while TYPE_PIC is showing; it skips the same-type check, and
     * an error leaves currentType as it is.
     */
    public void refreshMyList(){
        if(currentType==TYPE_PIC) {
            ApiManager.getMyExpression()
                    .subscribe(new Observer<TDataBean<List<LocalFile>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            if(disposable!=null)disposable.dispose();
                            disposable=d;
                        }

                        @Override
                        public void onNext(TDataBean<List<LocalFile>> listTDataBean) {
                            if(listTDataBean.isSucceed()&&currentType==TYPE_PIC){
                                if(listTDataBean.getData()==null)
                                    listTDataBean.setData(new ArrayList<>());
                                for (int i = 0; i < listTDataBean.getData().size(); i++) {
                                    listTDataBean.getData().get(i).setUrl(listTDataBean.getData().get(i).getDownloadPath());
                                }
                                LocalFile info=new LocalFile();
                                info.setId(0L);
                                listTDataBean.getData().add(0,info);
                                initPicViewPage(listTDataBean.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Disposing here keeps a pending response from building pages after the fragment is
        // destroyed.
        if(disposable!=null)disposable.dispose();
        super.onDestroy();
    }

    /**
     * Holds only the latest subscription. Each request disposes the previous one, and onDestroy disposes
     * whatever it holds then.
     */
    Disposable disposable;
    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_emotion_viewpage, null);
        viewPager = view.findViewById(R.id.vpEmotioin);
        pointerContainer = view.findViewById(R.id.llyPorintContainer);
        // The type is read only after viewPager and pointerContainer are found, because switchType
        // may build pages into them at once; it falls back to TYPE_EMOJI when the argument is
        // absent.
        int newType = getArguments().getInt(IntentKey.UI_TYPE, TYPE_EMOJI);
        switchType(newType);
        return view;
    }

    public void initEmojiViewPage(){
        ArrayList<View> viewList = new ArrayList<View>();
        // Groups 1 to 4 each fill one page, so the emoji picker always has four pages and four
        // dots.
        for (int i = 1; i < 5; i++) {
            View emoticonLL = UiUtil.inflate(R.layout.view_gridview_emoji);
            GridView itemGridView = (GridView) emoticonLL.findViewById(R.id.gv_conversation_chat_expression_container);
            final EmojiGridViewAdapter emoticonGvAdapter = new EmojiGridViewAdapter(UiUtil.getContext(), EmoticonXmlLoder.getEmoticonList(i));
            itemGridView.setAdapter(emoticonGvAdapter);
            itemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (emotionClickCallBack != null) {
                        // position counts from the start of the tapped page's own adapter, not
                        // from the start of the whole set.
                        Emoticon emotion = emoticonGvAdapter.getData().get(position);
                        emotionClickCallBack.onPickEmotion(emotion);
                    }
                }
            });
            emoticonGvAdapter.notifyDataSetChanged();
            viewList.add(emoticonLL);
        }
        // A new adapter replaces any pages shown before, and this is how a type switch swaps the
        // content.
        viewPager.setAdapter(new EmotionViewPageAdapter(viewList));
        viewPager.getAdapter().notifyDataSetChanged();
        initPointer(4);
    }
    public void initPicViewPage(List<LocalFile> data){
        int totalPage;
        // Pages of 8 by ceiling division: 17 items give 17/8 + 1 = 3 pages, [0,8), [8,16) and
        // [16,17); 16 items give exactly 2 pages, and 0 items give none.
        if (data.size() % 8 == 0) {
            totalPage = data.size() / 8;
        } else {
            totalPage = data.size() / 8 + 1;
        }
        ArrayList<View> viewList = new ArrayList<View>();
        for (int i = 0; i < totalPage; i++) {
            int startPosition = i * 8;
            // The end is clamped to the list size, so the last page may hold fewer than 8 items.
            int endPosition = i * 8 + 8;
            if (endPosition > data.size()) {
                endPosition = data.size();
            }
            View emoticonLL = UiUtil.inflate(R.layout.view_gridview_pic);
            GridView itemGridView = (GridView) emoticonLL.findViewById(R.id.gv_conversation_chat_expression_container);
            // subList is a view over data, so every page reads from the same list, and data must
            // not change size while these pages are in use.
            final PicGridViewAdapter picGvAdapter = new PicGridViewAdapter(UiUtil.getContext(), data.subList(startPosition, endPosition));
            itemGridView.setAdapter(picGvAdapter);
            itemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (emotionClickCallBack != null) {
                        // On any page, position 0 opens the edit screen when that page's first
                        // item has file id 0; any other tap passes the tapped item to onPickPic.
                        if(position==0&&picGvAdapter.getData()!=null&&picGvAdapter.getData().get(0).getFileId()==0){
                            emotionClickCallBack.turnPicEditActivity();
                        }else if (picGvAdapter.getData() != null) {
                            LogUtil.d("picGvAdapter.getData().get(position)" + picGvAdapter.getData().get(position).getDownloadPath());
                            emotionClickCallBack.onPickPic(picGvAdapter.getData().get(position));
                        } else {
                            ToastUtil.showInfo("数据异常");
                        }
                    }
                }
            });
            picGvAdapter.notifyDataSetChanged();
            viewList.add(emoticonLL);
        }
        viewPager.setAdapter(new EmotionViewPageAdapter(viewList));
        viewPager.getAdapter().notifyDataSetChanged();
        initPointer(totalPage);
    }
    public void initEmotionViewPage(List<LocalFile> data){
        int totalPage;
        // Same paging as initPicViewPage but with 32 per page: 70 items give 70/32 + 1 = 3 pages,
        // and the last page holds 6 items.
        if (data.size() % 32 == 0) {
            totalPage = data.size() / 32;
        } else {
            totalPage = data.size() / 32 + 1;
        }
        ArrayList<View> viewList = new ArrayList<View>();
        for (int i = 0; i < totalPage; i++) {
            int startPosition = i * 32;
            int endPosition = i * 32 + 32;
            if (endPosition > data.size()) {
                endPosition = data.size();
            }
            View emoticonLL = UiUtil.inflate(R.layout.view_gridview_emoji);
            GridView itemGridView = (GridView) emoticonLL.findViewById(R.id.gv_conversation_chat_expression_container);
            final EmotionGridViewAdapter picGvAdapter = new EmotionGridViewAdapter(UiUtil.getContext(), data.subList(startPosition, endPosition));
            itemGridView.setAdapter(picGvAdapter);
            itemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (emotionClickCallBack != null) {
                        // No position gets special handling here, so every tap picks its item.
                        if (picGvAdapter.getData() != null) {
                            LogUtil.d("picGvAdapter.getData().get(position)" + picGvAdapter.getData().get(position).getDownloadPath());
                            emotionClickCallBack.onPickPic(picGvAdapter.getData().get(position));
                        } else {
                            ToastUtil.showInfo("数据异常");
                        }
                    }
                }
            });
            picGvAdapter.notifyDataSetChanged();
            viewList.add(emoticonLL);
        }
        viewPager.setAdapter(new EmotionViewPageAdapter(viewList));
        viewPager.getAdapter().notifyDataSetChanged();
        initPointer(totalPage);
    }

    public void setEmotionClickCallBack(EmotionClickCallBack emotionClickCallBack) {
        this.emotionClickCallBack = emotionClickCallBack;
    }

    public void initPointer(int pageCount) {
        // Old dots are removed first, and with zero or one page no dots are drawn.
        pointerContainer.removeAllViews();
        if (pageCount <= 1) {
            return;
        }
        imageViews = new ImageView[pageCount];
        ImageView imageView;
        for (int i = 0; i < imageViews.length; i++) {
            imageView = new ImageView(getActivity());
            // The size and margin are raw pixels, not dp, so the dots get smaller on denser
            // screens.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(15, 15);
            itemParams.setMargins(30, 0, 0, 0);
            itemParams.setLayoutDirection(Gravity.CENTER);
            imageView.setLayoutParams(itemParams);
            imageViews[i] = imageView;

            // The first dot starts out highlighted, and onPageSelected moves the highlight after
            // that.
            if (i == 0) {
                imageView.setBackgroundResource(com.ixvodor.hichat88.R.drawable.bottom_circle_blue);
            } else {
                imageView.setBackgroundResource(com.ixvodor.hichat88.R.drawable.bottom_circle_gray);
            }
            pointerContainer.addView(imageViews[i]);
        }
        // Replaces the previous listener on every call. The listener reads the imageViews field when it
        // fires, so it always uses the latest dot array.
        if (pageChangeListener != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override public void onPageSelected(int position) {
                // Each pass paints the selected dot blue and every other dot gray, so only
                // imageViews[position] ends up blue; position must be below the dot count.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[position].setBackgroundResource(com.ixvodor.hichat88.R.drawable.bottom_circle_blue);
                    if (position != i) {
                        imageViews[i].setBackgroundResource(com.ixvodor.hichat88.R.drawable.bottom_circle_gray);
                    }
                }
            }
            @Override public void onPageScrollStateChanged(int state) {}
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }
}
