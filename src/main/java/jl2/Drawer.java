/*
 * Abstract base for every screen. Subclasses provide draw and KeyPressed, and use the shared
 * helpers to draw framed boxes, the text and battle-message lines, a selection cursor and party
 * status panels. Each text or serif line is drawn until the first null, so callers fill lines from
 * index 0 and clear the rest. sentakushi picks the row where the cursor is drawn.
 */
package jl2;

import java.awt.Color;
import java.awt.Graphics;

/* すべての画面の基底 */

abstract class Drawer{
  /**
   * Cursor row index; the cursor is drawn 30 pixels lower per step, level with text row
   * sentakushi.
   */
  int sentakushi;
  /**
   * Number of selectable rows; JL2Member sets it to the party size.
   */
  int s_limit;
  boolean sentaku = true;                             // ＞が表示されてるか
  /**
   * Ten lines at most, which also limits how many party names JL2Member can list.
   */
  String text[] = new String[10];                    // 文字
  String serif[] = new String[3];                    // 戦闘時メッセージ

  /**
   * Nulls every line from index i on, so the drawing loops stop after the lines still in use.
   */
  void text_clear(int i){
    for(int n = i;n < text.length;n++)text[n] = null;
  }

  void serif_clear(int i){
    for(int n = i;n < serif.length;n++)serif[n] = null;
  }
  
  /**
   * Uniform factor in [1 - kijun, 1 + kijun), e.g. kijun 0.1 gives 0.9 up to just under 1.1.
   */
  double haba(double kijun){               // 1 ± kijun の範囲の乱数
    return 1 - kijun + kijun * 2 * Math.random();
  }
  
  /**
   * Draws four thin edges inset from the box and a dot inside each corner, so the corners look
   * rounded.
   */
  void JL2drawRect(Graphics g,int x,int y,int w,int h){
    g.drawRect(x + 5,y + 9,1,h - 19);
    g.drawRect(x + w - 7,y + 9,1,h - 19);
    g.drawRect(x + 9,y + 5,w - 19,1);
    g.drawRect(x + 9,y + h - 7,w - 19,1);
    g.drawRect(x + 7,y + 7,1, 1);
    g.drawRect(x + 7,y + h - 9,1,1);
    g.drawRect(x + w - 9,y + 7,1,1);
    g.drawRect(x + w - 9,y + h - 9,1,1);
  }                      // 角を丸くして

  void JL2drawStatus(Graphics g,Character person,int x,int y){
    g.drawString(person.name, x + 20,y + 80);
    g.drawString("LV " + person.LV, x + 20,y + 110);
    g.drawString("HP " + person.HP_MAXHP(), x + 20,y + 140);
    g.drawString("MP " + person.MP_MAXMP(), x + 20,y + 170);
  }                      // 名前 レベル ＨＰ ＭＰ

  void JL2drawStatus2(Graphics g,Character person,int x,int y){
    g.drawString(person.Status(), x + 20,y + 50);
  }

  void JL2drawSystem(Graphics g,String text){       // 文字
    JL2drawRect(g,200,10,400,50);
    g.drawString(text, 220, 43);
  }

  /**
   * The fill goes first, so that earlier drawing under the box doesn't show through the message.
   */
  void JL2drawMessage(Graphics g){
    g.setColor(Color.black);               // 背景を黒くする
    g.fillRect(85,140,630,110);
    g.setColor(Color.white);
    JL2drawRect(g,85,140,630,110);
    for(int i = 0;i < serif.length && serif[i] != null;i++)
      g.drawString(serif[i], 100, 173 + 30 * i);
  }
  
  void JL2drawEnd(Graphics g){
    JL2drawRect(g,85,100,630,200);
    for(int i = 0;i < text.length && text[i] != null;i++)
      g.drawString(text[i], 125, 150 + 30 * i);
  }

  void JL2drawMain5(Graphics g){                   // 文字 5行用
    JL2drawRect(g,200,100,400,200);
    // The cursor and the text share the 150 + 30 * row baseline, so the cursor sits beside row
    // sentakushi.
    if(sentaku)g.drawString("＞",220,150 + sentakushi * 30);  // ＞
    for(int i = 0;i < text.length && text[i] != null;i++)
      g.drawString(text[i], 240, 150 + 30 * i);            // 文字
  }

  void JL2drawMain8(Graphics g){                 // 文字 8行用
    JL2drawRect(g,200,100,400,300);
    if(sentaku)g.drawString("＞",220,150 + sentakushi * 30);  // ＞ 
    for(int i = 0;i < text.length && text[i] != null;i++)
      g.drawString(text[i], 240, 150 + 30 * i);            // 文字
  }

  void JL2drawMain10(Graphics g){                 // 文字 10行用
    JL2drawRect(g,200,60,400,340);
    if(sentaku)g.drawString("＞",220,100 + sentakushi * 30);  // ＞
    for(int i = 0;i < text.length && text[i] != null;i++)
      g.drawString(text[i], 240, 100 + 30 * i);            // 文字
  }

  /**
   * Needs a party of at most 10 members, the size of text; names fill the first rows and the
   * remaining rows are cleared.
   */
  void JL2Member(){
    for(int i = 0; i < JL2_Main.party.size();i++){
      text[i] = JL2_Main.party.get(i).name;
    }
    s_limit = JL2_Main.party.size();
    text_clear(JL2_Main.party.size());
  }                                              // メンバー名を文字に設定する

  void JL2drawMemberStatus(Graphics g){
    // Four 200-pixel panels are always framed along the bottom, and only as many are filled as
    // there are members.
    for(int i = 0; i < 4;i++)JL2drawRect(g,0 + i * 200,400,200,200);
    for(int i = 0; i < JL2_Main.party.size();i++)
      JL2drawStatus(g,JL2_Main.party.get(i),0 + i * 200,400);
  }                                              // 能力値を表示する

  abstract void draw(Graphics g);              // 画面
  abstract void KeyPressed(int Key);                    // キー入力
}
