/*
 * Guide overlay configuration that inflates the guide_scroll layout, using shape 4, padding 32 and
 * no offset on either axis.
 */
package guide;

import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.guideview.library.AnimationCallback;

public class GuideScrollConfig implements AnimationCallback {
    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with a null parent, so layout params from the XML root are not applied.
        return inflater.inflate(R.layout.guide_scroll, null);
    }

    @Override
    public int getShape() {
        return 4;
    }


    @Override
    public int getPadding() {
        return 32;
    }


    @Override
    public int getOffsetX() {
        return 0;
    }

    @Override
    public int getOffsetY() {
        return 0;
    }
}
