/*
 * Shows the outcome of a scan: it repaints the scan screen's images, draws the verdict through
 * FaceRatingCanvas, and offers a main-menu tap area drawn from the mainMenu image. While ads are
 * active, a PollTask timer calls onTick once a second to expire the loaded ad. Releasing a tap
 * over the menu image rebuilds and shows the main menu and resets the scan canvas's state.
 */
package unnamed;

import app.MainCanvas;
import app.MyMidlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Result screen. It draws the photo and frame images held by midlet.faceRatingCanvas, plus the verdict
 * chosen by its rank flags and the index in selected.
 */
public final class ResultCanvas extends Canvas
{

    private MyMidlet midlet;
    /**
     * Verdict index, set by onFrameTick before this screen is shown. A value of −1 would make each
     * paint pick a new random verdict.
     */
    int selected;
    private Timer timer;
    /**
     * Seconds counted by onTick since the last ad expiry, reset to 0 at each timeout.
     */
    private int secondsElapsed = 0;

    public ResultCanvas(MyMidlet midlet)
    {
        super.setFullScreenMode(true);
        this.midlet = midlet;
        getHeight();
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    }

    protected final void paint(Graphics graphics)
    {
        super.setFullScreenMode(true);
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, getWidth(), getHeight());

        if (midlet.faceRatingCanvas.background != null) {
            graphics.drawImage(midlet.faceRatingCanvas.background, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }

        if (midlet.faceRatingCanvas.frameGlow != null) {
            graphics.drawImage(midlet.faceRatingCanvas.frameGlow, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }

        if (midlet.faceRatingCanvas.capturedImage != null) {
            graphics.drawImage(midlet.faceRatingCanvas.capturedImage, getWidth() / 2, 27, Graphics.TOP | Graphics.HCENTER);
        }
        if (midlet.faceRatingCanvas.frame != null) {
            graphics.drawImage(midlet.faceRatingCanvas.frame, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
        if (midlet.faceRatingCanvas.mainMenu != null) {
            // The menu image is centred at half its own width, so its left edge is at x = 0, and
            // its vertical centre is one image height below mid-screen. For a 100x40 image on a
            // 320-high screen it spans x 0 to 100 and y 180 to 220.
            graphics.drawImage(midlet.faceRatingCanvas.mainMenu, midlet.faceRatingCanvas.mainMenu.getWidth() / 2, getHeight() / 2 + midlet.faceRatingCanvas.mainMenu.getHeight(), Graphics.VCENTER | Graphics.HCENTER);
        }

        if (midlet.faceRatingCanvas.capturedImage != null) {
            // The first set flag in this order wins, so if several are set, only one verdict is
            // drawn.
            if (midlet.faceRatingCanvas.rank2Chosen) {
                midlet.faceRatingCanvas.drawGoodVerdict(graphics, selected);
            } else if (midlet.faceRatingCanvas.rank3Chosen) {
                midlet.faceRatingCanvas.drawAverageVerdict(graphics, selected);
            } else if (midlet.faceRatingCanvas.rank1Chosen) {
                midlet.faceRatingCanvas.drawUglyVerdict(graphics, selected);
            } else if (midlet.faceRatingCanvas.rank4Chosen) {
                midlet.faceRatingCanvas.drawAwfulVerdict(graphics, selected);
            }
        } else {
            graphics.setColor(0, 0, 0);
            graphics.drawString("Please try again!", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        }

      
      // The ad area is set on every paint, even when ads are inactive.
      AdHelper.drawArea(2, getHeight()-2, getWidth( ), getHeight());
      if(AdHelper.isActive()) {
        // The clip is reset to the full canvas before the ad is painted.
        graphics.setClip(0,0,getWidth(),getHeight());
          AdHelper.paint(graphics);
        }
      
    }

    /**
     * Same centred banner hit test as the scan screen. The bottom banner's press is cleared so a
     * tap registers once.
     */
    public final void pointerPressed(int x, int y) {
    	
    	
    	
        if(AdHelper.isActive()) 
        {
            
            if (x > (getWidth() / 2 - AdHelper.getTopWidth() / 2) && x < getWidth() / 2 + (AdHelper.getTopWidth()/2)  && y> 2 && y <  ( AdHelper.getTopHeight())) {	
            		if(AdHelper.isReady()){
            		     AdHelper.setTopBannerPressed(true);
            		AdHelper.setBottomBannerPressed(false);
            		}
            }
    	}
    	
    }

    protected final void pointerReleased(int x, int y) {
        if(AdHelper.isActive()) {
        	MainCanvas.updateAdState();
        }
    	// The left bound always works out to 0, so this matches the drawn menu rectangle. In the
    	// 100x40 example it accepts x from 1 to 99 and y from 181 to 219, because the comparisons
    	// are strict.
    	if(x > (midlet.faceRatingCanvas.mainMenu.getWidth() / 2 - midlet.faceRatingCanvas.mainMenu.getWidth() / 2) && x < midlet.faceRatingCanvas.mainMenu.getWidth() && y > getHeight() / 2 + midlet.faceRatingCanvas.mainMenu.getHeight() - midlet.faceRatingCanvas.mainMenu.getHeight() / 2 && y < getHeight() / 2 + midlet.faceRatingCanvas.mainMenu.getHeight() + midlet.faceRatingCanvas.mainMenu.getHeight() / 2){
    		midlet.mainCanvas.buildMenu();
    		midlet.mainCanvas.showScreen(midlet.mainCanvas);
            // Resets the scan canvas so the next openCamera starts from a clean state.
            midlet.faceRatingCanvas.progress = 0;
    		midlet.faceRatingCanvas.cursor = 0;
            midlet.faceRatingCanvas.busy = false;
            midlet.faceRatingCanvas.cancelled = false;
        }
    }
    
    protected final void showNotify() {
        if (AdHelper.isActive()) {
            if (timer == null) {
                timer = new Timer();
                // First poll after 100 ms, then one every 1000 ms. The timer is created only while
                // ads are active.
                timer.schedule(new PollTask(this), 100L, 1000L);
            }
        }
    }

    protected final void hideNotify() {
        if (AdHelper.isActive()) {
            if (timer != null) {
                // Cancelling and dropping the timer lets showNotify create a new one on the next
                // show.
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * Each call is about one second apart. Once getTimeout() is reached, the ad is marked not loaded and
     * the count restarts.
     */
    protected final void onTick() {
    	if (AdHelper.isActive()) {
        secondsElapsed+=1;

        if(secondsElapsed>=AdHelper.getTimeout()){
    	AdHelper.setAdLoaded(false);
        secondsElapsed=0;
        }
    	} 
        // Repaints once a second, whether or not ads are active.
        this.repaint();
    }

}
