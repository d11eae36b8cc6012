/*
 * Shows a consent dialog that cannot be cancelled. Its message has two tappable phrases, and each
 * one opens a bundled page in WebActivity through openWeb. Both buttons dismiss the dialog first.
 * Agree then stores a consent flag in shared preferences and posts a delayed message to the splash
 * activity's handler. Disagree finishes that activity. onCreate builds the text and wires the
 * clicks, and onStart sizes the window.
 */
package ui.agreement;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.common.base.core.App;
import com.elnevio.screenrecorder.ui.splash.SplashActivity;
import com.elnevio.screenrecorder.web.WebActivity;
import com.elnevio.screenrecorder.R;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    public TextView agreeButton;
    /**
     * Used to load resources and start WebActivity; the two spans also read it to get their page
     * titles.
     */
    public Context context;
    public TextView disagreeButton;
    /**
     * Set by the caller. Both button handlers cast it to SplashActivity, so it has to be that
     * activity. When it is null, a button only dismisses the dialog.
     */
    public AgreementListener listener;
    public TextView messageView;

    public AgreementDialog(Context context) {
        super(context, R.style.AgreementDialog);
        this.context = context;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.agree) {
            dismiss();
            if (this.listener != null) {
                SplashActivity activity = (SplashActivity) this.listener;
                // Remember the consent, then let the splash screen continue
                App.context.getSharedPreferences("sp_screen_recorder", Context.MODE_PRIVATE).edit()
                        .putBoolean("key_protocol_agree", true).apply();
                // The preference is written with apply, so it is stored in memory at once before
                // this one-second delayed message reaches the splash handler.
                activity.handler.sendEmptyMessageDelayed(106, 1000L);
            }
        } else if (v.getId() == R.id.disagree) {
            dismiss();
            // Disagree records nothing, so consent stays unset for the next launch.
            if (this.listener != null) {
                ((SplashActivity) this.listener).finish();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        this.disagreeButton = findViewById(R.id.disagree);
        this.agreeButton = findViewById(R.id.agree);
        this.messageView = findViewById(R.id.message);
        this.disagreeButton.setOnClickListener(this);
        this.agreeButton.setOnClickListener(this);
        // Together with the next line, this blocks both back and outside taps, leaving the two
        // buttons as the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // protocol and policy are whole formatted phrases, not just the titles, so the tappable
        // and coloured regions cover each full phrase.
        String protocol = String.format(this.context.getString(R.string.welcome_tip_user_protocol), new Object[]{this.context.getString(R.string.user_agreement)});
        String policy = String.format(this.context.getString(R.string.welcome_tip_privacy_policy), new Object[]{this.context.getString(R.string.privacy_policy)});
        // accept_content must contain both phrases unchanged. Otherwise indexOf returns -1 and
        // setSpan throws.
        String wholeMsg = String.format(this.context.getString(R.string.accept_content), new Object[]{protocol, policy});
        SpannableString msgSpannable = new SpannableString(wholeMsg);
        // Bounds come from indexOf on the formatted text, so if the phrase also occurs earlier the
        // span lands on that first match.
        msgSpannable.setSpan(new UserAgreementSpan(this), wholeMsg.indexOf(protocol), wholeMsg.indexOf(protocol) + protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same bounds as the click span, so the coloured text matches the tap area
        // exactly.
        msgSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.colorAccent)), wholeMsg.indexOf(protocol), wholeMsg.indexOf(protocol) + protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgSpannable.setSpan(new PrivacyPolicySpan(this), wholeMsg.indexOf(policy), wholeMsg.indexOf(policy) + policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.colorAccent)), wholeMsg.indexOf(policy), wholeMsg.indexOf(policy) + policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.messageView.setText(msgSpannable);
        // Hides the background highlight that LinkMovementMethod draws on a tapped span.
        this.messageView.setHighlightColor(Color.TRANSPARENT);
        // Without this movement method, ClickableSpan.onClick never fires.
        this.messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Called by both spans. If the activity cannot be started, the exception is only printed, so
     * the tap then has no visible effect.
     */
    public final void openWeb(String url, String title) {
        try {
            Intent intent = new Intent(this.context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            this.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            Window window = getWindow();
            if (window != null) {
                // 80% of the screen width, capped at 305dp
                int width = (int) (((double) this.context.getResources().getDisplayMetrics().widthPixels) * 0.8d);
                AppUtils appUtils = AppUtils.INSTANCE;
                // Uses the smaller value, e.g. a 1080 px wide screen gives 864 px unless
                // dpToPx(305) is less.
                window.setLayout(width >= appUtils.dpToPx(305) ? appUtils.dpToPx(305) : width, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Declares no methods. It serves only as the type of the listener field.
     */
    public interface AgreementListener {
    }
}
