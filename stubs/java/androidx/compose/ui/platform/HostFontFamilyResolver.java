// Part of the stand-in for the Android Compose host (ComposeView): the FontFamily.Resolver it provides.
// It is the desktop jar's resolver with a font loader whose native Skia font cache is made only when a
// font is first loaded, which happens when text is measured; the host measures nothing, so no native
// library is needed.
package androidx.compose.ui.platform;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.FontFamilyResolverKt;
import androidx.compose.ui.text.font.FontFamilyResolver_skiko_desktopKt;
import androidx.compose.ui.text.font.FontListFontFamilyTypefaceAdapter;
import androidx.compose.ui.text.font.PlatformFontFamilyTypefaceAdapter;
import androidx.compose.ui.text.font.SkiaFontLoader;
import androidx.compose.ui.text.platform.FontCache;

final class HostFontFamilyResolver {
    private HostFontFamilyResolver() {
    }

    static FontFamily.Resolver create() {
        return new FontFamilyResolverImpl(
                new SkiaFontLoader(FontCache::new),
                FontFamilyResolver_skiko_desktopKt.createPlatformResolveInterceptor(),
                FontFamilyResolverKt.getGlobalTypefaceRequestCache(),
                new FontListFontFamilyTypefaceAdapter(),
                new PlatformFontFamilyTypefaceAdapter());
    }
}
