/*
 * Covers LauncherActivity's first-start consent flow and the paths that skip or abandon it.
 * consentDialog waits for the PermissionsDialog and returns its decor view, which the tests search
 * for the agree, disagree and link texts. Consent is read back through SharedPreferencesUtil.
 * Robolectric gives each test fresh preferences, so only the later-start test, which stores
 * consent first, sees no dialog.
 */
package com.prilania.flower;

import static com.prilania.flower.AppTestSupport.idleUntil;
import static com.prilania.flower.AppTestSupport.nextStarted;
import static com.prilania.flower.AppTestSupport.openNext;
import static com.prilania.flower.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prilania.flower.common.App;
import com.prilania.flower.ui.mime.launcher.LauncherActivity;
import com.prilania.flower.ui.mime.main.MainActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.viterbi.common.widget.dialog.PermissionsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: start, consent dialog, its links, and a second start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static View consentDialog() {
        // The dialog must be the newest one and showing; returning its decor view lets withText
        // find buttons by their label.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PermissionsDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void agreeingSavesConsentAndOpensMain() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Agreeing must store consent, start MainActivity and finish the launcher.
        withText(consentDialog(), "同意").performClick();
        assertTrue(SharedPreferencesUtil.getArgeePrivacy(launcher));
        nextStarted(MainActivity.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void disagreeingFinishesTheApp() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Disagreeing finishes the launcher without storing consent, so a later start would show
        // the dialog again.
        withText(consentDialog(), "不同意").performClick();
        assertTrue(launcher.isFinishing());
        assertFalse(SharedPreferencesUtil.getArgeePrivacy(launcher));
    }

    @Test
    public void linksOpenTheAgreementAndThePrivacyPolicy() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        View dialog = consentDialog();
        withText(dialog, "《用户协议》").performClick();
        // The agreement link only has its intent checked, for its type and terms URL. The privacy
        // link is opened with openNext, so that page is built and its title text must be shown.
        Intent agreement = nextStarted(UserPrivacyOrAgreementActivity.class);
        assertEquals("agreement", agreement.getStringExtra("type"));
        assertEquals(App.termsUrl, agreement.getStringExtra("app_terms"));
        withText(dialog, "《隐私政策》").performClick();
        UserPrivacyOrAgreementActivity privacy = openNext(UserPrivacyOrAgreementActivity.class);
        assertEquals(App.privacyUrl, privacy.getIntent().getStringExtra("app_privacy"));
        // App.channel travels with the privacy link as channelType.
        assertEquals(App.channel, privacy.getIntent().getStringExtra("channelType"));
        assertNotNull(withText(privacy.getWindow().getDecorView(), "隐私政策"));
    }

    @Test
    public void aLaterStartGoesStraightToMain() {
        // Consent is stored before the launcher is built, so it goes to MainActivity without any
        // dialog.
        SharedPreferencesUtil.setArgeePrivacy(RuntimeEnvironment.getApplication(), true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idleUntil(launcher::isFinishing);
        nextStarted(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingBeforeTheCountdownEndsShowsNothing() throws Exception {
        // The launcher is destroyed right after setup. Then 3500 ms of real time pass and the main
        // looper is idled so anything still posted runs, and no dialog may appear.
        Robolectric.buildActivity(LauncherActivity.class).setup().pause().stop().destroy();
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
