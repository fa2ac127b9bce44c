/*
 * Runs the browser's nextEntry on a separate thread, starting the queued directory walk.
 */
package app;

final class DirectoryTask implements Runnable {
    private DirectoryListener listener;

    DirectoryTask(DirectoryListener l) {
        this.listener = l;
    }

    public final void run() {
        DirectoryListener.getBrowser(listener).nextEntry();
    }
}
