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

// jl3 を JLabyrinth3rd.jl3main から起動し, キーを JL3_Main が受け取るとおりに送って遊ぶ (target/ で走る)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JLabyrinth3rdTest {
	static final int UP=KeyEvent.VK_UP,DOWN=KeyEvent.VK_DOWN,LEFT=KeyEvent.VK_LEFT,RIGHT=KeyEvent.VK_RIGHT,Z=KeyEvent.VK_Z,X=KeyEvent.VK_X;
	static JL3_Main M;

	@BeforeAll
	static void start(){
		File d=new File("jl3_data");
		d.mkdirs();
		for(File f:d.listFiles())f.delete();
		JLabyrinth3rd.jl3main(new String[0]);
		M=JLabyrinth3rd.Main;
	}

	// キーを押して離す
	static void key(int... codes){
		for(int c:codes){
			M.keyPressed(new KeyEvent(M,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0,c,KeyEvent.CHAR_UNDEFINED));
			M.keyReleased(new KeyEvent(M,KeyEvent.KEY_RELEASED,System.currentTimeMillis(),0,c,KeyEvent.CHAR_UNDEFINED));
		}
	}
	static void key(int c,int n){
		for(int i=0;i<n;i++)key(c);
	}
	// 次に開くモーダルの JL3Dialog に順に文字を入れて決定する (キーを送る前に呼ぶ)
	static void type(String... s){
		new Thread(()->{
			for(String t:s){
				JL3Dialog d=null;
				long end=System.currentTimeMillis()+10000;
				while(d==null&&System.currentTimeMillis()<end){
					for(Window w:Window.getWindows())
						if(w instanceof JL3Dialog&&w.isShowing())d=(JL3Dialog)w;
					sleep(20);
				}
				if(d==null)return;
				JL3Dialog D=d;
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
		M.Making.Making_Main();
		key(DOWN,i);
		key(Z);
	}
	// キャラクター作成: 水, HP10 MP8 力10 体力10 早さ10, 戦士
	static void make(String name){
		ajito(0);
		type(name,"テスト用");
		key(Z);
		key(Z);
		int[] p={10,8,10,10,0,0,10,0};
		for(int n:p){
			key(RIGHT,n);
			key(DOWN);
		}
		assertEquals(0,M.Making.bonus);
		key(Z);
		key(Z);
		key(Z);
		key(Z);
	}

	// ---- 仕事 (G1-G7) ----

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

	// ---- 戦闘の規則 (データなしの敵味方で) ----

	static Mikata mikata(String name,int hp,int kou,int bou,int haya){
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
		M.party.clear();
		for(Mikata m:ms)M.party.add(m);
		JL3_Battle b=new JL3_Battle();
		b.t_party.add(t);
		b.T=t;
		b.M=ms[0];
		return b;
	}
	// 敵の行動 c を t_koudou から実行する (溜め行動は IC しない)
	static void enemy(JL3_Battle b,String c){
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
		JL3_Battle b=battle(t,a);
		b.command[0]="スライム";
		b.sentakushi=0;
		b.m_kougeki();
		int dm=5000-t.HP;
		assertTrue(dm>=360&&dm<=440,""+dm);
		assertEquals("スライムに"+dm+"のダメージ！",b.text[1]);
		assertEquals(-1,b.shinkou);
		assertEquals(0,a.Turn);
		t.HP=5000;t.Wa=1;
		b.command[0]="スライム";
		b.m_kougeki();
		dm=5000-t.HP;
		assertTrue(dm>=180&&dm<=220,""+dm);
		assertEquals(0,t.Wa);
	}

	@Test @Order(101)
	void escape_works_from_faster_members_but_never_from_a_boss(){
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

	@Test @Order(110)
	void enemy_attack_hits_a_member_guard_halves_it_and_the_turn_ends(){
		Mikata a=mikata("アリス",5000,10,20,1);
		Teki t=teki("オーク",100,50,10,1000);
		JL3_Battle b=battle(t,a);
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
