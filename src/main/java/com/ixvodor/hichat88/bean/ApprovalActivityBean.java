/*
 * Holds five strings for an activity entry and implements Parcelable so the object can be written
 * to an Android Parcel and rebuilt from it. writeToParcel writes pointUrl, activityTime, coverPic,
 * title and content in that order, and the Parcel constructor reads them back in the same order.
 */
package com.ixvodor.hichat88.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApprovalActivityBean implements Parcelable {


    /**
     * activityTime : 活动时间字符串
     * coverPic : 封面图
     * title : 标题
     */

    private String pointUrl;
    private String activityTime;
    private String coverPic;
    private String title;
    private String content;

    public String getPointUrl() {
        return pointUrl;
    }

    public void setPointUrl(String pointUrl) {
        this.pointUrl = pointUrl;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pointUrl);
        dest.writeString(this.activityTime);
        dest.writeString(this.coverPic);
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    public ApprovalActivityBean() {
    }

    /**
     * readString returns null for a string written as null, so null fields survive the round trip.
     */
    protected ApprovalActivityBean(Parcel in) {
        this.pointUrl = in.readString();
        this.activityTime = in.readString();
        this.coverPic = in.readString();
        this.title = in.readString();
        this.content = in.readString();
    }

    /**
     * CREATOR is the static field the Parcelable contract looks up to rebuild objects; newArray
     * only allocates an array of the given size.
     */
    public static final Parcelable.Creator<ApprovalActivityBean> CREATOR = new Parcelable.Creator<ApprovalActivityBean>() {
        @Override
        public ApprovalActivityBean createFromParcel(Parcel source) {
            return new ApprovalActivityBean(source);
        }

        @Override
        public ApprovalActivityBean[] newArray(int size) {
            return new ApprovalActivityBean[size];
        }
    };
}
