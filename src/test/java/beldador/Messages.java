/*
 * Runs a block of key input while a watcher thread polls the open windows. For each showing
 * JOptionPane dialog, it records the message once and disposes the dialog, so modal dialogs do not
 * stall the input.
 */
package beldador;

import java.awt.Window;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// テスト用: keys を送るあいだに開いたメッセージ(JOptionPane のモーダル)を別スレッドで閉じ, その文言を順に返す
public final class Messages {
	public interface Keys {
		void send() throws Exception;
	}

	public static List<String> during(Keys keys) throws Exception {
		// A Vector, because the watcher thread adds to it while the caller later reads it.
		List<String> shown = new Vector<>();
		Thread t = new Thread(() -> {
			Set<Window> seen = new HashSet<>();
			try {
				while (true) {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog d && d.isShowing() && d.getContentPane().getComponentCount() > 0
								&& d.getContentPane().getComponent(0) instanceof JOptionPane p && seen.add(d)) {
							shown.add(String.valueOf(p.getMessage()));
							SwingUtilities.invokeLater(d::dispose);
						}
					Thread.sleep(20);
				}
			} catch (InterruptedException e) {}
		});
		t.start();
		try {
			keys.send();
		} finally {
			// Interrupt ends the watcher at its next sleep; join ensures every message is in the
			// list before it is returned.
			t.interrupt();
			t.join();
		}
		return shown;
	}
}
