/*
 * Item action that asks MineFragment.openWebPage to show the bundled privacy.html, titled with the
 * privacy policy string. The consent dialog links to the same page.
 */
package ui.mine.action;

import app.model.ImageItem;
import com.elnevio.screenrecorder.ui.mine.MineFragment;
import com.elnevio.screenrecorder.R;

public final class PrivacyAction implements ImageItem.ItemAction {
    public final MineFragment fragment;

    public PrivacyAction(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void apply() {
        this.fragment.openWebPage("file:///android_asset/privacy.html", this.fragment.getString(R.string.privacy_policy));
    }
}
