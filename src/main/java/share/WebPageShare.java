/*
 * Describes a web page share with a url and an optional ImageShare whose thumbnail, once prepared,
 * becomes this share's thumbnail.
 */
package share;

import android.text.TextUtils;

public class WebPageShare extends ShareContent {
  private String url;
  private ImageShare imageShare;

  public WebPageShare(String url) {
    this.url = url;
  }

  @Override
  public boolean validate() throws Exception {
    if (TextUtils.isEmpty(title)) {
      throw new Exception("标题不能为空");
    }
      if (TextUtils.isEmpty(url)) {
        throw new Exception("h5地址不能为空");
      }
      if(!url.startsWith("http")){
        throw new Exception("h5地址应以http 开头");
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

  public String getUrl() {
    return url;
  }

  public void setImageShare(ImageShare imageShare) {
    this.imageShare = imageShare;
  }
}
