package com.cymefen.app.pdkpoker.cards;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds the 48 card indices 0 to 47 and deals them into three hands of 16. An index encodes rank
 * as index % 12 and suit as index / 12.
 */
public final class CardDeck {

	private ArrayList cards;
	private ArrayList firstHand;
	private ArrayList thirdHand;
	private ArrayList sortedFirstHand;
	private ArrayList sortedSecondHand;
	private ArrayList sortedThirdHand;

	public CardDeck() {
		if (cards == null) {
			cards = new ArrayList();
			sortedFirstHand = new ArrayList();
			sortedSecondHand = new ArrayList();
			sortedThirdHand = new ArrayList();
			thirdHand = new ArrayList();
			firstHand = new ArrayList();
			for (int initializer = 0; initializer < 48; initializer++) {
				
				cards.add(Integer.valueOf(initializer));
			}
		}
	}
	
	
	
	/**
	 * Sorts by index % 12 from high to low, and breaks ties by index / 12 from high to low; for
	 * example, 13 comes before 1. With newCopy false, rawData itself is reordered and returned.
	 */
	public final static ArrayList sortByRank(ArrayList rawData, Boolean newCopy){
		ArrayList temp = rawData;
		if (newCopy) {
			temp = new ArrayList();
			for (int i = 0; i < rawData.size(); i++) {
				temp.add((Integer)(rawData.get(i)));
			}
		}
		int size = temp.size();
		
		for (int i = 0; i < size - 1; i++) {
			for (int j = i + 1; j < size; j++) {
				int ii = ((Integer)(temp.get(i))).intValue();
				int jj = ((Integer)(temp.get(j))).intValue();
				if (ii % 12 < jj % 12) {
					Integer stepping = ((Integer)temp.get(i));
					temp.set(i, temp.get(j));
					temp.set(j, stepping);
				}else if(ii % 12 == jj % 12){
					if (ii / 12 < jj / 12) {
						Integer stepping = ((Integer)temp.get(i));
						temp.set(i, temp.get(j));
						temp.set(j, stepping);
					}
				}
			}
		}
		return temp;
	}
	
	
	public final void deal() {
		if (firstHand != null)
			firstHand.clear();
		if (sortedFirstHand != null)
			sortedFirstHand.clear();
		if (sortedSecondHand != null)
			sortedSecondHand.clear();
		if (sortedThirdHand != null)
			sortedThirdHand.clear();
		// The deck is shuffled before slicing: positions 0-15 go to the first hand, 16-31 to the
		// second and 32-47 to the third.
		Collections.shuffle(cards);
		for (int counting = 0; counting < 3; counting++) {
			for (int fortunes = (16 * counting); fortunes < (16 * (counting + 1)); fortunes++) {
					if (counting == 0) {
						this.firstHand.add((Integer)cards.get(fortunes));
					}else if(counting == 1){
						this.sortedSecondHand.add((Integer)cards.get(fortunes));
					}else if(counting == 2){
						this.sortedThirdHand.add((Integer)cards.get(fortunes));
					}
			}
		}
		
		// firstHand keeps deal order and sortedFirstHand is a separate sorted copy. The second and
		// third lists are replaced by sorted copies.
		sortedFirstHand  = sortByRank(firstHand, true);
		sortedSecondHand = sortByRank(sortedSecondHand, true);
		sortedThirdHand = sortByRank(sortedThirdHand, true);
		
	}

	public final ArrayList getSortedThirdHand() {
		return sortedThirdHand != null ? sortedThirdHand : null;
	}
	public final ArrayList getSortedSecondHand() {
		return sortedSecondHand != null ? sortedSecondHand : null;
	}
	public final ArrayList getSortedFirstHand() {
		return sortedFirstHand != null ? sortedFirstHand : null;
	}
	
	public final ArrayList getFirstHand() {
		return this.firstHand;
	}
}
