/*
 * Builds one Card sprite for each index 0 to 47, placed at the hand position with its front image
 * from CardCache. It also builds a big card-back sprite at the deck position. CardCache.init must
 * run first.
 */
package com.cymefen.app.pdkpoker.resources;

import android.content.Context;

import com.cymefen.app.game.sprite.Sprite;
import com.cymefen.app.pdkpoker.card.Card;
import com.cymefen.app.pdkpoker.cards.LayoutSizes;

import java.util.ArrayList;

public final class CardViews {
	private static ArrayList cardViews;
	public static Sprite backCardView;

	public static ArrayList getCardViews() {
		return cardViews;
	}

	public static void init(Context aContext) {
		cardViews = new ArrayList();
		for (int i = 0; i < 48; i++) {
			cardViews.add(new Card(aContext, LayoutSizes.handX,
					LayoutSizes.handY, CardCache.getFrontImage(i), i));
		}

		backCardView = new Sprite(aContext, LayoutSizes.deckX,
				LayoutSizes.deckY,
				CardCache.getImage(Texture.POKER_BACK_BIG));
	}
}
