/*
 * Stand-in for the ad SDK, which is not rebuilt: it serves no ads, so every ad query answers no
 * and every ad action does nothing. What the app's screens need from it works: the game screen,
 * the registration menu, the move on to the main menu, the exit screen, the sound credits, and
 * image scaling and string splitting.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class AdEngine {

	/** Read from the system property device.id; empty when unset. */
	static String deviceId = System.getProperty("device.id") == null ? "" : System.getProperty("device.id");
	static String clientInfo = "";
	static boolean inRegistration = false;
	static int tickCount = 0;
	static Image defaultTopImage = Image.createImage(200, 30);
	static Image defaultBottomImage = Image.createImage(200, 30);

	/** The screen chosen by showDefault or showNext, shown by showCurrent. */
	private static Displayable current;

	Image topImage;
	Image bottomImage;
	boolean topBannerPressed;
	boolean bottomBannerPressed;
	boolean adLoaded;
	boolean switchedOn;
	String timeout = "30";
	int tickLimit = 0;
	GameScreen gameScreen = new GameScreen();
	DeviceInfo deviceInfo = new DeviceInfo();
	RegistrationMenu registrationMenu;
	ExitScreen adScreen = new ExitScreen();
	private SoundCreditForm soundCredits = new SoundCreditForm(this);

	AdEngine(AdHelper helper) {
		registrationMenu = new RegistrationMenu(this);
	}

	static boolean isAdEnabled() {
		return false;
	}

	static boolean isAdReady() {
		return false;
	}

	static boolean isAdActive() {
		return false;
	}

	/** Sets the screen current; the game screen shows the canvas it wraps. */
	static void show(Displayable d) {
		if (d instanceof GameScreen) {
			d = ((GameScreen) d).content;
		}
		AdHelper.midlet.display.setCurrent(d);
	}

	static void showCurrent() {
		show(current);
	}

	static void showFallback() {
		show(AdHelper.midlet.mainCanvas);
	}

	/** Scales by taking, for each pixel of the new size, the nearest pixel of the old. */
	static Image resizeImage(Image source, int width, int height) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] from = new int[sourceWidth * sourceHeight];
		source.getRGB(from, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] to = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				to[y * width + x] = from[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(to, width, height, true);
	}

	static String[] split(String text, String separator) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		while ((end = text.indexOf(separator, start)) != -1) {
			parts.addElement(text.substring(start, end));
			start = end + separator.length();
		}
		parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	void showDefault() {
		current = AdHelper.midlet.mainCanvas;
	}

	void showNext() {
		current = AdHelper.midlet.mainCanvas;
	}

	/** Closes the engine's screen and returns to the main menu. */
	void close() {
		show(AdHelper.midlet.mainCanvas);
	}

	/** The credit of the app's one sound, /Sound/Magical.wav. */
	void showSoundCredits() {
		soundCredits.show("Magical->the app's sound library");
	}

	boolean isUpdateAvailable() {
		return false;
	}

	boolean isBusy() {
		return false;
	}

	boolean isVisible() {
		return false;
	}

	boolean isLocked() {
		return false;
	}

	boolean isInitialized() {
		return true;
	}

	boolean checkEnabled() {
		return false;
	}

	boolean isFreeAppEnabled() {
		return false;
	}

	boolean isRemoveAdsEnabled() {
		return false;
	}

	String getStatus() {
		return "no ads";
	}

	void setArea(int x, int y, int width, int height) {
	}

	void paint(Graphics g) {
	}

	void paintOverlay(Graphics g) {
	}

	void refresh() {
	}

	void updateState() {
	}

	void setPaused(boolean paused) {
	}

	void setFlag(boolean flag) {
	}

	void tick() {
	}

	void resume() {
	}

	void startSession() {
	}

	void openTopAd() {
	}

	void openBottomAd() {
	}

	void openFreeApp() {
	}

	/** Wraps the app's canvas; showing it shows the canvas. */
	static final class GameScreen extends Canvas {
		Displayable content;

		void setContent(Displayable content) {
			this.content = content;
		}

		void start() {
		}

		protected void paint(Graphics g) {
		}
	}

	/** The device's IMEI, from the system property device.imei; null when unset. */
	static final class DeviceInfo {
		String getImei() {
			return System.getProperty("device.imei");
		}
	}

	/** The exit screen: its Exit command ends the MIDlet. */
	static final class ExitScreen extends Form implements CommandListener {
		private Command exitCommand = new Command("Exit", Command.EXIT, 1);

		ExitScreen() {
			super("Exit");
			addCommand(exitCommand);
			setCommandListener(this);
		}

		void prepare() {
			deleteAll();
			append("Thank you for using the app.");
		}

		public void commandAction(Command c, Displayable d) {
			AdHelper.midlet.destroyApp(true);
		}
	}
}
