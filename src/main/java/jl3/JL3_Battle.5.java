package jl3;

class JL3_Battle extends Drawer{
 String[] command = new String[8];
 Mikata M;
 Teki T;
 String t_command;
 int m,shinkou;
 boolean t_mahou;
 double t_seikou;




 void  t_koudou(){

	t_mahou=false;

	if(t_command.equals("攻撃")||t_command.equals("踏みつける")||t_command.equals("体当たり")||t_command.equals("押し潰す")||
			t_command.equals("武器を振り回す")||t_command.equals("吸血")||t_command.equals("毒の牙")||t_command.equals("喰らいつく")){

	  t_koudou2();

	 }else if(t_command.equals("氷の剣")||t_command.equals("炎の剣")||t_command.equals("大地の剣")||t_command.equals("風の剣")){

	  if(T.MP<5){
		t_command="攻撃";
	   }else{
		 T.MP-=5;
	  }
	 t_koudou2();

	 }else if(t_command.equals("疾風斬り")){

	  if(T.MP<3){
		t_command="攻撃";
	   }else{
		T.MP-=3;
	  }
	  t_koudou2();

	 }else if(t_command.equals("全体斬り")){

	  if(T.MP<10){
		t_command="攻撃";
	   }else{
		 T.MP-=10;
	  }
	  t_koudou2();

	 }else if(t_command.equals("パリィ")||t_command.equals("防御")){

	  if(T.Pr||T.Ha>0){t_command="攻撃";}
	  t_koudou2();

	 }else if(t_command.equals("毒の息")||t_command.equals("猛毒の息")||
		  t_command.equals("冷たい息")||t_command.equals("凍りつく息")||t_command.equals("火の息")||t_command.equals("火炎の息")||t_command.equals("ドス黒い息")){

	  text[0]=T.Name+"は息を吸い込んでいる……";
	  //溜め行動の前に、ターン値が最大の味方へIC(割り込み)の選択肢を出す
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		  sentakunashi();
		  int saidaiturn=0;
		   for(int t=0;t<jl3.JLabyrinth3rd.Main.party.size();t++){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	        if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	         text[1]="("+M.Name+"がIC可能！)";
			 command[0]="ICする";
	         command[1]="ICしない";
	         sentaku=true;
	         sentakushi=0;
	         s_limit=2;
	         shinkou=101;
		    }
		  }
       }


	 }else if(t_command.equals("毒の触手")||t_command.equals("麻痺の触手")||t_command.equals("猛毒の触手")){

	  text[0]=T.Name+"は触手をしならせている……";
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<jl3.JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		     if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }


	 }else if(t_command.equals("放電")||t_command.equals("光線")||t_command.equals("光の刃")){

	  text[0]=T.Name+"の体が光りだしている……";
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<jl3.JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }

	 }else if(t_command.equals("麻痺睨み")||t_command.equals("石化睨み")||t_command.equals("悪魔の瞳")){

	  text[0]=T.Name+"は目を光らせている……";
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<jl3.JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }

	 }else if(t_command.equals("岩を投げる")||t_command.equals("大岩を投げる")){

	  text[0]=T.Name+"は岩を持ち上げている……";
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<jl3.JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }

	 }else if(t_command.equals("突風")||t_command.equals("暴風")){

	  text[0]=T.Name+"は羽ばたいている……";
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<jl3.JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }

	 }else if(t_command.equals("地震")||t_command.equals("マグマ")){

	  text[0]=T.Name+"は地団駄を踏んでいる……";
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<jl3.JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }

	 }else if(t_command.equals("暗黒波動")||t_command.equals("暗黒球体")){

	  text[0]=T.Name+"に暗黒のエネルギーが集中している……";
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<jl3.JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }

	 }else if(t_command.equals("閃光剣")){

		  if(T.MP<15){
		    t_command="攻撃";
			t_koudou2();
		   }else{
		     text[0]=T.Name+"に光のエネルギーが集中している……";
		     T.MP-=15;
		  }
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<jl3.JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }
	 }else if(t_command.equals("破壊拳")){

		  if(T.MP<12){
		    t_command="攻撃";
			t_koudou2();
		   }else{
		     text[0]=T.Name+"は精神を集中している……";
		     T.MP-=12;
		  }
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<jl3.JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }

	  }else{
		 text[0]=T.Name+"は魔法を詠唱している……";
		 int kanryou=1; t_mahou=true;
		      for(int t=1;t<=6&&kanryou!=0;t++){
			   for(int t2=1;t2<=8&&kanryou!=0;t2++){
		        Mahou m1=new Mahou(t*10+t2);
			   if(t_command.equals(m1.get_name())){
		              kanryou=0;
		              if(m1.shiyouhantei(T)&&!T.Si){
					    t_seikou=m1.get_seikou();
		                T.MP-=m1.shiyouMP(T);
		               }else{t_command="攻撃";
						   t_mahou=false;
						   t_koudou2();}
		      }
	         }
			}

          for(int t=1;t<=6&&kanryou!=0;t++){
	       for(int t2=1;t2<=4&&kanryou!=0;t2++){
		     Mahou m1=new Mahou(100+t*10+t2);
		     if(t_command.equals(m1.get_name())){
		       kanryou=0;
		       if(m1.shiyouhantei(T)&&!T.Si){
				   t_seikou=m1.get_seikou();
		         T.MP-= m1.shiyouMP(T);
		        }
		       else{t_command="攻撃";
			    t_mahou=false;
			     t_koudou2();}
		      }
            }
		  }
	  if(!t_command.equals("攻撃")){
	    shinkou=102;
		 sentakunashi();
		 int saidaiturn=0;
		  for(int t=0;t<jl3.JLabyrinth3rd.Main.party.size();t++){
	       M=(Mikata)JLabyrinth3rd.Main.party.get(t);
	       if(M.Life&&M.Turn>=75&&M.Turn>saidaiturn){saidaiturn=M.Turn;m=t;}
	      }
	      if(saidaiturn!=0){
	        M=(Mikata)JLabyrinth3rd.Main.party.get(m);
		    if(!M.Sl&&!M.Fr){
	           text[1]="("+M.Name+"がIC可能！)";
	     	   command[0]="ICする";
	           command[1]="ICしない";
	           sentaku=true;
	           sentakushi=0;
	           s_limit=2;
	           shinkou=101;
			}
		  }
       }
	  }
}
  
}
