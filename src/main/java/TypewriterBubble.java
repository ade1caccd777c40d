/*
 * Types a dialog bubble out one character per advance call. show wraps the text, places the box
 * and resets the shared cursors; advance moves them; paint draws finished lines whole and the
 * current one up to the cursor. show must run before paint.
 */
import javax.microedition.lcdui.Graphics;

// ===== Typewriter Bubble Dialog =====
public final class TypewriterBubble {
    private static boolean visible = false;
    private static String[] lines;
    private static int charIndex;
    private static int lineIndex;
    private static int anchorX;
    private static int anchorY;
    private static int align;
    private static int lineCount;
    private static int left;
    public static int width;

    public static void show(String text, int align2, int x, int y) {
        align = align2;
        anchorX = x;
        anchorY = y;
        // Width is only raised to a 120 minimum, and wrapping leaves 20 pixels of padding.
        if (width < 120) width = 120;
        lines = Fonts.bodyFont.wrapText(text, width - 20);
        left = anchorX - (width >> 1) - PlayScreen.cameraX;
        if (left < 2) left = 2;
        // This clamp runs after the left one, so a bubble wider than the screen can start left of
        // 2.
        if (left + width > BattleHud.screenWidth - 2) {
            left = BattleHud.screenWidth - 2 - width;
        }
        visible = true;
        charIndex = 0;
        lineIndex = 0;
    }

    static void advance() {
        if (visible && lineIndex < lines.length) {
            charIndex++;
            // An empty line passes this test on its first increment, so it is skipped in one call.
            if (charIndex >= lines[lineIndex].length()) {
                charIndex = 0;
                lineIndex++;
            }
        }
    }

    public static void paint(Graphics g) {
        lineCount = lines.length;
        int y = -1;
        // Lines are 16 pixels apart, so 3 lines with align -1 start 48 above anchorY; align 0
        // centres them, starting 24 above.
        if (align == -1) y = anchorY - (lineCount << 4);
        else if (align == 0) y = anchorY - (lineCount << 4) / 2;
        if (align != 0) {
            // Background box
            g.setColor(0x555555);
            g.fillRect(left, y - 5, width, (lineCount << 4) + 7);
            g.setColor(0x004400);
            g.drawRect(left - 1, y - 5, width + 1, (lineCount << 4) + 7);
        }
        // Draw completed lines
        for (int i = 0; i < lineIndex; i++) {
            Fonts.textFont.drawText(g, lines[i], left + (width >> 1), y + (i << 4), 2);
        }
        // Draw typing text
        if (lineIndex < lines.length) {
            Fonts.textFont.drawText(g, lines[lineIndex].substring(0, charIndex), left + (width >> 1), y + (lineIndex << 4), 2);
        }
    }
}
