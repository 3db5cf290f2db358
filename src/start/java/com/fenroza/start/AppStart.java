package com.fenroza.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenroza.stubs.StubServer;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The start: runs the app under Robolectric with the stand-in server on loopback. Arguments come
 * from the file the ./start script writes, one a line:
 * [ActivityClass | FragmentClass] [--extra K=V | --extra-int K=N | --extra-bool K=B | --extra-long K=N | --share type=text|file]...
 * then, in order, [--type viewId=text | --click viewId | --tap text | --back | --sms viewId  | --jobs | --crash text | --allow | --pick file[,file] | --date viewId=yyyy-mm-dd | --follow | --admin phone
 * | --scroll viewId | --home | --shake | --screen on|off | --notification id | --location lat,lng|off]...
 * It prints what the screen shows (id, class and text of each visible view), the toasts and the
 * activity started next. The server's data and the app's preferences are kept in
 * target/start-state.json from one start to the next (delete the file to begin anew).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartJobScheduler.class, StartPlayStore.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded as on a device, a picked file too
public class AppStart {
    private static StubServer server;
    private static final Path STATE = Paths.get("target/start-state.json");
    private static final String[] PREFS = {"user_prefs", "theme_colors", "app_config", "com.ff21.community_preferences"};
    private Activity activity;
    /** The activities under the current one, each with the intent that started the one above it. */
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
    private ActivityController<? extends Activity> controller;
    private int toastsSeen;
    /** The services the app started, by class, running until the start ends. */
    private final Map<Class<? extends Service>, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    /** True after --home: the screen is stopped, the app in the background. */
    private boolean away;
    /** Where the phone is, as its GPS reports it; null while its GPS is off. */
    private Location place;

    /**
     * Another app's share into the named screen (action SEND with the type, and the text or a file as the stream),
     * which the system offers only to a screen whose manifest filter takes that type.
     */
    private static void share(Application app, Intent intent, String type, String value) {
        intent.setAction(Intent.ACTION_SEND).setType(type);
        if (type.startsWith("text/")) intent.putExtra(Intent.EXTRA_TEXT, value);
        else intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(value).getAbsoluteFile()));
        boolean offered = false;
        for (android.content.pm.ResolveInfo target : app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_SEND).setType(type), 0)) {
            offered |= target.activityInfo.name.equals(intent.getComponent().getClassName());
        }
        if (!offered) throw new IllegalStateException("A share of " + type + " is not offered to " + intent.getComponent().getClassName());
    }

    /** Starts the stand-in server before the application, and points the app's base-URL setting at it. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("api_base_url", server.baseUrl());
        if (Files.exists(STATE.resolveSibling("start-server.json"))) server.load(STATE.resolveSibling("start-server.json"));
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
        if (Files.exists(STATE)) restorePrefs(app);
        // A device creates the manifest's content providers with the process (Robolectric only on first use).
        for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA).providers) {
            org.robolectric.android.controller.ContentProviderController.of(
                    (android.content.ContentProvider) Class.forName(provider.name).getConstructor().newInstance()).create(provider);
        }
        // The phone's accelerometer, which the app's shake detector listens to.
        shadowOf(sensors()).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The phone's contacts, which the app's contact sync reads.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneContacts());
        // The phone's GPS, on, in the first city of the server's data.
        JsonObject city = server.table("places").stream().filter(p -> p.get("type").getAsString().equals("city")).findFirst().get();
        locate(city.get("lat").getAsString() + "," + city.get("lng").getAsString());
        // The Play Store, through Play's own stand-in for it: an update of the app is out.
        StartPlayStore.playStore = new FakeAppUpdateManager(app);
        StartPlayStore.playStore.setUpdateAvailable(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode + 1);
        // A device draws its frames as time goes on, so an animation (a badge that fades out after a while) takes its time.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        int i = 0;
        Intent intent;
        Class<?> fragment = null;
        if (!args.isEmpty() && !args.get(0).startsWith("--")) {
            intent = new Intent(app, Class.forName(args.get(i++)));
            if (androidx.fragment.app.Fragment.class.isAssignableFrom(Class.forName(args.get(0)))) {
                // A fragment whose screen is not in the app is shown in a plain activity, its extras as its arguments.
                fragment = Class.forName(args.get(0));
                intent = new Intent(app, androidx.fragment.app.FragmentActivity.class);
            }
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        for (; i < args.size() && (args.get(i).startsWith("--extra") || args.get(i).equals("--share")); i++) {
            String[] kv = args.get(++i).split("=", 2);
            switch (args.get(i - 1)) {
                case "--extra-int": intent.putExtra(kv[0], Integer.parseInt(kv[1])); break;
                case "--extra-long": intent.putExtra(kv[0], Long.parseLong(kv[1])); break;
                case "--extra-bool": intent.putExtra(kv[0], Boolean.parseBoolean(kv[1])); break;
                case "--share": share(app, intent, kv[0], kv[1]); break;
                default: intent.putExtra(kv[0], kv[1]);
            }
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(screen, intent).setup();
        activity = controller.get();
        if (fragment != null) {
            androidx.fragment.app.Fragment shown = (androidx.fragment.app.Fragment) fragment.getConstructor().newInstance();
            shown.setArguments(intent.getExtras());
            ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, shown).commitNow();
        }
        settle();
        for (; i < args.size(); i++) {
            String step = args.get(i);
            if (step.equals("--back")) {
                Dialog dialog = shownDialog();
                if (dialog != null) dialog.onBackPressed(); else activity.onBackPressed();
            } else if (step.equals("--click")) {
                // As a finger's touch: a view that takes no clicks passes it to the nearest parent that does.
                View view = find(args.get(++i)), target = view;
                while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
                target = target.isClickable() ? target : view;
                if (!target.isEnabled()) {
                    System.out.println("not enabled: " + args.get(i));
                } else if (target.hasOnClickListeners()) {
                    target.performClick();
                } else { // a view that reads the touch itself (a spinner's field)
                    float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
                    target.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    target.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                }
            } else if (step.equals("--type")) {
                String[] kv = args.get(++i).split("=", 2);
                ((TextView) find(kv[0])).setText(kv[1]);
            } else if (step.equals("--enter")) {
                TextView field = (TextView) find(args.get(++i));
                int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
            } else if (step.equals("--swipe")) {
                View view = find(args.get(++i));
                float y = view.getHeight() / 2f;
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, y, 0));
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, view.getWidth(), y, 0));
            } else if (step.equals("--scroll")) {
                View list = find(args.get(++i));
                list.scrollBy(0, list.getHeight()); // one screen further down
            } else if (step.equals("--home")) {
                controller.pause().stop(); // the user leaves the app; what it started in the background goes on
                away = true;
            } else if (step.equals("--shake")) {
                shake();
            } else if (step.equals("--screen")) {
                app.sendBroadcast(new Intent(args.get(++i).equals("on") ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
            } else if (step.equals("--notification")) {
                NotificationManager notifications = app.getSystemService(NotificationManager.class);
                shadowOf(notifications).getNotification(Integer.parseInt(args.get(++i))).contentIntent.send();
            } else if (step.equals("--location")) {
                locate(args.get(++i));
            } else if (step.equals("--jobs")) {
                runJobs();
            } else if (step.equals("--crash")) {
                crash(args.get(++i));
            } else if (step.equals("--allow")) {
                ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // The answer ends the request, as the system's does: the screen may ask for another.
                org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[asked.requestedPermissions.length]);
            } else if (step.equals("--pick")) {
                ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
                Intent picked = new Intent();
                for (String file : args.get(++i).split(",")) {
                    Uri uri = Uri.fromFile(new File(file).getAbsoluteFile());
                    if (picked.getData() == null) picked.setData(uri);
                    if (picked.getClipData() == null) picked.setClipData(ClipData.newRawUri("", uri));
                    else picked.getClipData().addItem(new ClipData.Item(uri));
                }
                shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, picked);
            } else if (step.equals("--date")) {
                String[] kv = args.get(++i).split("=", 2);
                String[] ymd = kv[1].split("-");
                find(kv[0]).getClass().getMethod("updateDate", int.class, int.class, int.class).invoke(find(kv[0]),
                        Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
            } else if (step.equals("--tap")) {
                tap(args.get(++i));
            } else if (step.equals("--sms")) {
                ((TextView) find(args.get(++i))).setText(lastSmsCode());
            } else if (step.equals("--follow")) {
                follow(app);
            } else if (step.equals("--admin")) {
                String phone = args.get(++i);
                for (JsonObject user : server.table("users")) {
                    if (user.has("phone_number") && user.get("phone_number").getAsString().endsWith(phone)) user.addProperty("is_admin", true);
                }
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            settle();
        }
        print(app);
        // The start ends as the app's process does: its real-time socket goes, and the server sees the member leave.
        io.socket.client.Socket socket = ((com.fenroza.app.application.FenrozaApp) app).getRealtimeSocket();
        if (socket.connected()) {
            socket.disconnect();
            Thread.sleep(500);
        }
        server.save(STATE.resolveSibling("start-server.json"));
        savePrefs(app);
    }

    /** Goes on in the activity started next; with none, back to the one below when this one finished. */
    private void follow(Application app) throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName()))) {
            next = shadowOf(app).getNextStartedActivity();
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what was started before it is behind the screen now
        }
        if (next != null && next.getComponent().getClassName().equals(activity.getClass().getName())
                && (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            controller.newIntent(next); // single top: the screen in front takes the intent itself
            if (away) controller.restart().resume();
            away = false;
        } else if (next != null) {
            if (!away) controller.pause().stop();
            if (activity.isFinishing()) controller.destroy(); else below.push(controller);
            away = false;
            // An activity-alias names the activity it stands for.
            android.content.pm.ActivityInfo info = app.getPackageManager().getActivityInfo(next.getComponent(), 0);
            String name = info.targetActivity != null ? info.targetActivity : next.getComponent().getClassName();
            Class<? extends Activity> screen = Class.forName(name).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(screen, next).setup();
        } else if (activity.isFinishing() && !below.isEmpty()) {
            Activity finished = activity;
            controller.pause().stop().destroy();
            controller = below.pop();
            shadowOf(controller.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
            controller.restart().resume();
        } else {
            throw new IllegalStateException("no activity to follow");
        }
        activity = controller.get();
    }

    /** Six strong movements of the phone, one way and back, as a hand shakes it. */
    private void shake() {
        System.out.println("shake: " + shadowOf(sensors()).getListeners().size() + " accelerometer listener(s)");
        for (int n = 0; n < 6; n++) {
            shadowOf(sensors()).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[] {n % 2 == 0 ? 15f : -15f, 0f, SensorManager.GRAVITY_EARTH}).build());
        }
    }

    /** Puts the phone at "lat,lng" with its GPS on, or turns its GPS off ("off"). */
    private void locate(String where) {
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, !where.equals("off"));
        place = where.equals("off") ? null : new Location(LocationManager.GPS_PROVIDER);
        if (place != null) {
            place.setLatitude(Double.parseDouble(where.split(",")[0]));
            place.setLongitude(Double.parseDouble(where.split(",")[1]));
        }
    }

    /** Answers the app's requests for the phone's location with a fix of its place, as a device's GPS does. */
    private void deliverFix() {
        if (place == null || locations().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()) return;
        place.setTime(System.currentTimeMillis());
        place.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations().simulateLocation(place);
    }

    private static ShadowLocationManager locations() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
    }

    private static SensorManager sensors() {
        return RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    }

    /** Creates each service the app started, as the device does, and hands its binder to those who bind to it. */
    private void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            final Intent intent = started;
            Class<? extends Service> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            } catch (ClassNotFoundException | NullPointerException e) {
                continue; // a service of the system or of a library's host (Play services), not the app's
            }
            ServiceController<? extends Service> running = services.computeIfAbsent(type, c -> Robolectric.buildService(c, intent).create());
            running.withIntent(intent).startCommand(0, services.size());
            shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), running.get().onBind(intent));
            System.out.println("service: " + type.getSimpleName());
        }
    }

    /** Runs the work the app enqueued for its job services, in order, as the device's scheduler would. */
    private void runJobs() throws Exception {
        while (!StartJobScheduler.enqueued.isEmpty()) {
            String service = ((android.app.job.JobInfo) StartJobScheduler.enqueued.get(0)[0]).getService().getClassName();
            System.out.println("job: " + service.substring(service.lastIndexOf('.') + 1));
            startServices();
            int binds = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
            StartJobScheduler.runNext();
            // Robolectric lists a bind among the started services; a bind starts none.
            for (int n = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size() - binds; n > 0; n--) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            settle();
        }
    }

    /**
     * An uncaught crash on the main thread, handed to the app's crash handler as the runtime would; the
     * handler's ending of the process is stopped so that the start goes on to show what it started.
     */
    @SuppressWarnings("removal")
    private static void crash(String message) {
        RuntimeException crash = new RuntimeException(message);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("the app's process ends here");
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        } catch (SecurityException ended) {
            System.out.println("crash: " + message + " (" + ended.getMessage() + ")");
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** The code of the last SMS the server sent, as the user reads it off the phone. */
    private static String lastSmsCode() {
        List<JsonObject> codes = server.table("otp_codes");
        if (codes.isEmpty()) throw new IllegalStateException("no SMS was sent");
        return codes.get(codes.size() - 1).get("code").getAsString();
    }

    private static void savePrefs(Application app) throws Exception {
        JsonObject state = new JsonObject();
        for (String name : PREFS) {
            JsonObject values = new JsonObject();
            for (Map.Entry<String, ?> entry : app.getSharedPreferences(name, 0).getAll().entrySet()) {
                Object value = entry.getValue();
                String type = value instanceof Set ? "set" : value.getClass().getSimpleName();
                JsonArray typed = new JsonArray();
                typed.add(type);
                typed.add(new Gson().toJsonTree(value));
                values.add(entry.getKey(), typed);
            }
            state.add(name, values);
        }
        Files.writeString(STATE, state.toString());
    }

    private static void restorePrefs(Application app) throws Exception {
        JsonObject state = JsonParser.parseString(Files.readString(STATE)).getAsJsonObject();
        for (String name : state.keySet()) {
            SharedPreferences.Editor editor = app.getSharedPreferences(name, 0).edit();
            for (Map.Entry<String, JsonElement> entry : state.getAsJsonObject(name).entrySet()) {
                JsonArray typed = entry.getValue().getAsJsonArray();
                JsonElement value = typed.get(1);
                switch (typed.get(0).getAsString()) {
                    case "Boolean": editor.putBoolean(entry.getKey(), value.getAsBoolean()); break;
                    case "Integer": editor.putInt(entry.getKey(), value.getAsInt()); break;
                    case "Long": editor.putLong(entry.getKey(), value.getAsLong()); break;
                    case "Float": editor.putFloat(entry.getKey(), value.getAsFloat()); break;
                    case "set":
                        Set<String> set = new HashSet<>();
                        for (JsonElement item : value.getAsJsonArray()) set.add(item.getAsString());
                        editor.putStringSet(entry.getKey(), set);
                        break;
                    default: editor.putString(entry.getKey(), value.getAsString());
                }
            }
            editor.commit();
        }
    }

    /** Runs the main looper, with time going on, while the server's answers come back. */
    private void settle() throws InterruptedException {
        for (int n = 0; n < 30; n++) {
            startServices();
            deliverFix();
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

    /** Clicks the shown view whose text is the given one: an item of a list, or a view itself. */
    private void tap(String text) {
        Dialog dialog = shownDialog();
        View view = withText(dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), text);
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        if (view == null && popup != null && shadowOf(popup).isShowing()) {
            for (int m = 0; m < popup.getMenu().size(); m++) {
                android.view.MenuItem item = popup.getMenu().getItem(m);
                if (item.isVisible() && text.contentEquals(item.getTitle())) {
                    popup.dismiss();
                    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                    return;
                }
            }
        }
        if (view == null) {
            // A popup (a spinner's or a drop-down's list) is a window of its own.
            Object windows = org.robolectric.util.ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance");
            for (Object root : (List<?>) org.robolectric.util.ReflectionHelpers.getField(windows, "mViews")) {
                if (view == null) view = withText((View) root, text);
            }
            // A popup's list that was never laid out has no rows yet: its item with that text is clicked.
            for (Object root : (List<?>) org.robolectric.util.ReflectionHelpers.getField(windows, "mViews")) {
                AdapterView<?> list = view == null ? listIn((View) root) : null;
                for (int p = 0; list != null && list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
                    if (text.equals(String.valueOf(list.getAdapter().getItem(p)))) {
                        list.performItemClick(null, p, list.getItemIdAtPosition(p));
                        return;
                    }
                }
            }
        }
        if (view == null) throw new IllegalArgumentException("no view shows \"" + text + "\"");
        for (View item = view; item.getParent() instanceof View; item = (View) item.getParent()) {
            if (item.hasOnClickListeners()) {
                item.performClick();
                return;
            }
            if (item.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) item.getParent();
                int position = list.getPositionForView(item);
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    private static AdapterView<?> listIn(View view) {
        if (view instanceof AdapterView) return (AdapterView<?>) view;
        for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) {
            AdapterView<?> list = listIn(((ViewGroup) view).getChildAt(c));
            if (list != null) return list;
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                View found = withText(((ViewGroup) view).getChildAt(c), text);
                if (found != null) return found;
            }
        }
        return null;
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
        for (Notification shown : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("notification: " + shown.extras.get(Notification.EXTRA_TITLE) + " / " + shown.extras.get(Notification.EXTRA_TEXT));
        }
        FakeAppUpdateManager playStore = StartPlayStore.playStore;
        if (playStore.isImmediateFlowVisible() || playStore.isConfirmationDialogVisible()) {
            System.out.println("play store: " + (playStore.isImmediateFlowVisible() ? "immediate update flow" : "flexible update, confirm dialog"));
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            String extras = next.getExtras() == null ? "" : " extras " + next.getExtras();
            System.out.println("started: " + next + (extras.length() > 400 ? extras.substring(0, 400) + "…" : extras));
        }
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

    /** The phone's contacts provider: a few people in its address book, one of them with two numbers. */
    public static class PhoneContacts extends android.content.ContentProvider {
        private static final String[][] PEOPLE = {{"Anita Desai", "+91 98450 12345"}, {"Farhan Ali", "080-2345 6789"},
                {"Farhan Ali", "+91 99000 11122"}, {"Lakshmi Nair", "+91 90080 55443"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (String[] person : PEOPLE) {
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    row[c] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(columns[c]) ? person[1]
                            : ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(columns[c]) ? person[0] : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
