/*
 * Adds nothing to the library music player; it only hands the archive to its constructor.
 */
package jl3;

import beldador.JLBgm;
import beldador.JLZip;

final class JL3_Bgm extends JLBgm{
	JL3_Bgm(JLZip jl_zip){
		super(jl_zip);
	}
}
