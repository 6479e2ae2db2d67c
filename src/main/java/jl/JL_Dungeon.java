/*
 * Runs exploration of a 20 by 20 tile dungeon and the menu opened from it, sharing the party, bag,
 * money, floor grid and floor number with Main. typed turns each key code into turning, stepping
 * or cursor movement, or passes it to type_yes and type_no. type_yes is a state machine keyed by
 * shinkou: sentakushi is the cursor, s_limit the row count, and m_taisyou, item and name carry a
 * choice from one step to the next. draw paints the same states, either a first-person wireframe
 * built from Main.floor, x, y and hougaku, or the panel for the current menu step. aruku and
 * telepo change floors through Reading, which reloads Main.floor.
 */
package jl;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.BufferedInputStream;
import java.io.DataInputStream;

class JL_Dungeon extends Drawer {
	JL_Main Main;
	Font f;
	/**
	 * Cursor row, kept in 0..s_limit-1 by the wrap logic in typed; draw places the arrow at 150 +
	 * 30 per row.
	 */
	int sentakushi;
	/**
	 * Current step: in menu mode 0 is the top menu and 1 to 24 are sub-steps; in walking mode 0 is
	 * free movement and 1 is the pending monster notice.
	 */
	int shinkou;
	/**
	 * Number of selectable rows for the current step; 0 leaves the cursor stuck at row 0.
	 */
	int s_limit;
	/**
	 * Index of the chosen party member, except in the bag steps, where it is the absolute index
	 * into Main.item.
	 */
	int m_taisyou;
	/**
	 * Page number of the bag list at seven entries a page; the carried-slot and spell steps reuse
	 * it as a slot index.
	 */
	int item;
	/**
	 * Column and row into Main.floor[y][x]; y = 19 is the bottom row, which draw shows as
	 * coordinate 0.
	 */
	int x = 0;
	int y = 19;
	String name;
	/**
	 * Facing: 0 east, 1 west, 2 south, 3 north, as hougaku_s prints them; stepping while 0 raises
	 * x, while 2 raises y.
	 */
	int hougaku = 3;
	/**
	 * While set, aruku stops counting down encount; changing floor or teleporting clears it.
	 */
	boolean hide = false;
	/**
	 * Mode flags: start sets menu only and d_start sets main only, so exactly one is true after
	 * either call.
	 */
	boolean main,menu;
	/**
	 * Steps left before a random battle; 0 means the next step rolls a new count.
	 */
	int encount = 0;
	public JL_Dungeon(JL_Main main){
		Main = main;
		f = new Font("Monospaced",Font.PLAIN,20);
	}
	/**
	 * Resets to the four-row top menu, clearing the page, the chosen target and name; most menu
	 * paths back out through here.
	 */
	void start(){
		main = false;
		menu = true;
		sentakushi = 0;
		s_limit = 4;
		shinkou = 0;
		m_taisyou = 0;
		item = 0;
		name = "";
		Main.repaint();
	}
	/**
	 * Closes the menu into walking; the repaint comes from typed, which calls this through
	 * type_no.
	 */
	void d_start(){
		main = true;
		menu = false;
		shinkou = 0;
	}
	/**
	 * Key codes: 1 moves the cursor back or steps forward, 2 moves the cursor on, 3 and 4 turn, 5
	 * confirms and 6 cancels; all other codes only repaint.
	 */
	void typed(int key){
		if(key == 1){
			if(menu){
				if(sentakushi != 0){
					sentakushi--;
				}else if(sentakushi == 0 && s_limit > 0){
					sentakushi = s_limit - 1;
				}
			}else if(main){
				// Turning and stepping only happen when shinkou is 0, so while the monster notice
				// shows only the confirm key acts.
				if(shinkou == 0){
					aruku();
				}
			}
		}else if(key == 2){
			if(menu){
				if(sentakushi < s_limit - 1){
					sentakushi++;
				}else if(sentakushi == s_limit - 1 && s_limit > 0){
					sentakushi = 0;
				}
			}
		}else if(key == 3){
			if(main){
				if(shinkou == 0){
					hidarimuku();
				}
			}
		}else if(key == 4){
			if(main){
				if(shinkou == 0){
					migimuku();
				}
			}
		}else if(key == 5){
			type_yes();
		}else if(key == 6){
			if(menu){
				type_no();
			}
		}
		// Repaints after every key so draw always matches the new state.
		Main.repaint();
	}
	/**
	 * Left turn: north 3 becomes west 1, west becomes south 2, south becomes east 0, and east
	 * becomes north.
	 */
	void hidarimuku(){
		if(hougaku == 0)      hougaku = 3;
		else if(hougaku == 1) hougaku = 2;
		else if(hougaku == 2) hougaku = 0;
		else if(hougaku == 3) hougaku = 1;
	}
	/**
	 * Right turn: north 3 becomes east 0, east becomes south 2, south becomes west 1, and west
	 * becomes north.
	 */
	void migimuku(){
		if(hougaku == 0)      hougaku = 2;
		else if(hougaku == 1) hougaku = 3;
		else if(hougaku == 2) hougaku = 1;
		else if(hougaku == 3) hougaku = 0;
	}
	/**
	 * Each accepted choice plays se_system, sets the next shinkou, puts the cursor back on row 0
	 * and sets s_limit to the new row count; a refused choice changes nothing and plays no sound.
	 */
	void type_yes(){
		if(menu){
			if(shinkou == 0){
				if(sentakushi == 0){ //status
					Main.se_system.play();
					sentakushi = 0;
					shinkou = 1;
					s_limit = Main.party.size();
				}else if(sentakushi == 1){ //item
					Main.se_system.play();
					sentakushi = 0;
					shinkou = 4;
					// Row 0 is the next-page entry and is followed by up to seven bag entries.
					// With 10 items, page 0 gives 10 > 7, so 8 rows; page 1 gives 3, so 1 + 3 = 4
					// rows.
					s_limit = Main.item.size() - item*7 > 7?8:1+Main.item.size() - item*7;
				}else if(sentakushi == 2){ //soubi
					Main.se_system.play();
					sentakushi = 0;
					shinkou = 9;
					s_limit = Main.party.size();
				}else if(sentakushi == 3){ //mahou
					Main.se_system.play();
					sentakushi = 0;
					shinkou = 19;
					s_limit = Main.party.size();
				}
			}else if(shinkou == 1){ //status
				Main.se_system.play();
				m_taisyou = sentakushi;
				shinkou = 2;
				sentakushi = 0;
				s_limit = 1;
			}else if(shinkou == 2){ //status_syousai_1
				Main.se_system.play();
				shinkou = 3;
				sentakushi = 0;
			}else if(shinkou == 3){ //status_syousai_2
				Main.se_system.play();
				start();
			}else if(shinkou == 4){ //item_1
				if(sentakushi == 0){
					Main.se_system.play();
					// Moves to the next page when items remain past it and otherwise back to 0.
					// With 10 items: page 0 checks 10 - 7 = 3 > 0 and goes to page 1; page 1
					// checks 10 - 14 < 0 and goes to 0.
					item = (Main.item.size() - (item+1)*7 > 0)?item+1:0; 
					s_limit = Main.item.size() - item*7 > 7?8:1+Main.item.size() - item*7;
					sentakushi = 0;
				}else{
					Main.se_system.play();
					// Row 1 is the first entry on the page, so the index is row - 1 + page × 7;
					// for example, page 1, row 3 gives 9.
					m_taisyou = sentakushi - 1 + item*7;
					name = ((Item)Main.item.get(m_taisyou)).name;
					shinkou = 5;
					sentakushi = 0;
					s_limit = 2;
				}
			}else if(shinkou == 5){ //item_2
				if(sentakushi == 0){
					boolean item_yes = false;
					// Only the first four item_name results can be used, because the loop stops
					// before index 4.
					for(int i = 0 ; i < 4 && !item_yes ; i++){
						if(name.equals(item_name(i))){
							item_yes = true;
						}
					}
					if(item_yes){
						Main.se_system.play();
						shinkou = 6;
						sentakushi = 0;
						s_limit = Main.party.size();
					}
				}else if(sentakushi == 1){
					Main.se_system.play();
					// A discard removes the bag entry at once by its absolute index.
					Main.item.remove(m_taisyou);
					shinkou = 8;
					sentakushi = 0;
					s_limit = 1;
				}
			}else if(shinkou == 6){ //item_use
				Mikata action = (Mikata)Main.party.get(sentakushi);
				// The item named 蘇生液 works only on a fallen member and every other usable item
				// only on a living one; any other pairing is ignored.
				if(!name.equals("蘇生液") && action.Life || name.equals("蘇生液") && !action.Life){
					// item_use reads its target from sentakushi, so it has to run before the
					// cursor is reset; the bag entry is removed only afterwards.
					item_use();
					Main.item.remove(m_taisyou);
					sentakushi = 0;
					s_limit = 1;
					shinkou = 7;
				}
			}else if(shinkou == 7){ //item_use_syuryou
				Main.se_system.play();
				sentakushi = 0;
				shinkou = 4;
				// Goes back to page 0 because the removal may have shortened the list.
				item = 0;
				s_limit = Main.item.size() - item*7 > 7?8:1+Main.item.size() - item*7;
			}else if(shinkou == 8){ //item_sute
				Main.se_system.play();
				sentakushi = 0;
				shinkou = 4;
				item = 0;
				s_limit = Main.item.size() - item*7 > 7?8:1+Main.item.size() - item*7;
			}else if(shinkou == 9){ //soubi_1
				Main.se_system.play();
				m_taisyou = sentakushi;
				shinkou = 10;
				sentakushi = 0;
				// Three actions: equip from the bag, take something off, or use a carried item.
				s_limit = 3;
			}else if(shinkou == 10){ //soubi_2
				if(sentakushi == 0){
					Main.se_system.play();
					sentakushi = 0;
					shinkou = 11;
					item = 0;
					s_limit = Main.item.size() - item*7 > 7?8:1+Main.item.size() - item*7;
				}else if(sentakushi == 1){
					Main.se_system.play();
					sentakushi = 0;
					shinkou = 13;
					s_limit = 4;
				}else if(sentakushi == 2){
					Main.se_system.play();
					sentakushi = 0;
					shinkou = 16;
					s_limit = 8;
				}
			}else if(shinkou == 11){ //soubi_3_1_souchi
				if(sentakushi == 0){
					Main.se_system.play();
					item = (Main.item.size() - (item+1)*7 > 0)?item+1:0; 
					s_limit = Main.item.size() - item*7 > 7?8:1+Main.item.size() - item*7;
					sentakushi = 0;
				}else{
					int number = sentakushi - 1 + item*7;
					Item kanri = (Item)Main.item.get(number);
					name = kanri.name;
					Mikata action = (Mikata)Main.party.get(m_taisyou);
					// An item whose effect[7] is 3 goes into the eight carried slots, but only
					// when the last slot is empty. The slots are kept packed from the front, so
					// that check means at least one slot is free.
					if(kanri.effect[7] == 3 && action.item[7].name.equals("null")){
						Main.se_system.play();
						// Writes the name into the first empty slot and removes the item from the
						// bag.
						for(int i = 0 ; i < 8 ; i++){
							if(action.item[i].name.equals("null")){
								action.item[i].name = name;
								action.set_all();
								Main.item.remove(number);
								break;
							}
						}
						shinkou = 12;
						sentakushi = 0;
						s_limit = 1;
						return;
					}else if(kanri.effect[7] != 3 && kanri.job % Job.ID(action.job) == 0){
						Main.se_system.play();
						if(action.soubi[kanri.effect[7]].name.equals("null")){
							action.soubi[kanri.effect[7]].name = name;
						}else{
							// Any item already in that slot goes back to the bag and is replaced
							// by a new Item that carries only the name.
							Main.item.add(action.soubi[kanri.effect[7]]);
							Item soubihin = new Item();
							soubihin.name = name;
							action.soubi[kanri.effect[7]] = soubihin;
						}
						action.set_all();
						Main.item.remove(number);
						shinkou = 12;
						sentakushi = 0;
						s_limit = 1;
					}
				}
			}else if(shinkou == 12){ //soubi_3_2_souchi
				Main.se_system.play();
				sentakushi = 0;
				shinkou = 11;
				item = 0;
				s_limit = Main.item.size() - item*7 > 7?8:1+Main.item.size() - item*7;
			}else if(shinkou == 13){ //soubi_4_1_gage
				Mikata action = (Mikata)Main.party.get(m_taisyou);
				// Row 0 switches to the eight carried slots; rows 1 to 3 stand for soubi slots 0
				// to 2.
				if(sentakushi == 0){
					Main.se_system.play();
					sentakushi = 0;
					shinkou = 14;
					s_limit = 8;
				}else if(!action.soubi[sentakushi-1].name.equals("null")){
					Main.se_system.play();
					name = action.soubi[sentakushi-1].name;
					Main.item.add(action.soubi[sentakushi-1]);
					Item nasi = new Item();
					nasi.name = "null";
					action.soubi[sentakushi-1] = nasi;
					action.set_all();
					shinkou = 15;
					sentakushi = 0;
					s_limit = 1;
				}
			}else if(shinkou == 14){ //soubi_4_2_gage
				Mikata action = (Mikata)Main.party.get(m_taisyou);
				if(!action.item[sentakushi].name.equals("null")){
					Main.se_system.play();
					name = action.item[sentakushi].name;
					Main.item.add(action.item[sentakushi]);
					// Shifts the later slots down one place so the carried items stay packed, then
					// refills the last slot with an empty one.
					for(int i = sentakushi ; i < 7 ; i++){
						action.item[i] = action.item[i+1];
					}
					Item nasi = new Item();
					nasi.name = "null";
					action.item[7] = nasi;
					action.set_all();
					shinkou = 15;
					sentakushi = 0;
					s_limit = 1;
				}
			}else if(shinkou == 15){ //soubi_4_3_gage
				Main.se_system.play();
				sentakushi = 0;
				shinkou = 13;
				s_limit = 4;
			}else if(shinkou == 16){ //soubi_5_1_tsukau
				// Reads the slot under the cursor from the member chosen in step 9 and applies the
				// same four-name test as step 5.
				name = ((Mikata)Main.party.get(m_taisyou)).item[sentakushi].name;
				boolean item_yes = false;
				for(int i = 0 ; i < 4 && !item_yes ; i++){
					if(name.equals(item_name(i))){
						item_yes = true;
					}
				}
				if(item_yes){
					Main.se_system.play();
					// item now holds the carried slot index, which step 17 uses to remove the item
					// after it is used.
					item = sentakushi;
					shinkou = 17;
					sentakushi = 0;
					s_limit = Main.party.size();
				}
			}else if(shinkou == 17){ //soubi_5_2
				Mikata action = (Mikata)Main.party.get(sentakushi);
				// Same target rule as step 6. The item is taken out of the carrier m_taisyou's
				// slots, not the target's.
				if(!name.equals("蘇生液") && action.Life || name.equals("蘇生液") && !action.Life){
					item_use();
					Mikata a = (Mikata)Main.party.get(m_taisyou);
					for(int i = item ; i < 7 ; i++){
						a.item[i] = a.item[i+1];
					}
					Item nasi = new Item();
					nasi.name = "null";
					a.item[7] = nasi;
					a.set_all();
					shinkou = 18;
					sentakushi = 0;
					s_limit = 0;
				}
			}else if(shinkou == 18){ //soubi_5_3
				Main.se_system.play();
				sentakushi = 0;
				shinkou = 16;
				s_limit = 8;
			}else if(shinkou == 19){ //mahou_1
				Main.se_system.play();
				m_taisyou = sentakushi;
				shinkou = 20;
				sentakushi = 0;
				s_limit = 8;
			}else if(shinkou == 20){ //mahou_2_1
				Mikata action = (Mikata)Main.party.get(m_taisyou);
				item = sentakushi;
				name = action.mahou[item].name;
				boolean mahou_yes = false;
				// Any of the five mahou_name results counts as a field spell; the caster must also
				// be alive and pass both Mahou checks.
				for(int i = 0 ; i < 5 && !mahou_yes ; i++){
					if(name.equals(mahou_name(i))){
						mahou_yes = true;
					}
				}
				if(mahou_yes && action.Life && Mahou.shiyouhantei(action,action.mahou[item]) && Mahou.shiyouhantei2(action,action.mahou[item])){
					Main.se_system.play();
					// Cure and Revive go on to target selection and Teleport to floor selection;
					// every other spell takes effect here.
					if(name.equals("Cure") || name.equals("Revive")){
						shinkou = 21;
						sentakushi = 0;
						s_limit = Main.party.size();
					}else if(name.equals("Teleport")){
						shinkou = 23;
						sentakushi = 0;
						s_limit = 8;
					}else{
						if(name.equals("Recover")){
							for(int i = 0 ; i < Main.party.size() ; i++){
								Mikata a = (Mikata)Main.party.get(i);
								if(a.Life){
									// Heals each living member by M_kougeki × 10 × haba(0.1). For
									// example, M_kougeki 20 gives 200 scaled by a value from 0.9
									// up to but not including 1.1, which is about 180 to 220;
									// HP_syuusei is then called on the member.
									a.HP += action.M_kougeki * 10 * haba(0.1);
									a.HP_syuusei();
								}
							}
						}else if(name.equals("Hide")){
							hide = true;
						}
						// Full MP cost when the spell's job value divides evenly by the caster's
						// Job.ID; double cost otherwise.
						if(action.mahou[item].job % Job.ID(action.job) == 0){
							action.MP -= action.mahou[item].MP;
						}else{
							action.MP -= action.mahou[item].MP * 2;
						}
						shinkou = 22;
						sentakushi = 0;
						s_limit = 1;
					}
				}
			}else if(shinkou == 21){ //mahou_2_2
				Mikata action = (Mikata)Main.party.get(m_taisyou);
				Mikata action2 = (Mikata)Main.party.get(sentakushi);
				if(name.equals("Revive") && !action2.Life){
					Main.se_system.play();
					action2.Life = true;
					// A revived member comes back with a tenth of MAXHP.
					action2.HP = action2.MAXHP / 10;
					if(action.mahou[item].job % Job.ID(action.job) == 0){
						action.MP -= action.mahou[item].MP;
					}else{
						action.MP -= action.mahou[item].MP * 2;
					}
					shinkou = 22;
					sentakushi = 0;
					s_limit = 1;
				}else if(name.equals("Cure") && action2.Life){
					Main.se_system.play();
					// Cure heals M_kougeki × 15 with the same ±10% spread, and the cost follows
					// the same job rule.
					action2.HP += action.M_kougeki * 15 * haba(0.1);
					action2.HP_syuusei();
					if(action.mahou[item].job % Job.ID(action.job) == 0){
						action.MP -= action.mahou[item].MP;
					}else{
						action.MP -= action.mahou[item].MP * 2;
					}
					shinkou = 22;
					sentakushi = 0;
					s_limit = 1;
				}
			}else if(shinkou == 22){ //mahou_2_syuuryou
				Main.se_system.play();
				shinkou = 20;
				sentakushi = 0;
				s_limit = 8;
			}else if(shinkou == 23){ //mahou_3_1
				// Row 0 opens the second page; row 1 is floor 1 and is always allowed; rows 2 to 7
				// are floors 2 to 7 and need MainSystem.B[row - 2].
				if(sentakushi == 0){
					Main.se_system.play();
					shinkou = 24;
					sentakushi = 0;
					s_limit = 4;
				}else if(sentakushi == 1){
					Main.se_system.play();
					Mikata a = (Mikata)Main.party.get(m_taisyou);
					// Teleport always costs the spell's listed MP, with no doubling for a job
					// mismatch.
					a.MP -= a.mahou[item].MP;
					telepo(1);
					shinkou = 22;
					sentakushi = 0;
					s_limit = 1;
				}else if(MainSystem.B[sentakushi-2]){
					Main.se_system.play();
					Mikata a = (Mikata)Main.party.get(m_taisyou);
					a.MP -= a.mahou[item].MP;
					telepo(sentakushi);
					shinkou = 22;
					sentakushi = 0;
					s_limit = 1;
				}
			}else if(shinkou == 24){ //mahou_3_2
				if(sentakushi == 0){
					Main.se_system.play();
					shinkou = 23;
					sentakushi = 0;
					s_limit = 8;
				}else if(MainSystem.B[sentakushi+5]){
					Main.se_system.play();
					Mikata a = (Mikata)Main.party.get(m_taisyou);
					a.MP -= a.mahou[item].MP;
					telepo(sentakushi+7);
					shinkou = 22;
					sentakushi = 0;
					s_limit = 1;
				}
			}
		}else if(main){
			// Confirming while walking opens the menu.
			if(shinkou == 0){
				Main.se_system.play();
				start();
			}else if(shinkou == 1){ //encount
				Main.se_system.play();
				Main.dungeon = false;
				Main.battle = true;
				// boss is checked again at the same x and y that triggered the notice, which
				// decides between the floor-specific battle and an ordinary one.
				if(boss(Main.floor_n)){
					Main.Battle.start(Main.floor_n);
				}else{
					Main.Battle.start();
				}
				// Walking resumes at shinkou 0 once Main returns from battle.
				shinkou = 0;
			}
		}
	}
	/**
	 * Only reached in menu mode. A sub-step returns to the top menu, and the top menu closes into
	 * walking.
	 */
	void type_no(){
		if(menu && shinkou != 0){ //kyansel
			start();
		}else if(menu && shinkou == 0){
			d_start();
		}
	}
	/**
	 * Loads the target floor, then scans rows in order and places the party on the last tile coded
	 * 1 to 4; the facing stays as it was.
	 */
	void telepo(int tele_floor){
		Main.floor_n = tele_floor;
		Reading();
		for(int i = 0 ; i < 20 ; i++){
			for(int j = 0 ; j < 20 ; j++){
				if(Main.floor[i][j] >= 1 && Main.floor[i][j] <= 4){
					y = i;
					x = j;
				}
			}
		}
		hide = false;
	}
	/**
	 * Moves one tile only when the current tile has no front wall for the current facing. The new
	 * tile is checked in order: stairs up, stairs down, boss tile, then the encounter counter, so
	 * only one applies per step.
	 */
	void aruku(){
		if(!wall(0,Main.floor[y][x])){
			if(hougaku == 0)      x++;
			else if(hougaku == 1) x--;
			else if(hougaku == 2) y++;
			else if(hougaku == 3) y--;
			// nobori(n) is the tile joining floor n - 1 and floor n, and x and y are kept across
			// the change. For example, (8,11) leads up from floor 2 and down from floor 1.
			if(nobori(Main.floor_n)){
				Main.se_kaidan.play();
				hide = false;
				Main.floor_n--;
				// Going above floor 1 leaves for the shop. Party, bag and money are saved first,
				// and the facing is reset to north for the next entry.
				if(Main.floor_n < 1){
					hougaku = 3;
					Main.dungeon = false;
					Main.shop = true;
					all_Writing();
					Main.bgm_change("shop");
					Main.Shop.start();
				}else{
					Reading();
				}
			}else if(nobori(Main.floor_n+1)){
				Main.se_kaidan.play();
				hide = false;
				Main.floor_n++;
				Reading();
			}else if(boss(Main.floor_n)){ //encount
				shinkou = 1;
				s_limit = 1;
				sentakushi = 0;
				if(Main.floor_n == 10){
					Main.bgm_change("boss1");
				}else{
					Main.bgm_change("battle");
				}
			}else if(encount == 0){
				// Rolls 20 + 2n + (40 + n) × random, truncated. On floor 5 that is 30 + 45 ×
				// [0,1), which gives 30 to 74 steps; the rolling step itself does not count down.
				encount = (int)(20 + 2 * Main.floor_n + (40+Main.floor_n) * Math.random());
			}else if(!hide){
				// The countdown pauses while hide is set; reaching 0 raises the monster notice.
				encount--;
				if(encount == 0){
					shinkou = 1;
					s_limit = 1;
					sentakushi = 0;
					Main.bgm_change("battle");
				}
			}
		}
	}
	/**
	 * Uniform multiplier in [1 - a, 1 + a); for example, a = 0.1 gives 0.9 up to but not including
	 * 1.1.
	 */
	double haba(double a){
		return 2 * a * Math.random() + (1 - a);
	}
	/**
	 * The target is party[sentakushi]. Amounts come from Item.setItem on a fresh Item that holds
	 * only the name, and effect[0] is added to MP for 魔力草 and to HP for the other non-revival
	 * items.
	 */
	void item_use(){
		if(name.equals("蘇生液")){
			Mikata a = (Mikata)Main.party.get(sentakushi);
			Main.se_system.play();
			a.Life = true;
			a.HP = a.MAXHP / 10;
		}else if(name.equals("魔力草")){
			Main.se_system.play();
			Mikata action = (Mikata)Main.party.get(sentakushi);
			Item kanri = new Item();
			kanri.name = name;
			Item.setItem(kanri);
			action.MP += kanri.effect[0];
			action.MP_syuusei();
		}else{
			Main.se_system.play();
			Mikata action = (Mikata)Main.party.get(sentakushi);
			Item kanri = new Item();
			kanri.name = name;
			Item.setItem(kanri);
			action.HP += kanri.effect[0];
			action.HP_syuusei();
		}
	}
	/**
	 * Always draws four 200-pixel status boxes along the bottom, then the panel for the current
	 * mode and step.
	 */
	public void draw(Graphics g){
		g.setFont(f);
		for(int i = 0 ; i < 4 ; i++){
			jl_drawRect(g,0+i*200,400,200,200);
		}
		for(int i = 0 ; i < Main.party.size() ; i++){
			jl_drawMStatus(g,(Mikata)Main.party.get(i),0+i*200,400);
		}
		if(menu && shinkou == 0){
			// Shows 19 - y so that the bottom row reads 0 and the value grows northward.
			jl_drawSystem(g," 　　　　　　地下"+Main.floor_n+"階:"+x+","+(19-y));
			jl_drawRect(g,200,100,400,200);
			g.drawString("＞",220,150 + sentakushi * 30);
			g.drawString("ステータス",240,150);
			g.drawString("アイテム",240,180);
			g.drawString("装備",240,210);
			g.drawString("魔法",240,240);
			g.drawString("所持金" + Main.money + "G",240,270);
		}else if(menu && (shinkou == 1 || shinkou == 6 || shinkou == 9 || shinkou == 17 || shinkou == 19 || shinkou == 21)){
			jl_drawSystem(g,"対象を選択してください");
			jl_drawRect(g,200,100,400,200);
			g.drawString("＞",220,150 + sentakushi * 30);
			rekkyo(g);
		}else if(menu && shinkou == 2){ //status_syousai_1
			Mikata a = (Mikata)Main.party.get(m_taisyou);
			jl_drawSystem(g,a.name+"のステータスです");
			jl_drawRect(g,200,60,400,340);
			g.drawString("種族   " + Syuzoku.name(a.syuzoku),240,100);
			g.drawString("ジョブ " + Job.name(a.job),240,130);
			g.drawString("HP     " + a.HP_MAXHP(),240,160);
			g.drawString("MP     " + a.MP_MAXMP(),240,190);
			g.drawString("力     " + a.Chikara,240,220);
			g.drawString("体力   " + a.Tairyoku,240,250);
			g.drawString("魔力   " + a.Maryoku,240,280);
			g.drawString("精神   " + a.Seishin,240,310);
			g.drawString("早さ   " + a.Subayasa,240,340);
			g.drawString("運     " + a.Un,240,370);
		}else if(menu && shinkou == 3){ //status_syousai_2
			Mikata a = (Mikata)Main.party.get(m_taisyou);
			jl_drawSystem(g,a.name+"のステータスです");
			jl_drawRect(g,200,60,400,340);
			g.drawString("LV" + a.LV,240,100);
			if(!a.soubi[0].name.equals("null")) g.drawString(a.soubi[0].name,240,130);
			if(!a.soubi[1].name.equals("null")) g.drawString(a.soubi[1].name,240,160);
			if(!a.soubi[2].name.equals("null")) g.drawString(a.soubi[2].name,240,190);
			g.drawString("攻撃力     " + a.Kougeki,240,220);
			g.drawString("防御力     " + a.Bougyo,240,250);
			g.drawString("魔法攻撃力 " + a.M_kougeki,240,280);
			g.drawString("魔法防御力 " + a.M_bougyo,240,310);
			g.drawString("経験値     " + a.experience,240,340);
			g.drawString("次のLVまで " + a.nokori_exp()+"必要",240,370);
		}else if(menu && (shinkou == 4 || shinkou == 11)){ //item
			jl_drawSystem(g,"アイテムを選択してください");
			jl_drawRect(g,200,100,400,300);
			g.drawString("＞",220,150 + sentakushi * 30);
			g.drawString("他のものを選択する",240,150);
			// Entries start one row below the next-page row, which matches the row - 1 mapping in
			// type_yes.
			for(int i = 0 ; i < Main.item.size() - item*7 && i < 7 ; i++){
				g.drawString(((Item)Main.item.get(i+item*7)).name,240,180+i*30);
			}
		}else if(menu && shinkou == 5){ //item_syousai
			jl_drawSystem(g,"行動を選択してください");
			jl_drawRect(g,200,100,400,200);
			g.drawString("＞",220,150 + sentakushi * 30);
			g.drawString("使う",240,150);
			g.drawString("捨てる",240,180);
		}else if(menu && (shinkou == 7 || shinkou == 18)){ //item_use_syuryou
			jl_drawSystem(g,name+"を使いました");
		}else if(menu && shinkou == 8){ //item_sute_syuryou
			jl_drawSystem(g,name+"を捨てました");
		}else if(menu && shinkou == 10){ //soubi_syousai
			jl_drawSystem(g,"行動を選択してください");
			jl_drawRect(g,200,100,400,200);
			g.drawString("＞",220,150 + sentakushi * 30);
			g.drawString("装備する",240,150);
			g.drawString("装備しているものを外す",240,180);
			g.drawString("装備しているものを使う",240,210);
		}else if(menu && shinkou == 12){ //soubi_sousei_syuryou
			jl_drawSystem(g,name+"を装備しました");
		}else if(menu && shinkou == 13){ //soubi_gage
			jl_drawSystem(g,"アイテムを選択してください");
			jl_drawRect(g,200,100,400,200);
			g.drawString("＞",220,150 + sentakushi * 30);
			g.drawString("武器防具以外を選択する",240,150);
			Mikata a = (Mikata)Main.party.get(m_taisyou);
			for(int i = 0 ; i < 3 ; i++){
				if(!a.soubi[i].name.equals("null")) g.drawString(a.soubi[i].name,240,180+i*30);
			}
		}else if(menu && (shinkou == 14 || shinkou == 16)) {//soubi_tsukau_souchi
			jl_drawSystem(g,"アイテムを選択してください");
			jl_drawRect(g,200,100,400,300);
			g.drawString("＞",220,150 + sentakushi * 30);
			Mikata a = (Mikata)Main.party.get(m_taisyou);
			for(int i = 0 ; i < 8 ; i++){
				if(!a.item[i].name.equals("null")) g.drawString(a.item[i].name,240,150+i*30);
			}
		}else if(menu && shinkou == 15){ //soubi_gage_syuryou
			jl_drawSystem(g,name+"を外しました");
		}else if(menu && shinkou == 20){ //mahou_syousai
			Mikata a = (Mikata)Main.party.get(m_taisyou);
			// The status line shows the effect text of the spell under the cursor.
			jl_drawSystem(g,a.mahou[sentakushi].effect);
			jl_drawRect(g,200,100,400,300);
			g.drawString("＞",220,150 + sentakushi * 30);
			// Stops at the first empty spell slot, since the spells are listed from slot 0.
			for(int i = 0 ; i < 8 && !a.mahou[i].name.equals("null") ; i++){
				g.drawString(a.mahou[i].name,240,150+i*30);
			}
		}else if(menu && shinkou == 22){ //mahou_2_syuuryou
			jl_drawSystem(g,name+"を唱えた");
		}else if(menu && shinkou == 23){ //mahou_3_1
			jl_drawSystem(g,"行き先を選択してください");
			jl_drawRect(g,200,100,400,300);
			g.drawString("＞",220,150 + sentakushi * 30);
			g.drawString("他の階を選択する",240,150);
			g.drawString("地下1階",240,180);
			for(int i = 0 ; i < 6 ; i++){
				// Floors that are not yet allowed leave a blank row, so each floor keeps a fixed
				// row that matches the mapping in step 23.
				if(MainSystem.B[i]) g.drawString("地下"+(2+i)+"階",240,210+i*30);
			}
		}else if(menu && shinkou == 24){ //mahou_3_2
			jl_drawSystem(g,"行き先を選択してください");
			jl_drawRect(g,200,100,400,300);
			g.drawString("＞",220,150 + sentakushi * 30);
			g.drawString("他の階を選択する",240,150);
			for(int i = 0 ; i < 3 ; i++){
				if(MainSystem.B[i+6]) g.drawString("地下"+(8+i)+"階",240,180+i*30);
			}
		}else if(main){
			jl_drawSystem(g," 　　　　　　地下"+Main.floor_n+"階:"+hougaku_s());
			jl_drawRect(g,145,62,510,336);
			int hx = 190;
			int hy = 70;
			//stairs
			if(Main.floor[y][x] >= 1  && Main.floor[y][x] <=  4){
				g.drawLine(hx+70,hy,hx+105,hy+25);
				g.drawLine(hx+350,hy,hx+315,hy+25);
				g.drawLine(hx+105,hy+25,hx+315,hy+25);
			}
			//NOW
			if(wall(0,Main.floor[y][x])){
				g.drawLine(hx+70, hy+50, hx+350, hy+50);
				g.drawLine(hx+70, hy+50, hx+70,  hy+300);
				g.drawLine(hx+350,hy+50, hx+350, hy+300);
				g.drawLine(hx+70, hy+300,hx+350, hy+300);
			}else{
				// p and q are the x and y offsets of the tile in front for the current facing.
				int p = 0,q = 0;
				if(hougaku == 0) p = 1;
				else if(hougaku == 1) p = -1;
				else if(hougaku == 2) q = 1;
				else if(hougaku == 3) q = -1;
				//NOW 0 0
				if(wall(0,Main.floor[y+q][x+p])){
					g.drawLine(hx+140,hy+100,hx+280,hy+100);
					g.drawLine(hx+140,hy+100,hx+140,hy+240);
					g.drawLine(hx+280,hy+100,hx+280,hy+240);
					g.drawLine(hx+140,hy+240,hx+280,hy+240);
					//stairs
					if(Main.floor[y+q][x+p] >= 1  && Main.floor[y+q][x+p] <=  4){
						g.drawLine(hx+140,hy+60,hx+280,hy+60);
						g.drawLine(hx+140,hy+60,hx+175,hy+85);
						g.drawLine(hx+280,hy+60,hx+245,hy+85);
						g.drawLine(hx+175,hy+85,hx+245,hy+85);
					}
					if(Main.floor[y+q][x+p] >= 5  && Main.floor[y+q][x+p] <=  8){
						g.drawLine(hx+175,hy+250,hx+245,hy+250);
						g.drawLine(hx+140,hy+280,hx+175,hy+250);
						g.drawLine(hx+280,hy+280,hx+245,hy+250);
						g.drawLine(hx+140,hy+280,hx+280,hy+280);
					}
				}
				//NOW 1 0
				if(wall(1,Main.floor[y+q][x+p])){
					g.drawLine(hx+70, hy+50, hx+140, hy+100);
					g.drawLine(hx+140,hy+100,hx+140, hy+240);
					g.drawLine(hx+70, hy+50, hx+70,  hy+300);
					g.drawLine(hx+70, hy+300,hx+140, hy+240);
				}else{
					int r = 0,s = 0;
					// r and s point to the viewer's left; for example, facing east r = -1 moves
					// one row north.
					if(hougaku == 0) r = -1;
					else if(hougaku == 1) r = 1;
					else if(hougaku == 2) s = 1;
					else if(hougaku == 3) s = -1;
					//NOW -1 0
					if(wall(0,Main.floor[y+q+r][x+p+s])){
						g.drawLine(hx+140,hy+100,hx+140, hy+240);
						g.drawLine(hx+70,hy+100, hx+140, hy+100);
						g.drawLine(hx+70,hy+240, hx+140, hy+240);
					}
				}
				//NOW 2 0
				if(wall(2,Main.floor[y+q][x+p])){
					g.drawLine(hx+350,hy+50, hx+280, hy+100);
					g.drawLine(hx+280,hy+100,hx+280, hy+240);
					g.drawLine(hx+350,hy+50, hx+350, hy+300);
					g.drawLine(hx+350,hy+300,hx+280, hy+240);
				}else{
					int r = 0,s = 0;
					if(hougaku == 0) r = 1;
					else if(hougaku == 1) r = -1;
					else if(hougaku == 2) s = -1;
					else if(hougaku == 3) s = 1;
					//NOW 1 0
					if(wall(0,Main.floor[y+q+r][x+p+s])){
						g.drawLine(hx+280,hy+100,hx+280, hy+240);
						g.drawLine(hx+280,hy+100,hx+350, hy+100);
						g.drawLine(hx+280,hy+240,hx+350, hy+240);
					}
				}
			}
			//NEXT
			if(wall(1,Main.floor[y][x])){
				g.drawLine(hx+0,  hy+0,  hx+70,  hy+50);
				g.drawLine(hx+70, hy+50, hx+70,  hy+300);
				g.drawLine(hx+70,hy+300,hx+44,   hy+322);
			}else{
				int t = 0,u = 0;
				if(hougaku == 0) u = -1;
				else if(hougaku == 1) u = 1;
				else if(hougaku == 2) t = 1;
				else if(hougaku == 3) t = -1;
				//NEXT -1 0
				if(wall(0,Main.floor[y+u][x+t])){
					g.drawLine(hx+70, hy+50, hx+70,  hy+300);
					g.drawLine(hx-30,hy+50, hx+70,   hy+50);
					g.drawLine(hx-30,hy+300, hx+70,  hy+300);
				}
			}
			//NEXT
			if(wall(2,Main.floor[y][x])){
				g.drawLine(hx+420,hy+0,  hx+350,  hy+50);
				g.drawLine(hx+350, hy+50,hx+350,  hy+300);
				g.drawLine(hx+350,hy+300,hx+376,   hy+322);
			}else{
				int t = 0,u = 0;
				if(hougaku == 0) u = 1;
				else if(hougaku == 1) u = -1;
				else if(hougaku == 2) t = -1;
				else if(hougaku == 3) t = 1;
				//NEXT 1 0
				if(wall(0,Main.floor[y+u][x+t])){
					g.drawLine(hx+350, hy+50, hx+350,  hy+300);
					g.drawLine(hx+350,hy+50, hx+450,   hy+50);
					g.drawLine(hx+350,hy+300, hx+450,  hy+300);
				}
			}
			// Monster notice is drawn over the view while a battle is pending.
			if(shinkou == 1){ //encount
				g.setColor(Color.black);
				g.fillRect(200,210,400,50);
				g.setColor(Color.white);
				jl_drawRect(g,200,210,400,50);
				g.drawString("　　　　　モンスターが現れた！！",220,243);
			}
		}
	}
	String hougaku_s(){
		if(hougaku == 0) return "東";
		if(hougaku == 1) return "西";
		if(hougaku == 2) return "南";
		return "北";
	}
	/**
	 * Indexes 0 to 3 are the names usable from the menu; any other index returns a fifth name.
	 */
	String item_name(int a){
		if(a == 0) return "傷薬";
		if(a == 1) return "高価な傷薬";
		if(a == 2) return "魔力草";
		if(a == 3) return "蘇生液";
		return "爆弾";
	}
	/**
	 * Indexes 4 and above all return Teleport.
	 */
	String mahou_name(int a){
		if(a == 0) return "Cure";
		if(a == 1) return "Recover";
		if(a == 2) return "Revive";
		if(a == 3) return "Hide";
		return "Teleport";
	}
	/**
	 * Party names at 30-pixel rows that match the cursor arrow.
	 */
	void rekkyo(Graphics g){
		for(int i = 0 ; i < Main.party.size() ; i++){
			Mikata action = (Mikata)Main.party.get(i);
			g.drawString(action.name,240,150+i*30);
		}
	}
	// kabe_no: 0 = front, 1 = left, 2 = right, relative to hougaku
	boolean wall(int kabe_no,int ichi){
		if(hougaku == 0 && kabe_no == 0 ||
		hougaku == 2 && kabe_no == 1 ||
		hougaku == 3 && kabe_no == 2){
			switch(ichi){
			case 1:case 2:case 3:case 5:case 6:case 7:case 9:case 10:case 11:case 13:case 14:case 16:
			case 22:return true;
			}
		}else if(hougaku == 1 && kabe_no == 0 ||
		hougaku == 3 && kabe_no == 1 ||
		hougaku == 2 && kabe_no == 2){
			switch(ichi){
			case 1:case 2:case 4:case 5:case 6:case 8:case 9:case 10:case 12:case 13:case 15:case 17:
			case 21:return true;
			}
		}else if(hougaku == 2 && kabe_no == 0 ||
		hougaku == 1 && kabe_no == 1 ||
		hougaku == 0 && kabe_no == 2){
			switch(ichi){
			case 1:case 3:case 4:case 5:case 7:case 8:case 9:case 11:case 12:case 14:case 15:case 18:
			case 20:return true;
			}
		}else if(hougaku == 3 && kabe_no == 0 ||
		hougaku == 0 && kabe_no == 1 ||
		hougaku == 1 && kabe_no == 2){
			switch(ichi){
			case 2:case 3:case 4:case 6:case 7:case 8:case 10:case 11:case 12:case 16:case 17:case 18:case 19:
			return true;
			}
		}
		// Code 0 counts as walled on every side.
		if(ichi == 0) return true;
		return false;
	}
	/**
	 * Saves every party member, then the bag and money.
	 */
	void all_Writing(){
		for(int i = 0 ; i < Main.party.size() ; i++){
			Mikata action = (Mikata)Main.party.get(i);
			Mikata.Writing(action);
		}
		MainSystem.Writing(Main.item,Main.money);
	}
	boolean nobori(int tiku){
		if(tiku == 1 && x == 0  && y == 19) return true;
		if(tiku == 2 && x == 8  && y == 11) return true;
		if(tiku == 3 && x == 5  && y == 5) return true;
		if(tiku == 4 && x == 10 && y == 15) return true;
		if(tiku == 5 && x == 19 && y == 13) return true;
		if(tiku == 6 && x == 18 && y == 13) return true;
		if(tiku == 7 && x == 12 && y == 1) return true;
		if(tiku == 8 && x == 17 && y == 17) return true;
		if(tiku == 9 && x == 9  && y == 13) return true;
		if(tiku == 10&& x == 15 && y == 2) return true;
		return false;
	}
	/**
	 * One boss tile per floor, active until MainSystem.B[floor - 1] is set; floor 10 also has a
	 * tile at (3,18) that triggers only once B[9] is set.
	 */
	boolean boss(int tiku){
		if(tiku == 1 && x == 8  && y == 10 && !MainSystem.B[0]) return true;
		if(tiku == 2 && x == 4  && y == 5  && !MainSystem.B[1]) return true;
		if(tiku == 3 && x == 10 && y == 16 && !MainSystem.B[2]) return true;
		if(tiku == 4 && x == 18 && y == 13 && !MainSystem.B[3]) return true;
		if(tiku == 5 && x == 17 && y == 13 && !MainSystem.B[4]) return true;
		if(tiku == 6 && x == 12 && y == 2  && !MainSystem.B[5]) return true;
		if(tiku == 7 && x == 16 && y == 17 && !MainSystem.B[6]) return true;
		if(tiku == 8 && x == 8  && y == 13 && !MainSystem.B[7]) return true;
		if(tiku == 9 && x == 15 && y == 3  && !MainSystem.B[8]) return true;
		if(tiku == 10&& x == 3  && y == 17 && !MainSystem.B[9]) return true;
		if(tiku == 10&& x == 3  && y == 18 &&  MainSystem.B[9]) return true; //boss fukkatsu
		return false;
	}
	/**
	 * Reads the archive entry for the current floor: a UTF header string and a floor number, then
	 * 400 ints stored row by row into Main.floor[row][col]. On a header mismatch the grid keeps
	 * the previous floor; any exception is caught with nothing done, so the grid holds whatever
	 * was read before it.
	 */
	void Reading(){
		try{
			DataInputStream data = new DataInputStream(new BufferedInputStream(Main.jl_zip.getInputStream("jl/data/B"+Main.floor_n)));
			String s = data.readUTF();
			int tiku = data.readInt();
			// header check: file tag and floor number must match
			if(s.equals("dungeonfile_made_by_sorel") && Main.floor_n == tiku){
				for(int i = 0 ; i < 20 ; i++){
					for(int j = 0 ; j < 20 ; j++){
						Main.floor[i][j] = data.readInt();
					}
				}
			}
			data.close();
		}catch(Exception e){
		}
	}
}
