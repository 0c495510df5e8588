/*
 * Shows the conversation list's connection status strip. Normally it shows a label with an expand
 * arrow (viewTop); while the socket connects or receives, a status row replaces it. While attached
 * to a window it listens on the default EventBus and turns socket status events into showConnect
 * calls. On a successful connection it also posts refresh events for conversations and official
 * messages. The host sets the arrow through updateViewTop and hears taps through OnExpandListener,
 * which gets back the last state the host set.
 */
package com.ixvodor.hichat88.function.conversation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.utils.LogUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.OfficialEvent;
import com.ixvodor.hichat88.bean.even.SocketStatuEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationStatuView extends LinearLayout implements View.OnClickListener {

    private LinearLayout ll_statu;
    private TextView tv_statu;
    private TextView viewTop;
    /**
     * Last state passed to updateViewTop; it is false until the first call and is handed unchanged
     * to the listener on each tap.
     */
    private boolean expandFlag;
    private OnExpandListener onExpandListener;

    public ConversationStatuView(Context context) {
        super(context);
        init(context);
    }

    public ConversationStatuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConversationStatuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        setOrientation(HORIZONTAL);
        // Inflated without a parent, so the layout root's own params are dropped and the addView
        // below gives it wrap-content size instead.
        View mainView = LayoutInflater.from(context).inflate(R.layout.layout_conversation_statu_view, null);
        ll_statu = mainView.findViewById(R.id.ll_statu);
        tv_statu = mainView.findViewById(R.id.tv_statu);
        viewTop = mainView.findViewById(R.id.viewTop);
        viewTop.setOnClickListener(this);
        addView(mainView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        // A tap never changes expandFlag; only updateViewTop does, so the arrow icon stays as it
        // is until the host calls that method.
        if(v.getId() == R.id.viewTop){
            if(null != onExpandListener){
                onExpandListener.onExpand(expandFlag);
            }
        }
    }

    public void updateViewTop(boolean expandFlag){
        this.expandFlag = expandFlag;
        if(expandFlag){
            viewTop.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.nav_nshortcuts_down),null);
        }else{
            viewTop.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.nav_nshortcuts_up),null);
        }
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    public interface OnExpandListener{
        void onExpand(boolean isExpand);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketStatuEvent event){
        // Connecting and success show the status row with a progress text, failure only logs and
        // leaves the view as it was, and finish restores the arrow label.
        switch (event.getType()){
            case EvenName.SOCKET_CONNECTING:
                showConnect(true, "连接中");
                break;
            case EvenName.SOCKET_CONNECTED_SUCCESS:
                showConnect(true, "收取中");
                // Once connected, asks other subscribers to reload the conversation list and the
                // official messages.
                EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_CONVERSATION_REFRESH));
                EventBus.getDefault().post(new OfficialEvent(EvenName.SYSTEM_UPDATE_OFFICIAL_MESSAGE));
                break;
            case EvenName.SOCKET_CONNECTED_FAIL:
                LogUtil.e("socket connect fail...");
                break;
            case EvenName.SOCKET_CONNECTED_FINISH:
                showConnect(false,"");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEven msg) {
        // A network change hides the status row whatever state the socket was last reported in.
        switch (msg.getEvenName()) {
            case EvenName.CHAT_NETWORK_CHANGE:
                showConnect(false,"");
                break;
            default:
                break;
        }
    }

    private void showConnect(boolean isShow,String des){
        // The arrow label and the status row are exclusive: showing the status hides viewTop, and
        // hiding it brings viewTop back.
        viewTop.setVisibility(isShow?GONE:VISIBLE);
        ll_statu.setVisibility(isShow?VISIBLE:GONE);
        tv_statu.setText(des);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment, so events only reach the view while it is in a window;
        // onDetachedFromWindow undoes it through release.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    /**
     * Unregisters from EventBus and drops the listener; it runs on detach and is public so a host
     * can also call it directly.
     */
    public void release(){
        EventBus.getDefault().unregister(this);
        onExpandListener = null;
    }
}
