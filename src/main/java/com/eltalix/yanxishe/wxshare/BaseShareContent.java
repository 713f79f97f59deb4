/*
 * Base for turning a share object into a platform message: convert picks the subclass hook that
 * matches the object's runtime type and returns that hook's result.
 */
package com.eltalix.yanxishe.wxshare;

import com.eltalix.yanxishe.wxshare.shareobj.IMGShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.MinShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.MusicShareObject;
import com.eltalix.yanxishe.wxshare.shareobj.WebShareObj;

abstract public class BaseShareContent<T> {

    private final IShareObj shareObj;

    public BaseShareContent(IShareObj shareObj) {
        this.shareObj = shareObj;
    }

    public T convert() {
        // Stays null when shareObj is null or of another type, and DdShareHandler treats null as
        // an unsupported share. The instanceof checks run in order, so the first matching type
        // wins.
        T t = null;
        if (shareObj instanceof IMGShareObj) {
            t = convertImg((IMGShareObj) shareObj);
        } else if (shareObj instanceof WebShareObj) {
            t = convertWeb((WebShareObj) shareObj);
        } else if (shareObj instanceof MusicShareObject) {
            t = convertMusic((MusicShareObject) shareObj);
        } else if (shareObj instanceof MinShareObj) {
            t = convertMin((MinShareObj) shareObj);
        }
        return t;
    }

    abstract protected T convertImg(IMGShareObj shareObj);

    abstract protected T convertWeb(WebShareObj shareObj);

    abstract protected T convertMusic(MusicShareObject shareObj);

    abstract protected T convertMin(MinShareObj shareObj);

}
