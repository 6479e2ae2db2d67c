/*
 * Builds a JLZip on JLabyrinthCollection.jar; JL_Main hands it to the music player.
 */
package jl;

import beldador.JLZip;

final class JL_Zip extends JLZip{
	JL_Zip(){
		super("JLabyrinthCollection.jar");
	}

}
