/*
 * Timer task that forwards each tick to FaceRatingCanvas.onFrameTick for its owner canvas.
 */
package unnamed;

import java.util.TimerTask;

final class FrameTickTask extends TimerTask {
    private FaceRatingCanvas owner;

    FrameTickTask(FaceRatingCanvas canvas) {
        owner = canvas;
    }

    public final void run() {
        FaceRatingCanvas.onFrameTick(owner);
    }
}
