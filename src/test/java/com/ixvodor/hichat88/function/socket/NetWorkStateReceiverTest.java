/*
 * Checks that broadcasts sent to the application close and reopen the chat socket. Screen off
 * closes it and screen on reopens it. A connectivity change to no network closes it and puts the
 * offline notice on MainActivity; restoring the network reopens it. loggedInWithSocket must run
 * first in each test, because close relies on main being set and on a socket to shut.
 */
package com.ixvodor.hichat88.function.socket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.tabmine.MineFixture;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The receiver Apploader registers for screen and connectivity broadcasts closes and reopens the socket. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkStateReceiverTest {

    /**
     * The application context sends the broadcasts, so they reach receivers registered on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @After
    public void close() {
        // Runs after each test, destroying the activity left stopped and closing the singleton
        // socket so the next test connects afresh.
        main.destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    private void loggedInWithSocket(String phone) {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser(phone, "pw123456"));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Each test starts only once the socket is open, so the close that follows comes from the
        // broadcast.
        LocalServer.waitFor(() -> ChatSocketManage.getInstance().isConnectOpen());
    }

    @Test
    public void screenOffClosesTheSocketAndScreenOnReconnectsIt() {
        loggedInWithSocket("13925000011");
        main.pause().stop();                                        // the screen goes dark: the app is hidden

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LocalServer.waitFor(() -> !ChatSocketManage.getInstance().isConnectOpen());
        // the screen lights up with the app in front (connect() does nothing for a hidden app); not yet
        // resumed, whose onResume would check the socket itself
        main.start();
        // Screen-on must find the app started for connect() to act.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        LocalServer.waitFor(() -> ChatSocketManage.getInstance().isConnectOpen());
        main.stop();
    }

    @Test
    public void losingTheNetworkClosesTheSocketAndShowsItAndItsReturnReconnects() {
        loggedInWithSocket("13925000012");
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so the shadow can be given it back after the outage.
        NetworkInfo network = manager.getActiveNetworkInfo();

        // With no active network set on the shadow, the connectivity broadcast reads as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        LocalServer.waitFor(() -> !ChatSocketManage.getInstance().isConnectOpen());
        // The offline notice is searched for among the main screen's texts.
        LocalServer.waitFor(() -> MineFixture.texts(main.get().getWindow().getDecorView()).contains("当前网络不可用，请检查网络设置"));

        shadowOf(manager).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        LocalServer.waitFor(() -> ChatSocketManage.getInstance().isConnectOpen());
        main.pause().stop();
    }
}
