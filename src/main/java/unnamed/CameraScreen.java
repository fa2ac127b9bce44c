/*
 * Opens the device camera, shows its live video on a PortraitNoticeCanvas with Back and Capture
 * commands, and grabs a still image when asked. openCamera tries an image-capture locator first
 * and falls back to video capture, then realizes, prefetches and starts the player. Capture does
 * not snapshot directly: it calls the owner's startProcessing, whose worker thread later calls
 * takeSnapshot and reads snapshotBytes and snapshotImage. Back returns to the midlet's main
 * canvas. Both paths end in closeCamera. takeSnapshot relies on videoControl, which only a
 * successful openCamera sets.
 */
package unnamed;

import app.MyMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class CameraScreen implements CommandListener
{

    private Display display;
    private Command  backCommand;
    private Command  captureCommand;
    private Player   player;
    private VideoControl videoControl;
    private MyMidlet midlet;
    /**
     * Canvas that receives the Capture command and reads the snapshot fields once takeSnapshot
     * returns.
     */
    FaceRatingCanvas owner;
    /**
     * Encoded bytes exactly as the camera returned them. They stay null until a snapshot succeeds,
     * and processSnapshot treats null as a failed capture.
     */
    public byte snapshotBytes[];
    public Image snapshotImage;

    public CameraScreen(MyMidlet midlet, Display display, FaceRatingCanvas canvas)
    {
        this.display = display;
        owner = canvas;
        this.midlet = midlet;
        // commandAction matches by identity, so these same instances must be the ones added to the
        // preview canvas.
        backCommand = new Command("Back", Command.BACK, 0);
        captureCommand = new Command("Capture", Command.OK, 0);
    }
    
    
    
    public final void commandAction(Command c, Displayable d)
    {
        if(c == backCommand){
            // The main canvas is made current before the player is closed.
            midlet.display.setCurrent(midlet.mainCanvas);
            closeCamera();
        }
        else if(c == captureCommand)
        {
            // The snapshot is taken later, on the thread that owner.startProcessing starts, after
            // the loading screen is shown.
            owner.startProcessing();
        }
    }

    public final void openCamera()
    {
        try
        {
            try{
                 player = Manager.createPlayer("capture://image");
            }catch(MediaException ex){
                // A device without still-image capture throws MediaException for the first
                // locator. A second MediaException from this line falls through to the outer catch
                // below.
                player = Manager.createPlayer("capture://video");
                System.out.println("Into the exception block : " +ex.getMessage());
            }
            if(player == null){
                return;
            }
            // realize and then prefetch must come before getControl and start. A player's controls
            // are only available once it is realized.
            player.realize();
            player.prefetch();
            videoControl  = (VideoControl)player.getControl("VideoControl");
            PortraitNoticeCanvas preview = new PortraitNoticeCanvas(this, videoControl);
            preview.addCommand(backCommand);
            preview.addCommand(captureCommand);
            preview.setCommandListener(this);
            // The preview becomes current before start, so the video has a visible canvas to
            // render on.
            display.setCurrent(preview);
            player.start();
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
            // Each failure path shows an alert that stays up until the user dismisses it, and then
            // releases whatever player was created.
            Alert alert = new Alert("Note:", "Error in Initialize camera! Please try again.", null, AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            display.setCurrent(alert);
            System.out.println("Into IOException :" +ex.getMessage());
            closeCamera();
        }
        catch(MediaException mediaException)
        {
            mediaException.printStackTrace();
            Alert alert = new Alert("Info", "Error in Initialize camera! Please try again.", null, AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            display.setCurrent(alert);
            System.out.println("Into Media Exception :"+mediaException.getMessage());
            closeCamera();
        }
        catch(SecurityException exception){
            // The platform throws SecurityException when camera access is denied.
            Alert alert = new Alert("Info", "Access not permitted! Please try again.", null, AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            display.setCurrent(alert);
            closeCamera();
        }
    }

    public final void takeSnapshot()
    {
        try
        {
            // A null encoding asks for the device's default snapshot format. The result is encoded
            // image data that createImage can decode.
            snapshotBytes = videoControl.getSnapshot(null);
            snapshotImage = Image.createImage(snapshotBytes, 0, snapshotBytes.length);
            // The width and height arguments are not used by scaleImage, so the image always ends
            // up 136x155.
            snapshotImage = FaceRatingCanvas.scaleImage(snapshotImage,  136, 155);
            closeCamera();
           
        }
        catch(Exception e)
        {
            // Failures are only printed. The fields keep whatever was assigned before the
            // exception, and the player stays open.
            e.printStackTrace();
        }
    }
    
    private void closeCamera()
    {
        try {
            // An already closed player is not closed again. videoControl is cleared on every path.
            if (player != null && player.getState() != Player.CLOSED) {
                player.close();
                videoControl.setVisible(false); 
                videoControl = null;
            }

        } catch (Exception ex) {
          player.close();
          player = null;
          videoControl = null;
          System.out.println("Exception in close Camera = " + ex.toString());
        }
          videoControl = null;
    }

}
