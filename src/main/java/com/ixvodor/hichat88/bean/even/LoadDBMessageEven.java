/*
 * Carries the settings of one message-load event: a first-page flag, a page size, an unread count
 * and a zip-load flag, all stored as given with no checks.
 */
package com.ixvodor.hichat88.bean.even;

public class LoadDBMessageEven {

    private boolean isFirstPage;
    private int loadPageSize;
    private int unreadSize;
    private boolean isFromZipLoad;
    /**
     * Same as the four-argument form with isFromZip false: new LoadDBMessageEven(true, 20, 3)
     * holds the same values as new LoadDBMessageEven(true, false, 20, 3).
     */
    public LoadDBMessageEven(boolean isFirstPage, int loadPageSize, int unreadSize) {
        this.isFirstPage = isFirstPage;
        this.loadPageSize = loadPageSize;
        this.unreadSize = unreadSize;
        isFromZipLoad = false;
    }

    /**
     * The zip flag comes second, so the two booleans sit next to each other in the call while the
     * two ints follow.
     */
    public LoadDBMessageEven(boolean isFirstPage, boolean isFromZip, int loadPageSize, int unreadSize) {
        this.isFirstPage = isFirstPage;
        this.loadPageSize = loadPageSize;
        this.unreadSize = unreadSize;
        isFromZipLoad = isFromZip;
    }

    public boolean isFirstPage() {
        return isFirstPage;
    }

    public void setFirstPage(boolean firstPage) {
        isFirstPage = firstPage;
    }

    public int getLoadPageSize() {
        return loadPageSize;
    }

    public void setLoadPageSize(int loadPageSize) {
        this.loadPageSize = loadPageSize;
    }

    public int getUnreadSize() {
        return unreadSize;
    }

    public void setUnreadSize(int unreadSize) {
        this.unreadSize = unreadSize;
    }

    public boolean isFromZipLoad() {
        return isFromZipLoad;
    }

    public void setFromZipLoad(boolean fromZipLoad) {
        isFromZipLoad = fromZipLoad;
    }
}
