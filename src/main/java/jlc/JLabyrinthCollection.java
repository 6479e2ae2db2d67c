/*
 * Starts the program by setting Swing default fonts and then passing the arguments to one of four
 * game entry points, chosen by the first argument. When that argument is missing or unrecognised,
 * it instead shows a small centred frame whose label asks for a game-name switch and whose OK
 * button ends the process. The fonts go into UIManager before any component is built, because
 * components read these defaults when they are created.
 */
package jlc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Closing the window or pressing OK both end the JVM through System.exit, so nothing runs after
 * this frame is dismissed.
 */
public class JLabyrinthCollection extends JFrame implements ActionListener {
	JButton JB;
	JLabel JL;
	JPanel JP;

	JLabyrinthCollection(){
		super();

		this.addWindowListener(new WindowAdapter() {
    			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		//アイコン
		MediaTracker media = new MediaTracker(this);
		// The icon is looked up relative to beldador.JLFrame rather than this class, and
		// MediaTracker blocks until it is loaded so setIconImage receives a complete image; a
		// failed or interrupted wait is ignored and the icon is set anyway.
		Image image = this.getToolkit().createImage(beldador.JLFrame.class.getResource("img/icon.png"));
		media.addImage(image,1);
		try{
			media.waitForID(1);
		}catch(Exception e){};
		this.setIconImage(image);

		JB = new JButton("OK(O)");
		JB.setMnemonic(KeyEvent.VK_O);
		JB.addActionListener(this);
		JL = new JLabel("　　　引数に『-ゲーム名』を入力してください　　　");
		JP = new JPanel();
		JP.setLayout(new FlowLayout());
		JP.add(JB);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(JL,BorderLayout.CENTER);
		getContentPane().add(JP,BorderLayout.SOUTH);
		this.pack();
	}
	void display(){
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension wndSize = this.getSize();
		// Clamping the size to the screen keeps the computed offsets from going negative; for a
		// 1920x1080 screen and a 600x100 window the frame lands at (660, 490).
		if( wndSize.height > scrSize.height ){ wndSize.height = scrSize.height; }
		if( wndSize.width > scrSize.width ){ wndSize.width = scrSize.width; }
  		this.setLocation( ( scrSize.width - wndSize.width )/2 , ( scrSize.height - wndSize.height ) / 2 );
		this.setResizable(false);
		this.validate();
		this.setTitle("JLabyrinthCollection");
		this.setVisible(true);
	}
	public void actionPerformed(ActionEvent e){
		if( e.getSource() == JB ){
			this.setVisible(false);
			System.exit(0);
		}
	}

	public static void main(String args[]){
		// f1 (20 point) goes to labels, panels and text inputs, and f2 (12 point) goes to
		// everything else.
		Font f1 = new Font( Font.MONOSPACED,Font.PLAIN,20);
		Font f2 = new Font( Font.MONOSPACED,Font.PLAIN,12);
		UIManager.put("Button.font",f2);
		UIManager.put("ToggleButton.font",f2);
		UIManager.put("RadioButton.font",f2);
		UIManager.put("CheckBox.font",f2);
		UIManager.put("ColorChooser.font",f2);
		UIManager.put("ComboBox.font",f2);
		UIManager.put("Label.font",f1);
		UIManager.put("List.font",f2);
		UIManager.put("MenuBar.font",f2);
		UIManager.put("MenuItem.font",f2);
		UIManager.put("MenuItem.acceleratorFont",f2);
		UIManager.put("RadioButtonMenuItem.font",f2);
		UIManager.put("RadioButtonMenuItem.acceleratorFont",f2);
		UIManager.put("CheckBoxMenuItem.font",f2);
		UIManager.put("CheckBoxMenuItem.acceleratorFont",f2);
		UIManager.put("Menu.font",f2);
		UIManager.put("Menu.acceleratorFont",f2);
		UIManager.put("PopupMenu.font",f2);
		UIManager.put("OptionPane.font",f2);
		UIManager.put("Panel.font",f1);
		UIManager.put("ProgressBar.font",f2);
		UIManager.put("ScrollPane.font",f2);
		UIManager.put("ViewPort.font",f2);
		UIManager.put("TabbedPane.font",f2);
		UIManager.put("Table.font",f2);
		UIManager.put("TableHeader.font",f2);
		UIManager.put("TextField.font",f1);
		UIManager.put("PasswordField.font",f1);
		UIManager.put("TextArea.font",f1);
		UIManager.put("TextPane.font",f1);
		UIManager.put("EditorPane.font",f1);
		UIManager.put("TitledBorder.font",f2);
		UIManager.put("ToolBar.font",f2);
		UIManager.put("ToolTip.font",f2);
		UIManager.put("Tree.font",f2);

		// With no arguments, args[0] throws ArrayIndexOutOfBoundsException, which the catch below
		// turns into the same prompt frame as an unknown switch; each game entry receives the
		// whole array, switch included.
		try{
			//各ゲーム
			if( args[0].equals("-JLabyrinth") ){
				jl.JLabyrinth.jlmain(args);
			}else if( args[0].equals("-JLabyrinth2nd") ){
				jl2.JLabyrinth2nd.jl2main(args);
			}else if( args[0].equals("-JLabyrinth3rd") ){
				jl3.JLabyrinth3rd.jl3main(args);
			}else if( args[0].equals("-JLabyrinthFinal") ){
				jlf.JLabyrinthFinal.jlfmain(args);
			}else{
				// Label.font is dropped to f2 just before the prompt frame is built, so its label
				// is 12 point rather than the 20 point set above.
				UIManager.put("Label.font",f2);
				new JLabyrinthCollection().display();
			}
		}catch(ArrayIndexOutOfBoundsException e){//引数なし
			UIManager.put("Label.font",f2);
			new JLabyrinthCollection().display();
		}
	}
}
