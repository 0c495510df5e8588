package com.ixvodor.hichat88.function.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.function.tabmine.MineFixture;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.view.ActivityListActivity;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.conversation.friends.FriendsFixture;
import com.ixvodor.hichat88.function.conversation.friends.friendinfo.FriendInfoActivity;
import com.ixvodor.hichat88.function.main.DecorateActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.view.DiscountView;
import com.ixvodor.hichat88.view.dialog.PushOrderDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The chat room's extras: discount strip, function bar, push-order marquee, the "not a friend" bar. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomExtrasTest {
    private static int phones = 0;

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private UserInfo me;
    private UserInfo owner;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @Before
    public void clickGuard() {
        MineFixture.allowNextTap();
    }

    @After
    public void tearDown() throws Exception {
        ChatRoomActivityTest.closeAll(controllers);
    }

    /** Two new users: me (whom the app is logged in as) and the owner of the groups made here. */
    private void twoUsers() {
        long base = 13922000200L + (++phones) * 2;
        me = LocalServer.newUser(String.valueOf(base), "pw123456");
        owner = LocalServer.newUser(String.valueOf(base + 1), "pw123456");
        UserDataManege.getInstance().updateUserData(me);
    }

    private static int id(UserInfo u) {
        return Integer.parseInt(u.getId());
    }

    /** A group of the owner with me in it, of this kind. */
    private int group(String classType, String className, int vipFlag, int pushOrders) {
        int groupId = FriendsFixture.call(owner, "group/save", "{\"accountIds\":[" + me.getId() + "],\"vipFlag\":" + vipFlag + "}")
                .getAsJsonObject().get("id").getAsInt();
        LocalServer.get().setGroupClass(groupId, classType, pushOrders);
        LocalServer.get().setGroupClassName(groupId, className);
        return groupId;
    }

    /** The owner, an anchor, publishes a push order to its groups of this kind ("主播家族群" / "会员群"). */
    private void publishOrder(String pushGroup, String match) throws Exception {
        LocalServer.get().setAnchor(id(owner), true);
        FriendsFixture.call(owner, "push/order/save", "{\"pushGroup\":\"" + pushGroup + "\",\"playType\":0,\"contest\":\"t31 cup\","
                + "\"matchAgainst\":\"" + match + "\",\"anchorRecommend\":\"A\"}");
        long orderId = FriendsFixture.call(owner, "push/order/listPage", "{\"page\":1,\"pageSize\":15}").getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong();
        LocalServer.get().publishPushOrder(orderId);
    }

    /** Opens the chat as ChatRoomActivity.start does (the room in IntentKey.ROOM_INFO). */
    private ChatRoomActivity open(HChatRoom room) {
        return start(ChatRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra(IntentKey.ROOM_INFO, room));
    }

    private <A extends android.app.Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        ChatRoomActivityTest.until(() -> true);
        return c.get();
    }

    /** Taps the view once the page's double-click guard (500 ms) has passed. */
    private static void click(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        view.performClick();
    }

    /** The row of the list that shows this text. */
    private static View item(RecyclerView list, String text) {
        ChatRoomActivityTest.until(() -> ChatRoomActivityTest.shows(list, text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ChatRoomActivityTest.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static View firstItem(RecyclerView list) {
        ChatRoomActivityTest.until(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    // A group with partner platforms shows the discount strip; tapping a partner lists the group's
    // activities of that partner (ActivityListActivity, from the server).
    @Test
    public void discountStripOpensTheGroupsActivityList() {
        twoUsers();
        int groupId = group("2", "会员群", 0, 0);
        LocalServer.get().addGroupCooperative(groupId, "t31 partner", "", 5);
        LocalServer.get().addGroupActivity(groupId, "t31 activity", LocalServer.get().httpBase() + "a.png", "http://example.invalid/a?x=1");
        ChatRoomActivity chat = open(ChatRoomManager.getChatRoom(groupId, "group"));
        DiscountView discount = chat.findViewById(R.id.discountView);
        ChatRoomActivityTest.until(discount::isGridShow);

        click(firstItem(discount.findViewById(R.id.topGridsRecycleView)));
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(groupId, next.getLongExtra("groupId", 0));
        assertEquals(5, next.getIntExtra("cooperativeType", -1));
        ActivityListActivity list = start(ActivityListActivity.class, next);
        View rows = list.findViewById(R.id.expendRecycleView);
        ChatRoomActivityTest.until(() -> ChatRoomActivityTest.shows(rows, "t31 activity"));
    }

    // A VIP group's published push order runs in the marquee; "more" opens the push-order dialog
    // with it, and the function bar's "点评" leaves the chat for the comments.
    @Test
    public void marqueeShowsPushOrderAndMoreOpensPushOrderDialog() throws Exception {
        twoUsers();
        int groupId = group("3", "会员群", 1, 1);
        publishOrder("会员群", "t31 vip A vs B");
        ChatRoomActivity chat = open(ChatRoomManager.getChatRoom(groupId, "group"));
        View marquee = chat.findViewById(R.id.llMrv);
        ChatRoomActivityTest.until(() -> marquee.getVisibility() == View.VISIBLE && ChatRoomActivityTest.shows(marquee, "t31 vip A vs B"));

        click(chat.findViewById(R.id.tvMore));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PushOrderDialog);
        ChatRoomActivityTest.until(() -> ChatRoomActivityTest.shows(dialog.getWindow().getDecorView(), "t31 vip A vs B"));
        dialog.dismiss();

        click(item(chat.findViewById(R.id.rvFunction), "点评"));
        assertTrue(chat.isFinishing());
    }

    // An anchor family group's function bar: "推单" opens the push-order list with the published
    // order, "VIP福利" opens the VIP page.
    @Test
    public void functionBarOpensPushOrderListAndVipPage() throws Exception {
        twoUsers();
        int groupId = group("1", "主播家族", 0, 1);
        publishOrder("主播家族群", "t31 family A vs B");
        ChatRoomActivity chat = open(ChatRoomManager.getChatRoom(groupId, "group"));
        RecyclerView functions = chat.findViewById(R.id.rvFunction);
        click(item(functions, "推单"));
        ChatRoomActivityTest.until(() -> chat.getSupportFragmentManager().findFragmentByTag("PushOrderListDialog") != null);
        DialogFragment list = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("PushOrderListDialog");
        ChatRoomActivityTest.until(() -> list.getDialog() != null
                && ChatRoomActivityTest.shows(list.getDialog().getWindow().getDecorView(), "t31 family A vs B"));
        list.dismiss();
        ChatRoomActivityTest.until(() -> true);

        click(item(functions, "VIP福利"));
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(DecorateActivity.class.getName(), next.getComponent().getClassName());
    }

    // A private chat with someone who is not a friend shows the "not a friend" bar: "加为好友" opens
    // their profile (where the request is sent), "忽略" hides the bar.
    @Test
    public void notAFriendBarOpensProfileAndCloses() {
        twoUsers();
        ChatRoomActivity chat = open(ChatRoomManager.getChatRoom(id(owner), HChatRoom.getTypeSingle()));
        View bar = chat.findViewById(R.id.llyNotFriendView);
        ChatRoomActivityTest.until(() -> bar.getVisibility() == View.VISIBLE);

        click(chat.findViewById(R.id.tvAddFriend));
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(FriendInfoActivity.class.getName(), next.getComponent().getClassName());

        click(chat.findViewById(R.id.tvNotFriendViewIgnore));
        assertEquals(View.GONE, bar.getVisibility());
    }
}
