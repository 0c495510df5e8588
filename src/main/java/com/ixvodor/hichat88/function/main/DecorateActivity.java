/*
 * Hosts a single Fragment chosen through the launch Intent and configured by the DecorateFragment
 * annotation on the class passed in. start puts the class and an optional argument Bundle into
 * extras. onCreate checks them and reads the annotation to set the status bar, toolbar and title.
 * initFragment then creates, by reflection, the class named by the annotation's tag and puts it in
 * the container. A missing extra, annotation or instance shows a toast and finishes the activity.
 */
package com.ixvodor.hichat88.function.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.chatroom.DecorateFragment;

/**
 * 公共Activity，用以作为无特殊需求Fragment的包含容器
 * <p>
 */
public class DecorateActivity extends BaseActivity {

    /**
     * 携带Fragment类
     */
    public static final String FRAGMENT_CLASS = "fragmentClass";
    /**
     * 携带启动参数
     */
    public static final String ARGUMENTS = "arguments";

    /**
     * 启动Activity
     * 如下：
     * DecorateActivity.start(MainActivity.this, HomeFragment.class, null);
     *
     * @param context
     */
    public static void start(Context context, @NonNull Class<?> fragmentClass, @Nullable Bundle arguments) {
        // A non-Activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK,
        // or startActivity throws.
        Intent intent = new Intent(context, DecorateActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Class is Serializable, so it travels as an extra and comes back through
        // getSerializableExtra.
        intent.putExtra(FRAGMENT_CLASS, fragmentClass);
        intent.putExtra(ARGUMENTS, arguments);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        setContentView(R.layout.activity_decorate);

        if (getIntent() == null) {
            ToastUtil.showInfo("缺少必要的参数");
            finish();
            return;
        }
        Class<?> fragmentClass = (Class<?>) getIntent().getSerializableExtra(FRAGMENT_CLASS);
        Bundle argument = getIntent().getBundleExtra(ARGUMENTS);
        if (fragmentClass == null) {
            ToastUtil.showInfo("缺少必要的参数");
            finish();
            return;
        }
        // The class passed in is used only to find this annotation. The fragment actually created
        // comes from the annotation's tag.
        DecorateFragment decorateFragment = fragmentClass.getAnnotation(DecorateFragment.class);
        if (decorateFragment == null) {
            ToastUtil.showInfo("Fragment类缺少必要的注解");
            finish();
            return;
        }
        // Any positive stateBarColor turns on status bar styling, using the fixed colour resource
        // given below.
        if (decorateFragment.stateBarColor() > 0) {
            UiUtil.setStateBarColorAndFront(this, false,
                    R.color.color_201513);
        }
        // isFullScreen shows the toolbar with a back button that finishes the activity, and sets
        // the title only when one is given.
        if (decorateFragment.isFullScreen()) {
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick());
            if (!TextUtils.isEmpty(decorateFragment.title())) {
                ((TextView) findViewById(R.id.title)).setText(decorateFragment.title());
            }
        }
        // After recreation the fragment manager restores the existing fragment, so replacing it
        // here again would create a second instance.
        if (savedInstanceState == null) {
            initFragment(decorateFragment.tag(), argument);
        }
    }

    /**
     * 加载并初始化Fragment
     *
     * @param tag
     */
    private void initFragment(@NonNull String tag, @Nullable Bundle argument) {
        if (TextUtils.isEmpty(tag)) {
            finish();
            return;
        }
        Fragment mFragment = null;
        try {
            // The cast is unchecked. A tag naming a non-Fragment class fails when newInstance's
            // result is assigned, and a class without a public no-arg constructor fails inside
            // newInstance. Both are caught below.
            Class<Fragment> fragmentClass = (Class<Fragment>) Class.forName(tag);
            mFragment = fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure mFragment stays null, so the null check below also shows the toast and
            // returns.
            finish();
        }
        if (mFragment == null) {
            ToastUtil.showInfo("实例化Fragment异常");
            finish();
            return;
        }
        if (argument != null) {
            mFragment.setArguments(argument);
        }
        //开始加载Fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, mFragment);
        // Allowing state loss lets the transaction commit even if the activity state was already
        // saved.
        transaction.commitAllowingStateLoss();
    }

    public void onBackClick() {
        finish();
    }

}
