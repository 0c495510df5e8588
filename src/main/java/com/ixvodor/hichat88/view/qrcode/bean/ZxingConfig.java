package com.ixvodor.hichat88.view.qrcode.bean;

import java.io.Serializable;

/**
 * Options of the QR scanner (CaptureActivity), passed as the Constant.INTENT_ZXING_CONFIG extra.
 */
public class ZxingConfig implements Serializable {

    /**
     * true: the whole camera frame is searched for a code; false: only the scan frame in the middle.
     */
    private boolean fullScreenScan = true;

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
