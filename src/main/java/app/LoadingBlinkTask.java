package app;

import java.util.TimerTask;

/**
 * Alternates the loading text between two dots and one dot on each run.
 */
final class LoadingBlinkTask extends TimerTask {
	private LoadingScreen splash;
	private boolean showFirstText;

	LoadingBlinkTask(LoadingScreen splash) {
		this.splash = splash;
		showFirstText = true;
	}

	public final void run() {
		if (showFirstText) {
			splash.message = "Please Wait..";
			showFirstText = !showFirstText;
		} else {
			splash.message = "Please Wait.";
			showFirstText = !showFirstText;
		}
		// Called on the timer thread; repaint only queues a paint.
		splash.repaint();
	}
}
