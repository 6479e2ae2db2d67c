/*
 * The main game window. It builds the JL2_Main panel, loads the save data, sizes itself and holds
 * the static save and load routines. The file "system" holds a header string, the money as an int,
 * and up to 150 item ids. The file "system2" holds the same header followed by the flags in B.
 * Reading checks each header before using that file. jl2main creates the window, centres it within
 * the screen and shows it.
 */
package jl2;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowAdapter;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import beldador.JLFrame;

public final class JLabyrinth2nd extends JLFrame {
	static JL2_Main JL2;
	/**
	 * Progress flags saved to system2. The array length fixes how many booleans are written and
	 * read.
	 */
	static boolean[] B = new boolean[20];
	
	JLabyrinth2nd() {
		super();
		// Closing goes through the listener below, which ends the whole process.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				System.exit(0);
			}
			
			public void windowActivated(WindowEvent event) {
				// Refocuses the panel whenever the window becomes active, so its KeyListener keeps
				// getting keys.
				JL2.requestFocus();
			}
		});
		setTitle("JLabyrinth2nd");
		// JL2 must exist before Reading(), because Reading() stores into JL2.money and JL2.item.
		JL2 = new JL2_Main(this);
		Reading();
		Canvas canvas = new Canvas();
		Canvas canvas1 = new Canvas();
		canvas.setSize(0, 0);
		canvas1.setSize(0, 0);
		// Each zero-size canvas adds its layout gap, north adding the vertical gap and west the
		// horizontal one. The panel's preferred size therefore works out to about 798 by 598, and
		// pack() sizes the frame from that.
		JL2.setLayout(new BorderLayout(798, 598));
		JL2.add(canvas, BorderLayout.NORTH);
		JL2.add(canvas1, BorderLayout.WEST);
		MediaTracker tracker = new MediaTracker(this);
		Toolkit toolkit = getToolkit();
		Image icon = toolkit.createImage(JLFrame.class.getResource("img/icon.png"));
		JL2.logo = toolkit.createImage(JLabyrinth2nd.class.getResource("img/jl2_logo.png"));
		// Both images share ID 1, so a single waitForID blocks until both have loaded. An
		// interrupt is ignored.
		tracker.addImage(icon, 1);
		tracker.addImage(JL2.logo, 1);
		try {
			tracker.waitForID(1);
		} catch (Exception e) {
		}
		setIconImage(icon);
		try {
			setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		} catch (Exception e) {
		}
		getContentPane().setLayout(new BorderLayout(0, 0));
		getContentPane().add(JL2, BorderLayout.CENTER);
		pack();
		setResizable(false);
		JL2.requestFocus();
	}
	
	/**
	 * Saves the system files first, then each party member through Mikata.Writing.
	 */
	static void All_Writing() {
		Writing();
		for (int i = 0; i < JL2.party.size(); i++) {
			Mikata.Writing(JL2.party.get(i));
		}
		
	}
	
	static void Writing() {
		try {
			DataOutputStream stream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jl2_data/system")));
			stream.writeUTF("jl2systemfile_made_by_yuki");
			stream.writeInt(JL2.money);
			// Saves at most 150 item ids. With 160 items, only the first 150 are written.
			for (int i = 0; i < 150 && i < JL2.item.size(); i++) {
				stream.writeInt(JL2.item.get(i).get_id());
			}
			
			stream.close();
			// system2 is written only after system is closed. Any exception while writing system
			// skips system2 and goes straight to the error dialog.
			stream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jl2_data/system2")));
			stream.writeUTF("jl2systemfile_made_by_yuki");
			for (int i = 0; i < B.length; i++) {
				stream.writeBoolean(B[i]);
			}
			
			stream.close();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "セーブできませんでした\n" + e, "JLabyrinth2nd", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	static void Reading() {
		try (DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream("jl2_data/system")))) {
			
			// On a header mismatch, money and items are left as they were.
			if (stream.readUTF().equals("jl2systemfile_made_by_yuki")) {
				// A missing or mismatched system2 is ignored and B keeps its current values. A
				// read that fails partway leaves the earlier entries already updated.
				try (DataInputStream stream1 = new DataInputStream(new BufferedInputStream(new FileInputStream("jl2_data/system2")))) {
					if (stream1.readUTF().equals("jl2systemfile_made_by_yuki")) {
						for (int i = 0; i < B.length; i++) {
							B[i] = stream1.readBoolean();
						}
						
					}
					
				} catch (Exception e) {
				}
				JL2.money = stream.readInt();
				// reads item ids until the file ends
				try {
					// Appends ids to the existing list, up to 150. On end of file the loop stops
					// and the items read so far are kept.
					for (int i = 0; i < 150; i++) {
						JL2.item.add(new Item(stream.readInt()));
					}
					
				} catch (Exception e) {
				}
			}
			
		} catch (Exception e) {
		}
	}
	
	public static void jl2main(String[] args) {
		JLabyrinth2nd labyrinth2nd = new JLabyrinth2nd();
		labyrinth2nd.validate();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = labyrinth2nd.getSize();
		// Clamps the frame size to the screen so the centring origin never goes negative. For
		// example, on a 1280 by 720 screen an 800 by 630 frame is placed at (240, 45).
		if (size.height > screenSize.height) {
			size.height = screenSize.height;
		}
		if (size.width > screenSize.width) {
			size.width = screenSize.width;
		}
		labyrinth2nd.setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
		labyrinth2nd.show();
	}
	
}
