/*
 * Tests the third navigation screen, a list of rows, by tapping each row in a laid-out
 * RecyclerView and checking what the tap starts or clears. setUp opens that screen and lays out
 * the list at 1080x1920, and tap checks a row's title and then returns the activity its click
 * started.
 */
package com.elnevio.screenrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnevio.screenrecorder.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private RecyclerView grid;

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) activity.findViewById(R.id.nav)).getChildAt(2).performClick();
        assertTrue(activity.screens[2].isVisible());
        grid = (RecyclerView) activity.screens[2].getView();
        // Without measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
    }

    private Intent tap(int position, int title) {
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        // Checking the title first makes a reordered list fail here, rather than asserting on
        // another row's intent.
        assertEquals(app.getString(title), ((TextView) item.findViewById(R.id.title)).getText().toString());
        item.performClick();
        // Reads and removes the next started intent from the shadow's queue, or gives null if the
        // click started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pagesOpenInWebActivity() {
        // Each entry holds an adapter position, a title string resource and the asset file the
        // page should load.
        Object[][] pages = {{2, R.string.privacy_policy, "privacy.html"}, {3, R.string.qa, "qa.html"}, {4, R.string.user_agreement, "user.html"}};
        for (Object[] page : pages) {
            Intent open = tap((Integer) page[0], (Integer) page[1]);
            assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("file:///android_asset/" + page[2], open.getStringExtra("url"));
            assertEquals(app.getString((Integer) page[1]), open.getStringExtra("title"));
        }
    }

    @Test
    public void feedbackOffersMailAppsWithTheDeviceDetails() {
        Intent chooser = tap(1, R.string.feedback);
        // The mail intent sits inside a chooser as EXTRA_INTENT, so the user picks the mail app.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("【Screen Recorder】Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Each detail line ends with a newline, so these checks also fix the line layout of the
        // body.
        assertTrue(body, body.contains("Model: " + Build.BRAND + " - " + Build.MODEL + "\n"));
        assertTrue(body, body.contains("Android: " + Build.VERSION.RELEASE + "\n"));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        // A nested folder checks that clearing recurses: the cache dir lists as empty only once
        // both thumbs and its file are gone.
        File nested = new File(app.getCacheDir(), "thumbs");
        nested.mkdirs();
        new File(nested, "a.jpg").createNewFile();
        new File(app.getExternalCacheDir(), "b.tmp").createNewFile();
        tap(0, R.string.clear_cache);
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getExternalCacheDir().list().length);
    }
}
