package jl3;
import java.util.ArrayList;

class JL3_Battle extends Drawer{
	String[] command = new String[8];
	ArrayList t_party = new ArrayList();
	Mikata M,M2;
	Teki T,T2;
	int m,t,shinkou,dm;


//t_mahouコマンド選択
void t_mahou_sentaku(){
	text[0] = "使用する特殊魔法を選択してください";
	command_clear(0);
	if(M.t_mahou[0] != null)text[1] = M.t_mahou[0].get_effect(M);
	else text[1] = "";
	for(int i = 0;i < 8;i++){
		if(M.t_mahou[i] != null)command[i] = M.t_mahou[i].get_name();
	}
	sentakushi = 0;
	s_limit = 8;
	shinkou = 10;
}
//特殊魔法使用1
void m_t_mahou(){
	m = sentakushi;
	text_clear(1);
	if(!command[m].equals("")){
		sentakushi = 0;
		text[0] = "対象を選択してください";
		if(!M.t_mahou[m].shiyouhantei(M)){
			text[0] = "MPが足りない！";
			sentakunashi();
			shinkou = -2;
		}else if(M.t_mahou[m].get_id() == 113||M.t_mahou[m].get_id() == 123||M.t_mahou[m].get_id() == 133){
			mikata_rekkyo();
			shinkou++;
		}else if(M.t_mahou[m].get_id() == 164){
			shinin_rekkyo();
			shinkou++;
		}else if(M.t_mahou[m].get_id()%10 == 1||M.t_mahou[m].get_id() == 153){
			shinkou++;
			m_t_mahou2();
		}else if(M.t_mahou[m].get_id()%10 == 2||M.t_mahou[m].get_id() == 163){
			shinkou++;
			m_t_mahou2();
		}else{
			teki_rekkyo();
			shinkou++;
		}
	}
}
//特殊魔法使用2
void m_t_mahou2(){
	t = sentakushi;
	if(!command[t].equals("")){
		text[0] = M.Name+"は魔法を詠唱している……";
		M.MP -= M.t_mahou[m].shiyouMP(M);
		shinkou++;
		sentakunashi();
	}
}
//特殊魔法使用3 命中判定省略
void m_t_mahou3(){
	int i = 1;
	text_clear(1);
	text[0] = M.Name + "は"+ M.t_mahou[m].get_name()+ "を唱えた！";
	if(!M.Ge&&M.t_mahou[m].get_seikou() < Math.random()){
		text[0] = M.Name+"は魔法の詠唱に失敗した！";
	}else if(M.t_mahou[m].get_id() < 100){
		T = (Teki)t_party.get(t);
		if(T.Fr)freeze(T,i);
		else if(coat_hantei(T,M.mahou[m].get_id()/10)){
			text[i] = T.Name+"は"+T.e_name((byte)(M.mahou[m].get_id()/10))+"の魔法力に守られた！";
		}else{
			dm = (int) ((14*M.MKOUGEKI -2*T.MBOUGYO)*haba(0.1));
			dm = (int) (dm*T.e_hantei(M.mahou[m].get_id()/10, T.Element));
			shield(T);
			m_kougeki_kihonsyori();
			text[i] = T.Name+"に"+dm+"のダメージ！";
		}
	}else if(M.t_mahou[m].get_id()%10 == 1){
		for(int j = 0;j < t_party.size();j++){
			T = (Teki)t_party.get(j);
			if(T.Life){
				if(T.Fr)freeze(T,i++);
				else if(coat_hantei(T,M.t_mahou[m].get_id()/10%10)){
					text[i++] = T.Name+"は"+T.e_name((byte)(M.t_mahou[m].get_id()/10%10))+"の魔法力に守られた！";
				}else{
					dm = (int) ((13*M.MKOUGEKI-5*T.MBOUGYO)*haba(0.2));
					dm = (int) (dm*T.e_hantei(M.t_mahou[m].get_id()/10%10,T.Element));
					shield(T);
					m_kougeki_kihonsyori(); 
					text[i++] = T.Name+"に"+dm+"のダメージ！";
				}
			}
		}
	}else if(M.t_mahou[m].get_id()%10 == 2){
		for(int j = 0;j < JLabyrinth3rd.Main.party.size();j++){
			M2 = (Mikata)JLabyrinth3rd.Main.party.get(j);
			if(M2.Life){
				if(M2.Fr)freeze(M2,i++);
				else{
					text[i++] = M2.Name+"を"+M.e_name((byte)(M.t_mahou[m].get_id()/10%10))+"の魔法力が包んだ！";
					switch(M.t_mahou[m].get_id()/10%10){
					case 1:if(Aq(M2)) text[i-1] = M2.Name+"には効果が無かった！";break;
					case 2:if(Ea(M2)) text[i-1] = M2.Name+"には効果が無かった！";break;
					case 3:if(Fi(M2)) text[i-1] = M2.Name+"には効果が無かった！";break;
					case 4:if(Ai(M2)) text[i-1] = M2.Name+"には効果が無かった！";break;
					case 5:if(Da(M2)) text[i-1] = M2.Name+"には効果が無かった！";break;
					case 6:if(Li(M2)) text[i-1] = M2.Name+"には効果が無かった！";break;
					}
				}
			}
		}
	}else if(M.t_mahou[m].get_id() == 113){
		M2 = (Mikata)JLabyrinth3rd.Main.party.get(t);
		if(M2.Fr) freeze(M2,i);
		else{
			dm = (int) (20*M.MKOUGEKI*haba(0.2));
			M2.HP += dm;
			M2.HP_syuusei();
			text[i++] = M2.Name+"は"+dm+"回復した！";
			M2.refresh();
			text[i] = M2.Name+"の不利な補助効果が解除された！";
		}
	}else if(M.t_mahou[m].get_id() == 114){
		T = (Teki)t_party.get(t);
		if(T.Fr) freeze(T,i);
		else if(coat_hantei(T,1)){
			text[i] = T.Name+"は"+T.e_name((byte)1)+"の魔法力に守られた！";
		}else{
			dm = (int) ((11*M.MKOUGEKI-5*T.MBOUGYO)*haba(0.1));
			dm = (int) (dm*T.e_hantei(1, T.Element));
			shield(T);
			m_kougeki_kihonsyori();
			T.Turn -= 50;
					text[i++] = T.Name+"に"+dm+"のダメージ！";
					text[i] = T.Name+"はひるんだ！";
		}
	}else if(M.t_mahou[m].get_id() == 123){
		M2 = (Mikata)JLabyrinth3rd.Main.party.get(t);
		if(M2.Fr) freeze(M2,i);
		else if(M2.De||M2.Al)text[i] = M2.Name+"には効果が無かった！";
		else{
			De(M2);
			text[i] = M2.Name+"の防御が完璧になった！";
		}
	}else if(M.t_mahou[m].get_id() == 124){
		T = (Teki)t_party.get(t);
		if(T.Fr)freeze(T,i);
		else if(coat_hantei(T,2)){
			text[i] = T.Name+"は"+T.e_name((byte)2)+"の魔法力に守られた！";
		}else{
			dm = (int)((15*M.MKOUGEKI-2*T.BOUGYO)*haba(0.2));
			dm = (int)(dm*T.e_hantei(2,T.Element));
			shield(T);
			m_kougeki_kihonsyori();
			text[i] = T.Name+"に"+dm+"のダメージ！";
		}
	}else if(M.t_mahou[m].get_id() == 133){
		M2 = (Mikata)JLabyrinth3rd.Main.party.get(t);
		if(M2.Fr) freeze(M2,i);
		else if(M2.Cr)text[i] = M2.Name+"には効果が無かった！";
		else{
			M2.Cr = true;
			text[i] = M2.Name+"の底力が引き出された！";
		}
	}else if(M.t_mahou[m].get_id() == 134){
		T = (Teki)t_party.get(t);
		if(T.Fr) freeze(T,i);
		else if(coat_hantei(T,3)){
			text[i] = T.Name+"は"+T.e_name((byte)3)+"の魔法力に守られた！";
		}else{
			dm = (int)((11*M.MKOUGEKI-5*T.MBOUGYO)*haba(0.1));
			dm = (int)(dm*T.e_hantei(3,T.Element));
			byte b = T.Sh;
			shield(T);
			m_kougeki_kihonsyori();
			text[i++] = T.Name+"に"+dm+"のダメージ！";
			dm = (int) ((0.4*M.MKOUGEKI)*haba(0.1));
			dm = (int)(dm*T.e_hantei(3, T.Element));
			if(b > 0)dm /= 2;
			if(M.We)weaken();
			T.MP -= dm;
			T.MP_syuusei();
			text[i] = T.Name+"のMPに"+dm+"のダメージ！";
		}
	}else if(M.t_mahou[m].get_id() == 143){
		T = (Teki)t_party.get(t);
		if(T.Fr) freeze(T,i);
		else if(JLabyrinth3rd.boss){
			text[i] = T.Name+"には効果が無かった！";
		}else{
			T.Turn = -300;
			text[i] = T.Name+"は止まった！";
		}
	}else if(M.t_mahou[m].get_id() == 144){
		T = (Teki)t_party.get(t);
		if(T.Fr) freeze(T,i);
		else if(coat_hantei(T,4)){
			text[i] = T.Name+"は"+T.e_name((byte)4)+"の魔法力に守られた！";
		}else{
			dm = (int) ((13*M.MKOUGEKI-5*T.MBOUGYO)*haba(0.2));
			dm = (int) (dm*T.e_hantei(4, T.Element));
			shield(T);
			m_kougeki_kihonsyori();
			text[i++] = T.Name+"に"+dm+"のダメージ！";
			if(!JLabyrinth3rd.boss){
				T.Si = true;
				text[i] = T.Name+"の魔法詠唱を封じた！";
			}
		}
	}else if(M.t_mahou[m].get_id() == 153){
		for(int j = 0;j < t_party.size();j++){
			T = (Teki)t_party.get(j);
			if(T.Life){
				T.gu_c();
				T.pa_c();
				T.release();
				T.refresh();
				T.Fr = false;
			}
		}
		for(int j = 0;j < JLabyrinth3rd.Main.party.size();j++){
			M2 = (Mikata)JLabyrinth3rd.Main.party.get(j);
			if(M2.Life){
				M2.gu_c();
				M2.pa_c();
				M2.release();
				M2.refresh();
				M2.Fr = false;
			}
		}
		text[i] = "全ての補助効果が消し飛んだ！";
	}else if(M.t_mahou[m].get_id() == 154){
		T = (Teki)t_party.get(t);
		if(T.Fr) freeze(T,i);
		else if(coat_hantei(T,5)){
			text[i] = T.Name+"は"+T.e_name((byte)5)+"の魔法力に守られた！";
		}else{
			dm = (int) ((18*M.MKOUGEKI-5*T.MBOUGYO)*haba(0.3));
			dm = (int) (dm*T.e_hantei(5, T.Element));
			shield(T);
			m_kougeki_kihonsyori();
			text[i++] = T.Name+"に"+dm+"のダメージ！";
			if(!JLabyrinth3rd.boss){
				T.release();
				text[i] = T.Name+"の有利な補助効果が解除された！";
			}
		}
	}else if(M.t_mahou[m].get_id() == 163){
		for(int j = 0;j < JLabyrinth3rd.Main.party.size();j++){
			M2 = (Mikata)JLabyrinth3rd.Main.party.get(j);
			if(M2.Life){
				if(M2.Fr)freeze(M2,i++);
				else{
					dm = (int) ((10*M.MKOUGEKI)*haba(0.1));
					M2.HP += dm;
					M2.HP_syuusei();
					text[i++] = M2.Name+"は"+dm+"回復した！";
				}
			}
		}
	}else if(M.t_mahou[m].get_id() == 164){
		M2 = (Mikata)JLabyrinth3rd.Main.party.get(t);
		sosei(M2);
		text[i] = M2.Name+"は復活した！";
	}
	sentakunashi();
	m_turn_end();
}
//封じられている状態
void kinshi(){
	text[0] = "封じられている！";
	shinkou = -2;
	sentakunashi();
}
void freeze(Chara chara,int i){
	text[i] = chara.Name+"は完全に凍りついている！";
}
//逃げるコマンド
void tousou(){
	t_lock_on();
	if(!JLabyrinth3rd.boss&&(M.HAYASA > T2.HAYASA||!T2.Life||T2.Fr)){
		text[0] = "逃げ出した！";
		sentakunashi();
		shinkou = -7;
		M.Turn -= 100;
	}else{
		text[0] = "逃げられなかった！";
		m_turn_end();
		sentakunashi();
	}
}
}
