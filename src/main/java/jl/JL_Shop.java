/*
 * Runs the town screen: a main menu that leads to the hideout, a store, an inn, a church and the
 * dungeon. typed moves the cursor within s_limit rows and sends Z to type_yes and X to type_no,
 * which restarts the menu. type_yes acts on the submenu flag that is set and on its step shinkou,
 * and draw shows the matching text. Each purchase, sale, rest or revival is saved through
 * Mikata.Writing or MainSystem.Writing. Going to the hideout or the dungeon hands control to
 * another handler by switching JL_Main's mode flags.
 */
package jl;

import java.awt.Font;
import java.awt.Graphics;

class JL_Shop extends Drawer{
	JL_Main Main;
	Font f;
	/**
	 * main is the top menu and the other three are the store, the inn and the church; start leaves
	 * only main set.
	 */
	boolean main,yorozu,yadoya,kyoukai;
	/**
	 * sentakushi is the cursor row and s_limit the number of selectable rows, so the cursor stays
	 * within 0 to s_limit-1.
	 */
	int sentakushi,s_limit;
	int shinkou;
	/**
	 * Page of the sell list, with seven items per page.
	 */
	int item;
	String name;

	public JL_Shop(JL_Main Main){
		this.Main=Main;
		f=new Font("Monospaced",Font.PLAIN,20);
	}

	void start(){
		Main.title = false;
		Main.shop = true;
		main=true;
		yorozu=false;
		yadoya=false;
		kyoukai=false;
		sentakushi=0;
		s_limit=5;
		shinkou=0;
		item=0;
		name="";
		Main.repaint();
	}

	void typed(int n){
		if(n==1){
			// The cursor wraps: with s_limit 5, up from row 0 goes to 4 and down from row 4 goes
			// to 0. With s_limit 0 neither key moves it.
			if(sentakushi!=0)sentakushi--;
			else if(sentakushi==0&&s_limit>0)sentakushi=s_limit-1;
		}else if(n==2){
			if(sentakushi<s_limit-1)sentakushi++;
			else if(sentakushi==s_limit-1&&s_limit>0)sentakushi=0;
		}else if(n==5){
			type_yes();
		}else if(n==6){
			type_no();
		}
		Main.repaint();
	}

	void type_yes(){
		if(main){
			if(sentakushi==0){
				Main.se_system.play();
				main=false;
				Main.shop=false;
				Main.making=true;
				Main.bgm_change("opening1");
				Main.Making.start();
			}else if(sentakushi==1){
				Main.se_system.play();
				yorozu=true;
				main=false;
				shinkou=0;
				sentakushi=0;
				s_limit=2;
			}else if(sentakushi==2){
				Main.se_system.play();
				yadoya=true;
				main=false;
				shinkou=0;
				sentakushi=0;
				s_limit=2;
			}else if(sentakushi==3){
				// The church opens only when Mikata.seizonhantei returns false for the party.
				if(!Mikata.seizonhantei(Main.party)){
					Main.se_system.play();
					s_limit=5;
					kyoukai=true;
					main=false;
					shinkou=0;
					sentakushi=0;
				}
			}else if(sentakushi==4){
				Main.se_kaidan.play();
				main=false;
				sentakushi=0;
				s_limit=0;
				Main.dungeon=true;
				Main.shop=false;
				// Enters the dungeon on floor 1 at x 0, y 19, with the encounter count reset, and
				// then Dungeon.start takes over.
				Main.floor_n = 1;
				Main.Dungeon.Reading();
				Main.Dungeon.encount=0;
				Main.bgm_change("dungeon");
				Main.Dungeon.x=0;
				Main.Dungeon.y=19;
				Main.Dungeon.start();
			}
		}else if(kyoukai){
			if(shinkou==0){ /* 何番目を生き返らすか */
				// The cursor row is a party index. A revival needs the row to be in range, at
				// least 100G and a dead member; otherwise Z does nothing.
				if(sentakushi<Main.party.size()){
					if(Main.money>=100){
						Mikata m=(Mikata)Main.party.get(sentakushi);
						if(!m.Life){
							Main.se_system.play();
							m.HP=m.MAXHP;
							m.Life=true;
							Main.money-=100;
							sentakushi=0;
							s_limit=1;
							shinkou=1;
							name=m.name;
							Mikata.Writing(m);
							MainSystem.Writing(Main.item,Main.money);
						}
					}
				}
			}else if(shinkou==1){
				Main.se_system.play();
				start();
			}
		}else if(yadoya){
			if(shinkou==0){
				if(sentakushi==0){ /* 泊まる */
					if(Main.money>=100){
						Main.se_system.play();
						Main.money-=100;
						// Only living members are healed, but every member is saved.
						for(int i=0;i<Main.party.size();i++){
							Mikata m=(Mikata)Main.party.get(i);
							if(m.Life){
								m.HP=m.MAXHP;
								m.MP=m.MAXMP;
							}
						Mikata.Writing(m);
						}
						MainSystem.Writing(Main.item,Main.money);
						shinkou=1;
						sentakushi=0;
						s_limit=1;
					}
				}else if(sentakushi==1){
					Main.se_system.play();
					start();
				}
			}else if(shinkou==1){
				Main.se_system.play();
				start();
			}
		}else if(yorozu){
			if(shinkou==0){
				if(sentakushi==0){
					Main.se_system.play();
					shinkou=1;
					sentakushi=0;
					s_limit=5;
				}else if(sentakushi==1){
					if(Main.item.size()>0){
						Main.se_system.play();
						shinkou=3;
						sentakushi=0;

						// The rows are one page-turn row plus up to seven items of the current
						// page: with 10 items, page 0 gives 8 rows and page 1 gives 1+3=4.
						s_limit=Main.item.size()-item*7>7?8:1+Main.item.size()-item*7;
					}
				}
			}else if(shinkou==1){
				Item i=new Item();
				name=item_name(sentakushi);
				i.name=name;
				Item.setItem(i);
				// After Item.setItem, effect[1] is read as the price; buying needs that much money
				// and fewer than 100 items held.
				if(Main.money>=i.effect[1]){
					if(Main.item.size()<100){
						Main.se_system.play();
						Main.money-=i.effect[1];
						Main.item.add(i);
						shinkou=2;
						sentakushi=0;
						s_limit=1;
						MainSystem.Writing(Main.item,Main.money);
					}
				}
			}else if(shinkou==2){
				Main.se_system.play();
				shinkou=1;
				sentakushi=0;
				s_limit=5;
			}else if(shinkou==3){
				if(sentakushi==0){
					Main.se_system.play();
					// Row 0 turns the page and wraps to page 0 when no items lie beyond it: with
					// 10 items, page 0 goes to page 1 and page 1 goes back to 0.
					item= ( Main.item.size()-(item+1)*7 >0)?item+1:0;
					s_limit=Main.item.size()-item*7>7?8:1+Main.item.size()-item*7;
				sentakushi=0;
				}else{
					Main.se_system.play();
					// Row 0 is the page row, so row r on page p sells list index r-1+p*7; row 3 on
					// page 1 is index 9.
					Item i=(Item)Main.item.get(sentakushi-1+item*7);
					name=i.name;
				int y=0;
					// An item whose name matches one of the five store goods sells for its
					// effect[1]; any other item brings 1G, and the total is capped at 99999999.
					for(int j=0;j<5&&y==0;j++){
						if(name.equals(item_name(j)))y=1;
					}
					if(y==0){
						Main.money+=1;   //普通の物　ほぼタダ
					}else{
						Main.money+=i.effect[1];
					}
					Main.money=(99999999<Main.money)?99999999:Main.money;
					Main.item.remove(sentakushi-1+item*7);
					sentakushi=0;
					s_limit=1;
					shinkou=4;
					MainSystem.Writing(Main.item,Main.money);
				}
			}else if(shinkou==4){
				Main.se_system.play();
				item=0;
				// After a sale the list restarts at page 0, or the main menu returns once no items
				// remain.
				if(Main.item.size()>0){
					sentakushi=0;
					shinkou=3;
					s_limit=Main.item.size()-item*7>7?8:1+Main.item.size()-item*7;
				}else{
					start();
				}
			}
		}
	}

	void type_no(){
		start();
	}

	String item_name(int i){
		if(i==0){
			return "傷薬";
		}else if(i==1){
			return "高価な傷薬";
		}else if(i==2){
			return "魔力草";
		}else if(i==3){
			return "蘇生液";
		}else {
			return "爆弾";
		}
	}

	public void draw(Graphics g){
		g.setFont(f);
		for(int i=0;i<4;i++){
			// Four 200-pixel status boxes along the bottom, one for each party slot.
			jl_drawRect(g,0+i*200,400,200,200);
		}
		for(int i=0;i<Main.party.size();i++){
			jl_drawMStatus(g,(Mikata)Main.party.get(i),0+i*200,400);
		}
		if(main){
			jl_drawSystem(g," 　　　　　　　　街");
			jl_drawRect(g,200,100,400,200);
			g.drawString("＞",220,150+sentakushi*30);
			g.drawString("アジト",240,150);
			g.drawString("よろず屋",240,180);
			g.drawString("宿屋",240,210);
			g.drawString("教会",240,240);
			g.drawString("ダンジョンに行く",240,270);

		}else if(kyoukai&&shinkou==0){
			jl_drawSystem(g,"誰を復活させますか。費用は100Gです");
			jl_drawRect(g,200,100,400,200);
			g.drawString("＞",220,150+sentakushi*30);
			for(int i=0;i<Main.party.size();i++){
				Mikata m=(Mikata)Main.party.get(i);
				// Names are drawn at their party index so the cursor rows line up with party
				// members; living members leave their row blank.
				if(!m.Life)g.drawString(m.name,240,150+i*30);
			}
			g.drawString("所持金"+Main.money+"G",240,270);
		}else if(kyoukai&&shinkou==1){
			jl_drawSystem(g,name+"を復活させました");
		}else if(yadoya&&shinkou==0){
			jl_drawSystem(g,"何人でも1泊100Gです");
			jl_drawRect(g,200,100,400,200);
			g.drawString("＞",220,150+sentakushi*30);
			g.drawString("泊まる",240,150);
			g.drawString("泊まらない",240,180);
			g.drawString("所持金"+Main.money+"G",240,270);
		}else if(yadoya&&shinkou==1){
			jl_drawSystem(g,"一泊しました");
		}else if(yorozu&&shinkou==0){
			jl_drawSystem(g,"行動を選択してください");
			jl_drawRect(g,200,100,400,200);
			g.drawString("＞",220,150+sentakushi*30);
			g.drawString("買う",240,150);
			g.drawString("売る",240,180);
		}else if(yorozu&&shinkou==1){
			jl_drawSystem(g,"買うものを選択してください");
			jl_drawRect(g,200,100,400,300);
			g.drawString("＞",220,150+sentakushi*30);
			g.drawString("傷薬            50G",240,150);
			g.drawString("高価な傷薬     500G",240,180);
			g.drawString("魔力草         150G",240,210);
			g.drawString("蘇生液        2000G",240,240);
			g.drawString("爆弾         10000G",240,270);
			g.drawString("所持金"+Main.money+"G",240,360);
		}else if(yorozu&&shinkou==2){
			jl_drawSystem(g,name+"を買いました");
		}else if(yorozu&&shinkou==3){
			jl_drawSystem(g,"売るものを選択してください");
			jl_drawRect(g,200,100,400,300);
			g.drawString("＞",220,150+sentakushi*30);
			g.drawString("他のものを選択する",240,150);
			for(int i=0;i<Main.item.size()-item*7&&i<7;i++){
				g.drawString(((Item)Main.item.get(i+item*7)).name,240,180+i*30);
			}
		}else if(yorozu&&shinkou==4){
			jl_drawSystem(g,name+"を売りました");
		}
	}
}
