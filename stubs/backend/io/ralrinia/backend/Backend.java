package io.ralrinia.backend;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * For tests and the start command: one backend stand-in per test run.
 * <pre>
 *   &#64;Before fun setUp() { Backend.start(); Backend.reset() }      // fresh state per test
 *   val user = Backend.state().addUser("a@b.c", "secret", "Ann", "Lee")
 *   Backend.routes(MenusRoutes::class.java).seed(...)                // an area's own seed method
 *   Backend.waitFor { activity.isFinishing }   // lets the app's requests come back
 * </pre>
 */
public final class Backend {

    private static BackendServer server;
    /**
     * Robolectric loads this class once per sandbox (one per SDK/config), so a run may hold several
     * copies; the property keeps how to stop the one listening now, whichever copy started it.
     */
    private static final String RUNNING = "io.ralrinia.backend.running";

    private Backend() {
    }

    /** Starts the stand-in once (later calls return the running one). */
    public static synchronized BackendServer start() {
        if (server == null || !server.isRunning()) {
            BackendServer created = new BackendServer();
            Object running = System.getProperties().get(RUNNING);
            if (running instanceof AutoCloseable) {
                try {
                    ((AutoCloseable) running).close();
                } catch (Exception ignored) {
                    // it is gone already
                }
            }
            try {
                created.start();
                System.getProperties().put(RUNNING, (AutoCloseable) created::stop);
            } catch (IOException e) {
                throw new UncheckedIOException("backend stand-in could not listen on port " + created.port(), e);
            }
            server = created;
        }
        return server;
    }

    public static BackendServer server() {
        return start();
    }

    /** Shared state: users and tokens. */
    public static BackendState state() {
        return start().state();
    }

    /** One area's routes object (its seed methods). */
    public static <T> T routes(Class<T> type) {
        return start().routes(type);
    }

    /** Drops all state. */
    public static void reset() {
        start().reset();
        rearmClickDebouncer();
    }

    /**
     * ButterKnife's click debouncer turns itself back on through a main-looper message, which
     * Robolectric drops when a test ends; re-arm it so one test's last click can't swallow the
     * next test's first.
     */
    private static void rearmClickDebouncer() {
        try {
            java.lang.reflect.Field enabled =
                    Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until [condition] holds (the app's requests answer on background
     * threads, then post to the main thread); fails after [timeoutMillis].
     */
    public static void waitFor(long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** waitFor with a five-second limit. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(5000, condition);
    }
}
