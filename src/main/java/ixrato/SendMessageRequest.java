/*
 * Request that carries one MediaMessage. Validation, version and type all come from the message,
 * and toBundle merges the base fields, the message's Bundle and a scene value.
 */
package ixrato;

import android.os.Bundle;
import android.util.Log;

public class SendMessageRequest extends BaseRequest
{
  /**
   * Always 0, because nothing in this class assigns it.
   */
  private int scene = 0;
  public MediaMessage message;

  @Override
  public final boolean checkArgs()
  {
    // A null message fails validation here, and getSupportVersion returns Integer.MAX_VALUE for
    // the same case.
    if (this.message == null)
    {
      Log.e("SendMessageToLark.Req", "checkArgs fail,message is null");
      return false;
    }
    return this.message.checkArgs();
  }

  @Override
  public int getSupportVersion()
  {
    if (this.message == null)
      return 2147483647;
    return this.message.getSupportVersion();
  }

  @Override
  public int getType()
  {
    return this.message.getType();
  }

  @Override
  public void toBundle(Bundle bundle)
  {
    super.toBundle(bundle);
    if (bundle != null)
    {
      bundle.putAll(MediaMessage.MediaBundler.toBundle(this.message));
      bundle.putInt("android.intent.lark.EXTRA_SEND_MESSAGE_SCENE", this.scene);
    }
  }
}
