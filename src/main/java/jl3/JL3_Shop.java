/*
 * Runs the town and shop screens as a small state machine driven by key presses. Shop_Main resets
 * to the town menu, KeyPressed moves the cursor and refreshes the price line, and Z hands control
 * to main_bunki, yorozuya, yadoya or kyoukai according to the tens digit of shinkou. Each handler
 * reads the current sentakushi, changes shared money, party or item state, then sets shinkou, the
 * menu texts, s_limit and drawnumber for the next press. draw only renders whatever those fields
 * currently hold.
 */
package jl3;

import java.awt.Graphics;
import java.awt.event.KeyEvent;

class JL3_Shop extends Drawer{
	/* shinkou
		0		街のメニュー
		10~16	よろず屋 (11~14 買う商品の分類, 15 街へ戻る, 16 売る)
		20		宿屋
		31,32	教会
	*/

	String system;
	byte shinkou;
	/**
	 * Chooses the menu layout in draw: 5, 8 or 10 rows, -1 for a message box, and 0 for only the
	 * status and system line.
	 */
	byte drawnumber;
	/**
	 * Zero-based page of the sell list, nine items per page, so list row i maps to inventory index
	 * i-1+page*9.
	 */
	byte page;
	JL3_Shop(){
		system ="";
		shinkou = 0;
	}



	/**
	 * Returns to the town menu from any state, switches the global mode flags to shop, and offers
	 * five fixed choices.
	 */
	void Shop_Main(){
		JLabyrinth3rd.Main.making=false;
		JLabyrinth3rd.Main.dungeon=false;
		JLabyrinth3rd.Main.shop=true;

		system=" \u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000街";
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
/**
 * Any key drops the Making and Dungeon screens left over from before, so they can be collected
 * once the town is showing.
 */
void KeyPressed(int c){
	if(JLabyrinth3rd.Main.Making!=null){
		JLabyrinth3rd.Main.Making=null;
		System.gc();
	}
	if(JLabyrinth3rd.Main.Dungeon!=null){
		JLabyrinth3rd.Main.Dungeon=null;
		System.gc();
	}

	// The cursor wraps, so UP from row 0 with s_limit 5 lands on row 4; with s_limit 0 it stays
	// where it is.
	if(c==KeyEvent.VK_UP){
		if(sentakushi!=0 && s_limit>0)sentakushi-=1;//メッセージ(s_limit 0)では動かさない
		else if( sentakushi==0 && s_limit>0 )sentakushi=(byte)(s_limit - 1);


		// In a buy list (shinkou 11 to 14), row 0 is "next" and the other rows show the full price
		// of the item.
		if(shinkou >=11 && shinkou<=14){
			if(sentakushi==0)
				system="買うアイテムを選択してください";
			else{
				Item I = new Item(item_id(shinkou-11,sentakushi));
				system=I.get_g()+"G　　所持金"+JLabyrinth3rd.Main.money+"G";
			}
		}
		// In the sell list, the price shown is half the item's price using integer division, so
		// 75G shows 37G, which matches what yorozuya pays.
		if(shinkou==16){
			if(sentakushi==0)
				system="売るアイテムを選択してください";
			else{
				Item I = (Item) JLabyrinth3rd.Main.item.get(sentakushi-1 + page*9);
				system=(I.get_g()/2)+"G　　所持金"+JLabyrinth3rd.Main.money+"G";
			}
		}
	}

	if(c==KeyEvent.VK_DOWN){
		// DOWN wraps from the last row to 0. When s_limit is 0 neither condition holds, so the
		// cursor does not move.
		if(sentakushi<s_limit - 1)sentakushi+=1;
		else if( sentakushi==s_limit - 1 && s_limit>0 )sentakushi=0;


		if(shinkou >=11 && shinkou<=14){
			if(sentakushi==0)
				system="買うアイテムを選択してください";
			else{
				Item I = new Item(item_id(shinkou-11,sentakushi));
				system=I.get_g()+"G　　所持金"+JLabyrinth3rd.Main.money+"G";
			}
		}
		if(shinkou==16){
			if(sentakushi==0)
				system="売るアイテムを選択してください";
			else{
				Item I = (Item) JLabyrinth3rd.Main.item.get(sentakushi-1 + page*9);
				system=(I.get_g()/2)+"G　　所持金"+JLabyrinth3rd.Main.money+"G";
			}
		}
	}

	// Dispatches on the tens digit, so 10 to 16 go to yorozuya, 20 to yadoya, and 31 and 32 to
	// kyoukai.
	if(c==KeyEvent.VK_Z){
		if(shinkou == 0)
			main_bunki();
		else if(shinkou/10 ==1)
			yorozuya();
		else if(shinkou/10 ==2)
			yadoya();
		else if(shinkou/10 ==3)
			kyoukai();
	}

	if(c==KeyEvent.VK_X){
		Shop_Main();
	}
}

/**
 * Handlers called from here still see shinkou 0, so each one runs its opening branch and builds
 * its own menu.
 */
void main_bunki(){
	if(sentakushi==0){
		JLabyrinth3rd.Main.Making=new JL3_Making();
		JLabyrinth3rd.Main.Making.Making_Main();
		JLabyrinth3rd.Main.bgm_change("opening1");
	}
	else if(sentakushi==1)
		yorozuya();
	else if(sentakushi==2)
		yadoya();
	else if(sentakushi==3)
		kyoukai();
	else if(sentakushi==4){/* ダンジョンへ向かう */
		// Starts a new dungeon, plays the se_kaidan sound and switches the background music.
		// KeyPressed later releases this object when the shop gets input again.
		JLabyrinth3rd.Main.Dungeon = new JL3_Dungeon();
		JLabyrinth3rd.Main.Dungeon.Dungeon_Main();
		JL3_Main.se_kaidan.play();
		JLabyrinth3rd.Main.bgm_change("dungeon");
	}
}

/**
 * Revives one party member for 100G. Stage 31 shows the list, and every outcome moves to stage 32,
 * where the next Z returns to town.
 */
void kyoukai(){
	if(shinkou ==0){
		if(Chara.shibouhantei(JLabyrinth3rd.Main.party)){
			system="一人100Gで復活させます";
			shinkou=31;
			sentakushi=0;
			drawnumber=5;

			for(int i=0;i<4;i++){
				Mikata m=i<JLabyrinth3rd.Main.party.size()?(Mikata) JLabyrinth3rd.Main.party.get(i):null;
				// Only dead members get a name, and living members show a blank row. s_limit is
				// the party size, so the cursor index is the party index.
				text[i]= (m!=null&&!m.Life)? m.Name:"";
			}
			this.s_limit=(byte) JLabyrinth3rd.Main.party.size();
			text[4] = "所持金" + JLabyrinth3rd.Main.money + "G";
			text_clear(5);
		}
		else{
			system="死者が一人もいません";
			drawnumber=0;
			shinkou=32;
		}
	}

	else if(shinkou ==31){
		Mikata m=(Mikata) JLabyrinth3rd.Main.party.get(sentakushi);
		// Choosing a blank row, which is a living member, leaves the state unchanged, so the list
		// stays up.
		if(!m.Life ){
			if(JLabyrinth3rd.Main.money >=100){
				// Restores HP to MAXHP and sets Life, then saves both the member and the system
				// data so the paid revival persists.
				m.HP = m.MAXHP;
				m.Life = true;
				JLabyrinth3rd.Main.money -= 100;
				Mikata.Writing(m);
				JLabyrinth3rd.Writing();
				system= m.Name + "は復活した";
				drawnumber=0;
				shinkou=32;
			}
			else{
				system="Gが足りません";
				drawnumber=0;
				shinkou=32;
			}
		}

	}
	else if(shinkou ==32){
		this.Shop_Main();
	}
}

/**
 * Inn: one night costs 100G whatever the party size and fully restores HP and MP of living members
 * only.
 */
void yadoya(){
	if(shinkou ==0){
		system="何人でも一泊100Gです";
		shinkou=20;
		sentakushi=0;
		drawnumber=5;

		text[0] = "泊まる";
		text[1] = "泊まらない";
		s_limit =2;
		text[2] = "";
		text[3] = "";
		text[4] = "所持金" + JLabyrinth3rd.Main.money + "G";
		text_clear(5);
	}

	else if(shinkou==20){
		if(sentakushi==0){
			if(JLabyrinth3rd.Main.money >=100){
				system="一泊しました";
				// Setting sentakushi to 1 with shinkou still 20 makes the next Z take the "don't
				// stay" branch back to town. The not-enough-gold branch uses the same trick.
				sentakushi=1;
				drawnumber=0;
				this.s_limit=0;
				text_clear(0);

				//フルカイフク処理
				for(int i=0;i<JLabyrinth3rd.Main.party.size();i++){
					Mikata m=(Mikata) JLabyrinth3rd.Main.party.get(i);
					if(m.Life){
						m.HP = m.MAXHP;
						m.MP = m.MAXMP;
						Mikata.Writing(m);
					}
				}
				JLabyrinth3rd.Main.money -= 100;
				JLabyrinth3rd.Writing();
			}
			else{
				system="Gが足りません";
				drawnumber=0;
				sentakushi=1;
				shinkou=20;
			}
		}
		else{
			Shop_Main();
		}
	}
}


/**
 * General store: stage 10 picks buy or sell, 11 to 14 are the four buy categories, 15 is a message
 * that leads back to town, and 16 is the sell list.
 */
void yorozuya(){
	if(shinkou ==0){
		system="行動を選択してください";
		shinkou=10;
		sentakushi=0;
		drawnumber=5;

		text[0] = "アイテムを買う";
		text[1] = "アイテムを売る";
		s_limit =2;
		text_clear(2);
		//DRAW5
	}
	else if(shinkou>=10 && shinkou<=14){

		if(sentakushi==1 && shinkou==10){
			if(JLabyrinth3rd.Main.item.size()==0){
				system="アイテムを持っていません";
				sentakushi=0;
				shinkou=15;
				drawnumber=0;
				this.s_limit=0;
				text_clear(0);
			}
			else{
				system="売るアイテムを選択してください";
				shinkou=16;
				sentakushi=0;
				// Page -1 plus the recursive call with shinkou 16 runs the page-advance code once,
				// which brings the page to 0 and builds the first sell list.
				page=-1;
					yorozuya();
			}
		}
		else if(sentakushi==0 && JLabyrinth3rd.Main.item.size()==99){
			/* 99個持っている状態で買おうとしたとき */
			system="これ以上アイテムを持てません";
			// The 99-item cap matches Writing, which saves at most 99 item ids.
			sentakushi=0;
				drawnumber=0;
				this.s_limit=0;
			shinkou=15;
			text_clear(0);
		}

		else if(sentakushi==0){
			system="買うアイテムを選択してください";
			// Row 0 ("next") cycles the buy categories 11, 12, 13, 14 and back to 11. shinkou-11
			// is the category passed to item_id.
			if(shinkou==10)
				shinkou=11;
			else if (shinkou>=11&&shinkou<=13)
				shinkou+=1;
			else if(shinkou==14)
				shinkou=11;



			sentakushi=0;
				drawnumber=10;


			text[0]="次へ";
			s_limit = 10;


			for(int i=1; i<s_limit; i++){
				Item I=new Item(item_id(shinkou-11,i));
				text[i] = I.get_name();
			}
			text_clear(s_limit);
		}
		else{
			Item I = new Item(item_id(shinkou-11,sentakushi));
			if(I.get_g()>JLabyrinth3rd.Main.money){
				system="Gが足りません";
				sentakushi=0;
				drawnumber=0;
				this.s_limit=0;
				// After a failed or successful purchase, shinkou is 10 and sentakushi is 0, so the
				// next Z reopens the first buy category.
				shinkou=10;
				text_clear(0);
			}
			else{
				JLabyrinth3rd.Main.item.add(new Item(item_id(shinkou-11,sentakushi)));
				JLabyrinth3rd.Main.money -= I.get_g();
				system=I.get_name()+"を買いました";

				sentakushi=0;
				drawnumber=0;
				this.s_limit=0;
				shinkou=10;
				text_clear(0);
				JLabyrinth3rd.Writing();
			}
		}
	}
	else if(shinkou == 15 ){
		Shop_Main();
	}
	else if(shinkou ==16 ){
		if(sentakushi==0){
			system="売るアイテムを選択してください";
			shinkou=16;
			sentakushi=0;

			// Advances a page while items remain beyond it, otherwise wraps to 0. With 20 items
			// the pages go 0, 1, 2, 0, and page 2 has s_limit 21-18=3, showing items 18 and 19.
			if((JLabyrinth3rd.Main.item.size() - ((page+1)*9 ))>0)
				page+=1;
			else
				page=0;
			drawnumber=10;
			this.s_limit = (byte) (JLabyrinth3rd.Main.item.size()+1 -page*9);
			s_limit =(s_limit>10)?(byte) 10 :s_limit;
			text[0]="次へ\u3000\u3000\u3000\u3000("+ "全" +JLabyrinth3rd.Main.item.size()+ "個)";
			for(int i=1; i<s_limit; i++){
				Item I = (Item) JLabyrinth3rd.Main.item.get(i-1+page*9);
				text[i] = I.get_name();
			}
			text_clear(s_limit);
		}
		else{
			Item I = (Item) JLabyrinth3rd.Main.item.get(sentakushi-1 + page*9);
			// Only item ids from 10 to 89 can be sold. The item is removed by the same index used
			// to look it up, and then the game saves.
			if(I.get_id()>=10&& I.get_id()<90){
				system=I.get_name()+"を売りました";
				JLabyrinth3rd.Main.money += I.get_g()/2;
				JLabyrinth3rd.Main.money_syuusei();
				JLabyrinth3rd.Main.item.remove(sentakushi-1 + page*9);
				JLabyrinth3rd.Writing();

				shinkou=10;
				// shinkou 10 with sentakushi 1 makes the next Z reopen the sell list, or show the
				// no-items message if the inventory is now empty.
				sentakushi=1;
				drawnumber=0;
				this.s_limit=0;
			}
			else{
				system=I.get_name()+"は売れませんでした";
				shinkou=10;
				sentakushi=1;
				drawnumber=0;
				this.s_limit=0;
			}
		}
	}
}
/* 商品の分類numと表示位置numberからアイテムIDを返す */
int item_id(int num,int number){
	if(num==0){
		if(number>=1&&number<=5) 		return 10 + number -1;
		else if(number==6) 				return 20;
		else if(number==7) 				return 21;
		else if(number==8) 				return 24;
		else if(number==9) 				return 29;
	}




	if(num==1){
		if(number==1)					return 30;
		else if(number==2)				return 32;
		else if(number==3)				return 34;
		else if(number==4)				return 35;
		else if(number==5)				return 39;
		else if(number==6)				return 41;
		else if(number==7)				return 44;
		else if(number==8)				return 45;
		else if(number==9)				return 48;
	}
	if(num==2){
		if(number==1)					return 50;
		else if(number==2)				return 51;
		else if(number==3)				return 52;
		else if(number==4)				return 54;
		else if(number==5)				return 56;
		else if(number==6)				return 57;
		else if(number==7)				return 58;
		else if(number==8)				return 60;
		else if(number==9)				return 61;
	}
	if(num==3){
		if(number==1)					return 62;
		else if(number==2)				return 64;
		else if(number==3)				return 70;
		else if(number==4)				return 71;
		else if(number==5)				return 72;
		else if(number==6)				return 73;
		else if(number==7)				return 74;
		else if(number==8)				return 75;
		else if(number==9)				return 77;
	}
return 0;
}

/**
 * Member status and the system line are drawn on every frame, and then at most one menu layout
 * chosen by drawnumber.
 */
void draw(Graphics g){
	JL3drawMemberStatus(g);
	JL3drawSystem(g,system);
	if(drawnumber==-1)
		JL3drawMessage(g);

	if(drawnumber==5)
		JL3drawMain5(g);

	if(drawnumber==8)
		JL3drawMain8(g);

	if(drawnumber==10)
		JL3drawMain10(g);



}
}
