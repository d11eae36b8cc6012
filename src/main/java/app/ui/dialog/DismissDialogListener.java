/*
 * Stateless dialog button handler, shared through INSTANCE, that dismisses its dialog and ignores
 * the button index.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
