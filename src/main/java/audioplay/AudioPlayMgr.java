package audioplay;

/**
 * A player's manager that decides whether one of its items may start. Written from its one caller,
 * {@code FormalPlaybackCoordinator.prepareFormalPlayback}, which asks it only when a caller hands in
 * both the manager and the item (no file does yet).
 */
public interface AudioPlayMgr {

    /**
     * @return true when the item may start playing
     */
    boolean requestPlay(AudioPlayItem item);

    /**
     * One item of the manager's play list.
     */
    interface AudioPlayItem {
    }
}
