/*
 * Returns fixed starting values and a display name for a race index. Indexes 0, 1 and 2 each have
 * their own values, and any other index, negative ones included, falls through to the final set.
 * For example, index 1 gives HP 800, MP 140 and strength 20, while index 7 gets the same values as
 * index 3.
 */
package jl;

class Syuzoku{
  static int HP(int n){                 // ＨＰ
    if(n == 0)return 1000;
    else if(n == 1)return 800;
    else if(n == 2)return 1200;
    return 1000;
      
  }
  
  static int MP(int n){                 // ＭＰ
    if(n == 0)return 100;
    else if(n == 1)return 140;
    else if(n == 2)return 100;
    return 80;
  }
  
  static int chikara(int n){          // 力
    if(n == 0)return 25;
    else if(n == 1)return 20;
    else if(n == 2)return 29;
    return 22;
  }

  static int tairyoku(int n){         // 体力
    if(n == 0)return 25;
    else if(n == 1)return 22;
    else if(n == 2)return 30;
    return 23;
  }

  static int maryoku(int n){          // 魔力
    if(n == 0)return 25;
    else if(n == 1)return 30;
    else if(n == 2)return 22;
    return 20;
  }

  static int seishin(int n){         // 精神
    if(n == 0)return 25;
    else if(n == 1)return 30;
    else if(n == 2)return 20;
    return 25;
  }

  static int subayasa(int n){         // 素早さ
    if(n == 0)return 25;
    else if(n == 1)return 23;
    else if(n == 2)return 21;
    return 30;
  }

  static int un(int n){               // 運
    if(n == 0) return 25;
    else if(n == 1) return 20;
    else if(n == 2) return 23;
    return 30;
  }

  /**
   * The labels line up with the value sets index for index, and every index other than 0 to 2
   * shares the last label.
   */
  static String name(int n){
    if(n == 0)return "人間";
    else if(n == 1) return "エルフ";
    else if(n == 2) return "ドワーフ";
    return "ホビット";
  }
}
