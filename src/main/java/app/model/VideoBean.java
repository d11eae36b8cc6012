/*
 * Serializable holder for one video's metadata plus a thumbnail bitmap, which the constructor
 * leaves null; VideoAdapter reads these fields to render one list row.
 */
package app.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class VideoBean implements Serializable {
    public int id;

    /**
     * Not set by the constructor, so it stays null until assigned; a null bitmap leaves the row's
     * image empty.
     */
    public Bitmap thumbnail;

    public String title;

    public String displayName;

    public String mimeType;

    public String path;

    /**
     * Byte count; VideoAdapter turns it into a label such as " 1.50 KB" with formatFileSize.
     */
    public long size;

    /**
     * Milliseconds: VideoAdapter divides by 1000 before formatting it as whole seconds.
     */
    public long duration;

    /**
     * Seconds since the epoch: VideoAdapter multiplies by 1000 to build a Date.
     */
    public long dateModified;

    public VideoBean(int id, String title, String displayName, String mimeType, String path, long size, long duration, long dateModified) {
        this.id = id;
        this.title = title;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.duration = duration;
        this.dateModified = dateModified;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VideoBean{");
        sb.append("id=").append(id);
        sb.append(", title='").append(title).append('\'');
        sb.append(", displayName='").append(displayName).append('\'');
        sb.append(", mimeType='").append(mimeType).append('\'');
        sb.append(", path='").append(path).append('\'');
        sb.append(", size=").append(size);
        sb.append(", duration=").append(duration);
        sb.append(", date_modified=").append(dateModified);
        sb.append(", bitmap=").append(thumbnail);
        sb.append('}');
        return sb.toString();
    }
}
