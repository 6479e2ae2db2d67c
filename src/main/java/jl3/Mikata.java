/*
 * Builds a player character from its save file, derives level, maxima and equipment-adjusted stats
 * from the stored base values, and writes the same fields back with Writing. The constructor and
 * Writing must keep the same field order and widths, with items as bytes and spells as shorts.
 * set_all recomputes every derived value and has to be rerun after the base values, Exp or
 * equipment change. Within it, set_tokusyu rebuilds the special spell and attack lists from the
 * first equipment slot.
 */
package jl3;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

class Mikata extends Chara{
	String settei;	// プレイヤーの設定
	double maxhp,maxmp,	// 基準値
	chikara,tairyoku,maryoku,seishin,hayasa,un;
	Job job;		// 職業
	Item[] item = new Item[8],	// プレイヤーの持つ道具、装備品
	soubi = new Item[3];
	Mahou[] mahou = new Mahou[8],	// 使える魔法
	t_mahou = new Mahou[8],		// 使える特殊魔法
	t_kougeki = new Mahou[8],	// 使える特殊攻撃
	mahou_ = new Mahou[8];

	Mikata(String Name){
		DataInputStream data = null;
		try{
			data = new DataInputStream(new BufferedInputStream(new FileInputStream("jl3_data/"+Name+".dat")));
			if(data.readUTF().equals("JL3mikatafile"+"_made_by_kaede")
			&& Name.equals(this.Name = data.readUTF()) ){
				settei	 = data.readUTF();		// プレイヤーの設定 
				job 	 = new Job(data.readShort());	// 職業
				Element  = data.readByte();			// 属性
				maxhp 	 = data.readDouble();		// 基準値、乗算して最大HPを求める
				HP  	 = data.readInt();			// HP
				if(HP == 0) Life = false;
				maxmp 	 = data.readDouble();		// 基準値、乗算して最大MPを求める
				MP  	 = data.readInt();			// MP
				chikara  	= data.readDouble();	// 各パラメータの基準値
				tairyoku 	= data.readDouble();
				maryoku  	= data.readDouble();
				seishin 	= data.readDouble();
				hayasa 		= data.readDouble();
				un 			= data.readDouble();
				Exp 	 	= data.readInt();		// 今まで積んだ経験
				for(int i=0;i<8;i++)
					item[i]  = new Item(data.readByte());
				for(int i=0;i<3;i++)
					soubi[i] = new Item(data.readByte());
				for(int i=0;i<8;i++)
					mahou[i] = new Mahou(data.readShort());
			}
			data.close();
			// This runs even when the header or name didn't match; then soubi still holds nulls,
			// set_KOUGEKI throws, and the catch leaves settei null.
			set_LV();
			set_all();		// 様々なパラメータを設定
		}catch(Exception e){
			settei = null;	// 読めなかった味方は settei が null
		}
		try{
			data.close();
		}catch (Exception e){
		}
	}
	// 右詰め４桁で表示
	String HP_MAXHP(){
		// For HP 85 and MAXHP 350 this gives "  85/ 350"; values longer than four digits are not
		// cut.
		String Hp = HP+"";
		String Maxhp = MAXHP+"";
		while(Hp.length() < 4) Hp = " "+Hp;// 四桁
		Hp += "/";
		while(Maxhp.length() < 4) Maxhp = " "+Maxhp;// 四桁
		Hp += Maxhp;
		return Hp;
	}
	// 右詰め４桁で表示
	String MP_MAXMP(){
		String mp = MP+"";
		String maxmp = MAXMP+"";
		while(mp.length() < 4) mp = " "+mp;
		mp += "/";
		while(maxmp.length() < 4) maxmp = " "+maxmp;
		mp += maxmp;
		return mp;
	}

	void set_MAXHP(){
		// The base value is truncated before scaling: maxhp 7.9 gives 7*50=350, and in the same
		// way maxmp 12.4 gives 12*5=60.
		MAXHP = (short)((short)maxhp*50);
	}
	void set_MAXMP(){
		MAXMP = (short)((short)maxmp*5);
	}

	// 装備品による補正をかけて各パラメータを算出
	void set_KOUGEKI(){
		double soubi_ = 1.0;
		for(int i=0;i<3;i++)
			soubi_ += soubi[i].get_kougeki();
		// Equipment bonuses are added to a factor of 1.0, and the base is truncated first: chikara
		// 20.7 with bonuses 0.1, 0.2 and 0 gives 20*1.3=26. The other stat setters follow this
		// pattern.
		KOUGEKI = (short)((int)chikara * soubi_);
	}
	void set_BOUGYO(){
		double soubi_ = 1.0;
		for(int i=0;i<3;i++)
			soubi_ += soubi[i].get_bougyo();
		BOUGYO = (short)((int)tairyoku * soubi_);
	}
	void set_MKOUGEKI(){
		double soubi_ = 1.0;
		for(int i=0;i<3;i++)
			soubi_ += soubi[i].get_mkougeki();
		MKOUGEKI = (short)((int)maryoku * soubi_);
	}
	void set_MBOUGYO(){
		double soubi_ = 1.0;
		for(int i=0;i<3;i++)
			soubi_ += soubi[i].get_mbougyo();
		MBOUGYO = (short)((int)seishin * soubi_);
	}
	void set_HAYASA(){
		double soubi_ = 1.0;
		for(int i=0;i<3;i++)
			soubi_ += soubi[i].get_hayasa();
		HAYASA = (short)((int)hayasa * soubi_);
	}
	void set_UN(){
		double soubi_ = 1.0;
		for(int i=0;i<3;i++)
			soubi_ += soubi[i].get_un();
		UN = (short)((int)un * soubi_);
	}

	// 値(EXP)からレベルを判定
	static byte LEVEL(int exp_){// 必要経験値は前の値の1.1倍＋50
		// Thresholds start at 50 and grow as 50+1.1*previous, truncated: 50, 105, 165. The level
		// is how many thresholds exp exceeds, so 50 is level 0 and 51 is level 1.
		int EXP_ = 50, LV_ = 0;
		while(exp_ > EXP_){
			EXP_ = (int)(50 + 1.1*EXP_);
			LV_++;
		}
		return (byte)LV_;
	}
	// レベルから値(EXP)への判定
	static int EXP(byte LV){
		// Returns the threshold at index LV, which is the highest Exp still counted as that level:
		// EXP(0)=50, EXP(1)=105.
		int LV_ = 0, EXP_ = 50;
		while(LV_ < LV){
			LV_++;
			EXP_ = (int)(50 + 1.1*EXP_);
		}
		return EXP_;
	}

	// 次のレベルアップに必要な経験値を返す
	int nokori_EXP(){
		if(LV == 100)
			return 0;
		// At LV 1 with Exp 80 this gives 105-80=25.
		return EXP(LV) - Exp;
	}
	// 経験値から現在のレベルを変更
	void set_LV(){
		LV = LEVEL(Exp);
	}
	// 様々な値の設定
	void set_all(){
		set_MAXHP();
		set_MAXMP();
		set_KOUGEKI();
		set_BOUGYO();
		set_MKOUGEKI();
		set_MBOUGYO();
		set_HAYASA();
		set_UN();
		
		HP_syuusei();// HP、MPの補正
		MP_syuusei();
		set_tokusyu();
	}
	// アイテムの取得（最初の空き欄に入れる）
	void set_Item(Item item_){
		int i =0;
		// Stops at the first slot whose id is 0. If all eight slots are filled, i reaches 8 and
		// the assignment throws ArrayIndexOutOfBoundsException, so callers need a free slot.
		for(;i<8 && item[i].get_id() != 0;i++){}
		item[i] = item_;
	}
	// アイテムを取り出し、後ろを詰める
	Item get_Item(int n){
		Item item_ = item[n];
		for(int i=n;i<7;i++)
			item[i] = item[i+1];
		// After the shift, the last slot gets a fresh Item(-1) object instead of a duplicate of
		// slot 6.
		item[7] = new Item(-1);
		return item_;
	}
	// 現時点で既に覚えている魔法で特殊攻撃、特殊魔法が使えるかどうかの判定
	void set_tokusyu(){
		short[] id_kougeki = soubi[0].get_tokusyu();// 装備品の特殊攻撃、特殊魔法の魔法Idを取得
		// Fresh arrays drop entries left over from earlier equipment before the lists are
		// refilled.
		t_mahou = new Mahou[8];// 特殊魔法の初期化
		t_kougeki = new Mahou[8];// 特殊攻撃の初期化
		if(id_kougeki != null){
			int n_m = 0;
			int n_k = 0;
			for(int i=0;i<id_kougeki.length;i++){// 使える特殊攻撃or魔法の判定
				Mahou tokusyu = new Mahou(id_kougeki[i]);
				// A special is kept only when each nonzero prerequisite, m1 and m2, is among the
				// learned spells in mahou. A missing m1 skips the m2 check.
				boolean b = tokusyu.get_m1() == 0;	// 必須魔法が無ければ使える
					// 必須魔法を覚えているかどうか
				if(tokusyu.get_m1() != 0){
					for(int j=0;j<8&&!b;j++)
						if(mahou[j].get_id() == tokusyu.get_m1())
							b = true;
				}
				if(tokusyu.get_m2() != 0 && b){
					b = false;
					for(int j=0;j<8&&!b;j++)
						if(mahou[j].get_id() == tokusyu.get_m2())
							b = true;
				}
				if(b){
					// Ids below 200 count as special spells and the rest as special attacks; each
					// kind is packed from index 0.
					if(id_kougeki[i]<200){
						t_mahou[n_m++] = new Mahou(id_kougeki[i]);
					}else{
						t_kougeki[n_k++] = new Mahou(id_kougeki[i]);
					}
				}
			}
		}
	}

	static void Writing(Mikata mikata){
		DataOutputStream out = null;
		try{
			out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jl3_data/"+mikata.Name+".dat")));
			// Uses the same header and field order that the constructor reads. Any failure shows
			// an error dialog instead of throwing.
			out.writeUTF("JL3mikatafile_made_by_kaede");
			out.writeUTF(mikata.Name);
			out.writeUTF(mikata.settei);
			out.writeShort(mikata.job.get_id());
			out.writeByte(mikata.Element);
			out.writeDouble(mikata.maxhp);
			out.writeInt(mikata.HP);
			out.writeDouble(mikata.maxmp);
			out.writeInt(mikata.MP);
			out.writeDouble(mikata.chikara);
			out.writeDouble(mikata.tairyoku);
			out.writeDouble(mikata.maryoku);
			out.writeDouble(mikata.seishin);
			out.writeDouble(mikata.hayasa);
			out.writeDouble(mikata.un);
			out.writeInt(mikata.Exp);
			for(int i=0;i<8;i++){
				out.writeByte(mikata.item[i].get_id());
			}
			for(int i=0;i<3;i++){
				out.writeByte(mikata.soubi[i].get_id());
			}
			for(int i=0;i<8;i++){
				out.writeShort(mikata.mahou[i].get_id());
			}
			out.close();
		}catch(Exception ex){
			JOptionPane.showMessageDialog(null, "セーブできませんでした\n" + ex, "JLabyrinth3rd", JOptionPane.ERROR_MESSAGE);
		}
		try{
			out.close();
		}catch (Exception e){
		}
	}
}
