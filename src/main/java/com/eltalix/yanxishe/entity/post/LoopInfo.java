/*
 * Post body that carries a list of actions. Each action is an ActionListBean with an action type,
 * an integer action_time, course and video ids, and a nested WatchInfoBean of three integer
 * fields. The classes only hold values through getters and setters. Their toString methods nest,
 * so printing a LoopInfo prints every action along with its watch info. Unset strings, the list
 * and the nested bean stay null, and unset ints stay 0.
 */
package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

import java.util.List;

public class LoopInfo extends BasePostEntity{

    private List<ActionListBean> action_list;

    public List<ActionListBean> getAction_list() {
        return action_list;
    }

    public void setAction_list(List<ActionListBean> action_list) {
        this.action_list = action_list;
    }

    @Override
    public String toString() {
        return "LoopInfo{" +
                "action_list=" + action_list +
                '}';
    }

    /**
     * One entry of action_list. Its toString puts quotes around the three string fields but not
     * around action_time or watch_info, so a missing watch_info prints as null.
     */
    public static class ActionListBean {
        private String action_type;

        private int action_time;

        private String course_id;

        private String video_id;

        private WatchInfoBean watch_info;

        public String getAction_type() {
            return action_type;
        }

        public void setAction_type(String action_type) {
            this.action_type = action_type;
        }

        public int getAction_time() {
            return action_time;
        }

        public void setAction_time(int action_time) {
            this.action_time = action_time;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public WatchInfoBean getWatch_info() {
            return watch_info;
        }

        public void setWatch_info(WatchInfoBean watch_info) {
            this.watch_info = watch_info;
        }

        @Override
        public String toString() {
            return "ActionListBean{" +
                    "action_type='" + action_type + '\'' +
                    ", action_time=" + action_time +
                    ", course_id='" + course_id + '\'' +
                    ", video_id='" + video_id + '\'' +
                    ", watch_info=" + watch_info +
                    '}';
        }

        /**
         * Holds duration, is_audio and is_front as plain ints, so none of them can be null: a bean
         * that was never set reports 0 for all three.
         */
        public static class WatchInfoBean {
            private int duration;
            private int is_audio;
            private int is_front;

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getIs_audio() {
                return is_audio;
            }

            public void setIs_audio(int is_audio) {
                this.is_audio = is_audio;
            }

            public int getIs_front() {
                return is_front;
            }

            public void setIs_front(int is_front) {
                this.is_front = is_front;
            }

            @Override
            public String toString() {
                return "WatchInfoBean{" +
                        "duration=" + duration +
                        ", is_audio=" + is_audio +
                        ", is_front=" + is_front +
                        '}';
            }
        }
    }
}
