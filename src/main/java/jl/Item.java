/*
 * Fills an Item's stat array and job value from a fixed table keyed by its name string. Each
 * matched name is a branch that writes some of effect[0..5] plus effect[6], effect[7] and job.
 * effect[7] takes 0, 1, 2 or 3 across the entries, grouping them. The caller must set name before
 * calling setItem, and can then read effect and job.
 */
package jl;

class Item {
    protected String name;

    /**
     * Eight slots: indices 0 to 5 hold per-entry amounts, 6 and 7 hold per-entry codes set in
     * setItem.
     */
    protected int[] effect = new int[8];
    protected int job;

    /**
     * Only slots 0 to 5 are reset on entry. A name that matches no branch keeps the old effect[6],
     * effect[7] and job, so reusing an Item with a new unknown name leaves stale codes behind. A
     * null name throws NullPointerException at the first equals.
     */
    static void setItem(Item i) {
        for (int n=0; n<6; n++) i.effect[n] = 0;

        // Matches the literal text "null", not a null reference.
        if (i.name.equals("null")) {
            i.effect[6] = 1;
            i.effect[7] = 0;
            i.job = 0;
        } else if (i.name.equals("鉄の剣")) {
            i.effect[0] = 50;
            i.effect[7] = 0;
            i.effect[6] = 1;
            i.job = 646;
        } else if (i.name.equals("炎の剣")) {
            i.effect[0] = 70;
            i.effect[7] = 0;
            i.effect[6] = 1;
            i.job = 646;
        } else if (i.name.equals("古の剣")) {
            i.effect[0] = 100;
            i.effect[2] = 30;
            i.effect[7] = 0;
            i.effect[6] = 1;
            i.job = 646;
        } else if (i.name.equals("英雄の剣")) {
            i.effect[0] = 120;
            i.effect[2] = 90;
            i.effect[7] = 0;
            i.effect[6] = 55;
            i.job = 17;
        } else if (i.name.equals("オーラブレード")) {
            i.effect[0] = 135;
            i.effect[2] = 60;
            i.effect[7] = 0;
            i.effect[6] = 5;
            i.job = 646;
        } else if (i.name.equals("鉄の短剣")) {
            i.effect[0] = 40;
            i.effect[7] = 0;
            i.effect[6] = 1;
            i.job = 7;
        } else if (i.name.equals("黒塗りのナイフ")) {
            i.effect[0] = 50;
            i.effect[7] = 0;
            i.effect[6] = 1;
            i.job = 7;
        } else if (i.name.equals("神速のナイフ")) {
            i.effect[0] = 80;
            i.effect[7] = 0;
            i.effect[6] = 13;
            i.job = 7;
        } else if (i.name.equals("鉄の爪")) {
            i.effect[0] = 35;
            i.effect[7] = 0;
            i.effect[6] = 1;
            i.job = 3;
        } else if (i.name.equals("狼の爪")) {
            i.effect[0] = 55;
            i.effect[7] = 0;
            i.effect[6] = 1;
            i.job = 3;
        } else if (i.name.equals("悪魔の爪")) {
            i.effect[0] = 85;
            i.effect[7] = 0;
            i.effect[6] = 1;
            i.job = 3;
        } else if (i.name.equals("飛竜の爪")) {
            i.effect[0] = 120;
            i.effect[7] = 0;
            i.effect[6] = 1;
            i.job = 3;
        } else if (i.name.equals("鉄の杖")) {
            i.effect[0] = 20;
            i.effect[2] = 40;
            i.effect[7] = 0;
            i.effect[6] = 1;
            i.job = 65;
        } else if (i.name.equals("光の杖")) {
            i.effect[0] = 30;
            i.effect[2] = 60;
            i.effect[7] = 0;
            i.effect[6] = 2;
            i.job = 65;
        } else if (i.name.equals("古の杖")) {
            i.effect[0] = 55;
            i.effect[2] = 100;
            i.effect[7] = 0;
            i.effect[6] = 1;
            i.job = 65;
        } else if (i.name.equals("魔導師の杖")) {
            i.effect[0] = 65;
            i.effect[2] = 150;
            i.effect[7] = 0;
            i.effect[6] = 17;
            i.job = 65;
        } else if (i.name.equals("鉄のメイス")) {
            i.effect[0] = 30;
            i.effect[2] = 35;
            i.effect[7] = 0;
            i.effect[6] = 1;
            i.job = 11;
        } else if (i.name.equals("光のメイス")) {
            i.effect[0] = 50;
            i.effect[2] = 55;
            i.effect[7] = 0;
            i.effect[6] = 2;
            i.job = 11;
        } else if (i.name.equals("聖なるメイス")) {
            i.effect[0] = 80;
            i.effect[2] = 130;
            i.effect[7] = 0;
            i.effect[6] = 3;
            i.job = 11;
        } else if (i.name.equals("鉄の鎧")) {
            i.effect[1] = 50;
            i.effect[7] = 1;
            i.effect[6] = 1;
            i.job = 646;
        } else if (i.name.equals("鱗の鎧")) {
            i.effect[1] = 75;
            i.effect[3] = 30;
            i.effect[7] = 1;
            i.effect[6] = 1;
            i.job = 646;
        } else if (i.name.equals("古の鎧")) {
            i.effect[1] = 120;
            i.effect[3] = 50;
            i.effect[7] = 1;
            i.effect[6] = 1;
            i.job = 646;
        } else if (i.name.equals("バトルスーツ")) {
            i.effect[1] = 150;
            i.effect[3] = 100;
            i.effect[7] = 1;
            i.effect[6] = 1;
            i.job = 646;
        } else if (i.name.equals("英雄の鎧")) {
            i.effect[1] = 130;
            i.effect[3] = 120;
            i.effect[7] = 1;
            i.effect[6] = 2;
            i.job = 17;
        } else if (i.name.equals("プレートメイル")) {
            i.effect[1] = 45;
            i.effect[7] = 1;
            i.effect[6] = 1;
            i.job = 21;
        } else if (i.name.equals("パワープレート")) {
            i.effect[0] = 20;
            i.effect[1] = 80;
            i.effect[3] = 40;
            i.effect[7] = 1;
            i.effect[6] = 1;
            i.job = 21;
        } else if (i.name.equals("オーラプレート")) {
            i.effect[1] = 120;
            i.effect[3] = 80;
            i.effect[7] = 1;
            i.effect[6] = 5;
            i.job = 21;
        } else if (i.name.equals("ローブ")) {
            i.effect[1] = 20;
            i.effect[3] = 40;
            i.effect[7] = 1;
            i.effect[6] = 1;
            i.job = 715;
        } else if (i.name.equals("魔法のローブ")) {
            i.effect[1] = 65;
            i.effect[3] = 70;
            i.effect[7] = 1;
            i.effect[6] = 1;
            i.job = 715;
        } else if (i.name.equals("精霊のローブ")) {
            i.effect[1] = 85;
            i.effect[3] = 150;
            i.effect[7] = 1;
            i.effect[6] = 7;
            i.job = 715;
        } else if (i.name.equals("魔力の指輪")) {
            i.effect[2] = 5;
            i.effect[7] = 2;
            i.effect[6] = 1;
            i.job = 9699690;
        } else if (i.name.equals("風の指輪")) {
            i.effect[7] = 2;
            i.effect[6] = 13;
            i.job = 9699690;
        } else if (i.name.equals("光の指輪")) {
            i.effect[7] = 2;
            i.effect[6] = 2;
            i.job = 9699690;
        } else if (i.name.equals("力の指輪")) {
            i.effect[0] = 5;
            i.effect[7] = 2;
            i.effect[6] = 1;
            i.job = 9699690;
        } else if (i.name.equals("聖なる指輪")) {
            i.effect[7] = 2;
            i.effect[6] = 3;
            i.job = 9699690;
        } else if (i.name.equals("気力の指輪")) {
            i.effect[7] = 2;
            i.effect[6] = 11;
            i.job = 9699690;
        } else if (i.name.equals("抗魔の指輪")) {
            i.effect[3] = 30;
            i.effect[7] = 2;
            i.effect[6] = 1;
            i.job = 9699690;
        } else if (i.name.equals("英雄の指輪")) {
            // Overwrites the reset zeros so all six slots hold 5.
            for (int n=0; n<6; n++) i.effect[n] = 5;
            i.effect[7] = 2;
            i.effect[6] = 1;
            i.job = 17;
        } else if (i.name.equals("狂戦士の指輪")) {
            i.effect[0] = 30;
            // Amounts can be negative; this entry raises slot 0 by 30 but gives -30 in slots 2 and
            // 3.
            i.effect[2] = -30;
            i.effect[3] = -30;
            i.effect[7] = 2;
            i.effect[6] = 1;
            i.job = 9699690;
        } else if (i.name.equals("知恵の指輪")) {
            i.effect[2] = 30;
            i.effect[7] = 2;
            i.effect[6] = 1;
            i.job = 9699690;
        } else if (i.name.equals("傷薬")) {
            i.effect[7] = 3;
            i.effect[0] = 1000;
            i.effect[1] = 50;
            i.job = 0;
        } else if (i.name.equals("高価な傷薬")) {
            i.effect[7] = 3;
            i.effect[0] = 3000;
            i.effect[1] = 500;
            i.job = 0;
        } else if (i.name.equals("魔力草")) {
            i.effect[7] = 3;
            i.effect[0] = 100;
            i.effect[1] = 150;
            i.job = 0;
        } else if (i.name.equals("蘇生液")) {
            i.effect[7] = 3;
            i.effect[1] = 2000;
            i.job = 0;
        } else if (i.name.equals("爆弾")) {
            i.effect[7] = 3;
            i.effect[1] = 10000;
            i.job = 0;
        }
    }
}
