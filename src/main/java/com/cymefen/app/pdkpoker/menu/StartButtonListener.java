/*
 * Start-button sprite that calls the table's confirm on press, not on release. Press shows
 * start.png on the table's startButton, and release restores start_up.
 */
package com.cymefen.app.pdkpoker.menu;

import android.content.Context;

import com.cymefen.app.game.sprite.Sprite;

final class StartButtonListener extends Sprite {

	final PokerTableView table;

	StartButtonListener(PokerTableView table, Context context, int x, int y,
			String imageName) {
		super(context, x, y, imageName);
		this.table = table;
	}

	@Override
	public final void onPress() {
        this.table.startButton.loadImage("start.png");
        this.table.confirm();
	}

	@Override
	public final void onRelease() {
        this.table.startButton.loadImage("start_up.png");
	}
}
