package jlf;
import java.util.ArrayList;

import beldador.JLEvent;

final class JLF_Battle extends JLEvent
{
	ArrayList t_party;	
	
	Mikata M;
	Teki T;
	
	int shinkou;
	
	String t_command;
	
	void set_pattern()
	{
		
		t_command="攻撃";
		if(JLabyrinthFinal.boss)
		{
			if(T.Name.equals("フロストクラウド"))
			{
				if(T.r<50) t_command="冷たい息";
				else if(T.r<80) t_command="ブリザード";
				else t_command="フリーズ";
			}
			if(T.Name.equals("サンダーギガース"))
			{
				if(T.Turn_n%4==0) t_command="放電";
				else if(T.Turn_n%4==2) t_command="武器を振り回す";
				else if(T.r<40) t_command="踏みつける";
				else if(T.r<80) t_command="風の剣";
				else t_command="押し潰す";
			}
			if(T.Name.equals("ヘブンズドアー"))
			{
				if(T.Turn_n%12==0) t_command="クイック";
				else if(T.Turn_n%6==0) t_command="インフェルノ";
				else if(T.Turn_n%6==3) t_command="リリース";
				else if(T.Turn_n%6==4) t_command="喰らいつく";
				else t_command="ダークショット";
			}
			if(T.Name.equals("ヘルズドアー"))
			{
				if(T.Turn_n%16==3) t_command="ジーニアス";
				else if(T.Turn_n%8==0) t_command="ブラックホール";
				else if(T.r<20) t_command="喰らいつく";
				else if(T.r<50) t_command="ダークブレイク";
				else t_command="ダークショット";
			}
			if(T.Name.equals("ヘルズウォール"))
			{
				if(T.Turn_n%9==0) t_command="ウォール";
				else if(T.Turn_n%3==0) t_command="グラヴィティ";
				else if(T.r<10) t_command="アースショット";
				else if(T.r<20) t_command="サンドストーム";
				else if(T.r<80) t_command="攻撃";
				else t_command="押し潰す";
			}
			if(T.Name.equals("ヘブンズウォール"))
			{
				if(T.r<10) t_command="アースショット";
				else if(T.r<25) t_command="クエイク";
				else if(T.r<35) t_command="キープ";
				else if(T.r<60) t_command="プロテクト";
				else t_command="攻撃";
			}
			if(T.Name.equals("プラチナゴーレム"))
			{
				if(T.Turn_n==6) t_command="集中";
				else if(T.Turn_n%6==0) t_command="破壊拳";
				else if(T.Turn_n%3==0) t_command="大岩を投げる";
				else if(T.r<10) t_command="押し潰す";
				else if(T.r<20) t_command="フラッシュ";
				else if(T.r<50) t_command="光線";
				else if(T.r<65) t_command="地震";
				else t_command="武器を振り回す";
			}
			if(T.Name.equals("クレイジョーネ"))
			{
				if(T.HP<T.MAXHP*0.7&&t_party.size()<2)
			  {
				  t_command="儀式";
			  }
			  else if(T.Turn_n!=1&&T.Ge)
	  		{
		  		  if(T.Turn_n%6==2) t_command="レインボー";
		  		  else if(T.Turn_n%6==3) t_command="ボルケーノ";
		  		  else if(T.Turn_n%6==4) t_command="インフェルノ";
		  		  else if(T.Turn_n%6==5) t_command="サンドストーム";
		  		  else if(T.Turn_n%6==0) t_command="ショックウェイブ";
		  		  else t_command="ブラックホール";
	  		}
	  		else
	  		{
	  			t_command="集中";
	  		}
			}
			if(T.Name.equals("ゼルストログ"))
			{
				if(T.Turn_n%10==3) T.Turn+=100;
				else if(T.Turn_n%10==8) T.Turn+=100;
				if(T.KOUGEKI<255)
				{
					if(T.HP<T.MAXHP*0.8)
					{
						t_command="変身";
					}
					else if(T.Turn_n%10==1||T.Turn_n%10==6)
					{
						t_command="暗黒球体";
					}
					else if(T.Turn_n%10==3||T.Turn_n%10==4)
					{
						t_command="暗黒波動";
					}
					else if(T.Turn_n%10==5||T.Turn_n%10==9)
					{
						t_command="猛毒の息";
					}
					else if(T.Turn_n%10==7)
					{
						t_command="体当たり";
					}
					
				}
				else if(T.KOUGEKI<300)
				{
					if(T.HP<T.MAXHP*0.45)
					{
						t_command="食べる";
					}
					else if(T.Turn_n%20==0||T.Turn_n%20==15)
					{
						t_command="地震";
					}
					else if(T.Turn_n%20==8||T.Turn_n%20==9||T.Turn_n%20==12||T.Turn_n%20==1)
					{
						t_command="吸血";
					}
					else if(T.Turn_n%20==4||T.Turn_n%20==7||T.Turn_n%20==17)
					{
						t_command="押し潰す";
					}
					else if(T.Turn_n%20==5||T.Turn_n%20==14)
					{
						t_command="石化睨み";
					}
					else if(T.Turn_n%20==11)
					{
						t_command="引きちぎる";
					}
				}
				else
				{
					if(T.Turn_n%10==0)
					{
						t_command="魔力解放";
					}
					else if(T.Element==2)
					{
						if(T.Turn_n%10==2||T.Turn_n%10==8||T.Turn_n%10==4)
						{
							t_command="石化睨み";
						}
						else if(T.Turn_n%10==1||T.Turn_n%10==6)
						{
							t_command="大岩を投げる";
						}
						else if(T.Turn_n%10==9)
						{
							t_command="暴れる";
						}

					}
					else if(T.Element==3)
					{
						if(T.Turn_n%10==5||T.Turn_n%10==1||T.Turn_n%10==9)
						{
							t_command="マグマ";
						}
						else if(T.Turn_n%10==4||T.Turn_n%10==7)
						{
							t_command="火炎の息";
						}
						else if(T.Turn_n%10==2)
						{
							t_command="暴れる";
						}
					}
					else if(T.Element==4)
					{
						if(T.Turn_n%10==1||T.Turn_n%10==2||T.Turn_n%10==9)
						{
							t_command="放電";
						}
						else if(T.Turn_n%10==3||T.Turn_n%10==4)
						{
							t_command="突撃";
						}
						else if(T.Turn_n%10==5)
						{
							t_command="暴れる";
						}

					}
					else if(T.Element==5)
					{
						if(T.Turn_n%10==5||T.Turn_n%10==9||T.Turn_n%10==7)
						{
							t_command="ドス黒い息";
						}
						else if(T.Turn_n%10==2||T.Turn_n%10==3)
						{
							t_command="暗黒球体";
						}
						else if(T.Turn_n%10==1)
						{
							t_command="暴れる";
						}
					}
				}
				
			}
		}
		else
		{
			if(T.r<40) {if(T.Koudou[0]!=null)t_command=T.Koudou[0];} 
		  else if(T.r<70) {if(T.Koudou[1]!=null)t_command=T.Koudou[1];} 
		  else if(T.r<90) {if(T.Koudou[2]!=null)t_command=T.Koudou[2];} 
		  else {if(T.Koudou[3]!=null)t_command=T.Koudou[3];}
		  
		  if(T.Turn_n%4==0) {if(T.Koudou[6]!=null)t_command=T.Koudou[6];}
		  else if(T.Turn_n%4==3) {if(T.Koudou[7]!=null)t_command=T.Koudou[7];}
		  else if(T.Turn_n%5==0) {if(T.Koudou[4]!=null)t_command=T.Koudou[4];}
		  else if(T.Turn_n%5==4) {if(T.Koudou[5]!=null)t_command=T.Koudou[5];}
		}
		
	}
	
	void m_turn_end()
	{
		shinkou=-1;
		M.Turn-=100;
	}
	
	void t_turn_end()
	{
		shinkou=-1;
		T.Turn-=100;
	}
	
	void auto()
	{
		for(int i=0; i<3; i++)
		{
  		if(M.soubi[i].get_id()!=0)
  		{
  			if((M.soubi[i].get_effect()&pow(1))!=0) Pr(M);
  			if((M.soubi[i].get_effect()&pow(2))!=0) Ha(M);
  			if((M.soubi[i].get_effect()&pow(3))!=0) Aq(M);
  			if((M.soubi[i].get_effect()&pow(4))!=0) Ea(M);
  			if((M.soubi[i].get_effect()&pow(5))!=0) Fi(M);
  			if((M.soubi[i].get_effect()&pow(6))!=0) Ai(M);
  			if((M.soubi[i].get_effect()&pow(7))!=0) Da(M);
  			if((M.soubi[i].get_effect()&pow(8))!=0) Li(M);
  			if((M.soubi[i].get_effect()&pow(9))!=0) M.Ge=true;
  			if((M.soubi[i].get_effect()&pow(10))!=0) M.Si=true;
  			if((M.soubi[i].get_effect()&pow(11))!=0) M.Qu=true;
  			if((M.soubi[i].get_effect()&pow(12))!=0) M.Sl=true;
  			if((M.soubi[i].get_effect()&pow(13))!=0) M.We=true;
  			if((M.soubi[i].get_effect()&pow(14))!=0) De(M);
  			if((M.soubi[i].get_effect()&pow(15))!=0) Sh(M);
  			if((M.soubi[i].get_effect()&pow(16))!=0) Ba(M);
  			if((M.soubi[i].get_effect()&pow(17))!=0) Wa(M);
  			if((M.soubi[i].get_effect()&pow(18))!=0) Ra(M);
  			if((M.soubi[i].get_effect()&pow(19))!=0) M.Au=true;
  			if((M.soubi[i].get_effect()&pow(20))!=0) M.Re=true;
  			if((M.soubi[i].get_effect()&pow(21))!=0) M.Ke=true;
  			if((M.soubi[i].get_effect()&pow(22))!=0) M.Fl=true;
  			if((M.soubi[i].get_effect()&pow(23))!=0) M.Cr=true;
  			if((M.soubi[i].get_effect()&pow(24))!=0) M.fushi=true;
  			if((M.soubi[i].get_effect()&pow(25))!=0) M.ryuu=true;
  			if((M.soubi[i].get_effect()&pow(26))!=0) M.kyojin=true;
  		}
		}
	}
	
	void Pr(Chara chara)
	{
		chara.Pr=true;
		chara.gu_c();
		chara.pa_c();
	}
	
	void Ha(Chara chara)
	{
		chara.gu_c();
		chara.pa_c();
		chara.protect();
	}
	
	void De(Chara chara)
	{
		if(chara.Gu)
		{
			chara.gu_c();
			chara.De=true;
			chara.guard();
		}
		else chara.De=true;
	}
	
	void Fr(Chara chara)
	{
		chara.Fr=true;
		chara.Turn=-200;
	}
	
	void Wa(Chara chara)
	{
		chara.Wa=2;
		chara.Sh=0;
	  chara.Ba=0;
	  chara.Ra=0;
	}
	
	void Sh(Chara chara)
	{
		chara.Wa=0;
		chara.Sh=3;
	  chara.Ba=0;
	  chara.Ra=0;
	}
	
	void Ba(Chara chara)
	{
		chara.Wa=0;
		chara.Sh=0;
		chara.Ba=4;
	  chara.Ra=0;
	}
	
	void Ra(Chara chara)
	{
		chara.Wa=0;
		chara.Sh=0;
	  chara.Ba=0;
	  chara.Ra=7;
	}
	
	boolean Aq(Chara chara)
	{
		if(chara.Aq)return true;
		chara.Aq=true;
		chara.Ea=false;
		chara.Fi=false;
		chara.Ai=false;
		chara.Da=false;
		chara.Li=false;
		return false;
	}
	
	boolean Ea(Chara chara)
	{
		if(chara.Ea)return true;
		chara.Aq=false;
		chara.Ea=true;
		chara.Fi=false;
		chara.Ai=false;
		chara.Da=false;
		chara.Li=false;
		return false;
	}
	
	boolean Fi(Chara chara)
	{
		if(chara.Fi)return true;
		chara.Aq=false;
		chara.Ea=false;
		chara.Fi=true;
		chara.Ai=false;
		chara.Da=false;
		chara.Li=false;
		return false;
	}
	
	boolean Ai(Chara chara)
	{
		if(chara.Ai)return true;
		chara.Aq=false;
		chara.Ea=false;
		chara.Fi=false;
		chara.Ai=true;
		chara.Da=false;
		chara.Li=false;
		return false;
	}
	
	boolean Da(Chara chara)
	{
		if(chara.Da)return true;
		chara.Aq=false;
		chara.Ea=false;
		chara.Fi=false;
		chara.Ai=false;
		chara.Da=true;
		chara.Li=false;
		return false;
	}
	
	boolean Li(Chara chara)
	{
		if(chara.Li)return true;
		chara.Aq=false;
		chara.Ea=false;
		chara.Fi=false;
		chara.Ai=false;
		chara.Da=false;
		chara.Li=true;
		return false;
	}
	
	void t_make(int id)
	{
		t_party.add(new Teki(id));
	}
	
}
