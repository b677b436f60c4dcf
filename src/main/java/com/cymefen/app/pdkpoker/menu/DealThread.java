/*
 * Waits half a second off the UI thread and plays effect 1 with the deal animation. It then sets
 * phase 1, which GameLoop waits for, and shows the three card counts.
 */
package com.cymefen.app.pdkpoker.menu;

import com.cymefen.app.pdkpoker.resources.Sound;

final class DealThread extends Thread {
	DealThread(PokerTableView table) {
		super();
		this.table = table;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Sound.playEffect(table.context, 1);
		table.selfHandArea.dealAnimation();
		table.phase = 1;
		table.player1CountText.setVisible(true);
		table.player2CountText.setVisible(true);
		table.player3CountText.setVisible(true);
	}

	final PokerTableView table;
}
