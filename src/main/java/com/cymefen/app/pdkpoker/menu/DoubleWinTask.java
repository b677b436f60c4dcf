package com.cymefen.app.pdkpoker.menu;

import android.content.Context;

import com.cymefen.app.game.JmActivity;
import com.cymefen.app.pdkpoker.resources.Sound;
import com.cymefen.app.pdkpoker.robot.PlayerHand;

/**
 * 双赢积分
 */
final class DoubleWinTask extends PlayerHand {

    final PokerTableView table2;

    DoubleWinTask(PokerTableView table2, PokerTableView pokerTableManager,
            Context context, int uniq, int cardCount) {
        super(pokerTableManager, context, uniq, cardCount);
        this.table2 = table2;
    }

    @Override
    protected final void onHandEmpty() {
        this.table2.phase = 2;
        int scoreA = 0, scoreB = 0;	
        if (!this.table2.dealt) {
            this.table2.gameRoundRecord();
            Sound.playEffect((JmActivity) this.context, 5);
            // A robot left with 16 cards pays double, e.g. 16 cards gives 32 and 15 cards gives
            // 15.
            if (this.table2.leftHandArea.updateCount() == 16) {
                scoreA = this.table2.leftHandArea.updateCount() * 2;
            } else {
                scoreA = this.table2.leftHandArea.updateCount();
            }

            if (this.table2.rightHandArea.updateCount() == 16) {
                scoreB = this.table2.rightHandArea.updateCount() * 2;
            } else {
                scoreB = this.table2.rightHandArea.updateCount();
            }
            // roundScore is the sum of both payments. It is added to tableScore before calcLevels
            // runs.
            this.table2.roundScore = scoreA + scoreB;
            this.table2.tableScore += this.table2.roundScore;
            this.table2.calcLevels();
        }

        // If dealt is true, both robot scores show 0 beside the previous roundScore.
        this.table2.statusMessage = "";
        this.table2.statusMessage = "千里马:  张数 X 倍率 = - " + scoreA
                + "\n野山椒:  张数 x 倍率 = - " + scoreB + "\n玩     家:  千里马+野山椒="
                + this.table2.roundScore;
    }
}
