/*
 * Binds the fragment's college switch view from the given root view and clears it on unbind. Each
 * binding can be unbound only once: unbind nulls the stored target, so a second call throws
 * IllegalStateException.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.exercise.widget.LinearCollegeSwitch;

public class ExerciseMainFragment_ViewBinding implements Unbinder {
    private ExerciseMainFragment target;

    @UiThread
    public ExerciseMainFragment_ViewBinding(ExerciseMainFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws instead of returning null when the id is missing or the
        // view has a different type, so after construction the field is always set.
        target.linearCollegeSwitch = Utils.findRequiredViewAsType(source, R.id.ll_college_switch, "field 'linearCollegeSwitch'", LinearCollegeSwitch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearCollegeSwitch = null;
    }
}
