/*
 * Timer-driven turn scheduler for the three seats that does nothing until phase is 1. turnIndex
 * names the seat to act, and roundCounter counts ticks within that seat's turn. Tick 1 hides the
 * seat's pass mark, tick 2 makes the play, and any other value only advances the counter. Robot
 * seats 1 and 2 then hand the turn on and reset the counter to 0.
 */
package com.cymefen.app.pdkpoker.menu;

import com.cymefen.app.pdkpoker.robot.PlayerHand;
import com.cymefen.app.pdkpoker.resources.Sound;

import java.util.TimerTask;

final class GameLoop extends TimerTask {
	GameLoop(PokerTableView table) {
		super();
		this.table = table;
	}

	@Override
	public final void run() {
		if (table.phase == 1) {
			switch (table.turnIndex) {
			case 0:
				if (table.roundCounter == 1) {
					if (table.selfPassMark.isVisible())
						table.selfPassMark.setVisible(false);
					table.roundCounter++;
				} else if (table.roundCounter == 2) {
					if (table.leadIndex == 0)
						table.deselectPlayedCards();
					if (table.leftPassMark.isVisible())
						table.leftPassMark.setVisible(true);
					table.selfHandArea.setLastPlayed(null);
					table.selfHandArea.setLastPlayed(table.playedCards);
					// If hintPlay finds a play, the buttons appear and the counter moves past 2,
					// so later ticks only increment it while the human chooses.
					if (table.selfHandArea.hintPlay(table.leadIndex)) {
						table.unselectButton.setVisible(true);
						table.outCardButton.setVisible(true);
						table.noticeButton.setVisible(true);
					} else {
						Sound.playEffect(table.context, 3);
						table.selfPassMark.setVisible(true);
						// On a forced pass the counter is set to 0 and then incremented below, so
						// seat 1 starts at tick 1 and hides its mark on the very next run.
						table.turnIndex = table.turnIndex + 1;
						table.roundCounter = 0;
					}
					table.roundCounter++;
				} else {
					table.roundCounter++;
				}
				break;

			case 1:
				if (table.roundCounter == 1) {
					if (table.leftPassMark.isVisible())
						table.leftPassMark.setVisible(false);
					table.roundCounter++;
				} else if (table.roundCounter == 2) {
					// When the lead has come back to this seat, deselectPlayedCards is called
					// instead of handing the robot the table cards.
					if (table.leadIndex == 1) {
						table.deselectPlayedCards();
					} else {
						table.leftHandArea.setLastPlayed(null);
						table.leftHandArea.setLastPlayed(PlayerHand.toIdList(table
								.playedCards));
					}
					table.selfHandArea.clearPlayed();
					if (table.leftHandArea.choosePlay(1, table.leadIndex)) {
						table.applyRobotPlay(table.leftHandArea);
						table.leadIndex = 1;
					} else {
						Sound.playEffect(table.context, 3);
						table.leftPassMark.setVisible(true);
					}
					table.turnIndex = table.turnIndex + 1;
					table.roundCounter = 0;
				} else {
					table.roundCounter++;
				}
				break;

			case 2:
				if (table.roundCounter == 1) {
					if (table.rightPassMark.isVisible())
						table.rightPassMark.setVisible(false);
					table.roundCounter++;
				} else if (table.roundCounter == 2) {
					if (table.leadIndex == 2) {
						table.deselectPlayedCards();
					} else {
						table.rightHandArea.setLastPlayed(null);	
						table.rightHandArea.setLastPlayed(PlayerHand.toIdList(table
								.playedCards));
					}					
					if (table.rightHandArea.choosePlay(2, table.leadIndex)) {
						table.applyRobotPlay(table.rightHandArea);
						table.leadIndex = 2;
					} else {
						Sound.playEffect(table.context, 3);
						table.rightPassMark.setVisible(true);
					}
					table.turnIndex = 0;
					table.roundCounter = 0;
				} else {
					table.roundCounter++;
				}
				break;
			}
		}
	}

	final PokerTableView table;
}
