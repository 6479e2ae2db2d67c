package jl3;
import java.util.ArrayList;

class JL3_Battle extends Drawer{
	String[] command = new String[8]; //コマンドの表示内容
	ArrayList t_party = new ArrayList();
	Mikata M;
	Teki T;
	
	int m;
	int t;

	int shinkou;
	
	int dm;
	
	void m_t_kougeki() {
		m = sentakushi;
		text_clear(1);
		if(!command[m].equals("")) {
			sentakushi = 0;
			text[0] = "対象を選択してください";
			
			if(!M.t_kougeki[m].shiyouhantei(M)) {
				text[0] = "MPが足りない！";
				sentakunashi();
				
				shinkou = -2;
			}
			else if((M.t_kougeki[m].get_id() != 204) && (M.t_kougeki[m].get_id() != 262)) {
				teki_rekkyo();
				shinkou++;
			}
			else {
				shinkou++;
				m_t_kougeki2();
			}
		}
	}
	
	void m_t_kougeki2() {
		t = sentakushi;
		if(!command[t].equals("")) {
			
			if((M.t_kougeki[m].get_id() != 206) && (M.t_kougeki[m].get_id() != 262)) {
				shinkou++;
				
				M.MP -= M.t_kougeki[m].shiyouMP(M);
				
				m_t_kougeki3();
			}
			else {
				if(M.t_kougeki[m].get_id() == 206)
					text[0] = M.Name+"は精神を集中している……";
				else
					text[0] = M.Name+"に光のエネルギーが集中している……";
				
				M.MP -= M.t_kougeki[m].shiyouMP(M);
				
				shinkou++;
				sentakunashi();
			}
		}
	}
	
	void m_t_kougeki3() {
		int k = 1;
		text_clear(1);
		if(M.t_kougeki[m].get_id() == 201) {
			text[0] = M.Name+"は疾風の如く斬りかかった！";
			T = (Teki)t_party.get(t);
			
			if(T.Fr) {
				freeze(T,k);
			}
			else {
				dm = (int)(((M.KOUGEKI)*10 - T.BOUGYO*5)*haba(0.1));
				wall(T);
				m_kougeki_kihonsyori();
				
				text[k] = T.Name+"に"+dm+"のダメージ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 202) {
			text[0] = M.Name+"は窃盗を試みた！";
			T = (Teki)t_party.get(t);
			if(T.Fr) {
				freeze(T,k);
			}
			else if(JLabyrinth3rd.Main.item.size() >= 99) {
				text[k] = "しかし荷物がいっぱいで盗めない！";
			}
			else if((1.0*M.UN/100.0) < Math.random() || !T.takara) {
				text[k] = T.Name+"から何も盗めなかった！";
			}
			else {
				Item item = T.Takara;
				T.takara = false;
				JLabyrinth3rd.Main.item.add(item);
				text[k] = T.Name+"から"+item.get_name()+"を盗んだ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 203) {
			text[0] = M.Name+"は不意をついて飛び掛った！！";
			T = (Teki)t_party.get(t);
			if(T.Fr)
				freeze(T,k);
			else if((1.0*M.UN/200.0) < (Math.random()*(M.Fl? 2:1))
					|| JLabyrinth3rd.boss) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else {
				dm = T.MAXHP;
				T.HP = 0;
				text[k++] = "一撃必殺！！";
				text[k] = T.Name+"に"+dm+"のダメージ！"+"！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 204) {
			text[0] = M.Name+"は敵全員に斬りかかった！";
			for(int i=0;i<t_party.size();i++) {
				T = (Teki)t_party.get(i);
				if(T.Life) {
					if(T.Fr)
						freeze(T,k++);
					else if((1.0*M.HAYASA/T.HAYASA)
							<(Math.random()*(M.Fl? 2:1))) {
						text[k++] = "しかし"+T.Name+"は攻撃を避けた！";
					}
					else {
						dm = (int)(((M.KOUGEKI)*10 - T.BOUGYO*5)*haba(0.1));
						
						wall(T);
						m_kougeki_kihonsyori();
						
						text[k++] = T.Name+"に"+dm+"のダメージ！";				
					}
				}
			}
			
		}

		else if(M.t_kougeki[m].get_id() == 205) {
			text[0] = M.Name+"は急所を狙って攻撃！！";
			T = (Teki)t_party.get(t);
			
			if(T.Fr) {
				freeze(T,k);
			}
			else if((1.0*M.UN/150.0) < (Math.random()*(M.Fl? 2:1))
					|| JLabyrinth3rd.boss) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else {
				T.HP = T.HP < 10? (int)(T.HP*Math.random())
						: (int)(10 * Math.random());
				text[k] = T.Name+"のHPが激減した！！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 206) {
			text[0] = M.Name+"は全身全霊を込めて攻撃！！！";
			T = (Teki)t_party.get(t);
			
			int x = (int)(100 * Math.random());
			
			if(T.Fr) {
				k = 1;
				freeze(T,k);
			}
			else if((1.0*M.HAYASA/T.HAYASA) <
					(Math.random()*(M.Fl? 2:1))) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else {
				k = 1;
				if(M.UN/4 <= x && (!M.Au || M.UN*3/4 <= x)) {
					dm = (int)(((M.KOUGEKI)*10 - T.BOUGYO*5)*haba(0.1));
					
					wall(T);
					m_kougeki_kihonsyori();
					
					text[k] = T.Name+"に"+dm+"のダメージ！";
				}
				else{
					dm = (int) (16 * M.KOUGEKI * haba(0.3));
					
					wall(T);
					m_kougeki_kihonsyori();
					
					text[k++] = "究極の一撃！！！";
					text[k] = T.Name+"に"+dm+"のダメージ！！！";
				}
			}
		}
		else if(M.t_kougeki[m].get_id() == 211) {
			T = (Teki)t_party.get(t);
			text[0] = M.Name + "は氷の剣で斬りかかった！";
			if(T.Fr) {
				freeze(T,k);
			}
			else if((1.0*M.HAYASA/T.HAYASA) <
					(Math.random()*(M.Fl? 2:1))) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else if(coat_hantei(T,1)) {
				text[k] = T.Name+"は"+Teki.e_name((byte)1)+"の魔法力に守られた！";
			}
			else {
				dm = (int)((M.KOUGEKI*11 - T.BOUGYO*5)*haba(0.2));
				dm = (int) (dm * Chara.e_hantei(1,T.Element));
				
				wall(T);
				m_kougeki_kihonsyori();
				
				text[k] = T.Name+"に"+dm+"のダメージ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 221) {
			T = (Teki)t_party.get(t);
			text[0] = M.Name + "は大地の剣で斬りかかった！";
			if(T.Fr) {
				freeze(T,k);
			}
			else if((1.0*M.HAYASA/T.HAYASA) <
					(Math.random()*(M.Fl? 2:1))) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else if(coat_hantei(T,2)) {
				text[k] = T.Name+"は"+Teki.e_name((byte)2)+"の魔法力に守られた！";
			}
			else {
				dm = (int)((M.KOUGEKI*11 - T.BOUGYO*5)*haba(0.2));
				dm = (int) (dm * Chara.e_hantei(2,T.Element));
				
				wall(T);
				m_kougeki_kihonsyori();
				
				text[k] = T.Name+"に"+dm+"のダメージ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 231) {
			T = (Teki)t_party.get(t);
			text[0] = M.Name + "は炎の剣で斬りかかった！";
			if(T.Fr) {
				freeze(T,k);
			}
			else if((1.0*M.HAYASA/T.HAYASA) <
					(Math.random()*(M.Fl? 2:1))) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else if(coat_hantei(T,3)) {
				text[k] = T.Name+"は"+Teki.e_name((byte)3)+"の魔法力に守られた！";
			}
			else {
				dm = (int)((M.KOUGEKI*11 - T.BOUGYO*5)*haba(0.2));
				dm = (int) (dm * Chara.e_hantei(3,T.Element));
				
				wall(T);
				m_kougeki_kihonsyori();
				
				text[k] = T.Name+"に"+dm+"のダメージ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 241) {
			T = (Teki)t_party.get(t);
			text[0] = M.Name + "は風の剣で斬りかかった！";
			if(T.Fr) {
				freeze(T,k);
			}
			else if((1.0*M.HAYASA/T.HAYASA) <
					(Math.random()*(M.Fl? 2:1))) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else if(coat_hantei(T,4)) {
				text[k] = T.Name+"は"+Teki.e_name((byte)4)+"の魔法力に守られた！";
			}
			else {
				dm = (int)((M.KOUGEKI*11 - T.BOUGYO*5)*haba(0.2));
				dm = (int) (dm * Chara.e_hantei(4,T.Element));
				
				wall(T);
				m_kougeki_kihonsyori();
				
				text[k] = T.Name+"に"+dm+"のダメージ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 251) {
			T = (Teki)t_party.get(t);
			text[0] = M.Name + "は闇の剣で斬りかかった！";
			if(T.Fr) {
				freeze(T,k);
			}
			else if((1.0*M.HAYASA/T.HAYASA) <
					(Math.random()*(M.Fl? 2:1))) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else if(coat_hantei(T,5)) {
				text[k] = T.Name+"は"+Teki.e_name((byte)5)+"の魔法力に守られた！";
			}
			else {
				dm = (int)((M.KOUGEKI*11 - T.BOUGYO*5)*haba(0.2));
				dm = (int) (dm * Chara.e_hantei(5,T.Element));
				
				wall(T);
				m_kougeki_kihonsyori();
				
				text[k] = T.Name+"に"+dm+"のダメージ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 261) {
			T = (Teki)t_party.get(t);
			text[0] = M.Name + "は光の剣で斬りかかった！";
			if(T.Fr) {
				freeze(T,k);
			}
			else if((1.0*M.HAYASA/T.HAYASA) <
					(Math.random()*(M.Fl? 2:1))) {
				text[k] = "しかし"+T.Name+"は攻撃を避けた！";
			}
			else if(coat_hantei(T,6)) {
				text[k] = T.Name+"は"+Teki.e_name((byte)6)+"の魔法力に守られた！";
			}
			else {
				dm = (int)((M.KOUGEKI*11 - T.BOUGYO*5)*haba(0.2));
				dm = (int) (dm * Chara.e_hantei(6,T.Element));
				
				wall(T);
				m_kougeki_kihonsyori();
				
				text[k] = T.Name+"に"+dm+"のダメージ！";
			}
		}
		else if(M.t_kougeki[m].get_id() == 262) {
			text[0] = M.Name+"は光を身に纏い敵陣を斬り抜けた！！";
			for(int i=0;i<t_party.size();i++) {
				T = (Teki)t_party.get(i);
				if(T.Life) {
					if(T.Fr)
						freeze(T,k++);
					else if((1.0*M.HAYASA/T.HAYASA)
							<(Math.random()*(M.Fl? 2:1))) {
						text[k++] = "しかし"+T.Name+"は攻撃を避けた！";
					}
					else if(coat_hantei(T,6)) {
						text[k++] = T.Name+"は"+Teki.e_name((byte)6)+"の魔法力に守られた！";
					}
					else {
						dm = (int)(((12*M.KOUGEKI - 4*T.BOUGYO)*haba(0.2)));
						dm = (int) (dm * Chara.e_hantei(6,T.Element));
						
						wall(T);
						m_kougeki_kihonsyori();
						
						text[k++] = T.Name+"に"+dm+"のダメージ！"+"！";				
					}
				}
			}
		}
		sentakunashi();
		m_turn_end();
	}
}
