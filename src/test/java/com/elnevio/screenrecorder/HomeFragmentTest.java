/*
 * Drives HomeFragment inside a real MainActivity under Robolectric. The tests cover quality
 * choices from the camcorder profiles, the countdown, recording, stopping and saving, a stop that
 * throws, leaving mid-countdown, the settings switches, shake-to-stop and a refused permission.
 * launch registers profiles and builds the activity. startRecording then plays the permission
 * grant, the screen-capture result and the service start the way the system would, and sets
 * recorder and service. idle moves the main looper's clock, which drives the countdown, the timer
 * and delayed steps, so launch must come before startRecording, and both before idle-based checks.
 */
package com.elnevio.screenrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import com.elnevio.screenrecorder.service.RecordService;
import com.elnevio.screenrecorder.ui.home.HomeFragment;
import com.elnevio.screenrecorder.ui.video.VideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

import app.event.EventBus;
import app.storage.CameraPaths;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HomeFragment home;
    /**
     * Built by startRecording from the intent HomeFragment started, since Robolectric only records
     * started services and does not run them.
     */
    private ServiceController<RecordService> service;
    private MediaRecorder recorder;

    @Before
    public void setUp() {
        // A back camera with id 0 is registered so the profiles added in launch belong to a camera
        // that exists.
        app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    private void launch(int... qualities) {
        for (int quality : qualities) {
            // QUALITY_720P gets 720; any other quality, 1080P or HIGH, gets 1080. Width is
            // height*16/9, so 720 gives 1280 and 1080 gives 1920.
            int height = quality == CamcorderProfile.QUALITY_720P ? 720 : 1080;
            // The profile's audio codec, 3, is the value the recording test later finds as the
            // recorder's audio encoder.
            ShadowCamcorderProfile.addProfile(0, quality, ShadowCamcorderProfile.createProfile(0, quality, 2, 2, 8000000, 30,
                    height * 16 / 9, height, 3, 96000, 44100, 2));
        }
        // setup runs create, start and resume, so all four screens exist and home is the one
        // shown.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Index 0 follows the order of MainActivity.TAGS.
        home = (HomeFragment) activity.screens[0];
    }

    /** Lets the given seconds pass, and a little more for the frames drawn meanwhile. */
    private void idle(int seconds) {
        // The extra 100 ms lets a step due exactly at the last second run too; idle(0) just runs
        // what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 100));
    }

    /** Taps a switch of the settings screen, reached through the button row. */
    private void tapSetting(int position) {
        ((ViewGroup) activity.findViewById(R.id.nav)).getChildAt(3).performClick();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.screens[3];
        assertTrue(settings.isVisible());
        // The preference list is a RecyclerView that makes no rows until it is measured and laid
        // out; 1080 by 1920 gives room for the first rows.
        settings.getListView().measure(0, 0);
        settings.getListView().layout(0, 0, 1080, 1920);
        // Position 0 is the sound switch and position 1 is hide-on-record, as the settings test
        // uses them.
        settings.getListView().findViewHolderForAdapterPosition(position).itemView.performClick();
        ((ViewGroup) activity.findViewById(R.id.nav)).getChildAt(0).performClick();
        assertTrue(home.isVisible());
    }

    /** Record button, the screen-capture grant and the service start, as the phone would do them. */
    private void startRecording() {
        // Granting first lets the record button go straight to the screen-capture request instead
        // of the permission prompt.
        shadowOf(app).grantPermissions(home.permissions);
        home.recordButton.performClick();
        // peek leaves the request in place, so receiveResult can match it to the same intent.
        Intent capture = shadowOf(activity).peekNextStartedActivityForResult().intent;
        Binder token = new Binder();
        // A proxy IMediaProjection that answers asBinder with the token and every other call with
        // false, 0 or null, enough for the platform to wrap it into a MediaProjection.
        token.attachInterface((IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? token
                        : method.getReturnType() == boolean.class ? Boolean.FALSE
                        : method.getReturnType() == int.class ? Integer.valueOf(0) : null), IMediaProjection.class.getName());
        Bundle grant = new Bundle();
        // The key under which the capture result carries the projection binder, so
        // getMediaProjection finds it in the data passed on to the service.
        grant.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        // Delivers RESULT_OK with the grant to HomeFragment, which then starts RecordService, as
        // the next lines check.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtras(grant));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RecordService.class.getName(), started.getComponent().getClassName());
        // create and startCommand run onStartCommand with the intent HomeFragment built, so its
        // extras reach the virtual display.
        service = Robolectric.buildService(RecordService.class, started).create().startCommand(0, 1);
        // The recorder exists once the grant is handled, so it is read only now.
        recorder = home.mediaRecorder;
    }

    private void shake(float x) {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // z holds 9.8, as gravity would. Only x changes, so 5 stays under the service's 17 and 25
        // is over it.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, 0, 9.8f}).build());
    }

    @Test
    public void qualitiesFollowTheDeviceProfilesWithTheHighestChecked() {
        // With 720p and 1080p profiles the highest, 1080p, is checked, and 2160p stays disabled.
        launch(CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_1080P);
        assertTrue(home.radio720p.isEnabled());
        assertTrue(home.radio1080p.isEnabled());
        assertFalse(home.radio2160p.isEnabled());
        assertEquals(R.id.quality_1080p, home.qualityGroup.getCheckedRadioButtonId());
        assertEquals(app.getString(R.string.tip_brand_not_support), ((TextView) activity.findViewById(R.id.tip_text)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.available_storage)).getText().toString().startsWith("Free:"));
        assertTrue(home.recordButton.isEnabled());
        assertNull(ShadowDialog.getLatestDialog());

        home.radio720p.performClick();
        // The preference stores the checked radio button's view id, not a height.
        assertEquals(R.id.quality_720p, app.getSharedPreferences("sp_screen_recorder", 0).getInt("key_record_mode", 0));
    }

    @Test
    public void noSupportedQualityTurnsRecordingOffAndSaysWhy() {
        // Without any profile the record button is off, no button is checked (-1), and a dialog
        // says why.
        launch();
        assertFalse(home.recordButton.isEnabled());
        assertEquals(-1, home.qualityGroup.getCheckedRadioButtonId());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.text_tip_screen_size_too_small), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(0).msg.contains("event_device_not_support_720"));
    }

    @Test
    public void recordCountsDownRecordsStopsSavesAndTellsTheVideoList() {
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // QUALITY_HIGH also gets a 1080-high profile from launch.
        launch(CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_1080P, CamcorderProfile.QUALITY_HIGH);
        startRecording();
        ShadowMediaRecorder shadowRecorder = shadowOf(recorder);
        // The output goes into CAMERA_DIR, the folder VideoFragment filters on.
        assertTrue(shadowRecorder.getOutputPath().startsWith(CameraPaths.CAMERA_DIR));
        assertEquals(MediaRecorder.AudioSource.DEFAULT, shadowRecorder.getAudioSource());
        assertEquals(3, shadowRecorder.getAudioEncoder());
        assertNotNull(service.get().virtualDisplay);
        assertEquals(home.recordSurface, service.get().virtualDisplay.getSurface());
        // The virtual display has the recorder's video width, so the frames fill the recorded
        // size.
        assertEquals(shadowRecorder.getVideoWidth(), service.get().virtualDisplay.getDisplay().getWidth());

        // idle(0) runs the first countdown tick, 3; two seconds later it shows 1, and after one
        // more the recording starts.
        idle(0);
        assertEquals("3", home.timerText.getText().toString());
        idle(2);
        assertEquals("1", home.timerText.getText().toString());
        idle(1);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowRecorder.getState());
        assertTrue(home.recording);
        assertEquals(app.getString(R.string.status_recording), home.statusText.getText().toString());
        // Two seconds of recording show as 00:02, minutes and seconds.
        idle(2);
        assertEquals("00:02", home.timerText.getText().toString());

        home.recordButton.performClick();
        // After the stop is handled on the main looper, the saved toast is shown and RecordService
        // is stopped.
        idle(0);
        assertFalse(home.recording);
        assertEquals(app.getString(R.string.status_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(RecordService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The file is added to the store only now, as a media scan would add it, so the list can
        // find it later.
        media.add(shadowRecorder.getOutputPath(), 2048, 4000, 1700000000);
        // Two seconds later the saved dialog names the folder the file went to.
        idle(2);
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) saved.findViewById(android.R.id.message)).getText().toString().contains(CameraPaths.CAMERA_DIR));
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Right after the tap the list is still empty, so the reload comes later.
        assertEquals(0, ((VideoFragment) activity.recordCallback).videoList.size());
        // Two more seconds let onRecordFinished reload the list, with the new file first as the
        // newest.
        idle(2);
        assertEquals(shadowRecorder.getOutputPath(), ((VideoFragment) activity.recordCallback).videoList.get(0).path);
    }

    /** The phone's recorder throws from stop() before start() and before its first frame. */
    private MediaRecorder recorderWhoseStopThrows() throws Exception {
        // An existing output file lets the test see it deleted after the failed stop.
        home.outputFile.createNewFile();
        // Swaps in a recorder after the start, so the next stop throws while its shadow still
        // reports the state.
        home.mediaRecorder = new MediaRecorder() {
            @Override
            public void stop() {
                throw new IllegalStateException();
            }
        };
        return home.mediaRecorder;
    }

    @Test
    public void aStopRightAfterTheStartFreesTheRecorderAndSavesNothing() throws Exception {
        launch(CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_HIGH);
        startRecording();
        // idle(3) ends the countdown, so recording has only just begun when the stop comes.
        idle(3);
        MediaRecorder failing = recorderWhoseStopThrows();
        home.recordButton.performClick();
        // Four seconds cover any delayed cleanup after the failed stop.
        idle(4);
        // A failed stop still releases the recorder, stops the service and deletes the file, with
        // no toast and no saved dialog.
        assertFalse(home.recording);
        assertFalse(home.stopping);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(failing).getState());
        assertEquals(RecordService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(home.outputFile.exists());
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingDuringTheCountdownEndsEverything() throws Exception {
        launch(CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_HIGH);
        startRecording();
        idle(0);
        assertEquals("3", home.timerText.getText().toString());
        MediaRecorder failing = recorderWhoseStopThrows();
        // Destroying the activity during the countdown must end the recording, release the
        // recorder, stop the service and take home off the EventBus.
        controller.destroy();
        // Five seconds outlast the countdown, showing that recording does not start after leaving.
        idle(5);
        assertFalse(home.recording);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(failing).getState());
        assertEquals(RecordService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(EventBus.INSTANCE.listeners.contains(home));
    }

    @Test
    public void settingsScreenTurnsSoundOffAndHideOnRecordOn() {
        launch(CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_HIGH);
        // Sound starts on and hide-on-record starts off; one tap on each flips them.
        tapSetting(0);
        tapSetting(1);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(app.getString(R.string.settings_recorder_sound), true));
        startRecording();
        // Without sound the recorder gets no audio encoder and no sampling rate, so both stay 0.
        assertEquals(0, shadowOf(recorder).getAudioEncoder());
        assertEquals(0, shadowOf(recorder).getAudioSamplingRate());

        // When the countdown ends, hide-on-record sends the user to the home screen first, and
        // recording begins one second later.
        idle(3);
        Intent leave = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, leave.getAction());
        assertTrue(leave.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.recording);
        idle(1);
        assertTrue(home.recording);
    }

    @Test
    public void shakeStopsARecordingAndIsIgnoredOtherwise() {
        launch(CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_HIGH);
        // Registers an accelerometer so the service's getDefaultSensor has one to listen to.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        startRecording();
        idle(3);
        assertTrue(home.recording);
        // 5 is below the threshold and the recording goes on; 25 is above it, which stops the
        // recording with one toast.
        shake(5);
        idle(0);
        assertTrue(home.recording);
        shake(25);
        idle(0);
        assertFalse(home.recording);
        assertEquals(1, ShadowToast.shownToastCount());

        // A second shake with nothing recording changes nothing, and the toast count stays 1.
        shake(25);
        idle(0);
        assertEquals(1, ShadowToast.shownToastCount());
        // Destroying the service clears the static listener and removes the service from the
        // sensor listeners.
        service.destroy();
        assertNull(RecordService.recordListener);
        assertFalse(shadowOf(app.getSystemService(SensorManager.class)).hasListener(service.get()));
    }

    @Test
    public void refusedPermissionOffersTheAppSettings() {
        launch(CamcorderProfile.QUALITY_720P);
        // With no permissions granted, the button asks for them with MainActivity.requestCode.
        home.recordButton.performClick();
        assertEquals(MainActivity.requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The result is passed in by hand with the second of three permissions denied; one denial
        // is enough for the dialog.
        activity.onRequestPermissionsResult(MainActivity.requestCode, home.permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_permission_denied), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens this app's details page in the system settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
