/*
 * Worker thread whose run calls the detail activity's loadClueStatus, so that work runs on this
 * thread once start is called.
 */
package main;

final class DetailLoadThread extends Thread {
	DetailLoadThread(ClueDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.loadClueStatus();
	}
	
	final ClueDetailActivity activity;
}
