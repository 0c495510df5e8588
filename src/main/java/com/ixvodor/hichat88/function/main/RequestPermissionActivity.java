/*
 * Asks the user for the floating window permission and then shows a floating notice for an event.
 * startRequestFloating puts the request type and the event into extras. onCreate passes the type
 * to handleRequest, which, for the floating type, shows a confirm dialog and requests the
 * permission. If the permission is granted, it shows the notice for the event. Each dialog button
 * leads to finish, and the back key is ignored.
 */
package com.ixvodor.hichat88.function.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.utils.UiUtil;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.even.AppFloatingNoticeEvent;
import com.ixvodor.hichat88.function.chatroom.voicecall.EasyFloatViewUtil;
import com.ixvodor.hichat88.view.PromptDialog;

public class RequestPermissionActivity extends BaseActivity {

    public static final String DATA = "requestData";
    public static final String PERMISSION_FLOATING = "floating_permission";

    public static void startRequestFloating(Context context, String reqPermission, AppFloatingNoticeEvent evenData) {
        Intent repIntent = new Intent(context, RequestPermissionActivity.class);
        // The flag is set for every caller, so the context passed in need not be an Activity.
        repIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The event is read back under this same "even" key through getSerializableExtra after the
        // grant, so it must be Serializable.
        repIntent.putExtra("even", evenData);
        repIntent.putExtra(DATA, reqPermission);
        context.startActivity(repIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        setContentView(R.layout.activity_scheme);

        handleRequest(getIntent().getStringExtra(DATA));

    }

    private void handleRequest(String data) {
        // A missing or empty request type ends the activity at once.
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        switch (data) {
            case PERMISSION_FLOATING:
                new PromptDialog.PromptBuilder(this)
                        .setPromptContent("你的手机没有授权聊球宝获得悬浮窗权限，部分通知无法及时获取")
                        .setOnConfirmClickListener(new PromptDialog.PromptBuilder.OnConfirmClickListener() {
                            @Override
                            public void confirmClick() {
                                // The event is read from the Intent only after the grant. The
                                // floating view is shown with the application context rather than
                                // this activity, which finishes right after.
                                PermissionUtils.requestPermission(RequestPermissionActivity.this, new OnPermissionResult() {
                                    @Override
                                    public void permissionResult(boolean isGet) {
                                        if (isGet) {
                                            AppFloatingNoticeEvent evenData = (AppFloatingNoticeEvent) getIntent().getSerializableExtra("even");
                                            EasyFloatViewUtil.showNotifycationView(UiUtil.getContext(), evenData);
                                        }
                                        finish();
                                    }
                                });
                            }
                        })
                        .setOnCancelClickListener(new PromptDialog.PromptBuilder.OnCancelClickListener() {
                            @Override
                            public void cancelClick() {
                                finish();
                            }
                        })
                        .setCancelVisible(true).setCancelableOnTouchOutside(false).create().show();
                break;
            // An unknown request type finishes without showing anything.
            default:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 返回键不关闭页面，需通过弹窗按钮结束
    }

    @Override
    public boolean keepScreenPORTRAIT() {
        // Returns false only on API level O (Android 8.0) and true on every other version.
        return Build.VERSION.SDK_INT != Build.VERSION_CODES.O;
    }

}
