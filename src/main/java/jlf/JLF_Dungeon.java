/*
 * Runs the dungeon scene: walking on a grid with a first-person wireframe view, an automap, a
 * field menu for status, items, equipment and magic, treasure chests, scripted speeches, boss
 * triggers and random encounters. KeyPressed routes each key by the mode flags takaraget, kaiwa,
 * battle, map and menu. Inside the menu it routes by the step counter shinkou, whose tens digit
 * picks the submenu; each Z press advances one step and rewrites the shared text, s_limit,
 * drawnumber and system fields that draw then renders. Dungeon_Load fills floor and takara, and
 * walk reads their wall, door and stair bits, changes floors, and hands control to a battle or
 * shop by replacing JLabyrinthFinal.Main.JLF_Event. Progress lives in the global arrays
 * JLabyrinthFinal.L (visited cells per floor) and JLabyrinthFinal.B (chest, door, boss and speech
 * flags).
 */
package jlf;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;

import beldador.JLEvent;

/**
 * One instance holds the party's position and facing on the current floor; it starts at column 0,
 * row 19, facing north, with no floor loaded until the first Dungeon_Main call.
 */
final class JLF_Dungeon extends JLEvent
{
	/**
	 * Message line that draw passes to JLFdrawSystem while the menu is open; the spell lists also
	 * use it to show the highlighted spell's effect.
	 */
	String system="";				//説明文
	/**
	 * takaraget, kaiwa, map and menu each block walking; battle is raised by an encounter, a boss
	 * cell or the final speech, and makes the next Z call battle_start.
	 */
	boolean battle,takaraget
	,kaiwa,map;
	/**
	 * hide is -1 after ハイド, 1 after ライト and 0 otherwise; count_set doubles or halves its roll by
	 * its sign. hougaku is itself a wall bit (1 east, 2 west, 4 south, 8 north), so it can be
	 * ANDed straight with a floor cell.
	 */
	byte hide,hougaku;			//隠し歩数,方角
	/**
	 * takara rows are chests 0 to 9 as {x, y, item id} read by Dungeon_Load; boss rows are {x, y}
	 * for the even floors, indexed by f_num/2-1.
	 */
	byte[][] takara,boss;		//宝箱のデータ,ボスのデータ
	/**
	 * x is the column and y the row in floor[y][x]; f_num is the 1-based floor number; count is
	 * the number of plain-cell steps left before a random battle.
	 */
	int x,y,f_num,count;		//座標,階,エンカウント数
	/**
	 * m_taisyou keeps the party index chosen in an earlier step, or in the item menu the bag
	 * index; m_taisyou2 keeps the chosen spell slot.
	 */
	int m_taisyou,m_taisyou2;	//選択中のキャラ

	/**
	 * Each cell is a bit set: the low four bits are walls that match the hougaku values, the same
	 * bits shifted left by 4 are doors, and walk and draw read the bits tested with pow(9) and
	 * pow(10) as up and down stairs, draw treating pow(8) as a chest.
	 */
	int[][] floor;				//マップデータ
	
	//コンストラクタ（初期化）
	JLF_Dungeon(){
		shinkou=0;//進行＝０
		hide=0;
		battle=false;				//戦闘フラグ＝オフ
		count=0;					//エンカウント数＝０初期化
		floor = new int[20][20];	//フロアデータ読み込み用配列
		takara = new byte[20][20];	//宝箱データ読み込み用配列
		// Floor 2 uses row 0 and floor 10 uses row 4; for example floor 4 looks at {0,12}.
		boss = new byte[][] {{17,12},{0,12},{0,2},{0,1},{18,19}}; //ボスのデータ
		x=0;
		y=19;
		hougaku=8;
		// -1 means no floor data is loaded yet; Dungeon_Main checks it so that floor 1 is loaded
		// only once.
		f_num=-1;
	}
	
	/**
	 * Rebuilds the top level of the field menu; KeyPressed calls it on Z while the menu is closed
	 * and on X from inside any submenu.
	 */
	void Dungeon_Main(){
		if(f_num ==-1){
			f_num = 1;
			Dungeon_Load(f_num);
		}
		JLabyrinthFinal.Main.shop =false;		//ショップフラグ＝オフ
        JLabyrinthFinal.Main.dungeon =true;		//ダンジョンフラグ＝オン
		menu=true;
		sentaku= true;
		// The row is shown counted from the bottom, so the start cell x 0, y 19 reads "0,0".
		system="地下"+f_num+"階:"+x+","+(19-y);
		m_taisyou =0;
		m_taisyou2=0;
		shinkou=0;//進行＝０
		sentakushi=0;
		drawnumber=5;
		page=0;
		text[0]="ステータス";
		text[1]="アイテム";
		text[2]="装備";
		text[3]="魔法";
		text[4]="所持金"+JLabyrinthFinal.Main.money+"G";
		// Only entries 0 to 3 can be chosen; the money line at index 4 is display only, because
		// s_limit stops the cursor at 3.
		s_limit=4;
		text_clear(5);
		// Marks the current cell as visited so the automap draws it.
		JLabyrinthFinal.L[f_num-1][y][x]=true;
	}
	
	/**
	 * Gives the compass name for the view title; any value other than 1, 2 or 4 reads as north.
	 */
	String h_name(){
		if (hougaku==1)return	"東";
		else if (hougaku==2)return	"西";
		else if (hougaku==4)return	"南";
		else return	"北";
	}
	
	/**
	 * Quarter turn left: east to north, north to west, west to south, and south, the fall-through
	 * case, to east.
	 */
	byte hidari(){
		if (hougaku==1)return	8;
		else if (hougaku==8)return	2;
		else if (hougaku==2)return	4;
		else return	1;
	}
	
	/**
	 * Quarter turn right: east to south, south to west, west to north, and north, the fall-through
	 * case, to east.
	 */
	byte migi(){
		if (hougaku==1)return	4;
		else if (hougaku==4)return	2;
		else if (hougaku==2)return	8;
		else return	1;
	}
	
	/**
	 * Opposite direction; walk uses it to test the side of the new cell that the party just
	 * crossed.
	 */
	byte ushiro(){
		if (hougaku==1)return	2;
		else if (hougaku==2)return	1;
		else if (hougaku==4)return	8;
		else return	4;
	}
	
	/**
	 * Reads the cell to the party's left, for example floor[y-1][x] when facing east. There is no
	 * bounds check, so this neighbour and those read by the methods below must lie inside the
	 * 20x20 grid or the array access throws.
	 */
	int hidari_masu(){
		if (hougaku==1)return	floor[y-1][x];
		else if (hougaku==8)return	floor[y][x-1];
		else if (hougaku==2)return	floor[y+1][x];
		else return	floor[y][x+1];
	}
	
	/**
	 * Cell to the right, for example floor[y+1][x] when facing east.
	 */
	int migi_masu(){
		if (hougaku==1)return	floor[y+1][x];
		else if (hougaku==4)return	floor[y][x-1];
		else if (hougaku==2)return	floor[y-1][x];
		else return	floor[y][x+1];
	}
	
	/**
	 * Cell straight ahead, the same cell that walk moves into.
	 */
	int mae_masu(){
		if (hougaku==1)return	floor[y][x+1];
		else if (hougaku==2)return	floor[y][x-1];
		else if (hougaku==4)return	floor[y+1][x];
		else return	floor[y-1][x];
	}
	
	/**
	 * Diagonal ahead-left cell, for example floor[y-1][x-1] when facing north; draw uses it for
	 * walls seen beyond the next cell.
	 */
	int hidarimae_masu(){
		if (hougaku==1)return	floor[y-1][x+1];
		else if (hougaku==8)return	floor[y-1][x-1];
		else if (hougaku==2)return	floor[y+1][x-1];
		else return	floor[y+1][x+1];
	}
	
	/**
	 * Diagonal ahead-right cell, for example floor[y+1][x-1] when facing south.
	 */
	int migimae_masu(){
		if (hougaku==1)return	floor[y+1][x+1];
		else if (hougaku==4)return	floor[y+1][x-1];
		else if (hougaku==2)return	floor[y-1][x-1];
		else return	floor[y-1][x+1];
	}
	
	/**
	 * Arrow keys move the menu cursor while the menu is open and walk or turn otherwise; Z
	 * advances whichever mode is active, X backs out of the menu and C toggles the automap.
	 */
	public void KeyPressed( int keyCode ) {		//キーが押されたとき
		if( keyCode == KeyEvent.VK_UP ){				//↑が押されたとき
			// Up from entry 0 wraps to the last choosable entry, s_limit-1; when s_limit is 0 the
			// cursor does not move.
			if(menu&&(sentakushi!=0)){//メニュー選択時
				sentakushi--;
			}else if(menu &&(sentakushi==0)&&(s_limit>0)){
				sentakushi=(byte) (s_limit-1);
			}else if(!map&&!battle&&!takaraget&&!kaiwa&&!menu){
				// Walking happens only when every mode flag is off.
				walk();	//前進
			}
			
			// In the spell lists entry 0 is "次へ", so the highlighted spell is slot sentakushi-1,
			// and its effect text follows the cursor.
			if(menu&&(shinkou==42)){		//メニュー魔法選択時
				if(sentakushi !=0){//メニュー選択時
					Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(m_taisyou );
					system=Mikata.mahou[sentakushi-1].get_effect(Mikata);
				}else{
					system="魔法を選択してください";
				}
			}else if(menu&&(shinkou==44)){		//メニュー魔法選択時
				if(sentakushi !=0){//メニュー選択時
					Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(m_taisyou );
					system=Mikata.t_mahou[sentakushi-1].get_effect(Mikata);
				}else{
					system="特殊魔法を選択してください";
				}
			}else if(menu&&(shinkou==46)){		//メニュー攻撃選択時
				if(sentakushi !=0){//メニュー選択時
					Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(m_taisyou );
					system=Mikata.t_kougeki[sentakushi-1].get_effect(Mikata);
				}else{
					system="特殊攻撃を選択してください";
				}
			}

		}else if( keyCode == KeyEvent.VK_DOWN ){		//↓が押されたとき
			// Down from s_limit-1 wraps to 0; with s_limit 0 neither test matches, so the cursor
			// stays.
			if(menu&&(sentakushi<(s_limit-1))){
				sentakushi++;
			}else if(menu &&(sentakushi==(s_limit-1))&&(s_limit>0)){
				sentakushi=0;
			}
			
			if(menu&&(shinkou==42)){		//メニュー魔法選択時
				if(sentakushi !=0){//メニュー選択時
					Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(m_taisyou );
					system=Mikata.mahou[sentakushi-1].get_effect(Mikata);
				}else{
					system="魔法を選択してください";
				}
			}else if(menu&&(shinkou==44)){		//メニュー魔法選択時
				if(sentakushi !=0){//メニュー選択時
					Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(m_taisyou );
					system=Mikata.t_mahou[sentakushi-1].get_effect(Mikata);
				}else{
					system="特殊魔法を選択してください";
				}
			}else if(menu&&(shinkou==46)){		//メニュー攻撃選択時
				if(sentakushi !=0){//メニュー選択時
					Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(m_taisyou );
					system=Mikata.t_kougeki[sentakushi-1].get_effect(Mikata);
				}else{
					system="特殊攻撃を選択してください";
				}
			}
			
		}else if( keyCode == KeyEvent.VK_Z ){			//Zが押されたとき
			// Z checks in this order: chest message, speech, pending battle, opening the menu,
			// then the submenu chosen by the tens digit of shinkou; for example step 42 gives 4
			// and runs mahou.
			if(!map){
				if(takaraget){
					takarabako_end();
				}else if(kaiwa){
					kaiwa();
				}else if(battle){
					battle_start();
				}else if (!menu){
					Dungeon_Main();	//メインへ戻る
				}else if((shinkou==0)){
					main_bunki();
				}else if ((shinkou/10)==1){
					status();
				}else if ((shinkou/10)==2){
					item();
				}else if ((shinkou/10)==3){
					soubi();
				}else if ((shinkou/10)==4){
					mahou();
				}
			}
			
		}else if( keyCode == KeyEvent.VK_X ){			//Xが押されたとき
			// X is ignored while the map or a chest message is up; at the top level it closes the
			// menu, and from any submenu it rebuilds the top level.
			if(!(map)&&!(takaraget)){
				if(menu&&(shinkou==0)){
					menu=false;
				}else if(menu&&(shinkou!=0)){
					Dungeon_Main();	//メインへ戻る
				}
			}
			
		}else if( keyCode == KeyEvent.VK_C ){			//Cが押されたとき
			// The map can be toggled only from plain walking.
			if(!takaraget&&!battle&&!menu&!kaiwa){
				map=!map;	//現在のフラグの逆に設定する
			}
			
		}else if( keyCode == KeyEvent.VK_LEFT ){		//←が押されたとき
			// Turning changes only hougaku; the position and the encounter countdown stay the
			// same.
			if(!battle&&!takaraget&&!map&&!kaiwa&&!menu){
				hougaku=hidari();
			}
			
		}else if( keyCode == KeyEvent.VK_RIGHT ){		//→が押されたとき
			if(!battle&&!takaraget&&!map&&!kaiwa&&!menu){
				hougaku=migi();
			}
			
		}
	}
	//**********************************************************************
	void main_bunki(){	//メニュー、次キーのイベント分岐
		// Each submenu is entered with shinkou still 0, which it treats as its entry step.
		switch(sentakushi){
		case 0:status();break;
		case 1:item();break;
		case 2:soubi();break;
		case 3:mahou();break;
		}
	}
	//**********************************************************************
	void item(){	//アイテムメニューイベント
		// Step 21 lists up to nine bag items after "次へ", 22 offers use or discard, 24 picks who
		// receives the item, and 23 equips the item on the member under the cursor.
		if((shinkou==0)||(shinkou==21)){	//アイテム選択時
			if((shinkou==21)&&(sentakushi!=0)){	//アイテムが選択されたとき
				// Converts the cursor to a bag index: entry 0 is "次へ" and each page holds 9, so
				// cursor 3 on page 1 gives 2 + 9 = 11.
				m_taisyou=(sentakushi-1)+(page*9);	//ページを考慮
				shinkou=22;
				drawnumber=5;	//カーソル選択に
				system="行動を選択してください";
				text[0]="使う";
				text[1]="捨てる";
				s_limit=2;
			}else{			//カーソルが"次へ"の場合
				if(shinkou==0){	//メニュー開いたとき
					page=0;	//アイテムページをリセット
				}else{	//"次へ"を選択したとき
					page++;
				}
				// A page with nothing on it wraps to 0. For example, with 12 items pages 0 and 1
				// show 9 and 3, and a third "次へ" shows page 0 again; an empty bag stays on page 0
				// with only "次へ".
				if(JLabyrinthFinal.Main.item.size()-(page*9)<=0){
					page=0;
				}
				shinkou=21;
				drawnumber=10;	//選択番号を動的に
				system="アイテムを選択してください";
				text[0]="次へ　　　　(全"+JLabyrinthFinal.Main.item.size()+"個)";
				s_limit=1;
				// s_limit ends as 1 for "次へ" plus the number of item names placed in text[1..9].
				for (int i=0;(i<JLabyrinthFinal.Main.item.size()-(page*9))&&(i<9);i++)
				{	//アイテムの表示
					text[i+1]=((Item)JLabyrinthFinal.Main.item.get(i+(page*9))).get_name();
					s_limit++;
				}
			}
			text_clear(s_limit);
			sentakushi=0;
		}else if(shinkou==22){	//行動選択時
			if(sentakushi==0){	//使うの場合
				Item item = (Item )JLabyrinthFinal.Main.item.get(m_taisyou );	//"使う"対象アイテム
				// Only ids 10 to 16, leaving out 15, can be used here; they go on to target choice
				// at step 24.
				if((item.get_id()>=10)
			&&(item.get_id()<=16)&&(item.get_id()!=15)){	//消耗品の場合
					shinkou=24;
					sentakushi=0;
					drawnumber=5;	//選択肢の数を特定
					system="対象を選択してください";
					JLFMember(JLabyrinthFinal.Main.party);
				}else{
					system="そのアイテムは使用できません";
					drawnumber=0;
					s_limit=0;
					sentakushi=0;
					shinkou=21;
					// After the message, the next Z reaches step 21 with cursor 0 and runs page++,
					// so this page-- redraws the same page.
					page--;
				}
			}else if(sentakushi==1){	//捨てるの場合
				Item item = (Item ) JLabyrinthFinal.Main.item.get(m_taisyou);	//"捨てる"対象アイテム
				sentakushi=0;
				drawnumber=0;
				// The bag has changed, so page -1 makes the next Z's page++ restart the list at
				// page 0.
				page=-1;
				s_limit=0;
				shinkou=21;
				// Only ids 10 to 100 can be thrown away; any other id keeps the item.
				if((item.get_id()>=10)&&(item.get_id()<=100)){
					system=item.get_name()+"を捨てました";
					JLabyrinthFinal.Main.item.remove(m_taisyou );
				}else{
					system="それを捨てることはできません";
				}
			}
		}else if(shinkou==23){	//装備対象選択時
			Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(sentakushi );	//選択中のキャラ
			Item item = (Item ) JLabyrinthFinal.Main.item.get(m_taisyou);	//"装備"対象アイテム
			// The member may take ids 10 to 14, or any item whose job mask holds every bit of the
			// member's job id.
			if( (   (item.get_id()>=10) && (item.get_id()<=14) )||(( item.get_job() &  Mikata.job.get_id() )==Mikata.job.get_id())){
				
				if(item.get_id()<=14){	//アイテムの場合
					//今アイテムを装備していれば
					if (Mikata.item[7].get_id()!=0) {
						// When item slot 7 holds something (id not 0), get_Item(0)'s result goes
						// back into the bag before set_Item stores the new one.
						JLabyrinthFinal.Main.item.add(Mikata.get_Item(0));
					}
					Mikata.set_Item(item);
				}else if(item.get_id()<50){ //武器を選んだとき
					if(Mikata.soubi[0].get_id()!=0){
						JLabyrinthFinal.Main.item.add(Mikata.soubi[0]);
					}
					 Mikata.soubi[0]=item;
				}else if(item.get_id()<70){ //防具を選んだとき
					if(Mikata.soubi[1].get_id()!=0){
						JLabyrinthFinal.Main.item.add(Mikata.soubi[1]);
					}
					 Mikata.soubi[1]=item;
				}else if(item.get_id()<90){ //アクセサリを選んだとき
					if(Mikata.soubi[2].get_id()!=0){
						JLabyrinthFinal.Main.item.add(Mikata.soubi[2]);
					}
					 Mikata.soubi[2]=item;
				}
				JLabyrinthFinal.Main.item.remove(m_taisyou);	//アイテムの消去
				
				system=item.get_name()+"を装備しました";
				Mikata.set_all();
				//メニューを閉じる
				sentakushi=0;
				s_limit=0;
				drawnumber=0;
				shinkou=21;
				page=-1;
			}else{		//装備できないキャラが選ばれたとき
				system=Mikata.Name+"は装備できません";
				//アイテムページに戻る
				sentakushi=0;
				s_limit=0;
				drawnumber=0;
				shinkou=21;
				page--;
			}
		}else if(shinkou==24){	//使用対象選択時
			Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(sentakushi);
			Item item = (Item ) JLabyrinthFinal.Main.item.get(m_taisyou);	//"使う"対象アイテム
			// The grouping is (id 10 to 14 and target alive) or (id 16 and target fallen), so the
			// revive item works only on a fallen member and the others only on a living one.
			if(((item.get_id()>=10)//かつ使いたいキャラが生きていれば
		&&(item.get_id()<=14)&&(Mikata.Life))
			||(item.get_id()==16)&&(!Mikata.Life)){//蘇生アイテムの場合
				// Ids 10, 11 and 12 add 1000, 3000 and 5000 HP, and 13 and 14 add 250 and 500 MP,
				// each followed by HP_syuusei or MP_syuusei.
				if(item.get_id()==10){
					//HP1000回復
					Mikata.HP+=1000;
					Mikata.HP_syuusei();
				}else if(item.get_id()==11){
					//HP3000回復
					Mikata.HP+=3000;
					Mikata.HP_syuusei();
				}else if(item.get_id()==12){
					//HP5000回復
					Mikata.HP+=5000;
					Mikata.HP_syuusei();
				}else if(item.get_id()==13){
					//MP250回復
					Mikata.MP+=250;
					Mikata.MP_syuusei();
				}else if(item.get_id()==14){
					//MP500回復
					Mikata.MP+=500;
					Mikata.MP_syuusei();
				}else if(item.get_id()==16){
					//蘇生
					Mikata.HP=(Mikata.MAXHP/10);
					// The revive sets HP to a tenth of MAXHP by integer division, for example 4567
					// gives 456, and only then is Life set.
					Mikata.Life=true;
				}
				
				system=item.get_name()+"を使った";
				// The item is used up only when it worked; a rejected target leaves the bag as it
				// was and page-- brings back the same page.
				JLabyrinthFinal.Main.item.remove(m_taisyou );	//アイテムの消去
				//メニューを閉じる
				sentakushi=0;
				s_limit=0;
				drawnumber=0;
				shinkou=21;
				page=-1;
			}else{		//使用できないキャラが選ばれたとき
				system=Mikata.Name+"には使用できません";
				//アイテムページに戻る
				sentakushi=0;
				s_limit=0;
				drawnumber=0;
				shinkou=21;
				page--;
			}
		}
	}
	//**********************************************************************
		void soubi(){	//装備メニューイベント
			// Step 31 picks a member, 32 offers equip or remove and then lists bag items, and 33
			// lists worn or carried pieces to take off.
			if((shinkou==0)||(shinkou==30)){	//装備キャラ選択時
				shinkou=31;
				sentakushi=0;
				drawnumber=5;	//選択肢の数を特定
				system="持ち主を選択してください";
				JLFMember(JLabyrinthFinal.Main.party);
			}else if(shinkou==31){	//キャラ選択、次へ選択
				m_taisyou=sentakushi;
				shinkou++;
				sentakushi=0;
				drawnumber=5;	//選択肢の数を特定
				system="行動を選択してください";
				text[0]="装備する";
				text[1]="装備を外す";
				s_limit=2;
				// page -1 marks that the next choice in step 32 is equip or remove, not a bag
				// item.
				page=-1;
				text_clear(s_limit);
			}else if(shinkou==32){	//装備するか装備を外すかの選択
				if(sentakushi==0){	//装備するの場合
					// Coming from -1 this gives page 0 when 装備する is chosen; from an item list,
					// cursor 0 is "次へ" and shows the next page, which wraps to 0 when empty.
					page++;
					if(JLabyrinthFinal.Main.item.size()-(page*9)<=0){
						page=0;
					}
					drawnumber=10;	//選択肢を動的に
					system="アイテムを選択してください";
					text[0]="次へ　　　　(全"+JLabyrinthFinal.Main.item.size()+"個)";	//カーソルを表示
					s_limit=1;
					text_clear(1);
					for (int i=0;(i<JLabyrinthFinal.Main.item.size()-(page*9))&&(i<9);i++){	//アイテムの表示
						text[i+1]=((Item)JLabyrinthFinal.Main.item.get(i+(page*9))).get_name();
						s_limit++;
					}
				}else if(page!=-1){		//アイテムが選択されたとき（page!=-1で選択されたことを証明）
					// Same bag index as in item: "次へ" takes entry 0 and each page holds 9.
					if(((Item)JLabyrinthFinal.Main.item.get(sentakushi-1+(page*9))).get_id()<10){
						system="そのアイテムは装備できません";	//メニューを閉じる
						drawnumber=0;
						s_limit=0;
						sentakushi=0;
						shinkou=32;
						page=-1;
					}else{
						Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(m_taisyou );	//選択中のキャラ
						Item item = (Item ) JLabyrinthFinal.Main.item.get(sentakushi-1+(page*9));	//"装備"対象アイテム
						// Ids below 20 skip the job test; from 20 up the item's job mask must
						// share at least one bit with the member's job id.
						if(((item.get_job() &  Mikata.job.get_id() )==0)&&(item.get_id()>=20)){		//装備できないキャラが選ばれたとき
							system=Mikata.Name+"は装備できません";				//ページ-1に戻り次へのループ
							sentakushi=0;
							s_limit=0;
							drawnumber=0;
							shinkou=32;
							page--;
						}else{
							// Bands in this step: below 20 go to the item slots, below 60 to slot
							// 0, below 80 to slot 1.
							if(item.get_id()<20){	//アイテムの場合
								//今アイテムを装備していれば
								if (Mikata.item[7].get_id()!=0) {
									JLabyrinthFinal.Main.item.add(Mikata.get_Item(0));
								}
								Mikata.set_Item(item);	//キャラに装備させる
							}else if(item.get_id()<60){ //武器を選んだとき
								if(Mikata.soubi[0].get_id()!=0){
									JLabyrinthFinal.Main.item.add(Mikata.soubi[0]);
								}
								 Mikata.soubi[0]=item;
							}else if(item.get_id()<80){ //防具を選んだとき
								if(Mikata.soubi[1].get_id()!=0){
									JLabyrinthFinal.Main.item.add(Mikata.soubi[1]);
								}
								 Mikata.soubi[1]=item;
							}else if((item.get_id()<=100)||(item.get_id()<=111)){ //アクセサリを選んだとき
								if(Mikata.soubi[2].get_id()!=0){
									JLabyrinthFinal.Main.item.add(Mikata.soubi[2]);
								}
								 Mikata.soubi[2]=item;
							}			
							JLabyrinthFinal.Main.item.remove((sentakushi-1)+(page*9));	//アイテムの消去
							system=item.get_name()+"を装備しました";
								Mikata.set_all();
								sentakushi=0;	//選択番号リセット
							s_limit=0;
							drawnumber=0;
							shinkou=32;
							page=-1;
						}
					}
				}else{
					// Taking a piece off adds it to the bag, so a bag of 99 refuses. Setting step
					// 31 with the cursor on this member makes the next Z bring back the equip or
					// remove choice for the same member.
					if(JLabyrinthFinal.Main.item.size()==99){
						system="これ以上アイテムを持てません";
						drawnumber=0;
						shinkou=31;
						sentakushi=(byte)m_taisyou;
						text_clear(0);
						s_limit=0;
						}else{
						shinkou=33;
						sentakushi=0;
						// Calls soubi again at step 33 with cursor 0, so the first removal page is
						// built now rather than on the next key.
						soubi();
					}
				}
			}else if(shinkou==33){	//装備を外す場合
				Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(m_taisyou );	//選択中のキャラ

				if(sentakushi==0){	//呼び出し始め
					// Cursor 0 flips between page 0 (worn pieces) and page 1 (carried items);
					// arriving from step 32, page is -1, so the first view is page 0.
					if(page==0){
						page=1;
					}else{	//次へを選択したとき
						page=0;
					}
					system="外す装備を選んでください";
					text[0]="次へ";
					if(page==0){	//ページ０の場合装備品を表示
						for(int i=0;i<3;i++)
						{	//アイテムの表示
							// An empty slot (id 0) shows a blank line, which the selection test
							// below then ignores.
							text[i+1]=( Mikata.soubi[i].get_id()!=0)?Mikata.soubi[i].get_name():"";
						}
						s_limit=4;
						drawnumber=5;
					}else{	//そうでない場合アイテムを表示
						s_limit=1;
						// Only occupied item slots get text, and s_limit counts them plus "次へ".
						for(int i=0;i<8;i++){	//アイテムの表示
							if(Mikata.item[i].get_id()!=0){
								text[i+1]=Mikata.item[i].get_name();
								s_limit++;
							}
						}
						drawnumber=10;
					}
					text_clear(s_limit);
				}else if(! text[sentakushi].equals("") ){	//アイテムを選択したとき
					if(page==0){
						JLabyrinthFinal.Main.item.add(Mikata.soubi[sentakushi-1]);
						// The worn piece goes into the bag first, then its slot gets new Item(-1).
						Mikata.soubi[sentakushi-1]=new Item(-1);
						Mikata.set_all();
					}else{
						// A carried item is taken out through get_Item(sentakushi-1) and put in
						// the bag.
						JLabyrinthFinal.Main.item.add(Mikata.get_Item(sentakushi-1));
					}
					system=text[sentakushi]+"を外しました";
					drawnumber=0;
					s_limit=0;
					shinkou=32;
					page=-1;
				}
			}
		}
	//**********************************************************************
	void mahou(){	//魔法メニューイベント
		// Step 41 picks the caster. Step 42 lists spells, and its "次へ" leads to 44, the special
		// magic list, whose "次へ" leads to 46, a view-only list of special attacks; steps 43 and 45
		// pick a target. After a message, step 47 rebuilds the ordinary spell list, while special
		// magic returns to 42, whose cursor 0 leads straight back into the special list.
		if((shinkou==0)||(shinkou==40)){	//詠唱者選択時
			shinkou=41;
			sentakushi=0;
			drawnumber=5;	//選択肢の数を特定
			system="詠唱者を選択してください";
			JLFMember(JLabyrinthFinal.Main.party);
		}else if((shinkou==41)||(shinkou==47)){	
			if(shinkou==41){
				m_taisyou=sentakushi;
			}
			Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(m_taisyou );	//選択中のキャラ
			text_clear(0);
			page=0;
			sentakushi=0;
			shinkou=42;
			sentakushi=0;
			drawnumber=10;	//選択肢の数を特定
			system="魔法を選択してください";
			// 9 means "次へ" plus eight spells; the loop lowers it at the first slot with a null
			// name, so three spells give 4.
			s_limit=9;
			text[0]="次へ";
			for (int i=0;i<8;i++)
			{	//魔法の表示
				if(Mikata.mahou[i].get_name()==null){
					s_limit=(byte) (i+1);
					break;
				}
				text[i+1]=Mikata.mahou[i].get_name();
			}
			//メニュー選択
		}else if(shinkou==42){
			Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(m_taisyou );	//選択中のキャラ
			if(sentakushi==0){	//次へを選んだ場合
				text_clear(0);
				sentakushi=0;
				shinkou=44;
				sentakushi=0;
				drawnumber=10;	//選択肢の数を特定
				system="特殊魔法を選択してください";
				s_limit=9;
				text[0]="次へ";
				for (int i=0;i<8;i++)
				{	//特殊魔法の表示
					// The special magic list ends at the first null array entry, not at a null
					// name.
					if(Mikata.t_mahou[i]==null){
						s_limit=(byte) (i+1);
						break;
					}
					text[i+1]=Mikata.t_mahou[i].get_name();
				}
			}else{
				page=1;
				m_taisyou2=sentakushi-1;		//魔法の確定
				
				// A false result from shiyouhantei is reported as a lack of MP; MP is taken only
				// once a spell takes effect.
				boolean shouhin =Mikata.mahou[m_taisyou2].shiyouhantei(Mikata);
				// Spells are chosen by name; only キュア, ハイド and ライト act in the field, and the rest
				// just print a message.
				if(Mikata.mahou[m_taisyou2].get_name().equals("キュア")){
					if(!Mikata.Life){
						system=Mikata.Name+"は死んでいます";
						shinkou=47;
						drawnumber=0;
						s_limit=0;
						text_clear(0);
					}else if(shouhin){
						shinkou=43;
						drawnumber=5;
						system="対象を選択してください";
						JLFMember(JLabyrinthFinal.Main.party);
					}else{
						system="MPが足りません";
						shinkou=47;
						drawnumber=0;
						s_limit=0;
						text_clear(0);
					}
					sentakushi=0;
				}else if(Mikata.mahou[m_taisyou2].get_name().equals("ハイド")){
					if(!Mikata.Life){
						system=Mikata.Name+"は死んでいます";
					}else if(shouhin){
						system= Mikata.mahou[m_taisyou2].get_name()+"を唱えた";
						// hide -1 doubles the current countdown and every roll by count_set until
						// Dungeon_Load resets hide on the next floor change.
						hide=-1;
						count=count*2;
						Mikata.MP -= Mikata.mahou[m_taisyou2].shiyouMP(Mikata);
					}else{
						system="MPが足りません";
					}
					shinkou=47;
					sentakushi=0;
					drawnumber=0;
					s_limit=0;
					text_clear(0);
				}else if(Mikata.mahou[m_taisyou2].get_name().equals("ライト")){
					if(!Mikata.Life){
						system=Mikata.Name+"は死んでいます";
					}else if(shouhin){
						system= Mikata.mahou[m_taisyou2].get_name()+"を唱えた";
						hide=1;
						// Halves the countdown but keeps it at least 1, for example 1 becomes 0
						// and then 1. walk decrements and then tests for exactly 0, so a countdown
						// of 0 would never reach that test.
						count=count/2;
						if(count<=0){
							count=1;
						}
						Mikata.MP -= Mikata.mahou[m_taisyou2].shiyouMP(Mikata);
					}else{
						system="MPが足りません";
					}
					shinkou=47;
					sentakushi=0;
					drawnumber=0;
					s_limit=0;
					text_clear(0);
				}else{
					system="その魔法はここでは使えません";
					shinkou=47;
					sentakushi=0;
					drawnumber=0;
					s_limit=0;
					text_clear(0);
				}
			}
		}else if(shinkou==43){
			
			Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(m_taisyou );	//選択中のキャラ
			Mikata target_Mikata = (Mikata )JLabyrinthFinal.Main.party.get(sentakushi );	//対象
			
			if(target_Mikata.Life){
				// Heals MKOUGEKI*15*haba(0.1) and charges the caster's MP only when the target is
				// alive.
				target_Mikata.HP+=(Mikata.MKOUGEKI*15*haba(0.1));
				target_Mikata.HP_syuusei();
				Mikata.MP -= Mikata.mahou[m_taisyou2].shiyouMP(Mikata);
				system= Mikata.mahou[m_taisyou2].get_name()+"を唱えた";
			}else{
				system=target_Mikata.Name+"には使用できません";
			}
			shinkou=47;
			sentakushi=0;
			s_limit=0;
			drawnumber=0;
		}
		//*******************特殊魔法選択*****************************
		else if(shinkou==44){
			Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(m_taisyou );	//選択中のキャラ
			if(sentakushi==0){
				text_clear(0);
				sentakushi=0;
				page=0;
				shinkou=46;
				sentakushi=0;
				drawnumber=10;	//選択肢の数を特定
				system="特殊攻撃を選択してください";
				s_limit=9;
				text[0]="次へ";
				for (int i=0;i<8;i++)
				{	//特殊攻撃の表示
					// Special attacks are shown the same way, ending at the first null entry.
					if(Mikata.t_kougeki[i]==null){
						s_limit=(byte) (i+1);
						break;
					}
					text[i+1]=Mikata.t_kougeki[i].get_name();
				}
			}else{
				m_taisyou2=sentakushi-1;		//特殊魔法の確定
				// Same MP test as for ordinary spells.
				boolean shouhin=Mikata.t_mahou[m_taisyou2].shiyouhantei(Mikata);
				page=1;
				// リヴァイヴ and ヒール need a living caster and enough MP; step 45 then picks the target.
				if(Mikata.t_mahou[m_taisyou2].get_name().equals("リヴァイヴ")){
					if(!Mikata.Life){//もし生きていなければ
						system=Mikata.Name+"は死んでいます";
						shinkou=42;
						drawnumber=0;
						s_limit=0;
						text_clear(0);
					}else if(shouhin){		//かつ魔法が使えれば
						shinkou=45;
						drawnumber=5;
						system="対象を選択してください";
						JLFMember(JLabyrinthFinal.Main.party);
					}else{
						system="MPが足りません";
						shinkou=42;
						drawnumber=0;
						s_limit=0;
						text_clear(0);
					}
					sentakushi=0;
				}else if(Mikata.t_mahou[m_taisyou2].get_name().equals("ヒール")){
					if(!Mikata.Life){
						system=Mikata.Name+"は死んでいます";
						shinkou=42;
						drawnumber=0;
						s_limit=0;
						text_clear(0);
					}else if(shouhin){		//かつ魔法が使えれば
						shinkou=45;
						drawnumber=5;
						system="対象を選択してください";
						JLFMember(JLabyrinthFinal.Main.party);
					}else{
						system="MPが足りません";
						shinkou=42;
						drawnumber=0;
						s_limit=0;
						text_clear(0);
					}
					sentakushi=0;
				}else if(Mikata.t_mahou[m_taisyou2].get_name().equals("リカバー")){
					if(!Mikata.Life){
						system=Mikata.Name+"は死んでいます";
					}else if(shouhin){
						system= Mikata.t_mahou[m_taisyou2].get_name()+"を唱えた";
						// Every living member gains MKOUGEKI*10*haba(0.1); HP_syuusei runs for
						// every member, fallen ones too, and MP is charged once.
						for(int i=0;i < JLabyrinthFinal.Main.party.size();i++){
							Mikata target_Mikata = (Mikata )JLabyrinthFinal.Main.party.get(i );	//対象
							if (target_Mikata.Life){
								target_Mikata.HP += (Mikata.MKOUGEKI*10*haba(0.1));
							}
							target_Mikata.HP_syuusei();
						}
						Mikata.MP -= Mikata.t_mahou[m_taisyou2].shiyouMP(Mikata);
					}else{
						system="MPが足りません";
					}
					// Returning to step 42 with cursor 0 means the next Z follows "次へ" into the
					// special magic list again.
					shinkou=42;
					sentakushi=0;
					drawnumber=0;
					s_limit=0;
					text_clear(0);
				}else{
					system="その特殊魔法はここでは使えません";
					shinkou=42;
					sentakushi=0;
					drawnumber=0;
					s_limit=0;
					text_clear(0);
				}
			}
		}else if(shinkou==45){
			Mikata Mikata = (Mikata )JLabyrinthFinal.Main.party.get(m_taisyou );	//選択中のキャラ
			Mikata target_Mikata = (Mikata )JLabyrinthFinal.Main.party.get(sentakushi );	//対象
			if(Mikata.t_mahou[m_taisyou2].get_name().equals("リヴァイヴ")){
				// Only a fallen target is revived, with HP set to MAXHP/10.
				if(!target_Mikata.Life){
					target_Mikata.HP = target_Mikata.MAXHP /10;
					target_Mikata.Life=true;
					Mikata.MP -= Mikata.t_mahou[m_taisyou2].shiyouMP(Mikata);
					system= Mikata.t_mahou[m_taisyou2].get_name()+"を唱えた";
				}else{
					system=target_Mikata.Name+"には使用できません";
				}
			}else{
				// Any other spell that reaches step 45 is ヒール: MKOUGEKI*20*haba(0.2) on a living
				// target.
				if(target_Mikata.Life){
					target_Mikata.HP+=(Mikata.MKOUGEKI*20*haba(0.2));
					target_Mikata.HP_syuusei();
					Mikata.MP -= Mikata.t_mahou[m_taisyou2].shiyouMP(Mikata);
					system= Mikata.t_mahou[m_taisyou2].get_name()+"を唱えた";
				}else{
					system=target_Mikata.Name+"には使用できません";
				}
			}
			shinkou=42;
			sentakushi=0;
			s_limit=0;
			drawnumber=0;
		}else if(shinkou==46){
			// Special attacks do nothing in the field; "次へ" goes through step 40 back to picking a
			// caster.
			if(sentakushi==0){
				shinkou=40;
				mahou();
			}
		}
	}
	//**********************************************************************
	void status(){	//ステータス時イベント
		// Step 11 picks a member; each later Z moves one page through steps 12 to 17, and step 17
		// leads back to picking a member.
		if((shinkou==0)||(shinkou==17)){
			shinkou=11;
			sentaku=true;
			sentakushi=0;
			drawnumber=5;	//選択肢の数を特定
			system="対象を選択してください";
			JLFMember(JLabyrinthFinal.Main.party);
		}else if(shinkou==11){
			m_taisyou=sentakushi;
			Mikata Mikata = (Mikata ) JLabyrinthFinal.Main.party.get( m_taisyou );	//対象
			sentaku=false;
			shinkou++;
			drawnumber=10;
			sentakushi=0;
			s_limit=0;
				system=Mikata.Name + "のステータスです";
				text[0]=Mikata.settei;
				text[1]="LV   "+Mikata.LV;
				text[2]="HP   "+Mikata.HP_MAXHP();
				text[3]="MP   "+Mikata.MP_MAXMP();
				// The six base stats are shown divided by 8 with integer division, for example
				// chikara 400 shows 50.
				text[4]="力   "+(Mikata.chikara/8);
				text[5]="体力 "+(Mikata.tairyoku/8);
				text[6]="魔力 "+(Mikata.maryoku/8);
				text[7]="精神 "+(Mikata.seishin/8);
				text[8]="早さ "+(Mikata.hayasa/8);
				text[9]="運   "+(Mikata.un/8);
		}else if(shinkou==12){
			Mikata Mikata = (Mikata ) JLabyrinthFinal.Main.party.get( m_taisyou );	//対象
			shinkou++;
			// This page keeps the LV, HP and MP layout but overwrites text[0] and text[4..9], and
			// fills text[1..3] with the equipment names, blank when a name is null.
			text[0]=Mikata.e_name( Mikata.Element )+" "+Mikata.job.get_name();
			text[4]="攻撃力　　 "+Mikata.KOUGEKI;
			text[5]="防御力　　 "+Mikata.BOUGYO;
			text[6]="魔法攻撃力 "+Mikata.MKOUGEKI;
			text[7]="魔法防御力 "+Mikata.MBOUGYO;
			text[8]="早さ　　　 "+Mikata.HAYASA;
			text[9]="運　　　　 "+Mikata.UN;
			for(int i=0;i<3;i++){
				text[i+1]=(Mikata.soubi[i].get_name()!=null)?Mikata.soubi[i].get_name():"";
			}
		}else if(shinkou==13){
			//アイテム
			Mikata Mikata = (Mikata ) JLabyrinthFinal.Main.party.get( m_taisyou );	//対象
			shinkou++;
			// The next four pages list carried items, mahou, t_mahou and t_kougeki in text[0..7],
			// with experience in text[8] and text[9].
			text[8]="経験値     "+Mikata.Exp;
			text[9]="次のLVまで "+Mikata.nokori_EXP()+"必要";
			for(int i=0;i<8;i++){
				text[i]=(Mikata.item[i].get_name()!=null)?Mikata.item[i].get_name():"";
			}
		}else if(shinkou==14){
			Mikata Mikata = (Mikata ) JLabyrinthFinal.Main.party.get( m_taisyou );	//対象
			shinkou++;
			text[8]="経験値     "+Mikata.Exp;
			text[9]="次のLVまで "+Mikata.nokori_EXP()+"必要";
			for(int i=0;i<8;i++){
				text[i]=(Mikata.mahou[i].get_name()!=null)?Mikata.mahou[i].get_name():"";
			}
		}else if(shinkou==15){
			Mikata Mikata = (Mikata ) JLabyrinthFinal.Main.party.get( m_taisyou );	//対象
			shinkou++;
			text[8]="経験値     "+Mikata.Exp;
			text[9]="次のLVまで "+Mikata.nokori_EXP()+"必要";
			for(int i=0;i<8;i++){
				text[i]=(Mikata.t_mahou[i]!=null)?Mikata.t_mahou[i].get_name():"";
			}
		}else if(shinkou==16){
			Mikata Mikata = (Mikata ) JLabyrinthFinal.Main.party.get( m_taisyou );	//対象
			shinkou++;
			text[8]="経験値     "+Mikata.Exp;
			text[9]="次のLVまで "+Mikata.nokori_EXP()+"必要";
			for(int i=0;i<8;i++){
				text[i]=(Mikata.t_kougeki[i]!=null)?Mikata.t_kougeki[i].get_name():"";
			}
		}
	}
	//**********************************************************************
	void battle_start(){	//戦闘開始時イベント
		//戦闘開始時には次のイベントをセット
		JLabyrinthFinal.Main.dungeon =false;
		// The scene flags are switched before the battle event is built; Battle_Main gets the
		// floor number.
		JLabyrinthFinal.Main.battle =true;
		JLF_Battle battle=new JLF_Battle();	//戦闘イベント
		//戦闘シーン開始（フロア数を引数）
		battle.Battle_Main( f_num );
		//ダンジョンへの戻り先を変更
		JLabyrinthFinal.Main.Dungeon=(JLF_Dungeon) JLabyrinthFinal.Main.JLF_Event;
		// The line above saves the current event as Main.Dungeon before this line replaces it; in
		// the other order the battle would be saved in its place.
		JLabyrinthFinal.Main.JLF_Event = battle;
	}
	//**********************************************************************
	//*********************宝箱**************************************************
	void takarabako(int n){
		// drawnumber -1 makes draw show text[0] in the message box.
		drawnumber=-1;			//次へのイベントへ
		// (f_num*10)-9+n and ((f_num-1)*10)+n+1 are the same index, for example 23 for chest 2 on
		// floor 3, so each floor owns B[f*10-9] to B[f*10]. Chest 9 uses B[f_num*10], the flag
		// that walk requires before passing through a door.
		if(!JLabyrinthFinal.B[(f_num*10)-9+n]){
			// With 99 items the flag is not set, so the chest can still be opened later.
			if(JLabyrinthFinal.Main.item.size()<99){
				Item item=new Item(takara[n][2]);			//宝箱からもらったアイテム
				JLabyrinthFinal.Main.item.add(item);	//アイテムを追加
				text[0]=item.get_name()+"を手に入れた！";
				JLabyrinthFinal.B[((f_num-1)*10)+n+1]=true;
			}else{
				text[0]="アイテムを見つけたが荷物がいっぱい！";
			}
		}else{
			text[0]="空っぽだった……";
		}
		text_clear(1);		//テキストクリア
		s_limit=0;
		// walk sets shinkou to 0 just before, so this makes it 1; takarabako_end clears it on the
		// next Z.
		shinkou++;				//進行＋1
	}
	void takarabako_end(){
		takaraget=false;
		shinkou=0;
		drawnumber=0;
	}
	void kaiwa(){
		// Each Z shows three more lines. walk starts the scripts at 1 (floor 9), 10 and 20 (floor
		// 10), and the last step of each script clears the lines and sets its flag.
		if(shinkou==1){
			serif[0]="クレイジョーネ「ここから先には立ち寄るでない。";
			serif[1]="魔道書が欲しいのならここより前にあったはず。";
			serif[2]="それが目的ならば去るがいい。";
			shinkou++;
		}else if(shinkou==2){
			serif[0]="クレイジョーネ「もし私の邪魔が目的だというのならば";
			serif[1]="私の元に向かってくるのもよかろう……";
			serif[2]="向かって来れればの話だがな。";
			shinkou++;
		}else if(shinkou==3){
			drawnumber=0;
			serif_clear(0);
			shinkou=0;
			kaiwa=false;
			// B[108] stops the floor 9 speech from starting again.
			JLabyrinthFinal.B[108]=true;
		}else if(shinkou==10){
			serif[0]="クレイジョーネ「むぅ、ここまで来てしまったか……";
			serif[1]="どうやら相当の手練れのようだ。";
			serif[2]="やはり目的は私の研究を止める事……かね？";
			shinkou++;
		}else if(shinkou==11){
			serif[0]="クレイジョーネ「私の研究も後僅かなのだ。";
			serif[1]="そうすればお前たちの命も終わる。";
			serif[2]="だが、今私の邪魔をするつもりなら今すぐ終わる。";
			shinkou++;
		}else if(shinkou==12){
			serif[0]="クレイジョーネ「少しでも長く生きたいだろう？";
			serif[1]="人も動物も、そう思うのが自然のはずだ。";
			serif[2]="その欲求の終着点の私が言うのだから間違いない。";
			shinkou++;
		}else if(shinkou==13){
			serif[0]="クレイジョーネ「魔導師たちの魔法実験のサンプルにされ、";
			serif[1]="老いて死ぬことなき肉体と頭脳を授けられた。";
			serif[2]="お前たちの持つ、欲求の延長線にあるものにな……";
			shinkou++;
		}else if(shinkou==14){
			serif[0]="クレイジョーネ「だから去るがいい。";
			serif[1]="永遠に続くことのない、";
			serif[2]="残された時間を生きる……そのために。";
			shinkou++;
		}else if(shinkou==15){
			drawnumber=0;
			serif_clear(0);
			shinkou=0;
			kaiwa=false;
			JLabyrinthFinal.B[109]=true;
		}else if(shinkou==20){
			serif[0]="クレイジョーネ「そんな愚かなものを見たくないから";
			serif[1]="新たなゼルストログを生み出さなければならんのだ。";
			serif[2]="もう二度とくだらないだけの歴史を繰り返さないために！";
			shinkou++;
		}else if(shinkou==21){
			serif[0]="クレイジョーネ「名も知らぬ冒険者たちよ、";
			serif[1]="全ての次元に先駆けて……";
			serif[2]="愚かなる時の流れに終末を告げてみせよう！！";
			shinkou++;
		}else if(shinkou==22){
			drawnumber=0;
			// On floor 10 this sets B[105], the flag that the boss-cell check in walk tests;
			// battle true makes the next Z call battle_start.
			JLabyrinthFinal.B[100+(f_num/2)]=true;
			battle=true;
			JLabyrinthFinal.boss=true;
			serif_clear(0);
			shinkou=0;
			kaiwa=false;
		}
	}
	//******************************************************************************
	void count_set(){	//エンカウント

		// Rolls 5 to 49 steps; ライト halves that to 2 to 24 and ハイド doubles it to 10 to 98.
		count=5+(int) (45*Math.random());
		if(hide>0){
			count/=2;
		}else if(hide<0){
			count*=2;
		}
	}
	//*****************************************************************************
	void Dungeon_Load(int n){	//ダンジョン読み込み
		// Reads floor n from the entry "jlf/jlf_data/L"+n obtained through Main.jlf_zip.
		DataInputStream dis = null;	//JLFのデータを読み出すクラス
		try{
			//引数に応じたファイルをダンジョンクラスに読み込ませる。
			dis = new DataInputStream(new BufferedInputStream(JLabyrinthFinal.Main.jlf_zip.getInputStream("jlf/jlf_data/L"+n)));
			//1つ目のデータはファイル識別用の文字列、2つ目のデータは階数
			if(dis.readUTF().equals("JLFdungeonfile_made_by_hoshi") && n == dis.readByte()){
				// The floor byte is read only when the header string matches, and a wrong header
				// or floor byte leaves floor and takara as they were. The layout is 400 ints row
				// by row into floor[row][column], then 10 chests of 3 bytes each: x, y and item
				// id.
				for(int i=0;i<20;i++)
				{	//フロア情報を読み出す
					for(int j=0;j<20;j++)
					{
						floor[i][j]=dis.readInt();
					}
				}
				for(int i=0;i<10;i++)
				{	//宝箱の情報を読み出す
					for(int j=0;j<3;j++)
					{
						takara[i][j]=dis.readByte();
					}
				}
			}
		}catch(Exception e){
		}
		// If opening failed, dis is still null, and the exception from close is caught by this
		// handler.
		try{dis.close();}catch(Exception e){} 
		// A floor change ends ハイド or ライト, then a fresh countdown is rolled.
		hide=0;
		count_set();
	}
	//*********************************************************************
	//******************フィールド、ダンジョン歩行画面*********************
	void walk(){	//歩くイベント
		//壁がない、またはドアがあり通行可能なら進む
		if(0 == ((hougaku&floor[y][x] ))
				|| (((hougaku<<4)&floor[y][x] ) == (hougaku<<4) && JLabyrinthFinal.B[f_num*10])){
			// Reached only when the facing side of the current cell has no wall bit, or has its
			// door bit (hougaku<<4) while B[f_num*10] is set. For example, facing north on a cell
			// holding 8 and 128, the party passes only once that flag is set.
			if (hougaku==1)	//向きに応じて座標を変える
			{	
				x++;
			}else if (hougaku==2)
			{	
				x--;
			}else if (hougaku==4)
			{	
				y++;
			}else if (hougaku==8)
			{	
				y--;
			}
			
			// Tests the new cell's wall bit on the side just crossed, and plays the door sound
			// when it is set.
			if (ushiro() ==(ushiro() & floor[y][x]))										//もし戸があれば効果音
			{	
				JLabyrinthFinal.Main.se_door.play();
			}
			
			int take =-1;
			// Takes the first chest whose stored x and y match the new position.
			for (int i=0;i<10;i++)
			{	//宝箱の場所なら選択
				if(x==takara[i][0]&&
						y==takara[i][1]){
					take=i;
					break;
				}
			}
			int warp=-1;
			JLabyrinthFinal.L[f_num-1][y][x]=true;//歩いた場所を記録
			
			
			// At most one event per step, in this order: up stairs, down stairs, boss, chest,
			// speeches, and otherwise the encounter countdown.
			if(0 != (pow(9)&floor[y][x] ))
			{
				JLabyrinthFinal.Main.se_kaidan.play();
				if(f_num!=1){
					// x and y are kept, so the party arrives at the same column and row on the
					// next floor.
					Dungeon_Load(--f_num);//上の階に行く
					// Climbing from floor 9 to 8 switches the music back to the dungeon track.
					if(f_num==8){
						JLabyrinthFinal.Main.bgm_change("dungeon");
					}
				}
				else{
					// Up stairs on floor 1 leave the dungeon: hide is reset,
					// JLabyrinthFinal.All_Writing runs, and a new JLF_Shop becomes the current
					// event.
					hide=0;
					JLabyrinthFinal.All_Writing();
		            JLF_Shop shop = new JLF_Shop();
					shop.Shop_Main();
		            JLabyrinthFinal.Main.JLF_Event =shop;
					JLabyrinthFinal.Main.bgm_change("shop");
					gc_start();
				}
				// Marks the arrival cell; on the exit branch f_num is still 1.
				JLabyrinthFinal.L[f_num-1][y][x]=true;//歩いた場所を記録
			}else if(0 != (pow(10)&floor[y][x] ))
			{
				JLabyrinthFinal.Main.se_kaidan.play();
				Dungeon_Load(++f_num);//下の階に行く
				if(f_num==9){
					JLabyrinthFinal.Main.bgm_change("last");
				}
				JLabyrinthFinal.L[f_num-1][y][x]=true;//歩いた場所を記録
			}else if(((f_num%2) == 0)&&!JLabyrinthFinal.B[100+(f_num/2)]&&
					boss[(f_num/2)-1][0]==x&&
					boss[(f_num/2)-1][1]==y){
				// Even floors only: floor 4, for example, uses boss[1] and B[102]. The flag is set
				// as soon as the fight is triggered, so this cell never starts it again.
				JLabyrinthFinal.B[100+(f_num/2)]=true;
				battle=true;
				JLabyrinthFinal.boss=true;
				JLabyrinthFinal.Main.bgm_change("battle");
				// Floor 10 replaces the battle track chosen on the line above with boss2.
				if(f_num==10)JLabyrinthFinal.Main.bgm_change("boss2");
			}else if(take!=-1){
				takaraget=true;
				shinkou=0;
				takarabako(take);
			}else if(!JLabyrinthFinal.B[108]&&f_num==9&&y==1&&x==0){
				// Floor 9 at (0,1) until B[108] is set; shinkou goes from 0 to 1, which starts the
				// first script in kaiwa.
				kaiwa=true;
				drawnumber=-2;
				serif_clear(0);
				s_limit=0;
				serif[0]="どこかからか声が聞こえてくる……";
				shinkou++;
			}else if((!JLabyrinthFinal.B[109])&&f_num==10&&y==5&&x==18){
				// Floor 10 at (18,5) until B[109] is set, starting the script at 10.
				kaiwa=true;
				drawnumber=-2;
				serif_clear(0);
				s_limit=0;
				serif[0]="通路の先から声が聞こえてくる……";
				shinkou=10;
			}else if(f_num==10&&y==18&&x==18){
				// No flag is checked here, so this speech plays on every entry to (18,18); its
				// last step starts the boss fight through kaiwa.
				kaiwa=true;
				drawnumber=-2;
				serif_clear(0);
				s_limit=0;
				serif[0]="クレイジョーネ「そんなに早死にしたいのか？";
				serif[1]="それとも、本気で私を止められると思っているのか？";
				serif[2]="どちらにしても愚かな行動だ。";
				shinkou=20;
			}else{	//襲撃判定
				// Counts down only on plain cells; reaching exactly 0 raises battle, and from
				// floor 9 on the current music is kept.
				count--;
				if(count==0){
					battle=true;
					//地下9階以降は戦闘BGMに切り替えない
					if(f_num<9)JLabyrinthFinal.Main.bgm_change("battle");
				}
			}
		}
		
	}
	//*******************************描画イベント*******************************************
	public void draw( Graphics g ) {
		//メニューを開いたとき
		if(menu){
			// Menu mode: party status and message, then the list layout chosen by drawnumber.
			JLFdrawMemberStatus(g,JLabyrinthFinal.Main.party);					//メンバーステータス表示
			JLFdrawSystem(g,system);	//システムメッセージ表示
			
			if(drawnumber==5)
				JLFdrawMain5(g);						//ドロースイッチ１　カーソル選択表示
			if(drawnumber==8)
				JLFdrawMain8(g);						//ドロースイッチ１　カーソル選択表示
			if(drawnumber==10)
				JLFdrawMain10(g);						//ドロースイッチ２　メニュー選択表示
		}else if(map){
			JLFdrawSystem( g, "地下"+f_num+"階地図");	//システムメッセージ表示
			// 20 cells of 25 px make 500 px, and a 10 px margin on each side gives the 520 px
			// frame; cell drawing starts at (150,80).
			JLFdrawRect(g,140,70,520,520);		//地図フレーム
			// Blue at alpha 200 painted over white gives the tint for visited cells; cells without
			// an L flag are not drawn.
			Color tmpCol = new Color(
					Color.blue.getRed(),
					Color.blue.getGreen(),Color.blue.getBlue(),200);
			g.setFont(new Font( JLabyrinthFinal.font_name, Font.BOLD, 16 ));
			for(int i=0;i<20;i++){
				for(int j=0;j<20;j++){
					if(JLabyrinthFinal.L[f_num-1][i][j]){
						g.setColor(Color.white);
						g.fillRect(150+j*25,80+i*25,25,25);
						g.setColor(tmpCol);
						g.fillRect(150+j*25,80+i*25,25,25);
						g.setColor(Color.white);
						// pow(0) to pow(3) draw walls on the right, left, bottom and top edges,
						// matching east, west, south and north; pow(4) to pow(7) draw two short
						// door ticks on the same edges. For example cell j=3, i=2 has its top-left
						// corner at (225,130).
						if(0 != (floor[i][j]&pow(0))){
							g.fillRect(150+(j*25)+24,80+(i*25)-1,2,27);
						}if(0 != (floor[i][j]&pow(1))){
							g.fillRect(150+(j*25)-1,80+(i*25)-1,2,27);
						}if(0 != (floor[i][j]&pow(2))){
							g.fillRect(150+(j*25)-1,80+(i*25)+24,27,2);
						}if(0 != (floor[i][j]&pow(3))){
							g.fillRect(150+(j*25)-1,80+(i*25)-1,27,2);
						}if(0 != (floor[i][j]&pow(4))){
							g.fillRect(150+(j*25)+21,80+(i*25)+6,4,2);
							g.fillRect(150+(j*25)+21,80+(i*25)+17,4,2);
						}if(0 != (floor[i][j]&pow(5))){
							g.fillRect(150+(j*25),80+(i*25)+6,4,2);
							g.fillRect(150+(j*25),80+(i*25)+17,4,2);
						}if(0 != (floor[i][j]&pow(6))){
							g.fillRect(150+(j*25)+6,80+(i*25)+21,2,4);
							g.fillRect(150+(j*25)+17,80+(i*25)+21,2,4);
						}if(0 != (floor[i][j]&pow(7))){
							g.fillRect(150+(j*25)+6,80+(i*25),2,4);
							g.fillRect(150+(j*25)+17,80+(i*25),2,4);
						}if(0 != (floor[i][j]&pow(9))){
							// Up and down stairs are drawn as black triangles over the cell.
							g.setColor(Color.black);
							g.drawString("▲",150+(j*25)+4,80+(i*25)+18);
						}if(0 != (floor[i][j]&pow(10))){
							g.setColor(Color.black);
							g.drawString("▼",150+(j*25)+4,80+(i*25)+18);
						}
					}
				}
			}
			g.setColor(Color.red);
			// The party marker is drawn last, so it sits above the cell tint.
			g.drawString("◆",150+(x*25)+4,80+(y*25)+18);
		}else{		//ダンジョン移動画像
			JLFdrawMemberStatus(g,JLabyrinthFinal.Main.party);					//メンバーステータス表示
			JLFdrawSystem( g, "地下"+f_num+"階:"+h_name() );	//システムメッセージ表示
			// First-person view relative to addx and addy: the near wall spans 70 to 350 by 50 to
			// 300, the far wall 140 to 280 by 100 to 240, and the screen edges are 0 and 420.
			JLFdrawRect(g,145,62,510,336);		//フレーム
			int addx=190;
			int addy=70;
			
				//踏んだのが階段
				if(0 != ((floor[y][x])&pow(9))){
					// Standing on up stairs draws the opening overhead.
					g.drawLine(addx+70,addy+0,addx+70+35,addy+0+25);
					g.drawLine(addx+350,addy+0,addx+350-35,addy+0+25);
					g.drawLine(addx+70+35,addy+0+25,addx+350-35,addy+0+25);
					
				}
				// A wall right in front hides everything beyond it, so only the near rectangle,
				// with an inner rectangle for a door, is drawn.
				if(0!=((floor[y][x] )&hougaku )){
					//自分の前に壁がある場合
					//四角
					g.drawLine(addx+70,addy+50,addx+350,addy+50);
					g.drawLine(addx+70,addy+50,addx+70,addy+300);
					g.drawLine(addx+350,addy+50,addx+350,addy+300);
					g.drawLine(addx+70,addy+300,addx+350,addy+300);
					if (0 != ((floor[y][x])&(hougaku<<4))){	//ドアもあれば
						g.drawLine(addx+130,addy+100,addx+290,addy+100);
						g.drawLine(addx+130,addy+100,addx+130,addy+300);
						g.drawLine(addx+290,addy+100,addx+290,addy+300);
						g.drawLine(addx+130,addy+300,addx+290,addy+300);
					}
				}else{
					//自分の向かっている方向に壁があるか
					if (0 != ((mae_masu())&hougaku)){
						// The next cell's wall ahead is drawn at far depth; that cell's stair and
						// chest marks are drawn only inside this branch.
						g.drawLine(addx+140,addy+100,addx+280,addy+100);
						g.drawLine(addx+140,addy+100,addx+140,addy+240);
						g.drawLine(addx+280,addy+100,addx+280,addy+240);
						g.drawLine(addx+140,addy+240,addx+280,addy+240);
						if (0 != ((mae_masu())&(hougaku<<4))){//ドアも同じ場所にあれば
							g.drawLine(addx+170,addy+130,addx+250,addy+130);
							g.drawLine(addx+170,addy+130,addx+170,addy+240);
							g.drawLine(addx+250,addy+130,addx+250,addy+240);
							g.drawLine(addx+170,addy+240,addx+250,addy+240);
						}
				//二マス先が上り階段だった場合
					if(0!= ((mae_masu())&pow(9))){
						g.drawLine(addx+140,addy+60,addx+280,addy+60);
						g.drawLine(addx+140,addy+60,addx+140+35,addy+60+25);
						g.drawLine(addx+280,addy+60,addx+280-35,addy+60+25);
						g.drawLine(addx+140+35,addy+60+25,addx+280-35,addy+60+25);
					}
				//二マス先が下り階段だった場合
					if(0!= ((mae_masu())&pow(10))){
						g.drawLine(addx+140+35,addy+60+190,addx+280-35,addy+60+190);
						g.drawLine(addx+140,addy+60+220,addx+140+35,addy+60+190);
						g.drawLine(addx+280,addy+60+220,addx+280-35,addy+60+190);
						g.drawLine(addx+140,addy+60+220,addx+280,addy+60+220);
					}
				//二マス先が宝箱だった場合
					if(0!= ((mae_masu())&pow(8))){
						g.setColor(Color.black);
						g.fillRect(addx+180,addy+206,60,64);
						g.setColor(Color.white);
						g.drawLine(addx+180,addy+230,addx+180,addy+270);	//フレーム
						g.drawLine(addx+240,addy+230,addx+240,addy+270);
						g.drawLine(addx+180,addy+230 ,addx+240,addy+230 );
						g.drawLine(addx+180,addy+270,addx+240,addy+270);
						g.drawLine(addx+180,addy+230 ,addx+180+7,addy+230-24);
						g.drawLine(addx+240,addy+230 ,addx+240-7,addy+230-24);
						g.drawLine(addx+180+7,addy+230-24 ,addx+240-7,addy+230-24 );
					}
					}
					//前のマスの左に壁があるか
					if((0!=((mae_masu() )&hidari( )))){
						// A wall on the left of the next cell becomes a slanted face between near
						// and far depth.
						g.drawLine(addx+70,addy+50,addx+140,addy+100);
						g.drawLine(addx+140,addy+100,addx+140,addy+240);
						g.drawLine(addx+70,addy+50,addx+70,addy+300);
						g.drawLine(addx+70,addy+300,addx+140,addy+240);
						if(0!=((mae_masu() )&(hidari( )<<4))){//ドアもあれば
							g.drawLine(addx+90,addy+90,addx+120,addy+112);
							g.drawLine(addx+120,addy+112,addx+120,addy+257);
							g.drawLine(addx+90,addy+90,addx+90,addy+282);
						}

					//左手前のマップに壁があるか
					}else if(0!=((hidarimae_masu() )&hougaku)){
						// Otherwise the front wall of the ahead-left cell shows as a face to the
						// left, and it is drawn out further when nothing blocks that side.
						g.drawLine(addx+140,addy+100,addx+140,addy+240);
						g.drawLine(addx+70,addy+100,addx+70+70,addy+100);
						g.drawLine(addx+70,addy+240,addx+70+70,addy+240);
						if(0!=((hidarimae_masu() )&(hougaku<<4))){	//かつドアがある場合
							g.drawLine(addx+70+40,addy+100+30,addx+70+40,addy+100+140);
							g.drawLine(addx+70,addy+100+30,addx+70+40,addy+100+30);
							g.drawLine(addx+70,addy+100+140,addx+70+40,addy+100+140);
						}
						//左に壁が無くかつ左のマスの前にも壁がないばあい
						 if((0==((floor[y][x])&hidari( )))&&
								 (0==((hidari_masu() )&hougaku))){
							g.drawLine(addx+20,addy+100,addx+20+50,addy+100);
							g.drawLine(addx+20,addy+240,addx+20+50,addy+240);
							if(0!=((hidarimae_masu() )&(hougaku<<4))){	//かつドアがある場合
								g.drawLine(addx+70-40,addy+100+30,addx+70-40,addy+100+140);
								g.drawLine(addx+70-40,addy+100+30,addx+70,addy+100+30);
								g.drawLine(addx+70-40,addy+100+140,addx+70,addy+100+140);
							}
						}
					}
					//前のマスの右に壁があるか
					if(0 != ((mae_masu())&(migi( )))){
						// Right-hand side of the next cell, mirrored against the 350 and 280
						// edges.
						g.drawLine(addx+350,addy+50,addx+350-70,addy+50+50);
						g.drawLine(addx+280,addy+100,addx+280,addy+240);
						g.drawLine(addx+350,addy+50,addx+350,addy+300);
						g.drawLine(addx+350,addy+300,addx+280,addy+240);
						if(0!=((mae_masu() )&(migi( )<<4))){//ドアもあれば
							g.drawLine(addx+330,addy+90,addx+300,addy+112);
							g.drawLine(addx+300,addy+112,addx+300,addy+257);
							g.drawLine(addx+330,addy+90,addx+330,addy+282);
						}
					//右手前のマップに壁があるか
					}else if(0!=((migimae_masu() )&hougaku)){
						// Front wall of the ahead-right cell, drawn out further when nothing
						// blocks the right side.
						g.drawLine(addx+280,addy+100,addx+280,addy+240);
						g.drawLine(addx+280,addy+100,addx+280+70,addy+100);
						g.drawLine(addx+280,addy+240,addx+280+70,addy+240);
						if(0!=((migimae_masu() )&(hougaku<<4))){	//かつドアがある場合
							g.drawLine(addx+350-40,addy+100+30,addx+350-40,addy+100+140);
							g.drawLine(addx+350,addy+100+30,addx+350-40,addy+100+30);
							g.drawLine(addx+350,addy+100+140,addx+350-40,addy+100+140);
						}
						//右に壁が無くかつ右のマスの前にも壁がないばあい
						if((0==((floor[y][x])&migi( )))&&
								 (0==((migi_masu() )&hougaku))){
							g.drawLine(addx+350,addy+100,addx+350+50,addy+100);
							g.drawLine(addx+350,addy+240,addx+350+50,addy+240);
							if(0!=((migimae_masu() )&(hougaku<<4))){
								g.drawLine(addx+350+40,addy+100+30,addx+350+40,addy+100+140);
								g.drawLine(addx+350,addy+100+30,addx+350+40,addy+100+30);
								g.drawLine(addx+350,addy+100+140,addx+350+40,addy+100+140);
							}
						}
					}
				}
			// Left side of the current cell at nearest depth: its own wall draws a slanted face
			// from the screen edge; otherwise the left cell's front wall, the ahead-left wall, or
			// the next cell's left wall is drawn.
			if(0!=((floor[y][x])&(hidari( ))))
			{		//横壁のフレーム、ドアの描画
				g.drawLine(addx+0,addy+0,addx+70,addy+50);
				g.drawLine(addx+70,addy+50,addx+70,addy+300);
				g.drawLine(addx+70,addy+300,addx+70-26,addy+300+22);
				if (0 != ((floor[y][x])&(hidari( )<<4)))			//ドアもあれば
				{
					g.drawLine(addx+0-39,addy+50-19,addx+0+30,addy+50+30);
					g.drawLine(addx+0+30,addy+50+30,addx+0+30,addy+320 );
				}
			}else if(0!=((hidari_masu())&hougaku)){
				g.drawLine(addx+70,addy+50,addx+70,addy+300);
				g.drawLine(addx+70-100,addy+50,addx+70,addy+50);
				g.drawLine(addx+70-100,addy+300,addx+70,addy+300);
				if(0!=((hidari_masu() )&(hougaku<<4))){
					g.drawLine(addx+70-60,addy+50+50,addx+70-60,addy+50+250);
					g.drawLine(addx+70-100,addy+50+50,addx+70-60,addy+50+50);
				}
			}else if((0!=((floor[y][x] )&hougaku))&&(0!=((hidarimae_masu() )&hougaku))){
				g.drawLine(addx+20,addy+100,addx+70,addy+100);
				g.drawLine(addx+20,addy+240,addx+70,addy+240);
				if(0!=((hidarimae_masu() )&(hougaku<<4))){
					g.drawLine(addx+70-40,addy+100+30,addx+70-40,addy+100+140);
					g.drawLine(addx+70-40,addy+100+30,addx+70,addy+100+30);
					g.drawLine(addx+70-40,addy+100+140,addx+70,addy+100+140);
				}
			}else if((0==((floor[y][x])&hougaku))&&(0!=((mae_masu() )&hidari( )))){
				g.drawLine(addx+70,addy+50,addx+70-25,addy+50);
				g.drawLine(addx+70,addy+300,addx+70-25,addy+300);
				g.drawLine(addx+70-25,addy+50,addx+70-25,addy+300);
				if(0!=((hidarimae_masu() )&hougaku)){
					g.drawLine(addx+20,addy+100,addx+70-25,addy+100);
					g.drawLine(addx+20,addy+240,addx+70-25,addy+240);
					if(0!=((hidarimae_masu() )&(hougaku<<4))){
						g.drawLine(addx+70-40,addy+100+30,addx+70-40,addy+100+140);
						g.drawLine(addx+70-40,addy+100+30,addx+70-25,addy+100+30);
						g.drawLine(addx+70-40,addy+100+140,addx+70-25,addy+100+140);
					}
				}
			}if(0!=((floor[y][x] )&migi( ))){
				// Right side of the current cell, mirrored from the 420 edge.
				g.drawLine(addx+420,addy+0,addx+420-70,addy+50);
				g.drawLine(addx+420-70,addy+50,addx+420-70,addy+300);
				g.drawLine(addx+420-70,addy+300,addx+420-70+26,addy+300+22);
				if (0 != ((floor[y][x])&(migi( )<<4)))			//ドアもあれば
				{
					g.drawLine(addx+420-30,addy+50+30,addx+420+39,addy+50-19);
					g.drawLine(addx+420-30,addy+50+30,addx+420-30,addy+320 );
				}
			}else if(0!=((migi_masu())&hougaku)){
				g.drawLine(addx+420-70,addy+50,addx+420-70,addy+300);
				g.drawLine(addx+420-70,addy+50,addx+420-70+100,addy+50);
				g.drawLine(addx+420-70,addy+300,addx+420-70+100,addy+300);
				if(0!=((migi_masu() )&(hougaku<<4))){
					g.drawLine(addx+420-70+60,addy+50+50,addx+420-70+60,addy+50+250);
					g.drawLine(addx+420-70+60,addy+50+50,addx+420-70+100,addy+50+50);
				}
			}else if((0!=((floor[y][x] )&hougaku))&&(0!=((migimae_masu() )&hougaku))){
				g.drawLine(addx+420-70,addy+100,addx+420-70+50,addy+100);
				g.drawLine(addx+420-70,addy+240,addx+420-70+50,addy+240);
				if(0!=((migimae_masu() )&(hougaku<<4))){
					g.drawLine(addx+0+420-30,addy+100+30,addx+0+420-30,addy+100+140);
					g.drawLine(addx+0+420-40-30,addy+100+30,addx+0+420-30,addy+100+30);
					g.drawLine(addx+0+420-40-30,addy+100+140,addx+0+420-30,addy+100+140);
				}
			}else if((0==((floor[y][x])&hougaku))&&(0!=((mae_masu() )&migi( )))){
				g.drawLine(addx+420-70,addy+50,addx+420-70+25,addy+50);
				g.drawLine(addx+420-70,addy+300,addx+420-70+25,addy+300);
				g.drawLine(addx+420-70+25,addy+50,addx+420-70+25,addy+300);
				if(0!=((migimae_masu() )&hougaku)){
					g.drawLine(addx+420-70+25,addy+100,addx+420-70+25+25,addy+100);
					g.drawLine(addx+420-70+25,addy+240,addx+420-70+25+25,addy+240);
					if(0!=((migimae_masu() )&(hougaku<<4))){
						g.drawLine(addx+0+420-30,addy+100+30,addx+0+420-30,addy+100+140);
						g.drawLine(addx+420-70+25,addy+100+30,addx+0+420-30,addy+100+30);
						g.drawLine(addx+420-70+25,addy+100+140,addx+0+420-30,addy+100+140);
					}
				}
			}
		}
		
			// These overlays are drawn over whichever mode is showing.
			if(battle){
				g.setColor(Color.black);
				g.fillRect(200,180,400,50);
				g.setColor(Color.white);
				JLFdrawRect(g,200,180,400,50);
				g.drawString( "　　　　　モンスターが現れた！！", 200+20, 180+33 );
			}
			// drawnumber -1 shows a chest message from text[0]; -2 shows the speech box.
			if(drawnumber==-1){	//ドローメッセージ
				g.setColor(Color.black);
				g.fillRect(200,180,400,50);
				g.setColor(Color.white);
				JLFdrawRect(g,200,180,400,50);
				g.drawString(	text[0], 200+20, 180+33 );
			}else if(drawnumber==-2){	//ドローメッセージ２　会話イベント
				JLFdrawMessage(g);
			}
			
		}
}
