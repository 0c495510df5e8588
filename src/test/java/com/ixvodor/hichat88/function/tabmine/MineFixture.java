package com.ixvodor.hichat88.function.tabmine;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Steps shared by the tests of the "mine" screens: open a screen through its caller's view, read what a screen shows. */
public final class MineFixture {

    /** Clicks the view and starts the activity the click asked for, with that Intent (the way Android would). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Activity from, View view) {
        allowNextTap();
        view.performClick();
        LocalServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(screen, next).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> ActivityController<T> open(Activity from, int viewId) {
        View view = from.findViewById(viewId);
        assertNotNull(view);
        return open(from, view);
    }

    /**
     * UiUtil.isFastDoubleClick drops a tap within 500 ms of the last one; Robolectric's clock starts
     * anew in each test while the last tap's time stays, so it is cleared before a tap.
     */
    public static void allowNextTap() {
        try {
            Field last = UiUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1_000_000L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every visible text under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper for a while: for answers that show nothing when they come. */
    public static void settle(long millis) {
        long until = System.currentTimeMillis() + millis;
        LocalServer.waitFor(() -> System.currentTimeMillis() > until);
    }

    public static void destroy(ActivityController<?>... controllers) {
        for (int k = controllers.length - 1; k >= 0; k--) {
            if (controllers[k] != null) {
                controllers[k].pause().stop().destroy();
            }
        }
    }
}
