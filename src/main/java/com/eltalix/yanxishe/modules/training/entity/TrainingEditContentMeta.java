/*
 * Holds an exercise's title, type, id, skip flag and ordered content items, and derives a detail
 * type from the module type and exercise type. getContent and getDivList read and write the same
 * list, and the image URLs and the first media item are found by scanning that list in order.
 */
package com.eltalix.yanxishe.modules.training.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可编辑的题目内容实体
 */

public class TrainingEditContentMeta implements Serializable {

    String etitle;
    int etype;//作业类型
    int exercise_id;
    int is_allow_skip;//是否可以跳过
    List<DivItem> content;

    /**
     * Starts at 4 and changes it only for known pairs: module 1 always gives 2; module 2 maps
     * etype 1 and 3 to 1, 2 to 3 and 4 to 2; module 3 maps 1 to 1 and 2 to 2; module 4 maps 1 to 2
     * and 2 to 5. Any other pair, for example module 2 with etype 5, stays 4.
     */
    public int getDetailType(int moduleType) {
        int result = 4;
        //第一个模块
        if (1 == moduleType) {
            result = 2;
        } else if (2 == moduleType) {
        //第二个模块
            if (1 == etype) {
                result = 1;
            } else if (2 == etype) {
                result = 3;
            } else  if (3 == etype) {
                result = 1;
            } else if (4 == etype) {
                result = 2;
            }
        } else if (3 == moduleType) {
        //第三个模块
            if (1 == etype) {
                result = 1;
            } else if (2 == etype) {
                result = 2;
            }
        }
        else if (4 == moduleType) {
        //第四个模块
            if (1 == etype) {
                result = 2;
            } else if (2 == etype) {
                result = 5;
            }
        }
        return result;
    }

    public int getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(int exercise_id) {
        this.exercise_id = exercise_id;
    }

    public String getEtitle() {
        return etitle == null ? "" : etitle;
    }

    public void setEtitle(String etitle) {
        this.etitle = etitle;
    }

    public int getEtype() {
        return etype;
    }

    public void setEtype(int etype) {
        this.etype = etype;
    }

    public boolean isAllowSkip() {
        return is_allow_skip == 1;
    }

    public void setIs_allow_skip(int is_allow_skip) {
        this.is_allow_skip = is_allow_skip;
    }

    public List<DivItem> getContent() {
        return content;
    }

    public void setContent(List<DivItem> content) {
        this.content = content;
    }


    public List<DivItem> getDivList() {
        return content;
    }

    public void setDivList(List<DivItem> content) {
        this.content = content;
    }

    public List<String> getImgUrls() {
        List<String> imgsUrl = new ArrayList<>();
        if (getDivList() != null) {
            for (DivItem item : getDivList()) {
                // Only items whose dtype is "img" count. getImage_url falls back to the thumbnail,
                // and items with no value or an empty URL are skipped, so the result may be empty
                // but is never null.
                if (TextUtils.equals(item.getDtype(),"img")) {
                    DivItemValue  value = item.getDvalue();
                    if (value != null && !TextUtils.isEmpty(value.getImage_url())) {
                        imgsUrl.add(value.getImage_url());
                    }
                }
            }
        }
        return imgsUrl;
    }

    public DivItem getCourseVideoInfo() {
        if (content != null) {
            for (DivItem item : content) {
                // Returns the first item of type "media" in list order, or null when none exists
                // or content is null.
                if ("media".equals(item.getDtype())) {
                    return item;
                }
            }
        }
        return null;
    }
}
