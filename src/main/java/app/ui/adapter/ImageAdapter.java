/*
 * RecyclerView adapter showing ImageItem entries: each row inflates item_square, shows the item id
 * as an image resource next to the title, and runs the item's action on tap through
 * ApplyClickListener.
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

import app.model.ImageItem;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ImageItem> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ImageViewHolder.
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        ImageItem item = items.get(position);

        // itemId must be a drawable resource id.
        viewHolder.thumbnail.setImageResource(item.itemId);
        viewHolder.title.setText(item.title);
        // A fresh listener on every bind makes a recycled row run the action of the item it now
        // shows.
        viewHolder.itemView.setOnClickListener(new ApplyClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_square, parent, false);
        return new ImageViewHolder(view);
    }

    public ImageAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // items must be non-null; the list is held by reference, so changes appear after a notify
        // call.
        return items.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public TextView title;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title = itemView.findViewById(R.id.title);
        }
    }
}
