/*
 * Paints the game's framed boxes and status text with AWT Graphics. jl_drawSystem frames a message
 * with jl_drawRect, and the status methods write name, level, HP and MP lines at fixed offsets
 * below a given origin.
 */
package jl;

import java.awt.Graphics;

class Drawer {

    /**
     * Draws a rounded-looking frame. Four thin bars are inset from the edges with gaps at the
     * corners, and a small square fills each gap. For w=400, h=50, the vertical bars sit at x+5
     * and x+393, each 31 pixels tall from y+9.
     */
    void jl_drawRect(Graphics g, int x, int y, int w, int h) {
        g.drawRect(x+5, y+9, 1, h-19);
        g.drawRect(x+w-7, y+9, 1, h-19);
        g.drawRect(x+9, y+5, w-19, 1);
        g.drawRect(x+9, y+h-7, w-19, 1);
        g.drawRect(x+7, y+7, 1, 1);
        g.drawRect(x+7, y+h-9, 1, 1);
        g.drawRect(x+w-9, y+7, 1, 1);
        g.drawRect(x+w-9, y+h-9, 1, 1);
    }

    void jl_drawMStatus(Graphics g, Mikata p, int x, int y) {
        g.drawString(p.name, x+20, y+80);
        g.drawString("LV " + p.LV, x+20, y+110);
        g.drawString("HP " + p.HP_MAXHP(), x+20, y+140);
        g.drawString("MP " + p.MP_MAXMP(), x+20, y+170);
    }

    void jl_drawMStatus2(Graphics g, Mikata p, int x, int y) {
        g.drawString(p.Status(), x+20, y+50);
    }

    void jl_drawTStatus(Graphics g, Teki p, int x, int y) {
        g.drawString(p.name, x+20, y+80);
        g.drawString("LV " + p.LV, x+20, y+110);
        g.drawString("HP " + p.HP_MAXHP(), x+20, y+140);
        g.drawString("MP " + p.MP_MAXMP(), x+20, y+170);
    }

    void jl_drawTStatus2(Graphics g, Teki p, int x, int y) {
        g.drawString(p.Status(), x+20, y+50);
    }

    void jl_drawSystem(Graphics g, String s) {
        // Fixed 400 by 50 box; the text baseline at y 43 lies inside the frame, which ends at y
        // 53.
        jl_drawRect(g, 200, 10, 400, 50);
        g.drawString(s, 220, 43);
    }

}
