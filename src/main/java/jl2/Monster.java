/*
 * Monster is a summon read from the archive entry "S<i>". The name and six stat multipliers go
 * through the Basic_data setters, while hp, mp and element are kept here. When a Mikata has this
 * as its monster, it multiplies its maxima and stats by these values. Eight spell ids follow and
 * are loaded with their seikou values.
 */
package jl2;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

class Monster extends Basic_data {
  	private int id;
  	private int element;
  	private double hp;
  	private double mp;
  	private Mahou[] mahou = new Mahou[8];
  	/**
  	 * This array is static, so one set of flags is shared by every Monster.
  	 */
  	static boolean[] summon = new boolean[8];

	Monster(int i) {
		try {
		    DataInputStream in = new DataInputStream(new BufferedInputStream(JL2_Main.jl2_zip.getInputStream( "jl2/jl2_data/S"+i) ));
			if( in.readUTF().equals("summonfile_made_by_author") ) {			
				// As in Job, id keeps the record's value even when it does not match i.
				if( i == (id = in.readInt()) ) {
   		        set_name(in.readUTF());
   		        set_element( in.readInt() );
   		        set_hp( in.readDouble() );
  		        set_mp( in.readDouble() );
 		        	set_kougeki( in.readDouble() );
 			        set_bougyo( in.readDouble() );
		        	set_m_kougeki( in.readDouble() );
 			        set_m_bougyo( in.readDouble() );
			        set_subayasa( in.readDouble() );
			        set_un( in.readDouble() );

		 	
	  		  	// A spell id of 0 produces an empty Mahou, so all eight slots are always filled
	  		  	// when the record matches.
	  		  	for(int c=0 ; c<8 ; c++){
		  			mahou[c] = new Mahou( in.readInt() , true);
		  		}
    			}
        	}
        	in.close();
	    } catch(Exception e) {  System.out.println("召還エラー"); }
	}

    void set_hp(double i) { hp = i; }
    void set_mp(double i) { mp = i; }
    void set_element(int i) { element =i; }

    double get_hp() { return hp; }
    double get_mp() { return mp; }
    int get_id() { return id; }
    int get_element() { return element; }   
  	Mahou[] get_mahou() { return mahou; }

}
