/*
 * Holds a game character's public stats and flags, with clamping and the guard/parry stat changes
 * applied to them; text output and turn updates are left to subclasses. guard() and parry() each
 * set a flag that gu_c() and pa_c() check, so each undo runs once per activation. The static
 * checks scan a list of characters for living or dead members.
 */
package beldador;

import java.util.ArrayList;

//ゲームで使うキャラクターのことをゴチャゴチャ動かすところ
public abstract class JLChara {
	public String Name;//キャラクターの名前
	public byte LV;//キャラクターのLV
	public int MAXHP,MAXMP;//キャラクターの最大HPとMP
	public int HP,MP;//キャラクターのHPとMP
	public int KOUGEKI,BOUGYO,//キャラクターの攻撃、防御、魔攻、魔防、速さ、運
		MKOUGEKI,MBOUGYO,HAYASA,UN;
	public int Turn;//キャラクターのターン
	//状態、状態異常
	public boolean Life            = true;//生存状態
	//バトルスキル
	public boolean Gu,Pa,			//防衛スキル
		We,Pr,Si,Sl,Qu,Ge,Re,		//攻撃スキル
		Au,Ke;						//回復スキル
	public int Exp;//経験値

	protected JLChara() {}
////////////////////////////////////////////////////////////////////////////////////////////////
//以下演算するメソッド集
////////////////////////////////////////////////////////////////////////////////////////////////
	//キャラクター抽象メソッド集
	public abstract String  HP_MAXHP();//HP/MAXHPの文字を取得するメソッド
	public abstract String  MP_MAXMP();//MP/MAXMPの文字を取得するメソッド
	public abstract String  Status();  //状態異常記録
	public abstract void    refresh();//次のターンの状態に変えるメソッド
	public abstract void    release();//状態異常等を解除するメソッド
////////////////////////////////////////////////////////////////////////////////////////////////
	//キャラクターパラメータ演算
////////////////////////////////////////////////////////////////////////////////////////////////
	//ターンを0~100の範囲に収めるメソッド
	public int turn_g() {
		// Returns the clamped value without changing Turn; for example Turn 130 gives 100 and -5
		// gives 0.
		return (Turn > 100) ? 100 : (Turn < 0) ? 0 : Turn;
	}
	//HPを調整するメソッド
	public void HP_syuusei() {
		HP = (HP > MAXHP) ? MAXHP : (HP < 0) ? 0 : HP;
	}
	//MPを調整するメソッド
	public void MP_syuusei() {
		MP = (MP > MAXMP) ? MAXMP : (MP < 0) ? 0 : MP;
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//スキル
////////////////////////////////////////////////////////////////////////////////////////////////
	//ガード
	public void guard() {
		Gu = true;
		// gu_c() halves these back, so the original value returns only if nothing changed them
		// meanwhile; 7 becomes 14 and then 7, but an odd value reached in between, such as 15,
		// halves down to 7.
		BOUGYO  *= 2;
		MBOUGYO *= 2;
	}
	//パリィ
	public void parry() {
		Pa = true;
		HAYASA += 100;
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//ガードとパリィの解除
////////////////////////////////////////////////////////////////////////////////////////////////
	public void gu_c() {
		// The flag check keeps a second call from halving the stats again.
		if (Gu == true) {
			Gu = false;
			BOUGYO  /= 2;
			MBOUGYO /= 2;
		}
	}
	public void pa_c() {
		if (Pa == true) {
			Pa = false;
			HAYASA -= 100;
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//生存している味方が1人でもいるかのチェック
////////////////////////////////////////////////////////////////////////////////////////////////
	public static boolean seizonhantei(ArrayList J) {
		boolean a = false;
		// Stops at the first living member; an empty list returns false. Every element must be a
		// JLChara or the cast throws.
		for (int i = 0;i < J.size() && a == false;++i) {
			if (((JLChara) J.get(i)).Life == true) {
				a = true;
			}
		}
		return a;
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//死亡している味方が1人でもいるかのチェック
////////////////////////////////////////////////////////////////////////////////////////////////
	public static boolean shibouhantei(ArrayList J) {
		boolean a = false;
		for (int i = 0;i < J.size() && a == false;++i) {
			if (((JLChara) J.get(i)).Life == false) {
				a = true;
			}
		}
		return a;
	}
}
