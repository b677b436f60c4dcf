/*
 * Settings-button sprite that swaps the image of the table's settingButton on press. On release it
 * restores the up image and opens the table's volume setting.
 */
package com.cymefen.app.pdkpoker.menu;

import android.content.Context;

import com.cymefen.app.game.sprite.Sprite;

final class SettingButtonListener extends Sprite {

	final PokerTableView table;

	SettingButtonListener(PokerTableView table, Context context, int x,
			int y, String imageName) {
		super(context, x, y, imageName);
		this.table = table;
	}

	@Override
	public final void onPress() {
        this.table.settingButton.loadImage("button_setting.png");
	}

	@Override
	public final void onRelease() {
        this.table.settingButton.loadImage("button_setting_up.png");
        this.table.volumeSetting();
	}
}
