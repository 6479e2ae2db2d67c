package jlf;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.ArrayList;

import beldador.JLEvent;

final class JLF_Battle extends JLEvent{

	Font f,f2;
	String command[];
	ArrayList t_party;
	boolean last;
	int ending_h;
	Image Telop;
	String EDS;

		  /**
	   * @todo 戦闘
	   */
	  void encount(int st){

		  if(JLabyrinthFinal.boss == true){
			  if(st==6){
				  t_make(113); t_make(114); t_make(115); t_make(116);
			  }else{
				  t_make(100+st/2);
			  }
		  }else{
			  double r=100 * Math.random();//ここを変えることでランダム敵の乱数を変更
			  int k=10*st-9;//k:1～
			  if(st==1){
				  if(r<5){
					  t_make(k+0);
				  }else if(r<10){
					  t_make(k+1);
				  }else if(r<15){
					  t_make(k+1); t_make(k+0);
				  }else if(r<20){
					  t_make(k+2); t_make(k+1);
				  }else if(r<25){
					  t_make(k+2); t_make(k+0);
				  }else if(r<30){
					  t_make(k+3); t_make(k+2);
				  }else if(r<35){
					  t_make(k+3); t_make(k+1); t_make(k+0);
				  }else if(r<40){
					  t_make(k+4); t_make(k+3);
				  }else if(r<45){
					  t_make(k+4); t_make(k+1);
				  }else if(r<50){
					  t_make(k+5); t_make(k+0);
				  }else if(r<58){
					  t_make(k+5); t_make(k+4); t_make(k+0);
				  }else if(r<63){
					  t_make(k+6); t_make(k+3); t_make(k+1);
				  }else if(r<68){
					  t_make(k+6); t_make(k+5);
				  }else if(r<73){
					  t_make(k+7); t_make(k+4);
				  }else if(r<78){
					  t_make(k+7); t_make(k+2); t_make(k+0);
				  }else if(r<83){
					  t_make(k+8); t_make(k+6); t_make(k+1);
				  }else if(r<88){
					  t_make(k+8); t_make(k+7);
				  }else if(r<93){
					  t_make(k+9); t_make(k+5); t_make(k+2);
				  }else if(r<98){
					  t_make(k+9); t_make(k+7); t_make(k+1);
				  }else{
					  t_make(k+9); t_make(k+6); t_make(k+3); t_make(k+0);
				  }
			  }else{
				  if(r<5){
					  t_make(k+0); t_make(k-5); t_make(k-8);
				  }else if(r<10){
					  t_make(k+0); t_make(k-2);
				  }else if(r<15){
					  t_make(k+1); t_make(k-4); t_make(k-6);
				  }else if(r<20){
					  t_make(k+1); t_make(k+0);
				  }else if(r<25){
					  t_make(k+2); t_make(k-2); t_make(k-4);
				  }else if(r<30){
					  t_make(k+2); t_make(k+1); t_make(k-1);
				  }else if(r<35){
					  t_make(k+3); t_make(k-1);
				  }else if(r<40){
					  t_make(k+3); t_make(k+1); t_make(k-2); t_make(k-7);
				  }else if(r<45){
					  t_make(k+4); t_make(k+3); t_make(k+0); t_make(k-3);
				  }else if(r<50){
					  t_make(k+4); t_make(k+0); t_make(k-1); t_make(k-10);
				  }else if(r<58){
					  t_make(k+5); t_make(k+3); t_make(k+1);
				  }else if(r<63){
					  t_make(k+5); t_make(k+4); t_make(k-5); t_make(k-9);
				  }else if(r<68){
					  t_make(k+6); t_make(k+2); t_make(k+0);
				  }else if(r<73){
					  t_make(k+6); t_make(k+5); t_make(k+3); t_make(k-4);
				  }else if(r<78){
					  t_make(k+7); t_make(k+3); t_make(k+0);
				  }else if(r<83){
					  t_make(k+7); t_make(k+5); t_make(k-7);
				  }else if(r<88){
					  t_make(k+8); t_make(k+3); t_make(k+0);
				  }else if(r<93){
					  t_make(k+8); t_make(k+7); t_make(k-10);
				  }else if(r<98){
					  t_make(k+9); t_make(k+5); t_make(k+3); t_make(k-6);
				  }else{
					  t_make(k+9); t_make(k+8); t_make(k+6); t_make(k-1);
				  }
			  }
		  }
	  }

	  /**
	   * @todo エンディング
	   */
	  public void draw(Graphics g){
		  if(last == true){
			  if(EDS != null && EDS.equals("") == true){
				  g.setColor(new Color(255,255,255,ending_h));
				  g.fillRect(0,0,800,600);
			  }else{
				  if(Telop != null){
					  g.drawImage(Telop,0,ending_h,JLabyrinthFinal.Main);
				  }else if(Telop == null){
					  g.drawImage(JLabyrinthFinal.Main.logo,0,70,JLabyrinthFinal.Main);
					  Color color = new Color(0,0,0,ending_h);
					  g.setColor(color);

					  if(EDS != null){
						  g.setColor(Color.white);
						  g.drawString(EDS, 220, 400);
						  g.setColor(color);
						  g.fillRect(0,380,800,100);
					  }else{
						  g.fillRect(0,0,800,600);
					  }
				  }
			  }
		  }else{
			  /**@todo 四角を8枚描く*/
			  for(int j = 0; j < 4; j++){
				  for(int i = 0; i < 2; i++) JLFdrawRect(g,0 + j*200,0+i*200,200,200);
			  }

			  int i,j,x;
			  for(i = 0; i < JLabyrinthFinal.Main.party.size(); i++){
				  j = (i % 2 == 0) ? 0 : 1;
				  x = (i < 2) ? 0 : 1;
				  Mikata ef = (Mikata)JLabyrinthFinal.Main.party.get(i);
				  JLFdrawStatus(g,ef,0 + j*200,0+x*200);
				  g.setFont(f2);
				  JLFdrawStatus2(g,ef,0 + j*200,0+x*200);
				  g.setFont(f);
				  //メモリを描く----------------------------------------------
				  g.drawRect(0 + j*200+80,0+x*200+90,101,20);
				  g.fillRect(0 + j*200+80+1,0+x*200+90,ef.turn_g(),20);
				  //-----------------------------------------------------
			  }
			  for(i = 0; i < t_party.size(); i++){
				  j = (i % 2 == 0) ? 0 : 1;
				  x = (i < 2) ? 0 : 1;
				  Teki ef = (Teki)t_party.get(i);
				  JLFdrawStatus(g,ef,400 + j*200,0+x*200);
				  g.setFont(f2);
				  JLFdrawStatus2(g,ef,400 + j*200,0+x*200);
				  g.setFont(f);
			  }
			  JLFdrawRect(g,0,400,800,200);
			  for(i = 0; (i < 5 && text[i] != null); i++) g.drawString(text[i],20,450+30*i);
			  /**@todo 選択肢を描く*/
			  if(sentaku){
				  for(i = 0; i < 8; i++){
					  g.drawString(command[i],40+20*9*(i % 4),(i < 4) ? 510 : 540);
				  }
				  if(sentakushi < 4) g.drawString("＞", 20 + 20*9* sentakushi, 510);
				  else g.drawString("＞", 20 + 20*9* (sentakushi-4), 540);
			  }
			  if(JLabyrinthFinal.Main.end == true){
				  g.setColor(new Color(255,255,255,ending_h));
				  g.fillRect(0,0,800,600);
			  }
		  }
	  }



	  /**
	   * ＜エンディング＞
	   * エンディングの画像をフェードインでスクロールさせます。
	   *
	   */
	  private class Ending_movie implements Runnable{

		  public void run(){
			  /**@todo 暗転*/
			  while(ending_h < 254){
				  ending_h = ending_h + 2;
				  JLabyrinthFinal.Main.repaint();
				  try{Thread.sleep(33,3000);}catch(Exception e){
				  }
			  }
			  try{Thread.sleep(1000);}catch(Exception e){
			  }
			  /*
			   　　エンディング画像の読み込みをここに
			 */
			  MediaTracker mt = new MediaTracker(JLabyrinthFinal.Main);
			  Toolkit tk = JLabyrinthFinal.Main.getToolkit();
			  if(JLabyrinthFinal.B[106]) Telop = tk.createImage(JLabyrinthFinal.class.getResource("img/Ending1.png"));
			  else Telop = tk.createImage(JLabyrinthFinal.class.getResource("img/Ending2.png"));
			  mt.addImage(Telop, 1);
			  mt.addImage(JLabyrinthFinal.Main.logo,1);
			  try{mt.waitForID(1); }catch(Exception e){ }

			  /**@todo あけ*/
			  last = true;
			  ending_h = ending_h - 1;
			  EDS = "";
			  while(ending_h > 1){
				  ending_h = ending_h - 2;
				  JLabyrinthFinal.Main.repaint();
				  try{Thread.sleep(33,3000);}catch(Exception e){
				  }
			  }
			  /**@todo 終曲*/
			  EDS = null;
			  ending_h = 750;
			  while(ending_h > -750){
				  ending_h = ending_h - 1;
				  JLabyrinthFinal.Main.repaint();
				  try{Thread.sleep(33,3000);}catch(Exception e){
				  }
			  }
			  /**@todo BGM換える*/
			  JLabyrinthFinal.Main.bgm_change("end");
			  try{Thread.sleep(2500);}catch(Exception e){
			  }

			  /**@todo あけ*/
			  ending_h = 254;
			  Telop = null;
			  while(ending_h > 1){
				  ending_h = ending_h - 2;
				  JLabyrinthFinal.Main.repaint();
				  try{Thread.sleep(33,3000);}catch(Exception e){
				  }
			  }
			  try{Thread.sleep(1000);}catch(Exception e){
			  }

			  EDS = "　　　　　　　 the end... 　　　　　　　";
			  ending_h = 254;
			  while(ending_h > 1){
				  ending_h = ending_h - 2;
				  JLabyrinthFinal.Main.repaint();
				  try{Thread.sleep(33,3000);}catch(Exception e){
				  }
			  }
			  /**@todo わかれ*/
			  try{Thread.sleep(1000);}catch(Exception e){
			  }
			  JLabyrinthFinal.Main.repaint();
		  }
	  }
}
