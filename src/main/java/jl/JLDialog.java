/*
 * Modal Swing dialog that asks for a name. display clears the field, centres the window and blocks
 * until the user confirms, cancels or closes it. Afterwards the caller reads Yes and name.
 */
package jl;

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

class JLDialog extends JDialog implements ActionListener {
    JTextField JT;
    JButton JB1, JB2;
    JPanel JP;

    /**
     * Stays false on cancel or close; name is reset only by display, so read it only when Yes is
     * true.
     */
    boolean Yes = false;
    String name = "";
    
    
    JLDialog(JLabyrinth JL) {
	super(JL);
	setTitle("名前を入力してください");
	JT = new JTextField(16);
	// Pressing Enter in the field fires the same handler as the confirm button.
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
	name = "";
	Dimension d = getPreferredSize();
	Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
	
	setLocation((s.width - d.width)/2, (s.height - d.height)/2);
	// A modal show does not return until dispose runs in one of the handlers.
	setModal(true);

	JT.setText("");

	show();
    }

    public void actionPerformed(ActionEvent e) {
	if ((e.getSource() == JB1) || (e.getSource() == JT)) {
	    // Accepts 1 to 8 characters; an empty or longer entry leaves the dialog open with no
	    // feedback.
	    if (JT.getText().length() > 0 && JT.getText().length() <= 8) {
		Yes = true;
		name = JT.getText();
		
		dispose();
	    }
	} else if (e.getSource() == JB2) {
	    Yes = false;
	    dispose();
	}
    }
    
    protected void processWindowEvent(WindowEvent e) {
	// Treats the close box as a cancel before the default handling runs.
	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
	    Yes = false;
	    dispose();
	}
	
	super.processWindowEvent(e);
    }
}
