package com.ixvodor.hichat88.function.main;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * J16. Nothing in the app shows ActivitiesFragment (no tab, no DecorateFragment annotation), so it is
 * shown here in a bare activity, as a tab would show it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesFragmentTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(View.generateViewId());
            setContentView(content);
            getSupportFragmentManager().beginTransaction().add(content.getId(), ActivitiesFragment.newInstance()).commitNow();
        }
    }

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** A club member (source 8) without deposits sees the platform's offers; asking for one is recorded on the server. */
    @Test
    public void offersAreListedAndAskingForOneIsRecorded() throws Exception {
        int notice = LocalServer.get().addNotice("{\"title\":\"t8 vip offer\",\"topMark\":1,\"consultMethod\":2,\"cooperateId\":1}");
        UserInfo me = LocalServer.newUser("13908000081", "pw123456");
        me.setSourceFlag("8");
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();

        TextView account = host.findViewById(R.id.tvAcount);
        LocalServer.waitFor(() -> "暂无账号".contentEquals(account.getText()));
        RecyclerView offers = host.findViewById(R.id.rvDiscount);
        LocalServer.waitFor(() -> row(offers, "t8 vip offer") != null);
        GroupRest.click(row(offers, "t8 vip offer").findViewById(R.id.btnConfirm));
        LocalServer.waitFor(() -> requested(me, notice));

        controller.pause().stop().destroy();
    }

    /** Whether the server holds the user's sendVipFriend request for the notice (ContentApi.requests, package-private). */
    @SuppressWarnings("unchecked")
    private static boolean requested(UserInfo user, int notice) {
        try {
            synchronized (LocalServer.get()) {
                java.lang.reflect.Field content = LocalServer.get().getClass().getDeclaredField("content");
                content.setAccessible(true);
                Object api = content.get(LocalServer.get());
                java.lang.reflect.Field requests = api.getClass().getDeclaredField("requests");
                requests.setAccessible(true);
                for (JsonObject r : (List<JsonObject>) requests.get(api)) {
                    if ("vipFriend".equals(r.get("kind").getAsString()) && r.get("uid").getAsString().equals(user.getId())
                            && r.get("noticeId").getAsInt() == notice) {
                        return true;
                    }
                }
                return false;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
