/*
 * Holds one style image as either a drawable resource id or a URL, and islocal_image tells callers
 * which of the two getters holds the value.
 */
package app.model;

/**
 * A style image: a local drawable or a remote URL.
 */
public class ImageItem {
    private boolean local_image;
    private int local_image_id;
    private String image_url;

    public ImageItem(int local_image_id) {
        this.local_image = true;
        this.local_image_id = local_image_id;
    }

    /**
     * The flag stays false here, so callers read the URL.
     */
    public ImageItem(String image_url) {
        this.image_url = image_url;
    }

    public boolean islocal_image() {
        return local_image;
    }

    public int getLocal_image() {
        return local_image_id;
    }

    public String getImage_url() {
        return image_url;
    }
}
