/*
 * Timer task whose every run asks the splash screen for one repaint.
 */
package app;

import java.util.TimerTask;

final class SplashRepaintTask extends TimerTask {
	private SplashScreen screen;

	public SplashRepaintTask(SplashScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.requestRepaint();
	}
}
