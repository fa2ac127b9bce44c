package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdHelper;
import unnamed.FaceRatingCanvas;

/**
 * Full-screen settings page with three toggle rows: sound, vibration and save image. Each row
 * shows checkbox1 while its flag is false and checkbox2 while it is true. The hit boxes in
 * pointerPressed repeat the paint coordinates, so a change to one must be made to both.
 */
public final class SettingsScreen extends Canvas {
	public SettingsScreen(MyMidlet tots, MainCanvas appMidlet) {
		MidletRef = tots;
		this.appMidlet = appMidlet;
		this.setFullScreenMode(true); 
		// The first image that fails to load ends the block, and that field and every later one
		// stay null.
		try {
			bckGroundImg = Image.createImage("/background.jpg");
			Img2 = Image.createImage("/frameimage/frame-inner-glow.png");
			baseImage = Image.createImage("/frameimage/frame.png");
			checkbox1 = Image.createImage("/Checkbox/Check-box_s.png");
			checkbox2 = Image.createImage("/Checkbox/Check-box.png");
			TextSound = Image.createImage("/Checkbox/Sound.png");
			exitbutton2 = Image.createImage("/Checkbox/Vibration.png");
			Savebutton = Image.createImage("/Checkbox/save-image.png");
			Settingsbutton = Image.createImage("/Checkbox/Settingd.png");
			Image.createImage("/Exit_s.png");
			Image.createImage("/Exit.png");
			backButtonIcon = Image.createImage("/back.png");
		} catch (Exception ex) {
			System.out.println("Exception in setting const." + ex);
		}
	}

	private Image backButtonIcon;
	private Image exitbutton2;
	private Image TextSound;
	public Image checkbox1, checkbox2;
	private Image Img2, bckGroundImg;
	private Image baseImage;
	private Image Savebutton;
	private Image Settingsbutton;
	private boolean SoundText = false;
	private boolean vibrateimage = false;
	private boolean saveimage = false;

	// anchor: centered horizontally and vertically
	final static int match = Graphics.HCENTER | Graphics.VCENTER;

	protected final void paint(Graphics g) {
		g.setColor(0); // set black color
		g.fillRect(0, 0, getWidth(), getHeight()); // fill screen black
		g.drawImage(bckGroundImg, getWidth() / 2, getHeight() / 2, match);
		g.drawImage(Img2, getWidth() / 2, getHeight() / 2, match);
		g.drawImage(baseImage, getWidth() / 2, getHeight() / 2, match);
		// Rows hang from a top line at height/2 - height/3, spaced by the checkbox height. For
		// height 320 and checkbox height 30, the top is 160 - 106 = 54, the sound row is at 84,
		// vibration at 144 and save at 54 + 150 + 15 = 219.
		g.drawImage(TextSound, getWidth() / 2 - checkbox1.getWidth() - checkbox1.getWidth() / 2 - 5, getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight(), match);
		g.drawImage(exitbutton2, getWidth() / 2 - checkbox1.getWidth(), getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight(), match);
		g.drawImage(Savebutton, getWidth() / 2 - checkbox1.getWidth() / 2 - 2, getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() / 2, match);
		g.drawImage(Settingsbutton, getWidth() / 2 - checkbox1.getWidth() + checkbox1.getWidth(), getHeight() - 55, match);
		// Checkboxes are centred at width/2 + 2.5 checkbox widths. For width 240 and checkbox
		// width 20 that is x = 170.
		if (!SoundText)
			g.drawImage(checkbox1, getWidth() / 2 + checkbox1.getWidth() + checkbox1.getWidth() + checkbox1.getWidth() / 2, getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight(), match);
		else {
			g.drawImage(checkbox2, getWidth() / 2 + checkbox1.getWidth() + checkbox1.getWidth() + checkbox1.getWidth() / 2, getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight(), match);
		} if (!vibrateimage)
			g.drawImage(checkbox1, getWidth() / 2 + checkbox1.getWidth() + checkbox1.getWidth() + checkbox1.getWidth() / 2, getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight(), match);
		else {
			g.drawImage(checkbox2, getWidth() / 2 + checkbox1.getWidth() + checkbox1.getWidth() + checkbox1.getWidth() / 2, getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight(), match);
		} if (!saveimage)
			g.drawImage(checkbox1, getWidth() / 2 + checkbox1.getWidth() + checkbox1.getWidth() + checkbox1.getWidth() / 2, getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() / 2, match);
		else {
			g.drawImage(checkbox2, getWidth() / 2 + checkbox1.getWidth() + checkbox1.getWidth() + checkbox1.getWidth() / 2, getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() / 2, match);
		}

		g.drawImage(backButtonIcon, getWidth() - backButtonIcon.getWidth() / 2, getHeight() / 2 + backButtonIcon.getHeight(), match);
		// The ad is laid out and drawn last, so it covers the settings content. The clip is reset
		// first so the banner is not cut off.
		AdHelper.drawArea(MARGIN, getHeight() - MARGIN, getWidth(), getHeight());
		if (AdHelper.isActive()) {
			g.setClip(0, 0, getWidth(), getHeight());
			AdHelper.paint(g);
			AdHelper.paintOverlay(g);
		}
	}

	final static int MARGIN = 2;
	private MyMidlet MidletRef;
	private boolean header1;
	/**
	 * This is static and outlives the screen. The instance flag vibrateimage starts false in every
	 * new SettingsScreen, whatever the current value here.
	 */
	private static boolean vibrationOn = true;
	public static boolean SoundOn = true;

	public final void vibrate() {
		// Vibrates for 400 ms.
		if (vibrationOn)
			MidletRef.display.vibrate(400);
	}

	public final void playSound(int interval) {
		if (SoundOn) {
			// A loop count of -1 keeps the sound playing until stopSound.
			MidletRef.soundPlayer.play(-1);
		}
	}

	public final void stopSound() {
		MidletRef.soundPlayer.stop();
	}

	/**
	 * These are static, so all instances share the last press position.
	 */
	private static int px, py;
	private MainCanvas appMidlet;

	/**
	 * The ad regions are checked first but do not consume the tap. Each toggle is tested on its
	 * own rather than with else-if, so a press where boxes overlap flips every one of them.
	 */
	protected final void pointerPressed(int x, int y) {
		px = x;
		py = y;
		if (AdHelper.isActive()) {
			if ((px > (getWidth() / 2 - AdHelper.getTopWidth() / 2) && px < (getWidth() / 2 + AdHelper.getTopWidth() / 2)) && py > MARGIN && py < AdHelper.getTopHeight()) {
				if (AdHelper.isReady()) {
					AdHelper.setTopBannerPressed(true);
					AdHelper.setBottomBannerPressed(false);
				}
			} else if (px > getWidth() / 2 - AdHelper.getBottomWidth() / 2 && px < getWidth() / 2 + AdHelper.getBottomWidth() / 2 && py > getHeight() - AdHelper.getBottomHeight() && py < getHeight()) {
				if (AdHelper.isReady()) {
					AdHelper.setTopBannerPressed(false);
					AdHelper.setBottomBannerPressed(true);
				}
			}
		}
		// Sound box: x runs from width/2 + 1.5 to width/2 + 3 checkbox widths, and y from half a
		// checkbox height above the row to one height below it.
		if (px > (getWidth() / 2 + checkbox1.getWidth() + checkbox1.getWidth() / 2) && px < getWidth() / 2 + checkbox1.getWidth() + checkbox1.getWidth() + checkbox1.getWidth() && py > (getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight() - checkbox1.getHeight() / 2) && py < getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight() + checkbox1.getHeight()) {
			// The flags are inverted: a ticked (checkbox2) sound row means SoundOn is false.
			if (!SoundText) {
				SoundOn = false;
				SoundText = true;
			} else {
				SoundOn = true;
				SoundText = false;
			}
		} if (px > (getWidth() / 2 + checkbox1.getWidth() + checkbox1.getWidth() - checkbox1.getWidth() / 2) && px < getWidth() / 2 + checkbox1.getWidth() + checkbox1.getWidth() + checkbox1.getWidth() && py > (getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() - checkbox1.getHeight() / 2) && py < getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() / 2) {
			if (!vibrateimage) {
				vibrationOn = false;
				vibrateimage = true;
			} else {
				vibrationOn = true;
				vibrateimage = false;
			}
		} if (px > (getWidth() / 2 + checkbox1.getWidth() + checkbox1.getWidth() - checkbox1.getWidth() / 2) && px < getWidth() / 2 + checkbox1.getWidth() + checkbox1.getWidth() + checkbox1.getWidth() && py > (getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() / 2 - checkbox1.getHeight() / 2) && py < getHeight() / 2 - getHeight() / 3 + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() + checkbox1.getHeight() / 2 + checkbox1.getHeight() / 2) {
			// Same inversion as sound: saveimage true clears FaceRatingCanvas.saveImages.
			if (!saveimage) {
				saveimage = true;
				FaceRatingCanvas.saveImages = false;
			} else {
				saveimage = false;
				// Throws NullPointerException before the flag is set if MidletRef is null.
				MidletRef.getClass();
				FaceRatingCanvas.saveImages = true;
			}
		} if (px > (getWidth() - backButtonIcon.getWidth() - backButtonIcon.getWidth() / 2) && px < getWidth() && py > (getHeight() / 2 + backButtonIcon.getHeight() - backButtonIcon.getHeight() / 2) && py < getHeight() / 2 + backButtonIcon.getHeight() + backButtonIcon.getHeight() / 2) {
			// A press only arms the back action; navigation happens in pointerReleased.
			header1 = true;
		}
		repaint();
	}

	protected final void pointerReleased(int x, int y) {
		if (header1) {
			header1 = false;
			appMidlet.showScreen(appMidlet);
			MidletRef.mainCanvas.buildMenu();
		}
		// Ad state is refreshed on every release, not only after back.
		MainCanvas.updateAdState();
		this.repaint();
	}

	protected final void keyPressed(int keyCode) {
		switch (keyCode) {
		// Key code -7 does the same as the back button, but acts on press.
		case -7:
			appMidlet.showScreen(appMidlet);
			MidletRef.mainCanvas.buildMenu();
			break;
		default:
			break;
		}
		this.repaint();
	}

	protected final void showNotify() {
		MainCanvas.active = false;
		appMidlet.startTimer();

	}

	protected final void hideNotify() {
		MainCanvas.active = true;
		// The timer is kept running while an ad is loaded.
		if (!AdHelper.isAdLoaded()) {
			appMidlet.stopTimer();
		}
	}
}
