/*
 * Chooses a robot player's move. The caller first fills the table cards and the last cards and
 * sets the turn, then calls computeMove, which re-analyzes the hand. When turn equals playerId, it
 * leads with HandPlanner's pick, adjusted by how many cards the previous player played. Otherwise
 * it searches for a play that beats the table's hand type and key rank, with hand type 13 as the
 * last resort. The chosen cards are read through getResult, and the returned Boolean tells whether
 * a play was made.
 */
package com.cymefen.app.pdkpoker.logic;

import com.cymefen.app.pdkpoker.cards.Card;
import com.cymefen.app.pdkpoker.cards.CardListUtils;
import com.cymefen.app.pdkpoker.cards.HandRules;

import java.util.ArrayList;

public final class RobotStrategy {
    // 手牌
    private ArrayList handCards;
    // 桌子上的牌
    private ArrayList tableCards;
    // 计算结果
    private ArrayList result;
    // 上家的牌
    private ArrayList lastCards;
    
    /**
     * Compared with playerId in computeMove to choose between leading and following.
     */
    private int turn;
    
    // 玩家 ID
    private int playerId;
    // 推荐策略类
    private HandAnalyzer searcher;
    
    public RobotStrategy(ArrayList cards, int playerId)
    {
        // 初始化牌和结果等列表
        handCards = new ArrayList();
        tableCards = new ArrayList();
        result = new ArrayList();
        lastCards = new ArrayList();
        
        // 给成员变量赋值
        this.playerId = playerId;

        // 初始化手牌
        if (cards != null)
        {
            // The cards are copied into a new list, so later changes to the caller's list do not
            // reach the analyzer. When cards is null no searcher is built, and computeMove would
            // then fail on its first call.
            int count = cards.size();
            for (int i = 0; i < count; i++)
            {
                handCards.add(cards.get(i));
            }
            // 构造牌型策略类
            searcher = new HandAnalyzer(handCards);
        }
    }
    
    public final ArrayList getResult()
    {
        return result;
    }
    
    /**
     * 设置当前轮到谁出牌
     */
    public final void setTurn(int turn) {
    	this.turn = turn;
    }
    
    
    public final void setTableCards(ArrayList tableCards)
    {
        // A non-null list is appended to the existing table cards rather than replacing them, so
        // clear with null before setting a new table.
        if (tableCards == null)
        {
            this.tableCards.clear();
        }
        else
        {
            // 把桌面上的牌作为计算条件，放入桌面牌列表中
            int count = tableCards.size();
            for (int i = 0; i < count; i++)
            {
                this.tableCards.add(tableCards.get(i));
            }
        }
    }
    
    public final Boolean computeMove()
    {
    	Boolean hasPlayedCards = null;
    	
    	// 开始计算
        searcher.analyze();
        // The log tag carries the player id, so output from different robots can be told apart.
        searcher.printAnalysis("robot" + playerId);
        
        // 清空计算结果列表
        result.clear();
        
        // 该自己出牌
        if (turn == playerId)
        {
            ArrayList handResult = new ArrayList();
            int lastCardCount = lastCards.size();
            int handSize = handCards.size();
            
            // The planner analyzes the same handCards list that searcher uses.
            HandPlanner planner = new HandPlanner(handCards, handSize);
            
            planner.planPlay();
            
            handResult = planner.getResult();
            
            // 手中不止一张牌时，根据上家出牌的张数调整推荐结果
            if (handSize != 1)
            {
                // 上家出了一张牌
                if (lastCardCount == 1)
                {
                    // A planner pick that is not hand type 1 is kept. A type-1 pick is replaced by
                    // a single higher than the last player's card, when one exists.
                    if (HandRules.handType( CardListUtils.toCards(handResult)) != 1)
                    {
                        result = handResult;
                    }
                    else
                    {
                        // 查找大于上家那张牌的单牌
                        int smallestCardRank = ((Card) lastCards.get(0)).getRank();
                        // The rank of the last player's only card is the lower bound for the
                        // single searched for here.
                        ArrayList singleResult = searcher.findSingle(smallestCardRank, false);
                        // When no such single exists, the planner's pick is used instead.
                        if (singleResult == null )
                        {
                            // 找不到，则用推荐结果
                            if (singleResult != null)
                            {
                                singleResult.add( Integer.valueOf( ( (Card) handCards.get( 0) ).getCardIndex()));
                                result = singleResult;
                            }
                            else
                            {
                                result = handResult;
                            }
                        }
                        else
                        {
                            result = singleResult;
                        }
                    }
                }
                // 上家出了两张牌
                else if (lastCardCount == 2)
                {
                    int handHandType = HandRules.handType(CardListUtils.toCards(handResult));
                    
                    // The planner's pick is swapped for findSingle(-1, true) only when both the
                    // last cards and that pick are hand type 2, and only if findSingle finds
                    // something.
                    if (HandRules.handType( lastCards) == 2)
                    {
                        if (handHandType == 2)
                        {
                            ArrayList singleResult = searcher.findSingle(-1, true);
                            if (singleResult != null)
                            {
                                result = singleResult;
                            }
                            else
                            {
                                result = handResult;
                            }
                        }
                        else
                        {
                            result = handResult;
                        }
                    }
                    else
                    {
                        result = handResult;
                    }
                }
                // 其他情况，直接使用 HandPlanner 给出的结果
                else
                {
                    result = handResult;
                }
            }
            else
            {
                result = handResult;
            }
            
            // A null result means the robot passes, so FALSE is returned.
            if (result != null)
            {
                // 属于可出牌
                hasPlayedCards = Boolean.TRUE;
            }
            else
            {
                // 不出或者过
                hasPlayedCards = Boolean.FALSE;
            }
        }
        else
        {
            // Following another player: the table's hand type and key rank become the bar to beat.
            int lastCardCount = lastCards.size();
            
            // 桌面牌型
            int tableHandType = HandRules.handType(tableCards );
            // 桌子牌的关键牌（用于在牌型相同时判断大小）
            int keyRank = HandRules.keyRank(tableCards, tableHandType);
            
            // 上家只出了一张牌
            if (lastCardCount == 1)
            {
                // The bar is the larger of the table key rank and the last card's rank. For
                // example, key rank 5 and last rank 8 search with 8.
                if (tableHandType == 1)
                {
                    // 取桌面关键牌和上家那张牌中较大的作为比较条件
                    int maxRank = keyRank > ((Card) lastCards.get(0)).getRank()?keyRank:((Card) lastCards.get(0)).getRank();
                    
                    result = searcher.lookupPlay(tableHandType, maxRank, tableCards.size());
                    
                    if (result == null)
                    {
                        // 找不到则出手中第一张牌，大于桌面关键牌才算能出
                        result = new ArrayList();
                        // With no beating play, the first hand card's index becomes the candidate.
                        result.add(Integer.valueOf(((Card) handCards.get(0)).getCardIndex()));
                        
                        // TRUE only when the index modulo 12 exceeds keyRank. For example, index
                        // 15 gives 3, which is TRUE against key rank 2 and FALSE against 3.
                        // Returning here skips the type-13 fallback below, and result keeps the
                        // card even when FALSE is returned.
                        hasPlayedCards = ( (Integer) result.get( 0)).intValue() % 12 > keyRank ? Boolean.TRUE : Boolean.FALSE;
                        return hasPlayedCards;
                    }
                }
                else
                {
                    result = searcher.lookupPlay(tableHandType, keyRank, tableCards.size());
                }
            }
            else
            {
                // When lookupPlay finds nothing, the searcher is reset and findPlay gets a second
                // try with the same type, rank and count.
                result = searcher.lookupPlay(tableHandType, keyRank, tableCards.size());
                if (result == null )
                {
                    searcher.reset();
                    result = searcher.findPlay(tableHandType, keyRank, tableCards.size());
                }
            }
            
            if (result != null)
            {
                hasPlayedCards = Boolean.TRUE;
            }
            // 没有找到应对方法时
            else
            {
                // 如果桌面不是牌型 13，则改找牌型 13 的牌
                if (tableHandType != 13)
                {
                    searcher.reset();
                    searcher.analyze();
                    result = searcher.findPlay(13, -1, tableCards.size());
                    if (result != null)
                    {
                        hasPlayedCards = Boolean.TRUE;
                    }
                    else
                    {
                        hasPlayedCards = Boolean.FALSE;
                    }
                }
                // 否则不出
                else
                {
                    hasPlayedCards = Boolean.FALSE;
                }
            }
        }
        
        return hasPlayedCards;
    }
    
    /**
     * 上家出的牌，用于给 RobotStrategy.computeMove() 方法给出一些条件
     */
    public final void setLastCards(ArrayList lastCards)
    {
    	// Like setTableCards, this appends, and only null empties the list.
    	if (lastCards == null) {
    		this.lastCards.clear();
    	} else {
    		int count = lastCards.size();
    		for (int i = 0; i < count; i++) {
    			this.lastCards.add(lastCards.get(i));
    		}
    	}
    }
}
