/*
 * Describes a mini-program share made of a required url plus an optional user name, path, program
 * type and image. Its thumbnail comes from an attached ImageShare, which prepare processes with
 * the given options before taking its thumbnail bytes. Without an attached image, no thumbnail is
 * set.
 */
package share;

import android.text.TextUtils;

public class MiniProgramShare extends ShareContent {
  private String url;
  private String userName;
  private String path;
  private int programType;
  private ImageShare imageShare;

  public MiniProgramShare(String url) {
    this.url = url;
  }

  @Override
  public boolean validate() throws Exception {
    // Only the url is checked; user name, path and image may all be absent.
    if (TextUtils.isEmpty(url)) {
      throw new Exception("小程序地址为空");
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

    public int getProgramType() {
        return programType;
    }

  public String getPath() {
    return path;
  }

    public String getUserName() {
        return userName;
    }

  public String getUrl() {
    return url;
  }

  public void setImageShare(ImageShare imageShare) {
    this.imageShare = imageShare;
  }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public void setPath(String path) {
        this.path = path;
    }

  public void setUserName(String userName) {
    this.userName = userName;
  }
}
