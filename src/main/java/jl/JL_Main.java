/*
 * Holds the game's shared state and reacts to key input. The constructor loads the logo, the
 * screen handlers, the sound effects and the music, then reads the saved money and items. Key
 * presses become codes 1 to 6, which joukyouhantei routes to the title logic or to the screen
 * handler whose mode flag is set. paintComponent picks what to draw by the same flags. The
 * handlers switch these flags and share the party, item, money and floor fields.
 */
package jl;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.swing.JPanel;

import beldador.JLFrame;

class JL_Main extends JPanel implements KeyListener {
	Image bf; Graphics G;
	boolean bf_maked=false;
	Toolkit tk=getToolkit();
	/**
	 * A key sends input only when its flag goes from released to pressed, so auto-repeat while the
	 * key is held sends nothing until keyReleased clears the flag.
	 */
	boolean up,down,left,right,z,x;
	boolean title=true,making=false,shop=false,dungeon=false,battle=false;
	boolean shokai=true;
	int floor_n,money;
	ArrayList party=new ArrayList(),item=new ArrayList();
	Font f;
	JLabyrinth apl;

	JL_Making  Making;
	JL_Shop    Shop;
	JL_Battle  Battle;
	JL_Dungeon Dungeon;

	Image logo;
	int floor[][]=new int[20][20];

	static AudioClip se_system,se_kaidan;

	static JL_Zip jl_zip;
	static JL_Bgm bgm;

	JL_Main(JLabyrinth apl){
		this.apl=apl;

		Toolkit tk=getToolkit();

		MediaTracker mt=new MediaTracker(this);

		logo=tk.getImage(JL_Main.class.getResource("img/jl_logo.png"));
		mt.addImage(logo,1);
		// Blocks until the logo has loaded so the title screen can draw it at once; a failed wait
		// is ignored.
		try{mt.waitForID(1);}catch(Exception e){}

		f=new Font("Monospaced",Font.PLAIN,32);

		Making  = new JL_Making (this,this.apl);
		Shop    = new JL_Shop(this);
		Battle  = new JL_Battle(this);
		Dungeon = new JL_Dungeon(this);

		se_system=Applet.newAudioClip(JLFrame.class.getResource("sound/system.wav"));
		se_kaidan=Applet.newAudioClip(JLFrame.class.getResource("sound/kaidan.wav"));

		jl_zip = new JL_Zip();
		bgm = new JL_Bgm(jl_zip);

		bgm_change("opening1");
		// Passes item to MainSystem.Reading and takes its return value as money; restart repeats
		// this after clearing item.
		money=MainSystem.Reading(item);
		this.addKeyListener(this);
		this.requestFocus();
	}

	static void bgm_change(String name){
		try{
			bgm.stop();
		}catch(Exception e){}//読み込めなくても
		// The name becomes part of a path, so bgm_change("dungeon") plays
		// beldador/bgm/dungeon.mp3.
		bgm.bgm_start("beldador/bgm/" + name + ".mp3");
	}

	public void keyPressed(KeyEvent e){
		if(e.getKeyCode()==KeyEvent.VK_UP){
			if(!up){up=true; joukyouhantei(1);}
		}else if(e.getKeyCode()==KeyEvent.VK_DOWN){
			if(!down){down=true; joukyouhantei(2);}
		}
		else if(e.getKeyCode()==KeyEvent.VK_LEFT){
			if(!left){left=true; joukyouhantei(3);}
		}else if(e.getKeyCode()==KeyEvent.VK_RIGHT){
			if(!right){right=true; joukyouhantei(4);}
		}else if(e.getKeyCode()==KeyEvent.VK_Z){
			if(!z){z=true; joukyouhantei(5);}
		}else if(e.getKeyCode()==KeyEvent.VK_X){
			if(!x){x=true; joukyouhantei(6);}
		}
	}

	public void keyTyped(KeyEvent e){
	}

	public void keyReleased(KeyEvent e){
		if(e.getKeyCode()==KeyEvent.VK_UP){
			up=false;
		}else if(e.getKeyCode()==KeyEvent.VK_DOWN){
			down=false;
		}
		else if(e.getKeyCode()==KeyEvent.VK_LEFT){
			left=false;
		}else if(e.getKeyCode()==KeyEvent.VK_RIGHT){
			right=false;
		}else if(e.getKeyCode()==KeyEvent.VK_Z){
			z=false;
		}else if(e.getKeyCode()==KeyEvent.VK_X){
			x=false;
		}
	}

	/**
	 * On the title screen only Z acts. Elsewhere the code goes to the first true flag of making,
	 * battle, shop and dungeon, in that order.
	 */
	void joukyouhantei(int n){
		/*1:上　2:下　3:左　4:右　5:z  6:x */

		if(title){
			if(n==5){ //タイトル画面でZキー
				se_system.play();
				// Reads the first UTF string of jl_data/system. Only a match with the fixed marker
				// clears shokai; a missing or unreadable file leaves it true, and Making.start
				// runs either way.
				try(DataInputStream dis=new DataInputStream(new BufferedInputStream(new FileInputStream("jl_data/system")))){
				if(dis.readUTF().equals("systemfile_made_by_hoge")){
					shokai=false;
				}
				}catch(Exception e){}
				Making.start();
			}
		}else{
			if(making){
				Making.typed(n);
			}else if(battle){
				Battle.typed(n);
			}else if(shop){
				Shop.typed(n);
			}else if(dungeon){
				Dungeon.typed(n);
			}
		}
	}

	void restart(){
		// Returns to the title: it clears party and items, restarts the opening music, reloads
		// money and items, and clears the boss flag and every mode flag except title.
		item.clear();
		party.clear();
		bgm_change("opening1");
		money=MainSystem.Reading(item);
		Battle.boss=false;
		title=true;
		making=false;
		shop=false;
		dungeon=false;
		battle=false;
	}

	public void paintComponent(Graphics g){
		super.paintComponent(g);
		g.setColor(Color.black);
		// Fills the fixed 800 by 600 area black before the active screen draws over it in white.
		g.fillRect(0,0,800,600);
		g.setColor(Color.white);

		if(title){
			g.setFont(f);
			g.drawImage(logo,100,100,this);
			g.drawString("　　製作　　　かなた　　",220,400);
			g.drawString(" Zキーを押してください",220,500);
		}else if(making){
			Making.draw(g);
		}else if(shop){
			Shop.draw(g);
		}else if(dungeon){
			Dungeon.draw(g);
		}else if(battle){
			Battle.draw(g);
		}
	}
}
