/*
 * Describes an audio share whose thumbnail comes from an image URL given through setImageUrl.
 * prepare downloads and processes that image with the supplied options, then adopts its thumbnail.
 */
package share;

import android.text.TextUtils;

public class MusicShare extends ShareContent {
  private String webUrl;
  private String musicUrl;
  private String dataUrl;
  private String streamUrl;
  private ImageShare imageShare;

  @Override
  public boolean validate() throws Exception {
    // Valid when at least one of musicUrl and dataUrl is non-empty; webUrl is not checked.
    if (TextUtils.isEmpty(musicUrl) && TextUtils.isEmpty(dataUrl)) {
      throw new Exception("音频网页的 URL 地址为空");
    }

    return true;
  }

  @Override
  public void prepare(ImageShare.ImageOptions imageOptions) throws Exception {
    if (imageShare != null) {
      imageShare.prepare(imageOptions);
      setThumbnail(imageShare.getThumbnail());
    }
  }

  public ImageShare getImageShare() {
    return imageShare;
  }

  public String getWebUrl() {
    return webUrl;
  }

  public String getMusicUrl() {
    return musicUrl;
  }

  public String getStreamUrl() {
    return streamUrl;
  }

  public String getDataUrl() {
    return dataUrl;
  }

  public void setImageUrl(String url){
    // Each call replaces any earlier image with a new ImageShare backed by a download.
    this.imageShare = new ImageShare(url);
  }

  public void setWebUrl(String webUrl) {
    this.webUrl = webUrl;
  }

  public void setMusicUrl(String musicUrl) {
    this.musicUrl = musicUrl;
  }
}
