/*
 * A static front for one AdEngine held in a static field. The constructor stores the midlet and
 * creates the engine, and it must run before any method that dereferences core. Most queries first
 * check RegistrationStore.adsDisabled and AdEngine.isAdEnabled, returning false or skipping work
 * when either blocks ads. setDisplay wraps the game's displayable in the engine's game screen.
 * checkRegistration and showNextScreen choose between the registration menu and the engine's next
 * or default screen, then show the current screen.
 */
package unnamed;

import app.MyMidlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Static entry points to the ad engine, which the constructor creates.
 */
public final class AdHelper {
    
    protected Displayable display;
    protected static AdEngine core;
    protected static MyMidlet midlet;
    /**
     * Makes gameScreen.start run only on the first setDisplay call.
     */
    private static boolean firstRun = true;
    private static boolean paused = false;
    
    /**
     * Create the ad engine.
     * @param midlet        The MyMidlet instance to use.
     * @param display       The game's Displayable instance.
     */
    public AdHelper(MyMidlet midlet, Displayable display) {
        // midlet and core are static, so constructing another AdHelper replaces the shared engine
        // for every caller.
        this.midlet = midlet;
        this.display = display;
        core = new AdEngine(this);
        new ProcessingCanvas(midlet.display);
    }
    
    
  protected static void pauseGame(){
        
   midlet.mainCanvas.stopTimer();     
      
  }  
    
    /**
     * @return      The trimmed device ID.
     */
    public static String getDeviceId(){
        return AdEngine.deviceId.trim();
    }
    
    /**
     * Set the displayable being used for the game.
     * @param display       The game's Displayable instance.
     */
    public static final void setDisplay(Displayable display) {
        core.gameScreen.setContent(display);
        // DisplayState.mode is reset to 0 before the game screen is shown.
        DisplayState.mode = 0;
        AdEngine.show(core.gameScreen);
        if (firstRun) {
            firstRun = false;
            core.gameScreen.start();
        }
    }
    
    /**
     * Set the area for the ad.
     * @param x             The X location for the Ad.
     * @param y             The Y location for the Ad.
     * @param displayWidth       The Width for the Ad.
     * @param displayHeight      The Height for the Ad.
     */
    public static final void drawArea(int x, int y, int displayWidth, int displayHeight) {
        core.setArea(x, y, displayWidth, displayHeight);
    }
    
    /**
     * Paint the ad unless ads are disabled.
     * @param g         The game's canvas' graphics instance.
     */
    public static final void paint(Graphics g) {
        if (!RegistrationStore.adsDisabled) {
            core.paint(g);
        }
    }
    
    
    public static final void paintOverlay(Graphics g) {
        if (!RegistrationStore.adsDisabled) {
            core.paintOverlay(g);
        }
    }
    /**
     * Refresh the current ad.
     */
    public static final void refresh() {
        core.refresh();
    }
    
    /**
     * Get the top image's height.
     * @return      The top image's height.
     */
    public static final int getTopHeight() {
        // When no ad image is loaded, the size comes from AdEngine.defaultTopImage.
        if (core.topImage != null) {
            return core.topImage.getHeight();
        }else{
            return AdEngine.defaultTopImage.getHeight();
        }
    }
    
    /**
     * Get the top image's width.
     * @return      The top image's width.
     */
    public static final int getTopWidth() {
        if (core.topImage != null) {
            return core.topImage.getWidth();
        }else{
            return AdEngine.defaultTopImage.getWidth();
        }
    }
    
    /**
     * Get the bottom image's height.
     * @return      The bottom image's height.
     */
    public static final int getBottomHeight() {
        if (core.bottomImage != null) {
            return core.bottomImage.getHeight();
        }
        else{
            return AdEngine.defaultBottomImage.getHeight();
        }
    }
    
    /**
     * Get the bottom image's width.
     * @return      The bottom image's width.
     */
    public static final int getBottomWidth() {
        if (core.bottomImage != null) {
            return core.bottomImage.getWidth();
        }
        else{
            return AdEngine.defaultBottomImage.getWidth();
        }
    }
    
    /**
     * Resized the top image to the specified dimensions.
     * @param width         The image's new width.
     * @param height        The image's new height.
     */
    public static final void resizeTop(int width, int height) {
        // Only a loaded top image is resized; the default image is left as is.
        if (core.topImage != null) {
            core.topImage = AdEngine.resizeImage(core.topImage, width, height);
        }
    }
    
    /**
     * Change the internal application state.
     */
    public static final void updateState() {
        core.updateState();
    }
    
    /**
     * @return      Whether the ad is ready to paint.
     */
    public static final boolean isReady() {
        // Ready requires ads not disabled, ads enabled and the engine reporting a ready ad; any
        // failed gate gives false.
        if (!RegistrationStore.adsDisabled) {
            if (AdEngine.isAdEnabled()) {
                return AdEngine.isAdReady();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * Check if we are active.
     * @return      Whether we are active.
     */
    public static final boolean isActive() {
        if (!RegistrationStore.adsDisabled) {
            if (AdEngine.isAdEnabled()) {
                return AdEngine.isAdActive();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * Check if we are enabled.
     * @return      Whether we are enabled.
     */
    public static final boolean isEnabled() {
        if (!RegistrationStore.adsDisabled) {
            if (AdEngine.isAdEnabled()) {
                return true;
            } else {
                return false;
            }
        } else {
            return  false;
        }
    }
    
    /**
     * Set if we are paused.
     * @param isPaused      Whether we are paused.
     */
    public static final void setPaused(boolean isPaused) {
        // With ads not enabled the engine is always forced unpaused, whatever the argument.
        if (AdEngine.isAdEnabled()) {
            core.setPaused(isPaused);
        } else {
            core.setPaused(false);
        }
    }
    
    /**
     * Set if we are showing a flag ad.
     * @param isFlag      Whether we are showing a flag ad.
     */
    public static final void setFlag(boolean isFlag) {
        if (AdEngine.isAdEnabled()) {
            // Likewise, the flag is forced off when ads are not enabled.
            core.setFlag(isFlag);
        }else{
            core.setFlag(false);
        }
    }
    
    /**
     * Check if the ad is visible.
     * @return      Whether the ad is visible.
     */
    public static final boolean isVisible() {
        if (AdEngine.isAdEnabled()) {
            return core.isVisible();
        } else {
            return false;
        }
    }
    
    /**
     * Check if we are locked down.
     * @return      Whether we are locked.
     */
    public static final boolean isLocked() {
        if (AdEngine.isAdEnabled()) {
            return core.isLocked();
        } else {
            return false;
        }
    }
    
    /**
     * Set if the top banner is pressed.
     * @param isPressed     Whether the top banner is pressed.
     */
    public static final void setTopBannerPressed(boolean isPressed) {
        core.topBannerPressed = isPressed;
    }
    
    /**
     * @return      Whether the top banner is pressed.
     */
    public static final boolean isTopBannerPressed() {
        return core.topBannerPressed;
    }
    
    /**
     * Set if the bottom banner is pressed.
     * @param isPressed     Whether the bottom banner is pressed.
     */
    public static final void setBottomBannerPressed(boolean isPressed) {
        core.bottomBannerPressed = isPressed;
    }
    
    /**
     * @return      Whether the bottom banner is pressed.
     */
    public static final boolean isBottomBannerPressed() {
        return core.bottomBannerPressed;
    }
    
    /**
     * Set if an ad is loaded.
     * @param isLoaded      Whether an ad is loaded.
     */
    public static final void setAdLoaded(boolean isLoaded) {
        core.adLoaded = isLoaded;
    }
    
    /**
     * @return      Whether an ad is loaded.
     */
    public static final boolean isAdLoaded() {
        return core.adLoaded;
    }
    
    /**
     * Open the top banner's ad.
     */
    public static final void openTopAd() {
        core.openTopAd();
    }
    
    /**
     * Open the bottom banner's ad.
     */
    public static final void openBottomAd() {
        core.openBottomAd();
    }
    
    /**
     * Open the free app offer.
     */
    public static final void openFreeApp() {
        core.openFreeApp();
    }
    
    /**
     * @return      Whether the free app offer is enabled.
     */
    public static final boolean isFreeAppEnabled() {
        return core.isFreeAppEnabled();
    }
    
    /**
     * @return      Whether the remove ads offer is enabled.
     */
    public static final boolean isRemoveAdsEnabled() {
        return core.isRemoveAdsEnabled();
    }
    
    /**
     * Show the sound credits.
     */
    public static final void showSoundCredits() {
        core.showSoundCredits();
    }
    
    /**
     * Get the timeout.
     * @return      The timeout, 30 when it is zero or cannot be parsed.
     */
    public static final int getTimeout() {
    	try{
	        // For example, "45" gives 45 and "0" gives 30, while a null or non-numeric value
	        // throws and the catch returns 30. Negative numbers come back unchanged.
	        int timeout = Integer.parseInt(core.timeout);
	        if(timeout==0){
	        	timeout = 30;
	        }
	        return timeout;
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		return 30;
    	}
    }
    
    /**
     * @return      The engine's on flag.
     */
    public static boolean isOn() {
        return core.switchedOn;
    }
    
    /**
     * Advance the engine. The parameter is ignored: the tick counter is always
     * reset and the engine advanced unless ads are disabled.
     */
    public static final void onTick(boolean nt) {
        paused = false;
        if (false) {
            if (++AdEngine.tickCount < core.tickLimit && !RegistrationStore.adsDisabled) {
                core.tick();
                return;
            }
        } else {
            AdEngine.tickCount = 0;
            if (! RegistrationStore.adsDisabled) {
                core.tick();
            }
        }
    }
    
    /**
     * Resume the engine.
     */
    public static final void resume() {
        core.resume();
    }
    
    /**
     * Start a session.
     */
    public static final void startSession() {
        core.startSession();
    }
    
    /**
     * Close the engine's current screen.
     */
    public static void stopSession() {
        core.close();
    }
    
    /**
     * The result comes from the engine; core must already be set.
     */
    public static final boolean hasCore() {
        return core.isInitialized();
    }
    
    /**
     * Get if the ad can be enabled, false when ads are disabled.
     */
    public static final boolean checkEnabled() {
        if (!RegistrationStore.adsDisabled) {
            return core.checkEnabled();
        }else {
            return false;
        }
    }
    
    /**
     * Get the display status of the ad.
     */
    public static final String getStatus() {
        return core.getStatus();
    }
    
    /**
     * Check device registration: shows the registration menu when there is no
     * IMEI, registers in the background when there is one, then moves on.
     */
    public static final void checkRegistration(){
    	
       // inRegistration is set before any branch. Without an IMEI and without a saved
       // registration, the menu is shown. With an IMEI and no saved registration, registration
       // runs in the background. In every other case, including a saved registration, the flow
       // moves on. isRegistered reloads the store on each call.
       AdEngine.inRegistration = true;
       if(core.deviceInfo.getImei()==null && !core.registrationMenu.isRegistered()){
    	   System.out.println("======================Not Registered================");
           midlet.display.setCurrent(core.registrationMenu);
       }
       else if(core.deviceInfo.getImei()!=null && !core.registrationMenu.isRegistered()){
    	   
    		  final String imei = core.deviceInfo.getImei();
    		  try {
    		      // The thread is only started. showNextScreen runs right away without waiting, so
    		      // registration may finish after the next screen is already up.
    		      new Thread(new RegistrationTask(imei)).start();
    		      
    		  } catch (Exception e) {
    		      System.out.println("Tinvokeapp: Exception Found = "+e);
    		      e.printStackTrace();
    		  }
    		  System.out.println("======================Internal Registration================");
    		  System.out.println("IMEI ############"+core.deviceInfo.getImei());
    	        showNextScreen();
       }
       else{      
    	   System.out.println("======================Registered================");
           showNextScreen();
       }
    }



    static final void showNextScreen() {
       AdEngine.inRegistration = true;
       
       boolean updateAvailable;
       
        // When the engine reports an update, only a message is printed and the flow goes straight
        // to showCurrent.
        if(updateAvailable = core.isUpdateAvailable()){
    	   System.out.println(">>>>>>>>>>>>>>>>>>>>>>> update available for----------");
       	        	        	
        }else if(!updateAvailable){
			// With ads not enabled, the inner check picks showDefault unless isEnabled turns true
			// between the two calls. With ads enabled, showNext runs when launchState is 0, or
			// otherwise only when the engine is not busy.
			if(!isEnabled())
			{            
				if(!isEnabled())
				{
					core.showDefault();
				}
				else
				{
					core.showNext();
				}
			}
			else if(RegistrationStore.launchState == 0)
			{
				core.showNext();
			}
			else if(!core.isBusy())
			{
				core.showNext();
			}
        }else{
        	core.showNext();
        }
        
        // showCurrent runs in every path, after whichever screen was chosen.
        AdEngine.showCurrent();
    }
    
    public static final Displayable getCurrentScreen() {
        try{
        	
			// Leaving registration: the flag is cleared and ScreenState.mode set to 1 before the
			// ad screen is prepared. If preparing throws, the fallback is shown and the same
			// adScreen is still returned.
			AdEngine.inRegistration = false;
			ScreenState.mode = 1;
			core.adScreen.prepare();
		
        	return core.adScreen;
        }
        catch(Exception e){
        	AdEngine.showFallback();
        	return core.adScreen;
        }
    }
    
    protected static final boolean isBusy(){
        
        return core.isBusy();
    }

}
