/*
 * Runs a three-seat card table on a layered Scene: the constructor builds the layers, buttons,
 * pass marks and text sprites, creates the player seat and the two robot seats, and schedules
 * GameLoop once a second on a Timer. dealCards deals from the static deck into handsByPlayer (keys
 * 0 self, 1 left, 2 right), hands that one map to all three seats, starts DealThread and picks who
 * leads. playedCards holds the card views of the last play and is shared by playSelectedCards,
 * showPlayedCards and revealHands. revealHands ends a round and starts ResultThread, and
 * resetRound puts every card view and marker back for the next deal. draw refreshes the clock,
 * scores and hand counts on every frame.
 */
package com.cymefen.app.pdkpoker.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Toast;

import com.cymefen.app.game.JmActivity;
import com.cymefen.app.game.dialog.DialogBox;
import com.cymefen.app.game.layer.Layer;
import com.cymefen.app.game.scene.Scene;
import com.cymefen.app.game.sprite.Sprite;
import com.cymefen.app.game.sprite.TextSprite;
import com.cymefen.app.game.config.ScreenConfig;
import com.cymefen.app.pdkpoker.card.Card;
import com.cymefen.app.pdkpoker.card.CardSheet;
import com.cymefen.app.pdkpoker.cards.CardDeck;
import com.cymefen.app.pdkpoker.cards.LayoutSizes;
import com.cymefen.app.pdkpoker.core.R;
import com.cymefen.app.pdkpoker.ui.TransparentDialog;
import com.cymefen.app.pdkpoker.resources.CardCache;
import com.cymefen.app.pdkpoker.resources.Deck;
import com.cymefen.app.pdkpoker.resources.CardViews;
import com.cymefen.app.pdkpoker.resources.Sound;
import com.cymefen.app.pdkpoker.robot.PlayerHand;
import com.cymefen.app.pdkpoker.robot.RobotPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public final class PokerTableView extends Scene {

	  /**
	   * Seat index to sorted list of Integer card codes. dealCards creates it on first use and
	   * clears and refills the same instance after that, so each seat that received it through
	   * setHandMap sees the new deal without being handed the map again.
	   */
	  Map handsByPlayer;

	  /**
	   * Static, so it is shared by every PokerTableView; initDealer replaces it and dealCards
	   * recreates it if it is null.
	   */
	  public static CardDeck deck = null;

	  /**
	   * The three layers are added in the order background, table, overlay; the exit dialog is the
	   * only sprite placed on overlayLayer.
	   */
	  private Layer overlayLayer = null;
	  Layer tableLayer = null;
	  private Layer backgroundLayer = null;

	  private CardSheet cardSheet = null;

	  Sprite unselectButton = null;
	  Sprite outCardButton = null;
	  Sprite noticeButton = null;

	  private TextSprite clockText = null;

	  TextSprite player1CountText = null;
	  TextSprite player2CountText = null;
	  TextSprite player3CountText = null;
	    
	  private TextSprite tableScoreText = null;
	  private TextSprite lastRoundScoreText = null;
	 


	  Sprite selfPassMark = null;
	  Sprite rightPassMark = null;
	  Sprite leftPassMark = null;

	  Sprite helpButton = null;
	  Sprite backButton = null;
	  Sprite settingButton = null;
	  Sprite startButton = null;

	  /**
	   * The self seat reads its cards from handsByPlayer key 0, the left robot from key 1 and the
	   * right robot from key 2, as revealHands shows.
	   */
	  PlayerHand selfHandArea = null;
	  RobotPlayer leftHandArea = null;
	  RobotPlayer rightHandArea = null;

	  /**
	   * Card views for the player's own hand, built by mapCards in dealCards and passed to
	   * selfHandArea.setHandCards.
	   */
	  ArrayList handCards = null;

	  private Timer clockTimer = null;

	  /**
	   * turnIndex and leadIndex are set together by dealCards to the seat holding code 0; a valid
	   * play by the player sets leadIndex to 0, adds one to turnIndex and zeroes roundCounter,
	   * with no wrap done here.
	   */
	  int turnIndex = 0;
	  int roundCounter = 0;
	  int leadIndex = 0;

	  /**
	   * Card views of the most recent play on the table. showPlayedCards and setPlayedCards refill
	   * it, deselectPlayedCards hides its members without emptying it, and revealHands lays it out
	   * for any seat with an empty hand.
	   */
	  ArrayList playedCards = null;

	  /**
	   * draw updates the three hand-count texts only while this is 1.
	   */
	  int phase = 0;
	 
	  /**
	   * Zero means no touch is in progress: onTouchDown records a position only when lastTouchX is
	   * 0, and onTouchUp sets it back to 0.
	   */
	  private float lastTouchX = 0;
	  private float lastTouchY = 0;

	  DialogBox exitDialog = null;	

	   
	  /**
	   * Set by gameRoundRecord before the hands are revealed and cleared again by resetRound.
	   */
	  boolean dealt = false;
	  /**
	   * draw prints tableScore and lastRoundScore on every frame; calcLevels copies roundScore
	   * into lastRoundScore.
	   */
	  int tableScore = 0;
	  int lastRoundScore = 0;
	  int roundScore = 0;

	  String statusMessage = "";
	  
	  /**
	   * Fetched at the end of the constructor and used by playSelectedCards to buzz on an invalid
	   * play unless silentMode is true.
	   */
	  Vibrator vibrator;
	  
	  Boolean silentMode = false;
	  
	  public PokerTableView(Context context) {
	    
	    super(context);
	 
	    	    
	    // enabled and visible are inherited Scene fields, set here before any layer or sprite
	    // exists.
	    enabled = true;
	    visible = true;

	    loadBackground("background.png");

	    if (backgroundLayer == null) {
	      backgroundLayer = new Layer();
	      addLayer(backgroundLayer);
	    }

	    if (tableLayer == null) {
	      tableLayer = new Layer();
	      addLayer(tableLayer);
	    }

	    if (overlayLayer == null) {
	      overlayLayer = new Layer();
	      addLayer(overlayLayer);
	    }

	    if (cardSheet == null) {
	      cardSheet = new CardSheet(context);

	    }

	    // Because deck is static, building a second view replaces the deck of the first.
	    initDealer();

	    this.handCards = new ArrayList();
	    this.playedCards = new ArrayList();

	    // Each seat gets this view and its head position from LayoutSizes; the robot seats also
	    // get their own head image.
	    this.selfHandArea = new DoubleWinTask(this, this, this.context,
	        LayoutSizes.selfHeadX, LayoutSizes.selfHeadY);

	    this.leftHandArea = new LoseTaskA(this, this, this.context,LayoutSizes.leftHeadX,LayoutSizes.leftHeadY,
	    		"head2.png");
	   
	    this.rightHandArea = new LoseTaskB(this, this, this.context,LayoutSizes.rightHeadX,LayoutSizes.rightHeadY,
	    		"head3.png");

	    // The unselect, out-card and notice buttons start hidden but enabled; playSelectedCards
	    // hides all three again after a valid play.
	    this.unselectButton = new UnselectButtonListener(this, context,
	    		LayoutSizes.unselectButtonX,LayoutSizes.unselectButtonY, "unselect_up.png");

	    tableLayer.addSprite(this.unselectButton);
	    this.unselectButton.setPosition(LayoutSizes.unselectButtonX, LayoutSizes.unselectButtonY);

	    this.unselectButton.setVisible(false);
	    this.unselectButton.setEnabled(true);

	    this.outCardButton = new OutCardView(this, context,
	    		LayoutSizes.outCardButtonX,LayoutSizes.outCardButtonY, "outcard_up.png");
	    tableLayer.addSprite(this.outCardButton);
	   
	    this.outCardButton.setPosition(LayoutSizes.outCardButtonX, LayoutSizes.outCardButtonY);

	    this.outCardButton.setVisible(false);
	    this.outCardButton.setEnabled(true);

	    this.noticeButton = new NoticeCardView(this, context, LayoutSizes.noticeButtonX,LayoutSizes.noticeButtonY,
	        "notice_up.png");

	    tableLayer.addSprite(this.noticeButton);

	    this.noticeButton.setPosition(LayoutSizes.noticeButtonX, LayoutSizes.noticeButtonY);

	    this.noticeButton.setVisible(false);
	    this.noticeButton.setEnabled(true);
	   

	    // 24-hour time with seconds, such as 09:05:07, so the clock is correct from the first
	    // frame; draw overwrites it on every frame after that.
	    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

	    String dateTime = sdf.format(new Date());

	    this.clockText = new TextSprite(LayoutSizes.clockX,LayoutSizes.clockY, dateTime, 18);

	    clockText.setTextX(LayoutSizes.clockX);
	    clockText.setTextY(LayoutSizes.clockY);

	    tableLayer.addSprite(clockText);

	    clockText.updateBounds();

	    clockText.setVisible(true);
	    clockText.setEnabled(false);

	    clockText.setTextColor(0x80c4d8ef);

	    // All three pass marks share uncard.png and start hidden and disabled; resetRound and
	    // revealHands hide them again.
	    selfPassMark = new Sprite(context, LayoutSizes.selfPassX, LayoutSizes.selfPassY,
	        "uncard.png");
	    selfPassMark.setPosition(LayoutSizes.selfPassX, LayoutSizes.selfPassY);

	    tableLayer.addSprite(selfPassMark);

	    selfPassMark.setVisible(false);
	    selfPassMark.setEnabled(false);

	    rightPassMark = new Sprite(context, LayoutSizes.rightPassX, LayoutSizes.rightPassY, "uncard.png");
	    rightPassMark.setPosition(LayoutSizes.rightPassX, LayoutSizes.rightPassY);

	    tableLayer.addSprite(rightPassMark);

	    rightPassMark.setVisible(false);
	    rightPassMark.setEnabled(false);

	    leftPassMark = new Sprite(context, LayoutSizes.leftPassX, LayoutSizes.leftPassY, "uncard.png");
	    leftPassMark.setPosition(LayoutSizes.leftPassX, LayoutSizes.leftPassY);

	    tableLayer.addSprite(leftPassMark);

	    leftPassMark.setVisible(false);
	    leftPassMark.setEnabled(false);

	    // Help, setting, start and back buttons are visible and enabled from the start; dealCards
	    // hides the start button and resetRound shows it again.
	    this.helpButton = new HelpButtonListener(this, context,
	    		LayoutSizes.helpButtonX,LayoutSizes.helpButtonY, "button_help.png");

	    tableLayer.addSprite(this.helpButton);
	    this.helpButton.setPosition(LayoutSizes.helpButtonX,LayoutSizes.helpButtonY);

	    this.helpButton.setVisible(true);
	    this.helpButton.setEnabled(true);

	    this.settingButton = new SettingButtonListener(this, context,
	    		LayoutSizes.settingButtonX,LayoutSizes.settingButtonY, "button_setting_up.png");

	    tableLayer.addSprite(this.settingButton);
	    this.settingButton.setPosition(LayoutSizes.settingButtonX,LayoutSizes.settingButtonY);

	    this.settingButton.setVisible(true);
	    this.settingButton.setEnabled(true);

	    this.startButton = new StartButtonListener(this, context,
	        LayoutSizes.startButtonX,LayoutSizes.startButtonY, "start_up.png");

	    tableLayer.addSprite(this.startButton);
	    this.startButton.setPosition(LayoutSizes.startButtonX,LayoutSizes.startButtonY);

	    this.startButton.setVisible(true);
	    this.startButton.setEnabled(true);

	    this.backButton = new BackButtonListener(this, context,
	    		LayoutSizes.backButtonX,LayoutSizes.backButtonY, "button_back_up.png");

	    tableLayer.addSprite(this.backButton);
	    this.backButton.setPosition(LayoutSizes.backButtonX,LayoutSizes.backButtonY);

	    this.backButton.setVisible(true);
	    this.backButton.setEnabled(true);

	    if (clockTimer == null) {
	      try {
	        clockTimer = new Timer();
	      } catch (Exception err) {
	        Log.e("msg", "new timer error");
	        err.printStackTrace();
	      }
	    }


	    // GameLoop first runs after 1000 ms and then every 1000 ms on the Timer's own background
	    // thread, not the UI thread, until stopClock cancels the timer.
	    clockTimer.schedule(new GameLoop(this), 1000, 1000);

	    // The three count texts start empty; draw fills them as x plus the hand size while phase
	    // is 1, and resetRound hides them.
	    player1CountText = new TextSprite(LayoutSizes.player1CountX,LayoutSizes.player1CountY, "",
	        18);

	    tableLayer.addSprite(player1CountText);

	    player1CountText.setTextX(LayoutSizes.player1CountX);
	    player1CountText.setTextY(LayoutSizes.player1CountY);

	    player1CountText.updateBounds();

	    player1CountText.setVisible(true);
	    player1CountText.setEnabled(false);

	    player1CountText.setTextColor(0x80c4d8ef);

	    player2CountText = new TextSprite(LayoutSizes.player2CountX,LayoutSizes.player2CountY, "",
	        18);

	    tableLayer.addSprite(player2CountText);

	    player2CountText.setTextX(LayoutSizes.player2CountX);
	    player2CountText.setTextY(LayoutSizes.player2CountY);

	    player2CountText.updateBounds();

	    player2CountText.setVisible(true);
	    player2CountText.setEnabled(false);

	    player2CountText.setTextColor(0x80c4d8ef);

	    player3CountText = new TextSprite(LayoutSizes.player3CountX,LayoutSizes.player3CountY, "",18);

	    tableLayer.addSprite(player3CountText);

	    player3CountText.setTextX(LayoutSizes.player3CountX);
	    player3CountText.setTextY(LayoutSizes.player3CountY);

	    player3CountText.updateBounds();

	    player3CountText.setVisible(true);
	    player3CountText.setEnabled(false);

	    player3CountText.setTextColor(0x80c4d8ef);


	    // Starts at a score of 0; draw rewrites the text from tableScore on every frame.
	    this.tableScoreText = new TextSprite(LayoutSizes.tableScoreX,LayoutSizes.tableScoreY, "",
	        12);

	    tableLayer.addSprite(this.tableScoreText);

	    tableScoreText.setTextX(LayoutSizes.tableScoreX);
	    tableScoreText.setTextY(LayoutSizes.tableScoreY);

	    tableScoreText.updateBounds();

	    tableScoreText.setVisible(true);
	    tableScoreText.setEnabled(false);

	    tableScoreText.setTextColor(0xff000000);
	    
	    String singleMsgString = "本桌积分：" + 0;
	    tableScoreText.setText(singleMsgString);


	    this.lastRoundScoreText = new TextSprite(LayoutSizes.lastRoundScoreX,LayoutSizes.lastRoundScoreY, "",
	        12);

	    tableLayer.addSprite(this.lastRoundScoreText);

	    lastRoundScoreText.setTextX(LayoutSizes.lastRoundScoreX);
	    lastRoundScoreText.setTextY(LayoutSizes.lastRoundScoreY);

	    lastRoundScoreText.updateBounds();

	    lastRoundScoreText.setVisible(true);
	    lastRoundScoreText.setEnabled(false);

	    lastRoundScoreText.setTextColor(0xff000000);
	    singleMsgString = "上局积分：" + 0;
	    
	    lastRoundScoreText.setText(singleMsgString);


	    // The dialog lives on the overlay layer and starts hidden; onKeyDown uses its visibility
	    // to choose between closing it and showing the exit prompt.
	    this.exitDialog = new GameStartTask(this, this.context);

	    exitDialog.loadBackground();

	    Paint backgroundPaint = new Paint();
	    // Paint alpha runs from 0 to 255, so 180 draws the dialog background partly transparent.
	    backgroundPaint.setAlpha(180);

	    exitDialog.setBackgroundPaint(backgroundPaint);
	    
	    overlayLayer.addSprite(exitDialog);

	    exitDialog.setVisible(false);
	    exitDialog.setEnabled(false);
	    // Music starts as soon as the view is built, before any deal.
	    Sound.playMusic();
	    this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	  }

	  /**
	   * Turns a list of card codes into the shared Card views that CardViews keeps per code,
	   * resetting each one to its front image. A null list returns null rather than an empty list,
	   * and an empty list returns an empty list. The views are the same objects used everywhere,
	   * so a view returned here can also sit in playedCards.
	   */
	  private static ArrayList mapCards(ArrayList codes) {
	    ArrayList views = new ArrayList();

	    if (codes != null) {
	      int cardCount = codes.size();
	      
	      for (int index = 0; index < cardCount; index++) {
	    	  int cardCode = (Integer) codes.get(index);
	    	  
	    	  ((Card) CardViews.getCardViews().get(cardCode)).setImage(CardCache.getFrontImage(cardCode));

	    	  
	        views.add(CardViews.getCardViews().get(cardCode));
	      }
	    } else {
	      views = null;
	    }

	    return views;
	  }

	  /**
	   * Lays out the cards a robot player has just played next to its seat.
	   */
	  static void showPlayedCards(PokerTableView view, RobotPlayer player) {
	    // The views of the previous play are hidden and taken off the table before the list is
	    // emptied; if the list were cleared first they would stay on screen.
	    view.deselectPlayedCards();
	    view.playedCards.clear();

	    int cardCount = player.getHand().size();

	    for (int index = 0; index < cardCount; index++) {
	      int cardCode = (Integer) player.getHand().get(index);

	      // Lead type 1 lays the cards out to end at leftPlayedX, and lead type 2 lays them out to
	      // start at rightPlayedX, both 19 apart. For three cards on the left that gives
	      // leftPlayedX-57, -38 and -19. Any other lead type leaves each card where it was but
	      // still shows it.
	      if (player.getLeadType() == 1) {
	        ((Card) CardViews.getCardViews().get(cardCode))
	            .setPosition(LayoutSizes.leftPlayedX - cardCount * 19 + index * 19, LayoutSizes.leftPlayedY);
	      } else if (player.getLeadType() == 2) {
	        ((Card) CardViews.getCardViews().get(cardCode))
	            .setPosition(LayoutSizes.rightPlayedX + index * 19, LayoutSizes.rightPlayedY);
	      }

	      view.tableLayer.addSprite((Sprite) CardViews.getCardViews().get(cardCode));

	      ((Card) CardViews.getCardViews().get(cardCode)).setImage(CardCache.getSmallImage(cardCode));

	      view.playedCards.add(CardViews.getCardViews().get(cardCode));

	      ((Card) CardViews.getCardViews().get(cardCode)).setVisible(true);
	      ((Card) CardViews.getCardViews().get(cardCode)).setEnabled(false);
	    }

	    // The same effect 2 plays when the player's own cards are played.
	    Sound.playEffect(view.context, 2);
	    // This runs only after the loop, because the loop rereads getHand() on every pass.
	    player.removePlayed();
	  }
	  
	  /**
	   * Only records the view for each played logic card, looked up by getCardIndex; it does not
	   * move, show or add any sprite.
	   */
	  private void setPlayedCards(ArrayList cards) {
	      
	      this.playedCards.clear();
	      
	      int cardCount = cards.size();

	      for (int index = 0; index < cardCount; index++) {
	    	  com.cymefen.app.pdkpoker.cards.Card card =
	    			  (com.cymefen.app.pdkpoker.cards.Card)cards.get(index);
	    	  
	    	int  cardIndex = card.getCardIndex();
	    	
	    	Card targetCard=(Card)CardViews.getCardViews().get(cardIndex);
	        this.playedCards.add(targetCard);
	      }
	    }	  

	  static void markDealt(PokerTableView view) {
	    view.dealt = true;
	  }

	  /**
	   * These instance methods just forward to the static helpers below.
	   */
	  final void confirm() {
	    dealCards(this);
	  }

	  final void playerOutCard() {
	    playSelectedCards(this);
	  }

	  final void applyRobotPlay(RobotPlayer robot) {
	    showPlayedCards(this, robot);
	  }

	  final void help() {
	    showHelpDialog(this);
	  }

	  final void volumeSetting() {
	    showSettingDialog(this);
	  }

	  /**
	   * dealt is set first, because revealHands counts the empty hand again and that count calls
	   * back into the seat's onHandEmpty.
	   */
	  final void gameRoundRecord() {
	    markDealt(this);
	    revealHands(this);
	  }

	  /**
	   * 上局积分 shows the score of the round just ended.
	   */
	  final void calcLevels() {
	    this.lastRoundScore = this.roundScore;
	  }

	  /**
	   * Init dealer.
	   */
	  static void initDealer() {
	    deck = new CardDeck();
	  }

	  /**
	   * Each view goes back to hidden, enabled and front-faced and is removed from tableLayer. The
	   * list itself is left intact, so callers clear or replace it afterwards.
	   */
	  final void deselectPlayedCards() {
	    if (!this.playedCards.isEmpty()) {
	      int cardCount = playedCards.size();
	      
	      for (int index = 0; index < cardCount; index++) {
	   
	    	int gamecardCode = ((Card) playedCards.get(index)).getCardCode();

	        Card cardView = (Card) CardViews.getCardViews().get(gamecardCode);

	        cardView.setVisible(false);
	        cardView.setEnabled( true);

	        cardView.setImage(CardCache.getFrontImage(gamecardCode));

	        tableLayer.removeSprite((Sprite) CardViews.getCardViews().get(gamecardCode));

	      }

	    }
	  }


	  /**
	   * dealt is cleared first, then every card view, both hand lists, the robot plays, the pass
	   * marks and the seat heads are returned to their state before dealing.
	   */
	  final void resetRound() {
	    this.dealt = false;

	    deselectPlayedCards();

	    this.selfHandArea.getHandCards().clear();
	    this.selfHandArea.getPlayedCards().clear();
	    
	    // Resets card codes 0 to 47, so CardViews must hold at least 48 views; hidden views are
	    // made enabled again and given their front image.
	    for (int index = 0; index < 48; index++) {
	      ((Card) CardViews.getCardViews().get(index)).setVisible(false);
	      ((Card) CardViews.getCardViews().get(index)).setEnabled(true);

	      ((Card) CardViews.getCardViews().get(index)).setImage(CardCache.getFrontImage(index));

	      tableLayer.removeSprite((Sprite) CardViews.getCardViews().get(index));
	    }

	    this.playedCards.clear();
	 

	    // A visible count text shows that the robot had cards this round, so only then is its last
	    // play removed.
	    if (player2CountText.isVisible()) {
	      player2CountText.setVisible(false);
	      this.leftHandArea.removePlayed();	
	    }

	    if (player3CountText.isVisible()) {
	      player3CountText.setVisible(false);
	      this.rightHandArea.removePlayed();	
	    
	    }

	    if (player1CountText.isVisible()) {
	      player1CountText.setVisible(false);
	    }

	    if (leftPassMark.isVisible())
	      leftPassMark.setVisible(false);

	    if (rightPassMark.isVisible())
	      rightPassMark.setVisible(false);

	    if (selfPassMark.isVisible())
	      selfPassMark.setVisible(false);

	    // Puts the three heads back at their seat positions from LayoutSizes, since dealCards
	    // gives each seat its own deal position.
	    selfHandArea.setHeadPosition(LayoutSizes.selfHeadX, LayoutSizes.selfHeadY);
	    
	    leftHandArea.setPosition(LayoutSizes.leftHeadX, LayoutSizes.leftHeadY);
	    rightHandArea.setPosition(LayoutSizes.rightHeadX, LayoutSizes.rightHeadY);

	    // The start button is the way to call dealCards again.
	    startButton.setVisible(true);
	       
	    ((Layer) this.getLayerList().get(0)).clear();
	  }


	  final void showExitPrompt() {
	    // The dialog is shown through runOnUiThread, so this can be called off the UI thread;
	    // context must be a JmActivity or the cast throws.
	    ShowExitDialog showTask = new ShowExitDialog(this);

	    ((JmActivity) context).runOnUiThread(showTask);
	  }	  

	  /**
	   * Lays out the remaining cards of every player face up; a player with no
	   * cards left shows the last played cards instead.
	   */
	  static void revealHands(PokerTableView view) {
	    if (view.selfPassMark.isVisible()) {
	      view.selfPassMark.setVisible(false);
	    }

	    if (view.leftPassMark.isVisible()) {
	      view.leftPassMark.setVisible(false);
	    }

	    if (view.rightPassMark.isVisible()) {
	      view.rightPassMark.setVisible(false);
	    }

	    // The right robot's cards come from map key 2 and start at rightPlayedX, 19 apart. With an
	    // empty hand the last play goes in that spot instead.
	    int rightCount = view.rightHandArea.updateCount();

	    if (rightCount != 0) {
	      for (int index = 0; index < rightCount; index++) {
	        int cardCode = (Integer) ((List) view.rightHandArea.getHandMap().get(2)).get(index);

	        ((Card) CardViews.getCardViews().get(cardCode))
	            .setPosition(LayoutSizes.rightPlayedX + index * 19, LayoutSizes.rightPlayedY);

	        view.tableLayer.addSprite((Sprite) CardViews.getCardViews().get(cardCode));

	        ((Card) CardViews.getCardViews().get(cardCode)).setImage(CardCache.getSmallImage(cardCode));

	        ((Card) CardViews.getCardViews().get(cardCode)).setVisible(true);
	        ((Card) CardViews.getCardViews().get(cardCode)).setEnabled(false);
	      }
	    } else {
	      int cardCount = view.playedCards.size();

	      for (int index = 0; index < cardCount; index++) {
	        int cardCode = ((Card) view.playedCards.get(index)).getCardCode();

	        ((Card) CardViews.getCardViews().get(cardCode))
	            .setPosition(LayoutSizes.rightPlayedX + index * 19, LayoutSizes.rightPlayedY);

	        view.tableLayer.addSprite((Sprite) CardViews.getCardViews().get(cardCode));

	        ((Card) CardViews.getCardViews().get(cardCode)).setImage(CardCache.getSmallImage(cardCode));

	        ((Card) CardViews.getCardViews().get(cardCode)).setVisible(true);
	        ((Card) CardViews.getCardViews().get(cardCode)).setEnabled(false);
	      }
	    }

	    // The left hand is right-aligned on leftPlayedX: with 4 cards x is leftPlayedX-76, -57,
	    // -38 and -19. In the empty-hand branch leftCount is 0, so the played cards start at
	    // leftPlayedX and run to the right.
	    int leftCount = view.leftHandArea.updateCount();

	    if (leftCount != 0) {
	      for (int index = 0; index < leftCount; index++) {
	        int cardCode = (Integer) ((List) view.leftHandArea.getHandMap().get(1)).get(index);

	        ((Card) CardViews.getCardViews().get(cardCode))
	            .setPosition(LayoutSizes.leftPlayedX - leftCount * 19 + index * 19, LayoutSizes.leftPlayedY);

	        view.tableLayer.addSprite((Sprite) CardViews.getCardViews().get(cardCode));

	        ((Card) CardViews.getCardViews().get(cardCode)).setImage(CardCache.getSmallImage(cardCode));

	        ((Card) CardViews.getCardViews().get(cardCode)).setVisible(true);
	        ((Card) CardViews.getCardViews().get(cardCode)).setEnabled(false);
	      }
	    } else {
	      int cardCount = view.playedCards.size();

	      for (int index = 0; index < cardCount; index++) {
	        int cardCode = ((Card) view.playedCards.get(index)).getCardCode();

	        ((Card) CardViews.getCardViews().get(cardCode))
	            .setPosition(LayoutSizes.leftPlayedX - leftCount * 19 + index * 19, LayoutSizes.leftPlayedY);

	        view.tableLayer.addSprite((Sprite) CardViews.getCardViews().get(cardCode));

	        ((Card) CardViews.getCardViews().get(cardCode)).setImage(CardCache.getSmallImage(cardCode));

	        ((Card) CardViews.getCardViews().get(cardCode)).setVisible(true);
	        ((Card) CardViews.getCardViews().get(cardCode)).setEnabled(false);
	      }
	    }

	    // The player's cards are spaced 14 apart and start half a step per card left of
	    // selfPlayedX: with 4 cards x is selfPlayedX-28, -14, 0 and +14. Since the played views
	    // are shared, if several seats are empty the last branch run, the self seat, decides where
	    // they end up.
	    int selfCount = view.selfHandArea.updateCount();

	    if (selfCount != 0) {
	      for (int index = 0; index < selfCount; index++) {
	        int cardCode = (Integer) ((List) view.selfHandArea.getHandMap().get(0)).get(index);

	        ((Card) CardViews.getCardViews().get(cardCode))
	            .setPosition(LayoutSizes.selfPlayedX - selfCount * 7 + index * 14, LayoutSizes.selfPlayedY);

	        view.tableLayer.addSprite((Sprite) CardViews.getCardViews().get(cardCode));

	        ((Card) CardViews.getCardViews().get(cardCode)).setImage(CardCache.getSmallImage(cardCode));

	        ((Card) CardViews.getCardViews().get(cardCode)).setVisible(true);
	        ((Card) CardViews.getCardViews().get(cardCode)).setEnabled(false);
	      }
	    } else {
	      int cardCount = view.playedCards.size();

	      for (int index = 0; index < cardCount; index++) {
	        int cardCode = ((Card) view.playedCards.get(index)).getCardCode();

	        ((Card) CardViews.getCardViews().get(cardCode))
	            .setPosition(LayoutSizes.selfPlayedX - selfCount * 7 + index * 14, LayoutSizes.selfPlayedY);

	        view.tableLayer.addSprite((Sprite) CardViews.getCardViews().get(cardCode));

	        ((Card) CardViews.getCardViews().get(cardCode)).setImage(CardCache.getSmallImage(cardCode));

	        ((Card) CardViews.getCardViews().get(cardCode)).setVisible(true);
	        ((Card) CardViews.getCardViews().get(cardCode)).setEnabled(false);
	      }
	    }

	    // ResultThread is started only after all hands have been laid out.
	    new ResultThread(view).start();
	  }

	  static void showHelpDialog(PokerTableView view) {
	    ShowHelpDialog helpTask = new ShowHelpDialog(view);

	    ((JmActivity) view.context).runOnUiThread(helpTask);
	  }

	  /**
	   * Both sound radios start unchecked. The seek bar starts at the current STREAM_MUSIC volume.
	   */
	  static void showSettingDialog(PokerTableView view) {
	    // Inflates R.layout.setting and wires its widgets; the cancel button only closes the
	    // dialog, and the OK button passes both radios, the bar, the AudioManager and the dialog
	    // to VolumeConfirmListener.
	    View settingView = ((JmActivity) view.context).getLayoutInflater().inflate(R.layout.setting, null);

	    Button okButton = (Button) settingView.findViewById(R.id.setting_button);
	    Button cancelButton = (Button) settingView.findViewById(R.id.setting_cancel);

	    RadioButton soundOnButton = (RadioButton) settingView.findViewById(R.id.menusetting_redio_sound_yes);
	    soundOnButton.setChecked(false);

	    RadioButton soundOffButton = (RadioButton) settingView.findViewById(R.id.menusetting_redio_sound_no);
	    soundOffButton.setChecked(false);

	    SeekBar volumeBar = (SeekBar) settingView.findViewById(R.id.menu_setting_progress);
	    volumeBar.getWidth();

	    AudioManager audioManager = (AudioManager) view.context.getSystemService(Context.AUDIO_SERVICE);
	    // Uses the raw STREAM_MUSIC volume index as the progress; setProgress clamps it to the
	    // bar's max.
	    volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	    volumeBar.setOnTouchListener(new VolumeTouchListener(view, volumeBar, audioManager));

	    TransparentDialog dialog = new TransparentDialog(view.context, R.style.Theme_CustomNoTitleDialog);
	    dialog.setContentView(settingView);
	    // Touching outside the dialog closes it.
	    dialog.setCanceledOnTouchOutside(true);
	    dialog.show();

	    cancelButton.setOnClickListener(new CloseDialogListener(view, dialog));
	    okButton.setOnClickListener(new VolumeConfirmListener(view, soundOnButton, soundOffButton, volumeBar,
	        audioManager, dialog));
	  }

	  static void dealCards(PokerTableView view) {
	    // Animation steps scale with the distance each hand travels on screen
	    double selfDistance = Math.sqrt(40000.0F * ScreenConfig.scaleX * ScreenConfig.scaleX
	        + ScreenConfig.scaleY * 400.0F * ScreenConfig.scaleY);
	    view.selfHandArea.setHeadPose(LayoutSizes.selfDealX, LayoutSizes.selfDealY, (int) selfDistance / 8);

	    double leftDistance = Math.sqrt(ScreenConfig.scaleX * 6400.0F * ScreenConfig.scaleX
	        + ScreenConfig.scaleY * 400.0F * ScreenConfig.scaleY);
	    view.leftHandArea.setLayout(LayoutSizes.leftDealX, LayoutSizes.leftDealY, (int) leftDistance / 8);

	    double rightDistance = Math.sqrt(ScreenConfig.scaleX * 6400.0F * ScreenConfig.scaleX
	        + ScreenConfig.scaleY * 400.0F * ScreenConfig.scaleY);
	    view.rightHandArea.setLayout(LayoutSizes.rightDealX, LayoutSizes.rightDealY, (int) rightDistance / 8);

	    if (view.handsByPlayer == null) {
	      view.handsByPlayer = new HashMap();
	    } else {
	      view.handsByPlayer.clear();
	    }

	    // A null deck is rebuilt before dealing, so dealCards works even if initDealer was never
	    // called.
	    if (deck != null) {
	      deck.deal();
	    } else {
	      initDealer();
	      deck.deal();
	    }

	    view.handsByPlayer.put(0, deck.getSortedFirstHand());
	    view.handsByPlayer.put(1, deck.getSortedSecondHand());
	    view.handsByPlayer.put(2, deck.getSortedThirdHand());

	    view.selfHandArea.setHandMap(view.handsByPlayer);
	    view.leftHandArea.setHandMap(view.handsByPlayer);
	    view.rightHandArea.setHandMap(view.handsByPlayer);

	    // Only the player's hand is turned into views here; the robots keep bare codes in
	    // handsByPlayer.
	    view.handCards = mapCards(deck.getSortedFirstHand());
	    view.selfHandArea.setHandCards(view.handCards);

	    new DealThread(view).start();

	    view.startButton.setVisible(false);

	    // The player whose last card has code 0 leads the first round
	    int lastIndex = deck.getSortedFirstHand().size() - 1;

	    if (((Integer) deck.getSortedFirstHand().get(lastIndex)).intValue() == 0) {
	      view.turnIndex = 0;
	      view.leadIndex = 0;
	    } else if (((Integer) deck.getSortedSecondHand().get(lastIndex)).intValue() == 0) {
	      view.turnIndex = 1;
	      view.leadIndex = 1;
	    } else if (((Integer) deck.getSortedThirdHand().get(lastIndex)).intValue() == 0) {
	      view.turnIndex = 2;
	      view.leadIndex = 2;
	    }
	  }

	  /**
	   * A card counts as selected when its view has been raised above handY. An empty
	   * selection does nothing.
	   */
	  static void playSelectedCards(PokerTableView view) {
	    if (view.selfHandArea != null) {
	      // Collects the logic cards from Deck.getCards(), not the views, because playCards and
	      // setPlayedCards work on logic cards.
	      ArrayList selected = new ArrayList();

	      int cardCount = view.selfHandArea.getHandCards().size();

	      // Raised cards are the ones the player selected
	      for (int index = 0; index < cardCount; index++) {
	        int cardCode = ((Card) view.selfHandArea.getHandCards().get(index)).getCardCode();

	        if (((Card) CardViews.getCardViews().get(cardCode)).getY() < LayoutSizes.handY) {
	          selected.add(Deck.getCards().get(cardCode));
	        }
	      }

	      if (!selected.isEmpty()) {
	        // The current leader index is passed as the lead type, with the last play on the
	        // table, so playCards can check the selection against it.
	        view.selfHandArea.setLeadType(view.leadIndex);
	        view.selfHandArea.setLastPlayed(null);
	        view.selfHandArea.setLastPlayed(view.playedCards);

	        if (view.selfHandArea.playCards(selected)) {
	          // The old play is hidden before setPlayedCards replaces the list, so the old views
	          // leave the table and the new ones are recorded.
	          view.deselectPlayedCards();

	          view.unselectButton.setVisible(false);
	          view.outCardButton.setVisible(false);
	          view.noticeButton.setVisible(false);

	          Sound.playEffect(view.context, 2);

	          view.selfHandArea.layoutCards();

	          // The player now leads, the turn moves on and the round counter starts again.
	          view.leadIndex = 0;
	          view.setPlayedCards(selected);
	          view.turnIndex++;
	          view.roundCounter = 0;
	        } else {
	          // An invalid play buzzes for 100 ms unless silentMode is true, and always shows a
	          // short toast; the hand and the table stay as they were.
	          if (!view.silentMode) {
	            view.vibrator.vibrate(100L);
	          }

	          Toast.makeText(view.context, "不符合出牌规则", Toast.LENGTH_SHORT).show();
	        }

	        selected.clear();
	      }
	    }
	  }

	  /**
	   * Cancels the timer that runs GameLoop; the activity calls it when it is destroyed.
	   */
	  public final void stopClock() {
	    // A cancelled java.util.Timer can't take new tasks, and only the constructor schedules
	    // GameLoop, so the clock doesn't restart on this view.
	    clockTimer.cancel();
	  }

	  @Override
	  public final void draw(Canvas canvas) {
	    super.draw(canvas);

	    // The clock text is rebuilt from the wall clock each frame, so it changes once a second.
	    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
	    String timer = sdf.format(new Date());

	    if (clockText != null) {
	      clockText.setText(timer);
	    }

	    if (tableScoreText != null) {
		      String singleMsgString = "本桌积分：" + this.tableScore;
		   	tableScoreText.setText(singleMsgString);
		}
	    
	    if (lastRoundScoreText != null) {
		      String singleMsgString = "上局积分："  + this.lastRoundScore;
		   	lastRoundScoreText.setText(singleMsgString);
		}
	    
	      if (phase == 1) {
	        
	    	
	      if (player1CountText != null) 
	        {
	            // updateCount runs for each seat on every frame while phase is 1.
	            String singleMsgString = "x" + selfHandArea.updateCount();
	         	player1CountText.setText(singleMsgString);
	        }

	      if (player2CountText != null) 
	      {
	    	  String singleMsgString = "x" + leftHandArea.updateCount();
	       	player2CountText.setText(singleMsgString);
	      }

	      if (player3CountText != null) 
	      {
	          
	    	  String singleMsgString = "x" + rightHandArea.updateCount();
	       	player3CountText.setText(singleMsgString);
	      }
	      
	      }
	  }

	  @Override
	  public final boolean onKeyDown(int keyCode) {
	    boolean exitFlag = true;

	    // The back key never lets the event through: if the exit dialog is open it closes it and
	    // resets the round, otherwise it shows the exit prompt. Every other key returns true.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	      if (exitDialog.isVisible()) {

	    	  exitDialog.setVisible(false);
	    	  resetRound();

	    	  exitFlag = false;
	      } else {
	        showExitPrompt();
	        exitFlag = false;
	      }
	    }
	    return exitFlag;
	  }


	  @Override
	  public final void onTouchUp() {
	    // Sets the no-touch marker so the next onTouchDown records a fresh start point.
	    this.lastTouchX = 0;
	    this.lastTouchY = 0;
	  }

	  @Override
	  public final void onTouchMove(MotionEvent motionEvt) {
	    // selectByDrag gets the previous x and the current x and y; for a move from x 120 to x 130
	    // it is called with 120 and 130, and 130 becomes the new previous x. lastTouchY is stored
	    // but not passed.
	    selfHandArea.selectByDrag(this.lastTouchX, motionEvt.getX(), motionEvt.getY());

	    this.lastTouchX = motionEvt.getX();
	    this.lastTouchY = motionEvt.getY();
	  }

	  @Override
	  public final void onTouchDown(MotionEvent motionEvt) {
	    // Only the first down of a gesture is recorded; a touch at exactly x 0 can't be told apart
	    // from no touch, so it is recorded again on the next down.
	    if (this.lastTouchX == 0) {
	      this.lastTouchX = motionEvt.getX();
	      this.lastTouchY = motionEvt.getY();
	    }

	  }
}
