/*
 * Handles the Open and Back commands of the root list built by FileBrowser.showRoots. Open queues
 * the chosen root as the first directory of the walk and starts the walk on a DirectoryTask thread
 * behind the loading screen; Back returns to the owner's main canvas.
 */
package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class DirectoryListener implements CommandListener {
    private FileBrowser browser;
    private final Command backCmd;
    private final Command selectCmd;

    DirectoryListener(FileBrowser b, Command back, Command sel) {
        this.browser = b;
        this.backCmd = back;
        this.selectCmd = sel;
    }

    public final void commandAction(Command cmd, Displayable s) {
        if (cmd == backCmd) {
            browser.display.setCurrent(FileBrowser.getOwner(browser).mainCanvas);
        } else if (cmd == selectCmd) {
            // The chosen root string, such as "E:/", becomes the current path and is queued below
            // with rootPrefix in front, which is empty on a new browser or after Back.
            FileBrowser.setPath(browser, browser.dirList.getString(browser.dirList.getSelectedIndex()));
            FileBrowser.setSavedIndex(browser, (byte) browser.dirList.getSelectedIndex());
            browser.fileList.setTitle(FileBrowser.getPath(browser));
            String str = browser.rootPrefix + FileBrowser.getPath(browser);
            System.out.println("into show current directory" + str);
            browser.entries.addElement(str);
            browser.display.setCurrent(FileBrowser.getLoadingScreen(browser));
            // Started only after the root is queued, because nextEntry does nothing on an empty
            // queue.
            new Thread(new DirectoryTask(this)).start();
        }
    }

    static FileBrowser getBrowser(DirectoryListener d) {
        return d.browser;
    }
}
