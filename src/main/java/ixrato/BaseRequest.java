/*
 * Base for outgoing requests: subclasses validate their arguments and report a version and a type,
 * and toBundle writes the type and transaction id into a Bundle.
 */
package ixrato;

import android.os.Bundle;

public abstract class BaseRequest
{
  public String transaction;

  public abstract boolean checkArgs();

  public abstract int getSupportVersion();

  public abstract int getType();

  public void toBundle(Bundle bundle)
  {
    if (bundle != null)
    {
      bundle.putInt("android.intent.lark.EXTRA_COMMAMD_TYPE", getType());
      bundle.putString("android.intent.lark.EXTRA_BASEREQ_TRANSACTION", transaction);
    }
  }
}
