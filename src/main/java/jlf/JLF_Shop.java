/*
 * Drives the town screen as a state machine on shinkou. Z sends the current choice to main_bunki,
 * yorozuya, yadoya or kyoukai according to the tens digit, and X always returns to the town menu
 * through Shop_Main. Each handler reacts to the choice and also sets system, text, s_limit and
 * drawnumber for the next screen. Purchases, sales, stays and revivals change
 * JLabyrinthFinal.Main's money, items or party and then save through JLabyrinthFinal.Writing.
 */
package jlf;

import java.awt.Graphics;
import java.awt.event.KeyEvent;

import beldador.JLEvent;

final class JLF_Shop extends JLEvent {
	/* shinkou
		0		街のメニュー
		10~16	よろず屋 (11~14 買う商品の分類, 15 街へ戻る, 16 売る)
		20		宿屋
		31,32	教会
	*/

	JLF_Shop(){
		system="";
		shinkou=0;
	}

	void Shop_Main(){
		// Of the three screen flags, only the shop flag stays set.
		JLabyrinthFinal.Main.making=false;
		JLabyrinthFinal.Main.dungeon=false;
		JLabyrinthFinal.Main.shop=true;

		system=" 　　　　　　　　街";
		shinkou=0;
		sentakushi=0;
		drawnumber=5;
		text[0]="アジト";
		text[1]="よろず屋";
		text[2]="宿屋";
		text[3]="教会";
		text[4]="ダンジョンへ向かう";
		s_limit=5;
		text_clear(5);
		page=0;
	}

	public void KeyPressed(int c){
		if(c==KeyEvent.VK_UP){
			if(sentakushi!=0&&s_limit>0)sentakushi-=1;//メッセージ(s_limit 0)では動かさない
			else if(s_limit>0)sentakushi=(byte)(s_limit-1);
			// Moving the cursor refreshes the price line.
			nedan_hyouji();
		}
		if(c==KeyEvent.VK_DOWN){
			if(sentakushi<s_limit-1)sentakushi+=1;
			else if(s_limit>0)sentakushi=0;
			nedan_hyouji();
		}
		if(c==KeyEvent.VK_Z){
			// shinkou/10 maps states 10 to 16, 20, and 31 to 32 to their handlers.
			if(shinkou==0)
				main_bunki();
			else if(shinkou/10==1)
				yorozuya();
			else if(shinkou/10==2)
				yadoya();
			else if(shinkou/10==3)
				kyoukai();
		}
		if(c==KeyEvent.VK_X){
			Shop_Main();
		}
	}

	// 選んでいる商品の値段と所持金
	void nedan_hyouji(){
		// Row 0 is "next", so a price is shown only for rows 1 to 9.
		if(shinkou>=11&&shinkou<=14){
			if(sentakushi==0)
				system="買うアイテムを選択してください";
			else
				system=new Item(item_id(shinkou-11,sentakushi)).get_g()+"G　　所持金"+JLabyrinthFinal.Main.money+"G";
		}
		// The sell price is half of get_g. Row r on page p is item r-1+p*9, e.g. row 3 on page 1
		// is item 11.
		if(shinkou==16){
			if(sentakushi==0)
				system="売るアイテムを選択してください";
			else
				system=(((Item)JLabyrinthFinal.Main.item.get(sentakushi-1+page*9)).get_g()/2)+"G　　所持金"+JLabyrinthFinal.Main.money+"G";
		}
	}

	void main_bunki(){
		if(sentakushi==0){
			// Replaces the current event with a fresh JLF_Making screen.
			JLF_Making making=new JLF_Making();
			making.Making_Main();
			JLabyrinthFinal.Main.JLF_Event=making;
			JLabyrinthFinal.Main.bgm_change("opening2");
			gc_start();
		}else if(sentakushi==1)
			yorozuya();
		else if(sentakushi==2)
			yadoya();
		else if(sentakushi==3)
			kyoukai();
		else if(sentakushi==4){// ダンジョンへ向かう
			JLF_Dungeon dungeon=new JLF_Dungeon();
			dungeon.Dungeon_Main();
			JLabyrinthFinal.Main.JLF_Event=dungeon;
			JLF_Main.se_kaidan.play();
			JLabyrinthFinal.Main.bgm_change("dungeon");
			gc_start();
		}
	}

	void kyoukai(){
		if(shinkou==0){
			boolean shisha=false;
			// Only dead members are listed: living members get blank rows, and text[4] shows the
			// money.
			for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){
				if(!((Mikata)JLabyrinthFinal.Main.party.get(i)).Life)shisha=true;
			}
			if(shisha){
				system="一人100Gで復活させます";
				shinkou=31;
				sentakushi=0;
				drawnumber=5;
				for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){
					Mikata m=(Mikata)JLabyrinthFinal.Main.party.get(i);
					text[i]=(!m.Life)?m.Name:"";
				}
				s_limit=(byte)JLabyrinthFinal.Main.party.size();
				text_clear(s_limit);
				text[4]="所持金"+JLabyrinthFinal.Main.money+"G";
			}else{
				system="死者が一人もいません";
				drawnumber=0;
				shinkou=32;
			}
		}else if(shinkou==31){
			Mikata m=(Mikata)JLabyrinthFinal.Main.party.get(sentakushi);
			// Picking a living member's row does nothing and keeps the list open.
			if(!m.Life){
				if(JLabyrinthFinal.Main.money>=100){
					// Church revival restores full HP, then saves both the member and the shared
					// data.
					m.HP=m.MAXHP;
					m.Life=true;
					JLabyrinthFinal.Main.money-=100;
					Mikata.Writing(m);
					JLabyrinthFinal.Writing();
					system=m.Name+"は復活した";
				}else{
					system="Gが足りません";
				}
				drawnumber=0;
				shinkou=32;
			}
		}else if(shinkou==32){
			Shop_Main();
		}
	}

	void yadoya(){
		if(shinkou==0){
			system="何人でも一泊100Gです";
			shinkou=20;
			sentakushi=0;
			drawnumber=5;
			text[0]="泊まる";
			text[1]="泊まらない";
			s_limit=2;
			text[2]="";
			text[3]="";
			text[4]="所持金"+JLabyrinthFinal.Main.money+"G";
			text_clear(5);
		}else if(shinkou==20){
			// Costs 100G once regardless of party size, and refills HP and MP only for living
			// members.
			if(sentakushi==0){
				if(JLabyrinthFinal.Main.money>=100){
					system="一泊しました";
					//全回復
					for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){
						Mikata m=(Mikata)JLabyrinthFinal.Main.party.get(i);
						if(m.Life){
							m.HP=m.MAXHP;
							m.MP=m.MAXMP;
							Mikata.Writing(m);
						}
					}
					JLabyrinthFinal.Main.money-=100;
					JLabyrinthFinal.Writing();
				}else{
					system="Gが足りません";
				}
				// With s_limit 0 the cursor cannot move, so the next Z takes the else branch back
				// to town.
				sentakushi=1;
				drawnumber=0;
				s_limit=0;
				text_clear(0);
			}else{
				Shop_Main();
			}
		}
	}

	void yorozuya(){
		if(shinkou==0){
			system="行動を選択してください";
			shinkou=10;
			sentakushi=0;
			drawnumber=5;
			text[0]="アイテムを買う";
			text[1]="アイテムを売る";
			s_limit=2;
			text_clear(2);
		}else if(shinkou>=10&&shinkou<=14){
			// In state 10, row 1 opens selling; row 0 means buy, or "next" inside a category.
			if(sentakushi==1&&shinkou==10){
				if(JLabyrinthFinal.Main.item.size()==0){
					system="アイテムを持っていません";
					sentakushi=0;
					shinkou=15;
					drawnumber=0;
					s_limit=0;
					text_clear(0);
				}else{
					system="売るアイテムを選択してください";
					shinkou=16;
					sentakushi=0;
					// Setting page to -1 lets the advance step in the recursive call land on page
					// 0.
					page=-1;
					yorozuya();
				}
			}else if(sentakushi==0&&JLabyrinthFinal.Main.item.size()>=99){
				system="これ以上アイテムを持てません";
				sentakushi=0;
				drawnumber=0;
				s_limit=0;
				shinkou=15;
				text_clear(0);
			}else if(sentakushi==0){// 次の分類へ
				system="買うアイテムを選択してください";
				// Categories cycle 11, 12, 13, 14 and back to 11; from state 10 the first category
				// is 11.
				shinkou=(byte)((shinkou==10||shinkou==14)?11:shinkou+1);
				sentakushi=0;
				drawnumber=10;
				text[0]="次へ";
				s_limit=10;
				for(int i=1;i<s_limit;i++){
					text[i]=new Item(item_id(shinkou-11,i)).get_name();
				}
			}else{
				Item I=new Item(item_id(shinkou-11,sentakushi));
				if(I.get_g()>JLabyrinthFinal.Main.money){
					system="Gが足りません";
				}else{
					JLabyrinthFinal.Main.item.add(I);
					JLabyrinthFinal.Main.money-=I.get_g();
					system=I.get_name()+"を買いました";
					JLabyrinthFinal.Writing();
				}
				sentakushi=0;
				drawnumber=0;
				s_limit=0;
				// Returning to state 10 with row 0 and a frozen cursor means the next Z reopens
				// the first category.
				shinkou=10;
				text_clear(0);
			}
		}else if(shinkou==15){
			Shop_Main();
		}else if(shinkou==16){
			if(sentakushi==0){// 次のページへ
				system="売るアイテムを選択してください";
				// Pages hold 9 items, and the page advances while items remain beyond it,
				// otherwise wrapping to 0. With 20 items, page 2 shows items 18 and 19 (s_limit
				// 3), and "next" then returns to page 0.
				if(JLabyrinthFinal.Main.item.size()-(page+1)*9>0)
					page+=1;
				else
					page=0;
				drawnumber=10;
				s_limit=(byte)(JLabyrinthFinal.Main.item.size()+1-page*9);
				s_limit=(s_limit>10)?(byte)10:s_limit;
				text[0]="次へ　　　　(全"+JLabyrinthFinal.Main.item.size()+"個)";
				for(int i=1;i<s_limit;i++){
					text[i]=((Item)JLabyrinthFinal.Main.item.get(i-1+page*9)).get_name();
				}
				text_clear(s_limit);
			}else{
				Item I=(Item)JLabyrinthFinal.Main.item.get(sentakushi-1+page*9);
				// 大事な物(10未満)と指輪(111)は売れない
				if(I.get_id()>=10&&I.get_id()<=100){
					system=I.get_name()+"を売りました";
					JLabyrinthFinal.Main.money+=I.get_g()/2;
					JLabyrinthFinal.Main.money_syuusei();
					JLabyrinthFinal.Main.item.remove(sentakushi-1+page*9);
					JLabyrinthFinal.Writing();
				}else{
					system=I.get_name()+"は売れませんでした";
				}
				shinkou=10;
				// Row 1 with a frozen cursor makes the next Z reopen the sell list at page 0.
				sentakushi=1;
				drawnumber=0;
				s_limit=0;
			}
		}
	}

	/* 商品の分類num(0道具 1武器 2防具 3アクセサリ)と表示位置number(1~9)からアイテムIDを返す */
	int item_id(int num,int number){
		// Out-of-range rows or categories give 0; for example, category 1 row 3 gives 22.
		if(number<1||number>9)return 0;
		if(num==0)return 9+number;		// 10~18
		if(num==1)return 19+number;		// 20~28
		if(num==2)return 59+number;		// 60~68
		if(num==3)return 79+number;		// 80~88
		return 0;
	}

	public void draw(Graphics g){
		JLFdrawSystem(g,system);
		JLFdrawMemberStatus(g,JLabyrinthFinal.Main.party);
		if(drawnumber==-1)
			JLFdrawMessage(g);
		else if(drawnumber==5)
			JLFdrawMain5(g);
		else if(drawnumber==8)
			JLFdrawMain8(g);
		else if(drawnumber==10)
			JLFdrawMain10(g);
	}
}
