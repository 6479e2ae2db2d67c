/*
 * Shared battle state for every combatant: stats, an element code, a random roll and many boolean
 * status flags. Paired methods apply and undo temporary boosts (guard with gu_c, parry with pa_c).
 * release and refresh clear separate groups of flags. Status turns the flags into a short text,
 * and the static helpers compare elements and check whether the members of a list are alive.
 */
package jl2;

import java.util.ArrayList;

class Character{
  String name;
  int LV;                              // 名前・レベル
  int MAXHP,MAXMP,HP,MP;               // ＭＡＸＨＰ・ＭＡＸＭＰ・ＨＰ・ＭＰ
  int Kougeki,Bougyo,M_kougeki,M_bougyo;      // 攻撃力・防御力・魔法攻撃力・魔法防御力
  int Subayasa,Un;                                  // 素早さ・運
  int Turn;                                     // 行動タイミング
  /**
   * 0 means no element; e_hantei and e_name read the codes 1 to 6.
   */
  int Element;                        // 属性０無 １水 ２地 ３火 ４風 ５闇 ６光
  /**
   * Random roll from set_r, 0 to 99, used to decide whether a special effect fires.
   */
  int r;                       // 特殊効果発生範囲

  boolean Life = true,Pr = false;                      // 生く・死／挑発
  boolean Gu = false,Pa = false,St = false,We = false,Sl = false,Si = false;   // 守り・避け・止め／弱め・遅め・黙らせ
  boolean Aq = false,Ea = false,Fi = false,Ai = false,Da = false,Li = false;   // 水・地・火・風・闇・光
  boolean Wa = false,Sh = false,Ba = false;                                    // 壁・盾・膜
  boolean Wi = false,Re = false,Au = false,Ke = false,Qu = false,Ge = false;   // 広・治・気・耐・速・天
  int turn_n;
  int Exp;

  /**
   * Clamps HP into 0..MAXHP, e.g. -20 becomes 0 and 130 with MAXHP 120 becomes 120.
   */
  void HP_syuusei(){
    HP = (HP > MAXHP ? MAXHP : HP);
    HP = (HP < 0 ? 0 : HP);              // ＨＰの修正
  }

  void MP_syuusei(){
    MP = (MP > MAXMP ? MAXMP : MP);
    MP = (MP < 0 ? 0 : MP);       // ＭＰの修正
  }

  String HP_MAXHP(){                   // ＨＰ・ＭＡＸＨＰの文字列
    return "";
  }

  String MP_MAXMP(){                   // ＭＰ・ＭＡＸＭＰの文字列
    return "";
  }
        
  /**
   * Adds one character per set flag, always in this fixed order, so the same flags give the same
   * text.
   */
  String Status(){                     // 状態を文字で
    String message = "";
    if(Gu)message += "守";
    if(Pa)message += "避";
    if(St)message += "止";
    if(We)message += "弱";
    if(Sl)message += "遅";
    if(Si)message += "黙";
    if(Pr)message += "挑";
    if(Aq)message += "水";
    if(Ea)message += "地";
    if(Fi)message += "火";
    if(Ai)message += "風";
    if(Da)message += "闇";
    if(Li)message += "光";
    if(Wa)message += "壁";
    if(Sh)message += "盾";
    if(Ba)message += "膜";
    if(Wi)message += "広";
    if(Re)message += "治";
    if(Au)message += "気";
    if(Ke)message += "耐";
    if(Qu)message += "速";
    if(Ge)message += "天";
    return message;
  }
    
  /**
   * Codes 1 and 3, 2 and 4, and 5 and 6 each beat one another for 1.5. A matching element gives
   * 0.5, including 0 against 0, and any other pair gives 1. For example, a = 3 and b = 1 gives
   * 1.5, while a = 0 and b = 3 gives 1.
   */
  static double e_hantei(int a,int b){// 属性判定 a = 攻撃側 b = 防御側
    if((a == 1 && b == 3) || (a == 2 && b == 4) || (a == 3 && b == 1)
          || (a == 4 && b == 2) || (a == 5 && b == 6) || (a == 6 && b == 5))
      return 1.5;
    else if(a == b)return 0.5;
    else return 1;
  }

  /**
   * Any code outside 1 to 6 gets the no-element label.
   */
  static String e_name(int e){
    switch(e){
      case 1: return"水";
      case 2: return"地";
      case 3: return"火";
      case 4: return"風";
      case 5: return"闇";
      case 6: return"光";
    }
    return "無";
  }

  void set_r(){
    r = (int)(100 * Math.random());    // 0～99
    // Wraps to 0 at the int maximum instead of overflowing to a negative value.
    if(turn_n < Integer.MAX_VALUE)turn_n++;
    else turn_n = 0;
  }

  /**
   * Clamps Turn to 0..100 for display, e.g. 130 gives 100 and -5 gives 0; Turn itself is left
   * unchanged.
   */
  int turn_g(){                       // 行動タイミングを 0～100 の範囲で返す
    if(Turn > 100)return 100;
    return (Turn < 0 ? 0 : Turn);
  }

  /**
   * Sets the flag without checking it, so call it only when Gu is false. Each guard must be undone
   * by gu_c, which halves once.
   */
  void guard(){
    Gu = true;
    Bougyo *= 2;
    M_bougyo *= 2;
  }

  void parry(){
    Pa = true;
    Subayasa += 100;
  }

  /**
   * Integer halving restores the value exactly only if defence hasn't changed since guard. For
   * example, if 21 is doubled to 42, it halves back to 21, but 43 would halve to 21.
   */
  void gu_c(){
    if(Gu){
      Gu = false;
      Bougyo /= 2;
      M_bougyo /= 2;
    }
  }

  /**
   * Undoes parry only if its flag is set, so calling it twice subtracts 100 once.
   */
  void pa_c(){
    if(Pa){
      Pa = false;
      Subayasa -= 100;
    }
  }

  /**
   * Clears the element and buff flags but leaves Gu, Pa, St, the debuffs, Pr and Life alone.
   */
  void release(){
    Ge = false;
    Qu = false;
    Ke = false;
    Ba = false;
    Au = false;
    Wi = false;
    Re = false;
    Sh = false;
    Wa = false;
    Li = false;
    Da = false;
    Ai = false;
    Fi = false;
    Ea = false;
    Aq = false;
  }

  /**
   * Clears the weaken, slow, silence and provoke flags; St stays set.
   */
  void refresh(){
    Si = false;
    Sl = false;
    We = false;
    Pr = false;
  }

  /**
   * Returns true if any member is alive, and false for an empty list.
   */
  static boolean seizonhantei(ArrayList ch){
    boolean hantei = false;
    for(int i = 0; i< ch.size() && !hantei;i++){
      if(((Character)ch.get(i)).Life)hantei = true;
    }
    return hantei;
  }

  /**
   * Returns true only if no member is dead, and true for an empty list.
   */
  static boolean shibouhantei(ArrayList ch){
    boolean hantei = true;
    for(int i = 0; i< ch.size() && hantei;i++){
      if(!((Character)ch.get(i)).Life)hantei = false;
    }
    return hantei;
  }
}
