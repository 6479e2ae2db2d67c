/*
 * Mikata is a party member read from and saved to "jl2_data/<name>.dat" on disk rather than from
 * the archive. The file stores only base values and experience, so the constructor calls set_all
 * to rebuild LV and every derived stat. Writing emits the same fields in the same order the
 * constructor reads them, so the two must change together. When monster is set, its multipliers
 * replace the equipment bonuses. A member that cannot be read is marked by a null syuzoku.
 */
package jl2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

class Mikata extends Character {
   	int maxhp;
  	int maxmp;
  	int chikara;
  	int tairyoku;
  	int maryoku;
  	int seishin;
  	int subayasa;
  	int un;
  	int Chikara;
  	int Tairyoku;
  	int Maryoku;
  	int Seishin;
 		String syuzoku;  	
	  Job job;
  	Item[] item = new Item[8];
  	Item[] soubi = new Item[3];
  	Mahou[] mahou = new Mahou[8];
  	boolean[] summon = new boolean[8];
   	Monster monster;
  	String fullname;
  	int element;
  	Mahou[] mahou_  = new Mahou[8];

   	Mikata(String n) {
		try {
		    DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream("jl2_data/" + n + ".dat") ));
			if( in.readUTF().equals("mikatafile_made_by_author") ) {			
				// fullname and element keep copies that set_fullname later writes back into name
				// and Element.
				fullname =  name = in.readUTF();
				// If the stored name differs from the file name, the body is skipped and job stays
				// null; set_all then throws, and the catch leaves syuzoku null.
				if( n.equals( name ) ) {
   		       syuzoku =  in.readUTF();
   		       job = new Job(in.readInt());
   		       Element = element =  in.readInt();
   		       maxhp = in.readInt();
   		       // A stored HP of 0 marks the member as not alive.
   		       if( (HP = in.readInt()) == 0 ) Life = false;
   		       maxmp = in.readInt();
   		       MP = in.readInt();
   		       
   		       chikara = in.readInt();
   		       tairyoku = in.readInt();
   		       maryoku = in.readInt();
   		       seishin = in.readInt();
   		       subayasa = in.readInt();
   		       un = in.readInt();
   		       Exp = in.readInt();

	 			for(int i=0 ; i<8 ; i++){
	 				item[i] =new Item( in.readInt() );
	 			}

	 			for(int i=0 ; i<3 ; i++){
	 				soubi[i] =new Item( in.readInt() );
	 			}

	 			for(int i=0 ; i<8 ; i++){
	 				// true asks each Mahou to also read its seikou value; id 0 yields an empty
	 				// spell.
	 				mahou[i] =new Mahou( in.readInt(), true );
	 			}

	 			for(int i=0 ; i<8 ; i++){
	 				summon[i] =in.readBoolean();
	 			}

		    }
        }
        in.close();

        // The file holds no level or derived stats, so they must be recomputed here from Exp, job
        // and equipment.
        set_all();
		} catch(Exception e) { syuzoku = null; }//読めなかった味方は syuzoku が null
	}



    /**
     * Right-aligns both numbers to width 4; for HP 85 and MAXHP 120 it gives "  85/ 120". Longer
     * numbers are not cut.
     */
    String HP_MAXHP() {
        String s = HP+"";
        
        while(s.length() < 4) s = " " + s;
        s += "/";
        
        String t = MAXHP +"";

        while(t.length() < 4) t = " " + t;

        return s + t;
    }

    String MP_MAXMP() {
        String s = MP+"";
        
        while(s.length() < 4) s = " " + s;
        s += "/";

        String t = MAXMP + "";

        while(t.length() < 4) t = " " + t;

        return s +t;
    }  	

    void set_MAXHP() {
    	// With maxhp 100, a job hp of 1.2 and LV 10, the result is 100 + 50*12 = 700; an attached
    	// monster then scales that total.
    	MAXHP = maxhp + 50 * (int)(job.get_hp() * LV );
  		if(monster != null) MAXHP = (int)(MAXHP * monster.get_hp() );
  	}

    void set_MAXMP() {
    	MAXMP = maxmp + 5 * (int)(job.get_mp() * LV );
  		if(monster != null) MAXMP = (int)(MAXMP * monster.get_mp() );
  	}

  	void set_Chikara() {
  		Chikara = chikara + (int)(job.get_chikara() * LV );
  	}
  	
  	/**
  	 * The equipment bonuses add to a base of 1, so three items at 0.2 each give 1.6. A monster's
  	 * multiplier replaces the whole sum, including the 1. Chikara must already be set.
  	 */
  	void set_Kougeki() {
  		double bairitsu =1;
  		
  		if(monster==null) {
		for(int i=0 ; i<3 ; i++){
  			bairitsu += soubi[i].get_kougeki();
  		}
  		} else { bairitsu = monster.get_kougeki(); }
  		
  		Kougeki = (int)(Chikara * bairitsu);
  	}

  	void set_Tairyoku() {
  		Tairyoku = tairyoku + (int)(job.get_tairyoku() * LV );
  	}
  	
  	void set_Bougyo() {
  		double bairitsu=1;
  		
  		if(monster==null) {
		for(int i=0 ; i<3 ; i++){
  			bairitsu += soubi[i].get_bougyo();
  		}
		} else { bairitsu = monster.get_bougyo(); }
  		
  		Bougyo = (int)(Tairyoku * bairitsu);
  	}

  	void set_Maryoku() {
  		Maryoku = maryoku + (int)(job.get_maryoku() * LV );
  	}
  	
  	void set_M_kougeki() {
  		double bairitsu = 1;
  		if(monster==null) {
		for(int i=0 ; i<3 ; i++){
  			bairitsu += soubi[i].get_m_kougeki();
  		}
  		} else { bairitsu = monster.get_m_kougeki(); }
  		
  		M_kougeki = (int)(Maryoku * bairitsu);
  	}

  	void set_Seishin() {
  		Seishin = seishin + (int)(job.get_seishin() * LV );
  	}
  	
  	void set_M_bougyo() {
  		double bairitsu = 1;

  		if(monster==null) {
		for(int i=0 ; i<3 ; i++){
  			bairitsu += soubi[i].get_m_bougyo();
  		}
  		} else { bairitsu = monster.get_m_bougyo(); }
  		
  		M_bougyo =(int)(Seishin * bairitsu);
  	}

  	/**
  	 * Unlike the pairs above, level growth and the multiplier are applied in one method here, and
  	 * in set_Un as well.
  	 */
  	void set_Subayasa() {
  		Subayasa = subayasa + (int)(job.get_subayasa() * LV );

  		double bairitsu=1;
  		if(monster==null) {
		for(int i=0 ; i<3 ; i++){
  			bairitsu += soubi[i].get_subayasa();
  		}
  		} else { bairitsu = monster.get_subayasa(); }
  		Subayasa = (int)(Subayasa * bairitsu);
  	}

  	void set_Un() {
  		Un = un + (int)(job.get_un() * LV );
  		
  		double bairitsu=1;

  		if(monster==null) {
		for(int i=0 ; i<3 ; i++){
  			bairitsu += soubi[i].get_un();
  		}
  		} else { bairitsu = monster.get_un(); }

  		Un = (int)(Un * bairitsu);
  	}
  	
  	/**
  	 * Each step sets the threshold x to floor(x*1.16) + 13*i, starting from 10, and the loop
  	 * counts the thresholds passed, capped at 100. Exp 0–9 gives 0, 10–23 gives 1 (the threshold
  	 * becomes 24), and 24–52 gives 2.
  	 */
  	int set_LV(int e) {
  		int i = 1;//レベル
  		int y = 13;//補正値
  		int x = 10;//累計

  		while(x <= e && i <= 100) {
    		x = (int)(x * 1.16) + y*i;
    		i++;
  		} 
  		
  		return i-1;
  	}
  	
  	/**
  	 * Repeats the same walk on Exp and returns the gap to the first threshold above it; e.g. Exp
  	 * 30 gives 53 - 30 = 23.
  	 */
  	int nokori_exp(){
  	 	if(LV==100) return 0;
  		int i=1;//レベル
  		int y=13;//補正値
  		int x=10;//累計

  		while(x <= Exp && i <= 100) {
    		x = (int)(x * 1.16) + y*i;
    		i++;
  		} 

  		return x-Exp;
  	
  	}

  	void set_LV() {
  		LV = set_LV(Exp);
  	}
  	
  	/**
  	 * LV must come first because every growth term uses it, and each base stat must come before
  	 * the multiplier stat built from it. HP_syuusei and MP_syuusei run last, once the maxima are
  	 * known.
  	 */
  	void set_all() {
  		set_LV();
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
  		
  		HP_syuusei();
  		MP_syuusei();
  	}

  	void set_fullname(){
  		name  = fullname;
  		Element = element;
  		mahou = mahou_;
  	}
  
  	/**
  	 * i and c always move together, so this targets the first slot whose item id is 0; the caller
  	 * must ensure one exists, or index 8 throws.
  	 */
  	void set_Item(Item t){
  		int i = 0 , c = 0;
  		while(i<8)
	  		if(item[i].get_id() == 0) break;
	  		else{
	  			c++;
	  			i++;
	  		}
	  	
			item[c] = t;
		}
	  	
	  /**
	   * Removes slot i, shifts the later items left and puts new Item(-1) into slot 7, then
	   * returns the removed item.
	   */
	  Item get_Item(int i) {
	  	Item t = item[i];
	  	for(int c = i;c<7;c++)
	  		item[c] = item[c+1];
	  		
	  	item[7] =new Item(-1);
	  	
	  	return t;
	  }

  	/**
  	 * try-with-resources closes the stream; any failure is shown in a dialog and the file may be
  	 * left partly written.
  	 */
  	static void Writing(Mikata m) {
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jl2_data/" + m.name + ".dat")))) {
			out.writeUTF("mikatafile_made_by_author");
			out.writeUTF(m.name);
			out.writeUTF(m.syuzoku);
			out.writeInt(m.job.get_id());
			// Only the current Element is saved, and the constructor loads it into both Element
			// and element.
			out.writeInt(m.Element);
			out.writeInt(m.maxhp);
			out.writeInt(m.HP);
			out.writeInt(m.maxmp);
			out.writeInt(m.MP);
			out.writeInt(m.chikara);
			out.writeInt(m.tairyoku);
			out.writeInt(m.maryoku);
			out.writeInt(m.seishin);
			out.writeInt(m.subayasa);
			out.writeInt(m.un);
			out.writeInt(m.Exp);
			
 			for(int i=0 ; i<8 ; i++){
 				out.writeInt(m.item[i].get_id());
 			}
 			
 			for(int i=0 ; i<3 ; i++){
 				out.writeInt(m.soubi[i].get_id());
 			}
 			
 			for(int i=0 ; i<8 ; i++){
 				out.writeInt(m.mahou[i].get_id());
 			}
 			
 			for(int i=0 ; i<8 ; i++){
 				out.writeBoolean( m.summon[i] );
 			}

		}catch (Exception e) {
			JOptionPane.showMessageDialog(null, "セーブできませんでした\n" + e, "JLabyrinth2nd", JOptionPane.ERROR_MESSAGE);
		}
 	}
}
