/*
 * Stand-in for the ad SDK's screen state, which is not rebuilt: the mode AdHelper sets when it
 * leaves registration for the exit screen.
 */
package unnamed;

final class ScreenState {
	static int mode = 0;
}
