/*
 * Shows an activity web page, or raw rich-text HTML passed in the intent, inside a WebView. It
 * registers itself as the page's "android" JavaScript object, so the page can open group,
 * assistant or customer chat rooms, unwind its history or close the screen. When the right
 * title-bar menu is 1, the title bar's right button switches between opening a discount calculator
 * page and closing. The calculator and customer-chat paths both read a URL-encoded JSON "param"
 * from the end of the current url. The customer-chat path may first register a VIP friend on the
 * server and then opens the matching chat dialog.
 */
package com.ixvodor.hichat88.function.chatroom.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.jsontool.GsonUtil;
import com.evnetor.baseframe.view.webview.BaseWebViewActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.function.chatroom.ChatAssistantDialog;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.network.Constants;
import com.ixvodor.hichat88.network.HttpObserver;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivityLinksWebViewActivity extends BaseWebViewActivity {
    /**
     * Read from the intent before super.onCreate, so it is set before any base-class setup that
     * may call getIsLoadTitleBar.
     */
    private boolean needTitleBar;
    private boolean backFinish;
    private String richText;
    /**
     * 1 turns the right title-bar button into the discount calculator entry; any other value
     * leaves it as a plain close button.
     */
    private int rightMenu;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        needTitleBar = getIntent().getBooleanExtra("needTitleBar",true);
        backFinish = getIntent().getBooleanExtra("backFinish",false);
        richText = getIntent().getStringExtra("richText");
        rightMenu = getIntent().getIntExtra("rightMenu",0);
        super.onCreate(savedInstanceState);
        if (needTitleBar) {
            String rightText = "关闭";
            if (rightMenu ==1 ) {
                rightText = "优惠计算器";
            }
            // The calculator branch runs only while the label still reads the calculator text.
            // handDiscount switches the label to close, so a second tap finishes the screen.
            getTitleBar().setRightText(rightText).setRightTextClickListener(v->{
                if (rightMenu == 1 && "优惠计算器".equals(getTitleBar().getRightText())) {
                    //判断，从链接中取参数，打开优惠券计算器
                    handDiscount();
                    return;
                }
                finish();
            });
        } else {
            // Without a title bar, the status bar is styled here instead: light icons for the
            // turntable page, white with dark icons otherwise.
            if(url.contains(Constants.TURNTABLE_URL)){
            	ImmersionBar.with(this).statusBarDarkFont(false).init();
            }else {
            	UiUtil.setStateBarColorAndFront(this,true,android.R.color.white);
            }
        }
    }

    /**
     * 优惠券计算器链接，链接中带参数处值
     * url = Constants.PWA_URL + "details-discount?param=" + jsonStr;
     */
    private void handDiscount () {
        // Takes everything after the last '=' as the parameter. For example,
        // ".../details-discount?param=%7B%22noticeId%22%3A7%7D" decodes to {"noticeId":7}. The
        // calculator then loads with noticeId 7, the assistant's nickName and avatar when present,
        // and the token. A missing key or bad JSON throws and is caught below.
        if (!TextUtils.isEmpty(url)) {
            String param = url.substring(url.lastIndexOf("=") + 1);
            if (TextUtils.isEmpty(param) || !url.contains("details-discount?param=")) {
                return;
            }
            try {
                String json = URLDecoder.decode(param, "UTF-8");
                if (TextUtils.isEmpty(json)){
                    return;
                }
                JSONObject jsonObject = new JSONObject(json);
                // Going through toString lets noticeId arrive either as a JSON number or as a
                // numeric string.
                int noticeId = Integer.parseInt(jsonObject.get("noticeId").toString());
                Map<String, Object> map = new HashMap<>();
                map.put("noticeId", noticeId);
                if (UserDataManege.getInstance().getUserData().getAssistantAccountVo() !=null) {
                    //用户发送人nickName--当前登录用户nickName  avatar-用户头像

                    map.put("nickName", UserDataManege.getInstance().getUserData().getAssistantAccountVo().getNickName());
                    map.put("avatar", UserDataManege.getInstance().getUserData().getAssistantAccountVo().getAvatar());
                }
                map.put("token",UserDataManege.getInstance().getUserData().getMobileToken());
                String jsonStr = GsonUtil.toJson(map);
                // This local url shadows the field, so the field keeps the details page address.
                String url = Constants.PWA_URL + "calc-discount?param=" + URLEncoder.encode(jsonStr, "UTF-8");
                myWebview.loadUrl(url);
                // The 800 ms delay swaps the label to close after the new page has started
                // loading.
                myWebview.postDelayed(() -> {
                    getTitleBar().setRightText("关闭");
                }, 800);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void webViewGoBack () {
        // Going back in the WebView restores the calculator label, so the button can open the
        // calculator again.
        if (rightMenu == 1) {
            getTitleBar().setRightText("优惠计算器");
        }
    }

    @Override
    public boolean getIsLoadTitleBar () {
        return needTitleBar;
    }

    @Override
    public void addSettingToWebView () {
        myWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Methods marked @JavascriptInterface below become callable from page script as
        // android.methodName(...). They run off the UI thread, which is why UI work in them is
        // posted to the main thread.
        myWebview.addJavascriptInterface(this,"android");
    }

    @Override
    protected void initData () {
        // With no rich text, the base class loads the page. Otherwise the HTML is rendered
        // directly, with the title taken from the intent.
        if (TextUtils.isEmpty(richText)) {
            super.initData();
        } else {
            myWebview.setWebChromeClient(null);
            title = getIntent().getStringExtra("title");
            if (getTitleBar() != null && !TextUtils.isEmpty(title)) {
                getTitleBar().setTitle(title);
            }
            // Injecting a style into each img tag scales images down to the WebView width while
            // keeping their aspect ratio.
            String html = richText.replace("<img", "<img style='max-width:100%;height:auto;'");
            myWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void clearCacheForSubActivity () {
        if (myWebview != null) {
            myWebview.clearCache(true);
        }
    }

    @JavascriptInterface
    public void goChatRoom(String groupId){
        // groupId must be a decimal integer string. The cached group room is preferred, and a bare
        // room with just the id and type "group" is built when none is stored.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        HChatRoom room = ChatRoomDbUtils.getRoom(Integer.parseInt(groupId),"group");
        if (room==null) {
            room = new HChatRoom(Integer.parseInt(groupId), "group");
        }
        ChatRoomActivity.start(this,room);
    }
    
    @JavascriptInterface
    public void goAssistantChatRoom(String groupId){
        // Opens the service chat room from the local database in the assistant dialog.
        ChatAssistantDialog.start(this,ChatRoomDbUtils.getServiceChatRoom());
    }

    @JavascriptInterface
    public void goBackHome(){
        // Posted to the main thread because WebView navigation must run there. All history is
        // popped, and the screen also closes when the intent asked for backFinish.
        UiUtil.runInMainThread(()->{
            while (myWebview.canGoBack()) {
                myWebview.goBack();
            }
            if (backFinish) {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void JsCloseBrowser() {
        finish();
    }

    /**
     * 链接跳转聊天界面
     */
    @JavascriptInterface
    public void goCustomerChatRoom(String geturl) {
        // Reads its data from the current url's details-discount param rather than from the
        // argument. consultName and consultNo are optional, defaulting to "" and 0. For example,
        // {"consultMethod":4,...} opens the service room at once, while methods 1–3 go through
        // sendVipFriend.
        if (!TextUtils.isEmpty(url)) {
            String param = url.substring(url.lastIndexOf("=") + 1);
            if (TextUtils.isEmpty(param) || !url.contains("details-discount?param=")) {
                return;
            }
            try {
                String json = URLDecoder.decode(param, "UTF-8");
                if (json == null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(json);
                int consultMethod = Integer.parseInt(jsonObject.get("consultMethod").toString());
                int noticeId = Integer.parseInt(jsonObject.get("noticeId").toString());
                int cooperateId = Integer.parseInt(jsonObject.get("cooperateId").toString());
                String consultName = "";
                if (jsonObject.has("consultName")) {
                    consultName = jsonObject.get("consultName").toString();
                }
                int consultNo = 0;
                if (jsonObject.has("consultNo")) {
                    consultNo = Integer.parseInt(jsonObject.get("consultNo").toString());
                }

                if (consultMethod == 4) {
                    ChatAssistantDialog.start(this,ChatRoomDbUtils.getServiceChatRoom());
                } else {
                    sendVipFriend(consultMethod, noticeId, cooperateId, consultName, consultNo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the UI thread because it is reached from a JavaScript callback. The loading dialog
     * is hidden on success, failure and error alike. After a successful response, method 1 opens
     * the service room. Method 2 opens a room for the user's VIP assistant, if one exists. Any
     * other method opens a private room with consultNo, named consultName when that is non-empty.
     */
    private void sendVipFriend(int methold, int noticeId, int cooperateId, String consultName, int consultNo) {
        runOnUiThread(() -> {
            showLoadingDialog();
            ApiManager.sendVipFriend(noticeId,cooperateId).subscribe(new HttpObserver<TDataBean<BaseResult>>(this){
                @Override
                public void onSucceed (TDataBean<BaseResult> value) {
                    ActivityLinksWebViewActivity.this.hideLoadingDialog();
                    if (value.isSucceed()) {
                        if (methold == 1) {
                            ChatAssistantDialog.start(ActivityLinksWebViewActivity.this,ChatRoomDbUtils.getServiceChatRoom());
                        } else if (methold == 2) {
                            FriendInfo vipAssistant = UserDataManege.getInstance().getUserData().getVipAssistant();
                            if (vipAssistant!=null) {
                                HChatRoom assistantRoom = new HChatRoom(vipAssistant.getId().intValue(),"vipAssistant");
                                assistantRoom.setNickName(vipAssistant.getNickName());
                                assistantRoom.setAvatar(vipAssistant.getAvatar());
                                assistantRoom.setUserId(UserDataManege.getInstance().getUserData().getId());
                                ChatAssistantDialog.start(ActivityLinksWebViewActivity.this,assistantRoom);
                            }
                        } else {
                            HChatRoom privateChat = new HChatRoom(consultNo,"private");
                            if (!TextUtils.isEmpty(consultName)) {
                                privateChat.setNickName(consultName);
                            }
                            privateChat.setUserId(UserDataManege.getInstance().getUserData().getId());
                            ChatAssistantDialog.start(ActivityLinksWebViewActivity.this,privateChat);
                        }
                    }
                }

                @Override
                public void onDefeat (TDataBean<BaseResult> value) {
                    ActivityLinksWebViewActivity.this.hideLoadingDialog();
                    // The server's failure message is shown to the user; no chat is opened.
                    ToastUtil.showInfo(value.getMsg());
                }

                @Override
                public void onError(Throwable e){
                    ActivityLinksWebViewActivity.this.hideLoadingDialog();
                }
            });
        });
    }


}
