/*
 * Plays the jlf game end to end. start launches it once with an emptied jlf_data folder, and keys
 * go straight to the main object on the event thread. Each screen is a separate event object in
 * M.JLF_Event, which ev checks and casts. Tests 1 to 15 share that one game and run in order,
 * carrying party, bag, money and save files forward; test 12 restarts the game, so later tests use
 * the new main object. walk and settle move through the dungeon and finish battles, chests and
 * talks with plain key presses, so the routes depend on the floor layouts.
 */
package jlf;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.SwingUtilities;

import beldador.JLFrame;
import beldador.Messages;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// jlf を JLabyrinthFinal.jlfmain から起動し, キーを JLF_Main が受け取るとおりに送って遊ぶ (target/ で走る)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JLabyrinthFinalTest {
	static final int UP=KeyEvent.VK_UP,DOWN=KeyEvent.VK_DOWN,LEFT=KeyEvent.VK_LEFT,RIGHT=KeyEvent.VK_RIGHT,Z=KeyEvent.VK_Z,X=KeyEvent.VK_X,C=KeyEvent.VK_C;
	/**
	 * Replaced in test 12 when the game is started again.
	 */
	static JLF_Main M;

	@BeforeAll
	static void start(){
		// Earlier saves are removed so the run begins with nothing to load.
		File d=new File("jlf_data");
		d.mkdirs();
		for(File f:d.listFiles())f.delete();
		JLabyrinthFinal.jlfmain(new String[0]);
		M=JLabyrinthFinal.Main;
	}

	// キーを押して離す (ゲームと同じく AWT のイベントスレッドで)
	static void key(int... codes){
		for(int c:codes){
			try{
				// invokeAndWait finishes each key before the next line runs, so assertions see its
				// effect.
				SwingUtilities.invokeAndWait(()->{
					M.keyPressed(new KeyEvent(M,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0,c,KeyEvent.CHAR_UNDEFINED));
					M.keyReleased(new KeyEvent(M,KeyEvent.KEY_RELEASED,System.currentTimeMillis(),0,c,KeyEvent.CHAR_UNDEFINED));
				});
			}catch(Exception e){
				throw new RuntimeException(e);
			}
		}
	}
	/**
	 * Counted presses use this method, so key always sends each of its codes once; key(X,Z), for
	 * example, is X then Z.
	 */
	static void press(int c,int n){
		for(int i=0;i<n;i++)key(c);
	}
	// 次に開くモーダルの JLFDialog に順に文字を入れて決定する (キーを送る前に呼ぶ)
	static void type(String... s){
		// Runs on its own thread because a modal dialog opened in a key handler blocks the
		// caller's invokeAndWait until it closes. Each string waits up to ten seconds for a
		// dialog, and the thread gives up without a word if none shows.
		new Thread(()->{
			for(String t:s){
				JLFDialog d=null;
				long end=System.currentTimeMillis()+10000;
				while(d==null&&System.currentTimeMillis()<end){
					for(Window w:Window.getWindows())
						if(w instanceof JLFDialog&&w.isShowing())d=(JLFDialog)w;
					sleep(20);
				}
				if(d==null)return;
				JLFDialog D=d;
				try{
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
	 * Fails the test unless the current screen is of the given type, then returns it cast.
	 */
	static <T> T ev(Class<T> c){
		assertInstanceOf(c,M.JLF_Event);
		return c.cast(M.JLF_Event);
	}
	static Mikata member(int i){
		return (Mikata)M.party.get(i);
	}
	// アジトのメニューの i 番目を選ぶ
	static JLF_Making ajito(int i){
		JLF_Making m=ev(JLF_Making.class);
		// Reset first so the DOWN count starts from the first hideout entry; the returned screen
		// lets tests read its text after later keys.
		m.Making_Main();
		press(DOWN,i);
		key(Z);
		return m;
	}
	// 新規作成: 名前, 設定, 水, ボーナスを HP から順に振り切って, ジョブ j
	static void make(String name,int job){
		JLF_Making m=ajito(0);
		// Started before the Z that opens the name dialog; the second string answers the setting
		// dialog.
		type(name,"テスト用");
		key(Z);
		key(Z);
		// Five rows of ten RIGHT presses spend the bonus, which must then be 0.
		for(int i=0;i<5;i++){
			press(RIGHT,10);
			key(DOWN);
		}
		assertEquals(0,m.bonus);
		key(Z);
		press(DOWN,job);
		key(Z);
		key(Z);
	}
	// 向き h (1東 2西 4南 8北) を向いて n 歩. 戦闘・宝箱・会話は settle で片付ける
	static void walk(int h,int n){
		JLF_Dungeon d=ev(JLF_Dungeon.class);
		while(d.hougaku!=h)key(RIGHT);
		// Stops early when the screen changes, e.g. on stairs up to the town or after a lost
		// battle.
		for(int i=0;i<n&&M.JLF_Event==d;i++){
			key(UP);
			settle();
		}
	}
	// Z を押し続けて戦闘(先頭の生きている敵を攻撃)・宝箱・会話を終える. 負けてタイトルに戻っても終わる
	static void settle(){
		// Capped at 20000 presses. RIGHT skips an empty command slot, Z confirms everything else,
		// and any other screen ends the loop.
		for(int i=0;i<20000&&!M.title&&!M.end;i++){
			if(M.JLF_Event instanceof JLF_Battle b){
				if(b.shinkou==1&&"".equals(b.command[b.sentakushi]))key(RIGHT);
				else key(Z);
			}else if(M.JLF_Event instanceof JLF_Dungeon d&&(d.battle||d.takaraget||d.kaiwa))key(Z);
			else return;
		}
	}
	static JLF_Dungeon into_dungeon(){
		JLF_Shop s=ev(JLF_Shop.class);
		// The shop menu is reset so that UP, Z and X leave the party in the dungeon.
		s.Shop_Main();
		key(UP,Z,X);
		return ev(JLF_Dungeon.class);
	}
	static String header(String file) throws Exception{
		try(DataInputStream in=new DataInputStream(new BufferedInputStream(new FileInputStream(file)))){
			return in.readUTF();
		}
	}

	@Test @Order(1)
	void title_then_z_opens_the_hideout(){
		// The game opens on an opening screen; Z goes to the title, and Z again to the hideout.
		assertTrue(M.opening);
		assertNotNull(M.logo);
		key(Z);
		assertTrue(M.title);
		key(Z);
		JLF_Making m=ev(JLF_Making.class);
		assertTrue(M.making);
		assertEquals("キャラクターを作る",m.text[0]);
		assertEquals(1,m.s_limit);
	}

	@Test @Order(2)
	void making_a_character_writes_a_file_mikata_reads() throws Exception{
		make("アリス",0);
		assertEquals("JLFmikatafile_made_by_hoshi",header("jlf_data/アリス.dat"));
		assertTrue(JLabyrinthFinal.B[0]);
		// Reading the file back through the constructor gives element 1 for water, the warrior job
		// and 1500 maximum HP.
		Mikata a=new Mikata("アリス");
		assertEquals("アリス",a.Name);
		assertEquals("戦士",a.job.get_name());
		assertEquals(1500,a.MAXHP);
		assertEquals((byte)1,a.Element);
		key(Z);
		// Once a character exists, s_limit is 8.
		assertEquals(8,ev(JLF_Making.class).s_limit);
	}

	@Test @Order(3)
	void party_add_save_remove_load(){
		// Index 1 adds by name, index 3 saves the party file, index 1 with two confirms removes
		// the member, and index 2 loads the party back.
		JLF_Making m=ajito(1);
		type("アリス");
		key(Z);
		assertEquals(1,M.party.size());
		assertEquals("アリスが加わりました",m.system);
		ajito(1);
		press(DOWN,3);
		key(Z);
		assertTrue(new File("jlf_data/party").exists());
		ajito(1);
		key(DOWN);
		key(Z);
		key(Z);
		assertEquals(0,M.party.size());
		ajito(1);
		press(DOWN,2);
		key(Z);
		assertEquals(1,M.party.size());
		assertEquals("アリス",member(0).Name);
	}

	@Test @Order(4)
	void status_pages_and_job_change(){
		JLF_Making m=ajito(4);
		// The status has two pages; the second starts with element and job.
		key(Z);
		assertEquals("アリスのステータスです",m.system);
		key(Z);
		assertEquals("水 戦士",m.text[0]);
		ajito(5);
		key(Z);
		key(DOWN);
		key(Z);
		assertEquals("武道家にジョブチェンジしました",m.system);
		assertEquals(2,member(0).job.get_id());
		// The new job is written at once, as a fresh read of the file shows id 2.
		assertEquals(2,new Mikata("アリス").job.get_id());
		ajito(5);
		key(Z);
		key(Z);
		assertEquals(1,member(0).job.get_id());
		// 袋が一杯でも, 同じメンバーのジョブをまた聞く
		int n=M.item.size();
		while(M.item.size()<97)M.item.add(new Item(10));
		// With 97 items the job change is refused and the menu stays at step 42 on the same
		// member; the filler is then removed.
		ajito(5);
		key(Z);
		key(DOWN);
		key(Z);
		assertEquals("アイテムを減らしてください",m.system);
		key(Z);
		assertEquals(42,m.shinkou);
		assertEquals(0,m.m_taisyou);
		M.item.subList(n,97).clear();
	}

	@Test @Order(5)
	void empty_room_scene(){
		JLF_Making m=ajito(6);
		// Entry 6 plays a short scene and returns to the hideout menu.
		assertEquals("只の空き部屋のようだが、",m.serif[0]);
		key(Z);
		assertEquals(8,m.s_limit);
	}

	@Test @Order(6)
	void import_characters_of_the_earlier_games() throws Exception{
		// jl, jl2, jl3 が書くとおりのファイルを jlf_data/ に置いて転生させる
		try(DataOutputStream o=new DataOutputStream(new FileOutputStream("jlf_data/ジェイエル.dat"))){
			// Header, name, two ints, ten stat ints and an experience int. The second layout adds
			// a race string after the name.
			o.writeUTF("charafile_made_by_example_dev");
			o.writeUTF("ジェイエル");
			o.writeInt(0);
			o.writeInt(0);
			for(int i=0;i<10;i++)o.writeInt(100);
			o.writeInt(2000000000);
		}
		try(DataOutputStream o=new DataOutputStream(new FileOutputStream("jlf_data/ジェイツー.dat"))){
			o.writeUTF("mikatafile_made_by_author");
			o.writeUTF("ジェイツー");
			o.writeUTF("人間");
			o.writeInt(5);
			o.writeInt(3);
			for(int i=0;i<10;i++)o.writeInt(100);
			o.writeInt(2000000000);
		}
		try(DataOutputStream o=new DataOutputStream(new FileOutputStream("jlf_data/ジェイスリー.dat"))){
			// The third layout: header, name, setting, a short, a byte, doubles and ints for the
			// stats, then the experience for LV 70.
			o.writeUTF("JL3mikatafile_made_by_kaede");
			o.writeUTF("ジェイスリー");
			o.writeUTF("三作目から");
			o.writeShort(16);
			o.writeByte(6);
			o.writeDouble(400);
			o.writeInt(1000);
			o.writeDouble(400);
			o.writeInt(100);
			for(int i=0;i<6;i++)o.writeDouble(400);
			o.writeInt(Mikata.EXP((byte)70));
		}
		String[] name={"ジェイエル","ジェイツー","ジェイスリー"};
		String[] job={"戦士","魔法使い","僧侶"};
		for(int t=0;t<3;t++){
			ajito(0);
			key(DOWN);
			// The first two formats ask a second question, answered 転生. The first also asks for an
			// element, kept at water by one extra Z.
			if(t<2)type(name[t],"転生");
			else type(name[t]);
			key(Z);
			if(t==0)key(Z);// 属性は水
			JLF_Making m=ev(JLF_Making.class);
			assertEquals(name[t]+"を作成しますか？",m.system);
			key(Z);
			assertEquals(name[t]+"を作成しました",m.system);
			Mikata c=new Mikata(name[t]);
			assertEquals(name[t],c.Name);
			// Each import is a rebirth, tensei 1 to 3, and the asserted jobs are 戦士, 魔法使い and 僧侶
			// in that order.
			assertEquals(t+1,c.tensei);
			assertEquals(job[t],c.job.get_name());
		}
		assertEquals("三作目から",new Mikata("ジェイスリー").settei);
	}

	@Test @Order(7)
	void shop_buy_sell_inn_and_temple() throws Exception{
		ajito(7);
		ev(JLF_Shop.class);
		assertTrue(M.shop);
		int money=M.money;
		// Prices come from the items themselves, so the money checks use no fixed numbers; selling
		// returns half, rounded down by integer division.
		int kusuri=new Item(10).get_g(),buki=new Item(20).get_g();
		key(DOWN);
		press(Z,2);
		key(DOWN);
		key(Z);// 傷薬を買う
		press(Z,2);
		key(DOWN);
		key(Z);// 武器の先頭を買う
		assertEquals(money-kusuri-buki,M.money);
		assertEquals(2,M.item.size());
		key(X,DOWN,Z,DOWN,Z,DOWN,Z);// 傷薬を売る
		assertEquals(money-kusuri-buki+kusuri/2,M.money);
		assertEquals(20,((Item)M.item.get(0)).get_id());
		Mikata a=member(0);
		a.HP=1;
		key(X);
		press(DOWN,2);
		press(Z,2);// 宿屋に泊まる
		assertEquals(a.MAXHP,a.HP);
		// The inn costs 100.
		assertEquals(money-kusuri-buki+kusuri/2-100,M.money);
		a.HP=0;
		a.Life=false;
		key(X);
		press(DOWN,3);
		press(Z,2);// 教会で復活
		assertTrue(a.Life);
		// Revival is saved at once, with full HP in the file.
		assertEquals(a.MAXHP,new Mikata("アリス").HP);
		// 書けなければ, 書けなかったことを知らせる
		File d=new File("jlf_data"),d_=new File("jlf_data_");
		// Moving the data folder away makes every save fail. Messages.during records what is shown
		// while the inn key runs: one message for the member's file and one for the system file.
		assertTrue(d.renameTo(d_));
		key(X);
		press(DOWN,2);
		key(Z);
		java.util.List<String> shown=Messages.during(()->key(Z));// 宿屋に泊まる
		// The folder is moved back before the assertions so a failure cannot leave it missing, and
		// All_Writing then rewrites the saves the failed stay lost.
		assertTrue(d_.renameTo(d));
		assertEquals(2,shown.size());// アリスとシステム
		for(String s:shown)assertTrue(s.startsWith("セーブできませんでした"),s);
		JLabyrinthFinal.All_Writing();
	}

	@Test @Order(8)
	void hideout_equipment_and_spells(){
		ev(JLF_Shop.class);
		// X and Z lead from the shop back to the hideout.
		key(X,Z);// アジトへ
		Mikata a=member(0);
		int kougeki=a.KOUGEKI;
		ajito(3);
		press(Z,2);
		key(DOWN);
		key(Z);// 持っている武器を装備
		// Equipping moves the sword out of the bag and into the saved file.
		assertEquals(20,a.soubi[0].get_id());
		assertTrue(a.KOUGEKI>kougeki);
		assertEquals(0,M.item.size());
		assertEquals(20,new Mikata("アリス").soubi[0].get_id());
		// 袋が一杯で外せなくても, 同じメンバーの装備をまた聞く
		while(M.item.size()<99)M.item.add(new Item(10));
		JLF_Making m=ajito(3);
		key(Z);
		key(DOWN);
		key(Z);
		assertEquals("これ以上アイテムを持てません",m.system);
		key(Z);
		assertEquals(72,m.shinkou);
		assertEquals(0,m.m_taisyou);
		// The whole bag is cleared, since it was empty before the filler was added.
		M.item.clear();
		ajito(2);
		press(Z,2);
		key(DOWN);
		key(Z);// 魔法を覚える
		assertEquals(11,a.mahou[0].get_id());
	}

	@Test @Order(9)
	void dungeon_walk_map_and_stairs_back_to_the_shop(){
		ajito(7);
		JLF_Dungeon d=into_dungeon();
		assertTrue(M.dungeon);
		// The dungeon starts on floor 1 with the menu closed.
		assertEquals(1,d.f_num);
		assertFalse(d.menu);
		// 袋が一杯で外せなくても, 同じメンバーの装備をまた聞く
		int n=M.item.size();
		while(M.item.size()<99)M.item.add(new Item(10));
		// The same full-bag refusal happens from the dungeon menu, staying at step 32 on the first
		// member.
		key(Z);
		press(DOWN,2);
		press(Z,2);
		key(DOWN);
		key(Z);
		assertEquals("これ以上アイテムを持てません",d.system);
		key(Z);
		assertEquals(32,d.shinkou);
		assertEquals(0,d.m_taisyou);
		M.item.subList(n,99).clear();
		key(X,X);
		key(UP);
		assertEquals(18,d.y);
		// One step north reaches y 18 and sets L[0][18][0], which test 12 expects back from the
		// save; C opens and closes the map.
		assertTrue(JLabyrinthFinal.L[0][18][0]);
		key(C);
		assertTrue(d.map);
		key(C);
		// One step south from the entrance takes the up stairs to the town, which writes the
		// system file.
		walk(4,1);// 地下1階の上り階段は街へ
		ev(JLF_Shop.class);
		assertTrue(M.shop);
		assertTrue(new File("jlf_data/system").exists());
	}

	@Test @Order(10)
	void battles_won_with_level_up_down_a_floor_and_back(){
		Mikata a=member(0);
		assertEquals(0,a.LV);
		// Experience at EXP(0) makes the next win a level-up.
		a.Exp=Mikata.EXP((byte)0);// 次の勝利でレベルアップ
		int chikara=a.chikara,hp=a.maxhp,money=M.money;
		JLF_Dungeon d=into_dungeon();
		// count 1 makes the first step north start a battle.
		d.count=1;// 次の一歩で敵が出る
		while(d.hougaku!=8)key(RIGHT);
		key(UP,Z);
		// Turn -9999 keeps the enemies from acting.
		for(Teki t:ev(JLF_Battle.class).t_party)t.Turn=-9999;// 必ず勝つように (敵にはもう番が来ない)
		settle();
		d.count=1000;// 後は雑魚に会わずに
		walk(8,8);
		walk(1,19);
		walk(8,10);// 下り階段
		assertEquals(2,d.f_num);
		assertTrue(a.Exp>0);
		assertTrue(M.money>money);
		Job j=a.job;
		assertTrue(a.LV>0);
		// Each raw stat grew by LV times the job's growth, within 2 for rounding.
		assertEquals((int)(chikara+a.LV*j.get_chikara()),a.chikara,2);
		assertEquals((int)(hp+a.LV*j.get_maxhp()),a.maxhp,2);
		// West 1 then east 1 reaches the up stairs back to floor 1, and the last route returns to
		// the town.
		walk(2,1);
		walk(1,1);// 上り階段
		assertEquals(1,d.f_num);
		d.count=1000;
		walk(4,10);
		walk(2,19);
		walk(4,9);
		ev(JLF_Shop.class);
	}

	@Test @Order(11)
	void boss_battle_lost_returns_to_the_title(){
		// The same route to floor 2 continues to the boss square used below.
		JLF_Dungeon d=into_dungeon();
		d.count=1000;// 雑魚には会わずに
		walk(8,9);
		walk(1,19);
		walk(8,10);
		d.count=1000;
		walk(2,7);
		walk(4,8);
		walk(1,4);
		walk(4,2);
		walk(1,1);
		walk(4,1);
		for(Object o:M.party){((Mikata)o).HP=1;((Mikata)o).KOUGEKI=0;}// 必ず負けるように (攻撃は効かない)
		key(UP);// フロストクラウドの升
		assertTrue(d.battle);
		assertTrue(JLabyrinthFinal.boss);
		assertTrue(JLabyrinthFinal.B[101]);
		settle();
		assertTrue(M.title);
		assertFalse(JLabyrinthFinal.boss);
		// The loss empties the party and clears the boss flag.
		assertEquals(0,M.party.size());
		assertFalse(JLabyrinthFinal.B[101]);// 記録は階段の時のまま
	}

	@Test @Order(12)
	void a_new_start_finds_the_save(){
		int money=M.money;
		java.util.List<Byte> items=new java.util.ArrayList<>();
		for(Object o:M.item)items.add(((Item)o).get_id());
		// 作り直す: 前のフレームを閉じ, メモリの状態を消して起動し直す
		JLabyrinthFinal.JLF.dispose();
		// The frame is closed and the in-memory flags and map cell are reset, so the values
		// checked below can only come from the save files.
		java.util.Arrays.fill(JLabyrinthFinal.B,false);
		JLabyrinthFinal.L[0][18][0]=false;
		JLabyrinthFinal.jlfmain(new String[0]);
		M=JLabyrinthFinal.Main;
		assertEquals(money,M.money);
		assertEquals(items.size(),M.item.size());
		for(int i=0;i<items.size();i++)assertEquals(items.get(i),((Item)M.item.get(i)).get_id());
		assertTrue(JLabyrinthFinal.B[0]);
		assertTrue(JLabyrinthFinal.L[0][18][0]);
		// Two Z presses pass the opening and the title.
		key(Z,Z);
		JLF_Making m=ajito(1);
		press(DOWN,2);
		key(Z);// パーティ構成を読み込む
		assertEquals("パーティ構成を読み込みました",m.system);
		Mikata a=member(0);
		assertTrue(a.LV>0);
		// The loaded member keeps the level, the sword and the spell from earlier tests.
		assertEquals(20,a.soubi[0].get_id());
		assertEquals(11,a.mahou[0].get_id());
	}

	@Test @Order(13)
	void belvista_room_scenes_set_their_flags(){
		// 三作の転生者と時空魔道の書(地下で拾う大事な物)がそろうと部屋の問いに答えられる
		for(String n:new String[]{"ジェイエル","ジェイツー","ジェイスリー"}){
			ajito(1);
			type(n);
			key(Z);
		}
		// The three imported characters join アリス, making four.
		assertEquals(4,M.party.size());
		M.item.add(new Item(1));
		JLF_Making m=ajito(6);
		press(Z,2);
		assertEquals("『JLabyrinthの最終ボスは",m.serif[0]);
		// The three typed answers go, in order, to the questions of the room scene.
		type("おぞましい姿","支配","時のお守り");
		press(Z,3);
		assertEquals("中に人影のようなものが現れた！！",m.serif[1]);
		press(Z,3);
		// After the answers, flag B[106] is set and the seventh hideout entry becomes the room.
		// The next visit sets B[107] and replaces every item 1 with item 111 as the last item.
		assertTrue(JLabyrinthFinal.B[106]);
		assertEquals("ベルヴィスタの部屋",m.text[6]);
		ajito(6);
		press(Z,7);
		assertTrue(JLabyrinthFinal.B[107]);
		assertEquals(111,((Item)M.item.get(M.item.size()-1)).get_id());
		for(Object o:M.item)assertNotEquals(1,((Item)o).get_id());
		ajito(6);
		assertEquals("ベルヴィスタ「ゼルストログにまつわる歴史について、",m.serif[0]);
	}

	@Test @Order(14)
	void music_and_sounds_come_from_the_jar(){
		PrintStream out=System.out;
		ByteArrayOutputStream b=new ByteArrayOutputStream();
		// Standard output is captured because bgm_change reports a failed archive read by
		// printing; finally restores the stream.
		System.setOut(new PrintStream(b));
		try{
			for(String n:new String[]{"opening2","shop","dungeon","battle","boss2","last","end"})M.bgm_change(n);
			// A second gives the tracks time to load and print.
			sleep(1000);
		}finally{
			System.setOut(out);
		}
		assertFalse(b.toString().contains("zipエラー"),b.toString());
		// Sound effects are resources next to JLFrame.
		for(String n:new String[]{"system","kaidan","door"})assertNotNull(JLFrame.class.getResource("sound/"+n+".wav"));
	}

	@Test @Order(15)
	void last_boss_won_plays_the_ending(){
		ajito(7);
		JLF_Dungeon d=into_dungeon();
		// 地下10階, 最後の会話の升の一つ手前に立つ
		d.f_num=10;
		// Floor 10 is loaded directly, with the party placed one square before the talk square and
		// turned to face south.
		d.Dungeon_Load(10);
		d.x=18;
		d.y=17;
		while(d.hougaku!=4)key(RIGHT);
		key(UP);
		assertTrue(d.kaiwa);
		// Three Z presses end the talk and set the boss flag; the next Z starts the battle.
		press(Z,3);
		assertTrue(JLabyrinthFinal.boss);
		key(Z);
		JLF_Battle b=ev(JLF_Battle.class);
		Teki t=b.t_party.get(0);
		assertEquals("クレイジョーネ",t.Name);
		t.HP=t.MAXHP=1;
		t.BOUGYO=0;
		t.HAYASA=1;// 攻撃を避けられず, 味方より先には動けない
		settle();
		assertTrue(M.end);
		// The ending plays on: b.last is polled for up to 20 seconds, and after that a Z press
		// keeps the battle as the current screen.
		for(int i=0;i<400&&!b.last;i++)sleep(50);
		assertTrue(b.last);
		key(Z);
		assertSame(b,M.JLF_Event);
	}
}
