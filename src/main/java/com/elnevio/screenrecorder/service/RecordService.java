/*
 * Runs screen capture as a foreground service. onStartCommand posts a low-importance notification,
 * goes foreground, turns the grant carried in the intent into a MediaProjection and mirrors the
 * display into the Surface the caller passed, so whatever records from that surface receives the
 * frames. It also listens to the accelerometer and, when any axis exceeds the threshold, sends
 * event 105 to every EventBus listener. onDestroy lets go of the sensor listener, the virtual
 * display and the projection, and clears the shared recordListener.
 */
package com.elnevio.screenrecorder.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.view.Surface;

import com.elnevio.screenrecorder.R;

import app.event.Event;
import app.event.EventBus;
import app.event.EventListener;
import app.ui.host.SerializableTag;

import java.util.ArrayList;

/**
 * Foreground service that mirrors the screen into the recorder's surface through a MediaProjection
 * and a VirtualDisplay, and turns a shake of the phone into a stop event (105) on the EventBus.
 */
public class RecordService extends Service implements SensorEventListener {
    public static final String CHANNEL_ID = "record";

    /**
     * Acceleration on one axis, in m/s², above which a movement counts as a shake.
     */
    public static final float SHAKE_THRESHOLD = 17f;

    /**
     * Handed over by HomeFragment and held while the service runs.
     */
    public static SerializableTag recordListener;

    public MediaProjection projection;
    public VirtualDisplay virtualDisplay;
    public SensorManager sensorManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        Notification.Builder builder;
        // Channels exist only from Android O; the null check creates the channel once and reuses
        // it on later starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.drawable.ic_record).setContentTitle(getString(R.string.app_name)).setContentText(getString(R.string.status_recording)).build();
        // From Android Q the foreground type has to name media projection before a projection may
        // be used; older versions take no type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(1, notification);
        }

        MediaProjectionManager projectionManager = getSystemService(MediaProjectionManager.class);
        // The intent must carry the grant's result code under "code" and its data under "data"; a
        // missing code reads as RESULT_CANCELED.
        projection = projectionManager.getMediaProjection(intent.getIntExtra("code", Activity.RESULT_CANCELED), intent.getParcelableExtra("data"));
        // A callback is registered before createVirtualDisplay, which newer Android versions
        // require.
        projection.registerCallback(new MediaProjection.Callback() {
        }, null);
        // Width and height fall back to 720 by 1080 when the extras are missing; the display uses
        // the screen's density and draws into the "surface" extra.
        virtualDisplay = projection.createVirtualDisplay("screen-recorder", intent.getIntExtra("width", 720), intent.getIntExtra("height", 1080),
                getResources().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, (Surface) intent.getParcelableExtra("surface"), null, null);

        sensorManager = getSystemService(SensorManager.class);
        // SENSOR_DELAY_UI delivers readings at a rate suited to the UI, enough to catch a shake.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        // The service is not restarted by itself with a null intent, which this method could not
        // read.
        return START_NOT_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A phone lying still reads about 9.8 on the axis facing down, so it stays under 17. A
        // reading of 25 on any axis counts, and so does -25, since the absolute value is compared.
        for (float value : event.values) {
            if (Math.abs(value) > SHAKE_THRESHOLD) {
                // A copy, so a listener may unregister itself while it is told.
                for (EventListener listener : new ArrayList<>(EventBus.INSTANCE.listeners)) {
                    listener.onEvent(new Event(105, event));
                }
                // Returning after the first axis over the threshold means one reading sends at
                // most one event to each listener.
                return;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        // Each field is checked because onDestroy can run without onStartCommand having set it.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (projection != null) {
            projection.stop();
        }
        // Clearing the static field drops what HomeFragment handed over, so it does not outlive
        // the service.
        recordListener = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
