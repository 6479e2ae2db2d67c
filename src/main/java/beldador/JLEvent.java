/*
 * Base for game screens that share one set of text and cursor state: subclasses implement draw and
 * KeyPressed, fill text and serif, set sentakushi and s_limit, and call the drawing helpers here
 * for framed menus, dialogue boxes, status panels and a system line. Each F and A helper pair
 * draws the same thing. Rows are 30 pixels apart, and each list loop stops at the first null, so
 * arrays must be filled from index 0 and cleared past the last used slot.
 */
package beldador;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

//jl_applet内のイベント等を管理するクラス
public abstract class JLEvent {
	public String   system;//レベルによって違ってくるSystemを入れる変数
	public byte sentakushi,s_limit;//選択肢の初期化・リミットの初期化
	public boolean  sentaku = true;//選択肢があるかどうかの初期化
	public String[] text    = new String[10],serif   = new String[3];//テキストの(選択肢用も含む)初期化
	//戦闘:1以上の場合は演算、0の場合はサモンバトルに、11の場合エネミーバトルに
	//ネーミング、マップ:名前決め、マップ演出、戦闘:0以下の場合エンディング
	public byte     drawnumber,page,shinkou;
	public boolean  menu;//メニューの表示
////////////////////////////////////////////////////////////////////////////////////////////////
	public abstract void draw(Graphics G);//jl_appletでのdrawの役割のメソッド
	public abstract void KeyPressed(int i);//jl_appletでのkey_pressedの役割のメソッド
////////////////////////////////////////////////////////////////////////////////////////////////
//以下演算するメソッド集
////////////////////////////////////////////////////////////////////////////////////////////////
	// 2のn乗のメソッド
	public final int pow(int n) {
		// Goes through double and casts back, so pow(3) gives 8; for n of 31 or more the cast
		// saturates at Integer.MAX_VALUE, and negative n gives 0.
		return (int) Math.pow(2,n);
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//テキスト・台詞クリアするためのメソッド集
////////////////////////////////////////////////////////////////////////////////////////////////
	public final void text_clear(int i) {
		// Nulls every slot from i to the end, so i equal to text.length does nothing and i of 0
		// empties the array; this marks where the null-terminated drawing loops stop.
		for (int j = i;j < text.length;++j) {
			text[j] = null;
		}
	}
	public final void serif_clear(int i) {
		for (int j = i;j < serif.length;++j) {
			serif[j] = null;
		}
	}
	//1.0-x~1.0+xの間の変動値のメソッド
	public final double haba(double x) {
		// Math.random() lies in [0,1), so the result spans [1-x, 1+x); with x = 0.1, a random
		// value of 0.5 gives exactly 1.0.
		return 1.0 - x + 2.0 * x * Math.random();
	}
////////////////////////////////////////////////////////////////////////////////////////////////
//以下描写メソッド集
////////////////////////////////////////////////////////////////////////////////////////////////
	//フランス用枠描写メソッド
	public final void JLFdrawRect(Graphics G,int x,int y,int w,int h) {
		// g.drawRect(x,y,w,h) で,幅w,高さhの四角を描く
		G.drawRect(x + 5,y + 9,1,h - 19);
		G.drawRect(x + w - 7,y + 9,1,h - 19);
		G.drawRect(x + 9,y + 5,w - 19,1);
		G.drawRect(x + 9,y + h - 7,w - 19,1);
		G.drawRect(x + 7,y + 7,1,1);
		G.drawRect(x + 7,y + h - 9,1,1);
		G.drawRect(x + w - 9,y + 7,1,1);
		G.drawRect(x + w - 9,y + h - 9,1,1);
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//アメリカ用枠描写メソッド
	public final void JLAdrawRect(Graphics G,int x,int y,int w,int h) {
		// g.drawRect(x,y,w,h) で,幅w,高さhの四角を描く
		G.drawRect(x + 5,y + 9,1,h - 19);
		G.drawRect(x + w - 7,y + 9,1,h - 19);
		G.drawRect(x + 9,y + 5,w - 19,1);
		G.drawRect(x + 9,y + h - 7,w - 19,1);
		G.drawRect(x + 7,y + 7,1,1);
		G.drawRect(x + 7,y + h - 9,1,1);
		G.drawRect(x + w - 9,y + 7,1,1);
		G.drawRect(x + w - 9,y + h - 9,1,1);
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//キャラステータス描写メソッド
	public final void JLFdrawStatus(Graphics G,JLChara C,int x,int y) {
		G.drawString(C.Name,x + 20,y + 80);
		G.drawString("LV " + C.LV,x + 20,y + 110);
		G.drawString("HP " + C.HP_MAXHP(),x + 20,y + 140);
		G.drawString("MP " + C.MP_MAXMP(),x + 20,y + 170);
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//同じくステータス描写
	public final void JLAdrawStatus(Graphics G,JLChara C,int x,int y) {
		G.drawString(C.Name,x + 20,y + 80);
		G.drawString("LV " + C.LV,x + 20,y + 110);
		G.drawString("HP " + C.HP_MAXHP(),x + 20,y + 140);
		G.drawString("MP " + C.MP_MAXMP(),x + 20,y + 170);
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	public final void JLFdrawStatus2(Graphics G,JLChara C,int x,int y) {
		G.drawString(C.Status(),x + 20,y + 50);
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//同じくステータス描写
	public final void JLAdrawStatus2(Graphics G,JLChara C,int x,int y) {
		G.drawString(C.Status(),x + 20,y + 50);
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//システム描写メソッド
	public final void JLFdrawSystem(Graphics G,String text) {
		JLFdrawRect(G,200,10,400,50);
		G.drawString(text,220,43);
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//同じくシステム
	public final void JLAdrawSystem(Graphics G,String text) {
		JLAdrawRect(G,200,10,400,50);
		G.drawString(text,220,43);
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//台詞描写フランス言語メソッド
	public final void JLFdrawMessage(Graphics G) {
		G.setColor(Color.black);
		// Filling the box black first wipes whatever was drawn beneath, so the dialogue stays
		// readable; the colour is then left white for the frame, the lines and any later drawing
		// with this Graphics.
		G.fillRect(85,140,630,110);
		G.setColor(Color.white);
		JLFdrawRect(G,85,140,630,110);
		// Shows at most the three serif lines, at baselines 173, 203 and 233, stopping at the
		// first null.
		for (int i = 0;i < serif.length && serif[i] != null;++i) {
			G.drawString(serif[i],100,173 + i * 30);
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//台詞描写アメリカ言語メソッド
	public final void JLAdrawMessage(Graphics G) {
		G.setColor(Color.black);
		G.fillRect(85,140,630,110);
		G.setColor(Color.white);
		JLAdrawRect(G,85,140,630,110);
		for (int i = 0;i < serif.length && serif[i] != null;++i) {
			G.drawString(serif[i],100,173 + i * 30);
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//エンド描写フランス言語
	public void JLFdrawEnd(Graphics G) {
		JLFdrawRect(G,85,100,630,200);
		for (int i = 0;i < text.length && text[i] != null;++i) {
			G.drawString(text[i],125,150 + i * 30);
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//エンド描写アメリカ言語
	public void JLAdrawEnd(Graphics G) {
		JLAdrawRect(G,85,100,630,200);
		for (int i = 0;i < text.length && text[i] != null;++i) {
			G.drawString(text[i],125,150 + i * 30);
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//フランス言語第2描写メソッド
	public final void JLFdrawMain5(Graphics G) {
		// A 200-high frame from y 100 to 300 holds rows at baselines 150 to 270, which is five
		// rows.
		JLFdrawRect(G,200,100,400,200);
		// The cursor goes on the row of the current choice: sentakushi 2 puts it at y 210, the
		// same baseline as text[2]. With sentaku false, only the text is drawn.
		if (sentaku) {G.drawString("＞",220,150 + sentakushi * 30);}
		for (int i = 0;i < text.length && text[i] != null;++i) {
			G.drawString(text[i],240,150 + i * 30);
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//アメリカ言語第2メソッド
	public final void JLAdrawMain5(Graphics G) {
		JLAdrawRect(G,200,100,400,200);
		if (sentaku) {G.drawString("＞",220,150 + sentakushi * 30);}
		for (int i = 0;i < text.length && text[i] != null;++i) {
			G.drawString(text[i],240,150 + i * 30);
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//フランス言語第3描写メソッド
	public final void JLFdrawMain8(Graphics G) {
		// Same layout with a 300-high frame reaching y 400, room for rows down to baseline 360,
		// which is eight rows.
		JLFdrawRect(G,200,100,400,300);
		if (sentaku) {G.drawString("＞",220,150 + sentakushi * 30);}
		for (int i = 0;i < text.length && text[i] != null;++i) {
			G.drawString(text[i],240,150 + i * 30);
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//アメリカ言語第3メソッド
	public final void JLAdrawMain8(Graphics G) {
		JLAdrawRect(G,200,100,400,300);
		if (sentaku) {G.drawString("＞",220,150 + sentakushi * 30);}
		for (int i = 0;i < text.length && text[i] != null;++i) {
			G.drawString(text[i],240,150 + i * 30);
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//フランス言語第4描写メソッド
	public final void JLFdrawMain10(Graphics G) {
		// The frame starts higher at y 60 and rows at baseline 100, so all ten text slots fit: the
		// last, text[9], lands at 370, inside the frame's bottom at 400.
		JLFdrawRect(G,200,60,400,340);
		if (sentaku) {G.drawString("＞",220,100 + sentakushi * 30);}
		for (int i = 0;i < text.length && text[i] != null;++i) {
			G.drawString(text[i],240,100 + i * 30);
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//アメリカ言語第4メソッド
	public final void JLAdrawMain10(Graphics G) {
		JLAdrawRect(G,200,60,400,340);
		if (sentaku) {G.drawString("＞",220,100 + sentakushi * 30);}
		for (int i = 0;i < text.length && text[i] != null;++i) {
			G.drawString(text[i],240,100 + i * 30);
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//仲間集メソッド(フランス用)
	public final void JLFMember(ArrayList J) {
		// Copies names in list order and sets s_limit to the count, then nulls the remaining slots
		// so names from a longer earlier list are not drawn; the list may hold at most ten
		// characters.
		for (int i = 0;i < J.size();++i) {
			text[i] = ((JLChara) J.get(i)).Name;
		}
		s_limit = (byte) J.size();
		text_clear(J.size());
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//仲間集メソッド(アメリカ用)
	public final void JLAMember(ArrayList J) {
		for (int i = 0;i < J.size();++i) {
			text[i] = ((JLChara) J.get(i)).Name;
		}
		s_limit = (byte) J.size();
		text_clear(J.size());
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//仲間集ステータス描写(フランス用)
	public final void JLFdrawMemberStatus(Graphics G,ArrayList J) {
		//仲間ステータス枠描写
		for (int i = 0;i < 4;++i) {
			// All four 200-pixel boxes along the strip from y 400 are drawn even when the party is
			// smaller, so empty slots still show a frame.
			JLFdrawRect(G,0 + i * 200,400,200,200);
		}
		for (int i = 0;i < J.size();++i) {
			JLFdrawStatus(G,(JLChara) J.get(i),0 + i * 200,400);
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//仲間集ステータス描写(アメリカ用)
	public final void JLAdrawMemberStatus(Graphics G,ArrayList J) {
		//仲間ステータス枠描写
		for (int i = 0;i < 4;++i) {
			JLAdrawRect(G,0 + i * 200,400,200,200);
		}
		for (int i = 0;i < J.size();++i) {
			JLAdrawStatus(G,(JLChara) J.get(i),0 + i * 200,400);
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	//jl_appletでgcを働かせるメソッド
	public final void gc_start() {
		// Running System.gc() on its own thread keeps the caller from waiting; the call is only a
		// request that the JVM may ignore.
		new Thread(new GC_start()).start();
	}
////////////////////////////////////////////////////////////////////////////////////////////////
	private final class GC_start implements Runnable {
		public void run() {
			System.gc();
		}
	}
}
