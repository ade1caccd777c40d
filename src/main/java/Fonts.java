import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The game's text faces, drawn with the phone's fonts (which carry the Vietnamese letters). */
public final class Fonts {

    // ---------- Faces ----------
    static Fonts smallFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffe07a);
    static Fonts textFont = new Fonts(Font.SIZE_MEDIUM, Font.STYLE_PLAIN, 0xff9c2a);
    static Fonts normalFont = new Fonts(Font.SIZE_MEDIUM, Font.STYLE_PLAIN, 0xf0f0f0);
    static Fonts titleFont = new Fonts(Font.SIZE_LARGE, Font.STYLE_BOLD, 0xffcc00);
    static Fonts labelFont = new Fonts(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0xff8c00);
    static Fonts bodyFont = new Fonts(Font.SIZE_MEDIUM, Font.STYLE_PLAIN, 0xf0f0f0);
    static Fonts valueFont = new Fonts(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0xffdf2b);
    static Fonts numberFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xffffff);
    static Fonts largeFont = new Fonts(Font.SIZE_LARGE, Font.STYLE_BOLD, 0xff4030);

    private Font font;
    private int color;

    private Fonts(int size, int style, int color) {
        this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    /** Draws text with its top at y; align 0 puts its left edge at x, 2 centres it on x. */
    public final void drawText(Graphics g, String text, int x, int y, int align) {
        int anchor = Graphics.TOP | (align == 2 ? Graphics.HCENTER : Graphics.LEFT);
        g.setFont(font);
        // a dark shadow keeps the light faces readable on the white label boxes
        g.setColor(0x202020);
        g.drawString(text, x + 1, y + 1, anchor);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    public final int textWidth(String text) {
        return font.stringWidth(text);
    }

    /** Breaks text at spaces into lines no wider than width; a longer word stands alone. */
    public final String[] wrapText(String text, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            start = end + 1;
            if (word.length() == 0) {
                continue;
            }
            if (line.length() == 0) {
                line = word;
            } else if (textWidth(line + " " + word) <= width) {
                line = line + " " + word;
            } else {
                lines.addElement(line);
                line = word;
            }
        }
        if (line.length() > 0 || lines.isEmpty()) {
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
