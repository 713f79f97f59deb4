/*
 * A class ranking answer: the base content's fields plus data, which pairs the user's own entry
 * with the ranked list. Every value, ranking and integral included, is a string, so ordering or
 * arithmetic needs parsing first; the class only exposes getters and sorts nothing.
 */
package com.eltalix.yanxishe.entity;

import com.eltalix.connect.BaseContent;

import java.util.List;

/**
 * The class ranking answer: data.rank_list (each member's name, integral and head image) and, for
 * the person ranking, data.person_integral (the user's own name, ranking and integral).
 */
public class RankBean extends BaseContent {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The user's own name, ranking and integral, kept apart from rank_list.
         */
        private PersonIntegralBean person_integral;
        private List<RankListBean> rank_list;

        public PersonIntegralBean getPerson_integral() {
            return person_integral;
        }

        public List<RankListBean> getRank_list() {
            return rank_list;
        }

        public static class PersonIntegralBean {
            private String name;
            /**
             * A string, so parse before comparing: as text "10" sorts before "9".
             */
            private String ranking;
            private String integral;

            public String getName() {
                return name;
            }

            public String getRanking() {
                return ranking;
            }

            public String getIntegral() {
                return integral;
            }
        }

        /**
         * One row of the list; the class sorts nothing, so rows keep the order the list was filled
         * in.
         */
        public static class RankListBean {
            private String name;
            private String integral;
            private String head_img;

            public String getName() {
                return name;
            }

            public String getIntegral() {
                return integral;
            }

            public String getHead_img() {
                return head_img;
            }
        }
    }
}
