package com.syvezo.bus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvezo.common.utils.RegionManager;
import com.syvezo.server.LocalServer;

import java.util.function.BooleanSupplier;

/** What the bus tests share. */
public final class BusTests {
    private BusTests() {
    }

    /** The local servers and the city, as the app's start leaves them. */
    public static void fresh() {
        LocalServer.start();
        RegionManager.getInstance();
    }

    /** Runs the main looper until the condition holds (the local server answers on other threads). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
