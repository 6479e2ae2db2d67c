/*
 * Checks jlf battle rules and job growth without playing. The game is started once so its data and
 * party list exist. Before each test, a fresh level-0 fighter of job 1 becomes the whole party and
 * faces a new enemy 1 in a new battle. Each action runs through koudou, with the target set in C2
 * first.
 */
package jlf;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// 戦闘の決まりとジョブの成長 (データは target/ の jar から)
class JLFRulesTest {
	JLF_Battle b;
	Mikata m;
	Teki t;

	@BeforeAll
	static void start(){
		// Skipped when another test class in the same JVM has already started the game.
		if(JLabyrinthFinal.Main==null)JLabyrinthFinal.jlfmain(new String[0]);
	}

	// 作りたての味方 (能力値はファイルと同じく8倍で持つ)
	static Mikata mikata(String name,int job){
		Mikata m=new Mikata(name+"_なし");
		m.Name=name;
		m.job=new Job((short)job);
		m.maxhp=160;
		m.maxmp=160;
		// 200 is a stat of 25 held at eight times scale.
		m.chikara=m.tairyoku=m.maryoku=m.seishin=m.hayasa=m.un=200;
		for(int i=0;i<8;i++){
			m.item[i]=new Item(0);
			m.mahou[i]=new Mahou(0);
		}
		for(int i=0;i<3;i++)m.soubi[i]=new Item(0);
		// set_LV and set_all derive the level and battle stats from the raw values; HP and MP are
		// filled afterwards.
		m.set_LV();
		m.set_all();
		m.HP=m.MAXHP;
		m.MP=m.MAXMP;
		return m;
	}

	@BeforeEach
	void battle(){
		JLabyrinthFinal.boss=false;
		JLabyrinthFinal.Main.party.clear();
		m=mikata("テスト",1);
		JLabyrinthFinal.Main.party.add(m);
		b=new JLF_Battle();
		t=new Teki(1);
		b.t_party.add(t);
		b.set_g();
	}

	@Test
	void level_up_adds_each_jobs_growth_per_level_capped_at_800(){
		String[] name={"戦士","武道家","魔法使い","盗賊","僧侶","賢者","勇者","君主"};
		for(int i=0;i<8;i++){
			// Job ids are single bits, 1 to 128, named in this order.
			Mikata c=mikata("ジョブ",1<<i);
			assertEquals(name[i],c.job.get_name());
			// Strength 790 plus ten levels of growth would pass 800, so the cap shows.
			c.chikara=790;
			// One point past EXP(9) lifts a level-0 fighter to LV 10 in one call. Each raw stat
			// grows by ten times the job's per-level value, e.g. maxhp is 160 + 10 × get_maxhp().
			c.Exp=Mikata.EXP((byte)9)+1;
			assertTrue(b.LevelUp(c));
			assertEquals(10,c.LV);
			assertEquals((int)(160+10*c.job.get_maxhp()),c.maxhp);
			assertEquals((int)(200+10*c.job.get_maryoku()),c.maryoku);
			assertEquals(800,c.chikara);
			assertTrue(c.job.get_maxhp()>0&&c.job.get_un()>0);
			assertFalse(b.LevelUp(c));
		}
		assertTrue(new Job((short)4).get_maryoku()>new Job((short)1).get_maryoku());
		assertTrue(new Job((short)1).get_chikara()>new Job((short)4).get_chikara());
	}

	@Test
	void attack_hurts_unless_frozen_guard_and_parry(){
		b.C2=t;
		t.UN=0;
		m.UN=0;
		b.koudou("攻撃",m,null,null);
		// The expected hit is attack × 10 − defence × 5. A loss of at least 90 percent of it, with
		// one point for rounding, or a dodge message passes.
		int dm=m.KOUGEKI*10-t.BOUGYO*5;
		assertTrue(t.HP<=t.MAXHP-dm*0.9+1||b.text[1].contains("避けた"),b.text[1]);
		int hp=t.HP;
		// A frozen target takes no damage. Guard doubles defence until gu_c undoes it, and parry
		// adds 100 to speed.
		t.Fr=true;
		b.koudou("攻撃",m,null,null);
		assertEquals(hp,t.HP);
		assertEquals(t.Name+"は完全に凍りついている！",b.text[1]);
		int bougyo=m.BOUGYO,hayasa=m.HAYASA;
		b.koudou("防御",m,null,null);
		assertTrue(m.Gu);
		assertEquals(bougyo*2,m.BOUGYO);
		m.gu_c();
		assertEquals(bougyo,m.BOUGYO);
		b.koudou("パリィ",m,null,null);
		assertEquals(hayasa+100,m.HAYASA);
	}

	@Test
	void spells_heal_fail_and_a_coat_blocks_its_element(){
		m.HP=1;
		b.C2=m;
		b.mahou=true;
		// seikou 1.0 makes the spell succeed and -1 makes it fail.
		b.seikou=1.0;
		b.koudou("キュア",m,null,null);
		assertTrue(m.HP>1);
		b.seikou=-1;
		b.koudou("キュア",m,null,null);
		assertEquals("テストは魔法の詠唱に失敗した！",b.text[0]);
		b.seikou=1.0;
		b.C2=m;
		// The water coat then blocks a water spell completely, with a message naming the protected
		// member.
		b.koudou("アクアコート",m,null,null);
		assertTrue(m.Aq);
		b.C2=m;
		int hp=m.HP;
		b.koudou("アクアアタック",t,null,null);
		assertEquals(hp,m.HP);
		assertEquals("テストは水の魔法力に守られた！",b.text[1]);
	}

	@Test
	void items_heal_by_their_effect_and_revive(){
		Item kusuri=new Item(10);
		m.item[0]=kusuri;
		m.HP=1;
		b.C2=m;
		b.koudou(kusuri.get_name(),m,null,null);
		// A potion heals by its effect, capped at MAXHP; the revival item brings a dead member
		// back with a tenth of MAXHP.
		assertEquals(Math.min(m.MAXHP,1+kusuri.get_effect()),m.HP);
		m.item[0]=new Item(16);
		m.Life=false;
		m.HP=0;
		b.C2=m;
		b.koudou("蘇生液",m,null,null);
		assertTrue(m.Life);
		assertEquals(m.MAXHP/10,m.HP);
	}

	@Test
	void escape_works_when_faster_but_never_from_a_boss(){
		// Speed one above the enemy's lets the member escape at step -7; under the boss flag the
		// enemy cuts the escape off.
		b.M=m;
		m.HAYASA=t.HAYASA+1;
		b.tousou();
		assertEquals("逃げ出した！",b.text[0]);
		assertEquals(-7,b.shinkou);
		JLabyrinthFinal.boss=true;
		b.tousou();
		assertEquals(t.Name+"に回り込まれ、逃げられなかった！",b.text[0]);
	}

	@Test
	void a_breath_hits_every_member(){
		Mikata m2=mikata("テスト2",2);
		JLabyrinthFinal.Main.party.add(m2);
		b.T=t;
		b.t_command="毒の息";
		// t_koudou only starts the charge and shows the breath-in message; t_koudou2 releases it
		// on every member.
		b.t_koudou();
		assertEquals(t.Name+"は息を吸い込んでいる……",b.text[0]);
		b.t_koudou2();
		assertTrue(m.HP<m.MAXHP);
		assertTrue(m2.HP<m2.MAXHP);
	}
}
