package com.eltalix.yanxishe.modules.course.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

/**
 * A course's extended introduction: modules of title, text and images, shown in order.
 */
public class CourseIntroduceExtend extends BaseNetData {

    private List<CourseIntroduceItem> modules;

    public List<CourseIntroduceItem> getModules() {
        return modules;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public static class CourseIntroduceItem implements Serializable {

        private String title;
        private String content;
        private List<ImageInfo> images;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<ImageInfo> getImages() {
            return images;
        }

        /**
         * An image of a module; scale is its width / height ratio as the server writes it.
         */
        public static class ImageInfo implements Serializable {

            private String url;
            private String scale;

            public String getUrl() {
                return url;
            }

            /**
             * The scale as a number; 0 (height falls back to the view's default) when it is
             * missing or not a number.
             */
            public float getScaleFloat() {
                try {
                    return Float.parseFloat(scale);
                } catch (NumberFormatException | NullPointerException e) {
                    return 0f;
                }
            }
        }
    }
}
