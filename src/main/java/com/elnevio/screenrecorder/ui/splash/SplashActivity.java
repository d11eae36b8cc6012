/*
 * Reads the stored consent flag when it starts. If the flag is set, message 106 goes to the
 * main-thread handler, which opens the main screen and finishes the splash. If not, the agreement
 * dialog is shown with this activity as its listener, so the user's answer comes back here.
 */
package com.elnevio.screenrecorder.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevio.screenrecorder.MainActivity;

import ui.agreement.AgreementDialog;

/**
 * The launcher screen: asks for consent the first time, then goes on to the main screen.
 */
public class SplashActivity extends AppCompatActivity implements AgreementDialog.AgreementListener {

    /**
     * Message 106 opens the main screen and closes the splash.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 106) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSharedPreferences("sp_screen_recorder", MODE_PRIVATE).getBoolean("key_protocol_agree", false)) {
            // Posting rather than starting at once lets onCreate return before the screen changes.
            handler.sendEmptyMessage(106);
        } else {
            AgreementDialog dialog = new AgreementDialog(this);
            dialog.listener = this;
            dialog.show();
        }
    }
}
