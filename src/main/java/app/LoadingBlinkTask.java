/*
 * Timer task that swaps the loading screen's message between two dots and one dot on each run,
 * then repaints that screen.
 */
package app;

import java.util.TimerTask;

final class LoadingBlinkTask extends TimerTask {
	private LoadingScreen screen;
	private boolean showFirstText;

	LoadingBlinkTask(LoadingScreen screen) {
		this.screen = screen;
		showFirstText = true;
	}

	public final void run() {
		if (showFirstText) {
			screen.message = "Please Wait..";
			showFirstText = !showFirstText;
		} else {
			screen.message = "Please Wait.";
			showFirstText = !showFirstText;
		}
		screen.repaint();
	}
}
