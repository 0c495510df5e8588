/*
 * The user's own account on the replacement chat server (see ChatServer): password change (checks the
 * old one), profile (nickname, sign, gender, birthday, alert switches, SoSo number, avatar upload),
 * privacy switches (used by user search and phone display), the login history (ChatServer.login
 * records each login), crash logs and feedback, the customer-service staff (users of accountType 3)
 * one picks, and the accounts one holds on partner platforms (questions from accounloginConfig/get).
 * A profile change goes to the user's own connections and their friends' as 17024 (SystemUserInfo).
 * Test methods on ChatServer: addAccountQuestion (the platform questions), setAccountType (staff), feedback (what a user sent),
 * setAssistant (a user's assistant or VIP assistant account, which login and myselfInfo carry as assistantAccountVo / vipAssistant).
 */
package chatserver;

import chatserver.ChatServer.ApiError;
import chatserver.ChatServer.Call;
import chatserver.ChatServer.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lk.chat.comm.model.im.proto.BusinessBody.LKBusinessBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static chatserver.ChatServer.obj;
import static chatserver.ChatServer.required;

final class AccountApi {

    private static final String[] PRIVACY = {"displayPhone", "searchPhone", "searchSosoNo", "searchQrcode"};

    private final ChatServer s;
    private final Map<Integer, JsonObject> privacy = new HashMap<>();       // AccountPrivacyInfo, 1 = allowed
    final List<JsonObject> logs = new ArrayList<>();                        // recordLog and feedback, newest last
    private final Map<Integer, Integer> services = new HashMap<>();         // uid -> chosen staff uid
    final List<JsonObject> questions = new ArrayList<>();                   // AccountInfoQuestion (test data)
    private final Map<Integer, Map<String, JsonObject>> platformAccounts = new HashMap<>(); // uid -> question id -> AccountSubmitItem

    AccountApi(ChatServer s) {
        this.s = s;
    }

    void routes() {
        s.post("mobile/account/modifyPwd", true, this::modifyPwd);
        s.post("mobile/account/modifyAccount", true, this::modifyAccount);
        s.post("account/mineAvatar", true, this::avatar);
        s.post("account/validSoSoNo", true, this::validSoSoNo);
        s.post("account/getAccountPrivacy", true, c -> privacy(c.user));
        s.post("account/modifyPrivacy", true, this::modifyPrivacy);
        s.post("account/getUserLoginLog", true, this::loginLog);
        s.post("account/recordLog", true, c -> keep(c, "log", "logs", "remark"));
        s.post("account/feedback", true, c -> keep(c, "feedback", "content", "channel", "pictureUrl", "contactEmail"));
        s.post("account/getCustomerServiceList", true, this::serviceList);
        s.post("account/setCustomerService", true, this::setService);
        s.post("accounloginConfig/get", true, c -> questions);
        s.post("account/addLqbMemberPlatformInit", true, this::savePlatformAccounts);
        s.route("GET", "/api/user/getMemberPlatformAccount", true,
                c -> platformAccounts.getOrDefault(c.user.uid(), Map.of()).get(c.s("platformType")));
    }

    JsonObject privacy(User u) {
        return privacy.computeIfAbsent(u.uid(), k -> obj("id", u.uid(), "accountId", u.uid(),
                "displayPhone", 1, "searchPhone", 1, "searchSosoNo", 1, "searchQrcode", 1));
    }

    boolean allows(User u, String key) {
        return privacy(u).get(key).getAsInt() == 1;
    }

    private Object modifyPwd(Call c) throws ApiError {
        if (!c.user.password.equals(c.s("oldPassword"))) throw new ApiError(-1, "原密码错误");
        c.user.password = required(c, "newPassword");
        return null;
    }

    private Object modifyAccount(Call c) throws ApiError {
        User u = c.user;
        if (c.s("id") != null && !u.id.equals(c.s("id"))) throw new ApiError(-1, "只能修改自己的资料");
        String soso = c.s("sosoNo");
        if (soso != null && !soso.isEmpty() && !soso.equals(u.sosoNo)) {
            for (User o : s.usersById.values()) if (soso.equals(o.sosoNo)) throw new ApiError(-1, "该号已被占用");
            u.sosoNo = soso;
        }
        if (c.s("nickName") != null && !c.s("nickName").isEmpty()) u.nickName = c.s("nickName");
        if (c.s("sign") != null) u.sign = c.s("sign");
        if (c.s("birthday") != null) u.birthday = c.s("birthday");
        u.gender = c.i("gender", u.gender);
        u.audioCues = c.i("audioCues", u.audioCues);
        u.vibratesCues = c.i("vibratesCues", u.vibratesCues);
        profileChanged(u);
        return null;
    }

    /** 17024 with the user's profile to their own connections and to their friends. */
    void profileChanged(User u) {
        List<Integer> to = s.friends.friendsOf(u.uid());
        to.add(u.uid());
        s.push(to, s.frame(17024, "private", u.uid()).setSenderId(u.uid())
                .setBusinessBody(LKBusinessBody.newBuilder().setSystemUserInfo(s.userInfo(u))));
    }

    private Object avatar(Call c) throws Exception {
        if (c.s("accountId") != null && !c.user.id.equals(c.s("accountId"))) throw new ApiError(-1, "只能修改自己的头像");
        c.user.avatar = s.upload(c).get(0).get("downloadPath").getAsString();
        profileChanged(c.user);
        return obj("avatar", c.user.avatar);
    }

    private Object validSoSoNo(Call c) throws ApiError {
        if (!s.configFlag("modifySosoNo")) throw new ApiError(-1, "暂不支持修改该号");
        return null;
    }

    /** Sets the switches sent as 0 or 1 (the app sends -1 for those it leaves alone). */
    private Object modifyPrivacy(Call c) {
        JsonObject p = privacy(c.user);
        for (String k : PRIVACY) {
            int v = c.i(k, -1);
            if (v == 0 || v == 1) p.addProperty(k, v);
        }
        return null;
    }

    private Object loginLog(Call c) {
        List<JsonObject> out = new ArrayList<>(c.user.logins);
        java.util.Collections.reverse(out);
        c.extra.addProperty("total", out.size());
        return out;
    }

    private Object keep(Call c, String kind, String... keys) throws ApiError {
        required(c, keys[0]);
        JsonObject o = obj("kind", kind, "uid", c.user.uid(), "time", System.currentTimeMillis());
        for (String k : keys) o.addProperty(k, c.s(k));
        logs.add(o);
        ChatServer.log(kind + " from " + c.user.id + ": " + c.s(keys[0]));
        return null;
    }

    /** Staff (accountType 3); type 1 asks for the anchors among them, 2 for the others. */
    private Object serviceList(Call c) {
        int type = c.i("type", 2);
        List<JsonObject> all = new ArrayList<>();
        for (User u : s.usersById.values()) {
            if (u.accountType != 3 || "1".equals(u.isAnchor) != (type == 1)) continue;
            all.add(obj("id", u.uid(), "serviceName", u.nickName, "nickName", u.nickName, "avatar", u.avatar,
                    "isBind", services.getOrDefault(c.user.uid(), 0) == u.uid() ? 1 : 0));
        }
        return obj("list", ChatServer.slice(all, c.i("page", 1), c.i("pageSize", 20)));
    }

    private Object setService(Call c) throws ApiError {
        User staff = s.user(Integer.parseInt(required(c, "serviceId")));
        if (staff.accountType != 3) throw new ApiError(-1, "该客服不存在");
        services.put(c.user.uid(), staff.uid());
        return null;
    }

    private Object savePlatformAccounts(Call c) throws ApiError {
        Map<String, JsonObject> mine = platformAccounts.computeIfAbsent(c.user.uid(), k -> new LinkedHashMap<>());
        for (JsonElement e : JsonParser.parseString(required(c, "platformAccountInitDTOs")).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String id = item.has("accountLoginConfigId") ? item.get("accountLoginConfigId").getAsString() : "";
            if (questions.stream().noneMatch(q -> q.get("id").getAsString().equals(id))) throw new ApiError(-1, "平台不存在");
            mine.put(id, item);
        }
        return null;
    }
}
