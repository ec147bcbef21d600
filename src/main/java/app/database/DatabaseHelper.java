/*
 * Manages a prebuilt SQLCipher database shipped in the app's assets: the constructor makes sure a
 * current copy exists in the databases directory, replacing it when the version stored in
 * preferences differs from DATABASE_VERSION. Queries then open it with a caller-supplied password
 * and read image blobs from one of several category tables. The version in preferences is written
 * only by copyDatabase, after all bytes have been copied.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.util.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "hair_beared_style.db";
    private static final int DATABASE_VERSION = 2;
    /**
     * Static and overwritten by every constructor call; the helper methods, including the static
     * getDatabasePath, read it, so a helper must be constructed before they run.
     */
    static Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        DatabaseHelper.context = context;
        prepareDatabase();
    }

    private boolean isDatabaseExisting() {
        File dbFile = context.getDatabasePath(DB_NAME);
        return dbFile.exists();
    }

    private static String getDatabasePath() {
        return context.getApplicationInfo().dataDir + "/databases/" + DB_NAME;
    }

    /**
     * Example: a first install has no file, so it is copied and the stored version becomes 2; an
     * existing file with no stored version reads the default 1, differs from 2, and is deleted and
     * copied again.
     */
    private void prepareDatabase() {
        boolean dbExist = isDatabaseExisting();
        if (dbExist) {
            // Existing
            int currentDatabaseVersion = PrefsHelper.getInt(context, "DATABASE_VERSION", 1);
            if (DATABASE_VERSION != currentDatabaseVersion) {
                // Delete old database
                File dbFile = context.getDatabasePath(DB_NAME);
                boolean isDeleted = dbFile.delete();
                if (!isDeleted) {
                    Log.e("--","Unable to update database");
                }
            }
        }

        // Checked again because the branch above may have just deleted the file.
        dbExist = isDatabaseExisting();
        if (!dbExist) {
            // New
            copyDatabase();
        }
    }

    /**
     * Copies the bundled asset over the database path. A failure is thrown on to the caller.
     */
    public void copyDatabase() {
        InputStream is = null;
        OutputStream os = null;
        try {
            //Open your local db as the input stream
            is = context.getAssets().open(DB_NAME);
            // Path of the target db file
            String outFileName = getDatabasePath();

            // mkdir creates only this last directory, so the app data directory itself must
            // already exist.
            File fl = new File(context.getApplicationInfo().dataDir + "/databases/");


            if (!fl.exists()) {
                fl.mkdir();
            }

            //Open the target db as the output stream
            os = new FileOutputStream(outFileName);

            //transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read reports no more bytes.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

            PrefsHelper.putInt(context, "DATABASE_VERSION", DATABASE_VERSION);

            //Close the streams
            os.flush();
            os.close();
            is.close();
        } catch (Exception e) {
            throw new RuntimeException("Error copying database", e);
        } finally {
            // Closes the streams that a failure left open.
            try {
                if (os != null) os.close();
                if (is != null) is.close();
            } catch (IOException ignored) {
            }
        }
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    /**
     * mPassword is the SQLCipher key passed to getReadableDatabase, and ID picks the table: 1
     * Hair, 2 Beard, 3 Mustache, 4 Packs, 5 Tatoo, 6 Cap, 7 Glass. Each row's "image" column blob
     * is returned in cursor order, and an empty table gives an empty list.
     */
    public ArrayList<byte[]> getImages(String mPassword, int ID) {
        ArrayList<byte[]> mCategory_image = new ArrayList<byte[]>();
        Cursor mCursor = null;
        SQLiteDatabase mDatabase = this.getReadableDatabase(mPassword);

        if (ID == 1) {
            mCursor = mDatabase.rawQuery("SELECT * FROM Hair", null);

        } else if (ID == 2) {
            mCursor = mDatabase.rawQuery("SELECT * FROM Beard", null);

        } else if (ID == 3) {
            mCursor = mDatabase.rawQuery("SELECT * FROM Mustache", null);

        } else if (ID == 4) {
            mCursor = mDatabase.rawQuery("SELECT * FROM Packs", null);

        } else if (ID == 5) {
            mCursor = mDatabase.rawQuery("SELECT * FROM Tatoo", null);

        } else if (ID == 6) {
            mCursor = mDatabase.rawQuery("SELECT * FROM Cap", null);

        } else if (ID == 7) {
            mCursor = mDatabase.rawQuery("SELECT * FROM Glass", null);

        }
        try {
            if (mCursor.moveToFirst()) {
                while (!mCursor.isAfterLast()) {

                    byte[] mby_array = mCursor.getBlob(mCursor.getColumnIndex("image"));
                    mCategory_image.add(mby_array);

                    mCursor.moveToNext();
                }
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a blob throws.
            mCursor.close();
        }
        return mCategory_image;
    }


    /**
     * Copies from assets only when no database file exists, wrapping any failure in a
     * RuntimeException.
     */
    public void ensureDatabase() {
        if (!context.getDatabasePath(DB_NAME).exists()) {
            try {
                copyDatabase();
                System.out.println("Copying success from Assets folder");
            } catch (Exception e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("oldVersion", "onupgrade");
        Log.v("oldVersion", oldVersion + "");
        Log.v("newVersion", newVersion + "");
        // Only an upgrade replaces the file: it is deleted and copied fresh from assets, and the
        // copy runs only when the deletion succeeded.
        if (newVersion > oldVersion) {
            boolean success = context.deleteDatabase(DB_NAME);
            if (success) { // Indicates whether database deletion is successful.
                try {
                    copyDatabase();
                } catch (Exception e) {
                }
            }
        }
    }
}
