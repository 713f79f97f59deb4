/*
 * Converts a Shareable into the media object that DingShareHandler sends, with one override per
 * content type. Local images become an ImageMessageObject holding the raw bytes, and web page
 * content becomes a WebpageObject. Music and mini program content return null, which
 * DingShareHandler reports as an unsupported share type.
 */
package app.share;

import ixrato.ImageMessageObject;
import ixrato.MediaMessage;
import ixrato.WebpageObject;

import share.LocalImageShare;
import share.MiniProgramShare;
import share.MusicShare;
import share.Shareable;
import share.WebPageShare;

import com.eltalix.yanxishe.wxshare.ShareContentDispatcher;

public class DingShareParamBuilder extends ShareContentDispatcher<MediaMessage.MediaObject> {
    public DingShareParamBuilder(Shareable mediaObject) {
        super(mediaObject);
    }

    @Override
    protected MediaMessage.MediaObject dispatchImage(LocalImageShare image) {
        ImageMessageObject c = new ImageMessageObject();
        c.imageData  = image.readBytes();
        return c;
    }

    @Override
    protected MediaMessage.MediaObject dispatchMusic(MusicShare music) {
        return null;
    }

    @Override
    protected MediaMessage.MediaObject dispatchVideo(WebPageShare video) {
        WebpageObject o = new WebpageObject();
        o.webpageUrl = video.getUrl();
        o.title = video.getTitle();
        o.description = video.getDescription();
        // thumbData is set only when the share carries an image; otherwise it keeps its default.
        if (video.getImageShare() != null) {
            o.thumbData = video.getImageShare().getThumbnail();
        }
        return o;
    }

    @Override
    protected MediaMessage.MediaObject dispatchMini(MiniProgramShare mini) {
        return null;
    }
}
