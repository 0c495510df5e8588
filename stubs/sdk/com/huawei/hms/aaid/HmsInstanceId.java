// Stand-in for the Huawei HMS Core push SDK (com.huawei.hms.aaid), which no Maven registry here
// serves. Only the calls made by com.ixvodor.push.PushManager. There is no HMS Core in this build,
// so every token call fails with ApiException, which PushManager catches and logs.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core push is not available in this build");
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core push is not available in this build");
    }
}
