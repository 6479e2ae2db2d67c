/*
 * Runs the hideout screen as a keyboard-driven menu state machine for creating characters,
 * building, saving and loading the party, teaching or removing spells, and changing jobs. shinkou
 * holds the current step, and its tens digit picks the flow that KeyPressed hands each Z press to.
 * Each flow reads the cursor sentakushi, rewrites the shared rows in text, the cursor limit
 * s_limit, the layout drawnumber and the message system, then moves shinkou on. Up and Down only
 * move the cursor, X always restarts at the hideout menu, and draw shows whatever state the last
 * key left. Characters, the party roster and shared flags are written to files under jl2_data.
 */
package jl2;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class JL2_Making extends Drawer
{
	JL2_Main Main;

	/**
	 * Drawn on every frame by draw, so each step sets it to the prompt or result the player should
	 * read next.
	 */
	String system=" 　　　　　　　アジト";  //レスポンス文字列
	/**
	 * -1 marks a shown warning whose next Z goes back to the menu; end steps such as 7, 13, 29 and
	 * 43 only wait for Z to move on.
	 */
	int    shinkou=0;      //進行度 0-9=メイン、10-19=パーティー 20-29=魔法 30-39 31=魔法復習 40-49=ジョブ

	/**
	 * After display returns, JD.Yes tells whether the player confirmed, and JD.JT holds the typed
	 * name that later steps read again.
	 */
	JL2Dialog JD;
	
	String syuzoku; //種族
	/**
	 * drawnumber picks a 5, 8 or 10 row list in draw, and any other value, such as 0, hides the
	 * list.
	 */
	int    drawnumber,bonus,hp,mp;
	int    chikara,tairyoku,maryoku,seishin,subayasa,un;
	/**
	 * Points added from the bonus pool; huriwake keeps each of them at zero or above.
	 */
	int    chikara2,tairyoku2,maryoku2,seishin2,subayasa2,un2;
	/**
	 * element is the menu index plus one (1 to 6), job is the prime from job_id, and m_taisyou is
	 * the party index the magic and job flows act on.
	 */
	int    element,job,m_taisyou;
	String element_s,job_s;
	
	JL2_Making(JL2_Main m,JLabyrinth2nd apl)
	{
		Main=m;
		JD=new JL2Dialog(apl);
	}

	/**
	 * Must run while the race labels are still in text, because the race name is copied from
	 * text[s]; an index outside 0 to 3 changes only that name. The six stats add up to 150 for
	 * races 0 and 3 and to 145 for races 1 and 2.
	 */
	void set_syuzoku(int s)
	{
		syuzoku=text[s];
		if(s==0){hp=1000;mp=100;chikara=25;tairyoku=25;maryoku=25;seishin=25;subayasa=25;un=25;}
		if(s==1){hp=800;mp=140;chikara=20;tairyoku=22;maryoku=30;seishin=30;subayasa=23;un=20;}
		if(s==2){hp=1200;mp=100;chikara=30;tairyoku=30;maryoku=20;seishin=22;subayasa=21;un=22;}
		if(s==3){hp=1000;mp=80;chikara=22;tairyoku=23;maryoku=20;seishin=25;subayasa=30;un=30;}
	}
	
	/**
	 * Resets to the top menu and marks this screen as the active mode in Main.
	 */
	void Making_Main()
	{
		Main.making=true;
		Main.shop=false;
		Main.title=false;
		
		system=" 　　　　　　　アジト";
		shinkou=0;sentakushi=0;
		drawnumber=5;
		
		text[0]="キャラクターを作る";
		// Until chara_make has saved a character and set B[0], only the first row can be picked.
		if(JLabyrinth2nd.B[0]==false){s_limit=1;text_clear(1);}
		else
		{
			text[1]="パーティを作る";text[2]="魔法を扱う";text[3]="ジョブチェンジ";text[4]="街に戻る";
			s_limit=5;text_clear(5);
		}
	}

	/**
	 * With s_limit at 0 neither Up nor Down moves the cursor, which keeps it parked on
	 * message-only steps.
	 */
	void KeyPressed(int key)
	{
		if(key==KeyEvent.VK_UP)
		{
			if(sentakushi!=0){sentakushi--;}
			else if(sentakushi==0 && s_limit>0){sentakushi=s_limit-1;}
			
			// On the spell pages, row r of page shinkou-22 is spell 10*(shinkou-22)+r, so row 3 at
			// shinkou 24 previews spell 23; row 0 is the page-turn row and blank rows are spells
			// the member can't learn.
			if(shinkou>=23 && shinkou<=28)
			{
				if(sentakushi!=0 && !text[sentakushi].equals(""))
				{system=new Mahou(10*(shinkou-22)+sentakushi,false).get_effect(null);}
				else{system="魔法を選択してください";}
			}
			// While forgetting, the preview is the highlighted learned spell as it applies to that
			// member.
			if(shinkou==31)
			{Mikata m=Main.party.get(m_taisyou);system=m.mahou[sentakushi].get_effect(m);}
		}
		if(key==KeyEvent.VK_DOWN)
		{
			if(sentakushi<s_limit-1){sentakushi++;}
			else if(sentakushi==s_limit-1 && s_limit>0){sentakushi=0;}
			if(shinkou>=23 && shinkou<=28)
			{
				if(sentakushi!=0 && !text[sentakushi].equals(""))
				{system=new Mahou(10*(shinkou-22)+sentakushi,false).get_effect(null);}
				else{system="魔法を選択してください";}
			}
			if(shinkou==31)
			{Mikata m=Main.party.get(m_taisyou);system=m.mahou[sentakushi].get_effect(m);}
		}
		
		if(key==KeyEvent.VK_Z)
		{
			// shinkou 0 is the top menu and -1 is a warning; steps 20 to 39 share mahou_make
			// because learning and forgetting begin from one submenu.
			if(shinkou<=0){main_bunki();}
			else if(shinkou/10==0){chara_make();}      //キャラの作成
			else if(shinkou/10==1){party_make();}      //パーティの作成
			else if(shinkou/10==2){mahou_make();}      //魔法の習得
			else if(shinkou/10==3){mahou_make();}      //魔法の復習
			else if(shinkou/10==4){job_change();}      //ジョブチェンジ

		}
		
		if(key==KeyEvent.VK_X)
		{
			// Drops any unfinished step, including stat choices not yet saved.
			Making_Main();
		}
		// Only the bonus step takes Left and Right.
		if(key==KeyEvent.VK_LEFT && shinkou==4) // 振り分け設定
		{
			huriwake(-1);
		}
		if(key==KeyEvent.VK_RIGHT && shinkou==4) // 振り分け設定
		{
			huriwake(1);
		}
	}

	//----------------ボーナスポイントの振り分け--------------------
	void huriwake(int x)
	{
		// A point moves only while the pool or the row's extra is above zero, so the extras plus
		// bonus always stay 6; with bonus 6, Right on row 0 gives chikara2=1, bonus=5 and a row
		// reading 25+1.
		if(sentakushi==0){if(x>0 && bonus>0){chikara2++;bonus--;}else if(x<0 && chikara2>0){chikara2--;bonus++;}text[0]=("力　　"+chikara+"+"+chikara2);}
		if(sentakushi==1){if(x>0 && bonus>0){tairyoku2++;bonus--;}else if(x<0 && tairyoku2>0){tairyoku2--;bonus++;}text[1]=("体力　"+tairyoku+"+"+tairyoku2);}
		if(sentakushi==2){if(x>0 && bonus>0){maryoku2++;bonus--;}else if(x<0 && maryoku2>0){maryoku2--;bonus++;}text[2]=("魔力　"+maryoku+"+"+maryoku2);}
		if(sentakushi==3){if(x>0 && bonus>0){seishin2++;bonus--;}else if(x<0 && seishin2>0){seishin2--;bonus++;}text[3]=("精神　"+seishin+"+"+seishin2);}
		if(sentakushi==4){if(x>0 && bonus>0){subayasa2++;bonus--;}else if(x<0 && subayasa2>0){subayasa2--;bonus++;}text[4]=("早さ　"+subayasa+"+"+subayasa2);}
		if(sentakushi==5){if(x>0 && bonus>0){un2++;bonus--;}else if(x<0 && un2>0){un2--;bonus++;}text[5]=("運　　"+un+"+"+un2);}
		// Row 7 is outside the cursor range (s_limit is 6) and only shows the pool.
		text[7]=("残り"+bonus+"ポイント");
	}
	
	//--------------------------------------------
	void main_bunki()
	{
		// Rows 2 to 4 need a party, and row 4 also needs Character.seizonhantei to accept it; any
		// refusal shows a warning, hides the list and freezes the cursor until the next Z.
		if(shinkou==-1){Making_Main();}
		else if(sentakushi==0){chara_make();}
		else if(sentakushi==1){party_make();}
		else if(sentakushi==2 && Main.party.size()>0){mahou_make();}
		else if(sentakushi==3 && Main.party.size()>0){job_change();}
		else if(sentakushi==4 && Main.party.size()>0 && Character.seizonhantei(Main.party))
		{
			// Hands control to the shop screen and switches the music.
			Main.Shop.Shop_Main();Main.bgm_change("shop");
		}
		else{system="先にパーティを作ってください";shinkou=-1;sentakushi=0;drawnumber=0;s_limit=0;}
	}

	//------------------ジョブチェンジ-------------------
	void job_change()
	{
		// 戦士 武道家 魔法使い 盗賊 僧侶 賢者 勇者 君主 召還士
		if(shinkou==0)
		{
		 	// Step 41 lists members; step 42 lists jobs in the same order job_id maps them.
		 	shinkou=41;sentakushi=0;drawnumber=5;
			system="対象を選択してください";
			JL2Member();
		}
		else if(shinkou==41)
		{
			m_taisyou=sentakushi;
			
			system="ジョブを選択してください";
			sentakushi=0;shinkou=42;drawnumber=10;
			s_limit=9;
			text[0]="戦士";    text[1]="武道家"; text[2]="魔法使い";
			text[3]="盗賊";    text[4]="僧侶";   text[5]="賢者";
			text[6]="勇者";    text[7]="君主";   text[8]="召還士";
			text_clear(9);
		}
		else if(shinkou==42)
		{
			Mikata m=Main.party.get(m_taisyou);
			// On refusal, sentakushi is set back to the member, so the next Z runs step 41 again
			// and reopens the job list for that same member.
			if(m.job.get_name().equals(text[sentakushi]))
			{system=m.name+"は既に"+text[sentakushi]+"です";shinkou=41;drawnumber=0;sentakushi=m_taisyou;s_limit=0;}
			else if(Main.item.size()>147)
			{system="アイテムを減らしてください";shinkou=41;drawnumber=0;sentakushi=m_taisyou;s_limit=0;}
			else
			{
				system=text[sentakushi]+"にジョブチェンジしました";
				// The item-count check runs before up to three equipped items are moved into
				// Main.item, and each freed slot gets an empty Item(-1).
				m.job=new Job(job_id(sentakushi));
				// 装備を外す
				for(int i=0;i<3;i++)
				{if(m.soubi[i].get_name()!=null){Main.item.add(m.soubi[i]);m.soubi[i]=new Item(-1);}	}
				m.set_all();
				// The member is saved, and so is the shared data.
				Mikata.Writing(m);JLabyrinth2nd.Writing();
				sentakushi=0;shinkou=43;drawnumber=0;s_limit=0;
			}
			
		}
		else if(shinkou==43){Making_Main();}
	}
	
	//-------------------魔法の復習と習得----------------
	void mahou_make()
	{
		// Step 29 is where every magic result ends, so Z there reopens the learn or forget choice.
		if(shinkou==0 || shinkou==29)
		{
			shinkou=21;sentakushi=0;
			drawnumber=5;s_limit=2;
			system="行動を選択してください";
			text[0]="魔法を覚えさせる";text[1]="魔法を忘れさせる";
			text_clear(2);
		}
		else if(shinkou==21)
		{
			if(sentakushi==0)
			{
				shinkou=22;sentakushi=0;drawnumber=5;
				system="対象を選択してください";
				JL2Member();
			}
			else if(sentakushi==1)
			{
				shinkou=30;sentakushi=0;drawnumber=5;
				system="対象を選択してください";
				JL2Member();
			}
		}
		else if(shinkou==30) // 魔法の復習時の対象設定
		{
			m_taisyou=sentakushi;
			Mikata m=Main.party.get(m_taisyou);
			// Learned spells sit packed from slot 0, so an empty first slot means none are known.
			if(m.mahou[0].get_name()!=null)
			{
				shinkou=31;sentakushi=0;drawnumber=8;
				system=m.mahou[0].get_effect(m);
				s_limit=8;
				// The list ends at the first empty slot and s_limit becomes the number of spells;
				// with all 8 slots filled it stays 8.
				for(int i=0;i<8;i++)
				{
					if(m.mahou[i].get_name()==null)
					{text_clear(i);s_limit=i;return;}
					else{text[i]=m.mahou[i].get_name();}
				}
			}
			else
			{
				system="魔法を覚えていません";
				shinkou=29;sentakushi=0;drawnumber=0;s_limit=0;text_clear(0);
			}
		}
		else if(shinkou==31)
		{
			Mikata m=Main.party.get(m_taisyou);
			system=m.mahou[sentakushi].get_name()+"を忘れました";
			// Later spells shift down one slot and slot 7 is refilled empty, which keeps the slots
			// packed for the listing at step 30.
			for(int i=sentakushi;i<7;i++)
			{
				m.mahou[i]=m.mahou[i+1];
			}
			m.mahou[7]=new Mahou(-1,true);
			Mikata.Writing(m);
			
			shinkou=29;sentakushi=0;drawnumber=0;s_limit=0;text_clear(0);
		}
		else if(shinkou>=22 && shinkou<=28) // 魔法の習得時の対象設定
		{
			// Only step 22 reads the member; pages 23 to 28 keep using m_taisyou.
			if(shinkou==22)
			{
				m_taisyou=sentakushi;
			}
			Mikata m=Main.party.get(m_taisyou);
			// Learning needs the last slot free; a full list goes to step 29 with a message.
			if(m.mahou[7].get_name()==null)
			{
				if(shinkou==22 || sentakushi==0)
				{
					// Row 0 turns the page, cycling shinkou through 23 to 28, so page p =
					// shinkou-22 runs from 1 to 6.
					if(shinkou!=28){shinkou++;}else{shinkou=23;}sentakushi=0;
					drawnumber=10;s_limit=10;
					system="魔法を選択してください";
					text[0]="次へ";

						boolean b=false;
						// アイテム所有の有無・用途可能な魔法のリストアップ
						for(int i=0;i<Main.item.size();i++)
						{
							// A page shows spells only while Main.item holds an item whose id
							// equals the page number.
							if(Main.item.get(i).get_id()==shinkou-22){b=true;break;}
						}
						if(b)
						{
							// For page 1 the loop covers ids 11 to 19 and stops at 20, filling
							// rows 1 to 9.
							for(int i=1+(10*(shinkou-22));i%10!=0;i++)
							{
								Mahou mahou=new Mahou(i,false);
								// Job ids are primes, so a spell is listed when its job value is a
								// multiple of the member's job id and the member's Maryoku meets
								// its requirement.
								if(m.Maryoku>=mahou.get_maryoku() && mahou.get_job()%m.job.get_id()==0)
								{text[i%10]=mahou.get_name();}
								else{text[i%10]="";}
							}
						}
						else
						{
							for(int i=1;i<10;i++){text[i]="";}
						}
				}
				else
				{
					if(!text[sentakushi].equals(""))
					{
						Mahou mahou=new Mahou(sentakushi+(10*(shinkou-22)),true);
						// 既に同じ魔法を習得しているか否か
						boolean b=true;
						// Slots with id 0 are skipped, and spells are compared by name.
						for(int i=0;i<8 && b;i++)
						{
							if(m.mahou[i].get_id()!=0 && m.mahou[i].get_name().equals(mahou.get_name()))
							{b=false;}
						}

						if(b)
						{
							// アイテムを削除
							for(int i=0;i<Main.item.size();i++)
							{if(Main.item.get(i).get_id()==shinkou-22){Main.item.remove(i);break;}}
							
							for(int i=0;i<8;i++)
							{
								if(m.mahou[i].get_name()==null)
								{
									m.mahou[i]=mahou;
									// Setting sentakushi to the member makes the next Z rerun step
									// 22 for them, restarting at page 1.
									system=mahou.get_name()+"を覚えました";shinkou=22;sentakushi=m_taisyou;
									drawnumber=0;s_limit=0;text_clear(0);Mikata.Writing(m);return;
								}
								else if(m.mahou[i].get_id()==mahou.get_id()){return;}
							}
						}
						else
						{system="既にその魔法を覚えています";shinkou=22;sentakushi=m_taisyou;drawnumber=0;s_limit=0;}
					}
				}
			}
			else
			{
				shinkou=29;sentakushi=0;drawnumber=0;s_limit=0;system="これ以上魔法を覚えられません";text_clear(0);
			}
		}
	}

	/**
	 * Maps job menu rows 0 to 8 to the primes 2 to 23; any other row also gives 23.
	 */
	int job_id(int i)
	{
		if(i==0){return 2;}
		else if(i==1){return 3;}
		else if(i==2){return 5;}
		else if(i==3){return 7;}
		else if(i==4){return 11;}
		else if(i==5){return 13;}
		else if(i==6){return 17;}
		else if(i==7){return 19;}
		return 23;
	}
	
	//--------------------メンバー追加と削除------------
	void party_make()
	{
		// 行動の選択
		if(shinkou==0 || shinkou==10)
		{
			// Step 10 is where party warnings land, so Z there reopens this four-row menu.
			shinkou=11;sentakushi=0;drawnumber=5;s_limit=4;
			system="行動を選択してください";
			text[0]="メンバーを加える";text[1]="メンバーを外す";text[2]="パーティ構成を読み込む";
			text[3]="パーティ構成を保存する";
			text_clear(4);
		}
		else if(shinkou==11)
		{
			// The party holds at most four members.
			if(sentakushi==0 && Main.party.size()==4)
			{
				system="これ以上追加できません";
				sentakushi=0;shinkou=10;drawnumber=0;s_limit=0;
				return;
			}
			
			if(sentakushi==0 && Main.party.size()<4)
			{
				system="名前を入力してください";				
				drawnumber=0;
				// The repaint makes the name prompt visible before the dialog opens.
				Main.repaint();JD.display();Main.se_system.play();Main.requestFocus();Main.z=false;
				if(JD.Yes)
				{
					// A name already in the party is refused.
					boolean b=true;
					for(int i=0;i<Main.party.size();i++)
					{if(Main.party.get(i).name.equals(JD.JT.getText())){b=false;break;}}
					if(b)
					{
						Mikata m=new Mikata(JD.JT.getText());
						// A Mikata whose syuzoku stays null counts as a failure and is not added.
						if(m.syuzoku!=null){Main.party.add(m);system=m.name+"が加わりました";}
						else{system="行動に不都合が生じました。";}					
					}
					else{system="行動に不都合が生じました。";}
				}
				else{Making_Main();return;}
				shinkou=13;sentakushi=0;drawnumber=0;
			}
			else if(sentakushi==1 && Main.party.size()==0)
			{system="先にパーティを作ってください";shinkou=10;sentakushi=0;drawnumber=0;s_limit=0;}
			else if(sentakushi==1 && Main.party.size()>=1)
			{
				system="外すメンバーを選択してください";shinkou=12;sentakushi=0;drawnumber=5;
				JL2Member();
			}
			else if(sentakushi==2 && Main.party.size()==0)
			{
				// Loading needs an empty party; the message is set first and replaced if any read
				// fails.
				system="パーティ構成を読み込みました";
				try(DataInputStream fis=new DataInputStream(new BufferedInputStream(
							new FileInputStream("jl2_data/party"))))
				{
					String s=fis.readUTF();
					if(s.equals("memberfile_made_by_napa"))
					{
						// 保存されている人数分だけ読み込む (読めない味方は加えない)
						for(int i=0;i<4 && fis.available()>0;i++)
						{
							Mikata m=new Mikata(fis.readUTF());
							if(m.syuzoku!=null){Main.party.add(m);}
							else{system="読み込みエラーです";}
						}
					}
				}catch(Exception e){system="読み込みエラーです";}
				shinkou=13;
				sentakushi=0;drawnumber=0;s_limit=0;
			}
			else if(sentakushi==2 && Main.party.size()!=0)
			{
				system="メンバーを全員外しておいてください";
				shinkou=10;sentakushi=0;drawnumber=0;s_limit=0;
			}
			else if(sentakushi==3 && Main.party.size()==0)
			{
				system="先にパーティを作ってください";
				shinkou=10;sentakushi=0;drawnumber=0;s_limit=0;
			}
			else if(sentakushi==3 && Main.party.size()!=0)
			{
				system="パーティ構成を書き込みました";
				try
				{
					DataOutputStream fos=new DataOutputStream(new BufferedOutputStream(
							new FileOutputStream("jl2_data/party")));
					// The same header and one UTF name per member, in party order, are what the
					// loader expects.
					fos.writeUTF("memberfile_made_by_napa");
					for(int i=0;i<Main.party.size();i++)
					{fos.writeUTF(Main.party.get(i).name);}
					fos.close();
				}catch(Exception e){system="書き込みエラーです";}
				shinkou=13;
				sentakushi=0;drawnumber=0;s_limit=0;
			}
		}
		else if(shinkou==12) // メンバー外す
		{
			// Step 12 removes the member at the cursor, and step 13 then waits for Z to go back.
			system=Main.party.get(sentakushi).name+"を外しました";
			Main.party.remove(sentakushi);
			
			shinkou=13;sentakushi=0;drawnumber=0;
		}
		else if(shinkou==13)
		{
			Making_Main();
		}
	}

	//----キャラクター作成----
	void chara_make()
	{
		if(shinkou==0)
		{
			shinkou=1;drawnumber=0;
			system="名前を入力してください";
			//---JDの処理
			Main.repaint();JD.display();Main.se_system.play();Main.requestFocus();Main.z=false;
			if(JD.Yes)
			{sentakushi=0;shinkou=2;drawnumber=5;s_limit=4;system="種族を選択してください";
			text[0]="人間";text[1]="エルフ";text[2]="ドワーフ";text[3]="ホビット";text_clear(4);}
			else{Making_Main();}
		}
		else if(shinkou==2)
		{
			set_syuzoku(sentakushi);
			sentakushi=0;shinkou=3;drawnumber=8;s_limit=6;
			system="属性を選択してください";
			text[0]="水";text[1]="地";text[2]="火";text[3]="風";text[4]="闇";text[5]="光";
			text_clear(6);
		}
		else if(shinkou==3)
		{
			// Turns the element row into a stored value from 1 to 6 and keeps its label for the
			// confirm screen.
			element=sentakushi+1;element_s=text[sentakushi];
			sentakushi=0;shinkou=4;drawnumber=8;s_limit=6;bonus=6;
			// The six extras start at zero against a six-point pool each time this step runs.
			un2=0;subayasa2=0;seishin2=0;maryoku2=0;tairyoku2=0;chikara2=0;
			system="ボーナスポイントを割り振ってください";
			text[0]="力　　"+chikara+"+"+chikara2;
			text[1]="体力　"+tairyoku+"+"+tairyoku2;
			text[2]="魔力　"+maryoku+"+"+maryoku2;
			text[3]="精神　"+seishin+"+"+seishin2;
			text[4]="早さ　"+subayasa+"+"+subayasa2;
			text[5]="運　　"+un+"+"+un2;
			text[6]="";
			text[7]="残り"+bonus+"ポイント";
			text_clear(8);
		}
		else if(shinkou==4)
		{
			// Z moves on only when every bonus point is spent.
			if(bonus==0)
			{
				sentakushi=0;shinkou=5;drawnumber=10;s_limit=9;
				system="ジョブを選択してください";
				text[0]="戦士";    text[1]="武道家"; text[2]="魔法使い";
				text[3]="盗賊";    text[4]="僧侶";   text[5]="賢者";
				text[6]="勇者";    text[7]="君主";   text[8]="召還士";
				text_clear(9);
			}
		}
		else if(shinkou==5)
		{
			job=job_id(sentakushi);job_s=text[sentakushi];
			// Only rows 0 and 1 can be picked; rows 2 to 9 just show the totals.
			sentakushi=0;shinkou=6;drawnumber=10;s_limit=2;
			system="これでいいですか？";
			text[0]="はい　　　　　　"+JD.JT.getText();
			text[1]="いいえ　　　　　"+element_s+" "+syuzoku+" "+job_s;
			text[2]="　　　　　　　　HP　　　"+hp;
			text[3]="　　　　　　　　MP　　　"+mp;
			text[4]="　　　　　　　　力　　　"+(chikara+chikara2);
			text[5]="　　　　　　　　体力　　"+(tairyoku+tairyoku2);
			text[6]="　　　　　　　　魔力　　"+(maryoku+maryoku2);
			text[7]="　　　　　　　　精神　　"+(seishin+seishin2);
			text[8]="　　　　　　　　早さ　　"+(subayasa+subayasa2);
			text[9]="　　　　　　　　運　　　"+(un+un2);
		}
		else if(shinkou==6)
		{
			// Row 1 discards the character, and any other row saves it.
			if(sentakushi==1){Making_Main();}
			else
			{
				boolean b=false;
				try{
					DataOutputStream fos=new DataOutputStream(new BufferedOutputStream(
						new FileOutputStream("jl2_data/"+JD.JT.getText()+".dat")));
				fos.writeUTF("mikatafile_made_by_author");fos.writeUTF(JD.JT.getText());fos.writeUTF(syuzoku);fos.writeInt(job);
				fos.writeInt(element);fos.writeInt(hp);fos.writeInt(hp);fos.writeInt(mp);fos.writeInt(mp);fos.writeInt(chikara+chikara2);
				fos.writeInt(tairyoku+tairyoku2);fos.writeInt(maryoku+maryoku2);fos.writeInt(seishin+seishin2);fos.writeInt(subayasa+subayasa2);
				fos.writeInt(un+un2);fos.writeInt(0);
				// The counts are fixed: eight -1 ints, three -1 ints, eight more -1 ints, then
				// eight false flags.
				for(int i=0;i<8;i++){fos.writeInt(-1);}for(int i=0;i<3;i++){fos.writeInt(-1);}for(int i=0;i<8;i++){fos.writeInt(-1);}
				for(int i=0;i<8;i++){fos.writeBoolean(false);}
				fos.close();b=true;
				}catch(Exception e){}

				sentakushi=0;shinkou=7;drawnumber=0;s_limit=0;
				if(b){system=JD.JT.getText()+"を作成しました";}
				else{system="作成に失敗しました";}
				// A successful save sets B[0], which opens the other top menu rows in Making_Main.
				if(b){JLabyrinth2nd.B[0]=true;JLabyrinth2nd.Writing();}
			}
		}
		else if(shinkou==7){Making_Main();}
	}
	
	void draw(Graphics g)
	{
		// Member status and the message are drawn at every step, and a list is drawn only for
		// drawnumber 5, 8 or 10.
		JL2drawMemberStatus(g);
		JL2drawSystem(g,system);
		if(drawnumber==5){JL2drawMain5(g);}
		if(drawnumber==8){JL2drawMain8(g);}
		if(drawnumber==10){JL2drawMain10(g);}
	}	
}
