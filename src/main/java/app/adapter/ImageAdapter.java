/*
 * Shows a list of ImageItem thumbnails, each loaded with Picasso either from a local resource or
 * from a URL, with a progress bar in every row. Binding chooses the source by islocal_image(), and
 * a tap on a thumbnail goes to the OnImageClickListener given to the constructor, but for remote
 * items only when the network is available.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageItem;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.gurubalajidev.men_hairstyle.R;
import com.gurubalajidev.men_hairstyle.util_.PermissionHelper;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private OnImageClickListener listener = null;
    /**
     * Held by reference rather than copied, so changes the caller makes to this list show up once
     * the adapter is notified.
     */
    private ArrayList<ImageItem> images;
    private Activity activity;

    public ImageAdapter(Activity activity, ArrayList<ImageItem> images, OnImageClickListener listener) {
        this.images = images;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumb;
        ProgressBar progress;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.imagethumb);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        ImageItem item = images.get(position);
        // Local images do not show the progress bar first, but both callbacks still hide it, so a
        // recycled row last bound to a remote item does not keep a visible spinner.
        if (item.islocal_image()) {
            Picasso.with(activity)
                    .load(item.getLocal_image())
                    .into(holder.thumb,new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.progress.setVisibility(View.GONE);
                        }
                    });
        }
        else {
            // Progress is shown before the request and hidden on success or on error, so it is
            // never left spinning once the load finishes.
            holder.progress.setVisibility(View.VISIBLE);
            Picasso.with(activity)
                    .load(item.getImage_url())
                    .into(holder.thumb, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.progress.setVisibility(View.GONE);
                        }
                    });
        }

        // Set again on every bind, replacing the listener from the row's previous binding.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (images.get(position).islocal_image()) {
                        listener.onImageClick(images.get(position));
                    } else {
                        // Remote items are passed on only when PermissionHelper reports a network;
                        // otherwise an error is shown and the listener is not called.
                        if (PermissionHelper.isNetworkAvailable(activity)) {
                            listener.onImageClick(images.get(position));
                        } else {
                            PermissionHelper.showNetworkError(activity);
                        }
                    }
                }

            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout, parent, false);
        return new ImageViewHolder(view);
    }

    public interface OnImageClickListener {
        void onImageClick(ImageItem image);
    }
}
