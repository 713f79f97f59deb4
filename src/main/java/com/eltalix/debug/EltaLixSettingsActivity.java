package com.eltalix.debug;

import android.app.Activity;
import android.os.Bundle;

/**
 * The developer settings screen (environment, hosts, logs): shows DebugEnvPerferenceFragment,
 * whose preferences Config reads.
 */
public class EltaLixSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new DebugEnvPerferenceFragment())
                    .commit();
        }
    }
}
