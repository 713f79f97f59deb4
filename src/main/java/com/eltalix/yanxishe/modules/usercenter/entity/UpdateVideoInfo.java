/*
 * Holds an intro video's id, URL, cover image, duration and width/height scale values, plus a user
 * id, on top of the exercise module's BasePost. Every getter returns its field as stored, with no
 * null substitution for the strings.
 */
package com.eltalix.yanxishe.modules.usercenter.entity;

import com.eltalix.yanxishe.modules.exercise.entity.post.BasePost;

public class UpdateVideoInfo extends BasePost {
  private String cover_img_url;
  private int duration;
  private int height_scale;
  private String intro_video_id;
  private String intro_video_url;
  private String user_id;
  private int width_scale;

  public String getCover_img_url() {
    return cover_img_url;
  }

  /**
   * duration and height_scale are stored as int, but getDuration and getHeight_scale widen them to
   * float, so a stored 30 reads as 30.0f; getWidth_scale stays int.
   */
  public float getDuration() {
    return duration;
  }

  public float getHeight_scale() {
    return height_scale;
  }

  public String getIntro_video_id() {
    return intro_video_id;
  }

  public String getIntro_video_url() {
    return intro_video_url;
  }

  public String getUser_id() {
    return user_id;
  }

  public int getWidth_scale() {
    return width_scale;
  }

  public void setCover_img_url(String cover_img_url) {
    this.cover_img_url = cover_img_url;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setHeight_scale(int height_scale) {
    this.height_scale = height_scale;
  }

  public void setIntro_video_id(String intro_video_id) {
    this.intro_video_id = intro_video_id;
  }

  public void setIntro_video_url(String intro_video_url) {
    this.intro_video_url = intro_video_url;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

  public void setWidth_scale(int width_scale) {
    this.width_scale = width_scale;
  }
}
