/*
 * Shows a bottom-anchored dialog where the user picks a gift and a quantity for the recipient
 * described by a RewardBean. The constructor binds the views and at once requests the gift list.
 * The response fills mDataList and countOptions, then builds ViewPager pages of up to eight gifts
 * with a row of page dots. A tap on a gift makes it the only selected gift across all pages and
 * resets the count to 1, and the count field opens a popup of quantity choices. The send button
 * only passes recipient uid, gift id and count to OnSuccessClickListener, and onStop cancels a
 * pending gift request.
 */
package com.ixvodor.hichat88.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.evnetor.baseframe.view.pop.CommonPopupWindow;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.RewardBean;
import com.ixvodor.hichat88.bean.RewardGiftBean;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.hb.ExchangeBlackBeanActivity;
import com.ixvodor.hichat88.function.hb.adapter.CustomPagerAdapter;
import com.ixvodor.hichat88.function.hb.adapter.GiftAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RewardDialog extends Dialog implements View.OnClickListener{
    /**
     * Subscription to the gift-list request, saved in onSubscribe so that onStop can cancel it if
     * no response has arrived yet.
     */
    private Disposable disposable;
    private ViewPager vpReward; //礼物容器
    private ImageView ivAnchorUser;
    private ImageView ivCancel;
    private ViewGroup group;
    private ImageView[] imageViews;
    /**
     * Full gift list from the server. Each page's GiftAdapter gets the same Gift objects in its
     * page list, so selection flags and totals set here appear on every page after
     * notifyDataSetChanged.
     */
    private List<RewardGiftBean.Gift> mDataList = new ArrayList<>();
    private RewardBean mRewardBean;
    private FragmentManager fragmentManager;
    private Context mContext;
    private TextView tvName;
    private ImageView imageView;
    /**
     * One adapter per pager page, in page order, kept so that a tap on one page can refresh the
     * grids on all pages.
     */
    private List<GiftAdapter> mGiftAdapterLsit = new ArrayList<>();
    private TextView tv_gift_total;
    private TextView send_gifts;
    private TextView tv_exchange;
    /**
     * Quantity choices for the count popup, filled from dictValue in the gift-list response.
     * Entries are strings and are written into tv_gift_total as they are.
     */
    ArrayList<String> countOptions = new ArrayList<>();
    /**
     * Quantity sent with the gift, parsed from tv_gift_total each time send is clicked.
     */
    private int rewardNum = 1;
    private int giftTotal = 0;
    /**
     * Assigned by the send handler from the flagged gift. While it holds 0, its initial value, the
     * handler shows a toast instead of calling the listener.
     */
    private int giftId;
    /**
     * Gift last tapped in the grid, set by the item click handler.
     */
    private RewardGiftBean.Gift sendGift = null;
    /**
     * Default count. Each gift tap writes it into tv_gift_total and into the tapped gift's total.
     */
    private String minZS = "1";
    private TextView tv_zs;//砖石数
    private ImageView iv_arrow;
    private RewardDialog(Context context, int themeResId) { super(context, themeResId); }
    private OnSuccessClickListener mOnSuccessClickListener;
    /**
     * Built again on each tap of the count field.
     */
    private PopupWindow mPopWinGift = null;

    /**
     * Builds the whole dialog and starts the gift request right away, so the pager stays empty
     * until the response arrives.
     */
    public RewardDialog(Context context, RewardBean rewardBean) {
        super(context, R.style.dialog_common);
        mContext = context;
        mRewardBean = rewardBean;
        //获取到FragmentManger ，这里context是在外面传过来的一个上下文对象，可能不是所有的都适合，自己注意。
        if (context instanceof ChatRoomActivity) {
            // For any other context type fragmentManager stays null.
            fragmentManager =((ChatRoomActivity)context).getSupportFragmentManager();
        }
        View view = View.inflate(context, R.layout.dialog_reward, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager m = window.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        // Pins the window to the bottom edge at full screen width, with its height set by the
        // content.
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        initView(view, rewardBean);
        getGiftList();
    }

    /**
     * Fills the recipient name and avatar from rewardBean and the diamond count from the cached
     * user data. It also sends clicks on the four clickable views to onClick.
     */
    private void initView(View view, RewardBean rewardBean) {
        vpReward = view.findViewById(R.id.vpReward);
        group = (ViewGroup) view.findViewById(R.id.layout_dot);
        tv_gift_total = view.findViewById(R.id.tv_gift_total);
        send_gifts = view.findViewById(R.id.send_gifts);
        tv_exchange = view.findViewById(R.id.tv_exchange);
        tv_zs = view.findViewById(R.id.tv_zs);
        tvName = view.findViewById(R.id.tvName);
        tvName.setText(rewardBean.getUsername());
        ivAnchorUser = view.findViewById(R.id.ivAnchorUser);
        ivCancel = view.findViewById(R.id.ivCancel);
        iv_arrow = view.findViewById(R.id.iv_arrow);
        tv_zs.setText(UserDataManege.Companion.getInstance().getUserData().getDiamonds());
        ImageLoader.load(rewardBean.getAvatar(), R.mipmap.img_avatar_default).into(ivAnchorUser);
        send_gifts.setOnClickListener(this);
        tv_gift_total.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        tv_exchange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange:
                mContext.startActivity(new Intent(mContext, ExchangeBlackBeanActivity.class));
                break;
            case R.id.tv_gift_total:
                // Rotates the arrow while the popup is open. The popup's dismiss listener turns it
                // back to 0.
                findViewById(R.id.iv_arrow).animate().rotation(-90);

                showPopWinGift();
                break;
            case R.id.send_gifts:
                // Takes the id of the flagged gift, and if several were flagged the last in list
                // order wins. After any item tap exactly one gift is flagged.
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isGiftSelect()) {
                        giftId = mDataList.get(i).getId();
                    }
                }
                // parseInt needs digits in this field. A gift tap fills it with minZS and a popup
                // choice fills it with a countOptions entry.
                rewardNum = Integer.parseInt(tv_gift_total.getText().toString());
                if (giftId == 0) {
                    ToastUtil.showInfo("请选择赠送的礼物~");
                    return;
                }
                // The dialog does not send anything itself and stays open. The listener gets the
                // recipient uid, gift id and count.
                if (mOnSuccessClickListener != null) {
                    mOnSuccessClickListener.onSendClick(mRewardBean.getUid(),giftId, rewardNum);
                }
                break;
            case R.id.ivCancel:
                dismiss();
                break;
        }
    }

    private void getGiftList() {
        // onNext replaces the gift data and builds the pages. onError only shows a toast, which
        // leaves the pager empty.
        ApiManager.getGiftList().subscribe(new Observer<TDataBean<RewardGiftBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(TDataBean<RewardGiftBean> rewardGiftBeanTDataBean) {
                // A response without data or without a list changes nothing, so any earlier list
                // and pages stay as they were.
                if (rewardGiftBeanTDataBean.getData() == null ||
                        rewardGiftBeanTDataBean.getData().getList() == null) {
                    return;
                }
                // Replaces the old list, then clears every selection flag so that no gift starts
                // out selected.
                mDataList.clear();
                mDataList.addAll(rewardGiftBeanTDataBean.getData().getList());
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setGiftSelect(false);
                }

                // dictValue holds comma-separated quantity options. They are appended to countOptions and
                // reversed, e.g. "1,10,99" shows as 99, 10, 1 in the count popup.
                String[] all = rewardGiftBeanTDataBean.getData().getDictValue().split(",");
                for (int i = 0; i < all.length; i++) {
                    countOptions.add("" + all[i]);
                }
                Collections.reverse(countOptions);
                // Pages are built only after both mDataList and countOptions are filled.
                CustomPagerGift();

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showInfo("礼物加载失败，请稍后重试~");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 礼物
     */
    private void CustomPagerGift() {
        // Eight gifts per page. With the 4-column grid below, that is two rows of four.
        final int PAGE_SIZE = 8;
        ArrayList<View> viewList = new ArrayList<View>();
        View itemView;
        LayoutInflater inflater = getWindow().getLayoutInflater();
        int giftCount = mDataList.size();
        Log.e("WrongConstant", giftCount + "");
        int pageCount;
        // Rounds the page count up. 17 gifts give 17/8 = 2 full pages plus 1 for the leftover
        // gift, so 3 pages. 16 gifts give exactly 2, and an empty list gives 0 pages and no dots.
        if (giftCount % PAGE_SIZE > 0) {
            pageCount = giftCount / PAGE_SIZE + 1;
        } else {
            pageCount = giftCount / PAGE_SIZE;
        }
        for (int i = 0; i < pageCount; i++) {
            // 声明一个RecyclerView以及一个GiftAdapter
            GridLayoutManager gridLayoutManager;
            RecyclerView mGridView;
            // The root of this layout is the RecyclerView itself, so the inflated view is cast
            // directly and used as the page view.
            itemView = inflater.inflate(R.layout.item_gift_gv_1, null);
            mGridView = (RecyclerView) itemView;
            gridLayoutManager = new GridLayoutManager(mContext, 4);
            gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            mGridView.setLayoutManager(gridLayoutManager);
            List<RewardGiftBean.Gift> mPageDataList = new ArrayList<>();
            // 加载i页的数据
            // PAGE_SIZE * i是第i页应加载的数据
            for (int j = PAGE_SIZE * i + 0; j < mDataList.size(); j++) {
              if (mPageDataList.size() <PAGE_SIZE) {
                  mPageDataList.add(mDataList.get(j));
              } else {
                  break;
              }
            }
            // The adapter is registered before its page view is added, so the click handler's
            // refresh loop covers it.
            final GiftAdapter mGiftAdapter = new GiftAdapter(mContext, mPageDataList);
            mGiftAdapterLsit.add(mGiftAdapter);
            mGridView.setAdapter(mGiftAdapter);

            // 设置item及其点击事件
            mGridView.post(new Runnable() {

                @Override
                public void run() {
                    // The listener is set inside a runnable posted to the page view, so it is
                    // attached after page building has finished.
                    mGiftAdapter.setOnclick(new GiftAdapter.ClickInterface() {

                        @Override
                        public void onItemClick(View v, int position, final RewardGiftBean.Gift gift) {
                            // Walks the whole list, not just this page, so picking a gift clears
                            // gifts on other pages too. For example, with gift 3 selected, a tap
                            // on gift 5 sets gift 3 to unselected with total 0 and gift 5 to
                            // selected with total 1.
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (mDataList.get(i).getId() == gift.getId()) {
                                    mDataList.get(i).setGiftSelect(true);
                                    if (mDataList.get(i).isGiftSelect()) {
                                        giftTotal = mDataList.get(i).getGiftTotal() + 1;
                                    } else {
                                        giftTotal = 1;
                                    }
                                    mDataList.get(i).setGiftSelect(true);
                                    mDataList.get(i).setGiftTotal(giftTotal);
                                    // Whatever giftTotal came to above, the stored total and the
                                    // count field end up as minZS, so each tap sets the quantity
                                    // back to 1.
                                    tv_gift_total.setText(minZS);
                                    mDataList.get(i).setGiftTotal(Integer.parseInt(minZS));
                                    sendGift = mDataList.get(i);
                                    // With a total of 1, the count field and arrow become visible
                                    // and the send button gets its active background.
                                    if (sendGift != null) {
                                        if (sendGift.getGiftTotal() > 0) {
                                            iv_arrow.setVisibility(View.VISIBLE);
                                            tv_gift_total.setVisibility(View.VISIBLE);
                                        } else {
                                            iv_arrow.setVisibility(View.GONE);
                                            tv_gift_total.setVisibility(View.GONE);
                                            tv_gift_total.setText(minZS);
                                        }
                                        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_3_1);
                                    } else {
                                        tv_gift_total.setVisibility(View.GONE);
                                        tv_gift_total.setText(minZS);
                                        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
                                    }
                                } else {
                                    // Every gift that was not tapped loses its flag and its total
                                    // is set to 0.
                                    mDataList.get(i).setGiftSelect(false);
                                    giftTotal = 0;
                                    mDataList.get(i).setGiftTotal(giftTotal);
                                }
                            }
                            // Refreshes every page's adapter, since the gift that lost its flag
                            // may sit on another page.
                            for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                                mGiftAdapterLsit.get(i).notifyDataSetChanged();
                            }

                        }
                    });
                }

            });

            viewList.add(mGridView);
        }

        // After the pager gets its page views, the dot row is rebuilt from scratch so a second
        // build does not leave stale dots.
        vpReward.setAdapter(new CustomPagerAdapter(mContext, viewList));
        // 首先清空之前所有的图片并且移除之前所有View
        if (imageViews != null) {
            imageViews = null;
        }
        if (group != null) {
            group.removeAllViews();
        }


        // One dot per page. The first starts highlighted to match the pager's initial page.
        imageViews = new ImageView[pageCount];
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each dot is added with these params: 30px left margin and 10px bottom margin.
        ps.setMargins(30, 0, 0, 10);
        for (int i = 0; i < pageCount; i++) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
            imageViews[i] = imageView;

            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_gray);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_f1f1f1);
            }
            group.addView(imageViews[i], ps);
        }

        vpReward.setOnPageChangeListener(new GuidePageChangeListener());
    }


    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Highlights the dot of the selected page and dims the rest. imageViews has one entry
            // per page, so position is in range.
            for (int i = 0; i < imageViews.length; i++) {
                // Re-applied on each pass. For position 1 of 3 pages the result is dot 1 gray and
                // dots 0 and 2 light.
                imageViews[position].setBackgroundResource(R.drawable.bottom_circle_gray);

                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.bottom_circle_f1f1f1);
                }
            }
        }

    }


    /**
     * Popup listing the quantity options from countOptions. A tap writes the chosen number into the count
     * field and closes the popup.
     */
    private void showPopWinGift() {
        // Builds the popup from the popwin_gift layout. Its content view holds the ListView filled
        // below.
        mPopWinGift = new CommonPopupWindow.Builder(mContext)
                .setAnimationStyle(R.style.AnimTools).setView(R.layout.popwin_gift)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {

                    }
                }).create();
        View popContentView = mPopWinGift.getContentView();
        ListView lv_item = popContentView.findViewById(R.id.lv_item);
        lv_item.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return countOptions.size();
            }

            @Override
            public Object getItem(int position) {
                // Each item is read directly from countOptions in getView, so these values are not used for
                // display.
                return countOptions.size();
            }

            @Override
            public long getItemId(int position) {
                return countOptions.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is inflated fresh, and convertView is not reused.
                View inflate = View.inflate(mContext, R.layout.popwin_gift_item, null);
                TextView tv_1 = inflate.findViewById(R.id.tv_1);
                tv_1.setText(countOptions.get(position) + "");
                tv_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen option replaces the count text that the send handler later
                        // parses.
                        tv_gift_total.setText(countOptions.get(position) + "");
                        mPopWinGift.dismiss();
                    }
                });
                return inflate;
            }
        });
        // Places the popup at the bottom-right of tv_gift_total's window, offset by the field's
        // width plus 20 and by twice its height.
        mPopWinGift.showAtLocation(tv_gift_total, Gravity.RIGHT | Gravity.BOTTOM, tv_gift_total.getWidth() + 20, tv_gift_total.getHeight() * 2);
        mPopWinGift.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Turns back the arrow that was rotated to -90 when the popup opened.
                findViewById(R.id.iv_arrow).animate().rotation(0);
            }
        });

        mPopWinGift.update();

    }

    /**
     * Without a listener, a send tap does nothing beyond the gift-id check.
     */
    public void setmOnSuccessClickListener(OnSuccessClickListener mOnSuccessClickListener) {
        this.mOnSuccessClickListener = mOnSuccessClickListener;
    }

    /**
     * Implemented by the caller, which does the actual gift send with the values passed from the
     * send button.
     */
    public interface OnSuccessClickListener {
        void onSendClick(int uid,int giftId, int giftCount);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a gift request that is still pending when the dialog stops, so a late onNext
        // cannot rebuild the pages. The null check also makes repeated stops harmless.
        if (disposable!=null&&!disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
