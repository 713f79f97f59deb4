/*
 * Contract for a download job: start it, cancel it, and check whether it is running.
 */
package app.download2;

public interface DownloadTask {

    boolean start();

    void cancel();

    boolean isRunning();

}
