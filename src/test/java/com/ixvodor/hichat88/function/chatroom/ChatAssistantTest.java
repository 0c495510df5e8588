package com.ixvodor.hichat88.function.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.function.tabmine.MineFixture;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.ixvodor.hichat88.network.Constants;
import com.ixvodor.hichat88.view.AssistantFloatButton;
import com.lk.chat.comm.model.im.proto.MessageHead;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** The assistant chat (ChatAssistantDialog) of a user whom the platform gave an assistant account. */
@RunWith(RobolectricTestRunner.class)
public class ChatAssistantTest {
    private static int phones = 0;

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private LocalServer.Peer peer;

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
        ChatRoomActivityTest.closeAll(controllers, peer);
    }

    private static int id(UserInfo u) {
        return Integer.parseInt(u.getId());
    }

    /**
     * A customer (accountType 3) and an assistant account the server assigns to it (vip: the VIP
     * assistant); the customer logs in afterwards, so the app learns the assistant from the login.
     */
    private UserInfo[] customerWithAssistant(int accountType, boolean vip) {
        long base = 13922000100L + (++phones) * 2;
        UserInfo assistant = LocalServer.newUser(String.valueOf(base + 1), "pw123456");
        UserInfo customer = LocalServer.newUser(String.valueOf(base), "pw123456");
        LocalServer.get().setAccountType(id(customer), accountType);
        LocalServer.get().setAssistant(id(customer), id(assistant), vip);
        customer = LocalServer.newLogin(String.valueOf(base), "pw123456");
        UserDataManege.getInstance().updateUserData(customer);
        return new UserInfo[]{customer, assistant};
    }

    /** A discount's detail page (as the discount message opens it) whose "consult" the user taps: the screen it starts. */
    private Intent consult(String fields) throws Exception {
        int noticeId = LocalServer.get().addNotice("{\"title\":\"t20 offer\"}");
        String json = "{\"noticeId\":" + noticeId + ",\"cooperateId\":7," + fields + "}";
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ActivityLinksWebViewActivity.class)
                .putExtra("url", Constants.PWA_URL + "details-discount?param=" + URLEncoder.encode(json, "UTF-8"));
        ActivityLinksWebViewActivity web = start(ActivityLinksWebViewActivity.class, page);
        // the page's script calls the "android" bridge
        ActivityLinksWebViewActivity bridge = (ActivityLinksWebViewActivity)
                shadowOf((WebView) web.findViewById(R.id.base_web_view)).getJavascriptInterface("android");
        bridge.goCustomerChatRoom("");
        ChatRoomActivityTest.until(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(ChatAssistantDialog.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private <A extends android.app.Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    // The float button shows the assistant and opens the assistant chat; a typed message reaches the
    // assistant's socket, and the assistant's answer shows in the open chat.
    @Test
    public void floatButtonOpensAssistantChatAndMessagesGoBothWays() throws Exception {
        UserInfo[] users = customerWithAssistant(3, false);
        UserInfo assistant = users[1];
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        peer = new LocalServer.Peer(assistant);
        peer.next(17003);
        ChatRoomActivityTest.until(() -> ChatSocketManage.getInstance().isConnectOpen());

        AssistantFloatButton button = new AssistantFloatButton(main);
        assertEquals(assistant.getNickName(), ((TextView) button.findViewById(R.id.tv_name)).getText().toString());
        button.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatAssistantDialog.class.getName(), next.getComponent().getClassName());
        ChatAssistantDialog chat = start(ChatAssistantDialog.class, next);
        assertEquals(assistant.getNickName(), ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());

        ((EditText) chat.findViewById(R.id.etInputView)).setText("need help");
        chat.findViewById(R.id.ivBtnRight).performClick();
        MessageHead.LkMessageHead sent = peer.next(11000);
        assertEquals("need help", sent.getContent());
        assertEquals("assistant", sent.getConversationType());
        assertEquals(id(assistant), sent.getReceiverId());

        peer.send(peer.message(11000, id(users[0]), "assistant").setContent("how can I help"));
        View list = chat.findViewById(R.id.messageRecycleView);
        ChatRoomActivityTest.until(() -> ChatRoomActivityTest.shows(list, "how can I help"));
    }

    // The VIP assistant, reached from a discount page's "consult" (consultMethod 2): once the server
    // took the request (notice/sendVipFriend), the chat with the user's VIP assistant opens, named "VIP客服-...".
    @Test
    public void discountPageConsultOpensVipAssistantChat() throws Exception {
        UserInfo[] users = customerWithAssistant(3, true);
        Intent next = consult("\"consultMethod\":2");
        HChatRoom room = (HChatRoom) next.getSerializableExtra(IntentKey.ROOM_INFO);
        assertEquals("vipAssistant", room.getConversationType());
        assertEquals(id(users[1]), room.getConversationId());
        ChatAssistantDialog chat = start(ChatAssistantDialog.class, next);
        assertEquals("VIP客服-" + users[1].getNickName(), chat.getChatRoom().getNickName());
    }

    // A consultant who is no friend (consultMethod 3): the server lists no friend for them, and the chat
    // still opens and loads its history.
    @Test
    public void consultantWhoIsNoFriendOpensWithHistory() throws Exception {
        UserInfo[] users = customerWithAssistant(3, false);
        UserInfo consultant = users[1];
        peer = new LocalServer.Peer(consultant);
        peer.next(17003);
        peer.send(peer.message(11000, id(users[0]), "private").setContent("welcome, client"));
        peer.next(17001);
        LocalServer.get().setAssistant(id(users[0]), 0, false);    // from now on just someone who is no friend

        Intent next = consult("\"consultMethod\":3,\"consultNo\":" + id(consultant) + ",\"consultName\":\"t20 consultant\"");
        ChatAssistantDialog chat = start(ChatAssistantDialog.class, next);
        View list = chat.findViewById(R.id.messageRecycleView);
        ChatRoomActivityTest.until(() -> ChatRoomActivityTest.shows(list, "welcome, client"));
    }

    // Assistant chats are for accounts of type 3 only: another user with an assistant gets no chat,
    // only the "missing conversation" toast.
    @Test
    public void userNotOfAccountType3GetsNoAssistantChat() throws Exception {
        customerWithAssistant(1, false);
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        new AssistantFloatButton(main).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("缺少会话信息", LocalServer.toast());
    }
}
