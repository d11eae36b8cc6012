/*
 * Item action that asks MineFragment.openWebPage to show the bundled user.html, titled with the
 * user agreement string. The consent dialog links to the same page.
 */
package ui.mine.action;

import app.model.ImageItem;
import com.elnevio.screenrecorder.ui.mine.MineFragment;
import com.elnevio.screenrecorder.R;

public final class UserAgreementAction implements ImageItem.ItemAction {
    public final MineFragment fragment;

    public UserAgreementAction(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void apply() {
        this.fragment.openWebPage("file:///android_asset/user.html", this.fragment.getString(R.string.user_agreement));
    }
}
