/*
 * RecyclerView adapter listing VideoBean rows: onCreateViewHolder inflates item_video, and
 * onBindViewHolder fills the thumbnail, the display name and a "date - size - duration" line. It
 * also attaches a VideoOpenClickListener holding the row position. The host field must be set to a
 * VideoFragment for taps to open anything.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnevio.screenrecorder.R;

import app.ui.host.FragmentCallback;
import app.model.VideoBean;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {

    //item播放点击监听
    public FragmentCallback host;

    public List<VideoBean> videos;

    public Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        VideoBean video = videos.get(position);

        viewHolder.thumbnail.setImageBitmap(video.thumbnail);
        viewHolder.title.setText(video.displayName);

        // Built on each bind; gives year/month/day in the device's default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(video.dateModified * 1000);
        String dateModified = dateFormat.format(date);

        String size = AppUtils.INSTANCE.formatFileSize(video.size);
        // The cast applies before the division: duration is narrowed to int, then milliseconds
        // become seconds, e.g. 125000 gives 125 and so "02:05".
        String duration = AppUtils.INSTANCE.formatDuration((int) video.duration / 1000);
        // formatFileSize output starts with a space, so the size follows the first dash after two
        // spaces.
        viewHolder.info.setText(dateModified + " - " + size + " - " + duration);

        viewHolder.itemView.setOnClickListener(new VideoOpenClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    public VideoAdapter(Context context, List<VideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public TextView title;

        public TextView info;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.video_thumbnail);
            title = itemView.findViewById(R.id.video_title);
            info = itemView.findViewById(R.id.video_info);
        }
    }
}
