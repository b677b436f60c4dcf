/*
 * Maps a list of Integer card indices to the objects at those positions in Deck.getCards(),
 * keeping the order; null input returns null.
 */
package com.cymefen.app.pdkpoker.cards;

import com.cymefen.app.pdkpoker.resources.Deck;
import java.util.ArrayList;

public final class CardListUtils {
	
	public final static ArrayList toCards(ArrayList list){
		if (list != null) {
			ArrayList pile = new ArrayList();
		
			int length = list.size();
			for (int i = 0; i < length; i++) {
				pile.add(Deck.getCards().get(((Integer)list.get(i)).intValue()));
			}
			return pile;
		}return null;
	}
}
