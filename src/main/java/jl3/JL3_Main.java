/*
 * Acts as the game's top-level panel. Boolean scene flags pick which screen object gets each key
 * press and which one paints. Key presses go through held-key flags so each press is handled once,
 * and joukyouhantei dispatches it and then repaints. Two helper threads share panel fields with
 * the event thread: one restores the custom cursor after the mouse rests for a second, the other
 * repeats the Up key while Ctrl+Up is held in the dungeon.
 */
package jl3;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import javax.swing.JPanel;

import beldador.JLFrame;

final class JL3_Main extends JPanel implements KeyListener{
	/**
	 * Each flag is set on press and cleared on release, so OS auto-repeat presses of a held key
	 * are ignored.
	 */
	boolean up,down,left,right,z,x;

    //状況
    boolean title=true,making=false,shop=false,dungeon=false,battle=false,end;

    //パーティ
    ArrayList party = new ArrayList();
    ArrayList item = new ArrayList();

    //迷宮
    short[][] floor = new short[20][20];
    byte floor_n;

    //雑貨
    int money=5000;

    //画像
    Image logo,cur;

    //カーソル
    int X1,Y1;
    /**
     * True while the custom cursor is showing, so a mouse move swaps to the default cursor only
     * once.
     */
    boolean cur_b=true;

    //クラス群
    JL3_Making Making;
    /**
     * These stay null until a scene assigns them, and dispatch and painting call them without null
     * checks, so a flag must not be set before its object exists.
     */
    JL3_Shop Shop=null;
    JL3_Dungeon Dungeon=null;
    JL3_Battle Battle=null;

    //サウンド
    static AudioClip se_system, se_kaidan, se_door;
    static JL3_Zip jl3_zip;
    static JL3_Bgm bgm;

    //その他
    boolean walk,dwt;

    //ゲーム始動
    JL3_Main(){
    	//Zipを開く
    	jl3_zip=new JL3_Zip();
    	bgm=new JL3_Bgm(jl3_zip);
    	// Needs bgm to be created first, because bgm_change calls it directly.
    	bgm_change("opening1");

		//オーディオクリップ読み込む
    	se_system = Applet.newAudioClip(JLFrame.class.getResource("sound/system.wav"));
    	se_kaidan = Applet.newAudioClip(JLFrame.class.getResource("sound/kaidan.wav"));
    	se_door = Applet.newAudioClip(JLFrame.class.getResource("sound/door.wav"));

		Making = new JL3_Making();
    	addKeyListener(this);
    	addMouseMotionListener(new MouseMotionAdapter(){//マウス入力
    		public void mouseMoved(MouseEvent e){
    			set(e);
    		}
    		synchronized void set(MouseEvent e){
    			if(!(X1==e.getX() && Y1==e.getY())){
    				X1=e.getX();
    				Y1=e.getY();
    				if(cur_b){
    					try{setCursor(new Cursor(Cursor.DEFAULT_CURSOR));cur_b=false;}catch(Exception ef){}
    				}
    				// Every distinct move starts its own timer thread, and only the timer whose
    				// position still matches after one second acts.
    				new Thread(new Cur_erace(X1,Y1)).start();
    			}
    		}
    	});
    	try{
    		// Any failure here is swallowed, so the panel keeps the platform's default cursor.
    		setCursor(getToolkit().createCustomCursor(cur,new Point(0,0),"cur"));
    	}catch(Exception e){}
	}
    //リスタート
    void restart(){
    	item.clear();
    	party.clear();
    	bgm_change("opening1");
    	JLabyrinth3rd.Reading();
    	JLabyrinth3rd.boss=false;
    	Making = new JL3_Making();
    	title=true;making=false;shop=false;dungeon=false;battle=false;
    }
    
    void bgm_change(String name){
    	try{
    		// An exception from stop is ignored, so the new track still starts.
    		bgm.stop();
    	}catch(Exception e){}
    	bgm.bgm_start("beldador/bgm/"+name+".mp3");
    }
    void joukyouhantei(int keyCode){
    	// While end is set, keys reach no scene, but the panel still repaints.
    	if(!end){
    		if(title){
    			if(keyCode==KeyEvent.VK_Z){
    				Making.Making_Main();
    				System.gc();
    			}
    		}else if(making){			//キャラクター作成場面処理
    			Making.KeyPressed(keyCode);
    		}else if(shop){				//ふぁんししょっぷ処理
    			Shop.KeyPressed(keyCode);
    		}else if(dungeon){			//だんじょん刷り刷り処理
    			Dungeon.KeyPressed(keyCode);
    		}else if(battle){
    			Battle.KeyPressed(keyCode);
    		}
    	}
    	repaint();
    }
    //キー入力
    public void keyPressed(KeyEvent e){
        if(e.getKeyCode()==KeyEvent.VK_UP){
        	// Without Ctrl, Up is handled once per press; the else-if below then sees up already
        	// set and does nothing more.
        	if((e.getModifiers() & InputEvent.CTRL_MASK)==0){//押しっぱなし感知
	            if(!up){
	                up=true;
	                joukyouhantei(e.getKeyCode());
	            }
        	}
            // Ctrl+Up in the dungeon, with its menu closed, starts the repeat thread unless one is
            // already running (dwt). Outside that case it falls back to a single Up press.
            if((e.getModifiers() & InputEvent.CTRL_MASK)!=0 && dungeon && !walk && !Dungeon.menu){
            	walk=true;
            	if(!dwt) new Thread(new Dungeon_walk()).start();
            }else if(!up){
            	up=true;
            	joukyouhantei(e.getKeyCode());
            }
        }else if(e.getKeyCode()==KeyEvent.VK_DOWN){
            if(!down){
                down=true;
                joukyouhantei(e.getKeyCode());
            }
        }else if(e.getKeyCode()==KeyEvent.VK_LEFT){
            if(!left){
                left=true;
                joukyouhantei(e.getKeyCode());
            }
        }else if(e.getKeyCode()==KeyEvent.VK_RIGHT){
            if(!right){
                right=true;
                joukyouhantei(e.getKeyCode());
            }
        }else if(e.getKeyCode()==KeyEvent.VK_Z){
            if(!z){
                z=true;
                // The system sound plays before dispatch, and only while the game is not over.
                if(!end) se_system.play();
                joukyouhantei(e.getKeyCode());
            }
        }else if(e.getKeyCode()==KeyEvent.VK_X){
            if(!x){
                x=true;
                joukyouhantei(e.getKeyCode());
            }
        }
    }
    public void keyTyped(KeyEvent e){}
    public void keyReleased(KeyEvent e){
    	if(e.getKeyCode()==KeyEvent.VK_UP){
            // Clearing walk here is what ends the repeat loop in Dungeon_walk.
            up=false;walk=false;
        }else if(e.getKeyCode()==KeyEvent.VK_DOWN){
            down=false;
        }else if(e.getKeyCode()==KeyEvent.VK_LEFT){
            left=false;
        }else if(e.getKeyCode()==KeyEvent.VK_RIGHT){
            right=false;
        }else if(e.getKeyCode()==KeyEvent.VK_Z){
            z=false;
        }else if(e.getKeyCode()==KeyEvent.VK_X){
            x=false;
        }
    }
    //金が1億以上にならないようにする
    void money_syuusei(){
    	// Caps the value at 100,000,000; for example, 150,000,000 becomes 100,000,000, and smaller
    	// values, negatives included, are left as they are.
    	money = money > 100000000 ? 100000000 : money;
    }
    public void paintComponent(Graphics g){
    	super.paintComponent(g);
    	g.setColor(Color.black);
    	g.fillRect(0,0,800,600);
        g.setColor(Color.white);
        if(title){
        	g.drawImage(logo,0,70,this);
        	g.setFont(new Font(JLabyrinth3rd.font_name,Font.PLAIN,32));
        	g.drawString("　　製作　　　ほげ　　",220,400);
        	g.drawString(" Zキーを押してください",220,500);
        }if(making){//キャラクター設定画面表示
            Making.draw(g);
        }if(shop){//ショップ画面表示
            Shop.draw(g);
        }if(dungeon){
        	Dungeon.draw(g);
        }if(battle){
        	Battle.draw(g);
        }
    }
    
    class Cur_erace implements Runnable{//カーソル非表示タイマー
    	int X0,Y0;
    	Cur_erace(int X,int Y){
    		X0=X;Y0=Y;
    	}
    	public void run(){
    		try{Thread.sleep(1000);}catch(Exception e){}
    		// Acts only if the mouse has not moved since this timer began. For example, with moves
    		// at 0 ms and 400 ms, the first timer finds new coordinates at 1000 ms and does
    		// nothing, and the second restores the cursor at 1400 ms.
    		if(X0==X1 && Y0==Y1){
    			try{
    				setCursor(getToolkit().createCustomCursor(cur,new Point(0,0),"cur"));
    				cur_b=true;
    			}catch(Exception e){}
    		}
    	}
    }
    private class Dungeon_walk implements Runnable{
    	public synchronized void run(){
    		dwt=true;
    		// Sends one Up step every 250 ms, four per second, until Up is released or the dungeon
    		// scene ends. Meanwhile dwt keeps a second walker from starting.
    		while(walk && dungeon){
    			joukyouhantei(KeyEvent.VK_UP);
    			try{Thread.sleep(250);}catch(Exception e){}
    		}
    		dwt=false;
    	}
    }
}
