package com.soldetia.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.soldetia.app.common.widget.ProgressDialog;
import com.soldetia.app.common.widget.TipsDialog;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Billing;
import stubserver.Shelf;
import stubserver.StubServer;

/** The stub server the app's server_url points at, started once, and a wait on the main looper. */
public final class Backend {
    private static StubServer server;

    public static synchronized void start() {
        try {
            // FileProvider keeps the paths of the first test's app folder in a static cache
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            // ButterKnife's click debounce is re-enabled by a posted task that an ended test may leave unrun
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
            try {
                server = StubServer.start(port);
                Billing.register(server);
                Shelf.register(server);
            } catch (IOException alreadyRunning) {
                // a server started by an earlier sandbox answers on that port
            }
        }
    }

    /** Stops the server, for a refused connection; start() brings a fresh one. */
    public static synchronized void stop() {
        server.stop();
        server = null;
    }

    /** The last message dialog (TipsDialog) shown, or null. */
    public static TipsDialog lastDialog() {
        TipsDialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TipsDialog) {
                last = (TipsDialog) dialog;
            }
        }
        return last;
    }

    /** The text of the last message dialog shown, or null. */
    public static String dialogText() {
        return lastDialog() == null ? null : lastDialog().getTv_content().getText().toString();
    }

    /** Whether a message dialog with this text has been shown. */
    public static boolean shown(String text) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof TipsDialog
                && text.contentEquals(((TipsDialog) d).getTv_content().getText()));
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A drag up on a refresh layout: at the end of its content it loads more. */
    public static void pullUp(View layout) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Runs the main looper until no request is in flight (no progress dialog shows). */
    public static void ended() {
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** A call straight to the stub server (test setup and checks): the whole envelope. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> api(String path, String form) throws IOException {
        String base = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        HttpURLConnection c = (HttpURLConnection) new URL(base + (path.startsWith("/") ? path.substring(1) : "fr/api/" + path)).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
