/*
 * Wraps one chat-list entry for a multi-type list adapter. itemType selects which sub-model holds
 * the data, and accessors such as getContent, getUserId and isUserInput switch on that code to
 * read from the matching sub-model. Callers must set itemType and the matching sub-model together,
 * because the setters do not tie them and a mismatch makes the accessors fall back to "", null or
 * false. The static filterLinkmicRequests scans a list of these items and collects pending
 * mic-link requests, one per user.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息模型
 * 消息列表的uimodel
 * itemtype：1 文本消息，2 连麦请求，3 纯图片，4 图片加文字，5 关注，6 点赞，7 小组图文
 */
public class UIMessageItem implements MultiItemEntity {


    /**
     * 消息模型有对应的不同消息类型的子模型
     * {@linkplain UIMessageText 纯文本消息}
     * {@linkplain UIMessageLinkmic 连麦请求、连麦状态}
     * {@linkplain UIMessageImg 纯图片消息}
     * {@linkplain UIMessageImgText 有文字的图片的}
     */
    UIMessageFollow follow;
    UIMessageImg img;
    UIMessageImgText imgText;
    UIMessageLinkmic linkmic;
    UIMessageText text;
    /**
     * The praise and team sub-models are read only when itemType is 6 or 7 respectively.
     */
    UIMessagePraise praise;
    UIMessageTeamImgText teamImgText;

    /**
     * 消息的itemtype
     */
    private int itemType = 0x000;

    public UIMessageFollow getFollow() {
        return follow;
    }

    public UIMessageImg getImg() {
        return img;
    }

    public UIMessageImgText getImgText() {
        return imgText;
    }

    public UIMessageLinkmic getLinkmic() {
        return linkmic;
    }

    public UIMessageText getText() {
        return text;
    }

    /**
     * Only types 1 and 6 carry content here; any other type, or a null sub-model, yields "" rather
     * than null, so callers can use the result without a null check.
     */
    public String getContent() {
        if (itemType == 1) {
            if (text != null) {
                return text.getContent();
            }
        } else if (itemType == 6) {
            if (praise != null) {
                return praise.getContent();
            }
        }
        return "";
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public UIMessagePraise getPraise() {
        return praise;
    }

    public UIMessageTeamImgText getTeamImgText() {
        return teamImgText;
    }

    /**
     *  是否@我
     */
    public boolean isAtToMe() {
        // Only text messages (type 1) can mention the current user; every other type returns
        // false.
        if(itemType == 1) {
            if(text != null){
                return text.isAtToMe();
            }
        }
        return false;
    }

    public boolean isUserInput() {
        // Delegates to the sub-model chosen by itemType, for codes 1 through 7; an unknown code
        // such as the default 0, or a missing sub-model, gives false.
        if (itemType == 1) {
            if (text != null) {
                return text.isUserInputMsg();
            }

        } else if (itemType == 2) {
            if (linkmic != null) {
                return linkmic.isUserInputMsg();
            }

        } else if (itemType == 3) {
            if (img != null) {
                return img.isUserInputMsg();
            }

        } else if (itemType == 4) {
            if (imgText != null) {
                return imgText.isUserInputMsg();
            }

        } else if (itemType == 5) {
            if (follow != null) {
                return follow.isUserInputMsg();
            }

        } else if (itemType == 6) {
            if (praise != null) {
                return praise.isUserInputMsg();
            }
        } else if (itemType == 7) {
            if (teamImgText != null) {
                return teamImgText.isUserInputMsg();
            }
        }
        return false;
    }

    /**
     * 获取消息对应的userid
     */
    public String getUserId() {
        // Starts at null and is overwritten only by the matching branch, so type 4, the default 0
        // or a null sub-model all return null; link-mic messages read the id through their own
        // differently named getter.
        String userId = null;
        if (itemType == 1) {
            if (text != null) {
                userId = text.getUserId();
            }
        } else if (itemType == 2) {
            if (linkmic != null) {
                userId = linkmic.getUser_id();
            }
        } else if (itemType == 3) {
            if (img != null) {
                userId = img.getUserId();
            }
        } else if (itemType == 6) {
            if (praise != null) {
                userId = praise.getUserId();
            }
        } else if (itemType == 5) {
            if (follow != null) {
                userId = follow.getUserId();
            }
        } else if (itemType == 7) {
            if (teamImgText != null) {
                userId = teamImgText.getUserId();
            }
        }
        return userId;
    }

    /**
     * 获取消息对应的用户名
     */
    public String getUserName() {
        // Same dispatch as getUserId, so type 4 items and unset types also return null here.
        String userName = null;
        if (itemType == 1) {
            if (text != null) {
                userName = text.getUserName();
            }
        } else if (itemType == 2) {
            if (linkmic != null) {
                userName = linkmic.getUser_name();
            }
        } else if (itemType == 3) {
            if (img != null) {
                userName = img.getUserName();
            }
        } else if (itemType == 6) {
            if (praise != null) {
                userName = praise.getUserName();
            }
        } else if (itemType == 5) {
            if (follow != null) {
                userName = follow.getUserName();
            }
        } else if (itemType == 7) {
            if (teamImgText != null) {
                userName = teamImgText.getUserName();
            }
        }
        return userName;
    }

    /**
     * 取出未同意的连麦请求，每个用户只取一条
     */
    public static List<UIMessageLinkmic> filterLinkmicRequests(List<UIMessageItem> list) {
        // Returns null, not an empty list, both for an input that CollectionUtils reports as empty
        // and when nothing matches, so callers must check for null.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        List<UIMessageLinkmic> models = null;
        // Holds the user ids already taken, so the first pending request from each user in list
        // order wins. Example: requests from A, A again, B already agreed, then C give [A's first
        // request, C].
        List<String> posterIds = new ArrayList<>();
        for (UIMessageItem item : list) {
            if (2 == item.getItemType()) {
                UIMessageLinkmic m = item.getLinkmic();
                // A request is skipped when its user already has one in the result or when it has
                // been agreed; an agreed request does not block a later pending one from the same
                // user, because its id is never recorded.
                if (m != null
                        && !posterIds.contains(m.getUser_id())
                        && !m.isLinkmicAgreed()) {
                    // The list is created lazily so that the no-match case stays null.
                    if (models == null) {
                        models = new ArrayList<>();
                    }
                    posterIds.add(m.getUser_id());
                    models.add(m);
                }
            }


        }
        posterIds.clear();
        return models;
    }

    public void setFollow(UIMessageFollow follow) {
        this.follow = follow;
    }

    public void setImg(UIMessageImg img) {
        this.img = img;
    }

    public void setImgText(UIMessageImgText imgText) {
        this.imgText = imgText;
    }

    public void setLinkmic(UIMessageLinkmic linkmic) {
        this.linkmic = linkmic;
    }

    public void setText(UIMessageText text) {
        this.text = text;
    }

    public void setPraise(UIMessagePraise praise) {
        this.praise = praise;
    }

    /**
     * Neither clears nor checks the sub-models; set it to the code that matches the sub-model you
     * set.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTeamImgText(UIMessageTeamImgText teamImgText) {
        this.teamImgText = teamImgText;
    }


}
