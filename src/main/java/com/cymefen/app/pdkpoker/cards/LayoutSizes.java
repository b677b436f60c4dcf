package com.cymefen.app.pdkpoker.cards;

import static com.cymefen.app.game.config.ScreenConfig.scaleX;
import static com.cymefen.app.game.config.ScreenConfig.scaleY;

/**
 * Pixel sizes computed from base values. Widths multiply by ScreenConfig.scaleX and heights by
 * scaleY; rightDealY and strokeWidth also follow scaleY. The int cast drops the fraction: 222 at
 * scale 1.5 gives 333, and 135 at 1.3 gives 175 rather than 175.5. Every value is fixed when this
 * class is initialized, so the scale factors must be set before any field here is first read.
 * Later changes to scaleX or scaleY do not reach these fields.
 */
public final class LayoutSizes {
	
	public static final int playerTableWidth = (int)(222 * scaleX);
	public static final int playerTableHeight = (int)(135 * scaleY);
	public static final int selfPlayedX = (int)(222 * scaleX);
	public static final int selfPlayedY = (int)(250 * scaleY);
	public static final int cardAreaWidth = (int)(222 * scaleX);
	public static final int cardAreaHeight = (int)(220 * scaleY);
	public static final int discardWidth = (int)(220 * scaleX);
	public static final int discardHeight = (int)(225 * scaleY);
	public static final int buttonRowWidth = (int)(350 * scaleX);
	public static final int buttonRowHeight = (int)(80 * scaleY);
	public static final int buttonWidth = (int)(90 * scaleX);
	public static final int buttonHeight = (int)(80 * scaleY);
	public static final int selfDealX = (int)(20 * scaleX);
	public static final int selfDealY = (int)(245 * scaleY);
	public static final int leftDealX = (int)(430 * scaleX);
	public static final int rightDealY = (int)(100 * scaleY);
	public static final int rightDealX = (int)(10 * scaleX);
	public static final int leftDealY = (int)(100 * scaleY);
	public static final int nameLabelWidth = (int)(120 * scaleX);
	public static final int scoreLabelHeight = (int)(170 * scaleY);
	public static final int scoreLabelWidth = (int)(290 * scaleX);
	public static final int chipLabelHeight = (int)(170 * scaleY);
	public static final int chipLabelWidth = (int)(205 * scaleX);
	public static final int timerHeight = (int)(170 * scaleY);
	public static final int timerWidth = (int)(202 * scaleX);
	public static final int messageHeight = (int)(141 * scaleY);
	public static final int messageMargin = (int)(10 * scaleX);
	public static final int borderHeight = (int)(12 * scaleY);
	public static final int borderWidth = (int)(75 * scaleX);
	public static final int strokeHeight = (int)(7 * scaleY);
	public static final int shadowWidth = (int)(140 * scaleX);
	public static final int strokeWidth = (int)(4 * scaleY);
	public static final int backButtonX = (int)(398 * scaleX);
	public static final int backButtonY = (int)(18 * scaleY);
	public static final int handWidth = (int)(210 * scaleX);
	public static final int handGapHeight = (int)(20 * scaleY);
	public static final int handGapWidth = (int)(25 * scaleX);
	public static final int handHeight = (int)(310 * scaleY);
	public static final int trickWidth = (int)(435 * scaleX);
	public static final int trickHeight = (int)(165 * scaleY);
	public static final int trickMargin = (int)(15 * scaleX);
	public static final int trickOffsetHeight = (int)(165 * scaleY);
	public static final int trickOffsetWidth = (int)(300 * scaleX);
	public static final int scoreTextHeight = (int)(30 * scaleY);
	public static final int cardGapWidth = (int)(300 * scaleX);
	public static final int cardOverlapHeight = (int)(45 * scaleY);
	public static final int cardRowWidth = (int)(215 * scaleX);
	public static final int cardRowHeight = (int)(170 * scaleY);
	public static final int dialogWidth = (int)(350 * scaleX);
	public static final int dialogHeight = (int)(120 * scaleY);
	public static final int dialogMargin = (int)(82 * scaleX);
	public static final int dialogButtonHeight = (int)(120 * scaleY);
	public static final int dialogButtonWidth = (int)(240 * scaleX);
	public static final int dialogTitleHeight = (int)(150 * scaleY);
	public static final int leftPlayedX = (int)(380 * scaleX);
	public static final int leftPlayedY = (int)(120 * scaleY);
	public static final int rightPlayedX = (int)(82 * scaleX);
	public static final int rightPlayedY = (int)(100 * scaleY);
	
}
