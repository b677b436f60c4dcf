package com.cymefen.app.pdkpoker.menu;

import android.content.Context;

import com.cymefen.app.game.JmActivity;
import com.cymefen.app.pdkpoker.resources.Sound;
import com.cymefen.app.pdkpoker.robot.RobotPlayer;

/**
 * 积分A
 */
final class LoseTaskA extends RobotPlayer {

    final PokerTableView table3;

    LoseTaskA(PokerTableView table3, PokerTableView pokerTableManager,
            Context context, int uniq, int cardCount, String name) {
        super(pokerTableManager, context, uniq, cardCount, 1, name);
        this.table3 = table3;
    }

    @Override
    protected final void onHandEmpty() {
        this.table3.phase = 2;
        int scoreA = 0, scoreB = 0;
        if (!this.table3.dealt) {
            this.table3.gameRoundRecord();
            Sound.playEffect((JmActivity) this.context, 4);
            if (this.table3.rightHandArea.updateCount() == 16) {
                scoreB = this.table3.rightHandArea.updateCount() * 2;
            } else {
                scoreB = this.table3.rightHandArea.updateCount();
            }

            // The player's loss is stored as a negative number and doubles at 16 cards, e.g. 16
            // cards gives -32.
            if (this.table3.selfHandArea.updateCount() == 16) {
                this.table3.roundScore = -(this.table3.selfHandArea
                        .updateCount() * 2);
            } else {
                this.table3.roundScore = -this.table3.selfHandArea
                        .updateCount();
            }
            // The winner's total is both payments. For example, scoreB 5 and roundScore -32 give
            // 37.
            scoreA = scoreB + this.table3.roundScore * -1;
            this.table3.tableScore += this.table3.roundScore;
            this.table3.calcLevels();
        }

        // If dealt is true, scoreA and scoreB show 0 beside the previous roundScore.
        this.table3.statusMessage = "";
        this.table3.statusMessage = "野山椒:  张数 X 倍率 = - " + scoreB
                + "\n玩     家:  张数 x 倍率 = - " + (this.table3.roundScore * -1)
                + "\n千里马:  野山椒+玩     家=" + scoreA;
    }
}
