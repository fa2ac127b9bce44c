/*
 * Labels and descriptions of the registration menu's rows, read in parallel by row index. The
 * first set has two rows (register, skip); the alternate set, shown after setAlternate(true), has
 * three (register, register without offers, skip).
 */
package unnamed;

final class RegistrationTexts {

	static String[] menuLabels = { "Register", "Skip" };

	static String[] menuDescriptions = {
			"Register with your email and phone to get news of our apps.",
			"Go on to the application without registering." };

	static String[] alternateMenuLabels = { "Register", "No offers", "Skip" };

	static String[] alternateMenuDescriptions = {
			"Register with your email and phone to get news of our apps.",
			"Register, but send me no offers.",
			"Go on to the application without registering." };
}
