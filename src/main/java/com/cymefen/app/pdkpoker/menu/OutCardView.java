/*
 * Out-card button sprite: a press loads the outcard image, and a release loads the up image and
 * then calls the table's playerOutCard.
 */
package com.cymefen.app.pdkpoker.menu;

import android.content.Context;

import com.cymefen.app.game.sprite.Sprite;

final class OutCardView extends Sprite {
	OutCardView(PokerTableView table, Context aContext, int x, int y,
			String imageFileName) {
		super(aContext, x, y, imageFileName);
		this.table = table;
	}

	@Override
	public final void onPress() {
		table.outCardButton.loadImage("outcard.png");
	}

	@Override
	public final void onRelease() {
		table.outCardButton.loadImage("outcard_up.png");
		table.playerOutCard();
	}

	final PokerTableView table;
}
