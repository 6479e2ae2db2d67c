package jlf;
import java.util.ArrayList;

import beldador.JLEvent;

final class JLF_Battle extends JLEvent{

	// ==========================
	//           変数
	// ==========================

	int m,t;
	int shinkou;
	int dm;
	boolean mahou;
	double seikou;

	//敵パーティ
	ArrayList t_party;

	Mikata M;
	Teki T;
	Chara C2;

	//コマンド
	String t_command;

	String[] command;

	// 味方 攻撃開始
	void m_t_kougeki3(){

		koudou(M.t_kougeki[m].get_name(),M,JLabyrinthFinal.Main.party,t_party);

		m_turn_end();

	}

	// 味方 特殊魔法
	void t_mahou_sentaku(){
		text[0]="使用する特殊魔法を選択してください";

		command_clear(0);

		if(M.t_mahou[0]!=null){
			text[1]=M.t_mahou[0].get_effect(M);
		}
		else text[1]="";

		for(int i=0;i<8;i++){
			if(M.t_mahou[i]!=null)command[i]=M.t_mahou[i].get_name();
		}
		sentakushi=0;
		s_limit=8;
		shinkou=10;
	}
	void m_t_mahou(){
		m=sentakushi;
		text_clear(1);
		if(!command[m].equals("")){
			sentakushi=0;
			text[0]="対象を選択してください";

			// 魔法使用判定
			if(!M.t_mahou[m].shiyouhantei(M)){
				text[0]="MPが足りない！";
				sentakunashi();
				shinkou=-2;
			}
			else if(M.t_mahou[m].get_id()==113||M.t_mahou[m].get_id()==123||M.t_mahou[m].get_id()==133){
				mikata_rekkyo();
				shinkou++;
				t=0;
			}
			else if(M.t_mahou[m].get_id()==164){
				shinin_rekkyo();
				shinkou++;
				t=0;
			}
			else if(M.t_mahou[m].get_id()%10==1||M.t_mahou[m].get_id()==153||M.t_mahou[m].get_id()==125||M.t_mahou[m].get_id()==135||M.t_mahou[m].get_id()==165){
				shinkou++;
				t=0;
				m_t_mahou2();
			}
			else if(M.t_mahou[m].get_id()%10==2||M.t_mahou[m].get_id()==163||M.t_mahou[m].get_id()==115){
				shinkou++;
				t=0;
				m_t_mahou2();
			}
			else{
				//敵を対象に選択
				t=1;
				teki_rekkyo();
				shinkou++;
			}
		}
	}

	void m_t_mahou2(){
		if(!command[sentakushi].equals("")){
			if(t==1)C2=(Chara)t_party.get(sentakushi);
			else C2=(Chara)JLabyrinthFinal.Main.party.get(sentakushi);

			text[0]=M.Name+"は魔法を詠唱している……";
			M.MP-=M.t_mahou[m].shiyouMP(M);
			shinkou++;
			mahou=true;
			seikou=M.t_mahou[m].get_seikou();

			sentakunashi();

		}
	}
	void m_t_mahou3(){
		koudou(M.t_mahou[m].get_name(),M,JLabyrinthFinal.Main.party,t_party);

		//ターン終了
		m_turn_end();
	}
	// 封じられていた
	void kinshi(){
		text[0]="封じられている！";
		shinkou=-2;
		sentakunashi();
	}
	void freeze(Chara C,int i){
		text[i]=C.Name+"は完全に凍りついている！";
	}

	// 逃げる
	void tousou(){
		//ターゲットロックオン
		t_lock_on();
		if(!JLabyrinthFinal.boss&&(M.HAYASA>C2.HAYASA||!C2.Life||C2.Fr)){
			//効果
			text[0]="逃げ出した！";
			sentakunashi();
			shinkou=-7;
			M.Turn-=100;
		}
		else{
			text[0]=C2.Name+"に回り込まれ、逃げられなかった！";
			m_turn_end();
			sentakunashi();
		}
	}

	// 敵行動開始
	void t_koudou(){

		if(t_command.equals("攻撃")||t_command.equals("踏みつける")||t_command.equals("体当たり")||t_command.equals("押し潰す")
				||t_command.equals("武器を振り回す")||t_command.equals("吸血")||t_command.equals("疾風斬り")||t_command.equals("全体斬り")
				||t_command.equals("変身")||t_command.equals("魔力解放")||t_command.equals("集中")||t_command.equals("毒の牙")||t_command.equals("喰らいつく")){
			lock_on();
			t_koudou2();
		}
		else if(t_command.equals("氷の剣")||t_command.equals("炎の剣")||t_command.equals("大地の剣")||t_command.equals("風の剣")
				||t_command.equals("闇の剣")||t_command.equals("光の剣")){
			if(T.MP<5)t_command="攻撃";
			else T.MP-=5;
			lock_on();
			t_koudou2();
		}
		else if(t_command.equals("パリィ")||t_command.equals("防御")){
			if(T.Pr||T.Ha>0)t_command="攻撃";
			t_koudou2();
		}
		else{
			//儀式の時はICさせない
			int ic_nashi=0;

			if(t_command.equals("毒の息")||t_command.equals("猛毒の息")||t_command.equals("冷たい息")||t_command.equals("凍りつく息")
					||t_command.equals("火の息")||t_command.equals("火炎の息")||t_command.equals("ドス黒い息")){
				text[0]=T.Name+"は息を吸い込んでいる……";
			}
			else if(t_command.equals("毒の触手")||t_command.equals("麻痺の触手")||t_command.equals("猛毒の触手")||t_command.equals("締め付ける")){
				text[0]=T.Name+"は触手をしならせている……";
			}
			else if(t_command.equals("放電")||t_command.equals("光線")) {
				text[0]=T.Name+"の体が光りだしている……";
			}
			else if(t_command.equals("麻痺睨み")||t_command.equals("石化睨み")||t_command.equals("悪魔の瞳")){
				text[0]=T.Name+"は目を光らせている……";
			}
			else if(t_command.equals("岩を投げる")||t_command.equals("大岩を投げる")){
				text[0]=T.Name+"は岩を持ち上げている……";
			}
			else if(t_command.equals("突風")||t_command.equals("暴風")||t_command.equals("突撃")){
				text[0]=T.Name+"は羽ばたいている……";
			}
			else if(t_command.equals("地震")||t_command.equals("マグマ")){
				text[0]=T.Name+"は地団駄を踏んでいる……";
			}
			else if(t_command.equals("暗黒波動")||t_command.equals("暗黒球体")){
				text[0]=T.Name+"に暗黒のエネルギーが集中している……";
			}
			else if(t_command.equals("破壊拳")){
				text[0]=T.Name+"は精神を集中している……";
			}
			else if(t_command.equals("儀式")){
				text[0]=T.Name+"「くっ……想像以上にできるな。";
				text[1]="まだ研究は完璧ではないが、私がここで死んでしまっては仕方ない。";
				text[2]="破壊の名を持つ魔獣、ゼルストログ……今ここにその姿を現すのだ！";
				text[3]="その目に映るもの、全てを壊してしまうがいい！";
				text[4]="こいつらも、あらゆる次元をも、何もかもを！！";
				ic_nashi=1;
			}
			else if(t_command.equals("暴れる")||t_command.equals("引きちぎる")||t_command.equals("食べる")){
				text[0]=T.Name+"は非常に興奮している……";
			}
			else{
				text[0]=T.Name+"は魔法を詠唱している……";
				boolean flag=true;
				this.mahou=true;
				for(int i=1;i<=6&&flag;i++){
					for(int ii=1;ii<=8&&flag;ii++){

						Mahou mahou=new Mahou(i*10+ii);

						if(t_command.equals(mahou.get_name())){

							flag=false;

							//魔法使用判定
							if(mahou.shiyouhantei(T)&&!T.Si){
								seikou=mahou.get_seikou();
								T.MP-=mahou.shiyouMP(T);
							}else {
								t_command="攻撃";
								this.mahou=false;
								t_koudou2();
							}

						}
					}
				}
				for(int i=1;i<=6&&flag;i++){
					for(int ii=1;ii<=5&&flag;ii++){

						Mahou mahou=new Mahou(100+i*10+ii);

						if(t_command.equals(mahou.get_name())){

							flag=false;

							//魔法使用判定
							if(mahou.shiyouhantei(T)&&!T.Si){
								seikou=mahou.get_seikou();
								T.MP-=mahou.shiyouMP(T);
							}else {
								t_command="攻撃";
								this.mahou=false;
								t_koudou2();
							}

						}
					}
				}
			}

			//IC判定
			if(!t_command.equals("攻撃")){

				shinkou=102;
				sentakunashi();

				int matome=0;

				for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){
					M=(Mikata)JLabyrinthFinal.Main.party.get(i);
					if(M.Life&&M.Turn>=75&&M.Turn>matome){
						m=i;
						matome=M.Turn;
					}
				}
				if(matome!=0&&ic_nashi==0){
					M=(Mikata)JLabyrinthFinal.Main.party.get(m);
					if(M.Sl) text[1]="("+M.Name+"はICを封じられている！)";
					else if(M.Fr) text[1]="("+M.Name+"は完全に凍りついている！)";
					else{
						text[1]="("+M.Name+"がIC可能！)";

						command[0]="攻撃";
						command[1]="飛び出す";
						command[2]="飛び退く";
						command[3]="ICしない";

						sentaku=true;
						sentakushi=0;
						s_limit=4;

						shinkou=101;
					}
				}
			}
		}
	}
	void t_koudou2(){
		koudou(t_command,T,t_party,JLabyrinthFinal.Main.party);

		t_turn_end();
	}
	// 名前から属性を判定
	byte get_el(String s){

		if(s.indexOf("アクア")==0) return 1;
		else if(s.indexOf("アース")==0) return 2;
		else if(s.indexOf("フレイム")==0) return 3;
		else if(s.indexOf("ウィンド")==0) return 4;
		else if(s.indexOf("ダーク")==0) return 5;
		else if(s.indexOf("ホーリー")==0) return 6;
		else return 0;
	}
	// 物理回避
	boolean buturi_kaihi(Chara Chara){
		return 1.0*Chara.HAYASA/C2.HAYASA<Math.random()*(Chara.Fl?2:1);
	}
	// 属性伴う攻撃
	void el_ken(Chara Chara,byte id,int i){
		if(C2.Fr) freeze(C2,i);
		else if(C2.Al) text[i]=C2.Name+"には効果が無かった！";
		else if(buturi_kaihi(Chara)){
			text[1]="しかし"+C2.Name+"は攻撃を避けた！";
		}
		else if(coat_hantei(C2,id)){
			text[i]=C2.Name+"は"+Chara.e_name(id)+"の魔法力に守られた！";
		}
		else{
		//ダメージ！
			dm=(int)((Chara.KOUGEKI*11-C2.BOUGYO*5)*haba(0.2));
			dm*=Chara.e_hantei(id,C2.Element);

			//防壁確認
			wall(C2);
			kougeki_kihonsyori(Chara);

			text[i]=C2.Name+"に"+dm+"のダメージ！";
		}
	}

}
