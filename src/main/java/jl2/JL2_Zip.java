/*
 * An archive reader fixed to JLabyrinthCollection.jar. All other behaviour is inherited.
 */
package jl2;

import beldador.JLZip;

final class JL2_Zip extends JLZip {
	
	JL2_Zip() {
		super("JLabyrinthCollection.jar");
	}
	
}
