package com.soldetia.app.bean;

/**
 * A picture to upload: its local path and, once uploaded, its url.
 */
public class ImageData {
    private final String path;
    private String url;

    public ImageData(String path, String url) {
        this.path = path;
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
