/*
 * Wraps a read-only list of customer-service assistants. Each entry has an id, service name,
 * nickname, avatar and an isBind int whose values are not defined here. getList returns the stored
 * list itself and may return null.
 */
package com.ixvodor.hichat88.bean;

import java.util.List;

/**
 * 可选的客服助理
 */
public class ServiceAssistantBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String serviceName;
        private String nickName;
        private String avatar;
        private int isBind;

        public int getId() {
            return id;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIsBind() {
            return isBind;
        }
    }
}
