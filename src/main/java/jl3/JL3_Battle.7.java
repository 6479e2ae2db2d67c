package jl3;
import java.util.ArrayList;

class JL3_Battle extends Drawer
{
	
	ArrayList t_party = new ArrayList();
	Mikata M;
	Teki T;
	String t_command;
	int shinkou;

	void set_pattern()
	{
		t_command="攻撃";
		if(JLabyrinth3rd.boss)
		{
			if(T.Name.equals("ヘルクラーケン"))
			{
				if(T.Turn_n%3==1)
				{
					T.Turn += 100;
				}
				if(T.Sh==0&&T.Turn_n%4==1)
				{
					t_command = "シールド";
				}
				else
				{
					if(T.Turn_n%15==2||T.Turn_n%15==4)
					{
						t_command = "猛毒の触手";
					}
					else if(T.Turn_n%15==3||T.Turn_n%15==6)
					{
						t_command = "押し潰す";
					}
					else if(T.Turn_n%15==7||T.Turn_n%15==13)
					{
						t_command = "アクアブレイク";
					}
					else if(T.Turn_n%15==8||T.Turn_n%15==14)
					{
						t_command = "ヒール";
					}
					else if(T.Turn_n%15==10||T.Turn_n%15==11)
					{
						t_command = "麻痺の触手";
					}
					else if(T.Turn_n%15==12||T.Turn_n%15==0)
					{
						t_command = "放電";
					}
					else if(T.Turn_n%15==8)
					{
						t_command = "アクアバースト";
					}
				}
			}
			
			if(T.Name.equals("ギガースキング"))
			{
				if(T.Turn_n%3==1)
				{
					T.Turn += 100;
				}
				if(T.Ha==0&&T.Turn_n%8==1)
				{
					t_command = "プロテクト";
				}
				else if(!T.Ke&&T.Turn_n%2==1)//時間指定
				{
					t_command = "キープ";
				}
				else if(T.Turn_n%12==3||T.Turn_n%12==5)
				{
					t_command = "大岩を投げる";
				}
				else if(T.Turn_n%12==4||T.Turn_n%12==7)
				{
					t_command = "地震";
				}
				else if(T.Turn_n%12==6||T.Turn_n%12==1)
				{
					t_command = "武器を振り回す";
				}
				else if(T.Turn_n%12==8||T.Turn_n%12==11)
				{
					t_command = "押し潰す";
				}
				else if(T.Turn_n%12==9||T.Turn_n%12==10)
				{
					t_command = "破壊拳";
				}
				else if(T.Turn_n%12==0)
				{
					t_command = "マグマ";
				}
			}
			if(T.Name.equals("フェニックス"))
			{
				if(T.Turn_n%3==1)
				{
					T.Turn += 100;
				}
				if(!T.Cr&&T.Turn_n%4==1)//時間指定
				{
					t_command = "クラッシュ";
				}
				else if(!T.Aq&&T.Turn_n%8==1)
				{
					t_command = "アクアコート";
				}
				else
				{
					if(T.Turn_n%15==2||T.Turn_n%15==0)
					{
						t_command = "バーニング";
					}
					else if(T.Turn_n%15==3||T.Turn_n%15==7)
					{
						t_command = "火炎の息";
					}
					else if(T.Turn_n%15==4||T.Turn_n%15==5)
					{
						t_command = "ディプレス";
					}
					else if(T.Turn_n%15==8||T.Turn_n%15==9)
					{
						t_command = "暴風";
					}
					else if(T.Turn_n%15==10||T.Turn_n%15==13)
					{
						t_command = "フレイムブレイク";
					}
					else if(T.Turn_n%15==11||T.Turn_n%15==1)
					{
						t_command = "ウィーク";
					}
				}
			}
			
			if(T.Name.equals("ケツァルコアトル"))
			{
				if(T.Turn_n%3==1)
				{
					T.Turn += 100;
				}
				if(!T.Qu&&T.Turn_n%2==1)//時間指定
				{
					t_command = "クイック";
				}
				else
				{
					if(T.Turn_n%12==2||T.Turn_n%12==7)
					{
						t_command = "トルネード";
					}
					else if(T.Turn_n%12==3||T.Turn_n%12==5)
					{
						t_command = "ストップ";
					}
					else if(T.Turn_n%12==4||T.Turn_n%12==11)
					{
						t_command = "暴風";
					}
					else if(T.Turn_n%12==6||T.Turn_n%12==1)
					{
						t_command = "喰らいつく";
					}
					else if(T.Turn_n%12==8)
					{
						t_command = "ウィンドブレイク";
					}
					else if(T.Turn_n%12==9||T.Turn_n%12==0)
					{
						t_command = "スロウ";
					}
					else if(T.Turn_n%12==10)
					{
						t_command = "ディレイ";
					}
				}
			}
			
			
			if(T.Name.equals("アークデーモン"))
			{
				if(T.Turn_n%3==1)
				{
					T.Turn += 100;
				}
				if(T.Turn_n%15==1||T.Turn_n%15==2||T.Turn_n%15==11)
				{
					t_command = "悪魔の瞳";
				}
				else if(T.Turn_n%15==3||T.Turn_n%15==9)
				{
					t_command = "クリアー";
				}
				else if(!T.Ge&&T.Turn_n%15==4||T.Turn_n%15==13)
				{
					t_command = "ジーニアス";
				}
				else if(T.Turn_n%15==5||T.Turn_n%15==14)
				{
					t_command = "インフェルノ";
				}
				else if(T.Turn_n%15==6)
				{
					t_command = "暗黒球体";
				}
				else if(T.Turn_n%15==7||T.Turn_n%15==10||T.Turn_n%15==13)
				{
					t_command = "暗黒波動";
				}
				else if(T.Turn_n%15==8||T.Turn_n%15==0||T.Turn_n%15==4)
				{
					t_command = "喰らいつく";
				}
				else if(T.Turn_n%15==12)
				{
					t_command = "ドス黒い息";
				}
			}
			
			if(T.Name.equals("セラフィム"))
			{
				if(T.Turn_n%3==1)
				{
					T.Turn += 100;
				}
				if(T.Sh==0&&T.Turn_n%5==1)
				{
					t_command = "シールド";
				}
				else
				{
					if(!T.Da&&T.Turn_n%9==4)//時間指定
					{
						t_command = "ダークコート";
					}
					else
					{
						if(T.Turn_n%12==2||T.Turn_n%12==11)
						{
							t_command = "ホーリーバースト";
						}
						else if(T.Turn_n%12==3||T.Turn_n%12==0)
						{
							t_command = "光の刃";
						}
						else if(T.Turn_n%12==4||T.Turn_n%12==8)
						{
							t_command = "ホーリーブレイク";
						}
						else if(T.Turn_n%12==5||T.Turn_n%12==10)
						{
							t_command = "フラッシュ";
						}
						else if(T.Turn_n%12==6||T.Turn_n%12==9)
						{
							t_command = "閃光剣";
						}
						else if(T.Turn_n%12==7||T.Turn_n%12==1)
						{
							t_command = "キュア";
						}
					}
				}
			}
		}
		else
		{
			if(T.r<40)
			{
				if(T.Koudou[0]!=null){
				t_command = T.Koudou[0];}
			}
			else if(T.r<70)
			{	
				if(T.Koudou[1]!=null){
				t_command = T.Koudou[1];}
			}
			else if(T.r<90)
			{
				if(T.Koudou[2]!=null){
				t_command = T.Koudou[2];}
			}
			else
			{	
				if(T.Koudou[3]!=null){
				t_command = T.Koudou[3];}
			}
			//特殊行動
			if(T.Turn_n%4==0&&T.Koudou[6]!=null)
			{
				t_command = T.Koudou[6];
			}
			if(T.Turn_n%4==3&&T.Koudou[7]!=null)
			{
				t_command = T.Koudou[7];
			}
			if(T.Turn_n%5==0&&T.Koudou[4]!=null)
			{
				t_command = T.Koudou[4];
			}
			if(T.Turn_n%5==4&&T.Koudou[5]!=null)
			{
				t_command = T.Koudou[5];
			}
		}
	}
	
	void m_turn_end()
	{
		shinkou = -1;
		M.Turn-=100;
	}
	
	void t_turn_end()
	{
		shinkou = -1;
		T.Turn-=100;
	}
	
void auto()//装備品の効果を適用
{
	for(int i=0;i<3;i++)
	{
		if(M.soubi[i].get_id()!=0)
		{
			if((M.soubi[i].get_effect()&0b000001)==0b000001)
			{
				Pr(M);
			}
			if((M.soubi[i].get_effect()&0b000010)==0b000010)
			{
				Aq(M);
			}
			if((M.soubi[i].get_effect()&0b000100)==0b000100)
			{
				Ea(M);
			}
			if((M.soubi[i].get_effect()&0b001000)==0b001000)
			{
				Fi(M);
			}
			if((M.soubi[i].get_effect()&0b010000)==0b010000)
			{
				Ai(M);
			}
			if((M.soubi[i].get_effect()&0b100000)==0b100000)
			{
				Da(M);
			}
			if((M.soubi[i].get_effect()&0b1000000)==0b1000000)
			{
				Li(M);
			}
			if((M.soubi[i].get_effect()&0b10000000)==0b10000000)
			{
				Ha(M);
			}
			if((M.soubi[i].get_effect()&0b100000000)==0b100000000)
			{
				Sh(M);
			}
			if((M.soubi[i].get_effect()&0b1000000000)==0b1000000000)
			{
				Ba(M);
			}
			if((M.soubi[i].get_effect()&0b10000000000)==0b10000000000)
			{
				M.Qu=true;
			}
			if((M.soubi[i].get_effect()&0b100000000000)==0b100000000000)
			{
				M.Ge=true;
			}
			if((M.soubi[i].get_effect()&0b1000000000000)==0b1000000000000)
			{
				M.Re=true;
			}
			if((M.soubi[i].get_effect()&0b10000000000000)==0b10000000000000)
			{
				M.Au=true;
			}
			if((M.soubi[i].get_effect()&0b100000000000000)==0b100000000000000)
			{
				M.Ke=true;
			}
			if((M.soubi[i].get_effect()&0b1000000000000000)==0b1000000000000000)
			{
				De(M);
			}
			if((M.soubi[i].get_effect()&0b10000000000000000)==0b10000000000000000)
			{
				M.Cr=true;
			}
		}
	}
}

	void Pr(Chara K)
	{
		K.Pr=true;
		K.gu_c();
		K.pa_c();
	}
	
	void Ha(Chara K)
	{
		K.gu_c();
		K.pa_c();
		K.protect();
	}
	
	void De(Chara K)
	{
		if(K.Gu)
		{
			K.gu_c();
			K.De=true;
			K.guard();
		}
		else
			K.De=true;
	}
	
	void Fr(Chara K)
	{
		K.Fr=true;
		K.Turn=-200;
	}
	
	void Wa(Chara K)
	{
		K.Wa=2;
		K.Sh=0;
		K.Ba=0;
	}
	void Sh(Chara K)
	{
		K.Wa=0;
		K.Sh=3;
		K.Ba=0;
	}
	void Ba(Chara K)
	{
		K.Wa=0;
		K.Sh=0;
		K.Ba=4;
	}
	
	boolean Aq(Chara K)
	{
		if(K.Aq)
			return true;
		K.Aq=true;
		K.Ea=false;
		K.Fi=false;
		K.Ai=false;
		K.Da=false;
		K.Li=false;
		return false;
	}
	
	boolean Ea(Chara K)
	{
		if(K.Ea)
			return true;
		K.Aq=false;
		K.Ea=true;
		K.Fi=false;
		K.Ai=false;
		K.Da=false;
		K.Li=false;
		return false;
	}
	
	boolean Fi(Chara K)
	{
		if(K.Fi)
			return true;
		K.Aq=false;
		K.Ea=false;
		K.Fi=true;
		K.Ai=false;
		K.Da=false;
		K.Li=false;
		return false;
	}
	
	boolean Ai(Chara K)
	{
		if(K.Ai)
			return true;
		K.Aq=false;
		K.Ea=false;
		K.Fi=false;
		K.Ai=true;
		K.Da=false;
		K.Li=false;
		return false;
	}
	
	boolean Da(Chara K)
	{
		if(K.Da)
			return true;
		K.Aq=false;
		K.Ea=false;
		K.Fi=false;
		K.Ai=false;
		K.Da=true;
		K.Li=false;
		return false;
	}
	
	boolean Li(Chara K)
	{
		if(K.Li)
			return true;
		K.Aq=false;
		K.Ea=false;
		K.Fi=false;
		K.Ai=false;
		K.Da=false;
		K.Li=true;
		return false;
	}
	
	void t_make(int n)
	{
		t_party.add(new Teki(n));
	}
	
}
