/*
 * Exercises bodyFont's wrapping and textFont's drawing through the running game's class loader, so
 * the game is started once for the class before any Fonts call.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class FontsTest {

    @BeforeClass
    public static void startGame() {
        Game.toMainMenu();
    }

    private static String[] wrap(String text, int width) {
        return (String[]) Game.call(Game.get("Fonts", "bodyFont"), "wrapText", text, width);
    }

    private static int width(String text) {
        return (Integer) Game.call(Game.get("Fonts", "bodyFont"), "textWidth", text);
    }

    @Test
    public void wrapKeepsEveryWordInOrderWithinTheWidthAndALongWordStandsAlone() {
        // The double space before "êm" yields an empty word that wrapText skips, which is why the
        // join below compares with the text split on runs of spaces.
        String text = "Năm 1436 , cuộc sống của nhân dân làng ChinTa đang diễn ra rất  êm đềm .Thì bỗng một ngày";
        String[] lines = wrap(text, 100);
        assertTrue(lines.length > 2);
        assertEquals(String.join(" ", text.split(" +")), String.join(" ", lines));
        for (String line : lines) {
            assertTrue(line, width(line) <= 100);
        }
        // At width 40 the long word cannot join "a b" or "c", so it takes a line of its own even
        // though it is wider than 40.
        assertArrayEquals(new String[] {"a b", "Chúngtakhôngthamgiatrậnchiến", "c"},
                wrap("a b Chúngtakhôngthamgiatrậnchiến c", 40));
        // Empty text still yields one empty line, through wrapText's lines.isEmpty() case.
        assertArrayEquals(new String[] {""}, wrap("", 40));
    }

    @Test
    public void alignTwoCentresTheTextOnXAndZeroStartsItAtX() {
        for (int align : new int[] {0, 2}) {
            Image image = Image.createImage(240, 30);
            int[] before = new int[240 * 30];
            image.getRGB(before, 0, 240, 0, 0, 240, 30);
            Game.call(Game.get("Fonts", "textFont"), "drawText", image.getGraphics(), "Bắt Đầu", 120, 5, align);
            int[] after = new int[240 * 30];
            image.getRGB(after, 0, 240, 0, 0, 240, 30);
            int left = 240, right = -1;
            for (int i = 0; i < after.length; i++) {
                if (after[i] != before[i]) {
                    left = Math.min(left, i % 240);
                    right = Math.max(right, i % 240);
                }
            }
            // Centred on 120 means the leftmost and rightmost changed columns sum to about 240,
            // e.g. 95 and 146 give 241; align 0 needs the left edge within a pixel of x.
            assertTrue(Arrays.toString(new int[] {left, right}), align == 2 ? Math.abs(left + right - 240) <= 3 : Math.abs(left - 120) <= 1);
        }
    }
}
