/*
 * Drives plant identification end to end under Robolectric. Each test makes a one-colour JPEG and
 * feeds it to CameraActivity, either through the camera scene property or through the album
 * picker. It then checks the result card, the BaikeDialog list and the pages its rows open. The
 * helpers chain in a fixed order: scene builds the picture, camera waits for the token, photograph
 * shoots, and resultsOf waits for the results dialog.
 */
package com.prilania.flower;

import static com.prilania.flower.AppTestSupport.count;
import static com.prilania.flower.AppTestSupport.idleUntil;
import static com.prilania.flower.AppTestSupport.nextStarted;
import static com.prilania.flower.AppTestSupport.openNext;
import static com.prilania.flower.AppTestSupport.tapRow;
import static com.prilania.flower.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.cameraview.CameraView;
import com.prilania.flower.baike.BaikeDialog;
import com.prilania.flower.entitys.DBDaQuanEntity;
import com.prilania.flower.ui.mime.baikeData.BaikeDataActivity;
import com.prilania.flower.ui.mime.camera.CameraActivity;
import com.prilania.flower.ui.mime.content.FlowerDetailsActivity;
import com.prilania.flower.ui.mime.main.MainActivity;
import com.prilania.flower.ui.mime.web.WebActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import con.hsqbcal.jyv.R;

/** Jobs 11, 12 and 13: identification from the camera and the album, its results, the encyclopedia and web pages. */
@RunWith(RobolectricTestRunner.class)
public class IdentifyTest {
    /**
     * Solid colours painted over the whole test picture; ROSE_RED and BEAR_PAW_GREEN each lead to
     * one named plant, and GREY leads to the not-a-plant toast.
     */
    private static final int ROSE_RED = 0xD0303C;
    private static final int BEAR_PAW_GREEN = 0x5E8F3E;
    private static final int GREY = 0x808080;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /** The key and secret come from the key server, as MainActivity fetches them on open. */
    @Before
    public void fetchKey() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait is on the secret, which identification needs along with the key; the empty
        // default keeps the check false until a value is stored.
        idleUntil(() -> !SharedPreferencesUtil.getString(main, "vtb_baidu_type_identify_image_plant_secret", "").isEmpty());
        // Storage permissions are granted up front so that reading the picked temporary JPEG is
        // not stopped by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File scene(int rgb) throws Exception {
        // Builds a 64 by 48 RGB picture, paints every pixel with the one colour and writes it as a
        // JPEG to a new temp file; JPEG compression may shift the stored values slightly.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = File.createTempFile("scene", ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static CameraActivity camera() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Tests shoot only after the private field token is non-null; it is read by reflection, so
        // renaming that field in CameraActivity breaks every camera test here.
        idleUntil(() -> ReflectionHelpers.getField(camera, "token") != null);
        return camera;
    }

    private static CameraActivity photograph(int rgb) throws Exception {
        // The scene path is set before the activity is built, so it is already in place when the
        // take-picture button is clicked.
        System.setProperty(CameraView.SCENE_PROPERTY, scene(rgb).getPath());
        CameraActivity camera = camera();
        camera.findViewById(R.id.iv_takePicture).performClick();
        return camera;
    }

    private static RecyclerView resultsOf(CameraActivity camera) {
        // Results count as ready when the newest dialog is a showing BaikeDialog; by then the
        // detail card must also be visible, and the list is taken from inside that dialog rather
        // than from the activity.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BaikeDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.con_details).getVisibility());
        return ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
    }

    @Test
    public void aPhotographedPlantShowsItsCardAndResultsAndAResultWithUrlOpensTheWebPage() throws Exception {
        CameraActivity camera = photograph(ROSE_RED);
        RecyclerView results = resultsOf(camera);
        // The card name is read from the activity, while the five rows are counted in the dialog's
        // list.
        assertEquals("月季", ((TextView) camera.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(5, count(results));
        // The first row of this result carries a URL, so tapping it opens WebActivity, which shows
        // the plant name and loads that URL into its WebView.
        tapRow(results, 0);
        WebActivity web = openNext(WebActivity.class);
        assertNotNull(withText(web.getWindow().getDecorView(), "月季"));
        assertEquals("https://baike.example/item/yueji", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aColourlessPictureIsNoPlant() throws Exception {
        CameraActivity camera = photograph(GREY);
        // A colourless picture yields the not-a-plant toast and leaves the card hidden; the back
        // button then finishes the activity.
        idleUntil(() -> "非植物".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, camera.findViewById(R.id.con_details).getVisibility());
        camera.findViewById(R.id.iv_back).performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void anAlbumPictureIsIdentified() throws Exception {
        CameraActivity camera = camera();
        camera.findViewById(R.id.iv_album).performClick();
        // The album button starts a picker for a result, with request code 23 and
        // ACTION_GET_CONTENT; receiveResult hands back a file URI to the green picture as if it
        // had been chosen.
        ShadowActivity.IntentForResult picker = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(23, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(camera).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(scene(BEAR_PAW_GREEN))));
        resultsOf(camera);
        assertEquals("熊童子", ((TextView) camera.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aResultWithoutUrlOpensTheEncyclopediaAndCloseHidesTheCard() throws Exception {
        CameraActivity camera = photograph(BEAR_PAW_GREEN);
        RecyclerView results = resultsOf(camera);
        // The results dialog is kept in a variable because other screens open later and its close
        // button is needed at the end.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This plant's first row has no URL, so the tap opens BaikeDataActivity instead of
        // WebActivity. The test waits for its tag text and its one-row match list, and the warning
        // stays hidden because something matched.
        tapRow(results, 0);
        BaikeDataActivity baike = openNext(BaikeDataActivity.class);
        assertNotNull(withText(baike.getWindow().getDecorView(), "熊童子"));
        TextView tag = baike.findViewById(R.id.tv_tag);
        idleUntil(() -> "叶片肥厚，顶端有“爪子”的可爱多肉".equals(tag.getText().toString()));
        RecyclerView matches = baike.findViewById(R.id.recycler);
        idleUntil(() -> count(matches) == 1);
        assertEquals(View.GONE, baike.findViewById(R.id.tv_warn).getVisibility());
        // Both the title button and the match row start FlowerDetailsActivity; the title passes a
        // DBDaQuanEntity whose title is the plant name.
        baike.findViewById(R.id.iv_title).performClick();
        assertEquals("熊童子", ((DBDaQuanEntity) nextStarted(FlowerDetailsActivity.class).getSerializableExtra("flower")).getTitle());
        tapRow(matches, 0);
        nextStarted(FlowerDetailsActivity.class);

        // Clicking imageView2 in the kept dialog sets the camera's detail card back to GONE.
        dialog.findViewById(R.id.imageView2).performClick();
        assertEquals(View.GONE, camera.findViewById(R.id.con_details).getVisibility());
    }

    @Test
    public void theEncyclopediaWarnsWhenNothingMatches() {
        // A name with no entry leaves the match list empty and makes the warning visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaikeDataActivity.class).putExtra("name", "不存在的植物");
        BaikeDataActivity baike = Robolectric.buildActivity(BaikeDataActivity.class, intent).setup().get();
        idleUntil(() -> baike.findViewById(R.id.tv_warn).getVisibility() == View.VISIBLE);
        assertEquals(0, count(baike.findViewById(R.id.recycler)));
    }
}
