/*
 * Builds each backend request the app makes and returns it as an RxJava Observable: a public
 * method turns its arguments into a parameter map, a multipart body or a direct argument, calls
 * one method of the API interface from HttpUtil, and applies the shared thread wrapper. Request
 * values are gathered when the method is called, so data read from UserDataManege, SubgroupDbUtils
 * or preferences reflects that moment, not the time of subscription. Work is subscribed on the IO
 * scheduler and observed on the Android main thread. No state is kept between calls, and four
 * upload methods return null rather than an Observable on empty input.
 */
package com.ixvodor.hichat88.function.manage;

import android.os.Build;
import android.text.TextUtils;

import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.network.bean.TPageDataBean;
import com.evnetor.baseframe.network.bean.TPageList;
import com.evnetor.baseframe.utils.PreferUtil;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.lcw.library.imagepicker.utils.MediaFileUtil;
import com.ixvodor.hichat88.BuildConfig;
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
import com.ixvodor.hichat88.bean.HChatRoom;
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
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils;
import com.ixvodor.hichat88.network.HttpUtil;
import com.ixvodor.hichat88.network.RetrofitApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Declares only static methods and no fields. Each public method follows the same three steps:
 * build the parameters, call one method obtained from getJavaApi(), and pass the result through
 * subscribeOn. A new endpoint written in the same shape gets the same threading as the rest.
 */
public class ApiManager {

    /**
     * Applies the threading every public method relies on. subscribeOn(Schedulers.io()) makes the
     * subscription, and with it the upstream API work, start on the IO pool. observeOn(mainThread)
     * delivers onNext, onError and onComplete on the Android main thread, so subscribers can
     * update views directly. Without either call, callers would have to choose threads themselves.
     */
    private static <T> Observable<T> subscribeOn(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up the API interface from the HttpUtil singleton on every call rather than caching it
     * here, so each request uses whatever instance HttpUtil returns at that moment.
     */
    private static RetrofitApi getJavaApi() {
        return HttpUtil.getInstance().getHttpApi();
    }

    //返回登录入口分类数据
    public static Observable<TDataBean<AppConfig>> getLoginAccountConfig() {
        Observable<TDataBean<AppConfig>> observable = getJavaApi().getLoginAccountConfig();
        return subscribeOn(observable);
    }


    //登入
    public static Observable<TDataBean<UserInfo>> login(String phone, String password, String type, String areaCode, String platform) {
        // terminal is always the fixed value ANDROID; phone, areaCode and type are sent exactly as
        // given.
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("phone", phone);
        infoMap.put("areaCode", areaCode);
        infoMap.put("terminal", "ANDROID");
        infoMap.put("type", type);
        // platformSource is put in the body only in debug builds, so release builds never send the
        // platform argument, even when a caller passes one.
        if (BuildConfig.DEBUG) infoMap.put("platformSource", platform);
        // One argument fills one of two keys. With type "acc", password is sent under password.
        // With any other type it is sent under code instead: another type with password "1234"
        // gives code=1234 and no password key. type must not be null, since equals is called on
        // it.
        if (type.equals("acc")) {
            infoMap.put("password", password);
        } else {
            infoMap.put("code", password);
        }
        Observable<TDataBean<UserInfo>> observable = getJavaApi().login(infoMap);
        return subscribeOn(observable);
    }

    // 获取我的关注列表和所有栏目列表
    public static Observable<TDataBean<List<NewsType>>> getAllNewsTypes() {
        Map<String, Object> map = new HashMap<>(3);
        // Both identifiers are read from the current user data at call time. getDiscountTabs sends
        // the same sosoNo and uid pair.
        map.put("sosoNo", UserDataManege.getInstance().getUserData().getSosoNo());
        map.put("uid", UserDataManege.getInstance().getUserData().getUserCenterId());
        Observable<TDataBean<List<NewsType>>> observable = getJavaApi().getAllNewsTypes(map);
        return subscribeOn(observable);
    }

    // 获取发现栏目列表
    public static Observable<TDataBean<List<DiscountTabBean>>> getDiscountTabs() {
        Map<String, Object> map = new HashMap<>(3);
        map.put("sosoNo", UserDataManege.getInstance().getUserData().getSosoNo());
        map.put("uid", UserDataManege.getInstance().getUserData().getUserCenterId());
        Observable<TDataBean<List<DiscountTabBean>>> observable = getJavaApi().getDiscountTabs(map);
        return subscribeOn(observable);
    }

    // 获取某一个新闻类别的数据 非原创
    public static Observable<TPageList<MultiItemNewsBean>> getNewsListByType(int page, int pagesize, int newsType) {
        Map<String, Object> map = new HashMap<>(3);
        // page and pageSize are always sent.
        map.put("page", page);
        map.put("pageSize", pagesize);
        // categoryId is added only for a positive newsType. For example, (1, 20, 0) sends only
        // page=1 and pageSize=20, and a negative type is left out the same way.
        if (newsType > 0) {
            map.put("categoryId", newsType);
        }
        Observable<TPageList<MultiItemNewsBean>> observable = getJavaApi().getNewsListByType(map);
        return subscribeOn(observable);
    }

    // 获取某一个新闻类别的数据 原创
    public static Observable<TPageList<MultiItemNewsBean>> getNewsListByType(Map<String, Object> map) {
        // Passes a caller-built map straight through for requests that need keys the int overload
        // does not set. The map is used as given, with no null or empty check.
        Observable<TPageList<MultiItemNewsBean>> observable = getJavaApi().getNewsListByType(map);
        return subscribeOn(observable);
    }

    // 获取原创资源列表
    public static Observable<TPageList<MultiItemNewsBean>> getDiscountList(int page, int pagesize, int categoryId, int type) {
        // Calls the same API method as getNewsListByType. type and categoryId are each added only
        // when positive: (2, 10, 0, 5) sends page=2, pageSize=10 and type=5, but no categoryId.
        Map<String, Object> map = new HashMap<>(3);
        map.put("page", page);
        if (type > 0) {
            map.put("type", type);
        }
        map.put("pageSize", pagesize);
        if (categoryId > 0) {
            map.put("categoryId", categoryId);
        }
        Observable<TPageList<MultiItemNewsBean>> observable = getJavaApi().getNewsListByType(map);
        return subscribeOn(observable);
    }

     /* 验证码相关*/

    //获取验证码
    public static Observable<TDataBean<SmsCodeBean>> getVerifyCode(String areaCode, String phoneNum, String type, int platformSource) {
        Map<String, Object> map = new HashMap<>();
        // phone, type and areaCode are always sent.
        map.put("phone", phoneNum);
        map.put("type", type);
        map.put("areaCode", areaCode);
        // platformSource is added only when type is exactly "register"; any other type drops that
        // argument. type must be non-null, because equals is called on it.
        if (type.equals("register")) {
            map.put("platformSource", platformSource);
        }

        Observable<TDataBean<SmsCodeBean>> observable = getJavaApi().getVerifyCode(map);
        return subscribeOn(observable);
    }

    //验证验证码正确性
    public static Observable<TDataBean<String>> checkVerifyCode(String areaCode, String code, String phone) {
        // Uses a String-valued map because all three inputs are strings. The result comes back as
        // the String data of the TDataBean.
        Map<String, String> map = new HashMap<>();
        map.put("areaCode", areaCode);
        map.put("code", code);
        map.put("phone", phone);

        Observable<TDataBean<String>> observable = getJavaApi().checkVerifyCode(map);
        return subscribeOn(observable);
    }

    /* 注册/找回密码相关*/


    //通过手机号码找回密码
    public static Observable<TDataBean<String>> retrievePassword(String code, String newPwd, String phoneNum) {
        // newPwd is sent under the key newPassword together with code and phone. Unlike
        // checkVerifyCode, no areaCode is included.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("phone", phoneNum);
        map.put("newPassword", newPwd);
        Observable<TDataBean<String>> observable = getJavaApi().retrievePassword(map);
        return subscribeOn(observable);
    }

    //注册
    public static Observable<TDataBean<UserInfo>> register(String code, String areaCode, String nickname,
                                                           String password, String phoneNum, int platformSource) {
        Map<String, Object> map = new HashMap<>();
        // All six values are always sent, with nickname under the key nickName. Unlike
        // getVerifyCode, platformSource is included here whatever the other values are.
        map.put("code", code);
        map.put("password", password);
        map.put("areaCode", areaCode);
        map.put("nickName", nickname);
        map.put("phone", phoneNum);
        map.put("platformSource", platformSource);

        Observable<TDataBean<UserInfo>> observable = getJavaApi().register(map);
        return subscribeOn(observable);
    }

    //退出登录
    public static Observable<TDataBean<String>> logOut() {
        Observable<TDataBean<String>> observable = getJavaApi().logOut();
        return subscribeOn(observable);
    }

    // 验证sosoNo是否已被占用
    public static Observable<BaseResult> validSoSoNo() {
        Observable<BaseResult> observable = getJavaApi().validSoSoNo();
        return subscribeOn(observable);
    }

    // 获取个人账户隐私设置
    public static Observable<TDataBean<AccountPrivacyInfo>> getAccountPrivacy() {
        Observable<TDataBean<AccountPrivacyInfo>> observable = getJavaApi().getAccountPrivacy();
        return subscribeOn(observable);
    }

    // 更换头像接口
    public static Observable<TDataBean<AvatarBean>> updataAvatar(File file, String id, String pass, String suffix) {
        Map<String, String> map = new HashMap<>();
        // accountId and suffix become text form fields next to the image part.
        map.put("accountId", id);
        map.put("suffix", suffix);

        // Builds a multipart/form-data body. The file goes in the part named file, with its own
        // file name and a MIME type guessed from its path, and one text part follows per map
        // entry.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(LQBFileUtil.guessMimeType(file.getPath()), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        // Text parts are appended in HashMap iteration order, not in the order of the put calls
        // above, so their position in the body is not fixed.
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }

        Observable<TDataBean<AvatarBean>> observable = getJavaApi().updataAvatar(builder.build());
        return subscribeOn(observable);
    }

    // 修改密码
    public static Observable<TDataBean<String>> modifyPassword(String newPassword, String phone, String oldPassword) {
        Map<String, String> map = new HashMap<>();
        // All three values are always sent, so a password change carries the phone and both the
        // old and new password in one request.
        map.put("phone", phone);
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        Observable<TDataBean<String>> observable = getJavaApi().modifyPassword(map);
        return subscribeOn(observable);
    }

    // 更换用户信息（性别，签名，昵称,强提醒,振动,Soso账号,生日)
    public static Observable<BaseResult> modifyAccountInfo(int audioCues, int gender, String id,
                                                                      String sign, String username, int vibratesCues,
                                                                      String sosoNo,String birthday) {
        Map<String, String> map = new HashMap<>();
        // All eight fields are always sent. The int flags are converted with String.valueOf, so
        // gender 1 becomes "1", and username goes out under nickName. Since nothing is skipped,
        // callers supply every value, not only the one they changed.
        map.put("audioCues", String.valueOf(audioCues));
        map.put("gender", String.valueOf(gender));
        map.put("id", id);
        map.put("sign", sign);
        map.put("nickName", username);
        map.put("vibratesCues", String.valueOf(vibratesCues));
        map.put("sosoNo", sosoNo);
        map.put("birthday", birthday);

        Observable<BaseResult> observable = getJavaApi().modifyAccountInfo(map);
        return subscribeOn(observable);
    }

    // 获取用户登录记录
    public static Observable<TPageDataBean<LoginRecordInfo>> getLoginRecord() {
        // No page or size argument is sent; the paged result shape is set by the API method alone.
        Observable<TPageDataBean<LoginRecordInfo>> observable = getJavaApi().getLoginRecord();
        return subscribeOn(observable);
    }

    // 获取好友分组
    public static Observable<TDataBean<List<Subgroup>>> getSubgroupFriendList() {
        Map<String, Object> map = new HashMap<>(1);
        // The map is created empty and sent as is, so this request carries no parameters.
        Observable<TDataBean<List<Subgroup>>> observable = getJavaApi().getSubgroupFriendList(map);
        return subscribeOn(observable);
    }

    // 获取临时好友
    public static Observable<TDataBean<List<FriendInfo>>> getTempFriendList() {
        Observable<TDataBean<List<FriendInfo>>> observable = getJavaApi().getTempFriendList();
        return subscribeOn(observable);
    }

    //删除组
    public static Observable<BaseResult> deleteFriendSubgroup(String groupId) {
        Map<String, Object> map = new HashMap<>(1);
        // The subgroup id goes under the generic key id.
        map.put("id", groupId);
        Observable<BaseResult> observable = getJavaApi().deleteFriendSubgroup(map);
        return subscribeOn(observable);
    }

    //创建分组
    public static Observable<BaseResult> createSubgroup(String name) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("classificationName", name);
        // isDefault is fixed at 0, so a subgroup created here is never flagged as default.
        // renameSubgroup sends the same 0.
        map.put("isDefault", 0);
        Observable<BaseResult> observable = getJavaApi().createSubgroup(map);
        return subscribeOn(observable);
    }

    //修改分组
    public static Observable<BaseResult> renameSubgroup(String groupId, String groupName) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("id", groupId);
        map.put("isDefault", 0);
        map.put("classificationName", groupName);
        Observable<BaseResult> observable = getJavaApi().renameSubgroup(map);
        return subscribeOn(observable);
    }

    //分组菜单
    public static Observable<TDataBean<List<Subgroup>>> getFriendSubgroup() {
        Map<String, Object> map = new HashMap<>(1);
        // Unlike getSubgroupFriendList, this sends the current user's id, read from UserDataManege
        // when the method is called.
        map.put("id", UserDataManege.getInstance().getUserData().getId());
        Observable<TDataBean<List<Subgroup>>> observable = getJavaApi().getFriendSubgroup(map);
        return subscribeOn(observable);
    }

    //移动分组
    public static Observable<BaseResult> moveFriendSubgroup(String friendId, String newGroupId) {
        Map<String, Object> map = new HashMap<>(2);
        // Both ids are passed through as strings with no checks on this side.
        map.put("friendId", friendId);
        map.put("newGroupId", newGroupId);
        Observable<BaseResult> observable = getJavaApi().moveFriendSubgroup(map);
        return subscribeOn(observable);
    }

    // 修改隐私设置
    public static Observable<BaseResult> modifyPrivacy(int displayPhone, int searchPhone, int searchSosoNo, int searchQrcode) {
        Map<String, Object> map = new HashMap<>(4);
        // Each int flag is converted to a String before it goes into the Object map, so all four
        // are sent as text: displayPhone 0 becomes "0".
        map.put("displayPhone", String.valueOf(displayPhone));
        map.put("searchPhone", String.valueOf(searchPhone));
        map.put("searchSosoNo", String.valueOf(searchSosoNo));
        map.put("searchQrcode", String.valueOf(searchQrcode));
        Observable<BaseResult> observable = getJavaApi().modifyPrivacy(map);
        return subscribeOn(observable);
    }

    // 群账号信息查询
    public static Observable<TDataBean<GroupInfo>> getGroupInfo(String groupId) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("groupId", groupId);
        Observable<TDataBean<GroupInfo>> observable = getJavaApi().getGroupInfo(map);
        return subscribeOn(observable);
    }

    // 查询好友
    public static Observable<TDataBean<FriendInfo>> searchFriend(String phoneNum) {
        Map<String, Object> map = new HashMap<>(1);
        // The phoneNum argument is sent under the key sosoNo, so whatever search text the caller
        // passes travels in that one field.
        map.put("sosoNo", phoneNum);
        Observable<TDataBean<FriendInfo>> observable = getJavaApi().searchFriend(map);
        return subscribeOn(observable);
    }

    // 查询个人账号信息
    public static Observable<TDataBean<FriendInfoList>> searchFriendInfo(String friendId, String source) {
        Map<String, String> map = new HashMap<>(1);
        map.put("friendId", friendId);
        // searchSource is added only for a non-empty source. source must be non-null, because
        // isEmpty is called on it directly rather than through TextUtils.
        if (!source.isEmpty()) {
            map.put("searchSource", source);
        }
        Observable<TDataBean<FriendInfoList>> observable = getJavaApi().searchFriendInfo(map);
        return subscribeOn(observable);
    }

    //同意好友请求
    public static Observable<BaseResult> agreeFriendAdd(String id, int status, String subgroupId) {
        Map<String, Object> map = new HashMap<>(3);
        // status is sent as an int with the request id and the target classificationId.
        // refuseGroupAdd calls this same API method with extra keys.
        map.put("id", id);
        map.put("status", status);
        map.put("classificationId", subgroupId);
        Observable<BaseResult> observable = getJavaApi().agreeFriendAdd(map);
        return subscribeOn(observable);
    }

    //申请好友请求
    public static Observable<BaseResult> applyAddFriend(String from, String classificationId, String type,
                                                        String isSystem, String source, String sourceGroupId,
                                                        String remark, String groupId) {
        Map<String, Object> map = new HashMap<>(9);
        // All eight arguments are sent as given, plus uid read from the current user at call time.
        // Empty strings are still put in the map, not left out.
        map.put("from", from);//fromAccountId
        map.put("uid", UserDataManege.getInstance().getUserData().getId());//用户id
        map.put("classificationId", classificationId);//分类id
        map.put("type", type);//类型
        map.put("isSystem", isSystem);//是否系统通知
        map.put("source", source);//群组来源 1扫码 2搜索 3推荐
        map.put("sourceGroupId", sourceGroupId);//搜索来源id
        map.put("remark", remark);//申请理由
        map.put("groupId", groupId);//群账号
        Observable<BaseResult> observable = getJavaApi().applyAddFriend(map);
        return subscribeOn(observable);
    }

    // 修改群分组
    public static Observable<TDataBean<Subgroup>> renameGroupSubgroup(String groupId, String groupName) {
        Map<String, Object> map = new HashMap<>(3);
        // Returns the updated Subgroup, whereas renameSubgroup for friend groups returns only a
        // BaseResult. isDefault is again fixed at 0.
        map.put("id", groupId);
        map.put("classificationName", groupName);
        map.put("isDefault", 0);
        Observable<TDataBean<Subgroup>> observable = getJavaApi().renameGroupSubgroup(map);
        return subscribeOn(observable);
    }

    // 删除群分组
    public static Observable<BaseResult> deleteGroupGroup(String groupId) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("id", groupId);
        Observable<BaseResult> observable = getJavaApi().deleteGroupGroup(map);
        return subscribeOn(observable);
    }

    // 群分组菜单

    public static Observable<TDataBean<List<Subgroup>>> getGroupList() {
        Map<String, Object> map = new HashMap<>(1);
        // groupNum is always the empty string, so no argument here can narrow the request to one
        // group.
        map.put("groupNum", "");
        Observable<TDataBean<List<Subgroup>>> observable = getJavaApi().getGroupList(map);
        return subscribeOn(observable);
    }

    // 创建群分组
    public static Observable<TDataBean<Subgroup>> createGroupSubgroup(String name) {
        Map<String, Object> map = new HashMap<>(2);
        // Mirrors createSubgroup with isDefault 0, but calls the group-subgroup API method and
        // returns the created Subgroup.
        map.put("classificationName", name);
        map.put("isDefault", 0);
        Observable<TDataBean<Subgroup>> observable = getJavaApi().createGroupSubgroup(map);
        return subscribeOn(observable);
    }


    //新分组创建群(不传虚拟投注群标识)
    public static Observable<TDataBean<GroupInfo>> newCreateGroup(int isVip, long[] accountIds) {
        Map<String, Object> map = new HashMap<>(8);
        // Reads the default subgroup from the local database on the calling thread, before
        // anything is scheduled on IO. If none is found, groupClassificationId is left out of the
        // body.
        Subgroup subgroup = SubgroupDbUtils.getDefaultSubgroup(1);
        if (subgroup != null) {
            map.put("groupClassificationId", subgroup.getId());
        }
        // vipFlag takes isVip as given and groupValid is always 0. The accountIds array is stored
        // in the map as one value. This overload never sends exchangeClassifyId.
        map.put("vipFlag", isVip);
        map.put("groupValid", 0);
        map.put("accountIds", accountIds);
        Observable<TDataBean<GroupInfo>> observable = getJavaApi().newCreateGroup(map);
        return subscribeOn(observable);
    }


    //新分组创建群（传虚拟投注群标识）
    public static Observable<TDataBean<GroupInfo>> newCreateGroup(int exchangeClassifyId, int isVip, long[] accountIds) {
        Map<String, Object> map = new HashMap<>(8);
        // Same local default-subgroup lookup and omission rule as the other overload.
        Subgroup subgroup = SubgroupDbUtils.getDefaultSubgroup(1);
        if (subgroup != null) {
            map.put("groupClassificationId", subgroup.getId());
        }
        // -1 means "no exchange classification". Any other value, including 0, is sent: (-1, 0,
        // ids) builds the same body as the overload without exchangeClassifyId, while (0, 0, ids)
        // adds exchangeClassifyId=0.
        if (exchangeClassifyId != -1) {
            map.put("exchangeClassifyId", exchangeClassifyId);
        }
        map.put("vipFlag", isVip);
        map.put("groupValid", 0);
        map.put("accountIds", accountIds);
        Observable<TDataBean<GroupInfo>> observable = getJavaApi().newCreateGroup(map);
        return subscribeOn(observable);
    }


    // 获取服务端全量会话列表
    public static Observable<TDataBean<InitSessionBean>> getServerConversationList(String localSessionStr) {
        Map<String, Object> map = new HashMap<>(1);
        // The locally known sessions arrive as one string already built by the caller; this method
        // neither builds nor checks it.
        map.put("localSessionStr", localSessionStr);
        Observable<TDataBean<InitSessionBean>> observable = getJavaApi().getServerConversationList(map);
        return subscribeOn(observable);
    }

    // 删除会话列表中某项
    public static Observable<TDataBean<BaseResult>> removeSession(int conversationId, String conversationType) {
        Map<String, Object> map = new HashMap<>(2);
        // conversationId is sent as an int and conversationType as a string. The same key pair
        // identifies a conversation in addSessionItem and httpLoadMessage.
        map.put("conversationId", conversationId);
        map.put("conversationType", conversationType);
        Observable<TDataBean<BaseResult>> observable = getJavaApi().removeSession(map);
        return subscribeOn(observable);
    }

    // 申请加入主播群
    public static Observable<TDataBean<AnchorFamilyInfo>> applyJoinGroup(String groupNum, String verifyInfo) {
        Map<String, Object> map = new HashMap<>(9);
        // Fills the same keys as applyAddFriend but with fixed values: empty from and
        // sourceGroupId, type "2", isSystem "0" and source "3". uid is read at call time, and
        // groupNum is sent as groupId.
        map.put("from", "");
        map.put("uid", UserDataManege.getInstance().getUserData().getId());
        // classificationId comes from the local default subgroup, read on the calling thread here,
        // and is left out when none is stored.
        Subgroup subgroup = SubgroupDbUtils.getDefaultSubgroup(1);
        if (subgroup != null) {
            map.put("classificationId", subgroup.getId());
        }
        map.put("type", "2");
        map.put("isSystem", "0");
        map.put("source", "3");
        map.put("sourceGroupId", "");
        map.put("remark", verifyInfo);
        map.put("groupId", groupNum);
        Observable<TDataBean<AnchorFamilyInfo>> observable = getJavaApi().applyJoinGroup(map);
        return subscribeOn(observable);
    }

    // 通告相关接口
    // 通告分页
    public static Observable<TPageList<Notify>> getNotifyListFromType(int type, int page) {
        Map<String, Object> map = new HashMap<>(3);
        // pageSize is fixed at 50, so callers only advance page. getSysNotifyListFromType uses the
        // same size with no type key.
        map.put("pageSize", 50);
        map.put("page", page);
        map.put("type", type);
        Observable<TPageList<Notify>> observable = getJavaApi().getNotifyListFromType(map);
        return subscribeOn(observable);
    }

    // 系统通知分页
    public static Observable<TPageList<SysNotify>> getSysNotifyListFromType(int page) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageSize", 50);
        map.put("page", page);
        Observable<TPageList<SysNotify>> observable = getJavaApi().getSysNotifyListFromType(map);
        return subscribeOn(observable);
    }

    // 系统通告消息删除
    public static Observable<BaseResult> deleteNotifyMsg(String noticeId) {
        Map<String, Object> map = new HashMap<>();
        // The notice id goes under the generic key id.
        map.put("id", noticeId);
        Observable<BaseResult> observable = getJavaApi().deleteNotifyMsg(map);
        return subscribeOn(observable);
    }

    //获取历史消息
    public static Observable<TDataBean<List<ChatMessage>>> httpLoadMessage(int conversationId, String conversationType, boolean firstMark, int pagesize, Long msgId) {
        Map<String, Object> map = new HashMap<>();
        // firstMark is sent as the int 1 or 0, limit takes pagesize, and rules is always "up".
        map.put("conversationId", conversationId);
        map.put("conversationType", conversationType);
        map.put("firstMark", firstMark ? 1 : 0);  //1表示第一次
        map.put("limit", pagesize);
        map.put("rules", "up");
        // msgId is added only when firstMark is false, so on a first load it is dropped even if
        // passed. For example, (7, t, true, 20, 99) omits msgId, while (7, t, false, 20, 99) sends
        // msgId=99.
        if (!firstMark) {
            map.put("msgId", msgId);
        }
        Observable<TDataBean<List<ChatMessage>>> observable = getJavaApi().httpLoadMessage(map);
        return subscribeOn(observable);
    }


    //获取群成员信息
    public static Observable<TDataBean<List<HGroupMember>>> httpLoadGroupMembersInfo(int groupId) {
        Map<String, Object> map = new HashMap<>();
        // The group id is sent as an int here, while most other group calls in this class take it
        // as a String.
        map.put("groupId", groupId);
        Observable<TDataBean<List<HGroupMember>>> observable = getJavaApi().httpLoadGroupMembersInfo(map);
        return subscribeOn(observable);
    }

    //获取群信息
    public static Observable<TDataBean<List<GroupInfo>>> httpLoadGroupInfoWithQrCode(int groupId, String groupNum, String name, String code) {
        Map<String, Object> map = new HashMap<>();
        // Each filter is added only when set: a zero groupId and any null or empty string are left
        // out, so (0, "", "", "c") sends only qrCode=c. If every filter is unset, the body is an
        // empty map. The same API method serves httpLoadGroupInfo.
        if (groupId != 0) map.put("id", groupId);
        if (!TextUtils.isEmpty(groupNum)) map.put("groupNum", groupNum);
        if (!TextUtils.isEmpty(name)) map.put("groupName", name);
        if (!TextUtils.isEmpty(code)) map.put("qrCode", code);
        Observable<TDataBean<List<GroupInfo>>> observable = getJavaApi().httpLoadGroupInfo(map);
        return subscribeOn(observable);
    }

    //获取群信息
    public static Observable<TDataBean<List<GroupInfo>>> httpLoadGroupInfo(int groupId, String groupNum, String name) {
        Map<String, Object> map = new HashMap<>();
        // Same filtering as the QR-code variant: zero ids and empty strings are omitted, not sent
        // as blank values.
        if (groupId != 0) map.put("id", groupId);
        if (!TextUtils.isEmpty(groupNum)) map.put("groupNum", groupNum);
        if (!TextUtils.isEmpty(name)) map.put("groupName", name);
        Observable<TDataBean<List<GroupInfo>>> observable = getJavaApi().httpLoadGroupInfo(map);
        return subscribeOn(observable);
    }

    /** @param groupId  当前会话id
     * @param groupNum 通过群号搜索(等同于groupId,为了兼容,也可使用此字段)
     * @param name     通过群名称搜索
     */
    //获取群信息 通过群id
    public static Observable<TDataBean<GroupInfo>> getGroupInfoById(int groupId, int groupNum, String name) {
        Map<String, Object> map = new HashMap<>();
        // groupNum is an int here, so 0 rather than an empty string means it is absent. The result
        // is a single GroupInfo instead of a list.
        if (groupId != 0) map.put("id", groupId);
        if (groupNum != 0) map.put("groupNum", groupNum);
        if (!TextUtils.isEmpty(name)) map.put("groupName", name);
        Observable<TDataBean<GroupInfo>> observable = getJavaApi().getGroupInfoById(map);
        return subscribeOn(observable);
    }

    //更改群配置
    public static Observable<TDataBean<BaseResult>> editGroupAccount(Map<String, Object> map) {
        // A null or empty map is replaced with a new empty HashMap, so the API method always
        // receives a non-null map. A non-empty map is passed through as the same object.
        if (map == null || map.isEmpty()) {
            map = new HashMap<>();
        }
        Observable<TDataBean<BaseResult>> observable = getJavaApi().editGroupAccount(map);
        return subscribeOn(observable);
    }

    //更改我在群内信息
    public static Observable<TDataBean<BaseResult>> editGroupInfo(Map<String, Object> map) {
        // Same null and empty handling as editGroupAccount, applied before calling the group-info
        // API method.
        if (map == null || map.isEmpty()) {
            map = new HashMap<>();
        }
        Observable<TDataBean<BaseResult>> observable = getJavaApi().editGroupInfo(map);
        return subscribeOn(observable);
    }


    //退出群聊
    public static Observable<TDataBean<BaseResult>> quitGroupChat(String groupId) {
        Map<String, Object> map = new HashMap<>();
        // The group id is sent as a String under groupId.
        map.put("groupId", groupId);
        Observable<TDataBean<BaseResult>> observable = getJavaApi().quitGroupChat(map);
        return subscribeOn(observable);
    }

    //邀请成员加入群聊
    public static Observable<TDataBean<BaseResult>> inviteJoinGroup(String groupId, List<String> accountIds) {
        Map<String, Object> map = new HashMap<>();
        // accountIds is stored in the map as the list itself. removeGroupAccount sends the same
        // two keys to a different API method.
        map.put("groupId", groupId);
        map.put("accountIds", accountIds);
        Observable<TDataBean<BaseResult>> observable = getJavaApi().inviteJoinGroup(map);
        return subscribeOn(observable);
    }

    //清理群成员
    public static Observable<TDataBean<BaseResult>> removeGroupAccount(String groupId, List<String> accountIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("accountIds", accountIds);
        Observable<TDataBean<BaseResult>> observable = getJavaApi().removeGroupAccount(map);
        return subscribeOn(observable);
    }

    //保存群公告
    public static Observable<TDataBean<BaseResult>> saveGroupNotice(String groupId, String content) {
        Map<String, Object> map = new HashMap<>();
        // groupId and content are always sent, even when content is empty.
        map.put("groupId", groupId);
        map.put("content", content);
        Observable<TDataBean<BaseResult>> observable = getJavaApi().saveGroupNotice(map);
        return subscribeOn(observable);
    }

    //获取群公告
    public static Observable<TDataBean<NoticeBean>> groupNoticeByGroupId(String groupId) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        Observable<TDataBean<NoticeBean>> observable = getJavaApi().groupNoticeByGroupId(map);
        return subscribeOn(observable);
    }

    //发送意见反馈
    public static Observable<TDataBean<BaseResult>> sendFeedback(String content, String pictureUrl, String contactEmail) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        // channel is fixed to "Android". pictureUrl is a plain string field, so this body carries
        // no file part; any picture must be uploaded through another call.
        map.put("channel", "Android");
        map.put("pictureUrl", pictureUrl);
        map.put("contactEmail", contactEmail);
        Observable<TDataBean<BaseResult>> observable = getJavaApi().sendFeedback(map);
        return subscribeOn(observable);
    }

    //检查版本更新
    public static Observable<TDataBean<VersionBean>> checkVersion(int versionCode) {
        Map<String, Object> map = new HashMap<>();
        // terminal is the lowercase "android" here, while login sends "ANDROID". versionCode is
        // passed as given.
        map.put("terminal", "android");
        map.put("versionCode", versionCode);
        Observable<TDataBean<VersionBean>> observable = getJavaApi().checkVersion(map);
        return subscribeOn(observable);
    }


    //根据用户id从soso方获取用户中心账号id
    public static Observable<TDataBean<String>> getUserCenterId() {
        Map<String, Object> map = new HashMap<>();
        // Sends the current user's id, read at call time. The result comes back as the String data
        // of the TDataBean.
        map.put("id", UserDataManege.getInstance().getUserData().getId());
        Observable<TDataBean<String>> observable = getJavaApi().getUserCenterId(map);
        return subscribeOn(observable);
    }

    //修改好友备注
    public static Observable<TDataBean<BaseResult>> EditFriend(String friendNote, String topMark, String shieldMark,
                                                               String classificationId, String blackMark, String delFriendFlag, long id) {
        Map<String, Object> map = new HashMap<>();
        // id is always sent.
        map.put("id", id);
        // Every other field is added only when non-empty, so a change to one setting leaves the
        // rest out: passing only topMark "1" gives {id, topMark=1}.
        if (!TextUtils.isEmpty(delFriendFlag)) {
            map.put("delFriendFlag", delFriendFlag);
        }
        if (!TextUtils.isEmpty(blackMark)) {
            map.put("blackMark", blackMark);
        }
        if (!TextUtils.isEmpty(classificationId)) {
            map.put("classificationId", classificationId);
        }
        if (!TextUtils.isEmpty(shieldMark)) {
            map.put("shieldMark", shieldMark);
        }
        if (!TextUtils.isEmpty(topMark)) {
            map.put("topMark", topMark);
        }
        if (!TextUtils.isEmpty(friendNote)) {
            map.put("friendNote", friendNote);
        }

        Observable<TDataBean<BaseResult>> observable = getJavaApi().EditFriend(map);
        return subscribeOn(observable);
    }

    //文件上传（非发送）
    public static Observable<TDataBean<List<LocalFile>>> uploadFile(File file, String toId, String flag, String type, String fileName, String duration) {
        Map<String, String> map = new HashMap<>();
        // toId, flag, type and fileName are always sent as text fields.
        map.put("toId", toId);
        map.put("flag", flag);
        map.put("type", type);
        map.put("fileName", fileName);

        // duration is added only when it is non-empty.
        if (!TextUtils.isEmpty(duration)) {
            map.put("duration", duration);
        }

        // The file goes in the part named file with a MIME type guessed from its path, and the
        // text parts follow in HashMap order.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(LQBFileUtil.guessMimeType(file.getPath()), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }

        Observable<TDataBean<List<LocalFile>>> observable = getJavaApi().uploadFile(builder.build());
        return subscribeOn(observable);
    }

    //批量图片上传
    public static Observable<TDataBean<List<LocalFile>>> uploadImages(ChatMessage msg, List<LocalFile> imgs) {
        // For a null or empty list this shows a toast and returns null instead of an Observable,
        // so callers must check the result before subscribing.
        if (imgs == null || imgs.size() == 0) {
            ToastUtil.showInfo("本地文件信息获取失败");
            return null;
        }

        Map<String, String> map = new HashMap<>();
        // toId is the message's conversation id, turned into a string by concatenation with "".
        map.put("toId", "" + msg.getConversationId());

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Every image is added under the repeated part name files, with its type taken from
        // getImagesType rather than guessMimeType. Parts follow the order of the list.
        for (int i = 0; i < imgs.size(); i++) {
            File file = new File(imgs.get(i).getOriginPath());
            RequestBody requestBody = RequestBody.create(LQBFileUtil.getImagesType(file.getPath()), file);
            builder.addFormDataPart("files", file.getName(), requestBody);
        }
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }

        Observable<TDataBean<List<LocalFile>>> observable = getJavaApi().uploadImages(builder.build());
        return subscribeOn(observable);
    }

    //文件上传
    public static Observable<TDataBean<List<LocalFile>>> uploadFile(ChatMessage msg) {
        // Only the first file-info entry is used. A null or empty list, or a first entry without
        // an origin path, shows a toast and returns null.
        if (msg.getFileInfo() == null || msg.getFileInfo().size() == 0 || TextUtils.isEmpty(msg.getFileInfo().get(0).getOriginPath())) {
            ToastUtil.showInfo("本地文件信息获取失败");
            return null;
        }

        File file = new File(msg.getFileInfo().get(0).getOriginPath());
        // 按文件类型映射上传标识
        int flag = 1;
        // Maps the file type of the message to the numeric upload flag: image 1, video 2, document
        // 3, mp3 4, voice record 5. Any other type keeps the starting value 1, the same as an
        // image.
        switch (msg.getFileInfo().get(0).getFileType()) {
            case MessageType.TYPE_IMAGE:
                flag = 1;
                break;
            case MessageType.TYPE_VIDEO:
                flag = 2;
                break;
            case MessageType.TYPE_DOC:
                flag = 3;
                break;
            case MessageType.TYPE_MP3:
                flag = 4;
                break;
            case MessageType.TYPE_VOICE_RECORD:
                flag = 5;
                break;
        }

        Map<String, String> map = new HashMap<>();
        // toId and type come from the message's conversation, and fileName is the name of the
        // local file.
        map.put("toId", String.valueOf(msg.getConversationId()));
        map.put("flag", String.valueOf(flag));
        map.put("type", msg.getConversationType());
        map.put("fileName", file.getName());

        // duration is sent only when it is non-zero. A voice record with duration 12 sends
        // duration=12, while an image with 0 sends no duration key.
        if (msg.getFileInfo().get(0).getDuration() != 0) {
            map.put("duration", String.valueOf(msg.getFileInfo().get(0).getDuration()));
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(LQBFileUtil.guessMimeType(file.getPath()), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }

        Observable<TDataBean<List<LocalFile>>> observable = getJavaApi().uploadFile(builder.build());
        return subscribeOn(observable);
    }

    //推拉流文件上传
    public static Observable<TDataBean<List<LocalFile>>> uploadPushImages(List<LocalFile> imgs) {
        // Null or empty input shows a toast and returns null, as in uploadImages.
        if (imgs == null || imgs.size() == 0) {
            ToastUtil.showInfo("本地文件信息获取失败");
            return null;
        }

        // flag is fixed at "1", and fileName is taken from the first image only, even when several
        // images follow.
        File file = new File(imgs.get(0).getOriginPath());
        Map<String, String> map = new HashMap<>();
        map.put("flag", "1");
        map.put("fileName", file.getName());

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Every image is added under the same part name file, with its type taken from
        // getImagesType.
        for (int i = 0; i < imgs.size(); i++) {
            File f = new File(imgs.get(i).getOriginPath());
            RequestBody requestBody = RequestBody.create(LQBFileUtil.getImagesType(f.getPath()), f);
            builder.addFormDataPart("file", f.getName(), requestBody);
        }
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }

        Observable<TDataBean<List<LocalFile>>> observable = getJavaApi().uploadPushImages(builder.build());
        return subscribeOn(observable);
    }

    //获取未读通告数量
    public static Observable<TDataBean<Integer>> getNotityCount(String publishTime) {
        Map<String, String> map = new HashMap<>();
        // publishTime is passed through unchanged as a string, and the count comes back as Integer
        // data.
        map.put("publishTime", publishTime);
        Observable<TDataBean<Integer>> observable = getJavaApi().getNotityCount(map);
        return subscribeOn(observable);
    }

    //设置会话已读
    public static Observable<TDataBean<Object>> setConversationRead(int conversationId, String conversationType) {
        Map<String, String> map = new HashMap<>();
        // conversationId is converted to a String because this map is String-valued.
        // removeSession, by contrast, sends it as an int.
        map.put("conversationId", String.valueOf(conversationId));
        map.put("conversationType", conversationType);
        Observable<TDataBean<Object>> observable = getJavaApi().setConversationRead(map);
        return subscribeOn(observable);
    }

    //修改临时好友
    public static Observable<TDataBean<BaseResult>> updateTempFriend(String shieldMark, String topMark, long id) {
        Map<String, Object> map = new HashMap<>();
        // The id goes under friendId, not id as in EditFriend.
        map.put("friendId", id);
        // shieldMark and topMark are each added only when non-empty, so a call with both empty
        // sends friendId alone.
        if (!TextUtils.isEmpty(shieldMark)) {
            map.put("shieldMark", shieldMark);
        }
        if (!TextUtils.isEmpty(topMark)) {
            map.put("topMark", topMark);
        }

        Observable<TDataBean<BaseResult>> observable = getJavaApi().updateTempFriend(map);
        return subscribeOn(observable);
    }

    /**
     * Like the three-argument overload, but it can also send friendNote, and each of the three
     * strings is added only when non-empty. The parameter order differs: topMark comes before
     * shieldMark here, the reverse of the other overload.
     */
    public static Observable<TDataBean<BaseResult>> updateTempFriend(String friendNote, String topMark, String shieldMark, long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("friendId", id);
        if (!TextUtils.isEmpty(shieldMark)) {
            map.put("shieldMark", shieldMark);
        }
        if (!TextUtils.isEmpty(topMark)) {
            map.put("topMark", topMark);
        }
        if (!TextUtils.isEmpty(friendNote)) {
            map.put("friendNote", friendNote);
        }

        Observable<TDataBean<BaseResult>> observable = getJavaApi().updateTempFriend(map);
        return subscribeOn(observable);
    }

    // 再次请求好友数据
    public static Observable<TDataBean<FriendInfo>> getByTempFriend(String friendId) {
        Map<String, Object> map = new HashMap<>(1);
        // The friend id is sent as a String under friendId.
        map.put("friendId", friendId);
        Observable<TDataBean<FriendInfo>> observable = getJavaApi().getByTempFriend(map);
        return subscribeOn(observable);
    }


    //拒绝群请求
    public static Observable<BaseResult> refuseGroupAdd(String id, int status, String subgroupId, String refuseReason, String refuseSign) {
        Map<String, Object> map = new HashMap<>(3);
        // Uses the same API method as agreeFriendAdd with the same id, status and classificationId
        // keys, plus refuseReason and refuseSign, which are always sent.
        map.put("id", id);
        map.put("status", status);
        map.put("classificationId", subgroupId);
        map.put("refuseReason", refuseReason);
        map.put("refuseSign", refuseSign);
        Observable<BaseResult> observable = getJavaApi().agreeFriendAdd(map);
        return subscribeOn(observable);
    }

    // 统计group模块的未读信息
    public static Observable<TDataBean<Integer>> countGroupRead() {
        Observable<TDataBean<Integer>> observable = getJavaApi().countGroupRead();
        return subscribeOn(observable);
    }

    //收藏表情
    public static Observable<TDataBean<Object>> saveExpression(String fileId) {
        Map<String, Object> map = new HashMap<>();
        // fileId is sent under resourceId, and accountId is the current user's id read at call
        // time.
        map.put("resourceId", fileId);
        map.put("accountId", UserDataManege.getInstance().getUserData().getId());
        Observable<TDataBean<Object>> observable = getJavaApi().saveExpression(map);
        return subscribeOn(observable);
    }

    //查询我的表情
    public static Observable<TDataBean<List<LocalFile>>> getMyExpression() {
        Observable<TDataBean<List<LocalFile>>> observable = getJavaApi().getMyExpression();
        return subscribeOn(observable);
    }


    //更新我的表情
    public static Observable<TDataBean<Object>> updateExpression(List<String> ids) {
        Map<String, Object> map = new HashMap<>();
        // The whole list of ids goes under the single key resourceIds. deleteExpression builds the
        // same shape for a different API method.
        map.put("resourceIds", ids);
        Observable<TDataBean<Object>> observable = getJavaApi().updateExpression(map);
        return subscribeOn(observable);
    }

    //  移除我的表情
    public static Observable<TDataBean<Object>> deleteExpression(List<String> ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("resourceIds", ids);
        Observable<TDataBean<Object>> observable = getJavaApi().deleteExpression(map);
        return subscribeOn(observable);
    }

    //查询会话菜单配置
    public static Observable<TDataBean<List<QuickConversationBean>>> getQuickConversationMenu(String type) {
        Map<String, Object> map = new HashMap<>();
        // name is added only when type is non-empty, so a null or empty type sends an empty map.
        if (!TextUtils.isEmpty(type)) {
            map.put("name", type);
        }
        Observable<TDataBean<List<QuickConversationBean>>> observable = getJavaApi().getQuickConversationMenu(map);
        return subscribeOn(observable);
    }

    // 获取广告（）首页1; 新闻2; 群详情3; 我的4;
    public static Observable<TDataBean<List<BannersBean>>> getBanners(int position, String groupId) {
        Map<String, Object> map = new HashMap<>();
        // showPlace always takes position.
        map.put("showPlace", position);
        // groupId is added only when position is 3. For any other position the groupId argument is
        // ignored, so it may be null there.
        if (position == 3) {
            map.put("groupId", groupId);
        }
        Observable<TDataBean<List<BannersBean>>> observable = getJavaApi().getBanners(map);
        return subscribeOn(observable);
    }


    // 取消置顶
    public static Observable<TDataBean<Object>> setCancelTopMsg(int groupId) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        Observable<TDataBean<Object>> observable = getJavaApi().setCancelTopMsg(map);
        return subscribeOn(observable);
    }

    //设置置顶
    public static Observable<TDataBean<Object>> setTopMsg(int groupId, Long msgId, String content) {
        Map<String, Object> map = new HashMap<>();
        // msgId is the boxed Long as given, sent with the group id and the content text.
        map.put("groupId", groupId);
        map.put("msgId", msgId);
        map.put("content", content);
        Observable<TDataBean<Object>> observable = getJavaApi().setTopMsg(map);
        return subscribeOn(observable);
    }

    //获取群置顶信息
    public static Observable<TDataBean<TopMessage>> getGroupTopMsg(int groupId) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        Observable<TDataBean<TopMessage>> observable = getJavaApi().getGroupTopMsg(map);
        return subscribeOn(observable);
    }

    //统计friend未读消息
    public static Observable<TDataBean<Integer>> countFriendRead() {
        Observable<TDataBean<Integer>> observable = getJavaApi().countFriendRead();
        return subscribeOn(observable);
    }

    // 一键删除 （设置阅读状态）
    public static Observable<TDataBean<Object>> deleteMessages(HChatRoom chatRoom, List<Long> messages) {
        Map<String, Object> map = new HashMap<>();
        // The conversation id and type are read from the chat room. The list of message ids goes
        // under the singular key msgId.
        map.put("conversationId", chatRoom.getConversationId());
        map.put("conversationType", chatRoom.getConversationType());
        map.put("msgId", messages);
        Observable<TDataBean<Object>> observable = getJavaApi().deleteMessages(map);
        return subscribeOn(observable);
    }

    public static Observable<TDataBean<OfficialMsgBean>> queryMailList(int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        // Both page and pageSize come from the caller, unlike the fixed 50 used by the notice
        // paging methods above.
        map.put("page", page);
        map.put("pageSize", pageSize);
        Observable<TDataBean<OfficialMsgBean>> observable = getJavaApi().queryMailList(map);
        return subscribeOn(observable);
    }

    public static Observable<TDataBean<OfficialUnreadBean>> queryMailUnreadAndLastInfo() {
        Observable<TDataBean<OfficialUnreadBean>> observable = getJavaApi().queryMailUnreadAndLastInfo();
        return subscribeOn(observable);
    }

    public static Observable<TDataBean<SysNotifyListBean>> querySysNotifyList(int page, int pageSize) {
        // Same caller-controlled page and pageSize pair as queryMailList, sent to the
        // system-notice list API method.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        Observable<TDataBean<SysNotifyListBean>> observable = getJavaApi().querySysNotifyList(map);
        return subscribeOn(observable);
    }

    public static Observable<TDataBean<OfficialUnreadBean>> querySysNotifyUnread() {
        Observable<TDataBean<OfficialUnreadBean>> observable = getJavaApi().querySysNotifyUnread();
        return subscribeOn(observable);
    }

    public static Observable<TDataBean<List<SynchronizeDeleteMsgBean>>> synchronizeDeleteMessage() {
        Observable<TDataBean<List<SynchronizeDeleteMsgBean>>> observable = getJavaApi().synchronizeDeleteMessage();
        return subscribeOn(observable);
    }

    public static Observable<TDataBean<BaseResult>> addDeviceTokenLog() {
        Map<String, Object> map = new HashMap<>();
        // terminalType is fixed at 2 and type is the device brand from Build.BRAND. msgToken is
        // the string stored in preferences under a fixed key, or the empty string if none is
        // saved, and it is sent either way.
        map.put("terminalType", 2);
        map.put("msgToken", PreferUtil.getString("umeng_device_tokens", ""));
        map.put("type", Build.BRAND);
        Observable<TDataBean<BaseResult>> observable = getJavaApi().addDeviceTokenLog(map);
        return subscribeOn(observable);
    }

    public static Observable<TDataBean<UserInfo>> getUserInfoNow() {
        Observable<TDataBean<UserInfo>> observable = getJavaApi().getUserInfoNow();
        return subscribeOn(observable);
    }


    public static Observable<TDataBean<List<AccountInfoQuestion>>> getAccountQuestion() {
        Observable<TDataBean<List<AccountInfoQuestion>>> observable = getJavaApi().getAccountQuestion();
        return subscribeOn(observable);
    }

    public static Observable<TDataBean<List<ExchangeClassifyBean>>> groupExchangeClassifys() {
        Observable<TDataBean<List<ExchangeClassifyBean>>> observable = getJavaApi().groupExchangeClassifys();
        return subscribeOn(observable);
    }

    public static Observable<TDataBean<Object>> submitAccountInfo(List<AccountSubmitItem> items) {
        Map<String, Object> map = new HashMap<>();
        // The whole items list is nested under platformAccountInitDTOs as a single value.
        map.put("platformAccountInitDTOs", items);
        Observable<TDataBean<Object>> observable = getJavaApi().submitAccountInfo(map);
        return subscribeOn(observable);
    }

    // 主播版块

    public static Observable<TDataBean<List<GroupInfo>>> queryGroup(int type) {
        Map<String, Object> map = new HashMap<>();
        // type is the only key sent.
        map.put("type", type);
        Observable<TDataBean<List<GroupInfo>>> observable = getJavaApi().queryGroup(map);
        return subscribeOn(observable);
    }

    public static Observable<TDataBean<AnchorFamilyInfo>> joinGroup(List<String> groupIds, String verifyInfo) {
        // A batch form of applyJoinGroup. It uses the same fixed from, type and isSystem values
        // and the same call-time uid, but sends a list under groupIds, with no classificationId,
        // source or sourceGroupId.
        Map<String, Object> map = new HashMap<>();
        map.put("from", "");
        map.put("uid", UserDataManege.getInstance().getUserData().getId());
        map.put("type", "2");
        map.put("isSystem", "0");
        map.put("remark", verifyInfo);
        map.put("groupIds", groupIds);
        Observable<TDataBean<AnchorFamilyInfo>> observable = getJavaApi().joinGroup(map);
        return subscribeOn(observable);
    }

    public static Observable<TDataBean<PushOrder>> pushOrderLists(int page, int pageSize, String groupId, String pushStatus) {
        // All four values are sent as given. groupId and pushStatus are strings and are included
        // even when empty.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("groupId", groupId);
        map.put("pushStatus", pushStatus);
        Observable<TDataBean<PushOrder>> observable = getJavaApi().pushOrderLists(map);
        return subscribeOn(observable);
    }

    public static Observable<TDataBean<Object>> like(long pushOrderId) {
        Map<String, Object> map = new HashMap<>();
        // The push order id is sent under the generic key id.
        map.put("id", pushOrderId);
        Observable<TDataBean<Object>> observable = getJavaApi().like(map);
        return subscribeOn(observable);
    }
    // 添加会话
    public static Observable<TDataBean<BaseResult>> addSessionItem(int conversationId, String conversationType) {
        Map<String, Object> map = new HashMap<>();
        // Sends the same conversationId and conversationType key pair as removeSession.
        map.put("conversationId", conversationId);
        map.put("conversationType", conversationType);
        Observable<TDataBean<BaseResult>> observable = getJavaApi().addSessionItem(map);
        return subscribeOn(observable);
    }
    // 统一钱包相关接口
    // 兑换（充值）
    public static Observable<TDataBean<BaseResult>> exchangeBlackBean(String cooperate, String platform, int rechargeCoin, String depositTime, String remarks) {
        Map<String, Object> map = new HashMap<>();
        // All five values are sent unchanged. rechargeCoin is an int, and depositTime is a string
        // already formatted by the caller.
        map.put("cooperate", cooperate);
        map.put("platform", platform);
        map.put("rechargeCoin", rechargeCoin);
        map.put("depositTime", depositTime);
        map.put("remarks", remarks);
        Observable<TDataBean<BaseResult>> observable = getJavaApi().exchangeBlackBean(map);
        return subscribeOn(observable);
    }
    //兑换记录
    public static Observable<TDataBean<BlackBeanDetailBean>> blackBeanRecords(int page, int pageSize, String exchangeType, String month) {
        Map<String, Object> map = new HashMap<>();
        // page and pageSize are ints from the caller; exchangeType and month are strings passed
        // through as they are.
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("exchangeType", exchangeType);
        map.put("month", month);
        Observable<TDataBean<BlackBeanDetailBean>> observable = getJavaApi().blackBeanRecords(map);
        return subscribeOn(observable);
    }
    // 基金专用接口
    public static Observable<TDataBean<TransactionTypeBean>> transactionType(int page, int pageSize) {
        // Plain page and pageSize paging with caller values.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        Observable<TDataBean<TransactionTypeBean>> observable = getJavaApi().transactionType(map);
        return subscribeOn(observable);
    }

    // 黑豆兑换（消费详情）
    public static Observable<TDataBean<ExchangeRecordBean>> exchangeRecords(int page, int pageSize) {
        // Same page and pageSize shape as transactionType, sent to a different API method.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        Observable<TDataBean<ExchangeRecordBean>> observable = getJavaApi().exchangeRecords(map);
        return subscribeOn(observable);
    }


    // 打赏相关接口


    // 主播列表
    public static Observable<TPageList<RewardBean>> getAnchorList(int pageNo, int platformSource) {
        Map<String, Object> map = new HashMap<>();
        // The page key here is pageNo, not page, and pageSize is fixed at 15. A caller's page
        // counter for this list goes to pageNo.
        map.put("pageSize", 15);
        map.put("platformSource", platformSource);
        map.put("pageNo", pageNo);
        Observable<TPageList<RewardBean>> observable = getJavaApi().getAnchorList(map);
        return subscribeOn(observable);
    }

    // 打赏排行榜
    public static Observable<TPageList<RewardRankingBean>> getAnchorRanking(int page) {
        Map<String, Object> map = new HashMap<>();
        // pageSize is fixed at 20 and the page key is page, so this list pages differently from
        // getAnchorList.
        map.put("pageSize", 20);
        map.put("page", page);
        Observable<TPageList<RewardRankingBean>> observable = getJavaApi().getAnchorRanking(map);
        return subscribeOn(observable);
    }
    // 打赏礼物列表
    public static Observable<TDataBean<RewardGiftBean>> getGiftList() {
        Observable<TDataBean<RewardGiftBean>> observable = getJavaApi().getGiftList();
        return subscribeOn(observable);
    }
    // 用户打赏礼物
    public static Observable<TDataBean<DiamondBean>> giftGiving(int anchorId, int giftId, int rewardNum) {
        Map<String, Object> map = new HashMap<>();
        // uid is the current user's id, read at call time. anchorId, giftId and rewardNum are ints
        // sent as given.
        map.put("uid", UserDataManege.getInstance().getUserData().getId());
        map.put("anchorId", anchorId);
        map.put("giftId", giftId);
        map.put("rewardNum", rewardNum);
        Observable<TDataBean<DiamondBean>> observable = getJavaApi().giftGiving(map);
        return subscribeOn(observable);
    }
    // 获取兑换信息
    public static Observable<TDataBean<ExchangeInfo>> getExchangeInfo(String month) {
        Map<String, Object> map = new HashMap<>();
        // month is the only key, passed as a caller-formatted string.
        map.put("month", month);
        Observable<TDataBean<ExchangeInfo>> observable = getJavaApi().getExchangeInfo(map);
        return subscribeOn(observable);
    }
    // 获取现金抽奖，免费/会员
    public static Observable<TDataBean<CashDrawLotteryBean>> getCashDrawLottery(int page, int pageSize, int rewardType, String month, int dataStatus) {
        // All five values are always sent. month is a string and the rest are ints.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("rewardType", rewardType);
        map.put("month", month);
        map.put("dataStatus", dataStatus);
        Observable<TDataBean<CashDrawLotteryBean>> observable = getJavaApi().getCashDrawLottery(map);
        return subscribeOn(observable);
    }

    // 根据月份获取活动任务列表
    public static Observable<TPageList<TaskBean>> getTaskList(String month, int page, int pageSize, int taskClassify) {
        // month is a string; page, pageSize and taskClassify are ints, and all four are always
        // sent.
        Map<String, Object> map = new HashMap<>();
        map.put("month", month);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("taskClassify", taskClassify);
        Observable<TPageList<TaskBean>> observable = getJavaApi().getTaskList(map);
        return subscribeOn(observable);
    }

    // 任务列表里面点击申请扶持接口
    public static Observable<TDataBean> activityApply(String month, String taskId) {
        // The return type is a raw TDataBean, so callers get its data with no generic type.
        Map<String, Object> map = new HashMap<>();
        map.put("month", month);
        map.put("taskId", taskId);
        Observable<TDataBean> observable = getJavaApi().activityApply(map);
        return subscribeOn(observable);
    }
    // 设置自动删除消息配置接口
    public static Observable<TDataBean<BaseResult>> setDelMsgConfig(int type,long groupId, int status, int cycleType) {
        // groupId is a long here, while most group ids in this class are ints or strings. All four
        // values are always sent.
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("status", status);
        map.put("cycleType", cycleType);
        map.put("type", type);
        Observable<TDataBean<BaseResult>> observable = getJavaApi().setDelMsgConfig(map);
        return subscribeOn(observable);
    }
    // 获取自动回复图片
    public static Observable<TDataBean<List<LocalFile>>> getReplyImages(long fileId) {
        // The long file id goes under resourceId, the same key that saveExpression uses.
        Map<String, Object> map = new HashMap<>();
        map.put("resourceId", fileId);
        Observable<TDataBean<List<LocalFile>>> observable = getJavaApi().getReplyImages(map);
        return subscribeOn(observable);
    }
    // 弹框接口
    public static Observable<TDataBean<List<ActivityLinks>>> getActivityById(long id, int cooperativeType) {
        // id is a long and cooperativeType an int; both are always sent.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("cooperativeType", cooperativeType);
        Observable<TDataBean<List<ActivityLinks>>> observable = getJavaApi().getActivityById(map);
        return subscribeOn(observable);
    }
    // 修改设备Id接口
    public static Observable<TDataBean<BaseResult>> updateDevice(String device, String regId) {
        // device and regId are both sent as given, even when empty.
        Map<String, Object> map = new HashMap<>();
        map.put("device", device);
        map.put("regId", regId);
        Observable<TDataBean<BaseResult>> observable = getJavaApi().updateDevice(map);
        return subscribeOn(observable);
    }
    // 搜索
    public static Observable<TDataBean<SearchBean>> clickSearch(int limit, String searchValue,int type, int offset) {
        // Paging uses offset and limit rather than page and pageSize. In the argument order, limit
        // comes first and offset last.
        Map<String, Object> map = new HashMap<>();
        map.put("searchValue", searchValue);
        map.put("type", type);
        map.put("offset", offset);
        map.put("limit", limit);
        Observable<TDataBean<SearchBean>> observable = getJavaApi().clickSearch(map);
        return subscribeOn(observable);
    }
    // 查询分类
    public static Observable<TDataBean<List<CommentCategoryBean>>> getWebsiteByCategory() {
        Observable<TDataBean<List<CommentCategoryBean>>> observable = getJavaApi().getWebsiteByCategory();
        return subscribeOn(observable);
    }
    // 点评-分页查询分类网站
    public static Observable<TDataBean<CommentListBean>> getWebsiteInformation(int limit, int offset, String key, String id) {
        // The key argument names the filter field itself. When key is non-empty, the entry key=id
        // is added: key "categoryId" with id "4" sends categoryId=4. An empty key sends only
        // offset and limit. key must be non-null, because isEmpty is called on it.
        Map<String, Object> map = new HashMap<>();
        if(!key.isEmpty() && !key.equals("") ){
            map.put(key, id);
        }
        map.put("offset", offset);
        map.put("limit", limit);
        Observable<TDataBean<CommentListBean>> observable = getJavaApi().getWebsiteInformation(map);
        return subscribeOn(observable);
    }
    // 点评-网站详情
    public static Observable<TDataBean<CommentDetailBean>> detail(int id) {
        // The int id is handed straight to the API method rather than placed in a map;
        // getIntroduceContent does the same.
        Observable<TDataBean<CommentDetailBean>> observable = getJavaApi().detail(id);
        return subscribeOn(observable);
    }
    // 点评-评论标签列表        CommentCategoryBean里面还有一个类
    public static Observable<TDataBean<List<CommentCategoryBean.ListBean>>> getCommentLabel() {
        Observable<TDataBean<List<CommentCategoryBean.ListBean>>> observable = getJavaApi().getCommentLabel();
        return subscribeOn(observable);
    }
    // 点评-分页 查询评论
    // type，最新0，最热1
    public static Observable<TDataBean<CommentVoListBean>> getWebsiteComment(int limit, int offset, int type, int ischeck, String commentLabels, int websiteId) {
        // offset, limit, type and websiteId are always sent.
        Map<String, Object> map = new HashMap<>();
        map.put("offset", offset);
        map.put("limit", limit);
        map.put("type", type);
        // ischeck is sent only when it equals 1. Any other value, including 0, is left out.
        if(ischeck == 1){
            map.put("ischeck", ischeck);
        }
        // commentLabels is sent only when it is not the empty string. It must be non-null, because
        // equals is called on it.
        if(!commentLabels.equals("")){
            map.put("commentLabels", commentLabels);
        }
        map.put("websiteId", websiteId);
        Observable<TDataBean<CommentVoListBean>> observable = getJavaApi().getWebsiteComment(map);
        return subscribeOn(observable);
    }
    // 点评-网友点评
    public static Observable<TDataBean<CommentsBean>> getAllDetail(int limit, int offset) {
        // Only offset and limit are sent, so this list has no website or type filter.
        Map<String, Object> map = new HashMap<>();
        map.put("offset", offset);
        map.put("limit", limit);
        Observable<TDataBean<CommentsBean>> observable = getJavaApi().getAllDetail(map);
        return subscribeOn(observable);
    }

    // 点评-满足开通会员条件的接口
    public static Observable<TDataBean<VIPBean>> getAccountDeposit(int cooperative) {
        // cooperative is passed straight to the API method as an int.
        Observable<TDataBean<VIPBean>> observable = getJavaApi().getAccountDeposit(cooperative);
        return subscribeOn(observable);
    }
    //批量本地文件转发
    public static Observable<TDataBean<BaseResult>> batchForwd(List<ForwardMessage> msgs) {
        // The list of forward messages is handed over as the request itself, with no wrapping map.
        Observable<TDataBean<BaseResult>> observable = getJavaApi().batchForwd(msgs);
        return subscribeOn(observable);
    }
    //全局-搜索-最近搜索
    public static Observable<TDataBean<List<SearchValueBean>>> getSearchLately() {
        Observable<TDataBean<List<SearchValueBean>>> observable = getJavaApi().getSearchLately();
        return subscribeOn(observable);
    }
    //全局-搜索-热门搜索
    public static Observable<TDataBean<List<SearchValueBean>>> getSearchPopular() {
        Observable<TDataBean<List<SearchValueBean>>> observable = getJavaApi().getSearchPopular();
        return subscribeOn(observable);
    }
    // 点评-首页广告
    public static Observable<TDataBean<List<BannersBean>>> getCommentBanner() {
        Observable<TDataBean<List<BannersBean>>> observable = getJavaApi().getCommentBanner();
        return subscribeOn(observable);
    }
    ////点评-发表评论
    public static Observable<TDataBean<SearchValueBean>> publishComment(Map<String, Object> map) {

        // The caller's map goes through unchanged. Unlike editGroupAccount, a null or empty map is
        // not replaced.
        Observable<TDataBean<SearchValueBean>> observable = getJavaApi().publishComment(map);
        return subscribeOn(observable);
    }
    // 查询个人在平台的账号
    public static Observable<TDataBean<AccountSubmitItem>> getMemberPlatformAccount(String platformType) {
        // Passes two values directly: the platform type and the current user's center id, read at
        // call time.
        Observable<TDataBean<AccountSubmitItem>> observable = getJavaApi().getMemberPlatformAccount(platformType,UserDataManege.getInstance().getUserData().getUserCenterId());
        return subscribeOn(observable);
    }
    // 批量上传图片
    public static Observable<TDataBean<List<LocalFile>>> uploadCommentFile(List<LocalFile> imgs) {
        // Returns null for a null or empty list, without the toast the other upload methods show.
        if (imgs == null || imgs.size() == 0) {
            return null;
        }

        Map<String, String> map = new HashMap<>();
        // The type field is decided from the first file only: "2" if it is a video file, otherwise
        // "1". A list that starts with an image sends "1" even if a later entry is a video.
        boolean isType = MediaFileUtil.isVideoFileType(imgs.get(0).getOriginPath());
        map.put("type", isType ? "2" : "1");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Every file goes under the repeated part name file, with a MIME type from guessMimeType.
        for (int i = 0; i < imgs.size(); i++) {
            File file = new File(imgs.get(i).getOriginPath());
            RequestBody requestBody = RequestBody.create(LQBFileUtil.guessMimeType(file.getPath()), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }

        Observable<TDataBean<List<LocalFile>>> observable = getJavaApi().uploadCommentFile(builder.build());
        return subscribeOn(observable);
    }

    // 查询评论详情
    public static Observable<TDataBean<RecordsBean>> getWebsiteCommentDetails(String id, String websiteId) {
        Map<String, Object> map = new HashMap<>();

        // offset 0 and limit 10 are fixed, so this always asks for the first ten entries for the
        // given comment and website ids.
        map.put("id",id);
        map.put("websiteId",websiteId);
        map.put("offset", 0);
        map.put("limit", 10);

        Observable<TDataBean<RecordsBean>> observable = getJavaApi().getWebsiteCommentDetails(map);
        return subscribeOn(observable);
    }
    // 查询回复
    public static Observable<TDataBean<CommsBean>> getWebsiteCommentReply(String id , int offset) {
        Map<String, Object> map = new HashMap<>();
        //评论id
        map.put("commentId", id);
        //分页参数
        map.put("offset", offset);
        //条数
        map.put("limit", 10);

        // The reply page size is fixed at 10; only offset varies from call to call.
        Observable<TDataBean<CommsBean>> observable = getJavaApi().getWebsiteCommentReply(map);
        return subscribeOn(observable);
    }

    // 回复评论(parentId是评论id,parentReplyId是回复id,commentId是分页id)
    public static Observable<TDataBean> commentReply(int commentId, String parentId, String parentReplyId,
                                                     String content, String targetUserId) {
        Map<String, Object> map = new HashMap<>();
        // All five values are always sent. commentId is the only int; the two parent ids and
        // targetUserId are strings and are included even when empty.
        map.put("parentId", parentId);
        map.put("parentReplyId", parentReplyId);
        map.put("commentId",commentId);
        map.put("content",content);
        map.put("targetUserId", targetUserId);

        Observable<TDataBean> observable = getJavaApi().commentReply(map);
        return subscribeOn(observable);
    }
    // 评论点赞
    public static Observable<TDataBean> commentPraise(String id, int isPraise) {
        Map<String, Object> map = new HashMap<>();
        // isPraise is sent under the key type. commentReplyPraise sends the same two keys to the
        // reply API method.
        map.put("id", id);
        map.put("type", isPraise);

        Observable<TDataBean> observable = getJavaApi().commentPraise(map);
        return subscribeOn(observable);
    }

    // 回复点赞
    public static Observable<TDataBean> commentReplyPraise(String id, int isPraise) {
        Map<String, Object> map = new HashMap<>();
        // Same id and type pair as commentPraise, sent to the reply-level API method.
        map.put("id", id);
        map.put("type", isPraise);

        Observable<TDataBean> observable = getJavaApi().commentReplyPraise(map);
        return subscribeOn(observable);
    }
    // 点评介绍
    public static Observable<TDataBean<CommentDetailBean>> getIntroduceContent(int id) {
        // Like detail, the int id goes straight to the API method.
        Observable<TDataBean<CommentDetailBean>> observable = getJavaApi().getIntroduceContent(id);
        return subscribeOn(observable);
    }
    // 发送推拉流
    public static Observable<TDataBean<BaseResult>> savePush(Map<String, Object> map) {
        // The caller's map is passed through unchanged with no null check; settlement below works
        // the same way.
        Observable<TDataBean<BaseResult>> observable = getJavaApi().savePush(map);
        return subscribeOn(observable);
    }
    // 推拉流列表
    public static Observable<TDataBean<PushOrder.PushOrderBean>> pushOrderList(int page) {
        Map<String, Object> map = new HashMap<>();
        // pageSize is fixed at 15, page comes from the caller, and uid is the current user's id
        // read at call time.
        map.put("pageSize", 15);
        map.put("page", page);
        map.put("uid",  UserDataManege.getInstance().getUserData().getId());

        Observable<TDataBean<PushOrder.PushOrderBean>> observable = getJavaApi().pushOrderList(map);
        return subscribeOn(observable);
    }
    // 推拉结算
    public static Observable<TDataBean<BaseResult>> settlement(Map<String, Object> map) {
        // Passes the caller-built map straight to the API method.
        Observable<TDataBean<BaseResult>> observable = getJavaApi().settlement(map);
        return subscribeOn(observable);
    }
    // 获取主播被打赏信息
    public static Observable<TDataBean<List<AnchorBean>>> getAnchorData() {
        Map<String, Object> map = new HashMap<>();
        // Always requests page 1 with 15 entries; no paging argument is exposed to callers.
        map.put("pageSize", 15);
        map.put("page", 1);

        Observable<TDataBean<List<AnchorBean>>> observable = getJavaApi().getAnchorData(map);
        return subscribeOn(observable);
    }

    // 获取主播推拉流
    public static Observable<TDataBean<PushOrder>> getAnchorPushOrder(int page, int type) {
        Map<String, Object> map = new HashMap<>();
        // pageSize is fixed at 15, while page and type come from the caller.
        map.put("pageSize", 15);
        map.put("page", page);
        map.put("type", type); // 1 主播申请 4历史申请

        Observable<TDataBean<PushOrder>> observable = getJavaApi().getAnchorPushOrder(map);
        return subscribeOn(observable);
    }

    // 获取客户服务列表
    public static Observable<TDataBean<ServiceAssistantBean>> getCustomerServiceList(int pageSize, int page, int type) {
        Map<String, Object> map = new HashMap<>();
        // All three values come from the caller; nothing is fixed here.
        map.put("pageSize", pageSize);
        map.put("page", page);
        map.put("type", type); //类型：1：主播2：业务员

        Observable<TDataBean<ServiceAssistantBean>> observable = getJavaApi().getCustomerServiceList(map);
        return subscribeOn(observable);
    }

    // 选择客服
    public static Observable<TDataBean<BaseResult>> setCustomerService(String serviceId) {
        // serviceId is passed directly to the API method, not through a map.
        Observable<TDataBean<BaseResult>> observable = getJavaApi().setCustomerService(serviceId);
        return subscribeOn(observable);
    }

    // 预约服务
    public static Observable<TDataBean<BaseResult>> subscribeService(String reservationDate, String phone, String cooperative) {
        Map<String, Object> map = new HashMap<>();
        // cooperative is a String here, whereas sendVipFriend takes an int and sends it under
        // cooperateId.
        map.put("reservationDate", reservationDate);
        map.put("phone", phone );
        map.put("cooperative", cooperative);

        Observable<TDataBean<BaseResult>> observable = getJavaApi().subscribeService(map);
        return subscribeOn(observable);
    }
    // 开通金额 尊贵好友
    public static Observable<TDataBean<BaseResult>> sendVipFriend(int noticeId, int cooperative) {
        Map<String, Object> map = new HashMap<>();
        // The cooperative argument is sent under the key cooperateId, not cooperative.
        map.put("noticeId", noticeId );
        map.put("cooperateId", cooperative);

        Observable<TDataBean<BaseResult>> observable = getJavaApi().sendVipFriend(map);
        return subscribeOn(observable);
    }
    //查询公告栏固定消息
    public static Observable<TDataBean<MultiItemNewsBean>> queryNoticeBoardDetail(String noticeId) {
        Map<String, Object> map = new HashMap<>();
        // The notice id is sent as a String under noticeId.
        map.put("noticeId",noticeId);
        Observable<TDataBean<MultiItemNewsBean>> observable = getJavaApi().queryNoticeBoardDetail(map);
        return subscribeOn(observable);
    }

    //桌面应用日志记录
    public static Observable<TDataBean<BaseResult>> recordLog(String logs,String remark) {
        Map<String, Object> map = new HashMap<>();
        // logs is sent as one string together with the remark.
        map.put("logs", logs);
        map.put("remark",remark);
        Observable<TDataBean<BaseResult>> observable = getJavaApi().recordLog(map);
        return subscribeOn(observable);
    }

    /**
     * 高级表情表情资源
     */
    public static Observable<TDataBean<List<LocalFile>>> getEmoteResource() {
        // No parameters are sent; the resource list is decided by the API method.
        Observable<TDataBean<List<LocalFile>>> observable = getJavaApi().getEmoteResource();
        return subscribeOn(observable);
    }

    /**
     * 【两端】通知助手服务存活
     */
    public static Observable<TDataBean<BaseResult>> noticeAssistant(String cooperateId) {
        // cooperateId is passed directly to the API method as a String.
        Observable<TDataBean<BaseResult>> observable = getJavaApi().noticeAssistant(cooperateId);
        return subscribeOn(observable);
    }

    /**
     * 删除自己的消息
     */
    public static Observable<TDataBean<BaseResult>> deleteMsgNow(int type, String id) {
        // Declared without an initializer. The if/else below assigns it on every path, which the
        // compiler requires before it can be used.
        Observable<TDataBean<BaseResult>> observable ;
        //1私聊删除 2群聊删除
        if (type == 1) {
            // type 1 calls delForPrivate. Any other value, not only 2, falls through to
            // delForGroup, so type 0 is also treated as a group deletion.
            observable = getJavaApi().delForPrivate(id);
        } else {
            observable = getJavaApi().delForGroup(id);
        }
        return subscribeOn(observable);
    }

}
