/*
 * Dialog box whose release handler hides and disables the table's exit dialog, then calls
 * resetRound to start a new hand.
 */
package com.cymefen.app.pdkpoker.menu;

import android.content.Context;

import com.cymefen.app.game.dialog.DialogBox;

final class GameStartTask extends DialogBox {
	GameStartTask(PokerTableView table, Context aContext) {
		super(aContext);
		this.table = table;
	}

	@Override
	public final void onRelease() {
		table.exitDialog.setVisible(false);
		table.exitDialog.setEnabled(false);
		table.resetRound();
	}

	final PokerTableView table;
}
