/*
 * Wraps one MediaObject together with a description and a thumbnail, validates their sizes, and
 * flattens everything into a Bundle through MediaBundler. checkArgs tests the message's own fields
 * first and then delegates to the object. getSupportVersion and getType also forward to the
 * object, with fixed fallbacks when it is null.
 */
package ixrato;

import android.os.Bundle;
import android.util.Log;

public class MediaMessage
{
  public String description;
  public MediaObject mediaObject;
  public int sdkVersion;
  public byte[] thumbData;
  public String thumbUrl;

  public MediaMessage()
  {
    this(null);
  }

  public MediaMessage(MediaObject mediaObject)
  {
    this.mediaObject = mediaObject;
  }

  /**
   * Checks run in a fixed order: thumbnail over 32,768 bytes, description over 1,024 characters,
   * missing object, then the object's own check; only the first failure is logged.
   */
  public final boolean checkArgs()
  {
    if ((this.thumbData != null) && (this.thumbData.length > 32768))
    {
      Log.e("LarkMediaMessage", "checkArgs fail, thumbData is invalid");
      return false;
    }
    if ((this.description != null) && (this.description.length() > 1024))
    {
      Log.e("LarkMediaMessage", "checkArgs fail, content is invalid");
      return false;
    }
    if (this.mediaObject == null)
    {
      Log.e("LarkMediaMessage", "checkargs fail,mediaObject is null");
      return false;
    }
    return this.mediaObject.checkArgs();
  }

  public final int getSupportVersion()
  {
    if (this.mediaObject == null)
      return 2147483647;
    return this.mediaObject.getSupportVersion();
  }

  public final int getType()
  {
    // With no object the type is 0; otherwise it is the object's own code, for example 3 for an
    // image or 1 for a web page.
    if (this.mediaObject == null)
      return 0;
    return this.mediaObject.type();
  }

  public static class MediaBundler
  {
    public static Bundle toBundle(MediaMessage message)
    {
      Bundle bundle = new Bundle();
      bundle.putInt("android.intent.lark.EXTRA_AP_OBJECT_SDK_VERSION", message.sdkVersion);
      bundle.putString("android.intent.lark.EXTRA_AP_OBJECT_DESCRIPTION", message.description);
      bundle.putByteArray("android.intent.lark.EXTRA_AP_OBJECT_THUMB_DATA", message.thumbData);
      bundle.putString("android.intent.lark.EXTRA_AP_OBJECT_THUMB_URL", message.thumbUrl);
      if (message.mediaObject != null)
      {
        // The object's fully qualified class name goes under the identifier key, and then the
        // object adds its own fields to the same Bundle.
        bundle.putString("android.intent.lark.EXTRA_AP_OBJECT_IDENTIFIER", message.mediaObject.getClass().getName());
        message.mediaObject.serialize(bundle);
      }
      return bundle;
    }
  }

  public static interface MediaObject
  {
    public abstract boolean checkArgs();

    public abstract int getSupportVersion();

    public abstract void serialize(Bundle bundle);

    public abstract int type();
  }
}
