/*
 * Runs a turn-based battle between Main.party and a generated list of enemies. Battle_Main builds
 * the enemies and calls turn_g, which fills everyone's gauge until one character is ready, then
 * hands the turn to m_turn for the player menu or t_turn for the enemy's choice. Player input
 * arrives through KeyPressed, and the shinkou value decides which step handles it. Every action
 * goes through koudou and its helpers, which append lines to mes instead of drawing. hyouji and
 * tsugi then page those lines onto the screen and decide, from tsugi and the survival of both
 * sides, whether to run the next turn, win, lose, leave the battle or restart.
 */
package jl2;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

/* 戦闘画面 */

class JL2_Battle extends Drawer{
	JL2_Main Main;
	boolean boss = false;//ボス戦かどうか
	/**
	 * Holds Teki objects in a raw list, so every read casts.
	 */
	ArrayList t_party = new ArrayList();//敵のパーティ
	/**
	 * First-in, first-out queue of message lines; tsugi removes lines from the front.
	 */
	ArrayList mes = new ArrayList();//表示待ちのメッセージ
	Mikata M;//行動中の味方
	Teki T;//行動中の敵
	String system = "";//システムウィンドウの文字
	int shinkou = 0;//進行度 0=コマンド 1=攻撃対象 2=魔法 3=魔法対象 4=召喚 5=アイテム 6=アイテム対象 -1=メッセージ -20=エンディング
	int drawnumber;//描画の種類
	int tsugi;//メッセージの後の処理 0=次のターン 1=戦闘終了 2=タイトルへ
	/**
	 * Keeps the chosen menu index while sentakushi is reused to pick a target.
	 */
	int m_taisyou;//選んだ魔法・アイテムの番号
	int d_num, f_num;//ダンジョン番号・フロア
	int end = 0;//エンディングの段階
	
	// 攻撃の技と魔法　名前
	static final String[] KOUGEKI_N = {JL2S.KOUGEKI, JL2S.AKUA, JL2S.A_SU, JL2S.FUREIMU, JL2S.WINDO, JL2S.DA_KU, JL2S.HO_RI_,
		JL2S.ATAKKU, JL2S.SYOTTO, JL2S.BUREIKU, JL2S.BA_SUTO,
		JL2S.DOKUNOKIBA, JL2S.KYUUKETU, JL2S.HUMITUKERU, JL2S.TAIATARI, JL2S.OSHITUBUSU, JL2S.BUKIWOHURIMAWASU,
		JL2S.DOKUNOIKI, JL2S.MOUDOKUNOIKI, JL2S.TUMETAIIKI, JL2S.KOORITUKUIKI, JL2S.KAENNNOIKI, JL2S.DOSUGUROIIKI,
		JL2S.DOKUNOSYOKUSYU, JL2S.MOUDOKUNOSYOKUSYU, JL2S.MAHINOSYOKUSYU, JL2S.HOUDEN, JL2S.KOUSEN, JL2S.HIKARINOYAIBA,
		JL2S.IWAWONAGERU, JL2S.OOIWAWONAGERU, JL2S.BOUHUU, JL2S.TOPPUU, JL2S.MAGUMA, JL2S.JISHIN,
		JL2S.ANKOKUHADOU, JL2S.ANKOKUKYUUTAI, JL2S.MUNOTAMA};
	// {属性(-1 は使い手の属性), 威力(10 で等倍), 種類 0=物理単体 1=物理全体 2=魔法単体 3=魔法全体 4=魔法単体(防御無視) 5=魔法全体(防御無視)}
	static final int[][] KOUGEKI_P = {{-1, 10, 0}, {1, 12, 2}, {2, 12, 2}, {3, 12, 2}, {4, 12, 2}, {5, 12, 2}, {6, 12, 2},
		{0, 10, 2}, {0, 14, 2}, {0, 10, 4}, {0, 10, 3},
		{-1, 13, 0}, {-1, 10, 0}, {-1, 15, 0}, {-1, 12, 0}, {-1, 20, 0}, {-1, 10, 1},
		{0, 8, 3}, {0, 12, 3}, {1, 8, 3}, {1, 12, 3}, {3, 12, 3}, {5, 12, 3},
		{-1, 12, 0}, {-1, 16, 0}, {-1, 10, 0}, {4, 10, 3}, {6, 14, 2}, {6, 16, 2},
		{2, 15, 0}, {2, 12, 1}, {4, 14, 3}, {4, 10, 2}, {3, 16, 3}, {2, 14, 3},
		{5, 16, 3}, {5, 22, 2}, {0, 12, 5}};
	// 味方に掛ける魔法
	static final String[] MIKATA_N = {JL2S.KO_TO, JL2S.RIHURESSYU, JL2S.BARIA_, JL2S.SHI_RUDO, JL2S.WHO_RU, JL2S.KI_PU,
		JL2S.O_RA, JL2S.KUIKKU, JL2S.KYUA, JL2S.RIJENEREITO};
	// 敵に掛ける魔法
	static final String[] TEKI_N = {JL2S.FURI_ZU, JL2S.GURAVITHI, JL2S.DHIPURESU, JL2S.WI_KU, JL2S.SUROU, JL2S.DHIREI,
		JL2S.SAIRENSU, JL2S.RIRI_SU};
	
	JL2_Battle(JL2_Main m){
		Main = m;
	}
	
	void Battle_Main(int d, int f){//戦闘開始
		d_num = d;
		f_num = f;
		t_party.clear();
		mes.clear();
		end = 0;
		// A boss id is 100 + d*10 + f, so dungeon 1 floor 3 gives 113; ordinary enemies there use
		// 13, or 63 half the time.
		if(boss){
			t_party.add(new Teki(100 + d * 10 + f));
		}else{//1～4体の敵
			// Math.random() is below 1, so n is 1 to 4.
			int n = 1 + (int)(4 * Math.random());
			for(int i = 0; i < n; i++){
				t_party.add(new Teki(d * 10 + f + (Math.random() < 0.5 ? 0 : 50)));
			}
		}
		// Original names are copied first so the suffixes added in the loop do not affect later
		// comparisons.
		String[] moto = new String[t_party.size()];
		for(int i = 0; i < t_party.size(); i++)moto[i] = ((Teki)t_party.get(i)).name;
		for(int i = 0; i < t_party.size(); i++){//同じ名前の敵にＡＢＣＤをつける
			for(int j = 0; j < t_party.size(); j++){
				if(j != i && moto[i].equals(moto[j])){
					((Teki)t_party.get(i)).name += (char)('Ａ' + i);
					break;
				}
			}
		}
		// Gauges restart from zero each battle.
		for(int i = 0; i < Main.party.size(); i++){
			Main.party.get(i).Turn = 0;
		}
		Main.shop = false;
		Main.dungeon = false;
		Main.battle = true;
		// Starts the first turn at once; no input is read until some character is ready.
		turn_g();
	}
	
	/**
	 * Loops until a living character's turn_g() returns 100. Party members are checked before
	 * enemies, each list in order, so ties go to the party.
	 */
	void turn_g(){//行動ゲージを回し、次に行動するキャラを決める
		while(true){
			for(int i = 0; i < Main.party.size(); i++){
				Mikata m = Main.party.get(i);
				if(m.Life && m.turn_g() == 100){M = m; m_turn(); return;}
			}
			for(int i = 0; i < t_party.size(); i++){
				Teki t = (Teki)t_party.get(i);
				if(t.Life && t.turn_g() == 100){T = t; t_turn(); return;}
			}
			// max starts at 1 so the random threshold below always has a positive range.
			int max = 1;//一番早いキャラの素早さ
			for(int i = 0; i < Main.party.size() + t_party.size(); i++){
				Character c = chara(i);
				if(c.Life && c.Subayasa > max)max = c.Subayasa;
			}
			double haya = max * Math.random();
			for(int i = 0; i < Main.party.size() + t_party.size(); i++){
				Character c = chara(i);
				if(c.Life){
					// Characters at least as fast as the threshold gain 4 and others gain 2. With
					// max 50 and haya 30, speed 40 gains 4 and speed 20 gains 2; Qu doubles this
					// and Sl halves it, so the two together leave it unchanged.
					int k = c.Subayasa >= haya ? 4 : 2;
					if(c.Qu)k *= 2;//速
					if(c.Sl)k /= 2;//遅
					c.Turn += k;
				}
			}
		}
	}
	
	/**
	 * Maps one index over both sides: 0 to party size - 1 are party members, and the rest are
	 * enemies.
	 */
	Character chara(int i){//味方→敵の順に番号で
		if(i < Main.party.size())return Main.party.get(i);
		return (Character)t_party.get(i - Main.party.size());
	}
	
	void turn_start(Character c){//ターンの始めの処理
		c.Turn = 0;
		c.set_r();
		c.gu_c();
		c.pa_c();
		if(c.Re){//治
			// Re heals a twentieth of MAXHP at each turn start, with integer division, e.g. 10 for
			// MAXHP 200.
			c.HP += c.MAXHP / 20;
			c.HP_syuusei();
		}
	}
	
	void m_turn(){//味方のターン
		turn_start(M);
		// St costs exactly one turn: the flag is cleared and the turn ends with a message.
		if(M.St){
			M.St = false;
			mes.add(M.name + "は動けない！");
			hyouji(0);
			return;
		}
		m_menu();
	}
	
	/**
	 * The order of the commands must match the sentakushi branches in main_bunki.
	 */
	void m_menu(){//コマンド
		system = M.name + "のターンです";
		text[0] = JL2S.KOUGEKI;
		text[1] = JL2S.BOUGYO;
		text[2] = JL2S.PARYI;
		text[3] = "魔法";
		text[4] = "召喚";
		text[5] = "アイテム";
		text[6] = "逃げる";
		s_limit = 7;
		text_clear(7);
		sentakushi = 0;
		sentaku = true;
		drawnumber = 8;
		shinkou = 0;
	}
	
	void t_turn(){//敵のターン
		turn_start(T);
		if(T.St){
			T.St = false;
			mes.add(T.name + "は動けない！");
			hyouji(0);
			return;
		}
		// The default is a plain attack; enemies with a koudou table read it, and the others
		// defend when r is below 10.
		String n = JL2S.KOUGEKI;
		if(T.koudou != null){//ボスは行動表の順に
			// Steps through an 8-entry table by turn_n; a null entry falls back to attack.
			n = T.koudou[(T.turn_n - 1) % 8];
			if(n == null)n = JL2S.KOUGEKI;
		}else if(T.r < 10){
			n = JL2S.BOUGYO;
		}
		// While Si is set, any spell name becomes a plain attack.
		if(T.Si && mahou_mei(n))n = JL2S.KOUGEKI;//黙
		Character d = null;
		// Attacks and debuffs aim at a party member via nerai, revive takes the last dead enemy in
		// list order, and buffs pick the living enemy with the lowest HP fraction.
		if(ichi(n, TEKI_N) >= 0 || ichi(n, KOUGEKI_N) >= 0){
			d = nerai(Main.party);
		}else if(n.equals(JL2S.RIVAIVU)){
			for(int i = 0; i < t_party.size(); i++){
				if(!((Teki)t_party.get(i)).Life)d = (Teki)t_party.get(i);
			}
		}else if(ichi(n, MIKATA_N) >= 0){//一番ＨＰの少ない仲間
			for(int i = 0; i < t_party.size(); i++){
				Teki t = (Teki)t_party.get(i);
				// Compares HP/MAXHP by cross-multiplying. For 30/100 against a current pick of
				// 50/200, the test is 6000 < 5000, which is false, so the 25% enemy stays chosen.
				if(t.Life && (d == null || t.HP * d.MAXHP < d.HP * t.MAXHP))d = t;
			}
		}
		if(mahou_mei(n))mes.add(T.name + JL2S.EISYOU);
		// Enemies cast with 0.5 success, so their debuffs land on party members half the time.
		koudou(n, T, d, t_party, Main.party, 0.5);
		hyouji(0);
	}
	
	/**
	 * Returns the first living character with Pr in list order at once; otherwise it picks one
	 * living character uniformly.
	 */
	Character nerai(ArrayList l){//狙う相手（挑発している者が優先）
		ArrayList ikiteru = new ArrayList();
		for(int i = 0; i < l.size(); i++){
			Character c = (Character)l.get(i);
			if(c.Life && c.Pr)return c;
			if(c.Life)ikiteru.add(c);
		}
		return (Character)ikiteru.get((int)(ikiteru.size() * Math.random()));
	}
	
	/**
	 * Linear search by equals that returns the first match's index or -1; callers use it both as a
	 * membership test and as a KOUGEKI_P row.
	 */
	static int ichi(String n, String[] l){
		for(int i = 0; i < l.length; i++){
			if(l[i].equals(n))return i;
		}
		return -1;
	}
	
	static boolean mahou_mei(String n){//魔法の名前か
		int i = ichi(n, KOUGEKI_N);
		// Only KOUGEKI_N indexes 1 to 10 count as spells; the plain attack at 0 and the skills
		// from 11 on do not. This decides Si blocking, Wi spreading and the casting message.
		return (i >= 1 && i <= 10) || ichi(n, TEKI_N) >= 0 || ichi(n, MIKATA_N) >= 0
			|| n.equals(JL2S.RIVAIVU) || n.equals(JL2S.WAIDO) || n.equals(JL2S.JI_NIASU) || n.equals(JL2S.RIKABA_) || n.equals(JL2S.PUROVO_KU);
	}
	
	//--------------------------行動の処理--------------------------
	// n 行動の名前、a 行動する者、d 対象、own 味方側、other 相手側、seikou 成功率
	void koudou(String n, Character a, Character d, ArrayList own, ArrayList other, double seikou){
		// The message form depends on the kind of action; defend and parry print their own lines
		// further down.
		if(mahou_mei(n))mes.add(a.name + "は" + n + "を唱えた！");
		else if(n.equals(JL2S.KOUGEKI))mes.add(a.name + "の攻撃！");
		else if(!n.equals(JL2S.BOUGYO) && !n.equals(JL2S.PARYI))mes.add(a.name + "の" + n + "！");
		// KOUGEKI_N and KOUGEKI_P are parallel, so k selects the row holding element, power and
		// kind.
		int k = ichi(n, KOUGEKI_N);
		if(k >= 0){//攻撃
			int[] p = KOUGEKI_P[k];
			// Kinds 1, 3 and 5 hit every living opponent, and so does a spell cast while Wi is
			// set. Entering this branch clears Wi even for kinds that are already area-wide.
			if(p[2] == 1 || p[2] == 3 || p[2] == 5 || (a.Wi && mahou_mei(n))){//全体
				a.Wi = false;
				for(int i = 0; i < other.size(); i++){
					Character c = (Character)other.get(i);
					if(c.Life)kougeki(a, c, p);
				}
			}else if(d != null && d.Life){
				kougeki(a, d, p);
				// Paralysis is rolled at 50%, and only if the target survived.
				if(n.equals(JL2S.MAHINOSYOKUSYU) && d.Life && Math.random() < 0.5){
					d.St = true;
					mes.add(d.name + "は痺れて動けなくなった！");
				}
			}
			return;
		}
		if(n.equals(JL2S.BOUGYO)){
			a.guard();
			mes.add(a.name + "は身を守っている……");
		}else if(n.equals(JL2S.PARYI)){
			a.parry();
			mes.add(a.name + "は軽やかなステップを始めた！");
		}else if(n.equals(JL2S.PUROVO_KU)){
			a.Pr = true;
			mes.add(a.name + "は敵を挑発した！");
		}else if(n.equals(JL2S.WAIDO)){
			a.Wi = true;
			mes.add(a.name + "の次の魔法は全体に届く！");
		}else if(n.equals(JL2S.JI_NIASU)){
			a.Ge = true;
			mes.add(a.name + "の魔法の力が高まった！");
		}else if(n.equals(JL2S.RIKABA_)){
			for(int i = 0; i < own.size(); i++){
				Character c = (Character)own.get(i);
				// Heals every living ally by M_kougeki*10 scaled by haba(0.1), doubled when Ge is
				// set.
				if(c.Life)kaifuku(c, (int)(a.M_kougeki * 10 * haba(0.1) * (a.Ge ? 2 : 1)));
			}
		}else if(n.equals(JL2S.MAHINIRAMI) || n.equals(JL2S.SEKIKANIRAMI) || n.equals(JL2S.AKUMANOHITOMI)){
			for(int i = 0; i < other.size(); i++){//相手全体に状態異常
				Character c = (Character)other.get(i);
				if(!c.Life)continue;
				// MAHINIRAMI lands with probability 0.4 and the other two with 0.6; each target
				// rolls separately.
				if(Math.random() >= (n.equals(JL2S.MAHINIRAMI) ? 0.4 : 0.6))mes.add(c.name + JL2S.KOUKANAI);
				else if(n.equals(JL2S.AKUMANOHITOMI)){c.Si = true; mes.add(c.name + "は魔法を封じられた！");}
				else{c.St = true; mes.add(c.name + "は動けなくなった！");}
			}
		}else if(a.Wi && d != null && (ichi(n, MIKATA_N) >= 0 || ichi(n, TEKI_N) >= 0)){//ワイド
			a.Wi = false;
			ArrayList l = ichi(n, TEKI_N) >= 0 ? other : own;
			for(int i = 0; i < l.size(); i++){
				Character c = (Character)l.get(i);
				if(c.Life)hojo(n, a, c, seikou);
			}
		}else if(d == null || (d.Life == n.equals(JL2S.RIVAIVU))){
			mes.add((d == null ? a.name : d.name) + JL2S.KOUKANAI);
		}else{
			hojo(n, a, d, seikou);
		}
	}
	
	void kougeki(Character a, Character d, int[] p){//攻撃のダメージ
		// An element of -1 in the row means the attacker's own element.
		int e = p[0] < 0 ? a.Element : p[0];
		double dm;
		if(p[2] <= 1){//物理
			// The hit chance is the speed ratio: 30 against 60 hits half the time, and a ratio of
			// 1 or more always hits. max(1, ...) avoids dividing by zero.
			if(1.0 * a.Subayasa / Math.max(1, d.Subayasa) < Math.random()){//回避判定
				mes.add("しかし" + d.name + "は攻撃をかわした！");
				return;
			}
			// The critical chance in percent is Un/4, or Un/2 with Au, using integer division: Un
			// 40 gives 10%, or 20% with Au.
			if(100 * Math.random() < a.Un / (a.Au ? 2 : 4)){//会心
				mes.add("会心の一撃！");
				// A critical ignores Bougyo and uses 12 times Kougeki.
				dm = a.Kougeki * 12 * haba(0.2);
			}else{
				// A normal hit subtracts half-weighted defence: Kougeki 20 and Bougyo 10 give 150
				// before haba.
				dm = (a.Kougeki * 10 - d.Bougyo * 5) * haba(0.1);
			}
			if(d.Sh)dm /= 2;//盾
			if(a.Au)dm *= 1.5;//気
		}else{//魔法
			// A coat of the spell's element blocks the whole hit; element 0 has no coat.
			if(coat(d, e)){
				mes.add(d.name + JL2S.KOUKANAI);
				return;
			}
			// Kinds 4 and 5 skip M_bougyo.
			dm = (a.M_kougeki * 12 - (p[2] >= 4 ? 0 : d.M_bougyo * 5)) * haba(0.1);
			if(d.Ba)dm /= 2;//膜
			if(a.Ge)dm *= 2;//天
		}
		// Power 10 is neutral: 150 at power 12 becomes 180, which is then multiplied by the
		// element factor from e_hantei.
		dm = dm * p[1] / 10 * Character.e_hantei(e, d.Element);
		if(a.We)dm /= 2;//弱
		// Truncates to int, with a minimum of 1 damage.
		int i = dm < 1 ? 1 : (int)dm;
		// The drain skill is recognised by the identity of its KOUGEKI_P row. It heals the
		// attacker by the full damage, and only when damage reports a hit.
		if(damage(d, i) && p == KOUGEKI_P[ichi(JL2S.KYUUKETU, KOUGEKI_N)]){
			kaifuku(a, i);
		}
	}
	
	boolean coat(Character c, int e){//属性の守り
		return (e == 1 && c.Aq) || (e == 2 && c.Ea) || (e == 3 && c.Fi) || (e == 4 && c.Ai) || (e == 5 && c.Da) || (e == 6 && c.Li);
	}
	
	boolean damage(Character d, int dm){//ダメージを与える（当たったら true）
		// Wa absorbs one whole hit and is consumed; returning false also stops drain healing.
		if(d.Wa){//壁
			d.Wa = false;
			mes.add(d.name + JL2S.MAMORARETA);
			return false;
		}
		d.HP -= dm;
		d.HP_syuusei();
		mes.add(d.name + "に" + dm + JL2S.DAME_JI);
		// A knockout is tested as HP exactly 0 after HP_syuusei.
		if(d.HP == 0){
			// Ke saves the character once at 1 HP and is then consumed.
			if(d.Ke){//耐
				d.Ke = false;
				d.HP = 1;
				mes.add(d.name + "は持ちこたえた！");
			}else{
				// A fallen character goes through the same reset helpers as modosu, and St is
				// cleared so a revived character can act.
				d.Life = false;
				d.gu_c();
				d.pa_c();
				d.release();
				d.refresh();
				d.St = false;
				mes.add(d.name + "は倒れた！");
			}
		}
		return true;
	}
	
	/**
	 * Adds i, lets HP_syuusei adjust HP, and reports i exactly as given.
	 */
	void kaifuku(Character c, int i){//ＨＰ回復
		c.HP += i;
		c.HP_syuusei();
		mes.add(c.name + "のHPが" + i + "回復した！");
	}
	
	void hojo(String n, Character a, Character d, double seikou){//補助魔法
		// Only TEKI_N spells roll against seikou; support spells on allies always apply.
		if(ichi(n, TEKI_N) >= 0 && Math.random() >= seikou){
			mes.add(d.name + JL2S.KOUKANAI);
			return;
		}
		if(n.equals(JL2S.KO_TO)){
			int e = a.Element;
			// The flags are OR-ed, so coats of different elements accumulate; for element 0 no
			// flag is set and the spell reports no effect.
			d.Aq |= e == 1; d.Ea |= e == 2; d.Fi |= e == 3; d.Ai |= e == 4; d.Da |= e == 5; d.Li |= e == 6;
			if(e == 0){mes.add(d.name + JL2S.KOUKANAI); return;}
			mes.add(d.name + "は" + Character.e_name(e) + "の守りに包まれた！");
		}else if(n.equals(JL2S.RIHURESSYU)){
			d.refresh();
			d.St = false;
			mes.add(d.name + "の状態が元に戻った！");
		}else if(n.equals(JL2S.BARIA_)){
			d.Ba = true;
			mes.add(d.name + "は魔法の膜に包まれた！");
		}else if(n.equals(JL2S.SHI_RUDO)){
			d.Sh = true;
			mes.add(d.name + "は魔法の盾に守られた！");
		}else if(n.equals(JL2S.WHO_RU)){
			d.Wa = true;
			mes.add(d.name + "の前に魔法の壁ができた！");
		}else if(n.equals(JL2S.KI_PU)){
			d.Ke = true;
			mes.add(d.name + "は粘り強くなった！");
		}else if(n.equals(JL2S.O_RA)){
			d.Au = true;
			mes.add(d.name + "は闘気に包まれた！");
		}else if(n.equals(JL2S.KUIKKU)){
			// Quick and slow cancel each other.
			d.Qu = true;
			d.Sl = false;
			mes.add(d.name + "の動きが速くなった！");
		}else if(n.equals(JL2S.RIJENEREITO)){
			d.Re = true;
			mes.add(d.name + "は癒しの光に包まれた！");
		}else if(n.equals(JL2S.KYUA)){
			kaifuku(d, (int)(a.M_kougeki * 15 * haba(0.1) * (a.Ge ? 2 : 1)));
		}else if(n.equals(JL2S.RIVAIVU)){
			d.Life = true;
			d.HP = d.MAXHP / 10;
			mes.add(d.name + "は生き返った！");
		}else if(n.equals(JL2S.FURI_ZU)){
			d.St = true;
			mes.add(d.name + "は凍りついた！");
		}else if(n.equals(JL2S.GURAVITHI)){
			// Removes a quarter of current HP, at least 1 (200 gives 50, 3 gives 1). It goes
			// through damage, so Wa and Ke still apply, and it fails on enemies during boss
			// battles.
			if(boss && d instanceof Teki)mes.add(d.name + JL2S.KOUKANAI);
			else damage(d, Math.max(1, d.HP / 4));
		}else if(n.equals(JL2S.DHIPURESU)){
			d.MP /= 2;
			mes.add(d.name + "のMPが半分になった！");
		}else if(n.equals(JL2S.WI_KU)){
			d.We = true;
			mes.add(d.name + "の力が弱まった！");
		}else if(n.equals(JL2S.SUROU)){
			d.Sl = true;
			d.Qu = false;
			mes.add(d.name + "の動きが遅くなった！");
		}else if(n.equals(JL2S.DHIREI)){
			// Pushes the gauge back 50 points; the gauge can go below zero.
			d.Turn -= 50;
			mes.add(d.name + "の行動が遅れた！");
		}else if(n.equals(JL2S.SAIRENSU)){
			d.Si = true;
			mes.add(d.name + "は魔法を封じられた！");
		}else if(n.equals(JL2S.RIRI_SU)){
			d.release();
			mes.add(d.name + "の魔法の効果が消えた！");
		}else{
			mes.add("その魔法はここでは使えない！");
		}
	}
	
	//--------------------------キー入力--------------------------
	void KeyPressed(int k){
		// During the ending only Z is read, and it advances the ending.
		if(shinkou == -20){//エンディング
			if(k == KeyEvent.VK_Z)ending();
			return;
		}
		// Up and Down wrap around within s_limit entries; when s_limit is 0 the cursor stays put.
		if(k == KeyEvent.VK_UP && s_limit > 0){
			if(sentakushi != 0)sentakushi--;
			else sentakushi = s_limit - 1;
		}
		if(k == KeyEvent.VK_DOWN && s_limit > 0){
			if(sentakushi < s_limit - 1)sentakushi++;
			else sentakushi = 0;
		}
		// While the player browses spells, system shows the highlighted spell's effect; summoned
		// characters are skipped.
		if(shinkou == 2 && M.monster == null && (k == KeyEvent.VK_UP || k == KeyEvent.VK_DOWN)){//魔法の効果
			system = M.mahou[sentakushi].get_effect(M);
		}
		if(k == KeyEvent.VK_Z){
			if(shinkou == -1)tsugi();
			else if(shinkou == 0)main_bunki();
			else if(shinkou == 1)m_kougeki();
			else if(shinkou == 2)m_mahou();
			else if(shinkou == 3)m_mahou2();
			else if(shinkou == 4)m_summon();
			else if(shinkou == 5)m_item();
			else if(shinkou == 6)m_item2();
		}
		// X cancels any target or list step back to the command menu; the message and command
		// states ignore it.
		if(k == KeyEvent.VK_X && shinkou >= 1 && shinkou <= 6){
			m_menu();
		}
	}
	
	void main_bunki(){//コマンドの選択
		if(sentakushi == 0){//攻撃
			teki_rekkyo();
			shinkou = 1;
		}else if(sentakushi == 1){//防御
			koudou(JL2S.BOUGYO, M, M, Main.party, t_party, 1);
			hyouji(0);
		}else if(sentakushi == 2){//パリィ
			koudou(JL2S.PARYI, M, M, Main.party, t_party, 1);
			hyouji(0);
		}else if(sentakushi == 3){//魔法
			if(M.Si){system = M.name + "は魔法を封じられている！"; return;}
			// Spells are read until the first empty name, so learned spells must be packed from
			// slot 0; at most 8 are shown.
			if(M.mahou[0].get_name() == null){system = "魔法を覚えていません"; return;}
			s_limit = 0;
			for(int i = 0; i < 8 && M.mahou[i].get_name() != null; i++){
				text[i] = M.mahou[i].get_name();
				s_limit++;
			}
			text_clear(s_limit);
			sentakushi = 0;
			system = M.monster == null ? M.mahou[0].get_effect(M) : "魔法を選択してください";//召喚獣の技には効果の文がない
			drawnumber = 8;
			shinkou = 2;
		}else if(sentakushi == 4){//召喚
			if(M.monster != null){system = "既に召喚しています"; return;}
			s_limit = 0;
			for(int i = 0; i < 8; i++){
				// Each entry is prefixed with the beast index and a colon. m_summon reads the
				// first character back, which works because indexes stay below 8.
				if(M.summon[i])text[s_limit++] = i + ":" + new Monster(i).get_name();
			}
			// s_limit is set back to 7 so the command menu, still held in text, stays navigable.
			if(s_limit == 0){s_limit = 7; system = "召喚できるものがいません"; return;}
			text_clear(s_limit);
			sentakushi = 0;
			system = "召喚するものを選択してください";
			drawnumber = 8;
			shinkou = 4;
		}else if(sentakushi == 5){//アイテム
			// Items likewise stop at the first id 0.
			if(M.item[0].get_id() == 0){system = "アイテムを持っていません"; return;}
			s_limit = 0;
			for(int i = 0; i < 8 && M.item[i].get_id() != 0; i++){
				text[i] = M.item[i].get_name();
				s_limit++;
			}
			text_clear(s_limit);
			sentakushi = 0;
			system = "使うアイテムを選択してください";
			drawnumber = 8;
			shinkou = 5;
		}else if(sentakushi == 6){//逃げる
			double haya = 0;
			for(int i = 0; i < t_party.size(); i++){
				Teki t = (Teki)t_party.get(i);
				if(t.Life && t.Subayasa > haya)haya = t.Subayasa;
			}
			// haya is a double, so this is real division: speed 30 against a fastest enemy of 20
			// escapes with chance 0.6. Boss battles never allow escape.
			if(!boss && M.Subayasa / (M.Subayasa + haya) > Math.random()){
				mes.add(M.name + "達は逃げ出した！");
				// hyouji(1) leaves the battle through owari after the message.
				hyouji(1);
			}else{
				mes.add(boss ? "逃げられない！" : "逃げられなかった！");
				hyouji(0);
			}
		}
	}
	
	void teki_rekkyo(){//敵を並べる
		for(int i = 0; i < t_party.size(); i++){
			Teki t = (Teki)t_party.get(i);
			// Dead enemies show as blank rows, and the cursor starts on the first non-blank row.
			text[i] = t.Life ? t.name : "";
		}
		s_limit = t_party.size();
		text_clear(s_limit);
		sentakushi = 0;
		while(text[sentakushi].equals(""))sentakushi++;//生きている敵から
		system = JL2S.TAISYOU;
		drawnumber = 5;
	}
	
	void m_kougeki(){//攻撃
		Teki t = (Teki)t_party.get(sentakushi);
		// Choosing a dead row does nothing and keeps the target list open.
		if(!t.Life)return;
		koudou(JL2S.KOUGEKI, M, t, Main.party, t_party, 1);
		hyouji(0);
	}
	
	void m_mahou(){//魔法の選択後
		Mahou h = M.mahou[sentakushi];
		String n = h.get_name();
		// The spell index is saved because sentakushi is about to be reused to pick the target.
		m_taisyou = sentakushi;
		if(!h.shiyouhantei(M)){system = "MPが足りません"; return;}
		if(n.equals(JL2S.TEREPO_TO) || n.equals(JL2S.HAIDO)){system = "その魔法はここでは使えません"; return;}
		// Offensive and debuff spells target an enemy, while buffs and revive target a party
		// member; anything else is cast at once with the caster as d.
		if(ichi(n, KOUGEKI_N) >= 0 || ichi(n, TEKI_N) >= 0){
			teki_rekkyo();
			shinkou = 3;
		}else if(ichi(n, MIKATA_N) >= 0 || n.equals(JL2S.RIVAIVU)){
			JL2Member();
			sentakushi = 0;
			system = JL2S.TAISYOU;
			drawnumber = 5;
			shinkou = 3;
		}else{
			eisyou(M);
		}
	}
	
	void m_mahou2(){//魔法の対象を選んだ後
		String n = M.mahou[m_taisyou].get_name();
		if(ichi(n, KOUGEKI_N) >= 0 || ichi(n, TEKI_N) >= 0){
			if(!((Teki)t_party.get(sentakushi)).Life)return;
			eisyou((Teki)t_party.get(sentakushi));
		}else{
			eisyou(Main.party.get(sentakushi));
		}
	}
	
	void eisyou(Character d){//魔法を唱える
		Mahou h = M.mahou[m_taisyou];
		// Matching the spell's element (id/10) cuts the cost by LV/10, with a minimum of 1: cost
		// 12 at LV 35 becomes 9, and cost 3 at LV 50 becomes 1.
		if(M.Element == h.get_id() / 10)M.MP -= (M.LV / 10 < h.get_MP()) ? h.get_MP() - M.LV / 10 : 1;//同属性ならLV/10だけ消費MPを減らす(最低1)
		else M.MP -= h.get_MP();
		M.MP_syuusei();
		if(mahou_mei(h.get_name()))mes.add(M.name + JL2S.EISYOU);
		// The spell's own success rate is passed as seikou.
		koudou(h.get_name(), M, d, Main.party, t_party, h.get_seikou());
		hyouji(0);
	}
	
	void m_summon(){//召喚
		// The beast index is read from the "index:" prefix built in main_bunki.
		Monster s = new Monster(Integer.parseInt(text[sentakushi].substring(0, 1)));
		// The previous spell list is kept in mahou_ before the beast's list replaces it.
		M.mahou_ = M.mahou;
		M.monster = s;
		M.name = s.get_name();
		M.Element = s.get_element();
		M.mahou = s.get_mahou();
		M.set_all();
		// fullname is used because name now holds the beast's name.
		mes.add(M.fullname + "は" + s.get_name() + "を召喚した！");
		mes.add(M.fullname + "は" + s.get_name() + "と一体になった！");
		hyouji(0);
	}
	
	void m_item(){//アイテムの選択後
		int id = M.item[sentakushi].get_id();
		m_taisyou = sentakushi;
		// Id 14 needs no target: each living enemy takes get_effect damage, and then the slot is
		// passed to get_Item.
		if(id == 14){//爆弾は敵全体に
			mes.add(M.name + "は" + M.item[m_taisyou].get_name() + "を使った！");
			for(int i = 0; i < t_party.size(); i++){
				Teki t = (Teki)t_party.get(i);
				if(t.Life)damage(t, M.item[m_taisyou].get_effect());
			}
			M.get_Item(m_taisyou);
			hyouji(0);
			return;
		}
		// Only ids 10 to 13 reach the target step; other ids are refused.
		if(id < 10 || id > 13){system = "そのアイテムは使用できません"; return;}
		JL2Member();
		sentakushi = 0;
		system = JL2S.TAISYOU;
		drawnumber = 5;
		shinkou = 6;
	}
	
	void m_item2(){//アイテムを使う
		Mikata m = Main.party.get(sentakushi);
		Item i = M.item[m_taisyou];
		// Id 13 works only on fallen members, and the other ids only on living ones.
		if(m.Life == (i.get_id() == 13)){system = m.name + "には使用できません"; return;}
		mes.add(M.name + "は" + i.get_name() + "を使った！");
		// Id 10 restores 1000 HP and id 11 restores 3000.
		if(i.get_id() == 10)kaifuku(m, 1000);
		if(i.get_id() == 11)kaifuku(m, 3000);
		if(i.get_id() == 12){
			m.MP += 150;
			m.MP_syuusei();
			mes.add(m.name + "のMPが150回復した！");
		}
		if(i.get_id() == 13){
			// Revival sets HP to a tenth of MAXHP, e.g. 50 of 500.
			m.HP = m.MAXHP / 10;
			m.Life = true;
			mes.add(m.name + "は生き返った！");
		}
		M.get_Item(m_taisyou);
		hyouji(0);
	}
	
	//--------------------------メッセージと勝敗--------------------------
	void hyouji(int i){//メッセージを表示する
		// Stores the follow-up code and hides the menus; s_limit 0 makes the arrows do nothing. It
		// then shows the first page at once.
		tsugi = i;
		system = "";
		shinkou = -1;
		drawnumber = -1;
		s_limit = 0;
		tsugi();
	}
	
	void tsugi(){//次のメッセージ、なければ次の処理
		if(!mes.isEmpty()){
			// Fills every serif line from the queue and pads with null once the queue runs out;
			// each Z calls tsugi again for the next page.
			for(int i = 0; i < serif.length; i++){
				serif[i] = mes.isEmpty() ? null : (String)mes.remove(0);
			}
			return;
		}
		// Once the queue is empty, the stored code decides what happens: 1 leaves the battle and 2
		// restarts. Otherwise a party wipe is checked before enemy defeat, so a mutual wipe counts
		// as a loss.
		if(tsugi == 1)owari();
		else if(tsugi == 2)Main.restart();
		else if(!Character.seizonhantei(Main.party))lose();
		else if(!Character.seizonhantei(t_party))win();
		else turn_g();
	}
	
	void lose(){//全滅
		Main.bgm.stop();
		mes.add("全滅した……");
		// After the message, code 2 calls Main.restart.
		hyouji(2);
	}
	
	void win(){//勝利
		// Summons and states are reset before the rewards, so set_all below works on each member's
		// normal form.
		modosu();
		Mikata m0 = Main.party.get(0);
		mes.add(m0.name + (Main.party.size() > 1 ? "達" : "") + "は戦いに勝利した！");
		int exp = 0, g = 0;
		// Every enemy in the list counts. Gold per enemy is LV times 3 to 7, e.g. LV 10 gives 30
		// to 69.
		for(int i = 0; i < t_party.size(); i++){
			Teki t = (Teki)t_party.get(i);
			exp += t.Exp;
			g += (int)(t.LV * (3 + 4 * Math.random()));
		}
		mes.add("経験値" + exp + "、" + g + "Gを手に入れた！");
		Main.money += g;
		Main.money_syuusei();
		for(int i = 0; i < Main.party.size(); i++){//レベルアップ
			Mikata m = Main.party.get(i);
			// Only living members below LV 100 gain experience; a level-up is detected by
			// comparing LV before and after set_all.
			if(m.Life && m.LV < 100){
				int lv = m.LV;
				m.Exp += exp;
				m.set_all();
				if(m.LV > lv)mes.add(m.name + "はレベルアップした！（LV" + m.LV + "）");
			}
		}
		for(int i = 0; i < t_party.size(); i++){//戦利品
			Teki t = (Teki)t_party.get(i);
			// IC is a drop chance in percent; drops are refused once the shared inventory holds
			// 150 items.
			if(t.Takara.get_id() != 0 && 100 * Math.random() < t.IC){
				if(Main.item.size() < 150){
					Main.item.add(t.Takara);
					mes.add(t.Takara.get_name() + "を手に入れた！");
				}else{
					mes.add(t.Takara.get_name() + "を見つけたが、荷物がいっぱいだった……");
				}
			}
		}
		// A boss win in dungeons 0 to 2 gives each living member with job id 23 the beast (f_num -
		// 1) % 8, unless it is already contracted. For example, floor 3 gives beast 2.
		if(boss && d_num < 3){//召還士はボスを倒すと召喚獣と契約する
			for(int i = 0; i < Main.party.size(); i++){
				Mikata m = Main.party.get(i);
				if(m.Life && m.job.get_id() == 23 && !m.summon[(f_num - 1) % 8]){
					m.summon[(f_num - 1) % 8] = true;
					mes.add(m.name + "は" + new Monster((f_num - 1) % 8).get_name() + "と契約した！");
				}
			}
		}
		hyouji(1);
	}
	
	/**
	 * Undoes summons and battle states for every party member; set_fullname resets the name after
	 * a summon, and set_all recomputes the stats.
	 */
	void modosu(){//召喚や状態を元に戻す
		for(int i = 0; i < Main.party.size(); i++){
			Mikata m = Main.party.get(i);
			m.gu_c();
			m.pa_c();
			m.release();
			m.refresh();
			m.St = false;
			if(m.monster != null){
				m.monster = null;
				m.set_fullname();
			}
			m.set_all();
		}
	}
	
	void owari(){//戦闘終了
		modosu();
		// Dungeon 3 is the last one: instead of returning to the dungeon, this saves, switches the
		// music and starts the ending.
		if(d_num == 3){//最後のボスを倒した
			JLabyrinth2nd.All_Writing();
			Main.bgm_change("end");
			shinkou = -20;
			ending();
			return;
		}
		boss = false;
		Main.battle = false;
		Main.dungeon = true;
		Main.Dungeon.battle = false;
		Main.Dungeon.count_set();
		// The music depends on whether the dungeon is 2.
		Main.bgm_change(d_num == 2 ? "last" : "dungeon");
	}
	
	void ending(){//エンディング
		// Each call advances one page: steps 1 and 2 fill text, and the third call sets Main.end.
		end++;
		if(end == 1){
			text[0] = "エスクレイドは倒された。";
			text[1] = "砕け散った無の珠から、";
			text[2] = "取り込まれていた竜たちの力が解き放たれ、";
			text[3] = "静かに空へと還っていった。";
			text_clear(4);
		}else if(end == 2){
			text[0] = "竜神様「人間の勇者たちよ、ありがとう……";
			text[1] = "黒竜と白竜の魂も、これで安らかに眠れるでしょう。";
			text[2] = "力は求めるものではなく、守るためにあるもの。";
			text[3] = "そのことを、どうか忘れないでください……」";
			text_clear(4);
		}else{
			end = 3;
			Main.end = true;//以後キーを受け付けない
		}
	}
	
	void draw(Graphics g){
		// After the ending, only the logo and a closing line are drawn.
		if(end >= 3){
			g.drawImage(Main.logo, 0, 70, Main);
			g.drawString("the end...", 340, 500);
			return;
		}
		if(end > 0){
			JL2drawEnd(g);
			return;
		}
		JL2drawMemberStatus(g);
		for(int i = 0; i < Main.party.size(); i++){
			JL2drawStatus2(g, Main.party.get(i), i * 200, 400);
		}
		for(int i = 0; i < t_party.size(); i++){//敵
			Teki t = (Teki)t_party.get(i);
			// Enemies sit in two columns, at x 0 and x 600, with rows 168 apart starting at y 62;
			// index 3 lands at (600, 230).
			int x = (i % 2) * 600, y = 62 + (i / 2) * 168;
			JL2drawRect(g, x, y, 200, 168);
			if(t.Life){
				g.drawString(t.name, x + 20, y + 40);
				g.drawString("HP " + t.HP_MAXHP(), x + 20, y + 70);
				g.drawString(Character.e_name(t.Element) + " " + t.Status(), x + 20, y + 100);
			}
		}
		JL2drawSystem(g, system);
		// drawnumber picks the panel: -1 for messages, 5 for the short list and 8 for the command
		// list.
		if(drawnumber == -1)JL2drawMessage(g);
		if(drawnumber == 5)JL2drawMain5(g);
		if(drawnumber == 8)JL2drawMain8(g);
	}
}
