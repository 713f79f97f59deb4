/*
 * Supplies a guide overlay's content view and fixed shape, padding and offset values through the
 * AnimationCallback contract.
 */
package guide2;

import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.modules.guideview.library.AnimationCallback;
import com.eltalix.yanxishe.ugclive.R;

public class GuideStyle implements AnimationCallback {
    @Override
    public View createView(LayoutInflater layoutInflater) {
        // With a null parent, the layout's root layout parameters are not applied.
        return layoutInflater.inflate(R.layout.ugclive_guide_p2plive_dlroom, null);
    }

    @Override
    public int getShape() {
        return 1;
    }

    @Override
    public int getPadding() {
        return 48;
    }

    @Override
    public int getOffsetX() {
        return 58;
    }

    @Override
    public int getOffsetY() {
        return 5;
    }
}
