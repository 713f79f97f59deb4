/*
 * Fills the error code, error text and transaction id from a result Bundle; a null Bundle sets
 * errorCode to -100 and leaves the strings unchanged.
 */
package ixrato;

import android.os.Bundle;

public abstract class BaseResponse
{
  public int errorCode;
  public String errorString = null;
  public String transaction = null;

  public void readFromBundle(Bundle bundle)
  {
    if (bundle == null)
    {
      errorCode = -100;
      return;
    }
    errorCode = bundle.getInt("android.intent.lark.EXTRA_BASEREQ_ERROR_CODE");
    errorString = bundle.getString("android.intent.lark.EXTRA_BASEREQ_ERROR_STRING");
    transaction = bundle.getString("android.intent.lark.EXTRA_BASEREQ_TRANSACTION");
  }
}
