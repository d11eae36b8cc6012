/*
 * Builds a feedback email from the fragment. apply puts device brand and model, OS release,
 * default language and the app version name into the body. It sets a subject from the app name and
 * the feedback string. It then opens a chooser for a mailto SENDTO intent, so only apps that
 * handle email addresses are offered.
 */
package ui.mine.action;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import app.model.ImageItem;
import app.common.base.core.App;
import com.elnevio.screenrecorder.ui.mine.MineFragment;
import com.elnevio.screenrecorder.R;

import java.util.Locale;

public final class FeedbackAction implements ImageItem.ItemAction {
    public final MineFragment fragment;

    public FeedbackAction(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void apply() {
        // The pieces are appended with no separator, so any line breaks must come from the format
        // strings themselves.
        StringBuilder contentBody = new StringBuilder();
        contentBody.append(this.fragment.getString(R.string.phone_info));
        contentBody.append(String.format(this.fragment.getString(R.string.model), new Object[]{Build.BRAND + " - " + Build.MODEL}));
        contentBody.append(String.format(this.fragment.getString(R.string.os), new Object[]{Build.VERSION.RELEASE}));
        contentBody.append(String.format(this.fragment.getString(R.string.language), new Object[]{Locale.getDefault().getLanguage()}));
        PackageManager packageManager = App.context.getPackageManager();
        String versionName;
        try {
            // Looks up this app's own package. If the lookup fails, the body still gets built with
            // "unknown" as the version.
            versionName = packageManager.getPackageInfo(App.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "unknown";
        }
        contentBody.append(String.format(this.fragment.getString(R.string.version), new Object[]{versionName}));
        // SENDTO with a mailto URI limits the handlers to mail apps, and the recipient comes from
        // the URI.
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:feedback@mail.example"));
        intent.putExtra("android.intent.extra.SUBJECT", "【" + this.fragment.getString(R.string.app_name) + "】" + this.fragment.getString(R.string.feedback));
        intent.putExtra("android.intent.extra.TEXT", contentBody.toString());
        // The chooser is shown on every call, titled with email_select_title.
        this.fragment.startActivity(Intent.createChooser(intent, this.fragment.getString(R.string.email_select_title)));
    }
}
