/*
 * Subclass of JLBgm that passes the game's JLZip straight to its superclass.
 */
package jlf;

import beldador.JLBgm;
import beldador.JLZip;

final class JLF_Bgm extends JLBgm {

	JLF_Bgm(JLZip jlf_zip) {
		super(jlf_zip);
	}
}
