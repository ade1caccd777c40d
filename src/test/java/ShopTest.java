/*
 * Opens the equipment shop from the main menu with key presses, then checks that browsing its
 * items stops at the last one and that buying beli by SMS goes through the sms Connection, which
 * answers unpaid until answerPaid(true).
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShopTest {

    @Test
    public void equipmentScreenBrowsesTheFiveItemsAndLeaves() {
        Game.toMainMenu();
        Game.press(56);
        Game.press(56);
        Game.press(53); // "Trang Bị"
        Game.waitScene("ShopScreen");
        Object shop = Game.scene();
        for (int i = 1; i <= 5; i++) {
            // Five presses give indexes 1, 2, 3, 4, 4, so the last press does not wrap past index
            // 4.
            Game.press(54);
            assertEquals(Math.min(i, 4), Game.num(shop, "selectedIndex"));
        }
        // One press back moves from 4 to 3.
        Game.press(52);
        assertEquals(3, Game.num(shop, "selectedIndex"));
        Game.press(Game.RIGHT_SOFT);
        Game.waitScene("MainMenu");
    }

    @Test
    public void buyingBeliBySmsFailsUnpaidAndAddsEachAmountWhenPaid() {
        Game.toMainMenu();
        Game.press(56);
        Game.press(56);
        Game.press(53);
        Game.waitScene("ShopScreen");
        Object shop = Game.scene();
        Game.press(Game.LEFT_SOFT); // "Nạp beli"
        assertEquals(true, Game.get(shop, "buyMode"));

        // The first amount, 5000, fails because sends are still unpaid, and beliCount stays at 0.
        Game.press(Game.LEFT_SOFT); // "Nạp" 5000, unpaid
        Game.waitFor("failure shown", () -> Game.num(shop, "resultState") == 2);
        assertEquals(0, Game.num("ShopScreen", "beliCount"));
        Game.waitFor("back to the amounts", () -> Game.num(shop, "resultState") == 0);

        // paid is static and is never set back here, so later sends in the same run are answered
        // paid as well.
        org.microemu.cldc.sms.Connection.answerPaid(true);
        int[] amounts = {5000, 12000, 20000};
        int beli = 0;
        // Each paid amount adds to the total: 5000, then 17000, then 37000. Both beliCount and
        // savebeli slot 0 must match, and key 54 then moves to the next amount.
        for (int i = 0; i < 3; i++) {
            Game.press(Game.LEFT_SOFT);
            Game.waitFor("success shown", () -> Game.num(shop, "resultState") == 1);
            beli += amounts[i];
            assertEquals(beli, Game.num("ShopScreen", "beliCount"));
            assertEquals(beli, Game.savebeli(0));
            Game.waitFor("back to the amounts", () -> Game.num(shop, "resultState") == 0);
            Game.press(54);
        }
        Game.press(Game.RIGHT_SOFT);
        assertEquals(false, Game.get(shop, "buyMode"));
    }
}
