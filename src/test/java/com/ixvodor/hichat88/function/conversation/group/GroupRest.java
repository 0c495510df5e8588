package com.ixvodor.hichat88.function.conversation.group;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.conversation.group.groupinfosetting.GroupInfoSettingActivity;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** REST calls to the replacement server as a given user, to set up and read back what the group tests need. */
public final class GroupRest {

    /** Posts {k1: v1, ...} to chat/api/path with the user's token; the envelope's data (fails on an error code). */
    public static JsonElement call(UserInfo user, String path, Object... kv) {
        JsonObject env = raw(user, path, kv);
        if (env.get("code").getAsInt() != 0) {
            throw new IllegalStateException(path + ": " + env);
        }
        return env.get("data");
    }

    public static JsonObject raw(UserInfo user, String path, Object... kv) {
        JsonObject body = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            body.add((String) kv[k], new Gson().toJsonTree(kv[k + 1]));
        }
        return LocalServer.rest(user, path, body.toString());
    }

    /**
     * A user's tap. The app drops taps within 500 ms of the last one (UiUtil.isFastDoubleClick, whose
     * last-tap time is static and outlives a test), so the clock is moved on past it first.
     */
    public static void click(View view) {
        UiUtil.isFastDoubleClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
    }

    /** Clicks this view of the screen and builds the screen it starts. */
    public static <T extends android.app.Activity> ActivityController<T> follow(android.app.Activity from, int viewId) {
        click(from.findViewById(viewId));
        return next(from);
    }

    /** Builds the screen this one started last, with the Intent it built. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> ActivityController<T> next(android.app.Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user's tap on a row of a list (same 500 ms rule as click). */
    public static void clickItem(android.widget.AdapterView<?> list, int position) {
        UiUtil.isFastDoubleClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        list.performItemClick(null, position, position);
    }

    /**
     * The group's settings as the viewer reaches them: the group's chat room (opened as the group lists
     * open it) loads the group and its members into the local db, and its menu opens the settings.
     */
    public static ActivityController<GroupInfoSettingActivity> openSettings(UserInfo viewer, int groupId) {
        UserDataManege.getInstance().updateUserData(viewer);
        Application app = RuntimeEnvironment.getApplication();
        int members = group(viewer, groupId).get("groupNums").getAsInt();
        ChatRoomManager.startGroupRoomActivity(app, String.valueOf(groupId), null, null);
        ActivityController<ChatRoomActivity> room = Robolectric.buildActivity(ChatRoomActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        LocalServer.waitFor(() -> GroupInfoDbUtils.getGroup(groupId) != null
                && GroupMemberDbUtils.getGroupMemberList(groupId).size() == members);
        click(room.get().findViewById(R.id.iv_menu));
        Intent next = Shadows.shadowOf(room.get()).getNextStartedActivity();
        room.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
        ActivityController<GroupInfoSettingActivity> settings = Robolectric.buildActivity(GroupInfoSettingActivity.class, next).setup();
        TextView sum = settings.get().findViewById(R.id.tv_contact_group_info_member_sum);
        LocalServer.waitFor(() -> (members + "人").contentEquals(sum.getText()));
        return settings;
    }

    /** a asks b to be friends, b agrees. */
    public static void befriend(UserInfo a, UserInfo b) {
        call(a, "message/save", "type", 1, "from", b.getId());
        JsonObject note = call(b, "message/listPage", "type", 1).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        call(b, "message/edit", "id", note.get("id").getAsString(), "status", 1);
    }

    /** The friends befriend me, and my app's start (MainActivity) syncs them into the local db. */
    public static void befriendAndSync(UserInfo me, UserInfo... friends) {
        for (UserInfo friend : friends) {
            befriend(friend, me);
        }
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        for (UserInfo friend : friends) {
            LocalServer.waitFor(() -> FriendInfoDbUtils.getAllFriendList().stream().anyMatch(f -> f.getFriendId().equals(friend.getId())));
        }
        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** owner creates a group with the others; its id. */
    public static int createGroup(UserInfo owner, UserInfo... others) {
        int[] ids = new int[others.length];
        for (int k = 0; k < others.length; k++) {
            ids[k] = Integer.parseInt(others[k].getId());
        }
        return call(owner, "group/save", "vipFlag", 0, "accountIds", ids).getAsJsonObject().get("id").getAsInt();
    }

    /** The group as the user sees it (group/getById, with groupAccountVOS). */
    public static JsonObject group(UserInfo user, int groupId) {
        return call(user, "group/getById", "id", groupId).getAsJsonObject();
    }
}
