/*
 * Exercises MainActivity: its bottom radio buttons, bound both ways to a ViewPager2, and the key
 * fetch that stores the identification key and secret in shared preferences. It also covers the
 * scan button, and the Mine tab's cache size, clear action, links and personalized switch. Each
 * test builds its own activity after the class-wide server start.
 */
package com.prilania.flower;

import static com.prilania.flower.AppTestSupport.idleUntil;
import static com.prilania.flower.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.prilania.flower.ui.mime.camera.CameraActivity;
import com.prilania.flower.ui.mime.main.MainActivity;
import com.prilania.flower.ui.mime.main.MainPresenterImpl;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import con.hsqbcal.jyv.R;

/** Jobs 2 and 10: the main screen, its key fetch and scan button, and the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void tabButtonsSwitchPagesAndPagesCheckTheirButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = main.findViewById(R.id.main_page);
        ((RadioButton) main.findViewById(R.id.rb_two)).setChecked(true);
        assertEquals(1, pager.getCurrentItem());
        ((RadioButton) main.findViewById(R.id.rb_three)).setChecked(true);
        assertEquals(2, pager.getCurrentItem());
        ((RadioButton) main.findViewById(R.id.rb_mine)).setChecked(true);
        assertEquals(3, pager.getCurrentItem());
        // Moving the pager itself must check rb_one, so the binding between buttons and pages runs
        // in both directions.
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_one)).isChecked());
    }

    @Test
    public void theIdentificationKeyIsFetchedAndStored() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> !SharedPreferencesUtil.getString(main, "vtb_baidu_type_identify_image_plant_key", "").isEmpty());
        // The key is waited for first; the secret read after it must match the expected string
        // exactly.
        assertEquals("stand-in-plant-secret", SharedPreferencesUtil.getString(main, "vtb_baidu_type_identify_image_plant_secret", ""));
    }

    @Test
    public void aFailedKeyAnswerShowsTheToast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second presenter is pointed at the same activity and asked for a key type whose lookup
        // fails; the activity then shows the failure toast.
        new MainPresenterImpl(main).loadBaiduKey("type_without_account");
        idleUntil(() -> "百度账号信息查询失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scanOpensTheCameraOnceItsPermissionIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_scan).performClick();
        nextStarted(CameraActivity.class);
    }

    @Test
    public void mineTabClearsTheCacheAndOpensItsPages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // 1536 zero bytes in the cache directory read as 1536 / 1024 = 1.5, which is shown with
        // two decimals as 1.50KB.
        Files.write(new File(app.getCacheDir(), "glide.bin").toPath(), new byte[1536]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView cache = main.findViewById(R.id.tv_cache);
        assertEquals("1.50KB", cache.getText().toString());
        main.findViewById(R.id.ll_mine_clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "已清除缓存".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0KB", cache.getText().toString());
        assertEquals(0, app.getCacheDir().list().length);

        // The remaining rows open feedback, about and the agreement page; the agreement page
        // receives type privacy or agreement depending on the row.
        main.findViewById(R.id.ll_mine_message).performClick();
        nextStarted(FeedbackActivity.class);
        main.findViewById(R.id.ll_mine_about_us).performClick();
        nextStarted(AboutActivity.class);
        main.findViewById(R.id.ll_mine_yinsi).performClick();
        assertEquals("privacy", nextStarted(UserPrivacyOrAgreementActivity.class).getStringExtra("type"));
        main.findViewById(R.id.ll_mine_tiaokuan).performClick();
        assertEquals("agreement", nextStarted(UserPrivacyOrAgreementActivity.class).getStringExtra("type"));
    }

    @Test
    public void thePersonalizedSwitchKeepsItsStateAcrossARestart() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Switch personalized = first.findViewById(R.id.st_gxh);
        // The switch starts on; a second MainActivity built after turning it off must read it as
        // off, so its state is kept outside the activity instance.
        assertTrue(personalized.isChecked());
        personalized.setChecked(false);
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(((Switch) second.findViewById(R.id.st_gxh)).isChecked());
    }
}
