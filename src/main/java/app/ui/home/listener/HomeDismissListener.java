/*
 * Dialog button handler that dismisses its dialog; the HomeFragment given to the constructor is
 * neither stored nor used.
 */
package app.ui.home.listener;

import android.content.DialogInterface;

import com.elnevio.screenrecorder.ui.home.HomeFragment;

public class HomeDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public HomeDismissListener(HomeFragment homeFragment) {

    }
}
