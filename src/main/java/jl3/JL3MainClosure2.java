package jl3;

import javax.media.ControllerAdapter;
import javax.media.EndOfMediaEvent;
import javax.media.Time;

class JL3MainClosure2 extends ControllerAdapter{//ループ処理
	private final JL3_Main main;
	JL3MainClosure2(JL3_Main m){
		main=m;
	}
	public void endOfMedia(EndOfMediaEvent ev){
		JL3_Main.bgm.setMediaTime(new Time(0L));
		JL3_Main.bgm.start();
	}
}
