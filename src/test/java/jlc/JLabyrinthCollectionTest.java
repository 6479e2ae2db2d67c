/*
 * Checks the launcher. Each of the four game arguments must open that game's frame without showing
 * a launcher frame. The no-argument case runs in a child JVM that executes this class's main,
 * prints the dialog's text and clicks OK. The child passes only by exiting with 0 through that
 * button; 3 marks a wrong dialog count and 4 an OK that did not quit.
 */
package jlc;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

// 起動部: 引数でゲームを選び, 引数がなければダイアログを出す
class JLabyrinthCollectionTest {

	// 各引数がそのゲームのフレームを開く
	@Test
	void eachArgumentOpensItsGame() throws Exception {
		String[][] games = {{"-JLabyrinth", "jl.JLabyrinth"}, {"-JLabyrinth2nd", "jl2.JLabyrinth2nd"},
				{"-JLabyrinth3rd", "jl3.JLabyrinth3rd"}, {"-JLabyrinthFinal", "jlf.JLabyrinthFinal"}};
		for (String[] g : games) {
			JLabyrinthCollection.main(new String[] {g[0]});
			// Half a second lets the game frame become visible before the check.
			Thread.sleep(500);
			assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> f.getClass().getName().equals(g[1]) && f.isVisible()), g[1]);
			assertFalse(Arrays.stream(Frame.getFrames()).anyMatch(f -> f instanceof JLabyrinthCollection));
		}
	}

	// 引数がなければダイアログが出て, OK で終わる (別の JVM で)
	@Test
	void noArgumentShowsDialogWhoseOkQuits() throws Exception {
		// The child uses the same Java and classpath, with stdout in UTF-8 so the Japanese message
		// can be matched.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Dsun.stdout.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "jlc.JLabyrinthCollectionTest").redirectErrorStream(true).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		assertTrue(out.contains("引数に『-ゲーム名』を入力してください"), out);
		assertEquals(0, p.exitValue(), out);
	}

	// 別の JVM: 引数なし・知らない引数で起動し, 出たダイアログの文を書いて OK を押す
	public static void main(String[] args) throws Exception {
		JLabyrinthCollection.main(new String[] {"-Unknown"});
		JLabyrinthCollection.main(new String[0]);
		Thread.sleep(500);
		// The unknown argument and the missing one must each leave a visible launcher frame, two
		// in all.
		JLabyrinthCollection[] d = Arrays.stream(Frame.getFrames()).filter(f -> f instanceof JLabyrinthCollection && f.isVisible()).toArray(JLabyrinthCollection[]::new);
		if (d.length != 2) System.exit(3);
		System.out.println(d[1].JL.getText().trim());
		SwingUtilities.invokeAndWait(() -> d[1].JB.doClick());
		Thread.sleep(2000);
		System.exit(4);
	}
}
