/*
 * Teki is an enemy read from the archive entry "E<s_no>". Unlike Mikata, the record stores final
 * battle stats directly, and HP and MP start at their maxima. Only records numbered 100 or above
 * carry eight action strings. The HP and MP displays pad to a width of 5.
 */
package jl2;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

class Teki extends Character {
	Item Takara;
    double IC;
	String[] koudou;

	Teki(int s_no) {
		try {
		    DataInputStream in = new DataInputStream(new BufferedInputStream(JL2_Main.jl2_zip.getInputStream( "jl2/jl2_data/E"+s_no) ));
		    if( in.readUTF().equals("tekifile_made_by_author") ) {
		       if( s_no == in.readInt() ) {
   		          name =  in.readUTF();
   		          LV = in.readInt();
   		          Element = in.readInt();
   		          // Chained assignment starts the enemy at full HP and MP.
   		          HP = MAXHP = in.readInt();
   		          MP = MAXMP = in.readInt();
   		          Kougeki = in.readInt();
   		          Bougyo = in.readInt();
   		          M_kougeki = in.readInt();
   		          M_bougyo = in.readInt();
   		          Subayasa = in.readInt();
   		          Un = in.readInt();
   		          // IC is stored as an int and widened to double.
   		          IC = in.readInt();
   		          Exp = in.readInt();
   		          // The treasure is given as an item id and resolved through Item.
   		          Takara = new Item( in.readInt() );
   		          // Below 100, no actions are read and koudou stays null.
   		          if(s_no>=100) {
	   		      	koudou = new String[8];
	   		      	for(int i = 0; i<8;i++) {
	   		      		String s = in.readUTF();
	   		      		// Entries equal to "無" are left null, so callers must expect null slots in
	   		      		// koudou.
	   		      		if(!(s.equals("無")) ) {
		   		      		koudou[i] = s;
	   		      		}
	   		      	}
    			   }
			   }
      	 	}
      	 	in.close();
	    } catch(Exception e) { System.out.println( "敵製作エラー" + e); }
	  }
	  
	 /**
	  * Width 5 here, not 4 as in Mikata; HP 1200 and MAXHP 1500 give " 1200/ 1500".
	  */
	 String HP_MAXHP() {
       	String s = HP+"";
        while(s.length() < 5) s = " " + s;
        s += "/";
        String t = MAXHP +"";
        while(t.length() < 5) t = " " + t;
        return s + t;
	    }
	    
    String MP_MAXMP() {
        String s = MP+"";
        while(s.length() < 5) s = " " + s;
        s += "/";
        String t = MAXMP + "";
        while(t.length() < 5) t = " " + t;
        return s +t;
    }
    

}
