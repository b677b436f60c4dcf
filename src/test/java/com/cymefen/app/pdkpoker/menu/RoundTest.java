package com.cymefen.app.pdkpoker.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	@Test
	public void wholeRound() throws Exception {
		TableHost host = new TableHost();
		PokerTableView t = host.table;
		host.tap(t.startButton);
		String last = "";
		long end = System.currentTimeMillis() + 240000;
		while (!t.exitDialog.isVisible() && System.currentTimeMillis() < end) {
			host.frame();
			String st = "turn " + t.turnIndex + " lead " + t.leadIndex + " table " + com.cymefen.app.pdkpoker.robot.PlayerHand.toIdList(t.playedCards) + " " + t.selfHandArea.getHandMap();
			if (!st.equals(last)) { System.out.println((System.currentTimeMillis() % 1000000) + " " + st); last = st; }
			if (t.outCardButton.isVisible()) {
				System.out.println("hand " + t.selfHandArea.getHandMap());
				host.tap(t.noticeButton);
				host.tap(t.outCardButton);
				System.out.println("played " + t.playedCards.size() + " vis " + t.outCardButton.isVisible());
			}
			Thread.sleep(50);
		}
		System.out.println("status " + t.statusMessage + " table " + t.tableScore + " last " + t.lastRoundScore);
		assertTrue(t.exitDialog.isVisible());
	}
}
