/*
 * Loads one spell record from an entry in the game's zip archive and works out the MP a character
 * pays to cast it and whether the character may cast it. If the header or the id does not match,
 * or reading fails, the fields keep their defaults.
 */
package jlf;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

final class Mahou{
				//魔法
	private short id;
	private String name;
	private String effect = "";
	private byte MP;
	private double seikou;
	private byte maryoku;
	private short m1,m2;

	Mahou(int i){
		DataInputStream in = null;
		// Id 0 returns at once without reading anything, leaving id 0 and name null.
		if(i == 0)return;
		try{
			in = new DataInputStream( new BufferedInputStream( JLabyrinthFinal.Main.jlf_zip.getInputStream( "jlf/jlf_data/Ma"+i ) ) );
			// The id is read and stored only after the header matches; if it differs from i, every
			// other field keeps its default.
			if(in.readUTF().equals("JLFmahoufile_made_by_hoshi") && i == ( id = in.readShort() ) ){
				name = in.readUTF();
				effect = in.readUTF();
				MP = in.readByte();
				seikou = in.readDouble();
				maryoku = in.readByte();
				m1 = in.readShort();
				m2 = in.readShort();
			}
		}catch(Exception e){
		}try{
			in.close();
		}catch(Exception e){
		}
	}

	short get_id(){ return id; }
	short get_m1(){ return m1; }
	short get_m2(){ return m2; }
	byte get_MP(){ return MP; }
	byte get_maryoku() { return maryoku; }
	double get_seikou() { return seikou; }
	String get_name(){ return name; }
	String get_effect(Chara f){ 
		// A negative seikou is labelled TG and shows the raw MP; otherwise the label is MP and
		// shows the cost for f after any element discount.
		return effect + ((seikou >= 0 ) ? ":MP" + shiyouMP(f) : ":TG" + MP);
	}

	byte shiyouMP(Chara c){
		// Ids below 200 whose tens digit matches the caster's Element get LV/10 off, but never
		// below 1. Example: id 134, Element 3, MP 8: at LV 45 the cost is 8-4=4; at LV 90 it is
		// 8-9, so 1.
		return (( id < 200 && c.Element == (id % 100) / 10 ) ? (( MP - (c.LV / 10) < 1 ) ? (byte)1 : (byte)(MP - (c.LV / 10))) : MP);
	}

	boolean shiyouhantei(Chara c){
		// A negative seikou makes the spell usable whatever the MP.
		if( id < 200 && c.Element == (id % 100) / 10 && c.MP >= shiyouMP(c) )return true;
		if( seikou < 0 ) return true;
		if( c.MP >= MP ) return true;
		return false;
	}
}
