/*
 * Runs the splash's consent flow under Robolectric. On a first start from the launcher, a
 * non-cancelable agreement dialog appears. Agreeing stores the flag, opens the main screen and
 * skips the dialog next time. Disagreeing stores nothing and closes the splash. The two linked
 * phrases open WebActivity with a local asset page and title, which WebActivity then shows. Each
 * test begins without stored consent, since Robolectric gives every test a fresh application and
 * preferences.
 */
package com.elnevio.screenrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnevio.screenrecorder.ui.splash.SplashActivity;
import com.elnevio.screenrecorder.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ui.agreement.AgreementDialog;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the same file and key as SplashActivity, with 0 being MODE_PRIVATE.
     */
    private boolean agreed() {
        return app.getSharedPreferences("sp_screen_recorder", 0).getBoolean("key_protocol_agree", false);
    }

    /**
     * setupActivity runs onCreate through onResume, so the dialog shown in onCreate is the latest
     * one recorded.
     */
    private AgreementDialog startAndGetDialog() {
        Robolectric.setupActivity(SplashActivity.class);
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstStartFromTheLauncherShowsTheAgreementDialog() {
        // This checks the manifest too: the launcher intent must name SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.messageView.getText().toString().contains(app.getString(R.string.user_agreement)));
        // Back and outside taps cannot dismiss the dialog, so the user has to choose.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void agreeStoresConsentOpensTheMainScreenAndIsNotAskedAgain() {
        AgreementDialog dialog = startAndGetDialog();
        // The dialog's listener is the splash that showed it, kept here to check that it finishes.
        SplashActivity splash = (SplashActivity) dialog.listener;
        dialog.agreeButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(agreed());
        // One second of main-looper time lets posted or delayed steps after the click run, such as
        // message 106.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The reset keeps the first dialog from satisfying the null check below; the stored
        // consent stays, so this second start must go straight on.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.setupActivity(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void disagreeStoresNothingAndCloses() {
        AgreementDialog dialog = startAndGetDialog();
        dialog.disagreeButton.performClick();
        assertFalse(agreed());
        assertTrue(((SplashActivity) dialog.listener).isFinishing());
        // No activity was started, so the main screen cannot be reached without consent.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linkedPhrasesOpenTheirPagesAndWebActivityShowsThem() {
        AgreementDialog dialog = startAndGetDialog();
        TextView message = dialog.messageView;
        // The spans come back in text order, which is the order of expected.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        String[][] expected = {{"file:///android_asset/user.html", app.getString(R.string.user_agreement)},
                {"file:///android_asset/privacy.html", app.getString(R.string.privacy_policy)}};
        assertEquals(2, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(message);
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(expected[i][0], open.getStringExtra("url"));
            assertEquals(expected[i][1], open.getStringExtra("title"));
            // Tapping a link leaves the dialog up, so the user can still choose.
            assertTrue(dialog.isShowing());

            // The intent the link fired is fed to WebActivity to check the receiving side as well.
            WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
            assertEquals(expected[i][1], web.getTitle().toString());
            // setContentView makes the WebView the only child of the content frame.
            WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(expected[i][0], shadowOf(page).getLastLoadedUrl());
        }
    }
}
