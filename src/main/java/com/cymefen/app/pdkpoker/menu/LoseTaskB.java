/*
 * Robot player 2 whose onHandEmpty scores a round the human loses. The human's card count becomes
 * a negative roundScore added to the table total. Robot 2 is credited with both losers' counts,
 * and the breakdown goes into the status message.
 */
package com.cymefen.app.pdkpoker.menu;

import android.content.Context;

import com.cymefen.app.pdkpoker.resources.Sound;
import com.cymefen.app.pdkpoker.robot.RobotPlayer;

/**
 * 积分B
 */
final class LoseTaskB extends RobotPlayer {

    final PokerTableView table;

    LoseTaskB(PokerTableView table, PokerTableView parent,
            Context context, int x, int y, String name) {
        super(parent, context, x, y, 2, name);
        this.table = table;
    }

    @Override
    protected final void onHandEmpty() {
        this.table.phase = 2;
        int scoreA = 0, scoreB = 0;
        // When dealt is true, nothing is scored: both locals stay 0 and the message reuses the
        // previous roundScore.
        if (!this.table.dealt) {
            this.table.gameRoundRecord();
            Sound.playEffect(this.context, 4);
            // A count of exactly 16 doubles, so left 16 gives scoreA 32.
            if (this.table.leftHandArea.updateCount() == 16) {
                scoreA = this.table.leftHandArea.updateCount() * 2;
            } else {
                scoreA = this.table.leftHandArea.updateCount();
            }
            if (this.table.selfHandArea.updateCount() == 16) {
                this.table.roundScore = -(this.table.selfHandArea
                        .updateCount() * 2);
            } else {
                this.table.roundScore = -this.table.selfHandArea
                        .updateCount();
            }
            // Robot 2 collects both penalties: left 16 and self 4 give roundScore −4 and scoreB =
            // 32 + 4 = 36.
            scoreB = scoreA + this.table.roundScore * -1;
            this.table.tableScore += this.table.roundScore;
            this.table.calcLevels();
        }
        this.table.statusMessage = "";
        this.table.statusMessage = "玩     家:  张数 X 倍率 = - "
                + (this.table.roundScore * -1) + "\n千里马:  张数 x 倍率 = - "
                + scoreA + "\n野山椒:  玩     家+千里马=" + scoreB;
    }
}
