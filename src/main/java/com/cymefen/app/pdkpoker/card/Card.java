/*
 * Represents one card as a touchable sprite. It derives suit and rank from an id, and on each
 * press at least 500 ms after the last accepted one it shifts vertically by 10 × scaleY.
 */
package com.cymefen.app.pdkpoker.card;

import android.content.Context;

import com.cymefen.app.game.image.JImage;
import com.cymefen.app.game.config.ScreenConfig;
import com.cymefen.app.game.sprite.Sprite;
import com.cymefen.app.pdkpoker.cards.LayoutSizes;

/**
 * 单张卡片
 */
public final class Card extends Sprite {

	private int cardId;
	private int rank;
	private int suit;
	private long lastClickTime = 0;

	public Card(Context context, int x, int y, JImage cardImage,
			int id) {
		super(context, x, y, cardImage);
		// Ids outside 0–47 leave cardId, suit and rank at 0. Id 47 is forced to rank 12 rather
		// than 47 % 13 = 8 but keeps suit 3, while id 14 gives suit 1 and rank 1.
		if (id >= 0 && id < 48) {
			cardId = id;
			if (cardId == 47) {
				suit = cardId / 13;
				rank = 12;
			} else {
				suit = cardId / 13;
				rank = cardId % 13;
			}
		}
	}

	public final int getCardCode() {
		return this.cardId;
	}

	@Override
	public final void onPress() {

		long time = System.currentTimeMillis();
		long elapsed = time - lastClickTime;
		// Ignore presses within 500 ms; otherwise toggle the card raised/lowered
		if (elapsed >= 500) {
			if (getY() < LayoutSizes.handY) {
				setY((int) (getY() + 10 * ScreenConfig.scaleY));
			} else {
				setY((int) (getY() - 10 * ScreenConfig.scaleY));
			}
			lastClickTime = time;
		}

	}
}
