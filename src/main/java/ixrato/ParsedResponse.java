/*
 * Builds a response directly from a result Bundle, reading it with the base class rules.
 */
package ixrato;

import android.os.Bundle;

public class ParsedResponse extends BaseResponse
{
  public ParsedResponse(Bundle bundle)
  {
    readFromBundle(bundle);
  }

  @Override
  public void readFromBundle(Bundle bundle)
  {
    super.readFromBundle(bundle);
  }
}
