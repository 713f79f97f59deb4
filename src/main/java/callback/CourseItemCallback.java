package callback;

/**
 * A list's callback that is told which course row was tapped: the row's course id and its position.
 */
public interface CourseItemCallback {
    void onCourseItemClick(String courseId, int position);
}
