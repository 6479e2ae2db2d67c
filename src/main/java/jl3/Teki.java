/*
 * Loads one enemy by id from the game's zip archive, fills the inherited stats directly from the
 * record, and formats HP and MP for display. Read failures are printed and leave the fields at
 * their defaults.
 */
package jl3;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

class Teki extends Chara{
	Item Takara;	// 落とすアイテム
	double IC;
	String[] Koudou;// 行動
	int Turn_n;		// 何ターン目か
	int r;			// 乱数値
	boolean takara = true;	// 宝箱を出すかどうか
	
	Teki(int id){
		DataInputStream data = null;
		try{
			// 敵情報のファイルの読み込み
			data = new DataInputStream(new BufferedInputStream(JLabyrinth3rd.Main.jl3_zip.getInputStream("jl3/jl3_data/E"+id)));
			// The id is stored as a single byte, so the match can only hold for ids that fit in a
			// byte.
			if(data.readUTF().equals("JL3tekifile"+"_made_by_kaede")
			&& id == data.readByte()){
				Name = data.readUTF();	// 名称
				LV = data.readByte();	// レベル
				Element = data.readByte();// 属性
				HP = MAXHP = data.readInt();	// HP
				MP = MAXMP = data.readShort();	// MP
				KOUGEKI = data.readShort(); // 通常時の筋力値

				BOUGYO = data.readShort();	// 通常時の耐力値
				MKOUGEKI = data.readShort();// 通常時の魔力値
				MBOUGYO = data.readShort();	// 通常時の精神値

				HAYASA = data.readShort();	// 通常時の速さ
				UN = data.readShort();		// 通常時の運
				IC = data.readDouble();
				Exp = data.readInt();		// 経験値
				Takara = new Item(data.readByte());// 出てくるアイテム

				// Only ids 10 and above carry eight action strings. Below that, Koudou stays null,
				// and each "無" entry is also left null.
				if(id >= 10){	// 行動パターンの読み込み（"無"は行動なし）
					Koudou = new String[8];
					for(int i=0;i<8;i++){
						String s = data.readUTF();
						if(!s.equals("無"))
							Koudou[i] = s;
					}
				}
			}
		}
		catch(Exception e){
			System.out.println("敵製作エラー"+e);
		}
		try{data.close();}catch (Exception e){}
	}

	// 右詰め５桁で表示
	String HP_MAXHP(){
		String Hp = HP+"";
		String Maxhp = MAXHP+"";
		while(Hp.length() < 5) Hp = " "+Hp;
		Hp += "/";
		while(Maxhp.length() < 5) Maxhp = " "+Maxhp;
		Hp += Maxhp;
		return Hp;
	}

	// 右詰め５桁で表示
	String MP_MAXMP(){
		String mp = MP+"";
		String maxmp = MAXMP+"";
		while(mp.length() < 5) mp = " "+mp;
		mp += "/";
		while(maxmp.length() < 5) maxmp = " "+maxmp;
		mp += maxmp;
		return mp;
	}

	// 0～99の乱数値を設定
	void set_r(){
		// Math.random() is always below 1, so r ranges from 0 to 99.
		r = (int)(Math.random()*100);
	}
}
