/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: Retrofit builds the
 * implementation, and each method sends one request whose verb, path and encoding come from its
 * annotations. Every method returns an RxJava 2 Observable, so with Retrofit's RxJava adapter
 * nothing is sent until a caller subscribes, and each new subscription sends the request again.
 * Inputs go in as a body map serialized by the configured converter, as form fields, query
 * parameters, a path segment or a multipart body. Replies come back inside the imported envelope
 * types TDataBean, TPageList, TPageDataBean or a bare BaseResult. Most paths sit under /chat/api;
 * those carrying the BaseUrl header start at /api instead.
 */
package com.ixvodor.hichat88.network;

import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.network.bean.TPageDataBean;
import com.evnetor.baseframe.network.bean.TPageList;
import com.ixvodor.hichat88.bean.AccountInfoQuestion;
import com.ixvodor.hichat88.bean.AccountSubmitItem;
import com.ixvodor.hichat88.bean.ActivityLinks;
import com.ixvodor.hichat88.bean.AnchorBean;
import com.ixvodor.hichat88.bean.AnchorFamilyInfo;
import com.ixvodor.hichat88.bean.AppConfig;
import com.ixvodor.hichat88.bean.AvatarBean;
import com.ixvodor.hichat88.bean.BannersBean;
import com.ixvodor.hichat88.bean.BlackBeanDetailBean;
import com.ixvodor.hichat88.bean.CashDrawLotteryBean;
import com.ixvodor.hichat88.bean.DiamondBean;
import com.ixvodor.hichat88.bean.DiscountTabBean;
import com.ixvodor.hichat88.bean.ExchangeClassifyBean;
import com.ixvodor.hichat88.bean.ExchangeInfo;
import com.ixvodor.hichat88.bean.ExchangeRecordBean;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.FriendInfoList;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.InitSessionBean;
import com.ixvodor.hichat88.bean.NoticeBean;
import com.ixvodor.hichat88.bean.Notify;
import com.ixvodor.hichat88.bean.PushOrder;
import com.ixvodor.hichat88.bean.QuickConversationBean;
import com.ixvodor.hichat88.bean.RewardBean;
import com.ixvodor.hichat88.bean.RewardGiftBean;
import com.ixvodor.hichat88.bean.RewardRankingBean;
import com.ixvodor.hichat88.bean.ServiceAssistantBean;
import com.ixvodor.hichat88.bean.SmsCodeBean;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.SynchronizeDeleteMsgBean;
import com.ixvodor.hichat88.bean.SysNotify;
import com.ixvodor.hichat88.bean.SysNotifyListBean;
import com.ixvodor.hichat88.bean.TaskBean;
import com.ixvodor.hichat88.bean.TransactionTypeBean;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.VIPBean;
import com.ixvodor.hichat88.bean.VersionBean;
import com.ixvodor.hichat88.bean.comment.CommentCategoryBean;
import com.ixvodor.hichat88.bean.comment.CommentDetailBean;
import com.ixvodor.hichat88.bean.comment.CommentListBean;
import com.ixvodor.hichat88.bean.comment.CommentVoListBean;
import com.ixvodor.hichat88.bean.comment.CommentsBean;
import com.ixvodor.hichat88.bean.comment.CommsBean;
import com.ixvodor.hichat88.bean.comment.RecordsBean;
import com.ixvodor.hichat88.bean.comment.SearchBean;
import com.ixvodor.hichat88.bean.comment.SearchValueBean;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.ForwardMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.bean.msg.OfficialMsgBean;
import com.ixvodor.hichat88.bean.msg.OfficialUnreadBean;
import com.ixvodor.hichat88.bean.msg.TopMessage;
import com.ixvodor.hichat88.bean.news.MultiItemNewsBean;
import com.ixvodor.hichat88.bean.news.NewsType;
import com.ixvodor.hichat88.bean.setting.AccountPrivacyInfo;
import com.ixvodor.hichat88.bean.setting.LoginRecordInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Methods are independent of one another and need no call order. Paths that begin with a slash are
 * resolved against the host of the base URL, so any path the base URL has of its own is replaced
 * rather than extended.
 */
public interface RetrofitApi {

    @POST("/chat/api/sys/delMsg/delForPrivate")
    Observable<TDataBean<BaseResult>> delForPrivate(@Query("friendId") String friendId);


    /**
     * Same shape as delForPrivate, but keyed by groupId and aimed at the group path; the reply
     * envelope is identical.
     */
    @POST("/chat/api/sys/delMsg/delForGroup")
    Observable<TDataBean<BaseResult>> delForGroup(@Query("groupId") String groupId);

    /**
     * The whole map becomes the request body through the converter set on the Retrofit instance,
     * so its key names must match what the server reads. Missing keys are simply absent from the
     * body and are not checked on the client.
     */
    @POST("/chat/api/account/subscribeService")
    Observable<TDataBean<BaseResult>> subscribeService(@Body Map<String, Object> params);

    //评论 Banner
    @POST("/api/common/banner")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<List<BannersBean>>> getCommentBanner();


    /**
     * Body-map request like subscribeService; the reply is only a BaseResult inside the data
     * envelope, with no returned object.
     */
    @POST("/chat/api/notice/sendVipFriend")
    Observable<TDataBean<BaseResult>> sendVipFriend(@Body Map<String, Object> params);

    /**
     * Sends the SMS request and returns an SmsCodeBean. The checking step, checkVerifyCode, takes
     * a Map of String to String, so any value passed on from here must already be converted to
     * text.
     */
    @POST("/chat/api/mobile/sms/sendSms")
    Observable<TDataBean<SmsCodeBean>> getVerifyCode(@Body Map<String, Object> params);

    //校验验证码
    @POST("/chat/api/mobile/sms/checkSms")
    Observable<TDataBean<String>> checkVerifyCode(@Body Map<String, String> params);

    //修改密码
    @POST("/chat/api/mobile/account/modifyPwd")
    Observable<TDataBean<String>> modifyPassword(@Body Map<String, String> params);

    //修改账户信息
    @POST("/chat/api/mobile/account/modifyAccount")
    Observable<BaseResult> modifyAccountInfo(@Body Map<String, String> params);

    //登陆
    @POST("/chat/api/mobile/account/login")
    Observable<TDataBean<UserInfo>> login(@Body Map<String, Object> params);

    //校验版本
    @POST("/chat/api/mobile/index/checkVersion")
    Observable<TDataBean<VersionBean>> checkVersion(@Body Map<String, Object> params);

    //按账户获取好友
    @POST("/chat/api/account/getAccountById")
    Observable<TDataBean<FriendInfo>> searchFriend(@Body Map<String, Object> params);

    /**
     * 注册账号
     *
     * @return
     */
    @POST("/chat/api/mobile/account/register")
    Observable<TDataBean<UserInfo>> register(@Body Map<String, Object> params);

    /**
     * 找回密码
     *
     * @return
     */
    @POST("/chat/api/mobile/account/retrievePassword")
    Observable<TDataBean<String>> retrievePassword(@Body Map<String, String> params);

    /**
     * App退出登录
     *
     * @return
     */
    @POST("/chat/api/mobile/account/logout")
    Observable<TDataBean<String>> logOut();

    /**
     * 获取最新用户信息
     *
     * @return
     */
    @POST("/chat/api/mobile/account/myselfInfo")
    Observable<TDataBean<UserInfo>> getUserInfoNow();

    @GET("/chat/api/mobile/account/updateDevice")
    Observable<TDataBean<BaseResult>> updateDevice(@QueryMap Map<String, Object> params);

    /**
     * Uses the same query-map encoding as updateDevice, with the same rejection of null entries;
     * the data field of the reply is declared as a plain String.
     */
    @GET("/chat/api/account/getUserCenterInfoById")
    Observable<TDataBean<String>> getUserCenterId(@QueryMap Map<String, Object> params);

    /**
     * This path has no leading slash, so Retrofit appends it to the base URL's own path instead of
     * replacing that path. With a base path of /x/ it resolves to /x/chat/api/account/mineAvatar,
     * whereas a leading slash would give /chat/api/account/mineAvatar. The multipart body is sent
     * exactly as the caller built it.
     */
    @POST("chat/api/account/mineAvatar")
    Observable<TDataBean<AvatarBean>> updataAvatar(@Body MultipartBody file);

    //会话列表
    @POST("/chat/api/mobile/index/initSession1")
    Observable<TDataBean<InitSessionBean>> getServerConversationList(@Body Map<String, Object> params);

    //快捷会话会话
    @POST("/chat/api/functionConfig/queryQuickFunctionList")
    Observable<TDataBean<List<QuickConversationBean>>> getQuickConversationMenu(@Body Map<String, Object> params);

    //Banner 列表
    @POST("/chat/api/functionConfig/queryBannerList")
    Observable<TDataBean<List<BannersBean>>> getBanners(@Body Map<String, Object> params);

    //上传图片
    @POST("/chat/api/upload/images")
    Observable<TDataBean<List<LocalFile>>> uploadImages(@Body MultipartBody multipartBody);

    //上传多媒体
    @POST("/chat/api/upload/file")
    Observable<TDataBean<List<LocalFile>>> uploadFile(@Body MultipartBody multipartBody);

    //查询会话消息记录
    @FormUrlEncoded
    @POST("/chat/api/mobile/message/messageConversationSearch")
    Observable<TDataBean<List<ChatMessage>>> httpLoadMessage(@FieldMap Map<String, Object> params);

    //查询好友信息
    @POST("/chat/api/friend/getFriendAccount")
    Observable<TDataBean<FriendInfoList>> searchFriendInfo(@Body Map<String, String> params);

    /**
     * 递交转账
     *
     * @return
     */
    @POST("/chat/api/account/addLqbMemberPlatformInit")
    Observable<TDataBean<Object>> submitAccountInfo(@Body Map<String, Object> params);

    /**
     * Both identifiers go into the query string, and a null argument is dropped from the URL
     * rather than sent empty. The BaseUrl header value commBase groups this call with the /api
     * endpoints lower in the interface rather than the /chat/api ones.
     */
    @GET("/api/user/getMemberPlatformAccount")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<AccountSubmitItem>> getMemberPlatformAccount(@Query("platformType") String platformType, @Query("uId") String uId);

    /**
     * 根据id接触群
     *
     * @return
     */
    @POST("/chat/api/group/getById")
    Observable<TDataBean<GroupInfo>> getGroupInfoById(@Body Map<String, Object> params);

    /**
     * 查询群配置
     *
     * @return
     */
    @POST("/chat/api/groupAccount/listPage")
    Observable<TDataBean<List<HGroupMember>>> httpLoadGroupMembersInfo(@Body Map<String, Object> params);

    /**
     * 邀请加入群聊
     *
     * @return
     */
    @POST("/chat/api/groupAccount/save")
    Observable<TDataBean<BaseResult>> inviteJoinGroup(@Body Map<String, Object> params);

    /**
     * 查询群配置
     *
     * @return
     */
    @POST("/chat/api/group/searchGroup")
    Observable<TDataBean<List<GroupInfo>>> httpLoadGroupInfo(@Body Map<String, Object> params);

    /**
     * 修改群信息
     *
     * @return
     */
    @POST("/chat/api/group/edit")
    Observable<TDataBean<BaseResult>> editGroupInfo(@Body Map<String, Object> params);

    /**
     * 查询好友分组
     *
     * @return
     */
    @POST("/chat/api/friendClassification/listPage")
    Observable<TDataBean<List<Subgroup>>> getFriendSubgroup(@Body Map<String, Object> params);

    /**
     * Loads groups through the same body-map POST as the friend lists. The reply is typed as a
     * list of Subgroup, the same bean that getFriendSubgroup and getSubgroupFriendList use.
     */
    @POST("/chat/api/group/listPage")
    Observable<TDataBean<List<Subgroup>>> getGroupList(@Body Map<String, Object> params);

    /**
     * 移除群成员
     *
     * @return
     */
    @POST("/chat/api/groupAccount/remove")
    Observable<TDataBean<BaseResult>> removeGroupAccount(@Body Map<String, Object> params);

    /**
     * 退明群聊
     *
     * @return
     */
    @POST("/chat/api/groupAccount/delete")
    Observable<TDataBean<BaseResult>> quitGroupChat(@Body Map<String, Object> params);

    /**
     * 申请添加好友
     *
     * @return
     */
    @POST("/chat/api/message/save")
    Observable<BaseResult> applyAddFriend(@Body Map<String, Object> params);

    //同意好友申请
    @POST("/chat/api/message/edit")
    Observable<BaseResult> agreeFriendAdd(@Body Map<String, Object> params);

    //设置群免打扰
    @POST("/chat/api/groupAccount/edit")
    Observable<TDataBean<BaseResult>> editGroupAccount(@Body Map<String, Object> params);

    /**
     * 查询好友配置
     *
     * @return
     */
    @POST("/chat/api/friend/listPage")
    Observable<TDataBean<List<Subgroup>>> getSubgroupFriendList(@Body Map<String, Object> params);


    /**
     * Form-encoded: each map entry is sent as a name=value field in an
     * application/x-www-form-urlencoded body. Retrofit rejects a null map or a null key or value
     * in it. With no leading slash, the path is resolved under the base URL's own path.
     */
    @FormUrlEncoded
    @POST("mobile/group/information")
    Observable<TDataBean<GroupInfo>> getGroupInfo(@FieldMap Map<String, Object> params);

    /**
     * Also form-encoded, but the leading slash puts it at the host root under /mobile rather than
     * /chat/api. The reply is a bare BaseResult without a data wrapper.
     */
    @FormUrlEncoded
    @POST("/mobile/friend/move_friend_group")
    Observable<BaseResult> moveFriendSubgroup(@FieldMap Map<String, Object> params);

    /**
     * The friend-classification edits (rename, create, delete) all return a bare BaseResult. Their
     * group-classification counterparts return TDataBean, with a Subgroup inside for rename and
     * create, so callers read the two families differently.
     */
    @POST("/chat/api/friendClassification/edit")
    Observable<BaseResult> renameSubgroup(@Body Map<String, Object> params);

    /**
     * Returns the edited group classification as a Subgroup in the data field, so the caller does
     * not have to reload the list.
     */
    @POST("/chat/api/groupClassification/edit")
    Observable<TDataBean<Subgroup>> renameGroupSubgroup(@Body Map<String, Object> params);

    /**
     * Creates a friend classification; only success or failure comes back, as a bare BaseResult
     * with no Subgroup.
     */
    @POST("/chat/api/friendClassification/save")
    Observable<BaseResult> createSubgroup(@Body Map<String, Object> params);

    /**
     * Creates a group classification and returns it as a Subgroup inside TDataBean, unlike
     * createSubgroup, which returns no object.
     */
    @POST("/chat/api/groupClassification/save")
    Observable<TDataBean<Subgroup>> createGroupSubgroup(@Body Map<String, Object> params);

    /**
     * Deletes a friend classification; the reply is a bare BaseResult.
     */
    @POST("/chat/api/friendClassification/delete")
    Observable<BaseResult> deleteFriendSubgroup(@Body Map<String, Object> params);

    /**
     * Reply is a bare BaseResult, matching deleteFriendSubgroup, even though the other
     * group-classification calls use TDataBean.
     */
    @POST("/chat/api/groupClassification/delete")
    Observable<BaseResult> deleteGroupGroup(@Body Map<String, Object> params);

    /**
     * 修改好友备注
     *
     * @return
     */
    @POST("/chat/api/friend/edit")
    Observable<TDataBean<BaseResult>> EditFriend(@Body Map<String, Object> params);

    //获取通知消息列表
    @POST("/chat/api/message/listPage")
    Observable<TPageList<Notify>> getNotifyListFromType(@Body Map<String, Object> params);

    //群通知消息列表
    @POST("/chat/api/groupNoticeMessage/listPage")
    Observable<TPageList<SysNotify>> getSysNotifyListFromType(@Body Map<String, Object> params);

    //获取新闻类型
    @POST("/chat/api/notice/queryNoticeCategory")
    Observable<TDataBean<List<NewsType>>> getAllNewsTypes(@Body Map<String, Object> params);

    //获取新闻列表
    @POST("/chat/api/notice/queryNoticeBoardList")
    Observable<TPageList<MultiItemNewsBean>> getNewsListByType(@Body Map<String, Object> params);

    //获取未读新闻
    @POST("/chat/api/notice/queryUnreadNoticeBoardCount")
    Observable<TDataBean<Integer>> getNotityCount(@Body Map<String, String> params);

    //获取新闻详情
    @POST("/chat/api/notice/queryNoticeBoardDetail")
    Observable<TDataBean<MultiItemNewsBean>> queryNoticeBoardDetail(@Body Map<String, Object> params);

    //删除通知消息
    @POST("/chat/api/message/delete")
    Observable<BaseResult> deleteNotifyMsg(@Body Map<String, Object> params);

    //app首页部分
    //获取折扣rul
    @POST("/chat/api/notice/queryNoticeCategory")
    Observable<TDataBean<List<DiscountTabBean>>> getDiscountTabs(@Body Map<String, Object> params);

    //设置会话已读
    @POST("/chat/api/message/setMessageRead")
    Observable<TDataBean<Object>> setConversationRead(@Body Map<String, String> params);

    /**
     * Save, move and delete under the accounexpression prefix reply with TDataBean of Object and
     * carry no list back. The current set of expressions can only be read through getMyExpression.
     */
    @POST("/chat/api/accounexpression/save")
    Observable<TDataBean<Object>> saveExpression(@Body Map<String, Object> params);

    /**
     * Takes no parameters, so the POST goes out with an empty body; the expressions arrive as
     * LocalFile entries, the same bean the upload calls return.
     */
    @POST("/chat/api/accounexpression/listPage")
    Observable<TDataBean<List<LocalFile>>> getMyExpression();

    /**
     * Reorders expressions as described by the body map; the reply holds no data type beyond
     * Object.
     */
    @POST("/chat/api/accounexpression/moveExpression")
    Observable<TDataBean<Object>> updateExpression(@Body Map<String, Object> params);

    /**
     * Removes the expressions named in the body map; like saveExpression, it returns no updated
     * list.
     */
    @POST("/chat/api/accounexpression/delete")
    Observable<TDataBean<Object>> deleteExpression(@Body Map<String, Object> params);

    /**
     * Returns a single TopMessage for the conversation named in the map. setTopMsg and
     * setCancelTopMsg use the same /message prefix for pinning and unpinning.
     */
    @POST("/chat/api/message/queryTopMsg")
    Observable<TDataBean<TopMessage>> getGroupTopMsg(@Body Map<String, Object> params);

    //获取同步的群公告
    @POST("/chat/api/groupNotice/getByGroupId")
    Observable<TDataBean<NoticeBean>> groupNoticeByGroupId(@Body Map<String, Object> params);

    //群消息置顶设置
    @POST("/chat/api/message/topMsg")
    Observable<TDataBean<Object>> setTopMsg(@Body Map<String, Object> params);

    //群消息取消置顶设置
    @POST("/chat/api/message/cancelTopMsg")
    Observable<TDataBean<Object>> setCancelTopMsg(@Body Map<String, Object> params);

    //移除会话
    @POST("/chat/api/message/removeSession")
    Observable<TDataBean<BaseResult>> removeSession(@Body Map<String, Object> params);

    /**
     * Writes a group notice under the same /groupNotice prefix that groupNoticeByGroupId reads
     * from; the reply holds only a BaseResult.
     */
    @POST("/chat/api/groupNotice/save")
    Observable<TDataBean<BaseResult>> saveGroupNotice(@Body Map<String, Object> params);

    //群公告秘书
    @POST("/chat/api/notice/noticeAssistant")
    Observable<TDataBean<BaseResult>> noticeAssistant(@Query("cooperateId") String cooperateId);

    //任务列表
    @POST("/chat/api/exchange/taskList")
    Observable<TPageList<TaskBean>> getTaskList(@Body Map<String, Object> params);

    //查询群内活动链接
    @POST("/chat/api/group/getActivityById")
    Observable<TDataBean<List<ActivityLinks>>> getActivityById(@Body Map<String, Object> params);

    //群消息转发
    @POST("/chat/api/message/batchForwd")
    Observable<TDataBean<BaseResult>> batchForwd(@Body List<ForwardMessage> forwardMessages);

    // 密友兑换信息
    @POST("/chat/api/exchange/info")
    Observable<TDataBean<ExchangeInfo>> getExchangeInfo(@Body Map<String, Object> params);

    //个人中心： 兑换记录、账变记录、转账记录
    @POST("/chat/api/hb/diamond//exchange/records")
    Observable<TDataBean<ExchangeRecordBean>> exchangeRecords(@Body Map<String, Object> params);


    /**
     * Diamond transaction history, returned as a BlackBeanDetailBean. transactionType just below
     * serves the classification data under records/classification.
     */
    @POST("/chat/api/hb/diamond/records")
    Observable<TDataBean<BlackBeanDetailBean>> blackBeanRecords(@Body Map<String, Object> params);

    /**
     * Returns the transaction classifications as a TransactionTypeBean; like blackBeanRecords, any
     * filter values go in the body map.
     */
    @POST("/chat/api/hb/diamond/records/classification")
    Observable<TDataBean<TransactionTypeBean>> transactionType(@Body Map<String, Object> params);

    //密友兑换分类
    @POST("/chat/api/groupExchangeClassify/list")
    Observable<TDataBean<List<ExchangeClassifyBean>>> groupExchangeClassifys();

    //兑换转盘免费次数抽奖
    @POST("/chat/api/exchange/getCashDrawLottery")
    Observable<TDataBean<CashDrawLotteryBean>> getCashDrawLottery(@Body Map<String, Object> params);

    //获取推送单
    @POST("/chat/api/push/order/getAnchorPushOrder")
    Observable<TDataBean<PushOrder>> getAnchorPushOrder(@Body Map<String, Object> params);

    //主播所有的推送单
    @POST("/chat/api/push/order/getAnchorData")
    Observable<TDataBean<List<AnchorBean>>> getAnchorData(@Body Map<String, Object> params);

    //推送单与红单列表
    @POST("/chat/api/push/order/getPushAndRedList")
    Observable<TDataBean<PushOrder>> pushOrderLists(@Body Map<String, Object> params);

    //推单点赞
    @POST("/chat/api/push/order/like")
    Observable<TDataBean<Object>> like(@Body Map<String, Object> params);

    //推单结算
    @POST("/chat/api/push/order/settlePushOrder")
    Observable<TDataBean<BaseResult>> settlement(@Body Map<String, Object> params);

    /**
     * Paged list: the RewardBean items come inside TPageList rather than the TDataBean wrapper
     * that most endpoints here use.
     */
    @POST("/chat/api/reward/getAnchorList")
    Observable<TPageList<RewardBean>> getAnchorList(@Body Map<String, Object> params);

    //主播排行榜
    @POST("/chat/api/reward/getAnchorRanking")
    Observable<TPageList<RewardRankingBean>> getAnchorRanking(@Body Map<String, Object> params);

    //提交打赏用户、钻石和主播Id
    @POST("/chat/api/reward/giftGiving")
    Observable<TDataBean<DiamondBean>> giftGiving(@Body Map<String, Object> params);

    //礼物列表
    @GET("/chat/api/reward/giftList")
    Observable<TDataBean<RewardGiftBean>> getGiftList();

    //推送单/api/push/order/save
    @POST("/chat/api/push/order/save")
    Observable<TDataBean<BaseResult>> savePush(@Body Map<String, Object> params);

    //上传推送单图片
    @POST("/chat/api/upload/push/order/file")
    Observable<TDataBean<List<LocalFile>>> uploadPushImages(@Body MultipartBody multipartBody);

    //查询用户游标对应的条件
    @POST("/chat/api/push/order/listPage")
    Observable<TDataBean<PushOrder.PushOrderBean>> pushOrderList(@Body Map<String, Object> params);

    //等级确定
    @POST("/chat/api/account/getAccountDeposit")
    @FormUrlEncoded
    Observable<TDataBean<VIPBean>> getAccountDeposit(@Field("cooperative") int cooperative);

    /**
     * Returns a FriendInfo, the same bean that searchFriend returns, so the same display code can
     * take both results.
     */
    @POST("/chat/api/friend/getByTempFriend")
    Observable<TDataBean<FriendInfo>> getByTempFriend(@Body Map<String, Object> params);

    /**
     * Posts under /message rather than /friend, though it sits among the temporary-friend calls;
     * the reply holds only a BaseResult.
     */
    @POST("/chat/api/message/addSessionItem")
    Observable<TDataBean<BaseResult>> addSessionItem(@Body Map<String, Object> params);

    /**
     * Updates a temporary friend from the body map; nothing but a BaseResult comes back.
     */
    @POST("/chat/api/friend/updateTempFriend")
    Observable<TDataBean<BaseResult>> updateTempFriend(@Body Map<String, Object> params);

    /**
     * Takes no parameters, so the POST body is empty; the reply is the complete list of temporary
     * friends as FriendInfo entries.
     */
    @POST("/chat/api/friend/getTempFriendList")
    Observable<TDataBean<List<FriendInfo>>> getTempFriendList();

    /**
     * The reply is a bare BaseResult with no settings in it; getAccountPrivacy reads the stored
     * values back.
     */
    @POST("/chat/api/account/modifyPrivacy")
    Observable<BaseResult> modifyPrivacy(@Body Map<String, Object> params);

    /**
     * Takes no input and returns the privacy settings as an AccountPrivacyInfo inside TDataBean.
     */
    @POST("/chat/api/account/getAccountPrivacy")
    Observable<TDataBean<AccountPrivacyInfo>> getAccountPrivacy();

    //登录记录
    @POST("/chat/api/account/getUserLoginLog")
    Observable<TPageDataBean<LoginRecordInfo>> getLoginRecord();

    /**
     * Posts a diamond exchange under /hb/diamond; the outcome comes back as a BaseResult inside
     * TDataBean, with no updated balance.
     */
    @POST("/chat/api/hb/diamond/exchange")
    Observable<TDataBean<BaseResult>> exchangeBlackBean(@Body Map<String, Object> params);

    /**
     * Returns the customer-service data as one ServiceAssistantBean rather than a list, despite
     * the List in the path name.
     */
    @POST("/chat/api/account/getCustomerServiceList")
    Observable<TDataBean<ServiceAssistantBean>> getCustomerServiceList(@Body Map<String, Object> params);

    /**
     * Logs a device token from the body map; only a BaseResult comes back.
     */
    @POST("/chat/api/account/addDeviceTokenLog")
    Observable<TDataBean<BaseResult>> addDeviceTokenLog(@Body Map<String, Object> params);

    //意见反馈
    @POST("/chat/api/account/feedback")
    Observable<TDataBean<BaseResult>> sendFeedback(@Body Map<String, Object> params);

    /**
     * Creates a group and returns its GroupInfo, the same bean that getGroupInfoById returns.
     */
    @POST("/chat/api/group/save")
    Observable<TDataBean<GroupInfo>> newCreateGroup(@Body Map<String, Object> params);

    /**
     * Posts to message/saveBatch, yet the reply is typed as AnchorFamilyInfo, the same type
     * applyJoinGroup declares.
     */
    @POST("/chat/api/message/saveBatch")
    Observable<TDataBean<AnchorFamilyInfo>> joinGroup(@Body Map<String, Object> params);

    /**
     * Takes no input, so the POST body is empty; the reply is a list of AccountInfoQuestion
     * entries.
     */
    @POST("/chat/api/accounloginConfig/get")
    Observable<TDataBean<List<AccountInfoQuestion>>> getAccountQuestion();

    /**
     * Sets a group's message-deletion configuration from the body map; the reply holds only a
     * BaseResult.
     */
    @POST("/chat/api/group/setDelMsgConfig")
    Observable<TDataBean<BaseResult>> setDelMsgConfig(@Body Map<String, Object> params);

    /**
     * Shares the /chat/api/message/save path with applyAddFriend. The request differs only in the
     * map's contents, and the declared replies differ: TDataBean of AnchorFamilyInfo here, a bare
     * BaseResult there. The server's reply must therefore parse as whichever type the chosen
     * method declares.
     */
    @POST("/chat/api/message/save")
    Observable<TDataBean<AnchorFamilyInfo>> applyJoinGroup(@Body Map<String, Object> params);

    //获取表情列表
    @POST("/chat/api/account/getEmoteResource")
    Observable<TDataBean<List<LocalFile>>> getEmoteResource();

    //登陆配置
    @GET("/chat/api/mobile/account/config/getConfig")
    Observable<TDataBean<AppConfig>> getLoginAccountConfig();

    //新获取客服
    @POST("/chat/api/account/setCustomerService")
    Observable<TDataBean<BaseResult>> setCustomerService(@Query("serviceId") String serviceId);

    /**
     * Takes no input and returns an Integer count in the data field; countFriendRead below is its
     * friend-side counterpart.
     */
    @POST("/chat/api/message/countGroupRead")
    Observable<TDataBean<Integer>> countGroupRead();


    /**
     * Takes no input; like countGroupRead, it returns its count as an Integer inside TDataBean.
     */
    @POST("/chat/api/message/countFriendRead")
    Observable<TDataBean<Integer>> countFriendRead();

    /**
     * Deletes the messages described by the body map; the reply is TDataBean of Object, so the
     * data field carries no typed result.
     */
    @POST("/chat/api/message/delMsg")
    Observable<TDataBean<Object>> deleteMessages(@Body Map<String, Object> params);


    /**
     * 查询密友列表
     *
     * @return
     */
    @POST("/chat/api/group/queryGroup")
    Observable<TDataBean<List<GroupInfo>>> queryGroup(@Body Map<String, Object> params);


    /**
     * 拉取系统通知信息
     *
     * @return
     */
    @POST("/chat/api/sys/notify/querySysNotifyList")
    Observable<TDataBean<SysNotifyListBean>> querySysNotifyList(@Body Map<String, Object> params);


    /**
     * 系统通知未读
     *
     * @return
     */
    @POST("/chat/api/sys/notify/querySysNotifyUnread")
    Observable<TDataBean<OfficialUnreadBean>> querySysNotifyUnread();


    /**
     * Sends no body or parameters; the outcome comes back as a bare BaseResult without a data
     * wrapper.
     */
    @POST("/chat/api/account/validSoSoNo")
    Observable<BaseResult> validSoSoNo();

    /**
     * Declared with a raw TDataBean, so this signature does not fix the type of the data field and
     * callers receive it untyped.
     */
    @POST("/chat/api/exchange/activityApply")
    Observable<TDataBean> activityApply(@Body Map<String, Object> maps);

    /**
     * 查询公告推送列表
     */
    @POST("/chat/api/official/conversation/queryMailList")
    Observable<TDataBean<OfficialMsgBean>> queryMailList(@Body Map<String, Object> params);


    /**
     * 查询是否存在未读的公告推送
     */
    @POST("/chat/api/official/conversation/queryMailUnreadAndLastInfo")
    Observable<TDataBean<OfficialUnreadBean>> queryMailUnreadAndLastInfo();


    /**
     *
     * 获取个人同步的删除信息
     */
    @POST("/chat/api/message/getdelMsg")
    Observable<TDataBean<List<SynchronizeDeleteMsgBean>>> synchronizeDeleteMessage();

    /**
     * 获取用户回复消息所有的图片（图片、贴图、表情）
     *
     */
    @POST("/chat/api/messageImage/listPage")
    Observable<TDataBean<List<LocalFile>>> getReplyImages(@Body Map<String, Object> params);


    /**
     * Sends log data from the body map; only a BaseResult comes back.
     */
    @POST("/chat/api/account/recordLog")
    Observable<TDataBean<BaseResult>> recordLog(@Body Map<String, Object> params);


    //评论文章
    @POST("/api/comment/comment")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<SearchValueBean>> publishComment(@Body Map<String, Object> params);

    /**
     * The category segment is fixed in the path, so the method takes no argument and every call
     * fetches the same category. Like the other /api calls it carries the commBase BaseUrl header.
     */
    @GET("/api/websiteInformation/getWebsiteByCategory/2")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<List<CommentCategoryBean>>> getWebsiteByCategory();

    //热门
    @POST("/api/search/getPopular")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<List<SearchValueBean>>> getSearchPopular();

    //最近
    @POST("/api/search/getLately")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<List<SearchValueBean>>> getSearchLately();

    //获取标签列表
    @POST("/api/websiteConfig/getCommentLabel")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<List<CommentCategoryBean.ListBean>>> getCommentLabel();


    //最新文章列表
    @FormUrlEncoded
    @POST("/api/websiteInformation/list")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<CommentListBean>> getWebsiteInformation(@FieldMap Map<String, Object> params);

    //搜索
    @FormUrlEncoded
    @POST("/api/search/clickSearch")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<SearchBean>> clickSearch(@FieldMap Map<String, Object> params);

    //文章详情
    @GET("/api/websiteInformation/detail/{id}")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<CommentDetailBean>> detail(@Path("id") int id);

    //收藏文章详情
    @GET("/api/websiteInformation/introduceContent/{id}")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<CommentDetailBean>> getIntroduceContent(@Path("id") int id);

    //所有的详情列表
    @GET("/api/websiteInformation/allDetail")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<CommentsBean>> getAllDetail(@QueryMap Map<String, Object> params);

    //评论文章文章点赞
    @GET("/api/websiteCommentPraise/comment")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean> commentPraise(@QueryMap Map<String, Object> params);

    //评论文章点赞
    @GET("/api/commentReplyPraise/commentReply")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean> commentReplyPraise(@QueryMap Map<String, Object> params);

    //文章评论或回复评论
    @FormUrlEncoded
    @POST("/api/comment/commentReply")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean> commentReply(@FieldMap Map<String, Object> params);

    //回复评论列表
    @FormUrlEncoded
    @POST("/api/comment/getWebsiteCommentReply")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<CommsBean>> getWebsiteCommentReply(@FieldMap Map<String, Object> params);

    //获取评论详情
    @FormUrlEncoded
    @POST("/api/websiteInformation/getWebsiteCommentDetails")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<RecordsBean>> getWebsiteCommentDetails(@FieldMap Map<String, Object> params);


    //获取评论列表
    @FormUrlEncoded
    @POST("/api/websiteInformation/getWebsiteComment")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<CommentVoListBean>> getWebsiteComment(@FieldMap Map<String, Object> params);

    //评论文件上传
    @POST("/api/file/uploadFile")
    @Headers({"BaseUrl:commBase"})
    Observable<TDataBean<List<LocalFile>>> uploadCommentFile(@Body MultipartBody file);

}
