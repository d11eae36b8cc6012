/*
 * Dialog button handler shared through INSTANCE: it dismisses the dialog, then opens the app's
 * details page in system settings.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import app.util.AppUtils;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public static final OpenAppSettingsListener INSTANCE = new OpenAppSettingsListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.INSTANCE.openAppSettings();
    }
}
