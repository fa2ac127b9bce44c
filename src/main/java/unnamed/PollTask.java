/*
 * Timer task that calls onTick on its ResultCanvas each time it fires.
 */
package unnamed;

import java.util.TimerTask;

final class PollTask extends TimerTask {

    private ResultCanvas owner;

    PollTask(ResultCanvas resultCanvas) {
        owner = resultCanvas;
    }

    public final void run() {
        owner.onTick();
    }
}
