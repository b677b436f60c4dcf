/*
 * Keeps the 48 card indices 0 to 47, shuffles them and splits them into three hands of 16, each
 * kept as a list sorted by rank. Call deal before reading any hand. Each deal refills the hands
 * and replaces the sorted lists with new ones, so hands fetched earlier must be read again.
 */
package com.cymefen.app.pdkpoker.cards;

import java.util.ArrayList;
import java.util.Collections;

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
			for (int index = 0; index < 48; index++) {
				
				cards.add(Integer.valueOf(index));
			}
		}
	}
	
	
	
	/**
	 * Exchange sort: descending on index % 12, with ties broken by index / 12, also descending.
	 * With newCopy false it reorders rawData itself and returns it, and a null newCopy throws
	 * NullPointerException on unboxing.
	 */
	public final static ArrayList sortByRank(ArrayList rawData, Boolean newCopy){
		ArrayList temp = rawData;
		if (newCopy) {
			temp = new ArrayList();
			for (int i = 0; i < rawData.size(); i++) {
				temp.add(rawData.get(i));
			}
		}
		int size = temp.size();
		
		for (int i = 0; i < size - 1; i++) {
			for (int j = i + 1; j < size; j++) {
				int ii = ((Integer)(temp.get(i))).intValue();
				int jj = ((Integer)(temp.get(j))).intValue();
				// Example: 5, 17, 30 becomes 30, 17, 5, since 30 % 12 is 6, and 17 comes before 5
				// on index / 12.
				if (ii % 12 < jj % 12) {
					Integer swapped = ((Integer)temp.get(i));
					temp.set(i, temp.get(j));
					temp.set(j, swapped);
				}else if(ii % 12 == jj % 12){
					if (ii / 12 < jj / 12) {
						Integer swapped = ((Integer)temp.get(i));
						temp.set(i, temp.get(j));
						temp.set(j, swapped);
					}
				}
			}
		}
		return temp;
	}
	
	
	/**
	 * Positions 0 to 15 of the shuffled list go to the first hand, 16 to 31 to the second and 32
	 * to 47 to the third.
	 */
	public final void deal() {
		if (firstHand != null)
			firstHand.clear();
		if (sortedFirstHand != null)
			sortedFirstHand.clear();
		if (sortedSecondHand != null)
			sortedSecondHand.clear();
		if (sortedThirdHand != null)
			sortedThirdHand.clear();
		Collections.shuffle(cards);
		for (int hand = 0; hand < 3; hand++) {
			for (int position = (16 * hand); position < (16 * (hand + 1)); position++) {
					if (hand == 0) {
						this.firstHand.add(cards.get(position));
					}else if(hand == 1){
						this.sortedSecondHand.add(cards.get(position));
					}else if(hand == 2){
						this.sortedThirdHand.add(cards.get(position));
					}
			}
		}
		
		// The second and third hands were gathered unsorted in their sorted fields, so the sorted
		// copies replace them.
		sortedFirstHand  = sortByRank(firstHand, true);
		sortedSecondHand = sortByRank(sortedSecondHand, true);
		sortedThirdHand = sortByRank(sortedThirdHand, true);
		
	}

	public final ArrayList getSortedThirdHand() {
		return sortedThirdHand;
	}
	public final ArrayList getSortedSecondHand() {
		return sortedSecondHand;
	}
	public final ArrayList getSortedFirstHand() {
		return sortedFirstHand;
	}
	
	public final ArrayList getFirstHand() {
		return this.firstHand;
	}
}
