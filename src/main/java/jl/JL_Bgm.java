/*
 * Final package-private subclass passing its JLZip straight to JLBgm.
 */
package jl;

import beldador.JLBgm;
import beldador.JLZip;

final class JL_Bgm extends JLBgm {

    JL_Bgm(JLZip z) {
        super(z);
    }

}
