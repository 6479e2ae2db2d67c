/*
 * Builds the game window, holds the shared JL3_Main screen object and the static flag array B, and
 * saves and loads money, inventory and flags. The constructor creates Main before calling Reading,
 * because Reading fills Main.money and Main.item. jl3main then centres the window and shows it.
 * Writing and Reading use two binary files under jl3_data, each starting with a fixed header
 * string.
 */
package jl3;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import beldador.JLFrame;

public final class JLabyrinth3rd extends JLFrame {
	static JL3_Main Main;
	static boolean B[]= new boolean[107];
	static String font_name = "Monospaced";
	static boolean boss;

	JLabyrinth3rd(){
		// Closing is handled by the listener, which exits the process. Window activation sends
		// focus back to Main so key presses reach it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				System.exit(0);
			}
			public void windowActivated(WindowEvent e){
				Main.requestFocus();
			}
		});
		setTitle("JLabyrinth3rd");

		Main= new JL3_Main();
		Canvas B=new Canvas();
		Canvas W=new Canvas();
		B.setSize(0,0);
		W.setSize(0,0);
		// Main has no centre component, so the zero-size north and west canvases plus these gaps
		// give it a preferred size of about 798 by 598, which pack() then uses.
		Main.setLayout(new  BorderLayout(798, 598));
		Main.add(B ,BorderLayout.NORTH);
		Main.add(W , BorderLayout.WEST);

		Reading();



		MediaTracker media = new MediaTracker(this);
		Toolkit toolkit = getToolkit();
		Image icon = toolkit.createImage(JLFrame.class.getResource("img/icon.png"));
		Main.logo = toolkit.createImage(JLabyrinth3rd.class.getResource("img/jl3_logo.png"));
		Main.cur = toolkit.createImage(JLFrame.class.getResource("img/cursor.png"));
		media.addImage(icon, 1);
		media.addImage(Main.logo, 1);
		media.addImage(Main.cur, 1);
		// Waits for all three images under tracker id 1 before they are used as the icon and
		// cursor. An interrupt is ignored.
		try {
			media.waitForID(1);
		}
		catch(Exception e) {}
		setIconImage(icon);
		try{Main.setCursor(toolkit.createCustomCursor(Main.cur,new java.awt.Point(0,0),"cur"));}catch(Exception e){}//起動時からカーソル画像


		getContentPane().setLayout(new BorderLayout(0,0));
		getContentPane().add(Main, BorderLayout.CENTER);

		pack();
		setResizable(false);

	Main.requestFocus();



	}
	/**
	 * Saves system data and then each party member through Mikata.Writing.
	 */
	static void All_Writing(){
		Writing();
		for(int i=0;i<Main.party.size();i++){
			Mikata.Writing((Mikata) Main.party.get(i));
		}
	}
	/**
	 * "system" holds the header, money as an int, and up to 99 item ids as ints. "system2" holds
	 * the header and every B flag in order. Any failure shows an error dialog.
	 */
	static void Writing(){
		DataOutputStream dos = null;
		DataOutputStream dos2 = null;
		try{
			dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jl3_data/system")) );
			dos.writeUTF("JL3systemfile_made_by_yamada");
			dos.writeInt(Main.money);
			for(int i=0;i<99 && i<Main.item.size();i++){
				dos.writeInt(((Item) Main.item.get(i)).get_id());
			}

			dos2 = new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jl3_data/system2")) );
			dos2.writeUTF("JL3systemfile_made_by_yamada");

			for(int i=0;i<B.length;i++){
				dos2.writeBoolean(B[i]);
			}
			dos.close();
			dos2.close();
		}
		catch(Exception e){
			JOptionPane.showMessageDialog(null, "セーブできませんでした\n" + e, "JLabyrinth3rd", JOptionPane.ERROR_MESSAGE);
		}

		// These closes swallow every exception, including a stream that was never opened or is
		// already closed.
		try{dos.close();
		}
		catch(Exception e){
		}

		try{dos2.close();
		}
		catch(Exception e){
		}
	}
	/**
	 * Loads nothing if "system" is missing or its header differs. Flags load only when "system2"
	 * also has the header.
	 */
	static void Reading(){
		DataInputStream dis = null;
		DataInputStream dis2 = null;
		try{
			dis = new DataInputStream(new BufferedInputStream(new FileInputStream("jl3_data/system")) );
			if(dis.readUTF().equals("JL3systemfile_made_by_yamada") ){
				try{
					dis2 = new DataInputStream(new BufferedInputStream(new FileInputStream("jl3_data/system2")) );
					if(dis2.readUTF().equals("JL3systemfile_made_by_yamada") ){
						for(int i=0;i<B.length;i++){
							B[i]=dis2.readBoolean();
						}
					}
				}
				catch(Exception e){
				}

				Main.money = dis.readInt();
				// アイテムはファイルの終わりまで読む
				try{for(int i=0;i<99;i++){
					Main.item.add(new Item(dis.readInt()));
				}
				}
				catch(Exception e){
				}
			}
		}
		catch(Exception e){

		}

		try{dis.close();
		}
		catch(Exception e){
		}
		try{dis2.close();
		}
		catch(Exception e){
		}


 	}


	public static void jl3main(String argv[]){
		JL3 = new JLabyrinth3rd();
		JL3.validate();
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dimension1 = JL3.getSize();
		// Clamps the window size to the screen before centring, so the location never goes
		// negative.
		if(dimension1.height > dimension.height)
			dimension1.height = dimension.height;
		if(dimension1.width > dimension.width)
			dimension1.width = dimension.width;
			JL3.setLocation((dimension.width - dimension1.width) / 2, (dimension.height - dimension1.height) / 2);
			JL3.setVisible(true);
		    }
		   static JLabyrinth3rd JL3;
}
