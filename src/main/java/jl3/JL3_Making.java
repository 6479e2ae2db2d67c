/*
 * Runs the hideout menu of the game, where characters are created, the party is assembled and
 * saved, spells are learned, forgotten and viewed, gear is equipped, jobs are changed and a story
 * conversation plays. Every screen is a step in a state machine held in the integer shinkou, whose
 * tens digit picks the handler that the Z key routes to; values of zero or below go to the top
 * menu. Each handler rebuilds the inherited text rows, cursor limit and message, and drawnumber
 * tells draw which layout to paint. Changes are written to disk through Mikata.Writing and
 * JLabyrinth3rd.Writing right after they are applied.
 */
package jl3;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class JL3_Making extends Drawer {
	/**
	 * system is the message painted on the top line; job_s and element_s keep the names chosen
	 * during creation for the confirmation screen.
	 */
	String system, job_s, element_s;
	/**
	 * Unsuffixed values are the creation base stats; the ones ending in 2 count the bonus points
	 * spent on each stat, from 0 to 10.
	 */
	int shinkou, bonus, hp, mp, chikara, tairyoku, maryoku, seishin, hayasa, un, hp2, mp2, chikara2, tairyoku2,
			maryoku2, seishin2, hayasa2, un2;
	/**
	 * element is stored as the chosen row plus one; m_taisyou is the party index picked on a
	 * member-selection screen and reused by later steps of the same flow.
	 */
	byte element, m_taisyou;
	/**
	 * Holds the single-bit job flag returned by job_id, and it is written to the new character
	 * file.
	 */
	short job;
	/**
	 * JD asks for a name and JD2 for the setting text; their text fields are read again at later
	 * creation steps, so each dialog is built once and reused.
	 */
	JL3Dialog JD, JD2;
	/**
	 * page is the list page shown in the equip and unequip screens, where -1 marks that the action
	 * menu is showing; drawnumber picks the layout used by draw.
	 */
	byte page, drawnumber;
	/**
	 * Latches once six items with id 1 have been seen, so later visits to the conversation skip
	 * the inventory count.
	 */
	boolean end;

	JL3_Making() {
		system = "";
		shinkou = 0;
		JD = new JL3Dialog(JLabyrinth3rd.JL3, 8);
		JD2 = new JL3Dialog(JLabyrinth3rd.JL3, 16);
	}

	/**
	 * Resets the screen to the top menu. While JLabyrinth3rd.B[0] is false, which holds until a
	 * character has been created, only the creation entry is offered.
	 */
	void Making_Main() {
		JLabyrinth3rd.Main.making = true;
		JLabyrinth3rd.Main.shop = false;
		JLabyrinth3rd.Main.title = false;
		system = " 　　　　　　　アジト";
		shinkou = 0;
		sentaku = true;
		sentakushi = 0;
		page = 0;
		drawnumber = 8;
		text[0] = "キャラクターを作る";
		// Both branches set s_limit before text_clear, so the rows past the visible options are
		// blanked.
		if (!JLabyrinth3rd.B[0]) {
			s_limit = 1;
			text_clear(s_limit);
		} else {
			text[1] = "パーティを作る";
			text[2] = "魔法を扱う";
			text[3] = "装備";
			text[4] = "ステータス";
			text[5] = "ジョブチェンジ";
			text[6] = "ベルヴィスタの部屋";
			text[7] = "街に戻る";
			s_limit = 8;
			text_clear(s_limit);
		}
	}

	/**
	 * Handles one key press. Up and Down move the cursor with wraparound and refresh any spell
	 * description, Z advances the current flow, X goes back to the top menu, and Left/Right spend
	 * bonus points.
	 */
	void KeyPressed(int i) {
		// A shop left behind after returning from town is dropped here, and a collection is
		// requested, before the key is handled.
		if (JLabyrinth3rd.Main.Shop != null) {
			JLabyrinth3rd.Main.Shop = null;
			System.gc();
		}
		if (i == KeyEvent.VK_UP) {
			// Wraps from the first row to the last; with s_limit at 0 the cursor stays on 0.
			if (sentakushi != 0)
				sentakushi--;
			else if (sentakushi == 0 && s_limit > 0)
				sentakushi = (byte) (s_limit - 1);
			// Learn pages put the spell id at ten times the page number plus the row, so shinkou
			// 24 with row 3 previews spell 23; row 0 is the next-page entry, and blank rows show a
			// prompt.
			if (shinkou >= 23 && shinkou <= 28) {
				if (sentakushi != 0 && !text[sentakushi].equals("")) {
					Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
					system = new Mahou(10 * (shinkou - 22) + sentakushi).get_effect(M);
				} else {
					system = "魔法を選択してください";
				}
			}
			// The forget list starts at row 0, so the row is the spell slot itself.
			if (shinkou == 31) {
				Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
				system = M.mahou[sentakushi].get_effect(M);
			}
			// Viewing pages reserve row 0 for next-page, so row n shows slot n-1 of spells,
			// special magic or special attacks.
			if (shinkou >= 33 && shinkou <= 35) {
				Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
				if (shinkou == 33) {
					if (sentakushi == 0) {
						system = "魔法を選択してください";
					} else {
						system = M.mahou[sentakushi - 1].get_effect(M);
					}
				}
				if (shinkou == 34) {
					if (sentakushi == 0) {
						system = "特殊魔法を選択してください";
					} else {
						system = M.t_mahou[sentakushi - 1].get_effect(M);
					}
				}
				if (shinkou == 35) {
					if (sentakushi == 0) {
						system = "特殊攻撃を選択してください";
					} else {
						system = M.t_kougeki[sentakushi - 1].get_effect(M);
					}
				}
			}
		}
		if (i == KeyEvent.VK_DOWN) {
			// Wraps from the last row to row 0; with s_limit at 0 neither test matches and the
			// cursor stays put.
			if (sentakushi < s_limit - 1)
				sentakushi++;
			else if (sentakushi == s_limit - 1 && s_limit > 0)
				sentakushi = 0;
			if (shinkou >= 23 && shinkou <= 28) {
				if (sentakushi != 0 && !text[sentakushi].equals("")) {
					Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
					system = new Mahou(10 * (shinkou - 22) + sentakushi).get_effect(M);
				} else {
					system = "魔法を選択してください";
				}
			}
			if (shinkou == 31) {
				Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
				system = M.mahou[sentakushi].get_effect(M);
			}
			if (shinkou >= 33 && shinkou <= 35) {
				Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
				if (shinkou == 33) {
					if (sentakushi == 0) {
						system = "魔法を選択してください";
					} else {
						system = M.mahou[sentakushi - 1].get_effect(M);
					}
				}
				if (shinkou == 34) {
					if (sentakushi == 0) {
						system = "特殊魔法を選択してください";
					} else {
						system = M.t_mahou[sentakushi - 1].get_effect(M);
					}
				}
				if (shinkou == 35) {
					if (sentakushi == 0) {
						system = "特殊攻撃を選択してください";
					} else {
						system = M.t_kougeki[sentakushi - 1].get_effect(M);
					}
				}
			}
		}
		// The tens digit of shinkou selects the flow, so 23 goes to mahou_make and 72 to soubi;
		// the 20s and 30s both belong to the spell screens.
		if (i == KeyEvent.VK_Z) {
			if (shinkou <= 0) {
				main_bunki();
			} else if (shinkou / 10 == 0) {
				chara_make();
			} else if (shinkou / 10 == 1) {
				party_make();
			} else if (shinkou / 10 == 2) {
				mahou_make();
			} else if (shinkou / 10 == 3) {
				mahou_make();
			} else if (shinkou / 10 == 4) {
				job_change();
			} else if (shinkou / 10 == 5) {
				kaiwa();
			} else if (shinkou / 10 == 6) {
				status();
			} else if (shinkou / 10 == 7) {
				soubi();
			}
		}
		// The conversation flow (50s) ignores X, so its lines can only be stepped through with Z.
		if (i == KeyEvent.VK_X && shinkou / 10 != 5)
			Making_Main();
		// Left and right only adjust the bonus allocation screen of character creation.
		if (i == KeyEvent.VK_LEFT && shinkou == 4)
			huriwake(-1);
		if (i == KeyEvent.VK_RIGHT && shinkou == 4)
			huriwake(1);
	}

	/**
	 * Runs the top-menu row under the cursor. Rows past the first need a non-empty party, and
	 * returning to town also needs Chara.seizonhantei to accept the party; otherwise an error
	 * shows and shinkou becomes -1, so the next Z rebuilds the menu.
	 */
	void main_bunki() {
		if (shinkou == -1) {
			Making_Main();
		} else if (sentakushi == 0) {
			chara_make();
		} else if (sentakushi == 1) {
			party_make();
		} else if (sentakushi == 2 && JLabyrinth3rd.Main.party.size() > 0) {
			mahou_make();
		} else if (sentakushi == 3 && JLabyrinth3rd.Main.party.size() > 0) {
			soubi();
		} else if (sentakushi == 4 && JLabyrinth3rd.Main.party.size() > 0) {
			status();
		} else if (sentakushi == 5 && JLabyrinth3rd.Main.party.size() > 0) {
			job_change();
		} else if (sentakushi == 6 && JLabyrinth3rd.Main.party.size() > 0) {
			kaiwa();
		} else if (sentakushi == 7 && JLabyrinth3rd.Main.party.size() > 0
				&& Chara.seizonhantei(JLabyrinth3rd.Main.party)) {
			// Opening the shop hands control to JL3_Shop; KeyPressed drops that reference the next
			// time a key reaches this screen.
			JLabyrinth3rd.Main.Shop = new JL3_Shop();
			JLabyrinth3rd.Main.Shop.Shop_Main();
			JLabyrinth3rd.Main.bgm_change("shop");
		} else {
			system = "先にパーティを作ってください";
			sentakushi = 0;
			shinkou = -1;
			drawnumber = 0;
			s_limit = 0;
		}
	}

	/**
	 * Equipment flow: 71 picks the owner, 72 picks equip or unequip and then lists the inventory,
	 * and 73 lists worn pieces.
	 */
	void soubi() {
		if (shinkou == 0 || shinkou == 70) {
			shinkou = 71;
			sentakushi = 0;
			drawnumber = 5;
			system = "持ち主を選択してください";
			JL3Member();
		} else if (shinkou == 71) {
			m_taisyou = sentakushi;
			shinkou++;
			sentakushi = 0;
			drawnumber = 5;
			system = "行動を選択してください";
			text[0] = "装備する";
			text[1] = "装備を外す";
			s_limit = 2;
			// page -1 marks that rows 0 and 1 mean equip and unequip rather than inventory
			// entries.
			page = -1;
			text_clear(s_limit);
		} else if (shinkou == 72) {
			// Row 0 steps to the next page of nine items, and the first press moves page from -1
			// to 0. With 20 items, pages 0, 1 and 2 show items 0-8, 9-17 and 18-19, and the next
			// press wraps back to page 0.
			if (sentakushi == 0) {
				page++;
				if (JLabyrinth3rd.Main.item.size() - page * 9 <= 0) {
					page = 0;
				}
				drawnumber = 10;
				system = "アイテムを選択してください";
				text[0] = "次へ　　　　(全" + JLabyrinth3rd.Main.item.size() + "個)";
				s_limit = 1;
				text_clear(1);
				for (int i = 0; i < JLabyrinth3rd.Main.item.size() - page * 9 && i < 9; i++) {
					text[i + 1] = ((Item) JLabyrinth3rd.Main.item.get(i + page * 9)).get_name();
					s_limit++;
				}
			} else if (page != -1) {
				// Row n on page p is inventory index n-1+9p; ids below 10 cannot be equipped.
				if (((Item) JLabyrinth3rd.Main.item.get(sentakushi - 1 + page * 9)).get_id() < 10) {
					system = "そのアイテムは装備できません";
					drawnumber = 0;
					s_limit = 0;
					sentakushi = 0;
					shinkou = 72;
					page = -1;
				} else {
					Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
					Item I = (Item) JLabyrinth3rd.Main.item.get(sentakushi - 1 + page * 9);
					// Ids of 20 and above need the item's job mask to share a bit with the owner's
					// single-bit job id.
					if ((I.get_job() & M.job.get_id()) == 0 && I.get_id() >= 20) {
						system = M.Name + "は装備できません";
						sentakushi = 0;
						s_limit = 0;
						drawnumber = 0;
						shinkou = 72;
						// page is stepped back because the cursor sits on row 0 and the next Z
						// will step it forward again, so the same page is listed.
						page--;
					} else {
						// The id range picks the destination: below 15 goes to the carried item
						// slots, 15-49 to soubi[0], 50-69 to soubi[1], 70-89 to soubi[2]. A piece
						// already in that slot goes back to the inventory first.
						if (I.get_id() < 15) {
							if (M.item[7].get_id() != 0) {
								JLabyrinth3rd.Main.item.add(M.get_Item(0));
							}
							M.set_Item(I);
						} else if (I.get_id() < 50) {
							if (M.soubi[0].get_id() != 0) {
								JLabyrinth3rd.Main.item.add(M.soubi[0]);
							}
							M.soubi[0] = I;
						} else if (I.get_id() < 70) {
							if (M.soubi[1].get_id() != 0) {
								JLabyrinth3rd.Main.item.add(M.soubi[1]);
							}
							M.soubi[1] = I;
						} else if (I.get_id() < 90) {
							if (M.soubi[2].get_id() != 0) {
								JLabyrinth3rd.Main.item.add(M.soubi[2]);
							}
							M.soubi[2] = I;
						}
						// The item is removed after any old piece has been appended, so the
						// computed index still points at the chosen entry.
						JLabyrinth3rd.Main.item.remove(sentakushi - 1 + page * 9);
						system = I.get_name() + "を装備しました";
						// Stats are recomputed before both the member file and the shared save are
						// written.
						M.set_all();
						Mikata.Writing(M);
						JLabyrinth3rd.Writing();
						sentakushi = 0;
						s_limit = 0;
						drawnumber = 0;
						shinkou = 72;
						page = -1;
					}
				}
			} else {
				// Unequipping adds one entry to the inventory, so it is refused once 99 items are
				// held.
				if (JLabyrinth3rd.Main.item.size() == 99) {
					system = "これ以上アイテムを持てません";
					drawnumber = 0;
					shinkou = 71;
					sentakushi = m_taisyou;
					text_clear(0);
					s_limit = 0;
				} else {
					// Jumps straight into state 73 with page still at -1, so the first listing
					// toggles page to 0 and shows the three worn pieces.
					shinkou = 73;
					sentakushi = 0;
					soubi();
				}
			}
		} else if (shinkou == 73) {
			Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
			if (sentakushi == 0) {
				// Row 0 flips page between 0, which lists the three equipment slots, and 1, which
				// lists the eight carried item slots.
				if (page == 0) {
					page = 1;
				} else
					page = 0;
				system = "外す装備を選んでください";
				text[0] = "次へ";
				if (page == 0) {
					for (int i = 0; i < 3; i++) {
						text[i + 1] = M.soubi[i].get_id() != 0 ? M.soubi[i].get_name() : "";
					}
					s_limit = 4;
					drawnumber = 5;
				} else {
					s_limit = 1;
					// s_limit grows only for occupied slots, while each name stays on the row
					// after its slot number.
					for (int i = 0; i < 8; i++) {
						if (M.item[i].get_id() != 0) {
							text[i + 1] = M.item[i].get_name();
							s_limit++;
						}
					}
					drawnumber = 10;
				}
				text_clear(s_limit);
			} else {
				// Blank rows are ignored, so picking an empty slot does nothing.
				if (!text[sentakushi].equals("")) {
					if (page == 0) {
						JLabyrinth3rd.Main.item.add(M.soubi[sentakushi - 1]);
						// The empty slot gets a new Item(-1) as placeholder, and stats are
						// recomputed without it.
						M.soubi[sentakushi - 1] = new Item(-1);
						M.set_all();
					} else {
						JLabyrinth3rd.Main.item.add(M.get_Item(sentakushi - 1));
					}
					system = text[sentakushi] + "を外しました";
					Mikata.Writing(M);
					JLabyrinth3rd.Writing();
					drawnumber = 0;
					s_limit = 0;
					shinkou = 72;
					page = -1;
				}
			}
		}
	}

	/**
	 * Status flow: 61 picks a member, then each Z shows the next page (base stats, gear and
	 * derived stats, items, spells, special magic, special attacks) up to 67, where Z returns to
	 * member selection.
	 */
	void status() {
		if (shinkou == 0 || shinkou == 67) {
			sentaku = true;
			shinkou = 61;
			sentakushi = 0;
			drawnumber = 5;
			system = "対象を選択してください";
			JL3Member();
		} else if (shinkou == 61) {
			m_taisyou = sentakushi;
			Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
			// Cursor movement is switched off while the read-only pages show; selecting a member
			// again turns it back on.
			sentaku = false;
			shinkou++;
			drawnumber = 10;
			sentakushi = 0;
			s_limit = 0;
			system = M.Name + "のステータスです";
			text[0] = M.settei;
			text[1] = "LV   " + M.LV;
			text[2] = "HP   " + M.HP_MAXHP();
			text[3] = "MP   " + M.MP_MAXMP();
			text[4] = "力   " + (int) M.chikara;
			text[5] = "体力 " + (int) M.tairyoku;
			text[6] = "魔力 " + (int) M.maryoku;
			text[7] = "精神 " + (int) M.seishin;
			text[8] = "早さ " + (int) M.hayasa;
			text[9] = "運   " + (int) M.un;
		} else if (shinkou == 62) {
			Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
			shinkou++;
			text[0] = Mikata.e_name(M.Element) + " " + M.job.get_name();
			text[4] = "攻撃力　　 " + M.KOUGEKI;
			text[5] = "防御力　　 " + M.BOUGYO;
			text[6] = "魔法攻撃力 " + M.MKOUGEKI;
			text[7] = "魔法防御力 " + M.MBOUGYO;
			text[8] = "早さ　　　 " + M.HAYASA;
			text[9] = "運　　　　 " + M.UN;
			for (int i = 0; i < 3; i++) {
				// Rows 1-3 replace the HP, MP and strength lines of the previous page with gear
				// names, and text[0] is set above to element and job.
				text[i + 1] = M.soubi[i].get_name() != null ? M.soubi[i].get_name() : "";
			}
		} else if (shinkou == 63) {
			Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
			shinkou++;
			text[8] = "経験値     " + M.Exp;
			text[9] = "次のLVまで " + M.nokori_EXP() + "必要";
			for (int i = 0; i < 8; i++) {
				text[i] = M.item[i].get_name() != null ? M.item[i].get_name() : "";
			}
		} else if (shinkou == 64) {
			Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
			shinkou++;
			text[8] = "経験値     " + M.Exp;
			text[9] = "次のLVまで " + M.nokori_EXP() + "必要";
			for (int i = 0; i < 8; i++) {
				text[i] = M.mahou[i].get_name() != null ? M.mahou[i].get_name() : "";
			}
		} else if (shinkou == 65) {
			Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
			shinkou++;
			text[8] = "経験値     " + M.Exp;
			text[9] = "次のLVまで " + M.nokori_EXP() + "必要";
			for (int i = 0; i < 8; i++) {
				text[i] = M.t_mahou[i] != null ? M.t_mahou[i].get_name() : "";
			}
		} else if (shinkou == 66) {
			Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
			shinkou++;
			text[8] = "経験値     " + M.Exp;
			text[9] = "次のLVまで " + M.nokori_EXP() + "必要";
			for (int i = 0; i < 8; i++) {
				text[i] = M.t_kougeki[i] != null ? M.t_kougeki[i].get_name() : "";
			}
		}
	}

	/**
	 * Conversation flow. Items with id 1 are counted: six of them start the farewell scene, and an
	 * item with id 2 means the scene has already ended. Otherwise the first member's level picks a
	 * tier of three pages, stepped 0, 51, 52, 53, after which the top menu returns.
	 */
	void kaiwa() {
		drawnumber = -1;
		system = "　　　 　ベルヴィスタの部屋";
		// The first member's name and level are used; the top menu lets this screen open only with
		// a non-empty party.
		Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(0);
		int touha = 0;
		// Once end is set the loop is skipped and touha stays 0, so only the end branch below can
		// run.
		for (int i = 0; !end && i < JLabyrinth3rd.Main.item.size(); i++) {
			Item I = (Item) JLabyrinth3rd.Main.item.get(i);
			if (I.get_id() == 1) {
				touha++;
			}
			if (I.get_id() == 2)
				touha = -1;
		}
		if (!end && touha == 6)
			end = true;
		if(touha == -1) {
			if (shinkou == 0) {
				serif[0] = "ベルヴィスタはもういない……";
				serif[1] = "";
				serif[2] = "";
				shinkou = 51;
			} else if (shinkou == 51) {
				Making_Main();
			}
		}
		else if (end) {
			if (shinkou == 0) {
				serif[0] = "ベルヴィスタ「時の欠片、6つ揃いましたね。";
				serif[1] = M.Name + "さん、本当にありがとうございます。";
				serif[2] = "これで元の次元に戻れると思います。";
				shinkou = 51;
			} else if (shinkou == 51) {
				serif[0] = "ベルヴィスタ「あ、そうだ。これ……お守り、です。";
				serif[1] = "私の魔力を込めておきました。";
				serif[2] = "こんなものしかあげられませんが、もらってください。";
				shinkou++;
			} else if (shinkou == 52) {
				serif[0] = "ベルヴィスタ「……ははは。";
				serif[1] = "何か、本当は色々と言葉考えておいたんですが、";
				serif[2] = "いざとなると、なかなか出てこなくてスミマセン。";
				shinkou++;
			} else if (shinkou == 53) {
				serif[0] = "ベルヴィスタ「" + M.Name + "さん、";
				serif[1] = "私、絶対に元の次元を守ってみせます。";
				serif[2] = "魔獣なんかに滅ぼさせたりはしませんよ。";
				shinkou++;
			} else if (shinkou == 54) {
				serif[0] = "ベルヴィスタ「だから……ここで、お別れです。";
				serif[1] = M.Name + "さん、今までありがとうございました。";
				serif[2] = "";
				shinkou++;
			} else if (shinkou == 55) {
				serif[0] = "ベルヴィスタ「さよなら……";
				serif[1] = "";
				serif[2] = "";
				shinkou++;
			} else if (shinkou == 56) {
				JLabyrinth3rd.Main.bgm.stop();
				serif[0] = "こうして、ベルヴィスタは元の次元へと帰っていった。";
				serif[1] = "その後の彼女の行方、彼女の次元での出来事を、";
				serif[2] = "冒険者たちに知る術もなく、ここで物語は幕を閉じる……";
				shinkou++;
			} else if (shinkou == 57) {
				// Removes every id-1 item, stepping i back after each removal so the element that
				// shifts into that index is checked too.
				for (int i = 0; i < JLabyrinth3rd.Main.item.size(); i++) {
					if (((Item) JLabyrinth3rd.Main.item.get(i)).get_id() == 1) {
						JLabyrinth3rd.Main.item.remove(i--);
					}
				}
				drawnumber = 0;
				// The id-2 item marks the scene as done for later visits, and the global end flag
				// makes draw paint the ending screen.
				JLabyrinth3rd.Main.item.add(new Item(2));
				JLabyrinth3rd.Main.end = true;
				JLabyrinth3rd.All_Writing();
			}
		} else {
			// Levels are bucketed by tens: below 10, below 20 and so on up to below 100, with
			// level 100 or more getting the last tier.
			if (M.LV < 10) {
				if (shinkou == 0) {
					serif[0] = "ベルヴィスタ「昔、私の生まれた次元にはある魔獣がいました。";
					serif[1] = "今は既に倒されて封印されているのですが、";
					serif[2] = "その魔獣を復活させようとする魔導師が現れたのです。";
					shinkou = 51;
				} else if (shinkou == 51) {
					serif[0] = "ベルヴィスタ「私にはある力があり、魔導師に恐れられ、";
					serif[1] = "禁じられた魔法によって、この次元に移されました。";
					serif[2] = "このままでは魔獣の復活を阻止できなくなってしまいます。";
					shinkou++;
				} else if (shinkou == 52) {
					serif[0] = "ベルヴィスタ「ダンジョンに眠る、時の欠片を集めてください。";
					serif[1] = "それさえあれば、私も元の次元に戻れるはず……";
					serif[2] = M.Name + "さん、お願いします。";
					shinkou++;
				} else if (shinkou == 53) {
					Making_Main();
				}
			} else if (M.LV < 20) {
				if (shinkou == 0) {
					serif[0] = "ベルヴィスタ「空いた時間を使って";
					serif[1] = "街の図書館で色々と調べ物をしておきましたよ。";
					serif[2] = "";
					shinkou = 51;
				} else if (shinkou == 51) {
					serif[0] = "ベルヴィスタ「この次元には、特定の魔法と武器を合わせた、";
					serif[1] = "特殊魔法や特殊攻撃というものが存在するようです。";
					serif[2] = "";
					shinkou++;
				} else if (shinkou == 52) {
					serif[0] = "ベルヴィスタ「様々な組み合わせがあるようですが、";
					serif[1] = "魔法ワイドを用いて効果範囲を広くするのがメジャーみたいです。";
					serif[2] = "他のことも、色々と調べておきますね。";
					shinkou++;
				} else if (shinkou == 53) {
					Making_Main();
				}
			} else if (M.LV < 30) {
				if (shinkou == 0) {
					serif[0] = "ベルヴィスタ「資料を調べておきました。";
					serif[1] = "時の欠片ですが、やはり、ダンジョンの最深部にあるようです。";
					serif[2] = "";
					shinkou = 51;
				} else if (shinkou == 51) {
					serif[0] = "ベルヴィスタ「時の欠片を作った太古の魔導師は";
					serif[1] = "ダンジョンの最深部にそれら全てを封じて、";
					serif[2] = "更にそれを守る魔物をダンジョンに放った、とあります。";
					shinkou++;
				} else if (shinkou == 52) {
					serif[0] = "ベルヴィスタ「どこの次元でも、";
					serif[1] = "魔導師のやることはとんでもないことが多いですね……";
					serif[2] = "";
					shinkou++;
				} else if (shinkou == 53) {
					Making_Main();
				}
			} else if (M.LV < 40) {
				if (shinkou == 0) {
					serif[0] = "ベルヴィスタ「ダンジョンで手に入る鍵は、";
					serif[1] = "入手した階の全ての扉を開けることができるようです。";
					serif[2] = "";
					shinkou = 51;
				} else if (shinkou == 51) {
					serif[0] = "ベルヴィスタ「単に近道を通れるだけだったり、";
					serif[1] = "下の階に行くために絶対に必要だったり、";
					serif[2] = "その重要度は様々のようです。";
					shinkou++;
				} else if (shinkou == 52) {
					serif[0] = "ベルヴィスタ「そういう訳なので、";
					serif[1] = "手に入れた鍵の管理はしっかりしてくださいね。";
					serif[2] = "";
					shinkou++;
				} else if (shinkou == 53) {
					Making_Main();
				}
			} else if (M.LV < 50) {
				if (shinkou == 0) {
					serif[0] = "ベルヴィスタ「ダンジョンにいる魔物の中には、";
					serif[1] = "私たちのような人間がいる、という情報もありました。";
					serif[2] = "";
					shinkou = 51;
				} else if (shinkou == 51) {
					serif[0] = "ベルヴィスタ「私たちのように時の欠片を求めた冒険者が、";
					serif[1] = "魔物によって操られてしまった……";
					serif[2] = "という説が有力らしいですが、詳細は不明です。";
					shinkou++;
				} else if (shinkou == 52) {
					serif[0] = "ベルヴィスタ「特定の階でしか目撃情報はないのですが、";
					serif[1] = "その能力は相当なもののようです。";
					serif[2] = "……" + M.Name + "さん、気をつけてください。";
					shinkou++;
				} else if (shinkou == 53) {
					Making_Main();
				}
			} else if (M.LV < 60) {
				if (shinkou == 0) {
					serif[0] = "ベルヴィスタ「成長の限界というものが存在するみたいですね。";
					serif[1] = "HPは5000、MPは500、力や体力などは100が限界で、";
					serif[2] = "それ以上はレベルが上がっても上がらないようです。";
					shinkou = 51;
				} else if (shinkou == 51) {
					serif[0] = "ベルヴィスタ「一つのジョブでレベルを最大まで上げるよりは、";
					serif[1] = "バランスよくジョブチェンジする方が、";
					serif[2] = "能力的には優れている、ということでしょうね。";
					shinkou++;
				} else if (shinkou == 52) {
					serif[0] = "ベルヴィスタ「また、どんなにバランスよくレベルを上げても";
					serif[1] = "全ての能力を限界まで引き上げるのは無理みたいです。";
					serif[2] = "";
					shinkou++;
				} else if (shinkou == 53) {
					Making_Main();
				}
			} else if (M.LV < 70) {
				if (shinkou == 0) {
					serif[0] = "ベルヴィスタ「当たり前といえば当たり前ですが、";
					serif[1] = "ある次元と、他のある次元で大小様々な違いがありますね。";
					serif[2] = "";
					shinkou = 51;
				} else if (shinkou == 51) {
					serif[0] = "ベルヴィスタ「ここの次元には属性という概念がありますが、";
					serif[1] = "私の次元にはその概念がありませんでした。";
					serif[2] = "その所為か、存在する魔法にも結構差がありますよ。";
					shinkou++;
				} else if (shinkou == 52) {
					serif[0] = "ベルヴィスタ「共存する種族、成長の度合いも差が見られます。";
					serif[1] = "資料によれば、珠と呼ばれる結晶体を扱う次元もあるようです。";
					serif[2] = "一体いくつの次元があるのかまでは、わかりませんけどね。";
					shinkou++;
				} else if (shinkou == 53) {
					Making_Main();
				}
			} else if (M.LV < 80) {
				if (shinkou == 0) {
					serif[0] = "ベルヴィスタ「私の名前は、";
					serif[1] = "ある次元の古代語では『迷い』を意味するそうですね……";
					serif[2] = "";
					shinkou = 51;
				} else if (shinkou == 51) {
					serif[0] = "ベルヴィスタ「ちなみに、";
					serif[1] = "私をここに飛ばした魔導師の名は『闇』を意味した名前で、";
					serif[2] = "魔獣の名は『破壊』を意味するそうです。";
					shinkou++;
				} else if (shinkou == 52) {
					serif[0] = "ベルヴィスタ「早く……";
					serif[1] = "元の次元に戻りたいですね。戻らなければ……";
					serif[2] = "";
					shinkou++;
				} else if (shinkou == 53) {
					Making_Main();
				}
			} else if (M.LV < 90) {
				if (shinkou == 0) {
					serif[0] = "ベルヴィスタ「アイテムの中には、";
					serif[1] = "魔物からしか手に入らないもの、";
					serif[2] = "宝箱からしか手に入らないものもあるようです。";
					shinkou = 51;
				} else if (shinkou == 51) {
					serif[0] = "ベルヴィスタ「もし手に入れたのならば、";
					serif[1] = "早めにダンジョンから戻ってきた方がいいでしょう。";
					serif[2] = "そうすれば、私の時間を戻す魔法で何とかなりますから。";
					shinkou++;
				} else if (shinkou == 52) {
					serif[0] = "ベルヴィスタ「全滅しても、また前の状態に戻っているのは";
					serif[1] = "私が時間を戻しているからなんですよ。";
					serif[2] = "あの魔導師が恐れた、時間魔法を使っているからなんです。";
					shinkou++;
				} else if (shinkou == 53) {
					Making_Main();
				}
			} else if (M.LV < 100) {
				if (shinkou == 0) {
					serif[0] = "ベルヴィスタ「" + M.Name + "さん、";
					serif[1] = "相当強くなりましたね……";
					serif[2] = "今なら時の欠片を守る魔物も倒せると思います。";
					shinkou = 51;
				} else if (shinkou == 51) {
					serif[0] = "ベルヴィスタ「向こうの次元には時の欠片はありません。";
					serif[1] = "魔導師が私を移した魔法も本来は禁じられています。";
					serif[2] = "私がこの次元に戻ることはない……そう思います。";
					shinkou++;
				} else if (shinkou == 52) {
					serif[0] = "ベルヴィスタ「……もうすぐお別れです。";
					serif[1] = "私、" + M.Name + "さんのこと、";
					serif[2] = "絶対忘れませんからね。";
					shinkou++;
				} else if (shinkou == 53) {
					Making_Main();
				}
			} else {
				if (shinkou == 0) {
					serif[0] = "ベルヴィスタ「" + M.Name + "さん！";
					serif[1] = "凄いです、とうとう限界まで成長したんですね。";
					serif[2] = "今なら時の欠片を守る魔物も倒せますよ。";
					shinkou = 51;
				} else if (shinkou == 51) {
					serif[0] = "ベルヴィスタ「向こうの次元には時の欠片はありません。";
					serif[1] = "魔導師が私を移した魔法も本来は禁じられています。";
					serif[2] = "私がこの次元に戻ることはない……そう思います。";
					shinkou++;
				} else if (shinkou == 52) {
					serif[0] = "ベルヴィスタ「……もうすぐお別れです。";
					serif[1] = "私、" + M.Name + "さんのこと、";
					serif[2] = "絶対忘れませんからね。";
					shinkou++;
				} else if (shinkou == 53) {
					Making_Main();
				}
			}
		}
	}

	/**
	 * Job change flow: 41 picks a member, 42 lists the eight jobs whose stat requirements that
	 * member meets, and 43 returns to the top menu.
	 */
	void job_change() {
		if (shinkou == 0) {
			shinkou = 41;
			sentakushi = 0;
			drawnumber = 5;
			system = "対象を選択してください";
			JL3Member();
		} else if (shinkou == 41) {
			m_taisyou = sentakushi;
			system = "ジョブを選択してください";
			sentakushi = 0;
			shinkou = 42;
			drawnumber = 8;
			s_limit = 8;
			Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
			text[0] = job_hantei2(0, M) ? "戦士" : "";
			text[1] = job_hantei2(1, M) ? "武道家" : "";
			text[2] = job_hantei2(2, M) ? "魔法使い" : "";
			text[3] = job_hantei2(3, M) ? "盗賊" : "";
			text[4] = job_hantei2(4, M) ? "僧侶" : "";
			text[5] = job_hantei2(5, M) ? "賢者" : "";
			text[6] = job_hantei2(6, M) ? "勇者" : "";
			text[7] = job_hantei2(7, M) ? "君主" : "";
		} else if (shinkou == 42) {
			Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
			// The job the member already has is refused; this needs the row to be non-blank, which
			// job_hantei2 checks.
			if (job_hantei2(sentakushi, M) && M.job.get_name().equals(text[sentakushi])) {
				system = M.Name + "は既に" + text[sentakushi] + "です";
				// Going back to 41 with the cursor set to the same member makes the next Z rebuild
				// that member's job list.
				shinkou = 41;
				drawnumber = 0;
				sentakushi = m_taisyou;
				s_limit = 0;
			} else if (JLabyrinth3rd.Main.item.size() > 96) {
				system = "アイテムを減らしてください";
				shinkou = 41;
				drawnumber = 0;
				sentakushi = m_taisyou;
				s_limit = 0;
			} else if (job_hantei2(sentakushi, M)) {
				system = text[sentakushi] + "にジョブチェンジしました";
				// Every worn piece is unequipped because the new job's mask may not allow it; each
				// slot gets a new Item(-1) placeholder.
				M.job = new Job(job_id(sentakushi));
				for (int i = 0; i < 3; i++) {
					if (M.soubi[i].get_name() != null) {
						JLabyrinth3rd.Main.item.add(M.soubi[i]);
						M.soubi[i] = new Item(-1);
					}
				}
				M.set_all();
				Mikata.Writing(M);
				JLabyrinth3rd.Writing();
				sentakushi = 0;
				shinkou = 43;
				drawnumber = 0;
				s_limit = 0;
			}
		} else if (shinkou == 43) {
			Making_Main();
		}
	}

	/**
	 * Spell flow: 21 is the action menu, 22-28 learn from six pages of spells, 30-31 forget one,
	 * and 32-35 view spells, special magic and special attacks. States 29 and 35 with row 0 lead
	 * back to the menu.
	 */
	void mahou_make() {
		if (shinkou == 0 || shinkou == 29 || (shinkou == 35 && sentakushi == 0)) {
			shinkou = 21;
			sentakushi = 0;
			sentaku = true;
			drawnumber = 5;
			system = "行動を選択してください";
			text[0] = "魔法を覚えさせる";
			text[1] = "魔法を忘れさせる";
			text[2] = "魔法、特殊魔法、特殊攻撃の確認";
			s_limit = 3;
			text_clear(3);
		} else if (shinkou == 21) {
			if (sentakushi == 0) {
				shinkou = 22;
				sentakushi = 0;
				drawnumber = 5;
				system = "対象を選択してください";
				JL3Member();
			} else if (sentakushi == 1) {
				shinkou = 30;
				sentakushi = 0;
				drawnumber = 5;
				system = "対象を選択してください";
				JL3Member();
			} else if (sentakushi == 2) {
				shinkou = 32;
				sentakushi = 0;
				drawnumber = 5;
				system = "対象を選択してください";
				JL3Member();
			}
		} else if (shinkou == 30) {
			m_taisyou = sentakushi;
			Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
			// A null name in the first slot means no spells are known; otherwise the list stops at
			// the first empty slot, which gives s_limit.
			if (M.mahou[0].get_name() != null) {
				shinkou = 31;
				sentakushi = 0;
				drawnumber = 8;
				system = M.mahou[0].get_effect(M);
				s_limit = 8;
				for (int i = 0; i < 8; i++) {
					if (M.mahou[i].get_name() == null) {
						text_clear(i);
						s_limit = (byte) i;
						break;
					} else
						text[i] = M.mahou[i].get_name();
				}
			} else {
				system = "魔法を覚えていません";
				shinkou = 29;
				sentakushi = 0;
				drawnumber = 0;
				s_limit = 0;
				text_clear(0);
			}
		} else if (shinkou == 31) {
			Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
			system = M.mahou[sentakushi].get_name() + "を忘れました";
			// Shifts later spells left to close the gap. Forgetting slot 1 of five spells moves
			// slots 2-4 into 1-3, and the last slot gets a new Mahou(-1).
			for (int i = sentakushi; i < 7; i++) {
				M.mahou[i] = M.mahou[i + 1];
			}
			M.mahou[7] = new Mahou(-1);
			M.set_all();
			Mikata.Writing(M);
			shinkou = 29;
			sentakushi = 0;
			drawnumber = 0;
			s_limit = 0;
			text_clear(0);
		} else if (shinkou == 32 || shinkou == 33 || shinkou == 34) {
			if (shinkou == 32) {
				m_taisyou = sentakushi;
			}
			// Entering from 32 or pressing next on row 0 moves to the following view page; rows
			// above 0 do nothing here.
			if (sentakushi == 0 || shinkou == 32) {
				if (shinkou == 32 || sentakushi == 0) {
					shinkou += 1;
				}
				Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
				sentakushi = 0;
				drawnumber = 10;
				s_limit = 9;
				if (shinkou == 33)
					system = "魔法を選択してください";
				if (shinkou == 34)
					system = "特殊魔法を選択してください";
				if (shinkou == 35)
					system = "特殊攻撃を選択してください";
				text[0] = "次へ";
				for (int i = 0; i < 8; i++) {
					if (shinkou == 33) {
						if (M.mahou[i].get_name() == null) {
							text_clear(i + 1);
							s_limit = (byte) (i + 1);
							break;
						} else
							text[i + 1] = M.mahou[i].get_name();
					} else if (shinkou == 34) {
						if (M.t_mahou[i] == null) {
							text_clear(i + 1);
							s_limit = (byte) (i + 1);
							break;
						} else
							text[i + 1] = M.t_mahou[i].get_name();
					} else if (shinkou == 35) {
						if (M.t_kougeki[i] == null) {
							text_clear(i + 1);
							s_limit = (byte) (i + 1);
							break;
						} else
							text[i + 1] = M.t_kougeki[i].get_name();
					}
				}
			}
		} else if (shinkou >= 22 && shinkou <= 28) {
			if (shinkou == 22)
				m_taisyou = sentakushi;
			Mikata M = (Mikata) JLabyrinth3rd.Main.party.get(m_taisyou);
			// Learning needs the eighth slot to be empty, since spells fill slots from the front.
			if (M.mahou[7].get_name() == null) {
				// Row 0 or entering from 22 turns the page; the pages run 23 to 28 and then wrap
				// back to 23.
				if (shinkou == 22 || sentakushi == 0) {
					if (shinkou != 28)
						shinkou++;
					else
						shinkou = 23;
					sentakushi = 0;
					drawnumber = 10;
					s_limit = 9;
					system = "魔法を選択してください";
					text[0] = "次へ";
					// Fills rows 1-9 with ids 10*(shinkou-22)+1 up to the next multiple of ten, so
					// page 23 lists ids 11-19. Spells whose magic requirement is above the
					// member's magic power stay blank.
					for (int i = 1 + 10 * (shinkou - 22); i % 10 != 0; i++) {
						Mahou MH = new Mahou(i);
						if (M.maryoku >= MH.get_maryoku())
							text[i % 10] = MH.get_name();
						else
							text[i % 10] = "";
					}
				} else {
					if (!text[sentakushi].equals("")) {
						Mahou MH = new Mahou(sentakushi + 10 * (shinkou - 22));
						boolean u = true;
						// Duplicates are found by comparing names with every filled slot.
						for (int i = 0; i < 8 && u; i++) {
							if (M.mahou[i].get_id() != 0 && M.mahou[i].get_name().equals(MH.get_name())) {
								u = false;
							}
						}
						if (u) {
							for (int i = 0; i < 8; i++) {
								if (M.mahou[i].get_name() == null) {
									M.mahou[i] = MH;
									system = MH.get_name() + "を覚えました";
									// Returning to 22 with the cursor on the same member makes the
									// next Z reopen the first page for that member.
									shinkou = 22;
									sentakushi = m_taisyou;
									drawnumber = 0;
									s_limit = 0;
									text_clear(0);
									M.set_all();
									Mikata.Writing(M);
									break;
								} else if (M.mahou[i].get_id() == MH.get_id()) {
									break;
								}
							}
						} else {
							system = "既にその魔法を覚えています";
							shinkou = 22;
							sentakushi = m_taisyou;
							drawnumber = 0;
							s_limit = 0;
						}
					}
				}
			} else {
				shinkou = 29;
				sentakushi = 0;
				drawnumber = 0;
				s_limit = 0;
				system = "これ以上魔法を覚えられません";
				text_clear(0);
			}
		}
	}

	/**
	 * Party flow: 11 offers add, remove, load and save, 12 removes the chosen member, and 13
	 * returns to the top menu. The party holds at most four members.
	 */
	void party_make() {
		if (shinkou == 0 || shinkou == 10) {
			shinkou = 11;
			sentakushi = 0;
			drawnumber = 5;
			s_limit = 4;
			system = "行動を選択してください";
			text[0] = "メンバーを加える";
			text[1] = "メンバーを外す";
			text[2] = "パーティ構成を読み込む";
			text[3] = "パーティ構成を保存する";
			text_clear(4);
		} else if (shinkou == 11) {
			if (sentakushi == 0 && JLabyrinth3rd.Main.party.size() == 4) {
				system = "これ以上追加できません";
				sentakushi = 0;
				shinkou = 10;
				drawnumber = 0;
				s_limit = 0;
			} else if (sentakushi == 0 && JLabyrinth3rd.Main.party.size() < 4) {
				system = "名前を入力してください";
				drawnumber = 0;
				JLabyrinth3rd.Main.repaint();
				JD.display();
				JLabyrinth3rd.Main.se_system.play();
				JLabyrinth3rd.Main.requestFocus();
				JLabyrinth3rd.Main.z = false;
				// Names are compared with current members so a character cannot join twice; a null
				// settei after loading means no such character could be read.
				if (JD.Yes) {
					boolean t = true;
					for (int i = 0; i < JLabyrinth3rd.Main.party.size(); i++) {
						if (((Mikata) JLabyrinth3rd.Main.party.get(i)).Name.equals(JD.JT.getText())) {
							t = false;
							break;
						}
					}
					if (t) {
						Mikata M = new Mikata(JD.JT.getText());
						if (M.settei != null) {
							JLabyrinth3rd.Main.party.add(M);
							system = M.Name + "が加わりました";
						} else {
							system = "行動に不都合が生じました。";
						}
					} else {
						system = "行動に不都合が生じました。";
					}
					shinkou = 13;
					sentakushi = 0;
					drawnumber = 0;
					return;
				} else {
					Making_Main();
				}
			} else if (sentakushi == 2) {
				// Loading needs an empty party. It reads a fixed header, then up to four names,
				// and adds each character that loads.
				if (JLabyrinth3rd.Main.party.size() == 0) {
					system = "パーティ構成を読み込みました";
					DataInputStream dis = null;
					boolean load = false;
					try {
						dis = new DataInputStream(new BufferedInputStream(new FileInputStream("jl3_data/party")));
						String check = dis.readUTF();
						String p_name;
						if (check.equals("JL3memberfile_made_by_hoshi")) {
							for (int i = 0; i < 4; i++) {
								p_name = dis.readUTF();
								// load is cleared before each member and set after it, so hitting
								// end of file after at least one full member keeps the success
								// message.
								load = false;
								Mikata M = new Mikata(p_name);
								if (M.settei != null) {
									JLabyrinth3rd.Main.party.add(M);
								} else {
									system = "読み込みエラーです";
								}
								load = true;
							}
						} else {
							system = "読み込みエラーです";
						}
					} catch (Exception e) {
						if (!load)
							system = "読み込みエラーです";
					}
					// If opening the file failed, dis is still null and the close error is
					// swallowed.
					try {
						dis.close();
					} catch (Exception e) {
					}
					shinkou = 13;
				} else {
					system = "メンバーを全員外しておいてください";
					shinkou = 10;
				}
				sentakushi = 0;
				drawnumber = 0;
				s_limit = 0;
			} else if (sentakushi == 3) {
				if (JLabyrinth3rd.Main.party.size() == 0) {
					system = "先にパーティを作ってください";
					shinkou = 10;
				} else {
					// Writes the same header and then one name per member; a party of fewer than
					// four leaves a shorter file that loading stops reading at end of file.
					system = "パーティ構成を書き込みました";
					DataOutputStream dos = null;
					try {
						dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jl3_data/party")));
						dos.writeUTF("JL3memberfile_made_by_hoshi");
						for (int i = 0; i < JLabyrinth3rd.Main.party.size(); i++) {
							dos.writeUTF(((Mikata) JLabyrinth3rd.Main.party.get(i)).Name);
						}
					} catch (Exception e) {
						system = "書き込みエラーです";
					}
					try {
						dos.close();
					} catch (Exception e) {
					}
					shinkou = 13;
				}
				sentakushi = 0;
				drawnumber = 0;
				s_limit = 0;
			} else if (sentakushi == 1 && JLabyrinth3rd.Main.party.size() == 0) {
				system = "先にパーティを作ってください";
				shinkou = 10;
				sentakushi = 0;
				drawnumber = 0;
				s_limit = 0;
			} else if (sentakushi == 1 && JLabyrinth3rd.Main.party.size() >= 1) {
				system = "外すメンバーを選択してください";
				shinkou = 12;
				sentakushi = 0;
				drawnumber = 5;
				JL3Member();
			}
		} else if (shinkou == 12) {
			system = ((Mikata) JLabyrinth3rd.Main.party.get(sentakushi)).Name + "を外しました";
			JLabyrinth3rd.Main.party.remove(sentakushi);
			shinkou = 13;
			sentakushi = 0;
			drawnumber = 0;
		} else if (shinkou == 13) {
			Making_Main();
		}
	}

	/**
	 * Character creation: name and setting dialogs (0-2), element (3), bonus points (4), job (5),
	 * confirmation (6), and a result message (7) before returning to the top menu.
	 */
	void chara_make() {
		if (shinkou == 0) {
			shinkou = 1;
			drawnumber = 0;
			system = "名前を入力してください";
			JLabyrinth3rd.Main.repaint();
			JD.display();
			JLabyrinth3rd.Main.se_system.play();
			JLabyrinth3rd.Main.requestFocus();
			JLabyrinth3rd.Main.z = false;
			// Cancelling either dialog goes back to the top menu without changes.
			if (JD.Yes) {
				shinkou = 2;
				system = "設定を入力してください";
				JLabyrinth3rd.Main.repaint();
				JD2.display();
				JLabyrinth3rd.Main.se_system.play();
				JLabyrinth3rd.Main.requestFocus();
				JLabyrinth3rd.Main.z = false;
				if (JD2.Yes) {
					sentakushi = 0;
					shinkou = 3;
					drawnumber = 8;
					s_limit = 6;
					system = "属性を選択してください";
					text[0] = "水";
					text[1] = "地";
					text[2] = "火";
					text[3] = "風";
					text[4] = "闇";
					text[5] = "光";
					text_clear(6);
					// Each character starts at 1000 HP, 100 MP and 20 in every other stat, with no
					// bonus points spent.
					hp = 1000;
					mp = 100;
					hp2 = mp2 = chikara2 = tairyoku2 = maryoku2 = seishin2 = hayasa2 = un2 = 0;
					chikara = tairyoku = maryoku = seishin = hayasa = un = 20;
				} else {
					Making_Main();
				}
			} else {
				Making_Main();
			}
		} else if (shinkou == 3) {
			element = (byte) (sentakushi + 1);
			element_s = text[sentakushi];
			sentakushi = 0;
			shinkou = 4;
			drawnumber = 10;
			s_limit = 8;
			// 48 points spread over eight stats capped at 10 each, so at most 48 of the possible
			// 80 can be placed.
			bonus = 48;
			system = "ボーナスポイントを割り振ってください";
			text[0] = "HP　　" + hp + "+" + hp2 * 50;
			text[1] = "MP　　" + mp + "+" + mp2 * 5;
			text[2] = "力　　" + chikara + "+" + chikara2;
			text[3] = "体力　" + tairyoku + "+" + tairyoku2;
			text[4] = "魔力　" + maryoku + "+" + maryoku2;
			text[5] = "精神　" + seishin + "+" + seishin2;
			text[6] = "早さ　" + hayasa + "+" + hayasa2;
			text[7] = "運　　" + un + "+" + un2;
			text[8] = "";
			text[9] = "残り" + bonus + "ポイント";
		} else if (shinkou == 4) {
			// The job list opens only when every bonus point is spent; until then Z does nothing
			// here.
			if (bonus == 0) {
				sentakushi = 0;
				shinkou = 5;
				drawnumber = 8;
				s_limit = 8;
				system = "ジョブを選択してください";
				text_clear(0);
				// Only the five basic jobs can be chosen at creation, and a blank row fails
				// job_hantei again when picked.
				text[0] = job_hantei(0) ? "戦士" : "";
				text[1] = job_hantei(1) ? "武道家" : "";
				text[2] = job_hantei(2) ? "魔法使い" : "";
				text[3] = job_hantei(3) ? "盗賊" : "";
				text[4] = job_hantei(4) ? "僧侶" : "";
			}
		} else if (shinkou == 5) {
			if (job_hantei(sentakushi)) {
				job = job_id(sentakushi);
				job_s = text[sentakushi];
				sentakushi = 0;
				shinkou = 6;
				drawnumber = 10;
				s_limit = 2;
				system = JD.JT.getText() + "を作成しますか？";
				text[0] = "はい　　　　　　HP　　　" + (hp + hp2 * 50);
				text[1] = "いいえ　　　　　MP　　　" + (mp + mp2 * 5);
				text[2] = "　　　　　　　　力　　　" + (chikara + chikara2);
				text[3] = "　　　　　　　　体力　　" + (tairyoku + tairyoku2);
				text[4] = "　　　　　　　　魔力　　" + (maryoku + maryoku2);
				text[5] = "　　　　　　　　精神　　" + (seishin + seishin2);
				text[6] = "　　　　　　　　早さ　　" + (hayasa + hayasa2);
				text[7] = "　　　　　　　　運　　　" + (un + un2);
				text[8] = "　　　　　　　　" + element_s + " " + " " + job_s;
				text[9] = JD2.JT.getText();
			}
		} else if (shinkou == 6) {
			boolean sakusei = false;
			if (sentakushi == 1)
				Making_Main();
			else {
				// A non-null Name from the lookup means a character with that name already exists,
				// so nothing is written and the failure message shows.
				if (new Mikata(JD.JT.getText()).Name == null) {
					sakusei = true;
					DataOutputStream dos = null;
					try {
						dos = new DataOutputStream(
								new BufferedOutputStream(new FileOutputStream("jl3_data/" + JD.JT.getText() + ".dat")));
						dos.writeUTF("JL3mikatafile_made_by_kaede");
						dos.writeUTF(JD.JT.getText());
						dos.writeUTF(JD2.JT.getText());
						dos.writeShort(job);
						dos.writeByte(element);
						// The first double is 1000/50 + hp2 = 20 + hp2, and for MP 100/5 + mp2 =
						// 20 + mp2. This matches the 20 base of the other stats.
						dos.writeDouble(hp / 50 + hp2);
						dos.writeInt(hp + hp2 * 50);
						dos.writeDouble(mp / 5 + mp2);
						dos.writeInt(mp + mp2 * 5);
						dos.writeDouble(chikara + chikara2);
						dos.writeDouble(tairyoku + tairyoku2);
						dos.writeDouble(maryoku + maryoku2);
						dos.writeDouble(seishin + seishin2);
						dos.writeDouble(hayasa + hayasa2);
						dos.writeDouble(un + un2);
						// A zero int follows the stats, then -1 placeholders: eight bytes, three
						// bytes and eight shorts.
						dos.writeInt(0);
						for (int i = 0; i < 8; i++)
							dos.writeByte(-1);
						for (int i = 0; i < 3; i++)
							dos.writeByte(-1);
						for (int i = 0; i < 8; i++)
							dos.writeShort(-1);
					} catch (Exception e) {
						sakusei = false;
					}
					try {
						dos.close();
					} catch (Exception e) {
					}
				}
				sentakushi = 0;
				shinkou = 7;
				drawnumber = 0;
				s_limit = 0;
				system = sakusei ? JD.JT.getText() + "を作成しました" : "作成に失敗しました";
				if (sakusei) {
					// Setting B[0] unlocks the full top menu, and the shared save stores that
					// flag.
					JLabyrinth3rd.B[0] = true;
					JLabyrinth3rd.Writing();
				}
			}
		} else if (shinkou == 7) {
			Making_Main();
		}
	}

	// Job ids are single bit flags, matched against an item's job mask
	short job_id(int i) {
		if (i == 0)
			return 0b00000001;
		if (i == 1)
			return 0b00000010;
		if (i == 2)
			return 0b00000100;
		if (i == 3)
			return 0b00001000;
		if (i == 4)
			return 0b00010000;
		if (i == 5)
			return 0b00100000;
		if (i == 6)
			return 0b01000000;
		return 0b10000000;
	}

	/**
	 * Checks the bonus points spent at creation against each basic job's minimums; ids above 4 are
	 * never allowed here.
	 */
	boolean job_hantei(int i) {
		if (i == 0 && hp2 >= 4 && chikara2 >= 6 && tairyoku2 >= 6 && hayasa2 >= 2) {
			return true;
		}
		if (i == 1 && hp2 >= 6 && chikara2 >= 6 && hayasa2 >= 6) {
			return true;
		}
		if (i == 2 && mp2 >= 6 && maryoku2 >= 6 && seishin2 >= 6) {
			return true;
		}
		if (i == 3 && chikara2 >= 3 && tairyoku2 >= 2 && hayasa2 >= 8 && un2 >= 5) {
			return true;
		}
		if (i == 4 && mp2 >= 4 && chikara2 >= 1 && tairyoku2 >= 1 && maryoku2 >= 4 && seishin2 >= 6 && hayasa2 >= 1
				&& un2 >= 1) {
			return true;
		}
		return false;
	}

	/**
	 * Checks a member's current stats for job change. The minimums for jobs 0-4 are the creation
	 * minimums plus the base of 20; warrior's hp2 >= 4 matches maxhp >= 24, and thief's hayasa2 >=
	 * 8 matches hayasa >= 28.
	 */
	boolean job_hantei2(int i, Mikata M) {
		if (i == 0 && M.maxhp >= 24.0 && M.chikara >= 26.0 && M.tairyoku >= 26.0 && M.hayasa >= 22.0) {
			return true;
		}
		if (i == 1 && M.maxhp >= 26.0 && M.chikara >= 26.0 && M.hayasa >= 26.0) {
			return true;
		}
		if (i == 2 && M.maxmp >= 26.0 && M.maryoku >= 26.0 && M.seishin >= 26.0) {
			return true;
		}
		if (i == 3 && M.chikara >= 23.0 && M.tairyoku >= 22.0 && M.hayasa >= 28.0 && M.un >= 25.0) {
			return true;
		}
		if (i == 4 && M.maxmp >= 24.0 && M.chikara >= 21.0 && M.tairyoku >= 21.0 && M.maryoku >= 24.0
				&& M.seishin >= 26.0 && M.hayasa >= 21.0 && M.un >= 21.0) {
			return true;
		}
		if (i == 5 && M.maxmp >= 40.0 && M.maryoku >= 30.0 && M.seishin >= 30.0) {
			return true;
		}
		if (i == 6 && M.maxhp >= 30.0 && M.maxmp >= 30.0 && M.chikara >= 30.0 && M.tairyoku >= 30.0 && M.maryoku >= 30.0
				&& M.seishin >= 30.0 && M.hayasa >= 30.0 && M.un >= 30.0) {
			return true;
		}
		if (i == 7 && M.maxhp >= 30.0 && M.maxmp >= 30.0 && M.chikara >= 30.0 && M.tairyoku >= 30.0 && M.maryoku >= 30.0
				&& M.seishin >= 30.0) {
			return true;
		}
		return false;
	}

	/**
	 * Moves one bonus point into (+1) or out of (-1) the stat on the cursor row. Each stat stays
	 * within 0-10 and bonus never goes below 0; the row and the remaining total are redrawn.
	 */
	void huriwake(int i) {
		if (sentakushi == 0) {
			if (i > 0 && bonus > 0 && hp2 < 10) {
				hp2++;
				bonus--;
			} else if (i < 0 && hp2 > 0) {
				hp2--;
				bonus++;
			}
			// HP and MP points are shown scaled, 50 HP or 5 MP per point.
			text[0] = "HP　　" + hp + "+" + hp2 * 50;
		}
		if (sentakushi == 1) {
			if (i > 0 && bonus > 0 && mp2 < 10) {
				mp2++;
				bonus--;
			} else if (i < 0 && mp2 > 0) {
				mp2--;
				bonus++;
			}
			text[1] = "MP　　" + mp + "+" + mp2 * 5;
		}
		if (sentakushi == 2) {
			if (i > 0 && bonus > 0 && chikara2 < 10) {
				chikara2++;
				bonus--;
			} else if (i < 0 && chikara2 > 0) {
				chikara2--;
				bonus++;
			}
			text[2] = "力　　" + chikara + "+" + chikara2;
		}
		if (sentakushi == 3) {
			if (i > 0 && bonus > 0 && tairyoku2 < 10) {
				tairyoku2++;
				bonus--;
			} else if (i < 0 && tairyoku2 > 0) {
				tairyoku2--;
				bonus++;
			}
			text[3] = "体力　" + tairyoku + "+" + tairyoku2;
		}
		if (sentakushi == 4) {
			if (i > 0 && bonus > 0 && maryoku2 < 10) {
				maryoku2++;
				bonus--;
			} else if (i < 0 && maryoku2 > 0) {
				maryoku2--;
				bonus++;
			}
			text[4] = "魔力　" + maryoku + "+" + maryoku2;
		}
		if (sentakushi == 5) {
			if (i > 0 && bonus > 0 && seishin2 < 10) {
				seishin2++;
				bonus--;
			} else if (i < 0 && seishin2 > 0) {
				seishin2--;
				bonus++;
			}
			text[5] = "精神　" + seishin + "+" + seishin2;
		}
		if (sentakushi == 6) {
			if (i > 0 && bonus > 0 && hayasa2 < 10) {
				hayasa2++;
				bonus--;
			} else if (i < 0 && hayasa2 > 0) {
				hayasa2--;
				bonus++;
			}
			text[6] = "早さ　" + hayasa + "+" + hayasa2;
		}
		if (sentakushi == 7) {
			if (i > 0 && bonus > 0 && un2 < 10) {
				un2++;
				bonus--;
			} else if (i < 0 && un2 > 0) {
				un2--;
				bonus++;
			}
			text[7] = "運　　" + un + "+" + un2;
		}
		text[9] = "残り" + bonus + "ポイント";
	}

	/**
	 * Paints the ending screen once the global end flag is set; otherwise paints the message line
	 * and party status, then the list layout chosen by drawnumber (-1 dialogue, 5, 8 or 10 rows, 0
	 * none).
	 */
	void draw(Graphics g) {
		if (JLabyrinth3rd.Main.end) {
			g.drawImage(JLabyrinth3rd.Main.logo, 0, 70, JLabyrinth3rd.Main);
			g.drawString("　　　　　　　 the end... 　　　　　　　", 220, 400);
		} else {
			// The last narration step (57) hides the message line and party status.
			if (shinkou != 57) {
				JL3drawSystem(g, system);
				JL3drawMemberStatus(g);
			}
			if (drawnumber == -1) {
				JL3drawMessage(g);
			}
			if (drawnumber == 5) {
				JL3drawMain5(g);
			}
			if (drawnumber == 8) {
				JL3drawMain8(g);
			}
			if (drawnumber == 10) {
				JL3drawMain10(g);
			}
		}
	}

}
