/*
 * Runnable that runs FaceRatingCanvas.processSnapshot for one canvas on whichever thread runs it.
 */
package unnamed;

final class ProcessTask implements Runnable {

    private FaceRatingCanvas scanner;

    ProcessTask(FaceRatingCanvas scanner) {
        this.scanner = scanner;
    }

    public final void run() {
        FaceRatingCanvas.processSnapshot(scanner);
    }
}
