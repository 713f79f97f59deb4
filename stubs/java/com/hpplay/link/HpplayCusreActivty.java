package com.hpplay.link;

import android.app.Activity;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's screen com.hpplay.link.HpplayCusreActivty that the cast
 * window opens from its help button (see README). The SDK's page is not here: the screen is empty.
 */
public class HpplayCusreActivty extends Activity {
}
