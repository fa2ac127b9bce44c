/*
 * Stand-in for the ad SDK's display state, which is not rebuilt: the mode AdHelper resets before
 * the game screen is shown.
 */
package unnamed;

final class DisplayState {
	static int mode = 0;
}
