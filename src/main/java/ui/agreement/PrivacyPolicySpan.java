/*
 * Clickable span on the privacy policy phrase in AgreementDialog. A tap has the dialog open the
 * bundled privacy.html, titled with the privacy policy string.
 */
package ui.agreement;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnevio.screenrecorder.R;

public class PrivacyPolicySpan extends ClickableSpan {
    public final AgreementDialog dialog;

    public PrivacyPolicySpan(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.openWeb("file:///android_asset/privacy.html", this.dialog.context.getString(R.string.privacy_policy));
    }

    public void updateDrawState(TextPaint ds) {
        // The super call applies link colour and underline; only the underline is then removed.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
