/*
 * Checks that the app's compiled resources resolve at runtime under Robolectric. It registers the
 * application with the template library's context holder and compares the package name and the
 * app_name string. It then builds an error view through ExceptionViewManager and reads the view's
 * two text lines back. The test passes only if ids and strings from the app's R and the template
 * library's R land on the same inflated views.
 */
package com.eltalix.yanxishe;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources aapt made from src/main/res load under the app's package, with their strings and the ids the code looks up. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void templateInflatesItsLayoutUnderTheAppPackageWithItsStrings() {
        Application app = RuntimeEnvironment.getApplication();
        // Filled before createErrorView so the holder already carries the application when the
        // view is built.
        ApplicationContextHolder.getInstance().setApplication(app);
        assertEquals("com.eltalix.yanxishe", app.getPackageName());
        assertEquals("Yanxishe", app.getString(R.string.app_name));
        // Equal ids from the app's R and the encrypt module's R show that both name one merged
        // resource.
        assertEquals(R.string.app_name, com.eltalix.encrypt.R.string.app_name);

        ErrorData error = new ErrorData("暂无内容", app.getString(R.string.data_error), R.mipmap.template_ic_page_empty);
        View view = ExceptionViewManager.getInstance().createErrorView(app, error);

        assertEquals("暂无内容", ((TextView) view.findViewById(R.id.loading_retry_title)).getText().toString());
        // The second line's text comes from the data_error string but is found by the template
        // library's own R id, so both R classes must resolve to the same view.
        assertEquals("数据异常", ((TextView) view.findViewById(com.eltalix.template.R.id.loading_retry_second_tip)).getText().toString());
    }
}
