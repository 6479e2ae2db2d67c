/*
 * Mahou holds one spell, read from the archive entry "Ma<i>". Spell id 0 stands for an empty slot.
 * Callers compare the spell's tens digit (id/10) with a caster's Element, and a matching element
 * lowers the MP cost by LV/10.
 */
package jl2;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

class Mahou  {
   	private String name;
  	private String effect="";
  	private int id;
  	private int MP;
  	private int job;
  	private int maryoku;
  	private double seikou;

		Mahou(int i, boolean x) {
		// Returning early leaves id at 0, name null and effect "", and Mikata.Writing saves that 0
		// back as the empty slot.
		if( i == 0 ) return;
		try {
		    DataInputStream in = new DataInputStream(new BufferedInputStream(JL2_Main.jl2_zip.getInputStream( "jl2/jl2_data/Ma"+i) ));
		    if( in.readUTF().equals("mahoufile_made_by_author") ) {			
		    	if  ( i == (id = in.readInt()) ) {
   		        name = in.readUTF();
   		        // Records with id 70 or above hold only a name, so effect stays "" and MP, job and
   		        // maryoku stay 0.
   		        if(id<70) {
   		        		effect = in.readUTF();
   		            MP = in.readInt();
   		        	  job = in.readInt();
   		            maryoku = in.readInt();
   		        		// The caller's flag x decides whether the trailing seikou double is read;
   		        		// without it seikou stays 0.0.
   		        		if(x){
   		        			seikou = in.readDouble();
   		        		}
   		        }
		      }
 	    }
 	    in.close();
	    } catch(Exception e) { }
	  }

	  int get_id() { return id; }
	  int get_MP() { return MP; }
	  int get_job() { return job; }
	  int get_maryoku() { return maryoku; }
	  double get_seikou() { return seikou; }
	  String get_name() { return name; }
  	/**
  	 * Builds the displayed cost from effect plus MP; with a matching element the cost drops by
  	 * LV/10 but not below 1, e.g. MP 6, LV 45 gives effect+"2", and MP 3 gives effect+"1".
  	 */
  	String get_effect(Mikata m) {
  		if(m==null){
	  		return effect+MP;
  		}
  		if(m.Element == get_id()/10) {
  			if(MP <= m.LV/10) {
	  			return effect+1;
  			} else {
  				return effect + ( MP-(m.LV/10));
  			}
  		}
  		return effect+MP;
  	}
  	boolean shiyouhantei(Character c) {
  		// Because && binds before ||, this is true when the element matches and MP covers the
  		// reduced cost, or when MP covers the full cost; the reduced cost here has no floor of 1.
  		if( c.Element == id/10 && c.MP >= MP - (c.LV / 10) ||c.MP >= MP){
  			return true;
  		} else {
  			return false;
  		}
  	}
}
