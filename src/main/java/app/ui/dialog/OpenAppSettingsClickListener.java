/*
 * Dialog button handler, shared through INSTANCE, that dismisses the dialog first and then opens
 * this app's system settings page through AppUtils.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import app.util.AppUtils;

public final class OpenAppSettingsClickListener implements DialogInterface.OnClickListener {
    public static final OpenAppSettingsClickListener INSTANCE = new OpenAppSettingsClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.INSTANCE.openAppSettings();
    }
}
