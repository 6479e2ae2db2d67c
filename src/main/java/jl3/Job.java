/*
 * Loads one job's name and eight stat multipliers from the game archive entry J followed by the
 * id, and exposes them through read-only getters. Data loads only if the entry starts with the
 * expected header and the id stored in the entry equals the requested id.
 */
package jl3;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

class Job{
	private String name;
	private double maxhp,maxmp,chikara,tairyoku,maryoku,seishin,hayasa,un;
	private short id;
Job(short id){
	DataInputStream dis = null;
	try{

		dis = new DataInputStream(new BufferedInputStream(JL3_Main.jl3_zip.getInputStream("jl3/jl3_data/J"+id)));
		if(dis.readUTF().equals("JL3jobfile_made_by_yamada")){
			// The id field takes the stored value even on a mismatch, leaving the name null and
			// every stat at 0.0. Any read error prints a message and leaves the same defaults.
			if(id==(this.id=dis.readShort())){

				name=dis.readUTF();
				maxhp=dis.readDouble();
				maxmp=dis.readDouble();
				chikara=dis.readDouble();
				tairyoku=dis.readDouble();
				maryoku=dis.readDouble();
				seishin=dis.readDouble();
				hayasa=dis.readDouble();
				un=dis.readDouble();
			}
		}
	}
	catch(Exception e){
	System.out.println("エラーくさ");
	}
	try{dis.close();
	}
	catch(Exception e){
	}
}
String get_name(){
	return name;
}
double get_maxhp(){
	return maxhp;
}
double get_maxmp(){
	return maxmp;
}
double get_chikara(){
	return chikara;
}
double get_tairyoku(){
	return tairyoku;
}
double get_maryoku(){
	return maryoku;
}
double get_seishin(){
	return seishin;
}
double get_hayasa(){
	return hayasa;
}
double get_un(){
	return un;
}
short get_id(){
	return id;
}


}
