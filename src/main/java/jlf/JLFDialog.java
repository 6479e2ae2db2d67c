/*
 * Asks for a line of text of limited length. The caller builds it with the limit and calls
 * display, which blocks because the dialog is modal, then reads Yes and the text in JT; Yes is
 * true only after an accepted entry.
 */
package jlf;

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

final class JLFDialog extends JDialog implements ActionListener{
	JTextField JT;
	JButton JB1,JB2;
	JPanel JP;
	boolean Yes;
	int mojisuu;
	JLFDialog(JLabyrinthFinal parent,int moji){
        super(parent);
        this.setTitle(moji+"字までで入力してください");

		mojisuu=moji;
		Yes=false;
        JT=new JTextField(mojisuu*2);
        JT.addActionListener(this);
      	JB1=new JButton("決定(Y)");
		JB1.setMnemonic(KeyEvent.VK_Y);
  		JB1.addActionListener(this);
        JB2=new JButton("取り消し(N)");
		JB2.setMnemonic(KeyEvent.VK_N);
		JB2.addActionListener(this);
        JP=new JPanel();
      	JP.setLayout(new FlowLayout());
        JP.add(JB1);
      	JP.add(JB2);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(JT,BorderLayout.CENTER);
        getContentPane().add(JP,BorderLayout.SOUTH);

		this.pack();
		this.setResizable(false);
	}
	void display(){
		// 表示位置を指定
		Dimension wndSize = this.getPreferredSize();
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
  		this.setLocation( ( scrSize.width - wndSize.width )/2 , ( scrSize.height - wndSize.height ) / 2 );

		// 自身はモーダルダイアログである
		this.setModal(true);

		// TextFieldを初期化する
		JT.setText("");

		// ダイアログを表示する
		this.setVisible(true);
	}
	public void actionPerformed(ActionEvent e){
		if( e.getSource()==JB1 || e.getSource()==JT ){
    		// Pressing Enter in the field acts like the OK button; empty text or text longer than
    		// mojisuu keeps the dialog open, so with a limit of 8 a 9-character entry is ignored.
    		if( JT.getText().length()>0 && JT.getText().length()<=mojisuu ){
	   			Yes=true;
				this.dispose();
			}
		}else if( e.getSource()==JB2 ){
			Yes=false;
			this.dispose();
		}
	}
	/**
	 * Closing the window counts as cancelling, so Yes is false.
	 */
	protected void processWindowEvent(WindowEvent e){
    	if( e.getID()==WindowEvent.WINDOW_CLOSING ){
			Yes=false;
			this.dispose();
    	}
    	super.processWindowEvent(e);
	}
}
