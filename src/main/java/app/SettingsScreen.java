/*
 * Draws the settings page and turns taps into flag changes: each toggle flips its instance off
 * flag together with a static flag that outlives the screen (SoundOn, vibrationOn or
 * FaceRatingCanvas.saveImages), and vibrate and playSound read the static ones. A tap on the back
 * icon only marks backPressed; the following release, or key code -7, shows the main canvas and
 * rebuilds its menu. While AdHelper is active, taps on the banners go to it before the other hit
 * tests, and showNotify and hideNotify flip MainCanvas.active and start or stop the main canvas
 * timer.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdHelper;
import unnamed.FaceRatingCanvas;

/**
 * Full-screen settings page with three toggle rows: sound, vibration and save image. Each row
 * shows checkboxOn while its off flag is false and checkboxOff while it is true. The hit boxes in
 * pointerPressed repeat the paint coordinates, so a change to one must be made to both.
 */
public final class SettingsScreen extends Canvas {
	/**
	 * All images load in one try block, so if one fails the message is printed and that image and
	 * every one after it stay null; paint and pointerPressed use checkboxOn and backButtonIcon
	 * without null checks.
	 */
	public SettingsScreen(MyMidlet midlet, MainCanvas mainCanvas) {
		this.midlet = midlet;
		this.mainCanvas = mainCanvas;
		this.setFullScreenMode(true); 
		try {
			backgroundImage = Image.createImage("/background.jpg");
			glowImage = Image.createImage("/frameimage/frame-inner-glow.png");
			baseImage = Image.createImage("/frameimage/frame.png");
			checkboxOn = Image.createImage("/Checkbox/Check-box_s.png");
			checkboxOff = Image.createImage("/Checkbox/Check-box.png");
			soundLabel = Image.createImage("/Checkbox/Sound.png");
			vibrationLabel = Image.createImage("/Checkbox/Vibration.png");
			saveImageLabel = Image.createImage("/Checkbox/save-image.png");
			settingsTitle = Image.createImage("/Checkbox/Settingd.png");
			Image.createImage("/Exit_s.png");
			Image.createImage("/Exit.png");
			backButtonIcon = Image.createImage("/back.png");
		} catch (Exception ex) {
			System.out.println("Exception in setting const." + ex);
		}
	}

	private Image backButtonIcon;
	private Image vibrationLabel;
	private Image soundLabel;
	/**
	 * checkboxOn's width and height set every row's position and hit box, including where
	 * checkboxOff is drawn.
	 */
	public Image checkboxOn, checkboxOff;
	private Image glowImage, backgroundImage;
	private Image baseImage;
	private Image saveImageLabel;
	private Image settingsTitle;
	/**
	 * Each off flag is true while its option is off, the reverse of the static on flag it is
	 * toggled with.
	 */
	private boolean soundOff = false;
	private boolean vibrationOff = false;
	private boolean saveOff = false;

	// anchor: centered horizontally and vertically
	final static int CENTER = Graphics.HCENTER | Graphics.VCENTER;

	/**
	 * Draws back to front: black fill, then background, glow and frame centered, then labels left
	 * of center and checkboxes right of it. Rows sit at y = H/2 - H/3 plus h, 3h and 5.5h, with h
	 * the checkbox height; on a 240x320 canvas with h = 30 that gives 54 + 30 = 84, 144 and 219.
	 */
	protected final void paint(Graphics g) {
		g.setColor(0); // set black color
		g.fillRect(0, 0, getWidth(), getHeight()); // fill screen black
		g.drawImage(backgroundImage, getWidth() / 2, getHeight() / 2, CENTER);
		g.drawImage(glowImage, getWidth() / 2, getHeight() / 2, CENTER);
		g.drawImage(baseImage, getWidth() / 2, getHeight() / 2, CENTER);
		g.drawImage(soundLabel, getWidth() / 2 - checkboxOn.getWidth() - checkboxOn.getWidth() / 2 - 5, getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight(), CENTER);
		g.drawImage(vibrationLabel, getWidth() / 2 - checkboxOn.getWidth(), getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight(), CENTER);
		g.drawImage(saveImageLabel, getWidth() / 2 - checkboxOn.getWidth() / 2 - 2, getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() / 2, CENTER);
		// The width terms cancel, so the title sits at the horizontal center, 55 pixels above the
		// bottom edge.
		g.drawImage(settingsTitle, getWidth() / 2 - checkboxOn.getWidth() + checkboxOn.getWidth(), getHeight() - 55, CENTER);
		// Every checkbox shares x = W/2 + 2.5w; with W = 240 and w = 40 that is 220, so a 40-wide
		// image spans 200 to 240.
		if (!soundOff)
			g.drawImage(checkboxOn, getWidth() / 2 + checkboxOn.getWidth() + checkboxOn.getWidth() + checkboxOn.getWidth() / 2, getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight(), CENTER);
		else {
			g.drawImage(checkboxOff, getWidth() / 2 + checkboxOn.getWidth() + checkboxOn.getWidth() + checkboxOn.getWidth() / 2, getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight(), CENTER);
		} if (!vibrationOff)
			g.drawImage(checkboxOn, getWidth() / 2 + checkboxOn.getWidth() + checkboxOn.getWidth() + checkboxOn.getWidth() / 2, getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight(), CENTER);
		else {
			g.drawImage(checkboxOff, getWidth() / 2 + checkboxOn.getWidth() + checkboxOn.getWidth() + checkboxOn.getWidth() / 2, getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight(), CENTER);
		} if (!saveOff)
			g.drawImage(checkboxOn, getWidth() / 2 + checkboxOn.getWidth() + checkboxOn.getWidth() + checkboxOn.getWidth() / 2, getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() / 2, CENTER);
		else {
			g.drawImage(checkboxOff, getWidth() / 2 + checkboxOn.getWidth() + checkboxOn.getWidth() + checkboxOn.getWidth() / 2, getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() / 2, CENTER);
		}

		// Centered half its width in from the right edge, so the icon's right side meets the edge,
		// one icon height below the middle.
		g.drawImage(backButtonIcon, getWidth() - backButtonIcon.getWidth() / 2, getHeight() / 2 + backButtonIcon.getHeight(), CENTER);
		// AdHelper gets an area built from MARGIN and the canvas size on every paint; only while
		// ads are active is the clip replaced by the full canvas before the ad is drawn.
		AdHelper.drawArea(MARGIN, getHeight() - MARGIN, getWidth(), getHeight());
		if (AdHelper.isActive()) {
			g.setClip(0, 0, getWidth(), getHeight());
			AdHelper.paint(g);
			AdHelper.paintOverlay(g);
		}
	}

	/**
	 * Serves as the ad area's left offset and bottom inset and as the top bound of the top banner
	 * hit test.
	 */
	final static int MARGIN = 2;
	private MyMidlet midlet;
	/**
	 * Set by a press on the back icon and consumed by the next pointerReleased, which does the
	 * navigation.
	 */
	private boolean backPressed;
	/**
	 * This is static and outlives the screen. The instance flag vibrationOff starts false in every
	 * new SettingsScreen, whatever the current value here.
	 */
	private static boolean vibrationOn = true;
	public static boolean SoundOn = true;

	/**
	 * Reads the static flag, so the choice holds for every instance; Display.vibrate takes its
	 * argument in milliseconds.
	 */
	public final void vibrate() {
		if (vibrationOn)
			midlet.display.vibrate(400);
	}

	/**
	 * Checks the static SoundOn, not soundOff, and always passes -1 as the loop count, which MMAPI
	 * treats as repeating until stopped.
	 */
	public final void playSound(int interval) {
		if (SoundOn) {
			midlet.soundPlayer.play(-1);
		}
	}

	/**
	 * Stops whatever SoundOn says, so it also halts a sound started before sound was turned off.
	 */
	public final void stopSound() {
		midlet.soundPlayer.stop();
	}

	/**
	 * Latest press position, static so every instance shares it.
	 */
	private static int px, py;
	private MainCanvas mainCanvas;

	/**
	 * The banner test runs first, then each toggle test and the back test as separate ifs, so a
	 * tap inside two boxes acts on both; every press ends in a repaint.
	 */
	protected final void pointerPressed(int x, int y) {
		px = x;
		py = y;
		if (AdHelper.isActive()) {
			// Top banner: within half its width of the center and between MARGIN and its height
			// from the top. A banner tap only registers while AdHelper is ready, setting one
			// pressed flag and clearing the other.
			if ((px > (getWidth() / 2 - AdHelper.getTopWidth() / 2) && px < (getWidth() / 2 + AdHelper.getTopWidth() / 2)) && py > MARGIN && py < AdHelper.getTopHeight()) {
				if (AdHelper.isReady()) {
					AdHelper.setTopBannerPressed(true);
					AdHelper.setBottomBannerPressed(false);
				}
			} else if (px > getWidth() / 2 - AdHelper.getBottomWidth() / 2 && px < getWidth() / 2 + AdHelper.getBottomWidth() / 2 && py > getHeight() - AdHelper.getBottomHeight() && py < getHeight()) {
				// Bottom banner uses the same horizontal test, within its height above the bottom
				// edge.
				if (AdHelper.isReady()) {
					AdHelper.setTopBannerPressed(false);
					AdHelper.setBottomBannerPressed(true);
				}
			}
		}
		// With W = 240, H = 320, w = 40 and h = 30 this box is x 180 to 240 and y 69 to 114, both
		// exclusive, around the checkbox drawn at 220, 84.
		if (px > (getWidth() / 2 + checkboxOn.getWidth() + checkboxOn.getWidth() / 2) && px < getWidth() / 2 + checkboxOn.getWidth() + checkboxOn.getWidth() + checkboxOn.getWidth() && py > (getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight() - checkboxOn.getHeight() / 2) && py < getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight() + checkboxOn.getHeight()) {
			// soundOff is the opposite of SoundOn: checkboxOff shows while the sound is off.
			if (!soundOff) {
				SoundOn = false;
				soundOff = true;
			} else {
				SoundOn = true;
				soundOff = false;
			}
		} if (px > (getWidth() / 2 + checkboxOn.getWidth() + checkboxOn.getWidth() - checkboxOn.getWidth() / 2) && px < getWidth() / 2 + checkboxOn.getWidth() + checkboxOn.getWidth() + checkboxOn.getWidth() && py > (getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() - checkboxOn.getHeight() / 2) && py < getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() / 2) {
			// Same numbers give x 180 to 240 and y 129 to 159 for the vibration box.
			if (!vibrationOff) {
				vibrationOn = false;
				vibrationOff = true;
			} else {
				vibrationOn = true;
				vibrationOff = false;
			}
		} if (px > (getWidth() / 2 + checkboxOn.getWidth() + checkboxOn.getWidth() - checkboxOn.getWidth() / 2) && px < getWidth() / 2 + checkboxOn.getWidth() + checkboxOn.getWidth() + checkboxOn.getWidth() && py > (getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() / 2 - checkboxOn.getHeight() / 2) && py < getHeight() / 2 - getHeight() / 3 + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() + checkboxOn.getHeight() / 2 + checkboxOn.getHeight() / 2) {
			// Likewise, saveOff true clears FaceRatingCanvas.saveImages.
			if (!saveOff) {
				// Same numbers give y 204 to 234 for the save box.
				saveOff = true;
				FaceRatingCanvas.saveImages = false;
			} else {
				saveOff = false;
				// Throws NullPointerException before the flag is set if midlet is null.
				midlet.getClass();
				FaceRatingCanvas.saveImages = true;
			}
		} if (px > (getWidth() - backButtonIcon.getWidth() - backButtonIcon.getWidth() / 2) && px < getWidth() && py > (getHeight() / 2 + backButtonIcon.getHeight() - backButtonIcon.getHeight() / 2) && py < getHeight() / 2 + backButtonIcon.getHeight() + backButtonIcon.getHeight() / 2) {
			// The box runs from one and a half icon widths left of the right edge to the edge, and
			// half an icon height either side of the icon's drawn center.
			backPressed = true;
		}
		repaint();
	}

	/**
	 * Navigates only when the preceding press hit the back icon, clearing the flag first so a
	 * later release does nothing; updateAdState runs on every release.
	 */
	protected final void pointerReleased(int x, int y) {
		if (backPressed) {
			backPressed = false;
			mainCanvas.showScreen(mainCanvas);
			midlet.mainCanvas.buildMenu();
		}
		MainCanvas.updateAdState();
		this.repaint();
	}

	/**
	 * Key code -7 does what the back icon does; every other key only repaints.
	 */
	protected final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -7:
			mainCanvas.showScreen(mainCanvas);
			midlet.mainCanvas.buildMenu();
			break;
		default:
			break;
		}
		this.repaint();
	}

	/**
	 * While this screen is visible MainCanvas.active is false and the main canvas timer runs;
	 * hideNotify sets the flag back to true.
	 */
	protected final void showNotify() {
		MainCanvas.active = false;
		mainCanvas.startTimer();

	}

	protected final void hideNotify() {
		MainCanvas.active = true;
		// On hide the timer is stopped only while AdHelper reports no ad loaded; otherwise it
		// keeps running.
		if (!AdHelper.isAdLoaded()) {
			mainCanvas.stopTimer();
		}
	}
}
