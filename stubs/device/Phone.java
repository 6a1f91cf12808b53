// The phone: a device stand-in that runs the app on Robolectric (the host's part only): it starts the activities
// and services that the app starts, keeps the back stack, gives every media URL a duration, keeps the notification
// shade, and reads commands from standard input (tap, type, back, swipe-right, pull-down, pull-up, tap-notification,
// screen-off, wait, quit), printing the screen after each.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.yc.architect.ui.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

public class Phone {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication host = shadowOf(app);
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int toasts;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h1000dp", shadows = Shade.class)
    public static class Session {
        @Test
        public void run() throws IOException {
            Phone phone = new Phone().start();
            System.out.println(phone.screen());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                if (line.trim().isEmpty()) continue;
                System.out.println("> " + line.trim());
                try {
                    phone.command(line.trim());
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
                System.out.println(phone.screen());
            }
            phone.close();
        }
    }

    /** Powers on: media URLs get a duration, the launcher starts MainActivity. */
    public Phone start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300_000, 100));
        launch(new Intent(app, MainActivity.class));
        settle();
        return this;
    }

    public void command(String line) {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap": tap(arg); break;
            case "type": String[] a = arg.split(" ", 2); ((EditText) find(a[0])).setText(a.length > 1 ? a[1] : ""); break;
            case "back": top().onBackPressed(); break;
            case "swipe-right": swipeRight(); break;
            case "pull-down": pull(false); break;
            case "pull-up": pull(true); break;
            case "tap-notification": find(shade(), arg, false).performClick(); break;
            case "screen-off": app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF)); break;
            case "wait": waitSeconds(Double.parseDouble(arg)); break;
            default: throw new IllegalArgumentException("unknown command " + words[0]);
        }
        settle();
    }

    /** Taps a view by its id name or its text; a link inside a text runs its span, an item of a list or grid its item click. */
    public void tap(String key) {
        View view = find(key);
        if (view == null) throw new IllegalArgumentException("nothing to tap: " + key);
        if (view instanceof TextView && !((TextView) view).getText().toString().equals(key) && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().contains(key)) {
                    span.onClick(view);
                    return;
                }
            }
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public void swipeRight() {
        drag(20, 300, 20 + 300 * app.getResources().getDisplayMetrics().density, 300);
    }

    /** A finger drags the screen's list down (refresh) or up (load more) by 400dp; then the list comes to rest. */
    public void pull(boolean up) {
        View layout = find("refreshLayout");
        Rect list = new Rect();
        layout.getGlobalVisibleRect(list);
        float from = up ? list.bottom - 10 : list.top + 10;
        drag(list.centerX(), from, list.centerX(), from + (up ? -400 : 400) * app.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 50 && ((RefreshLayout) layout).getState() != RefreshState.None; i++) waitSeconds(0.1);
    }

    /** A finger goes down, moves in 20 steps over 400 ms and lifts. */
    private void drag(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        top().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 20; i++) {
            top().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20, 0));
        }
        top().dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    public void waitSeconds(double seconds) {
        for (long end = SystemClock.uptimeMillis() + (long) (seconds * 1000); SystemClock.uptimeMillis() < end; ) step(100);
    }

    /** Half a second passes: the network answers, the main looper runs, started components start. */
    public void settle() {
        for (int i = 0; i < 20; i++) step(25);
    }

    private void step(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        if (top() != null) frame(top().getWindow().getDecorView());
        for (Intent intent; (intent = host.getNextStartedActivity()) != null; ) launch(intent);
        for (Intent intent; (intent = host.getNextStartedService()) != null; ) startService(intent);
        for (Intent intent; (intent = host.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) continue;
            ActivityController<? extends Activity> gone = stack.remove(i);
            gone.pause();
            if (i == stack.size() && i > 0) stack.get(i - 1).restart().resume();
            gone.stop().destroy();
        }
    }

    /** A frame of the display: scrolling views move on (as their draw would do). */
    private static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) frame(((ViewGroup) view).getChildAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        if (intent.getComponent() == null) {
            System.out.println("[browser] " + intent.getAction() + " " + intent.getData());
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
            ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
            if (stack.size() > 0) stack.get(stack.size() - 1).stop();
            stack.add(next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
            }
            service.startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends every activity and service, as switching the phone off does. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).pause().stop().destroy();
        services.values().forEach(ServiceController::destroy);
        stack.clear();
        services.clear();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The view with this id name or text, in the open dialog or else on the screen. */
    public View find(String key) {
        Dialog dialog = dialog();
        View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), key, false);
        if (found == null && top() != null) found = find(top().getWindow().getDecorView(), key, false);
        if (found == null && dialog != null) found = find(dialog.getWindow().getDecorView(), key, true);
        if (found == null && top() != null) found = find(top().getWindow().getDecorView(), key, true);
        return found;
    }

    private View find(View view, String key, boolean inText) {
        if (!shown(view)) return null;
        if (key.equals(idName(view))) return view;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (inText ? text.contains(key) : text.equals(key)) return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key, inText);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Shown in a window on the screen; the shade's views, drawn outside the app's windows, when visible. */
    private static boolean shown(View view) {
        if (!view.isAttachedToWindow()) return view.getVisibility() == View.VISIBLE;
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static String idName(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The app's notification in the shade, as it was last posted. */
    private View shade() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0).contentView.apply(app, new FrameLayout(app));
    }

    /** The system keeps a copy of each notification posted: later edits of the app's object do not show until it posts again. */
    @Implements(NotificationManager.class)
    public static class Shade extends ShadowNotificationManager {
        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            super.notify(tag, id, notification.clone());
        }
    }

    /** The activity, its visible texts with their view ids, an open dialog's texts, the notification and the latest toast. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + (top() == null ? "(home)" : top().getClass().getSimpleName()) + "\n");
        if (top() != null) texts(top().getWindow().getDecorView(), "", out);
        if (dialog() != null) texts(dialog().getWindow().getDecorView(), "[dialog] ", out);
        View shade = shade();
        if (shade != null) texts(shade, "[notification] ", out);
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static void texts(View view, String prefix, StringBuilder out) {
        if (!shown(view)) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = idName(view);
            out.append(prefix).append(id.isEmpty() ? "" : id + ": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), prefix, out);
        }
    }
}
