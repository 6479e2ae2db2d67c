package jl3;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

class JL3_Battle extends Drawer{//戦闘画面　2つ目の大枠　
	Font f = new Font(JLabyrinth3rd.font_name,Font.PLAIN,20);//クラスフィールド宣言
	Font f2 = new Font(JLabyrinth3rd.font_name,Font.PLAIN,12);
	String[] command = new String[8];
	ArrayList t_party = new ArrayList();
	Mikata M,M2;
	Teki T,T2;
	String t_command;
	int m,t,shinkou,dm;
	boolean ic = true,t_mahou;
	double t_seikou;
	
	void command_clear(int x){
		for(int i = x; i < command.length; i++){
			command[i] = "";
		}
	}
	void Battle_Main(int x){//メイン処理
		t_party.clear();//前回の戦闘における敵を消す
		encount(x);//敵をセット
		set_g();//ゲージをセット
		turn_g();//ゲージを回す
	}
	void KeyPressed(int e){//キーを押したとき、すなわち入力感知
		if(e == KeyEvent.VK_UP){
				if(sentakushi > 3){sentakushi -= 4;}
				else if(sentakushi < 4 && sentakushi + 4 < s_limit){sentakushi += 4;}
		}
		if(e == KeyEvent.VK_DOWN){
				if(sentakushi < 4 && sentakushi + 4 < s_limit){sentakushi += 4;}
				else if(sentakushi > 3){sentakushi -= 4;}
		}
		if(e == KeyEvent.VK_LEFT){
				if(sentakushi % 4 != 0){sentakushi--;}
				else if(s_limit >= 4 && sentakushi % 4 == 0){sentakushi += 3;}
				else if(s_limit < 4 && sentakushi == 0){sentakushi = (byte)(s_limit - 1);}
		}
		if(e == KeyEvent.VK_RIGHT){
				if(sentakushi % 4 != 3 && sentakushi < s_limit - 1){sentakushi++;}
				else if(s_limit >= 4 && sentakushi % 4 == 3){sentakushi -= 3;}
				else if(s_limit < 4 && sentakushi == s_limit - 1){sentakushi = 0;}
		}
		if(e == KeyEvent.VK_Z){//処理
			type_yes();//決定処理
		}
		if(e == KeyEvent.VK_X){//処理
			type_no();
		}
		if(shinkou == 2){
			if(M.mahou[sentakushi].get_name() != null){text[1] = M.mahou[sentakushi].get_effect(M);}//備考の処理
			else{text[1] = "";}
		}
		if(shinkou == 7){
			if(M.t_kougeki[sentakushi] != null){text[1] = M.t_kougeki[sentakushi].get_effect(M);}//備考の処理
			else{text[1] = "";}
		}
		if(shinkou == 10){
			if(M.t_mahou[sentakushi] != null){text[1] = M.t_mahou[sentakushi].get_effect(M);}//備考の処理
			else{text[1] = "";}
		}
	}
	void set_g(){
		for(int i = 0; i < JLabyrinth3rd.Main.party.size(); i++){//ゲージをセット
			M = (Mikata)JLabyrinth3rd.Main.party.get(i);//先頭から順番に
			M.Turn = M.HAYASA;
			auto();
		}
		for(int i = 0; i < t_party.size(); i++){//同じく敵
			T = (Teki)t_party.get(i);
			T.Turn = T.HAYASA;
		}
	}
	void turn_g(){
		int turn = 0;//行動するキャラの番号（敵は4以降）
		while(true){//回し続ける
			boolean seikou = false;//成功判定
			for(int i = 0; i < JLabyrinth3rd.Main.party.size() && !seikou; i++){
				M = (Mikata)JLabyrinth3rd.Main.party.get(i);
				if(M.Turn >= 100 && M.Life){turn = i;
				seikou = true;}//自分のターンかどうか
			}
			for(int i = 0; i < t_party.size() && !seikou; i++){
				T = (Teki)t_party.get(i);
				if(T.Turn >= 100 && T.Life){turn = i + 4; seikou = true;}//敵のターンかどうか
			}
			if(seikou){
				if(turn < 4){m = turn;
					M = (Mikata)JLabyrinth3rd.Main.party.get(m);//自分のターンだったら
					if(M.Re){M.HP += M.MAXHP * 0.05; M.HP_syuusei();}//HP回復[リジェネ持ち]				
					M.Fr = false;//凍結フラグをリセット
					m_turn();//自分のターンを開始
				}
				else{t = turn - 4;
					T = (Teki)t_party.get(t);//敵のターンだったら
					if(T.Re){T.HP += T.MAXHP * 0.05; T.HP_syuusei();}
					T.Fr = false;
					T.set_r();
					t_turn();
				}
			break;}
			int haya = (int)(100 * Math.random());//0~99
			for(int i = 0; i < JLabyrinth3rd.Main.party.size(); i++){//カンスト使用なし
				M = (Mikata)JLabyrinth3rd.Main.party.get(i);
				if(M.Life){M.Turn += M.HAYASA > haya ? 3 : 1;}
			}
			for(int i = 0; i < t_party.size(); i++){//カンスト使用なし　
				T = (Teki)t_party.get(i);
				if(T.Life){T.Turn += T.HAYASA > haya ? 3 : 1;}
			}
		}
	}
	void m_turn(){//戦闘画面の自分のターンを開始
		text[0] = M.Name + "のターンです";
		text_clear(1);
		command[0] = "攻撃";
		command[1] = "魔法";
		command[2] = "防御";
		command[3] = "アイテム";
		command[4] = "特殊攻撃";
		command[5] = "特殊魔法";
		command[6] = "パリィ";
		command[7] = "逃げる";
		M.gu_c();//ガード・パリィを解除
		M.pa_c();
		sentakushi = 0;
		sentaku = true;
		s_limit = 8;
		shinkou = 0;
	}
	void t_turn(){//戦闘画面の敵のターンを開始
		text[0] = T.Name + "のターンです";
		text_clear(1);
		sentakunashi();
		shinkou = 100;
		if(T.Turn_n < Integer.MAX_VALUE){T.Turn_n++;}//ターン経過数
		else{T.Turn_n = 0;}
		T.gu_c();
		T.pa_c();
		set_pattern();	
	}
	
	void type_yes(){//決定(YES)処理
		if(shinkou == -2){m_turn();}
		else if(shinkou == -3){win2();}
		else if(shinkou == -4){win3();}
		else if(shinkou == -5){win4();}
		else if(shinkou == -6){win5();}
		else if(shinkou == -7){end();}
		else if(shinkou == -10){
			JLabyrinth3rd.Main.restart();
		}
		else if(shinkou == -1){//行動後の判定処理
			ic = true;
			if(shibouhantei(JLabyrinth3rd.Main.party)){shibou(JLabyrinth3rd.Main.party);}
			else if(shibouhantei(t_party)){shibou(t_party);}
			else if(!Chara.seizonhantei(JLabyrinth3rd.Main.party)){lose();}
			else if(!Chara.seizonhantei(t_party)){win();}
			else{turn_g();}//通常処理
		}
		else if(shinkou == 0){
		JL3_Main.se_system.play();
		
		if(sentakushi == 0){//コマンド【攻撃】
								kougeki_sentaku();//敵選択のため
			}
		else if(sentakushi == 1){//コマンド【魔法】
			if(!M.Si){//沈黙に陥っていなければ
								mahou_sentaku();}
			else{kinshi();}
			}
		else if(sentakushi == 2){//コマンド【防御】
				if(!M.Pr && M.Ha == 0){bougyo();}//不動・麻痺状態でなければ
				else{kinshi();}
			}
		else if(sentakushi == 3){
				item_sentaku();}//コマンド【アイテム】
		else if(sentakushi == 4){//コマンド【特殊攻撃】
			t_kougeki_sentaku();
			}
		else if(sentakushi == 5){//コマンド【特殊魔法】
			if(!M.Si){//沈黙に陥っていなければ
								t_mahou_sentaku();}
			else{kinshi();}
			}
		else if(sentakushi == 6){
				if(!M.Pr && M.Ha == 0){parry();//パリィ
				}else{kinshi();}
			}
		else if(sentakushi == 7){
				tousou();}//コマンド【逃げる】
		}
		else if(shinkou == 1){//攻撃決定後
			m_kougeki();//通常攻撃
		}
		else if(shinkou == 2){
			m_mahou();}//魔法決定後
		else if(shinkou == 3){
			m_mahou2();
			}
		else if(shinkou == 4){//対象選択後
			if(t_ic_hantei()){intercept(T,M);}//インターセプト気付き
			else{m_mahou3();}
			}
		else if(shinkou == 5){
			m_item();}//アイテム選択後
		else if(shinkou == 6){
			m_item2();}
		else if(shinkou == 7){//特殊攻撃決定後
			m_t_kougeki();
		}
		else if(shinkou == 8){//特殊攻撃対象決定後
			m_t_kougeki2();
		}
		else if(shinkou == 9){
			if(t_ic_hantei()){intercept(T,M);}//インターセプト気付き
			else{m_t_kougeki3();}//対象選択後
			}
		else if(shinkou == 10){
			m_t_mahou();}//特殊魔法選択後
		else if(shinkou == 11){
			m_t_mahou2();
			}
		else if(shinkou == 12){//特殊魔法対象選択後
			if(t_ic_hantei()){intercept(T,M);}//インターセプト気付き
			else{m_t_mahou3();}
			}
		else if(shinkou == 100){//ここから敵のターン以下略
			t_koudou();
			}
		else if(shinkou == 101){
			if(ic && sentakushi == 0){intercept(M,T);}//敵のインターセプト気付き
			else{t_koudou2();}
			}
		else if(shinkou == 102){
			t_koudou2();
			}
	}
	void type_no(){
		if(shinkou == 1){
			m_turn();
		}
		if(shinkou == 2 || shinkou == 3){m_turn();}//魔法決定後
		if(shinkou == 5 || shinkou == 6){m_turn();}//アイテム選択後
		if(shinkou == 7){m_turn();}//特殊攻撃
		if(shinkou == 8){m_turn();}//特殊攻撃
		if(shinkou == 10 || shinkou == 11){m_turn();}//特殊魔法
	}
	//コマンド【攻撃】以下
	void kougeki_sentaku(){//攻撃対象選択
		text[0] = "対象を選択してください";
		teki_rekkyo();
		sentakushi = 0;
		shinkou = 1;
	}
	void m_kougeki(){//攻撃
		if(!command[sentakushi].equals("")){
			t = sentakushi;
			T = (Teki)t_party.get(t);
			int roll = (int)(100 * Math.random());
			text[0] = M.Name + "の攻撃！";
			text_clear(2);
			command_clear(0);
			if(T.Fr){
				freeze(T,1);
				}
			else if(1. * M.HAYASA / T.HAYASA < Math.random() * (M.Fl ? 2 : 1)){//回避判定
				text[1] = "しかし" + T.Name + "は攻撃を避けた！";
			}
			else if(M.UN / 4 <= roll && (!M.Au || M.UN * 3 / 4 <= roll)){//会心判定に外れたら通常ダメージ（Auなら判定が広がる）
				dm = (int)((M.KOUGEKI * 10 - T.BOUGYO * 5) * haba(0.1));//ダメージは敵の防御力で減少
				wall(T);
				m_kougeki_kihonsyori();
				text[1] = T.Name + "に" + dm + "のダメージ！";
			}
			else if(M.Cr){//クリティカル処理
				dm = (int)(M.KOUGEKI * 16 * haba(0.3));
				wall(T);
				m_kougeki_kihonsyori();
				text[1] = "究極の一撃！！！";
				text[2] = T.Name + "に" + dm + "のダメージ！" + "！！";
			}
			else{
				dm = (int)(M.KOUGEKI * 12 * haba(0.2));
				wall(T);
				m_kougeki_kihonsyori();
				text[1] = "会心の一撃！！";
				text[2] = T.Name + "に" + dm + "のダメージ！" + "！";
			}
			m_turn_end();
			sentakunashi();
		}
	}
	void bougyo(){//防御
		M.guard();
		text[0] = M.Name + "は防御している……";
		m_turn_end();
		sentakunashi();
	}
	void parry(){//パリィ
		M.parry();
		text[0] = M.Name + "は軽やかなステップを始めた！";
		m_turn_end();
		sentakunashi();
	}
	void item_sentaku(){//アイテム選択
		text[0] = "使用するアイテムを選択してください";
		command_clear(0);
		for(int i = 0; i < 8; i++){
			if(M.item[i].get_id() != 0){command[i] = M.item[i].get_name();}//アイテムのテキストをコマンドにセット
		}	
		sentakushi = 0;
		s_limit = 8;
		shinkou = 5;
	}
	void m_item(){//アイテム使用
		m = sentakushi;
			if(!command[m].equals("")){
			if(M.item[m].get_id() >= 10 && M.item[m].get_id() <= 12){//回復系アイテムなら
				text[0] = "対象を選択してください";
				mikata_rekkyo();
				sentakushi = 0;
				shinkou++;
			}
			if(M.item[m].get_id() == 13){//蘇生系アイテムなら
				text[0] = "対象を選択してください";
				shinin_rekkyo();
				sentakushi = 0;
				shinkou++;
			}
			if(M.item[m].get_id() == 14){//爆弾だったら
				m_item2();//対象選択を飛ばす
			}
		}
	}
	void m_item2(){//アイテム使用２
		if(!command[sentakushi].equals("")){
			if(M.item[m].get_id() != 14){M2 = (Mikata)JLabyrinth3rd.Main.party.get(sentakushi);}
			text[0] = M.Name + "は" + M.item[m].get_name() + "を使った！";
			if(M.item[m].get_id() == 10 || M.item[m].get_id() == 11){
				if(M2.Fr){freeze(M2,1);}
				else{M2.HP += M.item[m].get_effect();
				M2.HP_syuusei();
				text[1] = M2.Name + "のHPが" + M.item[m].get_effect() + "回復した！";
				}
			}
			else if(M.item[m].get_id() == 12){//MP回復薬なら
				if(M2.Fr){freeze(M2,1);}
				else{M2.MP += M.item[m].get_effect();
				M2.MP_syuusei();
				text[1] = M2.Name + "のMPが" + M.item[m].get_effect() + "回復した！";
				}
			}
			else if(M.item[m].get_id() == 13){//蘇生薬なら
				if(M2.Fr){freeze(M2,1);}
				else{sosei(M2);
				text[1] = M2.Name + "は復活した！";
				}
			}
			else{//爆弾の場合のみのif分岐
				text[0] = M.Name + "は爆弾を使った！";
				int textLine = 1;
				for(int j = 0; j < t_party.size(); j++){
					T = (Teki)t_party.get(j);
						if(T.Fr){freeze(T,textLine++);}
						else if(T.Life){
							dm = (int)(M.LV * 10 * haba(0.1));
							m_kougeki_kihonsyori();//ダメージ処理
							text[textLine++] = T.Name + "に" + dm + "のダメージ！";
				}
			}
		}
		m_turn_end();
		sentakunashi();
		M.get_Item(m);//アイテム処理
		}
	}
	void mahou_sentaku(){//魔法選択
		text[0] = "使用する魔法を選択してください";
		command_clear(0);
		if(M.mahou[0].get_name() != null){text[1] = M.mahou[0].get_effect(M);}//備考の処理
		else{text[1] = "";}
		for(int i = 0; i < 8; i++){
			if(M.mahou[i].get_id() != 0){command[i] = M.mahou[i].get_name();}//使える魔法をコマンドにセット
		}
		sentakushi = 0;
		s_limit = 8;
		shinkou = 2;
	}
	void m_mahou(){//魔法
		m = sentakushi;
		text_clear(1);
		if(!command[m].equals("")){
			sentakushi = 0;
			text[0] = "対象を選択してください";
			if(M.mahou[m].shiyouhantei(M)){//使用できる状態かどうか
				if(M.mahou[m].get_id() == 55 || M.mahou[m].get_id() == 56 || M.mahou[m].get_id() == 67){text[0] = "その魔法は戦闘中は使えない！"; sentakunashi(); shinkou = -2;}
				else if(M.mahou[m].get_id() % 10 == 4 || M.mahou[m].get_id() == 15 || M.mahou[m].get_id() == 25 || M.mahou[m].get_id() == 27 || M.mahou[m].get_id() == 38 || M.mahou[m].get_id() == 47 || M.mahou[m].get_id() == 58 || M.mahou[m].get_id() == 65 || M.mahou[m].get_id() == 66){//味方が対象の魔法なら
					mikata_rekkyo();//味方画面を呼びだす
					shinkou++;//次の段階へ
				}
				else if(M.mahou[m].get_id() == 46 || M.mahou[m].get_id() == 68){//対象なしの魔法
					shinkou++;
					m_mahou2();//対象なしで詠唱開始へ飛ばす
				}
				else if(M.mahou[m].get_id() == 16 || M.mahou[m].get_id() == 17 || M.mahou[m].get_id() == 26){//支援系魔法
					shinkou++;
					m_mahou2();//対象なしで詠唱開始へ飛ばす
				}
				else{
				teki_rekkyo();//敵画面を呼び出す
				shinkou++;
				}
			}
			else{
				text[0] = "MPが足りない！";
				sentakunashi();
				shinkou = -2;
			}
		}
	}
	void m_mahou2(){//魔法詠唱開始
		t = sentakushi;
		if(!command[t].equals("")){
			text[0] = M.Name + "は魔法を詠唱している……";
			M.MP -= M.mahou[m].shiyouMP(M);
			shinkou++;
			sentakunashi();
		}
	}
}
