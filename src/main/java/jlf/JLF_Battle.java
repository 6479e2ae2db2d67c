package jlf;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import beldador.JLEvent;

final class JLF_Battle extends JLEvent {
    Font f = new Font(JLabyrinthFinal.font_name, Font.PLAIN, 20);
    Font f2 = new Font(JLabyrinthFinal.font_name, Font.PLAIN, 12);
    
    //メインコマンド
    String[] command = new String[8];
    //パーティ
    ArrayList<Teki> t_party = new ArrayList();
    //味方さん
    Mikata M, M2;
    //敵さん
    Teki T, T2;
    //補助キャラさん
    Chara C2;
    String m_command;
    String t_command;
    //対象
    int m, t; 
    //行動指示
    int shinkou;
    int dm;
    //インターセプト成功判定
    boolean ic = true;
    //魔法成功判定
    boolean mahou;
    double seikou;
    boolean last;
    int ending_h = 1;
    Image Telop = null;
    String EDS = null;
    
    //戦闘開始
    void Battle_Main (int assine) {
        t_party.clear();
        encount(assine);
        set_g();
        turn_g();
    }
    
    void command_clear (int c) {
        int f;
        for (f=c; f<command.length; f++) {
            command[f] = "";
        }
    }
    
    public void KeyPressed (int keyCode) {
        if (keyCode==KeyEvent.VK_UP) {
            if (sentakushi>3) {
                sentakushi -= 4;
            } else if (sentakushi<4 && sentakushi+4<s_limit) {
                sentakushi += 4;
            }
        } else if (keyCode==KeyEvent.VK_DOWN) {
            if (sentakushi<4 && sentakushi+4<s_limit) {
                sentakushi += 4;
            } else if (sentakushi>3) {
                sentakushi -= 4;
            }
        } else if (keyCode==KeyEvent.VK_LEFT) {
            if (sentakushi%4!=0) {
                sentakushi --;
            } else if (s_limit>=4 && sentakushi%4==0) sentakushi += 3;
              else if (s_limit<4 && sentakushi==0) sentakushi = (byte)(s_limit-1);
        } else if (keyCode==KeyEvent.VK_RIGHT) {
            if (sentakushi%4!=3 && sentakushi<s_limit-1) {
                sentakushi ++;
            } else if (s_limit>=4 && sentakushi%4==3) sentakushi -= 3;
              else if (s_limit<4 && sentakushi==s_limit-1) sentakushi = 0;
        } else if (keyCode==KeyEvent.VK_Z) {
            type_yes();
        } else if (keyCode==KeyEvent.VK_X) {
            type_no();
        }
        
        //選択中の技の効果を表示
        if (shinkou==2) {
            if (M.mahou[sentakushi].get_name()!=null) text[1] = M.mahou[sentakushi].get_effect(M);
            else text[1] = "";
        }
        if (shinkou==7) {
            if (M.t_kougeki[sentakushi]!=null) text[1] = M.t_kougeki[sentakushi].get_effect(M);
            else text[1] = "";
        }
        if (shinkou==10) {
            if (M.t_mahou[sentakushi]!=null) text[1] = M.t_mahou[sentakushi].get_effect(M);
            else text[1] = "";
        }
    }
    
    //ターン設定
    void set_g () {
        int f;
        for (f=0; f<JLabyrinthFinal.Main.party.size(); f++) {
            M = (Mikata) JLabyrinthFinal.Main.party.get(f);
            M.Turn = M.HAYASA;
            auto();
        }
        for (f=0; f<t_party.size(); f++) {
            T = t_party.get(f);
            T.Turn = (T.HAYASA>199)? 199:T.HAYASA;
        }
        
    }
    
    //順番を決めるよ
    void turn_g () {
        int f = 0;
        //行動するキャラの位置(4以上は敵)
        int next = 0;
        boolean end = false;
        while (true) {
            for (f=0; f<JLabyrinthFinal.Main.party.size() && !end; f++) {
                M = (Mikata) JLabyrinthFinal.Main.party.get(f);
                if (M.Turn>=100 && M.Life) {
                    next = f;
                    end = true;
                }
            }
            for (f=0; f<t_party.size() && !end; f++) {
                T = t_party.get(f);
                if (T.Turn>=100 && T.Life) {
                    next = f + 4;
                    end = true;
                }
            }
            if (end) break;
            else {
                //ターン値を加算
                int high = (int)(100*Math.random());
                for (f=0; f<JLabyrinthFinal.Main.party.size(); f++) {
                    M = (Mikata) JLabyrinthFinal.Main.party.get(f);
                    if (M.Life) M.Turn += ((M.HAYASA>high)?3:1);
                }
                for (f=0; f<t_party.size(); f++) {
                    T = t_party.get(f);
                    if (T.Life) T.Turn += ((T.HAYASA>high)?3:1);
                }
            }
        }
        if (next<4) {
            m = next;
            M = (Mikata) JLabyrinthFinal.Main.party.get(m);
            if (M.Re) {M.HP += M.MAXHP*0.05; M.HP_syuusei();}
            M.Fr = false;
            m_turn();
        } else {
            t = next - 4;
            T = (Teki) t_party.get(t);
            if (T.Re) {T.HP += T.MAXHP*0.05; T.HP_syuusei();}
            T.Fr = false;
            T.set_r();
            t_turn();
        }
    }
    
    //味方ターン
    void m_turn () {
        text[0] =M.Name+"のターンです";
        text_clear(1);
        
        command[0] = "攻撃";
        command[1] = "魔法";
        command[2] = "防御";
        command[3] = "アイテム";
        command[4] = "特殊攻撃";
        command[5] = "特殊魔法";
        command[6] = "パリィ";
        command[7] = "逃げる";
        
        M.gu_c();
        M.pa_c();
        
        sentakushi = 0;
        sentaku = true;
        s_limit = 8;
        shinkou = 0;
        
        mahou = false;
        seikou = 0;
    }

    //敵ターン
    void t_turn () {
        text[0] = T.Name+"のターンです";
        text_clear(1);
        
        sentakunashi();
        shinkou = 100;
        
        mahou = false;
        seikou = 0;
        
        //まあ念のためLimit切っとこうか
        if (T.Turn_n<Integer.MAX_VALUE) ++T.Turn_n;
        else T.Turn_n = 0;
        
        T.gu_c();
        T.pa_c();
        
        //行動パターン設定
        set_pattern();
    }
    
    void type_yes () {
        if (shinkou==-2) { //○やり直し
            m_turn();
        } else if (shinkou==-3) {
            win2();
        } else if (shinkou==-4) {
            win3();
        } else if (shinkou==-5) {
            win4();
        } else if (shinkou==-6) {
            win5();
        } else if (shinkou==-7) {
            end();
        } else if (shinkou==-10) {
            JLabyrinthFinal.Main.restart();
        } else if (shinkou==-1) { //○次の人
            ic = true;
            C2 = null;
            T = null;
            M = null;
            int f;
            for (f=0; f<JLabyrinthFinal.Main.party.size(); f++) {
                ((Mikata) JLabyrinthFinal.Main.party.get(f)).tobidasu = false;
                ((Mikata) JLabyrinthFinal.Main.party.get(f)).tobinoku = false;
            }
            for (f=0; f<t_party.size(); f++) {
                t_party.get(f).tobidasu = false;
                t_party.get(f).tobinoku = false;
            }
            if (shibouhantei(JLabyrinthFinal.Main.party)) shibou(JLabyrinthFinal.Main.party);
            else if (shibouhantei(t_party)) shibou(t_party);
            else if (!Chara.seizonhantei(JLabyrinthFinal.Main.party)) //○負け
                lose();
            else if (!Chara.seizonhantei(t_party)) //○勝ち
                win();
            else turn_g();
        } else if (shinkou==0) {
            JLF_Main.se_system.play();
            if (sentakushi==0) kougeki_sentaku();
            else if (sentakushi==1) {
                if (!M.Si) mahou_sentaku();
                else kinshi();
            }else if (sentakushi==2) {
                if (!M.Pr && M.Ha==0) bougyo();
                else kinshi();
            }else if (sentakushi==3) item_sentaku();
            else if (sentakushi==4) t_kougeki_sentaku();
            else if (sentakushi==5) {
                if (!M.Si) t_mahou_sentaku();
                else kinshi();
            }else if (sentakushi==6) {
                if (!M.Pr && M.Ha==0) parry();
                else kinshi();
            }else if (sentakushi==7) tousou();
        } else if (shinkou==1) {
            m_kougeki();
        } else if (shinkou==2) {
            m_mahou();
        } else if (shinkou==3) {
            m_mahou2();
        } else if (shinkou==4) {
            if (t_ic_hantei()) intercept(T, M, T.IC_type-1);
            else m_mahou3();
        } else if (shinkou==5) {
            m_item();
        } else if (shinkou==6) {
            m_item2();
        } else if (shinkou==7) {
            m_t_kougeki();
        } else if (shinkou==8) {
            m_t_kougeki2();
        } else if (shinkou==9) {
            if (t_ic_hantei()) intercept(T, M, T.IC_type-1);
            else m_t_kougeki3();
        } else if (shinkou==10) {
            m_t_mahou();
        } else if (shinkou==11) {
            m_t_mahou2();
        } else if (shinkou==12) {
            if (t_ic_hantei()) intercept(T, M, T.IC_type-1);
            else m_t_mahou3();
        } else if (shinkou==100) {
            t_koudou();
        } else if (shinkou==101) {
            //インターセプトチェック
            if (ic && sentakushi!=3) intercept(M, T, sentakushi);
            else t_koudou2();
        } else if (shinkou==102) {
            t_koudou2();
        }
    }
    
    void type_no () {
        if (shinkou==1||shinkou==2||shinkou==3||shinkou==5||shinkou==6||shinkou==7||shinkou==8||shinkou==10||shinkou==11) m_turn();
    }
    
    //攻撃選択肢さん(敵選択へ)
    void kougeki_sentaku() {
        text[0] = "対象を選択してください";
        teki_rekkyo();
        sentakushi = 0;
        shinkou = 1;
    }
    
    //対象選択(味方→敵)
    void m_kougeki() {
        if (!command[sentakushi].equals("")) {
            t = sentakushi;
            C2 = t_party.get(t);
            koudou("攻撃", M, null, null);
            m_turn_end();
        }
    }
    
    //防御
    void bougyo () {
        koudou("防御", M, null, null);
        m_turn_end();
    }
    
    //パリィ
    void parry () {
        koudou("パリィ", M, null, null);
        m_turn_end();
    }
    
    //アイテム一覧を表示
    void item_sentaku() {
        text[0] = "使用するアイテムを選択してください";
        command_clear(0);
        int f;
        for (f=0; f<8; f++) {
            if (M.item[f].get_id()!=0) command[f] = M.item[f].get_name();
        }
        sentakushi = 0;
        s_limit = 8;
        shinkou = 5;
    }
    
    //アイテムを使う
    void m_item() {
        m = sentakushi;//アイテム位置控え
        if (!command[m].equals("")) {
            if (M.item[m].get_id()>=10 && M.item[m].get_id()<=15) {
                text[0] = "対象を選択してください";
                mikata_rekkyo();
                sentakushi = 0;
                shinkou++;
            }
            if (M.item[m].get_id()==16) {
                text[0] = "対象を選択してください";
                shinin_rekkyo();
                sentakushi = 0;
                shinkou++;
            }
            if (M.item[m].get_id()==18) {
                text[0] = "対象を選択してください";
                teki_rekkyo();
                sentakushi = 0;
                shinkou++;
            }
            if (M.item[m].get_id()==17||M.item[m].get_id()==19) {
                m_item2();
            }
        }
    }
    
    //アイテム2
    void m_item2() {
        if (!command[sentakushi].equals("")) {
            if (M.item[m].get_id()!=17 && M.item[m].get_id()!=19) {
                if (M.item[m].get_id()!=18) C2 = (Chara) JLabyrinthFinal.Main.party.get(sentakushi);
                else C2 = t_party.get(sentakushi);//対象
            }
            koudou(M.item[m].get_name(), M, null, t_party);
            m_turn_end();
            M.get_Item(m);
        }
    }
    
    //魔法選択肢
    void mahou_sentaku() {
        text[0] = "使用する魔法を選択してください";
        command_clear(0);
        if (M.mahou[0].get_name()!=null) text[1] = M.mahou[0].get_effect(M);
        else text[1] = "";
        int f;
        for (f=0; f<8; f++) {
            if (M.mahou[f].get_id()!=0) command[f] = M.mahou[f].get_name();
        }
        sentakushi = 0;
        s_limit = 8;
        shinkou = 2;
    }
    
    //対象選択(味方→)
    void m_mahou() {
        m = sentakushi;//魔法位置控え
        text_clear(1);
        if (!command[m].equals("")) {
            sentakushi = 0;
            text[0] = "対象を選択してください";
            if (!M.mahou[m].shiyouhantei(M)) {
                text[0] = "MPが足りない！";
                sentakunashi();
                shinkou = -2;
            } else if (M.mahou[m].get_id()==55||M.mahou[m].get_id()==56||M.mahou[m].get_id()==67) {
                text[0] = "その魔法は戦闘中は使えない！";
                sentakunashi();
                shinkou = -2;
            } else if (M.mahou[m].get_id()%10==4||M.mahou[m].get_id()==15||M.mahou[m].get_id()==25||M.mahou[m].get_id()==27||M.mahou[m].get_id()==38||M.mahou[m].get_id()==47||M.mahou[m].get_id()==58||M.mahou[m].get_id()==65||M.mahou[m].get_id()==66) {
                mikata_rekkyo();
                t = 0;
                shinkou++;
            } else if (M.mahou[m].get_id()==46||M.mahou[m].get_id()==68) {
                shinkou++;
                t = 0;
                m_mahou2();
            } else if (M.mahou[m].get_id()==16||M.mahou[m].get_id()==17||M.mahou[m].get_id()==26) {
                shinkou++;
                t = 0;
                m_mahou2();
            } else {
                t = 1;
                teki_rekkyo();
                shinkou++;
            }
        }
    }
    
    //対象選択
    void m_mahou2() {
        if (!command[sentakushi].equals("")) {
            C2 = (t==1)? (Chara) t_party.get(sentakushi):(Chara) JLabyrinthFinal.Main.party.get(sentakushi);//対象
            text[0] = M.Name+"は魔法を詠唱している……";
            M.MP -= M.mahou[m].shiyouMP(M);//MP消費
            shinkou++;
            mahou = true;
            seikou = M.mahou[m].get_seikou();
            sentakunashi();
        }
    }
    
    //魔法を実行
    void m_mahou3() {
        koudou(M.mahou[m].get_name(), M, JLabyrinthFinal.Main.party, t_party);
        m_turn_end();
    }
    
    
    void t_kougeki_sentaku() {
        text[0] = "使用する特殊攻撃を選択してください";
        command_clear(0);
        if (M.t_kougeki[0]!=null) text[1] = M.t_kougeki[0].get_effect(M);
        else text[1] = "";
        int f;
        for (f=0; f<8; f++) {
            if (M.t_kougeki[f]!=null) command[f] = M.t_kougeki[f].get_name();
        }
        sentakushi = 0;
        s_limit = 8;
        shinkou = 7;
    }
    void m_t_kougeki() {
        m = sentakushi;//特攻位置控え
        text_clear(1);
        if (!command[m].equals("")) {
            sentakushi = 0;
            text[0] = "対象を選択してください";
            if (!M.t_kougeki[m].shiyouhantei(M)) {
                text[0] = "MPが足りない！";
                sentakunashi();
                shinkou = -2;
            } else if (M.t_kougeki[m].get_id()==203||M.t_kougeki[m].get_id()==262||(M.t_kougeki[m].get_id()>=206&&M.t_kougeki[m].get_id()<=209)) {
                shinkou++;
                m_t_kougeki2();
            } else {
                t = 1;
                teki_rekkyo();
                shinkou++;
            }
        }
    }
    
    //対象選択
    void m_t_kougeki2() {
        if (!command[sentakushi].equals("")) {
            C2 = (t==1)? (Chara) t_party.get(sentakushi):(Chara) JLabyrinthFinal.Main.party.get(sentakushi);//対象
            if (M.t_kougeki[m].get_id()==209) C2 = null;
            if (M.t_kougeki[m].get_id()==205||M.t_kougeki[m].get_id()==207||M.t_kougeki[m].get_id()==262) {
                if (M.t_kougeki[m].get_id()==205||M.t_kougeki[m].get_id()==207) text[0] = M.Name+"は精神を集中している……";
                else text[0] = M.Name+"に光のエネルギーが集中している……";
                if (M.t_kougeki[m].get_seikou()>=0) M.MP -= M.t_kougeki[m].shiyouMP(M);
                shinkou++;
                sentakunashi();
            } else {
                shinkou++;
                if (M.t_kougeki[m].get_seikou()>=0) M.MP -= M.t_kougeki[m].shiyouMP(M);
                m_t_kougeki3();
            }
        }
    }
    
    
}
