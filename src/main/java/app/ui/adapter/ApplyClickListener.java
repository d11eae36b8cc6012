/*
 * Tap handler that runs the bound item's action; the adapter passed to the constructor is not
 * kept.
 */
package app.ui.adapter;

import android.view.View;

import app.model.ImageItem;

public class ApplyClickListener implements View.OnClickListener {
    public final ImageItem item;

    @Override
    public void onClick(View view) {
        item.action.apply();
    }

    public ApplyClickListener(ImageAdapter imageAdapter, ImageItem imageItem) {
        this.item = imageItem;}
}
