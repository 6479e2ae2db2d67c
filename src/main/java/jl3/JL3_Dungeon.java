/*
 * Runs the first-person dungeon screen: it loads a 20×20 floor from the game archive, moves and
 * turns the party one cell at a time, and draws the corridor ahead as a wireframe of walls, doors,
 * stairs and boxes. KeyPressed receives every key and either walks, turns, or advances the field
 * menu. The menu's position is kept in shinkou (tens digit 1 status, 2 items, 3 equipment, 4
 * magic) together with sentakushi, s_limit, page and the text rows that draw reads. Each step that
 * reaches a new cell checks stairs, floor-10 bosses, treasure chests and a random encounter
 * countdown in that order. Raising the battle or takaraget flag blocks walking until Z resolves
 * it. Party members, the shared item list, the flag array B and the shop and battle screens live
 * in JLabyrinth3rd and are read and changed in place.
 */
package jl3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;

/**
 * ダンジョンシステム
 *
 * x が増えると東へ、y が増えると南へ進む。
 * floor は floor[y][x] の順で引く。
 */
class JL3_Dungeon extends Drawer{
  /**
   * Message line shown at the top while the menu is open; menu handlers overwrite it with prompts
   * and results, and draw passes it to JL3drawSystem.
   */
  String system = "";
  /**
   * Maps hougaku to the heading name shown on the dungeon screen; any value other than 1, 2 or 4
   * is reported as north, which is also the starting heading 8.
   */
  String h_name(){
    if(hougaku == 1){
      return "東";
    }else if(hougaku == 2){
      return "西";
    }else if(hougaku == 4){
      return "南";
    }else{
      return "北";
    }
  }

  /**
   * Menu state code. 0 is the main menu; the tens digit picks which submenu KeyPressed forwards Z
   * to, and the units digit is the step inside that submenu. takarabako(int) also bumps it while a
   * chest message is shown.
   */
  int shinkou = 0;//進行状態

  /**
   * Holds the chosen party member in the status, equipment and magic menus, but the chosen item's
   * index in the shared list in the item menu.
   */
  int m_taisyou;//メニュー用
  /**
   * Spell slot index (cursor minus one, since row 0 is 次へ), kept between choosing a spell and
   * choosing its target.
   */
  int m_taisyou2;//これもメニュー用

  /**
   * Selects what draw shows while the menu is open: 5, 8 or 10 call the matching JL3drawMain
   * routine, and 0 shows only the message line. -1 makes draw overlay text[0] as a chest message.
   */
  int drawnumber;
  /**
   * Current page of a 9-entry item list, or -1 after the equip/unequip prompt or an item action,
   * so that the next Z, which increments it, lands on page 0. In the unequip menu it toggles
   * between 0 (worn gear) and 1 (bag contents).
   */
  int page;

  /**
   * -1 means no floor has been loaded yet, and Dungeon_Main then loads floor 1. Otherwise it is
   * the current floor number; it is used to index flags in B and is passed to Battle_Main.
   */
  int f_num = -1;
  /**
   * Set while a chest message is on screen; it blocks walking, turning and X until Z clears it.
   */
  boolean takaraget;
  /**
   * Set by walk when a boss or random encounter starts; while it is set, Z starts the battle
   * instead of opening the menu, and movement keys are ignored.
   */
  boolean battle = false;
  /**
   * True while the field menu is shown; the cursor keys then move the selection instead of walking
   * or turning.
   */
  boolean menu;
  /**
   * Party position, with x growing eastward and y southward; the start (0, 19) is the south-west
   * corner, which Dungeon_Main displays as 0,0 by printing 19 - y.
   */
  int x = 0,y = 19;
  /**
   * Boss number taken from the third column of boss when walk triggers a boss fight on floor 10.
   */
  byte boss_n;
  // x, y, ボス番号
  byte[][] boss = {
		  		{4,17,2},
		  		{7,17,3},
		  		{10,17,5},
		  		{13,17,4},
  				{16,17,1},
  				{19,17,6}
  				};
  /**
   * Steps left before a random battle. walk decrements it, and only a decrement landing exactly on
   * 0 starts a fight.
   */
  int count = 0;//エンカウントまで後何歩
  /**
   * Set to +1 after ライト, -1 after ハイド and 0 otherwise; count_set halves or doubles each new
   * countdown according to its sign. Changing floors or returning to the shop resets it.
   */
  byte hide = 0;//呪文の効果

  // マスの情報
  // 下位4ビット: 各方向の壁(東1 西2 南4 北8)
  // その上の4ビット: 各方向の扉
  // 0x100: 上り階段  0x200: 下り階段  0x400: 前方の床に描く箱
  short[][] floor = new short[20][20];

  /**
   * Only rows 0..9 and columns 0..2 are filled: the x, y and item id of each chest on the floor.
   */
  byte[][] takara = new byte[20][20];//宝箱座標、中身
  /**
   * Heading after a left turn, cycling east→north→west→south→east; the values match the wall bits,
   * so the result can be tested directly against floor cells.
   */
  byte hidari(){
    if(hougaku == 1){
      return 8;
    }else if(hougaku == 8){
      return 2;
    }else if(hougaku == 2){
      return 4;
    }else{
      return 1;
    }
  }
  /**
   * Heading after a right turn, cycling east→south→west→north→east.
   */
  byte migi(){
    if(hougaku == 1){
      return 4;
    }else if(hougaku == 4){
      return 2;
    }else if(hougaku == 2){
      return 8;
    }else{
      return 1;
    }
  }
  // 1   東
  // 2   西
  // 4   南
  // 8   北
  byte hougaku = 8;

  /**
   * Wall bit of the side the party just came through, the opposite of hougaku; walk tests it on
   * the new cell after moving.
   */
  byte ushiro(){//今入ってきた道の扉
    if(hougaku == 1){
      return 2;
    }else if(hougaku == 2){
      return 1;
    }else if(hougaku == 4){
      return 8;
    }else{
      return 4;
    }
  }

  //左端じゃ出来ない！
  short hidari_masu(){
    // Reads the cell to the left for the current heading; as with the other neighbour readers, the
    // neighbour must lie within 0..19. Example: facing east (1) from x 3, y 5, left is north,
    // which is floor[4][3].
    if(hougaku == 1){
      return floor[y - 1][x];
    }else if(hougaku == 8){
      return floor[y][x - 1];
    }else if(hougaku == 2){
      return floor[y + 1][x];
    }else{
      return floor[y][x + 1];
    }
  }

  //右端じゃ出来ない！
  short migi_masu(){
    // Cell to the right for the current heading: facing north it reads east (x + 1), and facing
    // east it reads south (y + 1).
    if(hougaku == 1){
      return floor[y + 1][x];
    }else if(hougaku == 4){
      return floor[y][x - 1];
    }else if(hougaku == 2){
      return floor[y - 1][x];
    }else{
      return floor[y][x + 1];
    }
  }
  /**
   * Cell one step ahead; draw uses it to decide which walls, doors, stairs and boxes appear in the
   * far frame.
   */
  short mae_masu(){
    if(hougaku == 1){
      return floor[y][x + 1];
    }else if(hougaku == 2){
      return floor[y][x - 1];
    }else if(hougaku == 4){
      return floor[y + 1][x];
    }else{
      return floor[y - 1][x];
    }
  }
   /**
    * Diagonal cell ahead and to the left; for example, facing south from x 3, y 5 it is
    * floor[6][4], the south-east cell. draw shows its front wall when the cell ahead has no left
    * wall.
    */
   short hidarimae_masu(){
     if(hougaku == 1){
       return floor[y - 1][x + 1];
     }else if(hougaku == 8){
       return floor[y - 1][x - 1];
     }else if(hougaku == 2){
       return floor[y + 1][x - 1];
     }else{
       return floor[y + 1][x + 1];
     }
   }

   /**
    * Diagonal cell ahead and to the right; for example, facing west from x 3, y 5 it is
    * floor[4][2], the north-west cell.
    */
   short migimae_masu(){
     if(hougaku == 1){
       return floor[y + 1][x + 1];
     }else if(hougaku == 4){
       return floor[y + 1][x - 1];
     }else if(hougaku == 2){
       return floor[y - 1][x - 1];
     }else{
       return floor[y - 1][x + 1];
     }
   }


  /**
   * Opens or resets the field menu. On the very first call it loads floor 1. It then marks the
   * dungeon as the active screen, resets the menu state to the top level and fills the main
   * entries, the last of which shows the party's gold. Both X from any submenu and Z on the
   * dungeon view come here.
   */
  void Dungeon_Main(){
    if(f_num == -1){//最初の階

      f_num = 1;//最初の自分の階は1階！
      Dungeon_Load(f_num);
    }
    JLabyrinth3rd.Main.shop = false;
    JLabyrinth3rd.Main.dungeon = true;
    menu = true;
    sentaku  =  true;
    // Shows the floor and position with y flipped, so the start (0, 19) reads 地下1階:0,0.
    system = "地下" + f_num + "階:" + x + "," + (19 - y);
    m_taisyou2 = m_taisyou = shinkou = sentakushi = 0;
    drawnumber = 5;
    page = 0;
    text[0] = "ステータス";
    text[1] = "アイテム";
    text[2] = "装備";
    text[3] = "魔法";
    text[4] = "所持金" + JLabyrinth3rd.Main.money + "G";
    // Only four rows are selectable; the gold line in text[4] is for display only.
    s_limit = 4;
    text_clear(drawnumber);
  }

  /**
   * Routes one key code. The arrows move a wrapping menu cursor or walk and turn, Z confirms the
   * current step or resolves a pending chest or battle, and X backs out of the menu.
   */
  void KeyPressed(int keyCode){
    // Any key after returning from the shop or a battle drops that screen object and asks the JVM
    // to collect it.
    if(JLabyrinth3rd.Main.Shop != null){
      JLabyrinth3rd.Main.Shop = null;
      System.gc();
    }
    if(JLabyrinth3rd.Main.Battle != null){
      JLabyrinth3rd.Main.Battle = null;
      System.gc();
    }
    // 38 ↑   40 ↓   37  ←   39 →
    if(keyCode == KeyEvent.VK_UP){
      // Up wraps from row 0 to the last row, s_limit - 1; with s_limit 0 the cursor stays put.
      // Outside the menu, with no battle or chest pending, up walks one cell.
      if(menu && sentakushi != 0){
        sentakushi--;
      }else if(menu && sentakushi == 0 && s_limit > 0){
        sentakushi = (byte)(s_limit - 1);
      }else if(!battle && !takaraget && !menu){
        walk();
      }
      // In the three spell lists row 0 is 次へ, so the effect text for row r comes from slot r - 1;
      // the Down handler repeats the same refresh.
      if(menu && shinkou == 42){
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        if(sentakushi != 0){
          system = mikata.mahou[sentakushi - 1].get_effect(mikata);
        }else{
          system = "魔法を選択してください";
        }
      }
      if(menu && shinkou == 44){
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        if(sentakushi != 0){
          system = mikata.t_mahou[sentakushi - 1].get_effect(mikata);
        }else{
          system = "特殊魔法を選択してください";
        }
      }
      if(menu && shinkou == 46){
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        if(sentakushi != 0){
          system = mikata.t_kougeki[sentakushi - 1].get_effect(mikata);
        }else{
          system = "特殊攻撃を選択してください";
        }
      }
    }
    if(keyCode == KeyEvent.VK_DOWN){
      // Down wraps from the last row back to 0; for example, with s_limit 4 the cursor goes from 3
      // to 0.
      if(menu && sentakushi < s_limit - 1){
        sentakushi++;
      }else if(menu && sentakushi == s_limit - 1 && s_limit > 0){
        sentakushi = 0;
      }
      if(menu && shinkou == 42){
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        if(sentakushi != 0){
          system = mikata.mahou[sentakushi - 1].get_effect(mikata);
        }else{
          system = "魔法を選択してください";
        }
      }
      if(menu && shinkou == 44){
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        if(sentakushi != 0){
          system = mikata.t_mahou[sentakushi - 1].get_effect(mikata);
        }else{
          system = "特殊魔法を選択してください";
        }
      }
      if(menu && shinkou == 46){
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        if(sentakushi != 0){
          system = mikata.t_kougeki[sentakushi - 1].get_effect(mikata);
        }else{
          system = "特殊攻撃を選択してください";
        }
      }
    }
    // Z priority: a pending chest first, then a pending battle, then opening the menu, and
    // otherwise the submenu picked by the tens digit of shinkou.
    if(keyCode == KeyEvent.VK_Z){//  Z
      if(takaraget){
        takarabako();
      }else if(battle){
        battle_start();
      }else if(!menu){
        Dungeon_Main();
      }else if(shinkou == 0){
        main_bunki();
      }else if(shinkou / 10 == 1){
        status();
      }else if(shinkou / 10 == 2){
        item();
      }else if(shinkou / 10 == 3){
        soubi();
      }else if(shinkou / 10 == 4){
        mahou();
      }
    }
    // X is ignored while a chest message is shown; at the top level it closes the menu, and from
    // deeper levels it returns to the main menu.
    if(keyCode == KeyEvent.VK_X && !takaraget){
      if(menu && shinkou == 0){
        menu = false;
      }else if(menu && shinkou != 0){
        Dungeon_Main();
      }
    }
    // Turning only changes hougaku and leaves the position as it is; it is blocked during menus,
    // battles and chest messages.
    if(keyCode == KeyEvent.VK_LEFT && !battle && !takaraget && !menu){//←左を向く！

      hougaku = hidari();

    }
    if(keyCode == KeyEvent.VK_RIGHT && !battle && !takaraget && !menu){//→右を向く！

      hougaku = migi();
    }

  }
  /**
   * Maps the main-menu row to its submenu while shinkou is still 0, so each submenu sees 0 and
   * runs its entry branch.
   */
  void main_bunki(){
    if(sentakushi == 0){
      status();
    }else if(sentakushi == 1){
      item();
    }else if(sentakushi == 2){
      soubi();
    }else if(sentakushi == 3){
      mahou();
    }
  }
  /**
   * Item menu state machine: 21 pages through the shared item list, 22 offers use or discard, 24
   * picks the member for a usable item, and 23 equips the chosen item on the member under the
   * cursor. The shared-list index is m_taisyou = cursor - 1 + page * 9.
   */
  void item(){
    if(shinkou != 0 && shinkou != 21){
      if(shinkou == 22){//選択
        if(sentakushi == 0){//使用
          Item item = (Item)JLabyrinth3rd.Main.item.get(m_taisyou);
          // Only ids 10..13 have a field effect, so any other item is refused before a target is
          // asked for.
          if((item.get_id() >= 10 && item.get_id() <= 13)){
            shinkou = 24;
            sentakushi = 0;
            drawnumber = 5;
            system = "対象を選択してください";
            JL3Member();
          }else{
            system = "そのアイテムは使用できません";
            drawnumber = 0;
            s_limit = 0;
            sentakushi = 0;
            shinkou = 21;
            // page-- undoes the increment that the next Z applies in state 21 with cursor 0, so
            // the same page is listed again.
            page--;
          }
        }else if(sentakushi == 1){//捨てる
          Item item = (Item)JLabyrinth3rd.Main.item.get(m_taisyou);
          sentakushi = 0;
          drawnumber = 0;
          // Set to -1 so the next Z lists from the first page again.
          page = -1;
          s_limit = 0;
          shinkou = 21;

          // Only ids 10..89 can be discarded; any other id is kept.
          if(item.get_id() >= 10 && item.get_id() < 90){
            system = item.get_name() + "を捨てました";
            JLabyrinth3rd.Main.item.remove(m_taisyou);
          }else{
            system = "それを捨てることはできません";
          }
        }
      }else if(shinkou == 23){//装備
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(sentakushi);
        Item item = (Item)JLabyrinth3rd.Main.item.get(m_taisyou);
        // Ids 10..14 fit anyone. For other ids, every bit of the member's job id must be set in
        // the item's job mask; for example, job 4 passes with mask 6 and fails with mask 3.
        if((item.get_id() >= 10 && item.get_id() <= 14)||(item.get_job() & mikata.job.get_id()) == mikata.job.get_id()){
          // The id range chooses the destination: up to 14 goes to the 8-slot personal bag, 15..49
          // to soubi[0], 50..69 to soubi[1] and 70..89 to soubi[2]. Whatever is displaced is added
          // back to the shared list before the chosen item is removed by its index.
          if(item.get_id() <= 14){
            if(mikata.item[7].get_id() != 0){
              JLabyrinth3rd.Main.item.add(mikata.get_Item(0));//カバンが一杯なら先頭の持ち物を戻す
            }
            mikata.set_Item(item);
          }else if(item.get_id() < 50){
            if(mikata.soubi[0].get_id() != 0){
              JLabyrinth3rd.Main.item.add(mikata.soubi[0]);//今の装備を戻す
            }
            mikata.soubi[0] = item;
          }else if(item.get_id() < 70){
            if(mikata.soubi[1].get_id() != 0){
              JLabyrinth3rd.Main.item.add(mikata.soubi[1]);//今の装備を戻す
            }
            mikata.soubi[1] = item;
          }else if(item.get_id() < 90){
            if(mikata.soubi[2].get_id() != 0){
              JLabyrinth3rd.Main.item.add(mikata.soubi[2]);//今の装備を戻す
            }
            mikata.soubi[2] = item;
          }
          JLabyrinth3rd.Main.item.remove(m_taisyou);
          system = item.get_name() + "を装備しました";
          mikata.set_all();
          sentakushi = 0;
          s_limit = 0;
          drawnumber = 0;
          shinkou = 21;
          page = -1;
        }else{
          system = mikata.Name + "は装備できません";
          sentakushi = 0;
          s_limit = 0;
          drawnumber = 0;
          shinkou = 21;
          page--;
        }
      }else if(shinkou == 24){//使用
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(sentakushi);
        Item item = (Item)JLabyrinth3rd.Main.item.get(m_taisyou);
        // Potions 10..12 need a living target and 13 needs a dead one; otherwise nothing is
        // consumed and the same page comes back.
        if((item.get_id() >= 10 && item.get_id() <= 12 && mikata.Life)
          || (item.get_id() == 13 && !mikata.Life)){
          if(item.get_id() == 10){
            // Fixed amounts: 10 adds 1000 HP, 11 adds 3000 HP and 12 adds 250 MP, each followed by
            // the matching 修正 call.
            mikata.HP += 1000;
            mikata.HP_syuusei();
          }
          if(item.get_id() == 11){
            mikata.HP += 3000;
            mikata.HP_syuusei();
          }
          if(item.get_id() == 12){
            mikata.MP += 250;
            mikata.MP_syuusei();
          }
          if(item.get_id() == 13){
            // Item 13 revives at a tenth of max HP; for example, MAXHP 4500 gives 450.
            mikata.HP = mikata.MAXHP / 10;
            mikata.Life = true;
          }
          system = item.get_name() + "を使った";
          JLabyrinth3rd.Main.item.remove(m_taisyou);
          sentakushi = 0;
          s_limit = 0;
          drawnumber = 0;
          shinkou = 21;
          page = -1;
        }else{
          system = mikata.Name + "には使用できません";
          sentakushi = 0;
          s_limit = 0;
          drawnumber = 0;
          shinkou = 21;
          page--;
        }
      }
    }else{
      // Cursor 0 is 次へ; any other row selects an item and switches to the use/discard prompt.
      if(shinkou == 21 && sentakushi != 0){//アイテム選択

        // Example: page 2, row 4 gives index 3 + 18 = 21.
        m_taisyou = sentakushi - 1 + page * 9;
        shinkou = 22;
        drawnumber = 5;
        system = "行動を選択してください";
        text[0] = "使う";
        text[1] = "捨てる";
        s_limit = 2;
      }else{
        if(shinkou == 0){
          page = 0;
        }else{
          page ++;
        }
        // Wraps to page 0 once page * 9 reaches the list size. For example, 20 items show pages 0,
        // 1 and 2, then page 0 again; an empty list stays on page 0.
        if(JLabyrinth3rd.Main.item.size() - page * 9  <= 0){
          page = 0;
        }
        shinkou = 21;//アイテム選択へ移動
        drawnumber = 10;
        system = "アイテムを選択してください";
        // Row 0 is always 次へ with the total count. Up to nine item names follow, and s_limit ends
        // as 1 plus the number of names shown.
        text[0] = "次へ　　　　(全" + JLabyrinth3rd.Main.item.size() + "個)";
        s_limit = 1;
        for(int i = 0; i < JLabyrinth3rd.Main.item.size() - (page * 9) && i < 9;i++){
          text[i + 1] = ((Item)JLabyrinth3rd.Main.item.get(i + page * 9)).get_name();
          s_limit++;
        }
      }
      text_clear(s_limit);
      sentakushi = 0;
    }
  }
  /**
   * Equipment menu: 31 picks the member, 32 shows 装備する/装備を外す and then the shared item list, and 33
   * lists what can be taken off. page -1 marks the prompt in state 32, so cursor 0 there means
   * 装備する and cursor 1 means 装備を外す, while inside the list cursor 0 is 次へ.
   */
  void soubi(){
    if(shinkou != 0 && shinkou != 30){
      if(shinkou == 31){//仲間選択
        m_taisyou = sentakushi;

        shinkou++;
        drawnumber = 5;
        sentakushi = 0;
        system = "行動を選択してください";
        text[0] = "装備する";
        text[1] = "装備を外す";
        s_limit = 2;
        // page -1 lets the following page++ start the item list at page 0.
        page = -1;
        text_clear(s_limit);
      }else if(shinkou == 32){//選択装備へ
        if(sentakushi == 0){//ページめくり
          page ++;
          if(JLabyrinth3rd.Main.item.size() - page * 9  <= 0){
            page = 0;
          }
          drawnumber = 10;
          system = "アイテムを選択してください";
          text[0] = "次へ　　　　(全" + JLabyrinth3rd.Main.item.size() + "個)";
          s_limit = 1;
          text_clear(1);
          for(int i = 0; i < JLabyrinth3rd.Main.item.size() - (page * 9) && i < 9;i++){
            text[i + 1] = ((Item)JLabyrinth3rd.Main.item.get(i + page * 9)).get_name();
            s_limit++;
          }
        }else{
          if(page == -1){//「装備を外す」を選んだ

            // Taking something off adds it to the shared list, so it is refused at 99 items, the
            // same cap that chest pickups use. The cursor goes back to the same member.
            if(JLabyrinth3rd.Main.item.size() == 99){
              system = "これ以上アイテムを持てません";
              drawnumber = 0;
              shinkou = 31;
              sentakushi = (byte)m_taisyou;
              text_clear(0);
              s_limit = 0;
            }else{
              shinkou = 33;//外す装備の選択へ
              sentakushi = 0;
              // The recursive call with cursor 0 enters the display branch of state 33; page is
              // still -1, so it toggles to 0 and lists worn gear first.
              soubi();
            }
          }else{//アイテムを装備
            // Ids below 10 cannot be worn.
            if(((Item)JLabyrinth3rd.Main.item.get(sentakushi - 1 + (page * 9))).get_id() < 10){
              system = "そのアイテムは装備できません";
              drawnumber = 0;
              s_limit = 0;
              sentakushi = 0;
              shinkou = 32;
              page = -1;
            }else{
              Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
              Item item = (Item)JLabyrinth3rd.Main.item.get(sentakushi - 1 + (page * 9));
              // Unlike the item menu, any overlapping job bit is enough, and every id below 20
              // passes. For example, job 4 passes with mask 6 or 4, but fails with mask 3 unless
              // the id is under 20.
              if((item.get_job() & mikata.job.get_id()) != 0||(item.get_id() < 20 )){
                // Ranges here: ids below 15 go to the personal bag, and 15..49, 50..69 and 70..89
                // go to soubi 0, 1 and 2.
                if(item.get_id() < 15){
                  if(mikata.item[7].get_id() != 0){
                    JLabyrinth3rd.Main.item.add(mikata.get_Item(0));//カバンが一杯なら先頭の持ち物を戻す
                  }
                  mikata.set_Item(item);
                }else if(item.get_id() < 50){
                  if(mikata.soubi[0].get_id() != 0){
                    JLabyrinth3rd.Main.item.add(mikata.soubi[0]);//今の装備を戻す
                  }
                  mikata.soubi[0] = item;

                }else if(item.get_id() < 70){
                  if(mikata.soubi[1].get_id() != 0){
                    JLabyrinth3rd.Main.item.add(mikata.soubi[1]);//今の装備を戻す
                  }
                  mikata.soubi[1] = item;
                }else if(item.get_id() < 90){
                  if(mikata.soubi[2].get_id() != 0){
                    JLabyrinth3rd.Main.item.add(mikata.soubi[2]);//今の装備を戻す
                  }
                  mikata.soubi[2] = item;
                }

                JLabyrinth3rd.Main.item.remove(sentakushi - 1 + (page * 9));
                system = item.get_name() + "を装備しました";
                mikata.set_all();
                sentakushi = 0;
                s_limit = 0;
                drawnumber = 0;
                shinkou = 32;
                page = -1;
              }else{
                system = mikata.Name + "は装備できません";
                sentakushi = 0;
                s_limit = 0;
                drawnumber = 0;
                shinkou = 32;
                // page-- is undone by the page++ of the next Z with cursor 0, so the same list
                // page reappears.
                page--;
              }
            }
          }
        }
      }else if(shinkou == 33){//外す選択装備へ
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        if(sentakushi == 0){//ページめくりと表示
          // Cursor 0 toggles between page 0, the three worn slots, and page 1, the eight bag
          // slots.
          if(page == 0){
            page = 1;
          }else{
            page = 0;
          }
          system = "外す装備を選んでください";
          text[0] = "次へ";
          if(page == 0){
            //装備の表示
            for(int i = 0;i < 3;i++){
              text[i + 1] = (mikata.soubi[i].get_id() != 0) ? mikata.soubi[i].get_name():"";
            }
            // Page 0 always offers 次へ plus three rows, with an empty worn slot shown as a blank
            // row.
            s_limit = 4;
            drawnumber = 5;
          }else{
            //持ち物の表示
            s_limit = 1;
            // Bag rows keep their slot position (text[i + 1] shows item[i]), while s_limit counts
            // only the filled slots.
            for(int i = 0;i < 8;i++){
              if(mikata.item[i].get_id() != 0){
                text[i + 1] = mikata.item[i].get_name();
                s_limit++;
              }
            }
            drawnumber = 10;
          }
          text_clear(s_limit);
        }else{//選択装備を外す
          // Blank rows are ignored, so choosing an empty worn slot does nothing.
          if(!text[sentakushi].equals("")){
            if(page == 0){
              JLabyrinth3rd.Main.item.add(mikata.soubi[sentakushi - 1]);
              // An empty worn slot is represented by new Item(-1), and set_all is called after the
              // change, as in the equip paths.
              mikata.soubi[sentakushi - 1] = new Item(-1);
              mikata.set_all();
            }else{
              // Bag items are taken out through get_Item, and its result is added to the shared
              // list.
              JLabyrinth3rd.Main.item.add(mikata.get_Item(sentakushi - 1));
            }
            system = text[sentakushi] + "を外しました";
            drawnumber = 0;
            s_limit = 0;
            shinkou = 32;
            page = -1;
          }

        }
      }

    }else{
      shinkou = 31;
      sentakushi = 0;
      drawnumber = 5;
      system = "持ち主を選択してください";
      JL3Member();
    }
  }
  /**
   * Magic menu: 41 picks the caster, 42 lists normal spells, 43 targets キュア, 44 lists special
   * spells, 45 targets リヴァイヴ or ヒール, 46 lists special attacks, and 47 relists normal spells for
   * the same caster after a result. 次へ steps 42 → 44 → 46 → caster selection. Only キュア, ハイド, ライト,
   * リヴァイヴ, ヒール and リカバー have an effect here.
   */
  void mahou(){
    if(shinkou != 0 && shinkou != 40){
      if(shinkou == 41 || shinkou == 47){
        if(shinkou == 41){
          // State 47 keeps the caster chosen earlier; only state 41 takes the caster from the
          // cursor.
          m_taisyou = sentakushi;
        }
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);//選んだミカタ
        text_clear(0);
        page = sentakushi = 0;
        shinkou = 42;
        sentakushi = 0;
        drawnumber = 10;
        system = "魔法を選択してください";
        // s_limit stays 9 only when all eight slots are filled; the first slot with no name ends
        // the list, so three spells give s_limit 4 (次へ plus three).
        s_limit = 9;
        text[0] = "次へ";
        for(int i = 0;i < 8;i++){//魔法表示
          if(mikata.mahou[i].get_name() == null){
            s_limit = (byte)(i + 1);
            break;
          }else{
            text[i + 1] = mikata.mahou[i].get_name();
          }
        }
      }else if(shinkou == 42){
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        if(sentakushi == 0){//ページ変更
          text_clear(0);
          sentakushi = 0;
          shinkou = 44;//特殊魔法へ
          sentakushi = 0;
          drawnumber = 10;
          system = "特殊魔法を選択してください";
          s_limit = 9;
          text[0] = "次へ";
          for(int i = 0;i < 8;i++){//魔法表示
            // Special spells are tested for a null slot rather than a null name.
            if(mikata.t_mahou[i] == null){
              s_limit = (byte)(i + 1);
              break;
            }else{
              text[i + 1] = mikata.t_mahou[i].get_name();
            }
          }
        }else{
          //魔法の使用！
          page = 1;
          m_taisyou2 = sentakushi - 1;
          // Availability is checked once here, but MP is deducted only when a spell actually takes
          // effect.
          boolean shiyouhantei = mikata.mahou[m_taisyou2].shiyouhantei(mikata);
          // キュア needs a living caster with enough MP before a target is chosen; its MP cost is
          // paid in state 43.
          if(mikata.mahou[m_taisyou2].get_name().equals("キュア")){
            if(!mikata.Life){
              system = mikata.Name + "は死んでいます";
              shinkou = 47;
              drawnumber = 0;
              s_limit = 0;
              text_clear(0);
            }else if(shiyouhantei){
              shinkou = 43;
              drawnumber = 5;
              system = "対象を選択してください";
              JL3Member();
            }else{
              system = "MPが足りません";
              shinkou = 47;
              drawnumber = 0;
              s_limit = 0;
              text_clear(0);
            }
            sentakushi = 0;

          }else if(mikata.mahou[m_taisyou2].get_name().equals("ハイド")){
            if(!mikata.Life){
              system = mikata.Name + "は死んでいます";
            }else if(shiyouhantei){
              system = mikata.mahou[m_taisyou2].get_name() + "を唱えた";
              // ハイド doubles the remaining countdown now and, through hide, every new countdown on
              // this floor; for example, 12 steps left become 24.
              hide = -1;
              count *= 2;
              mikata.MP -= mikata.mahou[m_taisyou2].shiyouMP(mikata);
            }else{
              system = "MPが足りません";
            }
            shinkou = 47;
            sentakushi = 0;
            drawnumber = 0;
            s_limit = 0;
            text_clear(0);

          }else if(mikata.mahou[m_taisyou2].get_name().equals("ライト")){
            if(!mikata.Life){
              system = mikata.Name + "は死んでいます";
            }else if(shiyouhantei){
              system = mikata.mahou[m_taisyou2].get_name() + "を唱えた";
              // ライト halves the countdown but keeps it at least 1 (7 becomes 3, and 1 becomes 0 and
              // then 1), since walk starts a fight only when a decrement lands exactly on 0.
              hide = 1;
              count /= 2;
              count = count <= 0 ? 1 : count;
              mikata.MP -= mikata.mahou[m_taisyou2].shiyouMP(mikata);
            }else{
              system = "MPが足りません";
            }
            shinkou = 47;
            sentakushi = 0;
            drawnumber = 0;
            s_limit = 0;
            text_clear(0);

          }else{
            system = "その魔法はここでは使えません";
            shinkou = 47;
            sentakushi = 0;
            drawnumber = 0;
            s_limit = 0;
            text_clear(0);
          }
        }
      }else if(shinkou == 43){//キュアの対象
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        Mikata target = (Mikata)JLabyrinth3rd.Main.party.get(sentakushi);
        if(target.Life){
          // キュア heals MKOUGEKI * 15 scaled by haba(0.1); a dead target costs no MP.
          target.HP += mikata.MKOUGEKI * 15 * haba(0.1);
          target.HP_syuusei();
          mikata.MP -= mikata.mahou[m_taisyou2].shiyouMP(mikata);
          system = mikata.mahou[m_taisyou2].get_name() + "を唱えた";
        }else{
          system = target.Name + "には使用できません";
        }
        // State 47 sends the next Z back to the normal spell list for the same caster.
        shinkou = 47;
        sentakushi = 0;
        s_limit = 0;
        drawnumber = 0;
      }else if(shinkou == 44){//特殊魔法
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        // 次へ from the special spells moves on to the special attacks.
        if(sentakushi == 0){
          text_clear(0);
          sentakushi = 0;
          page = 0;
          shinkou = 46;//特殊攻撃へ
          sentakushi = 0;
          drawnumber = 10;
          system = "特殊攻撃を選択してください";
          s_limit = 9;
          text[0] = "次へ";
          for(int i = 0;i < 8;i++){//特殊攻撃表示
            if(mikata.t_kougeki[i] == null){
              s_limit = (byte)(i + 1);
              break;
            }else{
              text[i + 1] = mikata.t_kougeki[i].get_name();
            }
          }
        }else{
          m_taisyou2 = sentakushi - 1;
          boolean shiyouhantei = mikata.t_mahou[m_taisyou2].shiyouhantei(mikata);
          page = 1;
          if(mikata.t_mahou[m_taisyou2].get_name().equals("リヴァイヴ")){
            if(!mikata.Life){
              system = mikata.Name + "は死んでいます";
              // Special-spell results set state 42 with cursor 0, so the next Z takes the 次へ
              // branch and lists the special spells again.
              shinkou = 42;
              drawnumber = 0;
              s_limit = 0;
              text_clear(0);
            }else if(shiyouhantei){
              shinkou = 45;//対象選択へ

              drawnumber = 5;
              system = "対象を選択してください";
              JL3Member();
            }else{
              system = "MPが足りません";
              shinkou = 42;
              drawnumber = 0;
              s_limit = 0;
              text_clear(0);
            }
            sentakushi = 0;
          }else if(mikata.t_mahou[m_taisyou2].get_name().equals("ヒール")){//ヒール対象
            if(!mikata.Life){
              system = mikata.Name + "は死んでいます";
              shinkou = 42;
              drawnumber = 0;
              s_limit = 0;
              text_clear(0);
            }else if(shiyouhantei){
              shinkou = 45;
              drawnumber = 5;
              system = "対象を選択してください";
              JL3Member();
            }else{
              system = "MPが足りません";
              shinkou = 42;
              drawnumber = 0;
              s_limit = 0;
              text_clear(0);
            }
            sentakushi = 0;
          }else if(mikata.t_mahou[m_taisyou2].get_name().equals("リカバー")){//全員回復
            if(!mikata.Life){
              system = mikata.Name + "は死んでいます";
            }else if(shiyouhantei){
              system = mikata.t_mahou[m_taisyou2].get_name() + "を唱えた";
              // リカバー heals each living member by MKOUGEKI * 10 scaled by haba(0.1); every member,
              // dead or alive, then goes through HP_syuusei.
              for(int i = 0;i < JLabyrinth3rd.Main.party.size();i++){
                Mikata member = (Mikata)JLabyrinth3rd.Main.party.get(i);
                if(member.Life){
                  member.HP += mikata.MKOUGEKI * 10 * haba(0.1);
                }
                member.HP_syuusei();
              }
              mikata.MP -= mikata.t_mahou[m_taisyou2].shiyouMP(mikata);
            }else{
              system = "MPが足りません";
            }
            shinkou = 42;
            sentakushi = 0;
            drawnumber = 0;
            s_limit = 0;
            text_clear(0);
          }else{
            system = "その特殊魔法はここでは使えません";
            shinkou = 42;
            sentakushi = 0;
            drawnumber = 0;
            s_limit = 0;
            text_clear(0);
          }
        }

      }else if(shinkou == 45){
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        Mikata target = (Mikata)JLabyrinth3rd.Main.party.get(sentakushi);
        // State 45 serves both target spells: リヴァイヴ works only on the dead, restoring a tenth of
        // max HP, and ヒール works only on the living, healing MKOUGEKI * 20 scaled by haba(0.2).
        if(mikata.t_mahou[m_taisyou2].get_name().equals("リヴァイヴ")){
          if(!target.Life){
            target.HP = target.MAXHP / 10;
            target.Life = true;
            mikata.MP -= mikata.t_mahou[m_taisyou2].shiyouMP(mikata);
            system = mikata.t_mahou[m_taisyou2].get_name() + "を唱えた";
          }else{
            system = target.Name + "には使用できません";
          }
        }else{
          if(target.Life){
            target.HP += mikata.MKOUGEKI * 20 * haba(0.2);
            target.HP_syuusei();
            mikata.MP -= mikata.t_mahou[m_taisyou2].shiyouMP(mikata);
            system = mikata.t_mahou[m_taisyou2].get_name() + "を唱えた";
          }else{
            system = target.Name + "には使用できません";
          }
        }
        shinkou = 42;
        sentakushi = 0;
        s_limit = 0;
        drawnumber = 0;
      }else if(shinkou == 46){
        // Special attacks cannot be used here; only 次へ has an effect, and it goes through state 40
        // back to caster selection.
        if(sentakushi == 0){
          shinkou = 40;
          mahou();
        }
      }
    }else{
      shinkou = 41;
      sentakushi = 0;
      drawnumber = 5;
      system = "詠唱者を選択してください";
      JL3Member();
    }
  }
  /**
   * Status viewer: after a member is picked in state 11, each Z fills all ten text rows with the
   * next page and increments shinkou. A Z in state 17 returns to member selection.
   */
  void status(){
    // 11 対象選択
    // 12 状態
    // 13 装備
    // 14 持ち物
    // 15 魔法
    // 16 特殊魔法
    // 17 特殊攻撃
    if(shinkou != 0 && shinkou != 17){

      if(shinkou == 11){//対象選択
        m_taisyou = sentakushi;
        // sentaku is cleared while the pages are shown and set again on return to member
        // selection.
        sentaku = false;
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        shinkou++;
        drawnumber = 10;
        sentakushi = 0;
        s_limit = 0;

        system = mikata.Name + "のステータスです";
        // First page: profile text, level, HP and MP, and the six base attributes cast to int.
        text[0] = mikata.settei;
        text[1] = "LV   " + mikata.LV;
        text[2] = "HP   " + mikata.HP_MAXHP();
        text[3] = "MP   " + mikata.MP_MAXMP();
        text[4] = "力   " + (int)mikata.chikara;
        text[5] = "体力 " + (int)mikata.tairyoku;
        text[6] = "魔力 " + (int)mikata.maryoku;
        text[7] = "精神 " + (int)mikata.seishin;
        text[8] = "早さ " + (int)mikata.hayasa;
        text[9] = "運   " + (int)mikata.un;

      }else if(shinkou == 12){//ステータス
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        shinkou++;

        // Second page: element and job, the three worn items and the derived combat values.
        text[0] =  Mikata.e_name(mikata.Element) + " " + mikata.job.get_name();

        text[4] = "攻撃力　　 " + mikata.KOUGEKI;
        text[5] = "防御力　　 " + mikata.BOUGYO;
        text[6] = "魔法攻撃力 " + mikata.MKOUGEKI;
        text[7] = "魔法防御力 " + mikata.MBOUGYO;
        text[8] = "早さ　　　 " + mikata.HAYASA;
        text[9] = "運　　　　 " + mikata.UN;

        for(int i = 0;i < 3;i++){
          text[i + 1] = (mikata.soubi[i].get_name() == null)? "" : mikata.soubi[i].get_name();
        }
      }else if(shinkou == 13){//アイテム（装備中）
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        shinkou++;
        // The third through sixth pages list the bag, normal spells, special spells and special
        // attacks, each with the experience held and the amount still needed for the next level.
        text[8] = "経験値     " + mikata.Exp;
        text[9] = "次のLVまで " + mikata.nokori_EXP() + "必要";
        for(int i = 0;i < 8;i++){
          text[i] = (mikata.item[i].get_name() == null)? "" : mikata.item[i].get_name();
        }
      }else if(shinkou == 14){//魔法
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        shinkou++;
        text[8] = "経験値     " + mikata.Exp;
        text[9] = "次のLVまで " + mikata.nokori_EXP() + "必要";
        for(int i = 0;i < 8;i++){
          text[i] = (mikata.mahou[i].get_name() == null)? "" : mikata.mahou[i].get_name();
        }
      }else if(shinkou == 15){//特殊魔法

        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        shinkou++;
        text[8] = "経験値     " + mikata.Exp;
        text[9] = "次のLVまで " + mikata.nokori_EXP() + "必要";
        for(int i = 0;i < 8;i++){
          text[i] = (mikata.t_mahou[i] == null)? "" : mikata.t_mahou[i].get_name();
        }
      }else if(shinkou == 16){//特殊攻撃
        Mikata mikata = (Mikata)JLabyrinth3rd.Main.party.get(m_taisyou);
        shinkou++;
        text[8] = "経験値     " + mikata.Exp;
        text[9] = "次のLVまで " + mikata.nokori_EXP() + "必要";
        for(int i = 0;i < 8;i++){
          text[i] = (mikata.t_kougeki[i] == null)? "" : mikata.t_kougeki[i].get_name();
        }
      }
    }else{
      sentaku = true;
      shinkou = 11;
      sentakushi = 0;
      drawnumber = 5;
      system = "対象を選択してください";
      JL3Member();
    }
  }
  /**
   * Hands control to a new battle screen built for the current floor; the dungeon drops the
   * reference on its next key press.
   */
  void battle_start(){
    JLabyrinth3rd.Main.dungeon = false;
    JLabyrinth3rd.Main.battle = true;
    JLabyrinth3rd.Main.Battle = new JL3_Battle();
    JLabyrinth3rd.Main.Battle.Battle_Main(f_num);
  }
  /**
   * Opens chest n from takara. The flag index (f_num - 1) * 10 + n + 1 equals the f_num * 10 - 9 +
   * n tested above; for example, floor 2, chest 3 gives B[14]. The flag is set only when the item
   * fits under the 99-item cap, so with a full list the chest can be opened again.
   */
  void takarabako(int n){
    // -1 makes draw overlay text[0] in a message box.
    drawnumber = -1;
    if(!JLabyrinth3rd.B[(f_num * 10) - 9 + n]){

      if(JLabyrinth3rd.Main.item.size() < 99){
        Item item = new Item(takara[n][2]);
        JLabyrinth3rd.Main.item.add(item);
        text[0] = item.get_name() + "を手に入れた！";
        JLabyrinth3rd.B[(f_num - 1) * 10 + n + 1] = true;//開けた宝箱のフラグ
      }else{
        text[0] = "アイテムを見つけたが荷物がいっぱい！";
      }
    }else{
      text[0] = "空っぽだった……";
    }
    text_clear(1);
    s_limit = 0;
    shinkou++;
  }
  /**
   * Dismisses the chest message and returns to walking; setting drawnumber to 0 removes the
   * overlay.
   */
  void takarabako(){
    takaraget = false;
    shinkou = 0;
    drawnumber = 0;
  }
  /**
   * New countdown of 15..49 steps, since (int)(35 * random) gives 0..34. ライト halves it and ハイド
   * doubles it, so 40 becomes 20 or 80.
   */
  void count_set(){
    count = 15 + (int)(35 * Math.random());
    if(hide > 0){
      count /= 2;
    }
    if(hide < 0){
      count *= 2;
    }
  }
  /**
   * Loads floor f from archive entry L<f>: a header string, the floor number as one byte, 400
   * cells row by row (y outer, x inner), then ten 3-byte chest records. On a header or floor
   * mismatch, or any read error, the exception is swallowed and the previous arrays remain, wholly
   * or partly.
   */
  void Dungeon_Load(int f){
    DataInputStream in = null;
    try{

      in = new DataInputStream(new BufferedInputStream(JLabyrinth3rd.Main.jl3_zip.getInputStream("jl3/jl3_data/L"+f)));
      // Short-circuit order: the floor byte is read only after the header matches.
      if(in.readUTF().equals("JL3dungeonfile_made_by_napa") && f == in.readByte()){
        for(int i = 0;i < 20;i++){
          for(int j = 0;j < 20;j++){
            floor[i][j] = in.readShort();
          }
        }
        for(int i = 0;i < 10;i++){
          for(int j = 0;j < 3;j++){
            takara[i][j] = in.readByte();
          }
        }
      }

    }catch(Exception e){
    }
    try{
      // Closed in its own try, so a null stream left by a failed open is also absorbed.
      in.close();
    }catch(Exception e){
    }
    hide = 0;//ダンジョン変わると消える
    // Every floor change starts a fresh countdown.
    count_set();
  }

  /**
   * Moves one cell toward hougaku, then resolves the arrival in fixed priority: up stairs, down
   * stairs, an unbeaten floor-10 boss, a chest, and finally the encounter countdown.
   */
  void walk(){//向いている方向に壁がなければ進む
    // 扉は B[f_num * 10] が立っていれば通れる
    if(0 == (hougaku & floor[y][x]) || ((hougaku << 4) & floor[y][x]) == (hougaku << 4) && JLabyrinth3rd.B[f_num * 10]){
      if(hougaku == 1){
        x++;
      }
      if(hougaku == 2){
        x--;
      }
      if(hougaku == 4){
        y++;
      }
      if(hougaku == 8){
        y--;
      }
      // Plays the door sound when the new cell records a wall on the side just entered.
      if(ushiro() == (ushiro() & floor[y][x])){
        JLabyrinth3rd.Main.se_door.play();
      }

      //宝箱・ボス・エンカウントの判定
      int n = -1;
      // The first chest record matching the new position wins; -1 means no chest.
      for(int i = 0;i < 10;i++){
        if(x == takara[i][0] && y == takara[i][1]){
          n = i;
          break;
        }
      }
      int m = -1;
      // Bosses exist only on floor 10, and a boss whose flag B[101 + i] is already set is skipped.
      for(int i = 0;f_num == 10 && i < 6;i++){//フラグチェック！
        if(!JLabyrinth3rd.B[101 + i] && x == boss[i][0] && y == boss[i][1]){
          m = i;
          break;
        }
      }

      // Up stairs on floor 1 leave the dungeon: hide is cleared, All_Writing is called and a new
      // shop screen takes over; the early return skips the remaining checks.
      if((256 == (0x100 & floor[y][x]))){//上り階段
        JLabyrinth3rd.Main.se_kaidan.play();
        if(f_num != 1){
          // --f_num changes the floor before it is loaded, and x and y carry over unchanged.
          Dungeon_Load(--f_num);
          if(f_num == 7){
            JLabyrinth3rd.Main.bgm_change("dungeon");
          }
        }else{
          hide = 0;
          JLabyrinth3rd.All_Writing();
          JLabyrinth3rd.Main.bgm_change("shop");
          JLabyrinth3rd.Main.Shop = new JL3_Shop();
          JLabyrinth3rd.Main.Shop.Shop_Main();
          return;
        }
      }else if((512 == (0x200 & floor[y][x]))){//下り階段
        JLabyrinth3rd.Main.se_kaidan.play();
        Dungeon_Load(++f_num);
        // The BGM changes when crossing between floors 7 and 8 in either direction.
        if(f_num == 8){
          JLabyrinth3rd.Main.bgm_change("last");
        }
      }else if(m != -1){

        // The flag is set as soon as the boss is met, before the battle begins.
        JLabyrinth3rd.B[101 + m] = true;//フラグが立った・よってボスはもう出ない
        battle = true;
        JLabyrinth3rd.boss = true;
        boss_n = boss[m][2];
        //ボスBGM再生
        JLabyrinth3rd.Main.bgm_change("boss1");
      }else if(n != -1){

        takaraget = true;
        shinkou = 0;
        takarabako(n);
      }else{

        // Only a decrement landing exactly on 0 starts a fight; on floors 8 and deeper the current
        // BGM keeps playing.
        count--;
        if(count == 0){//エンカウント
          battle = true;
          if(f_num < 8){
            JLabyrinth3rd.Main.bgm_change("battle");
          }
        }
      }
    }

  }

  /**
   * Draws the party status, then either the menu panel chosen by drawnumber or the wireframe view.
   * The view shows the wall ahead in the current cell; if there is none, it shows the far cell's
   * walls, doors, stairs and box. It then draws the near sides, each as a wall of the current cell
   * or the front wall of the side cell. Battle and chest banners are drawn over either view.
   */
  void draw(Graphics g){
    JL3drawMemberStatus(g);

    if(menu){
      JL3drawSystem(g, system);
      if(drawnumber == 5){
        JL3drawMain5(g);
      }
      if(drawnumber == 8){
        JL3drawMain8(g);
      }
      if(drawnumber == 10){
        JL3drawMain10(g);
      }
    }else{
      //ダンジョン画面
      JL3drawSystem(g, "地下" + f_num + "階:" + h_name());
      JL3drawRect(g, 145, 62, 510,336);

      // dai and yoko are the horizontal and vertical offsets of the view; the near frame spans
      // +70..+350 by +50..+300, and the far frame +140..+280 by +100..+240.
      int dai = 190;
      int yoko = 70;

      if(256 == (floor[y][x] & 0x100)){
        //上り階段
        g.drawLine(dai + 70, yoko, dai + 105, yoko + 25);
        g.drawLine(dai + 350, yoko, dai + 315, yoko + 25);
        g.drawLine(dai + 105, yoko + 25, dai + 315, yoko + 25);
      }
      // A wall directly ahead hides everything beyond it, so the far cell is drawn only when this
      // side is open.
      if(hougaku == (floor[y][x] & hougaku)){//すぐ前が壁
        g.drawLine(dai + 70,yoko + 50,dai + 350,yoko + 50);
        g.drawLine(dai + 70,yoko + 50,dai + 70,yoko + 300);
        g.drawLine(dai + 350,yoko + 50,dai + 350,yoko + 300);
        g.drawLine(dai + 70,yoko + 300,dai + 350,yoko + 300);
        // Door bits sit four places above the wall bits, and a door is drawn as an inset frame
        // inside its wall.
        if(hougaku << 4 == (floor[y][x] & hougaku << 4)){
          g.drawLine(dai + 130,yoko + 100,dai + 290,yoko + 100);
          g.drawLine(dai + 130,yoko + 100,dai + 130,yoko + 300);
          g.drawLine(dai + 290,yoko + 100,dai + 290,yoko + 300);
          g.drawLine(dai + 130,yoko + 300,dai + 290,yoko + 300);
        }
      }else{
        if(hougaku == (mae_masu() & hougaku)){//1マス先の壁
          g.drawLine(dai + 140,yoko + 100,dai + 280,yoko + 100);
          g.drawLine(dai + 140,yoko + 100,dai + 140,yoko + 240);
          g.drawLine(dai + 280,yoko + 100,dai + 280,yoko + 240);
          g.drawLine(dai + 140,yoko + 240,dai + 280,yoko + 240);
          if(hougaku << 4 == (mae_masu() & hougaku << 4)){
            g.drawLine(dai + 170,yoko + 130,dai + 250,yoko + 130);
            g.drawLine(dai + 170,yoko + 130,dai + 170,yoko + 240);
            g.drawLine(dai + 250,yoko + 130,dai + 250,yoko + 240);
            g.drawLine(dai + 170,yoko + 240,dai + 250,yoko + 240);
          }
          // 0x100 and 0x200 on the cell ahead draw stairs on the ceiling or floor of the far
          // frame, and 0x400 draws a filled box with a lid.
          if(256 == (mae_masu() & 0x100)){
            g.drawLine(dai + 140,yoko + 60,dai + 280,yoko + 60);
            g.drawLine(dai + 140,yoko + 60,dai + 175,yoko +85);
            g.drawLine(dai + 280,yoko + 60,dai + 245,yoko + 85);
            g.drawLine(dai + 175,yoko + 85,dai + 245,yoko + 85);
          }
          if(512 == (mae_masu() & 0x200)){
            g.drawLine(dai + 175,yoko + 250,dai + 245,yoko + 250);
            g.drawLine(dai + 140,yoko + 280,dai + 175,yoko + 250);
            g.drawLine(dai + 280,yoko + 280,dai + 245,yoko + 250);
            g.drawLine(dai + 140,yoko + 280,dai + 280,yoko + 280);
          }
          if(1024 == (mae_masu() & 0x400)){
            g.setColor(Color.black);
            g.fillRect(dai + 180, yoko + 206, 60, 64);
            g.setColor(Color.white);
            g.drawLine(dai + 180, yoko + 230, dai + 180, yoko + 270);
            g.drawLine(dai + 180 + 60, yoko + 230, dai + 180 + 60, yoko + 270);
            g.drawLine(dai + 180, yoko + 230, dai + 180 + 60, yoko + 230);
            g.drawLine(dai + 180, yoko + 270, dai + 180 + 60, yoko + 270);
            g.drawLine(dai + 180, yoko + 230, dai + 180 + 7, yoko + 230 - 24);
            g.drawLine(dai + 180 + 60, yoko + 230,dai + 180 + 60 - 7, yoko + 230 - 24);
            g.drawLine(dai + 180 + 7, yoko + 230 - 24,dai + 180 + 60 - 7, yoko + 230 - 24);
          }
        }
        // On each side, a wall of the cell ahead is drawn as a slanted panel; only when that side
        // is open does the diagonal cell's front wall appear as a flat panel.
        if(hidari() == (mae_masu() & hidari())){
          g.drawLine(dai + 70,yoko + 50,dai + 140,yoko + 100);
          g.drawLine(dai + 140,yoko + 100,dai + 140,yoko + 240);
          g.drawLine(dai + 70,yoko + 50,dai + 70,yoko + 300);
          g.drawLine(dai + 70,yoko + 300,dai + 140,yoko + 240);
          if(hidari() << 4 == (mae_masu() & hidari() << 4)){
            g.drawLine(dai  + 90, yoko + 90, dai +  120, yoko + 112);
            g.drawLine(dai + 120, yoko + 112, dai + 120, yoko + 257);
            g.drawLine(dai + 90, yoko + 90, dai + 90, yoko + 282);
          }
        }else if(hougaku == (hidarimae_masu() & hougaku)){
          g.drawLine(dai + 140,yoko + 100,dai + 140,yoko + 240);
          g.drawLine(dai + 70,yoko + 100,dai + 140,yoko + 100);
          g.drawLine(dai + 70,yoko + 240,dai + 140,yoko + 240);
          if(hougaku << 4 == (hidarimae_masu() & hougaku << 4)){
            g.drawLine(dai + 110,yoko + 130,dai + 110,yoko + 240);
            g.drawLine(dai + 70, yoko + 130, dai + 110, yoko + 130);
            g.drawLine(dai + 70, yoko + 240, dai + 110, yoko + 240);

          }
        }
        if(migi() == (mae_masu() & migi())){
          g.drawLine(dai + 350,yoko + 50,dai + 280,yoko + 100);
          g.drawLine(dai + 280,yoko + 100,dai + 280,yoko + 240);
          g.drawLine(dai + 350,yoko + 50,dai + 350,yoko + 300);
          g.drawLine(dai + 350,yoko + 300,dai + 280,yoko + 240);
          if(migi() << 4 == (mae_masu() & migi() << 4)){
            g.drawLine(dai + 330,yoko + 90,dai + 300,yoko + 112);
            g.drawLine(dai + 300,yoko + 112,dai + 300,yoko + 257);
            g.drawLine(dai + 330,yoko + 90,dai + 330,yoko + 282);
          }
        }else if(hougaku == (migimae_masu() & hougaku)){
          g.drawLine(dai + 280,yoko + 100,dai + 280,yoko + 240);
          g.drawLine(dai + 280,yoko + 100,dai + 350,yoko + 100);
          g.drawLine(dai + 280,yoko + 240,dai + 350,yoko + 240);
          if(hougaku << 4 == (migimae_masu() & hougaku << 4)){
            g.drawLine(dai + 310, yoko + 130, dai + 310, yoko + 240);
            g.drawLine(dai + 350, yoko + 130, dai + 310, yoko + 130);
            g.drawLine(dai + 350, yoko + 240, dai + 310, yoko + 240);
          }

        }

      }

      //今いるマスの左右
        if(hidari() == (floor[y][x] & hidari())){
          // The current cell follows the same rule: its own side wall reaches the screen edge, and
          // otherwise the side cell's front wall is drawn.
          g.drawLine(dai,yoko,dai + 70,yoko + 50);
          g.drawLine(dai + 70,yoko + 50,dai +70 ,yoko + 300);
          g.drawLine(dai + 70,yoko + 300,dai + 44,yoko + 322);
          if(hidari() << 4 == (floor[y][x] & hidari() << 4)){
            g.drawLine(dai - 39, yoko + 31, dai + 30, yoko + 80);
            g.drawLine(dai + 30, yoko + 80,dai + 30,yoko + 320);
          }

        }else if(hougaku == (hidari_masu() & hougaku)){
          g.drawLine(dai + 70,yoko + 50, dai + 70, yoko + 300);
          g.drawLine(dai - 30,yoko + 50, dai + 70, yoko + 50);
          g.drawLine(dai - 30,yoko + 300, dai + 70, yoko +300);
          if(hougaku << 4 == (hidari_masu() & hougaku << 4)){
            g.drawLine(dai +10,yoko + 100,dai + 10 ,yoko + 300);
            g.drawLine(dai - 30, yoko + 100, dai + 10, yoko + 100);
          }
        }
        if(migi() == (floor[y][x] & migi())){
          g.drawLine(dai + 350 + 70 ,yoko,dai + 350,yoko + 50);
          g.drawLine(dai + 350,yoko + 50,dai +350,yoko + 300);
          g.drawLine(dai + 350,yoko + 300,dai + 350 + 26, yoko + 322);
          if(migi() << 4 == (floor[y][x] & migi() << 4)){
            g.drawLine(dai + 350 + 40,yoko + 80,dai + 350 + 109, yoko + 31);
            g.drawLine(dai + 350 + 40, yoko + 80, dai + 350 + 40 ,yoko + 320);
          }

        }else if(hougaku == (migi_masu() & hougaku)){
          g.drawLine(dai + 350,yoko + 50, dai + 350, yoko + 300);
          g.drawLine(dai + 350, yoko + 50, dai + 350 + 100, yoko + 50);
          g.drawLine(dai + 350, yoko + 300, dai + 350 + 100, yoko + 300);
          if(hougaku << 4 == (migi_masu() & hougaku << 4)){
            g.drawLine(dai + 410,yoko + 100, dai + 410, yoko + 300);
            g.drawLine(dai + 410, yoko +100, dai + 450, yoko + 100);
          }
        }


    }
    // The banner stays until Z starts the battle.
    if(battle){
      g.setColor(Color.black);
      g.fillRect(200, 180, 400, 50);
      g.setColor(Color.white);
      JL3drawRect(g, 200, 180, 400, 50);
      g.drawString("　　　　　モンスターが現れた！！", 200 + 20, 180 + 33);
    }
    // Chest message set by takarabako(int).
    if(drawnumber == -1){
      g.setColor(Color.black);
      g.fillRect(200, 180, 400, 50);
      g.setColor(Color.white);
      JL3drawRect(g, 200, 180, 400, 50);
      g.drawString(text[0], 200 + 20, 180 + 33);
    }
  }
}
