/*
 * Runs the screen-recording screen: the user picks a quality, grants screen capture, and a
 * MediaRecorder is configured whose input surface goes to RecordService. A Handler message chain
 * then drives the flow. 102 counts down, 101 optionally sends the user to the launcher, 100 starts
 * the recorder, 103 ticks the timer, 105 stops, 104 shows the saved dialog and 108 notifies
 * MainActivity. The mediaRecorder, outputFile, recording and stopping fields are shared by these
 * steps. prepareRecorder must run before the service intent is built, and onDestroyView releases
 * whatever is still held. A stop can come from the record button or from an EventBus event.
 */
package com.elnevio.screenrecorder.ui.home;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.common.base.core.App;
import app.event.Event;
import app.event.EventBus;
import app.event.EventListener;
import app.storage.CameraPaths;
import app.ui.home.listener.HomeDismissListener;
import app.ui.home.listener.RecordModeListener;
import app.ui.host.SerializableTag;
import app.util.AppUtils;

import com.elnevio.screenrecorder.MainActivity;
import com.elnevio.screenrecorder.service.RecordService;
import com.umeng.analytics.MobclickAgent;
import com.elnevio.screenrecorder.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as its own click listener for the record button and as an EventBus listener, so a bus event
 * can stop a running recording.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, EventListener {


    public ImageView recordIcon;
    public TextView timerText;
    public Animation blinkAnimation;
    public LinearLayout recordButton;
    public MediaProjectionManager projectionManager;
    public MediaRecorder mediaRecorder;
    public File outputFile;
    public Surface recordSurface;
    public Intent serviceIntent;
    public RadioGroup qualityGroup;
    public RadioButton radio720p;
    public RadioButton radio1080p;
    public RadioButton radio2160p;
    public TextView statusText;

    /**
     * Filled in onCreateView, mapping each quality radio button id to its CamcorderProfile
     * constant; prepareRecorder looks up the checked button's id here.
     */
    public Map<Integer, Integer> qualityMap = new HashMap<>();

    public CamcorderProfile camcorderProfile;
    /**
     * Holds width then height. prepareRecorder overwrites it, and onActivityResult passes it to
     * the service as the "width" and "height" extras.
     */
    public int[] videoSize = new int[]{720, 1080};

    /**
     * onClick checks these before asking for screen capture; if any is missing, all three are
     * requested together.
     */
    public final String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    //录屏用到的参数
    public int elapsedSeconds = 0;
    /**
     * Set true only in message 100, right after start(), and cleared by stopRecording and
     * onDestroyView. onClick uses it to choose between stopping and starting.
     */
    public boolean recording = false;

    /**
     * Read by onEvent so that repeated events arriving during a stop do not post another 105.
     */
    public boolean stopping = false;//是否正在停止录屏
    /**
     * Each message code is one step of the recording flow. The catch logs any failure and returns,
     * so the chain of delayed messages started by that step simply ends.
     */
    public final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Reached one second after the countdown shows "1", either directly or after
                    // the launcher was brought up. It resets the elapsed time and schedules the
                    // first 103 tick a second later.
                    case 100: //开始录制
                        mediaRecorder.start();
                        recording = true;
                        statusText.setText(R.string.status_recording);
                        elapsedSeconds = 0;
                        timerText.setText(AppUtils.INSTANCE.formatDuration(elapsedSeconds));
                        handler.sendEmptyMessageDelayed(103, 1000);
                        recordIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), android.R.color.holo_red_light)));
                        recordIcon.startAnimation(blinkAnimation);
                        recordButton.setEnabled(true);
                        break;
                    case 101: //返回桌面
                        // Brings the launcher to the front so the recording does not start on this
                        // app's screen, then starts recording one second later.
                        Intent home = new Intent(Intent.ACTION_MAIN);
                        home.addCategory(Intent.CATEGORY_HOME);
                        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        HomeFragment.this.startActivity(home);
                        handler.sendEmptyMessageDelayed(100, 1000);
                        break;
                    case 102: //倒计时
                        // arg1 holds the previous count. onActivityResult sends 4, so the steps
                        // show "3", then "2" a second later; when remaining reaches 1 the else
                        // branch shows "1" and moves on after one more second.
                        int remaining = msg.arg1 - 1;
                        if (remaining > 1) {
                            timerText.setText(String.valueOf(remaining));
                            Message m = Message.obtain();
                            m.what = 102;
                            m.arg1 = remaining;
                            handler.sendMessageDelayed(m, 1000);
                        } else {
                            timerText.setText("1");
                            // The hide-on-record setting defaults to false, which starts recording
                            // directly without leaving the app.
                            if (PreferenceManager.getDefaultSharedPreferences(App.context).getBoolean(App.context.getString(R.string.settings_hide_on_record), false)) {
                                handler.sendEmptyMessageDelayed(101, 1*1000);
                            } else {
                                handler.sendEmptyMessageDelayed(100, 1 * 1000);
                            }
                        }
                        break;
                    case 103: //变更计时器
                        // Each tick reschedules the next, so the timer runs until stopRecording
                        // removes 103 or onDestroyView clears all messages.
                        elapsedSeconds++;
                        timerText.setText(AppUtils.INSTANCE.formatDuration(elapsedSeconds));
                        handler.sendEmptyMessageDelayed(103, 1000);
                        break;
                    case 104: //录制完成
                        // Asks the media scanner to index the new file so it shows up in gallery
                        // apps.
                        Uri uri = Uri.fromFile(outputFile);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        App.context.sendBroadcast(intent);

                        String path = HomeFragment.this.getString(R.string.text_save_tp) + CameraPaths.CAMERA_DIR + HomeFragment.this.getString(R.string.text_save_path);

                        // Dismissing the dialog posts 108 two seconds later, which reports the
                        // finished recording to MainActivity.
                        AppUtils.INSTANCE.showAlertDialog(requireActivity(), HomeFragment.this.getString(R.string.text_save_success), path, HomeFragment.this.getString(R.string.text_complete), "", false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                HomeFragment.this.handler.sendEmptyMessageDelayed(108, 2000);
                            }
                        }, null);
                        break;
                    case 105: //停止录屏
                        // stopRecording assumes mediaRecorder is set. 105 is posted only while
                        // recording is true, which happens only after start() on a prepared
                        // recorder.
                        stopRecording(HomeFragment.this);
                        break;
                    case 108: //录屏结束，执行事件
                        // getActivity() is null once the fragment is detached; in that case the
                        // callback is skipped.
                        MainActivity activity = (MainActivity) HomeFragment.this.getActivity();
                        if (activity != null) {
                            activity.recordCallback.onRecordFinished();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    });

    /**
     * Locks on the fragment so two stop calls do not interleave. Steps run in this order: stop the
     * recorder, release it, stop the service, reset the status and timer, schedule the dialog,
     * then clear the flags. mediaRecorder is null afterwards, so a second call without a new
     * prepareRecorder would throw inside the handler's catch.
     */
    public static void stopRecording(HomeFragment homeFragment) {
        // 停止录屏并恢复界面
        synchronized (homeFragment) {
            Log.e("HomeFragment", "home收到摇一摇事件----停止录屏----开始");
            // Set before the stop work so onEvent drops further events until the flags are cleared
            // at the end.
            homeFragment.stopping = true;
            boolean saved = true;
            try {
                homeFragment.mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no frame was written yet. That file cannot be played, so it is
                // removed and not reported as saved; the recorder is released all the same.
                e.printStackTrace();
                saved = false;
                homeFragment.outputFile.delete();
            }
            // Reset and release run on both the saved and the failed path, so the native recorder
            // is freed either way.
            homeFragment.mediaRecorder.reset();
            homeFragment.mediaRecorder.release();
            homeFragment.mediaRecorder = null;
            // The intent is cleared after stopping the service so onDestroyView does not stop it a
            // second time.
            if (homeFragment.serviceIntent != null) {
                App.context.stopService(homeFragment.serviceIntent);
                homeFragment.serviceIntent = null;
            }
            homeFragment.statusText.setText(R.string.ready_to_record);
            // Removing pending 103 ticks stops the timer; otherwise it would keep counting past
            // the reset below.
            homeFragment.handler.removeMessages(103);
            homeFragment.elapsedSeconds = 0;
            homeFragment.timerText.setText(AppUtils.INSTANCE.formatDuration(homeFragment.elapsedSeconds));

            // After a saved stop the completion dialog appears two seconds later. Its dismiss posts
            // 108 two seconds after that.
            if (saved) {
                homeFragment.handler.sendEmptyMessageDelayed(104, 2000); //录制完成
            }

            homeFragment.recordIcon.clearAnimation();
            homeFragment.recordIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(homeFragment.requireContext(), android.R.color.white)));

            if (saved) {
                Toast.makeText(App.context, R.string.status_saved, Toast.LENGTH_SHORT).show();
            }
            // Cleared last, so the button and onEvent see a running recording until the cleanup is
            // complete.
            homeFragment.recording = false;
            homeFragment.stopping = false;
            Log.e("HomeFragment", "home收到摇一摇事件----停止录屏----结束");
        }
    }

    /**
     * Binds the views, enables only the qualities the device has profiles for, and selects the
     * highest one. If none is available, it disables recording and shows a dialog. It also shows
     * the storage figures and registers with the EventBus.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_home, container, false);

        timerText = root.findViewById(R.id.tv_timer);
        recordButton = root.findViewById(R.id.button_record);
        recordIcon = root.findViewById(R.id.iv_record);
        statusText = root.findViewById(R.id.tv_status);
        blinkAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.blink);
        TextView availableStorage = root.findViewById(R.id.available_storage);
        TextView tipText = root.findViewById(R.id.tip_text);
        qualityGroup = root.findViewById(R.id.quality_group);
        radio720p = root.findViewById(R.id.quality_720p);
        radio1080p = root.findViewById(R.id.quality_1080p);
        radio2160p = root.findViewById(R.id.quality_2160p);


        radio720p.setEnabled(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P));
        radio1080p.setEnabled(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P));
        radio2160p.setEnabled(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_2160P));

        qualityMap.put(R.id.quality_720p, CamcorderProfile.QUALITY_720P);
        qualityMap.put(R.id.quality_1080p, CamcorderProfile.QUALITY_1080P);
        qualityMap.put(R.id.quality_2160p, CamcorderProfile.QUALITY_2160P);

        // Prefers 2160p, then 1080p, then 720p. Checking a button here also notifies
        // RecordModeListener only if that listener is already attached, and it is attached below.
        if (this.radio2160p.isEnabled()) {
            this.qualityGroup.check(R.id.quality_2160p);
        } else if (this.radio1080p.isEnabled()) {
            this.qualityGroup.check(R.id.quality_1080p);
        } else if (this.radio720p.isEnabled()) {
            this.qualityGroup.check(R.id.quality_720p);
        } else {

            // Reached only when not even 720p is supported; the record button stays disabled for
            // this view.
            MobclickAgent.onEvent(requireContext(), "event_device_not_support_720");

            this.recordButton.setEnabled(false);

            AppUtils.INSTANCE.showAlertDialog(requireActivity(), "", getString(R.string.text_tip_screen_size_too_small), getString(R.string.text_complete), "", false, new HomeDismissListener(this), null);

        }

        // The hint is appended when at least one of the three qualities is unavailable.
        if (!radio2160p.isEnabled() || !radio1080p.isEnabled() || !radio720p.isEnabled()) {
            tipText.append(getString(R.string.tip_brand_not_support));
        }

        qualityGroup.setOnCheckedChangeListener(new RecordModeListener(this));

        recordButton.setOnClickListener(this);

        projectionManager = (MediaProjectionManager) App.context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        // Total and free bytes of the external storage volume are formatted into the storage text.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long totalBytes = statFs.getTotalBytes();
        long availableBytes = statFs.getAvailableBytes();
        availableStorage.setText(String.format(App.context.getResources().getString(R.string.text_format_sotage), AppUtils.INSTANCE.formatFileSize(availableBytes), AppUtils.INSTANCE.formatFileSize(totalBytes)));

        EventBus eventBus = EventBus.INSTANCE;
        // The contains check keeps a single registration when the view is created again;
        // onDestroyView removes it.
        if (!eventBus.listeners.contains(this)) {
            eventBus.listeners.add(this);
        }

        Log.d("HomeFragment", "---onCreateView---");

        return root;
    }

    /**
     * MediaRecorder setters must follow its state order: sources first, then the output format,
     * then the size, rates and encoders, then the output file, then prepare(). getSurface() is
     * only valid after prepare(), so recordSurface is read last.
     */
    public final void prepareRecorder() {
        /** 创建录屏文件夹并初始化 */
        File mediaStorageDir = new File(CameraPaths.CAMERA_DIR);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // Names have one-second resolution, so two recordings started in the same second get the
        // same path.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
        outputFile = new File(CameraPaths.CAMERA_DIR, getString(R.string.app_name) + "-" + time + ".mp4");
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

        // This reads the same sound setting, default true, as the audio encoder block below, so
        // the audio source and audio settings are configured together.
        if (PreferenceManager.getDefaultSharedPreferences(App.context).getBoolean(App.context.getString(R.string.settings_recorder_sound), true)) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        }
        camcorderProfile = CamcorderProfile.get(qualityMap.get(qualityGroup.getCheckedRadioButtonId()));
        mediaRecorder.setOutputFormat(camcorderProfile.fileFormat);
        mediaRecorder.setVideoFrameRate(camcorderProfile.videoFrameRate);
        Activity activity = requireActivity();
        // QUALITY_HIGH serves as the largest frame size the device supports.
        CamcorderProfile highProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        int[] size = {720, 1080};
        // 按屏幕宽高比调整录制尺寸，超过设备最大支持尺寸时改为调整短边
        try {
            AppUtils utils = AppUtils.INSTANCE;
            utils.initDisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(utils.displayMetrics);
            DisplayMetrics metrics = utils.displayMetrics;
            int screenMax = Math.max(metrics.widthPixels, metrics.heightPixels);
            int screenMin = Math.min(metrics.widthPixels, metrics.heightPixels);
            // Only logged; the size calculation below uses integer arithmetic.
            float screenScale = Float.parseFloat(String.valueOf(screenMax)) / screenMin;
            Log.e("-xxxxxx--", "realScale - " + screenScale);
            int profileMax = Math.max(camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);
            int profileMin = Math.min(camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);
            float profileScale = Float.parseFloat(String.valueOf(profileMax)) / profileMin;
            int deviceMax = Math.max(highProfile.videoFrameWidth, highProfile.videoFrameHeight);
            int deviceMin = Math.min(highProfile.videoFrameWidth, highProfile.videoFrameHeight);
            Log.e("-xxxxxx--", "屏幕分辨率 - " + screenMax + " - " + screenMin + " - " + screenScale);
            Log.e("-xxxxxx--", "用户选的配置 - " + profileMax + " - " + profileMin + " - " + profileScale);
            Log.e("-xxxxxx--", "设备可用最大 - " + deviceMax + " - " + deviceMin);
            // The profile's short side is stretched to the screen's aspect ratio. For a 2400x1080
            // screen and a 1920x1080 profile, scaledMax = 2400*1080/1080 = 2400. If QUALITY_HIGH
            // is 1920 wide, 2400 > 1920, so the short side becomes 1080*1920/2400 = 864, giving
            // 1920x864. Otherwise the long side becomes 2400, giving 2400x1080. Division
            // truncates.
            int scaledMax = screenMax * profileMin / screenMin;
            if (scaledMax > deviceMax) {
                profileMin = screenMin * profileMax / screenMax;
            } else {
                profileMax = scaledMax;
            }
            // In portrait the short side is the width; in landscape it is the height.
            if (App.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                size[0] = profileMin;
                size[1] = profileMax;
            } else {
                size[0] = profileMax;
                size[1] = profileMin;
            }
        } catch (Exception e) {
            // On failure, size stays at its initial 720x1080.
            e.printStackTrace();
        }
        Log.e("-xxxxxx--", "videoSize - " + size[0] + " - " + size[1]);
        videoSize = size;
        mediaRecorder.setVideoSize(videoSize[0], videoSize[1]);
        mediaRecorder.setVideoEncodingBitRate(camcorderProfile.videoBitRate);
        mediaRecorder.setVideoEncoder(camcorderProfile.videoCodec);

        if (PreferenceManager.getDefaultSharedPreferences(App.context).getBoolean(App.context.getString(R.string.settings_recorder_sound), true)) {
            // Audio encoder settings are skipped for time-lapse profiles, whose audio fields are
            // not used.
            if (!(camcorderProfile.quality >= CamcorderProfile.QUALITY_TIME_LAPSE_LOW && camcorderProfile.quality <= CamcorderProfile.QUALITY_TIME_LAPSE_QVGA)) {
                mediaRecorder.setAudioEncodingBitRate(camcorderProfile.audioBitRate);
                mediaRecorder.setAudioChannels(camcorderProfile.audioChannels);
                mediaRecorder.setAudioSamplingRate(camcorderProfile.audioSampleRate);
                mediaRecorder.setAudioEncoder(camcorderProfile.audioCodec);
            }
        }

        mediaRecorder.setOutputFile(outputFile.getAbsolutePath());

        //准备录制
        try {
            // If preparing fails, the recorder is released and an IllegalStateException carries
            // the cause out to the caller.
            mediaRecorder.prepare();
        } catch (IOException e) {
            // The recorder is released, and onActivityResult's catch reports the failure.
            mediaRecorder.release();
            mediaRecorder = null;
            throw new IllegalStateException(e);
        }

        recordSurface = mediaRecorder.getSurface();
    }

    /**
     * Request code 1 comes from requestScreenCapture. A non-OK result, such as the user declining
     * capture, returns without doing anything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 1) {
            try {
                prepareRecorder();
                // RecordService keeps this listener in a static field, assigned before the service
                // is started.
                RecordService.recordListener = this.shakeListener;
                serviceIntent = new Intent(App.context, RecordService.class);
                // The capture consent result, the recorder's input surface and the computed frame
                // size all reach RecordService as extras.
                serviceIntent.putExtra("code", resultCode);
                serviceIntent.putExtra("data", data);
                serviceIntent.putExtra("surface", recordSurface);
                serviceIntent.putExtra("width", videoSize[0]);
                serviceIntent.putExtra("height", videoSize[1]);
                // 8.0 以上需要使用startForegroundService
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    App.context.startForegroundService(serviceIntent);
                } else {
                    App.context.startService(serviceIntent);
                }
                // The countdown starts at 3 (arg1 holds the previous count) and ends in recording.
                handler.sendMessage(handler.obtainMessage(102, 4, 0));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(requireContext(), getString(R.string.msg_permission_denied), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // While recording, a click stops. Otherwise it asks for screen capture if the permissions
        // are held, or requests them first.
        if (recording) {
            handler.sendEmptyMessage(105); //停止录屏
        } else if (AppUtils.INSTANCE.hasPermissions(permissions)) {
            requestScreenCapture();
        } else {
            ActivityCompat.requestPermissions(requireActivity(), permissions, MainActivity.requestCode);
        }
    }

    /**
     * 交给RecordService持有的回调
     */
    public final SerializableTag shakeListener = new SerializableTag() {

    };

    public void requestScreenCapture() {
        // The request code 1 must match the check in onActivityResult.
        startActivityForResult(projectionManager.createScreenCaptureIntent(), 1); //请求屏幕录制授权
    }

    /**
     * Frees everything the flow may still hold when the view goes away, even during the countdown.
     * It stops and releases the recorder, stops the service, drops pending messages and
     * unregisters from the bus. The outer catch keeps any failure from preventing
     * super.onDestroyView().
     */
    @Override
    public void onDestroyView() {
        try {
            if (mediaRecorder != null) {
                recording = false;
                stopping = false;
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    // stop() throws before start(), during the countdown, or before the first
                    // frame. The unplayable file is removed and the cleanup below goes on.
                    e.printStackTrace();
                    outputFile.delete();
                }
                mediaRecorder.reset();
                mediaRecorder.release();
            }
            recordSurface = null;
            if (serviceIntent != null) {
                App.context.stopService(serviceIntent);
            }
            // Passing null removes every pending message and callback (countdown, timer, dialog,
            // finish), so none of them runs against views that are gone.
            handler.removeCallbacksAndMessages(null);
            EventBus eventBus = EventBus.INSTANCE;
            if (eventBus.listeners.contains(this)) {
                eventBus.listeners.remove(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onEvent(Event event) {
        // Any non-null event is treated as a stop request; a null event throws before anything
        // else runs.
        Objects.requireNonNull(event);
        Log.e("HomeFragment", "home收到摇一摇事件----105");
        // A stop is posted only when a recording is running and no stop is in progress; every
        // other event is only logged.
        if (!this.stopping && recording) {
            handler.sendEmptyMessage(105); //停止录屏
        } else {
            Log.e("HomeFragment", "home收到摇一摇事件----正在摇晃拦截");
        }

    }
}
