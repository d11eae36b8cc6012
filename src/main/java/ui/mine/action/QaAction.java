/*
 * Item action that asks MineFragment.openWebPage to show the bundled qa.html, titled with the qa
 * string resource.
 */
package ui.mine.action;

import app.model.ImageItem;
import com.elnevio.screenrecorder.ui.mine.MineFragment;
import com.elnevio.screenrecorder.R;

public final class QaAction implements ImageItem.ItemAction {
    public final MineFragment fragment;

    public QaAction(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void apply() {
        this.fragment.openWebPage("file:///android_asset/qa.html", this.fragment.getString(R.string.qa));
    }
}
