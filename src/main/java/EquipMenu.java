/*
 * Shows a bottom bar where the player picks one of five purchases, buys it, or leaves for another
 * screen; update changes the selection and the balance, and render draws the result. Buying reads
 * ShopScreen.beliCount, deducts the price, and saves progress. The item goes either to the static
 * equipped flags or to the first player in EntityLists.playerList.
 */
import javax.microedition.lcdui.Graphics;

/** Equipment management menu. */
public final class EquipMenu extends BattleHud {

    // ---------- Instance state ----------
    private String[] itemNames = {"Tăng tốc độ", "Tăng sức đánh", "Bảo lửa +5", "Kình địa +5", "Thuốc hồi sinh +5"};
    /**
     * Flags for the two one-time upgrades, index 0 and 1, set to 1 when bought; Player2 reads slot
     * 0 for its dash speed and clears both when it leaves a map in quick mode.
     */
    public static int[] equipped = new int[2];
    /**
     * Prices in the same order as itemNames and the icons in itemImage.
     */
    private static int[] itemPrices = new int[]{3000, 5000, 3000, 3000, 8000};
    private String statusText = "Đã được trang bị";
    private int selectedIndex = 0;
    /**
     * Frames left to show statusText in place of the item name and price; set to 20 after each
     * purchase attempt and counted down once per update.
     */
    private int messageTimer;

    // ---------- Rendering ----------
    /** Draws the equipment management menu. */
    public final void render(Graphics g) {
        g.setColor(0);
        g.fillRect(0, screenHeight - 100, screenWidth, 100);
        Fonts.smallFont.drawText(g, new StringBuffer("số beli: ").append(ShopScreen.beliCount).append(" %").toString(), 10, screenHeight - 100, 0);
        g.drawImage(GameImages.itemImage, centerX - 62, screenHeight - 83, 0);
        g.setColor(16777215);
        // Icons are 25 pixels apart, so the 24-pixel frame for index 2 sits at centerX - 12.
        g.drawRect(centerX - 62 + selectedIndex * 25, screenHeight - 83, 24, 24);
        if (messageTimer == 0) {
            Fonts.titleFont.drawText(g, this.itemNames[this.selectedIndex], centerX, screenHeight - 38, 2);
            Fonts.smallFont.drawText(g, new StringBuffer("giá: ").append(itemPrices[this.selectedIndex]).append(" %").toString(), centerX, screenHeight - 55, 2);
        } else {
            Fonts.titleFont.drawText(g, statusText, centerX, screenHeight - 38, 2);
        }
        g.drawImage(GameImages.subMenuOkImage, 5, screenHeight - 17, 0);
        g.drawRegion(GameImages.subMenuImage, 0, 0, 13, 12, 3, screenWidth - 17, screenHeight - 17, 0);
        // A check mark is drawn only over the two upgrade icons, and only once they are bought.
        for (int i = 0; i < equipped.length; i++) {
            if (equipped[i] != 0) {
                g.drawImage(GameImages.checkImage, centerX - 57 + i * 25, screenHeight - 73, 0);
            }
        }
        BattleHud.drawLabelBox(g, 2, "Nạp beli");
    }

    // ---------- Logic ----------
    /** Processes player input and upgrades. */
    public final void update() {
        if (messageTimer > 0) {
            messageTimer--;
        }
        // Moving the selection cancels any message; the bounds 0 and 4 keep selectedIndex inside
        // both arrays.
        if (GameCanvas.keyLatched[4] && selectedIndex > 0) {
            selectedIndex -= 1;
            messageTimer = 0;
            GameCanvas.clearLatched();
        } else if (GameCanvas.keyLatched[6] && selectedIndex < 4) {
            selectedIndex += 1;
            messageTimer = 0;
            GameCanvas.clearLatched();
        } else {
            if (GameCanvas.keyLatched[12] || GameCanvas.keyLatched[10]) {
                // Consumables at index 2 to 4 can be bought any number of times, upgrades 0 and 1
                // only while their flag is 0; a repeat attempt does nothing.
                if (selectedIndex > 1 || equipped[selectedIndex] == 0) {
                    if (ShopScreen.beliCount >= itemPrices[selectedIndex]) {
                        // Needs the player at playerList slot 0; Vector.elementAt throws on an
                        // empty list.
                        Player2 player = (Player2) EntityLists.playerList.elementAt(0);
                        switch (selectedIndex) {
                            case 0:
                            case 1:
                                equipped[selectedIndex] = 1;
                                break;
                            case 2:
                                player.ammo += 5;
                                break;
                            case 3:
                                player.bombs += 5;
                                break;
                            case 4:
                                player.lives += 5;
                                break;
                        }
                        messageTimer = 20;
                        statusText = "Đã được trang bị";
                        ShopScreen.beliCount -= itemPrices[selectedIndex];
                        SaveStore.saveProgress();
                    } else {
                        messageTimer = 20;
                        statusText = "Không đủ ngân sách";
                    }
                }
                // Latches are cleared whether or not anything was bought, so one press makes at
                // most one attempt.
                GameCanvas.clearLatched();
            } else if (GameCanvas.keyLatched[13] || GameCanvas.keyLatched[11]) {
                GameCanvas.playScreen.enterMode(1);
                GameCanvas.clearLatched();
            } else if (GameCanvas.keyLatched[5]) {
                GameCanvas.shopScreen.enterMode(0);
                GameCanvas.shopScreen.fromGameMenu = true;
                GameCanvas.shopScreen.buyMode = true;
                selectedIndex = 0;
                GameCanvas.clearLatched();
            }
        }
    }

}
