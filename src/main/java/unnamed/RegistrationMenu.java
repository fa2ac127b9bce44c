/*
 * A full-screen canvas that shows registration choices. Each choice is drawn as a wrapped bold
 * description, a button image and a centred label. The user picks a choice with keys or taps, and
 * the choice is then dispatched. setAlternate swaps between two label and description sets from
 * RegistrationTexts. paint recomputes the row height from the screen height and stores it in
 * itemHeight, which pointerPressed later reads for hit testing. activateItem sends the chosen
 * index either to the RegistrationClient form or to AdHelper.showNextScreen, depending on the
 * alternate flag. Registration state is read and written through RegistrationStore.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class RegistrationMenu extends Canvas {

	/**
	 * Both fonts are small monospace: the bold one for descriptions and the plain one for labels.
	 */
	private Font normalFont;
	private Font boldFont;

	protected AdEngine core;

	protected RegistrationClient client;

	/**
	 * focusImage is drawn behind the selected row and plainImage behind every other row;
	 * focusImage's height is also used to centre the label in every row.
	 */
	private Image focusImage;
	private Image plainImage;

	private boolean alternate = false;
	/**
	 * Key handling keeps this within 0..2 on screens taller than 240 and within 0..1 otherwise;
	 * pointerPressed can set any of 0..2.
	 */
	private int selectedIndex = 0;
	private String[] labels;
	private String[] descriptions;
	/**
	 * Both values are rebuilt on every paint. Before the first paint itemHeight is 0, so no tap
	 * band can match (y > 0 and y < 0 at once).
	 */
	private int itemY = 0;
	private int itemHeight = 0;

	RegistrationMenu(AdEngine core) {

		normalFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

		this.core = core;
		setFullScreenMode(true);

		
		try{
			focusImage = Image.createImage("/newMigitalEngine/registration/menu1.png");
			plainImage = Image.createImage("/newMigitalEngine/registration/menu2.png");
			// On screens wider than 330 pixels, both images are rescaled to 300 wide and 5 pixels
			// taller than loaded.
			if(getWidth() > 330){
				focusImage = AdEngine.resizeImage(focusImage, 300, focusImage.getHeight() + 5);
				plainImage = AdEngine.resizeImage(plainImage, 300, plainImage.getHeight() + 5);
			}
		}
		catch(IOException e){
			// Load failures are only printed and construction continues.
			System.out.println(" In Reg page image loading : " + e);
		}
		catch(Exception e){
			System.out.println(" In Reg page image loading : " + e);
		}

		client = new RegistrationClient(this);

		labels = RegistrationTexts.menuLabels;
		descriptions = RegistrationTexts.menuDescriptions;
		itemY = 0;

	}

	/**
	 * Calling serviceRepaints after repaint makes the new label set appear before this method
	 * returns.
	 */
	public final void setAlternate(boolean alternate) {
		this.alternate = alternate;

		if (this.alternate) {
			labels = RegistrationTexts.alternateMenuLabels;
			descriptions = RegistrationTexts.alternateMenuDescriptions;
		} else {
			labels = RegistrationTexts.menuLabels;
			descriptions = RegistrationTexts.menuDescriptions;
		}

		repaint();
		serviceRepaints();
	}

	protected final void paint(Graphics g) {
		g.setColor(0xFFFFFF);

		g.setFont(normalFont);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x333333);
		g.fillRoundRect(2, 2, getWidth() - 4, getHeight() - 4, 20, 20);
		g.setColor(0xFFFFFF);
		// On tall screens each row is a third of the height. For example, a height of 320 gives
		// itemHeight 106, rows starting at 0, 106 and 212, and each button top at itemY - 53, the
		// row's middle.
		if (getHeight() > 240) {
			itemHeight = getHeight() / 3;
			itemY = itemHeight;
			for (int i = 0; i < labels.length; i++) {
				g.setColor(0xFFFFFF);
				g.setFont(boldFont);

				String[] lines = wrapText(descriptions[i], boldFont,
						(getWidth() - 4));
				for (int k = 0; k < lines.length; k++) {
					// Description lines start half a bold line below the row top and step down by
					// one bold line height each.
					g.drawString(lines[k], getWidth() / 2, i * itemHeight + k
							* boldFont.getHeight() + (boldFont.getHeight() / 2),
							Graphics.HCENTER | Graphics.TOP);
				}

				if (selectedIndex == i) {

					g.drawImage(focusImage, getWidth() / 2, itemY - itemHeight/2,
							Graphics.HCENTER | Graphics.TOP);

				} else {
					g.drawImage(plainImage, getWidth() / 2, itemY - itemHeight/2,
							Graphics.HCENTER | Graphics.TOP);
				}

				g.setFont(normalFont);
				g.setColor(0xFFFFFF);
				// The label's top is the image top plus half the image height minus half the font
				// height, which centres the text on the button.
				g.drawString(labels[i], getWidth() / 2, itemY - itemHeight/2 + (focusImage.getHeight() / 2 - normalFont
						.getHeight() / 2), Graphics.HCENTER | Graphics.TOP);

				// A divider is drawn at the row's bottom edge before itemY moves to the next row.
				g.drawLine(0, itemY, getWidth(), itemY);
				itemY += itemHeight;
			}

		} else {
			// On short screens the row height is half the height minus a ninth. For example, a
			// height of 180 gives 90 - 20 = 70.
			itemHeight = (getHeight() / 2) - (getHeight() / 9);
			itemY = itemHeight;

			
			if (labels.length == 3) {
				// the third entry is drawn as a soft-key label in the corner
				for (int i = 0; i < labels.length - 1; i++) {
					g.setColor(0xFFFFFF);
					g.setFont(boldFont);

					String[] lines = wrapText(descriptions[i], boldFont,
							(getWidth() - 4));
					for (int k = 0; k < lines.length; k++) {
						g.drawString(lines[k], getWidth() / 2, i * itemHeight + k
								* boldFont.getHeight()
								+ (boldFont.getHeight() / 2), Graphics.HCENTER
								| Graphics.TOP);
					}

					if (selectedIndex == i) {

						g.drawImage(focusImage, getWidth() / 2, itemY - itemHeight/2,
								Graphics.HCENTER | Graphics.TOP);

					} else {
						g.drawImage(plainImage, getWidth() / 2, itemY - itemHeight/2,
								Graphics.HCENTER | Graphics.TOP);
					}

					g.setFont(normalFont);
					g.setColor(0xFFFFFF);
					g.drawString(labels[i], getWidth() / 2, itemY - itemHeight/2 + (focusImage.getHeight() / 2 - normalFont
							.getHeight() / 2), Graphics.HCENTER | Graphics.TOP);

					g.drawLine(0, itemY, getWidth(), itemY);
					itemY += itemHeight;
				}
				g.setColor(0xFFFFFF);
				// The entry is anchored to the bottom-right corner with a 4-pixel inset.
				g.drawString(labels[2], getWidth() - 4, getHeight() - 4,
						Graphics.RIGHT | Graphics.BOTTOM);

			}
			
			else if (labels.length == 2) {
				for (int i = 0; i < labels.length; i++) {
					g.setColor(0xFFFFFF);
					g.setFont(boldFont);

					String[] lines = wrapText(descriptions[i], boldFont,
							(getWidth() - 4));
					for (int k = 0; k < lines.length; k++) {
						g.drawString(lines[k], getWidth() / 2, i * itemHeight + k
								* boldFont.getHeight()
								+ (boldFont.getHeight() / 2), Graphics.HCENTER
								| Graphics.TOP);
					}

					if (selectedIndex == i) {

						g.drawImage(focusImage, getWidth() / 2, itemY - itemHeight/2,
								Graphics.HCENTER | Graphics.TOP);

					} else {
						g.drawImage(plainImage, getWidth() / 2, itemY - itemHeight/2,
								Graphics.HCENTER | Graphics.TOP);
					}

					g.setFont(normalFont);
					g.setColor(0xFFFFFF);
					g.drawString(labels[i], getWidth() / 2, itemY - itemHeight/2 + (focusImage.getHeight() / 2 - normalFont
							.getHeight() / 2), Graphics.HCENTER | Graphics.TOP);

					g.drawLine(0, itemY, getWidth(), itemY);
					itemY += itemHeight;
				}

				
			} 
		}

	}

	/**
	 * The dnd argument is not used; true is always stored together with the given email and phone.
	 */
	protected final void submitRegistration(boolean dnd,String email, String phone) {
		RegistrationStore.save(true, email, phone);
	}

	protected final boolean isRegistered() {
		// The store is reloaded on every call, so the flag reflects what was last saved.
		RegistrationStore.load();
		return RegistrationStore.registered;
	}

	protected final void pointerPressed(int x, int y) {
		// Three bands of itemHeight are tested from the top, inside a 2-pixel side margin. A tap
		// outside every band leaves the selection unchanged.
		for (int i = 0; i < 3; i++) {
			if (x > 2 && x < getWidth() - 2 && y > i * itemHeight && y < i
					* itemHeight + itemHeight) {
				selectedIndex = i;
			}
		}
		repaint();
	}

	protected final void pointerReleased(int x, int y) {

		// Release activates the current selection wherever the finger lifts, so a tap outside
		// every band activates the previously selected item.
		activateItem(selectedIndex);

		repaint();

	}

	protected final void pointerDragged(int x, int y) {
	}

	/**
	 * In alternate mode, 0 opens the form with true, 1 opens it with false and 2 moves on.
	 * Otherwise 0 opens the form with true and 1 moves on. Any other index does nothing.
	 */
	private void activateItem(int item) {
		if (alternate) {
			if (item == 0) {
				client.showForm(true);
				return;
			}
			if (item == 1) {
				client.showForm(false);
				return;
			}
			if (item == 2) {
				AdHelper.showNextScreen();
				return;
			}
		} else {
			if (item == 0) {
				client.showForm(true);
				return;
			}
			if (item == 1) {
				AdHelper.showNextScreen();
				return;
			}
		}

	}

	/**
	 * Codes -1 and 50 move the selection back and -2 and 56 move it forward, wrapping over three
	 * items on screens taller than 240 and over two otherwise. Codes -5, -6 and 53 activate the
	 * selection. Every key ends with a repaint.
	 */
	protected final void keyPressed(int k) {
		switch (k) {
		case -1:
		case 50:
			if (getHeight() > 240) {
				selectedIndex--;
				if (selectedIndex < 0)
					selectedIndex = 2;
			} else {
				selectedIndex--;
				if (selectedIndex < 0)
					selectedIndex = 1;
			}

			break;
		case -2:
		case 56:
			if (getHeight() > 240) {
				selectedIndex++;
				if (selectedIndex > 2)
					selectedIndex = 0;
			} else {
				selectedIndex++;
				if (selectedIndex > 1)
					selectedIndex = 0;
			}

			break;
		case -5:
		case -6:
		case 53:

			activateItem(selectedIndex);

			break;
		case -7:
			// Code -7 activates item 2 directly, only when the width exceeds 240 and three labels
			// are loaded.
			if (getWidth() > 240 && labels.length == 3) {
				activateItem(2);
			}
			break;

		}

		repaint();
	}

	/**
	 * Text of five characters or fewer comes back unchanged as one line. Longer text is split at
	 * single spaces and filled greedily up to lineWidth. For example, with a width of 100, words
	 * 40 wide and a space of 5, the first two words fit (85) and the third starts a new line (130
	 * > 100).
	 */
	private static String[] wrapText(String text, Font font, int lineWidth) {

		if (text.length() > 5) {
			Vector lineVtr = new Vector();
			StringBuffer line = new StringBuffer();
			String word;
			int sIndx = 0;
			int len = text.length();
			int eIndx = text.indexOf(' ');
			if (eIndx == -1)
				eIndx = len;
			int wid = 0;
			int wordWidth = 0;
			int spaceWidth = font.stringWidth(" ");
			while (eIndx != -1) {
				word = text.substring(sIndx, eIndx);
				wordWidth = font.stringWidth(word);

				// a lone ">" forces a line break
				if (word.equals(">")) {
					word = text.substring(sIndx + 1, eIndx);
					wordWidth = 0;
					lineVtr.addElement(line.toString());
					line.setLength(0);

					wid = 0;
				}
				wid += wordWidth;

				// A space's width is counted only between words on the same line.
				if (line.length() > 0) {
					wid += spaceWidth;
				}

				// A word that does not fit starts a new line and resets wid to its own width. A
				// single word wider than lineWidth still gets a line to itself.
				if (line.length() > 0 && wid > lineWidth) {
					lineVtr.addElement(line.toString());
					line.setLength(0);
					line.append(word);
					wid = wordWidth;
				} else {
					if (line.length() > 0)
						line.append(' ');
					line.append(word);

				}

				// When eIndx reaches len the last word has been placed.
				if (eIndx == len)
					break;
				sIndx = eIndx + 1;
				eIndx = text.indexOf(' ', sIndx);
				if (eIndx == -1)
					eIndx = len;
			}
			// The final partial line is added after the loop.
			if (line.length() > 0) {
				lineVtr.addElement(line.toString());
			}
			String[] result = new String[lineVtr.size()];
			lineVtr.copyInto(result);
			return result;

		}
		String[] result = new String[1];
		result[0] = text;
		return result;
	}

}
