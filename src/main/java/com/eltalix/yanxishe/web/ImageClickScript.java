package com.eltalix.yanxishe.web;

/**
 * The script a web view engine injects after a page loads when its images open the big-image
 * preview: each image's click calls the bridge's openLsfImage with its address.
 */
public class ImageClickScript {

    public static String getScript() {
        return "javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){"
                + "window." + EltalixWebView.BRIDGE_NAME + ".openLsfImage(this.src);}}})()";
    }
}
