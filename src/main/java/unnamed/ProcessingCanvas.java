/*
 * A black full-screen canvas that shows "Processing" with a growing row of dots. Each advanceDots
 * call bumps dotCount and repaints: the message gains a dot for counts 0 to 3, stays the same at
 * 4, and at 5 shows five dots, drops the task reference and passes null to Display.setCurrent.
 * Counts above 5 change nothing but the counter.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class ProcessingCanvas extends Canvas {

	private String message = "Processing.";
	private ProcessingTask animationTask;
	private Display display;
	private int dotCount = 0;

	public ProcessingCanvas(Display display) {
		this.display = display;
		setFullScreenMode(true);
	}

	// Drops the task reference whenever the canvas is hidden.
	protected final void hideNotify() {
		animationTask = null;
	} 
	
	public final void paint(Graphics graphics) {
		// Full-screen mode is requested again on each paint as well as in the constructor.
		setFullScreenMode(true);
		graphics.setColor(0x00000000);
		graphics.fillRect(0, 0, getWidth(), getHeight());		
		graphics.setColor(255, 255, 255);
		graphics.drawString(message, getWidth() / 2, getHeight() / 2, Graphics.HCENTER
				| Graphics.TOP);		
		
	}
	
	static void advanceDots(ProcessingCanvas canvas) {
		
		// create dots to print sequentially
		if (canvas.dotCount == 0) {
			canvas.message = "Processing.";
		}else if (canvas.dotCount == 1) {
			canvas.message = "Processing..";
		}
		else if (canvas.dotCount == 2) {
			canvas.message = "Processing...";
		}
		else if (canvas.dotCount == 3) {
			canvas.message = "Processing....";
		}else if(canvas.dotCount == 5){
			canvas.message = "Processing.....";			
			canvas.animationTask = null;
			canvas.display.setCurrent(null);
		}
		canvas.dotCount++;
		canvas.repaint();
	}

}
