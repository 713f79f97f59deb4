package app.share;

import di.c_2;
import di.d;
import di.f_2;

import share.LocalImageShare;
import share.MiniProgramShare;
import share.MusicShare;
import share.Shareable;
import share.WebPageShare;

import com.eltalix.yanxishe.wxshare.ShareContentDispatcher;

/**
 * A null result from a dispatch method makes DingShareHandler report the content type as
 * unsupported. Music and mini program shares always get null.
 */
public class DingShareParamBuilder extends ShareContentDispatcher<d.b> {
    public DingShareParamBuilder(Shareable mediaObject) {
        super(mediaObject);
    }

    @Override
    protected d.b dispatchImage(LocalImageShare image) {
        c_2 c = new c_2();
        c.a  = image.readBytes();
        return c;
    }

    @Override
    protected d.b dispatchMusic(MusicShare music) {
        return null;
    }

    @Override
    protected d.b dispatchVideo(WebPageShare video) {
        f_2 o = new f_2();
        o.a = video.getUrl();
        o.b = video.getTitle();
        o.c = video.getDescription();
        // A video share with no image is sent without a thumbnail.
        if (video.getImageShare() != null) {
            o.d = video.getImageShare().getThumbnail();
        }
        return o;
    }

    @Override
    protected d.b dispatchMini(MiniProgramShare mini) {
        return null;
    }
}
