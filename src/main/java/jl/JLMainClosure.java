package jl;

import javax.media.ControllerAdapter;
import javax.media.EndOfMediaEvent;
import javax.media.Time;

	class JLMainClosure extends ControllerAdapter{
	  public void endOfMedia(EndOfMediaEvent event){
		JL_Main.bgm.setMediaTime(new Time(0L));
	  	JL_Main.bgm.start();
	  }
	}
