/*
 * Drives the hideout menu as a state machine keyed on shinkou. A Z press reaches event_yes, which
 * hands control to the handler for the state's tens digit: creation 1-8, party 10-13, magic 21-35,
 * job change 41-43, room 51-59, status 61-67 and equipment 70-73. Each handler fills the inherited
 * text, system, s_limit and drawnumber fields that draw renders, then stores the next state, often
 * resetting sentakushi so the next key press continues the flow. X goes back to the top menu
 * through Making_Main, except during room dialogue. Creation can convert a character file in one
 * of three formats before writing a new .dat file.
 */
package jlf;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import beldador.JLEvent;

/**
 * Menu state lives in fields inherited from JLEvent (text, serif, system, sentakushi, s_limit,
 * page, drawnumber, sentaku), so every handler below talks to draw only by writing those fields
 * before it returns.
 */
final class JLF_Making extends JLEvent {//パーティ作成をするクラス
	/**
	 * Current step of the state machine; its tens digit picks the handler in event_yes, 0 is the
	 * top menu and -1 marks the "make a party first" message.
	 */
	int shinkou;
	/**
	 * Index into JLabyrinthFinal.Main.party of the member picked in a selection step, reused by
	 * the later steps of the same flow.
	 */
	byte m_taisyou;//対象
	
	/**
	 * Input dialog reused for the character name, the new member name and the room riddles;
	 * callers read JD.Yes and JD.JT after display returns.
	 */
	JLFDialog JD;
	/**
	 * Dialog holding the character's setting text; it is written into the new .dat file and, for a
	 * third-format conversion, filled from the source file instead.
	 */
	JLFDialog JD2;
	
	
	/**
	 * Bonus points still unspent on the allocation screen; set to 48 on entry and must reach 0
	 * before the job list appears.
	 */
	int bonus;
	/**
	 * Base stats of the character being built: a new character starts at 1000 HP, 100 MP and 20
	 * for the rest, while a conversion takes them from tensei_nouryoku.
	 */
	int hp;
	int mp;
	int chikara;
	int tairyoku;
	int maryoku;
	int seishin;
	int hayasa;
	int un;

	/**
	 * Bonus points per stat, each 0 to 10; one HP point adds 50 HP, one MP point adds 5 MP and
	 * other stats gain 1 per point.
	 */
	int hp2;
	int mp2;
	int chikara2;
	int tairyoku2;
	int maryoku2;
	int seishin2;
	int hayasa2;
	int un2;
	
	/**
	 * Creation source: 0 for a new character, or 1, 2 or 3 for the file format recognised by its
	 * header during conversion; it is written into the output file.
	 */
	byte tensei;
	/**
	 * Element number 1 to 6, the list index plus one when picked from the six-entry element menu.
	 */
	byte element;
	/**
	 * Job as a one-bit value from job_id or JL2_jobid, tested against item job masks and used as
	 * the key of the growth tables.
	 */
	short job;
	String element_s;
	String job_s;
	
	/**
	 * Starts with an empty system line and state 0; both dialogs are built once here and shown
	 * again at every prompt.
	 */
	JLF_Making(){
		system="";
		shinkou=0;
		JD=new JLFDialog(JLabyrinthFinal.JLF,8);
		JD2=new JLFDialog(JLabyrinthFinal.JLF,16);
	}

	/////////////////////////////////////////////////
	void Making_Main(){
		// Puts the main screen into making mode with the shop and title flags off while this event
		// runs.
		JLabyrinthFinal.Main.making=true;
		JLabyrinthFinal.Main.shop=false;
		JLabyrinthFinal.Main.title=false;
		
		// With shinkou back at 0 the next Z goes through main_bunki, and every handler treats 0 as
		// its entry state.
		shinkou=0;

		sentaku=true;
		sentakushi=0;
		page=0;
		drawnumber=8;
		system=" 　　　　　　　アジト";
		text[0]="キャラクターを作る";
		// Until a character has been created (flag B[0]) only the first entry exists, so s_limit 1
		// keeps the cursor on it.
		if(!JLabyrinthFinal.B[0]){
			s_limit=1;
			text_clear(s_limit);
		}else{
			text[1]="パーティを作る";
			text[2]="魔法を扱う";
			text[3]="装備";
			text[4]="ステータス";
			text[5]="ジョブチェンジ";
			// Entry 6 can always be picked; only its label changes once heya has set flag B[106].
			text[6]=(JLabyrinthFinal.B[106])?"ベルヴィスタの部屋":"空き部屋";//room
			text[7]="街に戻る";
			// Eight entries, matching the sentakushi values 0-7 that main_bunki tests.
			s_limit=8;
			text_clear(s_limit);
		}
	}
	/////////////////////////////////////////////////
	public void KeyPressed(int i){
		// Up and down wrap within 0..s_limit-1; with s_limit 0 neither branch moves the cursor, so
		// message-only screens stay still.
		if(i==KeyEvent.VK_UP){
			if(sentakushi!=0){
				sentakushi--;
			}else if(sentakushi==0&&s_limit>0){
				sentakushi=(byte)(s_limit-1);
			}
		}
		if(i==KeyEvent.VK_DOWN){
			if(sentakushi<s_limit-1){
				sentakushi++;
			}else if(sentakushi==s_limit-1&&s_limit>0){
				sentakushi=0;
			}
		}
		// After a cursor move the system line is refreshed with the effect of the highlighted
		// ability when a spell list is open.
		if(i==KeyEvent.VK_DOWN||i==KeyEvent.VK_UP){
			mahoukouka_hyouji();
		}
		if(i==KeyEvent.VK_Z){
			event_yes();
		}
		if(i==KeyEvent.VK_X){
			event_no();
		}
		// Left and right act only on the bonus screen (state 5), where they take a point from or
		// give one to the highlighted stat.
		if(i==KeyEvent.VK_LEFT&&shinkou==5){
			huriwake(-1,sentakushi);
		}
		if(i==KeyEvent.VK_RIGHT&&shinkou==5){
			huriwake(1,sentakushi);
		}
	}
	/////////////////////////////////////////////////
	void mahoukouka_hyouji(){
		// Learning pages (states 23-28) show spell 10*(shinkou-22)+sentakushi, the same formula
		// mahou_make uses; state 24 with the cursor on 3 describes spell 23. Entry 0 is "next",
		// and blank entries are spells the member may not learn yet.
		if(shinkou>=23&&shinkou<=28){
			if(sentakushi==0||text[sentakushi].equals("")){
				system="魔法を選択してください";
			}else{
				Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
				system=(new Mahou(10*(shinkou-22)+sentakushi)).get_effect(M);
			}
		}
		// The forget list has no "next" entry, so the cursor indexes mahou directly.
		if(shinkou==31){
			Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			system=M.mahou[sentakushi].get_effect(M);
		}
		// The view pages put "next" at entry 0, so the highlighted ability is slot sentakushi-1 of
		// the array for that page.
		if(shinkou>=33&&shinkou<=35){
			Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			if(shinkou==33){
				if(sentakushi==0){
					system="魔法を選択してください";
				}else{
					system=M.mahou[sentakushi-1].get_effect(M);
				}
			}else if(shinkou==34){
				if(sentakushi==0){
					system="特殊魔法を選択してください";
				}else{
					system=M.t_mahou[sentakushi-1].get_effect(M);
				}
			}else if(shinkou==35){
				if(sentakushi==0){
					system="特殊攻撃を選択してください";
				}else{
					system=M.t_kougeki[sentakushi-1].get_effect(M);
				}
			}
		}
	}
	/////////////////////////////////////////////////
	void event_yes(){
		// Negative states (the -1 message) go to main_bunki; states 20-29 and 30-39 both belong to
		// the magic handler.
		if(shinkou<=0){
			main_bunki();
		}else if(shinkou/10==0){
			chara_make();
		}else if(shinkou/10==1){
			party_make();
		}else if(shinkou/10==2){
			mahou_make();
		}else if(shinkou/10==3){
			mahou_make();
		}else if(shinkou/10==4){
			job_change();
		}else if(shinkou/10==5){
			heya();
		}else if(shinkou/10==6){
			status();
		}else if(shinkou/10==7){
			soubi();
		}
	}
	/////////////////////////////////////////////////
	void event_no(){
		// Room dialogue (states 50-59) ignores X, so a script there can only be left by stepping
		// through it with Z.
		if(shinkou/10!=5){
			Making_Main();
		}
	}
	/////////////////////////////////////////////////
	void main_bunki(){
		// State -1 only shows a message; confirming it redraws the top menu.
		if(shinkou==-1){
			Making_Main();
		}else if(sentakushi==0){
			chara_make();
		}else if(sentakushi==1){
			party_make();
		}else if(sentakushi==2&&JLabyrinthFinal.Main.party.size()>0){
			mahou_make();
		}else if(sentakushi==3&&JLabyrinthFinal.Main.party.size()>0){
			soubi();
		}else if(sentakushi==4&&JLabyrinthFinal.Main.party.size()>0){
			status();
		}else if(sentakushi==5&&JLabyrinthFinal.Main.party.size()>0){
			job_change();
		}else if(sentakushi==6&&JLabyrinthFinal.Main.party.size()>0){//room
			heya();
		}else if(sentakushi==7&&JLabyrinthFinal.Main.party.size()>0&&Chara.seizonhantei(JLabyrinthFinal.Main.party)){
			JLF_Shop shop=new JLF_Shop();
			shop.Shop_Main();
			JLabyrinthFinal.Main.JLF_Event=shop;
			JLabyrinthFinal.Main.bgm_change("shop");
			gc_start();
		}else{
			system="先にパーティを作ってください";
			sentakushi=0;
			shinkou=-1;
			drawnumber=0;
			s_limit=0;
		}
	}
	/////////////////////////////////////////////////
	void item_list_display(){
		// Each call moves to the next page of nine inventory items and wraps to page 0 once a page
		// would start past the end. With 20 items, pages 0, 1 and 2 show 9, 9 and 2 items, and the
		// next call returns to page 0. An empty inventory stays on page 0 with only "next".
		page++;
		if(JLabyrinthFinal.Main.item.size()-9*page<=0){
			page=0;
		}
		drawnumber=10;
		system="アイテムを選択してください";
		text[0]="次へ　　　　(全"+JLabyrinthFinal.Main.item.size()+"個)";
		s_limit=1;
		text_clear(s_limit);
		// Entry 0 is "next", so items fill entries 1-9 and s_limit counts "next" plus the items
		// shown.
		for(int i=0;i<JLabyrinthFinal.Main.item.size()-9*page&&i<9;i++){
			text[i+1]=((Item)JLabyrinthFinal.Main.item.get(i+9*page)).get_name();
			s_limit++;
		}
	}
	/////////////////////////////////////////////////
	void item_soubi(){
		
		// The chosen item sits at sentakushi-1+9*page because entry 0 is "next"; items with an id
		// below 10 cannot be equipped at all.
		if(((Item)JLabyrinthFinal.Main.item.get(sentakushi-1+9*page)).get_id()<10){
			system="そのアイテムは装備できません";
			drawnumber=0;
			s_limit=0;
			sentakushi=0;
			// Back in state 72 with page -1 and the cursor at 0, the next Z opens page 0 of the
			// list again.
			shinkou=72;
			page=-1;
		}else{
			Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			Item item=(Item)JLabyrinthFinal.Main.item.get(sentakushi-1+9*page);
			
			// An item fits when its job mask shares a bit with the member's job id; ids below 20
			// go into the carried-item slots whatever the job.
			if((item.get_job()&M.job.get_id())!=0||item.get_id()<20){
				// The id range picks the slot: below 20 a carried item, 20-59 soubi[0], 60-79
				// soubi[1], 80-100 or 111 soubi[2]. An occupied equipment slot first has its old
				// item put back into the inventory.
				if(item.get_id()<20){
					// When the last carried slot is in use, M.get_Item(0) goes back into the
					// inventory before set_Item stores the new item.
					if(M.item[7].get_id()!=0){
						JLabyrinthFinal.Main.item.add(M.get_Item(0));
					}
					M.set_Item(item);
				}else if(item.get_id()<60){
					if(M.soubi[0].get_id()!=0){
						JLabyrinthFinal.Main.item.add(M.soubi[0]);
					}
					M.soubi[0]=item;
				}else if(item.get_id()<80){
					if(M.soubi[1].get_id()!=0){
						JLabyrinthFinal.Main.item.add(M.soubi[1]);
					}
					M.soubi[1]=item;
				}else if(item.get_id()<=100||item.get_id()==111){
					if(M.soubi[2].get_id()!=0){
						JLabyrinthFinal.Main.item.add(M.soubi[2]);
					}
					M.soubi[2]=item;
				}
				// The old item was appended at the end, so the index computed from the cursor
				// still points at the chosen item.
				JLabyrinthFinal.Main.item.remove(sentakushi-1+9*page);
				system=item.get_name()+"を装備しました";
				sentakushi=0;
				s_limit=0;
				drawnumber=0;
				shinkou=72;
				page=-1;
				// Derived stats are recomputed before the member and the global data are saved.
				M.set_all();
				Mikata.Writing(M);
				JLabyrinthFinal.Writing();
			}else{
				system=M.Name+"は装備できません";
				sentakushi=0;
				s_limit=0;
				drawnumber=0;
				shinkou=72;
				// With page decremented, the next Z (cursor 0 calls item_list_display, which
				// increments it) shows the same page again.
				page--;
			}
		}
	}
	/////////////////////////////////////////////////
	void soubi(){
		// Equipment flow: states 0 and 70 pick the member, 71 offers equip or remove, 72 is both
		// that menu (page -1) and the item list (page 0 or more), and 73 lists what can be
		// removed.
		if(shinkou==0||shinkou==70){
			shinkou=71;
			sentakushi=0;
			drawnumber=5;
			system="持ち主を選択してください";
			JLFMember(JLabyrinthFinal.Main.party);
		}else if(shinkou==71){
			m_taisyou=sentakushi;
			sentakushi=0;
			system="行動を選択してください";
			drawnumber=5;
			text[0]="装備する";
			text[1]="装備を外す";
			// page -1 marks the equip/remove menu so state 72 can tell it apart from an open item
			// list.
			page=-1;
			s_limit=2;
			text_clear(s_limit);
			shinkou++;
		//////////////////////装備する
		}else if(shinkou==72){
			// Entry 0 is "equip" on the menu and "next" on the list, so both call
			// item_list_display; from page -1 it opens page 0.
			if(sentakushi==0){
				item_list_display();
			}else if(page!=-1){
				item_soubi();
			}else if(JLabyrinthFinal.Main.item.size()==99){
				system="これ以上アイテムを持てません";
				drawnumber=0;
				shinkou=71;
				sentakushi=m_taisyou;
				s_limit=0;
				text_clear(s_limit);
			}else{
				// Recursing with the cursor at 0 enters state 73 and shows the first removal page
				// at once.
				shinkou=73;
				sentakushi=0;
				soubi();
			}
		}else if(shinkou==73){//外す
			Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			
			if(sentakushi==0){
				// Entry 0 flips between page 0 (the three equipment slots) and page 1 (carried
				// items); coming from page -1 the first view is page 0.
				page=(byte)((page==0)?1:0);
				system="外す装備を選んでください";
				text[0]="次へ";
				if(page==0){
					for(int i=0;i<3;i++){
						// Empty slots become blank entries, and the blank-text check below makes
						// choosing them do nothing.
						text[i+1]=(M.soubi[i].get_id()!=0)?M.soubi[i].get_name():"";
					}
					s_limit=4;
					drawnumber=5;
				}else{
					s_limit=1;
					for(int i=0;i<8;i++){
						if(M.item[i].get_id()!=0){
							text[i+1]=M.item[i].get_name();
							s_limit++;
						}
					}
					drawnumber=10;
				}
				text_clear(s_limit);
			}else{
				if(!text[sentakushi].equals("")){
					if(page==0){
						// A removed equipment slot gets new Item(-1) and stats are recomputed;
						// carried items are taken out through M.get_Item.
						JLabyrinthFinal.Main.item.add(M.soubi[sentakushi-1]);
						M.soubi[sentakushi-1]=new Item(-1);
						M.set_all();
					}else{
						JLabyrinthFinal.Main.item.add(M.get_Item(sentakushi-1));
					}
					system=text[sentakushi]+"を外しました";
					drawnumber=0;
					s_limit=0;
					// Back in state 72 with page -1, the next Z lists the inventory for equipping.
					shinkou=72;
					page=-1;
					Mikata.Writing(M);
					JLabyrinthFinal.Writing();
				}
			}
		}
	}
	/////////////////////////////////////////////////
	void status(){
		// State 61 takes the chosen member and shows base stats. Each further Z (62-66) then shows
		// equipment with combat values, carried items, spells, special magic and special attacks.
		// At 67 the next Z returns to member selection.
		if(shinkou==0||shinkou==67){
			sentaku=true;
			shinkou=61;
			sentakushi=0;
			drawnumber=5;
			system="対象を選択してください";
			JLFMember(JLabyrinthFinal.Main.party);
		}else if(shinkou==61){
			m_taisyou=sentakushi;
			Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			// sentaku is cleared for these read-only pages and set again when selection restarts.
			sentaku=false;
			drawnumber=10;
			sentakushi=0;
			s_limit=0;
			system=M.Name+"のステータスです";
			text[0]=M.settei;
			text[1]="LV   "+M.LV;
			text[2]="HP   "+M.HP_MAXHP();
			text[3]="MP   "+M.MP_MAXMP();
			// Stored stats are eight times the shown value, matching the *8 applied when
			// chara_make writes a character, so 160 shows as 20.
			text[4]="力   "+M.chikara/8;
			text[5]="体力 "+M.tairyoku/8;
			text[6]="魔力 "+M.maryoku/8;
			text[7]="精神 "+M.seishin/8;
			text[8]="早さ "+M.hayasa/8;
			text[9]="運   "+M.un/8;
			shinkou++;
		}else if(shinkou==62){
			Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			text[0]=Mikata.e_name(M.Element)+" "+M.job.get_name();
			text[4]="攻撃力　　 "+M.KOUGEKI;
			text[5]="防御力　　 "+M.BOUGYO;
			text[6]="魔法攻撃力 "+M.MKOUGEKI;
			text[7]="魔法防御力 "+M.MBOUGYO;
			text[8]="早さ　　　 "+M.HAYASA;
			text[9]="運　　　　 "+M.UN;
			for(int i=0;i<3;i++){
				// Equipment, item and spell slots hold objects whose name is null when empty,
				// while t_mahou and t_kougeki slots are themselves null, hence the two kinds of
				// check.
				text[i+1]=(M.soubi[i].get_name()!=null)?M.soubi[i].get_name():"";
			}
			shinkou++;
		}else if(shinkou==63){// アイテム表示
			Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			// The experience lines stay in entries 8 and 9 on every later page while entries 0-7
			// change.
			text[8]="経験値     "+M.Exp;
			text[9]="次のLVまで "+M.nokori_EXP()+"必要";
			for(int i=0;i<8;i++){
				text[i]=(M.item[i].get_name()!=null)?M.item[i].get_name():"";
			}
			shinkou++;
			//////////////////////
		}else if(shinkou==64){
			Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			text[8]="経験値     "+M.Exp;
			text[9]="次のLVまで "+M.nokori_EXP()+"必要";
			for(int i=0;i<8;i++){
				text[i]=(M.mahou[i].get_name()!=null)?M.mahou[i].get_name():"";
			}
			shinkou++;
		}else if(shinkou==65){
			Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			text[8]="経験値     "+M.Exp;
			text[9]="次のLVまで "+M.nokori_EXP()+"必要";
			for(int i=0;i<8;i++){
				text[i]=(M.t_mahou[i]!=null)?M.t_mahou[i].get_name():"";
			}
			shinkou++;
		}else if(shinkou==66){
			Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			text[8]="経験値     "+M.Exp;
			text[9]="次のLVまで "+M.nokori_EXP()+"必要";
			for(int i=0;i<8;i++){
				text[i]=(M.t_kougeki[i]!=null)?M.t_kougeki[i].get_name():"";
			}
			shinkou++;
		}
	}
	/////////////////////////////////////////////////
	void heya(){
		// Room event shown as three-line messages (drawnumber -1). sum picks the script: 0 for an
		// empty room, 1 when the item with id 1 is held, 2 after flag B[106] and 3 after flag
		// B[107]. Each Z moves shinkou through 51-59.
		boolean B1=false;
		boolean B2=false;
		boolean B3=false;
		drawnumber=-1;
		int sum=0;// room
		
		// Once B[106] is set, every item with id 1 is removed; i-- keeps the loop from skipping
		// the element that shifts into the freed index.
		for(int i=0;i<JLabyrinthFinal.Main.item.size();i++){
			Item item=(Item)JLabyrinthFinal.Main.item.get(i);
			if(JLabyrinthFinal.B[106]&&item.get_id()==1){
				JLabyrinthFinal.Main.item.remove(i--);
			}
			if(item.get_id()==1){//時空魔道の書を持っている
				sum=1;
			}
		}
		
		// B1 to B3 record whether the party has a member of tensei 1, 2 or 3; each is needed to
		// read one stage of the riddle.
		for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){
			Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(i);
			if(M.tensei==1){
				B1=true;
			}
			if(M.tensei==2){
				B2=true;
			}
			if(M.tensei==3){
				B3=true;
			}
		}
		
		// Party index 0 supplies the name used in dialogue; main_bunki only opens the room when
		// the party is not empty.
		Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(0);
		
		// Later flags override the item check, so 3 wins over 2 and 2 over 1.
		if(JLabyrinthFinal.B[106]){
			sum=2;
		}
		if(JLabyrinthFinal.B[107]){
			sum=3;
		}
		system="　　　 　ベルヴィスタの部屋";
		if(sum==0){
			system="　　　 　　　 空き部屋";
			if(shinkou==0){
				serif[0]="只の空き部屋のようだが、";
				serif[1]="昔何者かが強力な魔法を使ったのだろうか……";
				serif[2]="外よりも魔力が満ちているような気がする。";
				shinkou=51;
			}else if(shinkou==51){
				Making_Main();
			}
		}else if(sum==1){
			system="　　　 　　　 空き部屋";
			if(shinkou==0){
				serif[0]="部屋の空気に満ちた魔力が";
				serif[1]="時空魔道の書と反応している……";
				serif[2]="";
				shinkou=51;
			}else if(shinkou==51){//読む
				serif[0]="時空魔道の書から";
				serif[1]="見たことのない文字が浮かび上がってきた！";
				serif[2]="";
				shinkou++;
			}else if(shinkou==52){
				// Without a tensei 1 member the script jumps to 59, whose next Z returns to the
				// menu.
				if(B1==false){
					serif[0]="…………";
					serif[1]="今のパーティに文字を読める者はいなかった。";
					serif[2]="";
					shinkou=59;
				}else{
					serif[0]="『JLabyrinthの最終ボスは";
					serif[1]="戦闘中に何に変身するか？』";
					serif[2]="";
					shinkou++;
				}
			}else if(shinkou==53){//選択
				// The answer is typed into JD; only confirming with exactly the expected text
				// moves on, and any other text or a cancel ends at 59.
				JD.display();
				JLF_Main.se_system.play();
				JLabyrinthFinal.Main.requestFocus();
				JLabyrinthFinal.Main.z=false;
				if(JD.Yes&&JD.JT.getText().equals("おぞましい姿")){
					if(B2==false){
						serif[0]="新たなる文字が浮かび上がったが、";
						serif[1]="今のパーティに文字を読める者はいなかった。";
						serif[2]="";
						shinkou=59;
					}else{
						serif[0]="新たなる文字が浮かび上がった！";
						serif[1]="『JLabyrinth2ndの王様の名は";
						serif[2]="古代語で何を意味する言葉か？』";
						shinkou++;
					}
				}else{
					serif[0]="…………";
					serif[1]="何の反応も示さなくなった。";
					serif[2]="";
					shinkou=59;
				}
			}else if(shinkou==54){//選択
				JD.display();
				JLF_Main.se_system.play();
				JLabyrinthFinal.Main.requestFocus();
				JLabyrinthFinal.Main.z=false;
				if(JD.Yes&&JD.JT.getText().equals("支配")){
					if(B3==false){
						serif[0]="新たなる文字が浮かび上がったが、";
						serif[1]="今のパーティに文字を読める者はいなかった。";
						serif[2]="";
						shinkou=59;
					}else{
						serif[0]="新たなる文字が浮かび上がった！";
						serif[1]="『JLabyrinth3rdのゲームクリア時に";
						serif[2]="ベルヴィスタからもらうアイテムの名は？』";
						shinkou++;
					}
				}else{
					serif[0]="…………";
					serif[1]="何の反応も示さなくなった。";
					serif[2]="";
					shinkou=59;
				}
			}else if(shinkou==55){//選択
				JD.display();
				JLF_Main.se_system.play();
				JLabyrinthFinal.Main.requestFocus();
				JLabyrinthFinal.Main.z=false;
				if(JD.Yes&&JD.JT.getText().equals("時のお守り")){
					serif[0]="部屋を光が包み込み、";
					serif[1]="中に人影のようなものが現れた！！";
					serif[2]="";
					shinkou++;
				}else{
					serif[0]="…………";
					serif[1]="何の反応も示さなくなった。";
					serif[2]="";
					shinkou=59;
				}
			}else if(shinkou==56){
				serif[0]="少女「…………";
				serif[1]="";
				serif[2]="";
				shinkou++;
			}else if(shinkou==57){
				serif[0]="少女「……？";
				serif[1]="あ、お久しぶりです、皆さん。";
				serif[2]="ベルヴィスタです。";
				shinkou++;
			}else if(shinkou==58){
				// Setting B[106] and saving the global data makes later visits take the sum 2
				// script and relabels menu entry 6.
				JLabyrinthFinal.B[106]=true;
				JLabyrinthFinal.All_Writing();
				Making_Main();
			}else if(shinkou==59){
				Making_Main();
			}
		}else if(sum==2){
			if(shinkou==0){
				serif[0]="ベルヴィスタ「この部屋にある残留魔力、";
				serif[1]="おそらくは時間逆行魔法と、";
				serif[2]="召還魔法を発動させる引き金の魔法のものです。";
				shinkou=51;
			}else if(shinkou==51){
				serif[0]="ベルヴィスタ「そしてその時空魔道の書は";
				serif[1]="単なる書物ではなく、他次元の者を召還する魔法の";
				serif[2]="媒介アイテムのようですね。";
				shinkou++;
			}else if(shinkou==52){
				serif[0]="ベルヴィスタ「他次元から転生してきた者たちと";
				serif[1]="その次元に関係ある鍵……";
				serif[2]="それが召還の条件だったのでしょう。";
				shinkou++;
			}else if(shinkou==53){
				serif[0]="ベルヴィスタ「今回は最後の鍵が";
				serif[1]="私にまつわるものでしたから私が召還されましたが、";
				serif[2]="もし違ってたらどうなったんでしょうね……";
				shinkou++;
			}else if(shinkou==54){
				serif[0]="ベルヴィスタ「…………";
				serif[1]="凄い危険な気がしましたので";
				serif[2]="これ以上何かを召還するのはやめにしましょう。";
				shinkou++;
			}else if(shinkou==55){
				serif[0]="ベルヴィスタ「時空魔道の書は私が持っておきます。";
				serif[1]="その代わり、私の指輪を預けますね。";
				serif[2]="祈りを込めてあるので、きっと役に立ちますから。";
				// The ring added here is item 111, which item_soubi accepts into the third
				// equipment slot; the B[107] flag set two steps later sends later visits to the
				// sum 3 script.
				JLabyrinthFinal.Main.item.add(new Item(111));
				shinkou++;
			}else if(shinkou==56){
				serif[0]="ベルヴィスタ「では、"+M.Name+"さん。";
				serif[1]="冒険も佳境のようですし、";
				serif[2]="気をつけてくださいね。";
				shinkou++;
			}else if(shinkou==57){
				JLabyrinthFinal.B[107]=true;
				JLabyrinthFinal.All_Writing();//全体記録
				Making_Main();
			}
		}else if(sum==3){
			// The history script plays on every visit once B[107] is set.
			if(shinkou==0){//歴史
				serif[0]="ベルヴィスタ「ゼルストログにまつわる歴史について、";
				serif[1]="改めて整理してみますね。";
				serif[2]="";
				shinkou=51;
			}else if(shinkou==51){
				serif[0]="ベルヴィスタ「大昔のこの次元(A)で、";
				serif[1]="魔導師クレイジョーネがゼルストログを生み出し、";
				serif[2]="一度この世界を滅ぼしました。";
				shinkou++;
			}else if(shinkou==52){
				serif[0]="ベルヴィスタ「そのゼルストログは、";
				serif[1]="私の生まれた次元(B)に自ら次元移動し、";
				serif[2]="当時の英雄に倒されました。";
				shinkou++;
			}else if(shinkou==53){
				serif[0]="ベルヴィスタ「それを復活させようとしたのが";
				serif[1]="魔導師ディステルヌ。";
				serif[2]="私の時空魔道を恐れて私を次元(C)に飛ばしました。";
				shinkou++;
			}else if(shinkou==54){
				serif[0]="ベルヴィスタ「次元(C)で時の欠片を集めてもらい、";
				serif[1]="私は次元(B)に戻りました。";
				serif[2]="ディステルヌと復活したゼルストログも倒されました。";
				shinkou++;
			}else if(shinkou==55){
				serif[0]="ベルヴィスタ「その後、次元(D)の者に召還され、";
				serif[1]="無の珠を巡る争いの裏側にも私はいました……";
				serif[2]="……？あ、私の話じゃなくて、歴史の話でしたよね。";
				shinkou++;
			}else if(shinkou==56){
				serif[0]="ベルヴィスタ「そうしている内に、";
				serif[1]="ここ次元(A)では他より長い時間が経過していて";
				serif[2]="滅んだ世界も復興したのです。";
				shinkou++;
			}else if(shinkou==57){
				serif[0]="ベルヴィスタ「しかし、クレイジョーネは生きていて、";
				serif[1]="全次元を滅ぼしてしまおうと、第2のゼルストログを";
				serif[2]="生み出そうと迷宮奥で研究をしている……こんな感じです。";
				shinkou++;
			}else if(shinkou==58){
				serif[0]="ベルヴィスタ「"+M.Name+"さん、";
				serif[1]="今までで一番厳しい戦いになると思います。";
				serif[2]="でも……私、勝って帰ってくるって信じてますよ。";
				shinkou++;
			}else if(shinkou==59){
				Making_Main();
			}
		}
	}
	/////////////////////////////////////////////////
	void job_change(){
		// State 0 picks a member, 41 lists eight jobs in job_id order (index 0 gives 1, index 7
		// gives 128), 42 applies the change and 43 returns to the menu.
		if(shinkou==0){
			shinkou=41;
			sentakushi=0;
			drawnumber=5;
			system="対象を選択してください";
			JLFMember(JLabyrinthFinal.Main.party);
		}else if(shinkou==41){//対象
			m_taisyou=sentakushi;
			system="ジョブを選択してください";
			sentakushi=0;
			shinkou=42;
			drawnumber=8;
			s_limit=8;
			Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			text[0]="戦士";
			text[1]="武道家";
			text[2]="魔法使い";
			text[3]="盗賊";
			text[4]="僧侶";
			text[5]="賢者";
			text[6]="勇者";
			text[7]="君主";
			
		}else if(shinkou==42){//ジョブ選択
			Mikata M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			
			// Choosing the current job only reports it and returns to state 41 with the cursor on
			// the same member.
			if(M.job.get_name().equals(text[sentakushi])){
				system=M.Name+"は既に"+(text[sentakushi])+"です";
				shinkou=41;
				drawnumber=0;
				sentakushi=m_taisyou;
				s_limit=0;
			}else if(JLabyrinthFinal.Main.item.size()>96){
				system="アイテムを減らしてください";
				shinkou=41;
				drawnumber=0;
				sentakushi=m_taisyou;
				s_limit=0;
			}else{
				system=text[sentakushi]+"にジョブチェンジしました";
				M.job=new Job(job_id(sentakushi));
				// Every named equipment item goes to the inventory and its slot becomes new
				// Item(-1) before set_all recomputes stats.
				for(int i=0;i<3;i++){
					if(M.soubi[i].get_name()!=null){
						JLabyrinthFinal.Main.item.add(M.soubi[i]);
						M.soubi[i]=new Item(-1);
					}
				}
				M.set_all();
				Mikata.Writing(M);
				JLabyrinthFinal.Writing();
				sentakushi=0;
				shinkou=43;
				drawnumber=0;
				s_limit=0;
			}
		}else if(shinkou==43){
			Making_Main();
		}
	}
	/////////////////////////////////////////////////
	void mahou_make(){
		// Magic flow: state 21 chooses learn, forget or view. Learning uses 22 (member) and pages
		// 23-28, forgetting uses 30-31 and viewing uses 32-35. State 29 is a message that leads
		// back to 21, as does "next" on the special-attack page (35).
		Mikata M;
		if(shinkou==0||shinkou==29||(shinkou==35&&sentakushi==0)){
			shinkou=21;
			sentakushi=0;
			sentaku=true;
			drawnumber=5;
			system="行動を選択してください";
			text[0]="魔法を覚えさせる";
			text[1]="魔法を忘れさせる";
			text[2]="魔法、特殊魔法、特殊攻撃の確認";
			s_limit=3;
			text_clear(3);
		}else if(shinkou==21){
			if(sentakushi==0){
				shinkou=22;
				sentakushi=0;
				drawnumber=5;
				system="対象を選択してください";
				JLFMember(JLabyrinthFinal.Main.party);
			}else if(sentakushi==1){
				shinkou=30;
				sentakushi=0;
				drawnumber=5;
				system="対象を選択してください";
				JLFMember(JLabyrinthFinal.Main.party);
			}else if(sentakushi==2){
				shinkou=32;
				sentakushi=0;
				drawnumber=5;
				system="対象を選択してください";
				JLFMember(JLabyrinthFinal.Main.party);
			}
		//////////////////////忘れる 対象
		}else if(shinkou==30){
			m_taisyou=sentakushi;
			M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			// Spells are packed from slot 0, so an empty slot 0 means none are learnt, and the
			// list stops at the first empty slot, which also sets s_limit.
			if(M.mahou[0].get_name()!=null){
				shinkou=31;
				sentakushi=0;
				drawnumber=8;
				system=M.mahou[0].get_effect(M);
				s_limit=8;
				for(int i=0;i<8;i++){
					if(M.mahou[i].get_name()==null){
						text_clear(i);
						s_limit=(byte)i;
						break;
					}else{
						text[i]=M.mahou[i].get_name();
					}
				}
			}else{ //魔法を覚えていない
				system="魔法を覚えていません";
				shinkou=29;
				sentakushi=0;
				drawnumber=0;
				s_limit=0;
				text_clear(0);
			}
		//////////////////////忘れる 魔法
		}else if(shinkou==31){
			M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			system=M.mahou[sentakushi].get_name()+"を忘れました";
			// Later spells shift down one place and slot 7 gets new Mahou(-1), keeping the list
			// packed; forgetting slot 2 of five moves slots 3 and 4 to 2 and 3.
			for(int i=sentakushi;i<7;i++){
				M.mahou[i]=M.mahou[i+1];
			}
			M.mahou[7]=new Mahou(-1);
			M.set_all();
			Mikata.Writing(M);
			// Back in state 30 with the cursor on the same member, the next Z shows that member's
			// shortened list.
			shinkou=30;
			sentakushi=m_taisyou;
			drawnumber=0;
			s_limit=0;
			text_clear(0);
		//////////////////////魔、特、特
		}else if(shinkou==32||shinkou==33||shinkou==34){
			
			if(shinkou==32){
				m_taisyou=sentakushi;
			}
			// At 32 the member is taken and the first page shown; on pages 33 and 34 only "next"
			// advances, and other entries only show their effect through mahoukouka_hyouji.
			if(sentakushi==0||shinkou==32){
				if(shinkou==32||sentakushi==0){
					shinkou++;
				}
				M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
				sentakushi=0;
				drawnumber=10;
				s_limit=9;
				text[0]="次へ";
				if(shinkou==33){
					system="魔法を選択してください";
				}else if(shinkou==34){
					system="特殊魔法を選択してください";
				}else if(shinkou==35){
					system="特殊攻撃を選択してください";
				}
				// Each list stops at its first empty slot, and s_limit becomes that slot number
				// plus one for the "next" entry.
				for(int i=0;i<8;i++){
					if(shinkou==33){
						if(M.mahou[i].get_name()==null){
							text_clear(i+1);
							s_limit=(byte)(i+1);
							break;
						}else{
							text[i+1]=M.mahou[i].get_name();
						}
					}else if(shinkou==34){
						if(M.t_mahou[i]==null){
							text_clear(i+1);
							s_limit=(byte)(i+1);
							break;
						}else{
							text[i+1]=M.t_mahou[i].get_name();
						}
					}else if(shinkou==35){
						if(M.t_kougeki[i]==null){
							text_clear(i+1);
							s_limit=(byte)(i+1);
							break;
						}else{
							text[i+1]=M.t_kougeki[i].get_name();
						}
					}
				}
			}
		//////////////////////
		}else if(shinkou>=22&&shinkou<=28){
			if(shinkou==22){
				m_taisyou=sentakushi;
			}
			M=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			// Learning is only offered while slot 7 is empty, that is, while fewer than eight
			// spells are known.
			if(M.mahou[7].get_name()==null){
				if(shinkou==22||sentakushi==0){
					// Pages cycle from 23 to 28 and back to 23.
					shinkou=((shinkou==28)?23:shinkou+1);
					sentakushi=0;
					drawnumber=10;
					s_limit=9;
					system="魔法を選択してください";
					text[0]="次へ";
					// Page p=shinkou-22 lists ids 10p+1 to 10p+9 in entries 1-9, so state 23 shows
					// ids 11-19. A spell is listed only when maryoku is at least eight times its
					// get_maryoku value, so one needing 25 requires 200.
					for(int i=1+10*(shinkou-22);i%10!=0;i++){
						Mahou mahou=new Mahou(i);
						if(M.maryoku>=(mahou.get_maryoku())*8){
							text[i%10]=mahou.get_name();
						}else{
							text[i%10]="";
						}
					}
				}else{
					if(!text[sentakushi].equals("")){
						// The id is rebuilt from page and cursor: state 25 with the cursor on 4
						// gives spell 34.
						Mahou mahou=new Mahou(sentakushi+10*(shinkou-22));
						boolean B=true;
						// A spell with the same name in any used slot counts as already learnt.
						for(int i=0;i<8&&B;i++){
							if(M.mahou[i].get_id()!=0){
								if(M.mahou[i].get_name().equals(mahou.get_name())){
									B=false;
								}
							}
						}
						
						if(B){
							// The spell goes into the first slot with a null name; then state 22
							// with the cursor on the same member lets Z reopen the first page.
							for(int i=0;i<8;i++){
								if(M.mahou[i].get_name()==null){
									M.mahou[i]=mahou;
									system=mahou.get_name()+"を覚えました";
									shinkou=22;
									sentakushi=m_taisyou;
									drawnumber=0;
									s_limit=0;
									text_clear(0);
									M.set_all();
									Mikata.Writing(M);
									break;
								}else if(M.mahou[i].get_id()==mahou.get_id()){
									break;
								}
							}
						}else{
							system="既にその魔法を覚えています";
							shinkou=22;
							sentakushi=m_taisyou;
							drawnumber=0;
							s_limit=0;
						}
					}
				}
			}else{
				shinkou=29;
				sentakushi=0;
				drawnumber=0;
				s_limit=0;
				system="これ以上魔法を覚えられません";
				text_clear(0);
			}
		}
	}
	/////////////////////////////////////////////////
	void party_make(){
		// Party menu: state 11 offers add, remove, load and save, 12 removes the chosen member,
		// and 13 is a result message whose next Z returns to the top menu.
		if(shinkou==0||shinkou==10){
			shinkou=11;
			sentakushi=0;
			drawnumber=5;
			s_limit=4;
			system="行動を選択してください";
			text[0]="メンバーを加える";
			text[1]="メンバーを外す";
			text[2]="パーティ構成を読み込む";
			text[3]="パーティ構成を保存する";
			text_clear(4);
		//////////////////////メンバーを加える
		}else if(shinkou==11){
			// The party holds at most four members.
			if (sentakushi==0&&JLabyrinthFinal.Main.party.size()==4){
				system="これ以上追加できません";
				sentakushi=0;
				shinkou=10;
				drawnumber=0;
				s_limit=0;
				
			}else if (sentakushi==0&&JLabyrinthFinal.Main.party.size()<4){
				system="名前を入力してください";
				drawnumber=0;
				JLabyrinthFinal.Main.repaint();
				JD.display();
				JLF_Main.se_system.play();
				JLabyrinthFinal.Main.requestFocus();
				JLabyrinthFinal.Main.z=false;
				if(JD.Yes){
					Mikata M;
					boolean B=true;
					// A name already in the party is refused; otherwise a Mikata built from the
					// name joins only if its settei came out non-null.
					for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){
						M=(Mikata)JLabyrinthFinal.Main.party.get(i);
						if(M.Name.equals(JD.JT.getText())){
							B=false;
							break;
						}
					}
					if(B){
						M=new Mikata(JD.JT.getText());
						if(M.settei!=null){
							JLabyrinthFinal.Main.party.add(M);
							system=M.Name+"が加わりました";
						}else{
							system="行動に不都合が生じました。";
						}
					}else{
						system="行動に不都合が生じました。";
						
					}
					shinkou=13;
					sentakushi=0;
					drawnumber=0;
				}else{
					Making_Main();
				}
			//////////////////////読み込む
			}else if(sentakushi==2){
				// Loading needs an empty party and reads a header string, then up to four names,
				// from jlf_data/party.
				if(JLabyrinthFinal.Main.party.size()==0){
					system="パーティ構成を読み込みました";
					boolean B=false;
					DataInputStream dis=null;
					try{
						dis=new DataInputStream(new BufferedInputStream(new FileInputStream("jlf_data/party")));
						if(dis.readUTF().equals("JLFmemberfile_made_by_mofu")){
							for(int i=0;i<4;i++){
								String s=dis.readUTF();
								B=false;
								Mikata M=new Mikata(s);
								if(M.settei!=null){
									JLabyrinthFinal.Main.party.add(M);
								}else{
									system="読み込みエラーです";
								}
								// B stays true after a member is handled, so when a two-member
								// save runs out, the third readUTF throws with B true and the
								// success text stays. A failure on the header or inside a member's
								// read reports an error instead.
								B=true;
							}
						}else{
							system="読み込みエラーです";
						}
					}catch(Exception e){
						if(!B){
							system="読み込みエラーです";
						}
					}
					try{
						dis.close();
					}catch(Exception e){}
					shinkou=13;
				}else{
					system="メンバーを全員外しておいてください";
					shinkou=10;
				}
				sentakushi=0;
				drawnumber=0;
				s_limit=0;
			//////////////////////保存する
			}else if(sentakushi==3){
				// Saving writes the header and one name per member, the same layout the load
				// branch reads.
				if(JLabyrinthFinal.Main.party.size()==0){
					system="先にパーティを作ってください";
					shinkou=10;
				}else{
					system="パーティ構成を書き込みました";
					DataOutputStream dos=null;
					try{
						dos=new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jlf_data/party")));
						dos.writeUTF("JLFmemberfile_made_by_mofu");
						Mikata M;
						for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){
							M=(Mikata)JLabyrinthFinal.Main.party.get(i);
							dos.writeUTF(M.Name);
						}
					}catch(Exception e){
						system="書き込みエラーです";
					}
					try{
						dos.close();
					}catch(Exception e){}
					shinkou=13;
				}
				sentakushi=0;
				drawnumber=0;
				s_limit=0;
			//////////////////////メンバーを外す　対象
			}else if(sentakushi==1&&JLabyrinthFinal.Main.party.size()==0){
				system="先にパーティを作ってください";
				shinkou=10;
				sentakushi=0;
				drawnumber=0;
				s_limit=0;
				
			}else if(sentakushi==1&&JLabyrinthFinal.Main.party.size()>=1){
				system="外すメンバーを選択してください";
				shinkou=12;
				sentakushi=0;
				drawnumber=5;
				JLFMember(JLabyrinthFinal.Main.party);
			}
		//////////////////////メンバーを外す　外す
		}else if(shinkou==12){
			// The member at the cursor index is removed, and state 13 then waits for Z.
			system=((Mikata)JLabyrinthFinal.Main.party.get(sentakushi)).Name+"を外しました";
			JLabyrinthFinal.Main.party.remove(sentakushi);
			shinkou=13;
			sentakushi=0;
			drawnumber=0;
		}else if(shinkou==13){
			Making_Main();
		}
	}
	/////////////////////////////////////////////////
	void chara_make(){
		// Creation: state 1 chooses new or conversion. A new character goes through 2 (name), 3
		// (setting), 4 (element), 5 (bonus points), 6 (job), 7 (confirm) and 8 (result). A
		// conversion reads the named file at state 2 and joins the flow at 6.
		if(shinkou==0){
			system="作成方法を選んでください";
			text[0]="新規作成";
			text[1]="転生";
			text_clear(2);
			shinkou++;
			drawnumber=5;
			sentakushi=0;
			s_limit=2;
			
		}else if(shinkou==1){
			if(sentakushi==1){
				shinkou++;
				drawnumber=0;
				system="名前を入力してください";
				JLabyrinthFinal.Main.repaint();
				JD.display();
				JLF_Main.se_system.play();
				JLabyrinthFinal.Main.requestFocus();
				JLabyrinthFinal.Main.z=false;
				// Bonus points are cleared because a conversion skips the allocation screen.
				hp2=0;
				mp2=0;
				chikara2=0;
				tairyoku2=0;
				maryoku2=0;
				seishin2=0;
				hayasa2=0;
				un2=0;
				
				if(JD.Yes){
					DataInputStream dis=null;
					try{
						// The source is jlf_data/<name>.dat, and its leading UTF string decides
						// the format and tensei.
						dis=new DataInputStream(new BufferedInputStream(new FileInputStream("jlf_data/"+JD.JT.getText()+".dat")));
						String ver=dis.readUTF();
						if(ver.equals("charafile_made_by_example_dev")){
							tensei=1;
							// Dividing by zero throws ArithmeticException, which the catch below
							// turns into the failure message; every rejection in this block works
							// this way.
							if(!JD.JT.getText().equals(dis.readUTF())){//名前が一致しなければエラー
								hp=hp/0;
							}
							// Format 1 layout: an unused int, a job index mapped by job_id, HP, an
							// unused int, MP, an unused int, six stats, then experience.
							dis.readInt();
							job=job_id(dis.readInt());
							hp=dis.readInt();
							dis.readInt();
							mp=dis.readInt();
							dis.readInt();
							chikara=dis.readInt();
							tairyoku=dis.readInt();
							maryoku=dis.readInt();
							seishin=dis.readInt();
							hayasa=dis.readInt();
							un=dis.readInt();
							int exp=dis.readInt();
							
							// Only a source character of level 30 or more converts; job must be
							// set first because JL_set_LV and tensei_nouryoku read it.
							if(JL_set_LV(exp)>=30){
								hp=tensei_nouryoku(tensei,hp,0,exp);
								mp=tensei_nouryoku(tensei,mp,1,exp);
								chikara=tensei_nouryoku(tensei,chikara,2,exp);
								tairyoku=tensei_nouryoku(tensei,tairyoku,3,exp);
								maryoku=tensei_nouryoku(tensei,maryoku,4,exp);
								seishin=tensei_nouryoku(tensei,seishin,5,exp);
								hayasa=tensei_nouryoku(tensei,hayasa,6,exp);
								un=tensei_nouryoku(tensei,un,7,exp);
							}else{
								hp=hp/0;
							}
							
						}else if(ver.equals("mikatafile_made_by_author")){
							tensei=2;
							if(!JD.JT.getText().equals(dis.readUTF())){//名前が一致しなければエラー
								hp=hp/0;
							}
							dis.readUTF();
							job=JL2_jobid(dis.readInt());
							element=(byte)dis.readInt();
							hp=dis.readInt();
							dis.readInt();
							mp=dis.readInt();
							dis.readInt();
							chikara=dis.readInt();
							tairyoku=dis.readInt();
							maryoku=dis.readInt();
							seishin=dis.readInt();
							hayasa=dis.readInt();
							un=dis.readInt();
							int exp=dis.readInt();
							
							if(JL2_set_LV(exp)>=60){
								hp=tensei_nouryoku(tensei,hp,0,exp);
								mp=tensei_nouryoku(tensei,mp,1,exp);
								chikara=tensei_nouryoku(tensei,chikara,2,exp);
								tairyoku=tensei_nouryoku(tensei,tairyoku,3,exp);
								maryoku=tensei_nouryoku(tensei,maryoku,4,exp);
								seishin=tensei_nouryoku(tensei,seishin,5,exp);
								hayasa=tensei_nouryoku(tensei,hayasa,6,exp);
								un=tensei_nouryoku(tensei,un,7,exp);
							}else{
								hp=hp/0;
							}
						}else if(ver.equals("JL3mikatafile_made_by_kaede")){
							tensei=3;
							if(!JD.JT.getText().equals(dis.readUTF())){//名前が一致しなければエラー
								hp=hp/0;
							}
							// Format 3 carries its own setting text, so JD2 is filled from the
							// file and the setting prompt is skipped; its stats are doubles
							// truncated to int.
							JD2.JT.setText(dis.readUTF());//settei
							job=dis.readShort();
							element=dis.readByte();
							hp=(int)dis.readDouble();
							dis.readInt();
							mp=(int)dis.readDouble();
							dis.readInt();
							chikara=(int)dis.readDouble();
							tairyoku=(int)dis.readDouble();
							maryoku=(int)dis.readDouble();
							seishin=(int)dis.readDouble();
							hayasa=(int)dis.readDouble();
							un=(int)dis.readDouble();
							int exp=dis.readInt();
							
							// The format 3 level comes from Mikata.LEVEL and must also reach 60.
							if(Mikata.LEVEL(exp)>=60){
								hp=tensei_nouryoku(tensei,hp,0,exp);
								mp=tensei_nouryoku(tensei,mp,1,exp);
								chikara=tensei_nouryoku(tensei,chikara,2,exp);
								tairyoku=tensei_nouryoku(tensei,tairyoku,3,exp);
								maryoku=tensei_nouryoku(tensei,maryoku,4,exp);
								seishin=tensei_nouryoku(tensei,seishin,5,exp);
								hayasa=tensei_nouryoku(tensei,hayasa,6,exp);
								un=tensei_nouryoku(tensei,un,7,exp);
							}else{
								hp=hp/0;
							}
						}else{
							hp=hp/0;
						}
						dis.close();
						// Formats 1 and 2 still ask for a setting. Format 1 then offers the
						// element list at state 6, while formats 2 and 3 already have an element
						// and pass through state 6 by recursion to the confirmation screen.
						if(tensei!=3){
							shinkou++;
							system="設定を入力してください";
							JLabyrinthFinal.Main.repaint();
							JD2.display();
							JLF_Main.se_system.play();
							JLabyrinthFinal.Main.requestFocus();
							JLabyrinthFinal.Main.z=false;
							if(JD2.Yes&&tensei==1){
								sentakushi=0;
								shinkou=6;
								drawnumber=8;
								s_limit=6;
								system="属性を選択してください";
								text[0]="水";
								text[1]="地";
								text[2]="火";
								text[3]="風";
								text[4]="闇";
								text[5]="光";
								text_clear(6);
							}else if(JD2.Yes&&tensei==2){
								shinkou=6;
								chara_make();
							}else{
								Making_Main();
							}
						}else{
							shinkou=6;
							chara_make();
						}
					}catch(Exception e){
						system="行動に不都合が生じました。";
						// Any read or check failure lands in state 8, whose next Z returns to the
						// top menu.
						shinkou=8;
						sentakushi=0;
						drawnumber=0;
					}
					// The exception path skips the close above, so the stream is closed again
					// here, and anything a second close throws is swallowed.
					try{
						dis.close();
					}catch(Exception e){}
					
				}else{
					Making_Main();
				}
			}else if(sentakushi==0){
				// A new character's name and setting dialogs each advance shinkou on confirmation;
				// cancelling either returns to the top menu.
				shinkou++;
				tensei=0;
				drawnumber=0;
				system="名前を入力してください";
				JLabyrinthFinal.Main.repaint();
				JD.display();
				JLF_Main.se_system.play();
				JLabyrinthFinal.Main.requestFocus();
				JLabyrinthFinal.Main.z=false;
				
				if(JD.Yes){
					shinkou++;
					
					system="設定を入力してください";
					JLabyrinthFinal.Main.repaint();
					JD2.display();
					JLF_Main.se_system.play();
					JLabyrinthFinal.Main.requestFocus();
					JLabyrinthFinal.Main.z=false;
					
					if(JD2.Yes){
						sentakushi=0;
						shinkou++;
						drawnumber=8;
						s_limit=6;
						system="属性を選択してください";
						text[0]="水";
						text[1]="地";
						text[2]="火";
						text[3]="風";
						text[4]="闇";
						text[5]="光";
						text_clear(6);
						// Starting stats are 1000 HP, 100 MP and 20 for the rest, with bonus
						// points added on top.
						hp=1000;
						mp=100;
						chikara=20;
						tairyoku=20;
						maryoku=20;
						seishin=20;
						hayasa=20;
						un=20;
						hp2=0;
						mp2=0;
						chikara2=0;
						tairyoku2=0;
						maryoku2=0;
						seishin2=0;
						hayasa2=0;
						un2=0;
					}else{
						Making_Main();
					}
				}else{
					Making_Main();
				}
			}
		//////////////////////属性
		}else if(shinkou==4){
			element=(byte)(sentakushi+1);
			element_s=text[sentakushi];
			sentakushi=0;
			shinkou++;
			drawnumber=10;
			s_limit=8;
			// 48 points over eight stats capped at 10 each (at most 80), so every point can be
			// spent.
			bonus=48;
			system="ボーナスポイントを割り振ってください";
			text[0]="HP　　"+hp+"+"+hp2*50;
			text[1]="MP　　"+mp+"+"+mp2*5;
			text[2]="力　　"+chikara+"+"+chikara2;
			text[3]="体力　"+tairyoku+"+"+tairyoku2;
			text[4]="魔力　"+maryoku+"+"+maryoku2;
			text[5]="精神　"+seishin+"+"+seishin2;
			text[6]="早さ　"+hayasa+"+"+hayasa2;
			text[7]="運　　"+un+"+"+un2;
			text[8]="";
			text[9]="残り"+bonus+"ポイント";
		
		//////////////////////能力ポイント
		}else if(shinkou==5){
			// Z only advances once every point is spent; the left and right keys change the split
			// through huriwake.
			if(bonus==0){
				sentakushi=0;
				shinkou++;
				drawnumber=8;
				s_limit=8;
				system="ジョブを選択してください";
				text_clear(0);
				text[0]="戦士";
				text[1]="武道家";
				text[2]="魔法使い";
				text[3]="盗賊";
				text[4]="僧侶";
				text[5]="賢者";
				text[6]="勇者";
				text[7]="君主";
			}
		//////////////////////ジョブ
		}else if(shinkou==6){
			// For a new character the cursor picks the job. In format 1 the list on screen was the
			// element list, so the cursor picks the element and the job comes from the file.
			if(tensei==0){
				job=job_id(sentakushi);
				job_s=text[sentakushi];
			}else if(tensei==1){
				element=(byte)(sentakushi+1);
				element_s=text[sentakushi];
				job_s=(new Job(job)).get_name();
			}else if(tensei==2||tensei==3){
				// A converted job equal to pow(8), which JL2_jobid gives for code 23, is replaced
				// with job_id(2), which is 4.
				if(job==pow(8)){
					job=job_id(2);
				}
				element_s=Chara.e_name(element);
				job_s=(new Job(job)).get_name();
			}
			sentakushi=0;
			shinkou++;
			drawnumber=10;
			s_limit=2;
			system=JD.JT.getText()+"を作成しますか？";
			// The summary shows totals with bonuses: 1000 HP plus 3 points displays as 1150.
			text[0]="はい　　　　　　HP　　　"+(hp+hp2*50);
			text[1]="いいえ　　　　　MP　　　"+(mp+mp2*5);
			text[2]="　　　　　　　　力　　　"+(chikara+chikara2);
			text[3]="　　　　　　　　体力　　"+(tairyoku+tairyoku2);
			text[4]="　　　　　　　　魔力　　"+(maryoku+maryoku2);
			text[5]="　　　　　　　　精神　　"+(seishin+seishin2);
			text[6]="　　　　　　　　早さ　　"+(hayasa+hayasa2);
			text[7]="　　　　　　　　運　　　"+((un+un2));
			text[8]="　　　　　　　　"+element_s+" "+" "+job_s;
			text[9]=JD2.JT.getText();
		////////////////////////////////////////
		}else if(shinkou==7){
			// Entry 1 is "no"; entry 0 creates the file.
			if(sentakushi==1){
				Making_Main();
			}else{
				boolean B=false;
				Mikata M2=new Mikata(JD.JT.getText());
				// The file is written only when the Mikata built from this name has a null Name;
				// otherwise B stays false and creation is reported as failed.
				if(M2.Name==null){//無ければ
					DataOutputStream dos=null;
					try{
						dos=new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jlf_data/"+JD.JT.getText()+".dat")));
						dos.writeUTF("JLFmikatafile_made_by_hoshi");
						dos.writeUTF(JD.JT.getText());//名前
						dos.writeUTF(JD2.JT.getText());//設定
						dos.writeShort(job);//ジョブ
						dos.writeByte(element);//属性
						dos.writeByte(tensei);//てんせい
						// Max HP and MP are stored as (hp/50+hp2)*8 and (mp/5+mp2)*8, so 1000 HP
						// with 3 points gives (20+3)*8=184 while the HP field gets 1150. The other
						// stats are (base+points)*8, so 20 plus 5 gives 200.
						dos.writeInt((hp/50+hp2)*8);//最大HP
						dos.writeInt(hp+hp2*50);//HP
						dos.writeInt((mp/5+mp2)*8);//最大MP
						dos.writeInt(mp+mp2*5);//MP
						dos.writeInt((chikara+chikara2)*8);//力
						dos.writeInt((tairyoku+tairyoku2)*8);//体力
						dos.writeInt((maryoku+maryoku2)*8);//魔力
						dos.writeInt((seishin+seishin2)*8);//精神
						dos.writeInt((hayasa+hayasa2)*8);//早さ
						dos.writeInt((un+un2)*8);//運
						dos.writeInt(0);//経験値
						// Eleven -1 bytes and eight -1 shorts end the record; B only turns true
						// inside the last loop, so a failure in any earlier write leaves it false.
						for(int i=0;i<8;i++){
							dos.writeByte(-1);
						}
						for(int i=0;i<3;i++){
							dos.writeByte(-1);
						}
						for(int i=0;i<8;i++){
							dos.writeShort(-1);
							B=true;
						}
					}catch(Exception e){
					}
					try{
						dos.close();
					}catch(Exception e){}
				}
				sentakushi=0;
				shinkou++;
				drawnumber=0;
				s_limit=0;
				system=((B)?JD.JT.getText()+"を作成しました":"作成に失敗しました");
				if(B){
					// A successful creation sets flag B[0], which unlocks the full top menu in
					// Making_Main.
					JLabyrinthFinal.B[0]=true;//キャラクター作成済み
					JLabyrinthFinal.Writing();
				}
			}
		}else if(shinkou==8){
			Making_Main();
		}else if(shinkou==9){
		
		}
	}
	/////////////////////////////////////////////////
	short job_id(int i){
		// Maps a list index to a one-bit job value: 0 gives 1, 3 gives 8, and any index above 6
		// gives 128.
		return (i>6)?(short)128:(short)(1<<i);
	}
	/////////////////////////////////////////////////
	void huriwake(int i,byte stat){
		
		// i is +1 for the right key and -1 for left. A point is added only while bonus remains and
		// the stat is below 10, and taken back only while the stat is above 0, so bonus plus all
		// points stays 48. Three right presses on HP give hp2 3, bonus 45 and "HP 1000+150".
		switch(stat){
			case 0:{
				if(i>0&&bonus>0&&hp2<10){
					hp2++;bonus--;
				}else if(i<0&&hp2>0){
					hp2--;bonus++;
				}
				text[0]="HP　　"+hp+"+"+hp2*50;
				break;
			}
			case 1:{
				if(i>0&&bonus>0&&mp2<10){
					mp2++;bonus--;
				}else if(i<0&&mp2>0){
					mp2--;bonus++;
				}
				text[1]="MP　　"+mp+"+"+mp2*5;
				break;
			}
			case 2:{
				if(i>0&&bonus>0&&chikara2<10){
					chikara2++;bonus--;
				}else if(i<0&&chikara2>0){
					chikara2--;bonus++;
				}
				text[2]="力　　"+chikara+"+"+chikara2;
				break;
			}
			case 3:{
				if(i>0&&bonus>0&&tairyoku2<10){
					tairyoku2++;bonus--;
				}else if(i<0&&tairyoku2>0){
					tairyoku2--;bonus++;
				}
				text[3]="体力　"+tairyoku+"+"+tairyoku2;
				break;
			}
			case 4:{
				if(i>0&&bonus>0&&maryoku2<10){
					maryoku2++;bonus--;
				}else if(i<0&&maryoku2>0){
					maryoku2--;bonus++;
				}
				text[4]="魔力　"+maryoku+"+"+maryoku2;
				break;
			}
			case 5:{
				if(i>0&&bonus>0&&seishin2<10){
					seishin2++;bonus--;
				}else if(i<0&&seishin2>0){
					seishin2--;bonus++;
				}
				text[5]="精神　"+seishin+"+"+seishin2;
				break;
			}
			case 6:{
				if(i>0&&bonus>0&&hayasa2<10){
					hayasa2++;bonus--;
				}else if(i<0&&hayasa2>0){
					hayasa2--;bonus++;
				}
				text[6]="早さ　"+hayasa+"+"+hayasa2;
				break;
			}
			case 7:{
				if(i>0&&bonus>0&&un2<10){
					un2++;bonus--;
				}else if(i<0&&un2>0){
					un2--;bonus++;
				}
				text[7]="運　　"+un+"+"+un2;
				break;
			}
		}
		text[9]="残り"+bonus+"ポイント";
	}
	/////////////////////////////////////////////////
	int nouryoku_henkan(int i){
		// Compresses a converted stat into 20-35: below 24 gives 20, then bands four wide from 24
		// to 39, five wide from 40 to 79 and ten wide from 80 to 99. 82 gives 33, and 100 or more
		// gives 35.
		if(i>=100){
			return 35;
		}else if(i>=90){
			return 34;
		}else if(i>=80){
			return 33;
		}else if(i>=75){
			return 32;
		}else if(i>=70){
			return 31;
		}else if(i>=65){
			return 30;
		}else if(i>=60){
			return 29;
		}else if(i>=55){
			return 28;
		}else if(i>=50){
			return 27;
		}else if(i>=45){
			return 26;
		}else if(i>=40){
			return 25;
		}else if(i>=36){
			return 24;
		}else if(i>=32){
			return 23;
		}else if(i>=28){
			return 22;
		}else if(i>=24){
			return 21;
		}else{
			return 20;
		}
	}
	/////////////////////////////////////////////////
	final int tensei_nouryoku(byte tensei,int i,int j,int exp){
		// Converts stat j (0 HP, 1 MP, 2-7 the others) of a source character. Formats 1 and 2 add
		// job growth times source level, compress with nouryoku_henkan and scale HP by 50 and MP
		// by 5. Format 3 compresses 90% of the value, and tensei 0 returns the value unchanged.
		switch(tensei){
			case 0:{
				break;
			}
			case 1:{
				int k;
				if(j==0){
					// The cast covers the sum before the division: HP 500 with factor 1.3 at level
					// 30 gives (500+1950)/50=49, which compresses to 26 and returns as 1300.
					k=(int)(i+50.0*JL_job(j,job)*JL_set_LV(exp))/50;
				}else if(j==1){
					k=(int)(i+5.0*JL_job(j,job)*JL_set_LV(exp))/5;
				}else{
					// Other stats add factor times level directly: strength 40 with factor 1.4 at
					// level 30 gives 82, which returns as 33.
					k=(int)(i+JL_job(j,job)*JL_set_LV(exp));
				}
				i=nouryoku_henkan(k);
				if(j==0){
					i*=50;
				}else if(j==1){
					i*=5;
				}
				break;
			}
			case 2:{
				int k;
				if(j==0){
					// JL2_job takes the job first and the stat second, the reverse order of
					// JL_job.
					k=(int)(i+50.0*JL2_job(job,j)*JL2_set_LV(exp))/50;
				}else if(j==1){
					k=(int)(i+5.0*JL2_job(job,j)*JL2_set_LV(exp))/5;
				}else{
					k=(int)(i+JL2_job(job,j)*JL2_set_LV(exp));
				}
				i=nouryoku_henkan(k);
				if(j==0){
					i*=50;
				}else if(j==1){
					i*=5;
				}
				break;
			}
			case 3:{
				// Strength 100 becomes 90 and then 34; HP 1000 becomes 900, then 35, and returns
				// as 1750.
				i=nouryoku_henkan(i*9/10);
				if(j==0){
					i*=50;
				}
				if(j==1){
					i*=5;
				}
				break;
			}
		}
		return i;
	}
	/////////////////////////////////////////////////
	int JL_set_LV(int exp){
		// Level from experience for format 1. The threshold k starts at 10, is compared after
		// scaling by the job's row-8 factor, and becomes k*1.4 plus 13 times the level at each
		// step, stopping at 50. With factor 1.0, 9 exp is level 0 and 10 to 26 is level 1, since
		// the next k is 14+13=27.
		int i=1;
		int j=13;
		int k=10;
		
		while((int)(k*JL_job(8,job))<=exp&&i<=50){
			k=(int)(k*1.4)+j*i;
			i++;
		}
		return i-1;
	}
	/////////////////////////////////////////////////
	static double JL_job(int i,int j){
		// Growth factors for format 1: the first argument is stat row 0-7 as in tensei_nouryoku,
		// or row 8 for the experience curve in JL_set_LV, and the second is a one-bit job. An
		// unlisted row or job gives 0.0.
		switch(i){
			case 0:{
				switch(j){
					case 1:{return 1.3;}
					case 2:{return 1.4;}
					case 4:{return 0.7;}
					case 8:{return 0.9;}
					case 16:{return 0.75;}
					case 32:{return 0.8;}
					case 64:{return 1.0;}
					case 128:{return 1.0;}
					default:{return 0.0;}
				}
			}
			case 1:{
				switch(j){
					case 1:{return 0.35;}
					case 2:{return 0.30;}
					case 4:{return 1.3;}
					case 8:{return 0.50;}
					case 16:{return 1.2;}
					case 32:{return 1.4;}
					case 64:{return 1.1;}
					case 128:{return 1.0;}
					default:{return 0.0;}
				}
			}
			case 2:{
				switch(j){
					case 1:{return 1.4;}
					case 2:{return 1.1;}
					case 4:{return 0.2;}
					case 8:{return 0.8;}
					case 16:{return 0.3;}
					case 32:{return 0.4;}
					case 64:{return 1.2;}
					case 128:{return 1.0;}
					default:{return 0.0;}
				}
			}
			case 3:{
				switch(j){
					case 1:{return 1.4;}
					case 2:{return 0.9;}
					case 4:{return 0.45;}
					case 8:{return 0.7;}
					case 16:{return 0.5;}
					case 32:{return 0.5;}
					case 64:{return 1.0;}
					case 128:{return 1.0;}
					default:{return 0.0;}
				}
			}
			case 4:{
				switch(j){
					case 1:{return 0.2;}
					case 2:{return 0.2;}
					case 4:{return 1.3;}
					case 8:{return 0.4;}
					case 16:{return 1.1;}
					case 32:{return 1.4;}
					case 64:{return 1.1;}
					case 128:{return 1.0;}
					default:{return 0.0;}
				}
			}
			case 5:{
				switch(j){
					case 1:{return 0.35;}
					case 2:{return 0.30;}
					case 4:{return 1.1;}
					case 8:{return 0.40;}
					case 16:{return 1.3;}
					case 32:{return 1.4;}
					case 64:{return 0.8;}
					case 128:{return 1.2;}
					default:{return 0.0;}
				}
			}
			case 6:{
				switch(j){
					case 1:{return 0.7;}
					case 2:{return 1.3;}
					case 4:{return 0.75;}
					case 8:{return 1.4;}
					case 16:{return 0.65;}
					case 32:{return 0.4;}
					case 64:{return 0.9;}
					case 128:{return 0.6;}
					default:{return 0.0;}
				}
			}
			case 7:{
				switch(j){
					case 1:{return 0.3;}
					case 2:{return 0.5;}
					case 4:{return 0.2;}
					case 8:{return 0.4;}
					case 16:{return 0.2;}
					case 32:{return 0.2;}
					case 64:{return 0.4;}
					case 128:{return 0.2;}
					default:{return 0.0;}
				}
			}
			case 8:{
				switch(j){
					case 1:{return 1.0;}
					case 2:{return 1.0;}
					case 4:{return 1.0;}
					case 8:{return 0.9;}
					case 16:{return 1.0;}
					case 32:{return 1.1;}
					case 64:{return 1.1;}
					case 128:{return 1.2;}
					default:{return 0.0;}
				}
			}
		}
		return 0.0;
	}
	/////////////////////////////////////////////////
	short JL2_jobid(int job){
		// Maps format 2 job codes 2, 3, 5, 7, 11, 13, 17, 19 and 23 to pow(0) through pow(8) in
		// that order; any other code gives 0.
		switch(job){
			case 2:{return (short)pow(0);}
			case 3:{return (short)pow(1);}
			case 5:{return (short)pow(2);}
			case 7:{return (short)pow(3);}
			case 11:{return (short)pow(4);}
			case 13:{return (short)pow(5);}
			case 17:{return (short)pow(6);}
			case 19:{return (short)pow(7);}
			case 23:{return (short)pow(8);}
			default:{break;}
		}
		return 0;
	}
	/////////////////////////////////////////////////
	int JL2_set_LV(int exp){
		// Level for format 2 on a flatter curve: each step sets k to k*1.16 plus 13 times the
		// level, up to 100. 10 to 23 exp is level 1, and 24 reaches level 2 because the next k is
		// 27+26=53.
		int i=1;
		int j=13;
		int k=10;
		while(k<=exp&&i<=100){
			k=(int)(k*1.16)+j*i;
			i++;
		}
		return i-1;
	}
	/////////////////////////////////////////////////
	double JL2_job(int i,int j){
		// Growth factors for format 2, chosen by a job value from pow(0) to pow(8) and a stat
		// index 0-7; anything else gives 0.0.
		if(i==pow(0)){
			switch(j){
				
				case 0:{return 0.65;}
				case 1:{return 0.2;}
				case 2:{return 0.7;}
				case 3:{return 0.7;}
				case 4:{return 0.2;}
				case 5:{return 0.2;}
				case 6:{return 0.35;}
				case 7:{return 0.5;}
				default:{break;}
			}
		}else if(i==pow(1)){
			switch(j){
				case 0:{return 0.7;}
				case 1:{return 0.15;}
				case 2:{return 0.55;}
				case 3:{return 0.45;}
				case 4:{return 0.2;}
				case 5:{return 0.15;}
				case 6:{return 0.6;}
				case 7:{return 0.7;}
				default:{break;}
			}
		}else if(i==pow(2)){
			switch(j){
				case 0:{return 0.35;}
				case 1:{return 0.65;}
				case 2:{return 0.30;}
				case 3:{return 0.30;}
				case 4:{return 0.6;}
				case 5:{return 0.6;}
				case 6:{return 0.4;}
				case 7:{return 0.3;}
				default:{break;}
			}
		}else if(i==pow(3)){
			switch(j){
				case 0:{return 0.45;}
				case 1:{return 0.35;}
				case 2:{return 0.4;}
				case 3:{return 0.4;}
				case 4:{return 0.3;}
				case 5:{return 0.3;}
				case 6:{return 0.7;}
				case 7:{return 0.6;}
				default:{break;}
			}
		}else if(i==pow(4)){
			switch(j){
				case 0:{return 0.30;}
				case 1:{return 0.6;}
				case 2:{return 0.35;}
				case 3:{return 0.35;}
				case 4:{return 0.55;}
				case 5:{return 0.65;}
				case 6:{return 0.3;}
				case 7:{return 0.3;}
				default:{break;}
			}
		}else if(i==pow(5)){
			switch(j){
				case 0:{return 0.4;}
				case 1:{return 0.7;}
				case 2:{return 0.3;}
				case 3:{return 0.25;}
				case 4:{return 0.7;}
				case 5:{return 0.7;}
				case 6:{return 0.2;}
				case 7:{return 0.25;}
				default:{break;}
			}
		}else if(i==pow(6)){
			switch(j){
				case 0:{return 0.5;}
				case 1:{return 0.45;}
				case 2:{return 0.55;}
				case 3:{return 0.40;}
				case 4:{return 0.5;}
				case 5:{return 0.3;}
				case 6:{return 0.45;}
				case 7:{return 0.35;}
				default:{break;}
			}
		}else if(i==pow(7)){
			switch(j){
				case 0:{return 0.45;}
				case 1:{return 0.4;}
				case 2:{return 0.5;}
				case 3:{return 0.50;}
				case 4:{return 0.45;}
				case 5:{return 0.65;}
				case 6:{return 0.25;}
				case 7:{return 0.3;}
				default:{break;}
			}
		}else if(i==pow(8)){
			switch(j){
				case 0:{return 0.45;}
				case 1:{return 0.45;}
				case 2:{return 0.45;}
				case 3:{return 0.45;}
				case 4:{return 0.45;}
				case 5:{return 0.45;}
				case 6:{return 0.4;}
				case 7:{return 0.4;}
				default:{break;}
			}
		}
		return 0.0;
	}
	/////////////////////////////////////////////////
	public void draw(Graphics g){
		// The system line and party status are drawn first, then the layout named by drawnumber:
		// -1 the serif message, or 5, 8 or 10 the matching list. 0 draws no list, which is how
		// message-only steps appear.
		JLFdrawSystem(g,system);
		JLFdrawMemberStatus(g,JLabyrinthFinal.Main.party);
		
		if(drawnumber==-1){
			JLFdrawMessage(g);
		}else if(drawnumber==5){
			JLFdrawMain5(g);
		}else if(drawnumber==8){
			JLFdrawMain8(g);
		}else if(drawnumber==10){
			JLFdrawMain10(g);
		}
	}
	/////////////////////////////////////////////////
	
}
