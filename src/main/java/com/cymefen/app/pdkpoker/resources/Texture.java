/*
 * Enum of UI image textures, each carrying an asset file name, a width and a height. Only
 * getFileName exposes data; width and height are stored but have no getter. CardCache uses the
 * file name to load POKER_BACK_BIG.
 */
package com.cymefen.app.pdkpoker.resources;

public enum Texture {
	ALARM_CLOCK_LEFT("alarmClockL.png", 107, 81),
	ALARM_CLOCK_RIGHT("alarmClockR.png", 107, 81),

	ICON_BACK("iconBack.png", 72, 72),
	GAME_RULE("gameRule.png", 26, 120),
	CHAT("chat.png", 54, 64),

	CHIP1("chip1.png", 25, 25),
	CHIP2("chip2.png", 25, 25),
	CHIP4("chip4.png", 25, 25),
	CHIP8("chip8.png", 25, 25),

	ICON_BOY("iconBoy.png", 53, 53),
	ICON_GIRL("iconGirl.png", 53, 53),
	ICON_DOG("iconDog.png", 50, 50),
	ICON_GENTRY("iconGentry.png", 53, 53),
	ICON_YOUNG("iconYoung.png", 53, 53),

	READY("ready.png", 65, 35),

	/**
	 * POKER_BACK_BIG is the one texture that CardCache.init loads into its map.
	 */
	POKER_BACK_BIG("backcard.png", 27, 51),
	POKER_BACK_SMALL("unknownCard.png", 25, 34),
	KNOWN_CARD("knownCard.png", 25, 34),

	STATIS_BAR("statisticBar.png", 54, 69),
	BUT_FOLLOW_E("followEnable.png", 36, 36),
	BUT_FOLLOW_N("followNotEnable.png", 36, 36),
	BUT_ADD_E("addEnable.png", 36, 36),
	BUT_ADD_N("addNotEnable.png", 36, 36),
	BUT_FILL_E("fillEnable.png", 36, 36),
	BUT_FILL_N("fillNotEnable.png", 36, 36),
	BUT_GIVEIN_E("giveinEnable.png", 36, 36),
	BUT_GIVEIN_N("giveinNotEnable.png", 36, 36),
	BUT_LOOKCARDS_E("lookCardsEnable.png", 36, 36),
	BUT_LOOKCARDS_N("lookCardsNotEnable.png", 36, 36),
	BUT_FOLLOW_UP("followAlways.png", 43, 30),
	BUT_FOLLOW_CANCEL("followAlwaysCancel.png", 43, 30),
	BUT_COMPARE("compare.png", 46, 17),
	BUT_BUY_HIM("buyHim.png", 46, 17),
	MARK_BUY_HIM("buyHimMark.png", 24, 32),
	BUT_SHARE("shareButton.png", 39, 15),
	MARK_SHARE("shareMark.png", 39, 39),

	BANKER("banker.png", 22, 22),

	WORD_WIN("wordWin.png", 81, 39),
	WORD_LOSE("wordLose.png", 81, 39),
	WORD_GIVEIN("wordGivein.png", 81, 39),

	/**
	 * The notice images are shared crosswise: T_L and B_R use the top image, and T_R and B_L the
	 * bottom one, all at 46 by 28.
	 */
	ACT_NOTICE_T_L("activeNoticeTop.png", 46, 28),
	ACT_NOTICE_T_R("activeNoticeBottom.png", 46, 28),
	ACT_NOTICE_B_L("activeNoticeBottom.png", 46, 28),
	ACT_NOTICE_B_R("activeNoticeTop.png", 46, 28),

	TABLE_COIN_COUNT("coinCount.png", 179, 29),

	/**
	 * The lone semicolon ends the constant list so the fields and constructor can follow.
	 */
	;
	private String fileName;
	private int width = 0, height = 0;

	Texture(String fileName, int width, int height) {
		this.fileName = fileName;
		this.width = width;
		this.height = height;
	}

	public final String getFileName() {
		return fileName;
	}
}
