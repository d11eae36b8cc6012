/*
 * Shared, stateless dialog button handler, used through INSTANCE, that dismisses the dialog
 * whichever button index it receives.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
