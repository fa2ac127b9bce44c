/*
 * Each call to show builds a fresh "Sound Credits" form from a "#"-separated credit string,
 * replacing any earlier one, and hands it to AdEngine.show. Choosing Back closes the owning
 * engine.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Displays the sound credits in a form.
 */
public final class SoundCreditForm implements CommandListener {

    private Form form;
    private Command backCommand;
    private AdEngine owner;

    public SoundCreditForm(AdEngine m) {
        owner = m;
    }

    protected final void show(String credits) {
    	
		try {
			// The previous form's Back command and items are removed before a new form and command
			// are created; failures are printed and do not stop the rebuild.
			if (form != null) {
			    form.removeCommand(backCommand);
			    form.deleteAll();
			}
		} catch (Exception ex) {
			System.out.println("In Sound Credit Form");
			ex.printStackTrace();
		}
        
		try {
            form = new Form("Sound Credits");
            backCommand = new Command("Back", Command.EXIT, 2);
            // An empty string yields a form holding only the Back command.
            if (credits.length() > 0) {
                appendCredits(credits);
            }
            form.addCommand(backCommand);
            form.setCommandListener(this);
            AdEngine.show(form);
		} catch (Exception ex) {
			System.out.println("In Sound Credit Form");
			ex.printStackTrace();
		}

    }

    public final void commandAction(Command command, Displayable displayable) {
        // Commands are matched by identity against the current backCommand.
        if (command == backCommand) {
            owner.close();
        }
    }

    // Entries are separated by "#", each in the form "title->provider".
    private void appendCredits(String credits) {
        String[] strs = AdEngine.split(credits, "#");
        String str;
        String title;
        String desc;
        for (int i = 0; i < strs.length; i++) {
            str = strs[i];
            // Each entry must contain "->". For example, "Rain->Studio" is appended as entry 1
            // with title "Rain" and " Provided by: Studio".
            title = str.substring(0, str.indexOf("->"));
            desc = str.substring(str.indexOf("->") + 2, str.length());
            form.append("\n" +
                    "\n" + (i + 1)+ ": " + title +
                    "\n" + " Provided by: " + desc);
        }
    }
}
