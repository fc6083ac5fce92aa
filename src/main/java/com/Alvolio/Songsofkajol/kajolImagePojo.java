/*
 * Pairs one custom ad's image address with the store id it opens; both are set once in the
 * constructor and after that only read.
 */
package com.Alvolio.Songsofkajol;

/**
 * One custom image ad: the image's address and the store id that a tap on it opens.
 */
public class kajolImagePojo {

    private String imageUrl;
    private String imageName;

    kajolImagePojo(String imageUrl, String imageName) {
        this.imageUrl = imageUrl;
        this.imageName = imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageName() {
        return imageName;
    }
}
