/*
 * Serializable holder for the metadata of the track being played: album, artist, title, cover
 * image URL and duration. String getters return "" for null. The duration is a plain long that
 * defaults to 0 and is stored without any unit conversion here.
 */
package com.eltalix.yanxishe.modules.course.audio.entity;

import java.io.Serializable;

public class MediaSessionData implements Serializable {
    private String album;
    private String album_art_url;
    private String artist;
    private long duration;
    private String title;

    public String getAlbum() {
        return album == null ? "" : album;
    }

    public String getAlbum_art_url() {
        return album_art_url == null ? "" : album_art_url;
    }

    public String getArtist() {
        return artist == null ? "" : artist;
    }

    public long getDuration() {
        return duration;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbum_art_url(String album_art_url) {
        this.album_art_url = album_art_url;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
