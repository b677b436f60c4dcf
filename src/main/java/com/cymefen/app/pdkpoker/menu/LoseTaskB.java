package com.cymefen.app.pdkpoker.menu;

import android.content.Context;

import com.cymefen.app.game.JmActivity;
import com.cymefen.app.pdkpoker.resources.Sound;
import com.cymefen.app.pdkpoker.robot.RobotPlayer;

/**
 * 积分B
 */
final class LoseTaskB extends RobotPlayer {

    final PokerTableView table4;

    LoseTaskB(PokerTableView table4, PokerTableView pokerTableManager,
            Context context, int uniq, int cardCount, String name) {
        super(pokerTableManager, context, uniq, cardCount, 2, name);
        this.table4 = table4;
    }

    @Override
    protected final void onHandEmpty() {
        this.table4.phase = 2;
        int scoreA = 0, scoreB = 0;
        if (!this.table4.dealt) {
            this.table4.gameRoundRecord();
            Sound.playEffect((JmActivity) this.context, 4);
            if (this.table4.leftHandArea.updateCount() == 16) {
                scoreA = this.table4.leftHandArea.updateCount() * 2;
            } else {
                scoreA = this.table4.leftHandArea.updateCount();
            }
            // The player's loss is stored as a negative number and doubles at 16 cards, e.g. 16
            // cards gives -32.
            if (this.table4.selfHandArea.updateCount() == 16) {
                this.table4.roundScore = -(this.table4.selfHandArea
                        .updateCount() * 2);
            } else {
                this.table4.roundScore = -this.table4.selfHandArea
                        .updateCount();
            }
            // The winner's total is both payments. For example, scoreA 7 and roundScore -10 give
            // 17.
            scoreB = scoreA + this.table4.roundScore * -1;
            this.table4.tableScore += this.table4.roundScore;
            this.table4.calcLevels();
        }
        // If dealt is true, scoreA and scoreB show 0 beside the previous roundScore.
        this.table4.statusMessage = "";
        this.table4.statusMessage = "玩     家:  张数 X 倍率 = - "
                + (this.table4.roundScore * -1) + "\n千里马:  张数 x 倍率 = - "
                + scoreA + "\n野山椒:  玩     家+千里马=" + scoreB;
    }
}
