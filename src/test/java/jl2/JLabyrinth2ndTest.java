/*
 * Drives JLabyrinth2nd end to end by sending keys, mouse clicks and wheel turns to the JL2_Main
 * listener on the Swing event thread. Each test starts from an empty jl2_data and cleared static
 * flags, party and bag. Helpers chain from character making to town, dungeon, encounters and a
 * player's turn. Most tests walk menus by key counts, while the battle-rule tests call JL2_Battle
 * methods directly with fixed stats so results fall in known ranges. Save tests close and reopen
 * the frame to read back what was written.
 */
package jl2;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import beldador.Messages;
import javazoom.jl.player.AudioDevice;
import javazoom.jl.player.AudioDeviceFactory;
import javazoom.jl.player.FactoryRegistry;
import javazoom.jl.player.JavaSoundAudioDeviceFactory;
import javazoom.jl.player.NullAudioDevice;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// JLabyrinth2nd を空の jl2_data/ がある target/ で起動し, キーを JL2_Main の KeyListener に送って遊ぶ
class JLabyrinth2ndTest {
	JLabyrinth2nd f;
	JL2_Main M;

	@BeforeEach
	void start() throws Exception {
		File d = new File("jl2_data");
		d.mkdirs();
		for (File x : d.listFiles()) x.delete();
		Arrays.fill(JLabyrinth2nd.B, false);
		open();
	}

	@AfterEach
	void close() throws Exception {
		JL2_Main.bgm.stop();
		SwingUtilities.invokeAndWait(() -> f.dispose());
	}

	void open() throws Exception {
		// party and item are static on JL2_Main and survive dispose, so they are emptied before a
		// new frame loads saved data.
		JL2_Main.party.clear();
		JL2_Main.item.clear();
		SwingUtilities.invokeAndWait(() -> {
			f = new JLabyrinth2nd();
			f.setVisible(true);
		});
		// The running JL2_Main is taken from a static field after construction finishes.
		M = JLabyrinth2nd.JL2;
	}

	void key(int vk, int n) throws Exception {
		for (int i = 0; i < n; i++)
			SwingUtilities.invokeAndWait(() -> {
				M.keyPressed(new KeyEvent(M, KEY_PRESSED, 0, 0, vk, CHAR_UNDEFINED));
				M.keyReleased(new KeyEvent(M, KEY_RELEASED, 0, 0, vk, CHAR_UNDEFINED));
			});
	}

	void key(int vk) throws Exception { key(vk, 1); }

	// Z で開くモーダルの名前ダイアログに, 別スレッドから名前を入れて決定を押す
	void zWithName(String name) throws Exception {
		// Uses the same modal-dialog approach as the first game's test, but with a shorter wait of
		// 500 polls at 10 ms, about 5 seconds.
		JL2Dialog jd = M.Making.JD;
		new Thread(() -> {
			for (int i = 0; i < 500 && !jd.isShowing(); i++)
				try { Thread.sleep(10); } catch (InterruptedException e) {}
			SwingUtilities.invokeLater(() -> { jd.JT.setText(name); jd.JB1.doClick(); });
		}).start();
		key(VK_Z);
	}

	// アジトのメインメニューから: 人間・水・ボーナスは全部力・job 番目のジョブのキャラを作る
	void makeChara(String name, int job) throws Exception {
		// job is a number of down presses on the job list, so it is a menu position, not the job
		// ID; position 0 gives ID 2 in making().
		zWithName(name);
		key(VK_Z);//人間
		key(VK_Z);//水
		key(VK_RIGHT, 6);//力に 6
		key(VK_Z);
		key(VK_DOWN, job);
		key(VK_Z);
		key(VK_Z);//はい
		key(VK_Z);//アジトへ
	}

	// アジトのメインメニューから: メンバーを加える
	void addMember(String name) throws Exception {
		key(VK_DOWN);
		key(VK_Z);//パーティを作る
		zWithName(name);//メンバーを加える
		key(VK_Z);
	}

	// タイトルから二人のパーティを作って街へ
	void toTown() throws Exception {
		// Aki takes the first job in the list and Sora the ninth.
		key(VK_Z);
		makeChara("Aki", 0);
		makeChara("Sora", 8);
		addMember("Aki");
		addMember("Sora");
		key(VK_DOWN, 4);
		key(VK_Z);//街に戻る
		assertTrue(M.shop);
	}

	// 街から王の最初の指令を聞き, 黒竜の洞窟に入って歩ける状態にする
	void toDungeon() throws Exception {
		// The five Z presses go through the king's talk, which also grants the first order and the
		// 4000 gold that shop() checks.
		toTown();
		key(VK_DOWN, 4);
		key(VK_Z, 5);//王の話
		key(VK_DOWN, 5);
		key(VK_Z);//黒竜の洞窟
		key(VK_X);//メニューを閉じる
		assertTrue(M.dungeon);
	}

	Mikata mikata(int i) { return JL2_Main.party.get(i); }

	@Test
	void title() throws Exception {
		assertTrue(M.title);
		key(VK_Z);
		assertTrue(M.making);
		assertEquals("キャラクターを作る", M.Making.text[0]);
	}

	@Test
	void making() throws Exception {
		key(VK_Z);
		makeChara("Aki", 0);
		// The save file is opened directly and its first UTF string checked, apart from the game's
		// own loading.
		DataInputStream in = new DataInputStream(new FileInputStream("jl2_data/Aki.dat"));
		assertEquals("mikatafile_made_by_author", in.readUTF());
		in.close();
		assertTrue(JLabyrinth2nd.B[0]);
		addMember("Aki");
		assertEquals(1, JL2_Main.party.size());
		assertEquals(2, mikata(0).job.get_id());
		// パーティ構成を保存し, 外してから読み込む
		key(VK_DOWN);
		key(VK_Z);
		key(VK_DOWN, 3);
		key(VK_Z, 2);
		assertTrue(new File("jl2_data/party").exists());
		key(VK_DOWN);
		key(VK_Z);
		key(VK_DOWN);
		key(VK_Z, 3);//Aki を外す
		assertEquals(0, JL2_Main.party.size());
		key(VK_DOWN);
		key(VK_Z);
		key(VK_DOWN, 2);
		key(VK_Z, 2);
		assertEquals("Aki", mikata(0).name);
		// ジョブチェンジ: 魔法使い
		key(VK_DOWN, 3);
		key(VK_Z, 2);
		key(VK_DOWN, 2);
		key(VK_Z, 2);
		assertEquals(5, mikata(0).job.get_id());
		// A new Mikata built from the name reads Aki.dat, so this shows the job change was also
		// written to disk.
		assertEquals(5, new Mikata("Aki").job.get_id());
		// 今のジョブを選ぶと, 同じメンバーのジョブをまた聞く
		key(VK_DOWN, 3);
		key(VK_Z, 2);
		key(VK_DOWN, 2);
		key(VK_Z, 2);
		assertEquals(42, M.Making.shinkou);
		assertEquals(0, M.Making.m_taisyou);
		// 袋が一杯でも, 同じメンバーのジョブをまた聞く
		while (JL2_Main.item.size() < 148) JL2_Main.item.add(new Item(1));
		// The bag is filled to 148 items before the change is retried.
		key(VK_DOWN);
		key(VK_Z, 2);
		assertEquals(42, M.Making.shinkou);
		assertEquals(0, M.Making.m_taisyou);
		JL2_Main.item.clear();
		key(VK_X);
		// 魔法: 水の書でアクアを覚える
		JL2_Main.item.add(new Item(1));
		// The one item of ID 1 is spent to teach the spell, which is why the bag is empty
		// afterwards.
		key(VK_DOWN, 2);
		key(VK_Z, 3);//魔法を扱う・覚えさせる・Aki(水の魔法のページ)
		// The spell's row is found by its name in the menu text, so the step does not depend on
		// list order.
		int i = Arrays.asList(M.Making.text).indexOf(JL2S.AKUA);
		key(VK_DOWN, i);
		key(VK_Z);
		assertEquals(JL2S.AKUA, mikata(0).mahou[0].get_name());
		assertEquals(0, JL2_Main.item.size());
		assertEquals(JL2S.AKUA, new Mikata("Aki").mahou[0].get_name());
		// パーティ構成にあってもファイルの無いメンバーは加えない
		JL2_Main.party.clear();
		new File("jl2_data/Aki.dat").delete();
		// Making_Main resets the hideout menu before loading is tried with Aki.dat gone.
		M.Making.Making_Main();
		key(VK_DOWN);
		key(VK_Z);
		key(VK_DOWN, 2);
		key(VK_Z);
		assertEquals(0, JL2_Main.party.size());
		assertEquals("読み込みエラーです", M.Making.system);
	}

	@Test
	void shop() throws Exception {
		toTown();
		// 王: 指令と 4000G
		key(VK_DOWN, 4);
		// After the king's talk: flag B[1], 4000 gold, and the cave as the sixth town entry.
		key(VK_Z, 5);
		assertTrue(JLabyrinth2nd.B[1]);
		assertEquals(4000, M.money);
		assertEquals("黒竜の洞窟", M.Shop.text[5]);
		// よろず屋: 最初の品を買って売る
		key(VK_DOWN);
		key(VK_Z, 2);//よろず屋・買う(武器のページ)
		key(VK_DOWN);
		key(VK_Z);
		Item it = JL2_Main.item.get(0);
		int g = it.get_g();
		assertEquals(4000 - g, M.money);
		key(VK_X);
		key(VK_DOWN);
		key(VK_Z);
		JL2_Main.item.add(new Item(1));
		JL2_Main.item.add(new Item(1));
		key(VK_DOWN);
		key(VK_Z);//売る(一覧)
		key(VK_DOWN);
		key(VK_Z);
		assertEquals(2, JL2_Main.item.size());
		// Selling returns g / 2 in integer division; an item bought for 151 would return 75,
		// leaving 4000 − 151 + 75.
		assertEquals(4000 - g + g / 2, M.money);
		// 売った後の文ではカーソルが動かず, 次の Z で何も買わない
		key(VK_DOWN);
		// After a sale, down and Z must not buy anything, so the bag stays at the two extra items.
		key(VK_Z);
		assertEquals(2, JL2_Main.item.size());
		JL2_Main.item.clear();
		// 宿屋
		key(VK_X);
		mikata(0).HP = 1;
		key(VK_DOWN, 2);
		key(VK_Z, 2);
		assertEquals(mikata(0).MAXHP, mikata(0).HP);
		// The inn and the church each cost 100 here, as the expected money falling from 4000 − g +
		// g / 2 by 100 at each step shows.
		assertEquals(3900 - g + g / 2, M.money);
		// 教会
		key(VK_X);
		mikata(1).HP = 0;
		mikata(1).Life = false;
		key(VK_DOWN, 3);
		key(VK_Z);
		key(VK_DOWN);
		key(VK_Z);
		assertTrue(mikata(1).Life);
		assertEquals(3800 - g + g / 2, M.money);
	}

	@Test
	void storyScenes() throws Exception {
		toTown();
		// 黒竜を倒した後: 鱗を渡して白竜の指令
		JLabyrinth2nd.B[1] = JLabyrinth2nd.B[7] = true;
		JL2_Main.item.add(new Item(7));
		key(VK_DOWN, 4);
		key(VK_Z, 6);
		assertTrue(JLabyrinth2nd.B[8]);
		assertEquals(10000, M.money);
		assertTrue(JL2_Main.item.isEmpty());
		// 白竜の後: 牙を渡して竜神様の祠
		JLabyrinth2nd.B[17] = true;
		JL2_Main.item.add(new Item(8));
		key(VK_DOWN, 4);
		key(VK_Z, 6);
		assertTrue(JLabyrinth2nd.B[18]);
		assertEquals("竜神様の祠", M.Shop.text[7]);
		// 祠の後: 王の正体と最後の戦い
		JLabyrinth2nd.B[19] = true;
		key(VK_DOWN, 4);
		key(VK_Z, 10);
		assertTrue(M.battle);
		assertTrue(M.Battle.boss);
		assertEquals(new Teki(130).name, ((Teki) M.Battle.t_party.get(0)).name);
		// 倒すとエンディング, その後はキーを受け付けない
		((Teki) M.Battle.t_party.get(0)).HP = 1;
		for (Mikata m : JL2_Main.party) {
			m.Kougeki = m.Subayasa = 99999;
			m.HP = m.MAXHP = 9999999;
		}
		// Up to 300 Z presses, stopping once the ending flag is set or the battle is over.
		for (int i = 0; i < 300 && !M.end && M.battle; i++) key(VK_Z);
		assertTrue(M.end);
		assertEquals(3, M.Battle.end);
	}

	@Test
	void dungeon() throws Exception {
		toDungeon();
		JL2_Dungeon D = M.Dungeon;
		assertEquals(0, D.d_num);
		assertEquals(1, D.f_num);
		// 下り階段の前に立って下りる(その階の番人との戦いは済ませたことにする)
		JLabyrinth2nd.B[2] = true;
		stepOnto(D, 0x20);
		assertEquals(2, D.f_num);
		// 上り階段で一つ上へ, 一階の上り階段で街へ
		stepOnto(D, 0x10);
		assertEquals(1, D.f_num);
		stepOnto(D, 0x10);
		assertTrue(M.shop);
		// Leaving by the first floor's up stair writes the system file.
		assertTrue(new File("jl2_data/system").exists());
	}

	// 今の階で flag を持つマスに隣から歩いて入る
	void stepOnto(JL2_Dungeon D, int flag) throws Exception {
		// Each row is {facing bit, dx, dy}. The party is placed on the neighbour at (x+dx, y+dy),
		// facing that bit, which must be clear on that cell. Bits 0x10 and 0x20 are the up and
		// down stair bits that dungeon() uses, and a neighbour carrying either is skipped.
		int[][] dir = {{8, 0, 1}, {4, 0, -1}, {1, -1, 0}, {2, 1, 0}};//向き, 隣のマスのずれ
		for (int y = 0; y < 25; y++)
			for (int x = 0; x < 25; x++)
				if ((D.floor[y][x] & flag) != 0)
					for (int[] v : dir) {
						int x2 = x + v[1], y2 = y + v[2];
						if (x2 >= 0 && x2 < 25 && y2 >= 0 && y2 < 25 && (D.floor[y2][x2] & v[0]) == 0 && (D.floor[y2][x2] & 0x30) == 0) {
							D.x = x2;
							D.y = y2;
							D.hougaku = v[0];
							// count is 99 here, against 1 in encounter(), where the next step is
							// expected to start a battle.
							D.count = 99;
							key(VK_UP);
							return;
						}
					}
		// Reached only when no cell on this floor has the flag together with a usable neighbour.
		fail("no square with " + flag);
	}

	@Test
	void dungeonSpellsAndTalk() throws Exception {
		toDungeon();
		JL2_Dungeon D = M.Dungeon;
		Mikata m = mikata(1);
		// ma turns spell names into IDs so the test does not rely on fixed numbers.
		m.mahou[0] = new Mahou(ma(JL2S.TEREPO_TO), true);
		m.mahou[1] = new Mahou(ma(JL2S.HAIDO), true);
		m.MP = m.MAXMP = 999;
		JLabyrinth2nd.B[2] = true;//B2 まで行ける
		// テレポート: B2 の上り階段へ
		key(VK_Z);//メニュー
		key(VK_DOWN, 3);
		key(VK_Z);//魔法
		key(VK_DOWN);
		key(VK_Z, 2);//Sora・テレポート
		// The teleport list offers two floors, matching B[2] set above.
		assertEquals(2, D.s_limit);
		key(VK_DOWN);
		key(VK_Z);
		assertEquals(2, D.f_num);
		assertEquals(0x10, D.floor[D.y][D.x] & 0x10);
		// ハイド: 歩いても敵が出ない
		key(VK_Z);
		key(VK_DOWN);
		key(VK_Z);
		key(VK_DOWN);
		key(VK_Z);
		assertTrue(D.hide);
		assertTrue(m.MP < 999);
		// 黒竜の前のマスで話を聞くと戦いになる
		D.f_num = 6;
		D.Dungeon_Load(6);
		D.menu = false;
		D.x = 24;
		D.y = 2;
		D.hougaku = 8;
		D.floor[2][24] &= ~8;
		key(VK_UP);
		assertTrue(D.talk);
		key(VK_Z, 5);
		assertTrue(JLabyrinth2nd.B[7]);
		assertTrue(D.battle);
		key(VK_Z);
		assertTrue(M.battle);
		assertEquals(new Teki(106).name, ((Teki) M.Battle.t_party.get(0)).name);
	}

	/**
	 * Linear search over spell IDs 1 to 69 by name. fail always throws, and its generic return
	 * type lets it stand as the return value.
	 */
	static int ma(String name) {
		for (int i = 1; i < 70; i++)
			if (name.equals(new Mahou(i, true).get_name())) return i;
		return fail(name);
	}

	// 歩いて敵に出会い, 戦いを始める(味方を速くして先に動かす)
	void encounter() throws Exception {
		JL2_Dungeon D = M.Dungeon;
		// Turns left at most four times until the facing bit is clear on the current cell and the
		// square in front has no stair bit.
		for (int i = 0; i < 4 && ((D.floor[D.y][D.x] & D.hougaku) != 0 || (D.mae_masu() & 0x30) != 0); i++)
			key(VK_LEFT);
		// Fast members act first, and count 1 makes this one step start the battle.
		for (Mikata m : JL2_Main.party) m.Subayasa = 1000;
		D.count = 1;
		key(VK_UP);
		assertTrue(D.battle);
		key(VK_Z);
		assertTrue(M.battle);
	}

	// 味方のコマンド選択まで進める
	void myTurn() throws Exception {
		// Presses Z until the battle reaches command selection (shinkou 0), at most 50 times.
		for (int i = 0; i < 50 && M.battle && M.Battle.shinkou != 0; i++) key(VK_Z);
		assertEquals(0, M.Battle.shinkou);
	}

	@Test
	void battle() throws Exception {
		toDungeon();
		encounter();
		int n = M.Battle.t_party.size();
		assertTrue(n >= 1 && n <= 4);
		int exp = 0;
		// Enemy Exp is summed first; after the win, member 0 must hold exactly this total and the
		// matching level.
		for (Object o : M.Battle.t_party) {
			((Teki) o).HP = 1;
			exp += ((Teki) o).Exp;
		}
		for (Mikata m : JL2_Main.party) m.HP = m.MAXHP = 9999999;
		for (int i = 0; i < 200 && M.battle; i++) {
			// In target selection, rows with empty text are skipped so the cursor lands on a
			// living enemy.
			if (M.Battle.shinkou == 1) {//生きている敵を選ぶ
				while (M.Battle.text[M.Battle.sentakushi].equals("")) key(VK_DOWN);
			}
			key(VK_Z);
		}
		assertTrue(M.dungeon);
		assertFalse(M.Dungeon.battle);
		assertTrue(M.money > 4000);
		assertEquals(exp, mikata(0).Exp);
		assertEquals(mikata(0).set_LV(exp), mikata(0).LV);
	}

	@Test
	void saveAndLoad() throws Exception {
		toDungeon();
		JL2_Main.item.add(new Item(10));
		mikata(0).Exp = 500;
		mikata(0).set_all();
		JLabyrinth2nd.All_Writing();
		close();
		Arrays.fill(JLabyrinth2nd.B, false);
		open();
		assertEquals(4000, M.money);
		assertEquals(10, JL2_Main.item.get(0).get_id());
		assertTrue(JLabyrinth2nd.B[0] && JLabyrinth2nd.B[1]);
		key(VK_Z);
		addMember("Aki");
		addMember("Sora");
		assertEquals(2, JL2_Main.party.size());
		assertEquals(500, mikata(0).Exp);
		assertEquals("Sora", mikata(1).name);
		assertEquals(23, mikata(1).job.get_id());
		// 書けなければ, 書けなかったことを知らせる
		for (File x : new File("jl2_data").listFiles()) x.delete();
		new File("jl2_data").delete();
		key(VK_DOWN, 4);
		key(VK_Z);//街
		key(VK_DOWN, 2);
		key(VK_Z);
		List<String> shown = Messages.during(() -> key(VK_Z));//宿屋に泊まる
		assertEquals(3, shown.size());//二人とシステム
		for (String s : shown) assertTrue(s.startsWith("セーブできませんでした"), s);
	}

	@Test
	void mouseAndWheel() throws Exception {
		// A left click acts as Z, one wheel notch down moves the cursor one row and up moves it
		// back, and a right click acts as X.
		SwingUtilities.invokeAndWait(() -> M.dispatchEvent(new MouseEvent(M, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_MASK, 100, 100, 1, false)));
		assertTrue(M.making);
		zWithName("Aki");
		SwingUtilities.invokeAndWait(() -> M.dispatchEvent(new MouseWheelEvent(M, MouseEvent.MOUSE_WHEEL, 0, 0, 100, 100, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1)));
		assertEquals(1, M.Making.sentakushi);
		SwingUtilities.invokeAndWait(() -> M.dispatchEvent(new MouseWheelEvent(M, MouseEvent.MOUSE_WHEEL, 0, 0, 100, 100, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
		assertEquals(0, M.Making.sentakushi);
		SwingUtilities.invokeAndWait(() -> M.dispatchEvent(new MouseEvent(M, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON3_MASK, 100, 100, 1, false)));
		assertEquals(0, M.Making.shinkou);//X でアジトのメニューへ
	}

	@Test
	void sound() throws Exception {
		assertNotNull(JL2_Main.se_system);
		assertNotNull(JL2_Main.se_kaidan);
		assertNotNull(JL2_Main.se_trap);
		// mp3 is private in JLBgm, so reflection reads which track is playing.
		java.lang.reflect.Field mp3 = beldador.JLBgm.class.getDeclaredField("mp3");
		mp3.setAccessible(true);
		toTown();
		assertEquals("beldador/bgm/shop.mp3", mp3.get(JL2_Main.bgm));
		// Each listed track in the bundled zip must decode at least one MP3 frame.
		for (String n : new String[] {"opening1", "shop", "dungeon", "battle", "boss1", "last", "end"})
			assertNotNull(new javazoom.jl.decoder.Bitstream(JL2_Main.jl2_zip.getInputStream("beldador/bgm/" + n + ".mp3")).readFrame(), n);
		// 範囲を指定して始めた曲は, その範囲の後は曲全体をくり返す (音の出ない機械では時間どおりに黙って鳴らす装置で)
		FactoryRegistry r = FactoryRegistry.systemRegistry();
		// A silent device that sleeps 26 ms per write keeps playback near real time without sound
		// hardware.
		AudioDeviceFactory quiet = new AudioDeviceFactory() {
			public AudioDevice createAudioDevice() {
				return new NullAudioDevice() {
					protected void writeImpl(short[] s, int o, int l) {
						try { Thread.sleep(26); } catch (InterruptedException e) {}//1 フレーム
					}
				};
			}
		};
		// The JavaSound factory is swapped out for the silent one and restored in finally, so
		// later tests get the normal device again.
		r.removeFactoryType(JavaSoundAudioDeviceFactory.class);
		r.addFactory(quiet);
		JL2_Bgm b = new JL2_Bgm(JL2_Main.jl2_zip);
		try {
			b.bgm_start("beldador/bgm/shop.mp3", 0, 10);
			Thread.sleep(1500);
			ThreadMXBean t = ManagementFactory.getThreadMXBean();
			// Sampled after the 0 to 10 range has finished and the whole track repeats; fewer than
			// 10 threads may start in the next 500 ms.
			long n = t.getTotalStartedThreadCount();
			Thread.sleep(500);
			assertTrue(t.getTotalStartedThreadCount() - n < 10);
		} finally {
			b.stop();
			r.removeFactory(quiet);
			r.addFactory(new JavaSoundAudioDeviceFactory());
		}
	}

	// ---------------- 戦闘の規則 ----------------

	JL2_Battle B;
	Teki t;

	// 雑魚戦を始め, 先頭の敵を的にする
	void setUpFight() throws Exception {
		toDungeon();
		encounter();
		B = M.Battle;
		t = (Teki) B.t_party.get(0);
		// Sets a fixed baseline: 1,000,000 HP so no hit kills, attack 100 against defence 0, luck
		// 0 and equal speed 50.
		t.HP = t.MAXHP = 1000000;
		Mikata a = mikata(0);
		a.Kougeki = a.M_kougeki = 100;
		a.Un = t.Un = 0;
		a.Subayasa = t.Subayasa = 50;
		t.Bougyo = t.M_bougyo = 0;
	}

	/**
	 * Applies one action through koudou and returns the HP lost; mes is cleared so messages do not
	 * pile up between calls.
	 */
	int hit(String n, Character a, Character d) {
		int hp = d.HP;
		B.koudou(n, a, d, JL2_Main.party, B.t_party, 1);
		B.mes.clear();
		return hp - d.HP;
	}

	@Test
	void damageElementsGuardParry() throws Exception {
		setUpFight();
		Mikata a = mikata(0);
		a.Element = 1;
		// Rows are {enemy element, min, max}. With attack 100 against defence 0, earth lands at
		// 1000 ± 10 %, fire at 1500 ± 10 % and water at 500 ± 10 %.
		int[][] e = {{2, 900, 1100}, {3, 1350, 1650}, {1, 450, 550}};//水で 地・火・水 を攻撃
		for (int[] v : e) {
			t.Element = v[0];
			int dm = hit(JL2S.KOUGEKI, a, t);
			assertTrue(dm >= v[1] && dm <= v[2], v[0] + ":" + dm);
		}
		t.Element = 2;
		t.Bougyo = 100;
		// Defence 100 halves the earth range to 450..550.
		int dm = hit(JL2S.KOUGEKI, a, t);
		assertTrue(dm >= 450 && dm <= 550, "" + dm);
		t.guard();//防御力が倍になり 1 ダメージ
		assertEquals(1, hit(JL2S.KOUGEKI, a, t));
		t.gu_c();
		assertEquals(100, t.Bougyo);
		// With equal speed, all 30 hits land; the later parry loop adds its misses on top of this
		// zero.
		a.Subayasa = t.Subayasa = 1;//同じ早さなら避けず, パリィ後は 1 対 101 で必ずほとんど避ける
		int miss = 0;
		for (int i = 0; i < 30; i++) if (hit(JL2S.KOUGEKI, a, t) == 0) miss++;
		assertEquals(0, miss);
		t.parry();//素早さ +100 でほとんど避ける
		for (int i = 0; i < 30; i++) if (hit(JL2S.KOUGEKI, a, t) == 0) miss++;
		assertTrue(miss >= 10, "" + miss);
		t.pa_c();
		// 魔法: 同じ属性の守りは効かず, 壁は一度だけ防ぐ
		t.Aq = true;
		// With Aq set, AKUA does no damage until release. Wa stops one FUREIMU and is then
		// cleared, so the next one hurts.
		assertEquals(0, hit(JL2S.AKUA, a, t));
		t.release();
		assertTrue(hit(JL2S.AKUA, a, t) > 0);
		t.Wa = true;
		assertEquals(0, hit(JL2S.FUREIMU, a, t));
		assertFalse(t.Wa);
		assertTrue(hit(JL2S.FUREIMU, a, t) > 0);
		// 止まった敵は自分の番を飛ばす
		B.koudou(JL2S.FURI_ZU, a, t, JL2_Main.party, B.t_party, 1);
		assertTrue(t.St);
		B.mes.clear();
		// t_turn acts for B.T, so the frozen enemy is put there; its turn is spent and St is
		// cleared.
		B.T = t;
		B.t_turn();
		assertEquals(t.name + "は動けない！", B.serif[0]);
		assertFalse(t.St);
	}

	@Test
	void spellsAndSummon() throws Exception {
		setUpFight();
		Mikata a = mikata(0), s = mikata(1);
		a.mahou[0] = new Mahou(ma(JL2S.KYUA), true);
		a.MP = 999;
		s.HP = 1;
		myTurn();
		assertSame(a, B.M);
		key(VK_DOWN, 4);
		key(VK_Z);//召喚できるものがいなくてもコマンドは選べる
		assertEquals("召喚できるものがいません", B.system);
		key(VK_UP);
		key(VK_Z, 2);//魔法・キュア
		key(VK_DOWN);
		key(VK_Z);//Sora に
		assertTrue(s.HP > 1);
		assertTrue(a.MP < 999);
		// 召喚: 召喚獣の名前・属性・魔法・能力になる
		Monster mo = new Monster(0);
		// summon[0] lets the second member call Monster 0. Afterwards name, element, first spell
		// and MAXHP come from it, with MAXHP = (int)(old MAXHP × get_hp()).
		s.summon[0] = true;
		int hp = s.MAXHP, hp0 = hp;
		myTurn();
		assertSame(s, B.M);
		key(VK_DOWN, 4);
		key(VK_Z, 2);
		assertEquals(mo.get_name(), s.name);
		assertEquals(mo.get_element(), s.Element);
		assertEquals((int) (hp0 * mo.get_hp()), s.MAXHP);
		assertEquals(mo.get_mahou()[0].get_id(), s.mahou[0].get_id());
		// ワイド: 次の魔法は敵全体に
		B.t_party.add(new Teki(1));
		// A second enemy at full HP shows that, after WAIDO, the next AKUA reaches it too.
		Teki t2 = (Teki) B.t_party.get(B.t_party.size() - 1);
		t2.HP = t2.MAXHP = 1000000;
		hit(JL2S.WAIDO, a, a);
		assertTrue(hit(JL2S.AKUA, a, t) > 0);
		assertTrue(t2.HP < 1000000);
		// 爆弾: 敵全体に効果の分のダメージ
		a.item[0] = new Item(14);
		// m_item uses the item in B.M's slot sentakushi; item 14 takes 500 HP from the second
		// enemy, and the slot becomes ID 0.
		B.M = a;
		B.sentakushi = 0;
		hp = t2.HP;
		B.m_item();
		assertEquals(hp - 500, t2.HP);
		assertEquals(0, a.item[0].get_id());
		// 勝つと元の姿に戻る
		for (Object o : B.t_party) ((Teki) o).Life = false;
		// With every enemy dead, hyouji(0) and a few Z presses end the battle and undo the summon.
		B.mes.clear();
		B.hyouji(0);
		for (int i = 0; i < 20 && M.battle; i++) key(VK_Z);
		assertEquals("Sora", s.name);
		assertNull(s.monster);
		assertEquals(1, s.Element);
		assertEquals(s.maxhp + 50 * (int) (s.job.get_hp() * s.LV), s.MAXHP);
		assertNull(s.mahou[0].get_name());
	}

	@Test
	void bossWinLevelUpTreasure() throws Exception {
		toDungeon();
		B = M.Battle;
		int maxhp = mikata(0).MAXHP;
		for (Mikata m : JL2_Main.party) {
			m.Subayasa = 1000;
			m.Kougeki = 99999;
			m.HP = m.MAXHP = 9999999;
		}
		B.boss = true;
		// With boss set, Battle_Main(0, 6) starts a fight whose first enemy has the name of
		// Teki(106).
		B.Battle_Main(0, 6);
		t = (Teki) B.t_party.get(0);
		assertEquals(new Teki(106).name, t.name);
		myTurn();
		key(VK_DOWN, 6);
		key(VK_Z);
		assertEquals("逃げられない！", B.serif[0]);//ボスからは逃げられない
		t.HP = 1;
		for (int i = 0; i < 100 && M.battle; i++) key(VK_Z);
		assertTrue(M.dungeon);
		assertEquals(t.Exp, mikata(0).Exp);
		assertEquals(mikata(0).set_LV(t.Exp), mikata(0).LV);
		assertTrue(mikata(0).LV > 0 && mikata(0).MAXHP > maxhp);
		assertEquals(7, JL2_Main.item.get(0).get_id());//黒竜の鱗
		assertTrue(M.money > 4000);
		// Only the second member gains summon[5] from this win; the first does not.
		assertTrue(mikata(1).summon[5]);//召還士は契約する
		assertFalse(mikata(0).summon[5]);
		assertFalse(B.boss);
	}

	@Test
	void escapeAndLose() throws Exception {
		setUpFight();
		// Enemy speed 0 so the escape succeeds.
		for (Object o : B.t_party) ((Teki) o).Subayasa = 0;
		myTurn();
		key(VK_DOWN, 6);
		key(VK_Z, 2);//逃げる
		assertTrue(M.dungeon);
		assertEquals(0, mikata(0).Exp);
		// 全滅するとタイトルへ, 記録はそのまま
		JLabyrinth2nd.Writing();
		// The save made just before lets the check after the loss see money back at 4000 and B[1]
		// still set.
		encounter();
		for (Mikata m : JL2_Main.party) {
			m.HP = 1;
			m.Subayasa = 1;
		}
		for (Object o : M.Battle.t_party) {
			((Teki) o).HP = 1000000;
			((Teki) o).Kougeki = 100000;
			((Teki) o).Subayasa = 1000;
		}
		// Up to 100 Z presses until the party is wiped out and the title shows.
		for (int i = 0; i < 100 && !M.title; i++) key(VK_Z);
		assertTrue(M.title);
		assertFalse(M.battle);
		assertTrue(JL2_Main.party.isEmpty());
		assertEquals(4000, M.money);
		assertTrue(JLabyrinth2nd.B[1]);
	}
}
