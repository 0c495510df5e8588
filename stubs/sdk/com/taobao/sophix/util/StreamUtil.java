// Stand-in for the Alibaba Sophix hot-patch SDK (com.aliyun.ams:alicloud-android-hotfix), which no
// Maven registry here serves. Only close(), which the project's com.taobao.sophix.util.HmacUtil
// calls in a finally block, where the stream is still null if opening the file failed.
package com.taobao.sophix.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtil {
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
