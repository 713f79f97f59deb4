package com.eltalix.yanxishe.modules.course.reward.entity;

/**
 * The answer's bidding_object: what the reward bids on, with the teacher it goes to
 * (RewardFooter shows the teacher's name).
 */
public class BiddingObject {
    private Teacher teacher_info;

    public Teacher getTeacher_info() {
        return teacher_info;
    }

    public static class Teacher {
        private String name;

        public String getName() {
            return name;
        }
    }
}
