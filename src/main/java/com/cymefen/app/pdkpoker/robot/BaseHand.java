/*
 * Shared seat state for the poker table: parent view, head sprite, avatar position, card count and
 * a map from lead type to a List of card codes, which updateCount reads.
 */
package com.cymefen.app.pdkpoker.robot;

import android.content.Context;

import com.cymefen.app.game.sprite.Sprite;
import com.cymefen.app.pdkpoker.menu.PokerTableView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseHand {

	protected PokerTableView table;
	protected Sprite headSprite;
	protected Context context;
	protected int x, y; // 用户头像坐标
	protected int cardCount; // 手牌数目

	protected Map handMap = null;	//手中持牌编号
	protected int leadType;			//持牌类型
	
	public BaseHand(PokerTableView parent, Context context, int x, int y, int leadType) {
		table = parent;
		this.context = context;
		this.x = x;
		this.y = y;
		cardCount = 0;
		this.leadType=leadType;
		handMap = new HashMap();

	}

	
	protected abstract void onHandEmpty();//抽象
	
	
	
	
	protected int getLeadType()
	{
		return this.leadType;
	}
	protected void setLeadType(int value)
	{
		leadType=value;
	}
	protected void setHandMap(Map value)//设置手牌映射
	{
		handMap=value;
	}
	protected Map getHandMap()//获取手牌映射
	{
		return this.handMap;
	}
	/**
	 * A List must be stored under the current leadType key, or the lookup gives null and size()
	 * throws. An empty list triggers onHandEmpty before 0 is returned.
	 */
	public final int updateCount() {
		// 更新手牌数目
		this.cardCount = ((List) handMap.get(leadType)).size();
		if (cardCount == 0) {
			this.onHandEmpty();
		} 
		return this.cardCount;
	}

}
