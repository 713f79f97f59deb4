/*
 * Wraps article comment data as rows for a multi-type list adapter, where getItemType returns the
 * type the nested factory assigned. Each row carries one payload: the viewer's avatar for a submit
 * row, a ReplayTitle for a header row, or a BaseComment plus the article id for a comment row. The
 * factory methods build each kind and set its type; a row made without setType reports 0, which
 * equals TYPE_SUBMIT.
 */
package com.eltalix.yanxishe.entity.bizconvert;

import android.content.res.Resources;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.ArtCommentDetail;
import com.eltalix.yanxishe.entity.bizconvert.base.BaseComment;
import com.eltalix.yanxishe.entity.bizconvert.base.ReplayTitle;
import com.eltalix.astonmartin.ApplicationContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ArtModel implements MultiItemEntity {
    String artId;

    String myAvatarUrl;
    ReplayTitle replayTitle;
    BaseComment baseComment;

    @NotNull
    public int type;

    public String getArtId() {
        return artId;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public String getMyAvatarUrl() {
        return myAvatarUrl;
    }

    public void setMyAvatarUrl(String myAvatarUrl) {
        this.myAvatarUrl = myAvatarUrl;
    }

    public ReplayTitle getReplayTitle() {
        return replayTitle;
    }

    public void setReplayTitle(ReplayTitle replayTitle) {
        this.replayTitle = replayTitle;
    }

    public BaseComment getBaseComment() {
        return baseComment;
    }

    public void setBaseComment(BaseComment baseComment) {
        this.baseComment = baseComment;
    }

    public void setType(@NotNull int type) {
        this.type = type;
    }

    /**
     * Row kinds returned by getItemType.
     */
    public static final int TYPE_SUBMIT = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_COMMENT = 2;


    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public String toString() {
        return "ArtModel{" + "type=" + type + ", myAvatarUrl='" + myAvatarUrl + '\'' + ", replayTitle=" + replayTitle +
                ", baseComment=" + baseComment + '}';
    }

    public static class ArtModelFactory {
        public static ArtModel convertToSubmit(String avatarUrl) {
            ArtModel artModel = new ArtModel();
            artModel.setMyAvatarUrl(avatarUrl);
            artModel.setType(TYPE_SUBMIT);
            return artModel;
        }

        /**
         * Picks the hot-comments heading when isHasHotCommet is true and the all-comments heading
         * otherwise, both read from app resources, and always sets showTop to true.
         */
        public static ArtModel convertToCommentTitle(boolean isHasHotCommet) {
            ArtModel artModel = new ArtModel();

            ReplayTitle replayTitle = new ReplayTitle();

            // Needs ApplicationContextHolder to already hold the Application, since resources come
            // from it rather than from a passed context.
            Resources resources = ApplicationContextHolder.getInstance().getApplication().getResources();
            String title = isHasHotCommet ? resources.getString(R.string.comment_hot) : resources.getString(R.string
                    .comment_all);
            replayTitle.setTitle(title);
            replayTitle.setShowTop(true);
            artModel.setReplayTitle(replayTitle);

            artModel.setType(TYPE_TITLE);
            return artModel;
        }

        /**
         * Returns null, not an empty list, when the input list is null; otherwise one TYPE_COMMENT
         * row per element in the same order, each stamped with the same artId.
         */
        public static List<ArtModel> convert(String artId, List<ArtCommentDetail> artCommentDetailList) {
            List<ArtModel> artModelList = artCommentDetailList == null ? null : new ArrayList<>();
            if (artCommentDetailList == null) {
                return null;
            }
            for (ArtCommentDetail artCommentDetail : artCommentDetailList) {
                ArtModel artModel = new ArtModel();
                artModel.setArtId(artId);
                // A null element still yields a row, but its baseComment is null because
                // createBaseComment returns null for it.
                artModel.setBaseComment(createBaseComment(artCommentDetail));

                artModel.setType(TYPE_COMMENT);
                artModelList.add(artModel);
            }
            return artModelList;
        }

        /**
         * Copies display fields from the network comment; liking is true only when is_self_like is
         * exactly 1, and like_num is turned into a string, e.g. 12 becomes "12".
         */
        private static BaseComment createBaseComment(ArtCommentDetail artCommentDetail) {
            if (artCommentDetail == null) {
                return null;
            }
            BaseComment baseComment = new BaseComment();
            baseComment.setClassInfo(artCommentDetail.getClass_title());

            // If the id is null or not a decimal integer, Integer.valueOf throws
            // NumberFormatException and the comment id is left unset while the remaining fields
            // are still filled in.
            try {
                baseComment.setCommentId(Integer.valueOf(artCommentDetail.getId()));
            } catch (NumberFormatException ne) {

            }

            baseComment.setAvatar(artCommentDetail.getHead_img());
            baseComment.setContent(artCommentDetail.getContent());
            baseComment.setPraise(1 == artCommentDetail.getIs_self_like() ? true : false);
            baseComment.setName(artCommentDetail.getName());
            baseComment.setPraiseCount(String.valueOf(artCommentDetail.getLike_num()));
            baseComment.setTime(artCommentDetail.getComment_time());
            baseComment.setShowAll(false);
            baseComment.setType(TYPE_COMMENT);
            return baseComment;
        }
    }

}
