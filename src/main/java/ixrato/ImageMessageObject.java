/*
 * Image payload for a media message, given as raw bytes, a local path or a URL. It checks each
 * source against size or length limits and writes all three fields into a Bundle under fixed keys.
 * MediaMessage reaches checkArgs, getSupportVersion, serialize and type through the MediaObject
 * interface.
 */
package ixrato;

import android.os.Bundle;
import android.util.Log;

import java.io.File;

public class ImageMessageObject
  implements MediaMessage.MediaObject
{
  public byte[] imageData;
  public String imagePath;
  public String imageUrl;

  public boolean hasContent()
  {
    // True when at least one of the three sources is non-empty; any single one is enough.
    return (((this.imageData != null) && (this.imageData.length != 0)) || ((this.imagePath != null) && (this.imagePath.length() != 0)) || ((this.imageUrl != null) && (this.imageUrl.length() != 0)));
  }

  @Override
  public boolean checkArgs()
  {
    if (!hasContent())
    {
      Log.e("LarkImageMessage", "checkArgs fail, all arguments are null");
      return false;
    }
    // Raw bytes over 10,485,760 are rejected, and the same limit is applied below to a file on
    // disk.
    if ((this.imageData != null) && (this.imageData.length > 10485760))
    {
      Log.e("LarkImageMessage", "checkArgs fail, content is too large");
      return false;
    }
    if ((this.imagePath != null) && (this.imagePath.length() > 1024))
    {
      Log.e("LarkImageMessage", "checkArgs fail, path is invalid");
      return false;
    }
    if (this.imagePath != null)
    {
      // A missing file counts as size 0
      File file;
      int imageSize;
      // An empty path never reaches new File, so it also counts as 0 and passes this step.
      if ((this.imagePath.length() != 0) && ((file = new File(this.imagePath)).exists()))
        imageSize = (int) file.length();
      else
        imageSize = 0;
      if (imageSize > 10485760)
      {
        Log.e("LarkImageMessage", "checkArgs fail, image content is too large");
        return false;
      }
    }
    if ((this.imageUrl != null) && (this.imageUrl.length() > 10240))
    {
      Log.e("LarkImageMessage", "checkArgs fail, url is invalid");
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
    if (bundle != null)
    {
      // Null fields are still put, as null entries, so the Bundle always carries all three keys.
      bundle.putByteArray("android.intent.lark.EXTRA_IMAGE_OBJECT_IMAGE_DATA", this.imageData);
      bundle.putString("android.intent.lark.EXTRA_IMAGE_OBJECT_IMAGE_PATH", this.imagePath);
      bundle.putString("android.intent.lark.EXTRA_IMAGE_OBJECT_IMAGE_URL", this.imageUrl);
    }
  }

  @Override
  public int type()
  {
    return 3;
  }
}
