/*
 * Loads one spell record by id from the game's zip archive and works out what it costs a given
 * character. If the header check, the id check or any read fails, every field keeps its default,
 * with name null and effect empty.
 */
package jl3;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

class Mahou{
	private short id, m1, m2;	// 魔法、特殊魔法、特殊攻撃（必須魔法１、２）
	private byte MP, maryoku;	// 消費MP、魔力値
	private double seikou;		// 成功率
	private String name, effect = "";//名称、効果

	// 魔法の情報取得
	Mahou(int id){
		if(id <= 0) return;
		DataInputStream data = null;
		try{
			data = new DataInputStream(new BufferedInputStream(JLabyrinth3rd.Main.jl3_zip.getInputStream("jl3/jl3_data/Ma"+id)));

			if(data.readUTF().equals("JL3mahoufile"+"_made_by_kaede")
			&& id == (this.id = data.readShort()) ){
				name 	= data.readUTF();	// 名称	
				effect 	= data.readUTF();	// 効果
				MP	 	= data.readByte();	// 消費MP
				seikou	= data.readDouble();// 成功率
				maryoku = data.readByte();	// 魔力値
				m1 = data.readShort();		// 特殊魔法、必須魔法１
				m2 = data.readShort();		// 特殊攻撃、必須魔法２
			}
		}catch(Exception e){
		}
		try{
			data.close();
		}catch (Exception e){
		}
	}

	short get_id(){
		return id;
	}
	short get_m1(){
		return m1;
	}
	short get_m2(){
		return m2;
	}
	byte get_MP(){
		return MP;
	}
	byte get_maryoku(){
		return maryoku;
	}
	double get_seikou(){
		return seikou;
	}
	String get_name(){
		return name;
	}
	String get_effect(Chara mikata){
		return effect+":MP"+shiyouMP(mikata);
	}
	// 使用時のMP
	byte shiyouMP(Chara mikata){
		// id%100/10 is the tens digit, so id 123 gives 2. With Element 2, MP 10 and LV 35 the cost
		// is 10-3=7; with MP 5 at LV 95 it would be -4, so 1 is returned.
		if(id<200 && mikata.Element == id%100/10)	// 属性が一致すればレベルに応じて軽減（最低１）
			return MP-mikata.LV/10 < 1 ? 1 : (byte)(MP-mikata.LV/10);
		return MP;
	}
	// 使用可能かどうかの判定
	boolean shiyouhantei(Chara chara){
			// 属性が一致する場合は軽減後のMPで判定
		if(id<200 && chara.Element == id%100/10 && chara.MP >= shiyouMP(chara))
			return true;
		// Otherwise the full, unreduced cost decides.
		if(chara.MP>= MP)
			return true;
		return false;
	}
}
