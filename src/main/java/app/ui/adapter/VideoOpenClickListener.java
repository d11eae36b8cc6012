/*
 * Opens the tapped video in an external player. It looks up the file by position in the host
 * fragment's video list, then builds an ACTION_VIEW intent with a video MIME type. The fragment
 * starts the intent, and a toast appears when any step fails.
 */
package app.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.elnevio.screenrecorder.R;
import com.elnevio.screenrecorder.ui.video.VideoFragment;

import app.common.base.core.App;

import java.io.File;

public class VideoOpenClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        if (adapter.host != null) {
            VideoFragment videoFragment = (VideoFragment) adapter.host;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Reads the fragment's videoList rather than the adapter's list, so both must hold
                // the videos in the same order.
                File file = new File(videoFragment.videoList.get(position).path);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(App.context, "com.example.screenrecorder.fileprovider", file);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, "video/*");
                videoFragment.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(videoFragment.getContext(), videoFragment.getContext().getString(R.string.can_not_open_file), Toast.LENGTH_LONG).show();
            }
        }
    }

    public VideoOpenClickListener(VideoAdapter videoAdapter, int i) {
        this.adapter = videoAdapter;
        this.position = i;}
}
