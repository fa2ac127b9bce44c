/*
 * Runs the browser's startBrowsing on its own thread, off the caller.
 */
package app;

final class BrowseTask implements Runnable {
    private FileBrowser browser;

    BrowseTask(FileBrowser b) {
        this.browser = b;
    }

    public final void run() {
        browser.startBrowsing();
    }
}
