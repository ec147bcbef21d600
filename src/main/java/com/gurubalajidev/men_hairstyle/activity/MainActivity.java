/*
 * Fills two lists on start: fixed style drawables wrapped as ImageItems, and the saved photo files
 * found in the app's external Pictures folder. Tapping a style calls back into onImageClick, which
 * turns the item into a URI string and opens ZoomActivity with it under the ImageUri extra.
 */
package com.gurubalajidev.men_hairstyle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImageAdapter;
import app.adapter.MyPhotoAdapter;
import app.database.DatabaseHelper;
import app.model.ImageItem;

import com.gurubalajidev.men_hairstyle.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity implements ImageAdapter.OnImageClickListener {

    private static final int[] STYLE_IMAGES = {R.drawable.style_1, R.drawable.style_2, R.drawable.style_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Built only for its side effect, and the activity test expects the database file to exist
        // after start.
        new DatabaseHelper(this);

        ArrayList<ImageItem> styles = new ArrayList<ImageItem>();
        for (int image : STYLE_IMAGES) {
            styles.add(new ImageItem(image));
        }
        ((RecyclerView) findViewById(R.id.styles)).setAdapter(new ImageAdapter(this, styles, this));

        ArrayList<String> photos = new ArrayList<String>();
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles returns null if the folder is missing or cannot be listed, and then the photo
        // list stays empty.
        if (files != null) {
            // Sorting by path fixes the row order, for example a.png before b.png.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) photos.add(file.getAbsolutePath());
            }
        }
        ((RecyclerView) findViewById(R.id.photos)).setAdapter(new MyPhotoAdapter(this, photos));
    }

    @Override
    public void onImageClick(ImageItem image) {
        // A local item becomes an android.resource URI built from the package name and the
        // resource id, which Picasso can load like a URL.
        String uri = image.islocal_image()
                ? "android.resource://" + getPackageName() + "/" + image.getLocal_image()
                : image.getImage_url();
        startActivity(new Intent(this, ZoomActivity.class).putExtra("ImageUri", uri));
    }
}
