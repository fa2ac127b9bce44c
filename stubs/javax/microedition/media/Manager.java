/*
 * Stand-in for JSR-135's Manager, compiled before MicroEmulator's own (which plays audio only):
 * the "capture://" locators give the camera stand-in, and audio streams go to MicroEmulator's
 * players as before.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

public final class Manager {

	public static final String TONE_DEVICE_LOCATOR = "device://tone";

	private static PCTone tone = new PCTone();

	public static String[] getSupportedContentTypes(String protocol) {
		// Empty for any protocol in this stub, unlike JSR-135, which lists the types the device
		// supports.
		return new String[0];
	}

	public static String[] getSupportedProtocols(String contentType) {
		return new String[] { "capture" };
	}

	public static Player createPlayer(String locator) throws IOException, MediaException {
		if (locator.equals("capture://image") || locator.equals("capture://video")) {
			return new CameraPlayer();
		}
		throw new MediaException("Not supported: " + locator);
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (type.equals("audio/x-wav") || type.equals("audio/basic") || type.equals("audio/mpeg")) {
			SampledAudioPlayer player = new SampledAudioPlayer();
			player.open(stream, type);
			MIDletBridge.addMediaPlayer(player);
			return player;
		}
		if (type.equals("audio/midi")) {
			MidiAudioPlayer player = new MidiAudioPlayer();
			player.open(stream, type);
			MIDletBridge.addMediaPlayer(player);
			return player;
		}
		// An unsupported type gives null in this stub, whereas JSR-135's Manager throws
		// MediaException.
		return null;
	}

	public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
		tone.play(note, duration, volume);
	}
}
