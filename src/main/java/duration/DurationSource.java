package duration;

import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

/**
 * Gives a player the study-time model of what it is playing; the player's media thread records it
 * every second while playing. May return null when there is nothing to record.
 */
public interface DurationSource {

    CourseDurationModel getCourseDuration();
}
