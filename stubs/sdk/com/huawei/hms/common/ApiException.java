// Stand-in for the Huawei HMS Core SDK (com.huawei.hms), which no Maven registry here serves.
// The checked exception that HmsInstanceId calls throw when they fail.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
