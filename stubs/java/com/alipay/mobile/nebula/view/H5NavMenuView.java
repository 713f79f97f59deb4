// Stand-in of Alipay mPaaS Nebula's H5NavMenuView (see README): a view the container asks its view provider
// for; the app's provider answers none, so it has no member here.
package com.alipay.mobile.nebula.view;

public interface H5NavMenuView {
}
