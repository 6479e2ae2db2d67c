/*
 * Binds the JLZip base to the archive named JLabyrinthCollection.jar.
 */
package jl3;

import beldador.JLZip;

final class JL3_Zip extends JLZip {
	JL3_Zip() {
		super("JLabyrinthCollection.jar");
	}
}
