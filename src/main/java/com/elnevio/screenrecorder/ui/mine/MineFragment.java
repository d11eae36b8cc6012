/*
 * Builds a three-column grid of five items, each an icon, a label and an action object given this
 * fragment, and hands the list to an ImageAdapter. openWebPage starts WebActivity with the url and
 * title extras that WebActivity reads, for any code that holds this fragment.
 */
package com.elnevio.screenrecorder.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevio.screenrecorder.R;
import com.elnevio.screenrecorder.web.WebActivity;

import app.model.ImageItem;
import app.ui.adapter.ImageAdapter;

import java.util.Arrays;
import java.util.List;

import ui.mine.action.ClearCacheAction;
import ui.mine.action.FeedbackAction;
import ui.mine.action.PrivacyAction;
import ui.mine.action.QaAction;
import ui.mine.action.UserAgreementAction;

/**
 * A grid of the app's own items: clear cache, feedback and its pages.
 */
public class MineFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.fragment_mine, container, false);
        // With three columns, the five items fill one full row and a second row of two.
        grid.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        // The order of this list is the order in the grid, left to right, then top to bottom.
        List<ImageItem> items = Arrays.asList(
                new ImageItem(R.drawable.ic_clear_cache, getString(R.string.clear_cache), new ClearCacheAction(this)),
                new ImageItem(R.drawable.ic_feedback, getString(R.string.feedback), new FeedbackAction(this)),
                new ImageItem(R.drawable.ic_privacy, getString(R.string.privacy_policy), new PrivacyAction(this)),
                new ImageItem(R.drawable.ic_qa, getString(R.string.qa), new QaAction(this)),
                new ImageItem(R.drawable.ic_user_agreement, getString(R.string.user_agreement), new UserAgreementAction(this)));
        grid.setAdapter(new ImageAdapter(requireContext(), items));
        return grid;
    }

    public void openWebPage(String url, String title) {
        Intent intent = new Intent(requireContext(), WebActivity.class);
        // The keys must match the ones WebActivity reads: "url" for the page and "title" for its
        // title.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
