/*
 * Web-page payload for a media message. A URL and a title are required, while the thumbnail and
 * description are optional. serialize writes them, together with a style flag, into a Bundle, and
 * the object reports type 1 to MediaMessage.
 */
package ixrato;

import android.os.Bundle;
import android.util.Log;

public class WebpageObject
  implements MediaMessage.MediaObject
{
  public boolean newStyle = true;
  public String webpageUrl;
  public String title;
  public String description;
  public byte[] thumbData;

  @Override
  public boolean checkArgs()
  {
    // The URL must be 1 to 10,240 characters long, and the title below must be 1 to 512.
    if ((this.webpageUrl == null) || (this.webpageUrl.length() == 0) || (this.webpageUrl.length() > 10240))
    {
      Log.e("LarkWebpageMessage", "check fail ,url is invalid");
      return false;
    }
    if ((this.title == null) || (this.title.length() == 0) || (this.title.length() > 512))
    {
      Log.e("LarkWebpageMessage", "check fail,title is too large");
      return false;
    }
    // The optional fields fail only when present and too large: a thumbnail over 32,768 bytes or a
    // description over 512 characters.
    if ((this.thumbData != null) && (this.thumbData.length > 32768))
    {
      Log.e("LarkWebpageMessage", "checkArgs fail, iconData is too large");
      return false;
    }
    if ((this.description != null) && (this.description.length() > 512))
    {
      Log.e("LarkWebpageMessage", "checkArgs fail, content is too large");
      return false;
    }
    return true;
  }

  @Override
  public int getSupportVersion()
  {
    return 685;
  }

  @Override
  public void serialize(Bundle bundle)
  {
    // With a null URL the Bundle is left untouched, so even the style flag is not written.
    if (this.webpageUrl != null)
    {
      bundle.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_URL", this.webpageUrl);
      bundle.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_TITLE", this.title);
      bundle.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_CONTENT", this.description);
      bundle.putByteArray("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_ICON", this.thumbData);
      bundle.putBoolean("android.intent.lark.EXTRA_WEB_PAGE_NEW_STYLE", this.newStyle);
    }
  }

  @Override
  public int type()
  {
    return 1;
  }
}
