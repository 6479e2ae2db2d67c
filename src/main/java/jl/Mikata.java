/*
 * Holds a party member's base stats, inventory, equipment and spells, and works out its level and
 * effective stats from experience, job and equipped items. set_all is the entry point. It computes
 * LV first, then initialises each item, spell and equipment slot, then MAXHP, MAXMP and the
 * job-adjusted stats, and only after those the equipment-boosted values that read them. The static
 * checks scan a raw list that must hold only Mikata. Writing saves the unadjusted stats,
 * experience and slot names to a per-name file in a fixed order.
 */
package jl;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.JOptionPane;

class Mikata extends Character{
  protected int maxhp,maxmp;             // ＭＡＸＨＰ・ＭＡＸＭＰ
  /**
   * Unadjusted base stats, saved as-is by Writing; the set_ methods add the job rate scaled by LV
   * to them.
   */
  protected int chikara,tairyoku,maryoku,seishin,subayasa,un;
                                          // 力・体力・魔力・精神・素早さ・運
  protected int Chikara,Tairyoku,Maryoku,Seishin;  // 補正あり能力値
  /**
   * job selects the growth rates passed to Job; syuzoku is only saved here.
   */
  protected int syuzoku,job;                         // 種族・職業
  /**
   * The constructor fills every slot with an empty Item, so later loops over all eight never meet
   * a null slot.
   */
  protected Item item[] = new Item[8];// 持ち物
  /**
   * For each equipped item, effect[0] to effect[5] feed attack, defence, magic attack, magic
   * defence, speed and luck, in that order.
   */
  protected Item soubi[] = new Item[3];    // 装備
  protected Mahou mahou[] = new Mahou[8]; // 魔法
 
  Mikata(){
    for(int i = 0;i < 8;i++){
      item[i] = new Item();
      mahou[i] = new Mahou();
    }
    for(int i = 0;i < 3;i++)soubi[i] = new Item();

  }

  /**
   * Right-aligns each number to at least four characters and never cuts longer ones, e.g. HP 35
   * and MAXHP 120 give "  35/ 120".
   */
  String HP_MAXHP(){                          // ＨＰ・ＭＡＸＨＰの文字列
    String str = HP+"";
    while(str.length() < 4)str = " " + str;        // 数値は 4 桁に右寄せ
    str += "/";
    String str2 = MAXHP + "";
    while(str2.length() < 4)str2 = " " + str2;
    return str + str2;
  }
  
  String MP_MAXMP(){                          // ＭＰ・ＭＡＸＭＰの文字列
    String str = MP+"";
    while(str.length() < 4)str = " " + str;        // 数値は 4 桁に右寄せ
    str += "/";
    String str2 = MAXMP + "";
    while(str2.length() < 4)str2 = " " + str2;
    return str + str2;
  }

  void set_MAXHP(){
    // The job rate times LV is truncated before the factor 50 is applied, so a product of 4.5 adds
    // 200, not 225.
    MAXHP = maxhp + 50 * (int)(Job.HP(job) * LV);
  }

  void set_MAXMP(){
    MAXMP = maxmp + 5 * (int)(Job.MP(job) * LV);
  }

  void set_Chikara(){
    Chikara = chikara + (int)(Job.chikara(job) * LV);
  }

  /**
   * Must run after set_Chikara because it starts from the adjusted strength, then adds every
   * nonzero effect[0] of the equipment.
   */
  void set_Kougeki(){
    Kougeki = Chikara;
    for(int i = 0,cnt;i < 3;i++){
      if((cnt = soubi[i].effect[0])!= 0)Kougeki += cnt;
    }  
  }

  void set_Tairyoku(){
    Tairyoku = tairyoku + (int)(Job.tairyoku(job) * LV);
  }

  void set_Bougyo(){
    Bougyo = Tairyoku;
    for(int i = 0,cnt;i < 3;i++){
      if((cnt = soubi[i].effect[1])!= 0)Bougyo += cnt;
    }
  }

  void set_Maryoku(){
    Maryoku = maryoku + (int)(Job.maryoku(job) * LV);
  }

  void set_M_kougeki(){
    M_kougeki = Maryoku;
    for(int i = 0,cnt;i < 3;i++){
      if((cnt = soubi[i].effect[2])!= 0)M_kougeki += cnt;
    }
  }

  void set_Seishin(){
    Seishin = seishin + (int)(Job.seishin(job) * LV);
  }

  void set_M_bougyo(){
    M_bougyo = Seishin;
    for(int i = 0,cnt;i < 3;i++){
      if((cnt = soubi[i].effect[3])!= 0)M_bougyo += cnt;
    }
  }

  /**
   * Speed and luck have no separate adjusted base, so the job bonus and the equipment bonus are
   * both added here.
   */
  void set_Subayasa(){
    Subayasa = subayasa + (int)(Job.subayasa(job) * LV);
    for(int i = 0,cnt;i < 3;i++){
      if((cnt = soubi[i].effect[4])!= 0)Subayasa += cnt;
    }
  }

  void set_Un(){
    Un = un + (int)(Job.un(job) * LV);
    for(int i = 0,cnt;i < 3;i++){
      if((cnt = soubi[i].effect[5])!= 0)Un += cnt;
    }
  }

  /**
   * Walks up the experience thresholds until one exceeds exp. If Job.seityou(job) gave 1.0, exp 30
   * would pass 10 (threshold becomes 27) and 27 (threshold becomes 63), fail at 63, and return 2.
   */
  int set_LV(int exp){                       // 経験値から LV を求める
    int i;
    int goukei = 10 ;
    int nai = 13;
    // Each threshold is (int)(previous * 1.4) + 13 * i, scaled by the job's growth rate when
    // compared; the i <= 50 test caps the result at 50.
    for(i = 1;(int)(goukei * Job.seityou(job)) <= exp && i <= 50;i++)goukei = (int)(goukei * 1.4) + (nai * i);
    return i - 1;
  }

  /**
   * Repeats set_LV's walk on the stored experience and returns the gap to the first threshold not
   * yet reached. With a rate of 1.0 and experience 30 this is 63 - 30 = 33.
   */
  int nokori_exp(){                 // 次のレベルまでの経験値を求める
    if(LV == 50)return 0;
    int goukei = 10 ;
    int nai = 13;
    int i;
    for(i = 1;(int)(goukei * Job.seityou(job)) <= experience && i <= 50;i++)goukei = (int)(goukei * 1.4) + (nai * i);
    return (int)(goukei*Job.seityou(job)) - experience;
  }

  void set_LV(){
    LV = set_LV(experience);
  }

  /**
   * Order matters: LV must be set before the job-scaled stats, and the equipment must be
   * initialised before set_Kougeki, set_Bougyo and the others read its effect values.
   */
  void set_all(){          // 能力値をまとめて設定
    set_LV();
    for(int i = 0;i < 8;i++){       // 持ち物を設定
      Item.setItem(item[i]);
      Mahou.setMahou(this,mahou[i]);
    }
    for(int i = 0;i < 3;i++){       // 装備を設定
      Item.setItem(soubi[i]);
    }
    set_MAXHP();
    set_MAXMP();
    set_Chikara();
    set_Tairyoku();
    set_Maryoku();
    set_Seishin();
    set_Kougeki();
    set_Bougyo();
    set_M_kougeki();
    set_M_bougyo();
    set_Subayasa();
    set_Un();
  }

  /**
   * Despite its name, returns true as soon as any member is alive, and false for an empty list.
   */
  static boolean shibouhantei(ArrayList party){
    boolean hantei = false;
    for(int i = 0; i< party.size() && !hantei;i++){
      if(((Mikata)party.get(i)).Life)hantei = true;
    }
    return hantei;
  }

  /**
   * Returns true only if no member is dead, and true for an empty list.
   */
  static boolean seizonhantei(ArrayList party){
    boolean hantei = true;
    for(int i = 0; i< party.size() && hantei;i++){
      if(!((Mikata)party.get(i)).Life)hantei = false;
    }
    return hantei;
  }

  /**
   * try-with-resources closes, and so flushes, the buffered stream. Any reader must read the
   * fields back in exactly this order and with these types.
   */
  static void Writing(Mikata person){
    try(
      DataOutputStream out =
	new DataOutputStream(
	  new BufferedOutputStream(
	    new FileOutputStream(
        "jl_data/" + person.name + ".dat")))){

      // Fixed header string written ahead of the character data.
      out.writeUTF("charafile_made_by_example_dev");

      out.writeUTF(person.name);

      out.writeInt(person.syuzoku);
      out.writeInt(person.job);

      out.writeInt(person.maxhp);
      out.writeInt(person.HP);

      out.writeInt(person.maxmp);
      out.writeInt(person.MP);

      out.writeInt(person.chikara);
      out.writeInt(person.tairyoku);
      out.writeInt(person.maryoku);
      out.writeInt(person.seishin);
      out.writeInt(person.subayasa);
      out.writeInt(person.un);

      out.writeInt(person.experience);

      // Slots are saved by name, in slot order.
      for(int i = 0;i < 8;i++)out.writeUTF(person.item[i].name);

      for(int i = 0;i < 3;i++)out.writeUTF(person.soubi[i].name);

      for(int i = 0;i < 8;i++)out.writeUTF(person.mahou[i].name);

    } catch(Exception e){
      // Any failure, including a missing jl_data directory, is reported in a dialog and not passed
      // on to the caller.
      JOptionPane.showMessageDialog(null, "セーブできませんでした\n" + e, "JLabyrinth", JOptionPane.ERROR_MESSAGE);
    }
  }
}
