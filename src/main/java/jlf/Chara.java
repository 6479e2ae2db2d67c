/*
 * Extends the shared character base with flags and byte counters, a one-line status string built
 * from them, element helpers, and paired methods that double and later halve BOUGYO and MBOUGYO.
 * guard and protect double both values, while gu_c and pr_c halve them only when the matching flag
 * or counter is set.
 */
package jlf;

import java.util.ArrayList;

import beldador.JLChara;

abstract class Chara extends JLChara{
	byte Element;
	byte syuzoku;
	boolean fushi;
	boolean ryuu;
	boolean kyojin;
	boolean Fr=false;
	boolean Fl=false;
	boolean Aq=false;
	boolean Ea=false;
	boolean Fi=false;
	boolean Ai=false;
	boolean Da=false;
	boolean Li=false;
	byte Ha=0;
	byte Wa=0;
	byte Sh=0;
	byte Ba=0;
	byte Ra=0;
	boolean De=false;
	boolean Cr=false;
	boolean Al=false;
	boolean tobidasu;
	boolean tobinoku;

	//コンストラクタ
	protected Chara(){
	}

	//状態表示
	public final String Status(){
		// When Fr is set, its mark replaces all others; within each else-chain only the first set
		// flag or positive counter is shown.
		String s="";
		if( Fr ){
			s += "凍";
		}else{
			if( (!Al) && (Ha==0) && Pr ) s += "挑";
			if( Sl ) s += "遅";
			if( Si ) s += "黙";
			if( We ) s += "弱";
			if( Fl ) s += "眩";
			if( Aq ) s+="水";
			else{if( Ea ) s+="地";
	     		else{if( Fi ) s+="火";
             		else{if( Ai ) s+="風";
               		else{if( Da ) s+="闇";
                 	else{if( Li ) s+="光";
                   	}}}}}
			if( Wa>0 ) s+="壁";
			else{if( Sh>0 ) s+="盾";
     			else{if( Ba>0 ) s+="膜";
               	else{if( Ra>0 ) s+="虹";
                 	}}}
			if( (!Sl) && Qu ) s += "速";
			if( (!Si) && Ge ) s += "天";
			if( Re ) s += "治";
			if( Au ) s += "気";
			if( Ke ) s += "耐";
			if( Cr ) s += "壊";
			if( Al ) s += "無";
			else {if( Ha>0 ) s += "固";
	   		else {if( !Pr && Pa ) s += "避";
             else {if( !Pr && De ) s += "防";
               else {if( !Pr && Gu ) s += "守";
                 }}}}
		}
		return s;
	}
	static final String e_name(byte element){
		switch(element){
			case 1: return "水";
			case 2: return "地";
			case 3: return "火";
			case 4: return "風";
			case 5: return "闇";
			case 6: return "光";
			default: return "無";
		}
	}
	/**
	 * Returns 1.5 for the code pairs 1/3, 2/4 and 5/6 in either order, 0.5 when both codes are
	 * equal (0 against 0 included), and 1.0 otherwise; for example (3,1) gives 1.5 and (1,2) gives
	 * 1.0.
	 */
	static final double e_hantei(int a,int t){
		if( (a==1 && t==3) || (a==2 && t==4) ||
		(a==3 && t==1) || (a==4 && t==2) ||
		(a==5 && t==6) || (a==6 && t==5) ){
			return 1.5;
		}else{
			if( a==t ){
				return 0.5;
			}else{
				return 1.0;
			}
		}
	}
	public final void guard(){
		if(De) Al=true;
		else{
			Gu=true;
			BOUGYO*=2;
			MBOUGYO*=2;
		}
	}
	/**
	 * Earlier guard and Ha doublings are undone first, so the new doubling does not stack on them.
	 */
	final void protect(){
		gu_c();
		pa_c();
		pr_c();
		Ha=2;
		BOUGYO*=2;
		MBOUGYO*=2;
	}
	public final void gu_c(){
		if(Gu){
			Gu=false;
			BOUGYO/=2;
			MBOUGYO/=2;
		}
		if(Al){
			Al=false;
		}
	}
	final void pr_c(){
		if(Ha>0){
			Ha=0;
			BOUGYO/=2;
			MBOUGYO/=2;
		}
	}
	public final void release(){
		Cr=false;
		De=false;
		Ke=false;
		Au=false;
		Re=false;
		Ge=false;
		Qu=false;
		Li=false;
		Da=false;
		Ai=false;
		Fi=false;
		Ea=false;
		Aq=false;
		Ra=0;
		Ba=0;
		Sh=0;
		Wa=0;
		pr_c();
	}
	public final void refresh(){
		Fl=false;
		Pr=false;
		We=false;
		Si=false;
		Sl=false;
	}
	/**
	 * Stops counting once two living entries are found and returns true only then; an empty list
	 * gives false, and an element that is not a Chara throws ClassCastException.
	 */
	static final boolean hutarihantei(ArrayList a){
		int AL=0;
		for(int i=0;i<a.size() && AL<2;i++){
			if(((Chara)a.get(i)).Life) AL++;
		}
		return (AL==2);
	}
}
