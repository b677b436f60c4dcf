/*
 * Picks a leading play for a hand by running HandAnalyzer searches in a fixed priority order and
 * keeping the first non-null result. planPlay must run before getResult. Until then getResult
 * returns the empty list created in the constructor. After planPlay it may return null when every
 * search fails.
 */
package com.cymefen.app.pdkpoker.logic;

import java.util.ArrayList;

public final class HandPlanner {
    // 推荐结果
    private ArrayList result;
    
    // 牌的张数
    private int handSize;
    
    // 推荐策略类
    private HandAnalyzer strategy;
    
    
    // 构造方法
    public HandPlanner(ArrayList cards, int size)
    {
        // handSize comes from the caller rather than from the card list, and it only gates whether
        // planPlay searches at all.
        handSize = size;
        result = new ArrayList();
        // The analyzer is built over the caller's own list, so its contents at analyze time are
        // what get searched.
        strategy = new HandAnalyzer(cards);
    }
    
    
    // 推荐算法
    public final void planPlay()
    {
        // With a size of zero or less nothing runs, and result stays the empty list rather than
        // null.
        if (handSize > 0)
        {
            // 先分析手牌
            strategy.analyze();
            
            // 判断手牌是否有飞机带翅膀
            result = strategy.getTripleStraightWithKickers();
            // Each following search runs only when every earlier one returned null, so the order
            // of this chain sets the play's priority.
            if (result == null)
            {
                // 判断手牌是否有顺子
                result = strategy.getStraightCards();
                if (result == null)
                {
                    // 判断手牌是否有连对
                    result = strategy.getDoubleStraightCards();
                    if (result == null)
                    {
                        // 依次按牌型 1、2、0 跟牌
                        result = strategy.matchTriple(-1, 1, false);
                        if (result == null)
                        {
                            result = strategy.matchTriple(-1, 2, false);
                            if (result == null)
                            {
                                result = strategy.matchTriple(-1, 0, false);
                                if (result == null)
                                {
                                    // 出最小对
                                    result = strategy.findPair(-1, false);
                                    if (result == null )
                                    {
                                        // 出单牌
                                        result = strategy.findSingle(-1, false);
                                        // If findBomb also returns null, result ends as null,
                                        // which RobotStrategy.computeMove reports as not playing.
                                        if (result == null )
                                        {
                                            // 找到就出炸弹，否则就过了
                                            result = strategy.findBomb(-1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    public final ArrayList getResult()
    {
        return result;
    }
}
