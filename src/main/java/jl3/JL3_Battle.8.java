package jl3;

import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;

class JL3_Battle extends Drawer {

    Font f = new Font(JLabyrinth3rd.font_name, Font.PLAIN, 20);
    Font f2 = new Font(JLabyrinth3rd.font_name, Font.PLAIN, 12);

    String command[] = new String[8];

    // 敵パーティー
    ArrayList t_party = new ArrayList();

    Teki T;

    void encount(int group) {

        if (JLabyrinth3rd.boss) {
            // ID指定
            t_make(JLabyrinth3rd.Main.Dungeon.boss_n);

            int n = 0;
            for (int i = 0; i < 6; i++) {
                if (JLabyrinth3rd.B[101 + i]) n++;
            }

            T = (Teki) t_party.get(0);
            if (n > 1) Sh(T);
            if (n > 2) T.Cr = true;
            if (n > 3) T.Ge = true;
            if (n > 4) T.Ke = true;
            if (n > 5) T.Qu = true;
            return;
        }

        int r = (int) (100 * Math.random());

        if (group == 10) {

            int k = 56;

            if (r < 10) {
                t_make(k + 0);
                t_make(k - 3);
                t_make(k - 5);
            } else if (r < 20) {
                t_make(k + 1);
                t_make(k - 1);
                t_make(k - 2);
            } else if (r < 30) {
                t_make(k + 1);
                t_make(k + 0);
                t_make(k - 2);
                t_make(k - 3);
            } else if (r < 40) {
                t_make(k + 2);
                t_make(k - 3);
                t_make(k - 4);
            } else if (r < 50) {
                t_make(k + 2);
                t_make(k + 1);
                t_make(k - 1);
            } else if (r < 60) {
                t_make(k + 3);
                t_make(k + 0);
                t_make(k - 2);
                t_make(k - 4);
            } else if (r < 70) {
                t_make(k + 3);
                t_make(k + 1);
                t_make(k - 1);
            } else if (r < 80) {
                t_make(k + 4);
                t_make(k + 2);
                t_make(k + 0);
                t_make(k - 5);
            } else if (r < 90) {
                t_make(k + 4);
                t_make(k + 2);
                t_make(k - 2);
            } else {
                t_make(k + 5);
                t_make(k + 3);
                t_make(k - 1);
                t_make(k - 3);
            }

        } else if (group == 1) {

            int k = 10;

            if (r < 10) {
                t_make(k + 0);
            } else if (r < 20) {
                t_make(k + 1);
                t_make(k + 0);
            } else if (r < 30) {
                t_make(k + 2);
                t_make(k + 1);
            } else if (r < 40) {
                t_make(k + 2);
                t_make(k + 0);
            } else if (r < 50) {
                t_make(k + 3);
                t_make(k + 1);
            } else if (r < 60) {
                t_make(k + 3);
                t_make(k + 2);
            } else if (r < 70) {
                t_make(k + 4);
                t_make(k + 1);
                t_make(k + 0);
            } else if (r < 80) {
                t_make(k + 4);
                t_make(k + 2);
                t_make(k + 1);
            } else if (r < 90) {
                t_make(k + 5);
                t_make(k + 3);
                t_make(k + 2);
            } else {
                t_make(k + 5);
                t_make(k + 2);
                t_make(k + 0);
            }

        } else if (group == 6) {
            if (0.078 > Math.random()) {

                int k = 62;

                if (r < 20) {
                    t_make(k + 0);
                    t_make(k + 1);
                    t_make(k + 4);
                    t_make(k + 2);
                } else if (r < 40) {
                    t_make(k + 1);
                    t_make(k + 3);
                    t_make(k + 2);
                    t_make(k + 4);
                } else if (r < 60) {
                    t_make(k + 2);
                    t_make(k + 0);
                    t_make(k + 1);
                    t_make(k + 3);
                } else if (r < 80) {
                    t_make(k + 4);
                    t_make(k + 0);
                    t_make(k + 3);
                    t_make(k + 2);
                } else {
                    t_make(k + 3);
                    t_make(k + 0);
                    t_make(k + 1);
                    t_make(k + 4);
                }
            } else {

                int k = 16 + (group - 2) * 5;

                if (r < 10) {
                    t_make(k + 0);
                    t_make(k - 2);
                    t_make(k - 4);
                } else if (r < 20) {
                    t_make(k + 0);
                    t_make(k - 1);
                } else if (r < 30) {
                    t_make(k + 1);
                    t_make(k + 0);
                    t_make(k - 5);
                } else if (r < 40) {
                    t_make(k + 1);
                    t_make(k - 2);
                    t_make(k - 3);
                } else if (r < 50) {
                    t_make(k + 2);
                    t_make(k + 0);
                    t_make(k - 3);
                } else if (r < 60) {
                    t_make(k + 2);
                    t_make(k + 1);
                    t_make(k + 0);
                    t_make(k - 5);
                } else if (r < 70) {
                    t_make(k + 3);
                    t_make(k + 2);
                    t_make(k - 1);
                } else if (r < 80) {
                    t_make(k + 3);
                    t_make(k + 0);
                    t_make(k - 2);
                    t_make(k - 4);
                } else if (r < 90) {
                    t_make(k + 4);
                    t_make(k + 1);
                    t_make(k - 3);
                } else {
                    t_make(k + 4);
                    t_make(k + 3);
                    t_make(k + 0);
                    t_make(k - 2);
                }
            }
        } else if (group == 9) {
            if (0.078 > Math.random()) {

                int k = 69;

                t_make(k + 0);
                t_make(k - 2);
                t_make(k - 1);
            } else {

                int k = 16 + (group - 2) * 5;

                if (r < 10) {
                    t_make(k + 0);
                    t_make(k - 2);
                    t_make(k - 4);
                } else if (r < 20) {
                    t_make(k + 0);
                    t_make(k - 1);
                } else if (r < 30) {
                    t_make(k + 1);
                    t_make(k + 0);
                    t_make(k - 5);
                } else if (r < 40) {
                    t_make(k + 1);
                    t_make(k - 2);
                    t_make(k - 3);
                } else if (r < 50) {
                    t_make(k + 2);
                    t_make(k + 0);
                    t_make(k - 3);
                } else if (r < 60) {
                    t_make(k + 2);
                    t_make(k + 1);
                    t_make(k + 0);
                    t_make(k - 5);
                } else if (r < 70) {
                    t_make(k + 3);
                    t_make(k + 2);
                    t_make(k - 1);
                } else if (r < 80) {
                    t_make(k + 3);
                    t_make(k + 0);
                    t_make(k - 2);
                    t_make(k - 4);
                } else if (r < 90) {
                    t_make(k + 4);
                    t_make(k + 1);
                    t_make(k - 3);
                } else {
                    t_make(k + 4);
                    t_make(k + 3);
                    t_make(k + 0);
                    t_make(k - 2);
                }
            }
        } else {

            int k = 16 + (group - 2) * 5;

            if (r < 10) {
                t_make(k + 0);
                t_make(k - 2);
                t_make(k - 4);
            } else if (r < 20) {
                t_make(k + 0);
                t_make(k - 1);
            } else if (r < 30) {
                t_make(k + 1);
                t_make(k + 0);
                t_make(k - 5);
            } else if (r < 40) {
                t_make(k + 1);
                t_make(k - 2);
                t_make(k - 3);
            } else if (r < 50) {
                t_make(k + 2);
                t_make(k + 0);
                t_make(k - 3);
            } else if (r < 60) {
                t_make(k + 2);
                t_make(k + 1);
                t_make(k + 0);
                t_make(k - 5);
            } else if (r < 70) {
                t_make(k + 3);
                t_make(k + 2);
                t_make(k - 1);
            } else if (r < 80) {
                t_make(k + 3);
                t_make(k + 0);
                t_make(k - 2);
                t_make(k - 4);
            } else if (r < 90) {
                t_make(k + 4);
                t_make(k + 1);
                t_make(k - 3);
            } else {
                t_make(k + 4);
                t_make(k + 3);
                t_make(k + 0);
                t_make(k - 2);
            }
        }
    }

    void draw(Graphics g) {

        // 外枠
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 2; j++) {
                JL3drawRect(g, 0 + i * 200, 0 + j * 200, 200, 200);
            }
        }

        // 味方の描写
        for (int i = 0; i < JLabyrinth3rd.Main.party.size(); i++) {

            int i2 = 0;
            if (i % 2 == 0) i2 = 0;
            else i2 = 1;

            int i3 = 0;
            if (i < 2) i3 = 0;
            else i3 = 1;

            Mikata mikata = (Mikata) JLabyrinth3rd.Main.party.get(i);

            JL3drawStatus(g, mikata, 0 + i2 * 200, 0 + i3 * 200);

            g.setFont(f2);
            JL3drawStatus2(g, mikata, 0 + i2 * 200, 0 + i3 * 200);
            g.setFont(f);

            g.drawRect(0 + i2 * 200 + 80, 0 + i3 * 200 + 90, 100 + 1, 20);
            g.fillRect(0 + i2 * 200 + 80 + 1, 0 + i3 * 200 + 90, mikata.turn_g(), 20);
        }

        // 敵との描写
        for (int i = 0; i < t_party.size(); i++) {

            int i2 = 0;
            if (i % 2 == 0) i2 = 0;
            else i2 = 1;

            int i3 = 0;
            if (i < 2) i3 = 0;
            else i3 = 1;

            Teki teki = (Teki) t_party.get(i);

            JL3drawStatus(g, teki, 0 + 200 * 2 + i2 * 200, 0 + i3 * 200);

            g.setFont(f2);
            JL3drawStatus2(g, teki, 0 + 200 * 2 + i2 * 200, 0 + i3 * 200);
            g.setFont(f);
        }

        // 枠
        JL3drawRect(g, 0, 400, 800, 200);

        // メッセージ
        for (int i = 0; i < 5; i++) {
            if (text[i] == null) break;
            g.drawString(text[i], 20, 450 + i * 30);
        }

        // コマンド選択
        if (sentaku) {
            for (int i = 0; i < 8; i++) g.drawString(command[i], 20 + 20 + (i % 4) * 20 * 9, (i < 4) ? 510 : 540);

            if (sentakushi < 4)
                g.drawString("＞", 20 + 0 + (0 + sentakushi) * 20 * 9, 510);
            else
                g.drawString("＞", 20 + 0 + (-4 + sentakushi) * 20 * 9, 540);
        }
    }
}
