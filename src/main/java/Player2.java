/*
 * Draws the player with its ground shadow and an optional sword effect, and each frame turns
 * latched or held keys into a new state, spawned attack effects or a map change. updateLogic sets
 * dash speed from the first bought upgrade, runs the inherited update, then reads input unless
 * state is 11 or 13; in quick mode only key slot 5 acts, moving to the next map layer. Shots and
 * bombs spend ammo and bombs, which EquipMenu refills. The animStep counter climbs to 20, then
 * runs in a reversing mode where melee attacks spend it.
 */
import javax.microedition.lcdui.Graphics;

/** Player character. */
public final class Player2 extends Actor {

    // ---------- Instance state ----------
    int ammo;
    int bombs;
    private int frameTimer;

    /**
     * Kept between 0 and 20 by the cycle at the end of updateLogic; reversing marks its second
     * phase.
     */
    int animStep;
    boolean reversing = false;

    // ---------- Rendering ----------
    /** Renders the player and effects. */
    public final void paint(Graphics g) {
        if (state < 6) {
            switch (pendingAction) {
                case 2:
                    if (state != 5) {
                        // The effect is shifted by (facing - 2) * 3 from the player's x and drawn
                        // with facing as its drawRegion transform.
                        g.drawRegion(GameImages.swordEffect, 0, 0, 24, 14, facing, ((posX + (facing - 2) * 3) - 12), (BattleHud.screenHeight - 165 + posY - 28), 0);
                    } else {
                        // In state 5 the effect bobs: (frame % 4) / 2 gives 0, 0, 1, 1 over four
                        // frames.
                        g.drawRegion(GameImages.swordEffect, 0, 0, 24, 14, facing, ((posX + (facing - 2) * 3) - 12), (BattleHud.screenHeight - 165 + posY - 28) + (frame % 4) / 2, 0);
                    }
                    break;
            }
        }
        g.setColor(0x625951);
        if (state != 11) {
            // In state 11 the shadow keeps its last height instead of following posY.
            shadowY = posY - 6;
        }
        g.fillArc(posX - 12, BattleHud.screenHeight - 165 + shadowY, 25, 8, 0, 360);
        // walkFrames picks the cell for this state and frame; cells are 60 pixels square in one
        // column, and the sprite is anchored 30 left of and 55 above its position.
        g.drawRegion(GameImages.playerImage, 0, walkFrames[state][frame] * 60, 60, 60, facing, posX - 30, BattleHud.screenHeight - 165 + posY - 55, 0);
    }

    public final void updateLogic() {
        // Speed is 3 without the upgrade and 3 + (1 << 1) = 5 with it, set before update runs.
        setDashSpeed(3 + (EquipMenu.equipped[0] << 1));
        update();

        if (this.state != 11 && this.state != 13) {
            if (PlayScreen.quickMode) {
                Player2 self = this;
                if (GameCanvas.keyLatched[5]) {
                    GameCanvas.keyLatched[5] = false;
                    PlayScreen.mapLayer++;
                    PlayScreen.cameraX = 0;
                    PlayScreen.cameraY = 0;
                    GameCanvas.dialogueScreen.showDialogue(1);
                    // Score, lives, ammo and bombs are stored before leaving, and both upgrade
                    // flags are cleared, so the upgrades must be bought again.
                    PlayScreen.itemCounts[0] = self.totalScore;
                    PlayScreen.itemCounts[1] = self.lives;
                    PlayScreen.itemCounts[2] = self.ammo;
                    PlayScreen.itemCounts[3] = self.bombs;
                    EquipMenu.equipped[0] = 0;
                    EquipMenu.equipped[1] = 0;
                    // Only while savedScore is 0 does this save progress, set it to 2, and go to
                    // the activation screen; otherwise dialogue screen mode 1 follows.
                    if (GameCanvas.savedScore == 0) {
                        GameCanvas.savedScore = 2;
                        SaveStore.saveProgress();
                        ActivationScreen.soundOn = true;
                        GameCanvas.activationScreen.enterMode(0);
                    } else {
                        GameCanvas.dialogueScreen.enterMode(1);
                    }
                    GameCanvas.clearKeys();
                }
            } else {
                Player2 self = this;
                if (self.state < 7) {
                    // Movement keys are checked in a fixed order and the first held or latched one
                    // wins; only states below 7 can change this way.
                    if ((GameCanvas.keyHeld[2] || GameCanvas.keyLatched[2])) {
                        GameCanvas.keyLatched[2] = false;
                        self.state = 1;
                    } else if ((GameCanvas.keyHeld[8] || GameCanvas.keyLatched[8])) {
                        GameCanvas.keyLatched[8] = false;
                        self.state = 2;
                    } else if ((GameCanvas.keyHeld[4] || GameCanvas.keyLatched[4])) {
                        GameCanvas.keyLatched[4] = false;
                        self.state = 3;
                    } else if ((GameCanvas.keyHeld[6] || GameCanvas.keyLatched[6])) {
                        GameCanvas.keyLatched[6] = false;
                        self.state = 4;
                    }
                }
                // Key slot 5 takes priority over shots and bombs and is ignored in states 7 and
                // 10.
                if (GameCanvas.keyLatched[5] && self.state != 7 && self.state != 10) {
                    GameCanvas.keyLatched[5] = false;
                    Player2 actor = self;
                    int found = 0;
                    // Scans every item without stopping; found is set if the player touches any
                    // item whose kind is not 0, and then no attack starts.
                    for (int idx = 0; idx < EntityLists.itemList.size(); idx++) {
                        Item lp = (Item) EntityLists.itemList.elementAt(idx);
                        if (lp.kind != 0 && checkPlayerHitAt(lp.posX, lp.posY, lp.frames)) {
                            found = 1;
                        }
                    }
                    if (found == 0) {
                        switch (actor.pendingAction) {
                            case 0:
                                actor.checkHitLimit();
                                if (actor.state != 6 && actor.state != 7) {
                                    actor.frame = 0;
                                    actor.state = 6;
                                    actor.velX = 0;
                                    actor.velY = 0;
                                    // In reversing mode a melee attack spends one animStep instead
                                    // of clearing the keys.
                                    if (!actor.reversing) {
                                        GameCanvas.clearKeys();
                                    } else {
                                        actor.animStep--;
                                    }
                                }
                                break;
                            case 1:
                                if (actor.state != 15) {
                                    actor.frame = 0;
                                    actor.state = 15;
                                    EntityLists.bulletList.addElement(new AttackEffect(actor.posX + (actor.facing - 1) * 5, actor.posY - 30, 6, actor.facing, 0));
                                    // The newest effect, the last in bulletList, is also added to
                                    // renderList so it gets drawn.
                                    EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                                    actor.actionTimer--;
                                }
                                break;
                            case 2:
                                if (actor.state != 16) {
                                    actor.frame = 0;
                                    actor.state = 16;
                                    // Shift binds looser than minus, so this offset is (facing -
                                    // 2) * 8.
                                    EntityLists.bulletList.addElement(new AttackEffect(actor.posX + (actor.facing - 2 << 3), actor.posY + 10, 7, actor.facing, 0));
                                    EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                                }
                                break;
                            case 3:
                                if (actor.state != 17) {
                                    actor.frame = 0;
                                    actor.state = 17;
                                    EntityLists.bulletList.addElement(new AttackEffect(actor.posX + (actor.facing - 1) * 5, actor.posY - 30, 10, actor.facing, 0));
                                    EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                                    actor.actionTimer--;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else if ((GameCanvas.keyLatched[1] || GameCanvas.keyLatched[7]) && self.state != 8 && self.state != 9 && self.ammo > 0) {
                    GameCanvas.keyLatched[1] = false;
                    GameCanvas.keyLatched[7] = false;
                    self.velX = 0;
                    self.velY = 0;
                    self.frame = 0;
                    self.state = 8;
                    // Unlike the melee effects, the shot's y is already in screen coordinates,
                    // offset by screenHeight - 165.
                    EntityLists.bulletList.addElement(new AttackEffect(self.posX + (self.facing - 1) * 30, BattleHud.screenHeight - 165 + self.posY - 10, 1, self.facing, 0));
                    EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                    self.ammo--;
                } else if ((GameCanvas.keyLatched[3] || GameCanvas.keyLatched[9]) && self.state != 9 && self.state != 8 && self.bombs > 0) {
                    GameCanvas.keyLatched[3] = false;
                    GameCanvas.keyLatched[9] = false;
                    self.velX = 0;
                    self.velY = 0;
                    self.frame = 0;
                    self.state = 9;
                    // Two bomb effects with side -1 and 1 as their facing, at posX - 12 and posX -
                    // 22.
                    for (int side = -1; side < 2; side += 2) {
                        EntityLists.bulletList.addElement(new AttackEffect(self.posX - 17 - side * 5, BattleHud.screenHeight - 165 + self.posY, 2, side, 0));
                        EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                    }
                    self.bombs--;
                }
            }
        }
        // Forward phase: animStep rises by one every 20 calls, so going from 0 to 20 takes 400
        // calls, then reversing begins.
        if (!reversing) {
            frameTimer++;
            if (frameTimer % 20 == 0) {
                frameTimer = 0;
                animStep++;
            }
            if (animStep >= 20) {
                reversing = true;
                animStep = 20;
            }
        } else {
            // The reversing phase ends only when attacks have spent animStep down to 0.
            if (animStep <= 0) {
                animStep = 0;
                reversing = false;
            }
            // Below 20 it still refills, one step every 80 calls; frameTimer carries over between
            // phases.
            if (animStep < 20) {
                frameTimer++;
                if (frameTimer % 80 == 0) {
                    frameTimer = 0;
                    animStep++;
                }
            }
        }
    }

}
