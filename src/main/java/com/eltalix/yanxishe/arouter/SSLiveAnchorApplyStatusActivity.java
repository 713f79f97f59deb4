package com.eltalix.yanxishe.arouter;

import android.app.Activity;

/**
 * The target of /ugclive/sslive/anchor/apply. SSLiveAnchorApplyStatusInterceptor interrupts every
 * navigation to that path and opens the page that the anchor's apply status names instead.
 */
public class SSLiveAnchorApplyStatusActivity extends Activity {
}
