/*
 * Carries one selected path to a worker thread, where the browser's viewImage loads, decodes and
 * shows that image.
 */
package app;

final class ImageLoadTask implements Runnable {
    private FileBrowser browser;
    private final String path;

    ImageLoadTask(FileBrowser b, String path) {
        this.browser = b;
        this.path = path;
    }

    public final void run() {
        synchronized (this) {
            browser.viewImage(path);
        }
    }
}
