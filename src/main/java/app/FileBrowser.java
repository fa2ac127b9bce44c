/*
 * Browses the device file system through FileConnection and collects image files for viewing. The
 * roots appear in a List handled by DirectoryListener; once a root is chosen, nextEntry and
 * listDirectory call each other to walk directories in queue order, appending subdirectories to
 * entries and each matching image to fileList (bare names shown to the user) and imageList (full
 * paths) together, so both lists share indexes. Listing and loading run on BrowseTask,
 * DirectoryTask and ImageLoadTask threads while the loading screen is shown. View passes the
 * selected path to viewImage, which decodes it and hands the Image to the owner's showPreview.
 */
package app;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

public final class FileBrowser implements CommandListener {
    private String currentPath = "";
    /**
     * Cursor into entries for the next directory to take; it moves in step with processed, so both
     * mark how much of the queue is done.
     */
    private int index = 0;
    /**
     * Stream and connection are fields so the finally blocks in viewImage and addIfMatches can
     * close them even when an exception cut the steps short.
     */
    private InputStream imageStream;
    private FileConnection connection = null;
    /**
     * Index of the root last opened, kept across reset so the root list reselects it after Back;
     * -1 means none.
     */
    private byte savedIndex = -1;
    private Image lockIcon;
    private Image fileIcon;
    private Image dirIcon;
    /**
     * Package visible so DirectoryListener can read the chosen root.
     */
    List dirList;
    /**
     * Full paths of matched images, kept at the same indexes as fileList so a selection in one
     * gives the path in the other.
     */
    private List imageList;
    public List fileList;
    /**
     * Queue of directory paths; entries already taken stay in it, and new subdirectories go on the
     * end.
     */
    Vector entries;
    private Vector processed;
    private Object currentEntry;
    public Display display;
    private ScanCanvas owner;
    private LoadingScreen loadingScreen;
    private String selectedName;
    private String selectedPath;
    /**
     * Prefix put in front of each subdirectory name so queued entries are full paths; it equals
     * currentPath during a walk and is empty before a root is chosen.
     */
    String rootPrefix = "";
    private int selectedIndex;
    private Command cancelCommand = new Command("Cancel", Command.EXIT, 4);
    private Command viewCommand = new Command("View", Command.SCREEN, 1);
    private Command backCommand = new Command("Back", Command.BACK, 3);
    /**
     * Static, so it is shared by every FileBrowser; it blocks a second View until viewImage
     * finishes.
     */
    private static boolean viewing = false;

    public FileBrowser(Display display, ScanCanvas owner) {
        this.display = display;
        this.owner = owner;
        loadingScreen = new LoadingScreen();

        try {
            // Waits one second before loading the lock icon; any exception here, not only
            // IOException, leaves the icon null, and List.append accepts a null image.
            Thread.sleep(1000);
            lockIcon = Image.createImage("res/icons/lockIcon.png");
        } catch (Exception e) {
        	lockIcon = null;
        }
        
        try {
        	fileIcon = Image.createImage("res/icons/file.png");
		} catch (IOException e) {
			fileIcon = null;
		}
		try {
			dirIcon = Image.createImage("res/icons/dir.png");
		} catch (IOException e) {
			dirIcon = null;
		}
        // Built before reset, since reset clears this list and the thread it starts fills it.
        fileList = new List(currentPath, List.IMPLICIT);
        fileList.addCommand(viewCommand);
        fileList.addCommand(backCommand);
        fileList.addCommand(cancelCommand);
        fileList.setSelectCommand(viewCommand);
        fileList.setCommandListener(this);
        // Kept last: it shows the loading screen and starts the listing thread, which uses the
        // lists and icons set up above.
        reset();
    }

    /**
     * Clears the queue and both lists and goes back to the root "/". The listing then runs on a
     * BrowseTask thread while the loading screen is shown.
     */
    private void reset() {
        entries = new Vector();
        processed = new Vector();
        currentEntry = new Object();
        // "/" makes listDirectory show the roots instead of opening a directory.
        currentPath = "/";
        index = 0;
        if (imageList != null) {
            imageList.deleteAll();
        }

        if (fileList != null) {
            fileList.deleteAll();
        }

        display.setCurrent(loadingScreen);

        try {
            new Thread(new BrowseTask(this)).start();
        } catch (Exception e) {
            System.out.println("Tinvokeapp: Exception Found = " + e);
        }
    }

    public final void startBrowsing() {
        try {
            listDirectory();
        } catch (SecurityException e) {
            Alert a = new Alert("Error", "You are not authorized to access the restricted API", null, AlertType.ERROR);
            a.setTimeout(Alert.FOREVER);
            Form form = new Form("Cannot access FileConnection");
            form.append(new StringItem(null, "You cannot run this MIDlet with the current permissions. Sign the MIDlet suite, or run it in a different security domain"));
            form.addCommand(cancelCommand);
            form.setCommandListener(this);
            // The alert stays until dismissed, and then the form takes its place.
            display.setCurrent(a, form);
        } catch (Exception e) {
            System.out.println("Exception ");
            e.printStackTrace();
        }
    }

    private void showRoots(Enumeration drives) {
        dirList = new List("Current Directories", List.IMPLICIT);
        Command select = new Command("Open", Command.OK, 1);
        Command back = new Command("Back", Command.BACK, 2);
        dirList.addCommand(select);
        dirList.addCommand(back);
        dirList.setSelectCommand(select);

        // Each root name from FileSystemRegistry.listRoots is shown as it is, with the directory
        // icon.
        while (drives.hasMoreElements()) {
            String drive = (String) drives.nextElement();
            dirList.append(drive, dirIcon);
        }

        // Reselects the root opened before Back; a new browser starts at -1 and selects nothing.
        if (savedIndex != -1) {
            dirList.setSelectedIndex(savedIndex, true);
        }

        // A new listener per call binds this list's own Open and Back commands.
        dirList.setCommandListener(new DirectoryListener(this, back, select));
        display.setCurrent(dirList);
    }

    private void listDirectory() {
        Enumeration e = null;
        FileConnection c = null;

        try {
            // At "/" only the roots are listed and the method returns before the file list is
            // shown, leaving the user on the root list.
            if ("/".equals(currentPath)) {
                e = FileSystemRegistry.listRoots();
                if (imageList == null) {
                    imageList = new List("Image List", List.IMPLICIT);
                }
                showRoots(e);
                return;
            } else {
        	    // This connection is closed before the walk moves on to the next directory.
        	    c = (FileConnection) Connector.open("file://localhost/" + currentPath, Connector.READ_WRITE);
        	    // Lists every entry, hidden ones included; directory names end with '/', which the
        	    // loop below uses to tell them apart.
        	    e = c.list("*", true);

                if (imageList == null) {
                    imageList = new List("Image List", List.IMPLICIT);
                }

                while (e.hasMoreElements()) {
                    String name = (String) (e.nextElement());
                    if (name.charAt(name.length() - 1) == '/') {                    	    
                    	    // Example: while listing "E:/", the name "Photos/" is queued as
                    	    // "E:/Photos/", since rootPrefix equals currentPath during the walk.
                    	    String str = rootPrefix + name;
                    	    System.out.println("into show current directory" + str);
                        entries.addElement(str);
                    } else {
                        // Each extension is checked in lower and upper case only, so a mixed-case
                        // name such as "a.Png" is not added.
                        addIfMatches(name, ".png");
                        addIfMatches(name, ".PNG");
                        addIfMatches(name, ".jpg");
                        addIfMatches(name, ".JPG");
                        addIfMatches(name, ".gif");
                        addIfMatches(name, ".GIF");
                        addIfMatches(name, ".jpeg");
                        addIfMatches(name, ".JPEG");
                        addIfMatches(name, ".bmp");
                        addIfMatches(name, ".BMP");
                    }
                }

        	    if (c != null) {
        		    c.close();
        	    }

                // Each directory visited adds one call level, since listDirectory and nextEntry
                // call each other until the queue is used up.
                nextEntry();
          }

        } catch (Exception e1) {
            // A refused listing of the roots goes to startBrowsing's handler. Otherwise, even when
            // listing fails, the walk moves on to the next queued directory, so one unreadable
            // folder does not end the walk.
            if (e1 instanceof SecurityException && "/".equals(currentPath)) {
                throw (SecurityException) e1;
            }
            System.out.println("IOException in show = " + e1);
            try {
                if (c != null) {
                    c.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            nextEntry();
        }

        // Reached as those calls unwind after the walk ends, showing the collected images.
        display.setCurrent(fileList);
    }

    /**
     * Takes the next queued directory, makes it both currentPath and rootPrefix, and lists it;
     * once every queued entry has been taken it returns without doing anything.
     */
    final void nextEntry() {
        // processed grows by one each time index does, so this holds only while some queued entry
        // has not been taken yet.
        if (entries.size() > 0 && processed.size() < entries.size()) {
            currentEntry = entries.elementAt(index);
            String str = currentEntry.toString();
            index++;
            processed.addElement(str);
            System.out.println("into retrive files !");

            if (currentPath.equals("/")) {
            	// ".." at the root has no parent, so the walk stops here without listing.
            	if (str.equals("..")) {
            		return;
            	}
            	currentPath = str;
            } else {
            	
            	if (str.equals("..")) {
                // Example: for "a/b/" of length 4 the search starts at index 2 and finds the slash
                // at 1, giving "a/"; with no earlier slash the path goes back to "/".
                int slash = currentPath.lastIndexOf('/', currentPath.length() - 2);
                if (slash != -1) {
                	currentPath = currentPath.substring(0, slash + 1);
                } else {
                	currentPath = "/";
                }
            	} else {
            	currentPath = str;	
            	}
            }
        // Subdirectories found in this directory are queued with this prefix, keeping queued paths
        // full from the root.
        rootPrefix = currentPath;
        listDirectory();

        } else {
        	return;
        }
    }

    /**
     * Adds the file to both lists when its name ends with the given extension, opening it only to
     * read the hidden flag, which picks the lock icon.
     */
    private void addIfMatches(String fileName, String extension) {
        try {
            if (fileName.endsWith(extension)) {
                connection = (FileConnection) Connector.open("file:///" + currentPath + fileName, Connector.READ);
                if (connection.isHidden()) {
                    // The full path goes to imageList and the bare name to fileList in the same
                    // step, keeping both lists at the same index for each file.
                    imageList.append(currentPath + fileName, lockIcon);
                    fileList.append(fileName, lockIcon);
                } else {
                    imageList.append(currentPath + fileName, fileIcon);
                    fileList.append(fileName, fileIcon);
                }
            }
        } catch (Exception e) {
            // A failure to open or query one file skips that file; the walk goes on.
            e.printStackTrace();
            System.out.println("In to Exception block");
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Exception :");
            }
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == cancelCommand) {
            display.setCurrent(owner.mainCanvas);
        } else if (command == backCommand) {
            // Back restarts from the root list; rootPrefix is cleared so the next chosen root is
            // queued as given.
            rootPrefix = "";
            reset();
        } else if (command == viewCommand) {
            // viewing blocks a second load while one runs, and an empty list has nothing to
            // select.
            if (!viewing && fileList.size() != 0) {
                display.setCurrent(loadingScreen);
                selectedIndex = fileList.getSelectedIndex();
                selectedName = fileList.getString(selectedIndex);
                // Reads the full path at the same index, relying on both lists being appended
                // together.
                selectedPath = imageList.getString(selectedIndex);
                System.out.println("view the Image: "+selectedName);
                viewing = true;
                try {
                    new Thread(new ImageLoadTask(this, selectedPath)).start();
                } catch (Exception e) {
                    System.out.println("Exception Found in get menu image... " + e);
                }
            }
        }
    }

    final void viewImage(String filePath) {
        try {
            // Frees memory before decoding, since a large image can exhaust the heap.
            Runtime.getRuntime().gc();
            // This full URL is the name ScanCanvas uses to remember the verdict for this file.
            String expectedPath = "file:///" + filePath;
            connection = (FileConnection) Connector.open("file:///" + filePath, Connector.READ);
            imageStream = connection.openInputStream();

            System.out.println("Input Stream in viewImage1 : "+imageStream);

            Image image = Image.createImage(imageStream);
            System.out.println("Image CReated!!");
            viewing = false;

            // The Image is fully decoded by now, so closing the stream in finally does not affect
            // it.
            owner.showPreview(expectedPath, image);

            connection.close();

        } catch (OutOfMemoryError e) {
            Alert alert = new Alert("Alert", "Image cannot be loaded", null, AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
            display.setCurrent(alert, fileList);
            viewing = false;

        } catch (IOException e) {
            Alert alert = new Alert("Info:", "Image cannot be loaded", null, AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
            display.setCurrent(alert, fileList);
            viewing = false;

        } catch (Exception e1) {
            e1.printStackTrace();
            viewing = false;
            System.out.println("View Image Exception block fileBrowser1 : "+e1.getMessage());

        } finally {
            try {
                if (imageStream != null) {
                    imageStream.close();
                }
                if (connection != null) {
                    connection.close();
                }
                // Cleared on every path so View works again after any failure.
                viewing = false;
                imageStream = null;
                System.gc();

            } catch (IOException e) {
                e.printStackTrace();
                Alert alert = new Alert("Alert", "Image cannot be loaded", null, AlertType.INFO);
                alert.setTimeout(Alert.FOREVER);
                viewing = false;
                display.setCurrent(alert, fileList);

            }
        }
    }
    
    
    
    	// Accessor methods for DirectoryListener
	static ScanCanvas getOwner(FileBrowser b)        { return b.owner; }
	static void setPath(FileBrowser b, String path)    { b.currentPath = path; }
	static void setSavedIndex(FileBrowser b, byte idx) { b.savedIndex = idx; }
	static String getPath(FileBrowser b)             { return b.currentPath; }
	static LoadingScreen getLoadingScreen(FileBrowser b)    { return b.loadingScreen; }


}
