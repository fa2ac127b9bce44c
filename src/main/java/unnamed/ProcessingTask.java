/*
 * A TimerTask whose every run advances the processing canvas's dot animation by one step.
 */
package unnamed;

import java.util.TimerTask;

final class ProcessingTask extends TimerTask {

	private ProcessingCanvas canvas;

	ProcessingTask(ProcessingCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		ProcessingCanvas.advanceDots(canvas);		
	}

}
