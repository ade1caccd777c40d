/*
 * Draws one battle visual chosen by effectType, such as a sprite effect, the go image, a torch or
 * a floating text label, animated by the inherited frame counter. In most branches paint derives a
 * cell of a sprite sheet from frame, so the picture advances as frame grows, and facing is passed
 * as drawRegion's transform so sprites can be mirrored. Types 1–4 and 25 use posY directly as a
 * screen y. Types 5–24 and 26 map it with screenHeight - 165 + posY, so a posY of 0 sits 165
 * pixels above the bottom edge. Type 10 also keeps its shadow height in the inherited
 * pendingAction field.
 */
import javax.microedition.lcdui.Graphics;

public final class AttackEffect extends Actor {
   /**
    * Selects the paint branch; any value outside 1–26 falls to the default and draws nothing.
    */
   int effectType = 0;
   /**
    * Row lookup for type 1, indexed by frame / 2: frames 0–5 step through rows 0–2, and frames
    * 6–17 all hold row 3, so the final row stays on screen.
    */
   int[] stepTable = new int[]{0, 1, 2, 3, 3, 3, 3, 3, 3};
   /**
    * Horizontal shift used by types 1, 2 and 9; in type 9 the two debris pieces sit at +offsetX
    * and -offsetX, mirroring each other around posX.
    */
   int offsetX;
   /**
    * Row lookup for type 2, indexed by frame / 2: frames 0–9 show row 0, then each row lasts four
    * frames, e.g. frame 14 gives index 7, row 2, source y 130.
    */
   int[] comboTable = new int[]{0, 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6};
   int extraValue;
   /**
    * Variant selector: the sprite row for type 17 and the label and font for type 25.
    */
   int subType;

   public AttackEffect(int posX, int posY, int effectType, int facing, int subType) {
      super.posX = posX;
      super.posY = posY;
      this.effectType = effectType;
      super.facing = facing;
      this.subType = subType;
   }

   public final void paint(Graphics g) {
      switch (this.effectType) {
         case 1:
            // Cells are 40 by 30; x moves left by 20 so the cell is centred on posX + offsetX, and
            // y moves up by 30 so its bottom rests on posY.
            g.drawRegion(GameImages.super1Effect, 0, 30 * this.stepTable[super.frame / 2], 40, 30, super.facing, super.posX + this.offsetX - 20, super.posY - 30, 0);
            return;
         case 2:
            g.drawRegion(GameImages.super2Effect, 0, 65 * this.comboTable[super.frame / 2], 32, 65, 0, super.posX + this.offsetX, super.posY - 65, 0);
            return;
         case 3:
            // Drawn only on even frames, so the image blinks; its x is fixed 62 pixels left of the
            // camera view's right edge and ignores posX.
            if (super.frame % 2 == 0) {
               g.drawImage(GameImages.goImage, PlayScreen.cameraX + BattleHud.screenWidth - 62, super.posY, 0);
            }
            return;
         case 4:
            g.drawRegion(GameImages.appearEffect, 0, 64 * (super.frame / 2), 59, 64, 0, super.posX, super.posY, 0);
            return;
         case 5:
            // The overlay shows only while frame / 3 is 0 or 1, i.e. frames 0–5, while the main
            // strip below advances one 75-pixel column every three frames.
            if (super.frame / 3 < 2) {
               g.drawImage(GameImages.super3_2Effect, super.posX - 72, BattleHud.screenHeight - 165 + super.posY - 18, 0);
            }

            g.drawRegion(GameImages.super3Effect, 75 * (super.frame / 3), 0, 75, 169, 0, super.posX - 37, BattleHud.screenHeight - 165 + super.posY - 169, 0);
            return;
         case 6:
            g.drawRegion(GameImages.dartEffect, 0, super.frame % 4 * 9, 9, 9, 0, super.posX, BattleHud.screenHeight - 165 + super.posY, 0);
            return;
         case 7:
            g.drawRegion(GameImages.eSwordEffect, 0, 31 * (super.frame / 3), 52, 31, super.facing, super.posX - 18, BattleHud.screenHeight - 165 + super.posY - 46, 0);
            return;
         case 8:
            g.drawRegion(GameImages.boomEffect, 0, (super.frame / 2) << 4, 16, 16, 0, super.posX, BattleHud.screenHeight - 165 + super.posY, 0);
            return;
         case 9:
            // From frame 12 on, odd frames return early so the debris flickers; before that both
            // pieces draw on every frame.
            if (super.frame >= 12 && super.frame % 2 != 0) {
               return;
            }

            g.drawRegion(GameImages.debris2Effect, 0, super.frame % 2 * 10, 7, 10, 0, super.posX + this.offsetX, BattleHud.screenHeight - 165 + super.posY, 0);
            // frame % 2 << 2 groups as (frame % 2) * 4, alternating between the two 4-pixel rows.
            g.drawRegion(GameImages.debris1Effect, 0, super.frame % 2 << 2, 8, 4, 0, super.posX - this.offsetX, BattleHud.screenHeight - 165 + super.posY, 0);
            return;
         case 10:
            // Frames 0–23 cycle the grenade through four 10-pixel columns, two frames each; from
            // frame 24 the explosion strip starts at row 0, e.g. frame 27 gives row 1, source y
            // 64.
            if (super.frame < 24) {
               g.drawRegion(GameImages.grenadesEffect, 10 * ((super.frame / 2) % 4), 0, 10, 14, 0, super.posX, BattleHud.screenHeight - 165 + super.posY, 0);
               g.setColor(0);
               // the shadow stays at the height the grenade was first drawn at
               if (super.pendingAction == 0) {
                  super.pendingAction = super.posY + 28;
               }

               // A black ellipse 10 by 5 pixels at the grenade's x forms the shadow.
               g.fillArc(super.posX, BattleHud.screenHeight - 165 + super.pendingAction, 10, 5, 0, 360);
            } else {
               g.drawRegion(GameImages.gBoomEffect, 0, 64 * ((super.frame - 24) / 2), 59, 64, 0, super.posX - 30, BattleHud.screenHeight - 165 + super.posY - 32, 0);
            }
            break;
         case 11:
            g.drawRegion(GameImages.dartEffect, 0, 0, 9, 9, 0, super.posX - 5, BattleHud.screenHeight - 165 + super.posY - 10, 0);
            return;
         case 12:
            g.drawRegion(GameImages.swordEffect, 0, 0, 24, 14, 0, super.posX - 16, BattleHud.screenHeight - 165 + super.posY - 10, 0);
            return;
         case 13:
            g.drawRegion(GameImages.fireBoss1Effect, 0, super.frame / 6 * 29, 49, 29, super.facing, super.posX - 33, BattleHud.screenHeight - 165 + super.posY - 32, 0);
            return;
         case 14:
            g.drawRegion(GameImages.boss2Super1Effect, 0, super.frame / 4 * 40, 55, 40, super.facing, super.posX - 27, BattleHud.screenHeight - 165 + super.posY - 40, 0);
            return;
         case 15:
            // Frames 0–10 play rows 0–3 once via frame / 3, after which the effect loops rows 0
            // and 1 on alternate frames.
            if (super.frame < 11) {
               g.drawRegion(GameImages.boss2Super2Effect, 0, super.frame / 3 * 80, 60, 80, super.facing, super.posX - 30, BattleHud.screenHeight - 165 + super.posY - 80, 0);
            } else {
               g.drawRegion(GameImages.boss2Super2Effect, 0, super.frame % 2 * 80, 60, 80, super.facing, super.posX - 30, BattleHud.screenHeight - 165 + super.posY - 80, 0);
            }
            break;
         case 16:
            // Frames 0–3 draw nothing, 4–7 draw the sword and 8 on the larger effect; the sword x
            // is posX + 15 * (facing - 2), so facing 2 adds 0 and facing 0 shifts it 30 pixels
            // left.
            if (super.frame < 8 && super.frame > 3) {
               g.drawRegion(GameImages.boss3SwordEffect, 0, 0, 39, 50, super.facing, super.posX + 15 * (super.facing - 2), BattleHud.screenHeight - 165 + super.posY - 52, 0);
            } else if (super.frame > 7) {
               g.drawRegion(GameImages.boss3Super1Effect, 0, 0, 61, 57, super.facing, super.posX - 30, BattleHud.screenHeight - 165 + super.posY - 57, 0);
            }
            break;
         case 17:
            // subType picks a 6-pixel row starting at y 6, so subType 0 reads y 6 and subType 1
            // reads y 12.
            g.drawRegion(GameImages.boss3Super2Effect, 0, 6 + this.subType * 6, 12, 6, super.facing, super.posX, BattleHud.screenHeight - 165 + super.posY - 30, 0);
            return;
         case 18:
            if (super.frame > 5) {
               g.drawRegion(GameImages.boss4Super1Effect, 0, super.frame % 2 * 25, 45, 25, super.facing, super.posX - 22, BattleHud.screenHeight - 165 + super.posY - 45, 0);
            }
            break;
         case 19:
            if (super.frame > 8) {
               g.drawRegion(GameImages.boss4Super2Effect, 0, super.frame % 2 * 57, 57, 57, 0, super.posX - 28, BattleHud.screenHeight - 165 + super.posY - 57, 0);
            }
            break;
         case 20:
            g.drawRegion(GameImages.boss4EffectSuper3Effect, 0, super.frame / 4 * 108, 145, 108, super.facing, super.posX - 72, BattleHud.screenHeight - 165 + super.posY - 108, 0);
            return;
         case 21:
            // Frames 0–5 animate rows 0 and 1; from frame 4 the fixed third row at y 134 (2 × 67)
            // is drawn as well, so frames 4 and 5 layer both.
            if (super.frame < 6) {
               g.drawRegion(GameImages.boss4Super3Effect, 0, super.frame / 3 * 67, 75, 67, super.facing, super.posX - 38, BattleHud.screenHeight - 165 + super.posY - 57, 0);
            }

            if (super.frame > 3) {
               g.drawRegion(GameImages.boss4Super3Effect, 0, 134, 75, 67, super.facing, super.posX - 38, BattleHud.screenHeight - 165 + super.posY - 57, 0);
            }
            break;
         case 22:
            g.drawRegion(GameImages.bloodEffect, 0, 0, 21, 34, super.facing, super.posX - 10, BattleHud.screenHeight - 165 + super.posY - 34, 0);
            return;
         case 23:
            g.drawRegion(GameImages.boss5Super1Effect, 0, super.frame % 4 * 20, 56, 20, 0, super.posX - 28, BattleHud.screenHeight - 165 + super.posY - 20, 0);
            return;
         case 24:
            // Shadow, torch body and flame are drawn in that order, each over the one before; the
            // flame alternates two rows every three frames via frame / 3 % 2.
            g.drawImage(GameImages.shadowTorchImage, super.posX - 18, BattleHud.screenHeight - 165 + super.posY - 4, 0);
            g.drawImage(GameImages.torchImage, super.posX - 11, BattleHud.screenHeight - 165 + super.posY - 28, 0);
            g.drawRegion(GameImages.fireImage, 0, super.frame / 3 % 2 * 28, 22, 28, 0, super.posX - 10, BattleHud.screenHeight - 165 + super.posY - 54, 0);
            return;
         case 25:
            // subType 0 and any unlisted value keep "Hit"; subTypes 2 and 4 both read "Super".
            String label = "Hit";
            switch (this.subType) {
               case 1:
                  label = "Combo";
                  break;
               case 2:
               case 4:
                  label = "Super";
                  break;
               case 3:
                  label = "Boom";
                  break;
               default:
                  break;
               case 5:
                  label = "Ah";
                  break;
               case 6:
                  label = "Ahhh";
            }

            // The font follows subType rather than the label, so "Super" is small for subType 2
            // and large for 4; the text uses raw posY, not the screen-height mapping.
            if (this.subType < 4) {
               Fonts.smallFont.drawText(g, label, super.posX - 10, super.posY - 20, 0);
            } else {
               Fonts.largeFont.drawText(g, label, super.posX - 10, super.posY - 20, 0);
            }

            return;
         case 26:
            // (frame / 2) % 3 loops three 14-pixel rows, each held for two frames.
            g.drawRegion(GameImages.mouseEffect, 0, (super.frame / 2) % 3 * 14, 33, 14, super.facing, super.posX - 16, BattleHud.screenHeight - 165 + super.posY - 14, 0);
            break;
         default:
            return;
      }

   }
}
