/*
 * Runs the shop in two modes chosen by buyMode. One is an equipment view that browses five item
 * descriptions over the animated background. The other is a beli purchase view that picks one of
 * three price tiers and sends the game code by SMS to the port for that tier. update reads latched
 * keys to move selectedIndex, switch modes or leave, and clears the latches after each action so
 * one press acts only once; render draws whichever mode is active. Purchase results are shown
 * through resultState, which update resets to 0 after 30 updates.
 */
import javax.microedition.lcdui.Graphics;

// ===== Cửa hàng =====
public final class ShopScreen extends BattleHud {
    /**
     * The equipment view clears this when it opens the purchase view; when it is true, backing out
     * of the purchase view enters playScreen mode 1.
     */
    boolean fromGameMenu = false;
    boolean buyMode = false; // false=equipment, true=beli purchase
    /**
     * Both modes share this index, 0 to 4 for equipment and 0 to 2 for price tiers, so it is reset
     * to 0 on every mode switch.
     */
    private int selectedIndex = 0;
    int resultState = 0; // 0=buying, 1=success, 2=failed
    /**
     * Counts updates while a result message is shown.
     */
    private int resultTimer;

    /**
     * Static balance drawn at the top of both views; this class only reads it.
     */
    static int beliCount = 0;

    /**
     * Runs parallel to serviceFees and is indexed by selectedIndex, so tier 1 shows 12000 beli for
     * a 10000 vnđ fee.
     */
    private int[] beliPrices = {5000, 12000, 20000};
    private int[] serviceFees = {5000, 10000, 15000};

    private String[] itemDescriptions = {
        "Giúp nhân vật chạy nhanh hơn. Chỉ cần trang bị một lần cho mỗi màn chơi.",
        "Tăng sức mạnh cho đòn tấn công của nhân vật. Chỉ cần trang bị một lần cho mỗi màn chơi.",
        "Năng lượng hỏa giúp nhân vật có thể sữ dụng được tuyệt chiêu Bảo lửa. Có thể dùng nhiều lần trong một màn.",
        "Năng lượng thổ giúp nhân vật có thể sữ dụng được tuyệt chiêu Kình địa. Có thể dùng nhiều lần trong một màn.",
        "Thuốc hồi sinh giúp nhân vật phục hồi lại sức lực để tiếp tục chiến đấu. Có thể dùng nhiều lần trong một màn."
    };
    /**
     * Filled once in the constructor; each entry holds the wrapped lines of the matching
     * description.
     */
    private String[][] wrappedDescriptions = new String[itemDescriptions.length][];

    /**
     * Payload text for every purchase tier and for activation; only the SMS port differs.
     */
    static String gameCode = "TEA BUY 114 dongmauanhhung";
    private static String smsPort1 = "sms://6555";
    static String smsPort2 = "sms://6655";
    private static String smsPort3 = "sms://6755";

    /**
     * Wraps each description once, to the screen width less 20 pixels, which leaves room for the
     * 10-pixel left margin used in paintEquipment.
     */
    public ShopScreen() {
        for (int i = 0; i < itemDescriptions.length; i++) {
            wrappedDescriptions[i] = Fonts.bodyFont.wrapText(itemDescriptions[i], screenWidth - 20);
        }
    }

    @Override
    public final void render(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        Fonts.valueFont.drawText(g, "số beli: " + beliCount + " %", 10, 5, 0);

        if (buyMode) {
            if (this.resultState == 0) {
                Fonts.bodyFont.drawText(g, "Mức beli ban muốn nạp là", centerX, screenHeight / 2 - 20, 2);
                Fonts.valueFont.drawText(g, beliPrices[this.selectedIndex] + " %", centerX, screenHeight / 2, 2);
                Fonts.bodyFont.drawText(g, "và phí dịch vụ là " + serviceFees[this.selectedIndex] + " vnđ", centerX, screenHeight / 2 + 20, 2);
                g.setColor(0xffdf2b);
                // Arrows show only where another tier exists: at index 0 only the right one, at
                // index 2 only the left one.
                if (this.selectedIndex > 0) {
                    g.fillTriangle(centerX - 30, centerY + 8, centerX - 25, centerY + 3, centerX - 25, centerY + 13);
                }
                if (this.selectedIndex < 2) {
                    g.fillTriangle(centerX + 30, centerY + 8, centerX + 25, centerY + 3, centerX + 25, centerY + 13);
                }
                drawLabelBox(g, 0, "Nạp");
                drawLabelBox(g, 1, "Hủy");
            } else if (this.resultState == 1) {
                Fonts.bodyFont.drawText(g, "Bạn đã nạp thành công!", centerX, screenHeight / 2, 2);
            } else if (this.resultState == 2) {
                Fonts.bodyFont.drawText(g, "Đã có lỗi xãy ra vui lòng thử lại!", centerX, screenHeight / 2, 2);
            }
        } else {
            paintEquipment(g);
        }
    }

    private void paintEquipment(Graphics g) {
        GameCanvas.background.drawBackground(g, stage << 1);
        GameCanvas.level.updateView();
        drawParticles(g);
        Fonts.labelFont.drawText(g, "Trang Bị", centerX, 25, 2);
        g.drawImage(GameImages.itemImage, centerX - 62, 45, 0);
        g.setColor(0xffffff);
        // The selection frame steps 25 pixels per item across the item image, so item 3 is framed
        // at centerX + 13.
        g.drawRect(centerX - 62 + this.selectedIndex * 25, 45, 24, 24);
        Fonts.valueFont.drawText(g, "Mô tả", 5, 75, 0);
        // Lines are spaced 20 pixels apart from y 90, so a four-line description ends at y 150.
        for (int i = 0; i < wrappedDescriptions[this.selectedIndex].length; i++) {
            Fonts.bodyFont.drawText(g, wrappedDescriptions[this.selectedIndex][i], 10, 90 + i * 20, 0);
        }
        drawLabelBox(g, 0, "Nạp beli");
        drawLabelBox(g, 1, "Thoát");
    }

    public final void update() {
        if (this.buyMode) {
            // Beli purchase mode
            if (this.resultState == 0) {
                // Back keys 13 and 11 are checked before confirm, so pressing both leaves the
                // purchase view without sending.
                if (!GameCanvas.keyLatched[13] && !GameCanvas.keyLatched[11]) {
                    if (GameCanvas.keyLatched[12] || GameCanvas.keyLatched[10]) {
                        // Each tier pairs its own SMS port with its own success and failure
                        // callback objects.
                        switch (this.selectedIndex) {
                            case 0:
                                final String gameCode1 = gameCode;
                                final String smsPort1 = ShopScreen.smsPort1;
                                final AddGoldAction act1 = new AddGoldAction(this);
                                final StateSetAction fail1 = new StateSetAction(this);
                                Util.runAsync(gameCode1, smsPort1, act1, fail1);
                                break;
                            case 1:
                                final String gameCode2 = gameCode;
                                final String smsPort2 = ShopScreen.smsPort2;
                                final GoldBonusAction act2 = new GoldBonusAction(this);
                                final SecondStateAction fail2 = new SecondStateAction(this);
                                Util.runAsync(gameCode2, smsPort2, act2, fail2);
                                break;
                            case 2:
                                final String gameCode3 = gameCode;
                                final String smsPort3 = ShopScreen.smsPort3;
                                final LargeGoldBonusAction act3 = new LargeGoldBonusAction(this);
                                final StateAction fail3 = new StateAction(this);
                                Util.runAsync(gameCode3, smsPort3, act3, fail3);
                                break;
                        }
                        // Latches are cleared right after the send is handed off, so a held
                        // confirm key does not send again on the next update.
                        GameCanvas.clearLatched();
                    } else if (GameCanvas.keyLatched[4] && this.selectedIndex > 0) {
                        this.selectedIndex--;
                        GameCanvas.clearLatched();
                    } else if (GameCanvas.keyLatched[6] && this.selectedIndex < 2) {
                        this.selectedIndex++;
                        GameCanvas.clearLatched();
                    }
                } else {
                    // Leaving returns to the equipment view at the first item.
                    this.buyMode = false;
                    this.selectedIndex = 0;
                    if (this.fromGameMenu) {
                        GameCanvas.playScreen.enterMode(1);
                    }
                    GameCanvas.clearLatched();
                }
            } else {
                // Keys are ignored while a result is shown; after 30 updates the tier choice
                // reappears.
                this.resultTimer++;
                if (this.resultTimer >= 30) {
                    this.resultState = 0;
                    this.resultTimer = 0;
                }
            }
        } else {
            // Equipment mode
            spawnWeather(true);
            // Particles advance only in the equipment view, matching drawParticles in
            // paintEquipment.
            updateParticles();
            // Left and right are tested before the confirm and back keys, so a press that latched
            // both moves the selection first.
            if (GameCanvas.keyLatched[4] && this.selectedIndex > 0) {
                this.selectedIndex--;
                GameCanvas.clearLatched();
            } else if (GameCanvas.keyLatched[6] && this.selectedIndex < 4) {
                this.selectedIndex++;
                GameCanvas.clearLatched();
            } else if (!GameCanvas.keyLatched[13] && !GameCanvas.keyLatched[11]) {
                if (GameCanvas.keyLatched[12] || GameCanvas.keyLatched[10]) {
                    // Opened from here, the purchase view is not marked as coming from the game
                    // menu, so backing out returns to this view.
                    this.fromGameMenu = false;
                    this.buyMode = true;
                    this.selectedIndex = 0;
                    GameCanvas.clearLatched();
                }
            } else {
                // Back keys leave the shop for the main menu and reset the selection for the next
                // visit.
                GameCanvas.mainMenu.enterMode(0);
                this.selectedIndex = 0;
                GameCanvas.clearLatched();
            }
        }
        // Runs in both modes on every update.
        playMusic(0, 3);
    }
}
