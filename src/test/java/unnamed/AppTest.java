/*
 * Drives the app through one emulator run started once in start(), and every test shares the
 * static midlet and screen, so the name order matters. a1 and a2 rely on the in-memory record
 * store holding no registration at launch. a4 stores the newest saved picture's name in captured
 * so that a6 can open it. zExit sorts last because it ends the MIDlet. The helpers poll the
 * current screen every 100 ms, send taps on the display's event thread, fire commands by label and
 * read private fields by reflection.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.microedition.io.file.FileSystemListener;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.cldc.file.FileSystemRegistryDelegate;
import org.microemu.device.ui.CommandUI;
import org.microemu.microedition.ImplFactory;

import app.HelpCanvas;
import app.MainCanvas;
import app.MyMidlet;
import app.ScanCanvas;
import app.SettingsScreen;
import app.TextWrapper;

/**
 * Starts app.MyMidlet in MicroEmulator without a screen (176x220) and drives it with the keys,
 * taps and commands a user gives. The screen tests run in name order on the one MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppTest {

	static MyMidlet midlet;
	static DisplayAccess screen;
	static Displayable afterSplash;
	static String captured;
	/**
	 * Folder inside MicroEmulator's file system where captures are saved; a4 and a5 count its
	 * files to see whether a capture wrote one.
	 */
	static File saved = new File(System.getProperty("user.home"), ".microemulator/filesystem/e/photos/BeautyReflector");

	@BeforeClass
	public static void start() throws Exception {
		// The memory record store starts empty on each run, so the first start has no
		// registration.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--impl", "org.microemu.cldc.file.FileSystem", "app.MyMidlet" });
		midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
		screen = MIDletBridge.getMIDletAccess().getDisplayAccess();
		afterSplash = waitFor(RegistrationMenu.class, 10);
	}

	static Displayable waitFor(Class type, int seconds) throws InterruptedException {
		// Polls every 100 ms, so a call with 5 seconds checks up to 50 times before the assertion
		// below reports the screen actually shown.
		for (int i = 0; i < seconds * 10 && !type.isInstance(screen.getCurrent()); i++) {
			Thread.sleep(100);
		}
		assertTrue(type + " expected, got " + screen.getCurrent(), type.isInstance(screen.getCurrent()));
		return screen.getCurrent();
	}

	/** A tap on the event thread, as the emulator delivers it. */
	static void tap(final int x, final int y) throws InterruptedException {
		// Press and release run through callSerially so the app sees them on the event thread;
		// each 300 ms pause lets it act before the next step.
		screen.getDisplay().callSerially(() -> screen.pointerPressed(x, y));
		Thread.sleep(300);
		screen.getDisplay().callSerially(() -> screen.pointerReleased(x, y));
		Thread.sleep(300);
	}

	/**
	 * Gives null when the current screen has no such command, which waitForCommand uses to keep
	 * polling.
	 */
	static Command findCommand(String label) {
		Vector commands = screen.getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			if (c.getLabel().equals(label)) {
				return c;
			}
		}
		return null;
	}

	static void command(String label) {
		Command c = findCommand(label);
		if (c == null) {
			throw new AssertionError("no command " + label + " on " + screen.getCurrent());
		}
		screen.commandAction(c, screen.getCurrent());
	}

	/**
	 * getDeclaredField sees only fields declared on the owner's own class, not inherited ones.
	 */
	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/**
	 * The menu is rebuilt before it is shown, so each test starts from a fresh menu whatever the
	 * last one left.
	 */
	static MainCanvas toMenu() throws InterruptedException {
		midlet.mainCanvas.buildMenu();
		midlet.showScreen(midlet.mainCanvas);
		return (MainCanvas) waitFor(MainCanvas.class, 2);
	}

	static int openFiles() throws Exception {
		// Counts the connections the emulator's file implementation keeps in its private
		// openConnection list; a4 compares the counts to see that a capture leaves none open.
		return ((List) field(ImplFactory.getCGFImplementation("file:///"), "openConnection")).size();
	}

	static int savedCount() {
		// list() gives null while the folder does not exist yet, and that counts as 0.
		String[] names = saved.list();
		return names == null ? 0 : names.length;
	}

	@Test
	public void a1FirstStartShowsRegistrationMenu() {
		assertTrue(afterSplash instanceof RegistrationMenu);
	}

	@Test
	public void a2RegisterIsRememberedAndSkipReachesMainMenu() throws Exception {
		screen.keyPressed(-5);
		Form form = (Form) waitFor(Form.class, 2);
		((TextField) form.get(0)).setString("me@x.org");
		command("Submit");
		waitFor(MainCanvas.class, 5);
		RecordStore store = RecordStore.openRecordStore("registration", false);
		// The first save adds record 1, so exactly one record is expected.
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
		// The flag is cleared first, so the assertion passes only if load reads it back from the
		// record.
		RegistrationStore.registered = false;
		RegistrationStore.load();
		assertTrue(RegistrationStore.registered);

		midlet.showScreen(afterSplash);
		waitFor(RegistrationMenu.class, 2);
		screen.keyPressed(-2);
		screen.keyPressed(-5);
		waitFor(MainCanvas.class, 5);

		// wrapText is private and static, so it is invoked by reflection with a null target; at
		// width 1000 the split comes from the " > " marker, not from the width.
		Method wrap = RegistrationMenu.class.getDeclaredMethod("wrapText", String.class, Font.class, int.class);
		wrap.setAccessible(true);
		assertArrayEquals(new String[] { "Register now", "or later" },
				(String[]) wrap.invoke(null, "Register now > or later", Font.getDefaultFont(), 1000));
	}

	@Test
	public void a3MenuKeysSelectHelpWhichWrapsAndScrolls() throws Exception {
		toMenu();
		screen.keyPressed(-2);
		screen.keyPressed(-2);
		screen.keyPressed(-1);
		// Repaints and waits so that the key moves have taken effect before the off-screen release
		// below.
		screen.serviceRepaints();
		Thread.sleep(300);
		screen.pointerReleased(-50, -50);
		HelpCanvas help = (HelpCanvas) waitFor(HelpCanvas.class, 2);
		Vector lines = (Vector) field(help, "lines");
		Font font = (Font) field(help, "font");
		// More than 10 lines shows that the help text was wrapped.
		assertTrue(lines.size() > 10);
		for (int i = 0; i < lines.size(); i++) {
			// Every line must fit the canvas width less a 10-pixel margin.
			assertTrue(font.stringWidth((String) lines.elementAt(i)) <= help.getWidth() - 10);
		}
		help.pointerPressed(80, 150);
		// Drags upward from y 150 to y 90 in 10-pixel steps, which must leave a positive scroll
		// offset.
		for (int y = 140; y > 80; y -= 10) {
			help.pointerDragged(80, y);
		}
		assertTrue((Integer) field(help, "scrollOffset") > 0);
		tap(help.getWidth() - 5, help.getHeight() - 5);
		waitFor(MainCanvas.class, 2);
	}

	static void openCameraAndCapture(int quarterX, int quarterY) throws Exception {
		tap(140, 125);
		waitFor(MainCanvas.class, 1);
		tap(88, 200);
		Displayable preview = waitFor(PortraitNoticeCanvas.class, 5);
		// With a 176x220 preview, quarters (3,1) tap (132, 55). a4 expects this to give rank 3,
		// and a5 expects (1,3) to give rank 1.
		tap(preview.getWidth() * quarterX / 4, preview.getHeight() * quarterY / 4);
		command("Capture");
		// Allows 25 seconds because the scan runs before the result screen shows.
		waitFor(ResultCanvas.class, 25);
	}

	@Test
	public void a4TapHereCheckboxToggleThenCaptureScansSavesAndShowsVerdict() throws Exception {
		MainCanvas menu = toMenu();
		tap(140, 125);
		tap(20, 165);
		// The same tap toggles the checkbox off and back on, so showAgain ends true.
		assertFalse((Boolean) field(menu, "showAgain"));
		tap(20, 165);
		assertTrue((Boolean) field(menu, "showAgain"));

		int before = savedCount();
		int open = openFiles();
		toMenu();
		openCameraAndCapture(3, 1);
		// The capture must close every file connection it opened.
		assertEquals(open, openFiles());
		assertTrue(midlet.faceRatingCanvas.rank3Chosen);
		assertFalse(midlet.faceRatingCanvas.rank1Chosen || midlet.faceRatingCanvas.rank2Chosen || midlet.faceRatingCanvas.rank4Chosen);
		assertEquals(before + 1, savedCount());
		// Keeps the most recently modified file as captured; while captured is null, the first
		// file listed is taken.
		for (File f : saved.listFiles()) {
			if (captured == null || f.lastModified() > new File(saved, captured).lastModified()) {
				captured = f.getName();
			}
		}
		// A tap at the left edge, just below mid-height by the height of the main menu image, is
		// expected to leave the result for the main menu.
		tap(20, screen.getCurrent().getHeight() / 2 + midlet.faceRatingCanvas.mainMenu.getHeight());
		waitFor(MainCanvas.class, 2);

		// The photos folder lies under a file, so the save fails and no result is kept.
		int kept = ((Vector) field(midlet.scanCanvas, "results")).size();
		System.setProperty("fileconn.dir.photos", "file:///e/photos/portrait1.jpg/");
		toMenu();
		openCameraAndCapture(3, 1);
		// The photos folder is set back right after the capture so that later saves work again.
		System.setProperty("fileconn.dir.photos", "file:///e/photos/");
		assertEquals(kept, ((Vector) field(midlet.scanCanvas, "results")).size());
	}

	@Test
	public void a5OptionsToggleAndSaveImageOffWritesNothing() throws Exception {
		toMenu();
		tap(60, 30);
		SettingsScreen settings = (SettingsScreen) waitFor(SettingsScreen.class, 2);
		Image box = settings.checkboxOn;
		// The toggles are placed from the checkbox image size: for a height of 220, top is 110 -
		// 73 = 37, and the taps fall at 1, 3 and just under 6 box heights below it.
		int x = settings.getWidth() / 2 + box.getWidth() * 5 / 2;
		int top = settings.getHeight() / 2 - settings.getHeight() / 3;
		tap(x, top + box.getHeight());
		assertFalse(SettingsScreen.SoundOn);
		tap(x, top + box.getHeight() * 3);
		assertFalse((Boolean) field(settings, "vibrationOn"));
		tap(x, top + box.getHeight() * 6 - 1);
		assertFalse(FaceRatingCanvas.saveImages);
		// Sound is toggled back on, while saving images stays off for the capture below.
		tap(x, top + box.getHeight());
		assertTrue(SettingsScreen.SoundOn);
		tap(settings.getWidth() - 5, settings.getHeight() / 2 + 30);
		waitFor(MainCanvas.class, 2);

		int before = savedCount();
		openCameraAndCapture(1, 3);
		assertTrue(midlet.faceRatingCanvas.rank1Chosen);
		// With saving off, the capture adds no file.
		assertEquals(before, savedCount());
	}

	/**
	 * Gives up silently after 15 seconds; the following command() call then fails with the screen
	 * that was shown.
	 */
	static void waitForCommand(String label) throws InterruptedException {
		for (int i = 0; i < 150 && findCommand(label) == null; i++) {
			Thread.sleep(100);
		}
	}

	/**
	 * Selects each row with that name, so on an exclusive list the last match stays selected.
	 */
	static void select(String name) {
		javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) screen.getCurrent();
		for (int i = 0; i < list.size(); i++) {
			if (list.getString(i).equals(name)) {
				list.setSelectedIndex(i, true);
			}
		}
	}

	static void openRoot(String root) throws InterruptedException {
		waitForCommand("Open");
		select(root);
		command("Open");
		// View appears once the root's listing is shown.
		waitForCommand("View");
	}

	@Test
	public void a6GalleryScanGivesACapturedPictureItsOwnVerdict() throws Exception {
		toMenu();
		int kept = ((Vector) field(midlet.scanCanvas, "results")).size();
		// The rank is set to 1 first, so rank 3 afterwards can only come from the verdict kept for
		// the captured picture.
		midlet.faceRatingCanvas.setRank(1);
		// Creates the c root so that it is listed, with no pictures in it.
		new File(System.getProperty("user.home"), ".microemulator/filesystem/c").mkdirs();
		tap(110, 35);
		// View in a folder without pictures leaves the list up; Back returns to the roots.
		openRoot("c/");
		command("View");
		Thread.sleep(500);
		assertTrue(screen.getCurrent() instanceof javax.microedition.lcdui.List);
		command("Back");
		openRoot("e/");
		select(captured);
		command("View");
		ScanCanvas scan = (ScanCanvas) waitFor(ScanCanvas.class, 5);
		// Waits up to 30 seconds for the scan to finish.
		for (int i = 0; i < 300 && (Boolean) field(scan, "scanning"); i++) {
			Thread.sleep(100);
		}
		tap(20, scan.getHeight() / 2 + midlet.faceRatingCanvas.mainMenu.getHeight());
		waitFor(MainCanvas.class, 2);
		assertTrue(midlet.faceRatingCanvas.rank3Chosen);
		// Viewing a picture that already has a verdict adds no result.
		assertEquals(kept, ((Vector) field(midlet.scanCanvas, "results")).size());

		// A device that refuses the file API gets the notice, whose Cancel returns to the menu.
		Field registry = FileSystemRegistry.class.getDeclaredField("impl");
		registry.setAccessible(true);
		Object roots = registry.get(null);
		// Swaps the static registry implementation for one whose listRoots throws, so the gallery
		// gets a SecurityException.
		registry.set(null, new FileSystemRegistryDelegate() {
			public Enumeration listRoots() {
				// a device asks its user first, so the refusal comes after the gallery screen shows
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				throw new SecurityException("refused");
			}

			public boolean addFileSystemListener(FileSystemListener listener) {
				return false;
			}

			public boolean removeFileSystemListener(FileSystemListener listener) {
				return false;
			}
		});
		toMenu();
		tap(110, 35);
		Alert refused = (Alert) waitFor(Alert.class, 5);
		// The real registry is put back before the alert is dismissed, so later listings work.
		registry.set(null, roots);
		screen.commandAction(Alert.DISMISS_COMMAND, refused);
		assertEquals("Cannot access FileConnection", ((Form) waitFor(Form.class, 2)).getTitle());
		command("Cancel");
		waitFor(MainCanvas.class, 2);
	}

	@Test
	public void a7AboutShowsSoundCreditsAndBackReturns() throws Exception {
		toMenu();
		tap(160, 50);
		Form credits = (Form) waitFor(Form.class, 2);
		assertEquals("Sound Credits", credits.getTitle());
		// An index above 0 means the sound name is preceded by the credit's numbering.
		assertTrue(((StringItem) credits.get(0)).getText().indexOf("Magical") > 0);
		command("Back");
		waitFor(MainCanvas.class, 2);
	}

	@Test
	public void zExitScreenEndsTheMidlet() throws Exception {
		toMenu();
		tap(20, 160);
		waitFor(Form.class, 2);
		command("Exit");
		Thread.sleep(500);
		// After Exit, the emulator no longer holds this MIDlet as the current one.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void creditsAreNumberedAndSplitAtTheArrow() throws Exception {
		// "#" separates the credits and "->" separates a sound from its provider, so this gives
		// two items, and the second reads "2: Wind" then "Provided by: Lab".
		new SoundCreditForm(null).show("Rain->Studio#Wind->Lab");
		Form form = (Form) waitFor(Form.class, 2);
		assertEquals(2, form.size());
		assertEquals("\n\n2: Wind\n Provided by: Lab", ((StringItem) form.get(1)).getText());
	}

	@Test
	public void timeoutFallsBackToThirty() {
		AdHelper.core.timeout = "45";
		assertEquals(45, AdHelper.getTimeout());
		// Both "0" and a value that is not a number fall back to 30.
		AdHelper.core.timeout = "0";
		assertEquals(30, AdHelper.getTimeout());
		AdHelper.core.timeout = "x";
		assertEquals(30, AdHelper.getTimeout());
	}

	@Test
	public void textWrapperBreaksAtMarkersAndWidth() {
		Font font = Font.getDefaultFont();
		TextWrapper wrapper = new TextWrapper();
		// "one two three" fits exactly, since only a width above the limit breaks the line, so "
		// four" starts line two and the marker forces "end" onto a line of its own.
		wrapper.wrap("one two three four five six seven\nend", font.stringWidth("one two three"), font);
		Vector lines = wrapper.getLines();
		assertEquals("one two three", lines.elementAt(0));
		assertEquals("end", lines.lastElement());
		for (int i = 0; i < lines.size(); i++) {
			assertTrue(font.stringWidth((String) lines.elementAt(i)) <= font.stringWidth("one two three"));
		}
	}
}
