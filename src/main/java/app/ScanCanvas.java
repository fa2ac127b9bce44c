/*
 * Takes a decoded image from FileBrowser through showPreview, scales it to 136 by 155 pixels and
 * runs a timed scan animation with sound before the verdict. Verdicts are stored per file name in
 * results, so scanning the same file again gives the same rank and selection from
 * faceRatingCanvas. startTimer schedules a PollTask at a given period; advance moves progress on
 * and, past 8, swaps the 100 ms timer for a 1000 ms one. showNotify and hideNotify resume or stop
 * timer and sound as the canvas gains or loses the screen.
 */
package app;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import unnamed.AdHelper;

/**
 * Shows the picked image with a scanning animation, then the verdict drawn by faceRatingCanvas.
 * progress 0 to 8 is the animation phase, and anything above 8 is the verdict phase.
 */
public final class ScanCanvas extends Canvas {
    private Image background;
    private Image glow;
    private Image frame;
    private Image menuIcon;
    private Image scanIcon;
    MainCanvas mainCanvas;
    MyMidlet midlet;
    private boolean pressedMenu = false;
    private Timer timer;
    /**
     * Raised once every 10 advance calls.
     */
    public int progress = 0;
    /**
     * Vertical position of the scan icon, moved down 10 pixels on each animation paint.
     */
    private int iconY = 40;
    /**
     * Set once the animation ends; showNotify and hideNotify use it to restart or stop the 1000 ms
     * timer.
     */
    boolean busy = false;
    Image preview = null;
    private Font font;
    /**
     * True while the animation runs; the menu press is acted on only when it is false.
     */
    private boolean scanning = false;
    /**
     * Selection index for faceRatingCanvas, restored from results for a file seen before.
     */
    private int selected = -1;
    private Command viewCommand = new Command("View", Command.OK, 2);
    /**
     * Counts tick calls toward the ad timeout.
     */
    private int ticks = 0;
    /**
     * ScanResult entries, one per file name scanned, searched in order by showPreview.
     */
    private Vector results;
    /**
     * Counts advance calls; every tenth one raises progress.
     */
    private int frames = 0;
    /**
     * Static, so the last touch point is shared by all instances.
     */
    private static int pointerX;
    private static int pointerY;
    private Command backCommand = new Command("Back", Command.BACK, 1);


    public ScanCanvas(MyMidlet app, MainCanvas mainCanvas) {
        this.midlet = app;
        this.mainCanvas = mainCanvas;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        setFullScreenMode(true);
        new List("Image List", List.IMPLICIT);
        results = new Vector();

        // All images load in one try block, so a failure leaves that image and those after it
        // null.
        try {
            background = Image.createImage("/background.jpg");
            glow = Image.createImage("/frameimage/frame-inner-glow.png");
            frame = Image.createImage("/frameimage/frame.png");
            menuIcon = Image.createImage("/main-menu.png");
            scanIcon = Image.createImage("/scan-images.png");
        } catch (Exception e) {
            System.out.println(">>>>>>>>>>>>>" + e);
        }
    }

    protected final void startScan() {
        try {
            preview = null;
            busy = false;
            progress = 0;
            // The browser is not kept: its constructor shows the loading screen and starts the
            // listing, and viewing an image later calls showPreview on this canvas.
            new FileBrowser(midlet.display, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        System.out.println(">>>>>>>");
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(background, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(glow, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(frame, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        // The menu icon is centred half its width from the left edge and one icon height below the
        // vertical centre; pointerPressed tests the same box.
        g.drawImage(menuIcon, menuIcon.getWidth() / 2, getHeight() / 2 + menuIcon.getHeight(), Graphics.HCENTER | Graphics.VCENTER);

        if (preview != null) {
            if (progress <= 8) {
                // The preview is centred with its top 27 pixels down; the frame is drawn again
                // over it below.
                g.drawImage(preview, getWidth() / 2, 27, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(scanIcon, getWidth() / 2, iconY, Graphics.HCENTER | Graphics.VCENTER);
                // Example: starting at 40, the icon reaches 170 after 13 paints and the next step
                // to 180 wraps it back to 40.
                iconY += 10;
                if (iconY >= 180) {
                    iconY = 40;
                }

                g.drawImage(frame, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                // Drawn only on even progress values, so the text blinks as progress steps.
                if (progress % 2 == 0) {
                    g.setColor(0);
                    g.setFont(font);
                    g.drawString("Please wait..", getWidth() / 2, getHeight() - 2 * midlet.faceRatingCanvas.bottomMargin, Graphics.HCENTER | Graphics.TOP);
                }
            } else if (progress > 8) {
                g.drawImage(background, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(glow, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

                if (preview != null) {
                    g.drawImage(preview, getWidth() / 2, 27, Graphics.HCENTER | Graphics.TOP);
                    g.drawImage(frame, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    // Checked in this order, the first flag that is set picks the verdict; with
                    // none set only the preview and frame are drawn.
                    if (midlet.faceRatingCanvas.rank2Chosen) {
                        midlet.faceRatingCanvas.drawGoodVerdict(g, selected);
                    } else if (midlet.faceRatingCanvas.rank3Chosen) {
                        midlet.faceRatingCanvas.drawAverageVerdict(g, selected);
                    } else if (midlet.faceRatingCanvas.rank1Chosen) {
                        midlet.faceRatingCanvas.drawUglyVerdict(g, selected);
                    } else if (midlet.faceRatingCanvas.rank4Chosen) {
                        midlet.faceRatingCanvas.drawAwfulVerdict(g, selected);
                    }
                }
            }
        } else {
            g.setColor(0);
            g.drawString("Processing..", getWidth() / 2, getHeight() / 2 - 30, Graphics.HCENTER | Graphics.TOP);
        }

        if (!scanning) {
            g.drawImage(menuIcon, menuIcon.getWidth() / 2, getHeight() / 2 + menuIcon.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
        }

        AdHelper.drawArea(2, getHeight() - 2, getWidth(), getHeight());
        if (AdHelper.isActive()) {
            // The clip is widened to the whole canvas before the ad draws, and the ad draws only
            // while AdHelper reports it active.
            g.setClip(0, 0, getWidth(), getHeight());
            MainCanvas.clampAdSize();
            AdHelper.paint(g);
        }
    }

    protected final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        if (AdHelper.isActive()) {
            // A touch marks the top banner pressed only when it falls within the banner width
            // centred on the screen, between y 2 and the banner height, and the ad reports ready.
            if (pointerX > getWidth() / 2 - AdHelper.getTopWidth() / 2 && pointerX < getWidth() / 2 + AdHelper.getTopWidth() / 2 &&
                    pointerY > 2 && pointerY < AdHelper.getTopHeight() && AdHelper.isReady()) {
                AdHelper.setTopBannerPressed(true);
                AdHelper.setBottomBannerPressed(false);
            }
        }

        // Example: with a 40 by 40 icon on a 320 pixel high screen the icon's centre is at (20,
        // 200), so touches with x between 0 and 40 and y between 180 and 220, both exclusive,
        // count as a menu press.
        if (pointerX > menuIcon.getWidth() / 2 - menuIcon.getWidth() / 2 && pointerX < menuIcon.getWidth() &&
                pointerY > getHeight() / 2 + menuIcon.getHeight() - menuIcon.getHeight() / 2 && pointerY < getHeight() / 2 + menuIcon.getHeight() + menuIcon.getHeight() / 2) {
            pressedMenu = true;
        }
    }

    protected final void pointerReleased(int xCoordinate, int yCoordinate) {
        if (AdHelper.isActive()) {
            // Releasing over the pressed top banner during a scan stops the scan sound when sound
            // is on.
            if (scanning && AdHelper.isTopBannerPressed() && SettingsScreen.SoundOn) {
                midlet.settingsScreen.stopSound();
            }

            MainCanvas.updateAdState();
        }

        // The menu press takes effect only after the animation, and progress is reset so the next
        // preview starts in the animation phase.
        if (pressedMenu && !scanning) {
            pressedMenu = false;
            scanning = false;
            mainCanvas.showScreen(mainCanvas);
            mainCanvas.buildMenu();
            progress = 0;
        }
    }

    /**
     * Shows the given image for scanning and picks its verdict: a name seen before reuses its
     * stored rank and selection, otherwise new ones come from faceRatingCanvas and are stored
     * under this name.
     */
    public final void showPreview(String name, Image target) {
        scanning = false;
        // Restarts the scan icon at 60; paint wraps it to 40 after it reaches 180.
        iconY = 60;
        try {
            // An empty name or a null image shows an alert and then returns to the main menu
            // screen.
            if (name.length() > 0 && target != null) {
                try {
                    preview = target;
                    preview = scale(preview, 136, 155);
                    midlet.display.setCurrent(this);
                    scanning = true;
                    // Started after this canvas becomes current; startTimer does nothing if a
                    // timer is already running.
                    startTimer(100);
                    midlet.settingsScreen.playSound(-1);
                    ScanResult result = null;
                    boolean found = false;
                    int rank = 0;
                    if (results.size() > 0) {
                        for (int i = 0; i < results.size(); ++i) {
                            result = (ScanResult) results.elementAt(i);
                            // The stored name is trimmed before comparing, and the key is the path
                            // string viewImage passed in.
                            if (result.getName().trim().equals(name)) {
                                rank = result.getIndex();
                                selected = result.getSelected();
                                midlet.faceRatingCanvas.setRank(rank);
                                midlet.faceRatingCanvas.selectIndex(selected);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            // Passing -1 and storing the returned values lets later scans of this
                            // file reuse them.
                            rank = midlet.faceRatingCanvas.setRank(-1);
                            selected = midlet.faceRatingCanvas.selectIndex(-1);
                            results.addElement(new ScanResult(name, rank, selected));
                        }
                    } else {
                        rank = midlet.faceRatingCanvas.setRank(-1);
                        selected = midlet.faceRatingCanvas.selectIndex(-1);
                        results.addElement(new ScanResult(name, rank, selected));
                    }
                } catch (Exception e) {
                    // Any failure after the preview was set shows this alert over the current
                    // screen.
                    String msg = "please try again!";
                    Alert alert = new Alert("Note:", msg, null, AlertType.INFO);
                    alert.setTimeout(Alert.FOREVER);
                    midlet.display.setCurrent(alert);
                }
            } else {
                // With an empty name or no image, the alert leads back to mainCanvas.
                Alert alert = new Alert("Note:", "Image not loaded..", null, AlertType.INFO);
                alert.setTimeout(Alert.FOREVER);
                midlet.display.setCurrent(alert, mainCanvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Nearest-neighbour resize; a blank image of the target size when source is null
    private static Image scale(Image source, int width, int height) {
        if (source == null) {
            return Image.createImage(width, height);
        }
        int srcHeight = source.getHeight();
        int srcWidth = source.getWidth();
        // A source already at the target size is returned as it is.
        if (srcHeight == height && srcWidth == width) {
            return source;
        }
        int[] srcPixels = new int[srcWidth * srcHeight];
        source.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int[] dstPixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int dstRow = y * width;
            // Integer division runs left to right, so the source row is chosen before multiplying
            // by srcWidth. Example: scaling 272 by 310 to 136 by 155, y 1 maps to source row
            // 1*310/155 = 2 and x 1 to column 1*272/136 = 2, so every second pixel is kept.
            int srcRow = y * srcHeight / height * srcWidth;
            for (int x = 0; x < width; x++) {
                dstPixels[dstRow + x] = srcPixels[srcRow + x * srcWidth / width];
            }
        }
        // true keeps the alpha channel read by getRGB.
        return Image.createRGBImage(dstPixels, width, height, true);
    }

    /**
     * Stores a verdict so showPreview reuses it for that name; the lookup stops at the first
     * match, so adding an existing name again has no effect on it.
     */
    public final void addResult(String image, int rank, int selectval) {
        results.addElement(new ScanResult(image, rank, selectval));
    }

    public final void keyPressed(int c) {
        // Any key only repaints.
        repaint();
    }

    /**
     * While the ad is active, it is marked not loaded every getTimeout() ticks.
     */
    public final void tick() {
        if (AdHelper.isActive()) {
            ++ticks;
            // Example: with a timeout of 30, the ad is marked not loaded on every 30th call and
            // the count restarts.
            if (ticks >= AdHelper.getTimeout()) {
                AdHelper.setAdLoaded(false);
                ticks = 0;
            }
        }

        repaint();
    }

    public final void showNotify() {
        // If both flags are set, the 100 ms timer wins, since startTimer ignores the second call
        // while a timer exists.
        if (scanning) {
            startTimer(100);
            midlet.settingsScreen.playSound(-1);
        }

        if (busy) {
            startTimer(1000);
        }
    }

    public final void hideNotify() {
        if (scanning) {
            stopTimer();
        }

        // Sound stops whenever the canvas leaves the screen, whether or not a scan is running.
        if (SettingsScreen.SoundOn) {
            midlet.settingsScreen.stopSound();
        }

        if (busy) {
            stopTimer();
        }
    }

    private void startTimer(int period) {
        // Only one timer exists at a time, so a period change needs stopTimer first, as advance
        // does.
        if (timer == null) {
            timer = new Timer();
            // First run after 100 ms, then every period milliseconds.
            timer.schedule(new PollTask(this), 100L, period);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // Nulled after cancel so the next startTimer creates a new Timer, since a cancelled
            // Timer accepts no new tasks.
            timer = null;
        }
    }

    /**
     * Counting frames per call, progress rises on every tenth call, so it passes 8 on the 90th
     * call.
     */
    final void advance() {
        ++frames;
        if (frames % 10 == 0) {
            ++progress;
        }

        // Past 8 the animation ends: the 100 ms timer is replaced by a 1000 ms one, busy marks the
        // verdict phase for showNotify and hideNotify, and the sound is stopped and its player
        // released.
        if (progress > 8) {
            stopTimer();
            busy = true;
            startTimer(1000);
            scanning = false;
            midlet.settingsScreen.stopSound();
            midlet.soundPlayer.release();
        }

        repaint();
        // serviceRepaints makes the paint happen before returning, so each call shows one frame.
        serviceRepaints();
    }
}
