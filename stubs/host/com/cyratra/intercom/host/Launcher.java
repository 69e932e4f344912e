/*
 * Starts the app with Robolectric as its host, as a device would: the Application, then the service
 * it asks for, then MainActivity from the launcher. The main looper runs in real time. Activities
 * the app starts, broadcasts and dialogs are delivered and printed, and standard input takes what
 * a user does:
 *   dump | tap ID | row LIST_ID N | type ID TEXT | back | open ACTIVITY
 *   broadcast ACTION [KEY=VALUE ...]  (VALUE as i:3 for an int, b:TEXT for bytes, else a string)
 *   screenshot FILE.png | quit
 * Arguments (KEY=VALUE): ip, broadcast, peer (TestActivity's address), mic, speaker, log=1, and
 * data, the folder that keeps the settings and history across restarts (intercom-data).
 */
package com.cyratra.intercom.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratra.intercom.MainActivity;
import com.cyratra.intercom.utils.IntercomUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) {
                System.setProperty("intercom." + arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    private static String arg(String key, String def) {
        return System.getProperty("intercom." + key, def);
    }

    private final LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<>();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private Set<Dialog> shown = new HashSet<>();
    private Application app;

    @Test
    public void run() throws Exception {
        if (arg("log", null) != null) {
            ShadowLog.stream = System.out;
        }
        app = RuntimeEnvironment.getApplication();
        Path prefs = app.getDataDir().toPath().resolve("shared_prefs");
        Path data = Files.createDirectories(Paths.get(arg("data", "intercom-data")).toAbsolutePath());
        Files.deleteIfExists(prefs);
        Files.createSymbolicLink(prefs, data);
        Host.configure(app, arg("ip", "127.0.0.11"), arg("broadcast", "127.0.0.1"), arg("peer", "127.0.0.1"));
        Host.installAudio(arg("mic", null) == null ? null : Paths.get(arg("mic", null)),
                Paths.get(arg("speaker", "speaker.pcm")));
        Host.installVoice(app);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("broadcast: " + intent.getAction() + " " + intent.getStringExtra(IntercomUtils.KEY_INTERCOM_STATE));
            }
        }, new IntentFilter(IntercomUtils.ACTION_INTERCOM_STATE));
        Host.startService(app);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, MainActivity.class));
        activities.add(Robolectric.buildActivity(MainActivity.class, launch).setup());
        System.out.println("started MainActivity as " + arg("ip", "127.0.0.11"));

        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                String line;
                while ((line = in.readLine()) != null) {
                    commands.add(line.trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        reader.setDaemon(true);
        reader.start();

        long last = System.nanoTime();
        while (true) {
            long now = System.nanoTime();
            // Each pass advances the main looper by the wall-clock time since the last pass, about
            // every 20 ms. Posted work therefore runs in batches at these passes, not at its exact
            // due time as on Android's main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            deliverActivities();
            reportDialogs();
            String command = commands.poll();
            if (command != null && !command.isEmpty()) {
                if (command.equals("quit")) {
                    System.exit(0);
                }
                try {
                    execute(command.split(" "), command);
                } catch (Exception e) {
                    System.out.println("error: " + e);
                }
                System.out.println("ok: " + command);
            }
            Thread.sleep(20);
        }
    }

    /** Started activities: MainActivity is single-task, so it gets onNewIntent. */
    private void deliverActivities() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            System.out.println("activity started: " + intent + " " + (intent.getExtras() == null ? "" : intent.getExtras()));
            // An intent without a component is not resolved through the package manager, as
            // Android would do for an implicit intent; here it is only printed as the home screen.
            if (component == null) {
                System.out.println("(home screen)");
                continue;
            }
            ActivityController<? extends Activity> open = null;
            for (ActivityController<? extends Activity> controller : activities) {
                if (controller.get().getClass().getName().equals(component.getClassName())) {
                    open = controller;
                }
            }
            // Only MainActivity is reused here, through pause, onNewIntent and resume. Any other
            // class gets a new instance even if one is open, whatever its launch mode. Activities
            // above MainActivity also stay in the list, whereas Android finishes those above a
            // single-task activity.
            if (open != null && open.get() instanceof MainActivity) {
                activities.remove(open);
                activities.add(open);
                open.pause().newIntent(intent).resume();
            } else {
                Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                activities.add(Robolectric.buildActivity(type, intent).setup());
            }
        }
    }

    private void reportDialogs() {
        Set<Dialog> now = new HashSet<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                if (now.add(dialog) && !shown.contains(dialog)) {
                    System.out.println("dialog shown: " + dialog.getClass().getSimpleName());
                    print(dialog.getWindow().getDecorView(), "  ");
                }
            }
        }
        for (Dialog dialog : shown) {
            if (!now.contains(dialog)) {
                System.out.println("dialog closed: " + dialog.getClass().getSimpleName());
            }
        }
        shown = now;
    }

    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (!activities.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private Activity top() {
        return activities.get(activities.size() - 1).get();
    }

    private View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view shown with id " + idName);
    }

    private void execute(String[] words, String line) throws Exception {
        switch (words[0]) {
            case "dump":
                for (View root : windows()) {
                    System.out.println("window:");
                    print(root, "  ");
                }
                break;
            case "tap":
                find(words[1]).performClick();
                break;
            case "row": {
                RecyclerView list = (RecyclerView) find(words[1]);
                int position = Integer.parseInt(words[2]);
                list.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idle();
                list.findViewHolderForAdapterPosition(position).itemView.performClick();
                break;
            }
            case "type":
                ((EditText) find(words[1])).setText(line.substring(line.indexOf(words[1]) + words[1].length()).trim());
                break;
            case "back":
                back();
                break;
            case "open": {
                Class<? extends Activity> type = Class.forName(app.getPackageName() + "." + words[1]).asSubclass(Activity.class);
                activities.add(Robolectric.buildActivity(type).setup());
                break;
            }
            case "broadcast": {
                Intent intent = new Intent(words[1]);
                for (int i = 2; i < words.length; i++) {
                    String key = words[i].substring(0, words[i].indexOf('='));
                    String value = words[i].substring(key.length() + 1);
                    if (value.startsWith("i:")) {
                        intent.putExtra(key, Integer.parseInt(value.substring(2)));
                    } else if (value.startsWith("b:")) {
                        intent.putExtra(key, value.substring(2).getBytes("UTF-8"));
                    } else {
                        intent.putExtra(key, value);
                    }
                }
                app.sendBroadcast(intent);
                break;
            }
            case "screenshot":
                screenshot(words[1]);
                break;
            default:
                System.out.println("unknown command");
        }
    }

    private void back() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                dialogs.get(i).onBackPressed();
                return;
            }
        }
        top().onBackPressed();
        if (top().isFinishing()) {
            // Unlike Android, the activity below is never paused when another opens over it, and
            // it is not resumed when the top one is destroyed here.
            activities.remove(activities.size() - 1).pause().stop().destroy();
            System.out.println(activities.isEmpty() ? "(home screen)" : "back to " + top().getClass().getSimpleName());
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && !id.isEmpty()) {
            System.out.println(indent + "ImageView " + id);
        } else if (view instanceof RecyclerView) {
            System.out.println(indent + "list " + id + " (" + ((RecyclerView) view).getAdapter().getItemCount() + " rows)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** The activity's window with each shown dialog drawn centred on it. */
    private void screenshot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<View> windows = windows();
        for (View window : windows.subList(1, windows.size())) {
            canvas.save();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
