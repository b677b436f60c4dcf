/*
 * Loads the cards.png sprite sheet into an image array once, when constructed, and keeps that
 * array private.
 */
package com.cymefen.app.pdkpoker.card;

import android.content.Context;

import com.cymefen.app.game.image.JImage;
import com.cymefen.app.game.graphics.BitmapUtils;

public final class CardSheet {
	private JImage[] cardImages;

	public CardSheet(Context context) {
		cardImages = BitmapUtils.loadSpriteSheet(context, "cards.png");
	}
}
