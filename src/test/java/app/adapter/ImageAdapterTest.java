/*
 * Tests how the style adapter handles remote items under Robolectric. A tap with no network must
 * show the no-network toast and skip the listener, and a load that fails must still hide the
 * progress bar. Clicks are recorded by passing opened::add as the listener.
 */
package app.adapter;

import static com.gurubalajidev.men_hairstyle.activity.MainActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;

import app.model.ImageItem;

import com.gurubalajidev.men_hairstyle.R;
import com.gurubalajidev.men_hairstyle.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final ArrayList<ImageItem> opened = new ArrayList<ImageItem>();

    /** Binds one remote item whose server is a closed port on this machine. */
    private View bindRemote() {
        // One item only, bound at position 0 into a bare FrameLayout parent with view type 0.
        ImageAdapter adapter = new ImageAdapter(activity,
                new ArrayList<ImageItem>(Collections.singletonList(new ImageItem("http://127.0.0.1:1/style.png"))), opened::add);
        ImageAdapter.ImageViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    @Test
    public void remoteItemTappedWithoutNetworkShowsErrorAndOpensNothing() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the network check report offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        bindRemote().findViewById(R.id.imagethumb).performClick();
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // An empty list proves the click listener was never called.
        assertTrue(opened.isEmpty());
    }

    @Test
    public void failedRemoteLoadHidesTheBarAgain() throws Exception {
        View progress = bindRemote().findViewById(R.id.progress);
        // The bar shows while the load runs, and idleUntil then advances the main looper until the
        // failed load leaves it GONE, failing once its round limit is reached.
        assertEquals(View.VISIBLE, progress.getVisibility());
        idleUntil(() -> progress.getVisibility() == View.GONE);
    }
}
