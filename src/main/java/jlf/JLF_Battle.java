/*
 * Runs a turn-based battle between JLabyrinthFinal.Main's party and an enemy list built by
 * encount. Turn gauges tick in turn_g until a living character reaches 100, which opens either the
 * player menu or an enemy action. KeyPressed feeds type_yes, which dispatches on the step number
 * shinkou. koudou resolves every named action for either side into the text lines, working through
 * the shared fields M, T, C2, m, t and dm. Each action ends with shinkou at -1, so the next
 * confirm checks deaths, defeat and victory before calling turn_g again. draw paints the battle
 * screen, or the ending once the Ending_movie thread sets last.
 */
package jlf;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import beldador.JLEvent;

/**
 * sentakushi, sentaku, s_limit, text and text_clear are used here without being declared, so they
 * come from JLEvent. sentakushi is the cursor index, s_limit the number of selectable slots, and
 * sentaku whether draw shows the command grid.
 */
final class JLF_Battle extends JLEvent {
    /**
     * f (size 20) is the default drawing font. draw switches to f2 (size 12) only around
     * JLFdrawStatus2 and then restores f.
     */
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
    /**
     * Action the current enemy will take. set_pattern writes it, t_koudou may downgrade it to the
     * plain attack name, and t_koudou2 passes it to koudou.
     */
    String t_command;
    //対象
    int m, t; 
    //行動指示
    int shinkou;
    /**
     * Working damage or healing amount shared by koudou and its helpers. wall, shield, barrier,
     * weaken, rainbow and protect change it in place before kougeki_kihonsyori subtracts it from
     * HP, so it must be computed just before those calls. KYUUKETU and TABERU read it afterwards
     * as the amount to heal.
     */
    int dm;
    //インターセプト成功判定
    boolean ic = true;
    //魔法成功判定
    boolean mahou;
    /**
     * Success chance of the spell being cast. koudou compares it with Math.random(), so a value of
     * 0.7 fails about 30% of the time unless the caster's Ge flag is set.
     */
    double seikou;
    /**
     * Set by the ending thread after the images load; from then on draw paints the ending screens
     * instead of the battle layout.
     */
    boolean last;
    /**
     * Shared with draw in two roles: the alpha of the fade overlays (1 to 255) and, while the
     * ending image scrolls, its vertical offset (750 down to -750).
     */
    int ending_h = 1;
    /**
     * Ending image. The thread sets it to null for the logo and closing-text phases, and draw
     * checks for null to choose what to paint.
     */
    Image Telop = null;
    /**
     * Ending caption state read by draw. An empty string means a white full-screen fade, other
     * text is drawn over the logo, and null with no image means a black full-screen fade over the
     * logo.
     */
    String EDS = null;
    
    //戦闘開始
    void Battle_Main (int f_num) {
        // Cleared first so enemies from an earlier battle do not carry over, because encount only
        // appends through t_make.
        t_party.clear();
        encount(f_num);
        // set_g must run after encount, since it seeds Turn for the enemies just created; turn_g
        // then finds the first actor.
        set_g();
        turn_g();
    }
    
    /**
     * Blanks slots from index c to the end and leaves 0..c-1 intact. win4 passes 2 to keep its two
     * choices; the other callers pass 0.
     */
    void command_clear (int c) {
        int f;
        for (f=c; f<command.length; f++) {
            command[f] = "";
        }
    }
    
    /**
     * The cursor moves over a grid of four columns and two rows (0-3 on top, 4-7 below), limited
     * by s_limit. Z confirms through type_yes and X cancels through type_no.
     */
    public void KeyPressed (int keyCode) {
        if (keyCode==KeyEvent.VK_UP) {
            // Up moves from the bottom row to the top. On the top row it wraps down only when the
            // slot below exists: with s_limit 8, slot 1 goes to 5, but with s_limit 3 it stays
            // put.
            if (sentakushi>3) {
                sentakushi -= 4;
            } else if (sentakushi<4 && sentakushi+4<s_limit) {
                sentakushi += 4;
            }
        } else if (keyCode==KeyEvent.VK_DOWN) {
            // Down mirrors up: from the top row it moves down when that slot exists, otherwise a
            // bottom-row cursor wraps to the top.
            if (sentakushi<4 && sentakushi+4<s_limit) {
                sentakushi += 4;
            } else if (sentakushi>3) {
                sentakushi -= 4;
            }
        } else if (keyCode==KeyEvent.VK_LEFT) {
            // Left steps back within a row. From column 0 it jumps to column 3 of the same row
            // (0→3, 4→7) when s_limit is at least 4; with fewer options, 0 wraps to the last
            // option, s_limit-1.
            if (sentakushi%4!=0) {
                sentakushi --;
            } else if (s_limit>=4 && sentakushi%4==0) sentakushi += 3;
              else if (s_limit<4 && sentakushi==0) sentakushi = (byte)(s_limit-1);
        } else if (keyCode==KeyEvent.VK_RIGHT) {
            // Right advances while not in column 3 and not on the last option. Column 3 wraps to
            // column 0 (3→0, 7→4), and with fewer than 4 options the last option wraps to 0.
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
        // Party members start with Turn equal to HAYASA and get their equipment effects from
        // auto().
        for (f=0; f<JLabyrinthFinal.Main.party.size(); f++) {
            M = (Mikata) JLabyrinthFinal.Main.party.get(f);
            // auto() reads the field M rather than a parameter, so M must be assigned first.
            M.Turn = M.HAYASA;
            auto();
        }
        for (f=0; f<t_party.size(); f++) {
            T = t_party.get(f);
            // Enemies start at HAYASA but no higher than 199, so after one action (Turn -100) an
            // enemy is at most 99 and below the ready mark.
            T.Turn = (T.HAYASA>199)? 199:T.HAYASA;
        }
        
    }
    
    //順番を決めるよ
    void turn_g () {
        // next encodes the actor: 0-3 are party indexes and 4 or more are an enemy index plus 4.
        // The loop repeats until some living character has Turn of at least 100.
        int f = 0;
        //行動するキャラの位置(4以上は敵)
        int next = 0;
        boolean end = false;
        while (true) {
            // The !end test stops both scans at the first ready character, so party members win
            // ties over enemies and lower indexes act first.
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
        // Decodes next; the party occupies 0-3, which assumes four or fewer members.
        if (next<4) {
            m = next;
            M = (Mikata) JLabyrinthFinal.Main.party.get(m);
            // With Re set, the actor regains 5% of MAXHP at the start of its turn; MAXHP 300
            // restores 15, then HP_syuusei adjusts HP.
            if (M.Re) {M.HP += M.MAXHP*0.05; M.HP_syuusei();}
            // Fr is cleared as soon as the character's turn arrives.
            M.Fr = false;
            m_turn();
        } else {
            t = next - 4;
            T = t_party.get(t);
            if (T.Re) {T.HP += T.MAXHP*0.05; T.HP_syuusei();}
            T.Fr = false;
            // set_r runs before t_turn because set_pattern, called at the end of t_turn, reads
            // T.r.
            T.set_r();
            t_turn();
        }
    }
    
    //味方ターン
    void m_turn () {
        // The eight command slots match the sentakushi cases in type_yes, from 0 (attack) to 7
        // (flee).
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
        
        // The same pair is called on each enemy in t_turn and on the interceptor in intercept.
        M.gu_c();
        M.pa_c();
        
        sentakushi = 0;
        sentaku = true;
        s_limit = 8;
        // shinkou 0 marks the top menu. mahou and seikou are reset so a spell state left over from
        // an earlier action does not trigger a cast roll.
        shinkou = 0;
        
        mahou = false;
        seikou = 0;
    }

    //敵ターン
    void t_turn () {
        text[0] = T.Name+"のターンです";
        text_clear(1);
        
        // Enemy turns show no menu; shinkou 100 makes the next Z run t_koudou.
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
    
    /**
     * Dispatches on shinkou. Negative values are message screens waiting for a confirm: -1 next
     * actor, -2 back to the menu, -3 to -6 the victory steps, -7 leave battle, -10 restart. 0 is
     * the top menu, 1 to 12 are the player's selection steps, and 100 to 102 are enemy action
     * steps.
     */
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
            // ic is reset to true for the next action. intercept sets it false after a hop or a
            // withstood strike, so a single action cannot be intercepted twice.
            ic = true;
            C2 = null;
            T = null;
            M = null;
            int f;
            // tobidasu and tobinoku last for one action only, so both sides are reset here.
            for (f=0; f<JLabyrinthFinal.Main.party.size(); f++) {
                ((Mikata) JLabyrinthFinal.Main.party.get(f)).tobidasu = false;
                ((Mikata) JLabyrinthFinal.Main.party.get(f)).tobinoku = false;
            }
            for (f=0; f<t_party.size(); f++) {
                t_party.get(f).tobidasu = false;
                t_party.get(f).tobinoku = false;
            }
            // Party members at 0 HP but still marked alive are turned into a death screen first,
            // with shinkou still -1. The next confirm checks for party wipe-out before enemy
            // wipe-out, so losing takes priority over winning; only then does turn_g pick the next
            // actor.
            if (shibouhantei(JLabyrinthFinal.Main.party)) shibou(JLabyrinthFinal.Main.party);
            else if (shibouhantei(t_party)) shibou(t_party);
            else if (!Chara.seizonhantei(JLabyrinthFinal.Main.party)) //○負け
                lose();
            else if (!Chara.seizonhantei(t_party)) //○勝ち
                win();
            else turn_g();
        } else if (shinkou==0) {
            // Each confirm on the top menu plays the system sound. kinshi blocks both magic
            // commands when Si is set, and guard and parry when Pr is set or Ha is nonzero,
            // without spending the turn.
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
            // Before a chosen spell resolves, an enemy may interrupt. IC_type 1 to 3 becomes
            // intercept type 0 to 2, and the acting member M becomes the interrupted character.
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
            // Runs the enemy action; non-attack actions come back here as 101 or 102 on the next
            // confirm.
            t_koudou();
        } else if (shinkou==101) {
            //インターセプトチェック
            if (ic && sentakushi!=3) intercept(M, T, sentakushi);
            else t_koudou2();
        } else if (shinkou==102) {
            // 102 is an announced enemy action that offered no interception.
            t_koudou2();
        }
    }
    
    void type_no () {
        // X returns to the top menu only from the selection steps. Casting steps 4, 9 and 12 come
        // after MP has been paid, so they ignore X and the cost cannot be undone.
        if (shinkou==1||shinkou==2||shinkou==3||shinkou==5||shinkou==6||shinkou==7||shinkou==8||shinkou==10||shinkou==11) m_turn();
    }
    
    //攻撃選択肢さん(敵選択へ)
    void kougeki_sentaku() {
        // Lists living enemies by position; shinkou 1 sends the next confirm to m_kougeki.
        text[0] = "対象を選択してください";
        teki_rekkyo();
        sentakushi = 0;
        shinkou = 1;
    }
    
    //対象選択(味方→敵)
    void m_kougeki() {
        // teki_rekkyo leaves fallen enemies' slots blank, so confirming them does nothing and the
        // turn goes on.
        if (!command[sentakushi].equals("")) {
            // The cursor index equals the enemy's index in t_party, so it can serve directly as
            // the target.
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
        // Empty item slots (id 0) stay blank, which makes m_item ignore them.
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
        // m keeps the item slot while sentakushi is reused to pick the target. Item ids 10-15 pick
        // a living ally, 16 a fallen ally and 18 an enemy; 17 and 19 skip target choice and
        // resolve at once.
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
            // Ids 17 and 19 set no target because koudou applies them to every living enemy.
            if (M.item[m].get_id()!=17 && M.item[m].get_id()!=19) {
                // The party index equals the cursor, since mikata_rekkyo and shinin_rekkyo place
                // each name at its party position.
                if (M.item[m].get_id()!=18) C2 = (Chara) JLabyrinthFinal.Main.party.get(sentakushi);
                else C2 = t_party.get(sentakushi);//対象
            }
            // koudou finds the item by matching its name against the actor's slots, so it runs
            // before get_Item(m).
            koudou(M.item[m].get_name(), M, null, t_party);
            m_turn_end();
            M.get_Item(m);
        }
    }
    
    //魔法選択肢
    void mahou_sentaku() {
        text[0] = "使用する魔法を選択してください";
        command_clear(0);
        // The effect preview for slot 0 is set here because the cursor starts there; KeyPressed
        // updates it as the cursor moves.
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
        // m keeps the spell slot for m_mahou2 and m_mahou3. The MP check comes first; then spell
        // ids 55, 56 and 67 are refused in battle; ids ending in 4 and the listed ids pick an
        // ally; 46, 68, 16, 17 and 26 go straight to casting; everything else picks an enemy.
        m = sentakushi;//魔法位置控え
        text_clear(1);
        if (!command[m].equals("")) {
            sentakushi = 0;
            text[0] = "対象を選択してください";
            if (!M.mahou[m].shiyouhantei(M)) {
                text[0] = "MPが足りない！";
                sentakunashi();
                // -2 shows the refusal and returns to the top menu on the next confirm without
                // spending the turn.
                shinkou = -2;
            } else if (M.mahou[m].get_id()==55||M.mahou[m].get_id()==56||M.mahou[m].get_id()==67) {
                text[0] = "その魔法は戦闘中は使えない！";
                sentakunashi();
                shinkou = -2;
            } else if (M.mahou[m].get_id()%10==4||M.mahou[m].get_id()==15||M.mahou[m].get_id()==25||M.mahou[m].get_id()==27||M.mahou[m].get_id()==38||M.mahou[m].get_id()==47||M.mahou[m].get_id()==58||M.mahou[m].get_id()==65||M.mahou[m].get_id()==66) {
                mikata_rekkyo();
                // t tells m_mahou2 which list the cursor indexes: 0 for the party, 1 for the
                // enemies.
                t = 0;
                shinkou++;
            } else if (M.mahou[m].get_id()==46||M.mahou[m].get_id()==68) {
                shinkou++;
                t = 0;
                // Called at once with sentakushi 0 against the spell list still in command, so
                // party slot 0 becomes C2 when command[0] is not blank.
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
            // MP is paid here, at target selection, before koudou's cast roll, so a failed cast
            // still costs MP.
            C2 = (t==1)? (Chara) t_party.get(sentakushi):(Chara) JLabyrinthFinal.Main.party.get(sentakushi);//対象
            text[0] = M.Name+"は魔法を詠唱している……";
            M.MP -= M.mahou[m].shiyouMP(M);//MP消費
            shinkou++;
            // With mahou set, koudou rolls seikou before any effect; shinkou 4 waits one more
            // confirm, which gives an enemy the chance to intercept.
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
        // Special-attack slots are tested for null, unlike spell slots, which are tested by id.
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
        // Ids 203 and 262 and the range 206-209 skip target choice. On that path t keeps its
        // previous value, which m_t_kougeki2 uses to fill C2.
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
            // Id 209 clears C2, so koudou's taisyou picks a target itself.
            if (M.t_kougeki[m].get_id()==209) C2 = null;
            // Ids 205, 207 and 262 show a charging message and wait at shinkou 9, where an enemy
            // may intercept; the rest resolve at once.
            if (M.t_kougeki[m].get_id()==205||M.t_kougeki[m].get_id()==207||M.t_kougeki[m].get_id()==262) {
                if (M.t_kougeki[m].get_id()==205||M.t_kougeki[m].get_id()==207) text[0] = M.Name+"は精神を集中している……";
                else text[0] = M.Name+"に光のエネルギーが集中している……";
                // A negative seikou marks an attack paid with Turn instead of MP; koudou subtracts
                // its get_MP() from the actor's Turn.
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
    
    


	// 味方 攻撃開始
	void m_t_kougeki3(){

		// Both side lists are passed, and koudou chooses within them according to the attack name.
		koudou(M.t_kougeki[m].get_name(),M,JLabyrinthFinal.Main.party,t_party);

		m_turn_end();

	}

	// 味方 特殊魔法
	void t_mahou_sentaku(){
		text[0]="使用する特殊魔法を選択してください";

		command_clear(0);

		// Same null-slot convention as the special-attack list.
		if(M.t_mahou[0]!=null){
			text[1]=M.t_mahou[0].get_effect(M);
		}
		else text[1]="";

		for(int i=0;i<8;i++){
			if(M.t_mahou[i]!=null)command[i]=M.t_mahou[i].get_name();
		}
		sentakushi=0;
		s_limit=8;
		shinkou=10;
	}
	void m_t_mahou(){
		// Routes special-magic ids: 113, 123 and 133 pick a living ally, 164 a fallen ally, ids
		// ending in 1 or 2 and the listed ids go straight to casting, and the rest pick an enemy.
		m=sentakushi;
		text_clear(1);
		if(!command[m].equals("")){
			sentakushi=0;
			text[0]="対象を選択してください";

			// 魔法使用判定
			if(!M.t_mahou[m].shiyouhantei(M)){
				text[0]="MPが足りない！";
				sentakunashi();
				shinkou=-2;
			}
			else if(M.t_mahou[m].get_id()==113||M.t_mahou[m].get_id()==123||M.t_mahou[m].get_id()==133){
				mikata_rekkyo();
				shinkou++;
				// t 0 makes m_t_mahou2 read the cursor as a party index.
				t=0;
			}
			else if(M.t_mahou[m].get_id()==164){
				shinin_rekkyo();
				shinkou++;
				t=0;
			}
			else if(M.t_mahou[m].get_id()%10==1||M.t_mahou[m].get_id()==153||M.t_mahou[m].get_id()==125||M.t_mahou[m].get_id()==135||M.t_mahou[m].get_id()==165){
				shinkou++;
				t=0;
				m_t_mahou2();
			}
			else if(M.t_mahou[m].get_id()%10==2||M.t_mahou[m].get_id()==163||M.t_mahou[m].get_id()==115){
				shinkou++;
				t=0;
				m_t_mahou2();
			}
			else{
				//敵を対象に選択
				t=1;
				teki_rekkyo();
				shinkou++;
			}
		}
	}

	void m_t_mahou2(){
		if(!command[sentakushi].equals("")){
			// t decides which list the cursor indexes, as in m_mahou2.
			if(t==1)C2=t_party.get(sentakushi);
			else C2=(Chara)JLabyrinthFinal.Main.party.get(sentakushi);

			text[0]=M.Name+"は魔法を詠唱している……";
			// As with normal spells, MP is paid before the cast roll.
			M.MP-=M.t_mahou[m].shiyouMP(M);
			shinkou++;
			mahou=true;
			seikou=M.t_mahou[m].get_seikou();

			sentakunashi();

		}
	}
	void m_t_mahou3(){
		koudou(M.t_mahou[m].get_name(),M,JLabyrinthFinal.Main.party,t_party);

		//ターン終了
		m_turn_end();
	}
	// 封じられていた
	void kinshi(){
		// -2 returns to the top menu on the next confirm; the blocked command costs no Turn.
		text[0]="封じられている！";
		shinkou=-2;
		sentakunashi();
	}
	void freeze(Chara C,int i){
		// Writes only to line i; callers pass the running line counter so multi-target effects
		// stay in order.
		text[i]=C.Name+"は完全に凍りついている！";
	}

	// 逃げる
	void tousou(){
		//ターゲットロックオン
		t_lock_on();
		// Escape needs a non-boss battle and an actor faster than one enemy chosen by t_lock_on,
		// or that enemy down or frozen (Fr set). C2 was cleared at the -1 step, so usually a
		// random living enemy is chosen.
		if(!JLabyrinthFinal.boss&&(M.HAYASA>C2.HAYASA||!C2.Life||C2.Fr)){
			//効果
			text[0]="逃げ出した！";
			sentakunashi();
			// -7 ends the battle on the next confirm. Turn is reduced here because m_turn_end,
			// which normally does it, is not called on success.
			shinkou=-7;
			M.Turn-=100;
		}
		else{
			text[0]=C2.Name+"に回り込まれ、逃げられなかった！";
			// A failed escape spends the turn like any other action.
			m_turn_end();
			sentakunashi();
		}
	}

	// 敵行動開始
	void t_koudou(){

		// Actions in this group pick a party target with lock_on and resolve at once, with no
		// interception offered.
		if(t_command.equals("攻撃")||t_command.equals("踏みつける")||t_command.equals("体当たり")||t_command.equals("押し潰す")
				||t_command.equals("武器を振り回す")||t_command.equals("吸血")||t_command.equals("疾風斬り")||t_command.equals("全体斬り")
				||t_command.equals("変身")||t_command.equals("魔力解放")||t_command.equals("集中")||t_command.equals("毒の牙")||t_command.equals("喰らいつく")){
			lock_on();
			t_koudou2();
		}
		else if(t_command.equals("氷の剣")||t_command.equals("炎の剣")||t_command.equals("大地の剣")||t_command.equals("風の剣")
				||t_command.equals("闇の剣")||t_command.equals("光の剣")){
			// Elemental swords cost 5 MP; with less than 5 the enemy does a plain attack instead.
			if(T.MP<5)t_command="攻撃";
			else T.MP-=5;
			lock_on();
			t_koudou2();
		}
		else if(t_command.equals("パリィ")||t_command.equals("防御")){
			// When Pr is set or Ha is nonzero, guard and parry become a plain attack.
			if(T.Pr||T.Ha>0)t_command="攻撃";
			t_koudou2();
		}
		else{
			//儀式の時はICさせない
			int ic_nashi=0;

			if(t_command.equals("毒の息")||t_command.equals("猛毒の息")||t_command.equals("冷たい息")||t_command.equals("凍りつく息")
					||t_command.equals("火の息")||t_command.equals("火炎の息")||t_command.equals("ドス黒い息")){
				text[0]=T.Name+"は息を吸い込んでいる……";
			}
			else if(t_command.equals("毒の触手")||t_command.equals("麻痺の触手")||t_command.equals("猛毒の触手")||t_command.equals("締め付ける")){
				text[0]=T.Name+"は触手をしならせている……";
			}
			else if(t_command.equals("放電")||t_command.equals("光線")) {
				text[0]=T.Name+"の体が光りだしている……";
			}
			else if(t_command.equals("麻痺睨み")||t_command.equals("石化睨み")||t_command.equals("悪魔の瞳")){
				text[0]=T.Name+"は目を光らせている……";
			}
			else if(t_command.equals("岩を投げる")||t_command.equals("大岩を投げる")){
				text[0]=T.Name+"は岩を持ち上げている……";
			}
			else if(t_command.equals("突風")||t_command.equals("暴風")||t_command.equals("突撃")){
				text[0]=T.Name+"は羽ばたいている……";
			}
			else if(t_command.equals("地震")||t_command.equals("マグマ")){
				text[0]=T.Name+"は地団駄を踏んでいる……";
			}
			else if(t_command.equals("暗黒波動")||t_command.equals("暗黒球体")){
				text[0]=T.Name+"に暗黒のエネルギーが集中している……";
			}
			else if(t_command.equals("破壊拳")){
				text[0]=T.Name+"は精神を集中している……";
			}
			else if(t_command.equals("儀式")){
				text[0]=T.Name+"「くっ……想像以上にできるな。";
				text[1]="まだ研究は完璧ではないが、私がここで死んでしまっては仕方ない。";
				text[2]="破壊の名を持つ魔獣、ゼルストログ……今ここにその姿を現すのだ！";
				text[3]="その目に映るもの、全てを壊してしまうがいい！";
				text[4]="こいつらも、あらゆる次元をも、何もかもを！！";
				ic_nashi=1;
			}
			else if(t_command.equals("暴れる")||t_command.equals("引きちぎる")||t_command.equals("食べる")){
				text[0]=T.Name+"は非常に興奮している……";
			}
			else{
				// Any other command is treated as a spell. Spells with ids i*10+ii (i 1-6, ii
				// 1-8), then 100+i*10+ii (ii 1-5), are built and compared by name, and flag stops
				// both loops at the first match.
				text[0]=T.Name+"は魔法を詠唱している……";
				boolean flag=true;
				this.mahou=true;
				for(int i=1;i<=6&&flag;i++){
					for(int ii=1;ii<=8&&flag;ii++){

						Mahou mahou=new Mahou(i*10+ii);

						if(t_command.equals(mahou.get_name())){

							flag=false;

							//魔法使用判定
							if(mahou.shiyouhantei(T)&&!T.Si){
								seikou=mahou.get_seikou();
								T.MP-=mahou.shiyouMP(T);
							}else {
								t_command="攻撃";
								this.mahou=false;
								t_koudou2();
							}

						}
					}
				}
				for(int i=1;i<=6&&flag;i++){
					for(int ii=1;ii<=5&&flag;ii++){

						Mahou mahou=new Mahou(100+i*10+ii);

						if(t_command.equals(mahou.get_name())){

							flag=false;

							//魔法使用判定
							if(mahou.shiyouhantei(T)&&!T.Si){
								seikou=mahou.get_seikou();
								T.MP-=mahou.shiyouMP(T);
							}else {
								t_command="攻撃";
								this.mahou=false;
								t_koudou2();
							}

						}
					}
				}
			}

			//IC判定
			if(!t_command.equals("攻撃")){

				shinkou=102;
				sentakunashi();

				// Looks for the living party member with the highest Turn of at least 75; the
				// strict > keeps the earlier member on a tie, and matome stays 0 when nobody
				// qualifies.
				int matome=0;

				for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){
					M=(Mikata)JLabyrinthFinal.Main.party.get(i);
					if(M.Life&&M.Turn>=75&&M.Turn>matome){
						m=i;
						matome=M.Turn;
					}
				}
				if(matome!=0&&ic_nashi==0){
					M=(Mikata)JLabyrinthFinal.Main.party.get(m);
					// Sl or Fr only explains why interception is unavailable; shinkou stays 102
					// and the action simply resolves.
					if(M.Sl) text[1]="("+M.Name+"はICを封じられている！)";
					else if(M.Fr) text[1]="("+M.Name+"は完全に凍りついている！)";
					else{
						text[1]="("+M.Name+"がIC可能！)";

						// The four interception choices map by slot to intercept types 0-2; slot 3
						// declines.
						command[0]="攻撃";
						command[1]="飛び出す";
						command[2]="飛び退く";
						command[3]="ICしない";

						sentaku=true;
						sentakushi=0;
						s_limit=4;

						shinkou=101;
					}
				}
			}
		}
	}
	void t_koudou2(){
		// The enemy's own side is t_party and its opponents are the party, matching koudou's
		// own/other parameters.
		koudou(t_command,T,t_party,JLabyrinthFinal.Main.party);

		t_turn_end();
	}
	// 名前から属性を判定
	byte get_el(String s){

		// The element comes from the leading word of the action name: 1 for アクア through 6 for
		// ホーリー, and 0 when none matches at position 0.
		if(s.indexOf("アクア")==0) return 1;
		else if(s.indexOf("アース")==0) return 2;
		else if(s.indexOf("フレイム")==0) return 3;
		else if(s.indexOf("ウィンド")==0) return 4;
		else if(s.indexOf("ダーク")==0) return 5;
		else if(s.indexOf("ホーリー")==0) return 6;
		else return 0;
	}
	// 物理回避
	boolean buturi_kaihi(Chara Chara){
		// The attack misses when attacker HAYASA divided by target HAYASA is below a random value,
		// doubled when the attacker's Fl is set. At 30 versus 60 the ratio 0.5 misses about half
		// the time, or three quarters with Fl; at 1.0 or more it never misses without Fl.
		return 1.0*Chara.HAYASA/C2.HAYASA<Math.random()*(Chara.Fl?2:1);
	}
	// 属性伴う攻撃
	void el_ken(Chara Chara,byte id,int i){
		// Checks run in order: Fr, Al, dodge, then an element coat, which coat_hantei uses up;
		// damage is dealt only if all pass.
		if(C2.Fr) freeze(C2,i);
		else if(C2.Al) text[i]=C2.Name+"には効果が無かった！";
		else if(buturi_kaihi(Chara)){
			text[i]="しかし"+C2.Name+"は攻撃を避けた！";
		}
		else if(coat_hantei(C2,id)){
			text[i]=C2.Name+"は"+Chara.e_name(id)+"の魔法力に守られた！";
		}
		else{
		//ダメージ！
			dm=(int)((Chara.KOUGEKI*11-C2.BOUGYO*5)*haba(0.2));
			dm*=Chara.e_hantei(id,C2.Element);

			//防壁確認
			wall(C2);
			kougeki_kihonsyori(Chara);

			text[i]=C2.Name+"に"+dm+"のダメージ！";
		}
	}

	// ==========================
	//      行動の実行
	// ==========================
	// 名前sの行動をC1が行う(own:C1の陣営、other:相手の陣営。nullなら行動者から決める)
	void koudou(String s,Chara C1,ArrayList own,ArrayList other){
		// A null side is derived from the actor's class: a Mikata's own side is the party and its
		// other side t_party, and the reverse for anyone else.
		if(own==null)own=(C1 instanceof Mikata)?JLabyrinthFinal.Main.party:t_party;
		if(other==null)other=(C1 instanceof Mikata)?t_party:JLabyrinthFinal.Main.party;
		text_clear(0);
		// k is the next free text line for multi-target effects; each target writes one line and
		// advances it.
		int k=1;
		byte el=get_el(s);
		//ボス戦で敵に向けた場合は効かないものがある
		boolean bm=JLabyrinthFinal.boss&&other==t_party;
		//アイテムか(味方のみ)
		Item it=null;
		if(C1 instanceof Mikata){
			Mikata MK=(Mikata)C1;
			for(int i=0;i<8;i++){
				// The item is found by name among the eight slots; a later slot with the same name
				// overrides an earlier one.
				if(MK.item[i]!=null&&s.equals(MK.item[i].get_name()))it=MK.item[i];
				//TG消費の特殊攻撃はターン値で払う
				if(MK.t_kougeki[i]!=null&&s.equals(MK.t_kougeki[i].get_name())&&MK.t_kougeki[i].get_seikou()<0)C1.Turn-=MK.t_kougeki[i].get_MP();
			}
		}
		//魔法の詠唱
		if(mahou){
			// The cast message is written first and replaced on failure. With Ge set the roll is
			// skipped, and a failed cast returns before any effect even though the cost is already
			// paid.
			text[0]=C1.Name+"は"+s+"を唱えた！";
			if(!C1.Ge&&seikou<Math.random()){
				text[0]=C1.Name+"は魔法の詠唱に失敗した！";
				sentakunashi();
				return;
			}
		}

		// A plain attack targets the opponent side and chooses a fresh target when C2 is missing,
		// fallen or on the wrong side.
		if(s.equals(JLFS.KOUGEKI)){
			//通常攻撃(会心判定あり)
			taisyou(other);
			text[0]=C1.Name+"の攻撃！";
			// roll (0-99) decides critical hits. A normal hit needs roll of at least UN/4 and,
			// with Au, at least UN*3/4, so UN 40 crits when roll is below 10, or below 30 with Au.
			int roll=(int)(100*Math.random());
			if(C2.Fr) freeze(C2,1);
			else if(C2.Al) text[1]=C2.Name+JLFS.KOUKANAI;
			else if(buturi_kaihi(C1)) text[1]=JLFS.SHIKASHI+C2.Name+JLFS.SAKETA;
			else if(C1.UN/4<=roll&&(!C1.Au||C1.UN*3/4<=roll)){
				//会心の判定に外れたら通常のダメージ
				dm=(int)((C1.KOUGEKI*10-C2.BOUGYO*5)*haba(0.1));
				wall(C2);
				kougeki_kihonsyori(C1);
				text[1]=C2.Name+"に"+dm+"のダメージ！";
			}else{
				//会心(敵なら痛恨)の一撃は防御を無視する
				dm=(int)(C1.KOUGEKI*(C1.Cr?16:(C1 instanceof Teki)?10:12)*haba(C1.Cr?0.3:0.2));
				wall(C2);
				kougeki_kihonsyori(C1);
				text[1]=C1.Cr?"究極の一撃！！！":(C1 instanceof Teki)?"痛恨の一撃！！":"会心の一撃！！";
				text[2]=C2.Name+"に"+dm+"のダメージ！"+(C1.Cr?"！！":"！");
			}
		}else if(s.equals(JLFS.BOUGYO)){
			// Guard and parry only set state on the actor; no target is chosen.
			C1.guard();
			text[0]=C1.Name+"は防御している……";
		}else if(s.equals(JLFS.PARYI)){
			C1.parry();
			text[0]=C1.Name+"は軽やかなステップを始めた！";
		}else if(it!=null){
			//アイテム
			text[0]=C1.Name+"は"+s+JLFS.TUKATTA;
			// Ids 10-12 restore HP, 13-14 restore MP, and 15 restores both and calls refresh, so
			// id 15 writes three lines through k.
			if(it.get_id()>=10&&it.get_id()<=15){
				if(C2.Fr) freeze(C2,1);
				else{
					if(it.get_id()<=12||it.get_id()==15){
						C2.HP+=it.get_effect();
						C2.HP_syuusei();
						text[k++]=C2.Name+"のHPが"+it.get_effect()+"回復した！";
					}
					if(it.get_id()>=13){
						C2.MP+=it.get_effect();
						C2.MP_syuusei();
						text[k++]=C2.Name+"のMPが"+it.get_effect()+"回復した！";
					}
					if(it.get_id()==15){
						C2.refresh();
						text[k]=C2.Name+"の不利な補助効果が解除された！";
					}
				}
			}else if(it.get_id()==16){
				// sosei revives at a tenth of MAXHP; an ally already alive stays unchanged while
				// the revive message is still shown.
				sosei(C2);
				text[1]=C2.Name+"は復活した！";
			}else if(it.get_id()==18){
				// sentakunashi is called before the early return because the shared call at the
				// end of koudou is skipped.
				if(C2.Fr){freeze(C2,1);sentakunashi();return;}
				// Item 18 deals fixed damage from get_effect with a 0.1 spread; no BOUGYO or wall
				// applies.
				dm=(int)(it.get_effect()*haba(0.1));
				kougeki_kihonsyori(C1);
				text[1]=C2.Name+"に"+dm+"のダメージ！";
			}else{
				//爆弾、閃光弾(敵全員)
				for(int j=0;j<other.size();j++){
					C2=(Chara)other.get(j);
					if(!C2.Life)continue;
					if(C2.Fr) freeze(C2,k++);
					else if(it.get_id()==17){
						dm=(int)(it.get_effect()*haba(0.1));
						kougeki_kihonsyori(C1);
						text[k++]=C2.Name+"に"+dm+"のダメージ！";
					}else if(bm||C2.Fl) text[k++]=C2.Name+JLFS.KOUKANAI;
					else{
						C2.Fl=true;
						text[k++]=C2.Name+"は目が眩んだ！";
					}
				}
			}
		}

		// ---------- 属性魔法 ----------
		else if(el>0&&s.endsWith(JLFS.ATAKKU)){taisyou(other);maryoku_kougeki(C1,el,10,5,true,0.1,false,1);}
		else if(el>0&&s.endsWith(JLFS.SYOTTO)){taisyou(other);maryoku_kougeki(C1,el,12,5,false,0.1,false,1);}
		else if(el>0&&s.endsWith(JLFS.BUREIKU)){taisyou(other);maryoku_kougeki(C1,el,14,2,true,0.1,false,1);}
		else if(el>0&&s.endsWith(JLFS.BA_SUTO)){
			// Element-prefixed spells are told apart by suffix, and the single-target ones above
			// differ only in their multipliers, defence stat and spread. This suffix hits every
			// living opponent at 13× with a 0.2 spread.
			for(int j=0;j<other.size();j++){
				C2=(Chara)other.get(j);
				if(C2.Life)maryoku_kougeki(C1,el,13,5,true,0.2,false,k++);
			}
		}else if(el>0&&(s.endsWith(JLFS.KO_TO)||s.endsWith(JLFS.DO_MU))){
			//属性の魔法力で包む(コート:一人、ドーム:全員)
			if(s.endsWith(JLFS.KO_TO))taisyou(own);
			// The coat suffix picks one ally through taisyou and stops after the first pass,
			// keeping C2; the dome suffix walks the whole own side.
			for(int j=0;j<own.size();j++){
				if(s.endsWith(JLFS.DO_MU))C2=(Chara)own.get(j);
				else if(j>0)break;
				if(!C2.Life)continue;
				if(C2.Fr){freeze(C2,k++);continue;}
				// Each of Aq to Li returns true when that coat was already on, which prints the
				// no-effect line; otherwise it replaces any other element coat.
				boolean kaburi=(el==1)?Aq(C2):(el==2)?Ea(C2):(el==3)?Fi(C2):(el==4)?Ai(C2):(el==5)?Da(C2):Li(C2);
				text[k++]=C2.Name+(kaburi?JLFS.KOUKANAI:"を"+Chara.e_name(el)+JLFS.TUTUNDA);
			}
		}

		// ---------- 補助魔法(味方一人) ----------
		else if(s.equals(JLFS.RIHURESSYU)||s.equals(JLFS.PUROTEKUTO)||s.equals(JLFS.KI_PU)||s.equals(JLFS.O_RA)
				||s.equals(JLFS.KUIKKU)||s.equals(JLFS.JI_NIASU)||s.equals(JLFS.KYUA)||s.equals(JLFS.RIJENEREITO)
				||s.equals(JLFS.DHIHUREKUTO)||s.equals(JLFS.KURASSYU)||s.equals(JLFS.SYUUTYUU)||s.equals(JLFS.MEISOU)||s.equals(JLFS.HI_RU)){
			// SYUUTYUU and MEISOU always apply to the caster; the other spells in this group
			// target one ally.
			if(s.equals(JLFS.SYUUTYUU)||s.equals(JLFS.MEISOU))C2=C1;
			else taisyou(own);
			if(C2.Fr) freeze(C2,1);
			else if(s.equals(JLFS.RIHURESSYU)){
				C2.refresh();
				text[1]=C2.Name+"の不利な補助効果が解除された！";
			}else if(s.equals(JLFS.PUROTEKUTO)){
				// Ha at 2 or more means no effect; Ha() runs gu_c, pa_c and protect on the target.
				if(C2.Ha>=2)text[1]=C2.Name+JLFS.KOUKANAI;
				else{Ha(C2);text[1]=C2.Name+"は頑丈になった！";}
			}else if(s.equals(JLFS.KI_PU)){
				if(C2.Ke)text[1]=C2.Name+JLFS.KOUKANAI;
				else{C2.Ke=true;text[1]=C2.Name+"に気力が漲ってきた！";}
			}else if(s.equals(JLFS.O_RA)){
				if(C2.Au)text[1]=C2.Name+JLFS.KOUKANAI;
				else{C2.Au=true;text[1]=C2.Name+"は気合を入れた！";}
			}else if(s.equals(JLFS.KUIKKU)){
				if(C2.Qu)text[1]=C2.Name+JLFS.KOUKANAI;
				else{C2.Qu=true;text[1]=C2.Name+"は俊敏になった！";}
			}else if(s.equals(JLFS.JI_NIASU)||s.equals(JLFS.SYUUTYUU)){
				if(s.equals(JLFS.SYUUTYUU))text[0]=C1.Name+"は精神を集中した！";
				if(C2.Ge)text[1]=C2.Name+JLFS.KOUKANAI;
				else{C2.Ge=true;text[1]=C2.Name+"の魔法詠唱が完璧になった！";}
			}else if(s.equals(JLFS.KYUA)){
				// Heals 15×MKOUGEKI scaled by haba(0.1), so MKOUGEKI 40 gives 600 before scaling;
				// HP_syuusei then adjusts HP.
				dm=(int)(C1.MKOUGEKI*15*haba(0.1));
				C2.HP+=dm;
				C2.HP_syuusei();
				text[1]=C2.Name+"は"+dm+"回復した！";
			}else if(s.equals(JLFS.HI_RU)){
				//回復と不利な補助効果の解除
				dm=(int)(C1.MKOUGEKI*20*haba(0.2));
				C2.HP+=dm;
				C2.HP_syuusei();
				C2.refresh();
				text[1]=C2.Name+"は"+dm+"回復した！";
				text[2]=C2.Name+"の不利な補助効果が解除された！";
			}else if(s.equals(JLFS.RIJENEREITO)){
				if(C2.Re)text[1]=C2.Name+JLFS.KOUKANAI;
				else{C2.Re=true;text[1]=C2.Name+"はHPが徐々に回復するようになった！";}
			}else if(s.equals(JLFS.DHIHUREKUTO)){
				if(C2.De||C2.Al)text[1]=C2.Name+JLFS.KOUKANAI;
				else{De(C2);text[1]=C2.Name+"の防御が完璧になった！";}
			}else if(s.equals(JLFS.KURASSYU)){
				if(C2.Cr)text[1]=C2.Name+JLFS.KOUKANAI;
				else{C2.Cr=true;text[1]=C2.Name+"の底力が引き出された！";}
			}else{
				//瞑想
				text[0]=C1.Name+"は瞑想している……";
				// Restores a quarter of MAXMP using integer division, so MAXMP 200 gives 50.
				dm=C1.MAXMP/4;
				C1.MP+=dm;
				C1.MP_syuusei();
				text[1]=C1.Name+"のMPが"+dm+"回復した！";
			}
		}

		// ---------- 補助魔法(味方全員) ----------
		else if(s.equals(JLFS.BARIA_)||s.equals(JLFS.SHI_RUDO)||s.equals(JLFS.WHO_RU)||s.equals(JLFS.REINBO_)||s.equals(JLFS.KEKKAI)
				||s.equals(JLFS.RIKABA_)||s.equals(JLFS.INORU)||s.equals(JLFS.PYURIFAI)){
			// All-ally buffs skip fallen members. PYURIFAI alone still works on a target with Fr
			// set and clears Fr.
			if(s.equals(JLFS.KEKKAI))text[0]=C1.Name+"は結界を張った！";
			if(s.equals(JLFS.INORU))text[0]=C1.Name+"は祈りを捧げた！";
			for(int j=0;j<own.size();j++){
				C2=(Chara)own.get(j);
				if(!C2.Life)continue;
				if(C2.Fr&&!s.equals(JLFS.PYURIFAI)) freeze(C2,k++);
				else if(s.equals(JLFS.BARIA_)){
					// The caps match the values the Ba, Sh, Wa and Ra helpers set (4, 3, 2, 7), so
					// recasting has an effect only after charges are spent; each helper zeroes the
					// other three counters, so one layer type is active at a time.
					if(C2.Ba>=4)text[k++]=C2.Name+JLFS.KOUKANAI;
					else{Ba(C2);text[k++]=C2.Name+"を光の膜が包んだ！";}
				}else if(s.equals(JLFS.SHI_RUDO)){
					if(C2.Sh>=3)text[k++]=C2.Name+JLFS.KOUKANAI;
					else{Sh(C2);text[k++]=C2.Name+"を光の盾が守った！";}
				}else if(s.equals(JLFS.WHO_RU)||s.equals(JLFS.KEKKAI)){
					if(C2.Wa>=2)text[k++]=C2.Name+JLFS.KOUKANAI;
					else{Wa(C2);text[k++]=C2.Name+"を光の壁が囲んだ！";}
				}else if(s.equals(JLFS.REINBO_)){
					if(C2.Ra>=7)text[k++]=C2.Name+JLFS.KOUKANAI;
					else{Ra(C2);text[k++]=C2.Name+"を虹色の光が包んだ！";}
				}else if(s.equals(JLFS.PYURIFAI)){
					C2.refresh();
					C2.Fr=false;
					text[k++]=C2.Name+"の不利な効果が浄化された！";
				}else{
					//リカバー、祈る
					dm=(int)(C1.MKOUGEKI*10*haba(0.1));
					C2.HP+=dm;
					C2.HP_syuusei();
					text[k++]=C2.Name+"は"+dm+"回復した！";
				}
			}
		}else if(s.equals(JLFS.RIVAIVU)){
			//蘇生(敵なら倒れた仲間を探す)
			if(C1 instanceof Teki){
				// An enemy caster revives the last fallen entry in its own list; a party caster
				// uses the C2 chosen at the target step.
				C2=null;
				for(int j=0;j<own.size();j++)if(!((Chara)own.get(j)).Life)C2=(Chara)own.get(j);
			}
			// With no fallen ally, or a target already alive, the spell has no effect.
			if(C2==null||C2.Life)text[1]="しかし何も起こらなかった！";
			else{sosei(C2);text[1]=C2.Name+"は復活した！";}
		}

		// ---------- 妨害魔法(相手一人) ----------
		else if(s.equals(JLFS.FURI_ZU)||s.equals(JLFS.GURAVITHI)||s.equals(JLFS.PUROVO_KU)||s.equals(JLFS.DHIPURESU)
				||s.equals(JLFS.WI_KU)||s.equals(JLFS.SUROU)||s.equals(JLFS.SAIRENSU)||s.equals(JLFS.RIRI_SU)||s.equals(JLFS.SUTOPPU)){
			// Single-target hindrances. Under bm most of them report no effect; SUTOPPU sets Turn
			// to -300, so the target needs 400 gauge points to reach 100 again.
			taisyou(other);
			if(C2.Fr) freeze(C2,1);
			else if(s.equals(JLFS.FURI_ZU)){
				if(bm)text[1]=C2.Name+JLFS.KOUKANAI;
				else{Fr(C2);text[1]=C2.Name+"は凍りついた！";}
			}else if(s.equals(JLFS.GURAVITHI)){
				if(bm)text[1]=C2.Name+JLFS.KOUKANAI;
				else if(coat_hantei(C2,2))text[1]=C2.Name+"は"+Chara.e_name((byte)2)+JLFS.MAMORARETA;
				else{
					// GRAVITHI deals half the current HP times the earth multiplier and ignores
					// defence; HP 300 gives 150, then shield halves it when Sh is set.
					dm=C2.HP/2;
					dm*=Chara.e_hantei(2,C2.Element);
					shield(C2);
					kougeki_kihonsyori(C1);
					text[1]=C2.Name+"に"+dm+"のダメージ！";
				}
			}else if(s.equals(JLFS.PUROVO_KU)){
				if(bm||C2.Pr)text[1]=C2.Name+JLFS.KOUKANAI;
				else{Pr(C2);text[1]=C2.Name+"の防御とパリィを封じた！";}
			}else if(s.equals(JLFS.DHIPURESU)){
				if(coat_hantei(C2,3))text[1]=C2.Name+"は"+Chara.e_name((byte)3)+JLFS.MAMORARETA;
				else{
					// MP damage is 0.8×MKOUGEKI; weaken, protect and the clamp are called directly
					// because this path does not use kougeki_kihonsyori.
					dm=(int)(C1.MKOUGEKI*0.8*haba(0.1));
					dm*=Chara.e_hantei(3,C2.Element);
					shield(C2);
					weaken(C1);
					protect(C2);
					dm_syuusei();
					C2.MP-=dm;
					C2.MP_syuusei();
					text[1]=C2.Name+"のMPに"+dm+"のダメージ！";
				}
			}else if(s.equals(JLFS.WI_KU)){
				if(bm||C2.We)text[1]=C2.Name+JLFS.KOUKANAI;
				else{C2.We=true;text[1]=C2.Name+"は弱体化した！";}
			}else if(s.equals(JLFS.SUROU)){
				if(bm||C2.Sl)text[1]=C2.Name+JLFS.KOUKANAI;
				else{C2.Sl=true;text[1]=C2.Name+"のインターセプトを封じた！";}
			}else if(s.equals(JLFS.SAIRENSU)){
				if(bm||C2.Si)text[1]=C2.Name+JLFS.KOUKANAI;
				else{C2.Si=true;text[1]=C2.Name+"の魔法詠唱を封じた！";}
			}else if(s.equals(JLFS.RIRI_SU)){
				// RIRI_SU calls release on the target instead of refresh.
				if(bm)text[1]=C2.Name+JLFS.KOUKANAI;
				else{C2.release();text[1]=C2.Name+"の有利な補助効果が解除された！";}
			}else{
				//ストップ
				if(bm)text[1]=C2.Name+JLFS.KOUKANAI;
				else{C2.Turn=-300;text[1]=C2.Name+"は止まった！";}
			}
		}

		// ---------- 妨害魔法(相手全員) ----------
		else if(s.equals(JLFS.DHIREI)||s.equals(JLFS.HURASSYU)||s.equals(JLFS.AKUMANOHITOMI)){
			if(s.equals(JLFS.AKUMANOHITOMI))text[0]=C1.Name+"の瞳が妖しく輝いた！";
			for(int j=0;j<other.size();j++){
				C2=(Chara)other.get(j);
				if(!C2.Life)continue;
				if(C2.Fr) freeze(C2,k++);
				else if(s.equals(JLFS.HURASSYU)){
					if(bm||C2.Fl)text[k++]=C2.Name+JLFS.KOUKANAI;
					else{C2.Fl=true;text[k++]=C2.Name+"は目が眩んだ！";}
				}else{
					// DHIREI and AKUMANOHITOMI take 50 Turn from each living opponent, even under
					// bm.
					C2.Turn-=50;
					text[k++]=C2.Name+"はひるんだ！";
				}
			}
		}else if(s.equals(JLFS.KURIA_)){
			//全ての補助効果を消す
			for(int j=0;j<own.size()+other.size();j++){
				// A single index runs over own and then other: indexes below own.size() read own,
				// and the rest read other at j-own.size().
				C2=(Chara)((j<own.size())?own.get(j):other.get(j-own.size()));
				if(C2.Life){C2.gu_c();C2.pa_c();C2.release();C2.refresh();C2.Fr=false;}
			}
			text[1]="全ての補助効果が消し飛んだ！";
		}

		// ---------- 特殊魔法(相手一人) ----------
		else if(s.equals(JLFS.BURIZA_DO)||s.equals(JLFS.KUEIKU)||s.equals(JLFS.BA_NINGU)||s.equals(JLFS.TORUNE_DO)
				||s.equals(JLFS.SYOKKUWEIBU)||s.equals(JLFS.INFERUNO)||s.equals(JLFS.BURAKKUHO_RU)){
			taisyou(other);
			// The element is 1 for BURIZA_DO, 2 for KUEIKU, 3 for BA_NINGU, 4 for TORUNE_DO and
			// SYOKKUWEIBU, and 5 for INFERUNO and BURAKKUHO_RU.
			byte e=(byte)((s.equals(JLFS.BURIZA_DO))?1:(s.equals(JLFS.KUEIKU))?2:(s.equals(JLFS.BA_NINGU))?3
					:(s.equals(JLFS.TORUNE_DO)||s.equals(JLFS.SYOKKUWEIBU))?4:5);
			// Sh is saved before the hit because shield() inside maryoku_kougeki uses up a charge,
			// and the fire follow-up halves based on the shield as it was.
			byte sh=C2.Sh;
			if(e==1)maryoku_kougeki(C1,e,11,5,true,0.1,false,1);
			else if(e==2)maryoku_kougeki(C1,e,15,2,false,0.2,false,1);
			else if(e==3)maryoku_kougeki(C1,e,11,5,true,0.1,false,1);
			else if(s.equals(JLFS.TORUNE_DO))maryoku_kougeki(C1,e,13,5,true,0.2,false,1);
			else if(e==4)maryoku_kougeki(C1,e,16,3,true,0.2,false,1);
			else if(s.equals(JLFS.INFERUNO))maryoku_kougeki(C1,e,18,5,true,0.3,false,1);
			else maryoku_kougeki(C1,e,20,5,true,0.3,false,1);
			//ダメージが通った時の追加効果
			if(text[1].endsWith("のダメージ！")){
				if(e==1||s.equals(JLFS.SYOKKUWEIBU)){C2.Turn-=50;text[2]=C2.Name+"はひるんだ！";}
				else if(e==3){
					// The fire follow-up deals 0.4×MKOUGEKI to MP, times the fire multiplier,
					// halved when a shield was up.
					dm=(int)(C1.MKOUGEKI*0.4*haba(0.1)*Chara.e_hantei(3,C2.Element));
					if(sh>0)dm/=2;
					weaken(C1);
					C2.MP-=dm;
					C2.MP_syuusei();
					text[2]=C2.Name+"のMPに"+dm+"のダメージ！";
				}else if(s.equals(JLFS.TORUNE_DO)&&!bm){C2.Si=true;text[2]=C2.Name+"の魔法詠唱を封じた！";}
				else if(s.equals(JLFS.INFERUNO)&&!bm){C2.release();text[2]=C2.Name+"の有利な補助効果が解除された！";}
			}
		}

		// ---------- 特殊魔法(相手全員) ----------
		else if(s.equals(JLFS.SANDOSUTO_MU)||s.equals(JLFS.BORUKE_NO)){
			// BORUKE_NO is fire at 15×, SANDOSUTO_MU earth at 14×, each hitting every living
			// opponent with a 0.3 spread.
			byte e=(byte)(s.equals(JLFS.BORUKE_NO)?3:2);
			for(int j=0;j<other.size();j++){
				C2=(Chara)other.get(j);
				if(C2.Life)maryoku_kougeki(C1,e,(e==3)?15:14,5,true,0.3,false,k++);
			}
		}

		// ---------- 特殊攻撃 ----------
		else if(el==0&&get_ken(s)>0){
			//属性の剣
			taisyou(other);
			// The el==0 test keeps element-prefixed spell names out of this branch; get_ken
			// supplies the sword's element.
			text[0]=C1.Name+"は"+s+"で斬りかかった！";
			el_ken(C1,get_ken(s),1);
		}else if(s.equals(JLFS.SENKOUKEN)){
			// Holy sword damage hits each living opponent, one line each.
			text[0]=C1.Name+"は光を身に纏い敵陣を斬り抜けた！！";
			for(int j=0;j<other.size();j++){
				C2=(Chara)other.get(j);
				if(C2.Life)el_ken(C1,(byte)6,k++);
			}
		}else if(s.equals(JLFS.SIPPUUGIRI)){
			taisyou(other);
			text[0]=C1.Name+"は疾風の如く斬りかかった！";
			if(C2.Fr) freeze(C2,1);
			else{
				// SIPPUUGIRI has no dodge or Al check, only Fr.
				dm=(int)((C1.KOUGEKI*10-C2.BOUGYO*5)*haba(0.1));
				wall(C2);
				kougeki_kihonsyori(C1);
				text[1]=C2.Name+"に"+dm+"のダメージ！";
			}
		}else if(s.equals(JLFS.ZENTAIGIRI)||s.equals(JLFS.BUKIWOHURIMAWASU)||s.equals(JLFS.ABARERU)){
			text[0]=C1.Name+(s.equals(JLFS.ZENTAIGIRI)?"は敵全員に斬りかかった！":s.equals(JLFS.ABARERU)?"は暴れ回った！！":"は武器を振り回した！");
			for(int j=0;j<other.size();j++){
				C2=(Chara)other.get(j);
				if(!C2.Life)continue;
				// tobinoku lets a character sit out all-target physical moves.
				if(C2.tobinoku)text[k++]=JLFS.SHIKASHI+C2.Name+JLFS.SAKETA;
				else buturi(C1,s.equals(JLFS.ABARERU)?12:10,5,s.equals(JLFS.ABARERU)?0.3:0.1,k++);
			}
		}else if(s.equals(JLFS.NUSUMU)){
			taisyou(other);
			text[0]=C1.Name+"は窃盗を試みた！";
			// Theft succeeds with chance UN/100 (UN 30 gives 30%) when the target is an enemy
			// still holding a Takara with a nonzero id and the bag has fewer than 99 items.
			Teki TK=(C2 instanceof Teki)?(Teki)C2:null;
			if(C2.Fr) freeze(C2,1);
			else if(JLabyrinthFinal.Main.item.size()>=99)text[1]="しかし荷物がいっぱいで盗めない！";
			else if(TK==null||1.0*C1.UN/100.0<Math.random()||!TK.takara||TK.Takara.get_id()==0)text[1]=C2.Name+"から何も盗めなかった！";
			else{
				// Clearing takara stops the same treasure being stolen again or offered by win4.
				TK.takara=false;
				JLabyrinthFinal.Main.item.add(TK.Takara);
				text[1]=TK.Name+"から"+TK.Takara.get_name()+"を盗んだ！";
			}
		}else if(s.equals(JLFS.ITIGEKIHISSATU)){
			taisyou(other);
			text[0]=C1.Name+"は不意をついて飛び掛った！！";
			if(C2.Fr) freeze(C2,1);
			else if(1.0*C1.UN/200.0<Math.random()*(C1.Fl?2:1)||bm)text[1]=JLFS.SHIKASHI+C2.Name+JLFS.SAKETA;
			else{
				// Succeeds when UN/200 beats a random roll, doubled when the attacker's Fl is set,
				// and never under bm; UN 50 gives 25%, or 12.5% with Fl. dm keeps the old HP for
				// the message.
				dm=C2.HP;
				C2.HP=0;
				text[1]="一撃必殺！！";
				text[2]=C2.Name+"に"+dm+"のダメージ！"+"！";
			}
		}else if(s.equals(JLFS.KYUUSYOKOUGEKI)){
			taisyou(other);
			text[0]=C1.Name+"は急所を狙って攻撃！！";
			if(C2.Fr) freeze(C2,1);
			else if(1.0*C1.UN/150.0<Math.random()*(C1.Fl?2:1)||bm)text[1]=JLFS.SHIKASHI+C2.Name+JLFS.SAKETA;
			else{
				// HP below 10 drops to a random fraction of itself; otherwise it drops to a random
				// 0-9. A result of 0 is handled at the next death check.
				C2.HP=(C2.HP<10)?(int)(C2.HP*Math.random()):(int)(10*Math.random());
				text[1]=C2.Name+"のHPが激減した！！";
			}
		}

		// ---------- 敵の特殊行動(相手一人への物理) ----------
		else if(s.equals(JLFS.HUMITUKERU)||s.equals(JLFS.TAIATARI)||s.equals(JLFS.OSHITUBUSU)||s.equals(JLFS.KYUUKETU)
				||s.equals(JLFS.KURAITUKU)||s.equals(JLFS.HAKAIKEN)||s.equals(JLFS.HIKITIGIRU)||s.equals(JLFS.SHIMETUKERU)
				||s.equals(JLFS.IWAWONAGERU)||s.equals(JLFS.OOIWAWONAGERU)||s.equals(JLFS.TOTUGEKI)){
			taisyou(other);
			// Multipliers for buturi are attack × and defence × then spread; TAIATARI costs the
			// user 20 Turn and OSHITUBUSU 50.
			if(s.equals(JLFS.HUMITUKERU)){text[0]=C1.Name+"は"+C2.Name+"を踏みつけた！";buturi(C1,11,5,0.2,1);}
			else if(s.equals(JLFS.TAIATARI)){text[0]=C1.Name+"は体当たりを仕掛けた！";buturi(C1,13,5,0.2,1);C1.Turn-=20;}
			else if(s.equals(JLFS.OSHITUBUSU)){text[0]=C1.Name+"は"+C2.Name+"を押し潰した！";buturi(C1,15,5,0.3,1);C1.Turn-=50;}
			else if(s.equals(JLFS.KURAITUKU)){text[0]=C1.Name+"は"+C2.Name+"に喰らいついた！";buturi(C1,12,5,0.2,1);}
			else if(s.equals(JLFS.HAKAIKEN)){text[0]=C1.Name+"は渾身の力で殴りかかった！！";buturi(C1,20,3,0.2,1);}
			else if(s.equals(JLFS.HIKITIGIRU)){text[0]=C1.Name+"は"+C2.Name+"を引きちぎった！！！";buturi(C1,30,5,0.3,1);}
			else if(s.equals(JLFS.SHIMETUKERU)){
				text[0]=C1.Name+"は"+C2.Name+"を締め付けた！";
				buturi(C1,12,5,0.2,1);
				if(text[1].endsWith("のダメージ！")){C2.Turn-=50;text[2]=C2.Name+"は身動きが取れない！";}
			}else if(s.equals(JLFS.KYUUKETU)){
				text[0]=C1.Name+"は"+C2.Name+"の血を吸った！";
				buturi(C1,8,5,0.1,1);
				// Drains the final dm after all reductions, so a walled hit heals half as much.
				if(text[1].endsWith("のダメージ！")){C1.HP+=dm;C1.HP_syuusei();text[2]=C1.Name+"は"+dm+"回復した！";}
			}else{
				//岩、突撃(属性付きの物理)
				text[0]=C1.Name+(s.equals(JLFS.TOTUGEKI)?"は猛烈な勢いで突撃した！":"は岩を投げつけた！");
				if(C2.Fr) freeze(C2,1);
				else if(C2.Al) text[1]=C2.Name+JLFS.KOUKANAI;
				else if(buturi_kaihi(C1)) text[1]=JLFS.SHIKASHI+C2.Name+JLFS.SAKETA;
				else{
					// TOTUGEKI is wind and the rocks are earth; IWAWONAGERU uses 12×KOUGEKI, and
					// the others 16×.
					byte e=(byte)(s.equals(JLFS.TOTUGEKI)?4:2);
					// Dodge and Al are checked before this, mirroring buturi but with an element
					// multiplier.
					dm=(int)((C1.KOUGEKI*(s.equals(JLFS.IWAWONAGERU)?12:16)-C2.BOUGYO*5)*haba(0.2));
					dm*=Chara.e_hantei(e,C2.Element);
					wall(C2);
					kougeki_kihonsyori(C1);
					text[1]=C2.Name+"に"+dm+"のダメージ！";
				}
			}
		}

		// ---------- 敵の特殊行動(HP割合、状態) ----------
		else if(s.equals(JLFS.DOKUNOKIBA)||s.equals(JLFS.DOKUNOSYOKUSYU)||s.equals(JLFS.MOUDOKUNOSYOKUSYU)){
			taisyou(other);
			text[0]=C1.Name+"は"+s+"で攻撃した！";
			if(C2.Fr) freeze(C2,1);
			else if(C2.Al) text[1]=C2.Name+JLFS.KOUKANAI;
			else if(s.equals(JLFS.DOKUNOKIBA)&&buturi_kaihi(C1)) text[1]=JLFS.SHIKASHI+C2.Name+JLFS.SAKETA;
			else{
				// Deals a fixed share of MAXHP, a third for MOUDOKUNOSYOKUSYU and a quarter
				// otherwise, so MAXHP 200 loses 66 or 50; only DOKUNOKIBA can be dodged.
				dm=C2.MAXHP/(s.equals(JLFS.MOUDOKUNOSYOKUSYU)?3:4);
				kougeki_kihonsyori(C1);
				text[1]=C2.Name+"に"+dm+"のダメージ！";
			}
		}else if(s.equals(JLFS.MAHINOSYOKUSYU)||s.equals(JLFS.MAHINIRAMI)||s.equals(JLFS.SEKIKANIRAMI)){
			taisyou(other);
			text[0]=C1.Name+(s.equals(JLFS.MAHINOSYOKUSYU)?"は麻痺の触手で攻撃した！":s.equals(JLFS.SEKIKANIRAMI)?"は強く睨み付けた！":"は睨み付けた！");
			if(C2.Fr) freeze(C2,1);
			else{
				// The target loses 100 Turn, or 200 for petrification, which delays its next
				// action.
				C2.Turn-=(s.equals(JLFS.SEKIKANIRAMI)?200:100);
				text[1]=C2.Name+(s.equals(JLFS.SEKIKANIRAMI)?"は石化してしまった！":"は麻痺してしまった！");
			}
		}else if(s.equals(JLFS.ANKOKUHADOU)){
			taisyou(other);
			text[0]=C1.Name+"は暗黒の波動で"+C2.Name+"を包んだ！！";
			if(C2.Fr) freeze(C2,1);
			else{
				// HP becomes a random fraction of the smaller of HP and 50, so it ends below 50.
				C2.HP=(int)((C2.HP>50?50:C2.HP)*Math.random());
				text[1]=C2.Name+"のHPが激減した！！";
			}
		}

		// ---------- 敵の特殊行動(相手全員への息、魔力) ----------
		else if(s.equals(JLFS.DOKUNOIKI)||s.equals(JLFS.MOUDOKUNOIKI)){
			text[0]=C1.Name+"は"+s+"を吐いた！";
			for(int j=0;j<other.size();j++){
				C2=(Chara)other.get(j);
				if(!C2.Life)continue;
				if(C2.Fr) freeze(C2,k++);
				else if(C2.tobinoku) text[k++]=JLFS.SHIKASHI+C2.Name+JLFS.SAKETA;
				else{
					// Breath damage is a MAXHP share as above, reduced by barrier instead of wall.
					dm=C2.MAXHP/(s.equals(JLFS.MOUDOKUNOIKI)?3:4);
					barrier(C2);
					kougeki_kihonsyori(C1);
					text[k++]=C2.Name+"に"+dm+"のダメージ！";
				}
			}
		}else if(s.equals(JLFS.TUMETAIIKI)||s.equals(JLFS.KOORITUKUIKI)||s.equals(JLFS.HINOIKI)||s.equals(JLFS.KAENNNOIKI)
				||s.equals(JLFS.DOSUGUROIIKI)||s.equals(JLFS.HOUDEN)||s.equals(JLFS.TOPPUU)||s.equals(JLFS.BOUHUU)
				||s.equals(JLFS.JISHIN)||s.equals(JLFS.MAGUMA)||s.equals(JLFS.ANKOKUKYUUTAI)){
			byte e;
			// Defaults are 10× MKOUGEKI and 5× defence; the branches below raise or lower them,
			// down to 8 and 0 for HOUDEN.
			double a=10,b=5;
			if(s.equals(JLFS.TUMETAIIKI)||s.equals(JLFS.KOORITUKUIKI))e=1;
			else if(s.equals(JLFS.JISHIN))e=2;
			else if(s.equals(JLFS.HINOIKI)||s.equals(JLFS.KAENNNOIKI)||s.equals(JLFS.MAGUMA))e=3;
			else if(s.equals(JLFS.HOUDEN)||s.equals(JLFS.TOPPUU)||s.equals(JLFS.BOUHUU))e=4;
			else e=5;
			if(s.equals(JLFS.KOORITUKUIKI)||s.equals(JLFS.KAENNNOIKI)||s.equals(JLFS.DOSUGUROIIKI)){a=12;b=4;}
			else if(s.equals(JLFS.BOUHUU)||s.equals(JLFS.JISHIN)){a=13;b=5;}
			else if(s.equals(JLFS.MAGUMA)||s.equals(JLFS.ANKOKUKYUUTAI)){a=15;b=1;}
			else if(s.equals(JLFS.HOUDEN)){a=8;b=0;}
			if(s.equals(JLFS.HOUDEN))text[0]=C1.Name+"は放電した！";
			else if(s.equals(JLFS.JISHIN))text[0]=C1.Name+"は地震を引き起こした！";
			else if(s.equals(JLFS.MAGUMA))text[0]=C1.Name+"はマグマを噴き上げた！";
			else if(s.equals(JLFS.ANKOKUKYUUTAI))text[0]=C1.Name+"は暗黒球体を放ち爆発させた！！";
			else if(s.equals(JLFS.TOPPUU)||s.equals(JLFS.BOUHUU))text[0]=C1.Name+"は"+s+"を巻き起こした！";
			else text[0]=C1.Name+"は"+s+"を吐いた！";
			for(int j=0;j<other.size();j++){
				C2=(Chara)other.get(j);
				if(!C2.Life)continue;
				if(C2.tobinoku) text[k++]=JLFS.SHIKASHI+C2.Name+JLFS.SAKETA;
				else{
					// Only JISHIN is resisted with BOUGYO; the rest use MBOUGYO, and iki true
					// routes reduction through barrier.
					maryoku_kougeki(C1,e,a,b,!s.equals(JLFS.JISHIN),0.2,true,k++);
					//凍りつく息は凍らせることがある
					if(s.equals(JLFS.KOORITUKUIKI)&&C2.Life&&C2.HP>0&&!C2.Fr&&!bm&&0.2>Math.random())Fr(C2);
					// DOSUGUROIIKI also sets We on any target left with HP.
					if(s.equals(JLFS.DOSUGUROIIKI)&&!bm&&C2.HP>0)C2.We=true;
				}
			}
		}else if(s.equals(JLFS.KOUSEN)){
			taisyou(other);
			text[0]=C1.Name+"は光線を放った！";
			// A holy single-target beam at 15× against MBOUGYO, reduced by barrier.
			maryoku_kougeki(C1,(byte)6,15,3,true,0.2,true,1);
		}

		// ---------- ボスの特殊行動 ----------
		else if(s.equals(JLFS.HENSHIN)){
			// Besides healing, sets KOUGEKI to 255, which moves set_pattern's ゼルストログ branch into
			// its second phase.
			text[0]=C1.Name+"はおぞましい姿へと変身した！！";
			C1.Ke=true;
			C1.Qu=true;
			dm=(int)(15*C1.MKOUGEKI*haba(0.1));
			C1.HP+=dm;
			C1.HP_syuusei();
			C1.MKOUGEKI=210;
			C1.KOUGEKI=255;
			text[1]=C1.Name+"は"+dm+"回復した！";
		}else if(s.equals(JLFS.TABERU)){
			taisyou(other);
			text[0]=C1.Name+"は"+C2.Name+"に喰らいついた！！！";
			buturi(C1,20,5,0.3,1);
			if(text[1].endsWith("のダメージ！")){C1.HP+=dm;C1.HP_syuusei();}
			// KOUGEKI 300 moves the same boss into its third phase; its element becomes a random
			// 2-5.
			C1.KOUGEKI=300;
			C1.Element=(byte)(2+4*Math.random());
			text[2]=C1.Name+"は更におぞましい姿へと変貌した！！";
		}else if(s.equals(JLFS.MARYOKUKAIHOU)){
			// (byte)(2+4*random) yields 2, 3, 4 or 5, matching the element tables in set_pattern.
			C1.Element=(byte)(2+4*Math.random());
			C1.refresh();
			text[0]=C1.Name+"は魔力を解放した！！";
			text[1]=C1.Name+"は"+Chara.e_name(C1.Element)+"の力を纏った！";
		}else if(s.equals(JLFS.GISHIKI)){
			text[0]=C1.Name+"は儀式を執り行った！！";
			// Adds enemy 106 at the end of t_party; set_pattern requires a party size below 2 for
			// the ritual, so it happens once while the summon remains in the list.
			t_make(106);
			C2=t_party.get(t_party.size()-1);
			// Turn 0 makes the summon wait a full gauge before acting.
			C2.Turn=0;
			text[1]=C2.Name+"が姿を現した！！";
		}else{
			//知らない行動は何もしない
			text[0]=C1.Name+"は様子を見ている……";
		}
		// Hides the menu so the result stays on screen until the next confirm.
		sentakunashi();
	}

	//対象が決まっていない、または倒れていれば陣営partyから選び直す
	void taisyou(ArrayList party){
		// A preselected C2 is kept only if alive and on the given side; otherwise a random living
		// member is drawn.
		if(C2==null||!C2.Life||!party.contains(C2)){
			if(party==t_party)t_lock_on(0);
			else lock_on(0);
		}
	}

	//物理攻撃(攻撃力a倍-防御力b倍、幅h)
	void buturi(Chara C1,int a,int b,double h,int i){
		// Same check order as el_ken without the coat test; damage is a×KOUGEKI minus b×BOUGYO,
		// times haba(h), halved by wall.
		if(C2.Fr) freeze(C2,i);
		else if(C2.Al) text[i]=C2.Name+JLFS.KOUKANAI;
		else if(buturi_kaihi(C1)) text[i]=JLFS.SHIKASHI+C2.Name+JLFS.SAKETA;
		else{
			dm=(int)((C1.KOUGEKI*a-C2.BOUGYO*b)*haba(h));
			wall(C2);
			kougeki_kihonsyori(C1);
			text[i]=C2.Name+"に"+dm+"のダメージ！";
		}
	}

	//魔力による攻撃(属性e、魔攻a倍-防御b倍、mb:魔防で受ける、iki:息なら膜、魔法なら盾で軽減)
	void maryoku_kougeki(Chara C1,byte e,double a,double b,boolean mb,double h,boolean iki,int i){
		if(C2.Fr) freeze(C2,i);
		else if(coat_hantei(C2,e)) text[i]=C2.Name+"は"+Chara.e_name(e)+JLFS.MAMORARETA;
		else{
			// mb chooses MBOUGYO or BOUGYO; MKOUGEKI 60 against MBOUGYO 40 with a=10, b=5 gives
			// 400 before scaling.
			dm=(int)((C1.MKOUGEKI*a-(mb?C2.MBOUGYO:C2.BOUGYO)*b)*haba(h));
			dm*=Chara.e_hantei(e,C2.Element);
			if(iki)barrier(C2);
			else shield(C2);
			kougeki_kihonsyori(C1);
			text[i]=C2.Name+"に"+dm+"のダメージ！";
		}
	}

	//剣の名前から属性を判定
	byte get_ken(String s){
		// Returns 0 for any non-sword name, which routes koudou past the sword branch.
		if(s.equals(JLFS.KOORINOKEN)) return 1;
		else if(s.equals(JLFS.DAITINOKEN)) return 2;
		else if(s.equals(JLFS.HONOONOKEN)) return 3;
		else if(s.equals(JLFS.KAZENOKEN)) return 4;
		else if(s.equals(JLFS.YAMINOKEN)) return 5;
		else if(s.equals(JLFS.HIKARINOKEN)) return 6;
		else return 0;
	}

	/**
	 * dm×0.75 truncates on assignment, so 101 becomes 75.
	 */
	void weaken(Chara C2){if(C2.We)dm*=0.75;}
	/**
	 * Each reduction layer halves dm and uses one charge.
	 */
	void wall(Chara C2){if(C2.Wa>0){dm/=2;C2.Wa--;}}
	/**
	 * When the last Ha charge is used, both BOUGYO and MBOUGYO are halved.
	 */
	void protect(Chara C2){if(C2.Ha>0){C2.Ha--;
		if(C2.Ha==0){C2.BOUGYO/=2;C2.MBOUGYO/=2;}}}
	void barrier(Chara C2){if(C2.Ba>0){dm/=2;C2.Ba--;}}
	void shield(Chara C2){if(C2.Sh>0){dm/=2;C2.Sh--;}}
	/**
	 * Unlike the other layers, rainbow cuts by a quarter and applies to any damage through
	 * kougeki_kihonsyori.
	 */
	void rainbow(Chara C2){if(C2.Ra>0){dm*=0.75;
	   C2.Ra--;}}
	/**
	 * Keeps negative results, as when defence exceeds attack, from healing the target.
	 */
	void dm_syuusei(){dm=dm<0?0:dm;}
	/**
	 * Revives at a tenth of MAXHP using integer division, so MAXHP 95 returns with 9.
	 */
	void sosei(Chara C2){if(!C2.Life){
		C2.Life=true;C2.HP=C2.MAXHP/10;}}
	void kougeki_kihonsyori(Chara C1){
		   // Uses the field C2 as the target.
		   kougeki_kihonsyori(C1, C2);
	}
	/**
	 * Order: attacker weaken, target protect, rainbow, clamp, then subtraction. The parameter
	 * shadows the field so intercept can pass its own target.
	 */
	void kougeki_kihonsyori(Chara C1, Chara C2){// ダメージ修正
		   weaken(C1);

		   if(C2.Ha>0)protect(C2);
		   rainbow(C2);
		   dm_syuusei();
		   C2.HP-=dm;
		   C2.HP_syuusei();
		   
		   
	}
	/**
	 * A matching coat blocks one hit and is used up.
	 */
	boolean coat_hantei(Chara C2,int elem){
			if(elem==1&&C2.Aq){C2.Aq=false;return true;}
			if(elem==2&&C2.Ea){C2.Ea=false;return true;}
			if(elem==3&&C2.Fi){C2.Fi=false;return true;}
			if(elem==4&&C2.Ai){C2.Ai=false;return true;}
			if(elem==5&&C2.Da){C2.Da=false;return true;}
			if(elem==6&&C2.Li){C2.Li=false;return true;}
			return false;
	}


	//************************************************************
	//戦闘関連
	//************************************************************

	boolean shibouhantei(ArrayList party){
		// Death is pending when a character still marked alive has HP 0.
		for(int i=0;i<party.size();i++){if(((Chara)party.get(i)).Life&&((Chara)party.get(i)).HP==0){return true;}}
		return false;}

	
	void shibou(ArrayList party){
		text_clear(1);
		int j=0;
		for(int i=0;i<party.size();i++){
			if(((Chara)party.get(i)).Life&&((Chara)party.get(i)).HP==0){
				// Lines are written from 0, one per fallen character, after text_clear(1).
				text[j++]=((Chara)party.get(i)).Name+"は倒れた！";
				((Chara)party.get(i)).Life=false;}}
		sentakunashi();}

	/**
	 * -10 restarts the game on the next confirm.
	 */
	void lose(){text[0] = "全滅した……";text_clear(1);sentakunashi();
	shinkou=-10;}

	void win(){M=(Mikata)JLabyrinthFinal.Main.party.get(0);
	// The lead member's name is followed by 達 when the party has more than one member.
	text[0] = (JLabyrinthFinal.Main.party.size() == 1 ? M.Name : M.Name+"達")+"は戦いに勝利した！";
	text_clear(1);shinkou=-3;
	sentakunashi();}

	/**
	 * Experience is summed over every enemy, including those defeated earlier.
	 */
	void win2(){int exps=0;for(int i=0;i<t_party.size();i++){exps+=t_party.get(i).Exp;}
	text[0] = "経験値"+exps+"を手に入れた！";
	m=1;
	for(int i=0;i<4&&i<JLabyrinthFinal.Main.party.size();i++){M=(Mikata)JLabyrinthFinal.Main.party.get(i);
	if(M.Life&&M.LV<100){M.Exp+=exps;

	if(LevelUp(M))text[m++] = M.Name+"はレベルアップした！";


}}shinkou--;sentakunashi();
	}
	void win3(){int Gets=0;for(int i=0;i<t_party.size();i++){
		// Each enemy gives LV × 3 to 7, truncated per enemy, so LV 10 gives 30 to 69.
		Gets+=(int)(t_party.get(i).LV*(3+Math.random()*4));}
		text[0] = Gets+"Gを手に入れた！";
		
		text_clear(1);
		JLabyrinthFinal.Main.money+=Gets;JLabyrinthFinal.Main.money_syuusei();
		shinkou--;sentakunashi();
	}

	/**
	 * The treasure offer picks one enemy at random, fallen or not.
	 */
	void win4(){T=t_party.get((int)(t_party.size()*Math.random()));
		// The boss on floor 10 goes straight to the ending.
		if(JLabyrinthFinal.Main.Dungeon.f_num==10&&JLabyrinthFinal.boss)end();
		else if((0.3>Math.random()||JLabyrinthFinal.boss)&&T.takara){
			// With room in the bag, the two-choice menu opens and shinkou moves to -6 for win5; a
			// full bag skips to -7.
			if(JLabyrinthFinal.Main.item.size()<99){sentaku=true;
			s_limit=2;shinkou--;text[0]=T.Name+"は"+T.Takara.get_name()+"を持っていたようだ！";
			command[0]="奪う";command[1]="放っておく";command_clear(2);text_clear(1);
			sentakushi=0;}
			
			else {
				text[0]=T.Name+"は"+T.Takara.get_name()+"を持っていたようだ！";
				text[1]="しかし荷物がいっぱいだった……";
				text_clear(2);shinkou=-7;
				sentakunashi();
			}
		}
		
		else end();
	}
	/**
	 * Slot 0 (奪う) takes the treasure; then -7 leaves the battle.
	 */
	void win5(){if(sentakushi==0){text[0]=T.Takara.get_name()+"を手に入れた！";
	JLabyrinthFinal.Main.item.add(T.Takara);}
		else text[0]=T.Takara.get_name()+"を放っておいた！";
	sentakunashi();shinkou--;}
//	---------------------------------------------------------------------------
	void end(){
		// The final boss starts the ending thread and leaves battle state as it is.
		if(JLabyrinthFinal.Main.Dungeon.f_num==10&&JLabyrinthFinal.boss){
			JLabyrinthFinal.Main.end=true;
			new Thread(new Ending_movie()).start();}
		else{
		for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){M=(Mikata)JLabyrinthFinal.Main.party.get(i);
		// Status effects are cleared and stats recomputed with set_all before returning to the
		// dungeon.
		M.gu_c();M.pa_c();M.pr_c();M.release();M.refresh();M.Fr=false;M.set_all();}
		if(JLabyrinthFinal.Main.Dungeon.f_num<9)JLabyrinthFinal.Main.bgm_change("dungeon");
		JLabyrinthFinal.boss=false;

		JLabyrinthFinal.Main.battle=false;
		JLabyrinthFinal.Main.dungeon=true;
		JLabyrinthFinal.Main.Dungeon.battle=false;
		JLabyrinthFinal.Main.Dungeon.count_set();
		// Control passes to the dungeon event before the Dungeon field is cleared.
		JLabyrinthFinal.Main.JLF_Event=JLabyrinthFinal.Main.Dungeon;
		JLabyrinthFinal.Main.Dungeon=null;
		gc_start();}
	}
//	---------------------------------------------------------------------------
	
	boolean LevelUp(Mikata M){int
		MLv=Mikata.LEVEL(M.Exp);
		// Gains levels' worth of job growth at once, capping each stat at 800; two levels with
		// growth 5 add 10.
		boolean lv=false;
	if(M.LV<MLv){lv=true;
	int lvs=MLv-M.LV;
	M.maxhp+=lvs*M.job.get_maxhp();M.maxhp=(M.maxhp>800?800:M.maxhp);
	M.maxmp+=lvs*M.job.get_maxmp();M.maxmp=(M.maxmp>800?800:M.maxmp);
	M.chikara+=lvs*M.job.get_chikara();M.chikara=(M.chikara>800?800:M.chikara);
	M.tairyoku+=lvs*M.job.get_tairyoku();M.tairyoku=(M.tairyoku>800?800:M.tairyoku);
	M.maryoku+=lvs*M.job.get_maryoku();M.maryoku=(M.maryoku>800?800:M.maryoku);
	M.seishin+=lvs*M.job.get_seishin();M.seishin=(M.seishin>800?800:M.seishin);
	M.hayasa+=lvs*M.job.get_hayasa();M.hayasa=(M.hayasa>800?800:M.hayasa);
	M.un+=lvs*M.job.get_un();M.un=(M.un>800?800:M.un);
	M.LV=(byte)MLv;M.set_all();}
	return lv;}

	/**
	 * Keeps the current target only when it has tobidasu set; otherwise a random living enemy is
	 * drawn.
	 */
	void t_lock_on(){if(C2==null||!C2.tobidasu)t_lock_on(0);}
	void t_lock_on(int f){
		// Redraws until a living enemy is found.
		do{C2=t_party.get((int)(t_party.size()*Math.random()));}
	while(!C2.Life);}

	/**
	 * Any existing target is kept, so a member who hopped forward through intercept type 1 draws
	 * the enemy's attack.
	 */
	void lock_on(){if(C2==null)lock_on(0);}

	void lock_on(int f){
		do{C2=(Chara)JLabyrinthFinal.Main.party.get((int)(JLabyrinthFinal.Main.party.size()*Math.random()));}
		while(!C2.Life);
	}
	// 割り込みできる敵がいるか判定（ターン値が最も高い敵を対象にする）
	boolean t_ic_hantei(){
		// Only the living enemy with the highest Turn of at least 75 may try.
		if(!ic)return false;
		int ib=0;int max=0;
		for(int i=0;i<t_party.size();i++){T=t_party.get(i);
		if(T.Life&&T.Turn>=75&&T.Turn>max){ib=i;max=T.Turn;}}
		if(max!=0){T=t_party.get(ib);
		// Needs neither Sl nor Fr, plus Qu or a roll under IC, and IC_type 1, or hutarihantei
		// true, or type 2 with Turn 90 or more.
		if(!T.Sl&&!T.Fr&&(T.Qu||T.IC>Math.random())&&(T.IC_type==1||Chara.hutarihantei(t_party)||T.IC_type==2&&T.Turn>=90))return true;}
		return false;

	}
	
	
	// type: 0=割り込み攻撃, 1=前方へ飛び出す, 2=後方へ飛び退く
	void intercept(Chara C1,Chara C2,int type){
		text_clear(1);
		C1.gu_c();C1.pa_c();
		if(type==0){
			// A strike needs 90 Turn to land, otherwise it is dodged; it costs 140 Turn unless Qu.
			if(C1.Turn>=90){
				dm=(int)((C1.KOUGEKI*10-C2.BOUGYO*5)/*補正*/*haba(0.1));
				kougeki_kihonsyori(C1,C2);
				text[0]=C1.Name+"は"+C2.Name+"のターンに割り込んで攻撃！";
				text[1]=C2.Name+"に"+dm+"のダメージ！";
			}
			else{text[0]=C1.Name+"は"+C2.Name+"のターンに割り込んで攻撃！";
			text[1]="しかし"+C2.Name+"は攻撃を避けた！";
			}if(!C1.Qu)C1.Turn-=120+20;
			// A target with Ke that survives carries on, and ic goes false so the action resolves.
			if(C2.Ke&&C2.HP>0){
				text[2]="しかし"+C2.Name+"は踏ん張った！";ic=false;}
			else{
			// Otherwise the target loses 50 Turn and shinkou -1 cancels its announced action.
			C2.Turn-=50;if(C2.HP>0)text[2]=C2.Name+"はバランスを崩した！";shinkou=-1;}}
		else if(type==1){
			// With 90 Turn the interceptor takes the hit and sets tobidasu.
			if(C1.Turn>=90){
			text[0]=C1.Name+"は前方に大きく飛び出した！";
			this.C2=C1;C1.tobidasu=true;
			}else{text[0]=C1.Name+"は前方に飛び出した！";
			// Otherwise the redirect is skipped when both the acting character and its current
			// target are party members.
			int t=0;for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){
				if(JLabyrinthFinal.Main.party.get(i)==C2)t++;if(JLabyrinthFinal.Main.party.get(i)==this.C2)t++;}
			if(t<2)this.C2=C1;}
			// Hops cost 75 Turn unless Qu.
			if(!C1.Qu)C1.Turn-=75;
			ic=false;}
		else if(type==2){
			// A leap back rerolls a target on the interceptor's side while it is the target, and
			// with 90 Turn also sets tobinoku.
			if(C1.Turn>=90){
				text[0]=C1.Name+"は後方に大きく飛び退いた！";boolean b=false;
				
				// b is true when the interceptor is an enemy.
				for(int i=0;i<t_party.size()&&!b;i++){if(t_party.get(i)==C1)b=true;}
				if(this.C2==C1||this.C2==null){
					while(b&&Chara.hutarihantei(t_party)&&(this.C2==C1||this.C2==null))t_lock_on(0);
					while(!b&&Chara.hutarihantei(JLabyrinthFinal.Main.party)&&(this.C2==C1||this.C2==null))lock_on(0);}
				if(b&&Chara.hutarihantei(t_party))C1.tobinoku=true;
				if(!b&&Chara.hutarihantei(JLabyrinthFinal.Main.party))C1.tobinoku=true;}
			else{
				text[0]=C1.Name+"は後方に飛び退いた！";
			if(this.C2==C1||this.C2==null){boolean b=false;
			
			for(int i=0;i<t_party.size()&&!b;i++){if(t_party.get(i)==C1)b=true;}
			while(b&&Chara.hutarihantei(t_party)&&(this.C2==C1||this.C2==null))t_lock_on(0);
			while(!b&&Chara.hutarihantei(JLabyrinthFinal.Main.party)&&(this.C2==C1||this.C2==null))lock_on(0);}
			}if(!C1.Qu)C1.Turn-=75;
			ic=false;}sentakunashi();}

	/**
	 * Slots follow party positions and fallen members stay blank, while s_limit covers the full
	 * party.
	 */
	void mikata_rekkyo(){
		 command_clear(0);
		 for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){M2=
		 (Mikata)JLabyrinthFinal.Main.party.get(i);
				if(M2.Life)command[i]=M2.Name;}
		 s_limit=(byte)JLabyrinthFinal.Main.party.size();
	}

	/**
	 * The inverse list: only fallen members are named.
	 */
	void shinin_rekkyo(){
			 command_clear(0);
			 for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){M2=
			 (Mikata)JLabyrinthFinal.Main.party.get(i);
					if(!M2.Life)command[i]=M2.Name;}
			 s_limit=(byte)JLabyrinthFinal.Main.party.size();
	}
	
	/**
	 * Enemy slots follow t_party order; fallen ones stay blank.
	 */
	void teki_rekkyo(){
		 command_clear(0);
		 for(int i=0;i<t_party.size();i++){T2=t_party.get(i);
				if(T2.Life)command[i]=T2.Name;}
		 s_limit=(byte)t_party.size();
	}
	
	/**
	 * Clearing sentaku hides the grid in draw.
	 */
	void sentakunashi(){
 		command_clear(0);
 		s_limit=0;
 		sentakushi=0;
 		sentaku=false;
	}
	void set_pattern()
	{
		
		// Bosses follow name-keyed schedules from T.r thresholds and Turn_n modulos; other enemies
		// use Koudou slots.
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
				// Turn_n 4 gives 放電 and 6 gives 武器を振り回す; odd turns fall back to the r bands.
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
				// Turn_n exactly 6 is tested before the %6 rule, so the first sixth turn uses 集中.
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
				// Below 70% HP while alone, the ritual summons a helper.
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
				// Turns ending in 3 or 8 add 100 Turn, giving an extra action soon after.
				if(T.Turn_n%10==3) T.Turn+=100;
				else if(T.Turn_n%10==8) T.Turn+=100;
				// KOUGEKI selects the phase: below 255 before 変身, below 300 before 食べる, then
				// elemental.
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
					// Unlisted turns keep the default plain attack.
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
					// Every tenth turn 魔力解放 rerolls the element that chooses the sub-table below.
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
			// r bands pick Koudou[0] to [3] (40/30/20/10). Null slots keep the plain attack.
			if(T.r<40) {if(T.Koudou[0]!=null)t_command=T.Koudou[0];} 
		  else if(T.r<70) {if(T.Koudou[1]!=null)t_command=T.Koudou[1];} 
		  else if(T.r<90) {if(T.Koudou[2]!=null)t_command=T.Koudou[2];} 
		  else {if(T.Koudou[3]!=null)t_command=T.Koudou[3];}
		  
		  // Turn counts override: %4==0 uses [6], %4==3 uses [7], else %5 uses [4] or [5]; Turn_n
		  // 20 takes [6].
		  if(T.Turn_n%4==0) {if(T.Koudou[6]!=null)t_command=T.Koudou[6];}
		  else if(T.Turn_n%4==3) {if(T.Koudou[7]!=null)t_command=T.Koudou[7];}
		  else if(T.Turn_n%5==0) {if(T.Koudou[4]!=null)t_command=T.Koudou[4];}
		  else if(T.Turn_n%5==4) {if(T.Koudou[5]!=null)t_command=T.Koudou[5];}
		}
		
	}
	
	void m_turn_end()
	{
		// Turn is reduced by 100, so 130 keeps 30 toward the next action.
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
		// Three equipment slots are scanned, each bit tested by pow(1) to pow(26).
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
  			// Later layer helpers reset the earlier ones, so Ra beats Wa, Ba and Sh when several
  			// bits are set.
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
	
	/**
	 * Sets Pr and calls gu_c and pa_c on the character.
	 */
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
	
	/**
	 * If Gu is already set, guard() is reapplied after De.
	 */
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
	
	/**
	 * Turn -200 needs 300 gauge to act.
	 */
	void Fr(Chara chara)
	{
		chara.Fr=true;
		chara.Turn=-200;
	}
	
	/**
	 * Each layer helper zeroes the others.
	 */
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
	
	/**
	 * Returns true if the coat was already on; otherwise it sets only this one.
	 */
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
	
		  /**
	   * @todo 戦闘
	   */
	  void encount(int st){

		  // Floor 6 bosses are four enemies 113-116; others are 100+st/2, so st 4 gives 102.
		  if(JLabyrinthFinal.boss == true){
			  if(st==6){
				  t_make(113); t_make(114); t_make(115); t_make(116);
			  }else{
				  t_make(100+st/2);
			  }
		  }else{
			  // r is in [0,100); most bands are 5 wide, 50-58 is 8 wide and the last is 2.
			  double r=100 * Math.random();//ここを変えることでランダム敵の乱数を変更
			  // Floor st owns ids k to k+9, so st 3 gives 21-30; k−10 to k−1 are the previous
			  // floor's.
			  int k=10*st-9;//k:1～
			  // Floor 1 draws only its own ids, since k minus anything would fall below 1.
			  if(st==1){
				  if(r<5){
					  t_make(k+0);
				  }else if(r<10){
					  t_make(k+1);
				  }else if(r<15){
					  t_make(k+1); t_make(k+0);
				  }else if(r<20){
					  t_make(k+2); t_make(k+1);
				  }else if(r<25){
					  t_make(k+2); t_make(k+0);
				  }else if(r<30){
					  t_make(k+3); t_make(k+2);
				  }else if(r<35){
					  t_make(k+3); t_make(k+1); t_make(k+0);
				  }else if(r<40){
					  t_make(k+4); t_make(k+3);
				  }else if(r<45){
					  t_make(k+4); t_make(k+1);
				  }else if(r<50){
					  t_make(k+5); t_make(k+0);
				  }else if(r<58){
					  t_make(k+5); t_make(k+4); t_make(k+0);
				  }else if(r<63){
					  t_make(k+6); t_make(k+3); t_make(k+1);
				  }else if(r<68){
					  t_make(k+6); t_make(k+5);
				  }else if(r<73){
					  t_make(k+7); t_make(k+4);
				  }else if(r<78){
					  t_make(k+7); t_make(k+2); t_make(k+0);
				  }else if(r<83){
					  t_make(k+8); t_make(k+6); t_make(k+1);
				  }else if(r<88){
					  t_make(k+8); t_make(k+7);
				  }else if(r<93){
					  t_make(k+9); t_make(k+5); t_make(k+2);
				  }else if(r<98){
					  t_make(k+9); t_make(k+7); t_make(k+1);
				  }else{
					  t_make(k+9); t_make(k+6); t_make(k+3); t_make(k+0);
				  }
			  }else{
				  if(r<5){
					  t_make(k+0); t_make(k-5); t_make(k-8);
				  }else if(r<10){
					  t_make(k+0); t_make(k-2);
				  }else if(r<15){
					  t_make(k+1); t_make(k-4); t_make(k-6);
				  }else if(r<20){
					  t_make(k+1); t_make(k+0);
				  }else if(r<25){
					  t_make(k+2); t_make(k-2); t_make(k-4);
				  }else if(r<30){
					  t_make(k+2); t_make(k+1); t_make(k-1);
				  }else if(r<35){
					  t_make(k+3); t_make(k-1);
				  }else if(r<40){
					  t_make(k+3); t_make(k+1); t_make(k-2); t_make(k-7);
				  }else if(r<45){
					  t_make(k+4); t_make(k+3); t_make(k+0); t_make(k-3);
				  }else if(r<50){
					  t_make(k+4); t_make(k+0); t_make(k-1); t_make(k-10);
				  }else if(r<58){
					  t_make(k+5); t_make(k+3); t_make(k+1);
				  }else if(r<63){
					  t_make(k+5); t_make(k+4); t_make(k-5); t_make(k-9);
				  }else if(r<68){
					  t_make(k+6); t_make(k+2); t_make(k+0);
				  }else if(r<73){
					  t_make(k+6); t_make(k+5); t_make(k+3); t_make(k-4);
				  }else if(r<78){
					  t_make(k+7); t_make(k+3); t_make(k+0);
				  }else if(r<83){
					  t_make(k+7); t_make(k+5); t_make(k-7);
				  }else if(r<88){
					  t_make(k+8); t_make(k+3); t_make(k+0);
				  }else if(r<93){
					  t_make(k+8); t_make(k+7); t_make(k-10);
				  }else if(r<98){
					  t_make(k+9); t_make(k+5); t_make(k+3); t_make(k-6);
				  }else{
					  t_make(k+9); t_make(k+8); t_make(k+6); t_make(k-1);
				  }
			  }
		  }
	  }

	  /**
	   * @todo エンディング
	   */
	  public void draw(Graphics g){
		  // last switches to the ending screens.
		  if(last == true){
			  // Fades white with alpha ending_h.
			  if(EDS != null && EDS.equals("") == true){
				  g.setColor(new Color(255,255,255,ending_h));
				  g.fillRect(0,0,800,600);
			  }else{
				  // Scrolls the image by y offset ending_h.
				  if(Telop != null){
					  g.drawImage(Telop,0,ending_h,JLabyrinthFinal.Main);
				  }else if(Telop == null){
					  // Logo under a black alpha fade: full-screen, or only the caption band when
					  // EDS has text.
					  g.drawImage(JLabyrinthFinal.Main.logo,0,70,JLabyrinthFinal.Main);
					  Color color = new Color(0,0,0,ending_h);
					  g.setColor(color);

					  if(EDS != null){
						  g.setColor(Color.white);
						  g.drawString(EDS, 220, 400);
						  g.setColor(color);
						  g.fillRect(0,380,800,100);
					  }else{
						  g.fillRect(0,0,800,600);
					  }
				  }
			  }
		  }else{
			  /**@todo 四角を8枚描く*/
			  for(int j = 0; j < 4; j++){
				  // Eight 200×200 panels fill the top 400 px: the party on the left, enemies on
				  // the right.
				  for(int i = 0; i < 2; i++) JLFdrawRect(g,0 + j*200,0+i*200,200,200);
			  }

			  int i,j,x;
			  for(i = 0; i < JLabyrinthFinal.Main.party.size(); i++){
				  // Index 0 is top-left, 1 top-right, 2 bottom-left and 3 bottom-right.
				  j = (i % 2 == 0) ? 0 : 1;
				  x = (i < 2) ? 0 : 1;
				  Mikata ef = (Mikata)JLabyrinthFinal.Main.party.get(i);
				  JLFdrawStatus(g,ef,0 + j*200,0+x*200);
				  g.setFont(f2);
				  JLFdrawStatus2(g,ef,0 + j*200,0+x*200);
				  g.setFont(f);
				  //メモリを描く----------------------------------------------
				  g.drawRect(0 + j*200+80,0+x*200+90,101,20);
				  // Turn gauge bar inside a 101-wide frame, width from ef.turn_g().
				  g.fillRect(0 + j*200+80+1,0+x*200+90,ef.turn_g(),20);
				  //-----------------------------------------------------
			  }
			  for(i = 0; i < t_party.size(); i++){
				  j = (i % 2 == 0) ? 0 : 1;
				  x = (i < 2) ? 0 : 1;
				  Teki ef = t_party.get(i);
				  JLFdrawStatus(g,ef,400 + j*200,0+x*200);
				  g.setFont(f2);
				  JLFdrawStatus2(g,ef,400 + j*200,0+x*200);
				  g.setFont(f);
			  }
			  JLFdrawRect(g,0,400,800,200);
			  for(i = 0; (i < 5 && text[i] != null); i++) g.drawString(text[i],20,450+30*i);
			  /**@todo 選択肢を描く*/
			  if(sentaku){
				  for(i = 0; i < 8; i++){
					  // Columns are 180 px apart on rows 510 and 540, and the cursor mark sits 20
					  // px left of its slot.
					  g.drawString(command[i],40+20*9*(i % 4),(i < 4) ? 510 : 540);
				  }
				  if(sentakushi < 4) g.drawString("＞", 20 + 20*9* sentakushi, 510);
				  else g.drawString("＞", 20 + 20*9* (sentakushi-4), 540);
			  }
			  // White fade while the ending thread raises ending_h.
			  if(JLabyrinthFinal.Main.end == true){
				  g.setColor(new Color(255,255,255,ending_h));
				  g.fillRect(0,0,800,600);
			  }
		  }
	  }



	  /**
	   * ＜エンディング＞
	   * エンディングの画像をフェードインでスクロールさせます。
	   *
	   */
	  private class Ending_movie implements Runnable{

		  public void run(){
			  /**@todo 暗転*/
			  while(ending_h < 254){
				  // Rises from 1 by 2 to 255, about 127 frames of roughly 33 ms.
				  ending_h = ending_h + 2;
				  JLabyrinthFinal.Main.repaint();
				  // Sleeps 33 ms plus 3000 ns; interruptions are ignored.
				  try{Thread.sleep(33,3000);}catch(Exception e){
				  }
			  }
			  try{Thread.sleep(1000);}catch(Exception e){
			  }
			  /*
			   　　エンディング画像の読み込みをここに
			 */
			  MediaTracker mt = new MediaTracker(JLabyrinthFinal.Main);
			  Toolkit tk = JLabyrinthFinal.Main.getToolkit();
			  // JLabyrinthFinal.B[106] chooses between two ending images.
			  if(JLabyrinthFinal.B[106]) Telop = tk.createImage(JLabyrinthFinal.class.getResource("img/Ending1.png"));
			  else Telop = tk.createImage(JLabyrinthFinal.class.getResource("img/Ending2.png"));
			  mt.addImage(Telop, 1);
			  mt.addImage(JLabyrinthFinal.Main.logo,1);
			  // Waits until both images are loaded before revealing them.
			  try{mt.waitForID(1); }catch(Exception e){ }

			  /**@todo あけ*/
			  last = true;
			  // 255−1 is 254, so the fade steps by 2 down to 0.
			  ending_h = ending_h - 1;
			  EDS = "";
			  while(ending_h > 1){
				  ending_h = ending_h - 2;
				  JLabyrinthFinal.Main.repaint();
				  try{Thread.sleep(33,3000);}catch(Exception e){
				  }
			  }
			  /**@todo 終曲*/
			  EDS = null;
			  // 1500 one-pixel steps scroll from 750 to −750.
			  ending_h = 750;
			  while(ending_h > -750){
				  ending_h = ending_h - 1;
				  JLabyrinthFinal.Main.repaint();
				  try{Thread.sleep(33,3000);}catch(Exception e){
				  }
			  }
			  /**@todo BGM換える*/
			  JLabyrinthFinal.Main.bgm_change("end");
			  // Pause after the music change.
			  try{Thread.sleep(2500);}catch(Exception e){
			  }

			  /**@todo あけ*/
			  ending_h = 254;
			  // null Telop makes draw show the logo.
			  Telop = null;
			  while(ending_h > 1){
				  ending_h = ending_h - 2;
				  JLabyrinthFinal.Main.repaint();
				  try{Thread.sleep(33,3000);}catch(Exception e){
				  }
			  }
			  try{Thread.sleep(1000);}catch(Exception e){
			  }

			  EDS = "　　　　　　　 the end... 　　　　　　　";
			  // The caption fades in as its black band's alpha drops from 254 to 0.
			  ending_h = 254;
			  while(ending_h > 1){
				  ending_h = ending_h - 2;
				  JLabyrinthFinal.Main.repaint();
				  try{Thread.sleep(33,3000);}catch(Exception e){
				  }
			  }
			  /**@todo わかれ*/
			  try{Thread.sleep(1000);}catch(Exception e){
			  }
			  // A final repaint leaves the closing text shown.
			  JLabyrinthFinal.Main.repaint();
		  }
	  }
}
