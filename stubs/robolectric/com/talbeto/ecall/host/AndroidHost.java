/*
 * Stand-in for the parts of Android's system that Robolectric leaves to its user (not app code): it starts the
 * manifest's launcher activity, brings up each activity and service the app starts, hands results back to the
 * activity below, binds the library's ECallService, runs the main looper for the app's own delays while background
 * threads finish, and lets a person tap, type and go back. It drives no job by itself.
 */
package com.talbeto.ecall.host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.almetia.ceca.ecalllibrary.eCallServer.ECallService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class AndroidHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Service> services = new ArrayList<>();
    private int toastsRead;

    /** Grants the manifest's permissions (the person allows them), binds the library's service, starts the launcher. */
    public AndroidHost start() {
        try {
            String[] permissions = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowApp.grantPermissions(permissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Service library = Robolectric.buildService(ECallService.class).create().get();
        services.add(library);
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, ECallService.class),
                library.onBind(new Intent(app, ECallService.class)));
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        return this;
    }

    /** Brings up an activity as Android would for this intent (a singleTask or clear-top one that runs comes forward). */
    public void launch(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
                System.out.println("(a screen outside the app: " + intent + ")");
                return;
            }
            component = new ComponentName(target.activityInfo.packageName, target.activityInfo.name);
        }
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            int mode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == type && (mode == ActivityInfo.LAUNCH_SINGLE_TASK
                        || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).pause().stop().destroy();
                    }
                    stack.get(i).newIntent(intent).restart().resume();
                    return;
                }
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due on the main looper and follows started activities and services until nothing changes. */
    public void settle() {
        for (int guard = 0; guard < 200; guard++) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = stack.isEmpty() ? null : front().getComponentName();
            List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
            for (Service service : services) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(app, service.getClass());
                running.add(info);
            }
            ShadowActivityManager activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
            activityManager.setTasks(stack.isEmpty() ? Collections.emptyList() : Collections.singletonList(task));
            activityManager.setServices(running);
            forgetRepeatedReceivers();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowApp.getNextStartedActivity();
            if (next != null) {
                launch(next);
                continue;
            }
            Intent service = shadowApp.getNextStartedService();
            if (service != null) {
                startService(service);
                continue;
            }
            if (!stack.isEmpty() && front().isFinishing()) {
                close();
                continue;
            }
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    stack.remove(i).destroy();
                }
            }
            return;
        }
    }

    /** Android keeps one registration of a receiver with the same filter; Robolectric would deliver to each. */
    private static void forgetRepeatedReceivers() {
        List<ShadowApplication.Wrapper> receivers =
                ReflectionHelpers.getField(shadowOf(InstrumentationRegistry.getInstrumentation()), "registeredReceivers");
        synchronized (receivers) {
            for (int i = receivers.size() - 1; i > 0; i--) {
                for (int j = 0; j < i; j++) {
                    if (receivers.get(i).broadcastReceiver == receivers.get(j).broadcastReceiver
                            && receivers.get(i).intentFilter == receivers.get(j).intentFilter) {
                        receivers.remove(i);
                        break;
                    }
                }
            }
        }
    }

    private void startService(Intent intent) {
        for (Service running : services) {
            if (running.getClass().getName().equals(intent.getComponent().getClassName())) {
                running.onStartCommand(intent, 0, 0);
                return;
            }
        }
        try {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            services.add(Robolectric.buildService(type, intent).create().startCommand(0, 0).get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void close() {
        ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
        Activity finished = done.get();
        done.pause().stop().destroy();
        if (stack.isEmpty()) {
            return;
        }
        Activity below = front();
        try {
            Object started = ReflectionHelpers.callInstanceMethod(shadowOf(InstrumentationRegistry.getInstrumentation()),
                    "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, finished.getIntent()));
            if ((int) ReflectionHelpers.getField(started, "requestCode") >= 0) { // Android answers startActivityForResult only
                shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            }
        } catch (RuntimeException notForResult) {
            // started without asking for a result
        }
        stack.get(stack.size() - 1).restart().resume();
    }

    /** Lets time pass: the main looper runs its delays while background threads (the network) finish. */
    public void advance(long millis) {
        long step = 50;
        for (long done = 0; done < millis; done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, millis - done)));
            settle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        settle();
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public List<Service> services() {
        return services;
    }

    /** The view with this id name (the app's, else the framework's) in the front activity. */
    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        View view = front().getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + front().getClass().getSimpleName());
        }
        return view;
    }

    public void tap(String idName) {
        view(idName).performClick();
        settle();
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        settle();
    }

    /** Turns the number picker ID to the value shown as LABEL (its value itself when it shows no labels). */
    public void pick(String idName, String label) {
        NumberPicker picker = (NumberPicker) view(idName);
        String[] labels = picker.getDisplayedValues();
        picker.setValue(labels == null ? Integer.parseInt(label) : picker.getMinValue() + Arrays.asList(labels).indexOf(label));
        settle();
    }

    /** Presses the back key. */
    public void back() {
        Activity activity = front();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The front activity's name and the texts a person sees on it. */
    public String screen() {
        StringBuilder out = new StringBuilder(front().getClass().getSimpleName());
        texts(front().getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The toasts shown since the last call and a showing dialog (title, message, buttons), as a person reads them. */
    public String messages() {
        StringBuilder out = new StringBuilder();
        List<Toast> toasts = shadowApp.getShownToasts();
        for (; toastsRead < toasts.size(); toastsRead++) {
            Toast toast = toasts.get(toastsRead);
            out.append("\n  toast:");
            if (toast.getView() != null) {
                texts(toast.getView(), out);
            } else {
                out.append("\n  ").append((String) ReflectionHelpers.getField(shadowOf(toast), "text"));
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("\n  dialog:");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /** Presses the showing dialog's positive (yes) or negative (no) button. */
    public void answer(boolean yes) {
        ShadowDialog.getLatestDialog().findViewById(yes ? android.R.id.button1 : android.R.id.button2).performClick();
        settle();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the front activity into a PNG (needs Robolectric's native graphics). */
    public void screenshot(String path) throws IOException {
        View root = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream file = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }
}
