package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Lays text out in lines no wider than a given width. Each "\n" marker ends a line, so a marker
 * with only spaces around it gives an empty line; within a line, words are placed while they fit
 * and the next word starts a new line.
 */
public final class TextWrapper {
  private Vector lines = new Vector();

  public final void wrap(String text, int width, Font font) {
    lines = new Vector();
    int start = 0;
    int end;
    do {
      end = text.indexOf('\n', start);
      wrapLine(end == -1 ? text.substring(start) : text.substring(start, end), width, font);
      start = end + 1;
    } while (end != -1);
  }

  // Adds one line between two markers, split at spaces where the next word would pass width
  private void wrapLine(String text, int width, Font font) {
    StringBuffer line = new StringBuffer();
    int start = 0;
    while (start < text.length()) {
      int end = text.indexOf(' ', start);
      if (end == -1) {
        end = text.length();
      }
      String word = text.substring(start, end);
      if (word.length() > 0) {
        if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > width) {
          lines.addElement(line.toString());
          line.setLength(0);
        }
        if (line.length() > 0) {
          line.append(' ');
        }
        line.append(word);
      }
      start = end + 1;
    }
    lines.addElement(line.toString());
  }

  public final Vector getLines() {
    return lines;
  }
}
