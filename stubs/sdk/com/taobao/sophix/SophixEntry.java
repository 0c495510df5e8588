// Stand-in for the Alibaba Sophix hot-patch SDK (com.aliyun.ams:alicloud-android-hotfix), which no
// Maven registry here serves. Put on a nested class of a SophixApplication subclass, it names the
// app's real Application, which SophixApplication creates and hands the lifecycle to.
package com.taobao.sophix;

import android.app.Application;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SophixEntry {
    Class<? extends Application> value();
}
