/*
 * Writes a byte array to a new timestamp-named .png file, using the JSR-75 FileConnection API. The
 * file goes in a folder under the directory named by the fileconn.dir.photos system property. It
 * creates the folder if needed, replaces any file with the same name, writes the bytes, and closes
 * the stream and connection in finally. Errors are only printed. The method returns savedPath,
 * which is null if the save failed.
 */
package unnamed;

import app.MyMidlet;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public final class ImageSaver{
    private FileConnection fconn = null;
    private OutputStream outputStream = null;
    private String savedPath; 
    
    /**
     * Nothing from the midlet is kept.
     */
    public ImageSaver(MyMidlet midlet){
     
    }

    public String saveImage(byte[] encodedData) {    	 
    	System.out.println("Into Save Image Folder ");
         try {
        	 String propertyName ="fileconn.dir.photos";
        	 
        	 System.out.println("1111111111 Into Save Image Folder "+propertyName);
            
            String directory = System.getProperty(propertyName);            	 
            if (directory == null || directory.length() == 0) {
                throw new Exception("Unable to get photos folder name");
            }
            // The folder name is appended directly, so this relies on the property value ending
            // with a separator.
            directory = directory+"BeautyReflector/";           
 

            System.out.println("Into Save Image Folder ");
            
            fconn = (FileConnection) Connector.open(directory, Connector.READ_WRITE);
           
            // The folder is created only when it does not already exist.
            if (!fconn.exists()) {
                fconn.mkdir();
            }
            fconn.close();

            savedPath = "";
            // The name uses the current milliseconds, for example "BeautyReflector1234.png", so
            // saves in different milliseconds get different files.
            String fileName = "BeautyReflector"+System.currentTimeMillis();
            savedPath = directory + fileName + ".png";

            fconn = (FileConnection) Connector.open(savedPath, Connector.READ_WRITE);
            // An existing file of the same name is deleted first so that create() starts from an
            // empty file.
            if (fconn.exists()) {
                fconn.delete();
            }
            fconn.create();
            outputStream = fconn.openOutputStream();
            // The whole array is written in one call; closing happens in the finally block.
            outputStream.write(encodedData, 0, encodedData.length);
            System.out.println("Video Added Path >> :"+ savedPath);
        } catch (IOException e) {
				e.printStackTrace();
				System.out.println("IO Exception : " + e.getMessage());
				savedPath = null;
        } catch (SecurityException ex1) {
				ex1.printStackTrace();
				System.out.println("Security Exception : " + ex1.getMessage());
				savedPath = null;
        }catch (Exception ex) {
				ex.printStackTrace();
				System.out.println("Exception occured : " + ex.getMessage());
				savedPath = null;
        }finally {
            try {
                // The stream is closed before its connection; a failure while closing is only
                // printed.
                if (outputStream != null) {
                    outputStream.close();
                }
                if (fconn != null) {
                    fconn.close();
                }
            } catch (Exception e) {
            		e.printStackTrace();
            		System.out.println("Into the Exception block ");
            }

        }
         return savedPath;
    }

}
