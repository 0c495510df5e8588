// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no Maven registry here serves.
// The push message that a notification tap puts into the Intent; PushManager reads only its content.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
