/*
 * Carries two HChatRoom lists, accountConversationVos and accountDelSessionVos, each null until
 * its setter is called.
 */
package com.ixvodor.hichat88.bean;

import java.util.List;

public class InitSessionBean {
    private List<HChatRoom> accountConversationVos;
    private List<HChatRoom> accountDelSessionVos;

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes to it show up in
     * this bean.
     */
    public List<HChatRoom> getAccountConversationVos() {
        return accountConversationVos;
    }

    public void setAccountConversationVos(List<HChatRoom> accountConversationVos) {
        this.accountConversationVos = accountConversationVos;
    }

    public List<HChatRoom> getAccountDelSessionVos() {
        return accountDelSessionVos;
    }

    public void setAccountDelSessionVos(List<HChatRoom> accountDelSessionVos) {
        this.accountDelSessionVos = accountDelSessionVos;
    }
}
