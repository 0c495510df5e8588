/*
 * Holds one news or notice item as plain fields, along with a layout style code, so that a
 * multi-type list adapter can choose a row layout for it. Most members are simple getters and
 * setters with no checks. Two methods hold logic. getItemType sends every video notice (noticeType
 * 2) to the video layout whatever styleType says, and otherwise uses styleType as stored.
 * getLastUpdateDate turns publishTime into a friendlier label through TimeUtil and falls back to
 * the raw string when that yields nothing.
 */
package com.ixvodor.hichat88.bean.news;

import android.text.TextUtils;

import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MultiItemNewsBean implements MultiItemEntity {
    /**
     * These five codes are the values getItemType can hand to the adapter: styleType is expected
     * to carry 1 to 4, while 5 is also forced for any item whose noticeType is 2, so the video
     * layout never depends on styleType.
     */
    public static final int Type_Style_TextAll = 1;                         //只有文字
    public static final int Type_Style_LeftText_RightPicture = 2;           //文字左边图片右边
    public static final int Type_Style_TopText_OnePicture = 3;              //文字上面图片下面，一张
    public static final int Type_Style_TopText_ThreePicture = 4;            //文字上面图片下面，三张
    public static final int Type_Style_TopText_Video = 5;                   //标题加视频

    //定义消息对应类型
    private int styleType;   //类型：1文字，2文字左图片在又，3文字上图片下一张图，4文字上图片下三张图

    private String coverPic; //视频的封面图
    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through getCoverPicArray; it stays null until set.
     */
    private List<String> coverPicArray; //图片资源

    private int noticeId;    //公告id
    private String title;    //标题
    private String content;    //内容
    private int noticeType;  //公告类型 1公告,2视频
    private int noticeStatus;//0:下架,1:上架',
    private int categoryId;  //公告分类ID',
    private String categoryName; //公告分类名称',
    private String videoResource;    //视频资源，1公告无效
    private String activityStartTime;    //活动开始时间',
    private String activityEndTime;    //活动结束时间',
    private String activityTime; //活动时间，0或空不显示
    private String showType;    //展示方式:0:图文展示,1:纯文字展示，默认图文展示
    private String linkH5;       //有效格式链接显示，无效内部跳转。如果有此项跳转H5页面。点击标题进H5
    private String duration; //视频时长 格式如：4分15秒
    private int topMark; //置顶标志:0:不置顶,1:置顶
    private String publishTime;    //发布时间
    /**
     * Only filled through its setter; getLastUpdateDate does not read or write this field and
     * computes its label from publishTime instead.
     */
    private String publishTimeStr;    //发布时间转上午或者昨天
    private int showMark;    //展示标志:1:仅vip可见,2:仅普通用可见,3:VIP和普通用户都可见
    private String createDate; //创建时间',
    private int cooperateId;//福利活动ID WelfareActivities里面
    private int isDiscountCompute; //是否使用折扣补贴后金额抵扣，0是不使用，1是使用',
    private int consultMethod; //商务商谈方式 1 聊天详情 2 发起群聊
    private String consultName;     //商务顾问名称 商谈方式是聊天的时候填写
    private String consultNo;       //商务顾问SOSO号
    private boolean isVip;


    public int getIsDiscountCompute() {
        return isDiscountCompute;
    }

    public void setIsDiscountCompute(int isDiscountCompute) {
        this.isDiscountCompute = isDiscountCompute;
    }

    public int getCooperateId() {
        return cooperateId;
    }

    public void setCooperateId(int cooperateId) {
        this.cooperateId = cooperateId;
    }

    public String getConsultName() {
        return consultName;
    }

    public void setConsultName(String consultName) {
        this.consultName = consultName;
    }

    public int getConsultMethod() {
        return consultMethod;
    }

    public void setConsultMethod(int consultMethod) {
        this.consultMethod = consultMethod;
    }

    public String getConsultNo() {
        return consultNo;
    }

    public void setConsultNo(String consultNo) {
        this.consultNo = consultNo;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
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

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public int getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(int noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getVideoResource() {
        return videoResource;
    }

    public void setVideoResource(String videoResource) {
        this.videoResource = videoResource;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public int getTopMark() {
        return topMark;
    }

    public void setTopMark(int topMark) {
        this.topMark = topMark;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getShowMark() {
        return showMark;
    }

    public void setShowMark(int showMark) {
        this.showMark = showMark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getLinkH5() {
        return linkH5;
    }

    public void setLinkH5(String linkH5) {
        this.linkH5 = linkH5;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public void setPublishTimeStr(String publishTimeStr) {
        this.publishTimeStr = publishTimeStr;
    }

    public List<String> getCoverPicArray() {
        return coverPicArray;
    }

    public void setCoverPicArray(List<String> coverPicArray) {
        this.coverPicArray = coverPicArray;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    /**
     * Derives the label from publishTime alone: null or empty publishTime is returned unchanged, a
     * non-empty one goes through TimeUtil.getletTimeSay, and that result wins only if it is
     * non-empty, so the caller always gets either the formatted text or the raw publishTime.
     */
    public String getLastUpdateDate() {
        //最后一条消息的时间
        String dataString = publishTime;
        // Starting empty makes the fallback branch below return publishTime whenever the formatter
        // was skipped.
        String finalString = "";
        if (!TextUtils.isEmpty(dataString)) {
            finalString = TimeUtil.getletTimeSay(dataString);
        }
        // If the formatter returns null or an empty string for a value it cannot handle, the raw
        // publishTime is shown instead of a blank label.
        if (!TextUtils.isEmpty(finalString)) {
            return finalString;
        } else {
            return dataString;
        }
    }


    /**
     * Example: noticeType 2 with styleType 2 returns 5, the video style; noticeType 1 with
     * styleType 4 returns 4. A styleType never set stays at the int default 0, which matches none
     * of the constants above.
     */
    @Override
    public int getItemType() {
        if (noticeType == 2) {
            return MultiItemNewsBean.Type_Style_TopText_Video;
        } else {
            return styleType;
        }
    }

}
