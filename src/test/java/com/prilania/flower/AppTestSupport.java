package com.prilania.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/** Drives the app under Robolectric: the stand-in server, the main looper, taps and started activities. */
public final class AppTestSupport {

    /** Starts the stand-in server (stubs/server) once for this JVM, on port 443, and waits until it listens. */
    public static synchronized void startServer() throws Exception {
        if (System.getProperty("standin.server") != null) {
            return;
        }
        String dir = System.getProperty("project.dir", ".");
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                dir + "/stubs/server/PlantServer.java", dir + "/stubs/server", dir + "/target/server.p12", "443")
                .redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (!"ready".equals(line)) {
            throw new IllegalStateException("stand-in server did not start: " + line);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        System.setProperty("standin.server", "up");
    }

    /** Idles the main looper until the condition holds, at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and taps its row at the position. */
    public static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", row);
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root whose text is exactly text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity started last, which must be of the class. */
    public static Intent nextStarted(Class<? extends Activity> activity) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that was started last, as Android would. */
    public static <T extends Activity> T openNext(Class<T> activity) {
        return Robolectric.buildActivity(activity, nextStarted(activity)).setup().get();
    }
}
