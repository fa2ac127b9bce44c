package unnamed;

import app.MainCanvas;
import app.MyMidlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Result screen. It draws the photo and frame images held by midlet.optionsView, plus the verdict
 * chosen by its rank flags and the index in selected.
 */
public final class ResultCanvas extends Canvas
{

    private MyMidlet midlet;
    int selected;
    private Timer timer;
    private int secondsElapsed = 0;

    public ResultCanvas(MyMidlet midlet)
    {
        super.setFullScreenMode(true);
        this.midlet = midlet;
        getHeight();
        Font.getFont(0x20, 0, 16);
    }

    protected final void paint(Graphics graphics)
    {
        super.setFullScreenMode(true);
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, getWidth(), getHeight());

        if (midlet.optionsView.background != null) {
            graphics.drawImage(midlet.optionsView.background, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }

        if (midlet.optionsView.frameGlow != null) {
            graphics.drawImage(midlet.optionsView.frameGlow, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }

        if (midlet.optionsView.capturedImage != null) {
            graphics.drawImage(midlet.optionsView.capturedImage, getWidth() / 2, 27, Graphics.TOP | Graphics.HCENTER);
        }
        if (midlet.optionsView.frame != null) {
            graphics.drawImage(midlet.optionsView.frame, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
        // The menu image is centred at half its own width, so its left edge sits at x = 0. Its
        // centre is one image height below mid-screen.
        if (midlet.optionsView.mainMenu != null) {
            graphics.drawImage(midlet.optionsView.mainMenu, midlet.optionsView.mainMenu.getWidth() / 2, getHeight() / 2 + midlet.optionsView.mainMenu.getHeight(), Graphics.VCENTER | Graphics.HCENTER);
        }

        // Flags are checked in this order and the first one set wins. With no captured image, a
        // retry message shows instead.
        if (midlet.optionsView.capturedImage != null) {
            if (midlet.optionsView.rank2Chosen) {
                midlet.optionsView.drawGoodVerdict(graphics, selected);
            } else if (midlet.optionsView.rank3Chosen) {
                midlet.optionsView.drawAverageVerdict(graphics, selected);
            } else if (midlet.optionsView.rank1Chosen) {
                midlet.optionsView.drawUglyVerdict(graphics, selected);
            } else if (midlet.optionsView.rank4Chosen) {
                midlet.optionsView.drawAwfulVerdict(graphics, selected);
            }
        } else {
            graphics.setColor(0, 0, 0);
            graphics.drawString("Please try again!", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        }

      
      AdHelper.drawArea(2, getHeight()-2, getWidth( ), getHeight());
      if(AdHelper.isActive()) {
        graphics.setClip(0,0,getWidth(),getHeight());
          AdHelper.paint(graphics);
        }
      
    }

    /**
     * Same centred banner hit test as the scan screen. Clickable is cleared so a tap registers
     * once.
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
    	// The hit box matches the drawn main menu image: x from 0 to its width, y within half its
    	// height of its centre. A 320 px tall screen and a 40 px image give y 180..220. Tapping it
    	// returns to the menu and resets the scan state.
    	if(x > (midlet.optionsView.mainMenu.getWidth() / 2 - midlet.optionsView.mainMenu.getWidth() / 2) && x < midlet.optionsView.mainMenu.getWidth() && y > getHeight() / 2 + midlet.optionsView.mainMenu.getHeight() - midlet.optionsView.mainMenu.getHeight() / 2 && y < getHeight() / 2 + midlet.optionsView.mainMenu.getHeight() + midlet.optionsView.mainMenu.getHeight() / 2){
    		midlet.appState.buildMenu();
    		midlet.appState.showScreen(midlet.appState);
            midlet.optionsView.progress = 0;
    		midlet.optionsView.cursor = 0;
            midlet.optionsView.busy = false;
            midlet.optionsView.cancelled = false;
        }
    }
    
    /**
     * The one-second poll that counts ad display time starts only while an ad is showing.
     */
    protected final void showNotify() {
        if (AdHelper.isActive()) {
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new PollTask(this), 100L, 1000L);
            }
        }
    }

    protected final void hideNotify() {
        if (AdHelper.isActive()) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * Each call is about one second apart. Once getDisplaySeconds is reached, the ad is hidden and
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
        this.repaint();
    }

}
