/*
 * Holds one combatant's stats, element code, turn gauge and many battle flags, with methods that
 * clamp HP and MP, build a status glyph string, and switch flags together with the stat changes
 * they carry. Paired methods keep stats in step: guard and protect double BOUGYO and MBOUGYO,
 * while gu_c and pr_c halve them only when Gu is set or Ha is positive. Static helpers name an
 * element code, give the attack multiplier between two codes, and scan an ArrayList of Chara for
 * any living or any dead member.
 */
package jl3;

import java.util.ArrayList;

class Chara{

 //データ
 String Name;
 byte LV;
 int MAXHP,HP;
 short MAXMP;
 int MP;
 short KOUGEKI,BOUGYO,MKOUGEKI,MBOUGYO,HAYASA,UN;

 byte Element;//属性
 /*
 1:水 2:地 3:火 4:風
 5: 闇 6: 光
 */
 
 int Turn;//ターンゲージ

 //戦闘用ステータス
 boolean Life=true,Gu=false,Pa=false,Fr=false
 	,Si=false,Sl=false,We=false,Pr=false,Fl=false;
 //追加戦闘用ステータス 
 boolean Aq=false,Ea=false,Fi=false,Ai=false,Da=false,Li=false;
 byte Ha=0,Wa=0,Sh=0,Ba=0;//防壁
 //レア戦闘用ステータス
 boolean Qu=false,Ge=false,Re=false,Au=false,Ke=false,De=false,Cr=false,Al=false;
 //プラス値
 int Exp;

 void HP_syuusei(){
  // Clamps HP into 0..MAXHP; e.g. HP 120 with MAXHP 100 becomes 100, and -5 becomes 0.
  HP=(HP>MAXHP)?MAXHP:(HP<0)?0:HP;
 }

 void MP_syuusei(){
  // Same clamp for MP, with the short MAXMP widened to int for the comparison.
  MP=(MP>MAXMP)?MAXMP:(MP<0)?0:MP;
 }

 String HP_MAXHP(){
  return "";
 }

 String MP_MAXMP(){
  return "";
 }

 String Status(){
  String s="";
  // While Fr is set, the Gu and Pa glyphs are left out and only Fr's glyph shows.
  if(Gu&&!Fr) s+="守";
  if(Pa&&!Fr) s+="避";
  if(Fr) s+="凍";
  if(Sl) s+="遅";
  if(Si) s+="黙";
  if(We) s+="弱";
  if(Pr) s+="挑";
  if(Fl) s+="眩";
  
  if(Aq) s+="水";
  if(Ea) s+="地";
  if(Fi) s+="火";
  if(Ai) s+="風";
  if(Da) s+="闇";
  if(Li) s+="光";
      
  if(Ha>0) s+="固";
  if(Wa>0) s+="壁";
  if(Sh>0) s+="盾";
  if(Ba>0) s+="膜";

  if(Qu&&!Sl) s+="速";
  if(Ge&&!Si) s+="天";
  if(Re) s+="治";
  if(Au) s+="気";
  if(Ke) s+="耐";
  // De's glyph shows only when Al and Pr are clear and Ha is zero.
  if(De&&!Al&&(Ha==0)&&!Pr) s+="防";
  if(Cr) s+="壊";
  if(Al) s+="無";
  return s;
 }

 static String e_name(byte e){
  switch(e){
   case 1:return "水";
   case 2:return "地";
   case 3:return "火";
   case 4:return "風";
   case 5:return "闇";
   case 6:return "光";
  }
  // Any code outside 1..6, including 0, falls through to the neutral name.
  return "無";
 }

 /**
  * Gives 1.5 for the counter pairs 1→3, 3→1, 2→4, 4→2, 5→6 and 6→5, 0.5 for equal codes (two zeros
  * included), otherwise 1; e.g. (3,1) gives 1.5, (3,3) gives 0.5, (1,2) gives 1.
  */
 static double e_hantei(int e1,int e2){
  //e1の攻撃、e2の防御
  if(e1==1&&e2==3) return 1.5;
  if(e1==2&&e2==4) return 1.5;
  if(e1==3&&e2==1) return 1.5;
  if(e1==4&&e2==2) return 1.5;
  if(e1==5&&e2==6) return 1.5;
  if(e1==6&&e2==5) return 1.5;
  if(e1==e2) return 0.5;
  return 1;
 }

 int turn_g(){
  // Only the returned value is clamped to 0..100; Turn itself is left unchanged.
  if(Turn>100) return 100; 
  if(Turn<0) return 0;
  return Turn;
 }

 void guard(){
  // With De set, guard only sets Al and leaves the defenses unchanged.
  if(De){
   Al=true;
  }else{
   Gu=true;
   BOUGYO*=2;
   MBOUGYO*=2;
  }
 }

 void protect(){
  // Undoing any earlier protect first keeps repeated calls at double defense instead of quadruple.
  pr_c();
  Ha=2;
  BOUGYO*=2;
  MBOUGYO*=2;
 }

 void parry(){
  Pa=true;
  HAYASA+=100;
 }

 void pr_c(){
  if(Ha>0){
   Ha=0;
   BOUGYO/=2;
   MBOUGYO/=2;
  }
 }

 void gu_c(){
  if(Gu){
   Gu=false;
   BOUGYO/=2;
   MBOUGYO/=2;
  }
  if(Al){
   Al=false;
  }
 }

 void pa_c(){
  if(Pa){
   Pa=false;
   HAYASA-=100;
  }
 }

 void release(){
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
  // Barrier counters are zeroed directly, but Ha goes through pr_c so its defense doubling is
  // reverted.
  Ba=Sh=Wa=0;
  pr_c();
 }

 void refresh(){
  Fl=false;
  Pr=false;
  We=false;
  Si=false;
  Sl=false;
 }

 /**
  * True as soon as one element has Life set; false for an empty list.
  */
 static boolean seizonhantei(ArrayList c){
  boolean seikou=false;
  for(int i=0;i<c.size()&&!seikou;i++)
   if(((Chara)c.get(i)).Life) seikou=true;
  return seikou;
 }

 /**
  * True as soon as one element has Life cleared; false for an empty list.
  */
 static boolean shibouhantei(ArrayList c){
  boolean seikou=false;
  for(int i=0;i<c.size()&&!seikou;i++)
   if(!((Chara)c.get(i)).Life) seikou=true;
  return seikou;
 }
}

/*
ステータス表記

Name
LV
HP
MP

追加ステータス
守避凍遅黙弱挑眩
水地火風闇光
固壁盾膜
速気天治無耐防壊

*/
