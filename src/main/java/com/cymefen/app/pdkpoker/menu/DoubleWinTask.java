/*
 * Player-hand subclass whose onHandEmpty scores a won round from the other two hand areas' card
 * counts. It adds that score to the table total, recalculates levels and writes a three-line
 * breakdown into the table's status message.
 */
package com.cymefen.app.pdkpoker.menu;

import android.content.Context;

import com.cymefen.app.pdkpoker.resources.Sound;
import com.cymefen.app.pdkpoker.robot.PlayerHand;

/**
 * 双赢积分
 */
final class DoubleWinTask extends PlayerHand {

    final PokerTableView table;

    DoubleWinTask(PokerTableView table, PokerTableView parent,
            Context context, int x, int y) {
        super(parent, context, x, y);
        this.table = table;
    }

    @Override
    protected final void onHandEmpty() {
        // phase is set to 2 whether or not scoring runs.
        this.table.phase = 2;
        int scoreA = 0, scoreB = 0;	
        // Scoring happens only while dealt is false; otherwise scoreA and scoreB stay 0 and the
        // message shows the previous roundScore.
        if (!this.table.dealt) {
            this.table.gameRoundRecord();
            Sound.playEffect(this.context, 5);
            // A count of exactly 16 doubles, so left 16 and right 5 give 32 + 5 = 37 for
            // roundScore.
            if (this.table.leftHandArea.updateCount() == 16) {
                scoreA = this.table.leftHandArea.updateCount() * 2;
            } else {
                scoreA = this.table.leftHandArea.updateCount();
            }

            if (this.table.rightHandArea.updateCount() == 16) {
                scoreB = this.table.rightHandArea.updateCount() * 2;
            } else {
                scoreB = this.table.rightHandArea.updateCount();
            }
            this.table.roundScore = scoreA + scoreB;
            this.table.tableScore += this.table.roundScore;
            this.table.calcLevels();
        }

        this.table.statusMessage = "";
        this.table.statusMessage = "千里马:  张数 X 倍率 = - " + scoreA
                + "\n野山椒:  张数 x 倍率 = - " + scoreB + "\n玩     家:  千里马+野山椒="
                + this.table.roundScore;
    }
}
