/*
 * Unselect-button sprite that, on press, snaps every card of the player's hand sitting above handY
 * back to handY. The card ids come from the self hand area's hand map, and each id is resolved to
 * its Card through the shared CardViews map; release only restores the up image.
 */
package com.cymefen.app.pdkpoker.menu;

import android.content.Context;

import com.cymefen.app.game.sprite.Sprite;
import com.cymefen.app.pdkpoker.card.Card;
import com.cymefen.app.pdkpoker.cards.LayoutSizes;
import com.cymefen.app.pdkpoker.resources.CardViews;

import java.util.List;

final class UnselectButtonListener extends Sprite {

	final PokerTableView table;

	UnselectButtonListener(PokerTableView table, Context context, int x,
			int y, String imageName) {
		super(context, x, y, imageName);
		this.table = table;
	}

	@Override
	public final void onPress() {
        this.table.unselectButton.loadImage("unselect.png");
        // Lower every raised card of the player's hand back to the baseline
        for (int i = 0, size = PokerTableView.deck.getSortedFirstHand().size(); i < size;) {
            Card card;
            // Each list element is an Integer key into CardViews; only cards whose y is smaller
            // than handY are moved.
            if (((Card) CardViews.getCardViews().get((Integer) ((List) this.table.selfHandArea
                    .getHandMap().get(0)).get(i))).getY() < LayoutSizes.handY) {
                card = ((Card) CardViews.getCardViews().get(
                        (Integer) ((List) this.table.selfHandArea.getHandMap().get(0))
                                .get(i)));
                // A card at handY − 10 × scaleY returns to handY; cards already at or below handY
                // stay where they are.
                card.setY(LayoutSizes.handY);
            }
            i++;
        }
	}

	@Override
	public final void onRelease() {
        this.table.unselectButton.loadImage("unselect_up.png");
	}
}
