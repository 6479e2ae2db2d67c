/*
 * Runs one turn-based battle screen, from building the enemy group to the victory rewards and the
 * return to the dungeon. Battle_Main fills t_party, sets each gauge to HAYASA and lets turn_g
 * advance gauges until someone reaches 100; the game then waits for keys. KeyPressed moves the
 * cursor over a two-row, four-column menu and on Z calls type_yes, which dispatches on the state
 * code shinkou: 0 to 12 are the player's command, target and cast steps, 100 to 102 are the
 * enemy's wind-up and interrupt prompt, -1 checks deaths and the battle result, and -2 to -10 are
 * message and result screens. The fields M, T, M2, T2, m, t and dm carry the actor, target, chosen
 * slot and working damage from one step to the next, so each step relies on the previous one
 * having set them. draw paints the status boxes, up to five text lines and the command grid from
 * this same shared state.
 */
package jl3;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

class JL3_Battle extends Drawer{//戦闘画面　2つ目の大枠　
	/**
	 * f is the 20-point font for status and messages; f2 is the 12-point font that draw switches
	 * to only around JL3drawStatus2 and then swaps back.
	 */
	Font f = new Font(JLabyrinth3rd.font_name,Font.PLAIN,20);//クラスフィールド宣言
	Font f2 = new Font(JLabyrinth3rd.font_name,Font.PLAIN,12);
	/**
	 * Eight menu labels that draw lays out as two rows of four; an empty string marks a slot that
	 * cannot be chosen, which the handlers test with equals("").
	 */
	String[] command = new String[8];
	/**
	 * Untyped list of Teki, cleared at the start of each battle; index i here is turn number i + 4
	 * in turn_g.
	 */
	ArrayList t_party = new ArrayList();
	/**
	 * M is the acting ally on player turns and the targeted ally on enemy turns; M2 is a second
	 * ally used as a spell or item target and as scratch in the list builders.
	 */
	Mikata M,M2;
	/**
	 * T is the target enemy on player turns and the actor on enemy turns; T2 is a second enemy,
	 * used for the random enemy in t_lock_on and for the targets of enemy self-support spells.
	 */
	Teki T,T2;
	/**
	 * Action name picked by set_pattern for the current enemy; t_koudou may replace it with "攻撃"
	 * when MP is short or the action is blocked.
	 */
	String t_command;
	/**
	 * m and t hold the chosen menu slot and target index between steps; shinkou is the state code
	 * read by type_yes; dm is the working amount that weaken, wall, shield, barrier and protect
	 * change in place.
	 */
	int m,t,shinkou,dm;
	/**
	 * ic allows interrupt checks and is set back to true at each -1 check; intercept clears it
	 * when the victim holds firm. t_mahou marks the pending enemy action as a spell for t_koudou2.
	 */
	boolean ic = true,t_mahou;
	/**
	 * Success probability of the pending enemy spell; the spell fails when it is below
	 * Math.random() and the caster lacks Ge.
	 */
	double t_seikou;
	short t_mahou_id;//t_koudou で名前から見つけた魔法のID
	
	/**
	 * Blanks every command from index x to the end; win4 passes 2 so its two choices stay visible.
	 */
	void command_clear(int x){
		for(int i = x; i < command.length; i++){
			command[i] = "";
		}
	}
	/**
	 * Order matters: set_g reads the enemies that encount has just added, and turn_g needs both
	 * gauges set before it advances them.
	 */
	void Battle_Main(int x){//メイン処理
		t_party.clear();//前回の戦闘における敵を消す
		encount(x);//敵をセット
		set_g();//ゲージをセット
		turn_g();//ゲージを回す
	}
	/**
	 * The cursor moves on a grid of four columns, slots 0 to 3 on top and 4 to 7 below, and never
	 * past s_limit. For example, with s_limit 8, Up from 5 gives 1; with s_limit 2, Up from 1
	 * stays at 1 because slot 5 is past the limit.
	 */
	void KeyPressed(int e){//キーを押したとき、すなわち入力感知
		if(e == KeyEvent.VK_UP){
				if(sentakushi > 3){sentakushi -= 4;}
				else if(sentakushi < 4 && sentakushi + 4 < s_limit){sentakushi += 4;}
		}
		if(e == KeyEvent.VK_DOWN){
				if(sentakushi < 4 && sentakushi + 4 < s_limit){sentakushi += 4;}
				else if(sentakushi > 3){sentakushi -= 4;}
		}
		if(e == KeyEvent.VK_LEFT){
				// Left steps back within a row; at column 0 of a full menu it wraps to column 3 of
				// the same row. With fewer than four entries it wraps from slot 0 to the last
				// slot, so s_limit 2 gives slot 1.
				if(sentakushi % 4 != 0){sentakushi--;}
				else if(s_limit >= 4 && sentakushi % 4 == 0){sentakushi += 3;}
				else if(s_limit < 4 && sentakushi == 0){sentakushi = (byte)(s_limit - 1);}
		}
		if(e == KeyEvent.VK_RIGHT){
				// Right advances unless at column 3 or on the last entry. With s_limit 3, slot 2
				// is the last entry, so the third case wraps it back to 0.
				if(sentakushi % 4 != 3 && sentakushi < s_limit - 1){sentakushi++;}
				else if(s_limit >= 4 && sentakushi % 4 == 3){sentakushi -= 3;}
				else if(s_limit < 4 && sentakushi == s_limit - 1){sentakushi = 0;}
		}
		if(e == KeyEvent.VK_Z){//処理
			type_yes();//決定処理
		}
		if(e == KeyEvent.VK_X){//処理
			type_no();
		}
		// Runs after the Z/X handling, so the hint line follows both the moved cursor and any menu
		// just opened; states 2, 7 and 10 are the magic, special attack and special magic lists.
		if(shinkou == 2){
			if(M.mahou[sentakushi].get_name() != null){text[1] = M.mahou[sentakushi].get_effect(M);}//備考の処理
			else{text[1] = "";}
		}
		if(shinkou == 7){
			if(M.t_kougeki[sentakushi] != null){text[1] = M.t_kougeki[sentakushi].get_effect(M);}//備考の処理
			else{text[1] = "";}
		}
		if(shinkou == 10){
			if(M.t_mahou[sentakushi] != null){text[1] = M.t_mahou[sentakushi].get_effect(M);}//備考の処理
			else{text[1] = "";}
		}
	}
	/**
	 * Gauges start at HAYASA, so faster characters act sooner. M is assigned before auto() because
	 * auto applies the equipment effects of whatever M currently holds.
	 */
	void set_g(){
		for(int i = 0; i < JLabyrinth3rd.Main.party.size(); i++){//ゲージをセット
			M = (Mikata)JLabyrinth3rd.Main.party.get(i);//先頭から順番に
			M.Turn = M.HAYASA;
			auto();
		}
		for(int i = 0; i < t_party.size(); i++){//同じく敵
			T = (Teki)t_party.get(i);
			T.Turn = T.HAYASA;
		}
	}
	/**
	 * Each pass scans allies and then enemies and stops at the first living one with Turn of 100
	 * or more, so allies, and lower indexes, win ties. A turn below 4 is an ally's party index; 4
	 * and above is 4 plus an enemy index.
	 */
	void turn_g(){
		int turn = 0;//行動するキャラの番号（敵は4以降）
		while(true){//回し続ける
			boolean seikou = false;//成功判定
			for(int i = 0; i < JLabyrinth3rd.Main.party.size() && !seikou; i++){
				M = (Mikata)JLabyrinth3rd.Main.party.get(i);
				if(M.Turn >= 100 && M.Life){turn = i;
				seikou = true;}//自分のターンかどうか
			}
			for(int i = 0; i < t_party.size() && !seikou; i++){
				T = (Teki)t_party.get(i);
				if(T.Turn >= 100 && T.Life){turn = i + 4; seikou = true;}//敵のターンかどうか
			}
			// At the start of an actor's own turn, regeneration heals 5% of MAXHP and the freeze
			// flag is cleared, so Fr lasts until the frozen character's next turn. An enemy draws
			// a new r before set_pattern reads it.
			if(seikou){
				if(turn < 4){m = turn;
					M = (Mikata)JLabyrinth3rd.Main.party.get(m);//自分のターンだったら
					if(M.Re){M.HP += M.MAXHP * 0.05; M.HP_syuusei();}//HP回復[リジェネ持ち]				
					M.Fr = false;//凍結フラグをリセット
					m_turn();//自分のターンを開始
				}
				else{t = turn - 4;
					T = (Teki)t_party.get(t);//敵のターンだったら
					if(T.Re){T.HP += T.MAXHP * 0.05; T.HP_syuusei();}
					T.Fr = false;
					T.set_r();
					t_turn();
				}
			// One actor per call: the loop stops here, and play resumes on the next key press.
			break;}
			// One shared roll of 0 to 99 per tick; each living combatant whose HAYASA beats it
			// gains 3, and every other living one gains 1. With HAYASA 60, a roll of 45 gives +3
			// and a roll of 70 gives +1, so any living combatant reaches 100 in a bounded number
			// of ticks.
			int haya = (int)(100 * Math.random());//0~99
			for(int i = 0; i < JLabyrinth3rd.Main.party.size(); i++){//カンスト使用なし
				M = (Mikata)JLabyrinth3rd.Main.party.get(i);
				if(M.Life){M.Turn += M.HAYASA > haya ? 3 : 1;}
			}
			for(int i = 0; i < t_party.size(); i++){//カンスト使用なし　
				T = (Teki)t_party.get(i);
				if(T.Life){T.Turn += T.HAYASA > haya ? 3 : 1;}
			}
		}
	}
	/**
	 * The labels are set in the order that type_yes reads sentakushi 0 to 7. Guard and parry are
	 * dropped here, so they last until the owner's next turn.
	 */
	void m_turn(){//戦闘画面の自分のターンを開始
		text[0] = M.Name + "のターンです";
		text_clear(1);
		command[0] = "攻撃";
		command[1] = "魔法";
		command[2] = "防御";
		command[3] = "アイテム";
		command[4] = "特殊攻撃";
		command[5] = "特殊魔法";
		command[6] = "パリィ";
		command[7] = "逃げる";
		M.gu_c();//ガード・パリィを解除
		M.pa_c();
		sentakushi = 0;
		sentaku = true;
		s_limit = 8;
		shinkou = 0;
	}
	/**
	 * Enemy turns open no menu; state 100 makes the next Z run t_koudou with the t_command that
	 * set_pattern chooses here. Turn_n wraps to 0 instead of overflowing.
	 */
	void t_turn(){//戦闘画面の敵のターンを開始
		text[0] = T.Name + "のターンです";
		text_clear(1);
		sentakunashi();
		shinkou = 100;
		if(T.Turn_n < Integer.MAX_VALUE){T.Turn_n++;}//ターン経過数
		else{T.Turn_n = 0;}
		T.gu_c();
		T.pa_c();
		set_pattern();	
	}
	
	/**
	 * Negative states are screens that wait for a key: -2 reopens the same actor's menu without
	 * using the turn, -3 to -6 step through win2 to win5 (each lowers shinkou by one), -7 leaves
	 * the battle and -10 restarts after a wipe.
	 */
	void type_yes(){//決定(YES)処理
		if(shinkou == -2){m_turn();}
		else if(shinkou == -3){win2();}
		else if(shinkou == -4){win3();}
		else if(shinkou == -5){win4();}
		else if(shinkou == -6){win5();}
		else if(shinkou == -7){end();}
		else if(shinkou == -10){
			JLabyrinth3rd.Main.restart();
		}
		else if(shinkou == -1){//行動後の判定処理
			ic = true;
			if(shibouhantei(JLabyrinth3rd.Main.party)){shibou(JLabyrinth3rd.Main.party);}
			else if(shibouhantei(t_party)){shibou(t_party);}
			else if(!Chara.seizonhantei(JLabyrinth3rd.Main.party)){lose();}
			else if(!Chara.seizonhantei(t_party)){win();}
			else{turn_g();}//通常処理
		}
		else if(shinkou == 0){
		// Plays the system sound when a top-level command is confirmed.
		JL3_Main.se_system.play();
		
		if(sentakushi == 0){//コマンド【攻撃】
								kougeki_sentaku();//敵選択のため
			}
		else if(sentakushi == 1){//コマンド【魔法】
			// Silence (Si) blocks both magic commands, and Pr or a nonzero Ha blocks guard and
			// parry; kinshi then returns to the menu through -2 without spending the turn.
			if(!M.Si){//沈黙に陥っていなければ
								mahou_sentaku();}
			else{kinshi();}
			}
		else if(sentakushi == 2){//コマンド【防御】
				if(!M.Pr && M.Ha == 0){bougyo();}//不動・麻痺状態でなければ
				else{kinshi();}
			}
		else if(sentakushi == 3){
				item_sentaku();}//コマンド【アイテム】
		else if(sentakushi == 4){//コマンド【特殊攻撃】
			t_kougeki_sentaku();
			}
		else if(sentakushi == 5){//コマンド【特殊魔法】
			if(!M.Si){//沈黙に陥っていなければ
								t_mahou_sentaku();}
			else{kinshi();}
			}
		else if(sentakushi == 6){
				if(!M.Pr && M.Ha == 0){parry();//パリィ
				}else{kinshi();}
			}
		else if(sentakushi == 7){
				tousou();}//コマンド【逃げる】
		}
		else if(shinkou == 1){//攻撃決定後
			m_kougeki();//通常攻撃
		}
		else if(shinkou == 2){
			m_mahou();}//魔法決定後
		else if(shinkou == 3){
			m_mahou2();
			}
		else if(shinkou == 4){//対象選択後
			// Before a chanted spell lands, an enemy may interrupt. If the caster holds firm with
			// Ke, intercept clears ic and leaves the state at 4, so the next Z skips the check and
			// casts.
			if(t_ic_hantei()){intercept(T,M);}//インターセプト気付き
			else{m_mahou3();}
			}
		else if(shinkou == 5){
			m_item();}//アイテム選択後
		else if(shinkou == 6){
			m_item2();}
		else if(shinkou == 7){//特殊攻撃決定後
			m_t_kougeki();
		}
		else if(shinkou == 8){//特殊攻撃対象決定後
			m_t_kougeki2();
		}
		else if(shinkou == 9){
			if(t_ic_hantei()){intercept(T,M);}//インターセプト気付き
			else{m_t_kougeki3();}//対象選択後
			}
		else if(shinkou == 10){
			m_t_mahou();}//特殊魔法選択後
		else if(shinkou == 11){
			m_t_mahou2();
			}
		else if(shinkou == 12){//特殊魔法対象選択後
			if(t_ic_hantei()){intercept(T,M);}//インターセプト気付き
			else{m_t_mahou3();}
			}
		else if(shinkou == 100){//ここから敵のターン以下略
			t_koudou();
			}
		else if(shinkou == 101){
			// Slot 0 is "ICする", so the ally picked in t_koudou (M) strikes the enemy first;
			// otherwise, or after a held-off interrupt has cleared ic, the enemy's prepared action
			// runs.
			if(ic && sentakushi == 0){intercept(M,T);}//敵のインターセプト気付き
			else{t_koudou2();}
			}
		else if(shinkou == 102){
			t_koudou2();
			}
	}
	/**
	 * X returns to the top menu only from menu and target-selection states; states 4, 9 and 12
	 * have already spent MP, and other states ignore X.
	 */
	void type_no(){
		if(shinkou == 1){
			m_turn();
		}
		if(shinkou == 2 || shinkou == 3){m_turn();}//魔法決定後
		if(shinkou == 5 || shinkou == 6){m_turn();}//アイテム選択後
		if(shinkou == 7){m_turn();}//特殊攻撃
		if(shinkou == 8){m_turn();}//特殊攻撃
		if(shinkou == 10 || shinkou == 11){m_turn();}//特殊魔法
	}
	//コマンド【攻撃】以下
	void kougeki_sentaku(){//攻撃対象選択
		// Lists living enemies at their own indexes, so sentakushi later indexes t_party directly.
		text[0] = "対象を選択してください";
		teki_rekkyo();
		sentakushi = 0;
		shinkou = 1;
	}
	/**
	 * The command check rejects blank slots, which teki_rekkyo leaves for dead enemies.
	 */
	void m_kougeki(){//攻撃
		if(!command[sentakushi].equals("")){
			t = sentakushi;
			T = (Teki)t_party.get(t);
			int roll = (int)(100 * Math.random());
			text[0] = M.Name + "の攻撃！";
			text_clear(2);
			command_clear(0);
			if(T.Fr){
				freeze(T,1);
				}
			else if(1. * M.HAYASA / T.HAYASA < Math.random() * (M.Fl ? 2 : 1)){//回避判定
				text[1] = "しかし" + T.Name + "は攻撃を避けた！";
			}
			else if(M.UN / 4 <= roll && (!M.Au || M.UN * 3 / 4 <= roll)){//会心判定に外れたら通常ダメージ（Auなら判定が広がる）
				// Defence can push this below zero; m_kougeki_kihonsyori clamps it to 0 before
				// subtracting.
				dm = (int)((M.KOUGEKI * 10 - T.BOUGYO * 5) * haba(0.1));//ダメージは敵の防御力で減少
				// The wall halves the amount before weaken and protect run inside
				// m_kougeki_kihonsyori.
				wall(T);
				m_kougeki_kihonsyori();
				text[1] = T.Name + "に" + dm + "のダメージ！";
			}
			else if(M.Cr){//クリティカル処理
				dm = (int)(M.KOUGEKI * 16 * haba(0.3));
				wall(T);
				m_kougeki_kihonsyori();
				text[1] = "究極の一撃！！！";
				text[2] = T.Name + "に" + dm + "のダメージ！" + "！！";
			}
			else{
				dm = (int)(M.KOUGEKI * 12 * haba(0.2));
				wall(T);
				m_kougeki_kihonsyori();
				text[1] = "会心の一撃！！";
				text[2] = T.Name + "に" + dm + "のダメージ！" + "！";
			}
			// Ends the turn first (state -1, Turn minus 100), then hides the menu so the next Z
			// runs the death and result check.
			m_turn_end();
			sentakunashi();
		}
	}
	void bougyo(){//防御
		M.guard();
		text[0] = M.Name + "は防御している……";
		m_turn_end();
		sentakunashi();
	}
	void parry(){//パリィ
		M.parry();
		text[0] = M.Name + "は軽やかなステップを始めた！";
		m_turn_end();
		sentakunashi();
	}
	void item_sentaku(){//アイテム選択
		// Only slots with a nonzero item id get a label; the rest stay blank and cannot be picked.
		text[0] = "使用するアイテムを選択してください";
		command_clear(0);
		for(int i = 0; i < 8; i++){
			if(M.item[i].get_id() != 0){command[i] = M.item[i].get_name();}//アイテムのテキストをコマンドにセット
		}	
		sentakushi = 0;
		s_limit = 8;
		shinkou = 5;
	}
	void m_item(){//アイテム使用
		// m keeps the item slot for m_item2. Ids 10 to 12 ask for a living ally and 13 for a
		// fallen one, while 14 fires at once; any other id leaves the state at 5.
		m = sentakushi;
			if(!command[m].equals("")){
			if(M.item[m].get_id() >= 10 && M.item[m].get_id() <= 12){//回復系アイテムなら
				text[0] = "対象を選択してください";
				mikata_rekkyo();
				sentakushi = 0;
				shinkou++;
			}
			if(M.item[m].get_id() == 13){//蘇生系アイテムなら
				text[0] = "対象を選択してください";
				shinin_rekkyo();
				sentakushi = 0;
				shinkou++;
			}
			if(M.item[m].get_id() == 14){//爆弾だったら
				m_item2();//対象選択を飛ばす
			}
		}
	}
	void m_item2(){//アイテム使用２
		// Ids 10 to 13 index the party with sentakushi. For id 14, sentakushi is still the item
		// slot and command still holds item names, so the emptiness check passes on the bomb's own
		// label.
		if(!command[sentakushi].equals("")){
			if(M.item[m].get_id() != 14){M2 = (Mikata)JLabyrinth3rd.Main.party.get(sentakushi);}
			text[0] = M.Name + "は" + M.item[m].get_name() + "を使った！";
			if(M.item[m].get_id() == 10 || M.item[m].get_id() == 11){
				if(M2.Fr){freeze(M2,1);}
				else{M2.HP += M.item[m].get_effect();
				M2.HP_syuusei();
				text[1] = M2.Name + "のHPが" + M.item[m].get_effect() + "回復した！";
				}
			}
			else if(M.item[m].get_id() == 12){//MP回復薬なら
				if(M2.Fr){freeze(M2,1);}
				else{M2.MP += M.item[m].get_effect();
				M2.MP_syuusei();
				text[1] = M2.Name + "のMPが" + M.item[m].get_effect() + "回復した！";
				}
			}
			else if(M.item[m].get_id() == 13){//蘇生薬なら
				if(M2.Fr){freeze(M2,1);}
				else{sosei(M2);
				text[1] = M2.Name + "は復活した！";
				}
			}
			else{//爆弾の場合のみのif分岐
				// The bomb hits every living enemy for LV * 10 scaled by haba, with no defence or
				// wall step. Each frozen or living enemy takes its own text line.
				text[0] = M.Name + "は爆弾を使った！";
				int textLine = 1;
				for(int j = 0; j < t_party.size(); j++){
					T = (Teki)t_party.get(j);
						if(T.Fr){freeze(T,textLine++);}
						else if(T.Life){
							dm = (int)(M.LV * 10 * haba(0.1));
							m_kougeki_kihonsyori();//ダメージ処理
							text[textLine++] = T.Name + "に" + dm + "のダメージ！";
				}
			}
		}
		m_turn_end();
		sentakunashi();
		// Runs after the effect has read M.item[m], so the slot is still intact while its effects
		// are applied.
		M.get_Item(m);//アイテム処理
		}
	}
	void mahou_sentaku(){//魔法選択
		// The hint line shows slot 0 because the cursor starts there; KeyPressed refreshes it as
		// the cursor moves.
		text[0] = "使用する魔法を選択してください";
		command_clear(0);
		if(M.mahou[0].get_name() != null){text[1] = M.mahou[0].get_effect(M);}//備考の処理
		else{text[1] = "";}
		for(int i = 0; i < 8; i++){
			if(M.mahou[i].get_id() != 0){command[i] = M.mahou[i].get_name();}//使える魔法をコマンドにセット
		}
		sentakushi = 0;
		s_limit = 8;
		shinkou = 2;
	}
	void m_mahou(){//魔法
		// Routes by spell id. Ids blocked in battle and unaffordable spells return to the menu
		// through -2 at no cost. Ally-target ids open the party list, ids 46, 68, 16, 17 and 26
		// skip targeting and go straight into m_mahou2 with sentakushi 0, and the rest open the
		// enemy list.
		m = sentakushi;
		text_clear(1);
		if(!command[m].equals("")){
			sentakushi = 0;
			text[0] = "対象を選択してください";
			if(M.mahou[m].shiyouhantei(M)){//使用できる状態かどうか
				if(M.mahou[m].get_id() == 55 || M.mahou[m].get_id() == 56 || M.mahou[m].get_id() == 67){text[0] = "その魔法は戦闘中は使えない！"; sentakunashi(); shinkou = -2;}
				else if(M.mahou[m].get_id() % 10 == 4 || M.mahou[m].get_id() == 15 || M.mahou[m].get_id() == 25 || M.mahou[m].get_id() == 27 || M.mahou[m].get_id() == 38 || M.mahou[m].get_id() == 47 || M.mahou[m].get_id() == 58 || M.mahou[m].get_id() == 65 || M.mahou[m].get_id() == 66){//味方が対象の魔法なら
					mikata_rekkyo();//味方画面を呼びだす
					shinkou++;//次の段階へ
				}
				else if(M.mahou[m].get_id() == 46 || M.mahou[m].get_id() == 68){//対象なしの魔法
					shinkou++;
					m_mahou2();//対象なしで詠唱開始へ飛ばす
				}
				else if(M.mahou[m].get_id() == 16 || M.mahou[m].get_id() == 17 || M.mahou[m].get_id() == 26){//支援系魔法
					shinkou++;
					m_mahou2();//対象なしで詠唱開始へ飛ばす
				}
				else{
				teki_rekkyo();//敵画面を呼び出す
				shinkou++;
				}
			}
			else{
				text[0] = "MPが足りない！";
				sentakunashi();
				shinkou = -2;
			}
		}
	}
	void m_mahou2(){//魔法詠唱開始
		// t keeps the target index for m_mahou3. MP is paid here, at the start of the chant, so an
		// interrupt at state 4 still leaves it spent.
		t = sentakushi;
		if(!command[t].equals("")){
			text[0] = M.Name + "は魔法を詠唱している……";
			M.MP -= M.mahou[m].shiyouMP(M);
			shinkou++;
			sentakunashi();
		}
	}

  /**
   * Without Ge, the cast fails when get_seikou() is below Math.random(), so a rate of 0.9 fails
   * about 10% of the time. A failed cast still ends the turn and keeps the MP spent.
   */
  void m_mahou3() {
    int i = 1;
    text_clear(1);//テキスト欄をクリア
    //魔法を唱えたメッセージ＆失敗フラグの処理
    text[0] = M.Name + "は" + M.mahou[m].get_name() + "を唱えた！";
    if (!M.Ge && M.mahou[m].get_seikou() < Math.random()) {
      text[0] = M.Name + "は魔法の詠唱に失敗した！";
    } else { //成功していたときだけ
      //魔法効果の処理の本番
      if (M.mahou[m].get_id() % 10 >= 1 && M.mahou[m].get_id() % 10 <= 3) { //攻撃魔法(味方→敵)
        T = (Teki) t_party.get(t);
        if (T.Fr) {
          freeze(T, i);
        } else if (coat_hantei(T, M.mahou[m].get_id() / 10)) {
          text[i] = T.Name + "は" + T.e_name((byte) (M.mahou[m].get_id() / 10)) + "の魔法力に守られた！";
        } else {
          if (M.mahou[m].get_id() % 10 == 1) {
            // With MKOUGEKI 30, MBOUGYO 20 and BOUGYO 10: type 1 gives 300 - 100 = 200, type 2
            // gives 360 - 50 = 310, and type 3 gives 420 - 40 = 380, before haba.
            dm = (int) ((M.MKOUGEKI * 10 - T.MBOUGYO * 5) * haba(0.1)); //基本ダメージ
          } else if (M.mahou[m].get_id() % 10 == 2) {
            dm = (int) ((M.MKOUGEKI * 12 - T.BOUGYO * 5) * haba(0.1)); //基本ダメージ
          } else if (M.mahou[m].get_id() % 10 == 3) {
            dm = (int) ((M.MKOUGEKI * 14 - T.MBOUGYO * 2) * haba(0.1)); //基本ダメージ
          }
          // Compound assignment with a double multiplier truncates the result back to int.
          dm *= Chara.e_hantei(M.mahou[m].get_id() / 10, T.Element); //属性補正
          // Spells are reduced by the shield, while physical hits use the wall.
          shield(T);
          m_kougeki_kihonsyori(); //攻撃の基本処理
          text[i] = T.Name + "に" + dm + "のダメージ！";
        }
        
      } else if (M.mahou[m].get_id() % 10 == 4) { //属性付与魔法(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i);
        } else {
          text[i] = M2.Name + "を" + M.e_name((byte) (M.mahou[m].get_id() / 10)) + "の魔法力が包んだ！";
          switch (M.mahou[m].get_id() / 10) {
            case 1:
              if (Aq(M2)) {
                text[i] = M2.Name + "には効果が無かった！";
              }
              break;
            case 2:
              if (Ea(M2)) {
                text[i] = M2.Name + "には効果が無かった！";
              }
              break;
            case 3:
              if (Fi(M2)) {
                text[i] = M2.Name + "には効果が無かった！";
              }
              break;
            case 4:
              if (Ai(M2)) {
                text[i] = M2.Name + "には効果が無かった！";
              }
              break;
            case 5:
              if (Da(M2)) {
                text[i] = M2.Name + "には効果が無かった！";
              }
              break;
            case 6:
              if (Li(M2)) {
                text[i] = M2.Name + "には効果が無かった！";
              }
              break;
          }
        }
        
      } else if (M.mahou[m].get_id() == 15) { //不利な補助効果の解除(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i);
        } else {
          M2.refresh();
          text[i] = M2.Name + "の不利な補助効果が解除された！";
        }
        
      } else if (M.mahou[m].get_id() == 16) { //光の膜(味方全員)
        for (int j = 0; j < JLabyrinth3rd.Main.party.size(); j++) {
          M2 = (Mikata) JLabyrinth3rd.Main.party.get(j);
          if (M2.Life) {
            if (M2.Fr) { //凍っている味方には効かない
              freeze(M2, i++);
            } else if (M2.Ba >= 4) { //既にその効果がかかっていたら。
              text[i++] = M2.Name + "には効果が無かった！";
            } else {
              Ba(M2);
              text[i++] = M2.Name + "を光の膜が包んだ！";
            }
          }
        }
        
      } else if (M.mahou[m].get_id() == 17) { //光の盾(味方全員)
        for (int j = 0; j < JLabyrinth3rd.Main.party.size(); j++) {
          M2 = (Mikata) JLabyrinth3rd.Main.party.get(j);
          if (M2.Life) {
            if (M2.Fr) { //凍っている味方には効かない
              freeze(M2, i++);
            } else if (M2.Sh >= 3) { //既にその効果がかかっていたら。
              text[i++] = M2.Name + "には効果が無かった！";
            } else {
              Sh(M2);
              text[i++] = M2.Name + "を光の盾が守った！";
            }
          }
        }
        
      } else if (M.mahou[m].get_id() == 18) { //冷凍魔法(味方→敵ボス以外)
        T = (Teki) t_party.get(t);
        if (JLabyrinth3rd.boss) {
          text[i] = T.Name + "には効果が無かった！";
        } else {
          if (T.Fr) { //既に凍っている場合
            freeze(T, i);
          } else {
            Fr(T);
            text[i] = T.Name + "は凍りついた！";
          }
        }
        
      } else if (M.mahou[m].get_id() == 25) { //頑丈化(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i);
        } else if (M2.Ha >= 2) { //既にその効果がかかっていたら。
          text[i] = M2.Name + "には効果が無かった！";
        } else {
          Ha(M2);
          text[i] = M2.Name + "は頑丈になった！";
        }
        
      } else if (M.mahou[m].get_id() == 26) { //光の壁(味方全員)
        for (int j = 0; j < JLabyrinth3rd.Main.party.size(); j++) {
          M2 = (Mikata) JLabyrinth3rd.Main.party.get(j);
          if (M2.Life) {
            if (M2.Fr) { //凍っている味方には効かない
              freeze(M2, i++);
            } else if (M2.Wa >= 2) { //既にその効果がかかっていたら。
              text[i++] = M2.Name + "には効果が無かった！";
            } else {
              Wa(M2);
              text[i++] = M2.Name + "を光の壁が囲んだ！";
            }
          }
        }
        
      } else if (M.mahou[m].get_id() == 27) { //気力(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i);
        } else if (M2.Ke) { //既にその効果がかかっていたら。
          text[i] = M2.Name + "には効果が無かった！";
        } else {
          M2.Ke = true;
          text[i] = M2.Name + "に気力が漲ってきた！";
        }
        
      } else if (M.mahou[m].get_id() == 28) { //現HPの半分のダメージ(味方→敵ボス以外)
        T = (Teki) t_party.get(t);
        if (JLabyrinth3rd.boss) {
          text[i] = T.Name + "には効果が無かった！";
        } else {
          if (T.Fr) {
            freeze(T, i++);
          } else if (coat_hantei(T, 2)) {
            text[i] = T.Name + "は" + T.e_name((byte) 2) + "の魔法力に守られた！";
          } else {
            dm = T.HP / 2; //基本ダメージ
            dm *= Chara.e_hantei(2, T.Element); //属性補正
            shield(T);
            m_kougeki_kihonsyori(); //攻撃の基本処理
            text[i] = T.Name + "に" + dm + "のダメージ！";
          }
        }
        
      } else if (M.mahou[m].get_id() == 35) { //防御とパリィの封印(味方→敵ボス以外)
        T = (Teki) t_party.get(t);
        if (JLabyrinth3rd.boss || T.Pr) {
          text[i] = T.Name + "には効果が無かった！";
        } else {
          if (T.Fr) { //凍っている敵には効かない
            freeze(T, i);
          } else {
            Pr(T);
            text[i] = T.Name + "の防御とパリィを封じた！";
          }
        }
        
      } else if (M.mahou[m].get_id() == 36) { //MPへのダメージ(味方→敵)
        T = (Teki) t_party.get(t);
        if (T.Fr) { //凍っている敵には効かない
          freeze(T, i);
        } else if (coat_hantei(T, 3)) {
          text[i] = T.Name + "は" + T.e_name((byte) 3) + "の魔法力に守られた！";
        } else {
          // MP damage is 0.8 x MKOUGEKI; the shield, weakness and Ha steps match the HP path, and
          // MP_syuusei corrects the MP afterwards.
          dm = (int) (M.MKOUGEKI * 0.8 * haba(0.1)); //MP減少量
          dm *= Chara.e_hantei(3, T.Element); //属性補正
          shield(T);
          if (M.We) {
            weaken();
          }
          if (T.Ha > 0) {
            protect(T);
          }
          T.MP -= dm; //MPに減少効果
          T.MP_syuusei();
          text[i] = T.Name + "のMPに" + dm + "のダメージ！";
        }
        
      } else if (M.mahou[m].get_id() == 37) { //弱体化(味方→敵ボス以外)
        T = (Teki) t_party.get(t);
        if (JLabyrinth3rd.boss || T.We) {
          text[i] = T.Name + "には効果が無かった！";
        } else {
          if (T.Fr) {
            freeze(T, i);
          } else {
            T.We = true;
            text[i] = T.Name + "は弱体化した！";
          }
        }

      } else if (M.mahou[m].get_id() == 38) { //気合(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i++);
        } else if (M2.Au) { //既にその効果がかかっていたら。
          text[i] = M2.Name + "には効果が無かった！";
        } else {
          M2.Au = true;
          text[i] = M2.Name + "は気合を入れた！";
        }
        
      } else if (M.mahou[m].get_id() == 45) { //インターセプトの封印(味方→敵ボス以外)
        T = (Teki) t_party.get(t);
        if (JLabyrinth3rd.boss || T.Sl) {
          text[i] = T.Name + "には効果が無かった！";
        } else {
          if (T.Fr) {
            freeze(T, i++);
          } else {
            T.Sl = true;
            text[i] = T.Name + "のインターセプトを封じた！";
          }
        }
        
      } else if (M.mahou[m].get_id() == 46) { //ひるませる(敵全員)
        for (int j = 0; j < t_party.size(); j++) {
          T = (Teki) t_party.get(j);
          if (T.Life) {
            if (T.Fr) { //凍っている敵には効かない
              freeze(T, i++);
            } else {
              T.Turn -= 50;
              text[i++] = T.Name + "はひるんだ！";
            }
          }
        }
          
      } else if (M.mahou[m].get_id() == 47) { //俊敏化(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i++);
        } else if (M2.Qu) { //既にその効果がかかっていたら。
          text[i] = M2.Name + "には効果が無かった！";
        } else {
          M2.Qu = true;
          text[i] = M2.Name + "は俊敏になった！";
        }
        
      } else if (M.mahou[m].get_id() == 48) { //魔法詠唱の封印(味方→敵ボス以外)
        T = (Teki) t_party.get(t);
        if (JLabyrinth3rd.boss || T.Si) {
          text[i] = T.Name + "には効果が無かった！";
        } else {
          if (T.Fr) {
            freeze(T, i);
          } else {
            T.Si = true;
            text[i] = T.Name + "の魔法詠唱を封じた！";
          }
        }
          
      } else if (M.mahou[m].get_id() == 57) { //有利な補助効果の解除(味方→敵ボス以外)
        T = (Teki) t_party.get(t);
        if (JLabyrinth3rd.boss) {
          text[i] = T.Name + "には効果が無かった！";
        } else {
          if (T.Fr) { //既に凍っている場合
            freeze(T, i);
          } else {
            T.release();
            text[i] = T.Name + "の有利な補助効果が解除された！";
          }
        }
        
      } else if (M.mahou[m].get_id() == 58) { //魔法詠唱の完璧化(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i);
        } else if (M2.Ge) { //既にその効果がかかっていたら。
          text[i] = M2.Name + "には効果が無かった！";
        } else {
          M2.Ge = true;
          text[i] = M2.Name + "の魔法詠唱が完璧になった！";
        }
        
      } else if (M.mahou[m].get_id() == 65) { //HP回復(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i);
        } else {
          dm = (int) (M.MKOUGEKI * 15 * haba(0.1)); //回復量
          M2.HP += dm;
          M2.HP_syuusei();
          text[i] = M2.Name + "は" + dm + "回復した！";
        }

      } else if (M.mahou[m].get_id() == 66) { //HPの徐々な回復(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i);
        } else if (M2.Re) { //既にその効果がかかっていたら。
          text[i] = M2.Name + "には効果が無かった！";
        } else {
          M2.Re = true;
          text[i] = M2.Name + "はHPが徐々に回復するようになった！";
        }
        
      } else if (M.mahou[m].get_id() == 68) { //目眩まし(敵全員、ボス以外)
        for (int j = 0; j < t_party.size(); j++) {
          T = (Teki) t_party.get(j);
          if (T.Life) {
            if (JLabyrinth3rd.boss || T.Fl) {
              text[i++] = T.Name + "には効果が無かった！";
            } else {
              if (T.Fr) { //凍っている敵には効かない
                freeze(T, i++);
              } else {
                T.Fl = true;
                text[i++] = T.Name + "は目が眩んだ！";
              }
            }
          }
        }
        
      } else {
        // Ids that match no branch only print a console line; the turn still ends below.
        System.out.println("ほよよ");
      }
    }

    // Every path through the cast, failure included, ends the turn here.
    sentakunashi();
    m_turn_end(); //ターンを終了する

  }

  void t_kougeki_sentaku() {
    // Filled from non-null special-attack slots; null slots stay blank from command_clear.
    text[0] = "使用する特殊攻撃を選択してください";
    command_clear(0);
    if (M.t_kougeki[0] != null) {
      text[1] = M.t_kougeki[0].get_effect(M);
    } else {
      text[1] = "";
    }
    for (int i = 0; i < 8; i++) {
      if (M.t_kougeki[i] != null) {
        command[i] = M.t_kougeki[i].get_name();
      }
    }
    sentakushi = 0; //選択カーソルを左上に
    s_limit = 8; //選択限界を最下段に
    shinkou = 7;
  }

	void m_t_kougeki() {
		// Ids 204 and 262 hit all enemies, so they skip the target list and go straight into
		// m_t_kougeki2; the others ask for a target.
		m = sentakushi;
		text_clear(1);
		if(!command[m].equals("")) {
			sentakushi = 0;
			text[0] = "対象を選択してください";
			
			if(!M.t_kougeki[m].shiyouhantei(M)) {
				text[0] = "MPが足りない！";
				sentakunashi();
				
				shinkou = -2;
			}
			else if((M.t_kougeki[m].get_id() != 204) && (M.t_kougeki[m].get_id() != 262)) {
				teki_rekkyo();
				shinkou++;
			}
			else {
				shinkou++;
				m_t_kougeki2();
			}
		}
	}
	
	void m_t_kougeki2() {
		// Ids 206 and 262 pay MP and wait one more Z at state 9, where an enemy may interrupt.
		// Every other id pays and resolves at once, so it never reaches the interrupt check.
		t = sentakushi;
		if(!command[t].equals("")) {
			
			if((M.t_kougeki[m].get_id() != 206) && (M.t_kougeki[m].get_id() != 262)) {
				shinkou++;
				
				M.MP -= M.t_kougeki[m].shiyouMP(M);
				
				m_t_kougeki3();
			}
			else {
				if(M.t_kougeki[m].get_id() == 206)
					text[0] = M.Name+"は精神を集中している……";
				else
					text[0] = M.Name+"に光のエネルギーが集中している……";
				
				M.MP -= M.t_kougeki[m].shiyouMP(M);
				
				shinkou++;
				sentakunashi();
			}
		}
	}
	
	void m_t_kougeki3() {
		// k is the next free text line; multi-target skills advance it once for each living enemy.
		int k = 1;
		text_clear(1);
		if(M.t_kougeki[m].get_id() == 201) {
			text[0] = M.Name+"は疾風の如く斬りかかった！";
			T = (Teki)t_party.get(t);
			
			if(T.Fr) {
				freeze(T,k);
			}
			else {
				dm = (int)(((M.KOUGEKI)*10 - T.BOUGYO*5)*haba(0.1));
				wall(T);
				m_kougeki_kihonsyori();
				
				text[k] = T.Name+"に"+dm+"のダメージ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 202) {
			text[0] = M.Name+"は窃盗を試みた！";
			T = (Teki)t_party.get(t);
			// Stealing needs room (under 99 items) and succeeds with chance UN / 100 when the
			// enemy still has treasure. Clearing takara means win4 can no longer offer the same
			// item.
			if(T.Fr) {
				freeze(T,k);
			}
			else if(JLabyrinth3rd.Main.item.size() >= 99) {
				text[k] = "しかし荷物がいっぱいで盗めない！";
			}
			else if((1.0*M.UN/100.0) < Math.random() || !T.takara) {
				text[k] = T.Name+"から何も盗めなかった！";
			}
			else {
				Item item = T.Takara;
				T.takara = false;
				JLabyrinth3rd.Main.item.add(item);
				text[k] = T.Name+"から"+item.get_name()+"を盗んだ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 203) {
			text[0] = M.Name+"は不意をついて飛び掛った！！";
			T = (Teki)t_party.get(t);
			if(T.Fr)
				freeze(T,k);
			else if((1.0*M.UN/200.0) < (Math.random()*(M.Fl? 2:1))
					|| JLabyrinth3rd.boss) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else {
				dm = T.MAXHP;
				T.HP = 0;
				text[k++] = "一撃必殺！！";
				text[k] = T.Name+"に"+dm+"のダメージ！"+"！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 204) {
			text[0] = M.Name+"は敵全員に斬りかかった！";
			// Each living enemy gets its own evasion roll and text line; dead enemies are skipped
			// without a line.
			for(int i=0;i<t_party.size();i++) {
				T = (Teki)t_party.get(i);
				if(T.Life) {
					if(T.Fr)
						freeze(T,k++);
					else if((1.0*M.HAYASA/T.HAYASA)
							<(Math.random()*(M.Fl? 2:1))) {
						text[k++] = "しかし"+T.Name+"は攻撃を避けた！";
					}
					else {
						dm = (int)(((M.KOUGEKI)*10 - T.BOUGYO*5)*haba(0.1));
						
						wall(T);
						m_kougeki_kihonsyori();
						
						text[k++] = T.Name+"に"+dm+"のダメージ！";				
					}
				}
			}
			
		}

		else if(M.t_kougeki[m].get_id() == 205) {
			text[0] = M.Name+"は急所を狙って攻撃！！";
			T = (Teki)t_party.get(t);
			
			if(T.Fr) {
				freeze(T,k);
			}
			else if((1.0*M.UN/150.0) < (Math.random()*(M.Fl? 2:1))
					|| JLabyrinth3rd.boss) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else {
				// An enemy under 10 HP drops to a random value below its HP, and any other to 0 to
				// 9.
				T.HP = T.HP < 10? (int)(T.HP*Math.random())
						: (int)(10 * Math.random());
				text[k] = T.Name+"のHPが激減した！！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 206) {
			text[0] = M.Name+"は全身全霊を込めて攻撃！！！";
			T = (Teki)t_party.get(t);
			
			int x = (int)(100 * Math.random());
			
			if(T.Fr) {
				k = 1;
				freeze(T,k);
			}
			else if((1.0*M.HAYASA/T.HAYASA) <
					(Math.random()*(M.Fl? 2:1))) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else {
				k = 1;
				// Same critical roll as a normal attack, but a critical here is always the 16x
				// strike, whether or not Cr is set.
				if(M.UN/4 <= x && (!M.Au || M.UN*3/4 <= x)) {
					dm = (int)(((M.KOUGEKI)*10 - T.BOUGYO*5)*haba(0.1));
					
					wall(T);
					m_kougeki_kihonsyori();
					
					text[k] = T.Name+"に"+dm+"のダメージ！";
				}
				else{
					dm = (int) (16 * M.KOUGEKI * haba(0.3));
					
					wall(T);
					m_kougeki_kihonsyori();
					
					text[k++] = "究極の一撃！！！";
					text[k] = T.Name+"に"+dm+"のダメージ！！！";
				}
			}
		}
		else if(M.t_kougeki[m].get_id() == 211) {
			T = (Teki)t_party.get(t);
			text[0] = M.Name + "は氷の剣で斬りかかった！";
			if(T.Fr) {
				freeze(T,k);
			}
			else if((1.0*M.HAYASA/T.HAYASA) <
					(Math.random()*(M.Fl? 2:1))) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else if(coat_hantei(T,1)) {
				text[k] = T.Name+"は"+Teki.e_name((byte)1)+"の魔法力に守られた！";
			}
			else {
				// Example: KOUGEKI 20 and BOUGYO 10 give 220 - 50 = 170 before haba and the
				// element multiplier.
				dm = (int)((M.KOUGEKI*11 - T.BOUGYO*5)*haba(0.2));
				dm = (int) (dm * Chara.e_hantei(1,T.Element));
				
				wall(T);
				m_kougeki_kihonsyori();
				
				text[k] = T.Name+"に"+dm+"のダメージ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 221) {
			T = (Teki)t_party.get(t);
			text[0] = M.Name + "は大地の剣で斬りかかった！";
			if(T.Fr) {
				freeze(T,k);
			}
			else if((1.0*M.HAYASA/T.HAYASA) <
					(Math.random()*(M.Fl? 2:1))) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else if(coat_hantei(T,2)) {
				text[k] = T.Name+"は"+Teki.e_name((byte)2)+"の魔法力に守られた！";
			}
			else {
				dm = (int)((M.KOUGEKI*11 - T.BOUGYO*5)*haba(0.2));
				dm = (int) (dm * Chara.e_hantei(2,T.Element));
				
				wall(T);
				m_kougeki_kihonsyori();
				
				text[k] = T.Name+"に"+dm+"のダメージ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 231) {
			T = (Teki)t_party.get(t);
			text[0] = M.Name + "は炎の剣で斬りかかった！";
			if(T.Fr) {
				freeze(T,k);
			}
			else if((1.0*M.HAYASA/T.HAYASA) <
					(Math.random()*(M.Fl? 2:1))) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else if(coat_hantei(T,3)) {
				text[k] = T.Name+"は"+Teki.e_name((byte)3)+"の魔法力に守られた！";
			}
			else {
				dm = (int)((M.KOUGEKI*11 - T.BOUGYO*5)*haba(0.2));
				dm = (int) (dm * Chara.e_hantei(3,T.Element));
				
				wall(T);
				m_kougeki_kihonsyori();
				
				text[k] = T.Name+"に"+dm+"のダメージ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 241) {
			T = (Teki)t_party.get(t);
			text[0] = M.Name + "は風の剣で斬りかかった！";
			if(T.Fr) {
				freeze(T,k);
			}
			else if((1.0*M.HAYASA/T.HAYASA) <
					(Math.random()*(M.Fl? 2:1))) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else if(coat_hantei(T,4)) {
				text[k] = T.Name+"は"+Teki.e_name((byte)4)+"の魔法力に守られた！";
			}
			else {
				dm = (int)((M.KOUGEKI*11 - T.BOUGYO*5)*haba(0.2));
				dm = (int) (dm * Chara.e_hantei(4,T.Element));
				
				wall(T);
				m_kougeki_kihonsyori();
				
				text[k] = T.Name+"に"+dm+"のダメージ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 251) {
			T = (Teki)t_party.get(t);
			text[0] = M.Name + "は闇の剣で斬りかかった！";
			if(T.Fr) {
				freeze(T,k);
			}
			else if((1.0*M.HAYASA/T.HAYASA) <
					(Math.random()*(M.Fl? 2:1))) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else if(coat_hantei(T,5)) {
				text[k] = T.Name+"は"+Teki.e_name((byte)5)+"の魔法力に守られた！";
			}
			else {
				dm = (int)((M.KOUGEKI*11 - T.BOUGYO*5)*haba(0.2));
				dm = (int) (dm * Chara.e_hantei(5,T.Element));
				
				wall(T);
				m_kougeki_kihonsyori();
				
				text[k] = T.Name+"に"+dm+"のダメージ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 261) {
			T = (Teki)t_party.get(t);
			text[0] = M.Name + "は光の剣で斬りかかった！";
			if(T.Fr) {
				freeze(T,k);
			}
			else if((1.0*M.HAYASA/T.HAYASA) <
					(Math.random()*(M.Fl? 2:1))) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else if(coat_hantei(T,6)) {
				text[k] = T.Name+"は"+Teki.e_name((byte)6)+"の魔法力に守られた！";
			}
			else {
				dm = (int)((M.KOUGEKI*11 - T.BOUGYO*5)*haba(0.2));
				dm = (int) (dm * Chara.e_hantei(6,T.Element));
				
				wall(T);
				m_kougeki_kihonsyori();
				
				text[k] = T.Name+"に"+dm+"のダメージ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 262) {
			text[0] = M.Name+"は光を身に纏い敵陣を斬り抜けた！！";
			for(int i=0;i<t_party.size();i++) {
				T = (Teki)t_party.get(i);
				if(T.Life) {
					if(T.Fr)
						freeze(T,k++);
					else if((1.0*M.HAYASA/T.HAYASA)
							<(Math.random()*(M.Fl? 2:1))) {
						text[k++] = "しかし"+T.Name+"は攻撃を避けた！";
					}
					else if(coat_hantei(T,6)) {
						text[k++] = T.Name+"は"+Teki.e_name((byte)6)+"の魔法力に守られた！";
					}
					else {
						// The light dash uses a 12x attack against 4x defence, with its own
						// evasion and light-coat check for each enemy.
						dm = (int)(((12*M.KOUGEKI - 4*T.BOUGYO)*haba(0.2)));
						dm = (int) (dm * Chara.e_hantei(6,T.Element));
						
						wall(T);
						m_kougeki_kihonsyori();
						
						text[k++] = T.Name+"に"+dm+"のダメージ！"+"！";				
					}
				}
			}
		}
		sentakunashi();
		m_turn_end();
	}

//t_mahouコマンド選択
void t_mahou_sentaku(){
	// Shows the hint for slot 0 and lists non-null special magic, mirroring t_kougeki_sentaku.
	text[0] = "使用する特殊魔法を選択してください";
	command_clear(0);
	if(M.t_mahou[0] != null)text[1] = M.t_mahou[0].get_effect(M);
	else text[1] = "";
	for(int i = 0;i < 8;i++){
		if(M.t_mahou[i] != null)command[i] = M.t_mahou[i].get_name();
	}
	sentakushi = 0;
	s_limit = 8;
	shinkou = 10;
}
//特殊魔法使用1
void m_t_mahou(){
	// Ids 113, 123 and 133 target one living ally and 164 a fallen one. Ones digit 1, or 153, and
	// ones digit 2, or 163, need no target and chain straight into m_t_mahou2; everything else
	// targets an enemy.
	m = sentakushi;
	text_clear(1);
	if(!command[m].equals("")){
		sentakushi = 0;
		text[0] = "対象を選択してください";
		if(!M.t_mahou[m].shiyouhantei(M)){
			text[0] = "MPが足りない！";
			sentakunashi();
			shinkou = -2;
		}else if(M.t_mahou[m].get_id() == 113||M.t_mahou[m].get_id() == 123||M.t_mahou[m].get_id() == 133){
			mikata_rekkyo();
			shinkou++;
		}else if(M.t_mahou[m].get_id() == 164){
			shinin_rekkyo();
			shinkou++;
		}else if(M.t_mahou[m].get_id()%10 == 1||M.t_mahou[m].get_id() == 153){
			shinkou++;
			m_t_mahou2();
		}else if(M.t_mahou[m].get_id()%10 == 2||M.t_mahou[m].get_id() == 163){
			shinkou++;
			m_t_mahou2();
		}else{
			teki_rekkyo();
			shinkou++;
		}
	}
}
//特殊魔法使用2
void m_t_mahou2(){
	// Same as m_mahou2: stores the target and pays MP at the start of the chant, before the
	// interrupt check at state 12.
	t = sentakushi;
	if(!command[t].equals("")){
		text[0] = M.Name+"は魔法を詠唱している……";
		M.MP -= M.t_mahou[m].shiyouMP(M);
		shinkou++;
		sentakunashi();
	}
}
//特殊魔法使用3 命中判定省略
void m_t_mahou3(){
	int i = 1;
	text_clear(1);
	text[0] = M.Name + "は"+ M.t_mahou[m].get_name()+ "を唱えた！";
	if(!M.Ge&&M.t_mahou[m].get_seikou() < Math.random()){
		text[0] = M.Name+"は魔法の詠唱に失敗した！";
	}else if(M.t_mahou[m].get_id() < 100){
		T = (Teki)t_party.get(t);
		if(T.Fr)freeze(T,i);
		else if(coat_hantei(T,M.mahou[m].get_id()/10)){
			text[i] = T.Name+"は"+T.e_name((byte)(M.mahou[m].get_id()/10))+"の魔法力に守られた！";
		}else{
			dm = (int) ((14*M.MKOUGEKI -2*T.MBOUGYO)*haba(0.1));
			dm = (int) (dm*T.e_hantei(M.mahou[m].get_id()/10, T.Element));
			shield(T);
			m_kougeki_kihonsyori();
			text[i] = T.Name+"に"+dm+"のダメージ！";
		}
	}else if(M.t_mahou[m].get_id()%10 == 1){
		// Ones digit 1 hits all living enemies; the element is the tens digit of the id, so id 131
		// gives 13 % 10 = 3.
		for(int j = 0;j < t_party.size();j++){
			T = (Teki)t_party.get(j);
			if(T.Life){
				if(T.Fr)freeze(T,i++);
				else if(coat_hantei(T,M.t_mahou[m].get_id()/10%10)){
					text[i++] = T.Name+"は"+T.e_name((byte)(M.t_mahou[m].get_id()/10%10))+"の魔法力に守られた！";
				}else{
					dm = (int) ((13*M.MKOUGEKI-5*T.MBOUGYO)*haba(0.2));
					dm = (int) (dm*T.e_hantei(M.t_mahou[m].get_id()/10%10,T.Element));
					shield(T);
					m_kougeki_kihonsyori(); 
					text[i++] = T.Name+"に"+dm+"のダメージ！";
				}
			}
		}
	}else if(M.t_mahou[m].get_id()%10 == 2){
		// Ones digit 2 coats every living ally in the id's element. The coat helper runs inside
		// the switch, and when it reports the coat as already on, the line just written (i - 1) is
		// replaced with "no effect".
		for(int j = 0;j < JLabyrinth3rd.Main.party.size();j++){
			M2 = (Mikata)JLabyrinth3rd.Main.party.get(j);
			if(M2.Life){
				if(M2.Fr)freeze(M2,i++);
				else{
					text[i++] = M2.Name+"を"+M.e_name((byte)(M.t_mahou[m].get_id()/10%10))+"の魔法力が包んだ！";
					switch(M.t_mahou[m].get_id()/10%10){
					case 1:if(Aq(M2)) text[i-1] = M2.Name+"には効果が無かった！";break;
					case 2:if(Ea(M2)) text[i-1] = M2.Name+"には効果が無かった！";break;
					case 3:if(Fi(M2)) text[i-1] = M2.Name+"には効果が無かった！";break;
					case 4:if(Ai(M2)) text[i-1] = M2.Name+"には効果が無かった！";break;
					case 5:if(Da(M2)) text[i-1] = M2.Name+"には効果が無かった！";break;
					case 6:if(Li(M2)) text[i-1] = M2.Name+"には効果が無かった！";break;
					}
				}
			}
		}
	}else if(M.t_mahou[m].get_id() == 113){
		M2 = (Mikata)JLabyrinth3rd.Main.party.get(t);
		if(M2.Fr) freeze(M2,i);
		else{
			// Heals 20x MKOUGEKI scaled by haba(0.2), then removes harmful effects, using two text
			// lines.
			dm = (int) (20*M.MKOUGEKI*haba(0.2));
			M2.HP += dm;
			M2.HP_syuusei();
			text[i++] = M2.Name+"は"+dm+"回復した！";
			M2.refresh();
			text[i] = M2.Name+"の不利な補助効果が解除された！";
		}
	}else if(M.t_mahou[m].get_id() == 114){
		T = (Teki)t_party.get(t);
		if(T.Fr) freeze(T,i);
		else if(coat_hantei(T,1)){
			text[i] = T.Name+"は"+T.e_name((byte)1)+"の魔法力に守られた！";
		}else{
			dm = (int) ((11*M.MKOUGEKI-5*T.MBOUGYO)*haba(0.1));
			dm = (int) (dm*T.e_hantei(1, T.Element));
			shield(T);
			m_kougeki_kihonsyori();
			T.Turn -= 50;
					text[i++] = T.Name+"に"+dm+"のダメージ！";
					text[i] = T.Name+"はひるんだ！";
		}
	}else if(M.t_mahou[m].get_id() == 123){
		M2 = (Mikata)JLabyrinth3rd.Main.party.get(t);
		if(M2.Fr) freeze(M2,i);
		else if(M2.De||M2.Al)text[i] = M2.Name+"には効果が無かった！";
		else{
			De(M2);
			text[i] = M2.Name+"の防御が完璧になった！";
		}
	}else if(M.t_mahou[m].get_id() == 124){
		T = (Teki)t_party.get(t);
		if(T.Fr)freeze(T,i);
		else if(coat_hantei(T,2)){
			text[i] = T.Name+"は"+T.e_name((byte)2)+"の魔法力に守られた！";
		}else{
			dm = (int)((15*M.MKOUGEKI-2*T.BOUGYO)*haba(0.2));
			dm = (int)(dm*T.e_hantei(2,T.Element));
			shield(T);
			m_kougeki_kihonsyori();
			text[i] = T.Name+"に"+dm+"のダメージ！";
		}
	}else if(M.t_mahou[m].get_id() == 133){
		M2 = (Mikata)JLabyrinth3rd.Main.party.get(t);
		if(M2.Fr) freeze(M2,i);
		else if(M2.Cr)text[i] = M2.Name+"には効果が無かった！";
		else{
			M2.Cr = true;
			text[i] = M2.Name+"の底力が引き出された！";
		}
	}else if(M.t_mahou[m].get_id() == 134){
		T = (Teki)t_party.get(t);
		if(T.Fr) freeze(T,i);
		else if(coat_hantei(T,3)){
			text[i] = T.Name+"は"+T.e_name((byte)3)+"の魔法力に守られた！";
		}else{
			dm = (int)((11*M.MKOUGEKI-5*T.MBOUGYO)*haba(0.1));
			dm = (int)(dm*T.e_hantei(3,T.Element));
			// b keeps the shield count from before shield() spends a charge, so the follow-up MP
			// damage is halved whenever a shield was up when the spell hit.
			byte b = T.Sh;
			shield(T);
			m_kougeki_kihonsyori();
			text[i++] = T.Name+"に"+dm+"のダメージ！";
			dm = (int) ((0.4*M.MKOUGEKI)*haba(0.1));
			dm = (int)(dm*T.e_hantei(3, T.Element));
			if(b > 0)dm /= 2;
			if(M.We)weaken();
			T.MP -= dm;
			T.MP_syuusei();
			text[i] = T.Name+"のMPに"+dm+"のダメージ！";
		}
	}else if(M.t_mahou[m].get_id() == 143){
		T = (Teki)t_party.get(t);
		if(T.Fr) freeze(T,i);
		else if(JLabyrinth3rd.boss){
			text[i] = T.Name+"には効果が無かった！";
		}else{
			// A non-boss target's gauge is set to -300, the longest delay in this file.
			T.Turn = -300;
			text[i] = T.Name+"は止まった！";
		}
	}else if(M.t_mahou[m].get_id() == 144){
		T = (Teki)t_party.get(t);
		if(T.Fr) freeze(T,i);
		else if(coat_hantei(T,4)){
			text[i] = T.Name+"は"+T.e_name((byte)4)+"の魔法力に守られた！";
		}else{
			dm = (int) ((13*M.MKOUGEKI-5*T.MBOUGYO)*haba(0.2));
			dm = (int) (dm*T.e_hantei(4, T.Element));
			shield(T);
			m_kougeki_kihonsyori();
			text[i++] = T.Name+"に"+dm+"のダメージ！";
			if(!JLabyrinth3rd.boss){
				T.Si = true;
				text[i] = T.Name+"の魔法詠唱を封じた！";
			}
		}
	}else if(M.t_mahou[m].get_id() == 153){
		// Strips guard, parry, buffs, debuffs and freeze from every living combatant on both
		// sides.
		for(int j = 0;j < t_party.size();j++){
			T = (Teki)t_party.get(j);
			if(T.Life){
				T.gu_c();
				T.pa_c();
				T.release();
				T.refresh();
				T.Fr = false;
			}
		}
		for(int j = 0;j < JLabyrinth3rd.Main.party.size();j++){
			M2 = (Mikata)JLabyrinth3rd.Main.party.get(j);
			if(M2.Life){
				M2.gu_c();
				M2.pa_c();
				M2.release();
				M2.refresh();
				M2.Fr = false;
			}
		}
		text[i] = "全ての補助効果が消し飛んだ！";
	}else if(M.t_mahou[m].get_id() == 154){
		T = (Teki)t_party.get(t);
		if(T.Fr) freeze(T,i);
		else if(coat_hantei(T,5)){
			text[i] = T.Name+"は"+T.e_name((byte)5)+"の魔法力に守られた！";
		}else{
			dm = (int) ((18*M.MKOUGEKI-5*T.MBOUGYO)*haba(0.3));
			dm = (int) (dm*T.e_hantei(5, T.Element));
			shield(T);
			m_kougeki_kihonsyori();
			text[i++] = T.Name+"に"+dm+"のダメージ！";
			if(!JLabyrinth3rd.boss){
				T.release();
				text[i] = T.Name+"の有利な補助効果が解除された！";
			}
		}
	}else if(M.t_mahou[m].get_id() == 163){
		for(int j = 0;j < JLabyrinth3rd.Main.party.size();j++){
			M2 = (Mikata)JLabyrinth3rd.Main.party.get(j);
			if(M2.Life){
				if(M2.Fr)freeze(M2,i++);
				else{
					dm = (int) ((10*M.MKOUGEKI)*haba(0.1));
					M2.HP += dm;
					M2.HP_syuusei();
					text[i++] = M2.Name+"は"+dm+"回復した！";
				}
			}
		}
	}else if(M.t_mahou[m].get_id() == 164){
		M2 = (Mikata)JLabyrinth3rd.Main.party.get(t);
		// sosei only acts on a fallen character; the target list came from shinin_rekkyo.
		sosei(M2);
		text[i] = M2.Name+"は復活した！";
	}
	sentakunashi();
	m_turn_end();
}
//封じられている状態
void kinshi(){
	// State -2 makes the next Z reopen the same actor's menu, so a blocked command costs nothing.
	text[0] = "封じられている！";
	shinkou = -2;
	sentakunashi();
}
void freeze(Chara chara,int i){
	// Writes the frozen message on text line i; callers decide whether to advance i.
	text[i] = chara.Name+"は完全に凍りついている！";
}
//逃げるコマンド
void tousou(){
	// Compares with one random living enemy. Escape works only outside boss battles, and only when
	// the ally is faster than that enemy or it is frozen; success goes to -7 and costs 100 gauge,
	// while failure ends the turn normally.
	t_lock_on();
	if(!JLabyrinth3rd.boss&&(M.HAYASA > T2.HAYASA||!T2.Life||T2.Fr)){
		text[0] = "逃げ出した！";
		sentakunashi();
		shinkou = -7;
		M.Turn -= 100;
	}else{
		text[0] = "逃げられなかった！";
		m_turn_end();
		sentakunashi();
	}
}

 void  t_koudou(){

	// First half of an enemy turn: it pays costs, chooses a fallback, or shows a wind-up. Direct
	// actions run t_koudou2 at once, while wind-ups stop at 102, or at 101 when an ally may
	// interrupt.
	t_mahou=false;

	if(t_command.equals("攻撃")||t_command.equals("踏みつける")||t_command.equals("体当たり")||t_command.equals("押し潰す")||
			t_command.equals("武器を振り回す")||t_command.equals("吸血")||t_command.equals("毒の牙")||t_command.equals("喰らいつく")){

	  t_koudou2();

	 }else if(t_command.equals("氷の剣")||t_command.equals("炎の剣")||t_command.equals("大地の剣")||t_command.equals("風の剣")){

	  // An elemental blade costs 5 MP; below that the enemy makes a plain attack instead.
	  if(T.MP<5){
		t_command="攻撃";
	   }else{
		 T.MP-=5;
	  }
	 t_koudou2();

	 }else if(t_command.equals("疾風斬り")){

	  if(T.MP<3){
		t_command="攻撃";
	   }else{
		T.MP-=3;
	  }
	  t_koudou2();

	 }else if(t_command.equals("全体斬り")){

	  if(T.MP<10){
		t_command="攻撃";
	   }else{
		 T.MP-=10;
	  }
	  t_koudou2();

	 }else if(t_command.equals("パリィ")||t_command.equals("防御")){

	  // With Pr or an active Ha the enemy cannot guard or parry, so it attacks instead.
	  if(T.Pr||T.Ha>0){t_command="攻撃";}
	  t_koudou2();

	 }else if(t_command.equals("毒の息")||t_command.equals("猛毒の息")||
		  t_command.equals("冷たい息")||t_command.equals("凍りつく息")||t_command.equals("火の息")||t_command.equals("火炎の息")||t_command.equals("ドス黒い息")){

	  text[0]=T.Name+"は息を吸い込んでいる……";
	  //溜め行動の前に、ターン値が最大の味方へIC(割り込み)の選択肢を出す
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		  sentakunashi();
		  int saidaiturn=0;
		   for(int t=0;t<JLabyrinth3rd.Main.party.size();t++){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	        if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	         text[1]="("+M.Name+"がIC可能！)";
			 command[0]="ICする";
	         command[1]="ICしない";
	         sentaku=true;
	         sentakushi=0;
	         s_limit=2;
	         shinkou=101;
		    }
		  }
       }


	 }else if(t_command.equals("毒の触手")||t_command.equals("麻痺の触手")||t_command.equals("猛毒の触手")){

	  text[0]=T.Name+"は触手をしならせている……";
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		     if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }


	 }else if(t_command.equals("放電")||t_command.equals("光線")||t_command.equals("光の刃")){

	  text[0]=T.Name+"の体が光りだしている……";
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }

	 }else if(t_command.equals("麻痺睨み")||t_command.equals("石化睨み")||t_command.equals("悪魔の瞳")){

	  text[0]=T.Name+"は目を光らせている……";
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }

	 }else if(t_command.equals("岩を投げる")||t_command.equals("大岩を投げる")){

	  text[0]=T.Name+"は岩を持ち上げている……";
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }

	 }else if(t_command.equals("突風")||t_command.equals("暴風")){

	  text[0]=T.Name+"は羽ばたいている……";
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }

	 }else if(t_command.equals("地震")||t_command.equals("マグマ")){

	  text[0]=T.Name+"は地団駄を踏んでいる……";
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }

	 }else if(t_command.equals("暗黒波動")||t_command.equals("暗黒球体")){

	  text[0]=T.Name+"に暗黒のエネルギーが集中している……";
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }

	 }else if(t_command.equals("閃光剣")){

		  // Below 15 MP the enemy attacks at once; the check that follows then sees "攻撃" and skips
		  // the wind-up prompt.
		  if(T.MP<15){
		    t_command="攻撃";
			t_koudou2();
		   }else{
		     text[0]=T.Name+"に光のエネルギーが集中している……";
		     T.MP-=15;
		  }
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }
	 }else if(t_command.equals("破壊拳")){

		  if(T.MP<12){
		    t_command="攻撃";
			t_koudou2();
		   }else{
		     text[0]=T.Name+"は精神を集中している……";
		     T.MP-=12;
		  }
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }

	  }else{
		 text[0]=T.Name+"は魔法を詠唱している……";
		 // Finds the spell by name: ids 11 to 68 (tens 1 to 6, ones 1 to 8), then 111 to 164 (ones
		 // 1 to 4), stopping at the first match. If no name matches, t_mahou_id stays 0 and
		 // t_koudou2 reports that nothing happened.
		 int kanryou=1; t_mahou=true;
		 t_mahou_id=0;
		      for(int t=1;t<=6&&kanryou!=0;t++){
			   for(int t2=1;t2<=8&&kanryou!=0;t2++){
		        Mahou m1=new Mahou(t*10+t2);
			   if(t_command.equals(m1.get_name())){
		              kanryou=0;
		              t_mahou_id=m1.get_id();
		              // If the spell cannot be paid for, or the caster is silenced, the enemy
		              // falls back to a plain attack, which resolves immediately.
		              if(m1.shiyouhantei(T)&&!T.Si){
					    t_seikou=m1.get_seikou();
		                T.MP-=m1.shiyouMP(T);
		               }else{t_command="攻撃";
						   t_mahou=false;
						   t_koudou2();}
		      }
	         }
			}

          for(int t=1;t<=6&&kanryou!=0;t++){
	       for(int t2=1;t2<=4&&kanryou!=0;t2++){
		     Mahou m1=new Mahou(100+t*10+t2);
		     if(t_command.equals(m1.get_name())){
		       kanryou=0;
		       t_mahou_id=m1.get_id();
		       if(m1.shiyouhantei(T)&&!T.Si){
				   t_seikou=m1.get_seikou();
		         T.MP-= m1.shiyouMP(T);
		        }
		       else{t_command="攻撃";
			    t_mahou=false;
			     t_koudou2();}
		      }
            }
		  }
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }
	  }
}

	/**
	 * Hit steps in order: freeze, optional evasion using T against M, a coat of element e, Al
	 * perfect defence (physical hits only), the element multiplier, one of wall, shield or
	 * barrier, then damage. Returns true only when damage was applied, even if it came to 0.
	 */
	boolean t_atari(int i,int e,boolean kaihi,int kabe){//敵の攻撃の一発（対象M、dmは計算済み）kabe 0:壁 1:盾 2:膜
		if(M.Fr){freeze(M,i); return false;}
		if(kaihi && 1. * T.HAYASA / M.HAYASA < Math.random() * (T.Fl ? 2 : 1)){//回避判定
			text[i] = "しかし" + M.Name + "は攻撃を避けた！"; return false;
		}
		if(e > 0 && coat_hantei(M,e)){
			text[i] = M.Name + "は" + Chara.e_name((byte)e) + "の魔法力に守られた！"; return false;
		}
		if(kabe == 0 && M.Al){//完全防御
			text[i] = "しかし" + M.Name + "は攻撃を完全に防いだ！"; return false;
		}
		if(e > 0){dm = (int)(dm * Chara.e_hantei(e,M.Element));}//属性補正
		if(kabe == 0){wall(M);}else if(kabe == 1){shield(M);}else{barrier(M);}
		t_kougeki_kihonsyori();
		text[i] = M.Name + "に" + dm + "のダメージ！";
		return true;
	}

	void t_koudou2(){//敵の行動の実行
		// Second half of an enemy turn; text line i counts up from 1 as results are written.
		int i = 1;
		ArrayList party = JLabyrinth3rd.Main.party;
		text_clear(0);
		sentakunashi();
		if(t_mahou){//魔法
			int id = t_mahou_id;
			// Element from the id: id 36 gives 3, and id 144 gives 144 / 10 % 10 = 4.
			int e = id < 100 ? id / 10 : id / 10 % 10;//属性
			text[0] = T.Name + "は" + t_command + "を唱えた！";
			if(!T.Ge && t_seikou < Math.random()){
				text[0] = T.Name + "は魔法の詠唱に失敗した！";
			}
			else if((id < 100 && id % 10 >= 1 && id % 10 <= 3) || id == 114 || id == 124 || id == 134 || id == 144 || id == 154 || id == 28){//攻撃魔法(敵→味方一人)
				// Targets a random living ally. Extra effects for 114, 134, 144 and 154 apply only
				// when t_atari reports a hit.
				lock_on();
				if(id == 28){dm = M.HP / 2;}
				else if(id % 10 == 1){dm = (int)((T.MKOUGEKI * 10 - M.MBOUGYO * 5) * haba(0.1));}
				else if(id % 10 == 2){dm = (int)((T.MKOUGEKI * 12 - M.BOUGYO * 5) * haba(0.1));}
				else if(id % 10 == 3){dm = (int)((T.MKOUGEKI * 14 - M.MBOUGYO * 2) * haba(0.1));}
				else if(id == 124){dm = (int)((T.MKOUGEKI * 15 - M.BOUGYO * 2) * haba(0.2));}
				else if(id == 144){dm = (int)((T.MKOUGEKI * 13 - M.MBOUGYO * 5) * haba(0.2));}
				else if(id == 154){dm = (int)((T.MKOUGEKI * 18 - M.MBOUGYO * 5) * haba(0.3));}
				else{dm = (int)((T.MKOUGEKI * 11 - M.MBOUGYO * 5) * haba(0.1));}
				if(t_atari(i,e,false,1)){
					i++;
					if(id == 114){M.Turn -= 50; text[i] = M.Name + "はひるんだ！";}
					else if(id == 134){
						// The MP follow-up for 134 is 0.4x MKOUGEKI with the fire multiplier,
						// reduced by weakness but not by the shield.
						dm = (int)(T.MKOUGEKI * 0.4 * haba(0.1) * Chara.e_hantei(3,M.Element));
						if(T.We){weaken();}
						M.MP -= dm; M.MP_syuusei();
						text[i] = M.Name + "のMPに" + dm + "のダメージ！";
					}
					else if(id == 144){M.Si = true; text[i] = M.Name + "の魔法詠唱を封じた！";}
					else if(id == 154){M.release(); text[i] = M.Name + "の有利な補助効果が解除された！";}
				}
			}
			else if(id > 100 && id % 10 == 1){//全体攻撃魔法(敵→味方全員)
				for(int j = 0; j < party.size(); j++){
					M = (Mikata)party.get(j);
					if(M.Life){
						// Damage is recomputed for each ally because it depends on that ally's
						// MBOUGYO.
						dm = (int)((T.MKOUGEKI * 13 - M.MBOUGYO * 5) * haba(0.2));
						t_atari(i++,e,false,1);
					}
				}
			}
			else if(id == 36){//MPへのダメージ
				lock_on();
				if(M.Fr){freeze(M,i);}
				else if(coat_hantei(M,3)){text[i] = M.Name + "は" + Chara.e_name((byte)3) + "の魔法力に守られた！";}
				else{
					dm = (int)(T.MKOUGEKI * 0.8 * haba(0.1) * Chara.e_hantei(3,M.Element));
					shield(M);
					if(T.We){weaken();}
					if(M.Ha > 0){protect(M);}
					M.MP -= dm; M.MP_syuusei();
					text[i] = M.Name + "のMPに" + dm + "のダメージ！";
				}
			}
			else if(id == 18 || id == 35 || id == 37 || id == 45 || id == 48 || id == 57 || id == 143){//味方一人への補助効果
				lock_on();
				if(M.Fr){freeze(M,i);}
				else if(id == 18){Fr(M); text[i] = M.Name + "は凍りついた！";}
				else if(id == 35 && !M.Pr){Pr(M); text[i] = M.Name + "の防御とパリィを封じた！";}
				else if(id == 37 && !M.We){M.We = true; text[i] = M.Name + "は弱体化した！";}
				else if(id == 45 && !M.Sl){M.Sl = true; text[i] = M.Name + "のインターセプトを封じた！";}
				else if(id == 48 && !M.Si){M.Si = true; text[i] = M.Name + "の魔法詠唱を封じた！";}
				else if(id == 57){M.release(); text[i] = M.Name + "の有利な補助効果が解除された！";}
				else if(id == 143){M.Turn = -300; text[i] = M.Name + "は止まった！";}
				else{text[i] = M.Name + "には効果が無かった！";}
			}
			else if(id == 46 || id == 68){//味方全員への妨害
				for(int j = 0; j < party.size(); j++){
					M = (Mikata)party.get(j);
					if(M.Life){
						if(M.Fr){freeze(M,i++);}
						else if(id == 46){M.Turn -= 50; text[i++] = M.Name + "はひるんだ！";}
						else if(M.Fl){text[i++] = M.Name + "には効果が無かった！";}
						else{M.Fl = true; text[i++] = M.Name + "は目が眩んだ！";}
					}
				}
			}
			else if(id == 153){//全ての補助効果の解除
				for(int j = 0; j < party.size() + t_party.size(); j++){
					// A single index runs over both lists: with 3 allies and 2 enemies, j 3 and 4
					// map to enemies 0 and 1.
					Chara c = (Chara)(j < party.size() ? party.get(j) : t_party.get(j - party.size()));
					if(c.Life){c.gu_c(); c.pa_c(); c.release(); c.refresh(); c.Fr = false;}
				}
				text[i] = "全ての補助効果が消し飛んだ！";
			}
			else if(id == 16 || id == 17 || id == 26 || id == 163 || (id > 100 && id % 10 == 2)){//敵全員への補助効果
				for(int j = 0; j < t_party.size(); j++){
					T2 = (Teki)t_party.get(j);
					if(T2.Life){
						if(T2.Fr){freeze(T2,i++);}
						else if(id == 163){
							dm = (int)(T.MKOUGEKI * 10 * haba(0.1));
							T2.HP += dm; T2.HP_syuusei();
							text[i++] = T2.Name + "は" + dm + "回復した！";
						}
						else if((id == 16 && T2.Ba >= 4) || (id == 17 && T2.Sh >= 3) || (id == 26 && T2.Wa >= 2)
								|| (id > 100 && ((e == 1 && Aq(T2)) || (e == 2 && Ea(T2)) || (e == 3 && Fi(T2)) || (e == 4 && Ai(T2)) || (e == 5 && Da(T2)) || (e == 6 && Li(T2))))){
							text[i++] = T2.Name + "には効果が無かった！";
						}
						else if(id == 16){Ba(T2); text[i++] = T2.Name + "を光の膜が包んだ！";}
						else if(id == 17){Sh(T2); text[i++] = T2.Name + "を光の盾が守った！";}
						else if(id == 26){Wa(T2); text[i++] = T2.Name + "を光の壁が囲んだ！";}
						else{text[i++] = T2.Name + "を" + Chara.e_name((byte)e) + "の魔法力が包んだ！";}
					}
				}
			}
			else if(id == 164){//蘇生
				T2 = null;
				// Revives the first fallen enemy in list order.
				for(int j = 0; j < t_party.size() && T2 == null; j++){
					if(!((Teki)t_party.get(j)).Life){T2 = (Teki)t_party.get(j);}
				}
				if(T2 == null){text[i] = "しかし何も起こらなかった！";}
				else{sosei(T2); text[i] = T2.Name + "は復活した！";}
			}
			else if(id > 0){//敵一人への補助効果
				// Targets one random living enemy, which may be the caster itself.
				t_lock_on();
				if(T2.Fr){freeze(T2,i);}
				else if(id % 10 == 4 && id < 100){
					text[i] = T2.Name + "を" + Chara.e_name((byte)e) + "の魔法力が包んだ！";
					if((e == 1 && Aq(T2)) || (e == 2 && Ea(T2)) || (e == 3 && Fi(T2)) || (e == 4 && Ai(T2)) || (e == 5 && Da(T2)) || (e == 6 && Li(T2))){
						text[i] = T2.Name + "には効果が無かった！";
					}
				}
				else if(id == 15 || id == 113){
					if(id == 113){
						dm = (int)(T.MKOUGEKI * 20 * haba(0.2));
						T2.HP += dm; T2.HP_syuusei();
						text[i++] = T2.Name + "は" + dm + "回復した！";
					}
					T2.refresh();
					text[i] = T2.Name + "の不利な補助効果が解除された！";
				}
				else if(id == 65){
					dm = (int)(T.MKOUGEKI * 15 * haba(0.1));
					T2.HP += dm; T2.HP_syuusei();
					text[i] = T2.Name + "は" + dm + "回復した！";
				}
				else if((id == 25 && T2.Ha >= 2) || (id == 27 && T2.Ke) || (id == 38 && T2.Au) || (id == 47 && T2.Qu)
						|| (id == 58 && T2.Ge) || (id == 66 && T2.Re) || (id == 123 && (T2.De || T2.Al)) || (id == 133 && T2.Cr)){
					text[i] = T2.Name + "には効果が無かった！";
				}
				else if(id == 25){Ha(T2); text[i] = T2.Name + "は頑丈になった！";}
				else if(id == 27){T2.Ke = true; text[i] = T2.Name + "に気力が漲ってきた！";}
				else if(id == 38){T2.Au = true; text[i] = T2.Name + "は気合を入れた！";}
				else if(id == 47){T2.Qu = true; text[i] = T2.Name + "は俊敏になった！";}
				else if(id == 58){T2.Ge = true; text[i] = T2.Name + "の魔法詠唱が完璧になった！";}
				else if(id == 66){T2.Re = true; text[i] = T2.Name + "はHPが徐々に回復するようになった！";}
				else if(id == 123){De(T2); text[i] = T2.Name + "の防御が完璧になった！";}
				else if(id == 133){T2.Cr = true; text[i] = T2.Name + "の底力が引き出された！";}
				else{text[i] = "しかし何も起こらなかった！";}
			}
			else{text[i] = "しかし何も起こらなかった！";}
			// Clears the spell flag so the next enemy turn does not run as a spell.
			t_mahou = false;
		}
		else if(t_command.equals("防御")){
			T.guard();
			text[0] = T.Name + "は防御している……";
		}
		else if(t_command.equals("パリィ")){
			T.parry();
			text[0] = T.Name + "は軽やかなステップを始めた！";
		}
		else if(t_command.equals("全体斬り") || t_command.equals("武器を振り回す") || t_command.equals("閃光剣") || t_command.equals("光の刃")
				|| t_command.equals("地震") || t_command.equals("マグマ") || t_command.equals("放電") || t_command.equals("暗黒球体")
				|| t_command.equals("突風") || t_command.equals("暴風") || t_command.endsWith("息")){//味方全員への攻撃
			// Per-attack settings: e is the element (0 means none), kaihi allows evasion, and kabe
			// picks wall (0), shield (1) or barrier (2) in t_atari.
			int e = 0, kabe = 0;
			boolean kaihi = true;
			if(t_command.equals("全体斬り")){text[0] = T.Name + "は敵全員に斬りかかった！";}
			else if(t_command.equals("武器を振り回す")){text[0] = T.Name + "は武器を振り回した！";}
			else if(t_command.equals("閃光剣")){text[0] = T.Name + "は光を身に纏い敵陣を斬り抜けた！！"; e = 6;}
			else if(t_command.equals("光の刃")){text[0] = T.Name + "は光の刃を放った！"; e = 6; kabe = 1;}
			else if(t_command.equals("地震")){text[0] = T.Name + "は地震を引き起こした！"; e = 2; kaihi = false;}
			else if(t_command.equals("マグマ")){text[0] = T.Name + "はマグマを噴き上げた！"; e = 3; kaihi = false; kabe = 2;}
			else if(t_command.equals("放電")){text[0] = T.Name + "は放電した！"; kaihi = false; kabe = 1;}
			else if(t_command.equals("暗黒球体")){text[0] = T.Name + "は暗黒球体を放ち爆発させた！！"; e = 5; kaihi = false; kabe = 1;}
			else if(t_command.equals("突風") || t_command.equals("暴風")){text[0] = T.Name + "は" + t_command + "を巻き起こした！"; e = 4; kaihi = false; kabe = 2;}
			else{//息
				text[0] = T.Name + "は" + t_command + "を吐いた！";
				// Breath element by name: the two cold breaths give 1, names starting with "火"
				// give 3, "ドス" gives 5, and the poison breaths get 0.
				e = t_command.equals("冷たい息") || t_command.equals("凍りつく息") ? 1 : t_command.startsWith("火") ? 3 : t_command.startsWith("ドス") ? 5 : 0;
				kaihi = false; kabe = 2;
			}
			for(int j = 0; j < party.size(); j++){
				M = (Mikata)party.get(j);
				if(M.Life){
					// The poison breaths take a fixed share of MAXHP instead of using attack and
					// defence: a quarter, or a third for the strong one.
					if(t_command.equals("毒の息")){dm = M.MAXHP / 4;}
					else if(t_command.equals("猛毒の息")){dm = M.MAXHP / 3;}
					else if(t_command.equals("全体斬り") || t_command.equals("武器を振り回す")){dm = (int)((T.KOUGEKI * 10 - M.BOUGYO * 5) * haba(0.1));}
					else if(t_command.equals("閃光剣")){dm = (int)((T.KOUGEKI * 12 - M.BOUGYO * 4) * haba(0.2));}
					else if(t_command.equals("地震")){dm = (int)((T.KOUGEKI * 13 - M.BOUGYO * 5) * haba(0.2));}
					else if(t_command.equals("放電")){dm = (int)(T.MKOUGEKI * 8 * haba(0.3));}
					else if(t_command.equals("暗黒球体")){dm = (int)((T.MKOUGEKI * 15 - M.MBOUGYO) * haba(0.3));}
					else if(t_command.equals("マグマ") || t_command.equals("暴風") || t_command.equals("凍りつく息") || t_command.equals("火炎の息") || t_command.equals("ドス黒い息")){
						dm = (int)((T.MKOUGEKI * 12 - M.MBOUGYO * 4) * haba(0.2));
					}
					else{dm = (int)((T.MKOUGEKI * 10 - M.MBOUGYO * 5) * haba(0.2));}
					// The freezing breath freezes a surviving target it damaged with a 20% chance;
					// the message is appended to that target's line.
					if(t_atari(i,e,kaihi,kabe) && t_command.equals("凍りつく息") && M.HP > 0 && 0.2 > Math.random()){
						Fr(M);
						text[i] += M.Name + "は凍りついた！";
					}
					i++;
				}
			}
		}
		else if(t_command.endsWith("睨み") || t_command.equals("麻痺の触手") || t_command.equals("悪魔の瞳") || t_command.equals("暗黒波動")){//味方一人への状態攻撃
			// These status attacks skip evasion, coats and reductions; only freezing stops them.
			lock_on();
			if(t_command.equals("麻痺の触手")){text[0] = T.Name + "は麻痺の触手で攻撃した！";}
			else if(t_command.equals("暗黒波動")){text[0] = T.Name + "は暗黒の波動で" + M.Name + "を包んだ！！";}
			else if(t_command.equals("悪魔の瞳")){text[0] = T.Name + "の瞳が妖しく光った！";}
			else{text[0] = T.Name + "は" + (t_command.startsWith("石化") ? "強く" : "") + "睨み付けた！";}
			if(M.Fr){freeze(M,i);}
			else if(t_command.equals("暗黒波動")){
				// Sets HP to a random value below the current HP, capped at 50 first, so 200 HP
				// drops to 0 to 49.
				M.HP = (int)((M.HP > 50 ? 50 : M.HP) * Math.random());
				text[i] = M.Name + "のHPが激減した！！";
			}
			else if(t_command.equals("石化睨み")){M.Turn -= 200; text[i] = M.Name + "は石化してしまった！";}
			else if(t_command.equals("悪魔の瞳")){
				// The demon eye delays the target by 100 and silences it, using two text lines.
				M.Turn -= 100; M.Si = true;
				text[i] = M.Name + "は麻痺してしまった！";
				text[i + 1] = M.Name + "の魔法詠唱を封じた！";
			}
			else{M.Turn -= 100; text[i] = M.Name + "は麻痺してしまった！";}
		}
		else{//味方一人への打撃
			lock_on();
			int e = 0;
			boolean kaihi = true;
			// Blade element by name: ice 1, earth 2, fire 3, wind 4.
			if(t_command.endsWith("の剣")){
				e = t_command.startsWith("氷") ? 1 : t_command.startsWith("大地") ? 2 : t_command.startsWith("炎") ? 3 : t_command.startsWith("風") ? 4 : 0;
				text[0] = T.Name + "は" + t_command + "で斬りかかった！";
				dm = (int)((T.KOUGEKI * 11 - M.BOUGYO * 5) * haba(0.2));
			}
			else if(t_command.equals("疾風斬り")){
				text[0] = T.Name + "は疾風の如く斬りかかった！";
				kaihi = false;
				dm = (int)((T.KOUGEKI * 10 - M.BOUGYO * 5) * haba(0.1));
			}
			else if(t_command.equals("踏みつける")){text[0] = T.Name + "は" + M.Name + "を踏みつけた！"; dm = (int)((T.KOUGEKI * 11 - M.BOUGYO * 5) * haba(0.2));}
			else if(t_command.equals("体当たり")){text[0] = T.Name + "は体当たりを仕掛けた！"; dm = (int)((T.KOUGEKI * 13 - M.BOUGYO * 5) * haba(0.2)); T.Turn -= 20;}
			else if(t_command.equals("押し潰す")){text[0] = T.Name + "は" + M.Name + "を押し潰した！"; dm = (int)((T.KOUGEKI * 15 - M.BOUGYO * 5) * haba(0.3)); T.Turn -= 50;}
			else if(t_command.equals("喰らいつく")){text[0] = T.Name + "は" + M.Name + "に喰らいついた！"; dm = (int)((T.KOUGEKI * 12 - M.BOUGYO * 4) * haba(0.2));}
			else if(t_command.equals("吸血")){text[0] = T.Name + "は" + M.Name + "の血を吸った！"; dm = (int)((T.KOUGEKI * 8 - M.BOUGYO * 5) * haba(0.1));}
			else if(t_command.equals("毒の牙") || t_command.equals("毒の触手") || t_command.equals("猛毒の触手")){
				text[0] = T.Name + "は" + t_command + "で攻撃した！";
				dm = t_command.startsWith("猛毒") ? M.MAXHP / 3 : M.MAXHP / 4;
				// Only the poison fang can be dodged; the tentacles always connect unless a freeze
				// or guard effect stops them.
				kaihi = t_command.equals("毒の牙");
			}
			else if(t_command.endsWith("岩を投げる")){
				text[0] = T.Name + "は" + M.Name + "に" + (t_command.startsWith("大") ? "大岩" : "岩") + "を投げつけた！";
				e = 2;
				dm = (int)((T.KOUGEKI * (t_command.startsWith("大") ? 15 : 12) - M.BOUGYO * 5) * haba(0.2));
			}
			else if(t_command.equals("光線")){text[0] = T.Name + "は光線を放った！"; e = 6; kaihi = false; dm = (int)((T.MKOUGEKI * 14 - M.MBOUGYO * 2) * haba(0.1));}
			else if(t_command.equals("破壊拳")){text[0] = T.Name + "は全身全霊を込めて攻撃！！！"; dm = (int)(T.KOUGEKI * 16 * haba(0.3));}
			else{//通常攻撃
				int roll = (int)(100 * Math.random());
				text[0] = T.Name + "の攻撃！";
				// Same critical roll as the player's, using T.UN and T.Au. A 16x hit needs Cr;
				// otherwise the 12x strike is used.
				if(T.UN / 4 <= roll && (!T.Au || T.UN * 3 / 4 <= roll)){dm = (int)((T.KOUGEKI * 10 - M.BOUGYO * 5) * haba(0.1));}
				else if(T.Cr){dm = (int)(T.KOUGEKI * 16 * haba(0.3)); text[0] += "究極の一撃！！！";}
				else{dm = (int)(T.KOUGEKI * 12 * haba(0.2)); text[0] += "痛恨の一撃！！";}
			}
			// Drain heals the attacker by the final damage after all reductions, written on the
			// next line.
			if(t_atari(i,e,kaihi,0) && t_command.equals("吸血")){
				T.HP += dm; T.HP_syuusei();
				text[i + 1] = T.Name + "は" + dm + "回復した！";
			}
		}
		t_turn_end();
	}

	/**
	 * Draws random indexes until it hits a living enemy, so at least one must be alive.
	 */
	void t_lock_on(){
		do{
			T2 = (Teki)t_party.get((int)(t_party.size()*Math.random()));
		} while(!T2.Life);
	}

	/**
	 * Same draw over the party; callers rely on at least one living ally.
	 */
	void lock_on(){
		do{
			M = (Mikata)JLabyrinth3rd.Main.party.get((int)(JLabyrinth3rd.Main.party.size()*Math.random()));
		} while(!M.Life);
	}

	// takes the living enemy with the highest Turn (at least 75) and checks whether it may interrupt
	boolean t_ic_hantei(){
		// Local m and n shadow the fields. The scan also leaves the field T pointing at an enemy,
		// which intercept(T, M) then uses as the attacker. Qu always passes; otherwise the chance
		// is T.IC.
		int i,m=0,n=0;
		if(!ic)return false;
		for(i=0;i<t_party.size();i++){
			T = (Teki)t_party.get(i);
			if(T.Life && T.Turn >= 75){
				if(T.Turn > m){
					m = T.Turn;
					n = i;
				}
			}
		}
		if(m==0)return false;
		T = (Teki)t_party.get(n);
		if(!T.Sl && !T.Fr && (T.Qu || T.IC > Math.random())){
			return true;
		}
		return false;
	}

	/**
	 * c interrupts d. c drops guard and parry and hits only with Turn of 90 or more; otherwise the
	 * strike auto-misses. Example: c at Turn 95 hits and ends at -45 unless it has Qu.
	 */
	void intercept(Chara c,Chara d){
		text_clear(2);
		c.gu_c();
		c.pa_c();
		if(c.Turn >= 90){
			dm = (int)((c.KOUGEKI*10 - d.BOUGYO*5)*haba(0.1));
			if(c.We)weaken();
			if(d.Ha > 0)protect(d);
			dm_syuusei();
			wall(d);
			d.HP -= dm;
			d.HP_syuusei();
			text[0] = c.Name+"は"+d.Name+"のターンに割り込んで攻撃！";
			text[1] = d.Name+"に"+dm+"のダメージ！";
		}else{
			text[0] = c.Name+"は"+d.Name+"のターンに割り込んで攻撃！";
			text[1] = "しかし"+d.Name+"は攻撃を避けた！";
		}
		if(!c.Qu)c.Turn -= 140; else;
		// A target with Ke that is still alive keeps its action but clears ic, so no second
		// interrupt follows. Otherwise it loses 50 gauge and its action is dropped by jumping to
		// state -1.
		if(d.Ke && d.HP > 0){
			text[2] = "しかし"+d.Name+"は踏ん張った！";
			ic = false;
		}else{
			d.Turn -= 50;
			if(d.HP > 0)text[2] = d.Name+"はバランスを崩した！";else;
			shinkou = -1;
		}
		sentakunashi();
	}

	void weaken(){
		// Cuts the working damage to three quarters, truncating: 101 becomes 75.
		dm = (int)(dm*0.75);
	}

	void wall(Chara m){
		// Each layer halves dm with integer division (7 becomes 3) and spends one charge; Wa, Sh
		// and Ba start at 2, 3 and 4 respectively.
		if(m.Wa > 0){
			dm = dm/2;
			m.Wa--;
		}
	}

	void protect(Chara m){
		// Ha counts charges; spending the last one halves both defences.
		if(m.Ha > 0){
			m.Ha--;
			if(m.Ha == 0){
				m.BOUGYO = (short)(m.BOUGYO/2);
				m.MBOUGYO = (short)(m.MBOUGYO/2);
			}
		}
	}

	void barrier(Chara m){
		if(m.Ba > 0){
			dm = dm/2;
			m.Ba--;
		}
	}

	void shield(Chara m){
		if(m.Sh > 0){
			dm = dm/2;
			m.Sh--;
		}
	}

	void dm_syuusei(){
		// Stops defence-heavy formulas from healing the target.
		dm = dm<0?0:dm;
	}

	//Revive
	void sosei(Chara c){
		// Revives with a tenth of MAXHP, truncated, so 85 gives 8; a living character is left
		// unchanged.
		if(!c.Life){
			c.Life = true;
			c.HP = c.MAXHP/10;
		}else;
	}

	void m_kougeki_kihonsyori(){
		// The player-to-enemy pipeline: weakness, then protect, then the clamp at 0, then the HP
		// change and correction. t_kougeki_kihonsyori mirrors it with the roles reversed.
		if(M.We)weaken();
		if(T.Ha > 0)protect(T);
		dm_syuusei();
		T.HP -= dm;
		T.HP_syuusei();
	}

	void t_kougeki_kihonsyori(){
		if(T.We)weaken();
		if(M.Ha > 0)protect(M);
		dm_syuusei();
		M.HP -= dm;
		M.HP_syuusei();
	}

	// consumes the coat matching element i, if the character has it
	boolean coat_hantei(Chara m,int i){
		// Checks only the coat named by i; an i outside 1 to 6 returns false and changes nothing.
		if(i==1 && m.Aq){
			m.Aq = false;
			return true;
		}else;if(i==2 && m.Ea){
			m.Ea = false;
			return true;
		}else;if(i==3 && m.Fi){
			m.Fi = false;
			return true;
		}else;if(i==4 && m.Ai){
			m.Ai = false;
			return true;
		}else;if(i==5 && m.Da){
			m.Da = false;
			return true;
		}else;if(i==6 && m.Li){
			m.Li = false;
			return true;
		}else;
		return false;
	}

	//Result
	boolean shibouhantei(ArrayList l){
		// True while someone is still flagged alive at 0 HP, meaning a fall not yet announced.
		Chara c;
		int i;
		for(i=0;i<l.size();i++){
			c = (Chara)l.get(i);
			if(c.Life && c.HP==0)return true;
		}
		return false;
	}

	/**
	 * Lines start at text[0]. Clearing Life stops the same fall from being reported on the next -1
	 * check.
	 */
	void shibou(ArrayList l){
		Chara c;
		int i,j;
		text_clear(1);
		for(i=j=0;i<l.size();i++){
			c = (Chara)l.get(i);
			if(c.Life && c.HP==0){
				text[j++] = c.Name+"は倒れた！";
				c.Life = false;
			}else;
		}
		sentakunashi();
	}

	void lose(){
		// The music stops and state -10 makes the next Z restart the game.
		text[0] = "全滅した……";
		text_clear(1);
		sentakunashi();
		JLabyrinth3rd.Main.bgm.stop();
		shinkou = -10;
	}

	void win(){
		M = (Mikata)JLabyrinth3rd.Main.party.get(0);
		// Uses the first party member's name, adding "達" when the party has more than one member.
		text[0] = (JLabyrinth3rd.Main.party.size()==1?M.Name:(M.Name+"達"))+"は戦いに勝利した！";
		text_clear(1);
		shinkou = -3;
		sentakunashi();
	}

	void win2(){
		int i,j;
		for(i=j=0;i<t_party.size();i++){
			// Experience from every enemy in the group is summed and given in full to each living
			// ally below level 100 among the first four; level-up lines fill from text[1].
			j += ((Teki)t_party.get(i)).Exp;
		}
		text[0] = "経験値"+j+"を手に入れた！";
		for(i=0,m=1;i<4 && i < (JLabyrinth3rd.Main.party.size());i++){
			M = (Mikata)JLabyrinth3rd.Main.party.get(i);
			if(M.Life && M.LV < 100){
				M.Exp += j;
				if(LevelUp(M))text[m++] = M.Name+"はレベルアップした！";
			}
		}
		shinkou--;
		sentakunashi();
	}

	void win3(){
		int i,j;
		for(i=j=0;i<t_party.size();i++){
			// Each enemy gives LV x (3 to 7) gold, truncated, so a level-10 enemy gives 30 to 69.
			j += (int)(((Teki)t_party.get(i)).LV*(3+4*Math.random()));
		}
		text[0] = j+"Gを手に入れた！";
		text_clear(1);
		JLabyrinth3rd.Main.money += j;
		JLabyrinth3rd.Main.money_syuusei();
		shinkou--;
		sentakunashi();
	}

	void win4(){
		// One random enemy is checked; with a 30% chance and if it still holds treasure, a
		// take-or-leave prompt opens. A full bag shows a message and goes to -7, and otherwise the
		// battle closes at once.
		T = (Teki)t_party.get((int)(t_party.size()*Math.random()));
		if(0.3 > Math.random() && T.takara){
			if(JLabyrinth3rd.Main.item.size() < 99){
				sentaku=true;
				s_limit=2;
				shinkou--;
				text[0] = T.Name+"は"+T.Takara.get_name()+"を持っていたようだ！";
				command[0] = "奪う";
				command[1] = "放っておく";
				command_clear(2);
				text_clear(1);
				sentakushi = 0;
			}else{
				text[0] = T.Name+"は"+T.Takara.get_name()+"を持っていたようだ！";
				text[1] = "しかし荷物がいっぱいだった……";
				text_clear(2);
				shinkou = -7;
				sentakunashi();
			}
		}else end();
	}

	void win5(){
		// Choice 0 takes the item; either choice moves the state to -7, so the next Z closes the
		// battle.
		if(sentakushi==0){
			text[0] = T.Takara.get_name()+"を手に入れた！";
			JLabyrinth3rd.Main.item.add(T.Takara);
		}else text[0] = T.Takara.get_name()+"を放っておいた！";
		sentakunashi();
		shinkou--;
	}

	void end(){
		int i;
		// Clears battle-only effects from every ally and recomputes stats with set_all.
		for(i=0;i<JLabyrinth3rd.Main.party.size();i++){
			M = (Mikata)JLabyrinth3rd.Main.party.get(i);
			M.gu_c();
			M.pa_c();
			M.pr_c();
			M.release();
			M.refresh();
			M.Fr = false;
			M.set_all();
		}
		// The dungeon music returns on floors below 8. A boss battle switches to the "last" track
		// afterwards, which wins if both calls run.
		if(JLabyrinth3rd.Main.Dungeon.f_num < 8)JLabyrinth3rd.Main.bgm_change("dungeon");else;
		if(JLabyrinth3rd.boss)JLabyrinth3rd.Main.bgm_change("last");else;
		JLabyrinth3rd.boss = false;
		JLabyrinth3rd.Main.battle = false;
		JLabyrinth3rd.Main.dungeon = true;
		JLabyrinth3rd.Main.Dungeon.battle = false;
		JLabyrinth3rd.Main.Dungeon.count_set();
	}

	boolean LevelUp(Mikata p){
		byte i,j;
		// LEVEL turns experience into a level. Each gained level adds the job's growth once, and
		// each stat is capped at 100: two levels with maxhp growth 7 add 14.
		j=p.LEVEL(p.Exp);
		if(p.LV < j){
			i = (byte)(j-p.LV);
			p.maxhp += i*p.job.get_maxhp();
			p.maxhp  = (p.maxhp>100?100:p.maxhp);
			p.maxmp += i*p.job.get_maxmp();
			p.maxmp  = (p.maxmp>100?100:p.maxmp);
			p.chikara += i*p.job.get_chikara();
			p.chikara = (p.chikara>100?100:p.chikara);
			p.tairyoku += i*p.job.get_tairyoku();
			p.tairyoku = (p.tairyoku>100?100:p.tairyoku);
			p.maryoku += i*p.job.get_maryoku();
			p.maryoku = (p.maryoku>100?100:p.maryoku);
			p.seishin += i*p.job.get_seishin();
			p.seishin = (p.seishin>100?100:p.seishin);
			p.hayasa += i*p.job.get_hayasa();
			p.hayasa = (p.hayasa>100?100:p.hayasa);
			p.un += i*p.job.get_un();
			p.un = (p.un>100?100:p.un);
			p.LV = j;
			p.set_all();
			return true;
		}
		return false;
	}

//	選択機能
	void mikata_rekkyo(){
		// Names sit at their party index and fallen members stay blank, so the cursor value is the
		// party index.
		command_clear(0);
		for(int n=0;n<(JLabyrinth3rd.Main.party.size());n++){
			M2 = (Mikata)JLabyrinth3rd.Main.party.get(n);
			if(M2.Life) command[n] = M2.Name;else;
		}
		s_limit = (byte)(JLabyrinth3rd.Main.party.size());
	}

	void shinin_rekkyo(){
		// Inverse of mikata_rekkyo: only fallen members get a label.
		command_clear(0);
		for(int n=0;n<(JLabyrinth3rd.Main.party.size());n++){
			M2 = (Mikata)JLabyrinth3rd.Main.party.get(n);
			if(!M2.Life)command[n] = M2.Name;else;
		}
		s_limit = (byte)(JLabyrinth3rd.Main.party.size());
	}

	void teki_rekkyo(){
		// Enemy list at matching indexes; dead enemies stay blank and cannot be chosen.
		command_clear(0);
		for(int n=0;n<(t_party.size());n++){
			T2 = (Teki)t_party.get(n);
			if(T2.Life)command[n] = T2.Name;else;
		}
		s_limit = (byte)(t_party.size());
	}

// 選択機能
	void sentakunashi(){
		// Hides the menu; draw shows the command grid only while sentaku is true.
		command_clear(0);
		s_limit = 0;
		sentakushi = 0;
		sentaku = false;
	}

	/**
	 * Picks t_command for T; the default is a plain attack. Bosses follow fixed scripts keyed by
	 * name and Turn_n, while other enemies pick by the random r and then apply turn-based
	 * overrides.
	 */
	void set_pattern()
	{
		t_command="攻撃";
		if(JLabyrinth3rd.boss)
		{
			if(T.Name.equals("ヘルクラーケン"))
			{
				if(T.Turn_n%3==1)
				{
					// When Turn_n % 3 is 1, the extra 100 offsets the 100 that t_turn_end takes,
					// so the boss stays at 100 or more and acts again at once unless an ally is
					// also ready.
					T.Turn += 100;
				}
				if(T.Sh==0&&T.Turn_n%4==1)
				{
					t_command = "シールド";
				}
				else
				{
					// Assignments are checked in order, so the first matching remainder decides.
					// Example: Turn_n 7 gives 7 % 15 = 7 and the spell "アクアブレイク", whose name
					// t_koudou later looks up.
					if(T.Turn_n%15==2||T.Turn_n%15==4)
					{
						t_command = "猛毒の触手";
					}
					else if(T.Turn_n%15==3||T.Turn_n%15==6)
					{
						t_command = "押し潰す";
					}
					else if(T.Turn_n%15==7||T.Turn_n%15==13)
					{
						t_command = "アクアブレイク";
					}
					else if(T.Turn_n%15==8||T.Turn_n%15==14)
					{
						t_command = "ヒール";
					}
					else if(T.Turn_n%15==10||T.Turn_n%15==11)
					{
						t_command = "麻痺の触手";
					}
					else if(T.Turn_n%15==12||T.Turn_n%15==0)
					{
						t_command = "放電";
					}
					else if(T.Turn_n%15==8)
					{
						t_command = "アクアバースト";
					}
				}
			}
			
			if(T.Name.equals("ギガースキング"))
			{
				if(T.Turn_n%3==1)
				{
					T.Turn += 100;
				}
				if(T.Ha==0&&T.Turn_n%8==1)
				{
					t_command = "プロテクト";
				}
				else if(!T.Ke&&T.Turn_n%2==1)//時間指定
				{
					t_command = "キープ";
				}
				else if(T.Turn_n%12==3||T.Turn_n%12==5)
				{
					t_command = "大岩を投げる";
				}
				else if(T.Turn_n%12==4||T.Turn_n%12==7)
				{
					t_command = "地震";
				}
				else if(T.Turn_n%12==6||T.Turn_n%12==1)
				{
					t_command = "武器を振り回す";
				}
				else if(T.Turn_n%12==8||T.Turn_n%12==11)
				{
					t_command = "押し潰す";
				}
				else if(T.Turn_n%12==9||T.Turn_n%12==10)
				{
					t_command = "破壊拳";
				}
				else if(T.Turn_n%12==0)
				{
					t_command = "マグマ";
				}
			}
			if(T.Name.equals("フェニックス"))
			{
				if(T.Turn_n%3==1)
				{
					T.Turn += 100;
				}
				if(!T.Cr&&T.Turn_n%4==1)//時間指定
				{
					t_command = "クラッシュ";
				}
				else if(!T.Aq&&T.Turn_n%8==1)
				{
					t_command = "アクアコート";
				}
				else
				{
					if(T.Turn_n%15==2||T.Turn_n%15==0)
					{
						t_command = "バーニング";
					}
					else if(T.Turn_n%15==3||T.Turn_n%15==7)
					{
						t_command = "火炎の息";
					}
					else if(T.Turn_n%15==4||T.Turn_n%15==5)
					{
						t_command = "ディプレス";
					}
					else if(T.Turn_n%15==8||T.Turn_n%15==9)
					{
						t_command = "暴風";
					}
					else if(T.Turn_n%15==10||T.Turn_n%15==13)
					{
						t_command = "フレイムブレイク";
					}
					else if(T.Turn_n%15==11||T.Turn_n%15==1)
					{
						t_command = "ウィーク";
					}
				}
			}
			
			if(T.Name.equals("ケツァルコアトル"))
			{
				if(T.Turn_n%3==1)
				{
					T.Turn += 100;
				}
				if(!T.Qu&&T.Turn_n%2==1)//時間指定
				{
					t_command = "クイック";
				}
				else
				{
					if(T.Turn_n%12==2||T.Turn_n%12==7)
					{
						t_command = "トルネード";
					}
					else if(T.Turn_n%12==3||T.Turn_n%12==5)
					{
						t_command = "ストップ";
					}
					else if(T.Turn_n%12==4||T.Turn_n%12==11)
					{
						t_command = "暴風";
					}
					else if(T.Turn_n%12==6||T.Turn_n%12==1)
					{
						t_command = "喰らいつく";
					}
					else if(T.Turn_n%12==8)
					{
						t_command = "ウィンドブレイク";
					}
					else if(T.Turn_n%12==9||T.Turn_n%12==0)
					{
						t_command = "スロウ";
					}
					else if(T.Turn_n%12==10)
					{
						t_command = "ディレイ";
					}
				}
			}
			
			
			if(T.Name.equals("アークデーモン"))
			{
				if(T.Turn_n%3==1)
				{
					T.Turn += 100;
				}
				if(T.Turn_n%15==1||T.Turn_n%15==2||T.Turn_n%15==11)
				{
					t_command = "悪魔の瞳";
				}
				else if(T.Turn_n%15==3||T.Turn_n%15==9)
				{
					t_command = "クリアー";
				}
				else if(!T.Ge&&(T.Turn_n%15==4||T.Turn_n%15==13))
				{
					t_command = "ジーニアス";
				}
				else if(T.Turn_n%15==5||T.Turn_n%15==14)
				{
					t_command = "インフェルノ";
				}
				else if(T.Turn_n%15==6)
				{
					t_command = "暗黒球体";
				}
				else if(T.Turn_n%15==7||T.Turn_n%15==10||T.Turn_n%15==13)
				{
					t_command = "暗黒波動";
				}
				else if(T.Turn_n%15==8||T.Turn_n%15==0||T.Turn_n%15==4)
				{
					t_command = "喰らいつく";
				}
				else if(T.Turn_n%15==12)
				{
					t_command = "ドス黒い息";
				}
			}
			
			if(T.Name.equals("セラフィム"))
			{
				if(T.Turn_n%3==1)
				{
					T.Turn += 100;
				}
				if(T.Sh==0&&T.Turn_n%5==1)
				{
					t_command = "シールド";
				}
				else
				{
					if(!T.Da&&T.Turn_n%9==4)//時間指定
					{
						t_command = "ダークコート";
					}
					else
					{
						if(T.Turn_n%12==2||T.Turn_n%12==11)
						{
							t_command = "ホーリーバースト";
						}
						else if(T.Turn_n%12==3||T.Turn_n%12==0)
						{
							t_command = "光の刃";
						}
						else if(T.Turn_n%12==4||T.Turn_n%12==8)
						{
							t_command = "ホーリーブレイク";
						}
						else if(T.Turn_n%12==5||T.Turn_n%12==10)
						{
							t_command = "フラッシュ";
						}
						else if(T.Turn_n%12==6||T.Turn_n%12==9)
						{
							t_command = "閃光剣";
						}
						else if(T.Turn_n%12==7||T.Turn_n%12==1)
						{
							t_command = "キュア";
						}
					}
				}
			}
		}
		else
		{
			// r bands pick Koudou[0] to [3] in shares of 40, 30, 20 and the rest; a null slot
			// keeps the plain attack.
			if(T.r<40)
			{
				if(T.Koudou[0]!=null){
				t_command = T.Koudou[0];}
			}
			else if(T.r<70)
			{	
				if(T.Koudou[1]!=null){
				t_command = T.Koudou[1];}
			}
			else if(T.r<90)
			{
				if(T.Koudou[2]!=null){
				t_command = T.Koudou[2];}
			}
			else
			{	
				if(T.Koudou[3]!=null){
				t_command = T.Koudou[3];}
			}
			//特殊行動
			if(T.Turn_n%4==0&&T.Koudou[6]!=null)
			{
				t_command = T.Koudou[6];
			}
			if(T.Turn_n%4==3&&T.Koudou[7]!=null)
			{
				t_command = T.Koudou[7];
			}
			if(T.Turn_n%5==0&&T.Koudou[4]!=null)
			{
				t_command = T.Koudou[4];
			}
			if(T.Turn_n%5==4&&T.Koudou[5]!=null)
			{
				t_command = T.Koudou[5];
			}
		}
	}
	
	void m_turn_end()
	{
		// Ending a turn costs 100 gauge, and state -1 makes the next Z run the death and result
		// check.
		shinkou = -1;
		M.Turn-=100;
	}
	
	void t_turn_end()
	{
		shinkou = -1;
		T.Turn-=100;
	}
	
void auto()//装備品の効果を適用
{
	// Reads each equipped slot's effect bit mask, skipping id 0, and applies one effect per set
	// bit from the lowest upward. Several coat bits leave only the last one applied, since each
	// coat clears the others: Aq plus Fi ends as Fi.
	for(int i=0;i<3;i++)
	{
		if(M.soubi[i].get_id()!=0)
		{
			if((M.soubi[i].get_effect()&0b000001)==0b000001)
			{
				Pr(M);
			}
			if((M.soubi[i].get_effect()&0b000010)==0b000010)
			{
				Aq(M);
			}
			if((M.soubi[i].get_effect()&0b000100)==0b000100)
			{
				Ea(M);
			}
			if((M.soubi[i].get_effect()&0b001000)==0b001000)
			{
				Fi(M);
			}
			if((M.soubi[i].get_effect()&0b010000)==0b010000)
			{
				Ai(M);
			}
			if((M.soubi[i].get_effect()&0b100000)==0b100000)
			{
				Da(M);
			}
			if((M.soubi[i].get_effect()&0b1000000)==0b1000000)
			{
				Li(M);
			}
			if((M.soubi[i].get_effect()&0b10000000)==0b10000000)
			{
				Ha(M);
			}
			if((M.soubi[i].get_effect()&0b100000000)==0b100000000)
			{
				Sh(M);
			}
			if((M.soubi[i].get_effect()&0b1000000000)==0b1000000000)
			{
				Ba(M);
			}
			if((M.soubi[i].get_effect()&0b10000000000)==0b10000000000)
			{
				M.Qu=true;
			}
			if((M.soubi[i].get_effect()&0b100000000000)==0b100000000000)
			{
				M.Ge=true;
			}
			if((M.soubi[i].get_effect()&0b1000000000000)==0b1000000000000)
			{
				M.Re=true;
			}
			if((M.soubi[i].get_effect()&0b10000000000000)==0b10000000000000)
			{
				M.Au=true;
			}
			if((M.soubi[i].get_effect()&0b100000000000000)==0b100000000000000)
			{
				M.Ke=true;
			}
			if((M.soubi[i].get_effect()&0b1000000000000000)==0b1000000000000000)
			{
				De(M);
			}
			if((M.soubi[i].get_effect()&0b10000000000000000)==0b10000000000000000)
			{
				M.Cr=true;
			}
		}
	}
}

	void Pr(Chara K)
	{
		// Sets Pr and drops any active guard or parry, since Pr forbids both.
		K.Pr=true;
		K.gu_c();
		K.pa_c();
	}
	
	void Ha(Chara K)
	{
		// Drops guard and parry before Chara.protect() applies the Ha effect.
		K.gu_c();
		K.pa_c();
		K.protect();
	}
	
	void De(Chara K)
	{
		// When the character is already guarding, the guard is dropped and taken up again after De
		// is set, so the current guard runs with De on.
		if(K.Gu)
		{
			K.gu_c();
			K.De=true;
			K.guard();
		}
		else
			K.De=true;
	}
	
	void Fr(Chara K)
	{
		// Besides the flag, a gauge of -200 keeps the frozen character out of the turn order for a
		// long stretch.
		K.Fr=true;
		K.Turn=-200;
	}
	
	void Wa(Chara K)
	{
		// Wall, shield and barrier exclude each other: setting one zeroes the other two.
		K.Wa=2;
		K.Sh=0;
		K.Ba=0;
	}
	void Sh(Chara K)
	{
		K.Wa=0;
		K.Sh=3;
		K.Ba=0;
	}
	void Ba(Chara K)
	{
		K.Wa=0;
		K.Sh=0;
		K.Ba=4;
	}
	
	boolean Aq(Chara K)
	{
		// Returns true and changes nothing when the coat is already on; otherwise it sets this
		// coat and clears the other five.
		if(K.Aq)
			return true;
		K.Aq=true;
		K.Ea=false;
		K.Fi=false;
		K.Ai=false;
		K.Da=false;
		K.Li=false;
		return false;
	}
	
	boolean Ea(Chara K)
	{
		if(K.Ea)
			return true;
		K.Aq=false;
		K.Ea=true;
		K.Fi=false;
		K.Ai=false;
		K.Da=false;
		K.Li=false;
		return false;
	}
	
	boolean Fi(Chara K)
	{
		if(K.Fi)
			return true;
		K.Aq=false;
		K.Ea=false;
		K.Fi=true;
		K.Ai=false;
		K.Da=false;
		K.Li=false;
		return false;
	}
	
	boolean Ai(Chara K)
	{
		if(K.Ai)
			return true;
		K.Aq=false;
		K.Ea=false;
		K.Fi=false;
		K.Ai=true;
		K.Da=false;
		K.Li=false;
		return false;
	}
	
	boolean Da(Chara K)
	{
		if(K.Da)
			return true;
		K.Aq=false;
		K.Ea=false;
		K.Fi=false;
		K.Ai=false;
		K.Da=true;
		K.Li=false;
		return false;
	}
	
	boolean Li(Chara K)
	{
		if(K.Li)
			return true;
		K.Aq=false;
		K.Ea=false;
		K.Fi=false;
		K.Ai=false;
		K.Da=false;
		K.Li=true;
		return false;
	}
	
	void t_make(int n)
	{
		// Each call appends one enemy built from its id, so the calling order sets the enemies'
		// list order and screen positions.
		t_party.add(new Teki(n));
	}

    void encount(int group) {

        // A boss battle has one enemy, strengthened by the count of true flags in B[101] to
        // B[106]. With n = 3 it gets a shield and Cr; each higher count adds Ge, then Ke, then Qu.
        if (JLabyrinth3rd.boss) {
            // ID指定
            t_make(JLabyrinth3rd.Main.Dungeon.boss_n);

            int n = 0;
            for (int i = 0; i < 6; i++) {
                if (JLabyrinth3rd.B[101 + i]) n++;
            }

            T = (Teki) t_party.get(0);
            if (n > 1) Sh(T);
            if (n > 2) T.Cr = true;
            if (n > 3) T.Ge = true;
            if (n > 4) T.Ke = true;
            if (n > 5) T.Qu = true;
            return;
        }

        // r of 0 to 99 picks one of ten formations in 10% bands.
        int r = (int) (100 * Math.random());

        if (group == 10) {

            int k = 56;

            if (r < 10) {
                t_make(k + 0);
                t_make(k - 3);
                t_make(k - 5);
            } else if (r < 20) {
                t_make(k + 1);
                t_make(k - 1);
                t_make(k - 2);
            } else if (r < 30) {
                t_make(k + 1);
                t_make(k + 0);
                t_make(k - 2);
                t_make(k - 3);
            } else if (r < 40) {
                t_make(k + 2);
                t_make(k - 3);
                t_make(k - 4);
            } else if (r < 50) {
                t_make(k + 2);
                t_make(k + 1);
                t_make(k - 1);
            } else if (r < 60) {
                t_make(k + 3);
                t_make(k + 0);
                t_make(k - 2);
                t_make(k - 4);
            } else if (r < 70) {
                t_make(k + 3);
                t_make(k + 1);
                t_make(k - 1);
            } else if (r < 80) {
                t_make(k + 4);
                t_make(k + 2);
                t_make(k + 0);
                t_make(k - 5);
            } else if (r < 90) {
                t_make(k + 4);
                t_make(k + 2);
                t_make(k - 2);
            } else {
                t_make(k + 5);
                t_make(k + 3);
                t_make(k - 1);
                t_make(k - 3);
            }

        } else if (group == 1) {

            int k = 10;

            if (r < 10) {
                t_make(k + 0);
            } else if (r < 20) {
                t_make(k + 1);
                t_make(k + 0);
            } else if (r < 30) {
                t_make(k + 2);
                t_make(k + 1);
            } else if (r < 40) {
                t_make(k + 2);
                t_make(k + 0);
            } else if (r < 50) {
                t_make(k + 3);
                t_make(k + 1);
            } else if (r < 60) {
                t_make(k + 3);
                t_make(k + 2);
            } else if (r < 70) {
                t_make(k + 4);
                t_make(k + 1);
                t_make(k + 0);
            } else if (r < 80) {
                t_make(k + 4);
                t_make(k + 2);
                t_make(k + 1);
            } else if (r < 90) {
                t_make(k + 5);
                t_make(k + 3);
                t_make(k + 2);
            } else {
                t_make(k + 5);
                t_make(k + 2);
                t_make(k + 0);
            }

        } else if (group == 6) {
            // Groups 6 and 9 first roll a 7.8% chance of a special formation; the special group-6
            // table reuses r in 20% bands.
            if (0.078 > Math.random()) {

                int k = 62;

                if (r < 20) {
                    t_make(k + 0);
                    t_make(k + 1);
                    t_make(k + 4);
                    t_make(k + 2);
                } else if (r < 40) {
                    t_make(k + 1);
                    t_make(k + 3);
                    t_make(k + 2);
                    t_make(k + 4);
                } else if (r < 60) {
                    t_make(k + 2);
                    t_make(k + 0);
                    t_make(k + 1);
                    t_make(k + 3);
                } else if (r < 80) {
                    t_make(k + 4);
                    t_make(k + 0);
                    t_make(k + 3);
                    t_make(k + 2);
                } else {
                    t_make(k + 3);
                    t_make(k + 0);
                    t_make(k + 1);
                    t_make(k + 4);
                }
            } else {

                // Base id for ordinary groups: group 3 gives 21, and its formations use ids k-5 to
                // k+4, here 16 to 25.
                int k = 16 + (group - 2) * 5;

                if (r < 10) {
                    t_make(k + 0);
                    t_make(k - 2);
                    t_make(k - 4);
                } else if (r < 20) {
                    t_make(k + 0);
                    t_make(k - 1);
                } else if (r < 30) {
                    t_make(k + 1);
                    t_make(k + 0);
                    t_make(k - 5);
                } else if (r < 40) {
                    t_make(k + 1);
                    t_make(k - 2);
                    t_make(k - 3);
                } else if (r < 50) {
                    t_make(k + 2);
                    t_make(k + 0);
                    t_make(k - 3);
                } else if (r < 60) {
                    t_make(k + 2);
                    t_make(k + 1);
                    t_make(k + 0);
                    t_make(k - 5);
                } else if (r < 70) {
                    t_make(k + 3);
                    t_make(k + 2);
                    t_make(k - 1);
                } else if (r < 80) {
                    t_make(k + 3);
                    t_make(k + 0);
                    t_make(k - 2);
                    t_make(k - 4);
                } else if (r < 90) {
                    t_make(k + 4);
                    t_make(k + 1);
                    t_make(k - 3);
                } else {
                    t_make(k + 4);
                    t_make(k + 3);
                    t_make(k + 0);
                    t_make(k - 2);
                }
            }
        } else if (group == 9) {
            if (0.078 > Math.random()) {

                int k = 69;

                t_make(k + 0);
                t_make(k - 2);
                t_make(k - 1);
            } else {

                int k = 16 + (group - 2) * 5;

                if (r < 10) {
                    t_make(k + 0);
                    t_make(k - 2);
                    t_make(k - 4);
                } else if (r < 20) {
                    t_make(k + 0);
                    t_make(k - 1);
                } else if (r < 30) {
                    t_make(k + 1);
                    t_make(k + 0);
                    t_make(k - 5);
                } else if (r < 40) {
                    t_make(k + 1);
                    t_make(k - 2);
                    t_make(k - 3);
                } else if (r < 50) {
                    t_make(k + 2);
                    t_make(k + 0);
                    t_make(k - 3);
                } else if (r < 60) {
                    t_make(k + 2);
                    t_make(k + 1);
                    t_make(k + 0);
                    t_make(k - 5);
                } else if (r < 70) {
                    t_make(k + 3);
                    t_make(k + 2);
                    t_make(k - 1);
                } else if (r < 80) {
                    t_make(k + 3);
                    t_make(k + 0);
                    t_make(k - 2);
                    t_make(k - 4);
                } else if (r < 90) {
                    t_make(k + 4);
                    t_make(k + 1);
                    t_make(k - 3);
                } else {
                    t_make(k + 4);
                    t_make(k + 3);
                    t_make(k + 0);
                    t_make(k - 2);
                }
            }
        } else {

            int k = 16 + (group - 2) * 5;

            if (r < 10) {
                t_make(k + 0);
                t_make(k - 2);
                t_make(k - 4);
            } else if (r < 20) {
                t_make(k + 0);
                t_make(k - 1);
            } else if (r < 30) {
                t_make(k + 1);
                t_make(k + 0);
                t_make(k - 5);
            } else if (r < 40) {
                t_make(k + 1);
                t_make(k - 2);
                t_make(k - 3);
            } else if (r < 50) {
                t_make(k + 2);
                t_make(k + 0);
                t_make(k - 3);
            } else if (r < 60) {
                t_make(k + 2);
                t_make(k + 1);
                t_make(k + 0);
                t_make(k - 5);
            } else if (r < 70) {
                t_make(k + 3);
                t_make(k + 2);
                t_make(k - 1);
            } else if (r < 80) {
                t_make(k + 3);
                t_make(k + 0);
                t_make(k - 2);
                t_make(k - 4);
            } else if (r < 90) {
                t_make(k + 4);
                t_make(k + 1);
                t_make(k - 3);
            } else {
                t_make(k + 4);
                t_make(k + 3);
                t_make(k + 0);
                t_make(k - 2);
            }
        }
    }

    /**
     * The screen is a 4 x 2 grid of 200-pixel boxes: the party fills the left half, the enemies
     * the right half, and the first four of each take columns i % 2 and rows by i < 2.
     */
    void draw(Graphics g) {

        // 外枠
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 2; j++) {
                JL3drawRect(g, 0 + i * 200, 0 + j * 200, 200, 200);
            }
        }

        // 味方の描写
        for (int i = 0; i < JLabyrinth3rd.Main.party.size(); i++) {

            int i2 = 0;
            if (i % 2 == 0) i2 = 0;
            else i2 = 1;

            int i3 = 0;
            if (i < 2) i3 = 0;
            else i3 = 1;

            Mikata mikata = (Mikata) JLabyrinth3rd.Main.party.get(i);

            JL3drawStatus(g, mikata, 0 + i2 * 200, 0 + i3 * 200);

            g.setFont(f2);
            JL3drawStatus2(g, mikata, 0 + i2 * 200, 0 + i3 * 200);
            g.setFont(f);

            // Turn bar: the frame is 101 pixels wide and the fill width comes from
            // mikata.turn_g().
            g.drawRect(0 + i2 * 200 + 80, 0 + i3 * 200 + 90, 100 + 1, 20);
            g.fillRect(0 + i2 * 200 + 80 + 1, 0 + i3 * 200 + 90, mikata.turn_g(), 20);
        }

        // 敵との描写
        for (int i = 0; i < t_party.size(); i++) {

            int i2 = 0;
            if (i % 2 == 0) i2 = 0;
            else i2 = 1;

            int i3 = 0;
            if (i < 2) i3 = 0;
            else i3 = 1;

            Teki teki = (Teki) t_party.get(i);

            JL3drawStatus(g, teki, 0 + 200 * 2 + i2 * 200, 0 + i3 * 200);

            g.setFont(f2);
            JL3drawStatus2(g, teki, 0 + 200 * 2 + i2 * 200, 0 + i3 * 200);
            g.setFont(f);
        }

        // 枠
        JL3drawRect(g, 0, 400, 800, 200);

        // メッセージ
        for (int i = 0; i < 5; i++) {
            // Message lines are 30 pixels apart from y 450, and drawing stops at the first null
            // entry.
            if (text[i] == null) break;
            g.drawString(text[i], 20, 450 + i * 30);
        }

        // コマンド選択
        if (sentaku) {
            // Commands sit 180 pixels apart in two rows at y 510 and 540, and the cursor mark is
            // drawn 20 pixels to the left of the chosen label.
            for (int i = 0; i < 8; i++) g.drawString(command[i], 20 + 20 + (i % 4) * 20 * 9, (i < 4) ? 510 : 540);

            if (sentakushi < 4)
                g.drawString("＞", 20 + 0 + (0 + sentakushi) * 20 * 9, 510);
            else
                g.drawString("＞", 20 + 0 + (-4 + sentakushi) * 20 * 9, 540);
        }
    }
}
