/*
 * The constructor sets the video to direct mode on this canvas, placed at (2,2) and sized to the
 * canvas minus 4 in each direction, so paint's frame surrounds it. pointerPressed writes its
 * result into selection flags on the controller's owner, where other code can read them.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VideoControl;

/**
 * Hosts the video display inside a thin border. Tapping one of the screen's
 * quarters records the matching selection on the owner.
 */
public final class PortraitNoticeCanvas extends Canvas {

    private CameraScreen owner;
    private static Font noticeFont = Font.getFont(
            Font.FACE_MONOSPACE,
            Font.STYLE_BOLD,
            Font.SIZE_SMALL);
    private static int noticeLineHeight = noticeFont.getHeight();
    private static String[] noticeLines = {
        "This application does ", "not support Landscape mode",
        " please shift your device ", " to Portrait mode."
    };

    /**
     * @param controller Reference to the owning video controller
     * @param vc Reference to video control
     */
    public PortraitNoticeCanvas(CameraScreen controller, VideoControl vc) {
        // The size is read before the video is placed. For example, 240x320 gives a 236x316 video
        // area.
        int w = getWidth();
        int h = getHeight();
        owner = controller;
        // Direct video mode must be initialised before location and size can be set. A
        // MediaException from those calls is printed and the video is still made visible.
        vc.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
        try {
            vc.setDisplayLocation(2, 2);
            vc.setDisplaySize(w - 4, h - 4);
        } catch (MediaException me) {
	            me.printStackTrace();
	            System.out.println("into Media Exception "+me.getMessage());
        }
        vc.setVisible(true);
    }

    public void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        int border = 0x0;
        g.setColor(border);
        // The two rectangles, one pixel apart, form the 2-pixel frame around the video area.
        g.drawRect(0, 0, w - 1, h - 1);
        g.drawRect(1, 1, w - 3, h - 3);
    }
    
  public void pointerPressed(int x, int y) {
		// Quadrants split at half width and half height with strict comparisons, so taps exactly
		// on a midline or on x or y 0 select nothing. Each matching branch clears the other three
		// flags, so at most one stays true, and cancelled stays true from then on.
		if (x > 0 && x < getWidth() / 2 && y > 0 && y < getHeight() / 2) {
			owner.owner.rank2Chosen = true;
			owner.owner.rank3Chosen = false;
			owner.owner.rank1Chosen = false;
			owner.owner.rank4Chosen = false;
			owner.owner.cancelled = true;
		}
    	if (x > getWidth() / 2 && x < getWidth() && y > 0 && y < getHeight() / 2) {
    		owner.owner.rank3Chosen = true;
			owner.owner.rank2Chosen = false;
			owner.owner.rank1Chosen = false;
			owner.owner.rank4Chosen = false;
			owner.owner.cancelled = true;
    	}
    	// The bottom bands stop bottomMargin above the bottom edge, and the right one allows 2
    	// extra pixels. For example, with a height of 320 and a margin of 40, bottom-left accepts
    	// y up to 279 and bottom-right up to 281.
    	if (x > 0 && x < getWidth() / 2 && y > getHeight() / 2 && y < getHeight() - owner.owner.bottomMargin) {
    		owner.owner.rank1Chosen = true;
			owner.owner.rank3Chosen = false;
			owner.owner.rank4Chosen = false;
			owner.owner.rank2Chosen = false;
			owner.owner.cancelled = true;
    	}
    	
    	if (x > getWidth() / 2 && x < getWidth() && y > getHeight() / 2 && y < getHeight()-owner.owner.bottomMargin+2) {
			owner.owner.rank4Chosen = true;
			owner.owner.rank2Chosen = false;
			owner.owner.rank3Chosen = false;
			owner.owner.rank1Chosen = false;
			owner.owner.cancelled = true;
		}
    	
}
    
    
}
