/*
 * Job loads one job's growth multipliers from the entry "jl2/jl2_data/J<i>" in the shared archive
 * JL2_Main.jl2_zip. It reads a UTF marker, an int id, then a name and eight doubles in a fixed
 * order. The fields are filled only when both the marker and the id match; otherwise the name
 * stays null and the stats stay 0.0. Mikata multiplies these values by its level to derive its
 * stats, so a job that fails to load adds no growth.
 */
package jl2;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

class Job {
    private String name;
		private double hp;
		private double mp;
		private double chikara;
		private double tairyoku;
		private double maryoku;
		private double seishin;
		private double subayasa;
		private double un;
		private int id;

		Job(int i) {
		try {
		    DataInputStream in = new DataInputStream(new BufferedInputStream(JL2_Main.jl2_zip.getInputStream( "jl2/jl2_data/J"+i) ));
		    if (in.readUTF().equals("jobfile_made_by_author")) {
		         // id is assigned before the comparison, so a record with a different id still
		         // leaves that id in the field even though none of its stats are read.
		         if (i == (id = in.readInt())) { 
   		   		        // The read order here is the record layout: name, hp, mp, then the six
   		   		        // stats as doubles.
   		   		        set_name(in.readUTF());
   		   		        set_hp(in.readDouble());
   		   		        set_mp(in.readDouble());
   		   		        set_chikara(in.readDouble());
   		   		        set_tairyoku(in.readDouble());
   		   		        set_maryoku(in.readDouble());
   		   		        set_seishin(in.readDouble());
   		   		        set_subayasa(in.readDouble());
  		       		    set_un(in.readDouble());
		         }
 	       }
 	       in.close();
	    } catch(Exception e) {  System.out.println("エラーくさ"); }
	  }

	  void set_name(String s) { name = s ; }
		void set_hp(double i) { hp = i; }
		void set_mp(double i) { mp = i; }
		void set_chikara(double i) { chikara = i; }
		void set_tairyoku(double i) { tairyoku = i; }
		void set_maryoku(double i) { maryoku = i; }
		void set_seishin(double i) { seishin = i; }
		void set_subayasa(double i) { subayasa = i; }
		void set_un(double i) { un = i; }

		String get_name() { return name; }
		double get_hp() { return hp; }
		double get_mp() { return mp; }
		double get_chikara() { return chikara; }
		double get_tairyoku() { return tairyoku; }
		double get_maryoku() { return maryoku; }
		double get_seishin() { return seishin; }
		double get_subayasa() { return subayasa; }
  	double get_un() { return un; }
  	int get_id() { return id;}

}
