/*
 * Gives a list of Card objects a numeric hand type, finds the rank that decides it, and says
 * whether one hand beats another. handType expects the cards sorted by rank from high to low and
 * reads fixed positions such as the first card or index 2. Type 0 means no cards and type 14 a
 * shape that can never win, and only type 13, four of a kind, wins against a different type.
 */
package com.cymefen.app.pdkpoker.cards;

import java.util.ArrayList;

public final class HandRules {
	
	/**
	 * Checks run in order and the first match wins, so four of a kind with kickers ends as 14.
	 * Example: ranks 7,7,7,4 give 4, while 7,7,7,7 is kept out of that branch by isFourOfAKind and
	 * falls through to 13.
	 */
	public final static int handType(ArrayList cards) {
		if (cards == null || cards.size() == 0) {
			return 0;
		}else if(cards.size() == 1){
			return 1;
		}else if(cards.size() == 2 && ((Card)cards.get(0)).getRank() == ((Card)cards.get(1)).getRank()){
			return 2;
		}else if(cards.size() == 3 && ((Card)cards.get(0)).getRank() == ((Card)cards.get(1)).getRank() && ((Card)cards.get(0)).getRank() == ((Card)cards.get(2)).getRank()){
			return 3;
		}else if(cards.size() == 4 && !HandRules.isFourOfAKind(cards) && (HandRules.isTripleAt(cards, 0) || HandRules.isTripleAt(cards, 1))){
			return 4;
		}else if(cards.size() == 5 && ((HandRules.isTripleAt(cards, 0) && ((Card)cards.get(3)).getRank() == ((Card)cards.get(4)).getRank()) || (HandRules.isTripleAt(cards, 2) && ((Card)cards.get(0)).getRank() == ((Card)cards.get(1)).getRank()))){
			return 5;
		}else if((cards.size() == 6 && (HandRules.isQuadAt(cards, 0) || HandRules.isQuadAt(cards, 1) || HandRules.isQuadAt(cards, 2)))){
			return 14;
		}else if((cards.size() == 8 && ((HandRules.isQuadAt(cards, 0) && ((Card)cards.get(4)).getRank() == ((Card)cards.get(5)).getRank() && ((Card)cards.get(6)).getRank() == ((Card)cards.get(7)).getRank()) || (HandRules.isQuadAt(cards, 2) && ((Card)cards.get(0)).getRank() == ((Card)cards.get(1)).getRank() && ((Card)cards.get(6)).getRank() == ((Card)cards.get(7)).getRank()) || (HandRules.isQuadAt(cards, 4) && ((Card)cards.get(0)).getRank() == ((Card)cards.get(1)).getRank() && ((Card)cards.get(2)).getRank() == ((Card)cards.get(3)).getRank())))) {
			return 14;
		}else if((cards.size() >= 6 && (cards.size() % 3 == 0) && HandRules.verifySequenceTriplet(cards, cards.size() / 3))){
			return 8;
		}
		// Triple run with one loose card per triple: size/4 triples, tried from each start i so
		// the loose cards may lie before or after the run. For 8 cards, i runs 0 to 2 and the run
		// never passes index 7.
		if(cards.size() >= 8 && cards.size() % 4 == 0){
			for (int i = 0; i <= cards.size() / 4; i++) {
				if (HandRules.verifySequenceTriplet(cards, i, (cards.size() / 4))) {
					return 9;
				}
			}
		}
		// Triple run plus one pair per triple: the run starts at an even offset and the pairs are
		// read from just after it, wrapping past the end. For 10 cards with i = 1, triples fill 2
		// to 7 and j visits 8, then 0.
		if(cards.size() >= 10 && cards.size() % 5 == 0){
			for (int i = 0; i <= cards.size() / 5; i++) {
				if (HandRules.verifySequenceTriplet(cards, i * 2, (cards.size() / 5))) {
					boolean flag = true;
					int j = ((i * 2 + (cards.size() / 5) * 3) % cards.size());
					for (int k = 0; k < (cards.size() / 5); k++, j = (j + 2) % cards.size()) {
						if (((Card)cards.get(j)).getRank() != ((Card)cards.get(j + 1)).getRank()) {
							flag = false;
							break;
						}
					}
					if (flag) {
						return 10;
					}
					// only the first matching triplet run is considered
					break;
				}
			}
		}
		// Straight: five or more cards, each one rank below the one before, with no rank 12 on top
		// and the lowest card at rank 7 or below. So 9,8,7,6,5 passes, while 12,11,10,9,8 fails
		// the first test.
		if(cards.size() >= 5 && !(((Card)cards.get(0)).getRank() == 12) && ((Card)cards.get(cards.size() - 1)).getRank() <= 7){
			//flag will indicate a straight
			boolean flag = true;
			for (int i = 0; i < cards.size() - 1; i++) {
				if (((Card)cards.get(i)).getRank() != ((Card)cards.get(i + 1)).getRank() + 1) {
					flag = false;
					break;
				}
			}
			if (flag) {
				return 11;
			}
			
		}
		// Pair run: slots 0-1, 2-3 and so on must each match, and each pair must be one rank below
		// the pair before. So 6,6,5,5 gives 12, while 6,6,4,4 falls through.
		if (!(((Card)cards.get(0)).getRank() == 12) && cards.size() >= 4 && cards.size() % 2 == 0) {
			boolean flag = true;
			for (int i = 0; i < cards.size() / 2; i++) {
				if (((Card)cards.get(i * 2)).getRank() != ((Card)cards.get(i * 2 + 1)).getRank()) {
					flag = false;
					break;
				}
			}
			if (flag) {
				//check for pair sequence in here
				for (int i = 0; i < cards.size() / 2 - 1; i++) {
					if (((Card)cards.get(i * 2)).getRank() != ((Card)cards.get((i + 1) * 2)).getRank() + 1) {
						flag = false;
						break;
					}
				}
				if (flag) {
					return 12;
				}
			}
		}if(HandRules.isFourOfAKind(cards)){
			return 13;
		}
		return 14;
	}
	
	/**
	 * For types 4 and 5, index 2 always lies in the triple, which a sorted hand holds at 0-2 or
	 * 1-3 for four cards and at 0-2 or 2-4 for five. For 9 and 10, handType / 2 gives a run length
	 * of size/4 or size/5 and handType - 8 a start stride of 1 or 2, as in handType. Type 14 gives
	 * 0.
	 */
	public final static int keyRank(ArrayList cards, int handType) {
		switch (handType) {
		case 1:
		case 2:
		case 3:
		case 8:
		case 11:
		case 12:
		case 13:
			return ((Card)cards.get(0)).getRank();
		case 4:
		case 5:
		case 6:
			return ((Card)cards.get(2)).getRank();	
		case 7:
			int i = 0;
			while (i < 6) {
				if (HandRules.isQuadAt(cards, i)) {
					break;
				}
				i = i + 2;
			}
			return ((Card)cards.get(i)).getRank();
		case 14:
			break;
		case 9:
			int step = cards.size() / (handType / 2);
			for (i = 0; i <= step + 1; i++) {
				if (HandRules.verifySequenceTriplet(cards, i * (handType - 8), step)) {
					break;
				}
			}
			return ((Card)cards.get(i * (handType - 8))).getRank();
		case 10:
			step = cards.size() / (handType / 2);
			for (i = 0; i <= step + 1; i++) {
				if (HandRules.verifySequenceTriplet(cards, i * (handType - 8), step)) {
					break;
				}
			}
			return ((Card)cards.get(i * (handType - 8))).getRank();
		default:
			return 0;
		}
		return 0;
	}
	
	/**
	 * True when step triples start at index, each one rank below the one before, and the first is
	 * not rank 12. Example: ranks 9,9,9,8,8,8 at index 0 with step 2 pass. index + 3*step must
	 * stay within the list.
	 */
	private final static boolean verifySequenceTriplet(ArrayList cards, int index, int step) {
		boolean flag = true;
		if (((Card)cards.get(index)).getRank() == 12) {
			flag = false;
			return false;
		}
		for (int i = 0; i < step; i++) {
			int j = index + i * 3;
			if (!(((Card)cards.get(j)).getRank() == ((Card)cards.get(j + 1)).getRank() && ((Card)cards.get(j)).getRank() == ((Card)cards.get(j + 2)).getRank())) {
				flag = false;
				return false;
			}
		}
		for (int i = step - 1; i > 0; i--) {
			int j = index + i * 3;
			if (!(((Card)cards.get(j - 3)).getRank() == ((Card)cards.get(j)).getRank() + 1)) {
				flag = false;
				return false;
			}
		}
		return flag;
	}
	
	/**
	 * Reuses myHandType as the result: 1 for a win, 0 otherwise. A hand of the same type needs the
	 * same size and a higher deciding rank. An empty or null target has type 0, so only four of a
	 * kind beats it. Example: a pair of 5s against a pair of 3s gives true.
	 */
	public final static boolean beats(ArrayList cards, ArrayList target){
		
		int myHandType = handType(cards);
		int targetHandType = handType(target);
		switch (myHandType) {
			case 0:
			case 14:
		
				myHandType = 0;
				break;
			default:
				switch (myHandType) {
				case 1:
				case 2:
				case 3:
				case 8:
				case 11:
				case 12:
				case 13:
					if (myHandType != targetHandType) {
						if (myHandType == 13) {
							myHandType = 1;
						}else {
							myHandType = 0;
						}
					}else if(cards.size() == target.size()){
						if (((Card)(cards.get(0))).getRank() > ((Card)(target.get(0))).getRank()) {
							myHandType = 1;
						}else{
							myHandType = 0;
						}
					}else{
						myHandType = 0;
					}
					break;
				case 4:
				case 5:
				case 6:
					if (myHandType != targetHandType) {
						if (myHandType == 13) {
							myHandType = 1;
						}else {
							myHandType = 0;
						}
					}else if(cards.size() == target.size()){
						if (((Card)(cards.get(2))).getRank() > ((Card)(target.get(2))).getRank()) {
							myHandType = 1;
						}else{
							myHandType = 0;
						}
					}else{
						myHandType = 0;
					}
					break;
				case 7:
					if (myHandType != targetHandType) {
						if (myHandType == 13) {
							myHandType = 1;
						}else {
							myHandType = 0;
						}
					}else if(cards.size() == target.size()){
						// Finds the quad at offset 0, 2 or 4 in each hand and compares those
						// ranks, the same search that keyRank uses for type 7.
						int i = 0;
						while (i < 6) {
							if (HandRules.isQuadAt(cards, i)) {
								break;
							}i = i + 2;
						}
						int j = 0;
						while (j < 6) {
							if (HandRules.isQuadAt(target, j)) {
								break;
							}j = j + 2;
						}if (((Card)(cards.get(i))).getRank() > ((Card)(target.get(j))).getRank()) {
						myHandType = 1;
					}else{
						myHandType = 0;
					}
					}else{
						myHandType = 0;
					}
					break;
				case 9:
				case 10:
					if (myHandType != targetHandType) {
						if (myHandType == 13) {
							myHandType = 1;
						}else {
							myHandType = 0;
						}
					}else if(cards.size() == target.size()){
						// Finds each hand's run as keyRank does and compares the rank of each
						// run's first triple.
						int step = cards.size() / (myHandType / 2);
						int i;
						for (i = 0; i <= step + 1; i++) {
							if (HandRules.verifySequenceTriplet(cards, i * (myHandType - 8), step)) {
								break;
							}
						}
				   int j;
						for (j = 0; j <= step + 1; j++) {
							if (HandRules.verifySequenceTriplet(target, j * (myHandType - 8), step)) {
								break;
							}
						}
					if (((Card)(cards.get(i * (myHandType - 8)))).getRank() > ((Card)(target.get((myHandType - 8) * j))).getRank()) {
						myHandType = 1;
					}else{
						myHandType = 0;
					}
					}else{
						myHandType = 0;
					}
					break;
				default:
					break;
				}
				break;
			}
			return myHandType == 1;
		}
	
	/**
	 * Only an exact four-card hand counts here; a quad inside a longer hand returns false.
	 */
	private final static boolean isFourOfAKind(ArrayList cards) {
		return cards.size() == 4 && ((Card)cards.get(0)).getRank() == ((Card)cards.get(1)).getRank() && ((Card)cards.get(1)).getRank() == ((Card)cards.get(2)).getRank() && ((Card)cards.get(2)).getRank() == ((Card)cards.get(3)).getRank();
	}

	/**
	 * index + 2 must be a valid position. handType calls it only on 4 or 5 cards with index 0, 1
	 * or 2.
	 */
	private final static boolean isTripleAt(ArrayList cards, int index) {
		return ((Card)cards.get(index)).getRank() == ((Card)cards.get(index + 1)).getRank() && ((Card)cards.get(index)).getRank() == ((Card)cards.get(index + 2)).getRank();
	}
	
	/**
	 * index + 3 must be a valid position. Offsets reach 2 on six cards and 4 on eight.
	 */
	private final static boolean isQuadAt(ArrayList cards, int index) {
		return ((Card)cards.get(index)).getRank() == ((Card)cards.get(index + 1)).getRank() && ((Card)cards.get(index)).getRank() == ((Card)cards.get(index + 2)).getRank() && ((Card)cards.get(index)).getRank() == ((Card)cards.get(index + 3)).getRank();
	}
	
	/**
	 * Requires the whole list, at least six cards and a multiple of three, to be triples, each one
	 * rank below the one before. So 5,5,5,4,4,4 passes and 5,5,5,3,3,3 fails.
	 */
	private final static boolean verifySequenceTriplet(ArrayList cards, int step) {
		boolean flag = true;
		if (cards.size() < 6 || cards.size() % 3 != 0) {
			return false;
		}
		for (int i = 0; i < cards.size() / 3; i++) {
			if (!(((Card)cards.get(i * 3)).getRank() == ((Card)cards.get(i * 3 + 1)).getRank() && ((Card)cards.get(i * 3)).getRank() == ((Card)cards.get(i * 3 + 2)).getRank())) {
				flag = false;
				return false;
			}
		}
		for (int i = 0; i < cards.size() / 3; i++) {
			for (int j = 0; j < (cards.size() / 3) - 1; j++) {
				if (!(((Card)cards.get(3 * j)).getRank() == ((Card)cards.get(3 * (j + 1))).getRank() + 1)) {
					flag = false;
					return false;
				}
			}
		}
		return flag;
	}
}
