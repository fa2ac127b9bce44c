/*
 * Static holder whose initializer, run on the class's first use, sets the four warning lines and
 * the shared small monospace font. The other arrays and fonts are locals of that block and are not
 * reachable from outside it.
 */
package app;

import javax.microedition.lcdui.Font;

public final class TextResources {

	public static String warningLine1 ; 

	public static String warningLine2 ; 

	public static String warningLine3 ; 

	public static String warningLine4; 

 /**
  * Plain small monospace font, assigned in the static block, so it is set before any outside code
  * can read it.
  */
 public static Font smallFont;

 static {
		String[] menu = new String[] { "Ok" };

		String[] select = new String[] { "Automatic" };

		String[] drag = new String[] {
			" dots amidst the black ones.", " and see the dots disappear.",
			" identify the moving columns." };

		String[] chars = new String[] {
			"Am I dreaming? ", "Such a face!", "I am blinded",
			" It's a dream", "Glamor is thy" };

		String[] soh = new String[] { "You are", "You must be",
			"by your", "come true -", "second name!" };

		String[] soh1 = new String[] { " stunning!!",
			"a demi-god! ", " charm!", "never seen", " " };

		String[] soh2 = new String[] { "", "", "",
			" someone so gorgeous!", " " };

		// The four strings form one two-sentence message, each split at a word boundary; the
		// second and fourth begin with a space because they continue the line before.
		warningLine1 = "This application does not";
		warningLine2 = " support Landscape mode.";
		warningLine3 = "Please shift your device";
		warningLine4 =  " to Portrait mode." ;
		
		smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		
		// Font.getFont picks the nearest match the device has for the face, style and size given.
		Font captionFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		
		Font headingFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM);

		Font mediumBold = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM);
		
		Font largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_LARGE);
		
		Font largeBold = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_LARGE);

	}

}
