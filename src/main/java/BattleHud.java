/*
 * An abstract base for game scenes that draws the battle heads-up display over a scrolling camera:
 * the player's health, lives and weapon panel, an enemy hit bar, a mission-complete reward tally,
 * the ammo and bomb counter, and bottom-edge label boxes. It also runs a weather particle system,
 * in which spawnWeather adds particles to the shared EntityLists.particleList, updateParticles
 * moves and culls them, and drawParticles paints them. Most drawing adds
 * PlayScreen.cameraX/cameraY so that HUD items stay fixed on screen while the world scrolls. The
 * static screen size, stage and mode fields are shared by every scene and are read by the static
 * helpers.
 */
import javax.microedition.lcdui.Graphics;

public abstract class BattleHud {
   static int screenWidth;
   static int screenHeight;
   static int centerX;
   static int centerY;
   /**
    * Counts frames spent at zero health in drawHitBar; it is cleared once it passes 30.
    */
   int blinkCounter;
   /**
    * Horizontal shift, from 0 to 30 pixels, of the strip that bounces while the player is
    * reversing; bobDirection is true while it moves back toward 0.
    */
   private int bobOffset;
   private boolean bobDirection = false;
   static int stage;
   /**
    * The reward panel drops in with gravity: yVelocity grows by 4 on each call and is added to
    * yOffset.
    */
   static int yOffset = 0;
   static int yVelocity;
   /**
    * The on-screen reward totals, which count up toward the player's real scores. They are static
    * and are not reset in this class.
    */
   static int attackTotal;
   static int goldTotal;
   static int killTotal;
   static int totalReward;
   /**
    * Chooses the weather source in updateParticles: 0 uses stage, 1 uses PlayScreen.mapLayer.
    */
   static int mode;
   /**
    * Particle kind for each weather index, where the index is stage - 1 or (mapLayer - 1) / 2.
    */
   static int[] weatherKinds = new int[]{3, 1, 4, 2, 0};

   /**
    * Makes this object the active scene and records the mode. Pending keys are cleared first so
    * that a press from the previous scene does not reach this one.
    */
   public final void enterMode(int newMode) {
      GameCanvas.clearKeys();
      GameCanvas.scene = this;
      mode = newMode;
   }

   /**
    * Per-frame hooks that do nothing here, so a scene only overrides the ones it needs.
    */
   public void update() {
   }

   public void render(Graphics g) {
   }

   /**
    * Draws the top-left player panel. The health bar width equals player.health in pixels, so a
    * health of 40 shows a 40-pixel slice.
    */
   public final void drawPlayerStatus(Graphics g) {
      Player2 player = (Player2)EntityLists.playerList.elementAt(0);
        g.drawImage(GameImages.borderHImage, PlayScreen.cameraX + 26, PlayScreen.cameraY + 26, 0);
        if (player.health > 0) {
            g.drawRegion(GameImages.totalFrame0, 0, 0, player.health, 6, 0, PlayScreen.cameraX + 27, PlayScreen.cameraY + 27, 0);
        }
        g.drawImage(GameImages.avatarPlayer, PlayScreen.cameraX + 2, PlayScreen.cameraY + 2, 0);
        Fonts.smallFont.drawText(g, "X " + player.lives, PlayScreen.cameraX + 27, PlayScreen.cameraY, 0);
        Fonts.textFont.drawText(g, "Hayate", PlayScreen.cameraX + 27, PlayScreen.cameraY + 11, 0);
        // The weapon icon and its count appear only for pending actions 1 and 3, and actionTimer
        // is shown as the count.
        if (player.pendingAction == 1 || player.pendingAction == 3) {
            g.drawImage(GameImages.weaponImage, PlayScreen.cameraX + 2, PlayScreen.cameraY + 36, 0);
            if (player.pendingAction == 1) {
                g.drawRegion(GameImages.dartEffect, 0, 27, 9, 9, 0, PlayScreen.cameraX + 6, PlayScreen.cameraY + 40, 0);
            } else {
                g.drawRegion(GameImages.grenadesEffect, 0, 0, 10, 14, 0, PlayScreen.cameraX + 5, PlayScreen.cameraY + 38, 0);
            }
            Fonts.smallFont.drawText(g, " X " + player.actionTimer, PlayScreen.cameraX + 16, PlayScreen.cameraY + 37, 0);
        }



        // While the player is reversing, the full strip moves 3 pixels per call between offsets 0
        // and 30. That is 10 calls each way over the static strip.
        if (player.reversing) {
            if (!this.bobDirection) {
                this.bobOffset += 3;
                if (this.bobOffset >= 30) {
                    this.bobDirection = true;
                    this.bobOffset = 30;
                }
            } else {
                this.bobOffset -= 3;
                if (this.bobOffset <= 0) {
                    this.bobDirection = false;
                    this.bobOffset = 0;
                }
            }

            g.drawImage(GameImages.totalStripB, PlayScreen.cameraX + 27, PlayScreen.cameraY + 35, 0);
            g.drawImage(GameImages.totalStripFull, PlayScreen.cameraX + 27 + this.bobOffset, PlayScreen.cameraY + 35, 0);
        } else {
            g.drawImage(GameImages.totalStripA, PlayScreen.cameraX + 27, PlayScreen.cameraY + 35, 0);
            // Otherwise the strip fills with animStep: a step of 4 shows 1 + 4*3 = 13 pixels.
            g.drawRegion(GameImages.totalStripB, 0, 0, 1 + player.animStep * 3, 4, 0, PlayScreen.cameraX + 27, PlayScreen.cameraY + 35, 0);
        }
    }

   /**
    * Draws a right-aligned enemy bar. Any portrait outside 0..14 or any negative argument skips
    * drawing, but the blink reset below still runs.
    */
   public final void drawHitBar(Graphics g, int health, int borderWidth, int portrait) {
      if (portrait >= 0 && portrait <= 14 && health >= 0 && borderWidth >= 0) {
         // At zero health the bar stays solid for the first 20 frames and then draws only on even
         // counts. Past 30 the HUD is cleared by setting hudType to -1.
         if (health == 0) {
            ++this.blinkCounter;
         }

         if (health > 0 || this.blinkCounter % 2 == 0 || this.blinkCounter < 20) {

            // A border wider than 60 uses the full image. A narrower one is cut to borderWidth + 1
            // pixels so that it ends at screenWidth - 27, which the black line then closes.
            if (borderWidth > 60) {
               g.drawImage(GameImages.borderHImage, PlayScreen.cameraX + screenWidth - 88, PlayScreen.cameraY + 26, 0);
            } else {
               g.drawRegion(GameImages.borderHImage, 0, 0, borderWidth + 1, 8, 0, PlayScreen.cameraX + screenWidth - 27 - borderWidth - 1, PlayScreen.cameraY + 26, 0);
               g.setColor(0);
               g.drawLine(PlayScreen.cameraX + screenWidth - 27, PlayScreen.cameraY + 27, PlayScreen.cameraX + screenWidth - 27, PlayScreen.cameraY + 32);
            }

            // Up to 60, the bar grows leftward from screenWidth - 27; a health of 45 starts at
            // screenWidth - 72. Higher values fill all 60 pixels with a different frame for 61 to
            // 180 and for above 180.
            if (health <= 60) {
               g.drawRegion(GameImages.totalFrame0, 0, 0, health, 6, 0, PlayScreen.cameraX + screenWidth - 27 - health, PlayScreen.cameraY + 27, 0);
            } else if (health <= 180) {
               g.drawRegion(GameImages.totalFrame1, 0, 0, 60, 6, 0, PlayScreen.cameraX + screenWidth - 87, PlayScreen.cameraY + 27, 0);
            } else {
               g.drawRegion(GameImages.totalFrame2, 0, 0, 60, 6, 0, PlayScreen.cameraX + screenWidth - 87, PlayScreen.cameraY + 27, 0);
            }

            // The avatar image holds 24-pixel-high portraits stacked vertically, indexed by
            // portrait.
            g.drawRegion(GameImages.avatarImage, 0, portrait * 24, 24, 24, 0, PlayScreen.cameraX + screenWidth - 25, PlayScreen.cameraY + 10, 0);
            Fonts.smallFont.drawText(g, Util.characterNames[portrait], PlayScreen.cameraX + screenWidth - 26 - Fonts.smallFont.textWidth(Util.characterNames[portrait]), PlayScreen.cameraY + 11, 0);
         }
      }

      if (this.blinkCounter > 30) {
         this.blinkCounter = 0;
         PlayScreen.hudType = -1;
      }
   }

   /**
    * Each call advances only the first unfinished total by 30, clamped to its target, so the
    * totals finish in order. With an attackScore of 100 the attack total shows 30, 60, 90 and then
    * 100.
    */
   public static void drawRewardPanel(Graphics g) {
      Player2 player = (Player2)EntityLists.playerList.elementAt(0);
      if (attackTotal < player.attackScore) {
         attackTotal += 30;
         if (attackTotal > player.attackScore) {
            attackTotal = player.attackScore;
         }
      } else if (goldTotal < player.gold) {
         goldTotal += 30;
         if (goldTotal > player.gold) {
            goldTotal = player.gold;
         }
      } else if (killTotal < player.bossBonus) {
         killTotal += 30;
         if (killTotal > player.bossBonus) {
            killTotal = player.bossBonus;
         }
      } else if (totalReward < player.totalScore) {
         totalReward += 30;
         if (totalReward > player.totalScore) {
            totalReward = player.totalScore;
         }
      }

      // The panel falls until yOffset reaches centerY / 2. From zero it moves to 4, 12, 24, 40 and
      // so on, and only the title is drawn until it lands.
      if (yOffset < centerY / 2) {
         yVelocity += 4;
         yOffset += yVelocity;
      } else {
         g.drawImage(GameImages.rewardPanelImage, PlayScreen.cameraX + centerX - 58, PlayScreen.cameraY + yOffset + 24, 0);
         Fonts.smallFont.drawText(g, "Tấn Công: " + attackTotal, PlayScreen.cameraX + centerX, PlayScreen.cameraY + yOffset + 30, 2);
         Fonts.smallFont.drawText(g, "Vàng : " + goldTotal, PlayScreen.cameraX + centerX, PlayScreen.cameraY + yOffset + 50, 2);
         Fonts.smallFont.drawText(g, "Giết Trùm : " + killTotal, PlayScreen.cameraX + centerX, PlayScreen.cameraY + yOffset + 70, 2);
         Fonts.smallFont.drawText(g, "Tổng : " + totalReward, PlayScreen.cameraX + centerX, PlayScreen.cameraY + yOffset + 90, 2);
      }

      Fonts.titleFont.drawText(g, "HOÀN THÀNH NHIỆM VỤ", PlayScreen.cameraX + centerX, PlayScreen.cameraY + yOffset, 2);
   }

   /**
    * Narrow screens, under 240 pixels wide, place the counter near the bottom instead of at the
    * top.
    */
   public static void drawCoinCounter(Graphics g) {
      Player2 player = (Player2)EntityLists.playerList.elementAt(0);
      int top = 5;
      if (screenWidth < 240) {
         top = screenHeight - 40;
      }

      g.drawRegion(GameImages.totalImage, GameImages.regions[6][0], GameImages.regions[6][1], GameImages.regions[6][2], GameImages.regions[6][3], 0, PlayScreen.cameraX + centerX - 26, PlayScreen.cameraY + top, 0);
      // Each number is centred on its own column, at centerX - 10 for ammo and centerX + 11 for
      // bombs.
      Fonts.numberFont.drawText(g, "" + player.ammo, PlayScreen.cameraX + centerX - 10 - Fonts.numberFont.textWidth("" + player.ammo) / 2, PlayScreen.cameraY + top + 32, 0);
      Fonts.numberFont.drawText(g, "" + player.bombs, PlayScreen.cameraX + centerX + 11 - Fonts.numberFont.textWidth("" + player.bombs) / 2, PlayScreen.cameraY + top + 32, 0);
   }

   public static void drawLabelBox(Graphics g, int align, String text) {
      // Subtracts one pixel per character from the font width. For a 5-character text 50 pixels
      // wide, the result is 45 and the box is 55 pixels wide.
      int width = Fonts.textFont.textWidth(text) - text.length();
      // Alignments 0, 1 and 2 draw in raw screen coordinates (left, right and centred). Alignment
      // 5 is centred and offset by the camera. Any other value draws nothing.
      switch (align) {
         case 0:
            g.setColor(16777215);
            g.fillRoundRect(2, screenHeight - 21, width + 10, 18, 4, 4);
            g.setColor(16);
            g.drawRoundRect(3, screenHeight - 20, width + 7, 15, 4, 4);
            Fonts.textFont.drawText(g, text, 6, screenHeight - 20, 0);
            return;
         case 1:
            g.setColor(16777215);
            g.fillRoundRect(screenWidth - width - 12, screenHeight - 21, width + 10, 18, 4, 4);
            g.setColor(16);
            g.drawRoundRect(screenWidth - width - 11, screenHeight - 20, width + 7, 15, 4, 4);
            Fonts.textFont.drawText(g, text, screenWidth - width - 8, screenHeight - 20, 0);
            return;
         case 2:
            g.setColor(16777215);
            g.fillRoundRect((screenWidth - width - 12) / 2, screenHeight - 21, width + 10, 18, 4, 4);
            g.setColor(16);
            g.drawRoundRect((screenWidth - width - 12) / 2 + 1, screenHeight - 20, width + 7, 15, 4, 4);
            Fonts.textFont.drawText(g, text, (screenWidth - width - 12) / 2 + 4, screenHeight - 20, 0);
            return;
         case 3:
         case 4:
         default:
            return;
         case 5:
            g.setColor(16777215);
            g.fillRoundRect(PlayScreen.cameraX + (screenWidth - width - 12) / 2, PlayScreen.cameraY + screenHeight - 21, width + 10, 18, 4, 4);
            g.setColor(16);
            g.drawRoundRect(PlayScreen.cameraX + (screenWidth - width - 12) / 2 + 1, PlayScreen.cameraY + screenHeight - 20, width + 7, 15, 4, 4);
            Fonts.textFont.drawText(g, text, PlayScreen.cameraX + (screenWidth - width - 12) / 2 + 4, PlayScreen.cameraY + screenHeight - 20, 0);
      }
   }

   /**
    * With fromStage the weather comes from stage; otherwise it comes from mapLayer, and only for
    * layers up to 10. Weather index 2 spawns two particles per call with a higher cap. Other
    * indexes add one particle only when randomInRange(0, 3) returns 0.
    */
   public final void spawnWeather(boolean fromStage) {
      if (fromStage) {
         if (stage - 1 == 2) {
            spawnParticle(weatherKinds[stage - 1], 60);
            spawnParticle(weatherKinds[stage - 1], 60);
         } else if (Util.randomInRange(0, 3) == 0) {
            spawnParticle(weatherKinds[stage - 1], 30);
         }
      } else
      if (PlayScreen.mapLayer <= 10) {
         // Layers pair up onto weather indexes: layers 5 and 6 give index 2, and layer 7 gives
         // index 3, which is kind 2.
         if ((PlayScreen.mapLayer - 1) / 2 == 2) {
            spawnParticle(weatherKinds[(PlayScreen.mapLayer - 1) / 2], 40);
            spawnParticle(weatherKinds[(PlayScreen.mapLayer - 1) / 2], 40);
         } else if (Util.randomInRange(0, 3) == 0) {
            spawnParticle(weatherKinds[(PlayScreen.mapLayer - 1) / 2], 15);
         }
      }
   }

   /**
    * The limit applies to the whole particle list, not to one kind.
    */
   private static void spawnParticle(int kind, int limit) {
      if (EntityLists.particleList.size() < limit) {
         int y;
         int x;
         // Particles spawned above the screen top can start at any x. Those spawned within the top
         // half start just off the left edge.
         if ((y = Util.randomInRange(-centerY, screenHeight / 2)) < 0) {
            x = Util.randomInRange(-20, screenWidth - 20);
         } else {
            x = Util.randomInRange(-20, -10);
         }

         EntityLists.particleList.addElement(new Particle(x, y, kind));
         if (kind == 4 && Util.randomInRange(0, 3) == 0) {
            // Kind 4 sometimes adds a kind 5 particle somewhere in the bottom 165 pixels of the
            // screen.
            EntityLists.particleList.addElement(new Particle(Util.randomInRange(0, screenWidth), screenHeight - 165 + Util.randomInRange(0, 165), 5));
         }
      }
   }

   public static void updateParticles() {
      // Iterating backwards keeps removals from shifting elements that have not been visited yet.
      for (int i = EntityLists.particleList.size() - 1; i >= 0; --i) {
         Particle particle = (Particle)EntityLists.particleList.elementAt(i);
         ++particle.age;

         // Kind 5 does not move and is dropped once its age passes 5.
         if (particle.kind == 5) {
            if (particle.age > 5) {
               EntityLists.particleList.removeElement(particle);
            }
         } else if (particle.kind == 4) {
            // Every fifth tick a particle's speed grows: kind 4 by 1 to 3 in x and 4 to 6 in y,
            // the others by -1 to 3 in x and 0 to 2 in y.
            if (particle.age % 5 == 0) {
               particle.velocityX += Util.randomInRange(1, 3);
               particle.velocityY += Util.randomInRange(4, 6);
            }

            particle.posX += particle.velocityX;
            particle.posY += particle.velocityY;
         } else {
            if (particle.age % 5 == 0) {
               particle.velocityX += Util.randomInRange(-1, 3);
               particle.velocityY += Util.randomInRange(0, 2);
            }

            particle.posX += particle.velocityX;
            particle.posY += particle.velocityY;
         }

         // The camera terms cancel, so this drops particles past the right or bottom screen edge.
         if (particle.posX + PlayScreen.cameraX > PlayScreen.cameraX + screenWidth || particle.posY + PlayScreen.cameraY > PlayScreen.cameraY + screenHeight) {
            EntityLists.particleList.removeElement(particle);
         }

         // drop particles that don't belong to the current weather
         if (PlayScreen.mapLayer <= 10 && (mode == 1 && particle.kind != weatherKinds[(PlayScreen.mapLayer - 1) / 2] || mode == 0 && particle.kind != weatherKinds[stage - 1]) && particle.kind != 5) {
            EntityLists.particleList.removeElement(particle);
         }
      }

   }

   /**
    * Every third age tick a particle takes a new random frame. Snow uses its variant row instead
    * of frame.
    */
   public static void drawParticles(Graphics g) {
      for (int i = 0; i < EntityLists.particleList.size(); ++i) {
         Particle particle = (Particle)EntityLists.particleList.elementAt(i);
         if (particle.age % 3 == 0) {
            particle.frame = Util.randomInRange(0, 4);
         }

         switch (particle.kind) {
            case 0:
               g.drawRegion(GameImages.leaf1Effect, 0, 12 * particle.frame, 12, 12, 0, particle.posX + PlayScreen.cameraX, particle.posY + PlayScreen.cameraY, 0);
               break;
            case 1:
               g.drawRegion(GameImages.leaf2Effect, 0, 14 * particle.frame, 14, 14, 0, particle.posX + PlayScreen.cameraX, particle.posY + PlayScreen.cameraY, 0);
               break;
            case 2:
               g.drawRegion(GameImages.snowEffect, 0, 7 * particle.variant, 7, 7, 0, particle.posX + PlayScreen.cameraX, particle.posY + PlayScreen.cameraY, 0);
               break;
            case 3:
               g.drawRegion(GameImages.sakuraEffect, 0, 10 * particle.frame, 9, 10, 0, particle.posX + PlayScreen.cameraX, particle.posY + PlayScreen.cameraY, 0);
               break;
            default:
               break;
            case 4:
               // Kind 4 is drawn only on even ages, as two two-colour line segments.
               if (particle.age % 2 == 0) {
                  g.setColor(6482425);
                  g.drawLine(particle.posX + PlayScreen.cameraX, particle.posY + PlayScreen.cameraY, particle.posX + 1 + PlayScreen.cameraX, particle.posY + 4 + PlayScreen.cameraY);
                  g.setColor(14154237);
                  g.drawLine(particle.posX + 1 + PlayScreen.cameraX, particle.posY + 4 + PlayScreen.cameraY, particle.posX + 2 + PlayScreen.cameraX, particle.posY + 8 + PlayScreen.cameraY);
               }
               break;
            case 5:
               // The row advances every 3 ticks, so its lifetime of ages up to 5 uses rows 0 and
               // 5.
               g.drawRegion(GameImages.rainEffect, 0, particle.age / 3 * 5, 8, 5, 0, particle.posX + PlayScreen.cameraX, particle.posY + PlayScreen.cameraY, 0);
         }
      }

   }

   /**
    * Does nothing unless music is enabled. The volume is set only when it changes, and the track
    * at "/" + track + ".mid" (for example "/3.mid") restarts only when it differs from the last
    * one or playback has stopped.
    */
   public static void playMusic(int track, int volume) {
      if (GameCanvas.music == 1) {
         if (MidiPlayer.volume != volume) {
            MidiPlayer.setVolume(volume);
         }

         if (MidiPlayer.lastState != track || !MidiPlayer.playing) {
            MidiPlayer.play("/" + track + ".mid");
            MidiPlayer.lastState = track;
         }

      }
   }
}
