package com.syvezo.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in, for runs under Robolectric, for what Android does between the app's components: it opens the
 * activities the app starts, runs the services it starts (one instance each, onStartCommand per start), answers
 * bindService with the bound service's binder, and moves the main looper's clock along with real time so that
 * delayed posts and the answers of worker threads come in.
 */
public final class AppHost {
    /** Services the app binds (Robolectric needs their binder before bindService is called). */
    private static final String[] BOUND = {"com.syvezo.common.service.RestTokenService"};
    /** The app's singletons, cleared before the Application is created (see HostedApp). */
    private static final String[] SINGLETONS = {"com.syvezo.bus.data.BusManager", "com.syvezo.bus.data.BusAlertSettings",
            "com.syvezo.common.utils.RegionManager",
            "com.syvezo.common.utils.DatabaseHelper", "com.syvezo.common.utils.AppPreferences",
            "com.syvezo.common.utils.LocationService", "com.syvezo.common.utils.MapSearchManager",
            "com.syvezo.user.utils.AccountManager", "com.syvezo.bicycle.manager.BicycleStationManager"};
    /** App classes that keep one of those singletons in a static field, set when the class is first used. */
    private static final String[] HOLDERS = {"com.syvezo.advert.AdvertApi", "com.syvezo.coach.CoachApi",
            "com.syvezo.traffic.RoadConditionApi"};
    /** The device's id (Settings.Secure.ANDROID_ID), which every phone has. */
    private static final String ANDROID_ID = "5e8f16062ea3cd2c";
    private static final long STEP_MS = 20;

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final List<Intent> startedServices = new ArrayList<>();
    private ActivityController<? extends Activity> current;
    private int startId;
    private int bindsSeen;

    public AppHost() {
        for (String name : BOUND) {
            Intent intent = new Intent().setClassName(app, name);
            Service service = service(intent).get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                    service.onBind(intent));
        }
    }

    /** Opens the launcher activity, as tapping the app's icon does. */
    public Activity launch() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        refreshHolders();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        return open(main.setClassName(app, launcher.activityInfo.name));
    }

    /** Creates, starts and shows the activity the intent names; the one before it goes to the back or ends. */
    public Activity open(Intent intent) {
        if (current != null) {
            current.pause().stop();
            if (current.get().isFinishing()) {
                current.destroy();
            }
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return current.get();
    }

    /** Runs the app until it starts an activity and returns the intent (to {@link #open}), null if time is up. */
    public Intent next(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            step();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                if (info != null) {
                    intent.setClassName(app, info.activityInfo.name);
                }
            }
            if (intent != null && intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    /** Runs the services started so far and the main looper for one short step. */
    public void step() {
        // Robolectric lists a bindService among the started services: those are answered by the binder only
        int binds = shadowOf(app).getBoundServiceConnections().size()
                + shadowOf(app).getUnboundServiceConnections().size() - bindsSeen;
        bindsSeen += binds;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
            if (binds > 0 && Arrays.asList(BOUND).contains(intent.getComponent().getClassName())) {
                binds--;
                continue;
            }
            startedServices.add(intent);
            service(intent).withIntent(intent).startCommand(0, ++startId);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The services the app has started, in order. */
    public List<Intent> startedServices() {
        return startedServices;
    }

    /** The running instance of a service. */
    public <T extends Service> T service(Class<T> cls) {
        return cls.cast(service(new Intent(app, cls)).get());
    }

    public Activity current() {
        return current == null ? null : current.get();
    }

    private ServiceController<? extends Service> service(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, controller);
        }
        return controller;
    }

    /** The title and the texts an activity's screen shows, one per line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "] " + activity.getTitle());
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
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

    /**
     * Points the holders' singleton fields at this run's singletons: in a new process they are set on first use,
     * but Robolectric keeps the classes of an earlier test, with its singletons in those fields.
     */
    private static void refreshHolders() {
        List<String> singletons = Arrays.asList(SINGLETONS);
        for (String name : HOLDERS) {
            try {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && singletons.contains(field.getType().getName())) {
                        field.setAccessible(true);
                        field.set(null, field.getType().getMethod("getInstance").invoke(null));
                    }
                }
            } catch (ClassNotFoundException absent) {
                // not part of this build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    /** Clears what a run left in the app's singletons, as a new process starts without it. */
    static void clearSingletons() {
        OpenHelperManager.setHelper(null);
        for (String name : SINGLETONS) {
            try {
                Class<?> cls = Class.forName(name);
                for (Field field : cls.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && field.getType() == cls) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ClassNotFoundException | IllegalAccessException absent) {
                // not part of this build
            }
        }
    }
}
