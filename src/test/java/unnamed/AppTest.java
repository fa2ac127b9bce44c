package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import app.MyMidlet;
import app.TextWrapper;

/** Starts app.MyMidlet in MicroEmulator without a screen and drives it as a user would. */
public class AppTest {

	static MyMidlet midlet;
	static Displayable afterSplash;

	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "app.MyMidlet" });
		midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
		afterSplash = waitFor(RegistrationMenu.class);
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	static Displayable waitFor(Class type) throws InterruptedException {
		for (int i = 0; i < 100 && !type.isInstance(current()); i++) {
			Thread.sleep(100);
		}
		return current();
	}

	@Test
	public void firstStartShowsRegistrationThenSkipReachesMainMenu() throws Exception {
		RegistrationMenu menu = (RegistrationMenu) afterSplash;
		menu.keyPressed(-2);
		menu.keyPressed(-5);
		assertTrue(waitFor(app.MainCanvas.class) instanceof app.MainCanvas);
	}

	@Test
	public void registrationIsKeptInTheRecordStore() {
		RegistrationStore.save(true, "a@b.c", "123");
		RegistrationStore.registered = false;
		RegistrationStore.load();
		assertTrue(RegistrationStore.registered);
	}

	@Test
	public void timeoutFallsBackToThirty() {
		AdHelper.core.timeout = "45";
		assertEquals(45, AdHelper.getTimeout());
		AdHelper.core.timeout = "0";
		assertEquals(30, AdHelper.getTimeout());
		AdHelper.core.timeout = "x";
		assertEquals(30, AdHelper.getTimeout());
	}

	@Test
	public void textWrapperBreaksAtMarkersAndWidth() {
		Font font = Font.getDefaultFont();
		TextWrapper wrapper = new TextWrapper();
		wrapper.wrap("one two three four five six seven\nend", font.stringWidth("one two three"), font);
		Vector lines = wrapper.getLines();
		assertEquals("one two three", lines.elementAt(0));
		assertEquals("end", lines.lastElement());
		for (int i = 0; i < lines.size(); i++) {
			assertTrue(font.stringWidth((String) lines.elementAt(i)) <= font.stringWidth("one two three"));
		}
	}
}
