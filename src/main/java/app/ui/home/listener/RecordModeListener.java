/*
 * Persists the record mode whenever the radio selection changes, saving the checked button's view
 * id under key_record_mode in the private sp_screen_recorder preferences.
 */
package app.ui.home.listener;

import android.content.Context;
import android.widget.RadioGroup;

import com.elnevio.screenrecorder.ui.home.HomeFragment;

import app.common.base.core.App;

public class RecordModeListener implements RadioGroup.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // apply() writes asynchronously; the saved value is a view id, so readers must compare it
        // with the same ids.
        App.context.getSharedPreferences("sp_screen_recorder", Context.MODE_PRIVATE)
                .edit()
                .putInt("key_record_mode", checkedId)
                .apply();
    }

    public RecordModeListener(HomeFragment homeFragment) {
    }
}
