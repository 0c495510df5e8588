// Stand-in for the vivo push SDK (com.vivo.push), which no Maven registry here serves.
// The checked exception that PushClient.initialize throws.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
