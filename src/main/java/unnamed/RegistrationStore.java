/*
 * Keeps the registration in a RecordStore, so it survives a restart. The one record holds the
 * registered flag, the email and the phone number; load reads the flag back into registered.
 * adsDisabled and launchState are read by AdHelper and held here for the session only.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

final class RegistrationStore {

	static boolean registered = false;
	static boolean adsDisabled = false;
	static int launchState = 0;

	private static final String STORE_NAME = "registration";

	static void save(boolean registered, String email, String phone) {
		RegistrationStore.registered = registered;
		RecordStore store = null;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeBoolean(registered);
			out.writeUTF(email);
			out.writeUTF(phone);
			byte[] data = bytes.toByteArray();
			store = RecordStore.openRecordStore(STORE_NAME, true);
			// The first record added gets id 1, which every later save overwrites.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
		} catch (Exception e) {
			System.out.println("Registration not saved : " + e);
		} finally {
			close(store);
		}
	}

	static void load() {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(STORE_NAME, true);
			if (store.getNumRecords() > 0) {
				registered = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readBoolean();
			}
		} catch (Exception e) {
			System.out.println("Registration not loaded : " + e);
		} finally {
			close(store);
		}
	}

	private static void close(RecordStore store) {
		try {
			if (store != null) {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			System.out.println("Registration store not closed : " + e);
		}
	}
}
