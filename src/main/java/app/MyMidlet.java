/*
 * Builds the screens in its constructor and passes itself to them, so they reach each other and
 * the Display through its public fields. startApp then creates the ad helper and shows the splash
 * screen, and destroyApp ends the MIDlet.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdHelper;
import unnamed.FaceRatingCanvas;
import unnamed.ResultCanvas;

public class MyMidlet extends MIDlet {
    public Display display;
    private SplashScreen splash = new SplashScreen(this);
    public MainCanvas mainCanvas;
    public SoundPlayer soundPlayer;
    public SettingsScreen settingsScreen;
    public ScanCanvas scanCanvas;
    public ResultCanvas resultCanvas;
    public FaceRatingCanvas faceRatingCanvas;
    private AdHelper engine;

    public MyMidlet() {
        mainCanvas = new MainCanvas(this);
        faceRatingCanvas = new FaceRatingCanvas(this, mainCanvas);
        resultCanvas = new ResultCanvas(this);
        settingsScreen = new SettingsScreen(this, mainCanvas);
        scanCanvas = new ScanCanvas(this, mainCanvas);
        soundPlayer = new SoundPlayer(this);
        // display is still null while the screens above are being constructed.
        display = Display.getDisplay(this);
    }

    protected void startApp() {
        // Created in startApp rather than the constructor, with mainCanvas, before the splash
        // screen is shown.
        engine = new AdHelper(this, mainCanvas);
        AdHelper.drawArea(2, 300, 240, 320);
        showScreen(splash);
    }

    public final void showScreen(Displayable displayable) {
        display.setCurrent(displayable);
    }

    public final void showSoundCredits() {
        AdHelper.showSoundCredits();
    }

    public static void startEngine() {
        AdHelper.startSession();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        try {
            System.gc();
            // notifyDestroyed tells the platform the MIDlet has ended; any exception around it is
            // ignored.
            notifyDestroyed();
        } catch (Exception ignored) {
        }
    }
}
