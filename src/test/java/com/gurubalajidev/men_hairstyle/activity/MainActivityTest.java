/*
 * Drives MainActivity under Robolectric with two small PNG photos written before launch. It then
 * checks the style and photo lists, opening images in ZoomActivity, the delete dialog and the row
 * click listeners. Image loads run on Picasso's threads, so tests that need a drawable wait with
 * idleUntil, which other test classes also reuse. Taps only record the started activity, so
 * startedZoom builds the zoom screen from the recorded intent.
 */
package com.gurubalajidev.men_hairstyle.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MyPhotoAdapter;

import com.gurubalajidev.men_hairstyle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private File first;
    private File second;
    private MainActivity activity;
    private RecyclerView photos;

    /** Picasso delivers on its own clock: move the main looper's clock until done holds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds. Each round moves the main looper clock by 100 ms and sleeps 10 ms of
        // real time so background threads can finish, about 2 seconds of wall time in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Checked once more so that a timeout fails the test instead of passing silently.
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Written before the activity starts, because it lists the folder only in onCreate, and by
        // name a.png sorts first.
        first = writePng(new File(pictures, "a.png"));
        second = writePng(new File(pictures, "b.png"));
        activity = Robolectric.setupActivity(MainActivity.class);
        // Lets RecyclerView finish layout so the rows exist as children.
        shadowOf(getMainLooper()).idle();
        photos = activity.findViewById(R.id.photos);
    }

    private static File writePng(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 blank bitmap compressed into a valid PNG file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private ImageView photoView(int row, int id) {
        // The row is the child view index in the photo RecyclerView.
        return photos.getChildAt(row).findViewById(id);
    }

    private ZoomActivity startedZoom() {
        // Robolectric records the started intent instead of launching it, and this takes the next
        // one and checks its target.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with that intent, so onCreate starts the image load.
        return Robolectric.buildActivity(ZoomActivity.class, intent).setup().get();
    }

    @Test
    public void startShowsStylesAndPhotosAndPlacesDatabase() {
        RecyclerView styles = activity.findViewById(R.id.styles);
        assertEquals(3, styles.getChildCount());
        assertEquals(2, photos.getChildCount());
        assertTrue(activity.getDatabasePath("hair_beared_style.db").exists());
    }

    @Test
    public void tappedStyleImageOpensInZoom() throws Exception {
        RecyclerView styles = activity.findViewById(R.id.styles);
        // Row 1 holds the second style drawable.
        styles.getChildAt(1).findViewById(R.id.imagethumb).performClick();
        ImageView image = startedZoom().findViewById(R.id.zoomImage);
        idleUntil(() -> image.getDrawable() != null);
        assertEquals(96, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void tappedPhotoOpensItsPathInZoom() throws Exception {
        // Row 1 is b.png after sorting, so its path must reach ZoomActivity.
        photoView(1, R.id.ivItemGridImage).performClick();
        ZoomActivity zoom = startedZoom();
        assertEquals(second.getAbsolutePath(), zoom.getIntent().getStringExtra("ImagePath"));
        ImageView image = zoom.findViewById(R.id.zoomImage);
        idleUntil(() -> image.getDrawable() != null);
    }

    private AlertDialog askDelete(int row) {
        photoView(row, R.id.deleteicon).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reads the title through the title view of the AppCompat alert layout.
        assertEquals("Delete Photo!", ((android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    @Test
    public void deleteYesRemovesFileAndRow() {
        askDelete(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the adapter's row removal be laid out before the child count is read.
        shadowOf(getMainLooper()).idle();
        // Row 0 is a.png, so only that file should go.
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, photos.getChildCount());
    }

    @Test
    public void deleteNoKeepsFileAndRow() {
        AlertDialog dialog = askDelete(0);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // No should just dismiss the dialog.
        assertFalse(dialog.isShowing());
        assertTrue(first.exists());
        assertEquals(2, photos.getChildCount());
    }

    @Test
    public void rowClicksReachTheListenersWithPositionAndId() {
        MyPhotoAdapter adapter = (MyPhotoAdapter) photos.getAdapter();
        // Slots 0 and 1 hold the click position and id, and slots 2 and 3 hold the long-click
        // pair.
        long[] clicked = new long[4];
        adapter.setOnItemClickListener((parent, view, position, id) -> { clicked[0] = position; clicked[1] = id; });
        adapter.setOnItemLongClickListener((parent, view, position, id) -> { clicked[2] = position; clicked[3] = id; return true; });
        photos.getChildAt(1).performClick();
        // The long-click listener returns true, so performLongClick reports the event as consumed.
        assertTrue(photos.getChildAt(1).performLongClick());
        assertEquals(1, clicked[0]);
        // The id arrives as NO_ID, which is -1, for both listeners.
        assertEquals(RecyclerView.NO_ID, clicked[1]);
        assertEquals(1, clicked[2]);
        assertEquals(RecyclerView.NO_ID, clicked[3]);
    }
}
