package jl3;
import java.util.ArrayList;

class JL3_Battle extends Drawer
{
	//System
	String[] command = new String[8]; //選択肢

	//Battle
	ArrayList t_party = new ArrayList();

	//Work
	Mikata M,M2;
	Teki T,T2;
	int m;

	//Battle
	int shinkou;
	int dm;
	boolean ic=true;


	void t_lock_on(){
		do{
			T2 = (Teki)t_party.get((int)(t_party.size()*Math.random()));
		} while(!T2.Life);
	}

	void lock_on(){
		do{
			M = (Mikata)JLabyrinth3rd.Main.party.get((int)(JLabyrinth3rd.Main.party.size()*Math.random()));
		} while(!M.Life);
	}

	// takes the living enemy with the highest Turn (at least 75) and checks whether it may interrupt
	boolean t_ic_hantei(){
		int i,m=0,n=0;
		if(!ic)return false;
		for(i=0;i<t_party.size();i++){
			T = (Teki)t_party.get(i);
			if(T.Life && T.Turn >= 75){
				if(T.Turn > m){
					m = T.Turn;
					n = i;
				}
			}
		}
		if(m==0)return false;
		T = (Teki)t_party.get(n);
		if(!T.Sl && !T.Fr && (T.Qu || T.IC > Math.random())){
			return true;
		}
		return false;
	}

	void intercept(Chara c,Chara d){
		text_clear(2);
		c.gu_c();
		c.pa_c();
		if(c.Turn >= 90){
			dm = (int)((c.KOUGEKI*10 - d.BOUGYO*5)*haba(0.1));
			if(c.We)weaken();
			if(d.Ha > 0)protect(d);
			dm_syuusei();
			wall(d);
			d.HP -= dm;
			d.HP_syuusei();
			text[0] = c.Name+"は"+d.Name+"のターンに割り込んで攻撃！";
			text[1] = d.Name+"に"+dm+"のダメージ！";
		}else{
			text[0] = c.Name+"は"+d.Name+"のターンに割り込んで攻撃！";
			text[1] = "しかし"+d.Name+"は攻撃を避けた！";
		}
		if(!c.Qu)c.Turn -= 140; else;
		if(d.Ke && d.HP > 0){
			text[2] = "しかし"+d.Name+"は踏ん張った！";
			ic = false;
		}else{
			d.Turn -= 50;
			if(d.HP > 0)text[2] = d.Name+"はバランスを崩した！";else;
			shinkou = -1;
		}
		sentakunashi();
	}

	void weaken(){
		dm = (int)(dm*0.75);
	}

	void wall(Chara m){
		if(m.Wa > 0){
			dm = dm/2;
			m.Wa--;
		}
	}

	void protect(Chara m){
		if(m.Ha > 0){
			m.Ha--;
			if(m.Ha == 0){
				m.BOUGYO = m.BOUGYO/2;
				m.MBOUGYO = m.MBOUGYO/2;
			}
		}
	}

	void barrier(Chara m){
		if(m.Ba > 0){
			dm = dm/2;
			m.Ba--;
		}
	}

	void shield(Chara m){
		if(m.Sh > 0){
			dm = dm/2;
			m.Sh--;
		}
	}

	void dm_syuusei(){
		dm = dm<0?0:dm;
	}

	//Revive
	void sosei(Chara c){
		if(!c.Life){
			c.Life = true;
			c.HP = c.MAXHP/10;
		}else;
	}

	void m_kougeki_kihonsyori(){
		if(M.We)weaken();
		if(T.Ha > 0)protect(T);
		dm_syuusei();
		T.HP -= dm;
		T.HP_syuusei();
	}

	void t_kougeki_kihonsyori(){
		if(T.We)weaken();
		if(M.Ha > 0)protect(M);
		dm_syuusei();
		M.HP -= dm;
		M.HP_syuusei();
	}

	// consumes the coat matching element i, if the character has it
	boolean coat_hantei(Chara m,int i){
		if(i==1 && m.Aq){
			m.Aq = false;
			return true;
		}else;if(i==2 && m.Ea){
			m.Ea = false;
			return true;
		}else;if(i==3 && m.Fi){
			m.Fi = false;
			return true;
		}else;if(i==4 && m.Ai){
			m.Ai = false;
			return true;
		}else;if(i==5 && m.Da){
			m.Da = false;
			return true;
		}else;if(i==6 && m.Li){
			m.Li = false;
			return true;
		}else;
		return false;
	}

	//Result
	boolean shibouhantei(ArrayList l){
		Chara c;
		int i;
		for(i=0;i<l.size();i++){
			c = (Chara)l.get(i);
			if(c.Life && c.HP==0)return true;
		}
		return false;
	}

	void shibou(ArrayList l){
		Chara c;
		int i,j;
		text_clear(1);
		for(i=j=0;i<l.size();i++){
			c = (Chara)l.get(i);
			if(c.Life && c.HP==0){
				text[j++] = c.Name+"は倒れた！";
				c.Life = false;
			}else;
		}
		sentakunashi();
	}

	void lose(){
		text[0] = "全滅した……";
		text_clear(1);
		sentakunashi();
		JLabyrinth3rd.Main.bgm.stop();
		shinkou = -10;
	}

	void win(){
		M = (Mikata)JLabyrinth3rd.Main.party.get(0);
		text[0] = (JLabyrinth3rd.Main.party.size()==1?M.Name:(M.Name+"達"))+"は戦いに勝利した！";
		text_clear(1);
		shinkou = -3;
		sentakunashi();
	}

	void win2(){
		int i,j;
		for(i=j=0;i<t_party.size();i++){
			j += ((Teki)t_party.get(i)).Exp;
		}
		text[0] = "経験値"+j+"を手に入れた！";
		for(i=0,m=1;i<4 && i < (JLabyrinth3rd.Main.party.size());i++){
			M = (Mikata)JLabyrinth3rd.Main.party.get(i);
			if(M.Life && M.LV < 100){
				M.Exp += j;
				if(LevelUp(M))text[m++] = M.Name+"はレベルアップした！";
			}
		}
		shinkou--;
		sentakunashi();
	}

	void win3(){
		int i,j;
		for(i=j=0;i<t_party.size();i++){
			j += (int)(((Teki)t_party.get(i)).LV*(3+4*Math.random()));
		}
		text[0] = j+"Gを手に入れた！";
		text_clear(1);
		JLabyrinth3rd.Main.money += j;
		JLabyrinth3rd.Main.money_syuusei();
		shinkou--;
		sentakunashi();
	}

	void win4(){
		T = (Teki)t_party.get((int)(t_party.size()*Math.random()));
		if(0.3 > Math.random() && T.takara){
			if(JLabyrinth3rd.Main.item.size() < 99){
				sentaku=true;
				s_limit=2;
				shinkou--;
				text[0] = T.Name+"は"+T.Takara.get_name()+"を持っていたようだ！";
				command[0] = "奪う";
				command[1] = "放っておく";
				command_clear(2);
				text_clear(1);
				sentakushi = 0;
			}else{
				text[0] = T.Name+"は"+T.Takara.get_name()+"を持っていたようだ！";
				text[1] = "しかし荷物がいっぱいだった……";
				text_clear(2);
				shinkou = -7;
				sentakunashi();
			}
		}else end();
	}

	void win5(){
		if(sentakushi==0){
			text[0] = T.Takara.get_name()+"を手に入れた！";
			JLabyrinth3rd.Main.item.add(T.Takara);
		}else text[0] = T.Takara.get_name()+"を放っておいた！";
		sentakunashi();
		shinkou--;
	}

	void end(){
		int i;
		for(i=0;i<JLabyrinth3rd.Main.party.size();i++){
			M = (Mikata)JLabyrinth3rd.Main.party.get(i);
			M.gu_c();
			M.pa_c();
			M.pr_c();
			M.release();
			M.refresh();
			M.Fr = false;
			M.set_all();
		}
		if(JLabyrinth3rd.Main.Dungeon.f_num < 8)JLabyrinth3rd.Main.bgm_change("dungeon");else;
		if(JLabyrinth3rd.boss)JLabyrinth3rd.Main.bgm_change("last");else;
		JLabyrinth3rd.boss = false;
		JLabyrinth3rd.Main.battle = false;
		JLabyrinth3rd.Main.dungeon = true;
		JLabyrinth3rd.Main.Dungeon.battle = false;
		JLabyrinth3rd.Main.Dungeon.count_set();
	}

	boolean LevelUp(Mikata p){
		byte i,j;
		j=p.LEVEL(p.Exp);
		if(p.LV < j){
			i = (byte)(j-p.LV);
			p.maxhp += i*p.job.get_maxhp();
			p.maxhp  = (p.maxhp>100?100:p.maxhp);
			p.maxmp += i*p.job.get_maxmp();
			p.maxmp  = (p.maxmp>100?100:p.maxmp);
			p.chikara += i*p.job.get_chikara();
			p.chikara = (p.chikara>100?100:p.chikara);
			p.tairyoku += i*p.job.get_tairyoku();
			p.tairyoku = (p.tairyoku>100?100:p.tairyoku);
			p.maryoku += i*p.job.get_maryoku();
			p.maryoku = (p.maryoku>100?100:p.maryoku);
			p.seishin += i*p.job.get_seishin();
			p.seishin = (p.seishin>100?100:p.seishin);
			p.hayasa += i*p.job.get_hayasa();
			p.hayasa = (p.hayasa>100?100:p.hayasa);
			p.un += i*p.job.get_un();
			p.un = (p.un>100?100:p.un);
			p.LV = (byte)j;
			p.set_all();
			return true;
		}
		return false;
	}

//	選択機能
	void mikata_rekkyo(){
		command_clear(0);
		for(int n=0;n<(JLabyrinth3rd.Main.party.size());n++){
			M2 = (Mikata)JLabyrinth3rd.Main.party.get(n);
			if(M2.Life) command[n] = M2.Name;else;
		}
		s_limit = (byte)(JLabyrinth3rd.Main.party.size());
	}

	void shinin_rekkyo(){
		command_clear(0);
		for(int n=0;n<(JLabyrinth3rd.Main.party.size());n++){
			M2 = (Mikata)JLabyrinth3rd.Main.party.get(n);
			if(!M2.Life)command[n] = M2.Name;else;
		}
		s_limit = (byte)(JLabyrinth3rd.Main.party.size());
	}

	void teki_rekkyo(){
		command_clear(0);
		for(int n=0;n<(t_party.size());n++){
			T2 = (Teki)t_party.get(n);
			if(T2.Life)command[n] = T2.Name;else;
		}
		s_limit = (byte)(t_party.size());
	}

// 選択機能
	void sentakunashi(){
		command_clear(0);
		s_limit = 0;
		sentakushi = 0;
		sentaku = false;
	}

}
