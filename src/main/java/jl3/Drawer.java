/*
 * Base for screens drawn with AWT Graphics: subclasses fill text with menu rows and serif with
 * message lines, set sentakushi as the cursor row, and call these helpers from draw while
 * KeyPressed handles input. Each list is drawn only up to its first null, so text_clear and
 * serif_clear end a list by nulling every slot from a given index.
 */
package jl3;

import java.awt.Color;
import java.awt.Graphics;

abstract class Drawer{
 
 String[] text=new String[10];
 String[] serif=new String[3];
 byte sentakushi,s_limit;
 boolean sentaku=true;

 void text_clear(int n){
  for(int i=n;i<text.length;i++) text[i]=null;
 }

 void serif_clear(int n){
  for(int i=n;i<serif.length;i++) serif[i]=null;
 }

 double haba(double d){
  // Returns a random factor in [1-d, 1+d); e.g. d=0.1 gives values from 0.9 up to just under 1.1.
  return (1-d+(d*2)*Math.random());
 }

 /**
  * Draws a border inset inside the box at (x,y) of width xx and height yy: four thin edges that
  * stop short of the corners, with a small dot placed in each corner gap.
  */
 void JL3drawRect(Graphics g,int x,int y,int xx,int yy){
  g.drawRect(x+5,y+9,1,yy-19);
  g.drawRect(x+xx-7,y+9,1,yy-19);
  g.drawRect(x+9,y+5,xx-19,1);
  g.drawRect(x+9,y+yy-7,xx-19,1);
  g.drawRect(x+7,y+7,1,1);
  g.drawRect(x+7,y+yy-9,1,1);
  g.drawRect(x+xx-9,y+7,1,1);
  g.drawRect(x+xx-9,y+yy-9,1,1);
 }

 /**
  * Rows sit 30 pixels apart below y; HP_MAXHP and MP_MAXMP supply the text after the labels.
  */
 void JL3drawStatus(Graphics g,Chara c,int x,int y){
  g.drawString(c.Name,x+20,y+80);
  g.drawString("LV "+c.LV,x+20,y+110);
  g.drawString("HP "+c.HP_MAXHP(),x+20,y+140);
  g.drawString("MP "+c.MP_MAXMP(),x+20,y+170);
 }

 void JL3drawStatus2(Graphics g,Chara c,int x,int y){
  g.drawString(c.Status(),x+20,y+50);
 }

 void JL3drawSystem(Graphics g,String s){
  JL3drawRect(g,200,10,400,50);
  g.drawString(s,220,43);
 }

 void JL3drawMessage(Graphics g){
  // Filling black first covers whatever lies beneath the box; the color is left white afterward.
  g.setColor(Color.black);
  g.fillRect(85,140,630,110);
  g.setColor(Color.white);
  JL3drawRect(g,85,140,630,110);
  for(int i=0;(i<serif.length)&&(serif[i]!=null);i++)
   g.drawString(serif[i],100,173+(i*30));
 }

 void JL3drawEnd(Graphics g){
  JL3drawRect(g,85,100,630,200);
  for(int i=0;(i<text.length)&&(text[i]!=null);i++)
   g.drawString(text[i],125,150+(i*30));
 }

 void JL3drawMain5(Graphics g){
  JL3drawRect(g,200,100,400,200);
  // The cursor sits on row sentakushi, lined up with the text rows at 30-pixel steps.
  if(sentaku)	g.drawString("＞",220,150+(sentakushi*30));
  for(int i=0;(i<text.length)&&(text[i]!=null);i++)
   g.drawString(text[i],240,150+(i*30));
 }

 void JL3drawMain8(Graphics g){
  JL3drawRect(g,200,100,400,300);
  if(sentaku)	g.drawString("＞",220,150+(sentakushi*30));
  for(int i=0;(i<text.length)&&(text[i]!=null);i++)
   g.drawString(text[i],240,150+(i*30));
 } 

 void JL3drawMain10(Graphics g){
  JL3drawRect(g,200,60,400,340);
  if(sentaku)	g.drawString("＞",220,100+(sentakushi*30));
  for(int i=0;(i<text.length)&&(text[i]!=null);i++)
   g.drawString(text[i],240,100+(i*30));
 } 

 /**
  * Copies each party member's name into a row, sets s_limit to the party size and nulls the rest;
  * text holds 10 rows.
  */
 void JL3Member(){
  for(int i=0;i<JLabyrinth3rd.Main.party.size();i++)
   text[i]=((Mikata)JLabyrinth3rd.Main.party.get(i)).Name;
  s_limit=(byte)JLabyrinth3rd.Main.party.size();
  text_clear(JLabyrinth3rd.Main.party.size());
 }

 void JL3drawMemberStatus(Graphics g){
  // Four 200-pixel boxes are always drawn along the bottom, then filled left to right, one per
  // party member.
  for(int i=0;i<4;i++) JL3drawRect(g,0+(i*200),400,200,200);
  for(int i=0;i<JLabyrinth3rd.Main.party.size();i++)
   JL3drawStatus(g,((Chara)JLabyrinth3rd.Main.party.get(i)),0+(i*200),400);
 }

 abstract void draw(Graphics g);

 abstract void KeyPressed(int e);
}
