package app.ui.dialog;

import android.content.DialogInterface;

import com.elnevio.screenrecorder.MainActivity;

/**
 * Shared stateless listener that closes the dialog whichever button was pressed.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // reading the static field makes sure MainActivity is initialized
        int requestCode = MainActivity.requestCode;
        // Only dismisses the dialog; no other action follows.
        dialogInterface.dismiss();
    }
}
