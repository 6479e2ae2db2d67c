/*
 * Loads one item's name, price, effect, job restriction and stat bonuses from the entry "I" + ID
 * inside JL2_Main.jl2_zip. How many fields are read depends on the id range, so the file layout
 * must follow the same ranges. Stats come from the Basic_data fields.
 */
package jl2;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

/*  アイテムのデータ  */

class Item extends Basic_data{       // 名前・能力値アップ・効果

  /**
   * Type code read from the file; it sets which fields follow.
   */
  private int id;         // 品物の種類
  private int effect;      // 品物の効果
  /**
   * Stays 0 unless the id is 20 or more.
   */
  private int job = 0;                 // 品物の職業指定
  private int g;         // 値段

  Item(int ID){  // 品物のデータを読み込む
    // A zero or negative ID leaves an empty item, with a null name and zero values.
    if(ID <= 0)return;
    try{
      DataInputStream in = new DataInputStream(
        new BufferedInputStream(
          JL2_Main.jl2_zip.getInputStream("jl2/jl2_data/I" + ID)));
          
      String str = in.readUTF();                              // ヘッダ
      // A header or id mismatch stops reading, so the item stays empty except for id.
      if(str.equals("itemfile_made_by_sora")){
        id = in.readInt();                                     // id
        if(ID == id){

          set_name(in.readUTF());                         // 名前を設定

          // Ids 7 and 8 carry only a name, with no price.
          if(id  == 7);        // 何もしない
          else if(id == 8);        // 何もしない
          else{
            g = in.readInt();                           // ゴールド
              
            // Ids 10 to 19 add an effect value, and ids of 20 or more also add a job value and six
            // doubles read in Basic_data's stat order.
            if(id  >= 10){     // id 10 以上は効果を持つ
              effect = in.readInt();                         // 効果
              if(id >= 20){    // id 20 以上は職業指定と能力値を持つ
                job = in.readInt();                               // 職業指定

                set_kougeki(in.readDouble());
                set_bougyo(in.readDouble());
                set_m_kougeki(in.readDouble());
                set_m_bougyo(in.readDouble()); 
                set_subayasa(in.readDouble());
                set_un(in.readDouble());
              }
            }
          }
        }
      }
      // Any read error is ignored silently, leaving whatever fields were already loaded.
      in.close();
    } catch(Exception e){}
  }

  int get_g(){                           // 値段
    return g;
  }

  int get_effect(){                           // 効果
    return effect;
  }

  int get_job(){
    return job;
  }

  int get_id(){
    return id;
  }
}
