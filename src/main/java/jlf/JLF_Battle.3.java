package jlf;
import java.util.ArrayList;

import beldador.JLEvent;

final class JLF_Battle extends JLEvent{
	Teki T;

	
	boolean ic;
	ArrayList t_party;
	String[] command;
	

	int dm;
	void weaken(Chara C2){if(C2.We)dm*=0.75;}
	void wall(Chara C2){if(C2.Wa>0){dm/=2;C2.Wa--;}}
	void protect(Chara C2){if(C2.Ha>0){C2.Ha--;
		if(C2.Ha==0){C2.BOUGYO/=2;C2.MBOUGYO/=2;}}}
	void barrier(Chara C2){if(C2.Ba>0){dm/=2;C2.Ba--;}}
	void shield(Chara C2){if(C2.Sh>0){dm/=2;C2.Sh--;}}
	void rainbow(Chara C2){if(C2.Ra>0){dm*=0.75;
	   C2.Ra--;}}
	void dm_syuusei(){dm=dm<0?0:dm;}
	void sosei(Chara C2){if(!C2.Life){
		C2.Life=true;C2.HP=C2.MAXHP/10;}}
	void kougeki_kihonsyori(Chara C1){
		   kougeki_kihonsyori(C1, C2);
	}
	void kougeki_kihonsyori(Chara C1, Chara C2){// ダメージ修正
		   weaken(C1);

		   if(C2.Ha>0)protect(C2);
		   rainbow(C2);
		   dm_syuusei();
		   C2.HP-=dm;
		   C2.HP_syuusei();
		   
		   
	}
	boolean coat_hantei(Chara C2,int elem){
			if(elem==1&&C2.Aq){C2.Aq=false;return true;}
			if(elem==2&&C2.Ea){C2.Ea=false;return true;}
			if(elem==3&&C2.Fi){C2.Fi=false;return true;}
			if(elem==4&&C2.Ai){C2.Ai=false;return true;}
			if(elem==5&&C2.Da){C2.Da=false;return true;}
			if(elem==6&&C2.Li){C2.Li=false;return true;}
			return false;
	}


	//************************************************************
	//戦闘関連
	//************************************************************

	boolean shibouhantei(ArrayList party){
		for(int i=0;i<party.size();i++){if(((Chara)party.get(i)).Life&&((Chara)party.get(i)).HP==0){return true;}}
		return false;}

	
	void shibou(ArrayList party){
		text_clear(1);
		int j=0;
		for(int i=0;i<party.size();i++){
			if(((Chara)party.get(i)).Life&&((Chara)party.get(i)).HP==0){
				text[j++]=((Chara)party.get(i)).Name+"は倒れた！";
				((Chara)party.get(i)).Life=false;}}
		sentakunashi();}

	void lose(){text[0] = "全滅した……";text_clear(1);sentakunashi();
	shinkou=-10;}

	void win(){M=(Mikata)JLabyrinthFinal.Main.party.get(0);
	text[0] = (JLabyrinthFinal.Main.party.size() == 1 ? M.Name : M.Name+"達")+"は戦いに勝利した！";
	text_clear(1);shinkou=-3;
	sentakunashi();}

	void win2(){int exps=0;for(int i=0;i<t_party.size();i++){exps+=((Teki)t_party.get(i)).Exp;}
	text[0] = "経験値"+exps+"を手に入れた！";
	m=1;
	for(int i=0;i<4&&i<JLabyrinthFinal.Main.party.size();i++){M=(Mikata)JLabyrinthFinal.Main.party.get(i);
	if(M.Life&&M.LV<100){M.Exp+=exps;

	if(LevelUp(M))text[m++] = M.Name+"はレベルアップした！";


}}shinkou--;sentakunashi();
	}
	void win3(){int Gets=0;for(int i=0;i<t_party.size();i++){
		Gets+=(int)(((Teki)t_party.get(i)).LV*(3+Math.random()*4));}
		text[0] = Gets+"Gを手に入れた！";
		
		text_clear(1);
		JLabyrinthFinal.Main.money+=Gets;JLabyrinthFinal.Main.money_syuusei();
		shinkou--;sentakunashi();
	}
//	---------------------------------------------------------------------------
	int shinkou;
	Teki T2;
	Chara C2;
	Mikata M;
	Mikata M2;

	void win4(){T=(Teki)t_party.get((int)(t_party.size()*Math.random()));
		if(JLabyrinthFinal.Main.Dungeon.f_num==10&&JLabyrinthFinal.boss)end();
		else if((0.3>Math.random()||JLabyrinthFinal.boss)&&T.takara){
			if(JLabyrinthFinal.Main.item.size()<99){sentaku=true;
			s_limit=2;shinkou--;text[0]=T.Name+"は"+T.Takara.get_name()+"を持っていたようだ！";
			command[0]="奪う";command[1]="放っておく";command_clear(2);text_clear(1);
			sentakushi=0;}
			
			else {
				text[0]=T.Name+"は"+T.Takara.get_name()+"を持っていたようだ！";
				text[1]="しかし荷物がいっぱいだった……";
				text_clear(2);shinkou=-7;
				sentakunashi();
			}
		}
		
		else end();
	}
	void win5(){if(sentakushi==0){text[0]=T.Takara.get_name()+"を手に入れた！";
	JLabyrinthFinal.Main.item.add(T.Takara);}
		else text[0]=T.Takara.get_name()+"を放っておいた！";
	sentakunashi();shinkou--;}
//	---------------------------------------------------------------------------
	void end(){
		if(JLabyrinthFinal.Main.Dungeon.f_num==10&&JLabyrinthFinal.boss){
			JLabyrinthFinal.Main.end=true;Thread t=new Thread(new Ending_movie());
			t.start();}
		else{
		for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){M=(Mikata)JLabyrinthFinal.Main.party.get(i);
		M.gu_c();M.pa_c();M.pr_c();M.release();M.refresh();M.Fr=false;M.set_all();}
		if(JLabyrinthFinal.Main.Dungeon.f_num<9)JLabyrinthFinal.Main.bgm_change("dungeon");
		JLabyrinthFinal.boss=false;

		JLabyrinthFinal.Main.battle=false;
		JLabyrinthFinal.Main.dungeon=true;
		JLabyrinthFinal.Main.Dungeon.battle=false;
		JLabyrinthFinal.Main.Dungeon.count_set();
		JLabyrinthFinal.Main.JLF_Event=JLabyrinthFinal.Main.Dungeon;
		JLabyrinthFinal.Main.Dungeon=null;
		gc_start();}
	}
//	---------------------------------------------------------------------------
	
	boolean LevelUp(Mikata M){int
		MLv=Mikata.LEVEL(M.Exp);
		boolean lv=false;
	if(M.LV<MLv){lv=true;
	int lvs=MLv-M.LV;
	M.maxhp+=lvs*M.job.get_maxhp();M.maxhp=(M.maxhp>800?800:M.maxhp);
	M.maxmp+=lvs*M.job.get_maxmp();M.maxmp=(M.maxmp>800?800:M.maxmp);
	M.chikara+=lvs*M.job.get_chikara();M.chikara=(M.chikara>800?800:M.chikara);
	M.tairyoku+=lvs*M.job.get_tairyoku();M.tairyoku=(M.tairyoku>800?800:M.tairyoku);
	M.maryoku+=lvs*M.job.get_maryoku();M.maryoku=(M.maryoku>800?800:M.maryoku);
	M.seishin+=lvs*M.job.get_seishin();M.seishin=(M.seishin>800?800:M.seishin);
	M.hayasa+=lvs*M.job.get_hayasa();M.hayasa=(M.hayasa>800?800:M.hayasa);
	M.un+=lvs*M.job.get_un();M.un=(M.un>800?800:M.un);
	M.LV=(byte)MLv;M.set_all();}
	return lv;}

	void t_lock_on(){if(C2==null||!C2.tobidasu)t_lock_on(0);}
	void t_lock_on(int f){
		do{C2=(Chara)t_party.get((int)(t_party.size()*Math.random()));}
	while(!C2.Life);}

	void lock_on(){if(C2==null)lock_on(0);}

	void lock_on(int f){
		do{C2=(Chara)JLabyrinthFinal.Main.party.get((int)(JLabyrinthFinal.Main.party.size()*Math.random()));}
		while(!C2.Life);
	}
	// 割り込みできる敵がいるか判定（ターン値が最も高い敵を対象にする）
	boolean t_ic_hantei(){
		if(!ic)return false;
		int ib=0;int max=0;
		for(int i=0;i<t_party.size();i++){T=(Teki)t_party.get(i);
		if(T.Life&&T.Turn>=75&&T.Turn>max){ib=i;max=T.Turn;}}
		if(max!=0){T=(Teki)t_party.get(ib);
		if(!T.Sl&&!T.Fr&&(T.Qu||T.IC>Math.random())&&(T.IC_type==1||Chara.hutarihantei(t_party)||T.IC_type==2&&T.Turn>=90))return true;}
		return false;

	}
	
	
	// type: 0=割り込み攻撃, 1=前方へ飛び出す, 2=後方へ飛び退く
	void intercept(Chara C1,Chara C2,int type){
		text_clear(1);
		C1.gu_c();C1.pa_c();
		if(type==0){
			if(C1.Turn>=90){
				dm=(int)((C1.KOUGEKI*10-C2.BOUGYO*5)/*補正*/*haba(0.1));
				kougeki_kihonsyori(C1,C2);
				text[0]=C1.Name+"は"+C2.Name+"のターンに割り込んで攻撃！";
				text[1]=C2.Name+"に"+dm+"のダメージ！";
			}
			else{text[0]=C1.Name+"は"+C2.Name+"のターンに割り込んで攻撃！";
			text[1]="しかし"+C2.Name+"は攻撃を避けた！";
			}if(!C1.Qu)C1.Turn-=120+20;
			if(C2.Ke&&C2.HP>0){
				text[2]="しかし"+C2.Name+"は踏ん張った！";ic=false;}
			else{
			C2.Turn-=50;if(C2.HP>0)text[2]=C2.Name+"はバランスを崩した！";shinkou=-1;}}
		else if(type==1){
			if(C1.Turn>=90){
			text[0]=C1.Name+"は前方に大きく飛び出した！";
			this.C2=C1;C1.tobidasu=true;
			}else{text[0]=C1.Name+"は前方に飛び出した！";
			int t=0;for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){
				if(JLabyrinthFinal.Main.party.get(i)==C2)t++;if(JLabyrinthFinal.Main.party.get(i)==this.C2)t++;}
			if(t<2)this.C2=C1;}
			if(!C1.Qu)C1.Turn-=75;
			ic=false;}
		else if(type==2){
			if(C1.Turn>=90){
				text[0]=C1.Name+"は後方に大きく飛び退いた！";boolean b=false;
				
				for(int i=0;i<t_party.size()&&!b;i++){if(t_party.get(i)==C1)b=true;}
				if(this.C2==C1||this.C2==null){
					while(b&&Chara.hutarihantei(t_party)&&(this.C2==C1||this.C2==null))t_lock_on(0);
					while(!b&&Chara.hutarihantei(JLabyrinthFinal.Main.party)&&(this.C2==C1||this.C2==null))lock_on(0);}
				if(b&&Chara.hutarihantei(t_party))C1.tobinoku=true;
				if(!b&&Chara.hutarihantei(JLabyrinthFinal.Main.party))C1.tobinoku=true;}
			else{
				text[0]=C1.Name+"は後方に飛び退いた！";
			if(this.C2==C1||this.C2==null){boolean b=false;
			
			for(int i=0;i<t_party.size()&&!b;i++){if(t_party.get(i)==C1)b=true;}
			while(b&&Chara.hutarihantei(t_party)&&(this.C2==C1||this.C2==null))t_lock_on(0);
			while(!b&&Chara.hutarihantei(JLabyrinthFinal.Main.party)&&(this.C2==C1||this.C2==null))lock_on(0);}
			}if(!C1.Qu)C1.Turn-=75;
			ic=false;}sentakunashi();}

	int m;
	void mikata_rekkyo(){
		 command_clear(0);
		 for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){M2=
		 (Mikata)JLabyrinthFinal.Main.party.get(i);
				if(M2.Life)command[i]=M2.Name;}
		 s_limit=(byte)JLabyrinthFinal.Main.party.size();
	}

	void shinin_rekkyo(){
			 command_clear(0);
			 for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){M2=
			 (Mikata)JLabyrinthFinal.Main.party.get(i);
					if(!M2.Life)command[i]=M2.Name;}
			 s_limit=(byte)JLabyrinthFinal.Main.party.size();
	}
	
	void teki_rekkyo(){
		 command_clear(0);
		 for(int i=0;i<t_party.size();i++){T2=(Teki)t_party.get(i);
				if(T2.Life)command[i]=T2.Name;}
		 s_limit=(byte)t_party.size();
	}
	
	void sentakunashi(){
 		command_clear(0);
 		s_limit=0;
 		sentakushi=0;
 		sentaku=false;
	}}
