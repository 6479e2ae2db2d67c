/*
 * A modal dialog that asks for a text entry of one to eight characters. The caller runs display(),
 * which centres the dialog, clears the field and shows it modally, so the call does not return
 * until the dialog is disposed. Afterwards the caller reads Yes and JT. Pressing Enter in the
 * field or the Y button accepts only an entry of valid length. The N button or closing the window
 * sets Yes to false.
 */
package jl2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

class JL2Dialog extends JDialog implements ActionListener {
	JTextField JT;
	JButton JB1;
	JButton JB2;
	JPanel JP;
	/**
	 * Result flag. It is true only when an accepted entry closed the dialog, and it is reset to
	 * false on every cancel or close.
	 */
	boolean Yes = false;
	
	JL2Dialog(JLabyrinth2nd labyrinth2nd) {
		super(labyrinth2nd);
		setTitle("名前を入力してください");
		JT = new JTextField(16);
		JT.addActionListener(this);
		JB1 = new JButton("決定(Y)");
		JB1.setMnemonic(KeyEvent.VK_Y);
		JB1.addActionListener(this);
		JB2 = new JButton("取り消し(N)");
		JB2.setMnemonic(KeyEvent.VK_N);
		JB2.addActionListener(this);
		JP = new JPanel();
		JP.setLayout(new FlowLayout());
		JP.add(JB1);
		JP.add(JB2);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(JT, BorderLayout.CENTER);
		getContentPane().add(JP, BorderLayout.SOUTH);
		pack();
		setResizable(false);
	}
	
	void display() {
		Dimension p = getPreferredSize();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((d.width - p.width) / 2, (d.height - p.height) / 2);
		setModal(true);
		JT.setText("");
		show();
	}
	
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == JB1 || event.getSource() == JT) {
			// An empty entry or one of more than eight characters leaves the dialog open without
			// any message. For example, a nine-character entry does nothing.
			if (JT.getText().length() > 0 && JT.getText().length() <= 8) {
				Yes = true;
				dispose();
			}
		} else if (event.getSource() == JB2) {
			Yes = false;
			dispose();
		}
	}
	
	protected void processWindowEvent(WindowEvent event) {
		if (event.getID() == WindowEvent.WINDOW_CLOSING) {
			Yes = false;
			dispose();
		}
		super.processWindowEvent(event);
	}
	
}
