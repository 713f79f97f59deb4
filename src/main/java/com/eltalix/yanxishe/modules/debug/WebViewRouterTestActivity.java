package com.eltalix.yanxishe.modules.debug;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.yanxishe.web.WebViewActivity;

/**
 * Debug page (/web/test/router): a web page with the same parameters as /web/default, for trying
 * the app's routes from a page's links.
 */
@Route(path = "/web/test/router")
public class WebViewRouterTestActivity extends WebViewActivity {
}
