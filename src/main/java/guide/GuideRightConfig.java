/*
 * Guide overlay configuration that inflates the guide_alumni_right layout, using shape 4, padding
 * 16, no horizontal offset and a small vertical offset.
 */
package guide;

import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.guideview.library.AnimationCallback;

import app.common.ScreenUtils;

public class GuideRightConfig implements AnimationCallback {
    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.guide_alumni_right, null);
    }

    @Override
    public int getShape() {
        return 4;
    }


    @Override
    public int getPadding() {
        return 16;
    }

    @Override
    public int getOffsetX() {
        return 0;
    }

    @Override
    public int getOffsetY() {
        // Converted from 5dp to pixels at call time, so it follows the device density; for
        // example, density 3 gives 15px.
        return ScreenUtils.getInstance().dpToPx(5.0F);
    }
}
