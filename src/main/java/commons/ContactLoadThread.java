package commons;

final class ContactLoadThread extends Thread {
	final PhoneList activity;

	ContactLoadThread(PhoneList activity) {
		this.activity = activity;
	}

	/**
	 * The list is assigned before the message is sent, so the handler reads the new data.
	 */
	public final void run() {
		activity.phoneItems = new PhoneContactLoader(activity).loadContacts();
		activity.handler.sendEmptyMessage(100);
	}
}
