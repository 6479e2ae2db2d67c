package jl3;
import java.util.ArrayList;

class JL3_Battle extends Drawer {

  String[] command = new String[8];
  ArrayList t_party = new ArrayList();

  Mikata M, M2;
  Teki T; //味方と敵のデータ
  int m, t; //m: 使用する魔法の番号、t: 対象の番号
  int shinkou;

  int dm;

  void m_mahou3() {
    int i = 1;
    text_clear(1);//テキスト欄をクリア
    //魔法を唱えたメッセージ＆失敗フラグの処理
    text[0] = M.Name + "は" + M.mahou[m].get_name() + "を唱えた！";
    if (!M.Ge && M.mahou[m].get_seikou() < Math.random()) {
      text[0] = M.Name + "は魔法の詠唱に失敗した！";
    } else { //成功していたときだけ
      //魔法効果の処理の本番
      if (M.mahou[m].get_id() % 10 >= 1 && M.mahou[m].get_id() % 10 <= 3) { //攻撃魔法(味方→敵)
        T = (Teki) t_party.get(t);
        if (T.Fr) {
          freeze(T, i);
        } else if (coat_hantei(T, M.mahou[m].get_id() / 10)) {
          text[i] = T.Name + "は" + T.e_name((byte) (M.mahou[m].get_id() / 10)) + "の魔法力に守られた！";
        } else {
          if (M.mahou[m].get_id() % 10 == 1) {
            dm = (int) ((M.MKOUGEKI * 10 - T.MBOUGYO * 5) * haba(0.1)); //基本ダメージ
          } else if (M.mahou[m].get_id() % 10 == 2) {
            dm = (int) ((M.MKOUGEKI * 12 - T.BOUGYO * 5) * haba(0.1)); //基本ダメージ
          } else if (M.mahou[m].get_id() % 10 == 3) {
            dm = (int) ((M.MKOUGEKI * 14 - T.MBOUGYO * 2) * haba(0.1)); //基本ダメージ
          }
          dm *= Chara.e_hantei(M.mahou[m].get_id() / 10, T.Element); //属性補正
          shield(T);
          m_kougeki_kihonsyori(); //攻撃の基本処理
          text[i] = T.Name + "に" + dm + "のダメージ！";
        }
        
      } else if (M.mahou[m].get_id() % 10 == 4) { //属性付与魔法(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i);
        } else {
          text[i] = M2.Name + "を" + M.e_name((byte) (M.mahou[m].get_id() / 10)) + "の魔法力が包んだ！";
          switch (M.mahou[m].get_id() / 10) {
            case 1:
              if (Aq(M2)) {
                text[i] = M2.Name + "には効果が無かった！";
              }
              break;
            case 2:
              if (Ea(M2)) {
                text[i] = M2.Name + "には効果が無かった！";
              }
              break;
            case 3:
              if (Fi(M2)) {
                text[i] = M2.Name + "には効果が無かった！";
              }
              break;
            case 4:
              if (Ai(M2)) {
                text[i] = M2.Name + "には効果が無かった！";
              }
              break;
            case 5:
              if (Da(M2)) {
                text[i] = M2.Name + "には効果が無かった！";
              }
              break;
            case 6:
              if (Li(M2)) {
                text[i] = M2.Name + "には効果が無かった！";
              }
              break;
          }
        }
        
      } else if (M.mahou[m].get_id() == 15) { //不利な補助効果の解除(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i);
        } else {
          M2.refresh();
          text[i] = M2.Name + "の不利な補助効果が解除された！";
        }
        
      } else if (M.mahou[m].get_id() == 16) { //光の膜(味方全員)
        for (int j = 0; j < JLabyrinth3rd.Main.party.size(); j++) {
          M2 = (Mikata) JLabyrinth3rd.Main.party.get(j);
          if (M2.Life) {
            if (M2.Fr) { //凍っている味方には効かない
              freeze(M2, i++);
            } else if (M2.Ba >= 4) { //既にその効果がかかっていたら。
              text[i++] = M2.Name + "には効果が無かった！";
            } else {
              Ba(M2);
              text[i++] = M2.Name + "を光の膜が包んだ！";
            }
          }
        }
        
      } else if (M.mahou[m].get_id() == 17) { //光の盾(味方全員)
        for (int j = 0; j < JLabyrinth3rd.Main.party.size(); j++) {
          M2 = (Mikata) JLabyrinth3rd.Main.party.get(j);
          if (M2.Life) {
            if (M2.Fr) { //凍っている味方には効かない
              freeze(M2, i++);
            } else if (M2.Sh >= 3) { //既にその効果がかかっていたら。
              text[i++] = M2.Name + "には効果が無かった！";
            } else {
              Sh(M2);
              text[i++] = M2.Name + "を光の盾が守った！";
            }
          }
        }
        
      } else if (M.mahou[m].get_id() == 18) { //冷凍魔法(味方→敵ボス以外)
        T = (Teki) t_party.get(t);
        if (JLabyrinth3rd.boss) {
          text[i] = T.Name + "には効果が無かった！";
        } else {
          if (T.Fr) { //既に凍っている場合
            freeze(T, i);
          } else {
            Fr(T);
            text[i] = T.Name + "は凍りついた！";
          }
        }
        
      } else if (M.mahou[m].get_id() == 25) { //頑丈化(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i);
        } else if (M2.Ha >= 2) { //既にその効果がかかっていたら。
          text[i] = M2.Name + "には効果が無かった！";
        } else {
          Ha(M2);
          text[i] = M2.Name + "は頑丈になった！";
        }
        
      } else if (M.mahou[m].get_id() == 26) { //光の壁(味方全員)
        for (int j = 0; j < JLabyrinth3rd.Main.party.size(); j++) {
          M2 = (Mikata) JLabyrinth3rd.Main.party.get(j);
          if (M2.Life) {
            if (M2.Fr) { //凍っている味方には効かない
              freeze(M2, i++);
            } else if (M2.Wa >= 2) { //既にその効果がかかっていたら。
              text[i++] = M2.Name + "には効果が無かった！";
            } else {
              Wa(M2);
              text[i++] = M2.Name + "を光の壁が囲んだ！";
            }
          }
        }
        
      } else if (M.mahou[m].get_id() == 27) { //気力(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i);
        } else if (M2.Ke) { //既にその効果がかかっていたら。
          text[i] = M2.Name + "には効果が無かった！";
        } else {
          M2.Ke = true;
          text[i] = M2.Name + "に気力が漲ってきた！";
        }
        
      } else if (M.mahou[m].get_id() == 28) { //現HPの半分のダメージ(味方→敵ボス以外)
        T = (Teki) t_party.get(t);
        if (JLabyrinth3rd.boss) {
          text[i] = T.Name + "には効果が無かった！";
        } else {
          if (T.Fr) {
            freeze(T, i++);
          } else if (coat_hantei(T, 2)) {
            text[i] = T.Name + "は" + T.e_name((byte) 2) + "の魔法力に守られた！";
          } else {
            dm = T.HP / 2; //基本ダメージ
            dm *= Chara.e_hantei(2, T.Element); //属性補正
            shield(T);
            m_kougeki_kihonsyori(); //攻撃の基本処理
            text[i] = T.Name + "に" + dm + "のダメージ！";
          }
        }
        
      } else if (M.mahou[m].get_id() == 35) { //防御とパリィの封印(味方→敵ボス以外)
        T = (Teki) t_party.get(t);
        if (JLabyrinth3rd.boss || T.Pr) {
          text[i] = T.Name + "には効果が無かった！";
        } else {
          if (T.Fr) { //凍っている敵には効かない
            freeze(T, i);
          } else {
            Pr(T);
            text[i] = T.Name + "の防御とパリィを封じた！";
          }
        }
        
      } else if (M.mahou[m].get_id() == 36) { //MPへのダメージ(味方→敵)
        T = (Teki) t_party.get(t);
        if (T.Fr) { //凍っている敵には効かない
          freeze(T, i);
        } else if (coat_hantei(T, 3)) {
          text[i] = T.Name + "は" + T.e_name((byte) 3) + "の魔法力に守られた！";
        } else {
          dm = (int) (M.MKOUGEKI * 0.8 * haba(0.1)); //MP減少量
          dm *= Chara.e_hantei(3, T.Element); //属性補正
          shield(T);
          if (M.We) {
            weaken();
          }
          if (T.Ha > 0) {
            protect(T);
          }
          T.MP -= dm; //MPに減少効果
          T.MP_syuusei();
          text[i] = T.Name + "のMPに" + dm + "のダメージ！";
        }
        
      } else if (M.mahou[m].get_id() == 37) { //弱体化(味方→敵ボス以外)
        T = (Teki) t_party.get(t);
        if (JLabyrinth3rd.boss || T.We) {
          text[i] = T.Name + "には効果が無かった！";
        } else {
          if (T.Fr) {
            freeze(T, i);
          } else {
            T.We = true;
            text[i] = T.Name + "は弱体化した！";
          }
        }

      } else if (M.mahou[m].get_id() == 38) { //気合(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i++);
        } else if (M2.Au) { //既にその効果がかかっていたら。
          text[i] = M2.Name + "には効果が無かった！";
        } else {
          M2.Au = true;
          text[i] = M2.Name + "は気合を入れた！";
        }
        
      } else if (M.mahou[m].get_id() == 45) { //インターセプトの封印(味方→敵ボス以外)
        T = (Teki) t_party.get(t);
        if (JLabyrinth3rd.boss || T.Sl) {
          text[i] = T.Name + "には効果が無かった！";
        } else {
          if (T.Fr) {
            freeze(T, i++);
          } else {
            T.Sl = true;
            text[i] = T.Name + "のインターセプトを封じた！";
          }
        }
        
      } else if (M.mahou[m].get_id() == 46) { //ひるませる(敵全員)
        for (int j = 0; j < t_party.size(); j++) {
          T = (Teki) t_party.get(j);
          if (T.Life) {
            if (T.Fr) { //凍っている敵には効かない
              freeze(T, i);
            } else {
              T.Turn -= 50;
              text[i++] = T.Name + "はひるんだ！";
            }
          }
        }
          
      } else if (M.mahou[m].get_id() == 47) { //俊敏化(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i++);
        } else if (M2.Qu) { //既にその効果がかかっていたら。
          text[i] = M2.Name + "には効果が無かった！";
        } else {
          M2.Qu = true;
          text[i] = M2.Name + "は俊敏になった！";
        }
        
      } else if (M.mahou[m].get_id() == 48) { //魔法詠唱の封印(味方→敵ボス以外)
        T = (Teki) t_party.get(t);
        if (JLabyrinth3rd.boss || T.Si) {
          text[i] = T.Name + "には効果が無かった！";
        } else {
          if (T.Fr) {
            freeze(T, i);
          } else {
            T.Si = true;
            text[i] = T.Name + "の魔法詠唱を封じた！";
          }
        }
          
      } else if (M.mahou[m].get_id() == 57) { //有利な補助効果の解除(味方→敵ボス以外)
        T = (Teki) t_party.get(t);
        if (JLabyrinth3rd.boss) {
          text[i] = T.Name + "には効果が無かった！";
        } else {
          if (T.Fr) { //既に凍っている場合
            freeze(T, i);
          } else {
            T.release();
            text[i] = T.Name + "の有利な補助効果が解除された！";
          }
        }
        
      } else if (M.mahou[m].get_id() == 58) { //魔法詠唱の完璧化(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i);
        } else if (M2.Ge) { //既にその効果がかかっていたら。
          text[i] = M2.Name + "には効果が無かった！";
        } else {
          M2.Ge = true;
          text[i] = M2.Name + "の魔法詠唱が完璧になった！";
        }
        
      } else if (M.mahou[m].get_id() == 65) { //HP回復(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i);
        } else {
          dm = (int) (M.MKOUGEKI * 15 * haba(0.1)); //回復量
          M2.HP += dm;
          M2.HP_syuusei();
          text[i] = M2.Name + "は" + dm + "回復した！";
        }

      } else if (M.mahou[m].get_id() == 66) { //HPの徐々な回復(味方→味方)
        M2 = (Mikata) JLabyrinth3rd.Main.party.get(t);
        if (M2.Fr) { //凍っている味方には効かない
          freeze(M2, i);
        } else if (M2.Re) { //既にその効果がかかっていたら。
          text[i] = M2.Name + "には効果が無かった！";
        } else {
          M2.Re = true;
          text[i] = M2.Name + "はHPが徐々に回復するようになった！";
        }
        
      } else if (M.mahou[m].get_id() == 68) { //目眩まし(敵全員、ボス以外)
        for (int j = 0; j < t_party.size(); j++) {
          T = (Teki) t_party.get(j);
          if (T.Life) {
            if (JLabyrinth3rd.boss || T.Fl) {
              text[i] = T.Name + "には効果が無かった！";
            } else {
              if (T.Fr) { //凍っている敵には効かない
                freeze(T, i);
              } else {
                T.Fl = true;
                text[i++] = T.Name + "は目が眩んだ！";
              }
            }
          }
        }
        
      } else {
        System.out.println("ほよよ");
      }
    }

    sentakunashi();
    m_turn_end(); //ターンを終了する

  }

  void t_kougeki_sentaku() {
    text[0] = "使用する特殊攻撃を選択してください";
    command_clear(0);
    if (M.t_kougeki[0] != null) {
      text[1] = M.t_kougeki[0].get_effect(M);
    } else {
      text[1] = "";
    }
    for (int i = 0; i < 8; i++) {
      if (M.t_kougeki[i] != null) {
        command[i] = M.t_kougeki[i].get_name();
      }
    }
    sentakushi = 0; //選択カーソルを左上に
    s_limit = 8; //選択限界を最下段に
    shinkou = 7;
  }

}
