package com.lansadex.remote.prc.content.transport.client;

/**
 * The value of an image property (its name and size), without the image bytes.
 */
public class XPImagePropertyValueContainer {

    private String propertyName;

    private String imageName;

    private int imageWidth;

    private int imageHeight;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
