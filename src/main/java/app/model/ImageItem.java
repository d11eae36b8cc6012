/*
 * Serializable record of an item's id, title and click action; ImageAdapter shows the id as an
 * image resource and runs the action on tap.
 */
package app.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public int itemId;

    public String title;

    public ItemAction action;

    public ImageItem(int id, String title, ItemAction action) {
        this.itemId = id;
        this.title = title;
        this.action = action;
    }

    @FunctionalInterface
    public interface ItemAction {
        void apply();
    }
}
