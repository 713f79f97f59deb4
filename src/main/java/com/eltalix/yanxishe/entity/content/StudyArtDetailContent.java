/*
 * Response wrapper extending BaseContent holding an ArtDetailNet payload in data.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.ArtDetailNet;

public class StudyArtDetailContent extends BaseContent {
    /**
     * Package-private field, and no toString override.
     */
    ArtDetailNet data;

    public ArtDetailNet getData() {
        return data;
    }

    public void setData(ArtDetailNet data) {
        this.data = data;
    }
}
