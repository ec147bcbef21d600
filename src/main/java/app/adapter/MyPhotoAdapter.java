/*
 * Displays a grid of photo files given as path strings, each decoded by Picasso into a thumbnail
 * half the screen wide. A tap on a thumbnail opens ZoomActivity with the path, and the delete icon
 * asks for confirmation before removing the file from storage and its path from the list. It
 * builds on BaseClickAdapter, so whole-row click listeners can also be attached.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.gurubalajidev.men_hairstyle.R;
import com.gurubalajidev.men_hairstyle.activity.ZoomActivity;

import java.io.File;
import java.util.ArrayList;

public class MyPhotoAdapter extends BaseClickAdapter {
    private Activity activity;
    private ArrayList<String> imagePaths;
    /**
     * Width of the default display in pixels, read once at construction and used to size every
     * thumbnail.
     */
    private int screenWidth;

    public MyPhotoAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    @Override
    public void onBindViewHolder(ClickHolder holder, final int position) {
        // This cast holds because onCreateViewHolder only creates PhotoViewHolder instances.
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

        File imgFile = new File(imagePaths.get(position));
        RequestCreator requestCreator = Picasso.with(activity).load(imgFile);
        requestCreator.error(R.drawable.ic_empty);
        requestCreator.placeholder(R.drawable.ic_empty);
        // The target is half the screen width by 300 pixels, cropped to fill; on a 1080-pixel-wide
        // display that gives 540 by 300.
        requestCreator.resize(screenWidth / 2, 300);
        requestCreator.centerCrop();
        requestCreator.into(photoViewHolder.thumb);

        photoViewHolder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ZoomActivity.class);
                // ZoomActivity receives the file path under the "ImagePath" extra key.
                intent.putExtra("ImagePath", imagePaths.get(position));
                activity.startActivity(intent);
            }
        });

        photoViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setTitle("Delete Photo!");
                builder.setMessage("Are you sure you want to delete this photo?");
                // Not cancelable, so the dialog closes only through Yes or No.
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The file is deleted only when present, but the path is removed from the
                        // list either way; the list is the caller's own object, so the removal is
                        // visible there too.
                        File fdelete = new File(imagePaths.get(position));
                        if (fdelete.exists()) fdelete.delete();
                        imagePaths.remove(position);
                        // A full refresh rebinds every row, so each row's click handlers capture
                        // its new position after the removal.
                        notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public ClickHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.myphoto_item, parent, false);
        return new PhotoViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public class PhotoViewHolder extends ClickHolder {
        private ImageView thumb;
        private ImageView deleteIcon;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.ivItemGridImage);
            deleteIcon = itemView.findViewById(R.id.deleteicon);
        }
    }
}
