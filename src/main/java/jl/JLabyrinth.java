/*
 * Builds the game window around one JL_Main panel and sizes it with zero-size components and
 * layout gaps. jlmain then opens the window in the centre of the screen.
 */
package jl;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.WindowConstants;

import beldador.JLFrame;

public final class JLabyrinth extends JLFrame{
	/**
	 * Field initializers run after the JLFrame constructor and before the rest of this
	 * constructor, so the panel exists when the listener and the layout code use it.
	 */
	JL_Main JLM=new JL_Main(this);

	JLabyrinth(String title){
		super(title);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter(){
		  public void windowClosing(WindowEvent e){
		    System.exit(0);
		  }
			public void windowActivated(WindowEvent e){
				// Gives keyboard focus back to the panel when the window is activated, so key
				// presses keep reaching it.
				JLM.requestFocus();
			}
		});

		Canvas nullcan=new Canvas();
		Canvas at_can=new Canvas();
		nullcan.setSize(0,0);
		at_can.setSize(0,0);

		// With zero-size north and west parts, the 798 and 598 gaps give the panel a preferred
		// size of about 798 by 598, which pack uses.
		JLM.setLayout(new BorderLayout(798,598));
		JLM.add(nullcan,BorderLayout.NORTH);
		JLM.add(at_can,BorderLayout.WEST);

		Toolkit tk=getToolkit();
	  MediaTracker mt=new MediaTracker(this);

	  Image img=tk.getImage(JLFrame.class.getResource("img/icon.png"));
	  	mt.addImage(img,1);
	  try{mt.waitForID(1);}catch(Exception e){}
			 setIconImage(img);

		getContentPane().setLayout(new BorderLayout(0,0));
		getContentPane().add(JLM,BorderLayout.CENTER);
		this.pack();
		this.setResizable(false);
	}

	public static void jlmain(String[] args){
		JLabyrinth f=new JLabyrinth("JLabyrinth");

	Dimension screenSize = Toolkit.getDefaultToolkit(). getScreenSize();//画面サイズを取得
	Dimension frameSize = f.getSize(); //	ウィンドウのサイズを取得
	// Clamps the size to the screen and then centres: an 800 by 600 frame on a 1920 by 1080 screen
	// is placed at 560, 240.
	if ( frameSize.height > screenSize.height )  frameSize.height=screenSize.height;
	if ( frameSize.width > screenSize.width ) frameSize.width =screenSize.width;

	f.setLocation((screenSize.width-frameSize.width)/2,
			(screenSize.height-frameSize.height)/2); //ウィンドウを中央付近に表示
		f.show();
	}
}
