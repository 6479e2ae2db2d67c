/*
 * Drives the first game end to end on the Swing event thread. Each test wipes jl_data and the
 * static MainSystem.B flags, opens a fresh JLabyrinth frame, and feeds key presses straight to the
 * JL_Main listener. Helpers build on each other, from single keys to character making, party
 * setup, breadth-first walking in the dungeon and fighting. Save tests close and reopen the frame
 * to read back what was written.
 */
package jl;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import beldador.Messages;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// JLabyrinth を jl_data/ の空いた target/ で起動し, キーを JL_Main の KeyListener に送って遊ぶ
class JLabyrinthTest {
	JLabyrinth f;
	JL_Main M;
	/**
	 * Index k is also the hougaku value that walkTo sets and turns toward, so these four offsets
	 * must stay in this order.
	 */
	static final int[] DX = {1, -1, 0, 0}, DY = {0, 0, 1, -1};//東西南北

	/**
	 * MainSystem.B is static and outlives the frame, so it is cleared here together with the save
	 * files; otherwise one test's flags would carry into the next.
	 */
	@BeforeEach
	void start() throws Exception {
		File d = new File("jl_data");
		d.mkdirs();
		for (File x : d.listFiles()) x.delete();
		Arrays.fill(MainSystem.B, false);
		open();
	}

	@AfterEach
	void close() throws Exception {
		// bgm is static on JL_Main, so it is stopped explicitly before the frame is disposed.
		JL_Main.bgm.stop();
		SwingUtilities.invokeAndWait(() -> f.dispose());
	}

	void open() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			f = new JLabyrinth("JLabyrinth");
			f.setVisible(true);
		});
		// M is read only after invokeAndWait returns, when the frame has been built.
		M = f.JLM;
	}

	/**
	 * Each press and release runs on the event thread and invokeAndWait waits for it, so by the
	 * next line the game state already reflects the key.
	 */
	void key(int vk, int n) throws Exception {
		for (int i = 0; i < n; i++)
			SwingUtilities.invokeAndWait(() -> {
				M.keyPressed(new KeyEvent(M, KEY_PRESSED, 0, 0, vk, CHAR_UNDEFINED));
				M.keyReleased(new KeyEvent(M, KEY_RELEASED, 0, 0, vk, CHAR_UNDEFINED));
			});
	}

	void key(int vk) throws Exception { key(vk, 1); }

	// Z を押すと開く名前のダイアログ(モーダル)に, 別スレッドから名前を入れて決定ボタンを押す
	void zWithName(String name) throws Exception {
		// key(VK_Z) blocks inside invokeAndWait while the modal dialog runs, so the filler thread
		// must start first. It polls up to 3000 times at 10 ms, about 30 seconds, then sets the
		// name and clicks the button.
		JLDialog jd = M.Making.JD;
		new Thread(() -> {
			for (int i = 0; i < 3000 && !jd.isShowing(); i++)
				try { Thread.sleep(10); } catch (InterruptedException e) {}
			SwingUtilities.invokeLater(() -> { jd.JT.setText(name); jd.JB1.doClick(); });
		}).start();
		key(VK_Z);
	}

	// アジト: 人間の戦士を作る(ボーナスは全部 力)
	void makeChara(String name) throws Exception {
		zWithName(name);
		key(VK_Z);//人間
		key(VK_Z, 7);//ボーナス
		key(VK_Z);//戦士
		key(VK_Z);//はい
	}

	void addMember(String name) throws Exception {
		key(VK_DOWN);
		key(VK_Z);
		zWithName(name);
	}

	// タイトルからパーティを組んで街へ
	void toTown(String... names) throws Exception {
		// Every character is made before any is added; then four downs and Z leave the hideout,
		// and the shop flag confirms the town was reached.
		key(VK_Z);
		for (String n : names) makeChara(n);
		for (String n : names) addMember(n);
		key(VK_DOWN, 4);
		key(VK_Z);
		assertTrue(M.shop);
	}

	void toDungeon() throws Exception {
		key(VK_DOWN, 4);
		key(VK_Z);
		key(VK_X);//メニューを閉じる
		assertTrue(M.dungeon && M.Dungeon.main);
	}

	// 床の壁を JL_Dungeon.wall で見て最短路を歩く
	void walkTo(int tx, int ty) throws Exception {
		// Breadth-first search over the 20 by 20 floor. from[y][x] holds the direction k that
		// first reached a cell, -1 means unvisited, and the start gets 4, which only marks it as
		// visited.
		JL_Dungeon d = M.Dungeon;
		int[][] from = new int[20][20];
		for (int[] r : from) Arrays.fill(r, -1);
		from[d.y][d.x] = 4;
		ArrayDeque<int[]> q = new ArrayDeque<>();
		q.add(new int[]{d.x, d.y});
		int h = d.hougaku;
		while (!q.isEmpty()) {
			int[] c = q.poll();
			for (int k = 0; k < 4; k++) {
				// wall reads the current facing, so hougaku is set to each k in turn and restored
				// after the search.
				d.hougaku = k;
				if (d.wall(0, M.floor[c[1]][c[0]])) continue;
				int nx = c[0] + DX[k], ny = c[1] + DY[k];
				if (from[ny][nx] < 0) { from[ny][nx] = k; q.add(new int[]{nx, ny}); }
			}
		}
		d.hougaku = h;
		assertTrue(from[ty][tx] >= 0, "道がない");
		ArrayList<Integer> dirs = new ArrayList<>();
		// Walks back from the target by undoing each stored step and prepends its direction,
		// giving the moves from the start in order. For example, a target two cells east yields
		// [0, 0].
		for (int x = tx, y = ty; x != d.x || y != d.y; ) {
			int k = from[y][x];
			dirs.add(0, k);
			x -= DX[k];
			y -= DY[k];
		}
		for (int k : dirs) {
			// Stops early when a step has started stairs, a boss or an encounter, or has left the
			// dungeon, since the rest of the path no longer applies.
			if (d.shinkou != 0 || !M.dungeon) return;//階段, ボス, エンカウント
			while (d.hougaku != k) key(VK_RIGHT);
			// Turning right repeats until the facing equals k, then one step forward is taken.
			key(VK_UP);
		}
	}

	// 戦闘: 自分の番は生きている敵を攻撃, 宝は奪う, あとは Z
	void fight() throws Exception {
		// At most 3000 keys. When shinkou is 1, the cursor moves right past dead enemies so the
		// attack lands on a living one.
		JL_Battle b = M.Battle;
		for (int i = 0; i < 3000 && M.battle && b.end == 0; i++) {
			if (b.shinkou == 1)
				while (!((Teki) b.t_party.get(b.sentakushi)).Life) key(VK_RIGHT);
			key(VK_Z);
		}
	}

	@Test
	void titleToMaking() throws Exception {
		assertTrue(M.title);
		key(VK_Z);
		assertTrue(M.making && !M.title && M.Making.main);
		assertTrue(M.shokai);//初回はキャラクターを作るだけ
		assertEquals(1, M.Making.s_limit);
	}

	@Test
	void makingCharaAndParty() throws Exception {
		key(VK_Z);
		makeChara("アレン");
		assertTrue(new File("jl_data/アレン.dat").exists());
		assertTrue(new File("jl_data/system").exists());
		assertEquals(5, M.Making.s_limit);
		addMember("アレン");
		Mikata m = (Mikata) M.party.get(0);
		assertEquals("鉄の剣", m.soubi[0].name);
		assertEquals(25 + 6 + 50 + 5, m.Kougeki);//力+ボーナス+鉄の剣+力の指輪
		// The down and Z counts that follow are menu positions for save, remove and load; each is
		// confirmed by the assert after it.
		key(VK_DOWN);
		key(VK_Z);
		key(VK_DOWN, 3);
		key(VK_Z);//パーティ構成を保存
		assertTrue(new File("jl_data/party").exists());
		key(VK_DOWN);
		key(VK_Z);
		key(VK_DOWN);
		key(VK_Z);
		key(VK_Z);//メンバーを外す
		assertEquals(0, M.party.size());
		key(VK_DOWN);
		key(VK_Z);
		key(VK_DOWN, 2);
		key(VK_Z);//パーティ構成を読み込む
		assertEquals(1, M.party.size());
		m = (Mikata) M.party.get(0);
		assertEquals("アレン", m.name);
		assertEquals(86, m.Kougeki);
		assertEquals(1000, m.HP);
		// ジョブチェンジで外れた装備はカバンに入り, そのカバンもすぐ書かれる
		key(VK_DOWN, 3);
		key(VK_Z);
		key(VK_Z);//アレン
		key(VK_DOWN);
		key(VK_Z);//武道家
		assertEquals(1, m.job);
		ArrayList<Item> bag = new ArrayList<>();
		// The bag is read back from disk, not from memory, so this shows it was written at the
		// moment of the job change.
		MainSystem.Reading(bag);
		assertEquals("鉄の剣", bag.get(0).name);
		assertEquals(3, bag.size());
	}

	@Test
	void shopBuyAndSell() throws Exception {
		toTown("アレン", "ボブ", "キャロル");
		key(VK_DOWN);
		key(VK_Z);//よろず屋
		key(VK_Z);//買う
		key(VK_DOWN);
		key(VK_Z);//高価な傷薬
		assertEquals(500, M.money);
		assertEquals("高価な傷薬", ((Item) M.item.get(0)).name);
		key(VK_X);
		key(VK_DOWN);
		key(VK_Z);
		key(VK_DOWN);
		key(VK_Z);//売る
		key(VK_DOWN);
		key(VK_Z);//一つ目
		assertEquals(1000, M.money);
		assertEquals(0, M.item.size());
		// 三人の教会: 空いた四つ目の行では何も起きない
		Mikata b = (Mikata) M.party.get(1);
		// The second member is marked dead first, so the church step can show that the empty
		// fourth row neither charges money nor revives anyone.
		b.Life = false;
		b.HP = 0;
		key(VK_X);
		key(VK_DOWN, 3);
		key(VK_Z);//教会
		assertTrue(M.Shop.kyoukai);
		key(VK_DOWN, 3);
		key(VK_Z);
		assertEquals(1000, M.money);
		assertEquals(3, M.party.size());
		assertFalse(b.Life);
		assertEquals(0, M.Shop.shinkou);
	}

	@Test
	void dungeonWalkAndStairs() throws Exception {
		toTown("アレン");
		toDungeon();
		assertEquals(1, M.floor_n);
		int up = M.floor[19][0];
		assertTrue(up >= 1 && up <= 4, "上り階段 " + up);//jar の jl/data/B1
		key(VK_UP);
		assertEquals(18, M.Dungeon.y);
		key(VK_RIGHT, 2);
		key(VK_UP);//上り階段で街へ
		assertTrue(M.shop && !M.dungeon);
		toDungeon();
		// With the boss flag set and hide on, walkTo can reach (8, 11), which takes the party down
		// to floor 2.
		MainSystem.B[0] = true;//ボスは倒した
		M.Dungeon.hide = true;//Hide の効果
		walkTo(8, 11);
		assertEquals(2, M.floor_n);
		assertTrue(M.floor[11][8] >= 1 && M.floor[11][8] <= 4);
		M.Dungeon.hide = true;
		// The boss stops the walk one cell short, at x 4, with shinkou 1.
		walkTo(5, 5);//B2 の下り階段の手前はボス
		assertEquals(2, M.floor_n);
		assertEquals(4, M.Dungeon.x);
		assertEquals(1, M.Dungeon.shinkou);
	}

	@Test
	void battleWon() throws Exception {
		toTown("アレン", "ボブ");
		toDungeon();
		// encount 1 makes the very next step start an encounter.
		M.Dungeon.encount = 1;
		key(VK_UP);
		assertEquals(1, M.Dungeon.shinkou);//モンスターが現れた
		key(VK_Z);
		assertTrue(M.battle);
		for (Object o : M.Battle.t_party) {//一撃で倒れ, 避けず, 傷つけない敵(勝ち負けを運に任せない)
			Teki t = (Teki) o;
			t.HP = 1;
			t.Kougeki = t.M_kougeki = 0;
			t.Subayasa = 1;
		}
		fight();
		assertTrue(M.dungeon && !M.battle);
		for (Object o : M.party) {
			Mikata m = (Mikata) o;
			if (m.Life) assertTrue(m.experience >= 5);
		}
		assertTrue(M.money > 1000);//B1 の敵は必ずお金を持っている
	}

	@Test
	void battleLostBackToTitle() throws Exception {
		toTown("アレン");
		toDungeon();
		// After the teleport, a lone fresh character loses the fight, which empties the party and
		// returns to the title with money still 1000.
		M.Dungeon.telepo(10);
		M.Dungeon.encount = 1;
		walkTo(16, 2);
		key(VK_Z);
		assertTrue(M.battle);
		fight();
		assertTrue(M.title && !M.battle);
		assertEquals(0, M.party.size());
		assertEquals(1000, M.money);
	}

	@Test
	void lastBossAndEnding() throws Exception {
		toTown("アレン", "ボブ", "キャロル", "デイブ");
		toDungeon();
		for (Object o : M.party) {//鍛え上げた仲間
			Mikata m = (Mikata) o;
			// set_all recomputes the stats from the raised experience, then HP is filled to the
			// new MAXHP.
			m.experience = 400000000;
			m.set_all();
			m.HP = m.MAXHP;
		}
		M.Dungeon.telepo(10);
		M.Dungeon.hide = true;
		walkTo(3, 17);
		assertEquals(1, M.Dungeon.shinkou);
		key(VK_Z);
		Teki boss = (Teki) M.Battle.t_party.get(0);
		assertEquals("ディステルヌ", boss.name);
		boss.Kougeki = boss.M_kougeki = 0;//傷つけず
		boss.Subayasa = 1;//避けない
		fight();
		assertEquals(1, M.Battle.end);
		key(VK_Z);
		assertEquals(2, M.Battle.end);//the end...?
		// Closing and reopening with B cleared shows that B[9] comes back from the saved system
		// file, not from memory.
		close();
		Arrays.fill(MainSystem.B, false);
		open();
		assertTrue(MainSystem.B[9]);//次はB10で復活したボス
	}

	@Test
	void systemFileWrittenAndRead() throws Exception {
		key(VK_Z);
		makeChara("アレン");
		addMember("アレン");
		key(VK_DOWN);
		key(VK_Z);
		key(VK_DOWN, 3);
		key(VK_Z);//パーティ構成を保存
		key(VK_DOWN, 4);
		key(VK_Z);//街
		// B[3] is set just before the inn, so only the inn's save can carry it into the reopened
		// game.
		MainSystem.B[3] = true;
		((Mikata) M.party.get(0)).experience = 50;//戦って得た経験値
		key(VK_DOWN);
		key(VK_Z);
		key(VK_Z);
		key(VK_Z);//傷薬を買う
		key(VK_X);
		key(VK_DOWN, 2);
		key(VK_Z);
		key(VK_Z);//宿屋に泊まる
		assertEquals(850, M.money);
		close();
		Arrays.fill(MainSystem.B, false);
		open();
		assertEquals(850, M.money);
		assertEquals("傷薬", ((Item) M.item.get(0)).name);
		assertTrue(MainSystem.B[3]);
		key(VK_Z);
		assertFalse(M.shokai);
		key(VK_DOWN);
		key(VK_Z);
		key(VK_DOWN, 2);
		key(VK_Z);//パーティ構成を読み込む
		Mikata m = (Mikata) M.party.get(0);
		assertEquals("アレン", m.name);
		assertEquals(50, m.experience);//宿屋で書いたキャラクターファイル
		assertEquals(2, m.LV);
		// 書けなければ, 書けなかったことを知らせる
		for (File x : new File("jl_data").listFiles()) x.delete();
		// Removing the directory itself makes both inn saves fail; Messages.during closes the two
		// error dialogs and returns their texts.
		new File("jl_data").delete();
		key(VK_DOWN, 4);
		key(VK_Z);//街
		key(VK_DOWN, 2);
		key(VK_Z);
		List<String> shown = Messages.during(() -> key(VK_Z));//宿屋に泊まる
		assertEquals(2, shown.size());//キャラクターとシステム
		for (String s : shown) assertTrue(s.startsWith("セーブできませんでした"), s);
	}
}
