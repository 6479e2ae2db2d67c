/*
 * A game panel that holds the session state and routes every input to the active screen. Key
 * presses, mouse clicks and wheel steps are all turned into key codes and passed to joukyouhantei.
 * That method hands each code to the Making, Shop, Dungeon or Battle object chosen by the mode
 * flags, then repaints. paintComponent draws the title, or the draw output of whichever mode
 * objects are flagged. The party, item, music and archive fields are static so other classes can
 * reach them. restart() empties them, reloads the save data, rebuilds the four mode objects and
 * returns to the title.
 */
package jl2;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;

import javax.swing.JPanel;

import beldador.JLFrame;

class JL2_Main extends JPanel implements KeyListener, MouseWheelListener {
	/**
	 * Held-key flags. Each is set on the first keyPressed and cleared on keyReleased, so OS key
	 * auto-repeat sends one action per physical press.
	 */
	boolean up;
	boolean down;
	boolean left;
	boolean right;
	boolean z;
	boolean x;
	JLabyrinth2nd apl;
	static AudioClip se_system;
	static AudioClip se_kaidan;
	static AudioClip se_trap;
	/**
	 * Mode flags. joukyouhantei checks title, making, shop, dungeon and battle in that order, so
	 * only the first true flag receives input. paintComponent draws every mode whose flag is true.
	 */
	boolean title = true;
	boolean making = false;
	boolean shop = false;
	boolean dungeon = false;
	boolean battle = false;
	int labyrinth_n;
	int floor_n;
	int money = 0;
	/**
	 * Static lists shared with the save and load code in JLabyrinth2nd. Reading() appends to item,
	 * so restart() clears both lists first.
	 */
	static ArrayList<Mikata> party = new ArrayList<Mikata>();
	static ArrayList<Item> item = new ArrayList<Item>();
	Image logo;
	int[][] floor = new int[25][25];
	/**
	 * When true, input is no longer dispatched and the click or Z sound is muted, but repaint
	 * still runs.
	 */
	boolean end;
	JL2_Making Making;
	JL2_Shop Shop;
	JL2_Dungeon Dungeon;
	JL2_Battle Battle;
	static JL2_Zip jl2_zip;
	static JL2_Bgm bgm;
	
	JL2_Main(JLabyrinth2nd apl) {
		super();
		this.apl = apl;
		// Order matters here. The music player is built from the archive, and bgm_change uses the
		// static bgm field, so both must exist before the first track starts.
		jl2_zip = new JL2_Zip();
		bgm = new JL2_Bgm(jl2_zip);
		bgm_change("opening1");
		se_system = Applet.newAudioClip(JLFrame.class.getResource("sound/system.wav"));
		se_kaidan = Applet.newAudioClip(JLFrame.class.getResource("sound/kaidan.wav"));
		se_trap = Applet.newAudioClip(JLFrame.class.getResource("sound/trap.wav"));
		Making = new JL2_Making(this, apl);
		Shop = new JL2_Shop(this);
		Dungeon = new JL2_Dungeon(this);
		Battle = new JL2_Battle(this);
		addKeyListener(this);
		// left click acts as Z, right click as X, middle click as left/right depending on the half clicked
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				// getModifiers() is compared with ==, so a click made while a modifier key is
				// held, such as Shift plus the left button, matches none of these branches.
				if (event.getModifiers() == InputEvent.BUTTON1_MASK) {
					if (!end) {
						se_system.play();
					}
					joukyouhantei(KeyEvent.VK_Z);
				}
				if (event.getModifiers() == InputEvent.BUTTON3_MASK) {
					joukyouhantei(KeyEvent.VK_X);
				}
				if (event.getModifiers() == InputEvent.BUTTON2_MASK) {
					// Splits the 800-pixel-wide play area in half. A middle click at x=399 sends
					// LEFT, and one at x=400 sends RIGHT.
					if (event.getX() < 400) {
						joukyouhantei(KeyEvent.VK_LEFT);
					}
					if (event.getX() >= 400) {
						joukyouhantei(KeyEvent.VK_RIGHT);
					}
				}
			}
		});
		addMouseWheelListener(this);
	}
	
	void restart() {
		item.clear();
		party.clear();
		bgm_change("opening1");
		// Reloads money, items and flags from the save files into the lists cleared above. The
		// mode objects are then rebuilt so no state carries over from the previous run.
		JLabyrinth2nd.Reading();
		Making = new JL2_Making(this, apl);
		Shop = new JL2_Shop(this);
		Dungeon = new JL2_Dungeon(this);
		Battle = new JL2_Battle(this);
		title = true;
		making = false;
		shop = false;
		dungeon = false;
		battle = false;
	}
	
	/**
	 * Builds the track path from the name. For example, "opening1" becomes
	 * "beldador/bgm/opening1.mp3". Any exception from stop() is swallowed, so bgm_start still
	 * runs.
	 */
	static void bgm_change(String name) {
		try {
			bgm.stop();
		} catch (Exception e) {
		}
		bgm.bgm_start("beldador/bgm/" + name + ".mp3");
	}
	
	/**
	 * On the title screen only Z has an effect, and it starts the Making screen.
	 */
	void joukyouhantei(int keyCode) {
		if (!end) {
			if (title) {
				if (keyCode == KeyEvent.VK_Z) {
					Making.Making_Main();
				}
			} else if (making) {
				Making.KeyPressed(keyCode);
			} else if (shop) {
				Shop.KeyPressed(keyCode);
			} else if (dungeon) {
				Dungeon.KeyPressed(keyCode);
			} else if (battle) {
				Battle.KeyPressed(keyCode);
			}
		}
		repaint();
	}
	
	public void mouseWheelMoved(MouseWheelEvent event) {
		// Only a rotation of exactly -1 or 1 is handled. An event that reports a larger rotation,
		// such as 2, is ignored.
		if (event.getWheelRotation() == -1) {
			joukyouhantei(KeyEvent.VK_UP);
		}
		if (event.getWheelRotation() == 1) {
			joukyouhantei(KeyEvent.VK_DOWN);
		}
	}
	
	public void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_UP) {
			if (!up) {
				up = true;
				joukyouhantei(event.getKeyCode());
			}
		} else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
			if (!down) {
				down = true;
				joukyouhantei(event.getKeyCode());
			}
		} else if (event.getKeyCode() == KeyEvent.VK_LEFT) {
			if (!left) {
				left = true;
				joukyouhantei(event.getKeyCode());
			}
		} else if (event.getKeyCode() == KeyEvent.VK_RIGHT) {
			if (!right) {
				right = true;
				joukyouhantei(event.getKeyCode());
			}
		} else if (event.getKeyCode() == KeyEvent.VK_Z) {
			if (!z) {
				z = true;
				// The sound plays before dispatch, so it is still heard on the press whose
				// handling sets end.
				if (!end) {
					se_system.play();
				}
				joukyouhantei(event.getKeyCode());
			}
		} else if (event.getKeyCode() == KeyEvent.VK_X) {
			if (!x) {
				x = true;
				joukyouhantei(event.getKeyCode());
			}
		}
	}
	
	public void keyTyped(KeyEvent event) {
	}
	
	public void keyReleased(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_UP) {
			up = false;
		} else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
			down = false;
		} else if (event.getKeyCode() == KeyEvent.VK_LEFT) {
			left = false;
		} else if (event.getKeyCode() == KeyEvent.VK_RIGHT) {
			right = false;
		} else if (event.getKeyCode() == KeyEvent.VK_Z) {
			z = false;
		} else if (event.getKeyCode() == KeyEvent.VK_X) {
			x = false;
		}
	}
	
	void money_syuusei() {
		// Caps money at 100,000,000. For example, 100,000,050 becomes 100,000,000, while negative
		// values are left unchanged.
		money = money > 100000000 ? 100000000 : money;
	}
	
	public void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		graphics.setColor(Color.black);
		// Clears the whole 800 by 600 area each frame before any mode draws on it.
		graphics.fillRect(0, 0, 800, 600);
		graphics.setColor(Color.white);
		if (title) {
			graphics.drawImage(logo, 0, 70, this);
			graphics.setFont(new Font("Monospaced", Font.PLAIN, 32));
			graphics.drawString("　　制作　　　ゆき　　", 220, 400);
			graphics.drawString(" Zキーを押してください", 220, 500);
		}
		if (making) {
			Making.draw(graphics);
		}
		if (shop) {
			Shop.draw(graphics);
		}
		if (dungeon) {
			Dungeon.draw(graphics);
		}
		if (battle) {
			Battle.draw(graphics);
		}
	}
	
}
