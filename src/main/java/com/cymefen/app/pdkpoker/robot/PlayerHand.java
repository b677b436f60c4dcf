/*
 * Manages the human player's seat: card sprites in hand, cards already played, the table cards to
 * beat and hint suggestions. The hand is held twice, as Card sprites in handCards and as integer
 * codes in the list under key 0 of handMap, and removeCards steps through both with one index.
 * dealAnimation and layoutCards place sprites on table layer 0. hintPlay asks RobotStrategy for a
 * move, and playCards checks a move with HandRules before moving its cards into playedCards.
 */
package com.cymefen.app.pdkpoker.robot;

import android.content.Context;
import android.util.Log;

import com.cymefen.app.game.config.ScreenConfig;
import com.cymefen.app.game.layer.Layer;
import com.cymefen.app.game.sprite.Sprite;
import com.cymefen.app.pdkpoker.card.Card;
import com.cymefen.app.pdkpoker.cards.CardDeck;
import com.cymefen.app.pdkpoker.cards.CardListUtils;
import com.cymefen.app.pdkpoker.cards.HandRules;
import com.cymefen.app.pdkpoker.cards.LayoutSizes;
import com.cymefen.app.pdkpoker.logic.RobotStrategy;
import com.cymefen.app.pdkpoker.menu.PokerTableView;
import com.cymefen.app.pdkpoker.resources.CardCache;
import com.cymefen.app.pdkpoker.resources.CardViews;
import com.cymefen.app.pdkpoker.resources.Deck;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayerHand extends BaseHand {
	
	/**
	 * Seat type written by setLeadType; playCards compares it with the inherited leadType.
	 */
	private int ownType = 0;
	private ArrayList  hintCards = null;
	private ArrayList  handCards = null;		//牌面
	private ArrayList  playedCards = null;//已出的牌
	/**
	 * Table cards the player must beat, held as Deck entries looked up by code and passed to
	 * HandRules.beats and RobotStrategy.
	 */
	private ArrayList lastPlayed = null;
	
	public PlayerHand(PokerTableView parent, Context context, int x, int y) {
		super(parent, context, x, y, 0);
		handCards = new ArrayList();
		playedCards = new ArrayList();
		hintCards =  new ArrayList();	
		lastPlayed =  new ArrayList();
		//创建头像
		headSprite = new Sprite(context, x, y, "head1.png");
		((Layer)parent.getLayerList().get(1)).addSprite(headSprite);
		headSprite.setPosition(x, y);// 设置用户头像坐标
		headSprite.setVisible(true);
		headSprite.setEnabled(false);
	}
	
	/**
	 * Keeps the input order; a null list gives null, not an empty list.
	 */
	public static ArrayList toIdList(ArrayList list){
		if(list!=null){
			ArrayList idList=new ArrayList();
			int idx;
			// Each entry is the getCardCode() value, which the rest of this class uses as the
			// card id.
			for(idx=0;idx<list.size();idx++)idList.add(((Card)list.get(idx)).getCardCode());
			return idList;
		}
		return null;
	}
	
	/**
	 * Every card passed in is appended to playedCards first. Then, for each card, handCards is
	 * scanned and a sprite with the same code is hidden and removed. At the same index the code
	 * list under key 0 is checked, and a matching code is removed; count is refreshed and idx2
	 * stepped back so the shifted entry is not skipped.
	 */
	private void removeCards(ArrayList myCards){//删掉手中牌，添加到playedlist
		if(myCards!=null){
		int idx,idx2,size=myCards.size();
		for(idx=0;idx<size;idx++)playedCards.add(myCards.get(idx));
		for(idx=0;idx<size;idx++){
			int count=handCards.size();
			for(idx2=0;idx2<count;idx2++){
				if(((Card)handCards.get(idx2)).getCardCode() == ((Card)myCards.get(idx)).getCardCode()){
					((Card)handCards.get(idx2)).setVisible(false);
					handCards.remove(idx2);
				}
				if(((Integer)((List)handMap.get(0)).get(idx2)).intValue()==((Card)myCards.get(idx)).getCardCode()){
					((List)handMap.get(0)).remove(idx2);
					count=handCards.size();
					idx2--;
				}
			}
		}
		}
	}
	public final ArrayList getHandCards(){
		return handCards;
	}
	
	/**
	 * Presses only the first card whose x lies strictly between the two drag x values, in either
	 * drag direction, and whose top is less than 73 px above y. A drag from 100 to 200 at y=430
	 * presses a card at (150, 400). Only the first cardCount sprites are checked, so cardCount
	 * must be current from updateCount.
	 */
	public final void selectByDrag(float x1,float x2,float y){
		int idx;
		if(x1<x2)
			for(idx=0;idx<cardCount;idx++){
				int currx=((Card)handCards.get(idx)).getX();
				int curry=((Card)handCards.get(idx)).getY();
				if(currx>x1 && currx <x2 && curry< y){
					if(curry+73>y){
						((Card)handCards.get(idx)).onPress();
						return;
					}
				}
			}
		else for(idx=0;idx<cardCount;idx++){
			int currx=((Card)handCards.get(idx)).getX();
			int curry=((Card)handCards.get(idx)).getY();
			if(currx>x2 && currx <x1 && curry< y){
				if(curry+73>y){
					((Card)handCards.get(idx)).onPress();
					break;
				}
			}
		}
	}
	
	@Override
	protected void onHandEmpty()
	{
		
	}
	
	/**
	 * Writes ownType, not the inherited leadType, so this method never changes the 0 the
	 * constructor passed up.
	 */
	@Override
	public final void setLeadType(int value){
		ownType=value;
	}
	
	
	public final void setHeadPosition(int x, int y) {
		if(headSprite!=null)headSprite.setPosition(x, y);
	}
	
	public final void setHeadPose(int x, int y, int speed) {
		if(headSprite!=null)headSprite.moveTo(x,y,speed);
	}
	
	/**
	 * Inserts the given cards at indexes 0 to n-1, in their own order, ahead of cards already
	 * held. A null argument replaces the list with null.
	 */
	public final void setHandCards(ArrayList handCards){//手中持牌
		if(this.handCards==null){
			this.handCards=new ArrayList();
		}
		int idx,count;
		if(handCards==null)this.handCards=handCards;
		else{
			count=handCards.size();
			for(idx=0;idx<count;idx++){
				this.handCards.add(idx,handCards.get(idx));
			}
		}
	}
	
	@Override
	public final void setHandMap(Map value){
		handMap=value;
	}
	
	/**
	 * With nextType 0 the player leads: the hint is the code of the last card in handCards, or
	 * nothing if the hand is empty, and the result is true. Otherwise RobotStrategy is built from
	 * the codes under key 0, with lastPlayed as the table and nextType as the turn, and its result
	 * becomes the hint only when computeMove succeeds.
	 */
	public final Boolean hintPlay(int nextType){//提示可出牌
		Boolean res=false;
		if(nextType == 0)
		{		//如果下个玩家的id出的是新牌
			hintCards = new ArrayList();
			int count = handCards.size();
			if(count > 0)
			{
				hintCards.add(((Card)handCards.get(count-1)).getCardCode());
			}
			res = true;
			Log.e("玩家出牌：", "玩家出新牌");
		}
		else
		{							//下个玩家出的是接牌
			ArrayList model = (ArrayList)handMap.get(0);
			RobotStrategy strategy = new RobotStrategy(CardListUtils.toCards(model) , 0);
			strategy.setTableCards(lastPlayed);
			strategy.setTurn(nextType);
			if(strategy.computeMove())
			{
				Log.e("玩家出牌：", "玩家必出");
				hintCards = strategy.getResult();
				res = true;
			}
			else
			{
				Log.e("玩家出牌：", "玩家无可出牌");
				res = false;
			}
		}
		return res;	
	}
	
	/**
	 * Hand types outside 0 to 13 are rejected, and the beat check against lastPlayed applies only
	 * when ownType differs from leadType. Accepted cards are mapped by card index to their
	 * CardViews sprites and passed to removeCards.
	 */
	public final Boolean playCards(ArrayList cards){
		int type = HandRules.handType(cards);
		//牌型无效，或需接牌时压不过上家
		if(type < 0 || type >= 14 || ( ownType != leadType && !HandRules.beats(cards, lastPlayed)))
		{
			return false;
		}
		ArrayList myCards=null; 
		if(cards!=null){
			int idx,size;
			myCards=new ArrayList();
			size=cards.size();
			for(idx=0;idx<size;idx++)myCards.add(CardViews.getCardViews().get(((com.cymefen.app.pdkpoker.cards.Card)cards.get(idx)).getCardIndex()));
		}
		removeCards(myCards);
		return true;
	}
	
	@Override
	public final Map getHandMap(){
		return handMap;
	}
	
	public final ArrayList getPlayedCards(){
		return playedCards;
	}
	
	/**
	 * A null argument empties the list. Otherwise each sprite's code is looked up in
	 * Deck.getCards(), and the result is inserted at the front, ahead of entries already held.
	 */
	public final void setLastPlayed(ArrayList cards){
		if(cards == null)
			lastPlayed.clear();
		else
		{
			int idx;
			int size=cards.size();
			int id;
			for(idx=0;idx<size;idx++)
			{
				id = ((Card)cards.get(idx)).getCardCode();
				lastPlayed.add(idx,Deck.getCards().get(id));
			}
		}
	}
	
	public final ArrayList getHintCards(){
		return hintCards;
	}
	
	public final void clearPlayed(){
		if(playedCards!=null)playedCards.clear();
	}
	
	/**
	 * Eight or more cards share 324 scaled px: with scaleX 1 and 12 cards the space is 27, and x
	 * runs from 80 to 377. Fewer cards use a 40 px step offset from 242: with 5 cards x runs from
	 * 142 to 302.
	 */
	public final void layoutCards(){
		int idx,count;
		if(handCards!=null){
			count=handCards.size();
			int space;
			for(idx=0;idx<count;idx++){
				if(count>=8){
					space=(int) (324*ScreenConfig.scaleX)/count;
					if(handCards.get(idx)!=null)
						((Layer)table.getLayers().get(0)).removeSprite((Sprite)handCards.get(idx));//移出桌面
					((Card)handCards.get(idx)).setPosition(
							(int)(80*ScreenConfig.scaleX)+idx*space,
							LayoutSizes.handY
						);
				}else{
					space=(int) (((324*ScreenConfig.scaleX)/8));
					((Card)handCards.get(idx)).setPosition(
							(int)(242*ScreenConfig.scaleX)-(int)((324*ScreenConfig.scaleX)/16)*count+idx*space,
							LayoutSizes.handY
						);//牌面位置
				}
				((Layer)table.getLayers().get(0)).addSprite((Sprite)handCards.get(idx));//添加到桌面
				((Card)handCards.get(idx)).setVisible(true);
				((Card)handCards.get(idx)).setEnabled(true);
			}
		}
		if(playedCards!=null){
			// Played cards are spaced 14 px apart and centred on playedCardsX. With 3 cards
			// they sit at offsets -21, -7 and 7.
			count=playedCards.size();
			for(idx=0;idx<count;idx++){
				((Card)playedCards.get(idx)).setPosition(
					LayoutSizes.playedCardsX
					-count*7+idx*14,LayoutSizes.playedCardsY
				);
				((Card)playedCards.get(idx)).setImage(CardCache.getSmallImage(((Card)playedCards.get(idx)).getCardCode()));
				((Card)playedCards.get(idx)).setVisible(true);
				((Card)playedCards.get(idx)).setEnabled(false);
			}
		}
	}

	/**
	 * Blocks the calling thread for 120 ms per card while a back sprite flies from the deck to the
	 * hand. After each flight the shown sprites are hidden, and the next code from the deck's
	 * first hand is added. The list is re-sorted by sortByRank, then every card is shown at x =
	 * (533s - 20s·n)/3 + 20s·i; with s=1 and n=4 this gives 151, 171, 191, 211. The first hand
	 * must hold at least as many codes as handCards.
	 */
	public final void dealAnimation(){
		int idx, size;
		((Layer)table.getLayers().get(0)).addSprite(CardViews.backCardView);
		ArrayList arr = new ArrayList();
		if(handCards!=null){
			size=handCards.size();
			for(idx=0;idx<size;idx++){
				((Card)handCards.get(idx)).setPosition(
						LayoutSizes.handX,
						LayoutSizes.handY);
			}
			int idx2 = 0;
			for(idx=0;idx<size;idx++){							//逐张发牌
				CardViews.backCardView.setVisible(true);
				CardViews.backCardView.setPosition(
					LayoutSizes.deckX,
					LayoutSizes.deckY);
				CardViews.backCardView.moveTo(LayoutSizes.handX,
						LayoutSizes.handY,
						15);
				try {
					Thread.sleep(120);//阻塞
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				CardViews.backCardView.setVisible(false);
				if(arr.size()>0)
				{
					for(idx2=0;idx2<arr.size();idx2++)
					{
						int id = (Integer) arr.get(idx2);
						((Card)CardViews.getCardViews().get(id)).setVisible(false);
						((Layer)table.getLayers().get(0)).removeSprite((Sprite)CardViews.getCardViews().get(id));
					}
				}
				arr.add(PokerTableView.deck.getFirstHand().get(idx));
				arr = CardDeck.sortByRank(arr, false);
				for(idx2=0;idx2<arr.size();idx2++)
				{
					int id = (Integer) arr.get(idx2);
					((Card)CardViews.getCardViews().get(id)).setPosition(
						(int)(533*ScreenConfig.scaleX-(20*ScreenConfig.scaleX)*arr.size())/3+(int)(idx2*20*ScreenConfig.scaleX),LayoutSizes.handY
					);
					((Layer)table.getLayers().get(0)).addSprite((Sprite)CardViews.getCardViews().get(id));
					((Card)CardViews.getCardViews().get(id)).setVisible(true);
					((Card)CardViews.getCardViews().get(id)).setEnabled(true);
					
				}		
			}
		}
		((Layer)table.getLayers().get(0)).removeSprite(CardViews.backCardView);
	}
}
