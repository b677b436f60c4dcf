/*
 * Splits a hand of Card objects into play groups and answers requests for a play of a given type
 * that beats a given rank. The groups are runs of four equal ranks, triples, chained triples,
 * straights, pairs, chained pairs and singles. analyze() runs the extractors in a fixed order:
 * each pulls cards out of hand into an int[] of card indices and repeats until none is found, and
 * whatever is left becomes singles. lookupPlay and findPlay route a numeric type to finders that
 * compare each group's top index % 12 against the rank. The kicker helpers takePair and
 * takeSingleCard break groups apart and rewrite the shared lists, while reset() restores the
 * starting hand for another pass.
 */
package com.cymefen.app.pdkpoker.logic;

import android.util.Log;

import com.cymefen.app.pdkpoker.cards.Card;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds mutable state, so one instance serves one hand. The group lists are created by analyze(),
 * and every finder, reset() and printAnalysis() read them, so analyze() must run before any of
 * these.
 */
public final class HandAnalyzer {
	
	/**
	 * Number of ungrouped cards left in hand. removeCard decrements it, so it tracks hand.size(),
	 * and the extractors use it as their loop bound.
	 */
	private int remaining = 0;
	/**
	 * Card count of the whole hand as built or reset; findPlane uses it to skip group kinds the
	 * hand is too small to hold.
	 */
	private int total = 0;
	/**
	 * Ungrouped Card objects. The extractors compare neighbouring cards, so they expect hand
	 * ordered by rank from high to low, with equal ranks side by side.
	 */
	private ArrayList hand = new ArrayList();
	/**
	 * The starting cards, left unchanged after construction; reset() refills hand from them.
	 */
	private ArrayList originalHand = new ArrayList();
	// card groups found by analyze(); each entry is an int[] of card indices
	private ArrayList bombs;
	private ArrayList triples;
	/**
	 * Each entry holds whole blocks of three cards, so length / 3 is its number of consecutive
	 * ranks, and element 0 is the top card.
	 */
	private ArrayList tripleStraights;
	private ArrayList straights;
	/**
	 * Entries keep the two cards of each rank together, so elements 2*j and 2*j+1 share a rank,
	 * with the highest rank first.
	 */
	private ArrayList doubleStraights;
	private ArrayList pairs;
	// Integer card indices
	private ArrayList singles;

	/**
	 * Copies the list entries into both hand and originalHand as the same Card objects. A null
	 * list leaves an empty hand with both counts at zero.
	 */
	public HandAnalyzer(ArrayList cardlist) {
		if (cardlist != null) {
			for (int i = 0, len = cardlist.size(); i < len; ++i)
			{
				hand.add(cardlist.get(i));
				originalHand.add(cardlist.get(i));
			}
			remaining = hand.size();
			total = hand.size();
		}
	}
	
	/**
	 * Scans bombs from the end and returns the four indices of the first bomb whose top index
	 * beats rank, with both sides taken mod 12. It returns null when bombs is empty or when no
	 * bomb beats the rank.
	 */
	public final ArrayList findBomb(int rank) {
		if (bombs.size() == 0) return null;
		ArrayList cardlist = new ArrayList();
		int[] group = null;
		for (int i = bombs.size() - 1; i >= 0; --i) {
			group = (int[])bombs.get(i);
			if (group[0] % 12 > rank % 12)
			{
				for (int j = 0; j < 4; ++j)
					cardlist.add(group[j]);
				return cardlist;
			}
		}
		return null;
	}
	
	/**
	 * analyze() empties hand, so these extractions only find cards after reset() has refilled it.
	 * Each case then builds just the group kinds its finder draws on and leaves the other cards
	 * loose before searching. An unknown type gives null.
	 */
	public final ArrayList findPlay(int type, int rank, int count) {
		ArrayList result;
		switch (type) {
		case 1:
			// Every loose card becomes a single, so findSingle can reach any of them.
			moveAllToSingles();
			result = findSingle(rank, true);
			break;	
		case 2:
			while (extractPair());
			result = findPair(rank, true);
			break;
		case 3:
			while (extractTriple());
			result = matchTriple(rank, 0, true);
			break;
		case 4:
			while (extractTriple());
			// Triples are pulled out before the rest move to singles, so their cards are not spent
			// as single kickers.
			moveAllToSingles();
			result = matchTriple(rank, 1, true);
			break;
		// Triples come before pairs, so a rank held three times is not split into a pair and a
		// loose card.
		case 5:
			while (extractTriple());
			while (extractPair());
			result = matchTriple(rank, 2, true);
			break;
		case 6:
			result = findBombWithKickers(rank);
			break;
		case 8:
			while (extractTripleStraight());
			result = findTripleWithKickers(rank, count, 0);
			break;
		// Triples must exist before extractTripleStraight can chain them; what is left becomes
		// single kickers.
		case 9:
			while (extractTriple());
			while (extractTripleStraight());
			moveAllToSingles();
			result = findTripleWithKickers(rank, count, 1);
			break;
		case 10:
			while (extractTriple());
			while (extractTripleStraight());
			while (extractPair());
			result = findTripleWithKickers(rank, count, 2);
			break;
		// Straights are extracted at five cards each, then mergeStraights lengthens and joins them
		// before findPlane searches.
		case 11:
			while (extractStraight());
			mergeStraights();
			result = findPlane(rank, count);
			break;
		// Pairs must exist before extractDoubleStraight can chain them into runs.
		case 12:
			while (extractPair());
			while (extractDoubleStraight());
			result = findDoubleStraight(rank, count);
			break;
		case 13:
			while (extractBomb());
			result = findBomb(rank);
			break;
		default:
			result = null;
			break;
		}
		return result;
	}
	
	/**
	 * Uses the same type routing as findPlay but searches the lists as they stand, without
	 * extracting anything, so it relies on an earlier analyze() or findPlay. Unknown types give
	 * null.
	 */
	public final ArrayList lookupPlay(int type, int rank, int count) {
		ArrayList result;
		switch (type) {
		case 1:
			result = findSingle(rank, true);
			break;
		case 2:
			result = findPair(rank, true);
			break;
		case 3:
			result = matchTriple(rank, 0, true);
			break;
		case 4:
			result = matchTriple(rank, 1, true);
			break;
		case 5:
			result = matchTriple(rank, 2, true);
			break;
		case 6:
			result = findBombWithKickers(rank);
			break;
		case 11:
			result = findPlane(rank, count);
			break;
		case 12:
			result = findDoubleStraight(rank, count);
			break;
		case 13:
			result = findBomb(rank);
			break;
		case 8:
			result = findTripleWithKickers(rank, count, 0);
			break;
		case 9:
			result = findTripleWithKickers(rank, count, 1);
			break;
		case 10:
			result = findTripleWithKickers(rank, count, 2);
			break;
		default:
			result = null;
			break;
		}
		return result;
	}
	
	/**
	 * Returns a one-card list that beats rank, or null. Loose singles are tried first, from the
	 * end of singles. When combo is set it falls back to the top card of the first pair, the first
	 * triple, a straight longer than five, the first double straight, the first triple straight
	 * and then any straight. No list is changed here.
	 */
	public final ArrayList findSingle(int rank, boolean combo) {
		ArrayList cardlist = new ArrayList();
		// Even card 47, which is counted as 12, cannot beat rank 12, so this returns at once.
		if (rank == 12) return null;
		for (int i = singles.size() - 1; i >= 0; --i)
		{
			// card 47 counts as rank 12
			int cardValue = ((Integer)singles.get(i));
			// Example: with rank 9 and singles ending in 23, 47, the card 47 scores 12 > 9 and is
			// returned first; an index of 21 would score 9 and be passed over.
			if (((cardValue == 47) ? 12 :cardValue % 12 ) > rank)
			{
				cardlist.add(singles.get(i));
				return cardlist;
			}
		}
		if (!combo || rank >= 12) return null;
		if (pairs.size() > 0)
			if ((cardlist = matchGroup(pairs, 0, rank, 1)) != null) return cardlist;
		if (triples.size() > 0)
			if ((cardlist = matchGroup(triples, 0, rank, 1)) != null) return cardlist;
		if (rank < 12)
		{
			for (int i = 0; i < straights.size(); ++i)
			{
				// A straight longer than five still holds five or more cards after giving up one,
				// so these are tried before the other groups.
				if (((int[])straights.get(i)).length > 5)
					if ((cardlist = matchGroup(straights, i, rank, 1)) != null) return cardlist;
			}
			if (doubleStraights.size() > 0)
				if ((cardlist = matchGroup(doubleStraights, 0, rank, 1)) != null) return cardlist;
			if (tripleStraights.size() > 0)
				if ((cardlist = matchGroup(tripleStraights, 0, rank, 1)) != null) return cardlist;
			for (int i = 0; i < straights.size(); ++i)
				if ((cardlist = matchGroup(straights, i, rank, 1)) != null) return cardlist;
		}
		return null;
	}
	
	/**
	 * Tries every pair from the end of pairs first. With combo set it then takes the top two
	 * cards, through matchGroup, of a double straight with more than three ranks, the first
	 * triple, the first double straight and the first triple straight. Returns null when nothing
	 * beats rank; no list is changed.
	 */
	public final ArrayList findPair(int rank, boolean combo) {
		ArrayList cards = null;
		for (int i = pairs.size() - 1; i >= 0; --i)
		{
			cards = matchGroup(pairs, i, rank, 2);
			if (cards != null) return cards;
		}
		if (combo)
		{
			for (int i = 0; i < doubleStraights.size(); ++i)
			{
				if (((int[])doubleStraights.get(i)).length > 6)
				{
					cards = matchGroup(doubleStraights, i, rank, 2);
					if (cards != null) return cards;
				}
			}
			if (triples.size() > 0) {
				cards = matchGroup(triples, 0, rank, 2);
				if (cards != null) return cards;
			}
			if (doubleStraights.size() > 0)
			{
				cards = matchGroup(doubleStraights, 0, rank, 2);
				if (cards != null) return cards;
			}
			if (tripleStraights.size() > 0)
			{
				cards = matchGroup(tripleStraights, 0, rank, 2);
				if (cards != null) return cards;
			}
		}
		return null;
	}
	
	/**
	 * kickers 0 returns the three matched cards, 1 adds a single kicker and 2 adds a pair
	 * kicker. Triple straights are searched only when combo is set and no triple matched.
	 */
	public final ArrayList matchTriple(int rank, int kickers, boolean combo) {
		ArrayList cards = null;
		int[] group = null;
		// Records where the match came from (0 for triples, 1 for tripleStraights, -1 for none)
		// and at which index, so the group can be taken out and put back.
		int source = -1;
		int index = 0;
		if (triples.size() > 0)
		{
			for (int i = triples.size() - 1; i >= 0; --i)
			{
				cards = matchGroup(triples, i, rank, 3);
				if (cards != null)
				{
					group = (int[])triples.get(i);
					source = 0;
					index = i;
					break;
				}
			}
		}
		if (combo && cards == null && tripleStraights.size() > 0)
		{
			for (int i = tripleStraights.size() - 1; i >= 0; --i)
			{
				cards = matchGroup(tripleStraights, i, rank, 3);
				if (cards != null)
				{
					group = (int[])tripleStraights.get(i);
					source = 1;
					index = i;
					break;
				}
			}
		}
		if (cards != null && kickers != 0)
		{
			if (kickers == 2)
			{
				// The matched group is removed first so that takePair cannot pull the kicker out
				// of the very triple being played. If no pair is found, the group is reinserted at
				// its old index.
				if (source == 0)
					triples.remove(index);
				else if (source == 1)
					tripleStraights.remove(index);
				ArrayList pair = takePair();
				if (pair != null)
				{
					ArrayList result = new ArrayList();
					for (int i = 0; i < 3; ++i)
						result.add(cards.get(i));
					result.add(pair.get(0));
					result.add(pair.get(1));
					return result;
				}
				else
				{
					if (source == 0)
						triples.add(index, group);
					else if (source == 1)
						tripleStraights.add(index, group);
					return null;
				}
			}
			if (kickers == 1)
			{
				// Same removal for a single kicker. On success the group stays out of its list,
				// and takeSingleCard has already updated the other lists.
				if (source == 0)
					triples.remove(index);
				else if (source == 1)
					tripleStraights.remove(index);
				ArrayList single = takeSingleCard();
				if (single != null)
				{
					ArrayList result = new ArrayList();
					for (int i = 0; i < 3; ++i)
						result.add(cards.get(i));
					result.add(single.get(0));
					return result;
				}
				else
				{
					if (source == 0)
						triples.add(index, group);
					else if (source == 1)
						tripleStraights.add(index, group);
					return null;	
				}
			}
			// Once a triple has matched, any kickers value other than 0, 1 or 2 yields null.
			return null;
		}
		return cards;
	}
	
	/**
	 * Looks for length consecutive ranks above rank, with one card each. It tries exact-length
	 * straights, double straights and triple straights first, then longer ones of each kind.
	 * Example: with length 5 and total 12, double straights are tried since 10 < 12, but triple
	 * straights are not since 15 >= 12, and longer double straights are not since 12 < 12 fails.
	 */
	private ArrayList findPlane(int rank, int length) {
		ArrayList cards = null;
		// Any int % 12 is at most 11, so no group top can beat rank 11.
		if (length >= 13 || rank == 11 || length > total) return null;
		cards = matchSequence(straights, 1, rank, length, true);
		if (cards != null) return cards;
		if (length * 2 < total)
		{
			cards = matchSequence(doubleStraights, 2, rank, length, true);
			if (cards != null) return cards;
		}
		if (length * 3 < total)
		{
			cards = matchSequence(tripleStraights, 3, rank, length, true);
			if (cards != null) return cards;
		}
		cards = matchSequence(straights, 1, rank, length, false);
		if (cards != null) return cards;
		if (length * 3 < total)
		{
			cards = matchSequence(tripleStraights, 3, rank, length, false);
			if (cards != null) return cards;
		}
		if ((length + 1) * 2 < total)
		{
			cards = matchSequence(doubleStraights, 2, rank, length, false);
			if (cards != null) return cards;
		}
		return null;
	}
	
	/**
	 * Wants count / 2 consecutive pairs above rank, taking two cards from each block. It tries an
	 * exact double straight, a longer double straight, a longer triple straight and then an exact
	 * triple straight. Example: with count 6 and only a 9-card triple straight, the longer search
	 * fails because 3 blocks is not more than 3, and the exact search returns elements 0, 1, 3, 4,
	 * 6 and 7.
	 */
	private ArrayList findDoubleStraight(int rank, int count) {
		ArrayList cards = null;
		cards = matchDoubleSequence(doubleStraights, 2, rank, count / 2, true);
		if (null != cards) return cards;
		cards = matchDoubleSequence(doubleStraights, 2, rank, count / 2, false);
		if (null == cards)
		{
			cards = matchDoubleSequence(tripleStraights, 3, rank, count / 2, false);
			if (null == cards)
			{
				cards = matchDoubleSequence(tripleStraights, 3, rank, count / 2, true);
				if (null == cards)
				{
					return null;
				}
				else
					return cards;
			}
			else
				return cards;
		}
		else
			return cards;
	}
	
	/**
	 * The loop runs downward and keeps overwriting bombGroup, so the bomb chosen is the one
	 * nearest the front of bombs whose top index % 12 beats rank. Kickers are the last two singles
	 * when at least two exist, otherwise the last pair, and with neither the result is null. No
	 * list is changed.
	 */
	private ArrayList findBombWithKickers(int rank) {
		int bombGroup[] = null;
		ArrayList cardlist = new ArrayList();
		for (int i = bombs.size() - 1; i >= 0; --i)
		{
			if (((int[])bombs.get(i))[0] % 12 > rank)
				bombGroup = (int[])bombs.get(i);
		}
		if (bombGroup != null)
		{
			for (int i = 0; i < 4; ++i)
				cardlist.add(bombGroup[i]);
			if (singles.size() >= 2)
			{
				cardlist.add(singles.get(singles.size() - 2));
				cardlist.add(singles.get(singles.size() - 1));
				if (((Integer)cardlist.get(cardlist.size() - 1)) % 12 < 13) return cardlist;
			}
			if (pairs.size() > 0)
			{
				cardlist.add(((int[])pairs.get(pairs.size() - 1))[0]);
				cardlist.add(((int[])pairs.get(pairs.size() - 1))[1]);
				if (((Integer)cardlist.get(cardlist.size() - 1)) % 12 < 13) return cardlist;
			}
			return null;
		}
		else return null;
	}
	
	/**
	 * length is the full card count of the wanted play, so mainLength = length / (3 + kicker)
	 * blocks. Example: length 10 with pair kickers gives 2 blocks, that is 6 core cards and 2
	 * pairs. The first triple straight from the end with enough blocks above rank supplies its top
	 * mainLength * 3 cards, and its kickers then come one per block.
	 */
	private ArrayList findTripleWithKickers(int rank, int length, int kicker) {
		if (tripleStraights.isEmpty()) return null;
		int mainLength = length / (3 + kicker);
		ArrayList straight = new ArrayList();
		for (int i = tripleStraights.size() - 1; i >= 0; --i)
		{
			// matchGroup takes the first mainLength * 3 cards, which are the top blocks of a
			// longer group.
			straight = matchGroup(tripleStraights, i, rank, mainLength * 3);
			if (straight != null)
			{
				// The group is taken out before kickers are gathered so that takeSingleCard and
				// takePair cannot break it up for kickers.
				tripleStraights.remove(i);
				break;
			}
		}
		if (straight == null) return null;
		if (kicker == 0) return straight;
		if (kicker == 1)
		{
			for (int i = 0; i < mainLength; ++i)
			{
				ArrayList temp = takeSingleCard();
				if (temp != null)
				{
					straight.add(temp.get(0));
					temp.clear();
				}
				else
					break;
			}
			// Example: with length 8 and kicker 1, the 6 core cards plus 2 singles must reach 8,
			// otherwise the result is null.
			if (straight.size() < length) return null;
			else
				return straight;
		}
		if (kicker == 2)
		{
			for (int i = 0; i < mainLength; ++i)
			{
				ArrayList temp = takePair();
				if (temp != null)
				{
					straight.add(temp.get(0));
					straight.add(temp.get(1));
					temp.clear();
				}
				else
					break;
			}
			if (straight.size() < length) return null;
			else
				return straight;
		}
		return straight;
	}
	
	/**
	 * Returns the first count indices of the group at index when that group holds at least count
	 * cards and its element 0 beats rank by index % 12; the group stays in the list. Example: {25,
	 * 13, 1} with rank 0 and count 2 gives [25, 13], since 25 % 12 = 1 > 0.
	 */
	private static ArrayList matchGroup(ArrayList group, int index, int rank, int count) {
		ArrayList cardlist = new ArrayList();
		int[] groupArray = (int[])group.get(index);
		if (groupArray.length < count || groupArray[0] % 12 <= rank)
			return null;
		else {
			for (int i = 0; i < count; ++i)
				cardlist.add(groupArray[i]);
			return cardlist;
		}
	}
	
	/**
	 * With exact set the group must hold exactly length blocks; otherwise it must hold more.
	 * Groups are tried from the end of the list, and the first card of each of the top length
	 * blocks is taken. Example: a 4-block double straight with length 3 and exact false gives
	 * elements 0, 2 and 4.
	 */
	private static ArrayList matchSequence(ArrayList group, int blockLength, int rank, int length, boolean exact) {
		int[] array = null;
		for (int i = group.size() - 1; i >= 0; --i)
		{
			array = (int[])group.get(i);
			if (array[0] % 12 > rank && array.length / blockLength >= length && (!exact || array.length / blockLength == length) && (exact || array.length / blockLength != length))
			{
				ArrayList cardlist = new ArrayList();
				for (int j = 0; j < length; j++)
					cardlist.add(array[j * blockLength]);
				return cardlist;
			}
		}
		return null;
	}
	
	/**
	 * Applies the same exact-or-longer rule as matchSequence but takes the first two cards of each
	 * of the top length blocks, giving length pairs.
	 */
	private static ArrayList matchDoubleSequence(ArrayList group, int blockLength, int rank, int length, boolean exact) {
		ArrayList cards = new ArrayList();
		int[] array = null;
		for (int i = group.size() - 1; i >= 0; --i)
		{
			array = (int[])group.get(i);
			if (array.length / blockLength >= length && (!exact || array.length / blockLength == length) && (exact || array.length / blockLength != length))
				if (array[0] % 12 > rank)
				{
					for (int j = 0; j < length; ++j)
					{
						cards.add(array[j * blockLength]);
						cards.add(array[j * blockLength + 1]);
					}
					return cards;
				}
		}
		return null;
	}
	
	/**
	 * Refills hand from the starting cards and clears bombs, triples, tripleStraights, straights,
	 * doubleStraights, pairs and singles. The lists must already exist, so analyze() must have run
	 * once.
	 */
	public final void reset() {
		hand.clear();
		bombs.clear();
		triples.clear();
		tripleStraights.clear();
		straights.clear();
		doubleStraights.clear();
		pairs.clear();
		singles.clear();
		// The counts return to the starting size so that the extractors see the whole hand again.
		remaining = originalHand.size();
		total = originalHand.size();
		for (int i = 0; i < remaining; ++i)
			hand.add(originalHand.get(i));
	}
	
	/**
	 * Logs every group list at error level, one line per group, with each index shown as index %
	 * 12. Singles go on one line with 47 shown as 12. Needs the lists that analyze() creates.
	 */
	public final void printAnalysis(String label) {
		Log.e("000000", "---------------Anlyzer Result(" + label + ")---------------");
		for (int i = 0; i < bombs.size(); ++i)
			Log.e("\u70b8\u5f39", "" + ((int[])bombs.get(i))[0] % 12);
		for (int i = 0; i < tripleStraights.size(); ++i) {
			int[] group = (int[])tripleStraights.get(i);
			String line = "tripleStraight " + i + ": ";
			for (int j = 0; j < group.length; ++j)
				line += group[j] % 12 + " ";
			Log.e("\u4e09\u987a", line);
		}
		for (int i = 0; i < triples.size(); ++i) {
			int[] group = (int[])triples.get(i);
			String line = "triple " + i + ": ";
			for (int j = 0; j < group.length; ++j)
				line += group[j] % 12 + " ";
			Log.e("\u4e09\u5f20", line);
		}
		for (int i = 0; i < straights.size(); ++i) {
			int[] group = (int[])straights.get(i);
			String line = "straight " + i + ": ";
			for (int j = 0; j < group.length; ++j)
				line += group[j] % 12 + " ";
			Log.e("\u987a\u5b50", line);
		}
		for (int i = 0; i < doubleStraights.size(); ++i) {
			int[] group = (int[])doubleStraights.get(i);
			String line = "doubleStraight " + i + ": ";
			for (int j = 0; j < group.length; ++j)
				line += group[j] % 12 + " ";
			Log.e("\u8fde\u5bf9", line);
		}
		for (int i = 0; i < pairs.size(); ++i) {
			int[] group = (int[])pairs.get(i);
			String line = "doubleCard " + i + ": ";
			for (int j = 0; j < group.length; ++j)
				line += group[j] % 12 + " ";
			Log.e("\u5bf9\u5b50", line);
		}
		String line = "single: ";
		for (int i = 0; i < singles.size(); ++i) {
			int card = (Integer)singles.get(i);
			line += (card == 47 ? 12 : card % 12) + " ";
		}
		if (singles.size() > 0)
			Log.e("\u5355\u5f20", line);
	}
	
	/**
	 * Order matters here. Bombs are taken before triples so that a rank held four times is not
	 * split. Triples come before triple straights, which chain them, and straights come before
	 * pairs. Equal straights become double straights before leftover pairs are chained. After
	 * every group found the thread sleeps 100 ms; an interrupt is only printed and the loop goes
	 * on.
	 */
	public final void analyze() {
		bombs = new ArrayList();
		while (extractBomb()) {
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 	
		}
		triples = new ArrayList();
		while (extractTriple()) {
			try {
		         Thread.sleep(100L);
		    } catch (InterruptedException e) {
		        e.printStackTrace();
		    }
		}
		tripleStraights = new ArrayList();
		while (extractTripleStraight()) {
			try {
		         Thread.sleep(100L);
		    } catch (InterruptedException e) {
		        e.printStackTrace();
		    }
		}
		straights = new ArrayList();
		while (extractStraight()) {
			try {
		         Thread.sleep(100L);
		    } catch (InterruptedException e) {
		        e.printStackTrace();
		    }
		}
		// Extends the five-card straights with loose higher cards and joins touching ones before
		// pairs use up the loose cards.
		mergeStraights();
		pairs = new ArrayList();
		while (extractPair()) {
			try {
		         Thread.sleep(100L);
		    } catch (InterruptedException e) {
		        e.printStackTrace();
		    }
		}
		doubleStraights = new ArrayList();
		// Two straights of equal length and equal top become one double straight, before the
		// leftover pairs are chained.
		while (combineStraightPairs()) {
			try {
		         Thread.sleep(100L);
		    } catch (InterruptedException e) {
		        e.printStackTrace();
		    }
		}
		while (extractDoubleStraight()) {
			try {
		         Thread.sleep(100L);
		    } catch (InterruptedException e) {
		        e.printStackTrace();
		    }
		}
		singles = new ArrayList();
		// Moves the rest of hand into singles, so remaining ends at zero.
		moveAllToSingles();
	}
	
	/**
	 * Supplies a pair kicker and updates the lists to match. It tries in turn the last pair, a
	 * double straight of more than three ranks trimmed at its low end, any double straight, the
	 * last triple with its third card sent to singles, and the last triple straight. Returns null
	 * when no source has cards.
	 */
	private ArrayList takePair() {
		ArrayList cardlist;
		if (pairs.size() > 0) {
			cardlist = new ArrayList();
			cardlist.add(((int[])pairs.get(pairs.size() - 1))[0]);
			cardlist.add(((int[])pairs.get(pairs.size() - 1))[1]);
			if ((Integer)cardlist.get(0) % 12 <= 12) {
				pairs.remove(pairs.size() - 1);
				return cardlist;
			}
		}
		for (int i = doubleStraights.size() - 1; i >= 0; --i) {
			int length = ((int[])doubleStraights.get(i)).length;
			if (length > 6) {
				cardlist = new ArrayList();
				cardlist.add(((int[])doubleStraights.get(i))[length - 2]);
				cardlist.add(((int[])doubleStraights.get(i))[length - 1]);
				// Dropping the lowest pair from a group of four or more pairs still leaves three
				// or more.
				doubleStraights.set(i, Arrays.copyOf((int[])doubleStraights.get(i), length - 2));
				return cardlist;
			}
		}
		if (doubleStraights.size() > 0) {
			if (doubleStraights.size() == 2) {
				cardlist = new ArrayList();
				int length = ((int[])doubleStraights.get(1)).length;
				cardlist.add(((int[])doubleStraights.get(1))[length - 2]);
				cardlist.add(((int[])doubleStraights.get(1))[length - 1]);
				// The rest of the broken group stays, as a pair or a shorter double straight.
				int[] rest = Arrays.copyOf((int[])doubleStraights.remove(1), length - 2);
				if (rest.length == 2) pairs.add(rest); else doubleStraights.add(rest);
				return cardlist;
			}
			else {
				cardlist = new ArrayList();
				int length = ((int[])doubleStraights.get(doubleStraights.size() - 1)).length;
				cardlist.add(((int[])doubleStraights.get(doubleStraights.size() - 1))[length - 2]);
				cardlist.add(((int[])doubleStraights.get(doubleStraights.size() - 1))[length - 1]);
				int[] rest = Arrays.copyOf((int[])doubleStraights.remove(doubleStraights.size() - 1), length - 2);
				if (rest.length == 2) pairs.add(rest); else doubleStraights.add(rest);
				return cardlist;
			}
		}
		if (triples.size() > 0) {
			cardlist = new ArrayList();
			cardlist.add(((int[])triples.get(triples.size() - 1))[0]);
			cardlist.add(((int[])triples.get(triples.size() - 1))[1]);
			singles.add(((int[])triples.get(triples.size() - 1))[2]);
			triples.remove(triples.size() - 1);
			return cardlist;
		}
		if (tripleStraights.size() > 0) {
			cardlist = new ArrayList();
			cardlist.add(((int[])tripleStraights.get(tripleStraights.size() - 1))[0]);
			cardlist.add(((int[])tripleStraights.get(tripleStraights.size() - 1))[1]);
			singles.add(((int[])tripleStraights.get(tripleStraights.size() - 1))[2]);
			// The blocks below the broken one stay, as a triple or a shorter triple straight.
			int[] rest = (int[])tripleStraights.remove(tripleStraights.size() - 1);
			rest = Arrays.copyOfRange(rest, 3, rest.length);
			if (rest.length == 3) triples.add(rest); else tripleStraights.add(rest);
			return cardlist;
		}
		return null;
	}
	
	/**
	 * Supplies one single kicker and updates the lists to match. It tries a loose single, then a
	 * split pair, the low end of a straight longer than five, a split triple, a triple straight
	 * and then double straights. Returns null when every list is empty.
	 */
	private ArrayList takeSingleCard() {
		// rough count of separate plays left in the hand
		int weight = 0;
		weight += bombs.size();
		weight += triples.size();
		weight += tripleStraights.size();
		weight += straights.size();
		weight += doubleStraights.size();
		weight += pairs.size();
		int singleCount = singles.size();
		// groupCount counts the triples plus every block of the triple straights. Singles beyond
		// that count raise weight, while a shortfall, when pairs are on hand, lowers weight by
		// half the gap. Example: 5 singles, 1 triple and a 6-card triple straight give a
		// groupCount of 3 and an extra of 2, so weight rises by 2.
		int groupCount = triples.size();
		for (int i = 0; i < tripleStraights.size(); ++i)
			groupCount += ((int[])tripleStraights.get(i)).length / 3;
		int extra = singleCount - groupCount;
		if (extra > 0)
			weight += extra;
		else if (pairs.size() > 0)
			weight -= Math.abs(extra) / 2;
		Integer single = null;
		ArrayList cardlist;
		if (singles.size() > 0) {
			single = (Integer)singles.get(singles.size() - 1);
			if (weight < 3 || (weight >= 3 && single % 12 <= 11)) {
				cardlist = new ArrayList();
				cardlist.add(single);
				singles.remove(singles.size() - 1);
				return cardlist;
			}
		}
		// single ends as the lower, by index % 12, of the last single and the first card of the
		// last pair. The last pair is then removed and its second card joins singles.
		if (pairs.size() > 0) {
			if (single == null)
				single = ((int[])pairs.get(pairs.size() - 1))[0];
			else if (single % 12 > ((int[])pairs.get(pairs.size() - 1))[0] % 12)
				single = ((int[])pairs.get(pairs.size() - 1))[0];
			if (single != null && single % 12 < 12) {
				cardlist = new ArrayList();
				cardlist.add(single);
				singles.add(((int[])pairs.get(pairs.size() - 1))[1]);
				pairs.remove(pairs.size() - 1);
				return cardlist;
			}
		}
		for (int i = straights.size() - 1; i >= 0; --i) {
			int[] straight = (int[])straights.get(i);
			// Only straights longer than five give up a card, the lowest one, and the shortened
			// copy is appended to the end of straights.
			if (straight.length > 5) {
				cardlist = new ArrayList();
				cardlist.add(straight[straight.length - 1]);
				int[] modifiedStraight = new int[straight.length - 1];
				for (int j = 0; j < straight.length - 1; ++j)
					modifiedStraight[j] = ((int[])straights.get(i))[j];
				straights.remove(i);
				straights.add(modifiedStraight);
				return cardlist;
			}
		}
		if (triples.size() > 0) {
			cardlist = new ArrayList();
			int[] group = (int[])triples.get(triples.size() - 1);
			cardlist.add(group[0]);
			// The other two cards of the triple stay usable as a pair.
			pairs.add(new int[] { group[1], group[2] });
			triples.remove(triples.size() - 1);
			return cardlist;
		}
		if (tripleStraights.size() > 0) {
			cardlist = new ArrayList();
			int[] group = (int[])tripleStraights.remove(tripleStraights.size() - 1);
			cardlist.add(group[group.length - 1]);
			// The rest of the last block becomes a pair; the blocks above stay a triple or a
			// shorter triple straight.
			pairs.add(new int[] { group[group.length - 3], group[group.length - 2] });
			int[] rest = Arrays.copyOf(group, group.length - 3);
			if (rest.length == 3) triples.add(rest); else tripleStraights.add(rest);
			return cardlist;
		}
		for (int i = doubleStraights.size() - 1; i >= 0; --i) {
			int[] straight = (int[])doubleStraights.get(i);
			// A double straight of more than three pairs loses its lowest pair: one card is
			// returned and its partner joins singles.
			if (straight.length > 6) {
				cardlist = new ArrayList();
				cardlist.add(straight[straight.length - 1]);
				singles.add(straight[straight.length - 2]);
				doubleStraights.set(i, Arrays.copyOf(straight, straight.length - 2));
				return cardlist;
			}
		}
		if (doubleStraights.size() > 0) {
			cardlist = new ArrayList();
			int[] group = (int[])doubleStraights.remove(doubleStraights.size() - 1);
			cardlist.add(group[group.length - 1]);
			singles.add(group[group.length - 2]);
			int[] rest = Arrays.copyOf(group, group.length - 2);
			if (rest.length == 2) pairs.add(rest); else doubleStraights.add(rest);
			return cardlist;
		}
		return null;
	}
	
	/**
	 * Walks hand from its end and inserts each index at the front of singles, so this batch keeps
	 * hand's order at the head of singles. removeCard empties hand as it goes.
	 */
	private void moveAllToSingles() {
		if (remaining > 0) {
			for (int i = remaining - 1; i >= 0; i--) {
				singles.add(0, ((Card)hand.get(i)).getCardIndex());
				removeCard(((Card)hand.get(i)).getCardIndex());
			}
		}
	}
	
	/**
	 * Removes the first Card with that index and decrements remaining; an index not in hand
	 * changes nothing.
	 */
	private void removeCard(int index) {
		Card cardInfo;
		int handCount = hand.size();
		for (int i = 0; i < handCount; ++i) {
			cardInfo = (Card)hand.get(i);
			if (cardInfo.getCardIndex() == index) {
				hand.remove(i);
				remaining--;
				break;
			}
		}
	}
	
	/**
	 * Finds the first run of four adjacent cards of one rank, records their indices, removes them
	 * from hand and appends the group to bombs. It returns true for each group found, so callers
	 * repeat it until it returns false. Needs at least four ungrouped cards.
	 */
	private boolean extractBomb() {
		if (remaining >= 4) {
			for (int i = 0; i < remaining - 3; i++) {
				if (((Card)hand.get(i)).getRank() == ((Card)hand.get(i + 1)).getRank() 
						&& ((Card)hand.get(i)).getRank() == ((Card)hand.get(i + 2)).getRank() 
						&& ((Card)hand.get(i)).getRank() == ((Card)hand.get(i + 3)).getRank()) {
					int[] group = new int[4];
					group[0] = ((Card)hand.get(i)).getCardIndex();
					group[1] = ((Card)hand.get(i + 1)).getCardIndex();
					group[2] = ((Card)hand.get(i + 2)).getCardIndex();
					group[3] = ((Card)hand.get(i + 3)).getCardIndex();
					removeCard(group[0]);
					removeCard(group[1]);
					removeCard(group[2]);
					removeCard(group[3]);
					bombs.add(group);
					return true;
				}
			}
			return false;
		}
		else
			return false;
	}
	
	/**
	 * Works like extractBomb but for three adjacent cards of one rank, appending the group to
	 * triples.
	 */
	private boolean extractTriple() {
		if (remaining >= 3) {
			for (int i = 0; i < remaining - 2; i++) {
				if (((Card)hand.get(i)).getRank() == ((Card)hand.get(i + 1)).getRank()
						&& ((Card)hand.get(i)).getRank() == ((Card)hand.get(i + 2)).getRank()) {
					int[] group = new int[3];
					group[0] = ((Card)hand.get(i)).getCardIndex();
					group[1] = ((Card)hand.get(i + 1)).getCardIndex();
					group[2] = ((Card)hand.get(i + 2)).getCardIndex();
					removeCard(group[0]);
					removeCard(group[1]);
					removeCard(group[2]);
					triples.add(group);
					return true;
				}
			}
			return false;
		}
		else
			return false;
	}
	
	/**
	 * Works like extractBomb but for two adjacent cards of one rank, appending the group to pairs.
	 */
	private boolean extractPair() {
		if (remaining >= 2) {
			for (int i = 0; i < remaining - 1; i++) {
				if (((Card)hand.get(i)).getRank() == ((Card)hand.get(i + 1)).getRank()) {
					int[] group = new int[2];
					group[0] = ((Card)hand.get(i)).getCardIndex();
					group[1] = ((Card)hand.get(i + 1)).getCardIndex();
					removeCard(group[0]);
					removeCard(group[1]);
					pairs.add(group);
					return true;
				}
			}
			return false;
		}
		else
			return false;
	}
	
	/**
	 * Checks adjacent straights from the end. Two with the same length and the same top cover the
	 * same ranks, so their cards are interleaved into one double straight, with element 2*j from
	 * the first and 2*j+1 from the second. Example: two 5-card straights with the same top give a
	 * 10-card double straight.
	 */
	private boolean combineStraightPairs() {
		if (straights.size() >= 2) {
			for (int i = straights.size() - 2; i >= 0; i--) {
				int[] straight1 = (int[])straights.get(i);
				int[] straight2 = (int[])straights.get(i + 1);
				if (straight1.length == straight2.length
						&& straight1[0] % 12 == straight2[0] % 12) {
					int[] concatenation = new int[straight1.length * 2];
					for (int j = 0; j < straight1.length; j++) {
						concatenation[j * 2] = straight1[j];
						concatenation[j * 2 + 1] = straight2[j];
					}
					// The higher index is removed first so that index i still points at the other
					// straight.
					straights.remove(i + 1);
					straights.remove(i);
					doubleStraights.add(concatenation);
					return true;
				}
			}
			return false;
		}
		else
			return false;
	}
	
	/**
	 * Scans triples for the first run whose top ranks fall by one from neighbour to neighbour,
	 * relying on the high-to-low order in which extraction from hand fills triples. Example:
	 * triples topped by ranks 9, 8, 7 and then 4 give count 3 from initialIndex 0, and so a 9-card
	 * group.
	 */
	private boolean extractTripleStraight() {
		if (triples.size() >= 2) {
			int count = 1;
			int initialIndex = 0;
			for (int i = 0; i < triples.size() - 1; i++) {
				int[] triple1 = (int[])triples.get(i);
				int[] triple2 = (int[])triples.get(i + 1);
				if (triple1[0] % 12 <= 12) {
					if (triple1[0] % 12 == triple2[0] % 12 + 1) {
						if (count == 1)
							initialIndex = i;
						count++;
					}
					else if (count > 1)
						break;	
				}
			}
			if (count > 1) {
				int[] group = new int[count * 3];
				// Removing from the top of the run downward keeps the lower indices of the run
				// valid.
				for (int i = count - 1; i >= 0; i--) {
					int[] triple = (int[])triples.remove(i + initialIndex);
					group[i * 3] = triple[0];
					group[i * 3 + 1] = triple[1];
					group[i * 3 + 2] = triple[2];
				}
				tripleStraights.add(group);
				return true;
			}
			return false;
		}
		else
			return false;
	}
	
	/**
	 * Builds one five-card straight, walking hand from its low end. Duplicate ranks are stepped
	 * over without breaking the run, while a gap restarts it. Reaching rank 12, or a run that
	 * would start above rank 7, ends the search.
	 */
	private boolean extractStraight() {
		int p = remaining - 1;
		if (remaining >= 5) {
			int length = 1;
			// Example: ranks 9, 7, 6, 6, 5, 4, 3 at positions 0 to 6. The run starts at p = 6 and
			// reaches length 5 at position 2, with the 6 at position 3 skipped as a duplicate.
			for (int i = remaining - 1; i > 0; i--) {
				int last = ((Card)hand.get(i)).getRank();
				if (last == 12) {
					return false;
				}
				else if (last > 7 && length == 1) {
					return false;
				}
				else if (last != ((Card)hand.get(i - 1)).getRank()) {
					if (last + 1 != ((Card)hand.get(i - 1)).getRank()) {
						length = 1;
					}
					else {
						if (length == 1)
							p = i;
						length++;
						// Runs stop at five cards; mergeStraights lengthens them later.
						if (length == 5)
							break;
					}
				}
			}
			if (length >= 5) {
				int[] group = new int[length];
				int j = 0;
				// take one card of each rank, starting from the low end of the run
				for (int i = p; i >= 0; i--) {
					// Among equal ranks only the card nearest the front is kept, so in the example
					// above positions 6, 5, 4, 2 and 1 are taken. group is filled from its end, so
					// group[0] holds the highest rank.
					if (i <= 0 || ((Card)hand.get(i)).getRank() != ((Card)hand.get(i - 1)).getRank())
					{
						j++;
						group[length - j] = ((Card)hand.get(i)).getCardIndex();
						if (j >= length) break;
					}
				}
				for (int i = j - 1; i >= 0; i--) {
					removeCard(group[i]);
				}
				// The new straight is inserted before the first straight with a lower top, which
				// keeps straights ordered by top rank from high to low.
				int pos = 0;
				for (; pos < straights.size(); ++pos) {
					int[] straight = (int[])straights.get(pos);
					if (group[0] % 12 > straight[0] % 12)
						break;
				}
				if (pos == straights.size())
					straights.add(group);
				else
					straights.add(pos, group);
				return true;
			}
			return false;
		}
		else
			return false;
	}
	
	/**
	 * Uses the same chaining as extractTripleStraight, applied to consecutive pairs; the cards
	 * stay paired, so each rank occupies elements 2*i and 2*i+1.
	 */
	private boolean extractDoubleStraight() {
		if (pairs.size() >= 2) {
			int count = 1;
			int initialIndex = 0;
			for (int i = 0; i < pairs.size() - 1; i++) {
				int[] pair1 = (int[])pairs.get(i);
				int[] pair2 = (int[])pairs.get(i + 1);
				if (pair1[0] % 12 < 12) {
					if (pair1[0] % 12 == pair2[0] % 12 + 1) {
						if (count == 1)
							initialIndex = i;
						count++;
					}
					else if (count > 1)
						break;	
				}
			}
			if (count > 1) {
				int[] group = new int[count * 2];
				for (int i = count - 1; i >= 0; i--) {
					int[] pair = (int[])pairs.remove(i + initialIndex);
					group[i * 2] = pair[0];
					group[i * 2 + 1] = pair[1];
				}
				doubleStraights.add(group);
				return true;
			}
			return false;
		}
		else
			return false;
	}
	
	/**
	 * First extends each straight upward with loose hand cards. It then joins any straight whose
	 * lowest card sits one rank above the top of another straight.
	 */
	private void mergeStraights() {
		if (!straights.isEmpty()) {
			int[] straight = null;
			int[] stolenHand = new int[remaining];
			// extend each straight with loose cards that continue it
			for (int i = straights.size() - 1; i >= 0; --i)
			{
				int j = 0;
				straight = (int[])straights.get(i);
				// current is the next rank wanted above the straight's top; hand is read from its
				// low end.
				int current = straight[0] % 12 + 1;
				if (remaining > 0) {
					for (int k = remaining - 1; k >= 0; --k)
					{
						int rank = ((Card)hand.get(k)).getRank();
						if (rank < current)
							continue;
						else if (rank >= 12 || rank > current) {
							// Setting current to 15 makes the later cards below it skip, so no
							// card past a gap, or past rank 12 or higher, is taken.
							current = 15;
						}
						else {
							// Example: a straight topped by 7 with loose ranks 8, 8, 9 and 11
							// takes one 8 and the 9. The second 8 is skipped as below current, and
							// 11 ends the search.
							stolenHand[j] = ((Card)hand.get(k)).getCardIndex();
							current++;
							j++;
						}
					}		
				}
				else
					continue;
				if (j > 0) {
					int[] fusion = new int[((int[])straights.get(i)).length + j];
					for (int k = 0; k < j; ++k)
					{
						// stolenHand holds ascending ranks, so writing it in reverse puts the
						// highest stolen card at fusion[0] and keeps the high-to-low order.
						fusion[j - k - 1] = stolenHand[k];
						removeCard(stolenHand[k]);
					}
					for (int k = 0; k < ((int[])straights.get(i)).length; ++k)
						fusion[k + j] = ((int[])straights.get(i))[k];
					straight = fusion;
				}
				else
					straight = null;
				if (straight != null) {
					straights.set(i, straight);
				}
			}
			// join straights that follow on from each other
			for (int i = straights.size() - 1; i > 0; --i) {
				int[] base = (int[])straights.get(i);
				for (int j = i - 1; j >= 0; --j) {
					int[] topping = (int[])straights.get(j);
					int[] fusion = null;
					// The lowest card of topping is one rank above the top of base, so topping
					// goes in front and the joined straight stays ordered high to low. The result
					// replaces topping, and base is dropped.
					if (base[0] % 12 + 1 == topping[topping.length - 1] % 12)
					{
						fusion = new int[base.length + topping.length];
						for (int k = 0; k < topping.length; ++k)
							fusion[k] = topping[k];
						for (int k = 0; k < base.length; ++k)
							fusion[topping.length + k] = base[k];
					}
					if (fusion != null)
					{
						straights.set(j, fusion);
						straights.remove(i);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Returns all indices of the last straight in the list whose top index % 12 is not negative,
	 * or null when there is none; the list is not changed.
	 */
	public final ArrayList getStraightCards() {
		ArrayList cardlist = new ArrayList();
		for (int i = straights.size() - 1; i >= 0; --i)
		{
			if (((int[])straights.get(i))[0] % 12 >= 0) {
				for (int j = 0; j < ((int[])straights.get(i)).length; ++j)
					cardlist.add(((int[])straights.get(i))[j]);
				return cardlist;
			}
		}
		return null;
	}
	
	/**
	 * Returns all indices of the last double straight whose top index % 12 is not negative, or
	 * null; the list is not changed.
	 */
	public final ArrayList getDoubleStraightCards() {
		ArrayList cardlist = new ArrayList();
		for (int i = doubleStraights.size() - 1; i >= 0; --i)
		{
			if (((int[])doubleStraights.get(i))[0] % 12 >= 0) {
				for (int j = 0; j < ((int[])doubleStraights.get(i)).length; ++j)
					cardlist.add(((int[])doubleStraights.get(i))[j]);
				return cardlist;
			}
		}
		return null;
	}
	
	/**
	 * Takes the last triple straight and adds kickers for its block count, which singles plus
	 * twice the pairs must be able to cover. With enough singles, the last ones are copied without
	 * being removed. Otherwise pairs are removed whole from the end, then singles, until the count
	 * is met.
	 */
	public final ArrayList getTripleStraightWithKickers() {
		int breakLength;
		int[] breakStraight = null;
		for (int i = tripleStraights.size() - 1; i >= 0; --i)
		{
			if (((int[])tripleStraights.get(i))[0] % 12 < 0) continue;
			breakStraight = (int[])tripleStraights.get(i);
			break;
		}
		if (breakStraight == null) return null;
		breakLength = breakStraight.length / 3;
		if (breakLength > singles.size() + pairs.size() * 2) return null;
		if (singles.size() >= breakLength) {
			ArrayList cardlist = new ArrayList();
			for (int j = 0; j < breakStraight.length; ++j)
				cardlist.add(breakStraight[j]);
			for (int j = 0; j < breakLength; ++j)
				cardlist.add(singles.get(singles.size() - j - 1));
			return cardlist;
		}
		else {
			ArrayList cardlist = new ArrayList();
			for (int j = 0; j < breakStraight.length; ++j)
				cardlist.add(breakStraight[j]);
			int temp = breakLength;
			// Example: 2 blocks with 1 single and 1 pair. The pair covers both kickers, temp drops
			// to 0 and no single is used.
			while (temp > 0 && pairs.size() > 0) {
				breakStraight = (int[])pairs.remove(pairs.size() - 1);
				cardlist.add(breakStraight[0]);
				cardlist.add(breakStraight[1]);
				temp -= 2;
			}
			while (temp > 0 && singles.size() > 0) {
				cardlist.add(singles.remove(singles.size() - 1));
				temp--;
			}
			return cardlist;
		}
	}
}
