/*
 * Money-like parts of the replacement chat server (see ChatServer); no payment is made anywhere.
 *  - Exchange (hb/diamond/exchange): the user reports a deposit of rechargeCoin with a partner
 *    (cooperate, member account); the rule here credits the same number of diamonds (1:1). Records:
 *    exchange/records, diamond records (type 1 exchange in, 2 gift out; records/classification).
 *  - VIP (account/getAccountDeposit): the user's deposits with one partner (total, this month, last
 *    month) and the VIP-only notices; service reservations (account/subscribeService) are kept.
 *  - Monthly activity (exchange/info, taskList, activityApply, getCashDrawLottery): a task is complete
 *    when the month's deposits reach its taskAmount and their count its taskNums; applying for a
 *    complete task grants its reward once, listed by getCashDrawLottery (diamonds are added to the balance).
 *  - Rewards: gifts cost giftPrice diamonds each; giving one moves that many diamonds from the user
 *    to the anchor's total, which orders the ranking. Anchors are users with isAnchor "1".
 *  - Push orders of anchors: saved as "to publish" (pushStatus 0) for the anchor's groups with push
 *    orders on of the kinds picked ("主播家族群" = classType 1, "会员群" = VIP groups), published by the
 *    test method ChatServer.publishPushOrder (pushStatus 1, 17082 with the order to those groups), settled by their
 *    anchor (1 red, 2 black, 3 other), liked by anyone; an anchor is hot from 3 red orders.
 * Test methods on ChatServer: setAnchor, addGift, addTask, publishPushOrder, setVipLevel.
 */
package chatserver;

import chatserver.ChatServer.ApiError;
import chatserver.ChatServer.Call;
import chatserver.ChatServer.User;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static chatserver.ChatServer.obj;
import static chatserver.ChatServer.required;

final class WalletApi {

    /** The counts RewardDialog offers for one giving (RewardGiftBean.dictValue, comma-separated). */
    private static final String GIFT_COUNTS = "1,5,10,66,99";

    private final ChatServer s;
    private final List<JsonObject> exchanges = new ArrayList<>();           // uid, cooperate, account, rechargeCoin, diamondCoin, createTime, status
    private final List<JsonObject> beanRecords = new ArrayList<>();         // uid + BlackBeanDetailBean.DataBean
    private final List<JsonObject> reservations = new ArrayList<>();
    final List<JsonObject> gifts = new ArrayList<>();                       // RewardGiftBean.Gift (test data)
    private final Map<Integer, Integer> received = new HashMap<>();         // anchor uid -> diamonds received
    final List<JsonObject> tasks = new ArrayList<>();                       // TaskBean templates (test data)
    private final List<JsonObject> rewards = new ArrayList<>();             // uid, month + CashDrawLotteryBean.DataBean
    final List<JsonObject> orders = new ArrayList<>();                      // PushOrder.ListBean + uid, pushGroupIds
    private final Map<Long, Set<Integer>> likes = new HashMap<>();
    final Map<Integer, Integer> levels = new HashMap<>();                  // uid -> VIP level with the partners (test data; above 0: club member)

    WalletApi(ChatServer s) {
        this.s = s;
    }

    void routes() {
        s.post("hb/diamond/exchange", true, this::exchange);
        s.post("hb/diamond//exchange/records", true, c -> pageOf(mine(exchanges, c.user, null), c));
        s.post("hb/diamond/records", true, this::beanRecords);
        s.post("hb/diamond/records/classification", true, c -> obj("list", List.of(obj("id", "1", "name", "兑换"), obj("id", "2", "name", "打赏"))));
        s.post("account/getAccountDeposit", true, this::deposit);
        s.post("account/subscribeService", true, this::subscribe);
        s.post("exchange/info", true, this::monthInfo);
        s.post("exchange/taskList", true, this::taskList);
        s.post("exchange/activityApply", true, this::applyTask);
        s.post("exchange/getCashDrawLottery", true, this::rewardList);
        s.get("reward/giftList", true, c -> obj("list", gifts, "dictValue", GIFT_COUNTS));
        s.post("reward/getAnchorList", true, this::anchors);
        s.post("reward/getAnchorRanking", true, this::ranking);
        s.post("reward/giftGiving", true, this::give);
        s.post("push/order/save", true, this::saveOrder);
        s.post("push/order/listPage", true, c -> pageOf(ordersWhere(c.user, o -> o.get("uid").getAsInt() == c.user.uid()), c));
        s.post("push/order/settlePushOrder", true, this::settle);
        s.post("push/order/like", true, this::like);
        s.post("push/order/getPushAndRedList", true, this::groupOrders);
        s.post("push/order/getAnchorPushOrder", true, this::anchorOrders);
        s.post("push/order/getAnchorData", true, this::anchorData);
    }

    private static String month(long time) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(time));
    }

    private static List<JsonObject> mine(List<JsonObject> all, User u, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (int k = all.size() - 1; k >= 0; k--) {
            JsonObject o = all.get(k);
            if (o.get("uid").getAsInt() == u.uid() && (month == null || month.equals(month(o.get("createTime").getAsLong())))) out.add(o);
        }
        return out;
    }

    /** BlackBeanDetailBean / ExchangeRecordBean / PushOrderBean shape: {totalPage, list}. */
    private static JsonObject pageOf(List<JsonObject> all, Call c) {
        return ChatServer.page(all, c.i("page", 1), c.i("pageSize", 15));
    }

    private void credit(User u, int delta, int type, String name, String desc) {
        u.diamonds = String.valueOf(Integer.parseInt(u.diamonds) + delta);
        beanRecords.add(obj("uid", u.uid(), "exchangeTypeName", name, "exchangeDesc", desc, "type", type, "num", Math.abs(delta),
                "createTime", System.currentTimeMillis()));
    }

    private Object exchange(Call c) throws ApiError {
        int coin = c.i("rechargeCoin", 0);
        if (coin <= 0) throw new ApiError(-1, "请输入正确的金额");
        String cooperate = required(c, "cooperate");
        exchanges.add(obj("uid", c.user.uid(), "cooperate", cooperate, "account", required(c, "platform"), "rechargeCoin", String.valueOf(coin),
                "diamondCoin", String.valueOf(coin), "depositTime", c.s("depositTime"), "remarks", c.s("remarks"),
                "createTime", System.currentTimeMillis(), "status", 1));
        credit(c.user, coin, 1, "兑换", cooperate);
        return null;
    }

    private Object beanRecords(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine(beanRecords, c.user, c.s("month"))) {
            if (c.s("exchangeType") == null || c.s("exchangeType").isEmpty() || o.get("type").getAsString().equals(c.s("exchangeType"))) out.add(o);
        }
        return pageOf(out, c);
    }

    private int deposits(User u, String cooperate, String month) {
        int sum = 0;
        for (JsonObject o : mine(exchanges, u, month)) {
            if (cooperate == null || cooperate.equals(o.get("cooperate").getAsString())) sum += o.get("rechargeCoin").getAsInt();
        }
        return sum;
    }

    /** VIPBean for one partner: the user's deposits with it, the VIP-only notices and the club's welfare page (served by ChatServer). */
    private Object deposit(Call c) {
        String cooperate = String.valueOf(c.i("cooperative", 0));
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String account = null;
        for (JsonObject o : mine(exchanges, c.user, null)) if (account == null && cooperate.equals(o.get("cooperate").getAsString())) account = o.get("account").getAsString();
        List<JsonObject> vipNotices = new ArrayList<>();
        for (JsonObject n : s.content.notices) if (n.get("showMark").getAsInt() == 1) vipNotices.add(n);
        return obj("deposit", obj("account", account, "totalDeposit", String.valueOf(deposits(c.user, cooperate, null)),
                        "thisDeposit", String.valueOf(deposits(c.user, cooperate, month(System.currentTimeMillis()))),
                        "lastMonthly", String.valueOf(deposits(c.user, cooperate, month(last.getTimeInMillis()))),
                        "thisLevel", levels.containsKey(c.user.uid()) ? String.valueOf(levels.get(c.user.uid())) : null),
                "notice", vipNotices, "vipUrl", s.httpBase() + "h5/vip");
    }

    private Object subscribe(Call c) throws ApiError {
        reservations.add(obj("uid", c.user.uid(), "reservationDate", required(c, "reservationDate"), "phone", c.s("phone"),
                "cooperative", c.s("cooperative"), "createTime", System.currentTimeMillis()));
        return null;
    }

    // ---- monthly activity ----

    private JsonObject task(JsonObject t, User u, String month) {
        JsonObject o = t.deepCopy();
        int amount = deposits(u, null, month);
        int nums = mine(exchanges, u, month).size();
        boolean complete = amount >= t.get("taskAmount").getAsInt() && nums >= t.get("taskNums").getAsInt();
        boolean taken = false;
        for (JsonObject r : mine(rewards, u, null)) if (r.get("taskId").getAsString().equals(t.get("id").getAsString()) && r.get("month").getAsString().equals(month)) taken = true;
        o.addProperty("hasAmount", amount);
        o.addProperty("hasNums", nums);
        o.addProperty("isComplete", complete ? 1 : 0);
        o.addProperty("isReceive", taken ? 1 : 0);
        o.addProperty("isExpire", month.compareTo(month(System.currentTimeMillis())) < 0 ? 1 : 0);
        return o;
    }

    private Object taskList(Call c) throws ApiError {
        String month = required(c, "month");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (c.s("taskClassify") == null || t.get("taskClassify").getAsString().equals(c.s("taskClassify"))) out.add(task(t, c.user, month));
        }
        return ChatServer.page(out, c.i("page", 1), c.i("pageSize", 10));
    }

    private Object applyTask(Call c) throws ApiError {
        String month = required(c, "month");
        JsonObject t = null;
        for (JsonObject x : tasks) if (x.get("id").getAsString().equals(c.s("taskId"))) t = task(x, c.user, month);
        if (t == null) throw new ApiError(-1, "任务不存在");
        if (t.get("isExpire").getAsInt() == 1) throw new ApiError(-1, "任务已过期");
        if (t.get("isComplete").getAsInt() == 0) throw new ApiError(-1, "任务未完成");
        if (t.get("isReceive").getAsInt() == 1) throw new ApiError(-1, "已申请过该任务");
        long now = System.currentTimeMillis();
        int type = t.get("rewardType").getAsInt();
        int amount = (int) Double.parseDouble(t.get("rewardAmount").getAsString());
        // diamonds are paid at once (10 已派发); a cash gift waits for review (1 审核中); a lottery ticket is unused (1)
        if (type == 3) credit(c.user, amount, 1, "活动奖励", t.get("taskName").getAsString());
        rewards.add(obj("uid", c.user.uid(), "month", month, "createTime", now, "taskId", t.get("id").getAsString(),
                "id", String.valueOf(s.ids.incrementAndGet()), "taskName", t.get("taskName"), "taskCat", t.get("taskCat"),
                "taskCatName", t.get("taskCatName"), "rewardType", type,
                "rewardAmount", amount, "dataStatus", type == 3 ? 10 : 1, "dataStatusName", type == 3 ? "已派发" : type == 2 ? "未使用" : "审核中",
                "receiveStatus", 1, "rewardReceiveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now))));
        if (type == 2) {                                                     // a ticket can be used until the end of the month it was won in
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(now);
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 59);
            JsonObject r = rewards.get(rewards.size() - 1);
            r.addProperty("useStartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
            r.addProperty("useEndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
            r.addProperty("isQuickExpire", end.getTimeInMillis() - now < 3L * 24 * 3600 * 1000 ? 1 : 0);
        }
        return null;
    }

    private List<JsonObject> rewardsOf(User u, String month, int rewardType, int dataStatus) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : mine(rewards, u, null)) {
            if ((month == null || r.get("month").getAsString().equals(month)) && (rewardType <= 0 || r.get("rewardType").getAsInt() == rewardType)
                    && (dataStatus <= 0 || r.get("dataStatus").getAsInt() == dataStatus)) out.add(r);
        }
        return out;
    }

    private Object rewardList(Call c) {
        List<JsonObject> all = rewardsOf(c.user, c.s("month"), c.i("rewardType", 0), c.i("dataStatus", 0));
        int amount = 0;
        for (JsonObject r : all) amount += r.get("rewardAmount").getAsInt();
        int page = Math.max(1, c.i("page", 1));
        int size = c.i("pageSize", 10);
        return obj("amount", amount, "count", all.size(), "pageNo", page, "pageSize", size,
                "hasNext", page * size < all.size() ? 1 : 0, "data", ChatServer.slice(all, page, size));
    }

    /** ExchangeInfo of one month. */
    private Object monthInfo(Call c) {
        String month = c.s("month") == null ? month(System.currentTimeMillis()) : c.s("month");
        int done = 0;
        for (JsonObject t : tasks) if (task(t, c.user, month).get("isComplete").getAsInt() == 1) done++;
        int rewardAmount = 0;
        for (JsonObject r : rewardsOf(c.user, month, 0, 0)) rewardAmount += r.get("rewardAmount").getAsInt();
        int diamonds = 0;
        for (JsonObject o : mine(exchanges, c.user, month)) diamonds += o.get("diamondCoin").getAsInt();
        Calendar prev = Calendar.getInstance();
        prev.add(Calendar.MONTH, -1);
        return obj("monthAmount", deposits(c.user, null, month), "monthDiamond", diamonds, "monthFlow", mine(exchanges, c.user, month).size(),
                "monthRewardAmount", rewardAmount, "activityNums", done, "monthLuckDraw", rewardsOf(c.user, month, 2, 0).size(),
                "prevMonthIsHasReward", rewardsOf(c.user, month(prev.getTimeInMillis()), 0, 0).isEmpty() ? 0 : 1,
                "nowMonthAmountDesc", "本月存款：当月兑换黑豆时报备的存款金额之和",
                "monthDataDesc", "本月数据按当月的兑换记录统计：存款金额、黑豆、笔数，以及已申请的任务奖励",
                "centerRuleDesc", "当月存款金额与笔数达到任务要求即完成任务；每个任务每月可申请一次奖励，钻石奖励即时到账");
    }

    // ---- rewards ----

    private List<User> anchorUsers() {
        List<User> out = new ArrayList<>();
        for (User u : s.usersById.values()) if ("1".equals(u.isAnchor)) out.add(u);
        return out;
    }

    private Object anchors(Call c) {
        int source = c.i("platformSource", 0);
        List<JsonObject> out = new ArrayList<>();
        for (User u : anchorUsers()) {
            if (source == 0 || u.source == source) out.add(obj("uid", u.uid(), "username", u.nickName, "avatar", u.avatar, "isOpen", 1));
        }
        return ChatServer.page(out, c.i("pageNo", 1), c.i("pageSize", 15));
    }

    private Object ranking(Call c) {
        List<User> list = anchorUsers();
        list.sort((a, b) -> received.getOrDefault(b.uid(), 0) - received.getOrDefault(a.uid(), 0));
        List<JsonObject> out = new ArrayList<>();
        for (User u : list) out.add(obj("nickName", u.nickName, "avatar", u.avatar, "moneyTotal", String.valueOf(received.getOrDefault(u.uid(), 0))));
        return ChatServer.page(out, c.i("page", 1), c.i("pageSize", 20));
    }

    private Object give(Call c) throws ApiError {
        User anchor = s.user(c.i("anchorId", 0));
        if (!"1".equals(anchor.isAnchor)) throw new ApiError(-1, "该用户不是主播");
        JsonObject gift = null;
        for (JsonObject g : gifts) if (g.get("id").getAsInt() == c.i("giftId", 0)) gift = g;
        if (gift == null) throw new ApiError(-1, "礼物不存在");
        int num = c.i("rewardNum", 1);
        if (num < 1) throw new ApiError(-1, "数量错误");
        int cost = gift.get("giftPrice").getAsInt() * num;
        if (Integer.parseInt(c.user.diamonds) < cost) throw new ApiError(-1, "钻石不足");
        credit(c.user, -cost, 2, "打赏", gift.get("giftName").getAsString() + " x" + num + " → " + anchor.nickName);
        received.merge(anchor.uid(), cost, Integer::sum);
        gift.addProperty("giftTotal", gift.get("giftTotal").getAsInt() + num);
        return obj("diamond", c.user.diamonds);
    }

    // ---- push orders ----

    private interface Filter {
        boolean test(JsonObject order);
    }

    /** Orders (newest first) as this viewer sees them (isLike, total = likes). */
    private List<JsonObject> ordersWhere(User viewer, Filter f) {
        List<JsonObject> out = new ArrayList<>();
        for (int k = orders.size() - 1; k >= 0; k--) {
            JsonObject o = orders.get(k);
            if (!f.test(o)) continue;
            JsonObject v = o.deepCopy();
            Set<Integer> liked = likes.getOrDefault(o.get("id").getAsLong(), Set.of());
            v.addProperty("isLike", liked.contains(viewer.uid()));
            v.addProperty("total", liked.size());
            v.addProperty("canSee", inGroupOf(o, viewer.uid()) ? 1 : 0);
            out.add(v);
        }
        return out;
    }

    private JsonObject order(Call c) throws ApiError {
        for (JsonObject o : orders) if (o.get("id").getAsLong() == c.l("id", 0)) return o;
        throw new ApiError(-1, "推单不存在");
    }

    private Object saveOrder(Call c) throws ApiError {
        User u = c.user;
        if (!"1".equals(u.isAnchor)) throw new ApiError(-1, "仅主播可发布推单");
        List<String> kinds = c.list("pushGroup");
        if (kinds.isEmpty()) throw new ApiError(-1, "推送群组不能为空");
        List<Integer> groupIds = new ArrayList<>();
        for (GroupsApi.Group g : s.groups.groups.values()) {
            if (g.status == 0 || g.isOpenPushOrder != 1 || !g.members.containsKey(u.uid())) continue;
            if (kinds.contains("主播家族群") && "1".equals(g.classType) || kinds.contains("会员群") && g.vipFlag == 1) groupIds.add(g.id);
        }
        long now = System.currentTimeMillis();
        orders.add(obj("id", s.ids.incrementAndGet(), "uid", u.uid(), "nickName", u.nickName, "avatar", u.avatar,
                "playType", c.i("playType", 0), "contest", required(c, "contest"), "matchAgainst", c.s("matchAgainst"),
                "anchorRecommend", c.s("anchorRecommend"), "content", c.s("content"), "pictures", c.list("picture"),
                "explainRemark", c.s("explainRemark"), "pushGroup", String.join(",", kinds), "pushGroupIds", groupIds,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)),
                "pushStatus", 0, "settlementStatus", 0, "redOrderPush", 0));
        return null;
    }

    /** Publishes an order (test method): pushStatus 1 and 17082 with the order to the members of its groups. */
    void publish(long id) throws ApiError {
        JsonObject o = null;
        for (JsonObject x : orders) if (x.get("id").getAsLong() == id) o = x;
        if (o == null) throw new ApiError(-1, "推单不存在");
        o.addProperty("pushStatus", 1);
        o.addProperty("pushTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        for (var e : o.getAsJsonArray("pushGroupIds")) {
            GroupsApi.Group g = s.groups.groups.get(e.getAsInt());
            if (g == null || g.status == 0) continue;
            s.push(g.members.keySet(), s.frame(17082, "group", g.id).setReceiverId(g.id).setSenderId(o.get("uid").getAsInt())
                    .setContent(o.toString()));
        }
    }

    private Object settle(Call c) throws ApiError {
        JsonObject o = order(c);
        if (o.get("uid").getAsInt() != c.user.uid()) throw new ApiError(-1, "只能结算自己的推单");
        if (o.get("settlementStatus").getAsInt() != 0) throw new ApiError(-1, "该推单已结算");
        int status = c.i("settlementStatus", 0);
        if (status < 1 || status > 3) throw new ApiError(-1, "结算状态错误");
        o.addProperty("settlementStatus", status);
        o.addProperty("settlementRemarks", c.s("settlementRemarks"));
        return null;
    }

    private Object like(Call c) throws ApiError {
        Set<Integer> liked = likes.computeIfAbsent(order(c).get("id").getAsLong(), k -> new HashSet<>());
        if (!liked.remove(c.user.uid())) liked.add(c.user.uid());
        return null;
    }

    /** canSee: the viewer is a member of one of the groups the order went to. */
    private boolean inGroupOf(JsonObject o, int uid) {
        for (var e : o.getAsJsonArray("pushGroupIds")) {
            GroupsApi.Group g = s.groups.groups.get(e.getAsInt());
            if (g != null && g.members.containsKey(uid)) return true;
        }
        return false;
    }

    private static boolean inGroup(JsonObject o, int gid) {
        for (var e : o.getAsJsonArray("pushGroupIds")) if (e.getAsInt() == gid) return true;
        return false;
    }

    /** A group's published orders (pushStatus as asked) and its red ones. */
    private Object groupOrders(Call c) throws ApiError {
        int gid = c.i("groupId", 0);
        GroupsApi.Group g = s.groups.group(gid);
        int status = c.i("pushStatus", 1);
        List<JsonObject> pushed = ordersWhere(c.user, o -> inGroup(o, gid) && o.get("pushStatus").getAsInt() == status);
        List<JsonObject> red = ordersWhere(c.user, o -> inGroup(o, gid) && o.get("settlementStatus").getAsInt() == 1);
        // isOpenOrder 1 tells the app that the orders cannot be viewed: a group with push orders off
        return obj("isOpenOrder", g.isOpenPushOrder == 1 ? 0 : 1, "pushOrderList", pageOf(pushed, c), "newOrderList", red);
    }

    /** Published orders of all anchors: type 1 not settled yet, 4 settled (history). */
    private Object anchorOrders(Call c) {
        boolean history = c.i("type", 1) == 4;
        List<JsonObject> list = ordersWhere(c.user, o -> o.get("pushStatus").getAsInt() == 1
                && (o.get("settlementStatus").getAsInt() != 0) == history);
        return obj("pushOrderList", pageOf(list, c));
    }

    private Object anchorData(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (User u : anchorUsers()) {
            int red = 0;
            for (JsonObject o : orders) if (o.get("uid").getAsInt() == u.uid() && o.get("settlementStatus").getAsInt() == 1) red++;
            out.add(obj("nickName", u.nickName, "avatar", u.avatar, "successNum", red, "isHot", red >= 3 ? 1 : 0));
        }
        out.sort((a, b) -> b.get("successNum").getAsInt() - a.get("successNum").getAsInt());
        return ChatServer.slice(out, c.i("page", 1), c.i("pageSize", 15));
    }
}
