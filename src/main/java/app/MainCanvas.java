/*
 * Runs the main menu and a tap-here instruction screen, chosen by state. paint draws the splash
 * background. In MENU it adds the MenuItems icons and an eye image rotated one degree per paint;
 * in S_TAP_HERE it adds a "Do Not Show Again" checkbox and an OK button, tested against the point
 * stored at press. On release the code acts on the name that MenuItems focused during the last
 * paint, so the paint between press and release decides what fires. A Timer started by showNotify
 * calls tick through MainTickTask every 200 ms, which repaints and so drives the rotation.
 * HelpCanvas also uses the static updateAdState and clampAdSize.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdHelper;

public final class MainCanvas extends Canvas {
  /**
   * Constructs a MainCanvas
   * @param midlet The midlet that creates this canvas
   */
  public MainCanvas(MyMidlet midlet) {
    this.setFullScreenMode(true);
    this.midlet = midlet;
    // Width captured once here; buildMenu positions the about icon from it, so later size changes
    // do not move that icon.
    canvasWidth = this.getWidth();
    this.getHeight();
    smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,Font.SIZE_SMALL);
    menu = new MenuItems();
    // Passes this canvas so Back on the help screen returns here.
    helpCanvas = new HelpCanvas(midlet, this);

    try {
      eyeImage=Image.createImage("/Eye-center.png");
      aboutIcon=Image.createImage("/menuimage/about.png");
      galleryIcon=Image.createImage("/menuimage/gallery.png");
      optionsIcon=Image.createImage("/menuimage/Options.png");
      helpIcon=Image.createImage("/menuimage/help.png");
      System.out.println("dfsfd");
      exitIcon=Image.createImage("/menuimage/Exit.png");
      System.out.println("dfsfd000000000");
      freeAppIcon=Image.createImage("/menuimage/Free-app.png");
      removeIcon=Image.createImage("/menuimage/Remove.png");
      startIcon=Image.createImage("/Eye-center.png");


      aboutIconSelected=Image.createImage("/menuimageselect/about_s.png");
      galleryIconSelected=Image.createImage("/menuimageselect/gallery_s.png");
      optionsIconSelected=Image.createImage("/menuimageselect/Options_s.png");
      helpIconSelected=Image.createImage("/menuimageselect/help_s.png");
      exitIconSelected=Image.createImage("/menuimageselect/Exit_s.png");
      freeAppIconSelected=Image.createImage("/menuimageselect/Free-app_s.png");
      removeIconSelected=Image.createImage("/menuimageselect/Remove_s.png");
      splashImage=Image.createImage("/splash_2.jpg");
      tapHereImage=Image.createImage("/tap_here_screen.png");
      Image.createImage("/Eye-center.png");
      System.out.println("1111111>>>>>>>>");
      revolvingEye=Image.createImage("/Eye-center-unveil-the-truth.png");
      System.out.println("1111111222222222");
      eyeInnerPart=Image.createImage("/eye-inner-part.png");
      okImage=Image.createImage("/button_ok.png");
      okSelectedImage=Image.createImage("/button_ok_s.png");


      }
      catch (Exception e) {
        e.printStackTrace();
      }
      // drawItems needs the arrays that buildMenu creates, so buildMenu must run before the first
      // menu paint.
      state = MENU;
      bannerX = 2;
      // Bottom edge of the banner area until the first menu paint resets it to the full height.
      bottomY = getHeight() - 5;

  }


  /**
   * State values checked by paint, the pointer handlers and keyPressed.
   */
  private final static int MENU = 1;
  private final static int S_TAP_HERE = 2;



  protected final void paint(Graphics g) {

    // Same device-id test as in HelpCanvas, but with a width limit of 250; a landscape notice
    // replaces the menu.
    if (this.getWidth() > 250 && (AdHelper.getDeviceId().equals("J205")) ) {
          g.setColor(0);
          g.fillRect(0, 0, this.getWidth(), this.getHeight());
          g.setColor(255, 255, 255);
          g.drawString("This application does not", this.getWidth()/2 , this.getHeight()/2, Graphics.HCENTER | Graphics.BASELINE);
          g.drawString(" support Landscape mode.", this.getWidth()/2 , this.getHeight()/2 + 10, Graphics.HCENTER | Graphics.BASELINE);
          g.drawString("Please shift your device", this.getWidth()/2 , this.getHeight()/2 + 20, Graphics.HCENTER | Graphics.BASELINE);
          g.drawString(" to Portrait mode.", this.getWidth()/2 , this.getHeight()/2 + 30, Graphics.HCENTER | Graphics.BASELINE);
        }
        else {
            g.setColor(0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.drawImage(splashImage, (this.getWidth()/2), (this.getHeight()/2),
                        Graphics.HCENTER | Graphics.VCENTER);
            if (state == MENU) { // Menu
              menu.drawItems(g);
              // Any exception during rotation is ignored, so the rest of the frame still draws.
              try {
                if (revolvingEye != null) {
                  // rotateImage rebuilds the eye from raw pixels on every paint.
                  rotateImage(revolvingEye, rotationDegrees, g);
                }

                rotationDegrees++;

                // After a full turn the unrotated image is drawn centred at 112, 95 and the angle
                // restarts from 0.
                if (rotationDegrees >= 360) {
                  g.drawImage(revolvingEye, 112,95 , Graphics.HCENTER | Graphics.VCENTER);
                  rotationDegrees = 0;
                }
              } catch (Exception exception) {
              }
              if (eyeInnerPart != null) {
                g.drawImage(eyeInnerPart, this.getWidth()/2 + 25,(this.getHeight()/2 - 20 - revolvingEye.getHeight()/2), Graphics.HCENTER | Graphics.VCENTER);
            }
              // Anchors the banner area at the screen bottom while the menu shows.
              bottomY = getHeight();
            }
            else if (state == S_TAP_HERE) {
              g.drawImage(tapHereImage,(this.getWidth()/2), (this.getHeight()/2), Graphics.HCENTER | Graphics.VCENTER);
              String text = "Do Not Show Again!";
              g.setFont(smallFont);
              int y = getHeight() - 50;
              // Checkbox hit box: x runs from 10 to 30 plus twice the checkbox width, and y from
              // 20 above the row to one checkbox height below it, with the row 50 pixels above the
              // bottom. This only sets checkboxHit, which pointerReleased acts on.
              if ( (pointerX > 10 &&
                    pointerX < (30 + (midlet.settingsScreen.checkboxOn.getWidth() << 1)) &&
                    (pointerY > y - 20 && pointerY < y + midlet.settingsScreen.checkboxOn.getHeight()))) {
                checkboxHit = true;
              }
              // The checked image shows when showAgain is false, so a ticked box means do not show
              // again.
              if (!showAgain) {
                g.drawImage(midlet.settingsScreen.checkboxOn, 30, y, 0);

              }
              else {
                g.drawImage(midlet.settingsScreen.checkboxOff, 30, y, 0);

              }
              g.setColor(255, 255, 255);
              g.drawString(text, 60, y, 0);
              // OK is centred horizontally and aligned to the bottom by the selected image's
              // height. Example: a width of 240 and an 80-wide image give okX 80, so touches with
              // x from 81 to 159 hit.
              int okX = getWidth()/2 - okImage.getWidth()/2;
              int okY = getHeight() - okSelectedImage.getHeight();
              if ( (pointerX > okX &&
                              pointerX < (okX + okImage.getWidth()) &&
                              (pointerY > okY && pointerY < (okY + okImage.getHeight()))) ) {
                        okHit = true;
                        g.drawImage(okSelectedImage,okX,okY, 0);
                        g.setColor(255, 255, 255);
                        g.drawString("OK",okX + okImage.getWidth()/2,okY + okImage.getHeight()/2 - smallFont.getHeight()/2,Graphics.HCENTER|Graphics.TOP);

                }
                else {
                        g.setColor(0);
                        g.drawImage(okImage, okX, okY, 0);
                        g.drawString("OK",okX + okImage.getWidth()/2,(okY + okImage.getHeight()/2 - smallFont.getHeight()/2),Graphics.HCENTER|Graphics.TOP);

                      }

         }

            if (AdHelper.isEnabled()) {
              AdHelper.drawArea(bannerX, bottomY, getWidth(), getHeight());

              clampAdSize();
              // The overlay draws only on the menu and only once AdHelper reports ready.
              if( AdHelper.isReady() && state == MENU){
                AdHelper.paintOverlay(g);
               }
            }
        }
  }


  public final void keyPressed(int code) { // MainCanvas
    // Key codes reach MenuItems only on the menu; any key still triggers a repaint.
    if (state == MENU) {
      menu.moveSelection(code);
    }
    repaint();
}


  private MenuItems menu;
  private MyMidlet midlet;


  private int bannerX;
  private int bottomY;


  private int state;
  /**
   * Replaced by the real width in the constructor.
   */
  private int canvasWidth = 360;

  private Font smallFont;
  private HelpCanvas helpCanvas;

  private Image eyeImage;
  private Image helpIcon;
  private Image aboutIcon;
  private Image galleryIcon;
  private Image optionsIcon;
  private Image freeAppIcon;
  private Image removeIcon;
  private Image exitIcon;
  private Image startIcon;
  private Image helpIconSelected;
  private Image aboutIconSelected;
  private Image galleryIconSelected;
  private Image optionsIconSelected;
  private Image freeAppIconSelected;
  private Image removeIconSelected;
  private Image exitIconSelected;
  private Image splashImage;
  private Image tapHereImage;
  private Image revolvingEye;
  private Image eyeInnerPart;
  /**
   * Set by buildMenu; pointerReleased acts on freeapp and removeadv only when these are true.
   */
  private boolean freeAppEnabled = false;
  private boolean removeAdsEnabled = false;
  private Image okImage;
  private Image okSelectedImage;


   private boolean checkboxHit = false;
   private boolean okHit = false;
  /**
   * True means the tap-here screen appears before the camera; the checkbox toggles it.
   */
  private boolean showAgain = true;
  /**
   * Touch point used only by the tap-here hit tests; the value -10 after release keeps it off
   * every button.
   */
  private int pointerX;
  private int pointerY;

  // Draws the image rotated by the given angle around its centre, using 8-bit fixed point
  private void rotateImage(Image image, int degrees,
                                              Graphics canvasGraphics) {
        // Maps each destination pixel back to a source pixel. When the source falls outside the
        // image it is clamped to the nearest edge, so the corners repeat border colours rather
        // than leaving holes. Each call allocates two w*h int buffers.
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        int[] rgbRotated = new int[w * h];

        double angle = degrees * Math.PI / 180.0;
        float sn = (float) Math.sin(angle);
        float cs = (float) Math.cos(angle);
        // Sine and cosine are scaled by 256 so the inner loop uses integer multiply and shift.
        // Example at 90 degrees: fp_sn is 256 and fp_cs is 0, so x1 = dy and y1 = -ddx.
        int fp_sn = (int) ( (1 << 8) * sn);
        int fp_cs = (int) ( (1 << 8) * cs);

        // Offsets make the coordinates relative to the image centre; for a width of 41, w >> 1 is
        // 20, so ddx runs from -20 to 20.
        int dx = -(w >> 1);
        int dy = -(h >> 1);
        for (int y = 0; y < h; y++) {
          int ddx = dx;
          for (int x = 0; x < w; x++) {
            // Inverse rotation of the destination offset; the shift by 8 removes the scale and,
            // being arithmetic, rounds negative values down.
            int x1 = (ddx * fp_cs + dy * fp_sn) >> 8;
            int y1 = (-ddx * fp_sn + dy * fp_cs) >> 8;
            int x2 = x1 + (w >> 1);
            int y2 = y1 + (h >> 1);

            if (x2 < 0) {
              x2 = 0;
            }
            if (y2 < 0) {
              y2 = 0;
            }
            if (x2 > w - 1) {
              x2 = w - 1;
            }
            if (y2 > h - 1) {
              y2 = h - 1;
            }
            rgbRotated[x + y * w] = rgb[x2 + y2 * w];
            ddx++;
          }
          dy++;
        }
        // Drawn with its top-left corner at 112, 95 and alpha processing on, so transparent pixels
        // stay transparent.
        canvasGraphics.drawRGB(rgbRotated, 0, w, 112, (95), w, h, true);
      }


  private int rotationDegrees = 0;


  public final void pointerPressed(int x, int y) {
    if (state == MENU) {
      // setPointer clears any key selection, so the next paint focuses the icon under the touch.
      menu.setPointer(x, y);
      if (AdHelper.isEnabled()) {
        // Bottom banner hit box: centred horizontally with the bottom ad width, one bottom ad
        // height tall and ending at bottomY.
        if (x > getWidth() / 2 - AdHelper.getBottomWidth() / 2 &&
            x < getWidth() / 2 + AdHelper.getBottomWidth() / 2 && y > (bottomY - AdHelper.getBottomHeight()) &&
                            y < bottomY) {
          AdHelper.setBottomBannerPressed(true);
          AdHelper.setTopBannerPressed(false);
        }
      }
    }
    else if (state == S_TAP_HERE) {
      pointerX = x;
      pointerY = y;
    }

    repaint();
  }


  public final void pointerDragged(int x,int y) {
    if (state == MENU) {
      // Clears focus, so a release after dragging triggers nothing unless a paint focuses an icon
      // again first.
      menu.clearFocus();
    }


    repaint();
  }


  public final void pointerReleased(int x, int y) {
    if (state == MENU) {
      String name = menu.getFocusedName();
      // "N/A" is the MenuItems marker for no focused icon.
      if (!name.equals("N/A")) {

        name = name.toLowerCase();
        System.out.println("Sevelcted>> " + name);
        if (name.length() > 0 && !name.equals("N/A")) {
          midlet.settingsScreen.vibrate();
        }
        // With showAgain false the camera opens at once; otherwise the instruction screen comes
        // first, and its OK button opens the camera.
        if (name.equals("start")) {
          if (!showAgain) {
             midlet.faceRatingCanvas.openCamera();
       }
         else {
           this.state = S_TAP_HERE;
          }
        }
        else if (name.equals("sound")) {

        }

        else if (name.equals("gallary")) {
          midlet.display.setCurrent(midlet.scanCanvas);
          midlet.scanCanvas.startScan();
        }
        else if (name.equals("option")) {
          showScreen(midlet.settingsScreen);
        }
        else if (name.equals("help")) {
          // Rewraps the help text for the current size before showing it.
          helpCanvas.layoutText();
          showScreen(helpCanvas);
        }

        else if (name.equals("about")) {
          midlet.showSoundCredits();
        }
        else if (name.equals("exit")) {
          if (AdHelper.isEnabled()) {
            AdHelper.setDisplay(AdHelper.getCurrentScreen());
          }
          else {
            midlet.showScreen(AdHelper.getCurrentScreen());
          }
        }
        // These names only arrive here when buildMenu added those items, and the flags must also
        // be set for anything to happen.
        if (freeAppEnabled) {
                if (name.equals("freeapp")) {
                      AdHelper.openFreeApp();
                  }

                }
        if (removeAdsEnabled) {
                          if (name.equals("removeadv")) {

                            MyMidlet.startEngine();
                          }
                        }
      }
        // Moves the menu pointer off screen, so the next paint focuses nothing.
        menu.resetPointer();
      }


      else if (state == S_TAP_HERE) {
        // Each completed tap on the checkbox flips showAgain.
        if (checkboxHit) {
           checkboxHit = false;
           if (showAgain) {
                showAgain = false;
            }
            else {
               showAgain = true;
        }
    }

        // OK returns the state to the menu and opens the camera.
        if (okHit) {
                   okHit = false;
                   state = MENU;
                   midlet.faceRatingCanvas.openCamera();

    }

      }
      // Reset after every release, so the next press starts with no hits.
      checkboxHit = false;
        okHit = false;
        pointerX = -10;
        pointerY = -10;
        // Opens any banner flagged at press; serviceRepaints then makes the repaint finish before
        // this method returns.
        updateAdState();
        repaint();
        serviceRepaints();
  }


  public final void showScreen(Displayable d) {
    midlet.display.setCurrent(d);
  }



  /**
   * Called on release by both canvases. It opens the ad whose banner was flagged at press, only
   * when AdHelper is ready, then clears both flags, so each press opens at most one ad.
   */
  public static void updateAdState() {
    if (AdHelper.isEnabled()) {
      if (AdHelper.isTopBannerPressed()) {
        if (AdHelper.isReady()) {
          AdHelper.openTopAd();
        }
      }
      else if (AdHelper.isBottomBannerPressed()) {
        if (AdHelper.isReady()) {
          AdHelper.openBottomAd();
        }
      }
      AdHelper.setTopBannerPressed(false);
      AdHelper.setBottomBannerPressed(false);
    }
  }


  /**
   * Any height over 35 is cut to 35 and any width under 200 is raised to 200, each through
   * resizeTop. Example: a top banner of 180 by 50 becomes 180 by 35, then 200 by 35.
   */
  public static void clampAdSize() {
    if (AdHelper.isEnabled()) {
      if (AdHelper.getTopHeight() > 35) {
        AdHelper.resizeTop(AdHelper.getTopWidth(), 35);
      }
      if (AdHelper.getTopWidth() < 200) {
        AdHelper.resizeTop(200, AdHelper.getTopHeight());
      }
      if (AdHelper.getBottomHeight() > 35) {
        AdHelper.resizeTop(AdHelper.getBottomWidth(), 35);
      }
      if (AdHelper.getBottomWidth() < 200) {
        AdHelper.resizeTop(200, AdHelper.getBottomHeight());
      }
    }
  }


  /**
   * Rebuilds the menu list from scratch; the positions are icon centres, because drawItems draws
   * with HCENTER and VCENTER. The selected-state icon goes in the normal-image slot because
   * drawItems draws that slot for the focused item. buildArrays must run last for the new list to
   * appear.
   */
  public final void buildMenu() {
    this.setFullScreenMode(true);

    menu.clearItems();

    menu.addItem("help",0,helpIconSelected,helpIcon,15,60);
    menu.addItem("option",1,optionsIconSelected,optionsIcon,5+helpIconSelected.getWidth(),40);
    menu.addItem("gallary",2,galleryIconSelected,galleryIcon,10+helpIconSelected.getWidth()+optionsIconSelected.getWidth(),40);
    menu.addItem("about",3,aboutIconSelected,aboutIcon,canvasWidth-aboutIconSelected.getWidth()+20,50);
    menu.addItem("start",4,startIcon,eyeImage,140,125);
    menu.addItem("exit",5,exitIconSelected,exitIcon,30,150);
    // The free-app and remove-ads entries are added only when AdHelper enables them, and the flags
    // record this for pointerReleased.
    if (AdHelper.isEnabled()) {
      if (AdHelper.isFreeAppEnabled()) {
        freeAppEnabled = true;
        menu.addItem("freeapp",6,freeAppIconSelected,freeAppIcon,80,200);
      }
      if (AdHelper.isRemoveAdsEnabled() ) {
        removeAdsEnabled = true;
        menu.addItem("removeadv",7,removeIconSelected,removeIcon,180,210);
        }
      }
  else {
    if (AdHelper.isFreeAppEnabled()) {
      freeAppEnabled = true;
      menu.addItem("freeapp",6,freeAppIconSelected,freeAppIcon,80,200);
    }
    if (AdHelper.isRemoveAdsEnabled()) {
      removeAdsEnabled = true;
      menu.addItem("removeadv",7,removeIconSelected,removeIcon,180,210);
    }
  }

  menu.buildArrays();
}


  private int ticks = 0;


  /**
   * Runs five times a second through MainTickTask, so timeout * 5 ticks equals timeout seconds;
   * for example, a timeout of 30 marks the ad unloaded every 150 ticks.
   */
  protected final void tick() {
    if (AdHelper.isEnabled()) {
      ticks++;

      if (ticks >= (AdHelper.getTimeout() * 5)) {

        AdHelper.setAdLoaded(false);
        ticks = 0;
      }
    }

    repaint();
  }


  private Timer timer;


  /**
   * Keeps one Timer at a time; the first run comes after 100 ms, then one every 200 ms.
   */
  public final void startTimer() {
    if (timer == null) {
      timer = new java.util.Timer();
      timer.schedule(new MainTickTask(this), 100L, 200L);
    }
  }


  /**
   * A cancelled Timer cannot be rescheduled, so it is dropped and startTimer builds a new one.
   */
  public final void stopTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }


  /**
   * Restarts ticking when the canvas becomes visible and starts the eye's rotation again near
   * zero.
   */
  public final void showNotify() {
          startTimer();
          rotationDegrees=1;
        }


        /**
         * Stops the timer, so no ticks or repaints run while the canvas is hidden.
         */
        public final void hideNotify() {
          stopTimer();
        }

  public static boolean active;
}
