/*
 * Plays one looped WAV resource through a single MMAPI player that the first play call creates and
 * later calls rewind and restart. stop halts it, and release closes it and clears the field so the
 * next play builds a new player.
 */
package app;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer {

	public SoundPlayer(MyMidlet midlet) {
	}
	private Player player;

	public final void play(int interval) {
		try {
			if (player == null) {
				try {
					player = Manager.createPlayer(
							this.getClass().getResourceAsStream(
									"/Sound/Magical.wav"), "audio/x-wav");
					player.realize();
					player.prefetch();
				} catch (Exception e) {
					System.out.println("MediaException in load sound on emulator==>"+e);
				}
			}
			// If creation failed, player is still null here; the resulting exception is caught
			// below and only printed, so nothing plays.
			player.setMediaTime(0);
			player.setLoopCount(interval);
			player.realize();
			player.prefetch();
			player.start();

		} catch (Exception e) {
			System.out.println("play ex ==> in smash sound " + e);
		}
	}

	public final void stop() {
		try {
			if (player == null)
				return;
			player.stop();
		} catch (Exception ex) {
			System.out.println("stop ex==> " + ex);
		}
	}

	public final void release() {
		try {
			if (player == null)
				return;
			player.close();
			// Clearing the field makes the next play create a fresh player, since a closed one
			// cannot be started again.
			player = null;
		} catch (Exception ex) {
			System.out.println("stop ex==> " + ex);
		}
	}

}
