package com.eltalix.yanxishe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resources aapt made from src/main/res load under the app's package, with the ids the code looks up. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void layoutInflatesUnderTheAppPackageWithItsStrings() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.eltalix.yanxishe", context.getPackageName());
        assertEquals("Yanxishe", context.getString(R.string.app_name));
        assertEquals(R.string.app_name, com.eltalix.encrypt.R.string.app_name);

        View root = LayoutInflater.from(context).inflate(R.layout.permission_dialog_layout, null);
        assertTrue(root.findViewById(R.id.messageText) instanceof TextView);
        assertTrue(root.findViewById(R.id.positiveBtn) instanceof Button);
        assertTrue(root.findViewById(com.eltalix.template.R.id.negativeBtn) instanceof Button);
    }
}
