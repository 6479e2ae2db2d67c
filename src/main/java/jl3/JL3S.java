/*
 * Holds every fixed Japanese text the game shows as package-private constants: action, skill and
 * spell names, menu prompts, and battle-message fragments. Being compile-time constants, a changed
 * value reaches other classes only when they are recompiled too.
 */
package jl3;

/**
 * Has only static constants and no methods, so it is used only through its fields and never
 * instantiated.
 */
class JL3S{
	/**
	 * The first three strings are basic battle commands, and the ones that follow up to the fist
	 * technique are physical attack and sword-skill names.
	 */
	static final String KOUGEKI = "攻撃";

	static final String BOUGYO = "防御";

	static final String PARYI = "パリィ";

	static final String DOKUNOKIBA = "毒の牙";

	static final String KYUUKETU = "吸血";

	static final String HUMITUKERU = "踏みつける";

	static final String TAIATARI = "体当たり";

	static final String OSHITUBUSU = "押し潰す";

	static final String BUKIWOHURIMAWASU = "武器を振り回す";

	static final String KURAITUKU = "喰らいつく";

	static final String KOORINOKEN = "氷の剣";

	static final String DAITINOKEN = "大地の剣";

	static final String HONOONOKEN = "炎の剣";

	static final String KAZENOKEN = "風の剣";

	static final String SENKOUKEN = "閃光剣";

	static final String SIPPUUGIRI = "疾風斬り";

	static final String ZENTAIGIRI = "全体斬り";

	static final String HAKAIKEN = "破壊拳";

	/**
	 * The katakana strings from here to the revive name are spell names, covering elements, status
	 * effects and healing.
	 */
	static final String AKUA = "アクア";

	static final String A_SU = "アース";

	static final String FUREIMU = "フレイム";

	static final String WINDO = "ウィンド";

	static final String DA_KU = "ダーク";

	static final String HO_RI_ = "ホーリー";

	static final String ATAKKU = "アタック";

	static final String SYOTTO = "ショット";

	static final String BUREIKU = "ブレイク";

	static final String BA_SUTO = "バースト";

	static final String KO_TO = "コート";

	static final String DO_MU = "ドーム";

	static final String RIHURESSYU = "リフレッシュ";

	static final String BARIA_ = "バリア";

	static final String SHI_RUDO = "シールド";

	static final String FURI_ZU = "フリーズ";

	static final String PUROTEKUTO = "プロテクト";

	static final String WHO_RU = "ウォール";

	static final String KI_PU = "キープ";

	static final String GURAVITHI = "グラヴィティ";

	static final String PUROVO_KU = "プロヴォーク";

	static final String DHIPURESU = "ディプレス";

	static final String WI_KU = "ウィーク";

	static final String O_RA = "オーラ";

	static final String SUROU = "スロウ";

	static final String DHIREI = "ディレイ";

	static final String KUIKKU = "クイック";

	static final String SAIRENSU = "サイレンス";

	static final String HAIDO = "ハイド";

	static final String RAITO = "ライト";

	static final String RIRI_SU = "リリース";

	static final String JI_NIASU = "ジーニアス";

	static final String KYUA = "キュア";

	static final String RIJENEREITO = "リジェネレイト";

	static final String HURASSYU = "フラッシュ";

	static final String HI_RU = "ヒール";

	static final String BURIZA_DO = "ブリザード";

	static final String DHIHUREKUTO = "ディフレクト";

	static final String KUEIKU = "クエイク";

	static final String KURASSYU = "クラッシュ";

	static final String BA_NINGU = "バーニング";

	static final String SUTOPPU = "ストップ";

	static final String TORUNE_DO = "トルネード";

	static final String KURIA_ = "クリアー";

	static final String INFERUNO = "インフェルノ";

	static final String RIKABA_ = "リカバー";

	static final String RIVAIVU = "リヴァイヴ";

	/**
	 * From here to the last dark attack the strings are named monster attacks such as breaths,
	 * tentacles, glares, thrown rocks, wind, magma and earthquake.
	 */
	static final String DOKUNOIKI = "毒の息";

	static final String MOUDOKUNOIKI = "猛毒の息";

	static final String TUMETAIIKI = "冷たい息";

	static final String KOORITUKUIKI = "凍りつく息";

	static final String HINOIKI = "火の息";

	static final String KAENNNOIKI = "火炎の息";

	static final String DOSUGUROIIKI = "ドス黒い息";

	static final String DOKUNOSYOKUSYU = "毒の触手";

	static final String MOUDOKUNOSYOKUSYU = "猛毒の触手";

	static final String MAHINOSYOKUSYU = "麻痺の触手";

	static final String HOUDEN = "放電";

	static final String KOUSEN = "光線";

	static final String HIKARINOYAIBA = "光の刃";

	static final String MAHINIRAMI = "麻痺睨み";

	static final String SEKIKANIRAMI = "石化睨み";

	static final String AKUMANOHITOMI = "悪魔の瞳";

	static final String IWAWONAGERU = "岩を投げる";

	static final String OOIWAWONAGERU = "大岩を投げる";

	static final String BOUHUU = "暴風";

	static final String TOPPUU = "突風";

	static final String MAGUMA = "マグマ";

	static final String JISHIN = "地震";

	static final String ANKOKUHADOU = "暗黒波動";

	static final String ANKOKUKYUUTAI = "暗黒球体";

	/**
	 * The next six strings are prompts asking the player to choose an item, a spell, an action, a
	 * special spell, a special attack or a target.
	 */
	static final String ITEM = "アイテムを選択してください";

	static final String MAHOU = "魔法を選択してください";

	static final String KOUDOU = "行動を選択してください";

	static final String TMAHOU = "特殊魔法を選択してください";

	static final String TKOUGEKI = "特殊攻撃を選択してください";

	static final String TAISYOU = "対象を選択してください";

	/**
	 * The last four strings begin with a Japanese particle, so each reads as the tail of a
	 * sentence and needs a name or a number placed before it.
	 */
	static final String EISYOU = "は魔法を詠唱している……";

	static final String MAMORARETA = "の魔法力に守られた！";

	static final String DAME_JI = "のダメージ！";

	static final String KOUKANAI = "には効果が無かった！";
}
