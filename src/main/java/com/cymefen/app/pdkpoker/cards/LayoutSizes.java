/*
 * Constant pixel coordinates and sizes for the game screen, each built from a base value and a
 * ScreenConfig scale factor, and read by other code as plain static fields.
 */
package com.cymefen.app.pdkpoker.cards;

import static com.cymefen.app.game.config.ScreenConfig.scaleX;
import static com.cymefen.app.game.config.ScreenConfig.scaleY;

/**
 * Pixel positions and sizes computed from base values. X values and widths multiply by
 * ScreenConfig.scaleX, Y values and heights by scaleY. The int cast drops the fraction: 222 at
 * scale 1.5 gives 333, and 135 at 1.3 gives 175 rather than 175.5. Every value is fixed when this
 * class is initialized, so the scale factors must be set before any field here is first read.
 * Later changes to scaleX or scaleY do not reach these fields.
 */
public final class LayoutSizes {
	
	/**
	 * deckX, selfPlayedX and handX share base 222, so they line up at any scale; at scaleX 1.5 all
	 * three are 333.
	 */
	public static final int deckX = (int)(222 * scaleX);
	public static final int deckY = (int)(135 * scaleY);
	public static final int selfPlayedX = (int)(222 * scaleX);
	public static final int selfPlayedY = (int)(250 * scaleY);
	public static final int handX = (int)(222 * scaleX);
	public static final int handY = (int)(220 * scaleY);
	public static final int selfHeadX = (int)(220 * scaleX);
	public static final int selfHeadY = (int)(225 * scaleY);
	/**
	 * Each left* X base is larger than its right* counterpart (350 and 90 here, 430 and 10 for
	 * dealing), so the fields named left sit at the larger X.
	 */
	public static final int leftHeadX = (int)(350 * scaleX);
	public static final int leftHeadY = (int)(80 * scaleY);
	public static final int rightHeadX = (int)(90 * scaleX);
	public static final int rightHeadY = (int)(80 * scaleY);
	public static final int selfDealX = (int)(20 * scaleX);
	public static final int selfDealY = (int)(245 * scaleY);
	/**
	 * The deal fields are declared out of pair order, but both Y bases are 100, so leftDealY
	 * equals rightDealY.
	 */
	public static final int leftDealX = (int)(430 * scaleX);
	public static final int rightDealY = (int)(100 * scaleY);
	public static final int rightDealX = (int)(10 * scaleX);
	public static final int leftDealY = (int)(100 * scaleY);
	/**
	 * Three buttons share base Y 170 and sit 85 apart in X (120, 205, 290). At scaleX 1.3 they
	 * land at 156, 266 and 377.
	 */
	public static final int unselectButtonX = (int)(120 * scaleX);
	public static final int unselectButtonY = (int)(170 * scaleY);
	public static final int outCardButtonX = (int)(290 * scaleX);
	public static final int outCardButtonY = (int)(170 * scaleY);
	public static final int noticeButtonX = (int)(205 * scaleX);
	public static final int noticeButtonY = (int)(170 * scaleY);
	public static final int startButtonX = (int)(202 * scaleX);
	public static final int startButtonY = (int)(141 * scaleY);
	public static final int helpButtonX = (int)(10 * scaleX);
	public static final int helpButtonY = (int)(12 * scaleY);
	/**
	 * borderWidth scales with X and strokeHeight with Y, so an uneven scale changes their ratio:
	 * at scaleX 2 and scaleY 1 they are 150 and 7.
	 */
	public static final int borderWidth = (int)(75 * scaleX);
	public static final int strokeHeight = (int)(7 * scaleY);
	public static final int settingButtonX = (int)(140 * scaleX);
	public static final int settingButtonY = (int)(4 * scaleY);
	public static final int backButtonX = (int)(398 * scaleX);
	public static final int backButtonY = (int)(18 * scaleY);
	public static final int clockX = (int)(210 * scaleX);
	public static final int clockY = (int)(20 * scaleY);
	/**
	 * Counts 2 and 3 share base Y 165 at opposite X values, 435 and 15, while count 1 sits lower
	 * at 310.
	 */
	public static final int player1CountX = (int)(25 * scaleX);
	public static final int player1CountY = (int)(310 * scaleY);
	public static final int player2CountX = (int)(435 * scaleX);
	public static final int player2CountY = (int)(165 * scaleY);
	public static final int player3CountX = (int)(15 * scaleX);
	public static final int player3CountY = (int)(165 * scaleY);
	/**
	 * Both score lines share base X 300 and lie 15 base units apart in Y.
	 */
	public static final int tableScoreX = (int)(300 * scaleX);
	public static final int tableScoreY = (int)(30 * scaleY);
	public static final int lastRoundScoreX = (int)(300 * scaleX);
	public static final int lastRoundScoreY = (int)(45 * scaleY);
	public static final int selfPassX = (int)(215 * scaleX);
	public static final int selfPassY = (int)(170 * scaleY);
	public static final int leftPassX = (int)(350 * scaleX);
	public static final int leftPassY = (int)(120 * scaleY);
	public static final int rightPassX = (int)(82 * scaleX);
	public static final int rightPassY = (int)(120 * scaleY);
	public static final int playedCardsX = (int)(240 * scaleX);
	public static final int playedCardsY = (int)(150 * scaleY);
	public static final int leftPlayedX = (int)(380 * scaleX);
	public static final int leftPlayedY = (int)(120 * scaleY);
	public static final int rightPlayedX = (int)(82 * scaleX);
	public static final int rightPlayedY = (int)(100 * scaleY);
	
}
