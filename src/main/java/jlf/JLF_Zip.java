/*
 * Package-private JLZip subclass whose no-argument constructor always passes the fixed archive
 * name JLabyrinthCollection.jar.
 */
package jlf;

import beldador.JLZip;

final class JLF_Zip extends JLZip {
	JLF_Zip() {
		super("JLabyrinthCollection.jar");
	}
}
