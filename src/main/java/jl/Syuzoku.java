package jl;

class Syuzoku{
  static int HP(int demo){                 // ＨＰ
    if(demo == 0)return 1000;
    else if(demo == 1)return 800;
    else if(demo == 2)return 1200;
    return 1000;
      
  }
  
  static int MP(int demo){                 // ＭＰ
    if(demo == 0)return 100;
    else if(demo == 1)return 140;
    else if(demo == 2)return 100;
    return 80;
  }
  
  static int chikara(int demo){          // 力
    if(demo == 0)return 25;
    else if(demo == 1)return 20;
    else if(demo == 2)return 29;
    return 22;
  }

  static int tairyoku(int demo){         // 体力
    if(demo == 0)return 25;
    else if(demo == 1)return 22;
    else if(demo == 2)return 30;
    return 23;
  }

  static int maryoku(int demo){          // 魔力
    if(demo == 0)return 25;
    else if(demo == 1)return 30;
    else if(demo == 2)return 22;
    return 20;
  }

  static int seishin(int demo){         // 精神
    if(demo == 0)return 25;
    else if(demo == 1)return 30;
    else if(demo == 2)return 20;
    return 25;
  }

  static int subayasa(int demo){         // 素早さ
    if(demo == 0)return 25;
    else if(demo == 1)return 23;
    else if(demo == 2)return 21;
    return 30;
  }

  static int un(int demo){               // 運
    if(demo == 0) return 25;
    else if(demo == 1) return 20;
    else if(demo == 2) return 23;
    return 30;
  }

  static String name(int demo){
    if(demo == 0)return "人間";
    else if(demo == 1) return "エルフ";
    else if(demo == 2) return "ドワーフ";
    return "ホビット";
  }
}
