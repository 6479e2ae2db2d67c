package jl2;

import javax.media.ControllerAdapter;
import javax.media.EndOfMediaEvent;
import javax.media.Time;

class JL2MainClosure2 extends ControllerAdapter {
    JL2MainClosure2() {}

    // loops the bgm
    public void endOfMedia(EndOfMediaEvent event) {
        JL2_Main.bgm.setMediaTime(new Time(0L));
        JL2_Main.bgm.start();
    }
}
