/*
 * Runs the dungeon mode. It loads a 25×25 maze floor from packaged data, lets the party turn and
 * step through it, draws a first-person wireframe view and counts down to random encounters.
 * KeyPressed is the single input entry point. It routes Z by the talk, battle and menu flags and,
 * inside the menu, by the tens digit of shinkou to status, item, soubi or mahou. Each of those is
 * a step-by-step state machine that advances shinkou and refills the inherited text list, s_limit
 * and drawnumber that draw renders. Stairs, boss squares and dialogue hand control to the shop,
 * talk_event or the battle screen through Main and the JLabyrinth2nd.B progress flags.
 */
package jl2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;

/**
 * The inherited text, serif, sentakushi, s_limit and sentaku fields carry the menu entries, cursor
 * and dialogue lines that this class fills in and draw shows.
 */
class JL2_Dungeon extends Drawer{
  JL2_Main Main;
  String system="";
  /**
   * Progress code: 0 is the top menu, 11–13 status, 21–24 item, 30–36 equipment, 40–46 magic.
   * During talk it holds the dialogue step, where -1 ends in a boss battle and -2 ends quietly.
   */
  int shinkou=0;
  /**
   * drawnumber picks what draw shows: 5, 8 or 10 choose the list layout, 0 shows only the system
   * line and -1 the dialogue window. m_taisyou is the chosen member or inventory index, and
   * m_taisyou2 is the chosen spell or held-item slot.
   */
  int drawnumber,m_taisyou,m_taisyou2,page;
  /**
   * hide is set by the spell ハイド and stops the encounter countdown until the next floor load or a
   * return to the shop.
   */
  boolean menu,hide=false,battle=false,talk;
  /**
   * Refilled by count_set on every floor load; walk starts a fight only when it reaches exactly
   * zero.
   */
  int count=0; //エンカウントまでの残りマス数
  //迷路の形状を記録する
  int floor[][]=new int[25][25];
  /**
   * y grows southward, so the status line shows 24-y, and the start (0,24) is the south-west
   * corner.
   */
  int x=0,y=24; //サイズ25 * 25 のうち 0 ～ 24 番目.
  int hougaku=8;/*プレイヤーの向いている方向
		 * 北・・・0x8
		 * 南・・・0x4
		 * 東・・・0x1
		 * 西・・・0x2*/
  
  int d_num=-1; //0:黒竜の洞窟 , 1:白竜の迷宮 , 2:竜神様の祠
  /**
   * Combined as d_num*10+f_num to name the floor file in Dungeon_Load.
   */
  int f_num=1; //フロア番号
  JL2_Dungeon(JL2_Main m){
    Main=m;
  }
  /**
   * Any value other than 1, 2 or 4 is shown as north.
   */
  String h_name(){
    if(hougaku==1)return "東";
    else if(hougaku==2)return "西";
    else if(hougaku==4)return "南";
    else return "北";
  }
  /**
   * Any d_num other than 0 or 1, including the initial -1, gives the third dungeon's name.
   */
  String d_name(){
    if(d_num==0)return "黒竜の洞窟";
    else if(d_num==1)return "白竜の迷宮";
    else return "竜神様の祠";
  }
  /**
   * Direction after turning left: east→north, north→west, west→south, south→east. draw also uses
   * it as a wall-bit mask.
   */
  int hidari(){
    if(hougaku==1)return 8;
    else if(hougaku==8)return 2;
    else if(hougaku==2)return 4;
    else return 1;
  }
  /**
   * Turning right: east→south, south→west, west→north, north→east.
   */
  int migi(){
    if(hougaku==1)return 4;
    else if(hougaku==4)return 2;
    else if(hougaku==2)return 8;
    else return 1;
  }
  /**
   * Opposite direction; walk tests it against the newly entered cell.
   */
  int ushiro(){
    if(hougaku==1)return 2;
    else if(hougaku==2)return 1;
    else if(hougaku==4)return 8;
    else return 4;
  }
  /**
   * Cell on the party's left, with y-1 as north and y+1 as south; for example, facing east (1) it
   * returns floor[y-1][x].
   */
  int hidari_masu(){
    if(hougaku==1)return floor[y-1][x];
    else if(hougaku==8)return floor[y][x-1];
    else if(hougaku==2)return floor[y+1][x];
    else return floor[y][x+1];
  }
  /**
   * Facing east this is the cell to the south (y+1); facing north it is the cell to the east
   * (x+1).
   */
  int migi_masu(){
    if(hougaku==1)return floor[y+1][x];
    else if(hougaku==4)return floor[y][x-1];
    else if(hougaku==2)return floor[y-1][x];
    else return floor[y][x+1];
  }
  /**
   * The cell one step ahead; walk uses it to spot down stairs just ahead, and draw uses it for the
   * far wall.
   */
  int mae_masu(){
    if(hougaku==1)return floor[y][x+1];
    else if(hougaku==2)return floor[y][x-1];
    else if(hougaku==4)return floor[y+1][x];
    else return floor[y-1][x];
  }
  /**
   * Diagonal cell ahead-left, for example floor[y-1][x-1] when facing north; draw tests its
   * facing-side wall to draw the edge of a side opening.
   */
  int hidarimae_masu(){
    if(hougaku==1)return floor[y-1][x+1];
    else if(hougaku==8)return floor[y-1][x-1];
    else if(hougaku==2)return floor[y+1][x-1];
    else return floor[y+1][x+1];
  }
  /**
   * Diagonal cell ahead-right, for example floor[y-1][x+1] when facing north.
   */
  int migimae_masu(){
    if(hougaku==1)return floor[y+1][x+1];
    else if(hougaku==4)return floor[y+1][x-1];
    else if(hougaku==2)return floor[y-1][x-1];
    else return floor[y-1][x+1];
  }
  /**
   * Opens the top-level dungeon menu. The floor is reloaded only when a different dungeon is
   * entered, so returning to the menu with Z or X keeps the floor, position and encounter count.
   */
  void Dungeon_Main(int num){
    if(d_num!=num){ //別ダンジョンに入りなおすならば
      d_num=num;
      Dungeon_Load(f_num);
    }
    else d_num=num;
    Main.shop=false;
    Main.dungeon=true;
    menu=true;
    sentaku=true;
    system=d_name()+"B"+f_num+":"+x+","+(24-y);
    m_taisyou2=0;
    m_taisyou=0;
    shinkou=0;
    sentakushi=0;
    drawnumber=5;
    page=0;
    text[0]="ステータス";
    text[1]="アイテム";
    text[2]="装備";
    text[3]="魔法";
    // The money line sits in text[4], but s_limit=4 keeps the cursor on the first four entries, so
    // it is display only.
    text[4]="所持金"+Main.money+"G";
    s_limit=4;
    text_clear(5);
  }
  /**
   * Arrow keys move the list cursor or, outside menus, walk and turn. Z advances the active flow
   * in this priority: talk, battle, opening the menu, then the submenu chosen by shinkou/10. X
   * leaves the menu or returns to its top.
   */
  void KeyPressed(int k){
    if(k==KeyEvent.VK_UP){
      if(menu){
	// Wraps from 0 to s_limit-1; with s_limit 0 the cursor stays put.
	if(sentakushi!=0)sentakushi--;
	else if(sentakushi==0 && s_limit>0)sentakushi=s_limit-1;
      }else if(!battle && !talk && !menu){
	walk();
      }
      // While a spell is being chosen (42), the system line follows the cursor with that spell's
      // effect text.
      if(menu && shinkou==42){ //魔法の効果
	Mikata m=Main.party.get(m_taisyou);
	system=m.mahou[sentakushi].get_effect(m);
      }
    }
    if(k==KeyEvent.VK_DOWN){
      // Wraps back to 0 after the last entry.
      if(sentakushi<s_limit-1)sentakushi++;
      else if(sentakushi==s_limit-1 && s_limit>0)sentakushi=0;
      if(menu && shinkou==42){ //魔法の効果
	Mikata m=Main.party.get(m_taisyou);
	system=m.mahou[sentakushi].get_effect(m);
      }
    }
    if(k==KeyEvent.VK_Z){
      if(talk)talk_event();
      else if(battle)battle_start();
      else if(!menu)
	Dungeon_Main(d_num);
      else if(shinkou==0){
	main_bunki();
      }else if(shinkou/10==1){
	status();
      }else if(shinkou/10==2){
	item();
      }else if(shinkou/10==3){
	soubi();
      }else if(shinkou/10==4){
	mahou();
      }
    }
    if(k==KeyEvent.VK_X && !talk){
      // At the top level X returns to walking; inside a submenu it rebuilds the top menu without
      // reloading the floor.
      if(menu && shinkou==0)menu=false;
      else if(menu && shinkou!=0)Dungeon_Main(d_num);
    }
    if(k==KeyEvent.VK_LEFT && !battle && !talk && !menu){
      hougaku=hidari();
    }
    if(k==KeyEvent.VK_RIGHT && !battle && !talk && !menu){
      hougaku=migi();
    }
  }
  /**
   * Called only while shinkou is 0, which each target method treats as its entry state.
   */
  void main_bunki(){ //ステータス・アイテム・装備・魔法
    if(sentakushi==0)//ステータス
      status();
    else if(sentakushi==1)//アイテム
      item();
    else if(sentakushi==2)//装備
      soubi();
    else if(sentakushi==3)//魔法
      mahou();
  }
  void battle(){
  }
  void mahou(){
    // State 40 (caster knows no spells) loops back to caster selection.
    if(shinkou==0 || shinkou==40){//詠唱者選択
      shinkou=41;
      sentakushi=0;
      drawnumber=5;
      system="詠唱者を選択してください";
      JL2Member();
    }
    else if(shinkou==41 || shinkou==46){//魔法選択・詠唱不可
      if(shinkou==41)m_taisyou=sentakushi;
      Mikata m=Main.party.get(m_taisyou);
      text_clear(0);
      sentakushi=0;
      if(m.mahou[0].get_name()!=null){//魔法を覚えている場合
	shinkou=42;
	sentakushi=0;
	drawnumber=8;
	system=m.mahou[sentakushi].get_effect(m);
	s_limit=8;
	// Listing stops at the first unnamed slot, so s_limit counts only the leading learned spells;
	// names in slots 0–2 give s_limit 3.
	for(int i=0;i<8;i++){
	  if(m.mahou[i].get_name()==null){//魔法を覚えていない場合
	    s_limit=i;
	    return;
	  }
	  text[i]=m.mahou[i].get_name();
	}
	return;
      }else{//魔法を一つも覚えていない場合
	system="魔法を覚えていません";
	shinkou=40;
	drawnumber=0;
	s_limit=0;
	return;
      }
    }else if(shinkou==42){
      Mikata m=Main.party.get(m_taisyou);
      m_taisyou2=sentakushi;
      // Every branch below shows the MP-shortage message when this is false.
      boolean shiyouhantei=m.mahou[m_taisyou2].shiyouhantei(m);
      // Each spell branch first checks that the caster, not the target, is alive. Cure and Revive
      // then ask for a target (43, 44), while Recover and Hide take effect at once.
      if(m.mahou[m_taisyou2].get_name().equals("キュア")){
	if(!m.Life){
	  system=m.name+"は死んでいます";
	  shinkou=46;
	  drawnumber=0;
	  s_limit=0;
	  text_clear(0);
	}else if(shiyouhantei){
	  shinkou=43;
	  drawnumber=5;
	  system="対象を選択してください";
	  JL2Member();
	}else{ //MP切れ
	  system="MPが足りません";
	  shinkou=46;
	  drawnumber=0;
	  s_limit=0;
	  text_clear(0);
	}
	sentakushi=0;
      }else if(m.mahou[m_taisyou2].get_name().equals("リヴァイヴ")){
	if(!m.Life){
	  system=m.name+"は死んでいます";
	  shinkou=46;
	  drawnumber=0;
	  s_limit=0;
	  text_clear(0);
	}else if(shiyouhantei){
	  shinkou=44;
	  drawnumber=5;
	  system="対象を選択してください";
	  JL2Member();
	}else{ //MP切れ
	  system="MPが足りません";
	  shinkou=46;
	  drawnumber=0;
	  s_limit=0;
	  text_clear(0);
	}
	sentakushi=0;
      }else if(m.mahou[m_taisyou2].get_name().equals("リカバー")){
	if(!m.Life){
	  system=m.name+"は死んでいます";
	}else if(shiyouhantei){
	  system=m.mahou[m_taisyou2].get_name()+"を唱えた";
	  for(int i=0;i<Main.party.size();i++){
	    Mikata m2=Main.party.get(i);
	    if(m2.Life)
	      m2.HP += m.M_kougeki * 10 *haba(.1);
	    m2.HP_syuusei();
	  }
	  // For example, a cost of 8 becomes 5 at LV 35 and 1 at LV 80 or above.
	  if(m.Element == m.mahou[m_taisyou2].get_id()/10)//同属性ならLV/10だけ消費MPを減らす(最低1)
	    m.MP-=(m.LV/10 < m.mahou[m_taisyou2].get_MP())?
	      m.mahou[m_taisyou2].get_MP()-m.LV/10: 1;
	  else
	    m.MP-=m.mahou[m_taisyou2].get_MP();
	}else{ //MP切れ
	  system="MPが足りません";
	}
	// Whether cast or refused, this ends in 46, so the next Z returns to this caster's spell list.
	shinkou=46;
	sentakushi=0;
	drawnumber=0;
	s_limit=0;
	text_clear(0);
      }else if(m.mahou[m_taisyou2].get_name().equals("テレポート") && (d_num!=2 || JLabyrinth2nd.B[19])){
	if(!m.Life){
	  system=m.name+"は死んでいます";
	  shinkou=46;
	  drawnumber=0;
	  s_limit=0;
	  text_clear(0);
	}else if(shiyouhantei){
	  shinkou=45;
	  drawnumber=10;
	  system="移動先を選択してください";
	  s_limit=0;
	  // Floors are offered from B1 while the clear flags stay true: B[1]..B[6] for dungeon 0 and
	  // B[8]..B[16] for dungeon 1, with the first false flag ending the list. The third dungeon
	  // always offers B1–B4.
	  if(d_num==0){
	    for(int i=0;JLabyrinth2nd.B[i+1] && i<6;i++){
	      text[i]="B"+(i+1);
	      s_limit++;
	    }
	  }
	  if(d_num==1){
	    for(int i=0;JLabyrinth2nd.B[i+8] && i<9;i++){
	      text[i]="B"+(i+1);
	      s_limit++;
	    }
	  }
	  if(d_num==2){
	    for(int i=0;i<4;i++){
	      text[i]="B"+(i+1);
	      s_limit++;
	    }
	  }
	}else{ //MP切れ
	  system="MPが足りません";
	  shinkou=46;
	  drawnumber=0;
	  s_limit=0;
	}
	text_clear(s_limit);
	sentakushi=0;
      }else if(m.mahou[m_taisyou2].get_name().equals("ハイド") && (d_num!=2 || JLabyrinth2nd.B[19])){
	if(!m.Life){
	  system=m.name+"は死んでいます";
	}else if(shiyouhantei){
	  system=m.mahou[m_taisyou2].get_name()+"を唱えた";
	  hide=true;
	  if(m.Element == m.mahou[m_taisyou2].get_id()/10)//同属性ならLV/10だけ消費MPを減らす(最低1)
	    m.MP-=(m.LV/10 < m.mahou[m_taisyou2].get_MP())?
	      m.mahou[m_taisyou2].get_MP()-m.LV/10: 1;
	  else
	    m.MP-=m.mahou[m_taisyou2].get_MP();
	}else{ //MP切れ
	  system="MPが足りません";
	}
	shinkou=46;
	sentakushi=0;
	drawnumber=0;
	s_limit=0;
	text_clear(0);
      }else{
	system="その魔法はここでは使えません";
	shinkou=46;
	sentakushi=0;
	drawnumber=0;
	s_limit=0;
	text_clear(0);
      }
    }else if(shinkou==43){ //キュア対象
      Mikata m=Main.party.get(m_taisyou);
      Mikata m2=Main.party.get(sentakushi);
      if(m2.Life){ //キュアの効果
	m2.HP += m.M_kougeki * 15 * haba(.1);
	m2.HP_syuusei();
	if(m.Element == m.mahou[m_taisyou2].get_id()/10)//同属性ならLV/10だけ消費MPを減らす(最低1)
	  m.MP-=(m.LV/10 < m.mahou[m_taisyou2].get_MP())?
	    m.mahou[m_taisyou2].get_MP()-m.LV/10: 1;
	else
	  m.MP-=m.mahou[m_taisyou2].get_MP();
	system=m.mahou[m_taisyou2].get_name()+"を唱えた";
      }else{
	system=m2.name+"には使用できません";
      }
      shinkou=46;
      sentakushi=0;
      s_limit=0;
      drawnumber=0;
    }else if(shinkou==44){ //リヴァイヴ対象
      Mikata m=Main.party.get(m_taisyou);
      Mikata m2=Main.party.get(sentakushi);
      // Only a dead target is revived, with a tenth of MAXHP in integer division; MAXHP 455 gives
      // 45.
      if(!m2.Life){ //リヴァイヴの効果
	m2.HP = m2.MAXHP/10;
	m2.Life=true;
	if(m.Element == m.mahou[m_taisyou2].get_id()/10)//同属性ならLV/10だけ消費MPを減らす(最低1)
	  m.MP-=(m.LV/10 < m.mahou[m_taisyou2].get_MP())?
	    m.mahou[m_taisyou2].get_MP()-m.LV/10: 1;
	else
	  m.MP-=m.mahou[m_taisyou2].get_MP();
	system=m.mahou[m_taisyou2].get_name()+"を唱えた";
      }else{
	system=m2.name+"には使用できません";
      }
      shinkou=46;
      sentakushi=0;
      s_limit=0;
      drawnumber=0;
    }else if(shinkou==45){ //テレポート効果
      Mikata m=Main.party.get(m_taisyou);
      // List entries start at B1, so entry 0 means floor 1.
      f_num=sentakushi+1;
      Dungeon_Load(f_num);
      for(int i=0;i<25;i++){
	for(int j=0;j<25;j++){
	  // Puts the party on the up-stairs cell. The scan goes row by row, so if several cells carry
	  // 0x10 the last one found wins.
	  if(16==(floor[i][j]&0x10)){//上り階段のマスへ移動
	    x=j;
	    y=i;
	  }
	}
      }
      if(m.Element == m.mahou[m_taisyou2].get_id()/10)//同属性ならLV/10だけ消費MPを減らす(最低1)
	m.MP-=(m.LV/10 < m.mahou[m_taisyou2].get_MP())?
	  m.mahou[m_taisyou2].get_MP()-m.LV/10: 1;
      else
	m.MP-=m.mahou[m_taisyou2].get_MP();
      system=m.mahou[m_taisyou2].get_name()+"を唱えた";
      shinkou=46;
      sentakushi=0;
      s_limit=0;
      drawnumber=0;
    }
  }
  /**
   * Works on the chosen member's equipped slots (soubi) and held items (item). State 31 picks the
   * member, 32 offers remove or use, 33 shows the removal pages, 34–35 pick a held item and a
   * target, and 30 or 36 restart after a message.
   */
  void soubi(){
    if(shinkou==0 || shinkou==30){
      shinkou=31;
      sentakushi=0;
      drawnumber=5;
      system="持ち主を選択してください";
      JL2Member();
    }
    else if(shinkou==31){//持ち主選択後、行動選択
      m_taisyou=sentakushi;
      shinkou++;
      sentakushi=0;
      system="行動を選択してください";
      text[0]="装備を外す";
      text[1]="装備しているアイテムを使う";
      // page -1 makes the first 次へ toggle land on page 0, the equipment slots.
      page=-1;
      s_limit=2;
      text_clear(s_limit);
    }
    else if(shinkou==32 || shinkou==33 || shinkou==36){//装備・アイテム・使う 選択中
      Mikata m=Main.party.get(m_taisyou);
      // With 150 items already in the shared inventory, removal is refused before anything moves.
      if(shinkou==32 && sentakushi==0){ //アイテム所持数が150個の場合
	if(Main.item.size()==150){
	  system="これ以上アイテムを持てません";
	  drawnumber=0;
	  shinkou=30;
	  text_clear(0);
	  s_limit=0;
	  return;
	}
      }
      // Entry 0 is always 次へ and flips between page 0 (three equipment slots, s_limit 4) and page
      // 1 (held items).
      if(shinkou!=36 && sentakushi==0){ //次へ選択(ページ切り替え)
	if(page==0)page=1;
	else page=0;
	shinkou=33;
	system="外す装備を選んでください";
	text[0]="次へ";
	if(page==0){
	  for(int i=0;i<3;i++){
	    text[i+1]=(m.soubi[i].get_id()!=0)?m.soubi[i].get_name():"";
	  }
	  s_limit=4;
	  drawnumber=5;
	}else{
	  s_limit=1;
	  // Held items are written at text[slot+1], while s_limit counts only the non-empty slots.
	  for(int i=0;i<8;i++){
	    if(m.item[i].get_id()!=0){
	      text[i+1]=m.item[i].get_name();
	      s_limit++;
	    }
	  }
	  drawnumber=10;
	}
	text_clear(s_limit);
      }
      else if(shinkou==33 && sentakushi!=0){ //装備外し
	// Blank rows, such as empty equipment slots, are ignored, so Z on them does nothing.
	if(!(text[sentakushi].equals(""))){
	  if(page==0){//装備 → アイテム所持欄
	    // The equipment joins the shared inventory and the slot is replaced by Item(-1) before
	    // set_all is called on the member.
	    Main.item.add(m.soubi[sentakushi-1]);
	    m.soubi[sentakushi-1]=new Item(-1);
	    m.set_all();
	  }
	  else//item → item 位置
	    Main.item.add(m.get_Item(sentakushi-1));
	  system=text[sentakushi]+"を外しました";
	  sentakushi=m_taisyou;
	  drawnumber=0;
	  s_limit=0;
	  shinkou=30;
	}
      }else if(shinkou==36 || (shinkou==32 && sentakushi==1)){
	system="使うアイテムを選んでください";
	s_limit=0;
	for(int i=0;i<8;i++){
	  if(m.item[i].get_id()!=0){
	    text[i]=m.item[i].get_name();
	    s_limit++;
	  }
	}
	drawnumber=10;
	text_clear(s_limit);
	shinkou=34;
	sentakushi=0;
      }
    }
    else if(shinkou==34){//アイテム選択後使用対象選択
      m_taisyou2=sentakushi;
      shinkou=35;
      sentakushi=0;
      drawnumber=5;
      system="対象を選択してください";
      JL2Member();
    }
    else if(shinkou==35){
      Mikata m=Main.party.get(m_taisyou);
      Mikata m2=Main.party.get(sentakushi);
      Item i=m.item[m_taisyou2];
      // Items 10–12 need a living target and 13 a dead one: 10 restores 1000 HP, 11 3000 HP, 12
      // 150 MP, and 13 revives at MAXHP/10.
      if((i.get_id()>=10 && i.get_id()<=12 && m2.Life)
	 || (i.get_id()==13 && !m2.Life)){
	if(i.get_id()==10){
	  m2.HP+=1000;
	  m2.HP_syuusei();
	}
	if(i.get_id()==11){
	  m2.HP+=3000;
	  m2.HP_syuusei();
	}
	if(i.get_id()==12){
	  m2.MP+=150;
	  m2.MP_syuusei();
	}
	if(i.get_id()==13){
	  m2.HP=m2.MAXHP/10;
	  m2.Life=true;
	}
	system=i.get_name()+"を使った";
	// The held item is consumed through get_Item, and its return value is discarded.
	m.get_Item(m_taisyou2);
	shinkou=30;
      }else{
	system=m2.name+"には使用できません";
	// State 36 re-lists the held items so the choice can be made again.
	shinkou=36;
      }
      sentakushi=0;
      s_limit=0;
      drawnumber=0;
    }
  }
  /**
   * Browses the shared inventory nine items per page: 21 shows a page with 次へ first, 22 offers
   * equip/use/discard, and 23 and 24 apply the item to a chosen member. After a message the next Z
   * lands on 次へ and adds 1 to page, so page-- redisplays the same page and page=-1 the first.
   */
  void item(){
    if(shinkou==0){
      page=0;
      shinkou=21;
      drawnumber=10;
      system="アイテムを選択してください";
      text[0]="次へ　　　　(全"+Main.item.size()+"個)";
      s_limit=1;
      // At most nine items are listed, starting at index page*9, and s_limit is 1 plus the number
      // listed.
      for(int i=0;i<Main.item.size()-page*9 && i<9;i++){
	text[i+1]=Main.item.get(i+page*9).get_name();
	s_limit++;
      }
      text_clear(s_limit);
      sentakushi=0;
    }
    else if(shinkou==21 && sentakushi==0){
      page++;
      // Wraps to the first page past the end: with 20 items, pages 0, 1 and 2 show 9, 9 and 2
      // items, and the next press returns to page 0.
      if(Main.item.size()-page*9<=0)page=0;
      shinkou=21;
      drawnumber=10;
      system="アイテムを選択してください";
      text[0]="次へ　　　　(全"+Main.item.size()+"個)";
      s_limit=1;
      for(int i=0;i<Main.item.size()-page*9 && i<9;i++){
	text[i+1]=Main.item.get(i+page*9).get_name();
	s_limit++;
      }
      text_clear(s_limit);
      sentakushi=0;
    }
    else if(shinkou==21 && sentakushi!=0){
      // Converts the on-screen row to an inventory index; row 3 on page 2 is index 2+18=20.
      m_taisyou=sentakushi-1+page*9;
      shinkou=22;
      drawnumber=5;
      system="行動を選択してください";
      text[0]="装備する";
      text[1]="使う";
      text[2]="捨てる";
      s_limit=3;
      text_clear(s_limit);
      sentakushi=0;
    }
    else if(shinkou==22){
      if(sentakushi==0){ //装備
	Item i=Main.item.get(m_taisyou);
	// Ids below 10 cannot be equipped, ids 10–13 are the usable ones, and ids 7 and 8 cannot be
	// discarded.
	if(i.get_id()<10){
	  system="そのアイテムは装備できません";
	  drawnumber=0;
	  s_limit=0;
	  sentakushi=0;
	  shinkou=21;
	  page--;
	}
	else{
	  shinkou=23;
	  sentakushi=0;
	  drawnumber=5;
	  system="対象を選択してください";
	  JL2Member();	  
	}
      }
      else if(sentakushi==1){ //使う
	Item i=Main.item.get(m_taisyou);
	if(i.get_id()>=10 && i.get_id()<=13){
	  shinkou=24;
	  sentakushi=0;
	  drawnumber=5;
	  system="対象を選択してください";
	  JL2Member();
	}
	else{
	  system="そのアイテムは使用できません";
	  drawnumber=0;
	  s_limit=0;
	  sentakushi=0;
	  shinkou=21;
	  page--;
	}
      }
      else if(sentakushi==2){ //捨てる
	Item i=Main.item.get(m_taisyou);
	sentakushi=0;
	drawnumber=0;
	page=-1;
	s_limit=0;
	shinkou=21;
	if(i.get_id()==7 || i.get_id()==8)
	  system="それを捨てることはできません";
	else{
	  system=i.get_name()+"を捨てました";
	  Main.item.remove(m_taisyou);
	}
      }
    }
    else if(shinkou==23){ //アイテム装備処理
      Mikata m=Main.party.get(sentakushi);
      Item i=Main.item.get(m_taisyou);
      // The member qualifies when the item's job value is a multiple of the job id; job value 6
      // allows job ids 1, 2, 3 and 6.
      if((i.get_job()%m.job.get_id())==0){
	// Id ranges choose the slot: 10–14 a held-item slot, 15–49 soubi[0], 50–66 soubi[1] and 67–84
	// soubi[2]. Any displaced item is added to the inventory, and a full slot 7 pushes out held
	// item 0.
	if(i.get_id()<=14){
	  if(m.item[7].get_id()!=0)Main.item.add(m.get_Item(0));
	  m.set_Item(i);
	}
	else if(i.get_id()<=49){
	  if(m.soubi[0].get_id()!=0)Main.item.add(m.soubi[0]);
	  m.soubi[0]=i;
	}
	else if(i.get_id()<=66){
	  if(m.soubi[1].get_id()!=0)Main.item.add(m.soubi[1]);
	  m.soubi[1]=i;
	}
	else if(i.get_id()<=84){
	  if(m.soubi[2].get_id()!=0)Main.item.add(m.soubi[2]);
	  m.soubi[2]=i;
	}
	// The removal by index comes after any add, which appends to the list's end, so m_taisyou
	// still points at the equipped item.
	Main.item.remove(m_taisyou);
	system=i.get_name()+"を装備しました";
	m.set_all();
	sentakushi=0;
	s_limit=0;
	drawnumber=0;
	shinkou=21;
	page=-1;
      }else{
	system=m.name+"は装備できません";
	sentakushi=0;
	s_limit=0;
	drawnumber=0;
	shinkou=21;
	page--;
      }
    }
    else if(shinkou==24){ //アイテム使用処理
      // Same effects as using a held item in soubi, but the item comes from the shared inventory
      // and is removed by index.
      Mikata m=Main.party.get(sentakushi);
      Item i=Main.item.get(m_taisyou);
      if((i.get_id()>=10 && i.get_id()<=12 && m.Life)
	 || (i.get_id()==13 && !m.Life)){
	if(i.get_id()==10){
	  m.HP+=1000;
	  m.HP_syuusei();
	}
	if(i.get_id()==11){
	  m.HP+=3000;
	  m.HP_syuusei();
	}
	if(i.get_id()==12){
	  m.MP+=150;
	  m.MP_syuusei();
	}
	if(i.get_id()==13){
	  m.HP=m.MAXHP/10;
	  m.Life=true;
	}
	system=i.get_name()+"を使った";
	Main.item.remove(m_taisyou);
	sentakushi=0;
	s_limit=0;
	drawnumber=0;
	shinkou=21;
	page=-1;
      }else{
	system=m.name+"には使用できません";
	sentakushi=0;
	s_limit=0;
	drawnumber=0;
	shinkou=21;
	page--;
      }
    }
  }
  /**
   * Shows a two-page status sheet: 11 shows base stats for the picked member, 12 switches to
   * element, race, job, equipment and derived values, and 13 goes back to member selection on the
   * next Z.
   */
  void status(){
    if(shinkou==0 || shinkou==13){
      sentaku=true;
      shinkou=11;
      sentakushi=0;
      drawnumber=5;
      system="対象を選択してください";
      JL2Member();
    }
    else if(shinkou==11){
      m_taisyou=sentakushi;
      Mikata m=Main.party.get(m_taisyou);
      // The selection cursor is turned off while the sheet is shown and restored on the way back
      // to member selection.
      sentaku=false;
      shinkou++;
      drawnumber=10;
      sentakushi=0;
      s_limit=0;
      system=m.name+"のステータスです";
      text[0]=m.name;
      text[1]="LV   "+m.LV;
      text[2]="HP   "+m.HP_MAXHP();
      text[3]="MP   "+m.MP_MAXMP();
      text[4]="力   "+m.Chikara;
      text[5]="体力 "+m.Tairyoku;
      text[6]="魔力 "+m.Maryoku;
      text[7]="精神 "+m.Seishin;
      text[8]="早さ "+m.Subayasa;
      text[9]="運   "+m.Un;
    }
    else if(shinkou==12){
      Mikata m=Main.party.get(m_taisyou);
      shinkou=13;
      text[0]=Mikata.e_name(m.Element)+" "+m.syuzoku+" "+m.job.get_name();
      text[4]="攻撃力     "+m.Kougeki;
      text[5]="防御力     "+m.Bougyo;
      text[6]="魔法攻撃力 "+m.M_kougeki;
      text[7]="魔法防御力 "+m.M_bougyo;
      text[8]="経験値     "+m.Exp;
      text[9]="次のLVまで "+m.nokori_exp()+"必要";
      for(int i=0;i<3;i++)
	text[i+1]=(m.soubi[i].get_name()!=null)?m.soubi[i].get_name():"";
    }
  }
  void walk(){
    // The step is taken only if the current cell has no wall bit on the facing side.
    if(0==(hougaku&floor[y][x])){
      if(hougaku==1)x++;
      if(hougaku==2)x--;
      if(hougaku==4)y++;
      if(hougaku==8)y--;
      // A wall bit on the side just entered from marks a one-way passage; the trap sound plays,
      // but the move still stands.
      if((ushiro()==(ushiro()&floor[y][x]))){
	Main.se_trap.play(); //トラップ音
      }
      // Up stairs lead to the previous floor, or from floor 1 out to the shop, where hide is
      // dropped and the party faces north before All_Writing and Shop_Main run. x and y are kept
      // across floor changes.
      if(16==(0x10&floor[y][x])){
	Main.se_kaidan.play();
	if(f_num!=1)Dungeon_Load(--f_num);
	else{
	  hide = false;
	  hougaku=8;
	  JLabyrinth2nd.All_Writing();
	  Main.bgm_change("shop");
	  Main.Shop.Shop_Main();
	}
      }else if(32==(0x20&floor[y][x])){
	Main.se_kaidan.play();
	Dungeon_Load(++f_num); //下の階へ進む場合
      }else if(0==(hougaku&floor[y][x]) &&
	       32==(0x20&mae_masu())){
	if(d_num==0 && !JLabyrinth2nd.B[1+f_num]){
	  JLabyrinth2nd.B[1+f_num]=true;
	  battle=true;
	  Main.Battle.boss=true;
	  Main.bgm_change("battle");
	}
	if(d_num==1 && !JLabyrinth2nd.B[8+f_num]){
	  JLabyrinth2nd.B[8+f_num]=true;
	  battle=true;
	  Main.Battle.boss=true;
	  Main.bgm_change("battle");
	}
      }else if(((d_num==0 && f_num==6)||(d_num==1 && f_num==9)||(d_num==2 && f_num==4)) &&
	       y==1 && x==24){ //ボス戦前のマス
	if(d_num==0 && !JLabyrinth2nd.B[7]){
	  talk=true;
	  shinkou=0;
	  talk_event();
	}
	if(d_num==1 && !JLabyrinth2nd.B[17]){
	  talk=true;
	  shinkou=10; //白竜会話イベント
	  talk_event();
	}
	if(d_num==2 && !JLabyrinth2nd.B[19]){
	  talk=true;
	  shinkou=20; //龍神様会話イベント1
	  talk_event();
	}
	if(d_num==2 && JLabyrinth2nd.B[19]){
	  talk=true;
	  shinkou=30; //龍神様会話イベント2
	  talk_event();
	}
      }else{ //トラップ・階段場所ではない普通のマス
	// Encounters count down only on ordinary cells outside those last floors and while hide is
	// off; the third dungeon keeps its music when a fight starts.
	if(!hide && !(d_num==0 && f_num==6)
	   && !(d_num==1 && f_num==9)
	   && !(d_num==2 && f_num==4))
	  count--;
	if(count==0){
	  battle=true;
	  if(d_num!=2)Main.bgm_change("battle");
	}
      }
    }
  }
  /**
   * Each call shows one page of dialogue and advances shinkou: 0–4 are the black dragon, 10–14 the
   * white dragon, and 20–25 and 30 the dragon god.
   */
  void talk_event(){
    drawnumber=-1;
    if(shinkou==0){
      serif[0]="黒竜「こんな所にまで人間が来るのは久しぶりだな……";
      serif[1]="私の命でも奪いに来たとでもいうのか？";
      serif_clear(2);
      shinkou++;
    }
    else if(shinkou==1){
      serif[0]="黒竜「何？無の珠が盗まれただと？";
      serif[1]="それが私の仕業かもしれないとは……";
      serif[2]="ふん、バカバカしい。";
      shinkou++;
    }
    else if(shinkou==2){
      serif[0]="黒竜「私は力には興味がない。";
      serif[1]="無の珠を手に入れようとなど考えはせん。";
      serif[2]="そもそもあれは……む？";
      shinkou++;
    }
    else if(shinkou==3){
      serif[0]="黒竜「……そういうことか。";
      serif[1]="愚かな人間どもめ。";
      serif[2]="生かしてはおけなくなったわ。";
      shinkou++;
    }
    else if(shinkou==4){
      serif[0]="黒竜「今ここで死ぬがいい！";
      serif_clear(1);
      // B[7], B[17] and B[19] record a finished dialogue so walk does not replay it. -1 makes the
      // following Z set up the boss battle.
      shinkou=-1;
      JLabyrinth2nd.B[7]=true;
    }
    else if(shinkou==10){
      serif[0]="白竜「やはり、来ましたか……";
      serif[1]="無の珠のこと、黒竜の死のことは聞いています。";
      serif_clear(2);
      shinkou++;
    }
    else if(shinkou==11){
      serif[0]="白竜「私も殺し、竜神様まで殺す気ですか？";
      serif[1]="たかが人間が、神殺しを出来るわけがない。";
      serif[2]="もっとも私も負けるつもりはありませんが……";
      shinkou++;
    }
    else if(shinkou==12){
      serif[0]="白竜「ん、無の珠はどこだ？";
      serif[1]="ははは、本当に愚かな人間たちだ……";
      serif[2]="何も気付いていないのですね。";
      shinkou++;
    }
    else if(shinkou==13){
      serif[0]="白竜「無の珠はここにはありません。";
      serif[1]="あなたたちの戦う目的はない……";
      serif[2]="……ですが、あなたたちは黒竜の仇。";
      shinkou++;
    }
    else if(shinkou==14){
      serif[0]="白竜「そして、あなたたちが知らない真実のために……";
      serif[1]="朽ち果ててもらいます。";
      serif_clear(2);
      shinkou=-1;
      JLabyrinth2nd.B[17]=true;
    }
    else if(shinkou==20){
      serif[0]="竜神様「……正直に言います。";
      serif[1]="あなた方がここまで来てしまうとは思っていませんでした。";
      serif_clear(2);
      shinkou++;
    }
    else if(shinkou==21){
      serif[0]="竜神様「黒竜や白竜は人間を甘く見ていました。";
      serif[1]="それは私も同じです。";
      serif[2]="しかし、あたな方は素晴らしい力をお持ちのようですね。";
      shinkou++;
    }
    else if(shinkou==22){
      serif[0]="竜神様「その力を見込んで言います。";
      serif[1]="無の珠の力で世界を手にしようとする者……";
      serif[2]="エスクレイドを倒してくれませんか？";
      shinkou++;
    }
    else if(shinkou==23){
      serif[0]="竜神様「無の珠はエネルギーを無尽蔵に溜め込むもの。";
      serif[1]="そして、そのエネルギーは全て、死者から発せられるもの。";
      serif[2]="黒竜と白竜のエネルギーも既に取り込まれたようです……";
      shinkou++;
    }
    else if(shinkou==24){
      serif[0]="竜神様「あなた方はやらねばなりません。";
      serif[1]="エスクレイドを強くさせたのは、他でもないあなた方だから……";
      serif[2]="……そうだ、この祠の結界を解いておきましょう。";
      shinkou++;
    }
    else if(shinkou==25){
      serif[0]="竜神様「これでテレポートやハイドが使えます。";
      serif[1]="それでは、力ある人間の勇者たちよ。";
      serif[2]="どうか、世界を頼みます……";
      shinkou=-2;
      JLabyrinth2nd.B[19]=true;
    }
    else if(shinkou==30){
      serif[0]="竜神様「黒竜、白竜のことは許してはいませんが……";
      serif[1]="今はエスクレイドを倒すのが先です。";
      serif[2]="頼みますよ……";
      shinkou=-2;
    }
    else if(shinkou==-2){
      drawnumber=0;
      talk=false;
      // Moves the party one row south, off the trigger square, so it must step back onto it to
      // talk again.
      y++;
    }
    else if(shinkou==-1){
      drawnumber=0;
      Main.Battle.boss=true;
      Main.bgm_change("battle");
      // With battle set and talk cleared, the next Z goes to battle_start.
      battle=true;
      talk=false;
    }
  }
  void battle_start(){
    Main.dungeon=false;
    Main.battle=true;
    // Switches Main from dungeon to battle mode and passes the current dungeon and floor to
    // Battle_Main.
    Main.Battle.Battle_Main(d_num,f_num);
  }
  void count_set(){
    // Math.random() is below 1, so the result ranges from 15 to 49.
    count=15+(int)(35*Math.random());
  }
  /**
   * Reads resource L plus d_num*10+i, so dungeon 1 floor 3 is L13. The data must start with the
   * expected UTF header and the same number, followed by 625 ints read row by row into
   * floor[y][x]; on a mismatch the grid keeps its old contents. Exceptions are swallowed, and
   * count and hide are reset either way.
   */
  void Dungeon_Load(int i){
    String s="jl2/jl2_data/L"+(d_num*10+i);
    DataInputStream in=null;
    try{
      in=new DataInputStream(new BufferedInputStream(JL2_Main.jl2_zip.getInputStream(s)));
      
      if(in.readUTF().equals("dungeonfile_made_by_mapmaker")){
	if(d_num*10+i == in.readInt()){
	  for(int j=0;j<25;j++){
	    for(int k=0;k<25;k++){
	      floor[j][k]=in.readInt();
	    }
	  }
	}
      }
      in.close();
    }catch(Exception ex){
    }
    count_set();
    hide=false;
  }
  
  /**
   * Always draws the member status. In menu mode it adds the system line and a list sized by
   * drawnumber; otherwise it draws a wireframe corridor view from the party's cell.
   */
  void draw(Graphics g){
    JL2drawMemberStatus(g);
    if(menu){
      JL2drawSystem(g,system);
      if(drawnumber==5)
	JL2drawMain5(g);
      if(drawnumber==8)
	JL2drawMain8(g);
      if(drawnumber==10)
	JL2drawMain10(g);
    }else{
      JL2drawSystem(g,d_name()+"B"+f_num+":"+h_name());
      JL2drawRect(g,145,62,510,336);
      // These locals are the screen origin and shadow the position fields, hence this.x and this.y
      // below. The near frame spans x+70..x+350 by y+50..y+300, and the far frame x+140..x+280 by
      // y+100..y+240.
      int x=190,y=70;
      // Up stairs on the current cell draw a trapezoid in the ceiling.
      if(16==(floor[this.y][this.x]&0x10)){
	g.drawLine(x+70,y,x+105,y+25);
	g.drawLine(x+350,y,x+315,y+25);
	g.drawLine(x+105,y+25,x+315,y+25);
      }
      // A wall straight ahead closes the view with the near rectangle; only when it is open is the
      // next cell drawn.
      if(hougaku==(floor[this.y][this.x]&hougaku)){//自分の向いている向き
	g.drawLine(x+70,y+50,x+350,y+50);
	g.drawLine(x+70,y+50,x+70,y+300);
	g.drawLine(x+350,y+50,x+350,y+300);
	g.drawLine(x+70,y+300,x+350,y+300);
      }else{
	// A wall on the far side of the cell ahead draws the far rectangle, with that cell's up or
	// down stairs drawn in its ceiling or floor.
	if(hougaku==(mae_masu()&hougaku)){//前に真っ直ぐの道
	  g.drawLine(x+140,y+100,x+280,y+100);
	  g.drawLine(x+140,y+100,x+140,y+240);
	  g.drawLine(x+280,y+100,x+280,y+240);
	  g.drawLine(x+140,y+240,x+280,y+240);
	  if(16==(mae_masu()&0x10)){
	    g.drawLine(x+140,y+60,x+280,y+60);
	    g.drawLine(x+140,y+60,x+175,y+85);
	    g.drawLine(x+280,y+60,x+245,y+85);
	    g.drawLine(x+175,y+85,x+245,y+85);
	  }if(32==(mae_masu()&0x20)){
	    g.drawLine(x+175,y+250,x+245,y+250);
	    g.drawLine(x+140,y+280,x+175,y+250);
	    g.drawLine(x+280,y+280,x+245,y+250);
	    g.drawLine(x+140,y+280,x+280,y+280);
	  }
	}
	// Side walls of the cell ahead draw as slanted panels. Where a side is open, a wall facing the
	// same way on the diagonal cell draws the edge of the side opening.
	if(hidari()==(mae_masu()&hidari())){//前の左の道
	  g.drawLine(x+70,y+50,x+140,y+100);
	  g.drawLine(x+140,y+100,x+140,y+240);
	  g.drawLine(x+70,y+50,x+70,y+300);
	  g.drawLine(x+70,y+300,x+140,y+240);
	}else{
	  if(hougaku==(hidarimae_masu()&hougaku)){//前の左の道
	    g.drawLine(x+140,y+100,x+140,y+240);
	    g.drawLine(x+70,y+100,x+140,y+100);
	    g.drawLine(x+70,y+240,x+140,y+240);
	  }
	}
	if(migi()==(mae_masu()&migi())){//前の右の道
	  g.drawLine(x+350,y+50,x+280,y+100);
	  g.drawLine(x+280,y+100,x+280,y+240);
	  g.drawLine(x+350,y+50,x+350,y+300);
	  g.drawLine(x+350,y+300,x+280,y+240);
	}else{
	  if(hougaku==(migimae_masu()&hougaku)){//前の右の道
	    g.drawLine(x+280,y+100,x+280,y+240);
	    g.drawLine(x+280,y+100,x+350,y+100);
	    g.drawLine(x+280,y+240,x+350,y+240);
	  }
	}
      }
      // The same rule applies to the party's own cell, using hidari_masu and migi_masu for the
      // openings.
      if(hidari()==(floor[this.y][this.x]&hidari())){//左の道
	g.drawLine(x,y,x+70,y+50);
	g.drawLine(x+70,y+50,x+70,y+300);
	g.drawLine(x+70,y+300,x+44,y+322);
      }else{
	if(hougaku==(hidari_masu()&hougaku)){//左の道
	  g.drawLine(x+70,y+50,x+70,y+300);
	  g.drawLine(x-30,y+50,x+70,y+50);
	  g.drawLine(x-30,y+300,x+70,y+300);
	}
      }
      if(migi()==(floor[this.y][this.x]&migi())){//右の道
	g.drawLine(x+420,y,x+350,y+50);
	g.drawLine(x+350,y+50,x+350,y+300);
	g.drawLine(x+350,y+300,x+376,y+322);
      }else{
	if(hougaku==(migi_masu()&hougaku)){//右の道
	  g.drawLine(x+350,y+50,x+350,y+300);
	  g.drawLine(x+350,y+50,x+450,y+50);
	  g.drawLine(x+350,y+300,x+450,y+300);
	}
      }
    }
    // While battle is set, the encounter banner overlays either view.
    if(battle){
      g.setColor(Color.black);
      g.fillRect(200,210,400,50);
      g.setColor(Color.white);
      JL2drawRect(g,200,210,400,50);
      g.drawString("　　　　　モンスターが現れた！！",220,243);
    }
    // talk_event sets drawnumber to -1, so the dialogue window shows during talk.
    if(drawnumber==-1)
      JL2drawMessage(g);
  }
}
