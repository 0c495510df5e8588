/*
 * A small replacement of the app's chat server, for tests and local runs. The app
 * (com.ixvodor.hichat88) talks to its maker's server, which is not available; this one answers the
 * calls the app makes, on loopback, with all state in memory:
 *  - REST (the paths of network/RetrofitApi) on the JDK's com.sun.net.httpserver.HttpServer, every
 *    answer in the app's envelope {"code","msg","error_msg","data"}: code 0 = success, -84 = not
 *    logged in / token invalid, -65 = no account for this phone (login), -1 = any other refusal;
 *  - the socket (protobuf LkMessageHead frames on path /ws) in ChatSocket.
 * No SMS can be sent from here: each code sent by c/mobile/sms/sendSms is printed to this server's
 * log, is readable by tests through smsCode(phone, type), and comes back in the reply's data.code
 * (the app's SmsCodeBean; debug builds of the app show it).
 * The other areas of the REST surface live in FriendsApi, GroupsApi, MessagesApi, AccountApi, ContentApi,
 * WalletApi and CommentApi (the comment host's paths /api/..., served here too), each registering its
 * routes from routes() below and working on this server's state.
 * Tests: ChatServer s = ChatServer.start(); s.httpBase(); s.socketUrl(); ...; s.stop().
 * Local run: main [httpPort [socketPort]] (defaults 8080 and 8891, the ports of the app's dev hosts).
 */
package chatserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lk.chat.comm.model.im.proto.MessageHead.LkMessageHead;
import com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;

public final class ChatServer {

    static final Gson GSON = new Gson();
    private static final String API = "/chat/api/";

    // ---- state (guarded by this) ----
    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<Integer, User> usersById = new HashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();           // phone + "/" + type -> code
    final List<Msg> messages = new ArrayList<>();                           // in msgId order
    final Map<Integer, Set<Integer>> groupMembers = new HashMap<>();        // groupId -> user ids (setGroupMembers for now)
    final Map<String, Long> readUpTo = new HashMap<>();                     // uid_conversationId_type -> last msgId read (for the read endpoints to fill)
    private final JsonObject config = new JsonObject();                     // bean AppConfig
    private JsonObject release;                                             // bean VersionBean, null until published
    private final AtomicInteger userIds = new AtomicInteger(10000);
    // msgIds start from the clock so that ids stay unique in an app's database across server runs
    final AtomicLong msgIds = new AtomicLong(System.currentTimeMillis());
    private final AtomicLong fileIds = new AtomicLong();
    final AtomicLong ids = new AtomicLong(1000);                            // ids of everything else the areas keep
    final Map<Long, JsonObject> files = new HashMap<>();                    // fileId -> LocalFile as uploaded
    final Map<Long, List<Long>> fileBatches = new HashMap<>();              // fileId -> the files uploaded with it
    private final SecureRandom random = new SecureRandom();

    final FriendsApi friends = new FriendsApi(this);
    final GroupsApi groups = new GroupsApi(this);
    final MessagesApi msgs = new MessagesApi(this);
    final AccountApi account = new AccountApi(this);
    final ContentApi content = new ContentApi(this);
    final WalletApi wallet = new WalletApi(this);
    final CommentApi comment = new CommentApi(this);

    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    final ChatSocket socket;
    private final Path fileDir;

    interface Handler {
        Object handle(Call c) throws Exception;
    }

    private static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A refusal: answered as the envelope with this code and message. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The app's UserInfo (bean/UserInfo.java field names); transient fields never leave the server. */
    static final class User {
        String id;
        String account;
        String phone;
        String nickName;
        String avatar;
        int areaCode;
        String countryCode;
        int accountType = 1;
        int source;
        String sourceFlag;                                                  // the app's name of the platform: 1 → "1", 2 → "8", 3 → "9"
        String mobileToken;
        String userCenterToken;                                             // what the partner pages (turntable) take, new at each login
        String lastLoginTime;
        String sosoNo;
        String qrCode;                                                      // what the user's QR code holds: a link naming friendId (MainActivity.searchQrCode)
        String sign;
        String birthday;
        String diamonds = "0";
        String isAnchor = "0";
        int gender = 2;                                                     // 0 female, 1 male, other: not told
        int audioCues;
        int vibratesCues;
        JsonObject assistantAccountVo;                                      // FriendInfo of the user's assistant (setAssistant), as of login / myselfInfo
        JsonObject vipAssistant;                                            // FriendInfo of the user's VIP assistant
        int haveVipAssistant;                                               // 1: has a VIP assistant
        transient int assistantId;                                          // uid of the assistant, 0 none
        transient int vipAssistantId;
        transient String password;
        transient Map<String, String> device = new HashMap<>();             // updateDevice / addDeviceTokenLog
        transient List<JsonObject> logins = new ArrayList<>();              // LoginRecordInfo, one per login

        int uid() {
            return Integer.parseInt(id);
        }
    }

    /** A kept chat message, as the socket received it (ChatMessage field names). */
    static final class Msg {
        long msgId;
        int senderId;
        int receiverId;
        int conversationId;
        String conversationType;
        int contentType;
        String content;
        String terminal;
        String localMsgId;
        long createTimestamp;
        long replyMsgId;
        String businessBody;                                                // JsonFormat text of the frame's body
        JsonObject sendInfo;
        List<JsonObject> aitUsers;
    }

    /** One request: its parameters (query, JSON body, form or multipart fields), files and user. */
    static final class Call {
        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        final JsonObject extra = new JsonObject();                          // fields beside data in the envelope (TPageDataBean.total)
        User user;
        String ip;

        String s(String key) {
            return params.get(key);
        }

        long l(String key, long def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
        }

        int i(String key, int def) {
            return (int) l(key, def);
        }

        /** A list parameter: a JSON array or comma-separated text; empty when absent. */
        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            String v = params.get(key);
            if (v == null || v.isEmpty()) return out;
            if (v.startsWith("[")) {
                for (JsonElement e : JsonParser.parseString(v).getAsJsonArray()) out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
            } else {
                for (String p : v.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
            }
            return out;
        }

        List<Integer> ints(String key) {
            List<Integer> out = new ArrayList<>();
            for (String v : list(key)) out.add((int) Double.parseDouble(v));
            return out;
        }
    }

    static final class Part {
        String name;
        String fileName;
        byte[] data;
    }

    private ChatServer(int httpPort, int socketPort) throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        fileDir = Files.createTempDirectory("chatserver-files");
        http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool());
        socket = new ChatSocket(this, new InetSocketAddress(lo, socketPort));
        config.addProperty("isShowRegist", 1);
        config.addProperty("isopenVoiceMsg", 1);
        config.addProperty("isShowWzLogin", 0);
        config.addProperty("modifyAvatar", 1);
        config.addProperty("modifyNickName", 1);
        config.addProperty("modifyPassword", 1);
        routes();
    }

    private void routes() {
        post("mobile/sms/sendSms", false, this::sendSms);
        post("mobile/account/register", false, this::register);
        post("mobile/account/login", false, this::login);
        post("mobile/account/retrievePassword", false, this::retrievePassword);
        post("mobile/account/logout", true, this::logout);
        post("mobile/account/myselfInfo", true, c -> withAssistants(c.user));
        get("mobile/account/config/getConfig", false, c -> config);
        post("mobile/index/checkVersion", false, this::checkVersion);
        get("mobile/account/updateDevice", true, c -> saveDevice(c, "device", "regId"));
        post("account/addDeviceTokenLog", true, c -> saveDevice(c, "terminalType", "msgToken", "type"));
        post("mobile/index/initSession1", true, this::initSession);
        post("mobile/message/messageConversationSearch", true, this::conversationHistory);
        post("upload/images", true, this::upload);
        post("upload/file", true, this::upload);
        post("upload/push/order/file", true, this::upload);
        friends.routes();
        groups.routes();
        msgs.routes();
        account.routes();
        content.routes();
        wallet.routes();
        comment.routes();
    }

    void post(String path, boolean auth, Handler h) {
        routes.put("POST " + API + path, new Route(auth, h));
    }

    void get(String path, boolean auth, Handler h) {
        routes.put("GET " + API + path, new Route(auth, h));
    }

    /** A route by its whole path (the comment host's /api/...); a last segment {id} matches any value, put in param id. */
    void route(String method, String path, boolean auth, Handler h) {
        routes.put(method + " " + path, new Route(auth, h));
    }

    // ---- public API for tests and main ----

    /** Starts on free loopback ports. */
    public static ChatServer start() throws Exception {
        return start(0, 0);
    }

    /** Starts on these loopback ports (0 = a free one). */
    public static ChatServer start(int httpPort, int socketPort) throws Exception {
        ChatServer s = new ChatServer(httpPort, socketPort);
        s.http.start();
        s.socket.startAndWait();
        return s;
    }

    public void stop() throws Exception {
        socket.stop(1000);
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** APP_HOST for the app, with the trailing slash: http://127.0.0.1:port/ */
    public String httpBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** SOCKET_URL for the app: ws://127.0.0.1:port/ws */
    public String socketUrl() {
        return "ws://127.0.0.1:" + socket.getPort() + "/ws";
    }

    /** The last SMS code sent to this phone for this type (login, register, retrieve), or null. */
    public synchronized String smsCode(String phone, String type) {
        return smsCodes.get(phone + "/" + type);
    }

    /** Sets a group's members for the socket alone (groups made through group/save keep this map themselves). */
    public synchronized void setGroupMembers(int groupId, int... userIds) {
        Set<Integer> set = new HashSet<>();
        for (int id : userIds) set.add(id);
        groupMembers.put(groupId, set);
    }

    /** Publishes the current app release that c/mobile/index/checkVersion offers (status 0 = optional update). */
    public synchronized void publishVersion(int versionCode, String version, String introduction,
                                            String appDownloadUrl, long appSize, int status) {
        JsonObject v = new JsonObject();
        v.addProperty("versionCode", versionCode);
        v.addProperty("version", version);
        v.addProperty("introduction", introduction);
        v.addProperty("appDownloadUrl", appDownloadUrl);
        v.addProperty("appSize", appSize);
        v.addProperty("status", status);
        release = v;
    }

    /** Sets one switch of config/getConfig (bean AppConfig, e.g. isShowRegist). */
    public synchronized void setConfig(String key, int value) {
        config.addProperty(key, value);
    }

    boolean configFlag(String key) {
        return config.has(key) && config.get(key).getAsInt() == 1;
    }

    // ---- test methods: data no endpoint creates (each area's file says which of its lists they fill) ----

    /** Makes a user staff (accountType 3: customer service, assistants) or back (1). */
    public synchronized void setAccountType(int uid, int accountType) {
        usersById.get(uid).accountType = accountType;
    }

    /**
     * Gives a user an assistant account (conversationType "assistant"), or a VIP one ("vipAssistant");
     * 0 takes it away. The user's login and myselfInfo carry it (the app shows assistant chats to users of accountType 3).
     */
    public synchronized void setAssistant(int uid, int assistantUid, boolean vip) {
        User u = usersById.get(uid);
        if (vip) u.vipAssistantId = assistantUid;
        else u.assistantId = assistantUid;
        withAssistants(u);
    }

    /** u with its assistants' current profiles (bean FriendInfo). */
    User withAssistants(User u) {
        u.assistantAccountVo = assistantInfo(u.assistantId);
        u.vipAssistant = assistantInfo(u.vipAssistantId);
        u.haveVipAssistant = u.vipAssistant == null ? 0 : 1;
        return u;
    }

    private JsonObject assistantInfo(int uid) {
        User a = usersById.get(uid);
        return a == null ? null : obj("id", a.uid(), "nickName", a.nickName, "avatar", a.avatar, "accountType", a.accountType, "sosoNo", a.sosoNo);
    }

    /** Makes a user an anchor (reward list, push orders) or not. */
    public synchronized void setAnchor(int uid, boolean anchor) {
        usersById.get(uid).isAnchor = anchor ? "1" : "0";
    }

    /** A user's VIP level with the partners (account/getAccountDeposit thisLevel); above 0 the user is in the club. */
    public synchronized void setVipLevel(int uid, int level) {
        wallet.levels.put(uid, level);
    }

    /** A group's kind (classType: 1 anchor family, 2 activity group, ... for group/queryGroup) and whether push orders are on. */
    public synchronized void setGroupClass(int groupId, String classType, int isOpenPushOrder) {
        GroupsApi.Group g = groups.groups.get(groupId);
        g.classType = classType;
        g.isOpenPushOrder = isOpenPushOrder;
    }

    /** The name of a group's kind (className, e.g. "主播家族", "会员群"). */
    public synchronized void setGroupClassName(int groupId, String className) {
        groups.groups.get(groupId).className = className;
    }

    /** A partner platform of a group (its cooperativeVOS: name, image, type), whose activities the chat room lists. */
    public synchronized void addGroupCooperative(int groupId, String name, String image, int type) {
        groups.groups.get(groupId).cooperativeVOS.add(obj("name", name, "image", image, "type", type));
    }

    /** An activity link of a group (group/getActivityById). */
    public synchronized void addGroupActivity(int groupId, String activityname, String imgurl, String h5url) {
        groups.activities.computeIfAbsent(groupId, k -> new ArrayList<>())
                .add(obj("activityname", activityname, "imgurl", imgurl, "h5url", h5url, "timeStatus", 1, "applyStatus", 0));
    }

    /** A category of VIP groups (groupExchangeClassify/list); returns its id. */
    public synchronized int addExchangeClassify(String groupCategories, String secondCategories, String cooperate) {
        int id = (int) ids.incrementAndGet();
        groups.exchangeClassifies.add(obj("id", id, "groupCategories", groupCategories, "secondCategories", secondCategories, "cooperate", cooperate));
        return id;
    }

    /** A partner platform whose account users record (accounloginConfig/get); returns its id. */
    public synchronized String addAccountQuestion(String title, String img) {
        String id = String.valueOf(ids.incrementAndGet());
        account.questions.add(obj("id", id, "tittle", title, "isImg", img == null ? "0" : "1", "img", img));
        return id;
    }

    /** The feedback a user sent (account/feedback), oldest first. */
    public synchronized List<JsonObject> feedback(int uid) {
        return logsOf(uid, "feedback");
    }

    /** The logs a user recorded (account/recordLog), oldest first. */
    public synchronized List<JsonObject> recordedLogs(int uid) {
        return logsOf(uid, "log");
    }

    private List<JsonObject> logsOf(int uid, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : account.logs) {
            if (kind.equals(o.get("kind").getAsString()) && o.get("uid").getAsInt() == uid) out.add(o.deepCopy());
        }
        return out;
    }

    /** The push registration a user's device reported (mobile/account/updateDevice, account/addDeviceTokenLog). */
    public synchronized Map<String, String> device(int uid) {
        User u = usersById.get(uid);
        return u == null ? Map.of() : new HashMap<>(u.device);
    }

    /** A notice category (notice/queryNoticeCategory): a tab when parentId is 0, else a child of that tab. */
    public synchronized void addNoticeCategory(int categoryId, String name, String image, int parentId) {
        JsonObject cat = obj("categoryId", categoryId, "categoryName", name);
        if (parentId == 0) {
            JsonObject tab = obj("categoryId", categoryId, "categoryName", name, "name", name, "image", image, "type", 0);
            tab.add("noticeCategoryVOS", new JsonArray());
            content.categories.add(tab);
        } else {
            for (JsonObject tab : content.categories) {
                if (tab.get("categoryId").getAsInt() == parentId) tab.getAsJsonArray("noticeCategoryVOS").add(cat);
            }
        }
    }

    /** A notice (bean MultiItemNewsBean as JSON; topMark 1 = platform pick, showMark 1 = VIP only); returns its noticeId. */
    public synchronized int addNotice(String json) {
        JsonObject n = JsonParser.parseString(json).getAsJsonObject();
        if (!n.has("noticeId")) n.addProperty("noticeId", ids.incrementAndGet());
        for (String k : new String[]{"topMark", "showMark", "categoryId"}) if (!n.has(k)) n.addProperty(k, 0);
        content.notices.add(n);
        return n.get("noticeId").getAsInt();
    }

    /** A platform message in a group's chat, to its members: 17089 live notice, 17090/17091 approval activity, 17092 discount activity (content: OpenLiveBean JSON naming a noticeId). */
    public synchronized void sendGroupNoticeMessage(int contentType, int groupId, String content) throws Exception {
        push(groups.group(groupId).members.keySet(), frame(contentType, "group", groupId).setReceiverId(groupId).setContent(content));
    }

    /** A mail from the official team, told to every user (17080). */
    public synchronized void sendOfficialMail(String title, String text, String url) {
        content.broadcast(content.mails, 17080, title, text, url);
    }

    /** A system notification, told to every user (17081). */
    public synchronized void sendSysNotify(String title, String text) {
        content.broadcast(content.sysNotifies, 17081, title, text, null);
    }

    /** A banner for a place of the app (functionConfig/queryBannerList showPlace; groupId only for place 3). */
    public synchronized void addBanner(int showPlace, String groupId, String name, String imgUrl, String pointUrl, String targetUrl) {
        content.banners.add(obj("showPlace", showPlace, "groupId", groupId, "name", name, "imgUrl", imgUrl, "pointUrl", pointUrl, "targetUrl", targetUrl));
    }

    public synchronized void addQuickFunction(String name, String imgUrl, String pointUrl) {
        content.quickFunctions.add(obj("name", name, "imgUrl", imgUrl, "pointUrl", pointUrl));
    }

    /** A shared emote (account/getEmoteResource). */
    public synchronized void addEmoteResource(String fileName, String url) {
        long id = ids.incrementAndGet();
        content.emotes.add(obj("id", id, "fileId", id, "fileName", fileName, "fileType", 13000, "downloadPath", url, "thumbnailPath", url));
    }

    /** A gift anchors can be given (reward/giftList); returns its id. */
    public synchronized int addGift(String name, String picture, int price) {
        int id = (int) ids.incrementAndGet();
        wallet.gifts.add(obj("id", id, "giftName", name, "giftPicture", picture, "giftPrice", price, "giftTotal", 0));
        return id;
    }

    /** A monthly task (bean TaskBean as JSON with taskClassify, taskName, taskAmount, taskNums, rewardType, rewardAmount); returns its id. */
    public synchronized String addTask(String json) {
        JsonObject t = JsonParser.parseString(json).getAsJsonObject();
        t.addProperty("id", String.valueOf(ids.incrementAndGet()));
        wallet.tasks.add(t);
        return t.get("id").getAsString();
    }

    /** Publishes a saved push order to its groups (17082). */
    public synchronized void publishPushOrder(long id) throws Exception {
        wallet.publish(id);
    }

    /** A reviewed website (CommentListBean.RecordsBean as JSON: name, logo, introduction, cateId, ...); returns its id. */
    public synchronized int addWebsite(String json) {
        JsonObject w = JsonParser.parseString(json).getAsJsonObject();
        if (!w.has("id")) w.addProperty("id", ids.incrementAndGet());
        comment.websites.add(w);
        return w.get("id").getAsInt();
    }

    /** A website category: its filter field (key, e.g. cateId) and values as "id:name". */
    public synchronized void addWebsiteCategory(String name, String key, String... values) {
        JsonArray list = new JsonArray();
        for (String v : values) list.add(obj("id", v.split(":", 2)[0], "name", v.split(":", 2)[1]));
        comment.categories.add(obj("name", name, "key", key, "list", list));
    }

    /** A comment label; returns its id. */
    public synchronized String addCommentLabel(String name) {
        String id = String.valueOf(ids.incrementAndGet());
        comment.labels.add(obj("id", id, "name", name));
        return id;
    }

    public synchronized void addCommentBanner(String name, String imgUrl, String pointUrl, String targetUrl) {
        comment.banners.add(obj("name", name, "imgUrl", imgUrl, "pointUrl", pointUrl, "targetUrl", targetUrl));
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 8891;
        ChatServer s = start(httpPort, socketPort);
        log("REST on " + s.httpBase() + ", socket on " + s.socketUrl());
    }

    static void log(String line) {
        System.out.println("[chatserver] " + line);
    }

    // ---- helpers shared by the areas ----

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v == null) continue;
            String key = (String) kv[k];
            if (v instanceof String) o.addProperty(key, (String) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else o.add(key, v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** Page (1-based) of the list. */
    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(size, 1));
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(size, 1))));
    }

    /** TPageList's data: {list, totalPage}. */
    static JsonObject page(List<?> all, int page, int size) {
        return obj("list", slice(all, page, size), "totalPage", (all.size() + Math.max(size, 1) - 1) / Math.max(size, 1));
    }

    User user(int uid) throws ApiError {
        User u = usersById.get(uid);
        if (u == null) throw new ApiError(-1, "用户不存在");
        return u;
    }

    LkSystemUserInfo userInfo(User u) {
        return LkSystemUserInfo.newBuilder().setUserId(u.uid()).setNickname(str(u.nickName)).setAvatar(str(u.avatar))
                .setGender(Math.max(u.gender, 0)).setSign(str(u.sign)).setAccountType(u.accountType).setLqbNo(str(u.sosoNo)).build();
    }

    static String str(String s) {
        return s == null ? "" : s;
    }

    /** A frame the server sends on its own (cmd 4), with a fresh msgId and the server time. */
    LkMessageHead.Builder frame(int contentType, String conversationType, int conversationId) {
        return LkMessageHead.newBuilder().setCmd(4).setContentType(contentType).setMsgId(msgIds.incrementAndGet())
                .setCreateTimestamp(System.currentTimeMillis()).setConversationType(str(conversationType))
                .setConversationId(conversationId).setMsgSendStatus(1);
    }

    void push(Collection<Integer> uids, LkMessageHead.Builder frame) {
        socket.send(uids, frame.build().toByteArray());
    }

    void push(int uid, LkMessageHead.Builder frame) {
        push(List.of(uid), frame);
    }

    // ---- account ----

    private Object sendSms(Call c) throws ApiError {
        String phone = required(c, "phone");
        String type = required(c, "type");
        boolean known = usersByPhone.containsKey(phone);
        if ("register".equals(type) && known) throw new ApiError(-1, "该手机号已注册");
        if ("retrieve".equals(type) && !known) throw new ApiError(-1, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone + "/" + type, code);
        log("SMS code for +" + c.s("areaCode") + " " + phone + " (" + type + "): " + code);
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        return data;
    }

    private void checkSms(Call c, String phone, String type) throws ApiError {
        String code = c.s("code");
        if (code == null || !code.equals(smsCodes.get(phone + "/" + type))) throw new ApiError(-1, "验证码错误");
        smsCodes.remove(phone + "/" + type);
    }

    private Object register(Call c) throws ApiError {
        String phone = required(c, "phone");
        String password = required(c, "password");
        if (usersByPhone.containsKey(phone)) throw new ApiError(-1, "该手机号已注册");
        checkSms(c, phone, "register");
        User u = new User();
        u.id = String.valueOf(userIds.incrementAndGet());
        u.phone = phone;
        u.account = phone;
        u.sosoNo = u.id;
        u.qrCode = httpBase() + "download?friendId=" + u.id;
        u.nickName = c.s("nickName");
        u.countryCode = areaCode(c);
        u.areaCode = u.countryCode.isEmpty() ? 0 : Integer.parseInt(u.countryCode);
        u.source = c.i("platformSource", 0);
        u.sourceFlag = u.source == 1 ? "1" : u.source == 2 ? "8" : u.source == 3 ? "9" : null;
        u.password = password;
        usersByPhone.put(phone, u);
        usersById.put(u.uid(), u);
        return u;
    }

    private Object login(Call c) throws ApiError {
        String phone = required(c, "phone");
        User u = usersByPhone.get(phone);
        if (u == null) throw new ApiError(-65, "该手机号未注册");
        if ("acc".equals(c.s("type"))) {
            if (!u.password.equals(c.s("password"))) throw new ApiError(-1, "密码错误");
        } else {
            checkSms(c, phone, "login");
        }
        if (u.mobileToken != null) {                                        // logged in elsewhere: the old session ends (17002)
            usersByToken.remove(u.mobileToken);
            socket.closeSessions(u.mobileToken, true);
        }
        u.mobileToken = UUID.randomUUID().toString().replace("-", "");
        u.userCenterToken = UUID.randomUUID().toString().replace("-", "");
        u.lastLoginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        u.logins.add(obj("terminal", c.s("terminal"), "ip", c.ip, "loginDate", System.currentTimeMillis()));
        usersByToken.put(u.mobileToken, u);
        return withAssistants(u);
    }

    private Object retrievePassword(Call c) throws ApiError {
        String phone = required(c, "phone");
        String password = required(c, "newPassword");
        User u = usersByPhone.get(phone);
        if (u == null) throw new ApiError(-1, "该手机号未注册");
        checkSms(c, phone, "retrieve");
        u.password = password;
        return null;
    }

    private Object logout(Call c) {
        usersByToken.remove(c.user.mobileToken);
        socket.closeSessions(c.user.mobileToken, false);
        c.user.mobileToken = null;
        return null;
    }

    private Object saveDevice(Call c, String... keys) {
        for (String k : keys) c.user.device.put(k, c.s(k));
        return null;
    }

    private Object checkVersion(Call c) {
        if (release == null || release.get("versionCode").getAsInt() <= c.i("versionCode", 0)) return null;
        return release;
    }

    static String required(Call c, String key) throws ApiError {
        String v = c.s(key);
        if (v == null || v.isEmpty()) throw new ApiError(-1, "缺少参数 " + key);
        return v;
    }

    private static String areaCode(Call c) {
        String a = c.s("areaCode");
        return a == null ? "" : a.replace("+", "");
    }

    // ---- sessions and history ----

    /** The conversation id of m as the viewer sees it (peer for private chats, group id), or null if not theirs. */
    Integer conversationOf(Msg m, int viewer) {
        if ("group".equals(m.conversationType)) {
            Set<Integer> members = groupMembers.get(m.conversationId);
            return members != null && members.contains(viewer) ? m.conversationId : null;
        }
        if (m.senderId == viewer) return m.receiverId;
        if (m.receiverId == viewer) return m.senderId;
        return null;
    }

    /** m as the app's ChatMessage, seen by the viewer. */
    JsonObject chatMessage(Msg m, int viewer) {
        JsonObject o = GSON.toJsonTree(m).getAsJsonObject();
        int conversationId = conversationOf(m, viewer);
        o.addProperty("conversationId", conversationId);
        o.addProperty("msgSendStatus", 1);
        o.addProperty("userId", String.valueOf(viewer));
        // readMark: the receiver of a private message has read up to it
        boolean read = !"group".equals(m.conversationType)
                && m.msgId <= readUpTo.getOrDefault(m.receiverId + "_" + m.senderId + "_" + m.conversationType, 0L);
        o.addProperty("readMark", read);
        return o;
    }

    private Object initSession(Call c) {
        int uid = c.user.uid();
        Map<String, JsonObject> rooms = new LinkedHashMap<>();
        for (Msg m : messages) {
            Integer id = conversationOf(m, uid);
            if (id == null || msgs.deleted(m, id, uid)) continue;
            String key = id + "_" + m.conversationType;
            JsonObject room = rooms.get(key);
            if (room == null) {
                room = new JsonObject();
                room.addProperty("conversationId", id);
                room.addProperty("conversationType", m.conversationType);
                room.addProperty("userId", c.user.id);
                User peer = "group".equals(m.conversationType) ? null : usersById.get(id);
                if (peer != null) {
                    room.addProperty("nickName", peer.nickName);
                    room.addProperty("avatar", peer.avatar);
                }
                room.addProperty("createSessionTime", m.createTimestamp);
                room.addProperty("unreadNum", 0);
                rooms.put(key, room);
            }
            room.addProperty("lastMsgTime", m.createTimestamp);
            room.addProperty("lastMsgId", m.msgId);
            room.add("latestMessage", chatMessage(m, uid));
            if (m.senderId != uid && m.msgId > readUpTo.getOrDefault(uid + "_" + key, 0L)) {
                room.addProperty("unreadNum", room.get("unreadNum").getAsInt() + 1);
            }
        }
        msgs.sessions(uid, rooms);
        List<JsonObject> list = new ArrayList<>(rooms.values());
        list.sort((a, b) -> Long.compare(b.get("lastMsgTime").getAsLong(), a.get("lastMsgTime").getAsLong()));
        // the app's own sessions (localSessionStr "id_type,...") that the server does not hold:
        // type 1 = a group the user is no longer in (drop room, messages, group), type 2 = drop the room only
        List<JsonObject> deleted = new ArrayList<>();
        String local = c.s("localSessionStr");
        if (local != null && !local.isEmpty()) {
            for (String item : local.split(",")) {
                String[] p = item.split("_", 2);
                if (p.length < 2 || rooms.containsKey(item)) continue;
                Set<Integer> members = "group".equals(p[1]) ? groupMembers.get(Integer.parseInt(p[0])) : null;
                JsonObject d = new JsonObject();
                d.addProperty("conversationId", Integer.parseInt(p[0]));
                d.addProperty("conversationType", p[1]);
                d.addProperty("type", members != null && !members.contains(uid) ? 1 : 2);
                deleted.add(d);
            }
        }
        JsonObject data = new JsonObject();
        data.add("accountConversationVos", GSON.toJsonTree(list));
        data.add("accountDelSessionVos", GSON.toJsonTree(deleted));
        return data;
    }

    /** A page of a conversation's kept messages before msgId (rules "up"), oldest first. */
    private Object conversationHistory(Call c) throws ApiError {
        int uid = c.user.uid();
        int conversationId = c.i("conversationId", 0);
        String type = required(c, "conversationType");
        int limit = c.i("limit", 20);
        long before = c.i("firstMark", 0) == 1 ? Long.MAX_VALUE : c.l("msgId", Long.MAX_VALUE);
        List<JsonObject> page = new ArrayList<>();
        for (int k = messages.size() - 1; k >= 0 && page.size() < limit; k--) {
            Msg m = messages.get(k);
            Integer id = conversationOf(m, uid);
            if (id != null && id == conversationId && type.equals(m.conversationType) && m.msgId < before
                    && !msgs.deleted(m, id, uid)) {
                page.add(chatMessage(m, uid));
            }
        }
        Collections.reverse(page);
        return page;
    }

    // ---- files ----

    /** Stores the uploaded files (parts "files" or "file") and answers the app's List<LocalFile>. */
    List<JsonObject> upload(Call c) throws Exception {
        if (c.files.isEmpty()) throw new ApiError(-1, "没有文件");
        int flag = c.i("flag", 1);
        int fileType = c.params.containsKey("flag") && flag >= 1 && flag <= 5 ? 13000 + flag - 1 : 13000;
        List<JsonObject> out = new ArrayList<>();
        for (Part p : c.files) {
            long id = fileIds.incrementAndGet();
            String name = c.files.size() == 1 && c.s("fileName") != null ? c.s("fileName") : p.fileName;
            Path dir = Files.createDirectories(fileDir.resolve(String.valueOf(id)));
            Files.write(dir.resolve("data"), p.data);
            Files.writeString(dir.resolve("name"), name);
            String url = httpBase() + "files/" + id + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
            JsonObject f = new JsonObject();
            f.addProperty("id", id);
            f.addProperty("fileId", id);
            f.addProperty("fileName", name);
            f.addProperty("fileType", fileType);
            f.addProperty("fileLength", p.data.length);
            f.addProperty("fileMd5", md5(p.data));
            f.addProperty("downloadPath", url);
            f.addProperty("thumbnailPath", url);                              // no thumbnails are made
            f.addProperty("duration", c.l("duration", 0));
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(p.data));
            if (img != null) {
                f.addProperty("width", String.valueOf(img.getWidth()));
                f.addProperty("height", String.valueOf(img.getHeight()));
            }
            f.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            out.add(f);
            files.put(id, f);
        }
        List<Long> batch = new ArrayList<>();
        for (JsonObject f : out) batch.add(f.get("fileId").getAsLong());
        for (Long id : batch) fileBatches.put(id, batch);
        return out;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] p = path.split("/");                                       // "", "files", id, name
        Path dir = p.length >= 3 && p[2].matches("\\d+") ? fileDir.resolve(p[2]) : null;
        if (dir == null || !Files.exists(dir.resolve("data"))) {
            reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(Files.readString(dir.resolve("name")));
        reply(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(dir.resolve("data")));
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // ---- HTTP plumbing ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(method) && path.startsWith("/files/")) {
                serveFile(ex, path);
                return;
            }
            if ("GET".equals(method) && (path.startsWith("/pwa/") || path.startsWith("/turntable/") || path.startsWith("/h5/"))) {
                servePage(ex, path);
                return;
            }
            Route route = routes.get(method + " " + path);
            String tail = null;
            if (route == null && path.lastIndexOf('/') > 0) {
                route = routes.get(method + " " + path.substring(0, path.lastIndexOf('/')) + "/{id}");
                tail = path.substring(path.lastIndexOf('/') + 1);
            }
            if (route == null) {
                log("no route: " + method + " " + path);
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call c = parse(ex);
            if (tail != null) c.params.put("id", URLDecoder.decode(tail, StandardCharsets.UTF_8));
            c.ip = ex.getRemoteAddress().getAddress().getHostAddress();
            JsonObject env = new JsonObject();
            synchronized (this) {
                try {
                    String token = ex.getRequestHeaders().getFirst("X-CHAT-Token");
                    c.user = token == null ? null : usersByToken.get(token);
                    if (route.auth && c.user == null) throw new ApiError(-84, "登录已失效，请重新登录");
                    Object data = route.handler.handle(c);
                    env.addProperty("code", 0);
                    env.addProperty("msg", "success");
                    env.addProperty("error_msg", "");
                    if (data != null) env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                    for (Map.Entry<String, JsonElement> e : c.extra.entrySet()) env.add(e.getKey(), e.getValue());
                } catch (ApiError e) {
                    env.addProperty("code", e.code);
                    env.addProperty("msg", e.getMessage());
                    env.addProperty("error_msg", e.getMessage());
                }
            }
            reply(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The web pages the app opens in its web views (Constants PWA_URL, TURNTABLE_URL, H5_PAGE_HOST): a page naming what was asked. */
    private static void servePage(HttpExchange ex, String path) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String html = "<html><head><title>" + path + "</title></head><body><h1>" + path + "</h1><p>"
                + (query == null ? "" : query.replace("&", "&amp;").replace("<", "&lt;")) + "</p></body></html>";
        reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string, then the body as JSON, form fields or multipart parts, all into Call.params. */
    private static Call parse(HttpExchange ex) throws IOException {
        Call c = new Call();
        parseForm(ex.getRequestURI().getRawQuery(), c.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), c);
        } else if (type.contains("json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) c.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else {
                c.params.put("body", json.toString());                       // a list body (message/batchForwd)
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), c.params);
        }
        return c;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call c) {
        String s = new String(body, StandardCharsets.ISO_8859_1);           // one char per byte, so indices match
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) break;
            int next = s.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            int headEnd = s.indexOf("\r\n\r\n", start);
            String head = s.substring(start, headEnd);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if (head.contains("filename=\"")) {
                Part p = new Part();
                p.name = name;
                p.fileName = new String(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                p.data = data;
                c.files.add(p);
            } else {
                c.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }
}
