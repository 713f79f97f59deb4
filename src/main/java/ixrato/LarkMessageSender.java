/*
 * Sends a Bundle to another app by starting a VIEW intent for a fixed forward URI, pinned to one
 * package with setPackage. sendIntent adds the caller's package name and an SDK version of 1 to
 * the extras, then starts the activity. It returns false instead of throwing when no activity
 * matches or any other exception occurs.
 */
package ixrato;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class LarkMessageSender
{
  private static Intent createForwardIntent()
  {
    return createViewIntent("lark://share.lark.com/im/forward.html");
  }

  public static boolean sendMessage(Context context, Bundle bundle)
  {
    // A null context is refused before any intent is built.
    if (context != null)
      return sendIntent(context, bundle, createForwardIntent());
    Log.e("LarkMessageAct", "send fail,invalid arguments");
    return false;
  }

  private static Intent createViewIntent(String url)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    intent.setPackage("com.ss.android.lark");
    return intent;
  }

  public static boolean sendIntent(Context context, Bundle args, Intent intent)
  {
    // The extras from args go in first, so the two fixed extras below overwrite any keys in args
    // with the same names.
    if (args != null)
      intent.putExtras(args);
    String packageName = context.getPackageName();
    intent.putExtra(
            "android.intent.lark.EXTRA_AP_OBJECT_SDK_VERSION",
            1);
    intent.putExtra(
            "android.intent.lark.EXTRA_MESSAGE_APP_PACKAGE_NAME",
            packageName);
    try
    {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.e("LarkMessageAct", "send fail,target ActivityNotFound");
      return false;
    }
    catch (Exception ee) {
      Log.e("LarkMessageAct", "send fail" + ee.getMessage());
      return false;
    }
    Log.e("LarkMessageAct", "send lark message,intent=" + intent);

    return true;
  }
}
