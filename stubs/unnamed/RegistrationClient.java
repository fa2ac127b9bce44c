/*
 * Stand-in for the sign-in service, which is not rebuilt: a form that takes the email and phone
 * and records them through the registration menu, and a local answer in place of the server call.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class RegistrationClient implements CommandListener {

	private RegistrationMenu menu;
	private Form form;
	private TextField email;
	private TextField phone;
	private Command submitCommand = new Command("Submit", Command.OK, 1);
	private Command backCommand = new Command("Back", Command.BACK, 1);
	private boolean dnd;

	RegistrationClient(RegistrationMenu menu) {
		this.menu = menu;
	}

	void showForm(boolean dnd) {
		this.dnd = dnd;
		form = new Form("Registration");
		email = new TextField("Email", "", 64, TextField.EMAILADDR);
		phone = new TextField("Phone", "", 20, TextField.PHONENUMBER);
		form.append(email);
		form.append(phone);
		form.addCommand(submitCommand);
		form.addCommand(backCommand);
		form.setCommandListener(this);
		AdEngine.show(form);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == submitCommand) {
			menu.submitRegistration(dnd, email.getString(), phone.getString());
			AdHelper.showNextScreen();
		} else {
			AdEngine.show(menu);
		}
	}

	/** Answers "1" (accepted) when the email or the IMEI is given, "0" otherwise. */
	static String register(String email, String deviceId, String clientInfo, String imei, String vendor, String version) {
		boolean given = (email != null && email.length() > 0) || (imei != null && imei.length() > 0);
		return given ? "1" : "0";
	}
}
