/*
 * Runs the real start sequence once and leaves text and picture output for inspection instead of
 * asserting on it. The fixed qualifiers make the screen 360 by 640 dp at xhdpi, so the saved image
 * is 720 by 1280 pixels.
 */
package com.prilania.flower;

import static com.prilania.flower.AppTestSupport.count;
import static com.prilania.flower.AppTestSupport.idleUntil;
import static com.prilania.flower.AppTestSupport.openNext;
import static com.prilania.flower.AppTestSupport.withText;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.flower.ui.mime.launcher.LauncherActivity;
import com.prilania.flower.ui.mime.main.MainActivity;
import com.viterbi.common.widget.dialog.PermissionsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import con.hsqbcal.jyv.R;

/**
 * The app's start with Robolectric as its host (README: `mvn test -Dtest=StartApp`): LauncherActivity runs,
 * consents on this first start, and hands on to MainActivity, whose texts are printed and whose
 * screen is written to target/screenshot-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Either outcome ends the wait: the launcher finishes by itself when consent is already
        // stored, or it shows the consent dialog.
        idleUntil(() -> launcher.isFinishing() || ShadowDialog.getLatestDialog() instanceof PermissionsDialog);
        if (!launcher.isFinishing()) {
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意").performClick();
        }
        MainActivity main = openNext(MainActivity.class);
        // The screenshot is taken only once the home grid has rows, so the picture does not show
        // an empty list.
        idleUntil(() -> count(main.findViewById(R.id.ry)) > 0);
        View screen = main.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour, and a
        // quality of 100 has no effect on lossless PNG.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // project.dir sets where target lies; without it the file goes under the working
        // directory.
        File file = new File(System.getProperty("project.dir", "."), "target/screenshot-main.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void printTexts(View view) {
        // A view that is hidden or has no on-screen area is skipped together with all its
        // children, so off-screen texts are not printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Only non-empty texts are printed, and groups are walked depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
