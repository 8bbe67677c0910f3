/*
 * Runs the app screen by screen under Robolectric and saves a PNG of each screen. start picks the
 * first intent, then loops: it starts queued services, builds and sets up the activity, lets the
 * main looper settle, draws the window, and takes the next activity the application was asked to
 * start. The loop ends when no activity intent with a component is queued or after MAX_SCREENS
 * screens. Services and activities come from the application shadow's queues, so each round
 * consumes what the previous screen asked for.
 */
package com.ralralia.photo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The program's start under Robolectric, its host here (see README): launches the manifest's launcher activity, or
 * the activity named by -Dactivity with the extras of -Dextras, then starts each activity that the running ones start,
 * in turn, and writes a screenshot of each screen to target/screens/. The services that the app starts are started
 * before each screen.
 * Extras: name=value (a string), name:int=5, name:long=5, name:boolean=true, name:uri=content://..., name:list=a;b (a
 * list of strings), comma separated.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    /**
     * Caps the run at twelve screens, so activities that keep starting each other still end it.
     */
    private static final int MAX_SCREENS = 12;

    @Test
    public void start() throws Exception {
        stubs.AppHost.start();
        String name = System.getProperty("activity", "");
        // Without a -Dactivity property the manifest's launcher activity is used; otherwise the
        // named class is set in this app's package.
        Intent intent = name.isEmpty() ? launcherIntent() : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        putExtras(intent, System.getProperty("extras", ""));
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            startServices();
            String className = intent.getComponent().getClassName();
            System.out.println("start: " + className + " " + intent.getExtras());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            settle();
            // Names start with the screen number padded to two digits, e.g. screen 3 of
            // SettingActivity becomes 03-SettingActivity.png, so a sorted listing follows start
            // order.
            File file = new File(dir, String.format("%02d-%s.png", screen, type.getSimpleName()));
            screenshot(controller.get(), file);
            System.out.println("screen: " + file.getPath() + (controller.get().isFinishing() ? " (finished)" : ""));
            // Intents without a component, such as implicit ones for other apps, are logged and
            // skipped until one with a component is found or the queue is empty.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                System.out.println("start: no activity of this app handles " + intent);
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
    }

    /** Starts the services that the app asked for (the application's own start among them), as the device does. */
    @SuppressWarnings("unchecked")
    private static void startServices() throws Exception {
        boolean started = false;
        // Drains the started-service queue, building each service with its own intent and starting
        // it; intents without a component are dropped without a message.
        for (Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); service != null;
                service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (service.getComponent() != null) {
                System.out.println("service: " + service.getComponent().getClassName());
                Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()), service)
                        .create().startCommand(0, 1);
                started = true;
            }
        }
        // The looper is only settled when some service actually started, so its posted work runs
        // before the screen is built.
        if (started) {
            settle();
        }
    }

    private static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first matching activity; if the manifest declares no launcher activity, get(0)
        // throws.
        return main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
    }

    private static void putExtras(Intent intent, String extras) {
        // Each comma-separated entry is name[:kind]=value and blank entries are skipped; e.g.
        // "count:int=5" gives key count, kind int, value 5, and "title=Hi" has no kind and becomes
        // a string. An unknown kind also falls through to a string, and an entry without '=' makes
        // indexOf return -1 and substring throw.
        for (String extra : extras.split(",")) {
            if (extra.trim().isEmpty()) {
                continue;
            }
            String key = extra.substring(0, extra.indexOf('=')).trim();
            String value = extra.substring(extra.indexOf('=') + 1).trim();
            String kind = key.contains(":") ? key.substring(key.indexOf(':') + 1) : "string";
            key = key.contains(":") ? key.substring(0, key.indexOf(':')) : key;
            switch (kind) {
                case "int": intent.putExtra(key, Integer.parseInt(value)); break;
                case "long": intent.putExtra(key, Long.parseLong(value)); break;
                case "boolean": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                case "uri": intent.putExtra(key, android.net.Uri.parse(value)); break;
                // The value is split on ';' and copied into an ArrayList, the type
                // putStringArrayListExtra takes.
                case "list": intent.putStringArrayListExtra(key, new java.util.ArrayList<>(java.util.Arrays.asList(value.split(";")))); break;
                default: intent.putExtra(key, value);
            }
        }
    }

    /** Runs the main looper, delayed messages included, while background work finishes. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of advancing the main looper by 200 ms with a 20 ms real pause give about
        // six seconds of looper time and 0.6 s of wall time, so background threads can post their
        // results.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out gets an exact 480 by 800 size, so createBitmap does not
        // receive a zero width or height.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is drawn first so transparent parts of the window come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
