/*
 * Holds one song's six text fields, filled either from the raw songs JSON or from a fav table row.
 */
package com.Alvolio.Songsofkajol;

/**
 * One song, with the fields of a row of the songs data and of the "fav" table.
 */
public class kajolEasyPojo {

    String id, title, artist, description, videoId, categoryName;

    /**
     * Keeps each argument exactly as given, with no checks, so a null stays null.
     */
    kajolEasyPojo(String id, String title, String artist, String description, String videoId, String categoryName) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.description = description;
        this.videoId = videoId;
        this.categoryName = categoryName;
    }
}
