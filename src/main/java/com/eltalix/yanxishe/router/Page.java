/*
 * Holds the app's deep-link addresses as constants. Each nested interface names a host under the
 * yanxishe scheme and builds android Uri values by joining scheme, "://", host and path.
 */
package com.eltalix.yanxishe.router;

import android.net.Uri;

public interface Page {
    String APP_SCHEME = "yanxishe";

    // exercise page

    interface Exercise {
        String HOST = "exercise";

        String PATH_TITLE_DETAIL = "/title/detail";
        String PATH_ANSWER_DETAIL = "/answer/detail";
        String PATH_ANSWER_PUBLISH = "/answer/publish";
        String PATH_TITLE_LIST = "/title/list";
        String PATH_SHARE_ANSWER = "/share/answer";
        String PATH_ANSWER_LIST_MINE = "/answer/list/mine";
        String PATH_ANSWER_LIST_MYREVIEW = "/answer/list/myreview";
        String PATH_ANSWER_REVIEW = "/answer/review";

        //exercise

        Uri URI_TITLE_DETAIL = Uri.parse(APP_SCHEME + "://" + HOST + PATH_TITLE_DETAIL);

        /**
         * Interface fields are implicitly static and final, so each Uri is parsed once when the
         * interface is first initialized.
         */
        Uri URI_ANSWER_DETAIL = Uri.parse(APP_SCHEME + "://" + HOST + PATH_ANSWER_DETAIL);
        Uri URI_ANSWER_PUBLISH = Uri.parse(APP_SCHEME + "://" + HOST + PATH_ANSWER_PUBLISH);
        Uri URI_TITLE_LIST = Uri.parse(APP_SCHEME + "://" + HOST + PATH_TITLE_LIST);
        Uri URI_SHARE_ANSWER = Uri.parse(APP_SCHEME + "://" + HOST + PATH_SHARE_ANSWER);
        Uri URI_ANSWER_LIST_MINE = Uri.parse(APP_SCHEME + "://" + HOST + PATH_ANSWER_LIST_MINE);
        Uri URI_ANSWER_LIST_MYREVIEW_HISTORY = Uri.parse(APP_SCHEME + "://" + HOST + PATH_ANSWER_LIST_MYREVIEW);
        Uri URI_ANSWER_REVIEW = Uri.parse(APP_SCHEME + "://" + HOST + PATH_ANSWER_REVIEW);
    }

    interface User {
        String HOST = "user";
        String PATH_NOTIFY_LIST = "/notify/list";

        //user
        Uri URI_TITLE_LIST = Uri.parse(APP_SCHEME + "://" + HOST + PATH_NOTIFY_LIST);
    }

    interface ArtNote {
        String HOST = "artnote";

        Uri URI_ART_NOTE = Uri.parse(APP_SCHEME + "://" + HOST);
    }
}
