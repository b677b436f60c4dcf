/*
 * Waits two seconds off the UI thread, then shows and enables the table's exit dialog with an
 * end-of-round title and statusMessage as its text.
 */
package com.cymefen.app.pdkpoker.menu;

final class ResultThread extends Thread {
	ResultThread(PokerTableView table) {
		super();
		this.table = table;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(2000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		table.exitDialog.setVisible(true);
		table.exitDialog.setEnabled(true);
		table.exitDialog.setTitle("本局结束：");
		table.exitDialog.setMessage(table.statusMessage);
	}

	final PokerTableView table;
}
