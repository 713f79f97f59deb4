/*
 * Names the host that joins the app scheme to open the in-app web page.
 */
package com.eltalix.yanxishe.router;

public interface PageHost {
    String web = "web";
}
