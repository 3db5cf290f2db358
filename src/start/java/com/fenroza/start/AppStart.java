package com.fenroza.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenroza.stubs.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * The start: runs the app under Robolectric with the stand-in server on loopback. Arguments come
 * from the file the ./start script writes, one a line:
 * [ActivityClass] [--extra K=V | --extra-int K=N | --extra-bool K=B | --extra-long K=N]...
 * then, in order, [--type viewId=text | --click viewId | --back]... It prints what the screen
 * shows (id, class and text of each visible view), the toasts and the activity started next.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static StubServer server;
    private Activity activity;
    private int toastsSeen;

    /** Starts the stand-in server before the application, and points the app's base-URL setting at it. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("api_base_url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        List<String> args = Files.readAllLines(Paths.get(System.getProperty("start.args", "target/start-args.txt")));
        args.removeIf(String::isEmpty);
        Application app = RuntimeEnvironment.getApplication();
        int i = 0;
        Intent intent;
        if (!args.isEmpty() && !args.get(0).startsWith("--")) {
            intent = new Intent(app, Class.forName(args.get(i++)));
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        for (; i < args.size() && args.get(i).startsWith("--extra"); i++) {
            String[] kv = args.get(++i).split("=", 2);
            switch (args.get(i - 1)) {
                case "--extra-int": intent.putExtra(kv[0], Integer.parseInt(kv[1])); break;
                case "--extra-long": intent.putExtra(kv[0], Long.parseLong(kv[1])); break;
                case "--extra-bool": intent.putExtra(kv[0], Boolean.parseBoolean(kv[1])); break;
                default: intent.putExtra(kv[0], kv[1]);
            }
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        for (; i < args.size(); i++) {
            String step = args.get(i);
            if (step.equals("--back")) {
                Dialog dialog = shownDialog();
                if (dialog != null) dialog.onBackPressed(); else activity.onBackPressed();
            } else if (step.equals("--click")) {
                find(args.get(++i)).performClick();
            } else if (step.equals("--type")) {
                String[] kv = args.get(++i).split("=", 2);
                ((TextView) find(kv[0])).setText(kv[1]);
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            settle();
        }
        print(app);
    }

    /** Runs the main looper, with time going on, while the server's answers come back. */
    private void settle() throws InterruptedException {
        for (int n = 0; n < 30; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View find(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = shownDialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null) view = activity.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view with id " + idName + " on " + activity.getClass().getName());
        return view;
    }

    private void print(Application app) {
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        dump(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("dialog:");
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) System.out.println("started: " + next + (next.getExtras() == null ? "" : " extras " + next.getExtras()));
    }

    private void dump(View view, String indent) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        String id = "-";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = String.valueOf(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int c = 0; c < group.getChildCount(); c++) dump(group.getChildAt(c), indent + "  ");
        }
    }
}
