/*
 * A single end-to-end test recommends one friend's card to another friend and checks what the
 * other friend receives. Me befriends card and receiver, and MainActivity opens the chat socket. A
 * LocalServer.Peer for the receiver collects the frames that reach them. Refreshing the friends
 * tab fills the local friend db that the picker reads. The card's profile then starts
 * RecommendToFriendActivity, and the receiver is found in its expandable list and picked.
 * Confirming the dialog with a note sends the card, and the peer's frames are checked in order:
 * the card, then the note, then nothing more.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.conversation.friends.FriendsFixture;
import com.ixvodor.hichat88.function.conversation.friends.TabFriendsFragment;
import com.ixvodor.hichat88.function.main.DecorateActivity;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.lk.chat.comm.model.im.proto.MessageHead;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecommendToFriendActivityTest {

    @BeforeClass
    public static void server() {
        // Starts the shared server once for the class; the test adds its own users.
        LocalServer.get();
    }

    /** From a friend's profile, "recommend to friends", another friend picked and confirmed gets the card over the socket, then the typed note as text. */
    @Test
    public void recommendsAFriendsCardToAnotherFriend() throws Exception {
        UserInfo me = LocalServer.newUser("13911000091", "pw123456");
        UserInfo card = LocalServer.newUser("13911000092", "pw123456");
        UserInfo receiver = LocalServer.newUser("13911000093", "pw123456");
        FriendsFixture.befriend(me, card);
        FriendsFixture.befriend(me, receiver);
        UserDataManege.getInstance().updateUserData(me);
        // MainActivity connects the chat socket, and the wait below holds until that connection is
        // open, before anything is sent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The peer's frames queue receives what reaches the receiver, and the checks at the end
        // read from it.
        LocalServer.Peer peer = new LocalServer.Peer(receiver);
        LocalServer.waitFor(() -> ChatSocketManage.getInstance().isConnectOpen());
        // the friends tab, pulled to refresh, keeps the friends locally (where the picker reads them)
        ActivityController<DecorateActivity> tab = Robolectric.buildActivity(DecorateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                        .putExtra(DecorateActivity.FRAGMENT_CLASS, TabFriendsFragment.class)).setup();
        ((SmartRefreshLayout) tab.get().findViewById(R.id.refreshLayout)).autoRefresh();
        // Each check idles the main looper for 100 ms so the refresh result can be posted and
        // stored; 2 is the expected count because me has just two friends, card and receiver.
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return FriendInfoDbUtils.getAllFriendList().size() == 2;
        });

        int cardId = Integer.parseInt(card.getId());
        // Opens the card's profile as from a private chat with them, the same way
        // FriendInfoActivity is opened elsewhere.
        ActivityController<FriendInfoActivity> infoController = Robolectric.buildActivity(FriendInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendInfoActivity.class)
                        .putExtra(IntentKey.ROOM_INFO, new HChatRoom(cardId, "private")).putExtra(IntentKey.SENDER_ID, cardId)).setup();
        FriendInfoActivity info = infoController.get();
        // Waits until the profile has loaded, shown by the card's nickname in the name view.
        LocalServer.waitFor(() -> "u13911000092".contentEquals(((TextView) info.findViewById(R.id.tvName)).getText()));
        info.findViewById(R.id.viewBgRecommendToFriends).performClick();
        // The tap only records an Intent under Robolectric, so the recommend screen is built by
        // hand from that Intent.
        ActivityController<RecommendToFriendActivity> controller = Robolectric.buildActivity(RecommendToFriendActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        RecommendToFriendActivity pick = controller.get();

        ExpandableListView list = pick.findViewById(R.id.el_add_group_user_list);
        // group and child start at -1 and take the receiver's position once the scan below finds
        // it.
        int group = -1;
        int child = -1;
        // Walks every child of every group, both to find the receiver and to check that the card
        // itself is never listed.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                FriendInfo f = (FriendInfo) list.getExpandableListAdapter().getChild(g, c);
                assertEquals(false, card.getId().equals(f.getFriendId()));      // the card's own friend is not offered
                if (receiver.getId().equals(f.getFriendId())) {
                    group = g;
                    child = c;
                }
            }
        }
        // The group is expanded first so that its child has a position in the flat list.
        list.expandGroup(group);
        // performItemClick needs a flat list position, so the group and child pair is packed and
        // then converted.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.leave_message_et)).setText("meet my friend");
        dialog.findViewById(R.id.confirm_tv).performClick();

        // The first frame to the receiver carries the card: the card's id and nickname as user
        // info, with me as the sender.
        MessageHead.LkMessageHead frame = peer.next(19000);
        assertEquals(cardId, frame.getBusinessBody().getSystemUserInfo().getUserId());
        assertEquals("u13911000092", frame.getBusinessBody().getSystemUserInfo().getNickname());
        assertEquals(Integer.parseInt(me.getId()), frame.getSenderId());
        MessageHead.LkMessageHead note = peer.frames.poll(15, TimeUnit.SECONDS);            // the note follows the card, once, as text
        assertEquals(11000, note.getContentType());
        assertEquals("meet my friend", note.getContent());
        assertNull(peer.frames.poll(1, TimeUnit.SECONDS));                                  // and nothing more
        // After sending, the recommend screen starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());

        // The peer and the socket are closed, and the four controllers are taken down in the
        // reverse of the order they were built.
        peer.closeBlocking();
        ChatSocketManage.getInstance().closeSocket();
        controller.pause().stop().destroy();
        infoController.pause().stop().destroy();
        tab.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
