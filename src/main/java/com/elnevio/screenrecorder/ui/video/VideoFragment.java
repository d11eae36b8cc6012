/*
 * Lists the recordings under CameraPaths.CAMERA_DIR from the media store, newest first, each with
 * a small thumbnail. The list object is created once and shared with the adapter, so loadVideos
 * clears and refills it in place and then notifies the adapter. It runs when the view is built,
 * and again through onRecordFinished, which the host activity calls after a recording.
 */
package com.elnevio.screenrecorder.ui.video;

import android.database.Cursor;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevio.screenrecorder.R;

import app.model.VideoBean;
import app.storage.CameraPaths;
import app.ui.adapter.VideoAdapter;
import app.ui.host.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's recordings from the media store, newest first; a tap opens one in a player.
 */
public class VideoFragment extends Fragment implements FragmentCallback {
    /**
     * Column order matters: loadVideos reads the cursor by index, from 0 for the id to 7 for the
     * modification date.
     */
    public static final String[] COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED};

    public List<VideoBean> videoList = new ArrayList<>();

    public VideoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_video, container, false);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new VideoAdapter(requireContext(), videoList);
        adapter.host = this;
        list.setAdapter(adapter);
        loadVideos();
        return list;
    }

    @Override
    public void onRecordFinished() {
        loadVideos();
    }

    public void loadVideos() {
        videoList.clear();
        // The LIKE pattern keeps rows whose path starts with the folder, CAMERA_DIR followed by
        // anything. A null cursor is read as an empty result.
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                MediaStore.Video.Media.DATA + " LIKE ?", new String[]{CameraPaths.CAMERA_DIR + "%"}, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                VideoBean video = new VideoBean(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7));
                // A thumbnail is decoded for every row on the calling thread, so the cost grows
                // with the number of recordings.
                video.thumbnail = ThumbnailUtils.createVideoThumbnail(video.path, MediaStore.Video.Thumbnails.MINI_KIND);
                videoList.add(video);
            }
        }
        // adapter is set in onCreateView, so loadVideos must not run before the view exists.
        adapter.notifyDataSetChanged();
    }
}
