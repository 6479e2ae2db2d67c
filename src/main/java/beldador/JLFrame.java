/*
 * Abstract JFrame base with only the two JFrame constructors and a private yes/no exit dialog. The
 * dialog records the answer in Yes: the Y button sets it true, while the N button or the window's
 * close box sets it false, and each of these disposes the dialog.
 */
package beldador;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

// JLFrame クラスは,様々なフレーム式ゲーム制作の
// 手助けをする親クラスのフレーム
public abstract class JLFrame extends JFrame {
	// コンストラクタ
	public JLFrame() {super();}
	// コンストラクタ+タイトル名入力バージョン
	public JLFrame(String n) {super(n);}
	//終了を尋ねるダイアログ
	private static final class JLexitDialog extends JDialog implements ActionListener {
		// 変数定義
		JButton JB1, JB2;
		JPanel JP;
		boolean Yes;
		private final JLFrame outer;

		// コンストラクタ
		JLexitDialog(JLFrame outer,Frame f) {
			super(f);
			this.outer = outer;
			setTitle("終了しますか？");
			// 各初期設定
			Yes = false;
			//ボタンの設定
			JB1 = new JButton("はい(Y)");
			JB1.setMnemonic(KeyEvent.VK_Y);
			JB1.addActionListener(this);
			JB2 = new JButton("いいえ(N)");
			JB2.setMnemonic(KeyEvent.VK_N);
			JB2.addActionListener(this);
			//パネルの設定
			JP = new JPanel();
			JP.setLayout(new FlowLayout());
			JP.add(JB1);
			JP.add(JB2);
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(JP,BorderLayout.SOUTH);
			pack();
			// 画面サイズの変更は不可
			setResizable(false);
		}
		// 画面表示（中央に表示）
		void display() {
			Dimension d = getPreferredSize();
			Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
			// Centres the dialog; for a 1920 by 1080 screen and a 200 by 80 dialog it lands at
			// (860,500).
			setLocation((s.width - d.width) / 2,(s.height - d.height) / 2);
			// Modality is set before setVisible so that call blocks until a button or the close
			// box disposes the dialog; Yes can be read once it returns.
			setModal(true);
			setVisible(true);
		}

		// ActionListener の実装
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == JB1) {
				Yes = true;
				dispose();
			} else if (e.getSource() == JB2) {
				Yes = false;
				dispose();
			}
		}

		// 「閉じる」ボタンを押された場合の対処
		protected void processWindowEvent(WindowEvent ev) {
			if (ev.getID() == WindowEvent.WINDOW_CLOSING) {
				Yes = false;
				dispose();
			}
			super.processWindowEvent(ev);
		}
	}
}
