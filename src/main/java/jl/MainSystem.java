/*
 * Saves and loads a system file holding an int, the ten flags in B and up to 100 item names, in
 * that fixed order after a marker string; Reading must consume the fields exactly as Writing emits
 * them.
 */
package jl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.JOptionPane;

class MainSystem {
  static boolean[] B = new boolean[10];
  static void Writing(ArrayList list,int x){
    String s = "jl_data/system";
    try(DataOutputStream file = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(s)))){
      file.writeUTF("systemfile_made_by_hoge");
      file.writeInt(x);
      for(int i=0;i<10;i++)
        file.writeBoolean(B[i]);
      for(int i=0;i<100;i++){
        // Lists shorter than 100 stop early, and entries beyond the first 100 are not written.
        if(i>=list.size()) break; else
        file.writeUTF(((Item)list.get(i)).name);
      }
    }catch(Exception e){
      JOptionPane.showMessageDialog(null, "セーブできませんでした\n" + e, "JLabyrinth", JOptionPane.ERROR_MESSAGE);
    }
  }
  static int Reading(ArrayList list){
    String s = "jl_data/system";
    // Returned when the file is missing, unreadable or has the wrong marker.
    int x = 1000;
    try(DataInputStream file = new DataInputStream(new BufferedInputStream(new FileInputStream(s)))){
      if(file.readUTF().equals("systemfile_made_by_hoge")){
        x = file.readInt();
        for(int i=0;i<10;i++)
          B[i] = file.readBoolean();
        try{
          // Names are read until end of file throws, which is swallowed, keeping the items already
          // appended; list is not cleared first.
          for(int i=0;i<100;i++){
            Item r = new Item();
            r.name = file.readUTF();
            Item.setItem(r);
            list.add(r);
          }
        }catch(Exception e){}
      }
    }catch(Exception e){}
    return x;
  }
}
