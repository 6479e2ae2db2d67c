/*
 * Plays the jl3 game end to end. start launches it once with an emptied jl3_data folder. Every
 * input is a synthetic key press and release handed straight to the main game object on the Swing
 * event thread, and the tests then read the game's public fields and save files. Tests ordered 1
 * to 10 share that single running game: each begins on the screen, party, bag and money the
 * previous one left, so none can run alone or out of order. Text for the game's modal input
 * dialogs comes from a helper thread started before the key that opens them. Tests ordered 100 and
 * up build battles from hand-made fighters, call the battle steps directly and replace the game's
 * party.
 */
package jl3;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

// jl3 を JLabyrinth3rd.jl3main から起動し, キーを JL3_Main が受け取るとおりに送って遊ぶ (target/ で走る)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(value=60,threadMode=Timeout.ThreadMode.SEPARATE_THREAD)
class JLabyrinth3rdTest {
	static final int UP=KeyEvent.VK_UP,DOWN=KeyEvent.VK_DOWN,LEFT=KeyEvent.VK_LEFT,RIGHT=KeyEvent.VK_RIGHT,Z=KeyEvent.VK_Z,X=KeyEvent.VK_X;
	/**
	 * The game's main object, set once by start and shared by every test.
	 */
	static JL3_Main M;

	@BeforeAll
	static void start(){
		// Deleting earlier saves makes each run begin with no characters, no party file and no
		// system file, which the first tests' assertions rely on.
		File d=new File("jl3_data");
		d.mkdirs();
		for(File f:d.listFiles())f.delete();
		// The Main field is read right after this call, so the main object must already exist when
		// jl3main returns.
		JLabyrinth3rd.jl3main(new String[0]);
		M=JLabyrinth3rd.Main;
	}

	// キーを押して離す (ゲームが受け取るとおり Swing のイベントスレッドで, 描画と重ならない)
	static void key(int... codes){
		for(int c:codes){
			try{
				// invokeAndWait returns only after both handlers have run, so assertions after a
				// key call see its effect. Running press and release in one task keeps painting on
				// that thread from falling between them.
				SwingUtilities.invokeAndWait(()->{
					M.keyPressed(new KeyEvent(M,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0,c,KeyEvent.CHAR_UNDEFINED));
					M.keyReleased(new KeyEvent(M,KeyEvent.KEY_RELEASED,System.currentTimeMillis(),0,c,KeyEvent.CHAR_UNDEFINED));
				});
			}catch(Exception e){
				// Rethrowing unchecked makes an interruption, or an exception thrown inside a
				// handler, fail the calling test.
				throw new RuntimeException(e);
			}
		}
	}
	/**
	 * A call with exactly two int arguments binds here rather than to the varargs key, because
	 * Java tries fixed-arity overloads first. The second argument is then a repeat count, and zero
	 * sends nothing.
	 */
	static void key(int c,int n){
		for(int i=0;i<n;i++)key(c);
	}
	// 次に開くモーダルの JL3Dialog に順に文字を入れて決定する (キーを送る前に呼ぶ)
	static void type(String... s){
		// A separate thread is needed because a modal dialog opened inside a key handler keeps the
		// caller's invokeAndWait from returning until the dialog closes.
		new Thread(()->{
			for(String t:s){
				JL3Dialog d=null;
				// Each string waits up to ten seconds for a showing dialog. If none appears, the
				// thread ends and the remaining strings are dropped, so a wrong key sequence shows
				// up later as a failed assertion or the class timeout.
				long end=System.currentTimeMillis()+10000;
				while(d==null&&System.currentTimeMillis()<end){
					for(Window w:Window.getWindows())
						if(w instanceof JL3Dialog&&w.isShowing())d=(JL3Dialog)w;
					sleep(20);
				}
				if(d==null)return;
				JL3Dialog D=d;
				try{
					// The text is set and the confirm button clicked on the event thread. The loop
					// below waits for this dialog to close, so the next string goes to the next
					// dialog.
					SwingUtilities.invokeAndWait(()->{D.JT.setText(t);D.JB1.doClick();});
				}catch(Exception e){}
				while(D.isShowing())sleep(20);
			}
		}).start();
	}
	static void sleep(long ms){
		try{Thread.sleep(ms);}catch(Exception e){}
	}
	/**
	 * Returns the first UTF string of a save file, which the tests compare with the marker
	 * expected for each kind of file.
	 */
	static String header(String file) throws Exception{
		try(DataInputStream in=new DataInputStream(new BufferedInputStream(new FileInputStream(file)))){
			return in.readUTF();
		}
	}
	static Mikata member(int i){
		return (Mikata)M.party.get(i);
	}
	// アジトのメニューの i 番目を選ぶ
	static void ajito(int i){
		// Called before the DOWN presses so that i counts from the first entry of the hideout
		// menu.
		M.Making.Making_Main();
		key(DOWN,i);
		key(Z);
	}
	// キャラクター作成: 水, HP10 MP8 力10 体力10 早さ10, 戦士
	static void make(String name){
		// Started before the keys: the first string answers the name dialog and the second the
		// setting dialog that creation opens.
		type(name,"テスト用");
		ajito(0);
		key(Z);
		// One RIGHT count per stat row, moving down after each row. The eight counts add up to 48,
		// and the assertion below checks that this spends the whole bonus.
		int[] p={10,8,10,10,0,0,10,0};
		for(int n:p){
			key(RIGHT,n);
			key(DOWN);
		}
		assertEquals(0,M.Making.bonus);
		key(Z);
		key(Z);
		key(Z);
	}

	@Test @Order(1)
	void title_shows_logo_and_cursor_and_z_opens_the_hideout(){
		assertTrue(M.title);
		assertNotNull(M.logo);
		assertNotNull(M.cur);
		key(Z);
		assertTrue(M.making);
		assertEquals("キャラクターを作る",M.Making.text[0]);
		assertEquals(1,M.Making.s_limit);
	}

	@Test @Order(2)
	void characters_are_made_through_the_dialog_and_the_party_is_saved_and_loaded() throws Exception{
		make("アリス");
		assertEquals("アリスを作成しました",M.Making.system);
		// Creation writes the character file and the system file, each starting with its own
		// marker, and sets flag B[0].
		assertEquals("JL3mikatafile_made_by_kaede",header("jl3_data/アリス.dat"));
		assertTrue(JLabyrinth3rd.B[0]);
		assertEquals("JL3systemfile_made_by_yamada",header("jl3_data/system"));
		make("ボブ");
		// Each character is added by name through hideout entry 1 and the dialog. The party
		// follows the loop order, so ボブ ends up second.
		for(String n:new String[]{"アリス","ボブ"}){
			ajito(1);
			type(n);
			key(Z);
			assertEquals(n+"が加わりました",M.Making.system);
		}
		// The stat build in make gives the first member 1500 maximum HP.
		assertEquals(1500,member(0).MAXHP);
		assertEquals("戦士",member(0).job.get_name());
		// Entry 1, index 3 saves the party. This must happen before the removals so the load at
		// the end has something to restore.
		ajito(1);
		key(DOWN,3);
		key(Z);
		assertEquals("JL3memberfile_made_by_hoshi",header("jl3_data/party"));
		// Each pass moves to index 1 of entry 1 and confirms twice, removing one member; two
		// passes empty the party.
		for(int i=0;i<2;i++){
			ajito(1);
			key(DOWN);
			key(Z);
			key(Z);
		}
		assertEquals(0,M.party.size());
		// Index 2 of entry 1 reads the saved party back with its order kept.
		ajito(1);
		key(DOWN,2);
		key(Z);
		assertEquals("パーティ構成を読み込みました",M.Making.system);
		assertEquals("ボブ",member(1).Name);
	}

	@Test @Order(3)
	void the_town_buys_sells_and_gives_inn_and_temple(){
		// Entry 7 of the hideout leads into the town shop; s.system and M.money track each deal.
		ajito(7);
		assertTrue(M.shop);
		JL3_Shop s=M.Shop;
		int g=M.money;
		key(DOWN);
		key(Z,2);
		key(DOWN,6);
		key(Z);
		assertEquals("ショートソードを買いました",s.system);
		key(Z);
		key(DOWN);
		key(Z);
		assertEquals("傷薬を買いました",s.system);
		// The short sword and the potion cost 230 together.
		assertEquals(g-230,M.money);
		key(X);
		key(DOWN);
		key(Z);
		key(DOWN);
		key(Z);
		key(DOWN,2);
		key(Z);
		assertEquals("傷薬を売りました",s.system);
		// Selling the potion gives back 15, so the money ends 215 below the start.
		assertEquals(g-215,M.money);
		assertEquals(1,M.item.size());
		// 売った後の文ではカーソルが動かず, 次の Z で何も買わない
		key(DOWN);
		key(Z);
		assertEquals(1,M.item.size());
		key(X);
		// HP is lowered by hand so the inn's full heal shows in the assertion.
		member(0).HP=1;
		key(DOWN,2);
		key(Z,2);
		assertEquals("一泊しました",s.system);
		assertEquals(1500,member(0).HP);
		key(Z);
		// The life flag and HP are both set to look like a fallen member before the temple entry
		// is chosen.
		member(1).Life=false;
		member(1).HP=0;
		key(DOWN,3);
		key(Z);
		key(DOWN);
		key(Z);
		assertEquals("ボブは復活した",s.system);
		assertTrue(member(1).Life);
		// The inn and the temple together cost 200 more, leaving the money 415 below the start.
		assertEquals(g-415,M.money);
	}

	@Test @Order(4)
	void the_hideout_equips_teaches_spells_shows_status_and_changes_jobs(){
		// Two Z presses lead from the shop back to the hideout.
		key(Z);
		key(Z);
		assertTrue(M.making);
		ajito(3);
		key(Z,2);
		key(DOWN);
		key(Z);
		assertEquals("ショートソードを装備しました",M.Making.system);
		// The sword is item id 20 and raises the member's attack to 36.
		assertEquals(20,member(0).soubi[0].get_id());
		assertEquals(36,member(0).KOUGEKI);
		// 袋が一杯で外せなくても, 同じメンバーの装備をまた聞く
		int n=M.item.size();
		while(M.item.size()<99)M.item.add(new Item(10));
		// With the bag filled to 99 items, removing the equipped sword must be refused.
		ajito(3);
		key(Z);
		key(DOWN);
		key(Z);
		assertEquals("これ以上アイテムを持てません",M.Making.system);
		key(Z);
		assertEquals(72,M.Making.shinkou);
		assertEquals(0,M.Making.m_taisyou);
		// Only the filler past the original n is removed, so the bag stays as the earlier steps
		// left it.
		M.item.subList(n,99).clear();
		ajito(2);
		key(Z,2);
		key(DOWN);
		key(Z);
		assertEquals("アクアアタックを覚えました",M.Making.system);
		// The spell learned through entry 2 is id 11, stored in the member's first spell slot.
		assertEquals(11,member(0).mahou[0].get_id());
		ajito(4);
		key(Z);
		// Entry 4 shows the status; a member who has not levelled is at LV 0.
		assertEquals("LV   0",M.Making.text[1]);
		ajito(5);
		key(Z);
		key(DOWN);
		key(Z);
		// Changing job returns the equipped sword to the bag. The weapon slot then holds id 0 and
		// the bag again has one item.
		assertEquals("武道家にジョブチェンジしました",M.Making.system);
		assertEquals("武道家",member(0).job.get_name());
		assertEquals(1,M.item.size());
		assertEquals(0,member(0).soubi[0].get_id());
	}

	// 街からダンジョンに入って歩く (エンカウントは count で遠ざける)
	static JL3_Dungeon dungeon(){
		// Enters the town only when not already there. Index 4 of the reset shop menu leads into
		// the dungeon, followed by one X press, before the encounter counter is raised.
		if(!M.shop)ajito(7);
		M.Shop.Shop_Main();
		key(DOWN,4);
		key(Z);
		JL3_Dungeon d=M.Dungeon;
		key(X);
		d.count=1000;
		return d;
	}

	@Test @Order(5)
	void the_dungeon_walks_to_a_chest_and_down_the_stairs_and_doors_need_the_key(){
		JL3_Dungeon d=dungeon();
		// The dungeon starts on floor 1.
		assertEquals(1,d.f_num);
		// 袋が一杯で外せなくても, 同じメンバーの装備をまた聞く
		int n=M.item.size();
		while(M.item.size()<99)M.item.add(new Item(10));
		// With a full bag, reaching unequip through the dungeon menu must fail as it does in the
		// hideout, staying at step 32 with the first member still chosen.
		key(Z);
		key(DOWN,2);
		key(Z,2);
		key(DOWN);
		key(Z);
		assertEquals("これ以上アイテムを持てません",d.system);
		key(Z);
		assertEquals(32,d.shinkou);
		assertEquals(0,d.m_taisyou);
		M.item.subList(n,99).clear();
		key(X,X);
		// A fixed route on floor 1 to a chest; stepping onto it sets takaraget and shows the found
		// item.
		key(UP,5);
		key(RIGHT);
		key(UP,5);
		assertTrue(d.takaraget);
		assertEquals("魔力草を手に入れた！",d.text[0]);
		key(Z);
		// The route continues to the down stairs, which put the party on floor 2 at x 10, y 3.
		key(RIGHT,2);
		key(UP,5);
		key(RIGHT);
		key(UP,4);
		key(RIGHT);
		key(UP,10);
		key(LEFT);
		key(UP,7);
		assertEquals(2,d.f_num);
		assertEquals(10,d.x);
		assertEquals(3,d.y);
		// Floor 3 is loaded directly with the party at x 0, y 10 facing hougaku 1. The first UP
		// does not move, because this door needs flag B[30]; once the flag is set, the same step
		// reaches x 1.
		d.f_num=3;
		d.Dungeon_Load(3);
		d.x=0;d.y=10;d.hougaku=1;
		key(UP);
		assertEquals(0,d.x);
		JLabyrinth3rd.B[30]=true;
		key(UP);
		assertEquals(1,d.x);
		// Z opens the menu, whose status line reports the floor and position.
		key(Z);
		assertEquals("地下3階:1,9",d.system);
	}

	// 戦闘をキーで終わりまで進める (攻撃は生きている敵に, IC はしない)
	static void fight(int max){
		// Stops after max key presses or as soon as the battle flag drops, so a battle that never
		// ends fails an assertion instead of hanging.
		for(int n=0;n<max&&M.battle;n++){
			JL3_Battle b=M.Battle;
			// At step 1 the cursor moves right past empty command slots before confirming; this
			// needs at least one nonempty slot.
			if(b.shinkou==1)while(b.command[b.sentakushi].equals(""))key(RIGHT);
			// Step 101 is the interception prompt, whose first choice is ICする (see test 116);
			// moving right declines it.
			if(b.shinkou==101)key(RIGHT);
			key(Z);
		}
	}
	// 一撃で必ず倒れる敵 (防御0なのでダメージは0にならず, 遅いので避けない)
	static void yowai(Teki t){
		t.HP=t.MAXHP=1;
		t.BOUGYO=0;
		t.HAYASA=1;
	}
	/**
	 * Floor 1 is reloaded with the party at x 0, y 17 facing hougaku 8 and the menu closed. count
	 * 1 makes the next step start an encounter, and Z passes its message into the battle screen.
	 */
	static JL3_Battle encounter(){
		JL3_Dungeon d=M.Dungeon;
		d.f_num=1;
		d.Dungeon_Load(1);
		d.x=0;d.y=17;d.hougaku=8;
		d.menu=false;
		d.count=1;
		key(UP);
		assertTrue(d.battle);
		key(Z);
		assertTrue(M.battle);
		return M.Battle;
	}

	@Test @Order(6)
	void a_random_battle_is_won_for_exp_and_gold(){
		JL3_Battle b=encounter();
		assertFalse(b.t_party.isEmpty());
		// Every enemy is made to fall to one hit, so the battle ends within the key budget.
		for(Object o:b.t_party)yowai((Teki)o);
		int g=M.money;
		fight(100);
		assertTrue(M.dungeon);
		// The win adds money and gives the first member experience.
		assertTrue(M.money>g);
		assertTrue(member(0).Exp>0);
	}

	@Test @Order(7)
	void a_boss_on_the_last_floor_is_fought_and_flagged(){
		JL3_Dungeon d=M.Dungeon;
		// Floor 10 at x 4, y 18 facing hougaku 8 is one step from a boss square. The step sets the
		// boss flag and B[101] before the battle starts.
		d.f_num=10;
		d.Dungeon_Load(10);
		d.x=4;d.y=18;d.hougaku=8;
		key(UP);
		assertTrue(d.battle);
		assertTrue(JLabyrinth3rd.boss);
		assertTrue(JLabyrinth3rd.B[101]);
		key(Z);
		JL3_Battle b=M.Battle;
		Teki t=(Teki)b.t_party.get(0);
		assertEquals(2,d.boss_n);
		assertNotNull(t.Name);
		// プロテクトで防御が倍になっても0のまま: 通常攻撃のダメージが0に丸められ会心頼みになることはない
		yowai(t);
		// Every member gets 100000 HP so the boss cannot win while the weakened enemy is finished
		// off.
		for(Object o:M.party)((Mikata)o).HP=((Mikata)o).MAXHP=100000;
		fight(300);
		assertTrue(M.dungeon);
		// Winning clears the boss flag and returns to the dungeon.
		assertFalse(JLabyrinth3rd.boss);
	}

	@Test @Order(8)
	void a_lost_battle_goes_back_to_the_title_and_the_save_is_read_again() throws Exception{
		JL3_Battle b=encounter();
		for(Object o:b.t_party){
			Teki t=(Teki)o;
			// Enemies with 3000 attack and speed and 30000 HP, against members at 1 HP, make the
			// loss certain.
			t.KOUGEKI=t.MKOUGEKI=t.HAYASA=3000;
			t.HP=t.MAXHP=30000;
		}
		for(Object o:M.party)((Mikata)o).HP=1;
		fight(300);
		// A loss empties the party and returns to the title. The money must equal the system
		// file's second field, the int after the marker.
		assertTrue(M.title);
		assertEquals(0,M.party.size());
		int money;
		try(DataInputStream in=new DataInputStream(new FileInputStream("jl3_data/system"))){
			in.readUTF();
			money=in.readInt();
		}
		assertEquals(money,M.money);
		assertTrue(JLabyrinth3rd.B[0]);
		// From the title, Z and then index 2 of entry 1 reload the saved party. It still has the
		// job from test 4 and spell 11, so those changes were saved.
		key(Z);
		ajito(1);
		key(DOWN,2);
		key(Z);
		assertEquals("武道家",member(0).job.get_name());
		assertEquals(11,member(0).mahou[0].get_id());
	}

	@Test @Order(9)
	void music_and_sounds_come_from_the_jar(){
		// Each music track must be found in the game's archive under beldador/bgm.
		for(String n:new String[]{"opening1","shop","dungeon","battle","boss1","last"})
			assertNotNull(JL3_Main.jl3_zip.getInputStream("beldador/bgm/"+n+".mp3"),n);
		assertNotNull(JL3_Main.se_system);
		assertNotNull(JL3_Main.se_kaidan);
		assertNotNull(JL3_Main.se_door);
	}

	@Test @Order(10)
	void six_time_shards_bring_the_ending(){
		// Earlier items with id 1 are removed so the bag holds exactly six of them.
		M.item.removeIf(o->((Item)o).get_id()==1);
		for(int i=0;i<6;i++)M.item.add(new Item(1));
		ajito(6);
		// At most seven Z presses through the entry 6 scene, stopping early once the end flag is
		// set; item id 2 is then the last item.
		for(int i=0;i<7&&!M.end;i++)key(Z);
		assertTrue(M.end);
		assertEquals(2,((Item)M.item.get(M.item.size()-1)).get_id());
	}

	// ---- 戦闘の規則 (データなしの敵味方で) ----

	static Mikata mikata(String name,int hp,int kou,int bou,int haya){
		// Built from a name with no save file, after which every field the rule tests use is set
		// by hand. Turn starts at 100, and an action resets it to 0 (test 100 checks this).
		Mikata m=new Mikata("存在しない名前");
		m.Name=name;
		m.HP=m.MAXHP=hp;
		m.MP=m.MAXMP=100;
		m.KOUGEKI=m.MKOUGEKI=(short)kou;
		m.BOUGYO=m.MBOUGYO=(short)bou;
		m.HAYASA=(short)haya;
		m.Turn=100;
		return m;
	}
	static Teki teki(String name,int hp,int kou,int bou,int haya){
		Teki t=new Teki(0);
		t.Name=name;
		t.HP=t.MAXHP=hp;
		t.MP=t.MAXMP=100;
		t.KOUGEKI=t.MKOUGEKI=(short)kou;
		t.BOUGYO=t.MBOUGYO=(short)bou;
		t.HAYASA=(short)haya;
		t.Turn=100;
		return t;
	}
	// 敵 t と味方 ms の戦闘を組む (パーティは入れ替わる)
	static JL3_Battle battle(Teki t,Mikata... ms){
		// Replaces the running game's party, so these tests are ordered after the played ones.
		M.party.clear();
		for(Mikata m:ms)M.party.add(m);
		JL3_Battle b=new JL3_Battle();
		b.t_party.add(t);
		// T and M are the enemy and the first member, the two sides the single actions below use.
		b.T=t;
		b.M=ms[0];
		return b;
	}
	// 敵の行動 c を t_koudou から実行する (溜め行動は IC しない)
	static void enemy(JL3_Battle b,String c){
		// Step 100 runs the enemy's command. If it stops at 101, the interception prompt, choice 1
		// declines it and the command proceeds; step 102 needs one more confirm.
		b.t_command=c;
		b.shinkou=100;
		b.type_yes();
		if(b.shinkou==101){b.sentakushi=1;b.type_yes();}
		else if(b.shinkou==102)b.type_yes();
	}

	@Test @Order(100)
	void player_attack_damage_is_reduced_by_defence_and_halved_by_wall(){
		Mikata a=mikata("アリス",1000,50,10,50);
		Teki t=teki("スライム",5000,10,20,10);
		// Attack 50 against defence 20 lands in 360 to 440, a centre of 400 with a 10 percent
		// spread. The action ends at step -1 with the attacker's Turn at 0.
		JL3_Battle b=battle(t,a);
		b.command[0]="スライム";
		b.sentakushi=0;
		b.m_kougeki();
		int dm=5000-t.HP;
		assertTrue(dm>=360&&dm<=440,""+dm);
		assertEquals("スライムに"+dm+"のダメージ！",b.text[1]);
		assertEquals(-1,b.shinkou);
		assertEquals(0,a.Turn);
		// With a wall on the enemy (Wa 1), the same attack lands in 180 to 220, half as much, and
		// the wall is used up.
		t.HP=5000;t.Wa=1;
		b.command[0]="スライム";
		b.m_kougeki();
		dm=5000-t.HP;
		assertTrue(dm>=180&&dm<=220,""+dm);
		assertEquals(0,t.Wa);
	}

	@Test @Order(101)
	void escape_works_from_faster_members_but_never_from_a_boss(){
		// Escape succeeds for a member faster than the enemy (50 against 10) and ends at step -7.
		// With the boss flag set it fails at step -1, and the finally block clears the flag for
		// later tests.
		JLabyrinth3rd.boss=false;
		JL3_Battle b=battle(teki("スライム",100,10,10,10),mikata("アリス",1000,50,10,50));
		b.tousou();
		assertEquals("逃げ出した！",b.text[0]);
		assertEquals(-7,b.shinkou);
		JLabyrinth3rd.boss=true;
		try{
			b=battle(teki("セラフィム",100,10,10,10),mikata("アリス",1000,50,10,50));
			b.tousou();
			assertEquals("逃げられなかった！",b.text[0]);
			assertEquals(-1,b.shinkou);
		}finally{JLabyrinth3rd.boss=false;}
	}

	@Test @Order(102)
	void a_dead_party_falls_and_loses_and_a_dead_enemy_side_wins(){
		Mikata a=mikata("アリス",1000,50,10,50);
		Teki t=teki("スライム",100,10,10,10);
		JL3_Battle b=battle(t,a);
		// A member at 0 HP is reported fallen at step -1; with no one left, the next step shows
		// the wipe and moves to -10. An enemy at 0 HP instead leads to the victory text at step
		// -3.
		a.HP=0;
		b.shinkou=-1;
		b.type_yes();
		assertEquals("アリスは倒れた！",b.text[0]);
		assertFalse(a.Life);
		b.type_yes();
		assertEquals("全滅した……",b.text[0]);
		assertEquals(-10,b.shinkou);
		a=mikata("アリス",1000,50,10,50);
		b=battle(t,a);
		t.HP=0;
		b.shinkou=-1;
		b.type_yes();
		assertEquals("スライムは倒れた！",b.text[0]);
		b.type_yes();
		assertEquals("アリスは戦いに勝利した！",b.text[0]);
		assertEquals(-3,b.shinkou);
	}

	@Test @Order(103)
	void a_spell_hits_with_its_element_and_costs_mp_and_a_potion_heals(){
		Mikata a=mikata("アリス",1000,30,10,50);
		// Slot 0 holds spell 11 and item 10; the other slots hold -1.
		for(int i=0;i<8;i++){a.mahou[i]=new Mahou(i==0?11:-1);a.item[i]=new Item(i==0?10:-1);}
		a.Ge=true;
		Teki t=teki("火竜",5000,10,20,10);
		// An element-3 enemy takes one and a half times the spell's 200 centre: 269 to 330 after a
		// 10 percent spread. Three confirms choose the spell and spend 5 MP, and the fourth casts
		// it.
		t.Element=3;
		t.Turn=0;
		JL3_Battle b=battle(t,a);
		b.shinkou=0;
		b.sentakushi=1;
		b.type_yes();
		b.type_yes();
		b.type_yes();
		assertEquals(95,a.MP);
		b.type_yes();
		int dm=5000-t.HP;
		assertTrue(dm>=(int)(200*0.9*1.5)-1&&dm<=(int)(200*1.1*1.5),""+dm);
		assertEquals("アリスはアクアアタックを唱えた！",b.text[0]);
		a.HP=1;
		b.shinkou=0;
		// sentakushi 3 is the item command and 0 its first slot. The potion restores all 1000 HP
		// and its slot becomes id 0.
		b.sentakushi=3;
		b.type_yes();
		b.sentakushi=0;
		b.type_yes();
		b.type_yes();
		assertEquals(1000,a.HP);
		assertEquals(0,a.item[0].get_id());
	}

	@Test @Order(104)
	void level_up_grows_by_the_job_and_stops_at_100(){
		Mikata a=mikata("アリス",1000,30,10,50);
		a.job=new Job((short)1);
		for(int i=0;i<3;i++)a.soubi[i]=new Item(-1);
		a.chikara=99;a.tairyoku=20;
		// Exp equal to EXP(2) lifts the member to LV 2 in one call. Strength 99 stops at the cap
		// of 100, and tairyoku grows from 20 to 22. A second call with no further experience
		// returns false.
		a.Exp=Mikata.EXP((byte)2);
		assertTrue(new JL3_Battle().LevelUp(a));
		assertEquals(2,a.LV);
		assertEquals(100,a.chikara);
		assertEquals(22,a.tairyoku,1e-9);
		assertFalse(new JL3_Battle().LevelUp(a));
	}

	/**
	 * Order 117 runs after 116 even though it is written earlier.
	 */
	@Test @Order(117)
	void an_enemy_spell_found_by_name_hurts_a_member_through_shield(){
		Mikata a=mikata("アリス",5000,10,20,1);
		Teki t=teki("魔導師",1000,50,10,1);
		t.Ge=true;
		JL3_Battle b=battle(t,a);
		// The shield (Sh 1) cuts the enemy's spell to 180 to 220 and is used up; the spell costs
		// the enemy 5 MP.
		a.Sh=1;
		enemy(b,"アクアアタック");
		assertEquals(95,t.MP);
		assertEquals("魔導師はアクアアタックを唱えた！",b.text[0]);
		int dm=5000-a.HP;
		assertTrue(dm>=180&&dm<=220,""+dm);
		assertEquals(0,a.Sh);
		t.HP=500;
		// Heal, found by name, restores the enemy to 1000 HP and lifts its penalties.
		enemy(b,"ヒール");
		assertEquals(1000,t.HP);
		assertEquals("魔導師の不利な補助効果が解除された！",b.text[2]);
	}

	@Test @Order(110)
	void enemy_attack_hits_a_member_guard_halves_it_and_the_turn_ends(){
		Mikata a=mikata("アリス",5000,10,20,1);
		Teki t=teki("オーク",100,50,10,1000);
		JL3_Battle b=battle(t,a);
		// The enemy's attack 50 against defence 20 lands in 360 to 440, ends at step -1 and resets
		// the enemy's Turn. After guard() the range is 270 to 330, a quarter less.
		enemy(b,"攻撃");
		int dm=5000-a.HP;
		assertTrue(dm>=360&&dm<=440,""+dm);
		assertTrue(b.text[0].startsWith("オークの攻撃！"));
		assertEquals(-1,b.shinkou);
		assertEquals(0,t.Turn);
		a.HP=5000;
		a.guard();
		enemy(b,"攻撃");
		dm=5000-a.HP;
		assertTrue(dm>=270&&dm<=330,""+dm);
	}

	@Test @Order(111)
	void enemy_guard_and_parry_change_its_own_stats(){
		Teki t=teki("オーク",100,50,10,10);
		JL3_Battle b=battle(t,mikata("アリス",5000,10,20,1));
		// Guard doubles the enemy's defence from 10 to 20, and parry adds 100 to its speed. Turn
		// is put back to 100 between the two, because an action leaves it at 0 (test 110).
		enemy(b,"防御");
		assertTrue(t.Gu);
		assertEquals(20,t.BOUGYO);
		assertEquals("オークは防御している……",b.text[0]);
		t.Turn=100;
		enemy(b,"パリィ");
		assertTrue(t.Pa);
		assertEquals(110,t.HAYASA);
	}

	@Test @Order(112)
	void breath_hits_the_whole_party_and_barrier_halves_it(){
		Mikata a=mikata("アリス",1200,10,20,1),c=mikata("ボブ",1200,10,20,1);
		Teki t=teki("ドラゴン",100,50,10,10);
		JL3_Battle b=battle(t,a,c);
		// The breath takes 300 from a 1200 HP member and 150 from the one behind a barrier (Ba 1).
		c.Ba=1;
		enemy(b,"毒の息");
		assertEquals("ドラゴンは毒の息を吐いた！",b.text[0]);
		assertEquals(900,a.HP);
		assertEquals(1050,c.HP);
		assertEquals("アリスに300のダメージ！",b.text[1]);
		assertEquals("ボブに150のダメージ！",b.text[2]);
		assertEquals(-1,b.shinkou);
	}

	@Test @Order(113)
	void element_sword_is_stopped_by_a_matching_coat_and_costs_mp(){
		Mikata a=mikata("アリス",5000,10,20,1);
		Teki t=teki("騎士",100,50,10,1000);
		JL3_Battle b=battle(t,a);
		// A water coat (Aq) blocks the ice sword completely and is used up, while the sword still
		// costs 5 MP. Against an element-3 member the sword deals 1.5 times a 450 centre with a 20
		// percent spread: 539 to 810.
		a.Aq=true;
		enemy(b,"氷の剣");
		assertEquals(95,t.MP);
		assertEquals(5000,a.HP);
		assertFalse(a.Aq);
		assertEquals("アリスは水の魔法力に守られた！",b.text[1]);
		t.Turn=100;
		a.Element=3;
		enemy(b,"氷の剣");
		int dm=5000-a.HP;
		assertTrue(dm>=(int)(450*0.8*1.5)-1&&dm<=(int)(450*1.2*1.5),""+dm);
	}

	@Test @Order(114)
	void sweeping_cut_hits_every_living_member_and_skips_the_dead(){
		Mikata a=mikata("アリス",5000,10,20,1),c=mikata("ボブ",5000,10,20,1),d=mikata("キャロル",5000,10,20,1);
		Teki t=teki("剣士",100,50,10,1000);
		JL3_Battle b=battle(t,a,c,d);
		// The sweeping cut costs 10 MP and leaves the dead member's HP untouched.
		c.Life=false;
		enemy(b,"全体斬り");
		assertEquals(90,t.MP);
		assertTrue(a.HP<5000);
		assertEquals(5000,c.HP);
		assertTrue(d.HP<5000);
		assertEquals("剣士は敵全員に斬りかかった！",b.text[0]);
	}

	@Test @Order(115)
	void vampire_bite_heals_the_enemy_and_paralysing_gaze_delays_the_member(){
		Mikata a=mikata("アリス",5000,10,20,1);
		Teki t=teki("吸血鬼",1000,50,10,1000);
		JL3_Battle b=battle(t,a);
		t.HP=500;
		// The bite heals the enemy by exactly the damage dealt; the gaze sets the member's Turn to
		// 0.
		enemy(b,"吸血");
		int dm=5000-a.HP;
		assertEquals(500+dm,t.HP);
		assertEquals("吸血鬼は"+dm+"回復した！",b.text[2]);
		t.Turn=100;
		enemy(b,"麻痺睨み");
		assertEquals(0,a.Turn);
		assertEquals("アリスは麻痺してしまった！",b.text[1]);
	}

	@Test @Order(116)
	void interception_before_a_charged_action_cancels_it(){
		Mikata a=mikata("アリス",5000,50,20,1);
		Teki t=teki("ドラゴン",1000,50,10,1);
		JL3_Battle b=battle(t,a);
		// A charged command at step 100 stops at 101 with ICする as choice 0. Taking it cancels the
		// breath, so the member loses nothing, damages the enemy and leaves the member's Turn at
		// -40.
		b.t_command="毒の息";
		b.shinkou=100;
		b.type_yes();
		assertEquals(101,b.shinkou);
		assertEquals("ICする",b.command[0]);
		b.sentakushi=0;
		b.type_yes();
		assertEquals(5000,a.HP);
		assertTrue(t.HP<1000);
		assertEquals(-1,b.shinkou);
		assertEquals(-40,a.Turn);
	}
}
