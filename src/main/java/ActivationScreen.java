/*
 * Shows an animated logo intro and then, once the intro counter settles, either a sound on/off
 * prompt or a paid-activation screen, depending on GameCanvas.savedScore. update advances the
 * counter and handles latched keys, and render reads the same fields to choose what to draw, so
 * both must test the branches in the same order. Confirming activation hands the game code and an
 * SMS port to Util.runAsync with two callback objects built on this screen. A non-zero
 * activationState is shown for 20 updates; on success the state is saved and the screen switches
 * to the sound prompt.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDletStateChangeException;

// ===== Gói kích hoạt trả phí =====
public final class ActivationScreen extends BattleHud {
    /**
     * Its absolute value divided by 4 picks a 51-pixel-tall row of the logo strip, so the count up
     * plays rows 0 to 4 and the count back from -19 replays them 4 to 0; for example state 12
     * gives row 3, offset 153.
     */
    private int state = 1; // intro counter: counts up from 1, wraps to -19 after 19, stops at 0
    private String[] messages = {"Có", "Không"};
    private int choiceIndex = 0;
    int activationState = 0; // 0=confirm, 1=success, 2=failed
    /**
     * Counts updates while an activation result is shown, and is reset to 0 when it reaches 20.
     */
    private int activationTimer = 0;
    /**
     * After a successful activation, a true value makes the dialogue screen enter mode 0 once, and
     * the flag is then cleared.
     */
    static boolean soundOn = false;

    @Override
    public final void render(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // Logo animation
        g.drawRegion(GameImages.logoImage, 0, Util.abs(state) / 4 * 51, 71, 51, 0,
                screenWidth / 2 - 36, screenHeight / 2 - 25, 0);

        // Text and choices appear only after the intro counter has settled at 0; before that only
        // the logo is drawn.
        if (state == 0) {
            // A savedScore of 0 or 1 shows the sound prompt instead of activation; update uses the
            // same test, so setting it to 1 on success moves this screen to the sound prompt.
            if (GameCanvas.savedScore == 0 || GameCanvas.savedScore == 1) {
                // Sound prompt
                Fonts.textFont.drawText(g, "Bạn có muốn bật âm thanh ?", centerX, centerY, 2);
                Fonts.labelFont.drawText(g, messages[choiceIndex], centerX, centerY + 20, 2);
                g.setColor(0xffffff);
                // Arrows on either side of the choice show that left and right switch it.
                g.fillTriangle(centerX - 30, centerY + 28, centerX - 25, centerY + 23, centerX - 25, centerY + 33);
                g.fillTriangle(centerX + 30, centerY + 28, centerX + 25, centerY + 23, centerX + 25, centerY + 33);
            } else if (activationState == 0) {
                Fonts.textFont.drawText(g, "Bạn cần kích hoạt để tiếp tục !", centerX, centerY, 2);
                Fonts.textFont.drawText(g, "phí dịch vụ là 10.000 vnđ !", centerX, centerY + 20, 2);
                drawLabelBox(g, 0, "Kích hoạt");
                drawLabelBox(g, 1, "Thoát");
            } else if (activationState == 1) {
                Fonts.textFont.drawText(g, "Bạn đã kích hoạt thành công !", centerX, centerY, 2);
                Fonts.textFont.drawText(g, "chúc bạn chơi vui vẽ.", centerX, centerY + 20, 2);
            } else if (activationState == 2) {
                Fonts.textFont.drawText(g, "Quá trình kích hoạt thất bại !", centerX, centerY, 2);
                Fonts.textFont.drawText(g, "vui lòng thử lại sau.", centerX, centerY + 20, 2);
            }
        }
    }

    public final void update() {
        // The counter climbs from 1 to 19, jumps to -19, then climbs to 0, where this check stops
        // it; reaching 0 lets the block below run in the same update.
        if (state != 0) { state++; }
        if (state > 19) state = -19;

        if (state == 0) {
            // Sound prompt
            if (GameCanvas.savedScore == 0 || GameCanvas.savedScore == 1) {
                if (GameCanvas.keyLatched[4] || GameCanvas.keyLatched[6]) {
                    choiceIndex++;
                    GameCanvas.clearLatched();
                }
                // There are only two choices, so index 2 wraps to 0; left and right both move
                // forward, which makes either key a toggle.
                if (choiceIndex > 1) choiceIndex = 0;
                if (GameCanvas.keyLatched[5]) {
                    // Choice 1 is the second message and turns music off; choice 0 turns it on
                    // before the game scene takes over.
                    if (choiceIndex == 1) {
                        GameCanvas.music = 0;
                    } else {
                        GameCanvas.music = 1;
                    }
                    GameCanvas.gameScene.enterMode(0);
                    GameCanvas.clearLatched();
                }
                return;
            }
            // Activation confirm
            if (GameCanvas.keyLatched[12] || GameCanvas.keyLatched[10]) {
                // The send goes to Util.runAsync with the shop's game code and second SMS port, so
                // the key press returns at once without a result.
                Util.runAsync(ShopScreen.gameCode, ShopScreen.smsPort2,
                        new SetModeOneAction(this), new SetModeTwoAction(this));
                GameCanvas.clearLatched();
            } else if (GameCanvas.keyLatched[13] || GameCanvas.keyLatched[11]) {
                // Keys 13 and 11 exit the application instead of activating.
                try { TMidlet.instance.destroyApp(true); } catch (MIDletStateChangeException e) { e.printStackTrace(); }
                GameCanvas.clearLatched();
            }
            // Show the activation result for a while
            if (activationState != 0) {
                this.activationTimer++;
                // The result message stays up for 20 updates before it is acted on.
                if (activationTimer >= 20) {
                    activationTimer = 0;
                    if (activationState == 1) {
                        // Setting savedScore to 1 and saving makes the next update take the
                        // sound-prompt branch instead of activation.
                        GameCanvas.savedScore = 1;
                        SaveStore.saveProgress();
                        if (soundOn) {
                            GameCanvas.dialogueScreen.enterMode(0);
                            soundOn = false;
                        }
                    } else {
                        // A failure returns to the confirm screen so the player can try again.
                        activationState = 0;
                    }
                }
            }
        }
    }
}
