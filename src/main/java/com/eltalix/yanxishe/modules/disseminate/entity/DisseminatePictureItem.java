/*
 * Describes one picture in a list as a URL plus a kind, local or network; equality and hashing use
 * both fields.
 */
package com.eltalix.yanxishe.modules.disseminate.entity;

import java.io.Serializable;

public class DisseminatePictureItem implements Serializable {

    public static int TYPE_LOCAL = 1;
    public static int TYPE_NET = 2;

    private String pictureUrl;
    private int type;

    public DisseminatePictureItem(int type, String pictureUrl) {
        this.type = type;
        this.pictureUrl = pictureUrl;
    }

    /**
     * Leaves pictureUrl null: getPictureUrl then returns an empty string, while equals still
     * compares the field as null.
     */
    public DisseminatePictureItem(int type) {
        this.type = type;
    }


    /**
     * A URL given alone defaults to TYPE_NET.
     */
    public DisseminatePictureItem(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        this.type = TYPE_NET;
    }

    public String getPictureUrl() {
        return pictureUrl == null ? "" : pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Two items match only when they have the same type and equal URLs, with two null URLs
     * counting as equal; hashCode mixes the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DisseminatePictureItem that = (DisseminatePictureItem) o;

        if (type != that.type) return false;
        return pictureUrl != null ? pictureUrl.equals(that.pictureUrl) : that.pictureUrl == null;
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (pictureUrl != null ? pictureUrl.hashCode() : 0);
        return result;
    }
}
