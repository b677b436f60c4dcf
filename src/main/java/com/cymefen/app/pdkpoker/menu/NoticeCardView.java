package com.cymefen.app.pdkpoker.menu;

import android.content.Context;

import com.cymefen.app.game.sprite.Sprite;
import com.cymefen.app.pdkpoker.card.Card;
import com.cymefen.app.pdkpoker.cards.LayoutSizes;
import com.cymefen.app.pdkpoker.resources.CardViews;

import java.util.List;

final class NoticeCardView extends Sprite {
	NoticeCardView(PokerTableView table, Context aContext, int x, int y,
			String imageFileName) {
		super(aContext, x, y, imageFileName);
		this.table = table;
	}

	@Override
	public final void onPress() {
		table.noticeButton.loadImage("notice.png");
	}

	/**
	 * First moves any card in seat 0's hand whose y is above handY back down to it. Then
	 * every card id in getHintCards is pressed, so only the hint is selected.
	 */
	@Override
	public final void onRelease() {
		table.noticeButton.loadImage("notice_up.png");
		int size = PokerTableView.deck.getSortedFirstHand().size();
		for (int i = 0; i < size; i++) {
			if (((Card) CardViews.getCardViews().get(
					(Integer) ((List) table.selfHandArea.getHandMap().get(0))
							.get(i)))
					.getY() < LayoutSizes.handY) {
				((Card) CardViews.getCardViews().get(
						(Integer) ((List) table.selfHandArea.getHandMap().get(0))
								.get(i))).setY(LayoutSizes.handY);
			}
		}
		int roundSize = table.selfHandArea.getHintCards().size();
		for (int i = 0; i < roundSize; i++) {
			int value = ((Integer) table.selfHandArea.getHintCards()
					.get(i)).intValue();
			((Card) CardViews.getCardViews().get(value)).onPress();
		}
	}

	final PokerTableView table;
}
