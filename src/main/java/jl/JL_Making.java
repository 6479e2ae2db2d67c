/*
 * Runs the hideout screen, where the player creates characters, builds the party, teaches or
 * removes magic, changes jobs and returns to town. typed moves a wrapping cursor or hands confirm
 * and cancel to type_yes and type_no. Those advance a state machine made of the mode flags, the
 * step counter shinkou, the cursor sentakushi and the entry count s_limit, and draw renders the
 * current state from the same fields. Characters are saved as one binary file per name and loaded
 * into Main.party by chara_reading. start must run first and runs again after most finished or
 * cancelled actions.
 */
package jl;

import java.awt.Font;
import java.awt.Graphics;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

class JL_Making extends Drawer
{
	/**
	 * Shared game state: the party list, inventory, money, the first-play flag shokai, sounds and
	 * the screen flags that decide which screen gets input.
	 */
	JL_Main Main;
	/**
	 * Name-entry dialog; its name field becomes the character file name, and its Yes field tells
	 * whether entry was confirmed.
	 */
	JLDialog JD;
	Font font;
	/**
	 * Mode flags, with at most one set at a time after start: main is the top menu, making is
	 * character creation, p_making is party editing, mahou is learning and forgetting magic, and
	 * job_c is job change.
	 */
	boolean main, making, p_making, mahou, job_c;
	//メニュー: キャラクターを作る パーティを作る 魔法を覚える ジョブチェンジ 街に戻る
	String m_name;
	/**
	 * shinkou is the step within the current mode, sentakushi is the highlighted row, s_limit is
	 * how many rows the cursor may reach, m_taisyou is the index of the chosen party member, and
	 * bonus holds the extra points for the six stats while a character is being created.
	 */
	int m_taisyou, syuzoku, job, bonus[] = new int[6], shinkou, sentakushi = 0, s_limit = 0;
	/**
	 * Only stores references and builds the dialog and font; start must still be called before
	 * input or drawing.
	 */
	public JL_Making(JL_Main m, JLabyrinth jl)
	{
		Main = m;
		JD = new JLDialog(jl);
		font = new Font("Monospaced", Font.PLAIN, 20);
	}
	//メニューの状態を初期化する
	void start()
	{
		main = true;
		making = false;
		p_making = false;
		mahou = false;
		Main.title = false;
		Main.shop = false;
		Main.making = true;
		job_c = false;
		m_name = "";
		m_taisyou = 0;
		syuzoku = 0;
		job = 0;
		// On first play, only "create character" is drawn and reachable, so the cursor is limited
		// to one row.
		s_limit = Main.shokai ? 1 : 5;
		shinkou = 0;
		sentakushi = 0;
		for(int i = 0; i< 6;i++) bonus[i] = 0;
		Main.repaint();
	}
	void typed(int keycode)
	{
		// Key 1 moves up and key 2 moves down, wrapping at both ends; with s_limit 0 the cursor
		// stays put. Example with s_limit 5: up from 0 goes to 4, and down from 4 goes to 0.
		if(keycode == 1)
		{
			if(sentakushi != 0) sentakushi--;
			else if(sentakushi == 0 && s_limit > 0) sentakushi = s_limit -1;
		}
		else if(keycode == 2)
		{
			if(sentakushi < s_limit - 1)sentakushi++;
			else if(sentakushi == s_limit - 1 && s_limit > 0) sentakushi = 0;
		}
		else if(keycode == 5)type_yes();
		else if(keycode == 6)type_no();
		Main.repaint();
	}
	void type_yes()
	{
		if(main)
		{
			if(sentakushi == 0)
			{
				Main.se_system.play();
				main = false;
				making = true;
				shinkou = 0;
				Main.repaint();
				// The repaint above shows the name prompt before the dialog opens; the dialog
				// result is read only after display returns.
				JD.display();
				Main.se_system.play();
				Main.requestFocus();
				Main.z = false;
				if(!JD.Yes) start();
				else
				{
					Main.se_system.play();
					shinkou = 1;
					sentakushi = 0;
					// Name accepted, so go to race choice, which has four options.
					s_limit = 4;
				}
				Main.z = false;
			}
			else if(sentakushi == 1)
			{
				Main.se_system.play();
				main = false;
				p_making = true;
				shinkou = 0;
				s_limit = 4;
				sentakushi = 0;
			}
			else if(sentakushi == 2 && Main.party.size()>0)
			{
				Main.se_system.play();
				main = false;
				mahou = true;
				shinkou = 0;
				s_limit = 2;
				sentakushi = 0;
			}
			else if(sentakushi == 3 && Main.party.size() > 0)
			{
				Main.se_system.play();
				main = false;
				job_c = true;
				shinkou = 0;
				// The cursor runs over party members here, so its range is the party size.
				s_limit = Main.party.size();
				sentakushi = 0;
			}
			else if(sentakushi == 4 && Mikata.shibouhantei(Main.party))
			{
				Main.se_system.play();
				main = false;
				sentakushi = 0;
				s_limit = 0;
				Main.making = false;
				Main.shop = true;
				Main.bgm_change("shop");
				Main.Shop.start();
			}
		}
		else if(job_c)
		{
			if(shinkou == 0)
			{
				Main.se_system.play();
				m_taisyou = sentakushi;
				shinkou = 1;
				sentakushi = 0;
				s_limit = 8;
			}
			else if(shinkou == 1)
			{
				Mikata m = (Mikata)Main.party.get(m_taisyou);
				// choice_job returns the literal "" for a job the member may not take. The item
				// limit leaves room for the up to three equipment pieces moved into the inventory
				// below, keeping it at 100 or fewer; for example, 97 plus 3 is 100.
				if(m.job != sentakushi && choice_job(sentakushi) != "" && Main.item.size() <= 97)
				{
					Main.se_system.play();
					m_name = choice_job(sentakushi);
					m.job = sentakushi;
					// Changing job halves experience, using integer division, so 101 becomes 50.
					m.experience/= 2;
					for(int i = 0; i < 3;i++)
					{
						// A slot whose name is "null" is empty; worn gear goes to the shared
						// inventory and the slot gets a new empty Item.
						if(!m.soubi[i].name.equals("null"))
						{
							Main.item.add(m.soubi[i]);
							Item item = new Item();
							item.name = "null";
							m.soubi[i] = item;
						}
					}
					m.set_all();
					m.HP_syuusei();
					m.MP_syuusei();
					Mikata.Writing(m);
					// The inventory changed, so it is saved along with the character.
					MainSystem.Writing(Main.item,Main.money);
					shinkou = 2;
					sentakushi = 0;
					s_limit = 1;
				}
			}
			else if(shinkou == 2)
			{
				Main.se_system.play();
				start();
			}
		}
		else if(mahou)
		{
			if(shinkou == 0)
			{
				Main.se_system.play();
				// Row 0 leads to learning, which starts with choosing a member (step 1); row 1
				// leads to forgetting (step 7).
				if(sentakushi == 0)shinkou = 1;
				else if(sentakushi == 1)shinkou = 7;
				sentakushi = 0;
				s_limit = Main.party.size();
			}
			else if(shinkou == 1)
			{
				// A member can be chosen only if the last of the eight magic slots is free,
				// meaning there is room to learn.
				if(((Mikata)Main.party.get(sentakushi)).mahou[7].name.equals("null"))
				{
				    Main.se_system.play();
				    m_taisyou = sentakushi;
				    sentakushi = 0;
				    shinkou = 2;
				    s_limit = 8;
				}
			}
			else if(shinkou >= 2 && shinkou <= 5)
			{
				// Steps 2 to 5 are four pages of spells, and row 0 turns the page. The first three
				// pages have seven spells plus row 0, so 8 rows; the last has four spells plus row
				// 0, so 5 rows. Example: from step 4 the page becomes 5 with s_limit 5, and from
				// step 5 it goes back to 2 with s_limit 8.
				if(sentakushi == 0)
				{
					Main.se_system.play();
					shinkou = shinkou != 5 ? shinkou+1 : 2;
					s_limit = shinkou != 5 ? 8 : 5;
				}
				else if(choice_mahou(shinkou,sentakushi-1) != "")
				{
					m_name = choice_mahou(shinkou,sentakushi-1);
					Mikata m = (Mikata)Main.party.get(m_taisyou);
					boolean flag = true;
					// Refuses a spell the member already knows, and also refuses one when all
					// eight slots are full.
					for(int i = 0; i< 8 && flag;i++)
					{
						if(m.mahou[i].name.equals(m_name))flag = false;
					}
					if(!m.mahou[7].name.equals("null"))flag = false;
					if(flag)
					{
						int i;
						// Slots fill from the front. If slots 0 to 6 are all taken, the loop ends
						// at 7, which the check above has just shown to be empty.
						for(i = 0; i < 7 && !m.mahou[i].name.equals("null"); i++);
						//↑未開魔法の場所を代入
						m.mahou[i].name = m_name;
						m.set_all();
						Mikata.Writing(m);
						MainSystem.Writing(Main.item,Main.money);
						//魔法が給付された➡セーブデータをセーブ
						shinkou = 6;
						sentakushi = 0;
						s_limit = 1;
					}
				}
			}
			else if(shinkou == 6)
			{
				Main.se_system.play();
				shinkou = 2;
				sentakushi = 0;
				s_limit = 8;
			}
			else if(shinkou == 7)
			{
				// Forgetting needs at least one known spell; slots are filled from the front, so
				// slot 0 tells whether any exist.
				if(!((Mikata)Main.party.get(sentakushi)).mahou[0].name.equals("null"))
				{
					Main.se_system.play();
					m_taisyou = sentakushi;
					shinkou = 8;
					// All eight rows can be reached, but step 8 ignores empty slots.
					s_limit = 8;
					sentakushi = 0;
				}
			}
			else if(shinkou == 8)
			{
				Mikata m = (Mikata)Main.party.get(m_taisyou);
				if(!m.mahou[sentakushi].name.equals("null"))
				{
					m_name = m.mahou[sentakushi].name;
					//忘れた魔法より後ろを前に詰める
					for(int i = sentakushi; i < 7; i++)m.mahou[i] = m.mahou[i+1];
					m.mahou[7] = new Mahou("null");
					m.set_all();
					Mikata.Writing(m);
					shinkou = 9;
					s_limit = 1;
					sentakushi = 0;
				}
			}
			else if(shinkou == 9)
			{
				Main.se_system.play();
				shinkou = 8;
				sentakushi = 0;
				s_limit = 8;
			}
		}
		else if(p_making)
		{
			// Adding a member is allowed only below four; the name dialog and file load work as
			// they do for a new character.
			if(shinkou == 0 && sentakushi == 0 && Main.party.size()<4)
			{
				Main.se_system.play();
				shinkou = 1;
				Main.repaint();
				JD.display();
				Main.se_system.play();
				Main.requestFocus();
				Main.z = false;
				if(!JD.Yes) start();
				else
				{
					Main.se_system.play();
					chara_reading();
					start();
				}
			}
			else if(shinkou == 0 && sentakushi == 1 && Main.party.size()>0)
			{
				Main.se_system.play();
				shinkou = 2;
				sentakushi = 0;
				s_limit = Main.party.size();
			}
			else if(shinkou == 0 && sentakushi == 2 && Main.party.size() == 0)
			{
				Main.se_system.play();
				try(
					DataInputStream d =
						new DataInputStream(
						new BufferedInputStream(
						new FileInputStream("jl_data/party"))))
				{
					// The heading string marks a party file; any other file is ignored.
					if(d.readUTF().equals("memberfile_made_by_example_dev"))
					{
						for(int i = 0; i< 4;i++)
						{
							JD.name = d.readUTF();
							chara_reading();
						}
					}
				}
				catch(Exception e){}
				start();
			}
			else if(shinkou == 0 && sentakushi == 3 && Main.party.size() > 0)
			{
				Main.se_system.play();
				try(
					DataOutputStream d =
						new DataOutputStream(
						new BufferedOutputStream(
						new FileOutputStream("jl_data/party"))))
				{
					// Writes the heading and then one name per member; each name is also the name
					// of that member's character file.
					d.writeUTF("memberfile_made_by_example_dev");
					for(int i = 0; i< Main.party.size();i++)
					d.writeUTF(((Mikata)Main.party.get(i)).name);
				}
				catch(Exception e){
					JOptionPane.showMessageDialog(null, "セーブできませんでした\n" + e, "JLabyrinth", JOptionPane.ERROR_MESSAGE);
				}
				start();
			}
			else if(shinkou == 2)
			{
				Main.se_system.play();
				// Removal uses the cursor row directly as the party index, since the rows list
				// members in party order.
				Main.party.remove(sentakushi);
				start();
			}
		}
		else if(making)
		{
			if(shinkou == 1)
			{
				Main.se_system.play();
				syuzoku = sentakushi;
				shinkou = 2;
				sentakushi = 0;
				s_limit = 6;
			}
			else if(shinkou >= 2 && shinkou <= 8)
			{
				Main.se_system.play();
				shinkou++;
				// Each confirm in steps 2 to 7 adds one point to the chosen stat; the confirm at
				// step 8 moves on to job choice. So six points are given in all: starting at step
				// 2, points are added on the way to steps 3 through 8.
				if(shinkou != 9)
				bonus[sentakushi]++;
				else
				{
					sentakushi = 0;
					// Five jobs can be chosen when a character is created.
					s_limit = 5;
				}
			}
			else if(shinkou == 9)
			{
				// A job the stats do not qualify for is not drawn, and confirming it does nothing.
				if(job_hantei(sentakushi))
				{
					Main.se_system.play();
					job = sentakushi;
					s_limit = 2;
					sentakushi = 0;
					shinkou = 10;
				}
			}
			else if(shinkou == 10)
			{
				if(sentakushi == 0)
				{
					Main.se_system.play();
					if(Main.shokai)
					{
						// On first play the item and money data are written once, and shokai is
						// cleared so the full menu shows next time.
						MainSystem.Writing(Main.item,Main.money);
						Main.shokai = false;
					}
					//キャラクターファイルを書き出す
					try(
						DataOutputStream d =
							new DataOutputStream(
							new BufferedOutputStream(
							new FileOutputStream("jl_data/"+JD.name+".dat"))))
					{
						// The write order must match chara_reading: heading, name, race, job, max
						// HP and HP, max MP and MP, the six stats with bonus, experience, 8 items,
						// 3 equipment slots and 8 magic slots. New characters start with full HP
						// and MP, no items and no magic.
						d.writeUTF("charafile_made_by_example_dev");
						d.writeUTF(JD.name);
						d.writeInt(syuzoku);
						d.writeInt(job);
						
						d.writeInt(Syuzoku.HP(syuzoku));
						d.writeInt(Syuzoku.HP(syuzoku));
						d.writeInt(Syuzoku.MP(syuzoku));
						d.writeInt(Syuzoku.MP(syuzoku));
						d.writeInt(Syuzoku.chikara(syuzoku)+bonus[0]);
						d.writeInt(Syuzoku.tairyoku(syuzoku)+bonus[1]);
						d.writeInt(Syuzoku.maryoku(syuzoku)+bonus[2]);
						d.writeInt(Syuzoku.seishin(syuzoku)+bonus[3]);
						d.writeInt(Syuzoku.subayasa(syuzoku)+bonus[4]);
						d.writeInt(Syuzoku.un(syuzoku)+bonus[5]);
						d.writeInt(0);//経験値
						for(int i = 0; i< 8;i++)d.writeUTF("null");
						// Starting weapon, armour and ring follow the job; only jobs 0 to 4 can be
						// picked at creation.
						switch(job)
						{
						case 0:d.writeUTF("鉄の剣");break;
						case 1:d.writeUTF("鉄の爪");break;
						case 2:d.writeUTF("鉄の杖");break;
						case 3:d.writeUTF("鉄の短剣");break;
						case 4:d.writeUTF("鉄のメイス");break;
						}
						switch(job)
						{
							case 0:d.writeUTF("鉄の鎧");break;
						case 1:
						case 3:d.writeUTF("プレートメイル");break;
						case 2:
						case 4:d.writeUTF("ローブ");break;
						}
						switch(job)
						{
						case 0:
						case 1:
						case 3:d.writeUTF("力の指輪");break;
						case 2:
						case 4:d.writeUTF("魔力の指輪");break;
						}
						for(int i = 0; i< 8;i++)d.writeUTF("null");
					}
					catch(Exception e){
						JOptionPane.showMessageDialog(null, "セーブできませんでした\n" + e, "JLabyrinth", JOptionPane.ERROR_MESSAGE);
					}
				}
				// Runs after both "yes" and "no", so "no" discards the character without writing
				// it.
				start();
			}
		}
	}
	void type_no()
	{
		if(making)
		{
			// While points are being assigned, cancel takes back one point from the chosen stat if
			// that stat has any, and steps back one. At step 2 there is nothing to undo, so cancel
			// leaves creation entirely.
			if(shinkou >= 3 && shinkou <= 8)
			{
				if(sentakushi == 0 && bonus[0] != 0)
				{
					bonus[0]--;
					shinkou--;
				}
				else if(sentakushi == 1 && bonus[1] != 0)
				{
					bonus[1]--;
					shinkou--;
				}
				else if(sentakushi == 2 && bonus[2] != 0)
				{
					bonus[2]--;
					shinkou--;
				}
				else if(sentakushi == 3 && bonus[3] != 0)
				{
					bonus[3]--;
					shinkou--;
				}
				else if(sentakushi == 4 && bonus[4] != 0)
				{
					bonus[4]--;
					shinkou--;
				}
				else if(sentakushi == 5 && bonus[5] != 0)
				{
					bonus[5]--;
					shinkou--;
				}
			}
			else start();
		}
		else start();
	}
	/**
	 * Loads the character file named after the dialog's name and adds it to the party. It is added
	 * only if the heading matches, the stored name equals the requested one, and no member already
	 * has that name. Any error, such as a missing file, leaves the party unchanged.
	 */
	void chara_reading()
	{
		try
				{
					DataInputStream d =
						new DataInputStream(
						new BufferedInputStream(
						new FileInputStream("jl_data/"+JD.name+".dat")));
					if(d.readUTF().equals("charafile_made_by_example_dev"))
					{
						String s = d.readUTF();
						boolean shinnyuu = true;
						for(int i = 0; i< Main.party.size() && shinnyuu;i++)
						{
							if(((Mikata)Main.party.get(i)).name.equals(s))shinnyuu = false;
						}
						if(s.equals(JD.name) && shinnyuu)
						{
							Mikata m = new Mikata();
							m.name = s;
							m.syuzoku = d.readInt();
							m.job = d.readInt();
							m.maxhp = d.readInt();
							m.HP = d.readInt();
							// A character saved with 0 HP is loaded as not alive.
							if(m.HP == 0)m.Life = false;
							m.maxmp = d.readInt();
							m.MP = d.readInt();
							m.chikara = d.readInt();
							m.tairyoku = d.readInt();
							m.maryoku = d.readInt();
							m.seishin = d.readInt();
							m.subayasa = d.readInt();
							m.un = d.readInt();
							m.experience = d.readInt();
							for(int i = 0; i< 8;i++)m.item[i].name = d.readUTF();
							for(int i = 0; i< 3;i++)m.soubi[i].name = d.readUTF();
							for(int i = 0; i< 8;i++)m.mahou[i].name = d.readUTF();
							
							// The stored values are raw fields; set_all runs after every slot is
							// read.
							m.set_all();
							Main.party.add(m);
						}
					}
					d.close();
				}
				catch(Exception e){}
	}
	public void draw(Graphics g)
	{
		g.setFont(font);
		// The bottom strip always shows four 200-pixel panels, and party members fill them from
		// the left.
		for(int i = 0; i < 4;i++)jl_drawRect(g,0+i*200,400,200,200);
		for(int i = 0; i < Main.party.size();i++)jl_drawMStatus(g, (Mikata)Main.party.get(i),0+i*200, 400);
		if(main)
		{
			jl_drawSystem(g," \u3000\u3000\u3000\u3000\u3000\u3000\u3000アジト");
			jl_drawRect(g,200, 100, 400, 200);
			// Rows are 30 pixels apart starting at y 150, so the marker lines up with row
			// sentakushi.
			g.drawString("＞", 220, 150+sentakushi*30);
			g.drawString("キャラクターを作る",240, 150);
			if(!Main.shokai)
			{
				g.drawString("パーティを作る", 240, 180);
				g.drawString("魔法を覚える",240,210);
				g.drawString("ジョブチェンジ",240,240);
				g.drawString("街に戻る", 240, 270);
			}
		}
		else if(job_c && shinkou == 1)
		{
			jl_drawSystem(g, "ジョブを選択してください");
			jl_drawRect(g,200, 100, 400, 300);
			g.drawString("＞", 220, 150+sentakushi*30);
			for(int i = 0; i< 8;i++)
			{
				g.drawString(choice_job(i),240,150+i*30);
			}
		}
		else if(job_c && shinkou == 2)
		{
			jl_drawSystem(g,m_name+"にジョブチェンジしました");
		}
		else if(mahou && shinkou == 0)
		{
			jl_drawSystem(g,"行動を選択してください");
			jl_drawRect(g,200, 100, 400, 200);
			g.drawString("＞", 220, 150+sentakushi*30);
			g.drawString("魔法を覚えさせる", 240, 150);
			g.drawString("魔法を忘れさせる", 240, 180);
		}
		else if((mahou && (shinkou == 1 || shinkou == 7)) || (job_c && shinkou == 0))
		{
			jl_drawSystem(g,"対象を選択してください");
			jl_drawRect(g,200, 100, 400, 200);
			g.drawString("＞", 220, 150+sentakushi*30);
			rekkyo(g);
		}
		else if(mahou && shinkou >= 2 && shinkou <= 5)
		{
			if(sentakushi == 0)jl_drawSystem(g,"魔法を選択してください");
			else jl_drawSystem(g,new Mahou(choice_mahou(shinkou,sentakushi-1)).effect);
			jl_drawRect(g,200, 100, 400, 300);
			g.drawString("＞", 220, 150+sentakushi*30);
			g.drawString("他の魔法を選択する", 240, 150);
			for(int i = 0;i<7;i++)g.drawString(choice_mahou(shinkou,i),240,180+i*30);
		}
		else if(mahou && shinkou == 6)jl_drawSystem(g,m_name+"を覚えました");
		else if(mahou && shinkou == 8)
		{
			Mikata m = (Mikata)Main.party.get(m_taisyou);
			jl_drawSystem(g,m.mahou[sentakushi].effect);
			jl_drawRect(g,200, 100, 400, 300);
			g.drawString("＞", 220, 150+sentakushi*30);
			// Stops at the first empty slot; this works because known spells are always packed at
			// the front.
			for(int i = 0; i<8 && !m.mahou[i].name.equals("null");i++)g.drawString(m.mahou[i].name,240,150+i*30);
		}
		else if(mahou && shinkou == 9)
		{
			jl_drawSystem(g,m_name+"を忘れました");
		}
		else if(p_making && shinkou == 0)
		{
			jl_drawSystem(g,"行動を選択してください");
			jl_drawRect(g,200, 100, 400, 200);
			g.drawString("＞", 220, 150+sentakushi*30);
			g.drawString("メンバーを追加", 240, 150);
			g.drawString("メンバーを外す", 240, 180);
			g.drawString("パーティ構成を読み込む", 240, 210);
			g.drawString("パーティ構成を保存", 240, 240);
		}
		else if(p_making && shinkou == 2)
		{
			jl_drawSystem(g,"外すメンバーを選択してください");
			jl_drawRect(g,200, 100, 400, 200);
			g.drawString("＞", 220, 150+sentakushi*30);
			rekkyo(g);
		}
		else if((making && shinkou == 0) || (p_making && shinkou == 1))
		{
			jl_drawSystem(g,"名前を入力してください");
		}
		else if(making && shinkou == 1)
		{
			jl_drawSystem(g,"種族を選択してください");
			jl_drawRect(g,200, 100, 400, 200);
			g.drawString("＞", 220, 150+sentakushi*30);
			g.drawString("人間", 240, 150);
			g.drawString("エルフ", 240, 180);
			g.drawString("ドワーフ", 240, 210);
			g.drawString("ホビット", 240, 240);
		}
		else if(making && shinkou >= 2 && shinkou <= 8)
		{
			jl_drawSystem(g,"ボーナスポイントを割り振ってください");
			jl_drawRect(g,200, 100, 400, 230);
			g.drawString("＞", 220, 150+sentakushi*30);
			g.drawString("力       "+Syuzoku.chikara(syuzoku)+"+"+bonus[0], 240, 150);
			g.drawString("体力     "+Syuzoku.tairyoku(syuzoku)+"+"+bonus[1], 240, 180);
			g.drawString("魔力     "+Syuzoku.maryoku(syuzoku)+"+"+bonus[2], 240, 210);
			g.drawString("精神     "+Syuzoku.seishin(syuzoku)+"+"+bonus[3], 240, 240);
			g.drawString("早さ     "+Syuzoku.subayasa(syuzoku)+"+"+bonus[4], 240, 270);
			g.drawString("運       "+Syuzoku.un(syuzoku)+"+"+bonus[5], 240, 300);
			// Shows the points still free: 6 at step 2, down to 0 at step 8.
			g.drawString("残り"+(8-shinkou), 500, 300);
		}
		else if(making && shinkou == 9)
		{
			jl_drawSystem(g,"ジョブを選択してください");
			jl_drawRect(g,200, 100, 400, 200);
			g.drawString("＞", 220, 150+sentakushi*30);
			if(job_hantei(0))g.drawString("戦士", 240, 150);
			if(job_hantei(1))g.drawString("武道家", 240, 180);
			if(job_hantei(2))g.drawString("魔法使い", 240, 210);
			if(job_hantei(3))g.drawString("盗賊", 240, 240);
			if(job_hantei(4))g.drawString("僧侶", 240, 270);
		}
		else if(making && shinkou == 10)
		{
			jl_drawSystem(g,"これでいいですか？");
			jl_drawRect(g,650,300,150,100);
			g.drawString("＞", 665, 340+sentakushi*30);
			g.drawString("はい　", 685, 340);
			g.drawString("いいえ", 685, 370);
			
			jl_drawRect(g,200, 60, 400, 340);
			g.drawString(JD.name, 240, 100);
			g.drawString(Job.name(job), 240, 130);
			g.drawString("HP       "+Syuzoku.HP(syuzoku), 240, 160);
			g.drawString("MP       "+Syuzoku.MP(syuzoku), 240, 190);
			g.drawString("力       "+(Syuzoku.chikara(syuzoku)+bonus[0]), 240, 220);
			g.drawString("体力     "+(Syuzoku.tairyoku(syuzoku)+bonus[1]), 240, 250);
			g.drawString("魔力     "+(Syuzoku.maryoku(syuzoku)+bonus[2]), 240, 280);
			g.drawString("精神     "+(Syuzoku.seishin(syuzoku)+bonus[3]), 240, 310);
			g.drawString("早さ     "+(Syuzoku.subayasa(syuzoku)+bonus[4]), 240, 340);
			g.drawString("運       "+(Syuzoku.un(syuzoku)+bonus[5]), 240, 370);
		}
	}
	/**
	 * Checks whether the character being created qualifies for one of the five starting jobs,
	 * using race base stats plus assigned bonus points. Any id above 3 is treated as job 4.
	 */
	boolean job_hantei(int id)
	{
		if(id == 0)
			return Syuzoku.HP(syuzoku) >= 1000
			&& Syuzoku.chikara(syuzoku)+bonus[0] >= 24
			&& Syuzoku.tairyoku(syuzoku)+bonus[1] >= 24;
		else if(id == 1)
			return Syuzoku.HP(syuzoku) >= 1000
			&& Syuzoku.chikara(syuzoku)+bonus[0] >= 24
			&& Syuzoku.subayasa(syuzoku)+bonus[4] >= 24;
		else if(id == 2)
			return Syuzoku.MP(syuzoku) >= 100
			&& Syuzoku.maryoku(syuzoku)+bonus[2] >= 24
			&& Syuzoku.seishin(syuzoku)+bonus[3] >= 23;
		else if(id == 3)
			return Syuzoku.subayasa(syuzoku)+bonus[4] >= 26
			&& Syuzoku.un(syuzoku)+bonus[5] >= 24;
		else
			return Syuzoku.MP(syuzoku) >= 100
			&& Syuzoku.maryoku(syuzoku)+bonus[2] >= 23
			&& Syuzoku.seishin(syuzoku)+bonus[3] >= 24;
	}
	void rekkyo(Graphics g)
	{
		for(int i = 0; i < Main.party.size();i++)
			g.drawString(((Mikata)Main.party.get(i)).name,240,150+i*30);
	}
	/**
	 * Returns the job name if the chosen member's current stats meet its requirements, or ""
	 * otherwise. Jobs 5 to 7 have higher limits and can only be reached through job change. It
	 * reads Main.party at m_taisyou, so a member must already be chosen.
	 */
	String choice_job(int id)
	{
		Mikata m = (Mikata)Main.party.get(m_taisyou);
		if(id == 0)
		{
			if(m.MAXHP >= 1000
			&& m.Chikara >= 24
			&& m.Tairyoku >= 24)return Job.name(id);
		}
		else if(id == 1)
		{
			if(m.MAXHP >= 1000
			&& m.Chikara >= 24
			&& m.Subayasa >= 24)return Job.name(id);
		}
		else if(id == 2)
		{
			if(m.MAXMP >= 100
			&& m.Maryoku >= 24
			&& m.Seishin >= 23)return Job.name(id);
		}
		else if(id == 3)
		{
			if(m.Subayasa >= 26
			&& m.Un >= 24)return Job.name(id);
		}
		else if(id == 4)
		{
			if(m.MAXMP >= 100
			&& m.Maryoku >= 23
			&& m.Seishin >= 24)return Job.name(id);
		}
		else if(id == 5)
		{
			if(m.MAXMP >= 150
			&& m.Maryoku >= 30
			&& m.Seishin >= 30)return Job.name(id);
		}
		else if(id == 6)
		{
			if(m.MAXHP >= 1500
			&& m.MAXMP >= 150
			&& m.Chikara >= 30
			&& m.Maryoku >= 30)return Job.name(id);
		}
		else if(id == 7)
		{
			if(m.MAXMP >= 150
			&& m.Chikara >= 30
			&& m.Seishin >= 30)return Job.name(id);
		}
		return "";
	}
	/**
	 * Maps a spell page (2 to 5, matching shinkou) and a row to a spell. Pages 2 to 4 treat any
	 * row from 6 on as their seventh spell; page 5 has four spells and returns "" past them. The
	 * spell's name is returned only if it is learnable by the chosen member.
	 */
	String choice_mahou(int syu, int kazu)
	{
		Mikata m = (Mikata)Main.party.get(m_taisyou);
		Mahou mahou;
		if(syu == 2)
		{
			if(kazu == 0)mahou = new Mahou("Fire");//燃やす
			else if(kazu == 1)mahou = new Mahou("Shot");//撃つ
			else if(kazu == 2)mahou = new Mahou("Crash");
			else if(kazu == 3)mahou = new Mahou("Burst");//破裂
			else if(kazu == 4)mahou = new Mahou("Gravity");//重力
			else if(kazu == 5)mahou = new Mahou("Depress");//抑制
			else mahou = new Mahou("Provoke");//挑発
		}
		else if(syu == 3)
		{
			if(kazu == 0)mahou = new Mahou("Release");//解放
			else if(kazu == 1)mahou = new Mahou("Delay");//遅延
			else if(kazu == 2)mahou = new Mahou("Weaken");//虚弱
			else if(kazu == 3)mahou = new Mahou("Slow");//鈍足
			else if(kazu == 4)mahou = new Mahou("Silence");//沈黙
			else if(kazu == 5)mahou = new Mahou("Cure");//キュア
			else mahou = new Mahou("Regenerate");//回復増強
		}
		else if(syu == 4)
		{
			if(kazu == 0)mahou = new Mahou("Recover");//回復
			else if(kazu == 1)mahou = new Mahou("Revive");//蘇生
			else if(kazu == 2)mahou = new Mahou("Refresh");
			else if(kazu == 3)mahou = new Mahou("Wide");//魔法拡散
			else if(kazu == 4)mahou = new Mahou("Aura");//オーラ
			else if(kazu == 5)mahou = new Mahou("Barrier");//バリア
			else mahou = new Mahou("Keep");//継続
		}
		else
		{
			if(kazu == 0)mahou = new Mahou("Quick");//クイック
			else if(kazu == 1)mahou = new Mahou("Genius");//ゲニウス
			else if(kazu == 2)mahou = new Mahou("Hide");//気配遮断
			else if(kazu == 3)mahou = new Mahou("Teleport");//テレポート
			else return "";
		}
		// The member's Maryoku must reach the spell's first maryoku entry, and the spell's job
		// value must be a multiple of Job.ID for the member's job.
		if(m.Maryoku >= mahou.maryoku[0]
		&& mahou.job%Job.ID(m.job) == 0)return mahou.name;
		else return "";
	}
}
