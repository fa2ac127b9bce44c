/*
 * Splash canvas that a timer repaints once a second while it is shown, counting paints to show a
 * logo, then a splash image, then hand over to the main menu. showNotify starts the timer only if
 * none exists and hideNotify cancels it, so hiding and showing again keeps the count where it was.
 */
package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdHelper;

public final class SplashScreen extends Canvas {
	private MyMidlet loaderMidlet;
	private Image logo, splashImage;
	private Timer timer;
	private Font font;
	private int frameCount = 0;

	public SplashScreen(MyMidlet loaderMidlet) {
		this.setFullScreenMode(true);
		this.loaderMidlet = loaderMidlet;
		try {
			logo = Image.createImage("/logo.png");
			splashImage = Image.createImage("/splash_2.jpg");
			this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * frameCount counts paints, not seconds. Paints 1 to 3 show the logo, 4 to 6 the splash image,
	 * and at 7 the menu is built. A repaint requested by the system also advances it.
	 */
	protected final void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.setFont(font);
		g.setColor(0);
		frameCount++;

		if (frameCount <= 3) {
			g.drawImage(logo, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(255, 255, 255);
			g.drawString("www.studio.example", getWidth() / 2, getHeight() - 50, Graphics.HCENTER | Graphics.TOP);
		} else if (frameCount > 3 && frameCount <= 6) {
			// Centered on the clip size rather than the canvas size.
			g.drawImage(splashImage, g.getClipWidth() / 2, g.getClipHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		} else if (frameCount == 7) {
			// At paint 7 the timer is cancelled and cleared, so later paints show only the black
			// fill and the menu is built at most once.
			timer.cancel();
			timer = null;
			loaderMidlet.mainCanvas.buildMenu();
			
			AdHelper.checkRegistration();
		}

	}

	protected final void showNotify() {
		if (timer == null) {
			timer = new Timer();
			// First repaint after 100 ms, then every 1000 ms: paints near 0.1, 1.1 and 2.1 s show
			// the logo, 3.1 to 5.1 s the splash image, and the menu is built near 6.1 s.
			timer.schedule(new SplashRepaintTask(this), 100, 1000);
		}
	}

	protected final void hideNotify() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	final void requestRepaint() {
		repaint();
	}
}
