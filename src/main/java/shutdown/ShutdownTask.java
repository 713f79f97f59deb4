package shutdown;

/**
 * Work that com.eltalix.project.service.SystemService runs once when it is destroyed, then
 * releases.
 */
public interface ShutdownTask {
    void run();

    void release();
}
