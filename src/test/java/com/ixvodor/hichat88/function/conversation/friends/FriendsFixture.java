package com.ixvodor.hichat88.function.conversation.friends;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.bean.UserInfo;

/** Calls the replacement server as a given user (its token), for the setup and checks of the friends tests. */
public final class FriendsFixture {

    private FriendsFixture() {
    }

    /** POST chat/api/path with the user's token; the answer's data (fails on a refusal). */
    public static JsonElement call(UserInfo user, String path, String json) {
        JsonObject body = LocalServer.rest(user, path, json);
        if (body.get("code").getAsInt() != 0) {
            throw new IllegalStateException(path + ": " + body);
        }
        return body.get("data");
    }

    /** a asks b, b agrees: friends on the server, each in the default subgroup. */
    public static void befriend(UserInfo a, UserInfo b) {
        call(a, "message/save", "{\"from\":\"" + b.getId() + "\",\"type\":\"1\",\"remark\":\"hi\"}");
        String id = call(b, "message/listPage", "{\"type\":1,\"page\":1,\"pageSize\":50}").getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        call(b, "message/edit", "{\"id\":\"" + id + "\",\"status\":1}");
    }

    /** The first visible TextView under root showing exactly this text, or null. */
    public static android.widget.TextView text(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.TextView found = text(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The friendship user -> peer as the server holds it (friend/getFriendAccount), or null when they are not friends. */
    public static JsonObject relation(UserInfo user, UserInfo peer) {
        JsonElement list = call(user, "friend/getFriendAccount", "{\"friendId\":\"" + peer.getId() + "\"}")
                .getAsJsonObject().get("friendVOList");
        JsonObject rel = list.getAsJsonArray().size() == 0 ? null : list.getAsJsonArray().get(0).getAsJsonObject();
        return rel == null || rel.get("isFriend").getAsInt() != 1 ? null : rel;
    }
}
