/*
 * Paint subclass whose constructors can optionally set a PorterDuff transfer mode. It ignores text
 * locale changes and clamps alpha to 0..255 before applying it.
 */
package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import androidx.core.math.MathUtils;

public class CompatPaint extends Paint {
    public CompatPaint() {
    }

    public CompatPaint(int flags) {
        super(flags);
    }

    public CompatPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    // Locale changes are deliberately ignored.
    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
    }

    @Override
    public void setAlpha(int a) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Older platforms: write the alpha into the top byte of the color.
            int color = getColor();
            // Clamping before the shift means only eight bits reach the top byte. For example, a =
            // 0x40 on color 0xFFFF0000 yields 0x40FF0000, and a = 300 becomes 255.
            a = MathUtils.clamp(a, 0, 255);
            setColor(a << 24 | color & 0xFFFFFF);
        } else {
            super.setAlpha(MathUtils.clamp(a, 0, 255));
        }
    }
}
