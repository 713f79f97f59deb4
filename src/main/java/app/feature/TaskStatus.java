package app.feature;

/**
 * How the task of a {@link FeatureCheck} ended, handed to {@code onCompleted}.
 */
public class TaskStatus {
}
