/*
 * Runs the face-rating flow from capture to verdict. openCamera resets the rank flags and progress
 * and opens a new CameraScreen. Its Capture command calls startProcessing, which shows a loading
 * screen and runs processSnapshot on a new thread through ProcessTask. processSnapshot takes the
 * snapshot, optionally saves it through ImageSaver, turns on scanning, starts a 100 ms Timer with
 * FrameTickTask and shows this canvas. onFrameTick advances progress, drives the scan animation
 * and, at progress 10, hands a random verdict index to ResultCanvas and switches to it.
 * ResultCanvas draws the images and rank flags held here through the draw*Verdict methods.
 */
package unnamed;

import app.LoadingScreen;
import app.MainCanvas;
import app.MyMidlet;
import app.SettingsScreen;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FaceRatingCanvas extends Canvas {

    private MyMidlet midlet;
    private Timer timer;
    /**
     * Scan step count. It runs from 0 to 10, gates the spinner and the wait text in paint, and
     * ends the scan at 10.
     */
    public int progress = 0;
    /**
     * The wait text is drawn at height minus twice this value, for example 320 − 60 = 260.
     */
    public int bottomMargin = 30;
    private CameraScreen cameraScreen;
    private int selectedIndex;

    public boolean busy;
    /**
     * ResultCanvas checks these flags in the order rank2, rank3, rank1, rank4 and draws the good,
     * average, ugly or awful verdict respectively.
     */
    public boolean rank2Chosen = false;
    public boolean rank3Chosen = false;
    public boolean rank1Chosen = false;
    public boolean rank4Chosen = false;
    public boolean cancelled = false;
    /**
     * Static, so one setting is shared by every instance. When false, processSnapshot leaves
     * savedPath as it was.
     */
    public static boolean saveImages = true;

    private Image scanImage;
    private ImageSaver imageSaver;
    private LoadingScreen loadingScreen;
    public Image background;
    public Image frameGlow, frame, mainMenu;
    private Font smallFont;
    private Font largeFont;
    public int cursor;
    /**
     * Vertical centre of the scan overlay. paint moves it down each frame.
     */
    private int spinnerY = 40;
    public Image capturedImage;
    private byte[] capturedBytes;
    /**
     * Path returned by ImageSaver. onFrameTick records a result only when it is non-empty.
     */
    private String savedPath;
    /**
     * Counts timer ticks. It is never reset in this class, so it carries over between scans.
     */
    private int tickIndex = 0;
    /**
     * True while the scan animation runs. It gates drawing, the timer and sound in
     * show/hideNotify.
     */
    private boolean scanning = false;

    public FaceRatingCanvas(MyMidlet midlet, MainCanvas mainCanvas) {
        this.midlet = midlet;
        imageSaver = new ImageSaver(midlet);
        loadingScreen = new LoadingScreen();
        try {
            // All resources load in one try block. The first failure skips the rest, leaving later
            // images null, which paint and ResultCanvas check for.
            smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
            background = Image.createImage("/background.jpg");
            frameGlow = Image.createImage("/frameimage/frame-inner-glow.png");
            frame = Image.createImage("/frameimage/frame.png");
            mainMenu = Image.createImage("/main-menu.png");
            scanImage = Image.createImage("/scan-images.png");
            Image.createImage("/plz1.png");
            Image.createImage("/plz2.png");
            setFullScreenMode(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public  final void openCamera() {
        // Clears the state left by a previous run. A new CameraScreen each time means the snapshot
        // fields start out null.
        cancelled = false;
        rank1Chosen = true;
        rank2Chosen = false;
        rank4Chosen = false;
        rank3Chosen = false;
        progress = 0;
        cameraScreen = new CameraScreen(midlet, midlet.display, this);
        cameraScreen.openCamera();
    }

    public final void paint(Graphics g) {
        // The whole canvas is cleared to black before any layer is drawn.
        g.setColor(0,0,0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(smallFont);
        if (scanning) {
            if (background != null) {
                g.drawImage(background, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            }
            if (frameGlow != null) {
                g.drawImage(frameGlow, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                // The photo is drawn only when frameGlow loaded, with its top edge at y = 27,
                // between the glow and frame layers.
                g.drawImage(capturedImage, getWidth() / 2, 27, Graphics.TOP | Graphics.HCENTER);
                if (progress > 0) {
                    g.drawImage(scanImage, getWidth() / 2, spinnerY, Graphics.VCENTER | Graphics.HCENTER);
                    // The overlay steps 10 px per repaint: 40, 50, …, 170, and at 180 it wraps
                    // back to 40. Its speed therefore follows the repaint rate, which the 100 ms
                    // timer sets.
                    spinnerY += 10;
                    if (spinnerY >= 180) {
                        spinnerY = 40;
                    }
                }
            }
            if (frame != null) {
                g.drawImage(frame, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            }
            // Shown only on even progress values (2, 4, 6, 8), so the text blinks about once a
            // second.
            if (progress > 0 && progress % 2 == 0) {
                g.setColor(0, 0, 0);
                g.drawString("Please wait..", getWidth() / 2, getHeight() - 2 * bottomMargin, Graphics.TOP | Graphics.HCENTER);
            }
        }
        if(AdHelper.isActive() && scanning)
        {
        	AdHelper.drawArea(0, this.getHeight(), this.getWidth(), this.getHeight());
            AdHelper.paint(g);
        	
        }
    }

    public final void drawGoodVerdict(Graphics g, int index) {
        // With −1, a random index from 0 to 4 is picked and kept in selectedIndex. Any other index
        // is used as given and must lie within the five-entry RatingText arrays.
        if (index == -1) {
            Random random = new Random();
        	selectedIndex = random.nextInt(5);
        } else {
            selectedIndex = index;
        }
        g.setFont(largeFont);
        g.setColor(0, 0, 0);
        // The score sits one small-font height above y = 245 and the lines stack below it. With a
        // 12 px small font the score is at 226 and the lines at 245, 257, 269 and 281. The x of
        // 120 is fixed, not derived from the screen width.
        g.drawString(RatingText.goodScores[selectedIndex], 120, 238 - smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.setColor(0, 0, 0);
        g.setFont(smallFont);
        g.drawString(RatingText.goodLine1[selectedIndex], 120, 245, Graphics.TOP | Graphics.HCENTER);
        g.drawString(RatingText.goodLine2[selectedIndex], 120, 245 + smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.drawString(RatingText.goodLine3[selectedIndex], 120, 245 + smallFont.getHeight() + smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.drawString(RatingText.goodLine4[selectedIndex], 120, 245 + smallFont.getHeight() + smallFont.getHeight() + smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Same index choice and layout as the good verdict, using the average texts.
     */
    public final void drawAverageVerdict(Graphics g, int index) {
        if (index == -1) {
            Random random = new Random();
            selectedIndex = random.nextInt(5);
        } else {
            selectedIndex = index;
        }
        g.setColor(0, 0, 0);
        g.drawString(RatingText.averageScores[selectedIndex], 120, 238 - smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.setColor(0, 0, 0);
        g.setFont(smallFont);
        g.drawString(RatingText.averageLine1[selectedIndex], 120, 245, Graphics.TOP | Graphics.HCENTER);
        g.drawString(RatingText.averageLine2[selectedIndex], 120, 245 + smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.drawString(RatingText.averageLine3[selectedIndex], 120, 245 + smallFont.getHeight() + smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.drawString(RatingText.averageLine4[selectedIndex], 120, 245 + smallFont.getHeight() + smallFont.getHeight() + smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Same index choice and layout, using the ugly texts.
     */
    public final void drawUglyVerdict(Graphics g, int index) {
        if (index == -1) {
            Random random = new Random();
            selectedIndex = random.nextInt(5);
        } else {
            selectedIndex = index;
        }
        g.setColor(0, 0, 0);
        g.drawString(RatingText.uglyScores[selectedIndex], 120, 238 - smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.setColor(0, 0, 0);
        g.setFont(smallFont);
        g.drawString(RatingText.uglyLine1[selectedIndex], 120, 245, Graphics.TOP | Graphics.HCENTER);
        g.drawString(RatingText.uglyLine2[selectedIndex], 120, 245 + smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.drawString(RatingText.uglyLine3[selectedIndex], 120, 245 + smallFont.getHeight() + smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.drawString(RatingText.uglyLine4[selectedIndex], 120, 245 + smallFont.getHeight() + smallFont.getHeight() + smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Same index choice and layout, using the awful texts.
     */
    public final void drawAwfulVerdict(Graphics g, int index) {
        if (index == -1) {
            Random random = new Random();
            selectedIndex = random.nextInt(5);
        } else {
            selectedIndex = index;
        }
        g.setColor(0, 0, 0);
        g.drawString(RatingText.awfulScores[selectedIndex], 120, 238 - smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.setColor(0, 0, 0);
        g.setFont(smallFont);
        g.drawString(RatingText.awfulLine1[selectedIndex], 120, 245, Graphics.TOP | Graphics.HCENTER);
        g.drawString(RatingText.awfulLine2[selectedIndex], 120, 245 + smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.drawString(RatingText.awfulLine3[selectedIndex], 120, 245 + smallFont.getHeight() + smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.drawString(RatingText.awfulLine4[selectedIndex], 120, 245 + smallFont.getHeight() + smallFont.getHeight() + smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
    }

    private static int randomIndex() {
        // Uniform value from 0 to 4, matching the length of the RatingText arrays.
        return (new Random()).nextInt(5);
    }

    public final int setRank(int i) {
        // Only −1 is replaced by a random value. Indexes 0 and 1 both set rank1, so a random pick
        // lands there twice as often. Values outside −1 to 4 leave the flags unchanged but are
        // still returned. For example, setRank(3) sets only rank3Chosen and returns 3.
        if (i == -1) {
        	i = randomIndex();
        }
        if (i == 0 || i == 1) {
        	rank1Chosen = true;
        	rank2Chosen = false;
        	rank3Chosen = false;
        	rank4Chosen = false;
        } else if (i == 2) {
        	rank1Chosen = false;
        	rank2Chosen = true;
        	rank3Chosen = false;
        	rank4Chosen = false;
        } else if (i == 3) {
        	rank1Chosen = false;
        	rank2Chosen = false;
        	rank3Chosen = true;
        	rank4Chosen = false;
        } else if (i == 4) {
        	rank1Chosen = false;
        	rank2Chosen = false;
        	rank4Chosen = true;
        	rank3Chosen = false;
        }
        return i;
    }

    public final int selectIndex(int index) {
        // The same −1 rule as the draw methods, but it only stores and returns the index.
        if (index == -1) {
            selectedIndex = randomIndex();
        } else {
            selectedIndex = index;
        }
        return selectedIndex;
    }

    // Nearest-neighbour resize to a fixed 136x155 image
    public static Image scaleImage(Image image, int width, int height) {
        // A null input yields a blank 136x155 image rather than null.
        if (image == null) {
            return Image.createImage(136, 155);
        }
        // An image that is already 136x155 is returned as the same object, without copying pixels.
        if (!(image.getHeight() == 155 && image.getWidth() == 136)) {
            
            int srcWidth = image.getWidth();
            int srcHeight = image.getHeight();
            int[] srcData = new int[srcWidth * srcHeight];
            // Reads every source pixel as ARGB into one row-major array with a scan length of
            // srcWidth.
            image.getRGB(srcData, 0, srcWidth, 0, 0, srcWidth, srcHeight);

            int dstWidth = 136;
            int dstHeight = 155;
            int[] destData = new int[dstWidth * dstHeight];

            for (int y = 0; y < dstHeight; y++) {
                int dstRow = y * dstWidth;
                // Multiplying before dividing keeps the integer mapping exact. For a 272x310
                // source, destination row 100 maps to source row 100 * 310 / 155 = 200.
                int srcRow = y * srcHeight / dstHeight * srcWidth;
                for (int x = 0; x < dstWidth; x++) {
                    // In that 272-wide example, destination column 50 maps to source column 50 *
                    // 272 / 136 = 100.
                    destData[dstRow + x] = srcData[srcRow + x * srcWidth / dstWidth];
                }
            }
            // processAlpha is true, so the source alpha is kept.
            return Image.createRGBImage(destData, dstWidth, dstHeight, true);
        }
        return image;
    }


    public final void pointerPressed(int x, int y) {
       
        // A tap counts on the banner only while a captured image is being scanned. It must fall
        // within the banner width centred on the screen, below y = 2 and above the banner height.
        // The bottom banner's press is cleared so one tap registers once.
        if(AdHelper.isActive()){
        	if(capturedImage != null && scanning){
        	if (x > (getWidth() / 2 - AdHelper.getTopWidth() / 2) && x < getWidth() / 2 + (AdHelper.getTopWidth()/2)  && y> 2 && y <  ( AdHelper.getTopHeight())) {	
        		if(AdHelper.isReady()){
        		     AdHelper.setTopBannerPressed(true);
        		AdHelper.setBottomBannerPressed(false);
        		}
        	}
        	}
        }
        // A repaint is requested on every press, whether or not the banner was hit.
        this.repaint();

    }
    
    public final void pointerReleased(int x, int y) {
        if (scanning) {
            // During a scan, releasing after a top-banner press stops the scan sound.
            if(AdHelper.isTopBannerPressed()){
            midlet.settingsScreen.stopSound();
            }
        }
        MainCanvas.updateAdState();
        this.repaint();
        // serviceRepaints blocks until the pending paint has finished.
        this.serviceRepaints();
    }
    
    public final void startProcessing() {
        // The loading screen stays up until processSnapshot switches the display to this canvas or
        // to an alert.
        midlet.display.setCurrent(loadingScreen);
        new Thread(new ProcessTask(this)).start();
    }


    protected final void showNotify() {
        // Returning to this canvas mid-scan resumes the sound and timer. progress is kept, so the
        // scan continues where it stopped.
        if (scanning) {
            if (SettingsScreen.SoundOn) {
                midlet.settingsScreen.playSound(-1);
            }
            startTimer();
        }
    }


    protected final void hideNotify() {
        if (scanning) {
            stopTimer();
            midlet.settingsScreen.stopSound();
        }
    }

    private void startTimer() {
        // The guard stops a second timer from being created, which would double the tick rate.
        if (timer == null) {
            timer = new Timer();
            // First tick after 100 ms, then one every 100 ms, each running onFrameTick on the
            // timer thread.
            timer.schedule(new FrameTickTask(this), 100L, 100L);
        }
    }
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // A cancelled java.util.Timer cannot be rescheduled, so it is dropped here and
            // startTimer builds a new one.
            timer = null;
        }
    }


    static void onFrameTick(FaceRatingCanvas canvas) {
        // progress rises once every ten ticks. Starting from tickIndex 0, ticks 0, 10, …, 90 bring
        // it to 10, about 9.1 s after the timer starts.
        if (canvas.tickIndex % 10 == 0) {
            canvas.progress++;
        }
        if (canvas.progress >= 10) {
            // Scanning is cleared and the timer cancelled first, so no further tick repeats the
            // hand-off below.
            canvas.scanning = false;
            canvas.stopTimer();
            if (SettingsScreen.SoundOn) {
            	canvas.midlet.settingsScreen.stopSound();
            }
            ResultCanvas resultCanvas = canvas.midlet.resultCanvas;
            Random random = new Random();
            int randomValue = random.nextInt(5);
            // ResultCanvas draws the verdict at this index, which is always 0 to 4 here.
            resultCanvas.selected = randomValue;
            int rank = 0;
            // The flags must name exactly one rank; with none or several set, rank stays 0.
            // The saved result keeps randomValue, the index given to the result screen, so it
            // matches the text shown.
            if (canvas.rank2Chosen && !canvas.rank3Chosen && !canvas.rank1Chosen && !canvas.rank4Chosen) {
                rank = 2;
            }
            if (!canvas.rank2Chosen && canvas.rank3Chosen && !canvas.rank1Chosen && !canvas.rank4Chosen) {
                rank = 3;
            }
            if (!canvas.rank2Chosen && !canvas.rank3Chosen && canvas.rank1Chosen && !canvas.rank4Chosen) {
                rank = 1;
            }
            if (!canvas.rank2Chosen && !canvas.rank3Chosen && !canvas.rank1Chosen && canvas.rank4Chosen) {
                rank = 4;
            }
            if (canvas.savedPath != null && canvas.savedPath.length() > 0) {
                System.out.println("pathSavedImage  " + canvas.savedPath);
                System.out.println("Rank       " + rank);
                System.out.println("Arr  Value " + randomValue);
                canvas.midlet.scanCanvas.addResult(canvas.savedPath, rank, randomValue);
            }
            
            // The sound player is released before the result screen is shown.
            canvas.midlet.soundPlayer.release();
            canvas.midlet.display.setCurrent(canvas.midlet.resultCanvas);
        }
        // The tick count and repaint also run on the final tick, after the screen switch has been
        // requested.
        canvas.tickIndex++;
        canvas.repaint();
        canvas.serviceRepaints();
    }

    /**
     * Runs on the thread started by startProcessing. takeSnapshot blocks that thread, not the UI.
     */
    static void processSnapshot(FaceRatingCanvas canvas) {
        try {
            canvas.spinnerY = 40;
            canvas.cameraScreen.takeSnapshot();
            canvas.capturedImage = canvas.cameraScreen.snapshotImage;
            canvas.capturedBytes = canvas.cameraScreen.snapshotBytes;
            // Null bytes mean the snapshot failed, so no scan starts.
            if (canvas.capturedBytes != null) {
                if (saveImages) {
                    canvas.savedPath = canvas.imageSaver.saveImage(canvas.capturedBytes);
                }
                // The timer starts before scanning is set. Its first tick comes 100 ms later, by
                // which time the flag is normally already true.
                canvas.startTimer();
                canvas.scanning = true;
                canvas.midlet.settingsScreen.playSound(-1);
                canvas.midlet.display.setCurrent(canvas);
            } else {
                Alert alert = new Alert("Note:", "Image Not Saved..", null, AlertType.INFO);
                alert.setTimeout(Alert.FOREVER);
                canvas.scanning = false;
                // After the alert is dismissed the result screen appears. There, a null
                // capturedImage shows the retry text instead of a verdict.
                canvas.midlet.display.setCurrent(alert, canvas.midlet.resultCanvas);
            }
            if (canvas.cancelled) {
                return;
            }
            // Unless the run was cancelled, the flags are set to rank1 alone, and onFrameTick
            // later reads them when the scan ends.
            canvas.rank1Chosen = true;
            canvas.rank2Chosen = false;
            canvas.rank4Chosen = false;
            canvas.rank3Chosen = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
