/*
 * Clickable span on the user agreement phrase in AgreementDialog. A tap has the dialog open the
 * bundled user.html, titled with the user agreement string.
 */
package ui.agreement;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnevio.screenrecorder.R;

public class UserAgreementSpan extends ClickableSpan {
    public final AgreementDialog dialog;

    public UserAgreementSpan(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.openWeb("file:///android_asset/user.html", this.dialog.context.getString(R.string.user_agreement));
    }

    public void updateDrawState(TextPaint ds) {
        // The super call applies link colour and underline; only the underline is then removed.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
