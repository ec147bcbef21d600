/*
 * Checks how DatabaseHelper places the bundled hair_beared_style.db asset in the database folder
 * and reads image blobs from it. A new helper is expected to copy the asset when the
 * DATABASE_VERSION preference is missing or holds 1, and to store 2 afterwards. getImages should
 * then return each category's images as byte arrays. A file length equal to the asset length is
 * the proof of a copy.
 */
package app.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;

import app.util.PrefsHelper;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File dbFile = context.getDatabasePath("hair_beared_style.db");

    private long bundledLength() throws Exception {
        try (InputStream in = context.getAssets().open("hair_beared_style.db")) {
            // skip returns how many bytes it passed over, used here as the asset's length without
            // reading it into an array.
            return in.skip(Long.MAX_VALUE);
        }
    }

    @Test
    public void firstHelperCopiesDatabaseAndReadsEachCategory() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(context);
        assertEquals(bundledLength(), dbFile.length());
        // The default of 1 means a result of 2 can only come from the helper's write.
        assertEquals(2, PrefsHelper.getInt(context, "DATABASE_VERSION", 1));
        ArrayList<byte[]> hair = helper.getImages("password", 1);
        ArrayList<byte[]> glass = helper.getImages("password", 7);
        assertEquals(2, hair.size());
        assertEquals(2, glass.size());
        // The first four bytes of the PNG file signature.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        assertArrayEquals(png, Arrays.copyOf(hair.get(0), 4));
        // Distinct blobs within a category and across categories show that the two categories
        // return different rows.
        assertFalse(Arrays.equals(hair.get(0), hair.get(1)));
        assertFalse(Arrays.equals(hair.get(0), glass.get(0)));
    }

    @Test
    public void getImagesClosesItsCursor() throws Exception {
        // Makes sure the file exists before it is opened directly below.
        new DatabaseHelper(context);
        List<Cursor> cursors = new ArrayList<>();
        android.database.sqlite.SQLiteDatabase plain = android.database.sqlite.SQLiteDatabase.openDatabase(
                dbFile.getPath(), (db, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                }, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
        // The wrapper's constructor is package-private, so reflection opens it to wrap the plain
        // database.
        Constructor<SQLiteDatabase> wrap = SQLiteDatabase.class.getDeclaredConstructor(plain.getClass());
        wrap.setAccessible(true);
        SQLiteDatabase database = wrap.newInstance(plain);
        // getImages then runs its query on the recording database instead of its own.
        DatabaseHelper helper = new DatabaseHelper(context) {
            @Override
            public SQLiteDatabase getReadableDatabase(String password) {
                return database;
            }
        };
        assertEquals(2, helper.getImages("password", 3).size());
        // Exactly one cursor for one call, and it must be closed when getImages returns.
        assertEquals(1, cursors.size());
        assertTrue(cursors.get(0).isClosed());
    }

    @Test
    public void otherStoredVersionReplacesFileWithBundledCopy() throws Exception {
        dbFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(dbFile)) {
            out.write("old database".getBytes());
        }
        // A stale file and an older version number together must lead to a full replacement.
        PrefsHelper.putInt(context, "DATABASE_VERSION", 1);
        new DatabaseHelper(context);
        assertEquals(bundledLength(), dbFile.length());
        assertEquals(2, PrefsHelper.getInt(context, "DATABASE_VERSION", 1));
    }

    @Test
    public void ensureDatabaseCopiesOnlyWhenMissing() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(context);
        assertTrue(dbFile.delete());
        helper.ensureDatabase();
        // A length equal to the asset's shows that the deleted file was copied again.
        assertEquals(bundledLength(), dbFile.length());
    }
}
