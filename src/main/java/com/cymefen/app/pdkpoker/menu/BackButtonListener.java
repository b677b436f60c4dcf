/*
 * Back-button sprite. On press it swaps the image of the table's backButton; on release it
 * restores the up image and asks the table to show its exit prompt.
 */
package com.cymefen.app.pdkpoker.menu;

import android.content.Context;

import com.cymefen.app.game.sprite.Sprite;

final class BackButtonListener extends Sprite {

	final PokerTableView table;

	BackButtonListener(PokerTableView table, Context context, int x, int y,
			String imageName) {
		super(context, x, y, imageName);
		this.table = table;
	}

	@Override
	public final void onPress() {
        this.table.backButton.loadImage("button_back.png");
	}

	@Override
	public final void onRelease() {
        this.table.backButton.loadImage("button_back_up.png");
        this.table.showExitPrompt();
	}
}
