/*
 * Holds four string fields, recommendAvar, recommendSousouId, recommendUserId and recommendName,
 * with plain getters and setters and no other logic. Because it is Serializable, the whole object
 * can be passed through an Intent or Bundle.
 */
package com.ixvodor.hichat88.function.conversation.bean;

import java.io.Serializable;

public class RecommendInfo implements Serializable {
    private String recommendAvar;
    private String recommendSousouId;
    private String recommendUserId;
    private String recommendName;

    public String getRecommendAvar() {
        return recommendAvar;
    }

    public void setRecommendAvar(String recommendAvar) {
        this.recommendAvar = recommendAvar;
    }

    public String getRecommendSousouId() {
        return recommendSousouId;
    }

    public void setRecommendSousouId(String recommendSousouId) {
        this.recommendSousouId = recommendSousouId;
    }

    public String getRecommendUserId() {
        return recommendUserId;
    }

    public void setRecommendUserId(String recommendUserId) {
        this.recommendUserId = recommendUserId;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }
}
