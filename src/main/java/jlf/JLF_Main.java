/*
 * Runs the game's top-level panel: it plays an opening scroll and fade, shows the title, and then
 * hands key input and drawing to the current JLEvent. Key presses go through keyPressed, which
 * drops auto-repeats, into joukyouhantei. That method uses the opening and title flags to skip the
 * intro, start character making on Z, or forward the key to JLF_Event, and it ends every call with
 * a repaint. Background threads share fields with the event thread: Opening_movie animates
 * opening_h, Dungeon_walk repeats Up steps, and Cur_erace restores the cursor. paintComponent
 * reads the same flags to pick what to draw.
 */
package jlf;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import javax.swing.JPanel;

import beldador.JLEvent;
import beldador.JLFrame;

final class JLF_Main extends JPanel implements KeyListener{
	/**
	 * Held-key flags; keyPressed acts only when a flag is false, so auto-repeat fires one action
	 * per physical press.
	 */
	boolean up,down,left,right,z,x,c;
	
	boolean title=false;
	boolean making=false;
	boolean shop=false;
	boolean dungeon=false;
	boolean battle=false;
	boolean end;

	ArrayList party=new ArrayList();
	ArrayList item=new ArrayList();

	short floor[][]=new short[20][20];

	byte floor_n;
	
	/**
	 * Last mouse position, compared by each Cur_erace thread after its delay.
	 */
	int X1,Y1;
	
	int money=5000;

	Image logo=null;
	Image cur;
	/**
	 * True while the custom cursor is shown.
	 */
	boolean cur_b=true;

	boolean opening=true;
	boolean opening2=true;

	JLEvent JLF_Event;

	JLF_Dungeon Dungeon=null;

	static AudioClip se_system;
	static AudioClip se_kaidan;
	static AudioClip se_door;


	// restores the custom cursor if the mouse has not moved for a second
	class Cur_erace implements Runnable{
	  int X0,Y0;
	  Cur_erace(int X,int Y){
	  	super();
	  	X0=X;
	  	Y0=Y;
	  }

	  public void run(){
	   	try{
	   	  Thread.sleep(1000);
	    }catch(Exception e){}
	    // Only the thread whose snapshot still matches the latest position restores the cursor;
	    // threads from earlier moves see a changed X1/Y1 and do nothing.
	    if(X0==X1 && Y0==Y1){
	    	try{
	    	 setCursor(getToolkit().createCustomCursor(cur,new Point(0,0),"cur"));
	    	 cur_b=true;
	    	}catch(Exception e){}
	    }
	  }
	}

	/**
	 * Any exception from stopping is ignored so the new track still starts; "opening2" loads
	 * "beldador/bgm/opening2.mp3".
	 */
	void bgm_change(String str){
		try{
			bgm.stop();
		}catch(Exception e){}
		bgm.bgm_start("beldador/bgm/"+str+".mp3");
	}



	/**
	 * walk is true while Ctrl+Up is held; dwt is true while a Dungeon_walk thread runs, so
	 * keyPressed never starts a second one.
	 */
	boolean walk,dwt;

	Image Telop;
	/**
	 * Serves as the Telop's y offset while opening is true, then as the alpha of the black fade.
	 */
	int opening_h=600;

	private class Opening_movie implements Runnable{
		public void run(){
		  // Scrolls the Telop up one pixel per frame of about 33 ms, from y=600 to -840.
		  while(opening && opening_h>-840){
		  	opening_h--;
		  	repaint();

		    try{
			  Thread.sleep(33,3000);
		    }catch(Exception e){}

		  }
		  if(opening){
		 	opening=false;
			title=true;
		 	opening_h=255;
		  }
		  // Fades from alpha 255 by 2 per frame: 255, 253 … 3, 1, so the loop stops at 1.
		  while(opening2 && opening_h>1){
		  	opening_h-=2;
			repaint();
		  	try{
		  	  Thread.sleep(33,3000);
			}catch(Exception e){}

		  }
			// This sleep is skipped when a key press has already cleared opening2.
			if(opening2){
			try{
				Thread.sleep(1000);
       		}catch(Exception e){}
		  }
		  opening2=false;
		  repaint();
		  Telop=null;
		}
	}
	
	// keeps stepping forward while the up key is held with Ctrl in the dungeon
	private class Dungeon_walk implements Runnable{
		public synchronized void run(){
			dwt=true;
			while(walk && dungeon){
				joukyouhantei(KeyEvent.VK_UP);
				try{
				// 250 ms per step gives four Up moves a second.
				Thread.sleep(250L);
				}catch(Exception e){}
			}
			dwt=false;
		}
	}
	
	JLF_Bgm bgm;
	
	JLF_Zip jlf_zip;

	JLF_Main(){
		super();

		se_system=Applet.newAudioClip(JLFrame.class.getResource("sound/system.wav"));
		se_kaidan=Applet.newAudioClip(JLFrame.class.getResource("sound/kaidan.wav"));
		se_door=Applet.newAudioClip(JLFrame.class.getResource("sound/door.wav"));

		addKeyListener(this);

		addMouseMotionListener(new MouseMotionAdapter(){
		  public void mouseMoved(MouseEvent e){
		    set(e);
		  }

		  synchronized void set(MouseEvent e){
		  	if(X1!=e.getX() || Y1!=e.getY()){
			  X1=e.getX();
		  	  Y1=e.getY();
			  if(cur_b){
		      	try{
  				 setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  				 cur_b=false;
				}catch(Exception e2){}
			  }

              new Thread(new Cur_erace(X1,Y1)).start();
            }

		  }
		});
		try{
		setCursor(getToolkit().createCustomCursor(cur,new Point(0,0),"cur"));
		}catch(Exception e){}
		
		JLF_Event=new JLF_Making();
		
		// jlf_zip must exist before the JLF_Bgm that receives it.
		jlf_zip=new JLF_Zip();
		bgm=new JLF_Bgm(jlf_zip);
	}

	void restart(){
		item.clear();
		party.clear();
		bgm_change("opening2");

		// Resets the party, items and the boss flag, then returns to the title.
		JLabyrinthFinal.Reading();

		title=true;
		making=false;
		shop=false;
		dungeon=false;
		battle=false;
		JLabyrinthFinal.boss=false;
	}


	synchronized void joukyouhantei(int key){
		
		if(!end){
			// During the intro any key skips straight to the title.
			if(opening){
				opening=false;
				opening2=false;
				title=true;
			}else if(title){
			    // On the title screen only Z has an effect: it builds a new JLF_Making and makes
			    // it the current event.
			    if(key==KeyEvent.VK_Z){
			    	JLF_Making JLF_Making=new JLF_Making();
			    	JLF_Making.Making_Main();
			    	JLF_Event=JLF_Making;
				    JLF_Event.gc_start();
			    }
			}else{
				JLF_Event.KeyPressed(key);
		    }
		 
		}
		
		repaint();
	}

	public void keyPressed(KeyEvent e){

	  if(e.getKeyCode()==KeyEvent.VK_UP){
	    if((e.getModifiers()&InputEvent.CTRL_MASK)==0){
		   if(!up){up=true;joukyouhantei(e.getKeyCode());}
		}else{
		   // Ctrl+Up starts auto-walk only in the dungeon with no menu open; otherwise it acts as
		   // a plain Up.
		   if(dungeon && !walk && !JLF_Event.menu){
		     walk=true;
		     if(!dwt){
		       new Thread(new Dungeon_walk()).start();
		     }
		   }else{
		   	 if(!up){up=true;joukyouhantei(e.getKeyCode());}
		   }
	    }
	  }else if(e.getKeyCode()==KeyEvent.VK_DOWN){
	    if(!down){down=true;joukyouhantei(e.getKeyCode());}
	  }else if(e.getKeyCode()==KeyEvent.VK_LEFT){
	    if(!left){left=true;joukyouhantei(e.getKeyCode());}
	  }else if(e.getKeyCode()==KeyEvent.VK_RIGHT){
	  	if(!right){right=true;joukyouhantei(e.getKeyCode());}
	  }else if(e.getKeyCode()==KeyEvent.VK_Z){
	  	if(!z){z=true;if(!end){se_system.play();} joukyouhantei(e.getKeyCode());}
	  }else if(e.getKeyCode()==KeyEvent.VK_X){
	  	if(!x){x=true;joukyouhantei(e.getKeyCode());}
	  }else if(e.getKeyCode()==KeyEvent.VK_C){
	  	if(!c){c=true;joukyouhantei(e.getKeyCode());}
	  }

	}

	public void keyTyped(KeyEvent e){
	}

	public void keyReleased(KeyEvent e){
      // Releasing Up also clears walk, which ends the Dungeon_walk loop.
      if(e.getKeyCode()==KeyEvent.VK_UP)          {up=false;walk=false;}
	  else if(e.getKeyCode()==KeyEvent.VK_DOWN)   {down=false;}
	  else if(e.getKeyCode()==KeyEvent.VK_LEFT)   {left=false;}
	  else if(e.getKeyCode()==KeyEvent.VK_RIGHT)  {right=false;}
	  else if(e.getKeyCode()==KeyEvent.VK_Z)	  {z=false;}
	  else if(e.getKeyCode()==KeyEvent.VK_X)	  {x=false;}
	  else if(e.getKeyCode()==KeyEvent.VK_C)	  {c=false;}
	}

	void money_syuusei(){
		// Caps money at 100,000,000, e.g. 100,000,500 becomes 100,000,000.
		money=(money>100000000)? 100000000 : money;
	}
	
	void start_opening(){
	  MediaTracker mt=new MediaTracker(this);
	  Toolkit tk=getToolkit();

	  logo=tk.createImage(JLabyrinthFinal.class.getResource("img/jlf_logo.png"));
      Telop=tk.createImage(JLabyrinthFinal.class.getResource("img/Opening.png"));

	  mt.addImage(logo,1);
	  mt.addImage(Telop,1);
	  try{
		// Blocks until both images load, so the first frames draw them complete.
		mt.waitForID(1);
	  }catch(Exception e){}
	  
	  bgm_change("opening2");
		
      new Thread(new Opening_movie()).start();
	}

	public void paintComponent(Graphics g){
	  super.paintComponent(g);
	  g.setColor(Color.black);
	  g.fillRect(0,0,800,600);
	  g.setColor(Color.white);
	  if(title){
	    g.drawImage(logo,0,70,this);

	    g.setFont(new Font(JLabyrinthFinal.font_name,Font.PLAIN,32));
	    // The credit and prompt text appear only after the fade has finished.
	    if(!opening2){
	  	  g.drawString("　　製作　　　ほげ　　",220,400);
	  	  g.drawString(" Zキーを押してください",220,500);
	    }
	  }


	  if(opening){
	    g.drawImage(Telop,0,opening_h,this);
	  }else if(opening2){
	  	g.setColor(new Color(Color.black.getRed(),Color.black.getGreen(),Color.black.getBlue(),opening_h));
        g.fillRect(0,0,800,600);
	  }

	  // Once both the title and opening flags are clear, the current event draws the whole scene.
	  if(!title && !opening){

	    JLF_Event.draw(g);
	  }

	}

}
