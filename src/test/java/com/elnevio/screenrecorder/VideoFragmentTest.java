/*
 * Tests the recordings screen against MediaStoreProvider. setUp fills the fake media store with
 * two recordings in the app's camera folder and one elsewhere, opens the second navigation screen
 * and lays out its list. The tests then read rows by adapter position and tap them.
 */
package com.elnevio.screenrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnevio.screenrecorder.ui.video.VideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.storage.CameraPaths;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private RecyclerView list;

    @Before
    public void setUp() {
        // as on a phone, the app's DCIM/Camera folder lies in the external storage that FileProvider serves
        ShadowEnvironment.setExternalStorageDirectory(new File(CameraPaths.CAMERA_DIR).getParentFile().getParentFile().toPath());
        // Registered under the authority media, so the fragment's media store queries reach this
        // provider.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // noon UTC, so the day is the same in any time zone of the test machine
        media.add(CameraPaths.CAMERA_DIR + "Screen Recorder-20231114-120000.mp4", 1536, 90500, 1699963200);
        media.add(CameraPaths.CAMERA_DIR + "Screen Recorder-20231115-120000.mp4", 3 * 1024 * 1024, 3725000, 1700049600);
        // This file is outside the camera folder, so the list is expected to leave it out.
        media.add("/sdcard/Movies/other.mp4", 100, 1000, 1700136000);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) activity.findViewById(R.id.nav)).getChildAt(1).performClick();
        // The fragment under the second tab is reached through recordCallback, which must be the
        // VideoFragment for the cast to succeed.
        VideoFragment videos = (VideoFragment) activity.recordCallback;
        assertTrue(videos.isVisible());
        list = (RecyclerView) videos.getView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheAppsRecordingsNewestFirst() {
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Screen Recorder-20231115-120000.mp4", ((TextView) row(0).findViewById(R.id.video_title)).getText().toString());
        // 3 * 1024 * 1024 bytes gives 3.00 MB, and 3725000 ms is 1 h 2 min 5 s. Below, 1536 bytes
        // is 1.50 KB, and 90500 ms drops the half second to 01:30, with hours left out under one
        // hour.
        assertEquals("2023/11/15 -  3.00 MB - 01:02:05", ((TextView) row(0).findViewById(R.id.video_info)).getText().toString());
        assertEquals("2023/11/14 -  1.50 KB - 01:30", ((TextView) row(1).findViewById(R.id.video_info)).getText().toString());
    }

    @Test
    public void tapOpensTheVideoInAPlayerOrSaysItCannot() {
        row(1).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The space in the file name is escaped as %20.
        assertEquals("content://com.example.screenrecorder.fileprovider/camera/Screen%20Recorder-20231114-120000.mp4", view.getDataString());
        assertEquals("video/*", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // From here startActivity throws when no activity handles the intent, as on a phone
        // without a player, so the fragment must show its toast.
        shadowOf(app).checkActivities(true);
        row(1).performClick();
        assertEquals(app.getString(R.string.can_not_open_file), ShadowToast.getTextOfLatestToast());
    }
}
