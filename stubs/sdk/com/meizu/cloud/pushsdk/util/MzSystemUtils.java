// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which no Maven registry here serves.
// PushManager asks this first to choose the Meizu push path; this build has no Meizu push service,
// so the answer is always false and that path is never taken.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;

public class MzSystemUtils {
    public static boolean isBrandMeizu(Context context) {
        return false;
    }
}
