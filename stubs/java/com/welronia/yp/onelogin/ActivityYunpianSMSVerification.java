package com.welronia.yp.onelogin;

import android.app.Activity;

/**
 * Stand-in of the one-login vendor's SDK SMS verification page (see README): the one-login service is
 * not here, so the page shows nothing.
 */
public class ActivityYunpianSMSVerification extends Activity {
}
