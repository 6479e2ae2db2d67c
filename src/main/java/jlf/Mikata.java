/*
 * Reads a party member's base stats, job, inventory, equipment and learned spells from a per-name
 * file under jlf_data, then derives the level and the battle stats held in Chara. Writing saves
 * the same fields in the same order. A member whose data could not be loaded is marked by a null
 * settei.
 */
package jlf;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

				//味方

final class Mikata extends Chara{
	/**
	 * Lowercase base stats are the stored values; the uppercase battle stats are derived from them
	 * by the set_ methods.
	 */
	int maxhp,maxmp;
	int chikara, tairyoku, maryoku, seishin, hayasa, un;
	byte tensei;
	Job job;
	String settei;
	Item[] item = new Item[8];
	/**
	 * Index 0 is the only slot whose special spells set_tokusyu reads.
	 */
	Item[] soubi = new Item[3];
	Mahou[] mahou = new Mahou[8];
	Mahou[] t_mahou = new Mahou[8];
	Mahou[] t_kougeki = new Mahou[8];
	Mahou[] mahou_ = new Mahou[8];

	Mikata(String name){
		DataInputStream in = null;
		try{
			in = new DataInputStream( new BufferedInputStream( new FileInputStream("jlf_data/"+name+".dat" ) ) );
			// With a wrong header or name nothing is read, so soubi stays null and set_all throws;
			// the catch then sets settei to null.
			if(in.readUTF().equals("JLFmikatafile_made_by_hoshi") && name.equals(Name = in.readUTF()) ){
				settei = in.readUTF();
				job = new Job(in.readShort());
				Element = in.readByte();
				tensei = in.readByte();
				maxhp = in.readInt();
				HP = in.readInt();
				// Only an HP of exactly 0 clears Life here.
				if( HP == 0 )Life = false;
				maxmp = in.readInt();
				MP = in.readInt();
				chikara = in.readInt();
				tairyoku = in.readInt();
				maryoku = in.readInt();
				seishin = in.readInt();
				hayasa = in.readInt();
				un = in.readInt();
				Exp = in.readInt();
				for(int i = 0;i < 8;i++) item[i] = new Item(in.readByte());
				for(int i = 0;i < 3;i++) soubi[i] = new Item(in.readByte());
				for(int i = 0;i < 8;i++) mahou[i] = new Mahou(in.readShort());
			}
			// The level comes from Exp before set_all recomputes the battle stats from base stats
			// and equipment.
			set_LV();
			set_all();
		}catch(Exception e){
			settei = null;//読めなかった味方は settei が null
		}try{
			in.close();
		}catch(Exception e){
		}
	}


	/**
	 * Example: HP 35 and MAXHP 120 give "  35/ 120".
	 */
	public String HP_MAXHP(){ //HPと最大HPを4桁右寄せで並べる
		String str = HP + "";
		while( str.length() < 4 )str = " "+str;
		str += "/";
		String str_ = MAXHP + "";
		while( str_.length() < 4 )str_ = " "+str_;
		return str + str_;
	}
	public String MP_MAXMP(){
		String str = MP + "";
		while( str.length() < 4 )str = " "+str;
		str += "/";
		String str_ = MAXMP + "";
		while( str_.length() < 4 )str_ = " "+str_;
		return str + str_;
	}

	/**
	 * Divides first, so a remainder below 8 is lost: maxhp 100 gives 12*50=600.
	 */
	void set_MAXHP(){ MAXHP = maxhp / 8 * 50; }

	/**
	 * Example: maxmp 100 gives 12*5=60.
	 */
	void set_MAXMP(){ MAXMP = maxmp / 8 * 5; }

	void set_KOUGEKI(){
		// Starting at 10 makes the equipment bonuses tenths. Example: chikara 80 and bonuses 3, 2
		// and 0 give 10*15/10=15.
		int dub = 10;
		for(int i = 0;i < 3;i++) dub += soubi[i].get_kougeki();
		KOUGEKI = chikara / 8 * dub / 10;
	}

	void set_BOUGYO(){
		int dub = 10;
		for(int i = 0;i < 3;i++) dub += soubi[i].get_bougyo();
		BOUGYO = tairyoku / 8 * dub / 10;
	}

	void set_MKOUGEKI(){
		int dub = 10;
		for(int i = 0;i < 3;i++) dub += soubi[i].get_mkougeki();
		MKOUGEKI = maryoku / 8 * dub / 10;
	}

	void set_MBOUGYO(){
		int dub = 10;
		for(int i = 0;i < 3;i++) dub += soubi[i].get_mbougyo();
		MBOUGYO = seishin / 8 * dub / 10;
	}

	void set_HAYASA(){
		int dub = 10;
		for(int i = 0;i < 3;i++) dub += soubi[i].get_hayasa();
		HAYASA = hayasa / 8 * dub / 10;
	}

	void set_UN(){
		int dub = 10;
		for(int i = 0;i < 3;i++) dub += soubi[i].get_un();
		UN = un / 8 * dub / 10;
	}

	/**
	 * The thresholds grow as e*1.1+50, truncated: 50, 105, 165. An exp of 50 gives level 0, 51
	 * gives 1, and 106 gives 2.
	 */
	static byte LEVEL(int exp){
		int e = 50;
		byte i = 0;
		while(exp > e){
			e = (int)(e * 1.1 + 50);
			i++;
		}
		return i;
	}

	/**
	 * Returns the threshold after LV steps, which is the Exp that must be exceeded to pass LV:
	 * EXP(0)=50, EXP(1)=105.
	 */
	static int EXP(byte LV){
		int ret = 50,lv = 0;
		while( lv < LV ){
			lv++;
			ret = (int)(ret * 1.1 + 50);
		}
		return ret;
	}

	int nokori_EXP(){
		// Level 100 reports 0 remaining.
		return ( LV == 100 ? 0 : (EXP( LV ) - Exp) );
	}

	void set_LV(){ LV = LEVEL(Exp); }

	void set_all(){
		set_MAXHP();
		set_MAXMP();
		set_KOUGEKI();
		set_BOUGYO();
		set_MKOUGEKI();
		set_MBOUGYO();
		set_HAYASA();
		set_UN();
		HP_syuusei();
		MP_syuusei();
		set_tokusyu();
		// These three flags are cleared on every recalculation.
		kyojin = false;
		ryuu = false;
		fushi = false;
	}

	void set_Item(Item i){
		int j = 0;
		while( j < 8 && item[j].get_id() != 0 )j++;
		item[j] = i;
	}

	/**
	 * Takes out slot i and shifts the later items left. Example: for i=2, items 3 to 7 move to 2
	 * to 6 and slot 7 gets Item(-1).
	 */
	Item get_Item(int i){
		Item ret = item[i];
		int j = i;
		while(j < 7){
			item[j] = item[j+1];
			j++;
		}
		item[7] = new Item(-1);
		return ret;
	}

	void set_tokusyu(){
		short[] mahous = soubi[0].get_tokusyu();
		// The arrays are reset before the null check, so equipment without special spells leaves
		// both empty.
		t_mahou = new Mahou[8];
		t_kougeki = new Mahou[8];
		int m = 0;
		int k = 0;

		if( mahous == null )return;

		for(int i = 0;i < mahous.length;i++){
			Mahou kari_mahou = new Mahou(mahous[i]);
			// A nonzero m1 or m2 is a prerequisite that must appear among the learned spells; each
			// zero counts as met.
			boolean hissu_motteru = kari_mahou.get_m1() == 0;//必須魔法が無ければ使える
			if( kari_mahou.get_m1() != 0 ){
				for(int j = 0;j < 8 && ! hissu_motteru;j++)
					if( mahou[j].get_id() == kari_mahou.get_m1() )hissu_motteru = true;
			}
			if( kari_mahou.get_m2() != 0 && hissu_motteru ){
				hissu_motteru = false;
				for(int j = 0;j < 8 && ! hissu_motteru;j++)
					if( mahou[j].get_id() == kari_mahou.get_m2() )hissu_motteru = true;

			}
			if( hissu_motteru ){
				// Ids below 200 go into t_mahou and the rest into t_kougeki.
				if( mahous[i] < 200 )t_mahou[m++] = new Mahou(mahous[i]);
				else t_kougeki[k++] = new Mahou(mahous[i]);
			}
		}
	}


	/**
	 * The field order must match the constructor's read order, or saved files will not load. Any
	 * failure is shown in an error dialog.
	 */
	static void Writing(Mikata mikata){
		DataOutputStream out = null;
		try{
			out = new DataOutputStream( new BufferedOutputStream ( new FileOutputStream("jlf_data/"+mikata.Name+".dat" ) ) );
			out.writeUTF("JLFmikatafile_made_by_hoshi");
			out.writeUTF(mikata.Name);
			out.writeUTF(mikata.settei);
			out.writeShort(mikata.job.get_id());
			out.writeByte(mikata.Element);
			out.writeByte(mikata.tensei);
			out.writeInt(mikata.maxhp);
			out.writeInt(mikata.HP);
			out.writeInt(mikata.maxmp);
			out.writeInt(mikata.MP);
			out.writeInt(mikata.chikara);
			out.writeInt(mikata.tairyoku);
			out.writeInt(mikata.maryoku);
			out.writeInt(mikata.seishin);
			out.writeInt(mikata.hayasa);
			out.writeInt(mikata.un);
			out.writeInt(mikata.Exp);
			for(int i = 0;i < 8;i++) out.writeByte(mikata.item[i].get_id());
			for(int i = 0;i < 3;i++) out.writeByte(mikata.soubi[i].get_id());
			for(int i = 0;i < 8;i++) out.writeShort(mikata.mahou[i].get_id());
			out.close();
		}catch(Exception e){
			JOptionPane.showMessageDialog(null, "セーブできませんでした\n" + e, "JLabyrinthFinal", JOptionPane.ERROR_MESSAGE);
		}try{
			// Closing a second time after the close in the try block throws nothing that matters;
			// any exception is ignored.
			out.close();
		}catch(Exception e){
		}
	}
}
