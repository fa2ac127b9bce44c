/*
 * Shows the wrapped help text as a scrollable full-screen page with a Back button, or a four-line
 * warning when the canvas is wider than 400 and AdHelper reports the device id compared in paint.
 * layoutText wraps the text into lines, and updateMetrics works out how many lines fit and how
 * many are hidden. paint draws the window that starts at scrollOffset, plus a proportional
 * scrollbar. pointerPressed stores the touch point, paint sets backPressed when that point lies on
 * the Back image, and pointerReleased then returns to MainCanvas, so a paint must run between
 * press and release. A Timer started in showNotify calls tick through HelpTickTask once a second.
 */
package app;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdHelper;

public final class HelpCanvas extends Canvas {
  private Timer timer;
  /**
   * Seconds counted since the ad was last marked unloaded.
   */
  private int ticks = 0;


  private TextWrapper layout;
  private int baseMargin = 30;
  private int textTop = baseMargin + 10;
  /**
   * Index of the last line in the visible window; scrollDown and scrollUp move it and shift
   * scrollOffset with it.
   */
  private int selectedIndex;
  private Vector lines;
  private int lineCount;
  private int visibleLines;
  private int hiddenLines;
  /**
   * First line drawn; the scroll methods keep it between 0 and hiddenLines.
   */
  private int scrollOffset;
  private MainCanvas mainCanvas;
  /**
   * Static, so every instance uses the font assigned by the latest constructor.
   */
  private static Font font;
  /**
   * -10 keeps the stored touch point off screen, so paint does not highlight Back before the first
   * press.
   */
  private int pointerX = -10;
  private int pointerY = -10;
  /**
   * Set by paint, then read and cleared by pointerReleased.
   */
  private boolean backPressed = false;
  private Image backPressedImage;
  private Image backImage;
  private Image helpImage;

  private String helpText = " \n Tap the revolving camera lense to start the application. \n Tap upper left corner to rate for beautiful looks. \n Tap upper right corner to rate for good looks. \n Tap lower left corner to rate for average looks. \n Tap lower right corner to rate for ugly looks. \n After tapping any of the above mentioned areas on the camera screen, tap the capture button. \n It will show the rating of the image after a few moments. \n You can go to the main menu from the rating screen by tapping the menu icon. \n You can select an image from the image gallery of your mobile from the Gallery button in the main menu.  \n You can turn off the sound & vibration from the Options button in the main menu. \n You can also select the option whether you want to save the image or not from the Options button in the main menu. \n \n \n \n \n  ";

  /**
   * Constructs a HelpCanvas
   * @param midlet a source midlet
   * @param mainCanvas source MainCanvas
   */
  public HelpCanvas(MyMidlet midlet, MainCanvas mainCanvas) {
    this.mainCanvas = mainCanvas;
    setFullScreenMode(true);
    try {
      backPressedImage = Image.createImage("/back_S.png");
      backImage = Image.createImage("/back11.png");
      helpImage = Image.createImage("/Help.png");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    font = TextResources.smallFont;
    layoutText();
  }


  /**
   * Public so MainCanvas can rewrap the text before showing this screen. The wrap width is 10 less
   * than the canvas width, matching the 10-pixel left margin used in paint, and the scroll state
   * returns to the top.
   */
  public final void layoutText() {
    layout = new TextWrapper();
    layout.wrap(helpText, getWidth() - 10, font);
    lines = layout.getLines();
    updateMetrics();
  }


  private void updateMetrics() {
    textTop = 90;
    lineCount = lines.size();
    textTop = backPressedImage.getHeight() + 10;
    // Lines that fit are the height minus the top offset minus four Back-image heights, divided by
    // the line height. Example: a height of 320, a Back image 40 high and a font 14 high give
    // textTop 50 and (320 - 50 - 160) / 16 = 6 lines.
    visibleLines = (getHeight() - textTop - (backPressedImage.getHeight() << 2)) /
        (font.getHeight() + 2);
    // Starts the selection on the last visible line, so the first scrollDown moves the window.
    selectedIndex = visibleLines - 1;
    // Zero or negative when all lines fit; paint then draws no scrollbar and the scroll methods do
    // nothing.
    hiddenLines = lineCount - visibleLines;
    scrollOffset = 0;
  }


  /**
   * Rewraps for the new size and returns to the top, since the old line breaks and offsets no
   * longer match.
   */
  public final void sizeChanged(int w, int h) {
    layout.wrap(helpText, getWidth() - 10, font);
    lines = layout.getLines();
    updateMetrics();
    repaint();
  }


  public final void paint(Graphics g) { // Help
    if (getWidth() <= 400 || !AdHelper.getDeviceId().equals("J205")) {

      g.setColor(255, 255, 255);
      g.fillRect(0, 0, getWidth(), getHeight());

      g.drawImage(helpImage, getWidth() / 2, 60,
                  Graphics.HCENTER | Graphics.TOP);
      g.setFont(font);
      textTop = 90;
      int lineHeight = font.getHeight() + 2;
      int y = textTop;
      int i;
      // min stops the loop at the last line when fewer lines exist than fit.
      int count = Math.min(visibleLines, lineCount);

      int line = scrollOffset;
      if (hiddenLines > 0) {
        // The track is as tall as the visible text, and the thumb moves one step per possible
        // offset. Example: 6 visible lines of 16 pixels give 96; with 10 hidden lines the step is
        // 96 / 11 = 8 and the remainder is 8, so the thumb is 16 high and moves 8 pixels per line
        // scrolled.
        int scrollLength = ( (visibleLines *
                              (font.getHeight() + 2)));
        int scrollStep = scrollLength / (hiddenLines + 1);
        int scrollRemaining = scrollLength % (hiddenLines + 1);
        g.setColor(0xd8ddf9);
        g.fillRect(getWidth() - 4 - 3, textTop, 4, scrollLength);
        g.setColor(210, 210, 210);
        g.drawRect(getWidth() - 4 - 3, textTop, 4, scrollLength);
        g.setColor(0);
        g.fillRect(getWidth() - 4 - 3, textTop + (line * scrollStep), 4,
                   scrollStep + scrollRemaining);
      }

      g.setColor(0);
      for (i = 0; i < count; i++) {
        g.drawString( ( (String) lines.elementAt(line)), 10, y, Graphics.LEFT |
                     Graphics.TOP);
        y += (lineHeight);
        line++;
      }
      String hintStatement = "Back";
      if (hintStatement.length() > 0) {

        // Hit test on the Back image anchored at the bottom-right corner, with strict bounds;
        // backPressed only becomes true once a repaint follows the press.
        if ( ( (pointerX > getWidth() - backPressedImage.getWidth() &&
                pointerX < getWidth()) &&
              (pointerY > getHeight() - backPressedImage.getHeight() &&
               pointerY < getHeight()))) {
          backPressed = true;

          g.drawImage(backPressedImage, getWidth(), getHeight(),
                      Graphics.RIGHT | Graphics.BOTTOM);

        }
        else {
          g.drawImage(backImage, getWidth(), getHeight(),
                      Graphics.RIGHT | Graphics.BOTTOM);

        }
      }

    }
    else {
      g.setFont(font);
      g.setColor(0);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(255, 255, 255);
      g.drawString(TextResources.warningLine1, getWidth() / 2,
                   (getHeight() / 2 - font.getHeight()),
                   Graphics.BASELINE | Graphics.HCENTER);

      g.drawString(TextResources.warningLine2, getWidth() / 2,
                   (getHeight() / 2), Graphics.BASELINE | Graphics.HCENTER);

      g.drawString(TextResources.warningLine3, getWidth() / 2,
                   (getHeight() / 2 + font.getHeight()),
                   Graphics.BASELINE | Graphics.HCENTER);

      g.drawString(TextResources.warningLine4, getWidth() / 2,
                   (getHeight() / 2 + 2 * font.getHeight()),
                   Graphics.BASELINE | Graphics.HCENTER);

    }

    // The ad area is the bottom strip, as tall as the Back image, and banner sizes are clamped
    // before painting.
    if (AdHelper.isEnabled()) {
      AdHelper.drawArea(0, getHeight() - backPressedImage.getHeight(), getWidth(), getHeight());

      MainCanvas.clampAdSize();
      AdHelper.paint(g);
      AdHelper.paintOverlay(g);

    }

  }


  private void scrollDown() {
    if (lineCount > visibleLines) {
      // On the last line the index stays put, so scrolling stops with scrollOffset equal to
      // hiddenLines. Example: with 16 lines and 6 visible, the index goes from 5 to 15 and the
      // offset from 0 to 10.
      if (selectedIndex == lineCount - 1) {

        selectedIndex = lineCount - 1;
      }
      else {
        selectedIndex++;
        if (selectedIndex >= (scrollOffset + visibleLines)) {
          scrollOffset++;
        }
      }
    }
  }


  private void scrollUp() {
    if (lineCount > visibleLines) {
      // At visibleLines - 1 the window is already at the top, so nothing moves.
      if (selectedIndex == visibleLines - 1) {

        selectedIndex = visibleLines - 1;
      }
      else {
        selectedIndex--;

        // While scrolling, the index sits at scrollOffset + visibleLines - 1, so after the
        // decrement this test holds and the window moves up with it; for example index 15 to 14
        // takes the offset from 10 to 9.
        if (selectedIndex < (scrollOffset + visibleLines)) {
          scrollOffset--;
        }
      }
    }
  }

  /**
   * Y of the latest press; each drag event is compared with it, so a continued drag scrolls one
   * line per event.
   */
  private int dragStartY;


  public final void pointerDragged(int x, int y) {

    if (AdHelper.isEnabled()) {
      // A drag that began on a banner does not scroll, which leaves the press for updateAdState on
      // release.
      if (AdHelper.isTopBannerPressed() ||
          AdHelper.isBottomBannerPressed()) {
        // dragging over a banner does not scroll
      }
      else if ( (dragStartY > y)) {
        scrollDown();
      }
      else {
        scrollUp();
      }
    }
    else if ( (dragStartY > y)) {
      scrollDown();
    }
    else {
      scrollUp();
    }
    repaint();
  }


  public final void pointerReleased(int x, int y) {

    // Returns to the menu and rebuilds its items before the ad press flags are handled.
    if (backPressed) {
      mainCanvas.showScreen(mainCanvas);
      mainCanvas.buildMenu();
    }
    // Opens any banner flagged by pointerPressed; the touch point then moves off screen so the
    // next paint draws the normal Back image.
    MainCanvas.updateAdState();
    backPressed = false;
    pointerX = -10;
    pointerY = -10;

    repaint();
  }


  public final void pointerPressed(int x, int y) {
    dragStartY = y;
    if (AdHelper.isEnabled()) {
      // The top band runs from y 0 to the top ad height; the bottom band sits directly above the
      // Back strip and is one bottom ad height tall. MainCanvas.updateAdState reads these flags on
      // release.
      if (x > 0 && x < getWidth() && y > 0 &&
          y < AdHelper.getTopHeight()) {
        AdHelper.setTopBannerPressed(true);
        AdHelper.setBottomBannerPressed(false);
      }
      else if ( (x > 0 && x < getWidth()) &&
               (y > (getHeight() - backPressedImage.getHeight() - AdHelper.getBottomHeight())) &&
               (y < (getHeight() - backPressedImage.getHeight()))) {
        AdHelper.setTopBannerPressed(false);
        AdHelper.setBottomBannerPressed(true);
      }
    }

    pointerX = x;
    pointerY = y;
    repaint();
  }


  /**
   * Called by HelpTickTask; each run repaints, and the counter restarts whenever it reaches the
   * timeout.
   */
  protected final void tick() {
    if (AdHelper.isEnabled()) {
      ticks++;
      // At one tick per second, the ad reloads every getTimeout() seconds.
      if (ticks >= AdHelper.getTimeout()) {
        AdHelper.setAdLoaded(false);
        ticks = 0;
      }

    }
    repaint();
  }


  protected final void showNotify() {
    // The null check keeps one Timer per showing; the first run comes after 100 ms, then one every
    // 1000 ms.
    if (timer == null) {
      timer = new java.util.Timer();
      timer.schedule(new HelpTickTask(this), 100L, 1000L);
    }
  }


  protected final void hideNotify() {
    if (timer != null) {
      // A cancelled Timer cannot be reused, so it is dropped and showNotify creates a new one.
      timer.cancel();
      timer = null;
    }
  }

}
