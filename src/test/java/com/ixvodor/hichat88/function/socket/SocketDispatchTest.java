/*
 * Checks that frames the server sends on its own are written to the local db and announced on
 * EventBus. The server frames follow actions of a second account made over REST, or an official
 * mail. This test instance registers itself as a subscriber only after the app has logged in. It
 * records every event it receives, and each step waits first for the db change, then for a
 * matching event in that record. The record is never cleared, so each predicate picks its event by
 * event name, id or content type.
 */
package com.ixvodor.hichat88.function.socket;

import com.evnetor.baseframe.interfaces.BaseEven;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.even.OfficialEvent;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.function.conversation.friends.FriendsFixture;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/** Frames the server sends on its own, applied to the local db and announced by their events. */
@RunWith(RobolectricTestRunner.class)
public class SocketDispatchTest {

    /**
     * Events may be added from whichever thread posts them while the test thread reads the list,
     * hence a copy-on-write list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /**
     * Subscribing to Object records every event posted on the default bus while this instance is
     * registered.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    /** A friend who owns my group renames it, changes their nickname, removes me from the group and ends the friendship; then an official mail. */
    @Test
    public void groupFriendProfileAndMailFramesReachTheLocalDb() {
        UserInfo me = LocalServer.newUser("13924000011", "pw123456");
        UserInfo other = LocalServer.newUser("13924000012", "pw123456");
        int myId = Integer.parseInt(me.getId());
        int otherId = Integer.parseInt(other.getId());
        GroupRest.befriendAndSync(me, other);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Registration waits for the app's login, so events posted during startup are not in the
        // record.
        LocalServer.awaitAppLogin();
        EventBus.getDefault().register(this);
        try {
            // The other account creates the group with me as a member; the app learns of it only
            // through a socket frame, which is why the db is polled.
            int groupId = GroupRest.createGroup(other, me);
            LocalServer.waitFor(() -> GroupInfoDbUtils.getGroup(groupId) != null);

            // After the rename, the group's new name must reach the local db, and a group event
            // with name 10008 must be recorded for this group id.
            GroupRest.call(other, "group/edit", "id", groupId, "groupName", "renamed t83");
            LocalServer.waitFor(() -> GroupInfoDbUtils.getGroup(groupId) != null
                    && "renamed t83".equals(GroupInfoDbUtils.getGroup(groupId).getGroupName()));
            awaitEvent(e -> e instanceof SocketGroupOpEven && ((SocketGroupOpEven) e).getEvenName() == 10008
                    && ((SocketGroupOpEven) e).getConversationId() == groupId);

            FriendsFixture.call(other, "mobile/account/modifyAccount", "{\"nickName\":\"nick t83\"}");
            // The friend's new nickname is written into the local friend row, and then an event
            // named 7000 is recorded.
            LocalServer.waitFor(() -> "nick t83".equals(FriendInfoDbUtils.getFriendInfo(otherId).getNickName()));
            awaitEvent(e -> e instanceof BaseEven && ((BaseEven) e).getEvenName() == 7000);

            GroupRest.call(other, "groupAccount/remove", "groupId", groupId, "accountIds", new int[]{myId});
            // Removing me from the group deletes the local group row, and the event that follows
            // carries content type 17014.
            LocalServer.waitFor(() -> GroupInfoDbUtils.getGroup(groupId) == null);
            awaitEvent(e -> e instanceof SocketGroupOpEven && ((SocketGroupOpEven) e).getEvenName() == 10007
                    && ((SocketGroupOpEven) e).getContentType() == 17014);

            // Friend removal goes by the relation record's id, with delFriendFlag set to "1".
            // Afterwards the friend row disappears locally and an event named 5004 is recorded.
            long relation = FriendsFixture.relation(other, me).get("id").getAsLong();
            GroupRest.call(other, "friend/edit", "id", relation, "delFriendFlag", "1");
            LocalServer.waitFor(() -> FriendInfoDbUtils.getFriendInfo(otherId) == null);
            awaitEvent(e -> e instanceof BaseEven && ((BaseEven) e).getEvenName() == 5004);

            LocalServer.get().sendOfficialMail("mail title t83", "mail text t83", null);
            // The mail arrives as an OfficialEvent of type 64 whose unread text is the mail body.
            awaitEvent(e -> e instanceof OfficialEvent && ((OfficialEvent) e).getType() == 64
                    && "mail text t83".equals(((OfficialEvent) e).getInfo().getUnreadMsg()));
        } finally {
            // Unregisters even after a failure, so this instance does not stay on the shared
            // default bus; then tears down the activity and socket.
            EventBus.getDefault().unregister(this);
            main.pause().stop().destroy();
            ChatSocketManage.getInstance().closeSocket();
        }
    }

    private void awaitEvent(Predicate<Object> which) {
        // Matches against every event recorded so far, not only ones after the current step.
        LocalServer.waitFor(() -> events.stream().anyMatch(which));
    }
}
