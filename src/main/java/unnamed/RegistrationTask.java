/*
 * A Runnable that calls RegistrationClient.register with fixed values, the engine's device id,
 * client info and the string it was built with (checkRegistration passes the IMEI). When the
 * result equals "1" it records the registration through the registration menu.
 */
package unnamed;

final class RegistrationTask implements Runnable {
	private final String email;
	
    RegistrationTask(String email) {
    	this.email = email;
    }

    public final void run() {
    	synchronized (this) {
    	    final String result = RegistrationClient.register("test@abc.com", AdEngine.deviceId, AdEngine.clientInfo, email, "samplevendor", "1");
    		if (result.equals("1")) {
    			// The stored email and phone are fixed values, and submitRegistration always saves
    			// true.
    			AdHelper.core.registrationMenu.submitRegistration(true,"test@abc.com", "abc");
    	    }
    	}
    }
}
