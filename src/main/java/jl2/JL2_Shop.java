/*
 * Runs the town screen, a key-driven menu that sends the player to the base, the よろず屋 shop, the
 * inn, the church, the king's audience or any unlocked dungeon. One integer, shinkou, records
 * which facility and which step is active. KeyPressed moves the cursor on the arrow keys, hands Z
 * to the handler chosen by the tens digit of shinkou, and sends X back to Shop_Main, which resets
 * everything to the town menu. Each handler fills the inherited text array, s_limit and
 * sentakushi, changes money, party or items in the shared Main, and then calls
 * JLabyrinth2nd.Writing. Story flags in JLabyrinth2nd.B decide which dungeons appear, what the
 * king says and what the shop stocks, and draw renders the panel picked by drawnumber.
 */
package jl2;

import java.awt.Graphics;
import java.awt.event.KeyEvent;

class JL2_Shop extends Drawer{
	/**
	 * Shared game object; this class reads and sets its mode flags (making, dungeon, shop,
	 * battle), party, item list and money.
	 */
	JL2_Main Main;
	
	/**
	 * Besides titles, it carries prices and result messages, and draw hands it to JL2drawSystem on
	 * every call.
	 */
	String system = "";//システムウィンドウに単語を入れる
	/**
	 * The tens digit picks the Z handler: 0 is the town menu, 10–16 yorozuya, 20 yadoya, 31–32
	 * kyoukai and 41–49 ou.
	 */
	int shinkou = 0;//話の進行度を決める int
	/**
	 * Values set here are -1 (king dialogue), 0 (common parts only), 5, 8 and 10.
	 */
	int drawnumber;//描画の種類を変える int (-1~10)
	/**
	 * Nine items per page, so the item index is sentakushi - 1 + page * 9.
	 */
	int page;//アイテムを表示するページ数
	
	JL2_Shop(JL2_Main M){
		Main = M;
	}

	/**
	 * Called by X and as the last step of every facility, so it must fully restore the menu state.
	 */
	void Shop_Main(){
		Main.making = false;
		Main.dungeon = false;
		Main.shop = true;
		system = " 　　　　　　　　街";
		shinkou = 0;
		sentakushi = 0;
		drawnumber = 8;
		text[0] = "アジト";
		text[1] = "よろず屋";
		text[2] = "宿屋";
		text[3] = "教会";
		text[4] = "王の御前";
		s_limit = 5;
		text_clear(s_limit);
		// Dungeon entries use the fixed slots 5–7. ou sets B[1], B[8] and B[18] only in that
		// order, so the unlocked entries stay contiguous and s_limit counts exactly them.
		if(JLabyrinth2nd.B[1]){text[5] = "黒竜の洞窟";s_limit++;}
		if(JLabyrinth2nd.B[8]){text[6] = "白竜の迷宮";s_limit++;}
		if(JLabyrinth2nd.B[18]){text[7] = "竜神様の祠";s_limit++;}
		page = 0;
		
		
	}
	void KeyPressed(int keycode){
		if(keycode == KeyEvent.VK_UP){//上
			// Up wraps from 0 to the last entry; while s_limit is 0 the cursor stays put.
			if(sentakushi != 0 && s_limit > 0){//メッセージ(s_limit 0)では動かさない
				sentakushi--;
			}else if(sentakushi == 0 && s_limit > 0){
				sentakushi = s_limit - 1;
			}
			// In the buy lists slot 0 is "次へ", so the other slots show the price of the item that
			// item_id maps to, beside the current money.
			if(shinkou >= 11 && shinkou <= 14){
				if(sentakushi == 0){
					system = "買うアイテムを選択してください";
				}else{
					Item w = new Item(this.item_id(shinkou - 11,sentakushi));					system = w.get_g() + "G　　所持金" + Main.money + "G";
				}
			}
			if(shinkou == 16){
				if(sentakushi == 0){
					system = "売るアイテムを選択してください";
				}else{
					// Uses the page offset, e.g. page 1 slot 3 reads index 11; it shows the full
					// get_g price, not the halved sale amount.
					Item w = Main.item.get(sentakushi - 1 + page * 9);
					system = w.get_g() + "G　　所持金" + Main.money + "G";
				}
			}
		}
		if(keycode == KeyEvent.VK_DOWN){//下
			// With s_limit 0, neither test can match (sentakushi < -1 and sentakushi == -1 are
			// both false), so the cursor stays.
			if(sentakushi < s_limit - 1){
				sentakushi++;
			}else if(sentakushi == s_limit - 1 && s_limit > 0){
				sentakushi = 0;
			}
			if(shinkou >= 11 && shinkou <= 14){
				if(sentakushi == 0){
					system = "買うアイテムを選択してください";
				}else{
					Item w = new Item(this.item_id(shinkou - 11,sentakushi));	system = w.get_g() + "G　　所持金" + Main.money + "G";
				}
			}				
			if(shinkou == 16){
				if(sentakushi == 0){
					system = "売るアイテムを選択してください";
				}else{
					Item w = Main.item.get(sentakushi - 1 + page * 9);
					system = w.get_g() + "G　　所持金" + Main.money + "G";
				}
			}
		}
		if(keycode == KeyEvent.VK_Z){//Z
			if(shinkou == 0){
				this.main_bunki();
			}else if(shinkou / 10 == 1){
				//yorozuya
				this.yorozuya();
			}else if(shinkou / 10 == 2){
				//yadoya
				this.yadoya();
			}else if(shinkou / 10 == 3){
				//教会
				this.kyoukai();
			}else if(shinkou / 10 == 4){
				//王との会話
				this.ou();
			}
		}
		if(keycode == KeyEvent.VK_X){//X
			// X is ignored during the king's dialogue, so its steps and rewards cannot be left
			// midway; anywhere else it drops the current facility.
			if(shinkou / 10 == 4){
				//王会話中は処理しない
			}else{
				this.Shop_Main();//店について帰ってきた時
			}
		}
	}
	/**
	 * Choices 1–4 call the handlers while shinkou is still 0, which makes each one run its opening
	 * step.
	 */
	void main_bunki(){//メインの選択
		if(sentakushi == 0){//アジト
			Main.Making.Making_Main();
			Main.bgm_change("opening1");
		}else if(sentakushi == 1){//よろず屋へ
			this.yorozuya();
		}else if(sentakushi == 2){//宿屋へ
			this.yadoya();
		}else if(sentakushi == 3){//教会へ
			this.kyoukai();
		}else if(sentakushi == 4){//王へ
			this.ou();
		}else if(sentakushi == 5){//黒竜の洞窟,ダンジョンへ
			// Slots 5, 6 and 7 open dungeons 0, 1 and 2; only the last plays "last" instead of
			// "dungeon".
			Main.Dungeon.Dungeon_Main(0);
			Main.se_kaidan.play();
			Main.bgm_change("dungeon");
		}else if(sentakushi == 6){//白竜の迷宮,ダンジョンへ
			Main.Dungeon.Dungeon_Main(1);
			Main.se_kaidan.play();
			Main.bgm_change("dungeon");

		}else if(sentakushi == 7){//竜神様の祠,ダンジョンへ
			Main.Dungeon.Dungeon_Main(2);
			Main.se_kaidan.play();
			Main.bgm_change("last");
		}
	}
	/**
	 * The first unset flag in the chain picks the chapter. The first Z shows three lines and moves
	 * shinkou to 41, each later Z moves it on by one, and serif_clear(2) is used where only two
	 * lines are set.
	 */
	void ou(){
		drawnumber = -1;
		system = "王の御前";
		Mikata m_0 = Main.party.get(0);//主人公
		if(!JLabyrinth2nd.B[1]){//黒竜の洞窟へいってない
			if(shinkou == 0){
				serif[0] = "王「おお、" + m_0.name + "……よく来てくれた。";
				serif[1] = "賢いお前のことだから、呼ばれた理由はわかっているかと思う。";
				serif[2] = "もちろん……無の珠が盗まれたことについてだ。";
				shinkou = 41;
			}else if(shinkou == 41){
				serif[0] = "王「無の珠は他の珠と違い、エネルギーを無尽蔵に吸収する。";
				serif[1] = "そして、それを持つ者にそのエネルギーを与える……";
				serif[2] = "その結果がどうなるかは、言わなくてもわかるな？";
				shinkou ++;
			}else if(shinkou == 42){
				serif[0] = "王「私は竜の仕業だと思うのだ。";
				serif[1] = "高い知能を持つという黒竜か白竜か……";
				serif[2] = "お前には黒竜を調べて欲しい。";
				shinkou ++;
			}else if(shinkou == 43){
				serif[0] = "王「白竜については別部隊を送っておく。";
				serif[1] = "お前にも4000Gの資金を前もって渡しておこう。";
				serif[2] = "では" +  m_0.name + "よ、頼んだぞ……";
				shinkou ++;
			}else if(shinkou == 44){
				// The final step adds money, calls money_syuusei, sets the flag, calls Writing and
				// returns to town, so the next visit opens the next chapter.
				Main.money += 4000;
				this.Main.money_syuusei();				
				JLabyrinth2nd.B[1] = true;
				JLabyrinth2nd.Writing();
				Shop_Main();
			}
		}else if(!JLabyrinth2nd.B[7]){//黒竜の洞窟をクリアしてない
			if(shinkou == 0){
				serif[0] = "王「黒竜は普段は洞窟の奥深くにいるという。";
				serif[1] = "頼んだぞ……";
				serif_clear(2);
				shinkou = 41;
			}else if(shinkou == 41){
				Shop_Main();
			}
		}else if(!JLabyrinth2nd.B[8]){//白竜の迷宮の指令を受けていない
			if(shinkou == 0){
				serif[0] = "王「おお、よく無事に帰ってきてくれた。";
				serif[1] = "無の珠は……そうか。";
				serif[2] = "黒竜の仕業ではなかったか。";
				shinkou = 41;
			}else if(shinkou == 41){
				serif[0] = "王「実は白竜の元へ向かわせた部隊が帰ってこないのだ。";
				serif[1] = "よければ、お前にもそちらに向かってほしい。";
				serif[2] = "……ところでそれは、黒竜の鱗か？";
				shinkou ++;
			}else if(shinkou == 42){
				serif[0] = "王「黒竜の力の一部が宿っているようだ。";
				serif[1] = "悪用されると危険だから、私が預かっておこう。";
				serif[2] = "なぁに、また盗まれたりはしないさ。";
				shinkou ++;
			}else if(shinkou == 43){
				serif[0] = "王「では、10000Gの資金をやろう。";
				serif[1] = "よろず屋がいいものを仕入れたらしい。";
				serif[2] = "装備を整えてから向かうといいだろう。";
				shinkou ++;
			}else if(shinkou == 44){
				serif[0] = "王「白竜の住む迷宮は罠もあると聞く。";
				serif[1] = m_0.name + "、気をつけていくのだぞ。";
				serif_clear(2);
				shinkou ++;
			}else if(shinkou == 45){
				Main.money += 10000;
				this.Main.money_syuusei();	
				JLabyrinth2nd.B[8] = true;
				//アイテムから鱗を削除
				for(int i = 0;i < Main.item.size();i++){
					if(Main.item.get(i).get_id() == 7){
						Main.item.remove(i);
						break;
					}
				}
				JLabyrinth2nd.Writing();
				Shop_Main();
			}
		}else if(!JLabyrinth2nd.B[17]){//白竜の迷宮をクリアしてない
			if(shinkou == 0){
				serif[0] = "王「迷宮の地下9階に白竜はいるらしい。";
				serif[1] = m_0.name + "、頼んだぞ……";
				serif_clear(2);
				shinkou = 41;
			}else if(shinkou == 41){
				Shop_Main();
			}
		}else if(!JLabyrinth2nd.B[18]){//竜神様の祠の指令を受けていない
			if(shinkou == 0){
				serif[0] = "王「おお、よく無事に帰ってきてくれた。";
				serif[1] = "何、白竜の仕業でもなかったのか。";
				serif[2] = "それでは一体無の珠は誰が……む？";
				shinkou = 41;
			}else if(shinkou == 41){
				serif[0] = "王「それは……白竜の牙か。";
				serif[1] = "黒竜の鱗同様、白竜の力が宿っているようだ。";
				serif[2] = "これも私が預かっておこう。";
				shinkou ++;
			}else if(shinkou == 42){
				serif[0] = "王「あと、白竜の言ってたことも気になるな。";
				serif[1] = "竜神様……伝説を聞いたことはあるが実在してたとは。";
				serif[2] = "調べてみる価値はありそうだな。";
				shinkou ++;
			}else if(shinkou == 43){
				serif[0] = "王「伝説に記されている竜神様の祠を調べてくれ。";
				serif[1] = "何でもテレポートやハイドが効かないらしいが……。";
				serif[2] = m_0.name + "なら大丈夫であろう。";
				shinkou ++;
			}else if(shinkou == 44){
				serif[0] = "王「おそらくこれが最後の指令。";
				serif[1] = "資金も100000G与えよう。";
				serif[2] = "それでは" + m_0.name + "、頼んだぞ……";
				shinkou ++;
			}else if(shinkou == 45){
				Main.money += 100000;
				this.Main.money_syuusei();	
				JLabyrinth2nd.B[18] = true;
				//アイテムから牙を削除
				for(int i = 0;i < Main.item.size();i++){
					if(Main.item.get(i).get_id() == 8){
						Main.item.remove(i);
						break;
					}
				}
				JLabyrinth2nd.Writing();
				Shop_Main();
			}
		}else if(!JLabyrinth2nd.B[19]){//竜神様の祠をクリアしてない
			if(shinkou == 0){
				serif[0] = "王「これが最後の指令だ。";
				serif[1] = m_0.name + "、無の珠を必ず……";
				serif_clear(2);
				shinkou = 41;
			}else if(shinkou == 41){
				Shop_Main();
			}
		}else if(JLabyrinth2nd.B[19]){//エンディングの処理
			if(shinkou == 0){
				serif[0] = "王「おお、" + m_0.name + "よ、よく無事で……";
				serif[1] = "何、竜神様の仕業でもない？";
				serif[2] = "犯人はエスクレイドだと言ったのか……";
				shinkou = 41;
			}else if(shinkou == 41){
				// In the ending, the music stops at step 41, the boss flag and "boss1" music are
				// set at 47, and the battle starts at 49.
				Main.bgm.stop();
				serif[0] = "王「……なつかしい名だな、エスクレイド。";
				serif[1] = "みんな、王としか呼ばなくなったから忘れてしまいそうだった。";
				serif[2] = "エスクレイド、古代語で『支配』を意味する私の名前……";
				shinkou ++;
			}else if(shinkou == 42){
				serif[0] = "エスクレイド「何故だ？と、聞いたそうだな。";
				serif[1] = "何故、こんなことをしたのか？と。";
				serif[2] = "だが、その問いは無意味な問いだ。";
				shinkou ++;
			}else if(shinkou == 43){
				serif[0] = "エスクレイド「力とは、理由があって求めるのではない。";
				serif[1] = "乾いた体が水を求めるよう、本能が求めるものなのだ。";
				serif[2] = "私はそれに従っただけに過ぎない……";
				shinkou ++;
			}else if(shinkou == 44){
				serif[0] = "エスクレイド「だから無の珠を盗まれたことにして、";
				serif[1] = "黒竜、白竜を殺しに行かせ、その力を得ようとした……";
				serif[2] = "おそらく竜たちは気付いていただろうな、私の思惑に。";
				shinkou ++;
			}else if(shinkou == 45){
				serif[0] = "エスクレイド「だが、" + m_0.name + "はよくやってくれた。";
				serif[1] = "黒竜、白竜は死に、既にその力は無の珠の中だ。";
				serif[2] = "私が持つ、この無の珠の中だ……。";
				shinkou ++;
			}else if(shinkou == 46){
				serif[0] = "エスクレイド「竜神様も殺してくれればよかったのだが……";
				serif[1] = "最後の最後で失敗してくれたな、" + m_0.name + "よ。";
				serif[2] = "おかげで私が直々に行かなくてはならなくなった。";
				shinkou ++;
			}else if(shinkou == 47){
				Main.Battle.boss = true;
				Main.bgm_change("boss1");
				serif[0] = "エスクレイド「しかし、役に立ってくれたことも事実。";
				serif[1] = m_0.name + "、お前のおかげで手に入れた、力を……";
				serif[2] = "世界を支配できる力を褒美に見せてやろう。";
				shinkou ++;
			}else if(shinkou == 48){
				serif[0] = "エスクレイド「そして……";
				serif[1] = "お前の力も取り込んでやろう！";
				serif[2] = "この私の力になれることを誇りに思うがいい！！";
				shinkou ++;
			}else if(shinkou == 49){
				//戦闘へ
				Main.shop = false;
				Main.battle = true;
				// Clearing shop and setting battle hands control over to the battle screen.
				Main.Battle.Battle_Main(3, 0);
			}
		}
	}
	void kyoukai(){
		if(shinkou == 0){
			if(!Mikata.shibouhantei(Main.party)){//死者がいる
				system = "一人100Gで復活させます";
				shinkou = 31;
				//メニュー
				sentakushi = 0;
				drawnumber = 5;
				// Slots 0–3 mirror party positions: the names of dead members, blank for living or
				// absent ones. This way the cursor index is the party index read at 354.
				for(int i = 0;i < 4;i++){
					text[i] = i < Main.party.size() && !Main.party.get(i).Life ? Main.party.get(i).name : "";
				}
				// Since s_limit equals the party size, the cursor can stop on a blank slot; for a
				// living member the check below does nothing and the state stays 31.
				s_limit = Main.party.size();
				text[4] = "所持金" + Main.money + "G";
				text_clear(5);
			}else{//死者がいない
				system = "死者が一人もいません";
				drawnumber = 0;
				shinkou = 32;
			}
		}else if(shinkou == 31){//復活させる処理
			Mikata m = Main.party.get(sentakushi);//sentakushiは選んだメンバの番号
			if(!m.Life){
				// Each revival costs 100 G and restores HP to MAXHP.
				if(Main.money >= 100){
					m.HP = m.MAXHP;
					m.Life = true;
					Main.money -= 100;
					m.Writing(m);
					JLabyrinth2nd.Writing();
					system = m.name + "は復活した";
					drawnumber = 0;
					shinkou = 32;
				}else{
					system = "Gが足りません";
					drawnumber = 0;
					shinkou = 32;
				}
			}
		}else if(shinkou == 32){
			this.Shop_Main();//戻る選択
		}
	}
	void yadoya(){
		if(shinkou == 0){
			system = "何人でも一泊100Gです";
			shinkou = 20;
			//メニュー
			sentakushi = 0;
			drawnumber = 5;
			text[0] = "泊まる";
			text[1] = "泊まらない";
			s_limit = 2;
			text[2] = "";
			text[3] = "";
			text[4] = "所持金" + Main.money + "G";
			text_clear(5);
		}else if(shinkou == 20){//宿屋での選択肢
			if(sentakushi == 0){
				if(Main.money >= 100){//宿屋に泊まる処理
					system = "一泊しました";
					// sentakushi 1 with s_limit 0 fixes the cursor, and shinkou stays 20, so the
					// next Z takes the else branch and returns to town.
					sentakushi = 1;
					drawnumber = 0;
					s_limit = 0;
					text_clear(0);
					//体力回復処理
					for(int i = 0;i < Main.party.size();i++){
						Mikata m = Main.party.get(i);
						if(m.Life){
							m.HP = m.MAXHP;
							m.MP = m.MAXMP;
							m.Writing(m);
						}
					}
					Main.money -= 100;
					JLabyrinth2nd.Writing();
				}else{//Gが足りない
					system = "Gが足りません";
					drawnumber = 0;
					sentakushi = 1;
					shinkou = 20;	
				}
			}else{//戻る選択
				this.Shop_Main();
			}
		}
	}
	/**
	 * States: 10 is the buy/sell menu or a message, 11–14 are buy groups 0–3, 15 is a message
	 * followed by town, and 16 is the sell list.
	 */
	void yorozuya(){
		if(shinkou == 0){//何をしたいか選択しておく最初の状態
			system = "行動を選択してください";
			shinkou = 10;
			//メニュー
			sentakushi = 0;
			drawnumber = 5;
			text[0] = "アイテムを買う";
			text[1] = "アイテムを売る";
			s_limit = 2;
			text_clear(s_limit);
		}else if(shinkou >= 10 && shinkou <= 14){
			if(sentakushi == 1 && shinkou == 10){//アイテムを売る処理　売るアイテムを持っているかで処理を変える
				if(Main.item.size() == 0){//アイテムを持っていない
					system = "アイテムを持っていません";
					sentakushi = 0;
					shinkou = 15;
					drawnumber = 0;
					s_limit = 0;
					text_clear(0);
				}else{//アイテムはまだ持っている
					system = "売るアイテムを選択してください";
					shinkou = 16;
					sentakushi = 0;
					//次の呼び出しで0ページ目になる
					page = -1;
					yorozuya();//一度呼んで一覧を作る
				}
			}else if(sentakushi == 0 && Main.item.size() == 150){//アイテムを持てない状態
				system = "これ以上アイテムを持てません";
				sentakushi = 0;
				drawnumber = 0;
				s_limit = 0;
				shinkou = 15;
				text_clear(0);
			}else if(sentakushi == 0){//買うアイテムを選ぶ処理
				system = "買うアイテムを選択してください";
				// Before B[8] it cycles 11→12→13→14→11 (four groups, medicine last); after that it
				// cycles 11→12→13→11.
				if(shinkou == 10){//武器
					shinkou = 11;
				}else if(JLabyrinth2nd.B[8] == false && (shinkou >= 11 && shinkou <= 13)){//次のページへ
					shinkou++;
				}else if(JLabyrinth2nd.B[8] == false && shinkou == 14){
					shinkou = 11;
				}else if(shinkou >= 11 && shinkou <= 12){//次のページへ
					shinkou++;
				}else if(shinkou == 13){
					shinkou = 11;
				}
				sentakushi = 0;
				drawnumber = 10;
				text[0] = "次へ";
				// The count includes slot 0. For example, group 3 before B[8] gives 5, so slots
				// 1–4 hold ids 56, 57, 61 and 62.
				set_s_limit(shinkou-11);
				for(int i = 1;i < s_limit;i++){
					Item it = new Item(this.item_id(shinkou - 11,i));
					text[i] = it.get_name();
				}
				text_clear(s_limit);
			}else{//アイテム購入の処理　所持金が足りるか確認
				Item it = new Item(this.item_id(shinkou - 11,sentakushi));
				if(it.get_g() > (Main.money)){//Gが足りない
					system = "Gが足りません";
					sentakushi = 0;
					drawnumber = 0;
					s_limit = 0;
					// shinkou 10 with sentakushi 0 makes the next Z re-enter the buy branch and
					// show group 0 again.
					shinkou = 10;
					text_clear(0);
				}else{
					it = new Item(this.item_id(shinkou - 11,sentakushi));
					Main.item.add(it);
					Main.money -= it.get_g();
					system = it.get_name() + "を買いました";
					sentakushi = 0;
					drawnumber = 0;
					s_limit = 0;
					shinkou = 10;
					text_clear(0);
					JLabyrinth2nd.Writing();
				}
			}
		}else if(shinkou == 15){//メッセージ表示後
			this.Shop_Main();//戻る選択
		}else if(shinkou == 16){//アイテムを売る処理
			if(sentakushi == 0){
				system = "売るアイテムを選択してください";
				shinkou = 16;
				sentakushi = 0;
				//ページ送り
				if(Main.item.size() - (page + 1) * 9 > 0){
					page ++;
				}else{
					page = 0;
				}
				drawnumber = 10;
				// The slot count is "次へ" plus the items left from this page on, capped at 10 (nine
				// items); page 2 of 20 items gives 3.
				s_limit = Main.item.size() + 1 - page * 9;
				s_limit = s_limit > 10 ? 10 : s_limit;
				text[0] = "次へ　　　　(全" + Main.item.size() + "個)";
				for(int i = 1;i < s_limit;i++){
					text[i] = Main.item.get(i-1 + page * 9).get_name();
				}
				text_clear(s_limit);
			}else{
				Item it = Main.item.get(sentakushi - 1 + page * 9);
				// shinkou 10 with sentakushi 1 makes the next Z take the sell branch at 431, which
				// rebuilds the list from page 0.
				if(it.get_id() == 7 || it.get_id() == 8){//鱗と牙は売れない
					system = it.get_name() + "は売れませんでした";
					shinkou = 10;
					sentakushi = 1;
					drawnumber = 0;
					s_limit = 0;
				}else{
					system = it.get_name() + "を売りました";
					// Sales pay half price with integer division, e.g. a 75 G item gives 37 G.
					Main.money += (it.get_g() / 2);
					this.Main.money_syuusei();					
					Main.item.remove(sentakushi - 1 + page * 9);
					JLabyrinth2nd.Writing();
					shinkou = 10;
					sentakushi = 1;
					drawnumber = 0;	
					s_limit = 0;
				}
			}
		}
	}
	/**
	 * Counts of entries, "次へ" included, per group and story stage. yorozuya asks item_id for
	 * numbers 1 to s_limit-1, so these counts set how many ids of each table are listed.
	 */
	void set_s_limit(int group){
		if(JLabyrinth2nd.B[8] == false && group == 0){
			s_limit = 10;
		}else if(JLabyrinth2nd.B[8] == false && group == 1){
			s_limit = 10;
		}else if(JLabyrinth2nd.B[8] == false && group == 2){
			s_limit = 10;
		}else if(JLabyrinth2nd.B[8] == false && group == 3){
			s_limit = 5;
		}else if(JLabyrinth2nd.B[18] == false && group == 0){
			s_limit = 10;
		}else if(JLabyrinth2nd.B[18] == false && group == 1){
			s_limit = 10;
		}else if(JLabyrinth2nd.B[18] == false && group == 2){
			s_limit = 4;
		}else if(group == 0){
			s_limit = 10;
		}else if(group == 1){
			s_limit = 10;
		}else if(group == 2){
			s_limit = 9;
		}
	}
	/**
	 * Maps a group and a 1-based list slot to an item id through offset ranges, e.g. group 0 slot
	 * 3 gives 10+3-1=12 and slot 7 gives 70+7-6=71. It returns 0 when nothing matches.
	 */
	int item_id(int group,int number){
		if(group == 0){//武器
			if(number >= 1 && number <= 5){
				return 10 + number - 1;
			}else if(number >= 6){
				return 70 + number - 6;
			}
		}
		if(group == 1){//盾
			if(number >= 1 && number <= 2){
				return 74 + number - 1;
			}
			// Slots 1–2 of group 1 are the same at every stage; the rest come from the table
			// chosen by B[8] and B[18].
			if(JLabyrinth2nd.B[8] == false){
				if(number >= 3 && number <= 4){
					return 5 + number - 3;
				}else if(number >= 5 && number <= 7){
					return 20 + number - 5;
				}else if(number >= 8 && number <= 9){
					return 27 + number - 8;
				}
			}else if(JLabyrinth2nd.B[18] == false){
				if(number >= 3 && number <= 4){
					return 5 + number - 3;
				}else if(number == 5){
					return 23;
				}else if(number == 6){
					return 30;
				}else if(number == 7){
					return 35;
				}else if(number == 8){
					return 41;
				}else if(number == 9){
					return 46;
				}
			}else{
				// After B[18], slots 3–8 give ids 1–6.
				if(number >= 3 && number <= 8){
					return 1 + number - 3;
				}else if(number == 9){
					return 26;
				}
			}
		}
		if(group == 2){//防具
			if(JLabyrinth2nd.B[8] == false){
				if(number >= 1 && number <= 2){
					return 33 + number - 1;
				}else if(number >= 3 && number <= 5){
					return 38 + number - 3;
				}else if(number == 6){
					return 45;
				}else if(number == 7){
					return 47;
				}else if(number >= 8 && number <= 9){
					return 50 + number - 8;
				}
			}else if(JLabyrinth2nd.B[18] == false){
				if(number == 1){
					return 52;
				}else if(number == 2){
					return 58;
				}else if(number == 3){
					return 63;
				}
			}else{
				if(number == 1){
					return 32;
				}else if(number == 2){
					return 36;
				}else if(number == 3){
					return 43;
				}else if(number == 4){
					return 44;
				}else if(number == 5){
					return 49;
				}else if(number == 6){
					return 54;
				}else if(number == 7){
					return 60;
				}else if(number == 8){
					return 65;
				}
			}
		}
		// Medicine exists only before B[8]; after that, group 3 returns 0 and yorozuya no longer
		// cycles to 14.
		if(group == 3){//薬
			if(JLabyrinth2nd.B[8] == false){
				if(number >= 1 && number <= 2){
					return 56 + number - 1;
				}else if(number >= 3 && number <= 4){
					return 61 + number - 3;
				}
			}
		}
		return 0;
	}
	/**
	 * Common parts are always drawn; drawnumber 0 adds no panel, which the message-only states
	 * use.
	 */
	void draw(Graphics g){
		//共通描画
		this.JL2drawMemberStatus(g);
		this.JL2drawSystem(g,system);
		//drawnumberによる処理
		if(drawnumber == -1){
			this.JL2drawMessage(g);
		}
		if(drawnumber == 5){
			this.JL2drawMain5(g);
		}
		if(drawnumber == 8){
			this.JL2drawMain8(g);
		}
		if(drawnumber == 10){
			this.JL2drawMain10(g);
		}
	}
}
