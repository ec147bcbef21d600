/*
 * Loads one image into the zoom view with Picasso. It takes a file path from the ImagePath extra
 * when present, and otherwise the ImageUri string, which may be an android.resource URI or a web
 * URL.
 */
package com.gurubalajidev.men_hairstyle.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gurubalajidev.men_hairstyle.R;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows one image: a saved photo ("ImagePath") or a style image ("ImageUri").
 */
public class ZoomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        ImageView image = findViewById(R.id.zoomImage);
        String path = getIntent().getStringExtra("ImagePath");
        // A path wins over a URI if both extras are set.
        if (path != null) {
            Picasso.with(this).load(new File(path)).into(image);
        } else {
            Picasso.with(this).load(getIntent().getStringExtra("ImageUri")).into(image);
        }
    }
}
