/*
 * Loads one item record by number from the game's zip archive and exposes its fields through
 * getters. After a header string and id, the record holds a name, then price and effect for ids
 * from 10, job and six stats for ids from 20, and a special-ability list for ids below 60.
 */
package jlf;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

final class Item {
	private String name;
	private int kougeki,bougyo,mkougeki,mbougyo,hayasa,un,g,effect;
	private byte id;
	private short job=0,tokusyu[]=null;
	Item(int ID){
		DataInputStream JII=null;
		// ID 0, a failed read or an id mismatch leaves the fields at their defaults, with name and
		// tokusyu null.
		if( ID==0 ){ return; }
		try{
			JII=new DataInputStream(new BufferedInputStream(JLabyrinthFinal.Main.jlf_zip.getInputStream("jlf/jlf_data/I"+ID) ));
			if( JII.readUTF().equals("JLFitemfile_made_by_sample") ){
           		// IDの読み込み
				id=JII.readByte();
				if( ID==id ){
					// 名前の読み込み
					name=JII.readUTF();
					if( id>=10 ){
                  		// 値段,効果,の読み込み
						g=JII.readInt();
						effect=JII.readInt();
						if( id>=20 ){
							job=JII.readShort();
							// ステータスの読み込み
							kougeki=JII.readInt();
							bougyo=JII.readInt();
							mkougeki=JII.readInt();
							mbougyo=JII.readInt();
							hayasa=JII.readInt();
							un=JII.readInt();
	         				if( id<60 ){
                        		// 特殊能力Ｎｏ
								byte tokusyuu=JII.readByte();
								if(tokusyuu>0){
									tokusyu=new short[tokusyuu];
									for( int i=0 ; i<tokusyuu ; i++ ){
										tokusyu[i]=JII.readShort();
									}
								}
							}
						}
					}
				}
			}
			JII.close();
		}catch(Exception e){
		}
		// This second close covers a read that threw before the first close; if the stream was
		// never opened, JII is null and the exception is swallowed.
		try{
			JII.close();
		}catch(Exception e){};
	}
	String get_name(){return name;}
	int get_kougeki(){return kougeki;}
	int get_bougyo(){return bougyo;}
	int get_mkougeki(){return mkougeki;}
	int get_mbougyo(){return mbougyo;}
	int get_hayasa(){return hayasa;}
	int get_un(){return un;}
	int get_g(){return g;}
	int get_effect(){return effect;}
    short get_job(){return job;}
    short[] get_tokusyu(){return tokusyu;}
    byte get_id(){return id;}
}
