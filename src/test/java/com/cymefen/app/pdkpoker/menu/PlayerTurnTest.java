/*
 * Starts from a dealt round with the clock stopped and gives the player the lead. It checks the
 * hand controls: taps and drags raise cards, unselect lowers them, hint raises its suggestion, and
 * the play button ignores an empty hand, refuses an illegal one (vibrating unless silent) and
 * plays a legal one.
 */
package com.cymefen.app.pdkpoker.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.cymefen.app.pdkpoker.card.Card;
import com.cymefen.app.pdkpoker.cards.LayoutSizes;
import com.cymefen.app.pdkpoker.core.R;
import com.cymefen.app.pdkpoker.robot.PlayerHand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The player's own turn to lead, from a dealt hand. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTurnTest {
	TableHost host;
	PokerTableView t;
	List cards;

	@Before
	public void playersTurnToLead() throws Exception {
		host = TableHost.dealt();
		t = host.table;
		// These three fields make seat 0 the leader on its own turn, so one tick shows the play,
		// hint and unselect buttons.
		t.turnIndex = 0;
		t.roundCounter = 2;
		t.leadIndex = 0;
		host.tick();
		host.frame();
		assertTrue(t.outCardButton.isVisible() && t.noticeButton.isVisible() && t.unselectButton.isVisible());
		// The copy keeps indexes fixed while cards leave the live hand.
		cards = new ArrayList(t.selfHandArea.getHandCards());
	}

	Card card(int i) {
		return (Card) cards.get(i);
	}

	static boolean raised(Card card) {
		// A raised card sits 10 pixels above the hand row.
		return card.getY() == LayoutSizes.handY - 10;
	}

	List raisedCodes() {
		List codes = new ArrayList();
		for (Object card : cards) {
			if (raised((Card) card)) codes.add(((Card) card).getCardCode());
		}
		return codes;
	}

	void tapCard(int i) {
		host.tap(card(i).getX() + 5, card(i).getY() + 30);
	}

	@Test
	public void aTapRaisesAndLowersADragRaisesWhatItCrossesAndUnselectLowersAll() throws Exception {
		tapCard(3);
		assertTrue(raised(card(3)));
		Thread.sleep(600);
		tapCard(3);
		assertFalse(raised(card(3)));

		// The drag starts 8 pixels left of the first card and crosses only cards 0 and 1.
		host.touch(MotionEvent.ACTION_DOWN, card(0).getX() - 8, 250);
		host.touch(MotionEvent.ACTION_MOVE, card(0).getX() + 5, 250);
		host.touch(MotionEvent.ACTION_MOVE, card(1).getX() + 5, 250);
		host.touch(MotionEvent.ACTION_UP, card(1).getX() + 5, 250);
		assertTrue(raised(card(0)) && raised(card(1)));
		assertFalse(raised(card(2)));

		host.tap(t.unselectButton);
		assertTrue(raisedCodes().isEmpty());
	}

	@Test
	public void hintRaisesOnlyTheSuggestedCards() {
		tapCard(0);
		host.tap(t.noticeButton);
		// The hint lowers the card raised by hand and raises only its own suggestion, here a
		// single card.
		assertEquals(t.selfHandArea.getHintCards(), raisedCodes());
		assertEquals(1, raisedCodes().size());
	}

	@Test
	public void playTakesALegalHandRefusesOthersAndIgnoresNothing() throws Exception {
		// With nothing raised, play does nothing: no toast appears and all 16 cards stay.
		host.tap(t.outCardButton);
		assertEquals(16, t.selfHandArea.getHandCards().size());
		assertNull(ShadowToast.getLatestToast());

		Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
		host.tap(t.settingButton);
		Dialog settings = ShadowDialog.getLatestDialog();
		// Sound is turned off in settings before the refused play.
		settings.findViewById(R.id.menusetting_redio_sound_no).performClick();
		settings.findViewById(R.id.setting_button).performClick();
		tapCard(0);
		// The first and last cards, the highest and the lowest, make no legal hand together.
		tapCard(15);
		host.tap(t.outCardButton);
		assertEquals("不符合出牌规则", ShadowToast.getTextOfLatestToast());
		// In silent mode a refused play shows the toast but does not vibrate.
		assertEquals(0, Shadows.shadowOf(vibrator).getMilliseconds());
		assertEquals(16, t.selfHandArea.getHandCards().size());

		host.tap(t.settingButton);
		settings = ShadowDialog.getLatestDialog();
		settings.findViewById(R.id.menusetting_redio_sound_yes).performClick();
		settings.findViewById(R.id.setting_button).performClick();
		// With sound back on, the same two raised cards are refused again, now with a 100 ms
		// vibration, and the turn stays with seat 0.
		host.tap(t.outCardButton);
		assertEquals(100, Shadows.shadowOf(vibrator).getMilliseconds());
		assertEquals(0, t.turnIndex);

		Thread.sleep(600);
		host.tap(t.noticeButton);
		List hint = new ArrayList(t.selfHandArea.getHintCards());
		// A legal play passes the turn to seat 1, hides the play button, and moves the hinted
		// cards from the hand to the played row.
		host.tap(t.outCardButton);
		assertEquals(1, t.turnIndex);
		assertFalse(t.outCardButton.isVisible());
		assertEquals(16 - hint.size(), t.selfHandArea.getHandCards().size());
		assertEquals(hint, PlayerHand.toIdList(t.playedCards));
		assertTrue(TableHost.soundPlayed(R.raw.outcard));
		for (Object played : t.playedCards) {
			assertFalse(t.selfHandArea.getHandCards().contains(played));
			assertTrue(((Card) played).isVisible());
			assertEquals(LayoutSizes.playedCardsY, ((Card) played).getY());
		}
	}
}
