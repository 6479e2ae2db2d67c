/*
 * A music player bound to the given archive. All of its behaviour comes from JLBgm.
 */
package jl2;

import beldador.JLBgm;
import beldador.JLZip;

final class JL2_Bgm extends JLBgm {
	
	JL2_Bgm(JLZip zip) {
		super(zip);
	}
	
}
