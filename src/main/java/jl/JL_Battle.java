/*
 * A turn-based battle screen that builds an enemy party from packed data entries and moves both
 * sides' turn gauges until someone reaches 100. It then runs the fight as a state machine keyed by
 * shinkou: each space press in type_yes acts on the current state, sets the next one and fills the
 * message and choice arrays that draw renders. Party members come from Main.party and enemies from
 * t_party. Both are addressed through m and t, which after area effects hold several indices
 * packed as decimal digits so the death handlers can find who fell. Negative states are display
 * steps for deaths, victory, loot and leaving; start must run before any input.
 */
package jl;

import java.awt.Font;
import java.awt.Graphics;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * Keeps all battle state in package-visible fields that JL_Main reaches through typed and draw;
 * the box and status painters come from Drawer.
 */
class JL_Battle extends Drawer{

	/**
	 * Enemies of the current fight in the order Reading added them; t indexes this list, and entry
	 * 0 alone decides escape, experience and loot.
	 */
	ArrayList t_party=new ArrayList();//出現パーティ

	/**
	 * sentakushi is the cursor in a 2x4 grid (0-3 top row, 4-7 bottom), s_limit the slot count the
	 * cursor may use, and shinkou the state that type_yes dispatches on.
	 */
	int sentakushi,s_limit,shinkou;
	//m:味方/t:敵のうち、対象
	int m,t,dm,mikata_n,teki_n,item;
	String[] massage=new String[5];//０から４
	/**
	 * Index of the member or enemy picked to interrupt by the two IC checks.
	 */
	int ic;
	/**
	 * Eight choice labels laid out like the cursor grid; an empty string leaves that slot blank.
	 */
	String[] sentaku_s=new String[8];//０から７
	/**
	 * Action name set by set_pattern for the acting enemy and matched as an exact string by the
	 * turn handlers.
	 */
	String pattern;

	JL_Main Main;//メインへの参照
	/**
	 * sentaku decides whether the choice grid is drawn; boss is set by encount(int), blocks escape
	 * and enables the ending checks in end().
	 */
	boolean sentaku,boss;
	int end=0;//エンディング表示の段階。0は通常の戦闘画面

	Font f,f2;

	/**
	 * Only stores the main reference and builds fonts; start must still be called before input
	 * arrives.
	 */
	public JL_Battle(JL_Main m){
		super();
		Main=m;
		// f is the main battle font, f2 the smaller one for the second status block of each box.
		f=new Font("Monospaced",Font.PLAIN,20);
		f2=new Font("Monospaced",Font.PLAIN,14);
	}

	/**
	 * Codes 1-4 move the cursor, 5 and 6 confirm and cancel. Vertical moves jump by 4 between
	 * rows, horizontal ones wrap inside a row: with s_limit 6, up from 1 gives 5 because 1+4<6,
	 * and left from 0 gives 3. Short lists wrap end to end: with s_limit 2, right from 1 returns
	 * to 0.
	 */
	void typed(int i){
		if(i==1){//上キー
			if(sentakushi>3)sentakushi-=4;
			else if(sentakushi<4&&sentakushi+4<s_limit)sentakushi+=4;
		}else if(i==2){//下キー
			if(sentakushi<4&&sentakushi+4<s_limit)sentakushi+=4;
			else if(sentakushi>3)sentakushi-=4;
		}else if(i==3){//左キー
			if(sentakushi%4!=0)sentakushi--;
			else if(s_limit>=4&&sentakushi%4==0)sentakushi+=3;
			else if(s_limit<4&&sentakushi==0)sentakushi=s_limit-1;
		}else if(i==4){//右キー
			if(sentakushi%4!=3&&sentakushi<s_limit-1)sentakushi++;
			else if(s_limit>=4&&sentakushi%4==3)sentakushi-=3;
			else if(s_limit<4&&sentakushi==s_limit-1)sentakushi=0;
		}else if(i==5)type_yes();//スペース
		else if(i==6)type_no();//エスケープキー
		if(shinkou==5){
			Mikata m_1=(Mikata)Main.party.get(m);
			if(!m_1.mahou[sentakushi].name.equals("null"))massage[1]=m_1.mahou[sentakushi].effect;
			else massage[1]="";
		}
		// Repaints after every key so the new state shows at once.
		Main.repaint();
	}
	//戦闘ループ

	void start(){
		// The order matters: enemies must exist before set_g seeds every Turn value, and restart
		// needs both.
		encount();//敵編成
		set_g();//差速の設定
		restart();
	}

	/**
	 * Scripted boss encounter; i selects the line-up in encount(int).
	 */
	void start(int i){
		encount(i);//敵編成
		set_g();//差速の設定
		restart();
	}

	/**
	 * Runs before each new action: resets per-turn fields, snapshots living counts, then turn_g
	 * picks the next actor and calls m_turn or t_turn.
	 */
	void restart(){
		m=0;t=0;//対象選択用
		// The snapshot must precede the action so the -1 and -2 states can tell whether anyone
		// died during it.
		set_ninzuu();
		item=0;ic=0;dm=0;
		turn_g();
	}

	//タイプが押されたときの処理用

	void type_yes(){
		// After a party action, a lower live enemy count means someone fell: t_shibou marks them
		// and resnapshots, so the next press reaches win or restart. Example: teki_n 3 and
		// teki_ninzuu() 2 calls t_shibou; the next press sees 2 equal 2 and calls restart.
		if(shinkou==-1){//味方側行動後の攻撃処理
			Main.se_system.play();
			if(teki_n>teki_ninzuu())t_shibou();
			else if(teki_n==0)win();//勝利、クリア
			else restart();
		}else if(shinkou==-2){//敵行動後の攻撃処理
			// Mirror of the above for the party, ending in lose when nobody is left.
			Main.se_system.play();
			if(mikata_n>mikata_ninzuu())m_shibou();
			else if(mikata_n==0)lose();
			else restart();//攻撃処理
		}else if(shinkou==-3){//初期画面に強制回帰。ゲームオーバー
			Main.se_system.play();
			t_party.clear();
			Main.restart();
		}
		else if(shinkou==-4)//経験値処理
		{Main.se_system.play();win2();}
		else if(shinkou==-5)//戦利品処理
		{Main.se_system.play();win3();}
		else if(shinkou==-6)//戦利品収得
		{Main.se_system.play();win4();}
		//ダンジョンループに復帰
		else if(shinkou==-7){Main.se_system.play();end();}
		//重要戦闘終了
		else if(shinkou==-8){if(end%2==1){Main.se_system.play();end++;}}

		else if(shinkou==0){
			Main.se_system.play();
			// Attack opens the enemy list; state 1 then confirms the target.
			if(sentakushi==0){//攻撃選択
				massage[0]="対象を選択してください";
				massage_clear(1);
				teki_rekkyo();
				sentakushi=0;
				shinkou=1;//次は相手選択の状態
			}
			else if(sentakushi==1){//防御選択
				// Guarding is refused while provoked (Pr); otherwise it costs 100 Turn like any
				// action.
				Mikata mikata=(Mikata)Main.party.get(m);
				if(!mikata.Pr){
					mikata.guard();//防御術メソッドへ
					mikata.Turn-=100;//加算ターンのマイナス
					massage[0]=mikata.name+"は防御している……";
					sentaku=false;
					sentakushi=0;//コマンド選択画面番号の初期化
					shinkou=-1;//攻撃進行パートへ
					sentaku_clear(0);//選択肢のクリア
				}
				else kinshi();//術使用禁止状態だった場合
			}
			else if(sentakushi==2){//パリィ選択。防御と同じとして処理
				Mikata mikata=(Mikata)Main.party.get(m);
				if(!mikata.Pr){
					mikata.parry();//防御術メソッドへ
					mikata.Turn-=100;
					massage[0]=mikata.name+"は軽やかなステップを始めた！";
					sentaku=false;
					sentakushi=0;//パラメーター初期化
					shinkou=-1;
					sentaku_clear(0);//選択肢のクリア
				}
				else kinshi();//術使用禁止
			}
			else if(sentakushi==3){//アイテム選択
				// Item menu for the acting member; slots whose name is "null" stay blank.
				Mikata mikata=(Mikata)Main.party.get(m);
				massage[0]="使用するアイテムを選択してください";
				massage_clear(1);
				sentaku_clear(0);
				for(int i=0;i<8;i++)
					if(!mikata.item[i].name.equals("null"))sentaku_s[i]=mikata.item[i].name;
				sentakushi=0;
				// All eight slots are reachable so the cursor can reach items in the second row.
				s_limit=8;//選択肢の上限を最大八までに
				shinkou=3;
			}
			else if(sentakushi==4){//魔法選択
				Mikata mikata=(Mikata)Main.party.get(m);
				if(!mikata.Si){//詠唱封じでない場合
					massage[0]="使用する魔法を選択してください";
					massage_clear(1);
					sentaku_clear(0);
					for(int i=0;i<8;i++)
						if(!mikata.mahou[i].name.equals("null"))sentaku_s[i]=mikata.mahou[i].name;
					sentakushi=0;
					s_limit=8;
					shinkou=5;
				}
				else kinshi();//術使用封印されている
			}
			else if (sentakushi==5){//逃走選択
				// tousou sets its own next state whether or not the escape works.
				tousou();
			}
		}
		else if(shinkou==1){//ターゲット確定処理。攻撃時
			// teki_rekkyo puts each enemy name at its own list index, so the cursor value is the
			// enemy index; dead enemies leave blank slots and a press on them is ignored.
			t=sentakushi;
			Teki teki=(Teki)t_party.get(t);
			if(teki.Life){//対象が生きていた場合のみ処理
				Main.se_system.play();
				m_kougeki();//通常攻撃ルーチンへ
				sentakushi=0;
				s_limit=1;
				shinkou=-1;
				sentaku=false;
			}
		}
		else if(shinkou==2){//敵攻撃行動後の攻撃ルーチンへ
			Main.se_system.play();
			if(pattern.equals("攻撃")){
				t_kougeki();//敵通常攻撃ルーチンへ
				sentakushi=0;//パラメーター初期化
				s_limit=1;
				shinkou=-2;
			}
			else if(pattern.equals("防御")){//敵防御処理
				Teki teki=(Teki)t_party.get(t);
				// An enemy guard goes to -1, whose next press checks enemy losses and then calls
				// restart.
				teki.guard();
				teki.Turn-=100;
				massage[0]=teki.name+"は防御している……";
				shinkou=-1;
			}
			else if(pattern.equals("パリィ")){//敵パリィ処理
				Teki teki=(Teki)t_party.get(t);
				teki.parry();
				teki.Turn-=100;
				massage[0]=teki.name+"は軽やかなステップを始めた！";
				shinkou=-1;
			}
			else tokusyu();//特殊攻撃メソッドへ
		}
		else if(shinkou==3){//アイテム使用処理
			Mikata mikata=(Mikata)Main.party.get(m);
			// The cursor slot becomes item, which m_item and m_item2 read back.
			item=sentakushi;
			if(!mikata.item[item].name.equals("null")){
				Main.se_system.play();
				m_item(mikata.item[item].name);
			}
		}
		else if(shinkou==4){//アイテム使用後の味方パーティ選択後処理
			// sentakushi is a party index because mikata_rekkyo and shinin_rekkyo list members at
			// their own positions.
			Mikata mikata=(Mikata)Main.party.get(m);
			Mikata mikata2=(Mikata)Main.party.get(sentakushi);
			//蘇生液は死亡者に、それ以外は生存者にのみ使用できる
			if(mikata.item[item].name.equals("蘇生液")&&!mikata2.Life||(!mikata.item[item].name.equals("蘇生液")&&mikata2.Life)){
				Main.se_system.play();
				m_item2(mikata.item[item].name);
			}
		}
		else if(shinkou==5){//魔法選択後処理
			Mikata mikata=(Mikata)Main.party.get(m);
			item=sentakushi;
			massage_clear(1);
			// Mahou.shiyouhantei decides castability; a failed check shows the shortage message,
			// and empty slots ignore the press.
			if(!mikata.mahou[item].name.equals("null")&&Mahou.shiyouhantei(mikata,mikata.mahou[item])){
				Main.se_system.play();
				m_mahou(mikata.mahou[item].name);
			}
			else if(!mikata.mahou[item].name.equals("null")&&!Mahou.shiyouhantei(mikata,mikata.mahou[item])){
				Main.se_system.play();
				maryoku_nashi();
			}
		}
		else if(shinkou==6){//魔法使用後の選択後処理
			Mikata mikata=(Mikata)Main.party.get(m);
			// The cursor value is kept in t for both sides; the spell's target group decides
			// whether it indexes enemies or members.
			t=sentakushi;
			if(t_tantai_m(mikata.mahou[item].name)){//相手の選択をしたとき、その対象が生きていたとき
				Teki teki=(Teki)t_party.get(t);
				if(teki.Life){
					Main.se_system.play();
					m_mahou2();
				}
			}
			else if(m_tantai_m(mikata.mahou[item].name)){//味方を選択したとき
				Mikata mikata2=(Mikata)Main.party.get(t);
				if(mikata2.Life){
					Main.se_system.play();
					m_mahou2();
				}
			}
			else if(mikata.mahou[item].name.equals("Revive")){
				Mikata mikata2=(Mikata)Main.party.get(t);
				if(!mikata2.Life){//蘇生状態以外で使用したときのために選別
					Main.se_system.play();
					m_mahou2();
				}
			}
		}

		else if(shinkou==7){//魔法実行ルーチン
			Main.se_system.play();
			if(t_ic_hantei())t_ic();
			else m_mahou3();
		}
		else if(shinkou==8){//敵IC後の魔法実行
			Main.se_system.play();
			m_mahou3();
		}
		else if(shinkou==9){//コマンド選択に戻る
			Main.se_system.play();
			m_turn();
		}
		else if(shinkou==10){//敵の溜め行動後のIC処理
			// An enemy is charging. If m_ic_hantei raised the grid and choice 0 is taken, the
			// member interrupts; otherwise the charged move fires now.
			Main.se_system.play();
			if(sentaku&&sentakushi==0){m_ic();}
			else tokusyu2();
		}
		else if(shinkou==11){//味方IC後の敵行動
			// The enemy kept its footing after the interrupt, so its charged move still fires.
			Main.se_system.play();
			tokusyu2();
		}

	}
	/**
	 * Escape only cancels target or list selection and rebuilds the command menu for the same
	 * member without spending Turn; every other state ignores it.
	 */
	void type_no(){
		if(shinkou==1||shinkou==3||shinkou==4||shinkou==5||shinkou==6)m_turn();
		//誤って入力したとき、入力をキャンセル
	}

	/**
	 * Shared end for blocked commands: state 9 returns to m_turn on the next press, so the turn is
	 * not lost.
	 */
	void kinshi(){
		Main.se_system.play();
		massage[0]="封じられている！";
		sentaku=false;
		sentakushi=0;//コマンド選択画面番号の初期化
		s_limit=1;
		shinkou=9;
		massage_clear(1);//戦闘行動パネルのクリア
		sentaku_clear(0);//選択肢のクリア
	}

	/**
	 * Same path as kinshi, used when the spell check fails.
	 */
	void maryoku_nashi(){
		Main.se_system.play();
		massage[0]="魔力が足りない！";
		sentaku=false;
		sentakushi=0;//コマンド選択画面番号の初期化
		s_limit=1;
		shinkou=9;
		massage_clear(1);//戦闘行動パネルのクリア
		sentaku_clear(0);//選択肢のクリア
	}


	/**
	 * Offers a party interrupt while an enemy charges. The living member with the highest Turn of
	 * at least 75 wins, and the strict > keeps the earliest on ties: Turn 80, 92, 92 picks index
	 * 1. Slow (Sl) suppresses the offer, and state 10 reads the two-choice answer.
	 */
	void m_ic_hantei(){
		int s_max=0;
		Mikata m_x;
		for(int i=0;i<Main.party.size();i++){
			m_x=(Mikata)Main.party.get(i);
			if(m_x.Life&&m_x.Turn>=75&&m_x.Turn>s_max){
				ic=i;
				s_max=m_x.Turn;
			}
		}
		// Any pick has s_max of at least 75, so 0 here means nobody qualified.
		if(s_max!=0){
			Mikata m_y=(Mikata)Main.party.get(ic);
			if(!m_y.Sl){
				massage[1]="("+m_y.name+"がIC可能！"+")";
				sentaku_s[0]="ICする";
				sentaku_s[1]="ICしない";
				sentaku=true;
				sentakushi=0;
				s_limit=2;
			}
		}
	}

	/**
	 * Member ic strikes enemy t, the one charging. The striker loses guard and parry, and the blow
	 * lands only if its Turn is still at least 90. Example: Kougeki 20 against Bougyo 10 gives
	 * 200-50=150, scaled by haba(0.1) to 135..164.
	 */
	void m_ic(){
		Mikata m_y=(Mikata)Main.party.get(ic);
		Teki teki=(Teki)t_party.get(t);
		m_y.gu_c();
		m_y.pa_c();
		sentakushi=0;
		s_limit=1;
		massage_clear(2);
		sentaku=false;
		if (m_y.Turn>=90) {
			dm=(int)((m_y.Kougeki*10-teki.Bougyo*5)*haba(0.1));
			if(m_y.We)weaken();
			dm_syuusei();
			teki.HP-=dm;
			teki.HP_syuusei();
			massage[0]=m_y.name+"は"+teki.name+"のターンに割り込んで攻撃！";
			massage[1]=teki.name+"に"+dm+"のダメージ！";
		}
		else {
			massage[0]=m_y.name+"は"+teki.name+"のターンに割り込んで攻撃！";
			massage[1]="しかし"+teki.name+"は攻撃を避けた！";
		}
		// The interrupt costs 140 Turn unless the striker is quickened (Qu).
		if(!m_y.Qu)m_y.Turn-=140;//加算ターンのマイナス
		// Keep (Ke) with HP left lets the enemy finish its move in state 11. Otherwise it loses 50
		// Turn and the charged move is dropped; any MP tokusyu took for it stays spent.
		if(teki.Ke&&teki.HP>0){//キープが発動したとき
			massage[2]="しかし"+teki.name+"は踏ん張った！";
			shinkou=11;
		}
		else {
			teki.Turn-=50;//加算ターンのマイナス
			if(teki.HP>0)massage[2]=teki.name+"はバランスを崩した！";
			shinkou=-1;
		}
	}

	/**
	 * Same selection over enemies. The interrupt happens unless the enemy is slowed, and either Qu
	 * makes it certain or a roll falls below its ic chance: ic 0.3 interrupts about 30% of the
	 * time.
	 */
	boolean t_ic_hantei(){
		int s_max=0;
		Teki t_x;
		for(int i=0;i<t_party.size();i++){
			t_x=(Teki)t_party.get(i);
			if(t_x.Life&&t_x.Turn>=75&&t_x.Turn>s_max){
				ic=i;
				s_max=t_x.Turn;
			}
		}
		if(s_max!=0){
			Teki t_y=(Teki)t_party.get(ic);
			if(!t_y.Sl&&(t_y.Qu||t_y.ic>Math.random()))return true;
		}
		return false;
	}

	/**
	 * Enemy ic strikes the casting member m, with the same 90-Turn hit rule and costs as m_ic.
	 * Keep sends the spell on to state 8; otherwise the spell is lost, with its MP already paid in
	 * m_mahou2.
	 */
	void t_ic(){
		Mikata mikata=(Mikata)Main.party.get(m);
		Teki t_y=(Teki)t_party.get(ic);
		sentakushi=0;
		s_limit=1;
		massage_clear(2);
		t_y.gu_c();
		t_y.pa_c();
		if (t_y.Turn>=90) {
			dm=(int)((t_y.Kougeki*10-mikata.Bougyo*5)*haba(0.1));
			if(t_y.We)weaken();
			dm_syuusei();
			mikata.HP-=dm;
			mikata.HP_syuusei();
			massage[0]=t_y.name+"は"+mikata.name+"のターンに割り込んで攻撃！";
			massage[1]=mikata.name+"に"+dm+"のダメージ！";
		}
		else {
			massage[0]=t_y.name+"は"+mikata.name+"のターンに割り込んで攻撃！";
			massage[1]="しかし"+mikata.name+"は攻撃を避けた！";
		}
		if(!t_y.Qu)t_y.Turn-=140;//加算ターンのマイナス
		if(mikata.Ke&&mikata.HP>0){//キープが発動したとき
			massage[2]="しかし"+mikata.name+"は踏ん張った！";
			shinkou=8;
		}
		else {
			mikata.Turn-=50;
			if(mikata.HP>0)massage[2]=mikata.name+"はバランスを崩した！";
			shinkou=-2;
		}
	}

	/**
	 * Fires the move tokusyu announced. Spell patterns build a Mahou to read its success rate, and
	 * the Genius flag (Ge) skips that roll. Single targets come from lock_on or t_lock_on, and
	 * every branch ends in state -2 with 100 Turn spent.
	 */
	void tokusyu2(){//溜め行動の発動
		Teki teki=(Teki)t_party.get(t);
		massage_clear(2);
		sentaku_clear(0);
		if(m_tantai_m(pattern)||t_tantai_m(pattern)||t_zentai_m(pattern)||m_zentai_m(pattern)){//魔法系の特殊の処理

			Mahou mahou=new Mahou(pattern);
			massage[0]=teki.name+"は"+pattern+"を唱えた！";
			// The spell fails when the roll reaches seikou, so seikou is the success chance.
			if(!teki.Ge&&mahou.seikou<Math.random()){//失敗時
				massage[0]=teki.name+"は魔法の詠唱に失敗した！";
				massage_clear(1);
			}
			else{//成功時
				if(pattern.equals("Fire")){
					// lock_on also writes the target's index into m, which m_shibou later reads.
					Mikata mikata=lock_on();
					dm=(int)((10*teki.M_kougeki-5*mikata.M_bougyo)*haba(0.1));
					if(teki.We)weaken();
					dm_syuusei();
					mikata.HP-=dm;
					mikata.HP_syuusei();
					massage[1]=mikata.name+"に"+dm+"のダメージ！";
				}
				else if(pattern.equals("Shot")){
					Mikata mikata=lock_on();
					dm=(int)((12*teki.M_kougeki-5*mikata.Bougyo)*haba(0.1));
					if(teki.We)weaken();
					dm_syuusei();
					mikata.HP-=dm;
					mikata.HP_syuusei();
					massage[1]=mikata.name+"に"+dm+"のダメージ！";
				}
				else if(pattern.equals("Crash")){
					Mikata mikata=lock_on();
					dm=(int)((15*teki.M_kougeki-2*mikata.M_bougyo)*haba(0.1));
					if(teki.We)weaken();
					dm_syuusei();
					mikata.HP-=dm;
					mikata.HP_syuusei();
					massage[1]=mikata.name+"に"+dm+"のダメージ！";
				}
				else if(pattern.equals("Burst")){
					// a numbers the message lines from 1, and m_zentai packs each hit member into
					// digit a-1 of m. m is still 0 from restart on an enemy turn, so hitting
					// members 1 and 3 leaves m = 1 + 3*10 = 31.
					int a=1;
					for(int i=0;i<Main.party.size();i++){
						Mikata mikata=(Mikata)Main.party.get(i);
						if(mikata.Life){
							dm=(int)((13*teki.M_kougeki-5*mikata.M_bougyo)*haba(0.2));
							if(teki.We)weaken();
							dm_syuusei();
							m_zentai(i,a-1);
							mikata.HP-=dm;
							mikata.HP_syuusei();
							massage[a++]=mikata.name+"に"+dm+"のダメージ！";
						}
					}
				}
				else if(pattern.equals("Gravity")){
					Mikata mikata=lock_on();
					// Gravity takes half the current HP, rounded down: 75 HP loses 37.
					dm=mikata.HP/2;
					if(teki.We)weaken();
					dm_syuusei();
					mikata.HP-=dm;
					mikata.HP_syuusei();
					massage[1]=mikata.name+"に"+dm+"のダメージ！";
				}
				else if(pattern.equals("Depress")){
					Mikata mikata=lock_on();
					// Depress lowers MP instead of HP.
					dm=(int)(teki.M_kougeki*haba(0.1));
					if(teki.We)weaken();
					dm_syuusei();
					mikata.MP-=dm;
					mikata.MP_syuusei();
					massage[1]=mikata.name+"のMPに"+dm+"のダメージ！";
				}
				else if(pattern.equals("Provoke")){
					Mikata mikata=lock_on();
					// An effect already active is only reported, never stacked.
					if(mikata.Pr)massage[1]=koukanai(mikata.name);
					else{
						mikata.Pr=true;
						mikata.gu_c();
						mikata.pa_c();
						massage[1]=mikata.name+"の防御とパリィを封じた！";
					}
				}
				else if(pattern.equals("Release")){
					Mikata mikata=lock_on();
					mikata.release();
					massage[1]=mikata.name+"の有利な補助効果が解除された！";
				}
				else if(pattern.equals("Delay")){
					int a=1;
					for(int i=0;i<Main.party.size();i++){
						Mikata mikata=(Mikata)Main.party.get(i);
						if(mikata.Life){
							// Delay has no roll: every living member loses 50 Turn.
							mikata.Turn-=50;
							massage[a++]=mikata.name+"はひるんだ！";
						}
					}
				}
				else if(pattern.equals("Weaken")){
					Mikata mikata=lock_on();
					if(mikata.We)massage[1]=koukanai(mikata.name);
					else{
						mikata.We=true;
						massage[1]=mikata.name+"は弱体化した！";
					}
				}
				else if(pattern.equals("Slow")){
					Mikata mikata=lock_on();
					if(mikata.Sl)massage[1]=koukanai(mikata.name);
					else{
						mikata.Sl=true;
						massage[1]=mikata.name+"のインターセプトを封じた！";
					}
				}
				else if(pattern.equals("Silence")){
					Mikata mikata=lock_on();
					if(mikata.Si)massage[1]=koukanai(mikata.name);
					else{
						mikata.Si=true;
						massage[1]=mikata.name+"の魔法詠唱を封じた！";
					}
				}
				else if(pattern.equals("Cure")){
					Teki teki2=t_lock_on();
					// Heals a random living enemy; the amount scales with the caster: M_kougeki 10
					// gives 150 scaled to 135..164.
					dm=(int)(15*teki.M_kougeki*haba(0.1));
					teki2.HP+=dm;
					teki2.HP_syuusei();
					massage[1]=teki2.name+"は"+dm+"回復した！";
				}
				else if(pattern.equals("Regenerate")){
					Teki teki2=t_lock_on();
					if(teki2.Re)massage[1]=koukanai(teki2.name);
					else{
						teki2.Re=true;
						massage[1]=teki2.name+"はHPが徐々に回復するようになった！";
					}
				}
				else if(pattern.equals("Recover")){
					int a=1;
					for(int i=0;i<t_party.size();i++){
						Teki teki2=(Teki)t_party.get(i);
						if(teki2.Life){
							dm=(int)(10*teki.M_kougeki*haba(0.1));
							teki2.HP+=dm;
							teki2.HP_syuusei();
							massage[a++]=teki2.name+"は"+dm+"回復した！";
						}
					}
				}
				else if(pattern.equals("Aura")){
					Teki teki2=t_lock_on();
					if(teki2.Au)massage[1]=koukanai(teki2.name);
					else{
						teki2.Au=true;
						massage[1]=teki2.name+"に力が漲ってきた！";
					}
				}
				else if(pattern.equals("Keep")){
					Teki teki2=t_lock_on();
					if(teki2.Ke)massage[1]=koukanai(teki2.name);
					else{
						teki2.Ke=true;
						massage[1]=teki2.name+"に気力が漲ってきた！";
					}
				}
				else if(pattern.equals("Quick")){
					Teki teki2=t_lock_on();
					if(teki2.Qu)massage[1]=koukanai(teki2.name);
					else{
						teki2.Qu=true;
						massage[1]=teki2.name+"は俊敏になった！";
					}
				}
				else if(pattern.equals("Genius")){
					Teki teki2=t_lock_on();
					if(teki2.Ge)massage[1]=koukanai(teki2.name);
					else{
						teki2.Ge=true;
						massage[1]=teki2.name+"の頭が冴えてきた！";
					}
				}
			}
		}
		else{//物理系攻撃処理
			// For breath attacks a barrier (Ba) halves the damage after the weaken step and is
			// used up by that hit.
			if(pattern.equals("火炎の息")){
				massage[0]=teki.name+"は燃え盛る火炎を吐いた！";
				int a=1;
				for(int i=0;i<Main.party.size();i++){
					Mikata mikata=(Mikata)Main.party.get(i);
					if(mikata.Life){
						dm=(int)((12*teki.M_kougeki-4*mikata.M_bougyo)*haba(0.2));
						if(teki.We)weaken();
						dm_syuusei();
						if(mikata.Ba)barrier();//バリアでダメージ半減
						mikata.Ba=false;//魔法の壁消滅
						m_zentai(i,a-1);
						mikata.HP-=dm;
						mikata.HP_syuusei();
						massage[a++]=mikata.name+"に"+dm+"のダメージ！";
					}
				}
			}
			else if(pattern.equals("冷たい息")){
				massage[0]=teki.name+"は冷たい息を吐いた！";
				int a=1;
				for(int i=0;i<Main.party.size();i++){
					Mikata mikata=(Mikata)Main.party.get(i);
					if(mikata.Life){
						dm=(int)((10*teki.M_kougeki-5*mikata.M_bougyo)*haba(0.2));
						if(teki.We)weaken();
						dm_syuusei();
						if(mikata.Ba)barrier();//バリアでダメージ半減
						mikata.Ba=false;//魔法の壁消滅
						m_zentai(i,a-1);
						mikata.HP-=dm;
						mikata.HP_syuusei();
						massage[a++]=mikata.name+"に"+dm+"のダメージ！";
					}
				}
			}
			else if(pattern.equals("毒の息")){
				massage[0]=teki.name+"は毒の息を吐いた！";
				int a=1;
				for(int i=0;i<Main.party.size();i++){
					Mikata mikata=(Mikata)Main.party.get(i);
					if(mikata.Life){
						// Poison breath ignores stats: a quarter of MAXHP, so 120 MAXHP loses 30,
						// or 15 behind a barrier.
						dm=mikata.MAXHP/4;
						if(teki.We)weaken();
						dm_syuusei();
						if(mikata.Ba)barrier();//バリアでダメージ半減
						mikata.Ba=false;//魔法の壁消滅
						m_zentai(i,a-1);
						mikata.HP-=dm;
						mikata.HP_syuusei();
						massage[a++]=mikata.name+"に"+dm+"のダメージ！";
					}
				}
			}
			else if(pattern.equals("猛毒の息")){
				massage[0]=teki.name+"は猛毒の息を吐いた！";
				int a=1;
				for(int i=0;i<Main.party.size();i++){
					Mikata mikata=(Mikata)Main.party.get(i);
					if(mikata.Life){
						dm=mikata.MAXHP/3;
						if(teki.We)weaken();
						dm_syuusei();
						if(mikata.Ba)barrier();//バリアでダメージ半減
						mikata.Ba=false;//魔法の壁消滅
						m_zentai(i,a-1);
						mikata.HP-=dm;
						mikata.HP_syuusei();
						massage[a++]=mikata.name+"に"+dm+"のダメージ！";
					}
				}
			}
			else if(pattern.equals("毒の触手")){

				massage[0]=teki.name+"は毒の触手で攻撃した！";
				Mikata mikata=lock_on();
				dm=mikata.MAXHP/4;
				if(teki.We)weaken();
				dm_syuusei();
				mikata.HP-=dm;
				mikata.HP_syuusei();
				massage[1]=mikata.name+"に"+dm+"のダメージ！";
			}
			else if(pattern.equals("猛毒の触手")){

				massage[0]=teki.name+"は猛毒の触手で攻撃した！";
				Mikata mikata=lock_on();
				dm=mikata.MAXHP/3;
				if(teki.We)weaken();
				dm_syuusei();
				mikata.HP-=dm;
				mikata.HP_syuusei();
				massage[1]=mikata.name+"に"+dm+"のダメージ！";
			}
			else if(pattern.equals("麻痺の触手")){

				massage[0]=teki.name+"は麻痺の触手で攻撃した！";
				Mikata mikata=lock_on();
				mikata.Turn-=100;
				massage[1]=mikata.name+"は麻痺してしまった！";
			}
			else if(pattern.equals("暗黒波動")){
				Mikata mikata=lock_on();
				massage[0]=teki.name+"は暗黒の波動で"+mikata.name+"を包んだ！！";
				// HP becomes a random whole number below the smaller of current HP and 50, so 200
				// HP can drop anywhere from 49 down to 0.
				mikata.HP=(int)((mikata.HP>50 ? 50:mikata.HP)*Math.random());
				massage[1]=mikata.name+"のHPが激減した！！";
			}
			else if(pattern.equals("暗黒球体")){
				int a=1;
				massage[0]=teki.name+"は暗黒球体を放ち爆発させた！！";
				for(int i=0;i<Main.party.size();i++){
					Mikata mikata=(Mikata)Main.party.get(i);
					if(mikata.Life){
						dm=(int)((15*teki.M_kougeki-mikata.M_bougyo)*haba(0.3));
						if(teki.We)weaken();
						dm_syuusei();
						m_zentai(i,a-1);
						mikata.HP-=dm;
						mikata.HP_syuusei();
						massage[a++]=mikata.name+"に"+dm+"のダメージ！！";
					}
				}
			}
			else if(pattern.equals("石化睨み")){
				massage[0]=teki.name+"は強く睨み付けた！";
				Mikata mikata=lock_on();
				// Petrifying only costs the target 200 Turn, twice the paralysis cost.
				mikata.Turn-=200;
				massage[1]=mikata.name+"は石化してしまった！";
			}
			else if(pattern.equals("麻痺睨み")){
				massage[0]=teki.name+"は睨み付けた！";
				Mikata mikata=lock_on();
				mikata.Turn-=100;
				massage[1]=mikata.name+"は麻痺してしまった！";
			}
			else if(pattern.equals("地震")){
				int a=1;
				massage[0]=teki.name+"は地震を引き起こした！";
				for(int i=0;i<Main.party.size();i++){
					Mikata mikata=(Mikata)Main.party.get(i);
					if(mikata.Life){
						dm=(int)((13*teki.M_kougeki-5*mikata.Bougyo)*haba(0.2));
						if(teki.We)weaken();
						dm_syuusei();
						m_zentai(i,a-1);
						mikata.HP-=dm;
						mikata.HP_syuusei();
						massage[a++]=mikata.name+"に"+dm+"のダメージ！！";
					}
				}
			}
			else if(pattern.equals("放電")){
				int a=1;
				massage[0]=teki.name+"は放電した！";
				for(int i=0;i<Main.party.size();i++){
					Mikata mikata=(Mikata)Main.party.get(i);
					if(mikata.Life){
						dm=(int)(8*teki.M_kougeki*haba(0.3));
						if(teki.We)weaken();
						dm_syuusei();
						m_zentai(i,a-1);
						mikata.HP-=dm;
						mikata.HP_syuusei();
						massage[a++]=mikata.name+"に"+dm+"のダメージ！！";
					}
				}
			}
			else if(pattern.equals("引きちぎる")){
				Mikata mikata=lock_on();
				massage[0]=teki.name+"は"+mikata.name+"を引きちぎった！！！";
				dm=(int)((30*teki.Kougeki-5*mikata.Bougyo)*haba(0.3));
				if(teki.We)weaken();
				dm_syuusei();
				mikata.HP-=dm;
				mikata.HP_syuusei();
				massage[1]=mikata.name+"に"+dm+"のダメージ！！！";
			}
		}
		// Shared tail: the enemy pays 100 Turn and state -2 runs the party death check.
		shinkou=-2;//攻撃進行パートへ
		teki.Turn-=100;//加算ターンのマイナス
		sentaku=false;
		s_limit=1;
		sentakushi=0;
	}

	/**
	 * Moves listed in tamenashi resolve at once and go to -2. Every other pattern only prints a
	 * warning, pays spell MP now, moves to state 10 and lets m_ic_hantei offer the party an
	 * interrupt before tokusyu2 fires it.
	 */
	void tokusyu(){//敵の特殊行動
		Teki teki=(Teki)t_party.get(t);
		if(!tamenashi(pattern)){//溜めのある行動。予告して次の決定で発動
			if(iki(pattern))massage[0]=teki.name+"は大きく息を吸い込んでいる……";
			else if(syokusyu(pattern))massage[0]=teki.name+"は触手をしならせている……";
			else if(nirami(pattern))massage[0]=teki.name+"は目を光らせている……";
			else if(ankoku(pattern))massage[0]=teki.name+"に暗黒のエネルギーが集中している……";
			else if(sonota(pattern)){
				if(pattern.equals("地震"))massage[0]=teki.name+"は地団駄を踏んでいる……";
				else if(pattern.equals("放電"))massage[0]=teki.name+"の体が光りだしている……";
				else if(pattern.equals("引きちぎる"))massage[0]=teki.name+"は非常に興奮している……";
			}
			else{//魔法の詠唱
				massage[0]=teki.name+"は魔法の詠唱をしている……";
				Mahou mahou=new Mahou(pattern);
				// MP is paid when charging starts, so an interrupt that cancels the move does not
				// refund it.
				teki.MP-=mahou.MP;
			}
			shinkou=10;
			// Turn is not spent here; tokusyu2 takes it when the move fires.
			m_ic_hantei();
		}
		else{//溜めなしの行動
			if(pattern.equals("毒の牙")){
				Mikata mikata=lock_on();
				massage[0]=teki.name+"は毒の牙で攻撃した！";
				// The hit chance is the attacker/target speed ratio: 30 against 40 lands 75% of
				// the time, and a ratio of 1 or more always hits.
				if(1.0*teki.Subayasa/mikata.Subayasa<Math.random()){//回避された場合
					massage[1]="しかし"+mikata.name+"は攻撃を避けた！";
				}
				else{
					dm=mikata.MAXHP/4;
					if(teki.We)weaken();
					dm_syuusei();
					massage[1]=mikata.name+"に"+dm+"のダメージ！";
					mikata.HP-=dm;
					mikata.HP_syuusei();
				}
			}
			else if(pattern.equals("吸血")){
				Mikata mikata=lock_on();
				massage[0]=teki.name+"は"+mikata.name+"の血を吸った！";
				if(1.0*teki.Subayasa/mikata.Subayasa<Math.random()){
					massage[1]="しかし"+mikata.name+"は攻撃を避けた！";
				}
				else{
					dm=(int)((8*teki.Kougeki-5*mikata.Bougyo)*haba(0.1));
					if(teki.We)weaken();
					dm_syuusei();
					massage[1]=mikata.name+"に"+dm+"のダメージ！";
					massage[2]=teki.name+"は"+dm+"回復した！";
					mikata.HP-=dm;
					teki.HP+=dm;
					mikata.HP_syuusei();
					teki.HP_syuusei();
				}
			}
			else if(pattern.equals("踏みつける")){
				Mikata mikata=lock_on();
				massage[0]=teki.name+"は"+mikata.name+"を踏みつけた！";
				if(1.0*teki.Subayasa/mikata.Subayasa<Math.random()){
					massage[1]="しかし"+mikata.name+"は攻撃を避けた！";
				}
				else{
					dm=(int)((11*teki.Kougeki-5*mikata.Bougyo)*haba(0.2));
					if(teki.We)weaken();
					dm_syuusei();
					massage[1]=mikata.name+"に"+dm+"のダメージ！";
					mikata.HP-=dm;
					mikata.HP_syuusei();
				}
			}
			else if(pattern.equals("体当たり")){
				Mikata mikata=lock_on();
				massage[0]=teki.name+"は体当たりを仕掛けた！";
				if(1.0*teki.Subayasa/mikata.Subayasa<Math.random()){
					massage[1]="しかし"+mikata.name+"は攻撃を避けた！";
				}
				else{
					dm=(int)((13*teki.Kougeki-5*mikata.Bougyo)*haba(0.2));
					if(teki.We)weaken();
					dm_syuusei();
					massage[1]=mikata.name+"に"+dm+"のダメージ！";
					mikata.HP-=dm;
					mikata.HP_syuusei();
					// A body blow costs the enemy 20 more Turn on a hit, crushing costs 50 more.
					teki.Turn-=20;
				}
			}
			else if(pattern.equals("押し潰す")){
				Mikata mikata=lock_on();
				massage[0]=teki.name+"は"+mikata.name+"を押し潰した！";
				if(1.0*teki.Subayasa/mikata.Subayasa<Math.random()){
					massage[1]="しかし"+mikata.name+"は攻撃を避けた！";
				}
				else{
					dm=(int)((15*teki.Kougeki-5*mikata.Bougyo)*haba(0.3));
					if(teki.We)weaken();
					dm_syuusei();
					massage[1]=mikata.name+"に"+dm+"のダメージ！";
					mikata.HP-=dm;
					mikata.HP_syuusei();
					teki.Turn-=50;
				}
			}
			else if(pattern.equals("変身")){
				// Transformation sets Keep and Quick for the rest of the fight, heals, and fixes
				// both attack stats; set_pattern uses Qu to switch this boss to its second move
				// table.
				massage[0]=teki.name+"はおぞましい姿へと変身した！！";
				teki.Ke=true;
				teki.Qu=true;
				dm=(int)(15*teki.M_kougeki*haba(0.1));
				teki.HP+=dm;
				teki.HP_syuusei();
				teki.M_kougeki=210;
				teki.Kougeki=255;
			}
			teki.Turn-=100;//加算ターンのマイナス
			shinkou=-2;
		}
	}

	/**
	 * Runs after a spell is chosen: checks MP through shiyouhantei2, refuses field-only spells,
	 * then either opens a target list (state 6) or casts at once. With Wide (Wi) active no target
	 * is asked, because m_mahou3 then hits the whole side.
	 */
	void m_mahou(String s){
		Mikata mikata=(Mikata)Main.party.get(m);
		if(!Mahou.shiyouhantei2(mikata,mikata.mahou[item])){//MPが足りないとき
			massage[0]="MPが足りない！";
			sentaku=false;
			massage_clear(1);
			sentaku_clear(0);
			shinkou=9;
			sentakushi=0;
			s_limit=1;
		}
		else if(s.equals("Hide")||s.equals("Teleport")){
			massage[0]="その魔法は戦闘中は使えない！";
			sentaku=false;
			massage_clear(1);
			sentaku_clear(0);
			shinkou=9;
			sentakushi=0;
			s_limit=1;
		}
		else {
			if(!mikata.Wi){//使う魔法が広域でないとき
				if(t_tantai_m(s)){//相手一人を選択すべき魔法のとき
					massage[0]="対象を選択してください";
					teki_rekkyo();
					sentakushi=0;
					shinkou=6;//次はターゲット確定処理
				}

				else if(m_tantai_m(s)){//味方一人を選択すべき魔法のとき
					massage[0]="対象を選択してください";
					mikata_rekkyo();
					sentakushi=0;
					shinkou=6;
				}
				else if(s.equals("Revive")){//死亡した味方一人を選択すべき魔法のとき
					massage[0]="対象を選択してください";
					shinin_rekkyo();
					sentakushi=0;
					shinkou=6;
				}
				else if(t_zentai_m(s)||m_zentai_m(s)){//対象を選択しなくていい魔法
					// t restarts at 0 because t_zentai adds packed digits onto it.
					t=0;//初期化
					m_mahou2();
				}
			}
			else {//使う魔法が広域のとき
				// A Revive cast under Wide does nothing here when Mikata.seizonhantei returns
				// true, leaving the spell menu open.
				if(s.equals("Revive")&&Mikata.seizonhantei(Main.party)){//蘇生魔法のとき
				}
				else{
					t=0;//初期化
					m_mahou2();
				}
			}
		}
	}

	/**
	 * Charges MP before any interrupt can happen. Full cost applies when the spell's job value is
	 * a multiple of the caster's Job.ID, double otherwise: job 6 with ID 3 pays once, with ID 4
	 * twice. State 7 then gives enemies their chance to interrupt.
	 */
	void m_mahou2(){
		Mikata mikata=(Mikata)Main.party.get(m);
		massage[0]=mikata.name+"は魔法の詠唱をしている……";
		massage_clear(1);
		sentaku_clear(0);
		sentaku=false;
		if(mikata.mahou[item].job%Job.ID(mikata.job)==0)
		mikata.MP-=mikata.mahou[item].MP;//MP消費処理
		else mikata.MP-=2*mikata.mahou[item].MP;
		shinkou=7;
		sentakushi=0;
		s_limit=1;
	}

	/**
	 * Resolves the spell, spending 100 Turn even when the chant fails. Success comes from Ge or a
	 * roll below seikou. Single-target spells loop over the side but act only where j equals t;
	 * under Wide every living target is hit and t_zentai packs their indices into t.
	 */
	void m_mahou3(){
		Mikata mikata=(Mikata)Main.party.get(m);
		String s=mikata.mahou[item].name;
		int a=1;
		mikata.Turn-=100;//加算ターンのマイナス
		massage_clear(2);
		if(mikata.Ge||mikata.mahou[item].seikou>Math.random()){//上手く発動したとき
			massage[0]=mikata.name+"は"+s+"を唱えた！";
			if(s.equals("Fire")){//ファイアーの処理
				for(int j=0;j<t_party.size();j++){
					if((mikata.Wi||t==j)){
						Teki teki=(Teki)t_party.get(j);
						if(teki.Life){
							dm=(int)((10*mikata.M_kougeki-5*teki.M_bougyo)*haba(0.1));
							if(mikata.We)weaken();
							dm_syuusei();
							if(mikata.Wi)t_zentai(j,a-1);
							teki.HP-=dm;
							teki.HP_syuusei();
							massage[a++]=teki.name+"に"+dm+"のダメージ！";
						}
					}
				}
			}
			else if(s.equals("Shot")){//ショットの処理
				for(int j=0;j<t_party.size();j++){
					if((mikata.Wi||t==j)){
						Teki teki=(Teki)t_party.get(j);
						if(teki.Life){
							dm=(int)((12*mikata.M_kougeki-5*teki.Bougyo)*haba(0.1));
							if(mikata.We)weaken();
							dm_syuusei();
							if(mikata.Wi)t_zentai(j,a-1);
							teki.HP-=dm;
							teki.HP_syuusei();
							massage[a++]=teki.name+"に"+dm+"のダメージ！";
						}
					}
				}
			}
			else if(s.equals("Crash")){//クラッシュの処理
				for(int j=0;j<t_party.size();j++){
					if((mikata.Wi||t==j)){
						Teki teki=(Teki)t_party.get(j);
						if(teki.Life){
							dm=(int)((15*mikata.M_kougeki-2*teki.M_bougyo)*haba(0.1));
							if(mikata.We)weaken();
							dm_syuusei();
							if(mikata.Wi)t_zentai(j,a-1);
							teki.HP-=dm;
							teki.HP_syuusei();
							massage[a++]=teki.name+"に"+dm+"のダメージ！";
						}
					}
				}
			}
			else if(s.equals("Burst")){
				for(int j=0;j<t_party.size();j++){
					Teki teki=(Teki)t_party.get(j);
					if(teki.Life){
						dm=(int)((13*mikata.M_kougeki-5*teki.M_bougyo)*haba(0.2));
						if(mikata.We)weaken();
						dm_syuusei();
						t_zentai(j,a-1);
						teki.HP-=dm;
						teki.HP_syuusei();
						massage[a++]=teki.name+"に"+dm+"のダメージ！";
					}
				}
			}
			else if(s.equals("Gravity")){
				for(int j=0;j<t_party.size();j++){
					if((mikata.Wi||t==j)){
						Teki teki=(Teki)t_party.get(j);
						if(teki.Life){
							// Bosses in taisei shrug off Gravity and the status spells.
							if(taisei(teki.name))massage[a++]=koukanai(teki.name);
							else{
								dm=teki.HP/2;
								if(mikata.We)weaken();
								dm_syuusei();
								if(mikata.Wi)t_zentai(j,a-1);
								teki.HP-=dm;
								teki.HP_syuusei();
								massage[a++]=teki.name+"に"+dm+"のダメージ！";
							}
						}
					}
				}
			}
			else if(s.equals("Depress")){
				for(int j=0;j<t_party.size();j++){
					if((mikata.Wi||t==j)){
						Teki teki=(Teki)t_party.get(j);
						if(teki.Life){
							dm=(int)(mikata.M_kougeki*haba(0.1));
							if(mikata.We)weaken();
							dm_syuusei();
							teki.MP-=dm;
							teki.MP_syuusei();
							massage[a++]=teki.name+"のMPに"+dm+"のダメージ！";
						}
					}
				}
			}
			else if(s.equals("Provoke")){//プロヴォーク
				for(int j=0;j<t_party.size();j++){
					if((mikata.Wi||t==j)){//広域かターゲットのとき
						Teki teki=(Teki)t_party.get(j);
						if(teki.Life){
							if(teki.Pr||taisei(teki.name))massage[a++]=koukanai(teki.name);
							else{
								teki.Pr=true;
								teki.gu_c();
								teki.pa_c();
								massage[a++]=teki.name+"の防御とパリィを封じた！";
							}
						}
					}
				}
			}
			else if(s.equals("Release")){//リリース
				for(int j=0;j<t_party.size();j++){
					if((mikata.Wi||t==j)){
						Teki teki=(Teki)t_party.get(j);
						if(teki.Life){
							if(taisei(teki.name))massage[a++]=koukanai(teki.name);
							else{
								teki.release();
								massage[a++]=teki.name+"の有利な補助効果が解除された！";
							}
						}
					}
				}
			}
			else if(s.equals("Delay")){//ディレイ1
				for(int j=0;j<t_party.size();j++){
					Teki teki=(Teki)t_party.get(j);
					if(teki.Life){
						teki.Turn-=50;
						massage[a++]=teki.name+"はひるんだ！";
					}
				}
			}
			else if(s.equals("Weaken")){//ウィークン
				for(int j=0;j<t_party.size();j++){
					if((mikata.Wi||t==j)){
						Teki teki=(Teki)t_party.get(j);
						if(teki.Life){
							if(teki.We||taisei(teki.name))massage[a++]=koukanai(teki.name);
							else{
								teki.We=true;
								massage[a++]=teki.name+"は弱体化した！";
							}
						}
					}
				}
			}
			else if(s.equals("Slow")){//ディレイ2
				for(int j=0;j<t_party.size();j++){
					if((mikata.Wi||t==j)){
						Teki teki=(Teki)t_party.get(j);
						if(teki.Life){
							if(teki.Sl||taisei(teki.name))massage[a++]=koukanai(teki.name);
							else{
								teki.Sl=true;
								massage[a++]=teki.name+"のインターセプトを封じた！";
							}
						}
					}
				}
			}
			else if(s.equals("Silence")){//サイレンス
				for(int j=0;j<t_party.size();j++){
					if((mikata.Wi||t==j)){
						Teki teki=(Teki)t_party.get(j);
						if(teki.Life){
							if(teki.Si||taisei(teki.name))massage[a++]=koukanai(teki.name);
							else{
								teki.Si=true;
								massage[a++]=teki.name+"の魔法詠唱を封じた！";
							}
						}
					}
				}
			}
			else if(s.equals("Cure")){//キュア
				for(int j=0;j<Main.party.size();j++){
					if((mikata.Wi||t==j)){
						Mikata mikata2=(Mikata)Main.party.get(j);
						if(mikata2.Life){
							dm=(int)(15*mikata.M_kougeki*haba(0.1));
							mikata2.HP+=dm;
							mikata2.HP_syuusei();
							massage[a++]=mikata2.name+"は"+dm+"回復した！";
						}
					}
				}
			}
			else if(s.equals("Regenerate")){//リジェネ
				for(int j=0;j<Main.party.size();j++){
					if((mikata.Wi||t==j)){
						Mikata mikata2=(Mikata)Main.party.get(j);
						if(mikata2.Life){
							if(mikata2.Re)massage[a++]=koukanai(mikata2.name);
							else{
								mikata2.Re=true;
								massage[a++]=mikata2.name+"はHPが徐々に回復するようになった！";
							}
						}
					}
				}
			}
			else if(s.equals("Recover")){//全体回復
				for(int j=0;j<Main.party.size();j++){
					Mikata mikata2=(Mikata)Main.party.get(j);
					if(mikata2.Life){
						dm=(int)(10*mikata.M_kougeki*haba(0.1));
						mikata2.HP+=dm;
						mikata2.HP_syuusei();
						massage[a++]=mikata2.name+"は"+dm+"回復した！";
					}
				}
			}
			else if(s.equals("Revive")){//蘇生
				for(int j=0;j<Main.party.size();j++){
					if((mikata.Wi||t==j)){
						Mikata mikata2=(Mikata)Main.party.get(j);
						if(!mikata2.Life){
							sosei(mikata2);
							massage[a++]=mikata2.name+"は復活した！";
						}
					}
				}
			}
			else if(s.equals("Refresh")){//リフレッシュ
				for(int j=0;j<Main.party.size();j++){
					if((mikata.Wi||t==j)){
						Mikata mikata2=(Mikata)Main.party.get(j);
						if(mikata2.Life){
							mikata2.refresh();
							massage[a++]=mikata2.name+"の不利な補助効果が解除された！";
						}
					}
				}
			}
			else if(s.equals("Wide")){//ワイド
				// With Wide already active, t becomes -1 so no index matches and b alone selects
				// the whole party.
				boolean b=(mikata.Wi);
				if(b)t=-1;
				for(int j=0;j<Main.party.size();j++){
					if(b||t==j){
						Mikata mikata2=(Mikata)Main.party.get(j);
						if(mikata2.Life){
							if(mikata2.Wi)massage[a++]=koukanai(mikata2.name);
							else{
								mikata2.Wi=true;
								massage[a++]=mikata2.name+"の魔法の対象が広がった！";
							}
						}
					}
				}
			}
			else if(s.equals("Aura")){//オーラ
				for(int j=0;j<Main.party.size();j++){
					if((mikata.Wi||t==j)){
						Mikata mikata2=(Mikata)Main.party.get(j);
						if(mikata2.Life){
							if(mikata2.Au)massage[a++]=koukanai(mikata2.name);
							else{
								mikata2.Au=true;
								massage[a++]=mikata2.name+"に力が漲ってきた！";
							}
						}
					}
				}
			}
			else if(s.equals("Barrier")){//バリア
				for(int j=0;j<Main.party.size();j++){
					Mikata mikata2=(Mikata)Main.party.get(j);
					if(mikata2.Life){
						if(mikata2.Ba)massage[a++]=koukanai(mikata2.name);
						else{
							mikata2.Ba=true;
							massage[a++]=mikata2.name+"を薄い光の膜が包んだ！";
						}
					}
				}
			}
			else if(s.equals("Keep")){//キープ
				for(int j=0;j<Main.party.size();j++){
					if((mikata.Wi||t==j)){
						Mikata mikata2=(Mikata)Main.party.get(j);
						if(mikata2.Life){
							if(mikata2.Ke)massage[a++]=koukanai(mikata2.name);
							else{
								mikata2.Ke=true;
								massage[a++]=mikata2.name+"に気力が漲ってきた！";
							}
						}
					}
				}
			}
			else if(s.equals("Quick")){//クイック
				for(int j=0;j<Main.party.size();j++){
					if((mikata.Wi||t==j)){
						Mikata mikata2=(Mikata)Main.party.get(j);
						if(mikata2.Life){
							if(mikata2.Qu)massage[a++]=koukanai(mikata2.name);
							else{
								mikata2.Qu=true;
								massage[a++]=mikata2.name+"は俊敏になった！";
							}
						}
					}
				}
			}
			else if(s.equals("Genius")){//ジーニアス
				for(int j=0;j<Main.party.size();j++){
					if((mikata.Wi||t==j)){
						Mikata mikata2=(Mikata)Main.party.get(j);
						if(mikata2.Life){
							if(mikata2.Ge)massage[a++]=koukanai(mikata2.name);
							else{
								mikata2.Ge=true;
								massage[a++]=mikata2.name+"の頭が冴えてきた！";
							}
						}
					}
				}
			}
			// Wide is used up by the next spell, except by side-wide spells and by Wide cast on
			// oneself: caster 1 casting Wide on target 1 keeps Wi for the following spell.
			if(!(t_zentai_m(s)||m_zentai_m(s))&&!(m==t&&s.equals("Wide"))){
				mikata.Wi=false;//ワイド効果の打ち消し。ただし、自分にワイドを使えば効果が残る
			}
			shinkou=-1;
			sentakushi=0;
			s_limit=1;
		}
		else{//詠唱失敗時
			massage[0]=mikata.name+"は魔法の詠唱に失敗した！";
			shinkou=-1;
			sentakushi=0;
			s_limit=1;
			massage_clear(1);
		}
	}

	String koukanai(String s){
		return "しかし"+s+"には効果が無かった！";
	}

	/**
	 * Fixed boss names immune to Gravity and to the enemy-side status spells.
	 */
	boolean taisei(String s){
		if(s.equals("クラーケン")||s.equals("イエロードラゴン")||s.equals("グレートデーモン")
		||s.equals("レッドドラゴン")||s.equals("ガーディアン")||s.equals("ディステルヌ")||s.equals("ゼルストログ"))
		return true;
		else return false;
	}

	/**
	 * Patterns that resolve immediately in tokusyu; all others are charged for a turn.
	 */
	boolean tamenashi(String s){
		if(s.equals("毒の牙")||s.equals("吸血")||s.equals("踏みつける")||s.equals("体当たり")||s.equals("押し潰す")||s.equals("変身"))
		return true;
		else return false;
	}

	/**
	 * This and the next four groups only choose the warning line tokusyu prints while an enemy
	 * charges.
	 */
	boolean iki(String s){
		if(s.equals("火炎の息")||s.equals("冷たい息")||s.equals("毒の息")||s.equals("猛毒の息"))
		return true;
		else return false;
	}

	boolean syokusyu(String s){
		if(s.equals("毒の触手")||s.equals("猛毒の触手")||s.equals("麻痺の触手"))
		return true;
		else return false;
	}

	boolean nirami(String s){
		if(s.equals("石化睨み")||s.equals("麻痺睨み"))
		return true;
		else return false;
	}

	boolean ankoku(String s){
		if(s.equals("暗黒波動")||s.equals("暗黒球体"))
		return true;
		else return false;
	}

	boolean sonota(String s){
		if(s.equals("地震")||s.equals("放電")||s.equals("引きちぎる"))
		return true;
		else return false;
	}

	//以下４つを判定。対象魔法が敵味方全体か、選択一人かを判断

	boolean t_zentai_m(String s){
		if(s.equals("Burst")||s.equals("Delay"))
		return true;
		else return false;
	}

	boolean m_zentai_m(String s){
		if(s.equals("Recover")||s.equals("Barrier"))
		return true;
		else return false;
	}

	boolean t_tantai_m(String s){
		if(s.equals("Fire")||s.equals("Shot")||s.equals("Crash")||s.equals("Gravity")||s.equals("Depress")||s.equals("Provoke")||s.equals("Release")||s.equals("Weaken")||s.equals("Slow")||s.equals("Silence"))
		return true;
		else return false;
	}

	boolean m_tantai_m(String s){
		if(s.equals("Cure")||s.equals("Regenerate")||s.equals("Refresh")||s.equals("Wide")||s.equals("Aura")||s.equals("Keep")||s.equals("Quick")||s.equals("Genius"))
		return true;
		else return false;
	}

	//逃走処理

	void tousou(){
		// Escape works outside boss fights when the actor is faster than enemy 0 or that enemy is
		// already dead. Success goes to -7 and end(); failure gives the enemies their turn. Both
		// cost 100 Turn.
		Mikata mikata=(Mikata)Main.party.get(m);
		Teki teki=(Teki)t_party.get(0);
		if(!boss&&(mikata.Subayasa>teki.Subayasa||!teki.Life)){
			massage[0]="逃げ出した！";
			massage_clear(1);
			sentaku_clear(0);
			shinkou=-7;
			sentaku=false;
			sentakushi=0;
			s_limit=0;//コマンド選択のクリア処理。
		}
		else{
			massage[0]="逃げられなかった！";
			massage_clear(1);
			sentaku_clear(0);
			shinkou=-1;
			sentaku=false;
			sentakushi=0;
			s_limit=0;
		}
		mikata.Turn-=100;
	}

	//アイテム選択後の処理。回復系は対象選択へ、爆弾はその場で使用

	void m_item(String s){
		// Healing items need a living target and the revival liquid a dead one, so both open a
		// list for state 4. Any other unknown name leaves the item menu open.
		if(s.equals("傷薬")||s.equals("高価な傷薬")||s.equals("魔力草")){
			massage[0]="対象を選択してください";
			massage_clear(1);
			mikata_rekkyo();
			sentakushi=0;
			shinkou=4;
		}
		else if(s.equals("蘇生液")){//蘇生処理の場合
			massage[0]="対象を選択してください";
			massage_clear(1);
			shinin_rekkyo();//死亡者をリスト
			sentakushi=0;
			shinkou=4;
		}
		else if(s.equals("爆弾")){//爆弾の処理
			Mikata mikata=(Mikata)Main.party.get(m);
			massage[0]=mikata.name+"は爆弾を使った！";
			int a=1;
			massage_clear(1);
			t=0;
			for(int i=0;i<t_party.size();i++){
				Teki teki=(Teki)t_party.get(i);
				if(teki.Life){
					// The bomb ignores defence: LV 12 gives 120 scaled to 108..131 on each living
					// enemy, packed into t for t_shibou.
					dm=(int)(mikata.LV*10*haba(0.1));
					if(mikata.We)weaken();
					dm_syuusei();
					teki.HP-=dm;
					teki.HP_syuusei();
					t_zentai(i,a-1);
					massage[a++]=teki.name+"に"+dm+"のダメージ！";
				}
			}
			sentaku=false;
			s_limit=1;
			shinkou=-1;
			sentakushi=0;
			item_use(mikata,item);
			mikata.Turn-=100;
		}
	}

	/**
	 * sentakushi still holds the party index chosen in state 4; effect[0] of the item is the
	 * amount restored.
	 */
	void m_item2(String s){//対象が決まった後のアイテム使用処理
		Mikata mikata=(Mikata)Main.party.get(m);
		sentaku=false;
		sentaku_clear(0);
		Mikata mikata2=(Mikata)Main.party.get(sentakushi);
		massage[0]=mikata.name+"は"+s+"を使った！";
		if(!s.equals("蘇生液")){
			if(!s.equals("魔力草")){
				mikata2.HP+=mikata.item[item].effect[0];
				mikata2.HP_syuusei();
				massage[1]=mikata2.name+"のHPが"+mikata.item[item].effect[0]+"回復した！";
			}
			else{
				mikata2.MP+=mikata.item[item].effect[0];
				mikata2.MP_syuusei();
				massage[1]=mikata2.name+"のMPが"+mikata.item[item].effect[0]+"回復した！";
			}
		}
		else{
			sosei(mikata2);
			massage[1]=mikata2.name+"は復活した！";
		}
		item_use(mikata,item);
		massage_clear(2);
		sentakushi=0;
		shinkou=-1;
		mikata.Turn-=100;
	}

	/**
	 * Closes the gap left by a used item: slots i+1..7 move down one and slot 7 gets a fresh
	 * "null" item, so using slot 2 moves slots 3-7 to 2-6.
	 */
	void item_use(Mikata m_,int i){
		for(int j=i;j<7;j++)m_.item[j]=m_.item[j+1];
		Item item=new Item();
		item.name="null";
		Item.setItem(item);
		m_.item[7]=item;
		m_.set_all();
	}

	//全体対象時、対象の添え字を一桁ずつ記録する

	void t_zentai(int i,int j){
		t=(int)(t+i*Math.pow(10,j));
	}

	void m_zentai(int i,int j){
		m=(int)(m+i*Math.pow(10,j));
	}

	/**
	 * Revival sets Life and a tenth of MAXHP, rounded down: 95 MAXHP comes back with 9.
	 */
	void sosei(Mikata m2){
		m2.Life=true;
		m2.HP=m2.MAXHP/10;
	}

	//戦闘メソッド//

	//勝利時の処理

	void win(){
		massage[0]="戦いに勝利した！";
		massage_clear(1);
		shinkou=-4;
	}

	void win2(){
		Teki teki=(Teki)t_party.get(0);
		massage[0]="経験値"+teki.experience+"を手に入れた！";
		massage_clear(1);
		int n=1;
		for(int i=0;i<4&&i<Main.party.size();i++){
			Mikata mikata=(Mikata)Main.party.get(i);
			if(mikata.Life&mikata.LV<50){
				if(mikata.nokori_exp()<=teki.experience)massage[n++]=mikata.name+"はレベルアップした！";
				mikata.experience+=teki.experience;
				mikata.set_all();
			}
		}
		shinkou=-5;
	}

	void win3(){
		Teki teki=(Teki)t_party.get(0);
		// Loot needs fewer than 100 items held and a takarabako other than "無し"; a ☆ prefix makes
		// the drop certain, otherwise a 30% roll decides.
		if(Main.item.size()<100&&!teki.takarabako.equals("無し")&&(teki.takarabako.indexOf("☆")!=-1||0.3>Math.random())){//敵が宝箱を持っているとき
			sentaku=true;
			s_limit=2;
			shinkou=-6;

			String s=teki.takarabako;
			// The ☆ marker is stripped for display, so "☆X" shows as "X".
			if(s.indexOf("☆")==0)s=s.substring(1);

			massage[0]=teki.name+"は"+s+"を持っていたようだ！";
			sentaku_s[0]="奪う";
			sentaku_s[1]="放っておく";
			massage_clear(1);
		}
		else end();
	}

	void win4(){
		Teki teki=(Teki)t_party.get(0);
		if(sentakushi==0){//奪う処理
			// A takarabako containing "G" pays money instead of an item.
			if(teki.takarabako.indexOf("G")==-1){//ゴールドでないとき
				String s=teki.takarabako;
				if(s.indexOf("☆")==0)s=s.substring(1);
				massage[0]=s+"を手に入れた！";
				Item item=new Item();
				item.name=s;
				Item.setItem(item);
				Main.item.add(item);
			}
			else{
				// Gold is LV*10 plus a random part below LV*LV+10: LV 5 gives 50 plus 0..34,
				// capped at 99999999 below.
				int gold=teki.LV*10+(int)((teki.LV*teki.LV+10)*Math.random());
				Main.money+=gold;
				Main.money=(99999999<Main.money?99999999:Main.money);
				massage[0]=gold+"Gを手に入れた！";
			}
		}
		else{
			String s=teki.takarabako;
			if(s.indexOf("☆")==0)s=s.substring(1);
			massage[0]=s+"を放っておいた";
		}
		sentaku_clear(0);
		sentaku=false;
		s_limit=1;
		shinkou=-7;
		sentakushi=0;
	}

	/**
	 * Leaves the fight: empties t_party, strips every member's battle effects and stops the music.
	 * A boss win on floor 10 at Dungeon.y 17 or 18 opens ending page 1 or 3 through state -8;
	 * every other case hands control back to the dungeon.
	 */
	void end(){
		t_party.clear();
		Mikata mikata;
		for(int j=0;j<Main.party.size();j++){
			mikata=(Mikata)Main.party.get(j);
			mikata.gu_c();
			mikata.pa_c();
			mikata.release();
			mikata.refresh();
			mikata.set_all();
		}
		Main.bgm.stop();
		if(boss&&Main.floor_n==10&&Main.Dungeon.y==17){//エンディング処理用
			Main.Dungeon.all_Writing();
			end=1;shinkou=-8;
		}
		else if(boss&&Main.floor_n==10&&Main.Dungeon.y==18){end=3;shinkou=-8;}
		else{
			Main.battle=false;
			Main.bgm_change("dungeon");
			boss=false;
			Main.battle=false;
			Main.dungeon=true;
			Main.Dungeon.d_start();
		}
	}

	/**
	 * State -3 waits for one more press before the game restarts.
	 */
	void lose(){
		massage[0]="全滅した……";
		massage_clear(1);
		Main.bgm.stop();
		shinkou=-3;
	}

	//敵が死んだときの処理

	void t_shibou(){
		Teki teki;
		if(t<10){
			teki=(Teki)t_party.get(t);
			massage[0]=teki.name+"は倒れた！";
			teki.Life=false;
			massage_clear(1);
		}
		else{
			int n=0;
			massage_clear(1);
			while(t!=0){
				// This local m only holds one digit and leaves the field m untouched.
				int m=t%10;
				t/=10;
				teki=(Teki)t_party.get(m);
				if(teki.Life&&teki.HP==0){
					massage[n++]=teki.name+"は倒れた！";
					teki.Life=false;
				}
			}
		}
		set_ninzuu();
	}

	//味方が死んだときの処理

	void m_shibou(){
		Mikata mikata;
		if(m<10){
			mikata=(Mikata)Main.party.get(m);
			massage[0]=mikata.name+"は倒れた！";
			mikata.Life=false;
			massage_clear(1);
		}
		else{
			int n=0;
			massage_clear(1);
			while(m!=0){
				int a=m%10;
				m/=10;
				mikata=(Mikata)Main.party.get(a);
				if(mikata.Life&&mikata.HP==0){
					massage[n++]=mikata.name+"は倒れた！";
					mikata.Life=false;
				}
			}
		}
		set_ninzuu();
	}

	//以下は、避け→通常→クリティカルの順番で判定で統一

	//敵の通常攻撃。通常以外の特殊攻撃＝特殊攻撃メソッドに移行

	void t_kougeki(){
		Teki teki=(Teki)t_party.get(t);
		Mikata mikata=lock_on();
		int a=(int)(100*Math.random());//クリティカル用乱数
		massage[0]=teki.name+"の攻撃！";
		massage_clear(2);
		sentaku_clear(0);
		if(1.0*teki.Subayasa/mikata.Subayasa<Math.random()){//回避された場合
			massage[1]="しかし"+mikata.name+"は攻撃を避けた！";
		}
		else{
			// Critical when the roll a is below Un/4, or below Un*3/4 with Aura (Au): Un 40 crits
			// for a under 10, or under 30 with Aura.
			if(teki.Un/4<=a&&(!teki.Au||teki.Un*3/4<=a)){//通常の場合
				dm=(int)((teki.Kougeki*10-mikata.Bougyo*5)*haba(0.1));
				if(teki.We)weaken();
				dm_syuusei();
				massage[1]=mikata.name+"に"+dm+"のダメージ！";
			}
			else{//クリティカルの場合
				// A critical ignores defence and swings ±20% instead of ±10%.
				dm=(int)(teki.Kougeki*10*haba(0.2));
				if(teki.We)weaken();
				dm_syuusei();
				massage[1]="痛恨の一撃！！";
				massage[2]=mikata.name+"に"+dm+"のダメージ！！";
			}
		}
		mikata.HP-=dm;
		mikata.HP_syuusei();
		teki.Turn-=100;//加算ターンのマイナス
	}

	//味方の通常攻撃

	void m_kougeki(){
		Mikata mikata=(Mikata)Main.party.get(m);
		Teki teki=(Teki)t_party.get(t);
		int a=(int)(100*Math.random());//クリティカル用乱数
		massage[0]=mikata.name+"の攻撃！";
		massage_clear(2);
		sentaku_clear(0);
		if(1.0*mikata.Subayasa/teki.Subayasa<Math.random()){//回避された場合
			massage[1]="しかし"+teki.name+"は攻撃を避けた！";
		}
		else{
			if(mikata.Un/4<=a&&(!mikata.Au||mikata.Un*3/4<=a)){//通常の場合
				dm=(int)((mikata.Kougeki*10-teki.Bougyo*5)*haba(0.1));
				if(mikata.We)weaken();
				dm_syuusei();
				massage[1]=teki.name+"に"+dm+"のダメージ！";
			}
			else{//クリティカルの場合
				dm=(int)(mikata.Kougeki*10*haba(0.2));
				if(mikata.We)weaken();
				dm_syuusei();
				massage[1]="会心の一撃！！";
				massage[2]=teki.name+"に"+dm+"のダメージ！！";
			}
		}
		teki.HP-=dm;
		teki.HP_syuusei();
		mikata.Turn-=100;//加算ターンのマイナス
	}

	//対象をランダムで決める

	Teki t_lock_on(){
		Teki teki;
		do{
			m=(int)(Math.random()*t_party.size());
			teki=(Teki)t_party.get(m);

		}while(!teki.Life);
		return teki;

	}

	/**
	 * Re-rolls until it hits a living member and keeps the index in m for m_shibou.
	 */
	Mikata lock_on(){
		Mikata mikata;
		do{
			m=(int)(Math.random()*Main.party.size());
			mikata=(Mikata)Main.party.get(m);

		}while(!mikata.Life);
		return mikata;

	}

	//ダメージの補正

	void dm_syuusei(){
		// Negative damage becomes 0: Kougeki 5 against Bougyo 20 gives 50-100 = -50, which is
		// clamped.
		dm=(dm<0)?0:dm;
	}
	/**
	 * Barrier runs after the clamp and halves damage, rounding down.
	 */
	void barrier(){dm=(int)(dm*0.5);}

	/**
	 * Weakened attackers deal 80%, applied before the clamp.
	 */
	void weaken(){dm=(int)(dm*0.8);}

	//主人公側のターン処理

	void m_turn(){
		Mikata mikata=(Mikata)Main.party.get(m);
		massage[0]=mikata.name+"のターンです";
		massage_clear(1);
		sentaku_s[0]="攻撃";
		sentaku_s[1]="防御";
		sentaku_s[2]="パリィ";
		sentaku_s[3]="アイテム";
		sentaku_s[4]="魔法";
		sentaku_s[5]="逃げる";
		// Slots 6 and 7 stay blank but s_limit 8 still lets the cursor reach them.
		sentaku_clear(6);
		mikata.gu_c();
		mikata.pa_c();//防御術とパリィ術の消滅
		sentakushi=0;
		sentaku=true;
		s_limit=8;//選択肢は最大8まで
		shinkou=0;//次は戦闘処理
	}

	//敵側のターン時処理。基本的なパターン処理はこのメソッドを通してメソッドに飛ぶ

	void t_turn(){
		Teki teki=(Teki)t_party.get(t);
		massage[0]=teki.name+"のターンです";
		massage_clear(1);
		sentaku_clear(0);
		sentakushi=0;
		sentaku=false;
		s_limit=1;
		shinkou=2;
		teki.gu_c();
		teki.pa_c();
		// turn_n feeds the cyclic boss tables in set_pattern and wraps to 0 instead of
		// overflowing.
		if(teki.turn_n<Integer.MAX_VALUE)teki.turn_n++;
		else teki.turn_n=0;//ターン数の処理

		set_pattern(teki);

		//パターンの設定部。ここに敵の情報が凝縮される
	}

	//人数のカウント

	void set_ninzuu(){
		mikata_n=mikata_ninzuu();
		teki_n=teki_ninzuu();
	}

	/**
	 * Counts HP above 0, not Life, among the first four members, so someone at 0 HP still flagged
	 * alive drops the count and triggers m_shibou.
	 */
	int mikata_ninzuu(){
		int m_=0;
		Mikata mikata;
		for(int i=0;i<4&&i<Main.party.size();i++){
			mikata=(Mikata)Main.party.get(i);
			if(mikata.HP>0)m_++;
		}
		return m_;
	}

	int teki_ninzuu(){
		int m_=0;
		Teki teki;
		for(int i=0;i<4&&i<t_party.size();i++){
			teki=(Teki)t_party.get(i);
			if(teki.HP>0)m_++;
		}
		return m_;
	}

	//敵が魔法を使えるかの判定

	boolean t_m_hantei(Teki teki,String mahou){
		Mahou mahou2=new Mahou(mahou);
		if(teki.MP>=mahou2.MP&&!teki.Si)return true;
		else return false;
	}

	//以下は選択肢の設定。

	void mikata_rekkyo(){
		sentaku_clear(0);
		Mikata mikata;
		for(int i=0;i<Main.party.size();i++){
			mikata=(Mikata)Main.party.get(i);
			if(mikata.Life)sentaku_s[i]=mikata.name;
		}
		s_limit=Main.party.size();
	}

	/**
	 * Inverse of mikata_rekkyo: only dead members are listed.
	 */
	void shinin_rekkyo(){
		sentaku_clear(0);
		Mikata mikata;
		for(int i=0;i<Main.party.size();i++){
			mikata=(Mikata)Main.party.get(i);
			if(mikata.Life==false)sentaku_s[i]=mikata.name;
		}
		s_limit=Main.party.size();
	}

	void teki_rekkyo(){
		sentaku_clear(0);
		Teki teki;
		for(int i=0;i<t_party.size();i++){
			teki=(Teki)t_party.get(i);
			if(teki.Life)sentaku_s[i]=teki.name;
		}
		s_limit=t_party.size();
	}

	//以下は差速の設定処理

	void set_g(){
		Mikata m;
		for(int i=0;i<Main.party.size();i++){
			m=(Mikata)Main.party.get(i);
			m.Turn=m.Subayasa;
			for (int j=0;j<3;j++)auto(m,m.soubi[j].effect[6]);
		}
		Teki t;
		for(int i=0;i<t_party.size();i++){
			t=(Teki)t_party.get(i);
			t.Turn=t.Subayasa;
		}
	}

	/**
	 * i is read as a product of primes, each divisor switching on one status: 6 gives Re and Wi,
	 * 35 gives Au and Ba. 1 means no status.
	 */
	void auto(Mikata m,int i){
		if(i!=1){
			if(i%2==0)m.Re=true;
			if(i%3==0)m.Wi=true;
			if(i%5==0)m.Au=true;
			if(i%7==0)m.Ba=true;
			if(i%11==0)m.Ke=true;
			if(i%13==0)m.Qu=true;
			if(i%17==0)m.Ge=true;
		}
	}

	/**
	 * The first living member with Turn of at least 100 acts, and members are checked before
	 * enemies because end stops both loops. p 0-3 is a member and p 4 and up an enemy. If nobody
	 * is ready, each living combatant gains 3 when its Subayasa beats a shared roll of 0-99, else
	 * 1.
	 */
	void turn_g(){
		Mikata m;
		Teki t;
		boolean end=true;
		int p=0,a;
		while(true){
			for(int i=0;i<Main.party.size()&&end;i++){
				m=(Mikata)Main.party.get(i);
				if(m.Turn>=100&&m.Life){
					p=i;
					end=false;
				}
			}//味方側の判定

			for(int i=0;i<t_party.size()&&end;i++){
				t=(Teki)t_party.get(i);
				if(t.Turn>=100&&t.Life){
					p=i+4;
					end=false;
				}
			}//敵側の判定

			if(!end){
				if(p<4){
					// this.m is set because the local m shadows the field.
					m=(Mikata)Main.party.get(this.m=p);
					// Regenerate heals a tenth of MAXHP at the start of one's own turn, truncated:
					// 85 MAXHP turns 50 HP into 58.
					if(m.Re)
						{m.HP+=m.MAXHP*0.1;m.HP_syuusei();}
					m_turn();
				}
				else{
					t=(Teki)t_party.get(this.t=p-4);
					if(t.Re)
						{t.HP+=t.MAXHP*0.1;t.HP_syuusei();}
					t_turn();
				}
				break;
			}
			else{
				a=(int)(100*Math.random());
				for(int i=0;i<Main.party.size();i++){
					m=(Mikata)Main.party.get(i);
					if(m.Life)m.Turn+=(m.Subayasa>a?3:1);
				}
				for(int i=0;i<t_party.size();i++){
					t=(Teki)t_party.get(i);
					if(t.Life)t.Turn+=(t.Subayasa>a?3:1);
				}
			}
		}
	}

	//選択肢、メッセージの初期化

	void sentaku_clear(int n){
		// Blanks choice slots from n to 7.
		for(int i=n;i<8;i++)sentaku_s[i]="";
	}

	void massage_clear(int n){
		// Blanks message lines from n to 4.
		for(int i=n;i<5;i++)massage[i]="";
	}

	//ダメージ幅指定

	double haba(double d){//小さくしたほうが幅が狭くなる
		// Returns a factor in [1-d, 1+d): d 0.2 gives 0.8 up to 1.2.
		return d*2*Math.random()+(1-d);
	}

	//描画ルーチン

	public void draw(Graphics g){
		g.setFont(f);
		if(end==0){
			for(int i=0;i<4;i++)
			for(int j=0;j<2;j++){
				jl_drawRect(g,0+i*200,0+j*200,200,200);//ステータスウインドウ
			}
			for(int i=0;i<Main.party.size();i++){
				int x=i%2==0?0:1;
				int y=i<2?0:1;
				Mikata mikata=(Mikata)Main.party.get(i);
				jl_drawMStatus(g,mikata,0+x*200,0+y*200);
				g.setFont(f2);
				jl_drawMStatus2(g,mikata,0+x*200,0+y*200);
				g.setFont(f);
				// The gauge outline is 101px wide, and the fill starts 1px in with a width from
				// the member's turn_g.
				g.drawRect(0+x*200+80,0+y*200+90,101,20);
				g.fillRect(0+x*200+80+1,0+y*200+90,mikata.turn_g(),20);
			}
			for(int i=0;i<t_party.size();i++){
				int x=i%2==0?0:1;
				int y=i<2?0:1;
				Teki teki=(Teki)t_party.get(i);
				jl_drawTStatus(g,teki,400+x*200,0+y*200);
				g.setFont(f2);
				jl_drawTStatus2(g,teki,400+x*200,0+y*200);
				g.setFont(f);
			}//味方・敵のステータスを表示

			jl_drawRect(g,0,400,800,200);//戦闘選択ウインドウ
			for(int i=0;i<5;i++){
				g.drawString(massage[i],20,450+i*30);
			}
			if(sentaku){
				for(int i=0;i<4;i++){
					g.drawString(sentaku_s[i],40+i*20*9,510);
				}
				for(int i=0;i<4;i++){
					g.drawString(sentaku_s[i+4],40+i*20*9,540);
				}
				// The cursor sits 20px left of its label, on row 510 or 540, columns 180px apart.
				if(sentakushi<4)g.drawString("＞",20+sentakushi*20*9,510);
				else g.drawString("＞",20+(sentakushi-4)*20*9,540);
			}
		}
		else if(end==1){
			jl_drawRect(g,200,100,400,200);
			g.drawString("ディステルヌは倒された。　　　　　　　　",220,165);
			g.drawString("しかし彼の野望は終わりではなかった。　　",220,195);
			g.drawString("火は既に灯されていたのだった。　　　　　",220,225);
			g.drawString("このことをまだ冒険者は知らない……　　　",220,255);
		}else if(end==2){
			g.drawString("　　　　　　　 the end...?　　　　　　　",220,300);
		}
		else if(end==3){
			jl_drawRect(g,200,100,400,200);
			g.drawString("ゼルストログは倒された。　　　　　　　　",220,165);
			g.drawString("ディステルヌの野望も潰えた。　　　　　　",220,195);
			g.drawString("ここでこの物語は終わる。　　　　　　　　",220,225);
			g.drawString("冒険者のその後を知る者はいない……　　　",220,255);
		}
		else if(end==4){
			g.drawImage(Main.logo,100,100,Main);
			g.drawString("　　　　　　　 the end... 　　　　　　　",220,400);
		}
	}

	//敵パターンの設定部

	void set_pattern(Teki teki){
		int r=(int)(100*Math.random());//分岐パターンの割合（x％というように対応）
		pattern="攻撃";//デフォルトは通常攻撃
		if(teki.name.equals("ガーゴイル")){
			if(r<15&&!teki.Pr)pattern="パリィ";
			else if(r<50&&t_m_hantei(teki,"Fire"))pattern="Fire";
			else if(r<70&&t_m_hantei(teki,"Gravity"))pattern="Gravity";
		}
		else if(teki.name.equals("ゴーレム")){
			if(r<20)pattern="押し潰す";
			else if(r<45)pattern="体当たり";
			else if(r<80)pattern="踏みつける";
			else if(!teki.Pr)pattern="防御";
		}
		else if(teki.name.equals("ケルベロス")){
			if(r<25)pattern="火炎の息";
			else if(r<70&&t_m_hantei(teki,"Fire"))pattern="Fire";
		}
		else if(teki.name.equals("クラーケン")){
			// Scheduled bosses get 100 bonus Turn on set turns, so turn_g lets them act again at
			// once.
			if(teki.turn_n%6==0)teki.Turn+=100;
			if(teki.turn_n==1)pattern="猛毒の触手";
			else if(teki.turn_n%6==0&&t_m_hantei(teki,"Delay"))pattern="Delay";
			else if(teki.turn_n%6==1&&t_m_hantei(teki,"Depress"))pattern="Depress";
			else if(r<20)pattern="毒の触手";
			else if(r<50)pattern="猛毒の触手";
			else if(r<75)pattern="押し潰す";
		}
		else if(teki.name.equals("イエロードラゴン")){
			if(teki.HP<teki.MAXHP*0.5&&!teki.Qu&&t_m_hantei(teki,"Quick"))
			pattern="Quick";
			else if(teki.turn_n%4==0)pattern="放電";
		}
		else if(teki.name.equals("グレートデーモン")){
			if(teki.turn_n%6==2)teki.Turn+=100;
			if(teki.HP<teki.MAXHP*0.6&&!teki.Ge&&t_m_hantei(teki,"Genius"))pattern="Genius";
			else if(teki.turn_n%6==0&&r<50)pattern="暗黒波動";
			else if(teki.turn_n%6==0)pattern="暗黒球体";
			else if(r<35&&t_m_hantei(teki,"Shot"))pattern="Shot";
			else if(r<70&&t_m_hantei(teki,"Crash"))pattern="Crash";
			else if(r<85&&t_m_hantei(teki,"Slow"))pattern="Slow";
		}
		else if(teki.name.equals("レッドドラゴン")){
			if(teki.turn_n%5==1)teki.Turn+=100;
			if(teki.turn_n%5==2&&!teki.Ke&&t_m_hantei(teki,"Keep"))pattern="Keep";
			else if(teki.turn_n%5==0)pattern="火炎の息";
			else if(teki.turn_n%5==4&&!teki.Pr)pattern="防御";
		}
		else if(teki.name.equals("ガーディアン")){
			if(teki.turn_n%5==4)teki.Turn+=100;
			if(teki.turn_n%8==3&&!teki.Ke&&t_m_hantei(teki,"Keep"))pattern="Keep";
			else if(teki.turn_n%8==2)pattern="放電";
			else if(teki.turn_n%8==4)pattern="押し潰す";
			else if(teki.turn_n%8==7)pattern="Gravity";
			else if(teki.turn_n%8==0)pattern="地震";
		}
		else if(teki.name.equals("ディステルヌ")){
			if(teki.turn_n%3==0)teki.Turn+=100;
			if(!teki.Ge&&t_m_hantei(teki,"Genius"))pattern="Genius";
			else if(teki.turn_n%15>=1&&teki.turn_n%15<=2&&t_m_hantei(teki,"Burst"))pattern="Burst";
			else if(teki.turn_n%15>=3&&teki.turn_n%15<=4&&t_m_hantei(teki,"Shot"))pattern="Shot";
			else if(teki.turn_n%15==5&&t_m_hantei(teki,"Weaken"))pattern="Weaken";
			else if(teki.turn_n%15==6&&t_m_hantei(teki,"Crash"))pattern="Crash";
			else if(teki.turn_n%15>=7&&teki.turn_n%15<=8&&t_m_hantei(teki,"Release"))pattern="Release";
			else if(teki.turn_n%15==9&&t_m_hantei(teki,"Gravity"))pattern="Gravity";
			else if(teki.turn_n%15==10&&t_m_hantei(teki,"Slow"))pattern="Slow";
			else if(teki.turn_n%15==11&&t_m_hantei(teki,"Weaken"))pattern="Weaken";
			else if(teki.turn_n%15==12&&t_m_hantei(teki,"Burst"))pattern="Burst";
			else if(teki.turn_n%15==13&&t_m_hantei(teki,"Gravity"))pattern="Gravity";
			else if(teki.turn_n%15==14&&t_m_hantei(teki,"Crash"))pattern="Crash";
			else if(teki.turn_n%15==0&&t_m_hantei(teki,"Slow"))pattern="Slow";
		}
		else if(teki.name.equals("ゼルストログ")){
			if(teki.turn_n%10==3)teki.Turn+=100;
			if(teki.turn_n%10==8)teki.Turn+=100;
			// Before transforming this boss uses a 10-turn cycle; below 45% HP it transforms,
			// which sets Qu and switches it to the 20-turn cycle.
			if(!teki.Qu&&teki.HP<teki.MAXHP*0.45)pattern="変身";
			else if(!teki.Qu&&(teki.turn_n%10==1||teki.turn_n%10==6))pattern="暗黒球体";
			else if(!teki.Qu&&(teki.turn_n%10==3||teki.turn_n%10==4))pattern="暗黒波動";
			else if(!teki.Qu&&(teki.turn_n%10==5||teki.turn_n%10==9))pattern="猛毒の息";
			else if(!teki.Qu&&teki.turn_n%10==7)pattern="体当たり";
			else if(teki.Qu&&(teki.turn_n%20==0||teki.turn_n%20==15))pattern="地震";
			else if(teki.Qu&&(teki.turn_n%20==8||teki.turn_n%20==9||teki.turn_n%20==12||teki.turn_n%20==1))pattern="吸血";
			else if(teki.Qu&&(teki.turn_n%20==4||teki.turn_n%20==7||teki.turn_n%20==17))pattern="押し潰す";
			else if(teki.Qu&&(teki.turn_n%20==5||teki.turn_n%20==14))pattern="石化睨み";
			else if(teki.Qu&&teki.turn_n%20==11)pattern="引きちぎる";
		}
		else if(teki.name.equals("インプ")){
			if(r<23&&t_m_hantei(teki,"Fire"))pattern="Fire";
		}
		else if(teki.name.equals("ヘルハウンド")){
			if(r<18&&!teki.Pr)pattern="パリィ";
		}
		else if(teki.name.equals("ドクトカゲ")){
			if(r<15)pattern="毒の牙";
			else if(r<25&&!teki.Pr)pattern="パリィ";
		}
		else if(teki.name.equals("グレル")){
			if(r<25)pattern="毒の触手";
			else if(r<43)pattern="麻痺の触手";
			else if(r<55&&t_m_hantei(teki,"Regenerate"))pattern="Regenerate";
		}
		else if(teki.name.equals("ゾンビ")){
			if(r<18)pattern="毒の牙";
			else if(r<28)pattern="毒の息";
		}
		else if(teki.name.equals("ダイジャ")){
			if(r<20)pattern="毒の牙";
			else if(r<60)pattern="吸血";
		}
		else if(teki.name.equals("ハーピィ")){
			if(r<17&&!teki.Pr)pattern="パリィ";
			else if(r<30&&t_m_hantei(teki,"Delay"))pattern="Delay";
			else if(r<40&&t_m_hantei(teki,"Slow"))pattern="Slow";
		}
		else if(teki.name.equals("リッチ")){
			if(r<10&&t_m_hantei(teki,"Crash"))pattern="Crash";
			else if(r<35&&t_m_hantei(teki,"Shot"))pattern="Shot";
			else if(r<80&&t_m_hantei(teki,"Fire"))pattern="Fire";
			else if(r<87&&t_m_hantei(teki,"Cure"))pattern="Cure";
			else if(t_m_hantei(teki,"Depress"))pattern="Depress";
		}
		else if(teki.name.equals("ワサワサ")){
			if(r<25)pattern="毒の触手";
			else if(r<40)pattern="猛毒の触手";
			else if(r<55&&t_m_hantei(teki,"Provoke"))pattern="Provoke";
			else if(r<70&&t_m_hantei(teki,"Slow"))pattern="Slow";
		}
		else if(teki.name.equals("バジリスク")){
			if(r<18)pattern="石化睨み";
			else if(r<40&&!teki.Pr)pattern="パリィ";
		}
		else if(teki.name.equals("ドラゴン")){
			if(teki.turn_n%5==0)pattern="火炎の息";
			else if(teki.turn_n%5==4&&!teki.Pr)pattern="防御";
		}
		else if(teki.name.equals("グレムリン")){
			if(r<20&&t_m_hantei(teki,"Fire"))pattern="Fire";
			else if(r<35&&t_m_hantei(teki,"Shot"))pattern="Shot";
			else if(r<50&&t_m_hantei(teki,"Crash"))pattern="Crash";
		}
		else if(teki.name.equals("ガーゴイルロード")){
			if(r<20&&!teki.Pr)pattern="パリィ";
			else if(r<30&&t_m_hantei(teki,"Cure"))pattern="Cure";
			else if(r<40&&t_m_hantei(teki,"Regenerate"))pattern="Regenerate";
		}
		else if(teki.name.equals("キラーウルフ")){
			if(r<30)pattern="体当たり";
			else if(r<50&&t_m_hantei(teki,"Quick"))pattern="Quick";
		}
		else if(teki.name.equals("ギガース")){
			if(r<20)pattern="踏みつける";
			else if(r<40)pattern="体当たり";
			else if(r<60&&!teki.Pr)pattern="防御";
		}
		else if(teki.name.equals("ボーンロード")){
			if(r<10&&t_m_hantei(teki,"Cure"))pattern="Cure";
			else if(r<29&&t_m_hantei(teki,"Regenerate"))pattern="Regenerate";
			else if(r<45&&t_m_hantei(teki,"Quick"))pattern="Quick";
		}
		else if(teki.name.equals("キマイラ")){
			if(r<33)pattern="冷たい息";
			else if(r<66)pattern="毒の息";
		}
		else if(teki.name.equals("カーミラ")){
			if(r<75)pattern="吸血";
			else if(r<80&&t_m_hantei(teki,"Crash"))pattern="Crash";
			else if(r<85&&t_m_hantei(teki,"Fire"))pattern="Fire";
			else if(r<95&&t_m_hantei(teki,"Depress"))pattern="Depress";
		}
		else if(teki.name.equals("ブルードラゴン")){
			if(teki.turn_n%3==0)pattern="冷たい息";
			else if(r<20&&t_m_hantei(teki,"Regenerate"))pattern="Regenerate";
			else if(r<30&&t_m_hantei(teki,"Cure"))pattern="Cure";
		}
		else if(teki.name.equals("シルバーウルフ")){
			if(r<40)pattern="体当たり";
			else if(r<70&&!teki.Pr)pattern="パリィ";
		}
		else if(teki.name.equals("レッサーデーモン")){
			if(teki.turn_n==1&&t_m_hantei(teki,"Genius"))pattern="Genius";
			else if(r<10&&t_m_hantei(teki,"Fire"))pattern="Fire";
			else if(r<35&&t_m_hantei(teki,"Shot"))pattern="Shot";
			else if(r<65&&t_m_hantei(teki,"Crash"))pattern="Crash";
			else if(r<75&&t_m_hantei(teki,"Provoke"))pattern="Provoke";
		}
		else if(teki.name.equals("イビルアイズ")){
			if(r<33)pattern="麻痺睨み";
			else if(r<50)pattern="石化睨み";
		}
		else if(teki.name.equals("ヴァンパイア")){
			if(r<70)pattern="吸血";
			else if(r<80&&!teki.Pr)pattern="パリィ";
			else if(r<95&&t_m_hantei(teki,"Release"))pattern="Release";
		}
		else if(teki.name.equals("イエティ")){
			if(r<20)pattern="押し潰す";
			else if(r<40)pattern="体当たり";
			else if(r<70)pattern="冷たい息";
			else if(r<85&&!teki.Pr)pattern="防御";
		}
		else if(teki.name.equals("キラースネイク")){
			if(r<20)pattern="毒の牙";
			else if(r<40)pattern="麻痺睨み";
			else if(r<75)pattern="吸血";
		}
		else if(teki.name.equals("ワラワラ")){
			if(r<25)pattern="麻痺の触手";
			else if(r<50)pattern="猛毒の触手";
			else if(r<65&&t_m_hantei(teki,"Delay"))pattern="Delay";
			else if(r<80&&t_m_hantei(teki,"Slow"))pattern="Slow";
			else if(r<95&&t_m_hantei(teki,"Keep"))pattern="Keep";
		}
		else if(teki.name.equals("ブラッドファング")){
			if(r<35)pattern="吸血";
			else if(r<60)pattern="体当たり";
			else if(r<80&&!teki.Pr)pattern="パリィ";
		}
		else if(teki.name.equals("ハイグレル")){
			if(r<10)pattern="毒の触手";
			else if(r<20)pattern="麻痺の触手";
			else if(r<40)pattern="猛毒の触手";
			else if(r<65&&t_m_hantei(teki,"Keep"))pattern="Keep";
			else if(r<80&&t_m_hantei(teki,"Quick"))pattern="Quick";
			else if(r<90&&t_m_hantei(teki,"Recover"))pattern="Recover";
		}
		else if(teki.name.equals("ハーピィメイジ")){
			if(r<30&&t_m_hantei(teki,"Delay"))pattern="Delay";
			else if(r<50&&t_m_hantei(teki,"Quick"))pattern="Quick";
			else if(r<60&&t_m_hantei(teki,"Regenerate"))pattern="Regenerate";
			else if(r<70&&t_m_hantei(teki,"Silence"))pattern="Silence";
		}
		else if(teki.name.equals("メデューサ")){
			if(r<10)pattern="石化睨み";
			else if(r<65&&t_m_hantei(teki,"Weaken"))pattern="Weaken";
			else if(r<80&&t_m_hantei(teki,"Release"))pattern="Release";
		}
		else if(teki.name.equals("デンゲキジュウ")){
			if(r<50)pattern="放電";
			else if(r<70&&t_m_hantei(teki,"Silence"))pattern="Silence";
		}
		else if(teki.name.equals("メタルゴーレム")){
			if(r<30)pattern="体当たり";
			else if(r<55)pattern="地震";
			else if(r<70&&!teki.Pr)pattern="防御";
		}
		else if(teki.name.equals("ワイト")){
			if(r<40&&t_m_hantei(teki,"Shot"))pattern="Shot";
			else if(r<70&&t_m_hantei(teki,"Burst"))pattern="Burst";
			else if(r<85&&t_m_hantei(teki,"Genius"))pattern="Genius";
			else if(t_m_hantei(teki,"Keep"))pattern="Keep";
		}
		else if(teki.name.equals("ハイキマイラ")){
			if(r<33)pattern="放電";
			else if(r<66)pattern="猛毒の息";
		}
		else if(teki.name.equals("ワイバーン")){
			if(teki.turn_n%7==5)pattern="火炎の息";
			else if(teki.turn_n%7==3)pattern="冷たい息";
			else if (teki.turn_n%7==4&&!teki.Pr)pattern="パリィ";
		}
		else if(teki.name.equals("フンババ")){
			if(teki.turn_n%7==2)pattern="火炎の息";
			else if(teki.turn_n%7==5)pattern="猛毒の息";
			else if(teki.turn_n%7==3)pattern="石化睨み";
			else if(r<30&&!teki.Pr)pattern="防御";
		}
		else if(teki.name.equals("ガーゴイルエース")){
			if(teki.turn_n%6==3)pattern="暗黒波動";
			else if(r<20&&t_m_hantei(teki,"Quick"))pattern="Quick";
			else if(r<30&&t_m_hantei(teki,"Shot"))pattern="Shot";
			else if(r<40&&t_m_hantei(teki,"Crash"))pattern="Crash";
			else if(r<40&&t_m_hantei(teki,"Burst"))pattern="Burst";
			else if(r<60&&t_m_hantei(teki,"Gravity"))pattern="Gravity";
			else if(r<70&&t_m_hantei(teki,"Weaken"))pattern="Weaken";
			else if(r<85&&!teki.Pr)pattern="パリィ";
		}
		else if(teki.name.equals("ヘルクラーケン")){
			if(r<33)pattern="猛毒の触手";
			else if(r<55)pattern="放電";
			else if(r<65&&t_m_hantei(teki,"Silence"))pattern="Silence";
			else if(r<78&&t_m_hantei(teki,"Weaken"))pattern="Weaken";
		}
		else if(teki.name.equals("サウザントアイズ")){
			if(r<20)pattern="麻痺睨み";
			else if(r<40)pattern="石化睨み";
			else if(r<55&&t_m_hantei(teki,"Shot"))pattern="Shot";
			else if(r<70&&t_m_hantei(teki,"Crash"))pattern="Crash";
			else if(r<75&&t_m_hantei(teki,"Delay"))pattern="Delay";
			else if(r<80&&t_m_hantei(teki,"Slow"))pattern="Slow";
			else if(r<85&&t_m_hantei(teki,"Provoke"))pattern="Provoke";
			else if(t_m_hantei(teki,"Keep"))pattern="Keep";
		}
		else if(teki.name.equals("ギガースゾンビ")){
			if(r<15)pattern="踏みつける";
			else if(r<30)pattern="押し潰す";
			else if(r<45)pattern="地震";
			else if(r<60)pattern="猛毒の息";
			else if(r<75&&!teki.Pr)pattern="防御";
		}
	}

	//エンカウント時に敵を編成部

	void encount(int i){
		boss=true;
		if (i==1){
			Reading(0);
			Reading(13);
			Reading(12);
			Reading(11);
		}
		else if (i==2){
			Reading(1);
			Reading(15);
			Reading(16);
			Reading(17);
		}
		else if (i==3){
			Reading(2);
			Reading(19);
			Reading(21);
			Reading(20);
		}
		else if (i==4){
			Reading(3);
			Reading(25);
			Reading(24);
			Reading(23);
		}
		else if (i==5)Reading(4);
		else if (i==6)Reading(5);
		else if (i==7)Reading(6);
		else if (i==8)Reading(7);
		else if (i==9)Reading(8);
		else if (i==10&&!MainSystem.B[9]){Reading(9);}
		else if (i==10){Reading(10);}
		// Marks the current floor's boss as met in the shared flag array.
		MainSystem.B[Main.floor_n-1]=true;
	}

	/**
	 * One 0-99 roll picks one of seven line-ups per floor in bands of 15, the last band holding
	 * 10: floor 1 at r 50 reads entries 13 and 11. The first entry read becomes enemy 0, which
	 * decides escape and rewards.
	 */
	void encount(){
		int r=(int)(100*Math.random());
		if(Main.floor_n==1){
			if(r<15){Reading(11);Reading(12);}
			else if(r<30)Reading(12);
			else if(r<45){Reading(13);Reading(12);}
			else if(r<60){Reading(13);Reading(11);}
			else if(r<75){Reading(14);Reading(12);}
			else if(r<90){Reading(13);Reading(12);Reading(11);}
			else{Reading(14);Reading(13);Reading(11);}
		}
		else if(Main.floor_n==2){
			if(r<15){Reading(14);Reading(13);Reading(12);Reading(11);}
			else if(r<30){Reading(18);Reading(15);Reading(13);}
			else if(r<45){Reading(15);Reading(16);Reading(14);}
			else if(r<60){Reading(16);Reading(17);}
			else if(r<75){Reading(17);Reading(15);Reading(12);}
			else if(r<90){Reading(16);Reading(15);Reading(18);}
			else {Reading(17);Reading(16);Reading(15);Reading(13);}
		}
		else if(Main.floor_n==3){
			if(r<15){Reading(19);Reading(21);}
			else if(r<30){Reading(19);Reading(20);Reading(16);}
			else if(r<45){Reading(20);Reading(21);Reading(18);}
			else if(r<60){Reading(21);Reading(19);Reading(17);}
			else if(r<75){Reading(22);Reading(15);Reading(19);}
			else if(r<90){Reading(22);Reading(21);Reading(20);}
			else {Reading(18);Reading(17);Reading(16);Reading(15);}
		}
		else if(Main.floor_n==4){
			if(r<15){Reading(26);Reading(22);}
			else if(r<30){Reading(26);Reading(24);Reading(21);}
			else if(r<45){Reading(25);Reading(21);Reading(19);}
			else if(r<60){Reading(24);Reading(23);Reading(19);}
			else if(r<75){Reading(23);Reading(25);Reading(19);Reading(20);}
			else if(r<90){Reading(23);Reading(25);Reading(20);}
			else {Reading(22);Reading(21);Reading(20);Reading(19);}
		}
		else if(Main.floor_n==5){
			if(r<15){Reading(27);Reading(25);Reading(23);}
			else if(r<30){Reading(30);Reading(29);Reading(24);}
			else if(r<45){Reading(28);Reading(27);Reading(25);}
			else if(r<60){Reading(28);Reading(26);}
			else if(r<75){Reading(29);Reading(27);Reading(24);}
			else if(r<90){Reading(29);Reading(28);Reading(23);}
			else {Reading(26);Reading(25);Reading(24);Reading(23);}
		}
		else if(Main.floor_n==6){
			if(r<15){Reading(30);Reading(25);Reading(23);}
			else if(r<30){Reading(31);Reading(29);Reading(28);}
			else if(r<45){Reading(34);Reading(33);Reading(29);}
			else if(r<60){Reading(33);Reading(32);}
			else if(r<75){Reading(33);Reading(28);Reading(27);}
			else if(r<90){Reading(32);Reading(30);Reading(27);}
			else {Reading(31);Reading(34);Reading(30);Reading(28);}
		}
		else if(Main.floor_n==7){
			if(r<15){Reading(38);Reading(36);Reading(32);}
			else if(r<30){Reading(34);Reading(32);Reading(33);}
			else if(r<45){Reading(37);Reading(38);Reading(32);}
			else if(r<60){Reading(36);Reading(34);}
			else if(r<75){Reading(35);Reading(33);Reading(31);}
			else if(r<90){Reading(36);Reading(37);Reading(33);}
			else {Reading(37);Reading(34);Reading(32);Reading(31);}
		}
		else if(Main.floor_n==8){
			if(r<15){Reading(38);Reading(37);Reading(35);}
			else if(r<30){Reading(39);Reading(32);Reading(37);}
			else if(r<45){Reading(39);Reading(41);Reading(37);}
			else if(r<60){Reading(40);Reading(35);Reading(36);}
			else if(r<75){Reading(40);Reading(39);Reading(38);}
			else if(r<90){Reading(41);Reading(37);Reading(35);}
			else {Reading(42);Reading(40);Reading(39);Reading(36);}
		}
		else if(Main.floor_n==9){
			if(r<15){Reading(46);Reading(43);Reading(39);}
			else if(r<30){Reading(45);Reading(46);Reading(40);}
			else if(r<45){Reading(45);Reading(42);Reading(41);Reading(39);}
			else if(r<60){Reading(44);Reading(45);Reading(41);}
			else if(r<75){Reading(43);Reading(44);Reading(40);Reading(42);}
			else if(r<90){Reading(43);Reading(46);Reading(40);}
			else {Reading(42);Reading(41);Reading(40);Reading(39);}
		}
		else if(Main.floor_n==10){
			if(r<15){Reading(51);Reading(48);Reading(44);}
			else if(r<30){Reading(50);Reading(48);Reading(43);}
			else if(r<45){Reading(49);Reading(46);Reading(44);Reading(43);}
			else if(r<60){Reading(48);Reading(47);Reading(45);}
			else if(r<75){Reading(47);Reading(49);Reading(44);Reading(45);}
			else if(r<90){Reading(49);Reading(50);Reading(45);}
			else {Reading(46);Reading(45);Reading(44);Reading(43);}
		}
	}

	//以下ファイルの読込部分

	void Reading(int e){
		// Loads data entry e from the game archive. Any failure, such as a missing entry, is
		// swallowed and adds no enemy, so a fight can start with fewer enemies than listed.
		try{
			DataInputStream data=new DataInputStream(new BufferedInputStream(Main.jl_zip.getInputStream("jl/data/E"+e)));
			String t=data.readUTF();
			int x=data.readInt();
			// The entry is used only if its header string matches and the stored number equals e;
			// otherwise the stream closes with nothing added.
			if(t.equals("enemyfile_made_by_anon")&&e==x){
				Teki teki=new Teki();
				teki.name=data.readUTF();
				teki.LV=data.readInt();
				teki.MAXHP=data.readInt();
				// HP and MP start full because only the maxima are stored.
				teki.HP=teki.MAXHP;
				teki.MAXMP=data.readInt();
				teki.MP=teki.MAXMP;
				teki.Kougeki=data.readInt();
				teki.Bougyo=data.readInt();
				teki.M_kougeki=data.readInt();
				teki.M_bougyo=data.readInt();
				teki.Subayasa=data.readInt();
				teki.Un=data.readInt();
				// The stored interrupt chance is a whole percent: 25 becomes 0.25.
				teki.ic=(0.01)*data.readInt();
				teki.experience=data.readInt();
				teki.takarabako=data.readUTF();
				t_party.add(teki);
			}
			data.close();
		}
		catch( Exception o){
		}
	}
}
