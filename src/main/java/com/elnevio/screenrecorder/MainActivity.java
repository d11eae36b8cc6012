/*
 * Puts the four screens into one container a single time, keeps every one of them added, and lets
 * the button row change which one is visible. On a fresh start onCreate adds them. After a
 * re-creation the fragment manager restores them, and they are found again by tag, so screens and
 * the button listeners are refilled either way. The video screen at index 1 is kept as the record
 * callback. Permission results for requestCode are checked here, and any refusal opens a dialog
 * that leads to the app's settings.
 */
package com.elnevio.screenrecorder;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elnevio.screenrecorder.ui.home.HomeFragment;
import com.elnevio.screenrecorder.ui.mine.MineFragment;
import com.elnevio.screenrecorder.ui.settings.SettingsFragment;
import com.elnevio.screenrecorder.ui.video.VideoFragment;

import app.ui.dialog.CancelDialogListener;
import app.ui.dialog.OpenAppSettingsListener;
import app.ui.host.FragmentCallback;
import app.util.AppUtils;

/**
 * Hosts the home, video, mine and settings screens in one container, switched by the button row.
 * The screens stay added, so a recording goes on while another screen is shown.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The request code HomeFragment asks its permissions with.
     */
    public static int requestCode = 1000;

    /**
     * Order matters: index i is the fragment's tag, its slot in screens and the i-th child of the
     * button row.
     */
    public static final String[] TAGS = {"home", "video", "mine", "settings"};

    public final Fragment[] screens = new Fragment[TAGS.length];

    /**
     * Told when a recording has finished: the video screen, so the new file shows in its list.
     */
    public FragmentCallback recordCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager manager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            Fragment[] created = {new HomeFragment(), new VideoFragment(), new MineFragment(), new SettingsFragment()};
            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; i < TAGS.length; i++) {
                transaction.add(R.id.container, created[i], TAGS[i]);
            }
            // commitNow makes the fragments findable by tag right below; a later commit would
            // leave screens filled with null.
            transaction.commitNow();
        }
        ViewGroup nav = findViewById(R.id.nav);
        for (int i = 0; i < TAGS.length; i++) {
            screens[i] = manager.findFragmentByTag(TAGS[i]);
            final int index = i;
            nav.getChildAt(i).setOnClickListener(v -> show(index));
        }
        // Index 1 is the video screen only because of the order of TAGS and created; the cast
        // fails if that order changes.
        recordCallback = (FragmentCallback) screens[1];
        // On re-creation the fragment manager restores which screen was visible, so none is forced
        // to the front.
        if (savedInstanceState == null) {
            show(0);
        }
    }

    public void show(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every screen but index is hidden; for example, show(3) hides 0, 1 and 2 and shows
        // settings. None is removed, so each keeps its state.
        for (int i = 0; i < screens.length; i++) {
            if (i == index) {
                transaction.show(screens[i]);
            } else {
                transaction.hide(screens[i]);
            }
        }
        transaction.commitNow();
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        if (code != requestCode) {
            return;
        }
        // One denied entry is enough to offer the settings dialog, and the return makes the dialog
        // appear once.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                AppUtils.INSTANCE.showAlertDialog(this, "", getString(R.string.msg_permission_denied), getString(R.string.open_settings), getString(android.R.string.cancel), true, OpenAppSettingsListener.INSTANCE, CancelDialogListener.INSTANCE);
                return;
            }
        }
    }
}
