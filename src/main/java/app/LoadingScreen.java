/*
 * Black full-screen canvas showing a white wait message centered across the middle, which a
 * LoadingBlinkTask rewrites every 700 ms so the dots blink.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends Canvas {
	private LoadingBlinkTask blinkTask;
	private Timer timer;
	String message;

	public LoadingScreen() {
		message = "Please Wait..";
		this.setFullScreenMode(true);
		timer = new Timer();
		if (blinkTask != null)
			blinkTask.cancel();
		blinkTask = new LoadingBlinkTask(this);
		// Delay 0 runs the task at once, which sets two dots again, so the first switch to one dot
		// comes at 700 ms.
		timer.scheduleAtFixedRate(blinkTask, 0L, 700L);
		System.gc();
	}

	public final void paint(Graphics g) {
		setFullScreenMode(true);
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(255, 255, 255);
		g.drawString(message, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
	}

}
