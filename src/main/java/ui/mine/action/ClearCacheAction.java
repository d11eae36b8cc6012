/*
 * Item action that, when applied, hands the whole job of clearing the cache to AppUtils.clearCache
 * and does nothing else itself.
 */
package ui.mine.action;

import app.model.ImageItem;
import app.util.AppUtils;
import com.elnevio.screenrecorder.ui.mine.MineFragment;

public final class ClearCacheAction implements ImageItem.ItemAction {
    public final MineFragment fragment;

    public ClearCacheAction(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void apply() {
        AppUtils.INSTANCE.clearCache();
    }
}
