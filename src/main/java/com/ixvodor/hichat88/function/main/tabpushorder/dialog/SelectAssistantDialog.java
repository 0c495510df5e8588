/*
 * Shows a full-screen list of customer-service assistants and lets the user bind one as their
 * exclusive assistant. The constructor inflates the layout, stretches the window and calls
 * initView, which wires the close button and the adapter and then starts loadData. Tapping an
 * unbound row calls setAssistant. On success it rewrites the cached user's VIP assistant and that
 * assistant's stored chat room, then posts VIP_ASSISTANT_REFRESH. After any response it reloads
 * the list and toasts the server message. Both requests store their subscription in the shared
 * disposable field.
 */
package com.ixvodor.hichat88.function.main.tabpushorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.ServiceAssistantBean;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.util.ImgUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SelectAssistantDialog extends Dialog {

    private ImageView ivClose;
    private RecyclerView mRecyclerView;
    private AssistantAdapter adapter;
    /**
     * Holds the subscription of the latest request; each onSubscribe overwrites it, so only the
     * newest one is kept.
     */
    private Disposable disposable;
    /**
     * Decides whether loaded rows replace the adapter's list or extend it; at 1, each response
     * replaces it.
     */
    private int page=1;

    public SelectAssistantDialog(@NonNull Context context) {
        super(context, R.style.dialog_common);
        View view = View.inflate(context, R.layout.dialog_select_assistant, null);
        setContentView(view);
        // Clears the decor view's padding so that the MATCH_PARENT width and height set below
        // cover the whole window rather than an inset area.
        Objects.requireNonNull(getWindow()).getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        initView(view);
    }

    /**
     * Creates and shows a new dialog on each call.
     */
    public static void show(Context context,String sessionId) {
        new SelectAssistantDialog(context).show();
    }

    private void initView(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mRecyclerView = view.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter =new AssistantAdapter();
        mRecyclerView.setAdapter(adapter);
        // Loading starts only after the adapter is attached, since onNext writes into it.
        loadData();
    }

    private void loadData() {
        // Requests the assistant list with fixed arguments. A null or empty list returns early and
        // leaves whatever rows the adapter already shows; onError and onComplete do nothing, so a
        // failed request also leaves the list unchanged.
        ApiManager.getCustomerServiceList(20, 1,2)
                .subscribe(new Observer<TDataBean<ServiceAssistantBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable =d;
            }

            @Override
            public void onNext(@NonNull TDataBean<ServiceAssistantBean> baseResult) {
                if (baseResult.getData()==null || baseResult.getData().getList()==null) {
                    return;
                }
                ServiceAssistantBean mBean = baseResult.getData();
                if (mBean.getList() == null || mBean.getList().size() <= 0 || adapter==null) {
                   return;
                }
                // With page at 1, setNewInstance swaps in the fresh list; any other value would
                // append it with addData.
                if(page==1){
                    adapter.setNewInstance(mBean.getList());
                }else{
                    adapter.addData(mBean.getList());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Binds the given assistant on the server, passing its id as a string, so id 7 is sent as "7".
     */
    private void setAssistant(ServiceAssistantBean.ListBean serviceInfo) {
        ApiManager.setCustomerService(serviceInfo.getId()+"").subscribe(new Observer<BaseResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable =d;
            }

            @Override
            public void onNext(@NonNull BaseResult baseResult) {
                // Only a successful result changes local state; the reload and toast below run for
                // unsuccessful results too.
                if (baseResult.isSucceed()) {
                    UserInfo myInfo= UserDataManege.getInstance().getUserData();
                    // The cached VIP assistant is changed only if the user already has one. Its
                    // nickname is taken from the service name. ChatRoomManager.packChatRoom later
                    // reads these same fields when it builds vipAssistant rooms.
                    FriendInfo   vipService= UserDataManege.getInstance().getUserData().getVipAssistant();
                    if(vipService!=null && serviceInfo!=null){
                        vipService.setAvatar(serviceInfo.getAvatar());
                        vipService.setNickName(serviceInfo.getServiceName());
                        myInfo.setVipAssistant(vipService);
                        // Math.toIntExact throws ArithmeticException if the assistant id does not
                        // fit in an int. The stored room, if there is one, takes its nickname from
                        // getNickName rather than getServiceName.
                        HChatRoom chatRoom =  ChatRoomDbUtils.getRoom(Math.toIntExact(vipService.getId()),"vipAssistant");
                        if(chatRoom!=null){
                            chatRoom.setNickName(serviceInfo.getNickName());
                            chatRoom.setAvatar(serviceInfo.getAvatar());
                            ChatRoomDbUtils.updateChatRoom(chatRoom);
                        }
                    }
                    // Saved and broadcast even when no VIP assistant existed, so listeners refresh
                    // from whatever the cached user data holds.
                    UserDataManege.getInstance().updateUserData(myInfo);
                    EventBus.getDefault().post(new BaseEven(EvenName.VIP_ASSISTANT_REFRESH));
                }

                // Reloads the list so the isBind flags reflect the new binding.
                loadData();
                ToastUtil.showInfo(baseResult.getMsg());
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private class AssistantAdapter extends BaseQuickAdapter<ServiceAssistantBean.ListBean, BaseViewHolder> {

        public AssistantAdapter() {
            super(R.layout.item_assistant_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ServiceAssistantBean.ListBean item) {
            ImageView ivAvatar = (ImageView) helper.getView(R.id.ivAvatar);
            TextView tvNickname = (TextView) helper.getView(R.id.tvNickname);
            TextView tvSet = (TextView) helper.getView(R.id.tvSet);
            ImgUtil.load(getContext(),item.getAvatar(), ivAvatar);
            // An isBind of 1 marks the row as already bound and draws its button gray with a
            // stroke outline; any other value shows the colored action button.
            if (item.getIsBind() == 1) {
                tvSet.setText("已设置");
                tvSet.setTextColor(Color.parseColor("#707070"));
                tvSet.setBackground(UiUtil.getDrawable(R.drawable.shape_stroke_gray15));
            }else {
                tvSet.setText("设置专属客服");
                tvSet.setTextColor(Color.WHITE);
                tvSet.setBackground(UiUtil.getDrawable(R.drawable.bg_corner_d19d73_20));
            }
            tvNickname.setText(item.getServiceName());
            // A listener is set on every bind because rows are recycled. It rechecks isBind when
            // tapped, so a bound row ignores the tap.
            tvSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getIsBind() == 1) {
                        return;
                    }
                    setAssistant(item);
                }
            });
        }
    }
}
