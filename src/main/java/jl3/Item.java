/*
 * Loads one item from the binary entry named "I" plus the ID inside the archive held by
 * JL3_Main.jl3_zip, and exposes its fields through getters. The stored id decides how much of the
 * record is read, with higher ids carrying more fields.
 */
package jl3;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

class Item{

 private String name;
 private double kougeki,bougyo,mkougeki,mbougyo,hayasa,un;
 private byte id;
 private int g,effect;
 private short job=0;
 private short[] tokusyu=null;

 Item(int ID){
  try{
   // A non-positive ID leaves every field at its default, with name null.
   if(ID<=0) return;
   DataInputStream dis=new DataInputStream(
    new BufferedInputStream(JL3_Main.jl3_zip.getInputStream
     ("jl3/jl3_data/I"+ID)));
   // Fields are read only when the header string matches and the stored id byte equals ID;
   // otherwise the item stays empty.
   if(dis.readUTF().equals("JL3itemfile_made_by_napa")){
    if(ID==(id=dis.readByte())){
     name=dis.readUTF();//アイテムの名前を取得
     // id 10 and up adds g and effect; 20 and up adds job and six doubles; 20 through 49 also adds
     // a count byte followed by that many shorts.
     if(id>=10){
      g=dis.readInt();
      effect=dis.readInt();
      if(id>=20){
       job=dis.readShort();
       kougeki=dis.readDouble();
       bougyo=dis.readDouble();
       mkougeki=dis.readDouble();
       mbougyo=dis.readDouble();
       hayasa=dis.readDouble();
       un=dis.readDouble();
       if(id<50){
        byte t=dis.readByte();
        if(t>0){
         tokusyu=new short[t];
         for(int i=0;i<t;i++)
          tokusyu[i]=dis.readShort();
        }
       }
      }
     }
    }
   }
   dis.close();
  }
  catch(Exception e){
  }
 }

 String get_name(){return name;}
 double get_kougeki(){return kougeki;}
 double get_bougyo(){return bougyo;}
 double get_mkougeki(){return mkougeki;}
 double get_mbougyo(){return mbougyo;}
 double get_hayasa(){return hayasa;}
 double get_un(){return un;}
 int get_g(){return g;}
 int get_effect(){return effect;}
 short get_job(){return job;}
 short[] get_tokusyu(){return tokusyu;}
 byte get_id(){return id;}
}
