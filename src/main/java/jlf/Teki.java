/*
 * Builds an enemy from entry E plus the id in the zip archive. The enemy starts at full HP and MP,
 * and its battle stats are read straight into the Chara fields. Ids up to 100 also get eight
 * action strings. A fixed marker string leaves its slot null. Read errors are printed to the
 * console.
 */
package jlf;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

				//敵

final class Teki extends Chara{
	double IC;
	byte IC_type;
	String[] Koudou;
	int Turn_n;
	byte r;

	boolean takara = true;

	Item Takara;

	Teki(int i){
		DataInputStream in = null;
		try{
			in = new DataInputStream( new BufferedInputStream( JLabyrinthFinal.Main.jlf_zip.getInputStream( "jlf/jlf_data/E"+i ) ) );
			// The stored id is a single byte, so only ids from -128 to 127 can match.
			if(in.readUTF().equals("JLFtekifile_made_by_hoshi") && i == in.readByte() ){
				Name = in.readUTF();
				LV = in.readByte();
				Element = in.readByte();
				syuzoku = in.readByte();
				HP = MAXHP = in.readInt();
				MP = MAXMP = in.readShort();
				KOUGEKI = in.readShort();
				BOUGYO = in.readShort();
				MKOUGEKI = in.readShort();
				MBOUGYO = in.readShort();
				HAYASA = in.readShort();
				UN = in.readShort();
				IC = in.readDouble();
				IC_type = in.readByte();
				Exp = in.readInt();
				Takara = new Item(in.readByte());
				// Enemies above 100 keep Koudou null.
				if( i <= 100 ){
					Koudou = new String[8];
					for(int j = 0;j < 8;j++){
						String s = in.readUTF();
						if( ! s.equals("無") )Koudou[j] = s;
					}
				}
			}
		}catch(Exception e){
			System.out.println("敵製作エラー"+e);
		}try{
			in.close();
		}catch(Exception e){
		}
	}
	/**
	 * Pads to five characters instead of the four that Mikata uses, fitting values up to 99999.
	 */
	public String HP_MAXHP(){
		String str = HP + "";
		while( str.length() < 5 )str = " "+str;
		str += "/";
		String str_ = MAXHP + "";
		while( str_.length() < 5 )str_ = " "+str_;
		return str + str_;
	}
	public String MP_MAXMP(){
		String str = MP + "";
		while( str.length() < 5 )str = " "+str;
		str += "/";
		String str_ = MAXMP + "";
		while( str_.length() < 5 )str_ = " "+str_;
		return str + str_;
	}
	/**
	 * Math.random is below 1, so r is always 0 to 99.
	 */
	void set_r(){ r = (byte)(Math.random() * 100); }
}
