/*
 * Help-button sprite that calls the table's help on press rather than on release. Press shows
 * help_up on the table's helpButton, and release only restores the plain image.
 */
package com.cymefen.app.pdkpoker.menu;

import android.content.Context;

import com.cymefen.app.game.sprite.Sprite;

final class HelpButtonListener extends Sprite {

    final PokerTableView table;

    HelpButtonListener(PokerTableView table, Context context, int x,
            int y, String imageName) {
        super(context, x, y, imageName);
        this.table = table;
    }

    @Override
    public final void onPress() {
        this.table.helpButton.loadImage("button_help_up.png");
        this.table.help();
    }

    @Override
    public final void onRelease() {
        this.table.helpButton.loadImage("button_help.png");
    }
}
