/*
 * Adds a single bio string to BasePost; getBio returns "" rather than null.
 */
package com.eltalix.yanxishe.modules.usercenter.entity;

import com.eltalix.yanxishe.base.BasePost;

public class PostBio extends BasePost {
  private String bio;

  public String getBio() {
    return bio == null ? "" : bio;
  }

  public void setBio(String bio) {
    this.bio = bio;
  }
}
