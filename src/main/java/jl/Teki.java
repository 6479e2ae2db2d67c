/*
 * Enemy character whose HP and MP strings pad each number to five characters, one more than a
 * party member's. For example, HP 1200 and MAXHP 15000 give " 1200/15000".
 */
package jl;

class Teki extends Character{
  protected int turn_n;
  protected double ic;
  protected String takarabako; 
  

  String HP_MAXHP(){                          // ＨＰ・ＭＡＸＨＰの文字列
    String str = HP+"";
    while(str.length() < 5)str = " " + str;        // 数値は 5 桁に右寄せ
    str += "/";
    String str2 = MAXHP + "";
    while(str2.length() < 5)str2 = " " + str2;
    return str + str2;
  }
  
  String MP_MAXMP(){                          // ＭＰ・ＭＡＸＭＰの文字列
    String str = MP+"";
    while(str.length() < 5)str = " " + str;        // 数値は 5 桁に右寄せ
    str += "/";
    String str2 = MAXMP + "";
    while(str2.length() < 5)str2 = " " + str2;
    return str + str2;
  }
}
