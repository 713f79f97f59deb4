/*
 * Opens the article detail route. It packs id, origin flag, type and sku mode into a Bundle, then
 * navigates from the given Context through the Router singleton.
 */
package course.nav;

import android.content.Context;
import android.os.Bundle;

import router.Router;

public class ArticleNavigator {
    public static void open(Context from, String id, String sku, String type, String isFromPersonalIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("from", isFromPersonalIndex);
        bundle.putString("type", type);
        bundle.putString("sku_mode", sku);
        Router
                .getInstance()
                .build("/course/article/detail")
                .with(bundle)
                .navigation(from);

    }
}
