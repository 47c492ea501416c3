package commons;

final class ContactLoadThread extends Thread {
	final PhoneList activity;

	ContactLoadThread(PhoneList activity) {
		this.activity = activity;
	}

	/**
	 * The list travels in the message; the handler swaps it in on the main thread, as the adapter needs.
	 */
	public final void run() {
		activity.handler.obtainMessage(100, new PhoneContactLoader(activity).loadContacts()).sendToTarget();
	}
}
