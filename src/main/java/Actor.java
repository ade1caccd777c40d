/*
 * Provides the shared actor model: position, velocity, animation state, health and score fields,
 * plus the per-tick steps and hit tests built on them. update advances the walkFrames animation
 * and handles knockdown, respawn and death for a player-like actor. updateSpecial and updateAi
 * advance the combatFrames animation and the wait, follow and dying logic for enemies. Hit tests
 * compare boxes against the single player at index 0 of EntityLists.playerList and against the
 * effects in bulletList. Each new AttackEffect goes into bulletList and the same object into
 * renderList. The static consecutiveHits and allowSpawn are shared by every instance.
 */
import javax.microedition.lcdui.Graphics;

public class Actor {
  int health;
  int mode;
  int fullHealth;
  int scoreGain;
  int shadowY;
  int posX;
  int posY;
  int lives;
  int gold;
  int attackScore;
  int bossBonus;
  int totalScore;

  /**
   * One row per state, and one entry per tick giving the sprite frame. Repeated values hold a
   * sprite for several ticks, and frame indexes into the current row.
   */
  int[][] walkFrames;
  /**
   * Rows used by updateSpecial and updateAi in place of walkFrames; state must stay below 18 while
   * these rows are used.
   */
  int[][] combatFrames;
  int velX;             // Horizontal velocity
  int velY;
  int frame;            // Current animation frame index
  int facing;           // 0=left, 2=right
  /**
   * Selects the animation row and the behaviour: 1 to 4 move up, down, left and right (see
   * setMoveSpeed), 11 is knocked down and 13 is dying.
   */
  int state;
  /**
   * AI phase timer: updateAi compares it with its threshold, and tryStompAttack sets it to 0 or
   * 40.
   */
  private int cycleCounter;

  /**
   * Static, so light hits from any actor add to one combo count; tryMeleeHit knocks the player
   * down once it reaches 5.
   */
  private static int consecutiveHits;
  /**
   * Counts every non-stunned AI tick; updateAi re-picks the state when this is a multiple of
   * modulus.
   */
  private int attackTick;
  private int idleCount;
  private int hitCounter;
  /**
   * Counts ticks spent in state 13 in update.
   */
  private int deathTimer;

  int pendingAction;   // pending effect; spawns effect type pendingAction + 10
  int actionTimer;     // countdown before the pending effect fires
  /**
   * Raised on the player by tryStompAttack for each light attack that lands; checkHitLimit reads
   * and resets it.
   */
  private int damageCount;
  /**
   * Ticks spent waiting in mode 2 or 3 in updateSpecial; a wait ends after more than 1000.
   */
  private int stateTimer;
  /**
   * Cleared once four or more heroes are active in mode 0, and set again when any actor finishes
   * dying in updateAi.
   */
  private static boolean allowSpawn = true;

  /**
   * Set when the dying animation completes or when a kill-flag attack lands in hitByAttack.
   */
  boolean finished;

  public Actor() {
    stateTimer = 0;
    idleCount = 0;
    damageCount = 0;
    hitCounter = 0;
    pendingAction = 0;
    actionTimer = 0;
    finished = false;
    state = 0;

    // Nineteen rows, so update accepts states 0 to 18. For example, row 1 has nine ticks, and
    // sprite 3 is held for its last three.
    walkFrames = new int[19][];

    walkFrames[0] = new int[] { 4, 4, 4, 4 };
    walkFrames[1] = new int[] { 0, 0, 1, 1, 2, 2, 3, 3, 3 };
    walkFrames[2] = new int[] { 0, 0, 1, 1, 2, 2, 3, 3, 3 };
    walkFrames[3] = new int[] { 0, 0, 1, 1, 2, 2, 3, 3, 3 };
    walkFrames[4] = new int[] { 0, 0, 1, 1, 2, 2, 3, 3, 3 };

    walkFrames[5] = new int[] { 4, 4, 4, 5, 5, 5 };
    walkFrames[6] = new int[] { 6, 6, 6, 7, 7, 7 };
    walkFrames[7] = new int[] { 8, 8, 9, 9, 9, 10, 10, 10, 11, 11, 11 };
    walkFrames[8] = new int[] { 13, 13, 14, 14, 15, 15, 15 };
    walkFrames[9] = new int[] { 16, 16, 16, 17, 17, 17, 18, 18, 18, 18, 18, 19, 19, 19, 19, 19 };

    walkFrames[10] = new int[] { 20, 20, 20, 20 };
    walkFrames[11] = new int[] { 20, 20, 21, 21, 21, 21, 22, 22, 22, 22, 22,
        22, 22, 22, 22, 22, 22, 22, 22, 22 };
    walkFrames[12] = new int[] { 23, 23, 23, 20, 20 };
    walkFrames[13] = new int[] { 22, 22 };
    walkFrames[14] = new int[] { 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 4,
        25, 0, 25, 4, 25, 4, 25, 4, 25, 4, 25, 4, 25 };
    walkFrames[15] = new int[] { 6, 6, 6, 12, 12, 12 };
    walkFrames[16] = new int[] { 6, 6, 6, 24, 24, 24 };
    walkFrames[17] = new int[] { 5, 5, 5, 12, 12, 12 };
    walkFrames[18] = new int[] { 19, 19, 19, 19 };

    // Rows created as new int[1] hold a single zero, so states with such a row show sprite 0 every
    // tick.
    combatFrames = new int[18][];

    combatFrames[0] = new int[] { 3, 3, 3, 3, 3, 3 };
    combatFrames[1] = new int[] { 0, 0, 1, 1, 2, 2 };
    combatFrames[2] = new int[] { 0, 0, 1, 1, 2, 2 };
    combatFrames[3] = new int[] { 0, 0, 1, 1, 2, 2 };
    combatFrames[4] = new int[] { 0, 0, 1, 1, 2, 2 };

    combatFrames[5] = new int[] { 3 };
    combatFrames[6] = new int[] { 3, 3, 4, 4, 5, 5 };
    combatFrames[7] = new int[1];
    combatFrames[8] = new int[1];
    combatFrames[9] = new int[1];

    combatFrames[10] = new int[] { 6, 6, 6, 6 };
    combatFrames[11] = new int[] { 6, 6, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8,
        8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    combatFrames[12] = new int[1];
    combatFrames[13] = new int[] { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };

    combatFrames[14] = new int[1];
    combatFrames[15] = new int[1];
    combatFrames[16] = new int[1];
    combatFrames[17] = new int[1];
  }

  public void paint(Graphics graphics) {}

  // Advance physics and animation. Called every tick.
  public final void update() {
    // Terrain and bounds are checked before moving, so a blocked velocity is zeroed before
    // applyVelocity adds it to the position.
    checkTerrain(0);
    applyVelocity();
    frame += 1;

    // A row wraps once frame passes its last index. States 0, 5, 11 and 13 survive the wrap; any
    // other state reverts to idle. Example: state 1 has nine entries, so the tick that makes frame
    // 9 resets it to 0 and sets state 0.
    if (frame > walkFrames[state].length - 1) {
      frame = 0;
      if (state != 0 && state != 5 && state != 11
          && state != 13) {
        state = 0;
      }

      // Idle counter: switch to state 5 after enough idle cycles
      if (state == 0) {
        // idleCount climbs 0 to 7 over eight wraps of the four-tick idle row; on the next wrap the
        // count is above 6, so state 5 starts.
        if (idleCount > 6) {
          state = 5;
          frame = 0;
          idleCount = 0;
        } else {
          idleCount += 1;
        }
      } else if (state == 11) {
        if (health > 0) {
          frame = 0;
          state = 12;
        } else if (lives > 0) {
          frame = 0;
          state = 14;
          // Type 5 is the type hitTestBullets tests with its 120-wide area box.
          EntityLists.bulletList.addElement(new AttackEffect(
              posX, posY, 5, 2, 0));
          EntityLists.renderList.addElement(EntityLists.bulletList
              .elementAt(EntityLists.bulletList.size() - 1));
          actionTimer = 0;
          lives -= 1;
          health = 60;
        } else {
          state = 13;
        }
      }
    }

    // State 13 never wraps back to idle, so this counter keeps growing while the actor stays down.
    if (state == 13) {
      deathTimer += 1;

      // After 30 ticks in state 13 the screen state is reset
      if (deathTimer > 30) {
        // Sends the game to the dialogue screen, moves the map to layer 12 with the camera at the
        // origin, and clears the four item counts and both equipment slots.
        GameCanvas.dialogueScreen.enterMode(1);
        PlayScreen.mapLayer = 12;
        PlayScreen.cameraX = 0;
        PlayScreen.cameraY = 0;
        GameCanvas.dialogueScreen.showDialogue(0);
        PlayScreen.hudType = -1;
        PlayScreen.itemCounts[0] = 0;
        PlayScreen.itemCounts[1] = 0;
        PlayScreen.itemCounts[2] = 0;
        PlayScreen.itemCounts[3] = 0;
        EquipMenu.equipped[0] = 0;
        EquipMenu.equipped[1] = 0;
      }
    }

    // Entering state 11 sets frame to 0, and the increment above makes it 1, so this fires on the
    // first update after each entry. The x offset (facing - 1) * 12 is -12 when facing left (0)
    // and +12 when facing right (2).
    if (frame == 1 && state == 11) {
      // Spawn an effect in the facing direction on the first frame of state 11
      EntityLists.bulletList.addElement(new AttackEffect(
          posX + ((facing - 1) * 12), posY - 30, 22, facing, 0));
      EntityLists.renderList.addElement(EntityLists.bulletList
          .elementAt(EntityLists.bulletList.size() - 1));
    }

    // update never counts actionTimer down; hitTestBullets lowers the player's timer on a type 7
    // hit. When the timer is at zero the pending effect fires, so pendingAction 2 spawns type 12.
    // Action 3 is cleared without spawning anything.
    if (pendingAction != 0 && actionTimer <= 0) {
      if (pendingAction != 3) {
        spawnEffect(posX, posY,
            pendingAction + 10, facing, 0);
      }
      actionTimer = 0;
      pendingAction = 0;
    }
  }

  /**
   * Uses combat-frame rows, which loop in every state, and the wider bounds of checkTerrain mode
   * 1. Mode 0 means active. Modes 1 and 3 wait for the camera, and mode 2 waits for maxCameraX.
   */
  public final void updateSpecial() {
    checkTerrain(1);
    applyVelocity();
    frame += 1;

    if (frame > combatFrames[state].length - 1) {
      frame = 0;
    }

    if (mode == 3 || mode == 1) {
      if (mode == 3) {
        // Mode 3 activates once posX is more than 10 left of the camera's left edge, but only
        // while spawning is allowed. Mode 1 activates once posX is less than 40 past the right
        // screen edge.
        if (PlayScreen.cameraX - 10 > posX && allowSpawn) {
          mode = 0;
        }
      } else if (PlayScreen.cameraX + BattleHud.screenWidth + 40 > posX) {
        mode = 0;
      }

      if (allowSpawn) {
        // Only heroList is counted. Four active heroes close spawning for every actor until one
        // finishes dying.
        int count = 0;
        for (int i = 0; i < EntityLists.heroList.size(); i++) {
          Hero entry = (Hero) EntityLists.heroList.elementAt(i);
          if (entry.mode == 0) {
            count++;
            if (count >= 4) {
              allowSpawn = false;
              break;
            }
          }
        }
      }
    }

    // Waiting actors are released after a timeout or once the camera passes them
    if ((mode == 2 || mode == 3)
        && posX < Level.spawnX[PlayScreen.levelIndex]
        && (mode != 2 || posX < PlayScreen.maxCameraX)) {
      stateTimer += 1;
      // stateTimer is not reset on release. A mode 3 actor released by timeout while spawning is
      // allowed drops a type 4 effect 30 px to its left.
      if (stateTimer > 1000) {
        if (mode == 3 && allowSpawn) {
          EntityLists.bulletList.addElement(new AttackEffect(
              posX - 30,
              (BattleHud.screenHeight - 210) + posY, 4, 0, 0));
          EntityLists.renderList.addElement(EntityLists.bulletList
              .elementAt(EntityLists.bulletList.size() - 1));
        }
        mode = 0;
      }
      // Releases a mode 2 actor as soon as it is left of maxCameraX, without waiting for the
      // timeout.
      if (mode == 2 && posX < PlayScreen.maxCameraX) {
        mode = 0;
      }

      if (allowSpawn) {
        int count = 0;
        for (int i = 0; i < EntityLists.heroList.size(); i++) {
          Hero entry = (Hero) EntityLists.heroList.elementAt(i);
          if (entry.mode == 0) {
            count++;
            if (count >= 4) {
              allowSpawn = false;
              return;
            }
          }
        }
      }
    }
  }

  // Apply current velocity to position.
  public final void applyVelocity() {
    posX += velX;
    posY += velY;
  }

  // Check tile at current col/row and apply wall collision for direction.
  public final void checkTerrain(int mode) {
    // Tiles are 40 px wide and 20 px tall, stored row-major with Level.columns per row. Example:
    // posX 85 and posY 47 give row 2 and column 2, so the index is 2 * columns + 2. The position
    // must lie on the map, or the index falls outside tiles.
    byte tile = Level.tiles[(posY / 20) * Level.columns
        + (posX / 40)];

    // Tile values 1-4 block moving up, down, left and right;
    // 5-8 block two directions: up/left, down/left, up/right, down/right.
    // Tiles 3 and 4 also stop state 11 while health is left.
    if (tile != 0 && ((tile == state
        && state < 5)
        || (tile == 5
        && (state == 1 || state == 3))
        || (tile == 6
        && (state == 2 || state == 3))
        || (tile == 7
        && (state == 1 || state == 4))
        || (tile == 8
        && (state == 2 || state == 4))
        || ((tile == 3
        || tile == 4)
        && state == 11 && health > 0))) {
      // Both components are zeroed even when a tile blocks only one direction.
      velX = 0;
      velY = 0;
    }

    // Horizontal boundary check
    if (mode == 0) {
      // In mode 0 the actor stops 25 px short of the right screen edge unless it is walking left
      // (state 3). It also stops 55 px before maxCameraX unless it is walking right (state 4).
      // Only velX is cleared here.
      if (posX >= (PlayScreen.cameraX + BattleHud.screenWidth) - 25) {
        if (state != 3) {
          velX = 0;
        }
      } else if (posX <= PlayScreen.maxCameraX - 55
          && state != 4) {
        velX = 0;
      }
    } else if (posX >= (PlayScreen.cameraX + BattleHud.screenWidth) + 40) {
      if (state != 3) {
        velX = 0;
      }
    } else if (posX <= PlayScreen.maxCameraX - 95
        && state != 4) {
      velX = 0;
    }
  }

  // After more than three hits switch to state 7.
  public final void checkHitLimit() {
    // State 7 starts on the fourth counted hit, because the count must exceed 3.
    if (damageCount > 3) {
      damageCount = 0;

      frame = 0;
      state = 7;
    }
  }

  // Set velocity based on current direction state.
  public final void setMoveSpeed(int speed) {

    // Left and right also set facing (0 left, 2 right), which the hit tests and effect offsets
    // rely on.
    if (state == 1) {
      velX = 0;
      velY = -speed;
    } else if (state == 2) {
      velX = 0;
      velY = speed;
    } else if (state == 3) {
      facing = 0;
      velX = -speed;
      velY = 0;
    } else if (state == 4) {
      facing = 2;
      velX = speed;
      velY = 0;
    } else if (state == 11) {
      // Arc movement while in state 11
      if (frame > 1 && frame < 7) {
        // -(facing - 1) * 6 is +6 for facing 0 and -6 for facing 2, so the arc pushes the actor
        // away from where it faces. Frames 2 to 6 rise 3 px per tick and frames 7 to 11 fall by
        // the same amount, for no net vertical change.
        velX = -(facing - 1) * 6;
        velY = -3;
      } else if (frame > 6 && frame < 12) {
        velX = -(facing - 1) * 6;
        velY = 3;
      } else {
        velX = 0;
        velY = 0;
      }
    } else {
      velX = 0;
      velY = 0;
    }
  }

  // Picks the next state for (posX, posY): a direction toward the player,
  // or 6 when the player is in reach.
  public int checkCollisionDirection(int posX, int posY) {
    // The parameters shadow the fields of the same names. playerList must hold the player at index
    // 0.
    int playerX = ((Player2) EntityLists.playerList.elementAt(0)).posX;
    int playerY = ((Player2) EntityLists.playerList.elementAt(0)).posY;

    // Horizontal distance is settled first, using a 10 px dead zone; a 5 px vertical dead zone is
    // used after that. Example: posX 100 and playerX 80 give a difference of 20, so the result is
    // 3 (walk left).
    if (Util.abs(posX - playerX) > 10) {
      if (posX - playerX > 10) {
        return 3;
      }
      if (posX - playerX < -10) {
        return 4;
      }
    } else if (Util.abs(posY - playerY) > 5) {
      // Move toward the player: up(1), down(2), left(3), right(4)
      if (posY - playerY > 5) {
        return 1;
      }
      if (posY - playerY < -5) {
        return 2;
      }
    } else {
      // In reach: hit the player unless they are in a protected state
      Player2 player = (Player2) EntityLists.playerList
          .elementAt(0);
      // A hit can land only on frames 0 and 1 of an approach, and only while the player is in a
      // state below 8, or in 10 or 15.
      if (((player.state < 8 || player.state == 10)
          || player.state == 15) && frame < 2) {
        player.health -= tryMeleeHit(posX, posY, 35);
      }
      // Puts a player whose health is gone into the knockdown state, unless they are already down
      // or dying.
      if (player.health <= 0 && player.state != 13
          && player.state != 11) {
        player.frame = 0;
        player.state = 11;
      }
      return 6;
    }

    return 0;
  }

  // Checks whether the player's attack (state 6 or 7, frame 3) reaches this actor.
  // Returns the damage dealt, 0 if none.
  public final int tryStompAttack(int posX, int posY) {
    Actor player = (Player2) EntityLists.playerList.elementAt(0);
    // The player must face this actor: facing left with their posX in (posX - 5, posX + 40), or
    // facing right with their posX in (posX - 40, posX + 5).
    if ((player.facing == 0 && player.posX < posX + 40
        && player.posX > posX - 5) || (player.facing == 2
        && player.posX > posX - 40 && player.posX < posX + 5)) {
      if (Util.abs(player.posY - posY) <= 10
          && (player.state == 6 || player.state == 7)) {
        // Damage lands on only one frame of the attack, frame 3, so each swing hits once.
        if (player.frame == 3) {
          // State 6 is the light attack. It activates a mode 2 waiter and knocks it down; any
          // other target flinches in state 10. Setting cycleCounter to 0 restarts the follow phase
          // in updateAi.
          if (player.state == 6) {
            frame = 0;

            if (mode == 2) {
              mode = 0;
              state = 11;
            } else {
              state = 10;
            }
            cycleCounter = 0;

            // This is the player's counter, so checkHitLimit on the player sees the hit.
            player.damageCount += 1;
            EntityLists.bulletList
                .addElement(new AttackEffect(
                    posX + Util.randomInRange(-3, 4),
                    (BattleHud.screenHeight - 165) + posY - 30, 25, facing, 0));
            EntityLists.renderList
                .addElement(EntityLists.bulletList
                    .elementAt(EntityLists.bulletList.size() - 1));
            // Light damage is 1 plus twice equipped[1]; for example, slot value 1 gives 3.
            return 1 + (EquipMenu.equipped[1] << 1);
          }
          // State 7, the heavy attack, always knocks the target down. It sets the AI timer to 40,
          // which puts the target in the random phase when the threshold is 40 or less.
          cycleCounter = 40;

          frame = 0;

          state = 11;
          EntityLists.bulletList
              .addElement(new AttackEffect(posX,
                  (BattleHud.screenHeight - 165) + posY - 30, 25, facing, 1));
          EntityLists.renderList
              .addElement(EntityLists.bulletList
                  .elementAt(EntityLists.bulletList.size() - 1));
          // Heavy damage is 2 plus four times equipped[1]; for example, slot value 1 gives 6.
          return 2 + (EquipMenu.equipped[1] << 2);
        }
      }
    }
    return 0;
  }

  // Checks the effects list for one that overlaps this actor's box.
  // Returns the effect type (1,2,5,6,7,10) on a hit, -1 if none.
  public final int hitTestBullets(int screenX, int posY, int halfW, int halfH) {
    // Actors that are down or dying can't be hit. The actor's box is 2 * halfW wide and halfH - 5
    // tall, starting halfH above posY after the screen shift.
    if (EntityLists.bulletList.size() > 0 && state != 11
        && state != 13) {
      // Only the first overlapping effect in list order counts on each call.
      for (int i = 0; i < EntityLists.bulletList.size(); i++) {
        AttackEffect effect = (AttackEffect) EntityLists.bulletList
            .elementAt(i);
        // Type 1 uses a 50 by 20 box around posX + offsetX. Its y is not shifted by screenHeight -
        // 165, unlike types 5, 6, 7 and 10.
        if (effect.effectType == 1) {
          if (Util.intersects(screenX - halfW, (BattleHud.screenHeight - 165)
              + posY - halfH, halfW * 2,
              halfH - 5,
              (effect.posX + effect.offsetX) - 25,
              effect.posY - 25, 50, 20)) {
            return 1   ;
          }
        } else if (effect.effectType == 2) {
          if (Util.intersects(screenX - halfW, (BattleHud.screenHeight - 165)
              + posY - halfH, halfW * 2,
              halfH - 5,
              (effect.posX + effect.offsetX) - 16,
              effect.posY - 50, 32, 40)) {
            // Type 2 hurts only after its warm-up: frame / 2 > 4 means frame 10 or later.
            if (effect.frame / 2 > 4) {
              return 2;
            }
          }
        } else if (effect.effectType == 5) {
          if (Util.intersects(screenX - halfW, (BattleHud.screenHeight - 165)
              + posY - halfH, halfW * 2,
              halfH - 5, effect.posX - 60,
              (BattleHud.screenHeight - 165) + effect.posY - 25, 120, 25)) {
            if (effect.frame / 2 > 4) {
              return 5;
            }
          }
        } else if (effect.effectType == 6) {
          if (Util.intersects(screenX - halfW, (BattleHud.screenHeight - 165)
              + posY - halfH, halfW * 2,
              halfH - 5, effect.posX,
              effect.posY + (BattleHud.screenHeight - 165), 9, 9)) {
            // A type 6 effect is spent on its first hit.
            effect.finished = true;
            return 6;
          }
        } else if (effect.effectType == 7) {
          if (Util.intersects(screenX - halfW, (BattleHud.screenHeight - 165)
              + posY - halfH, halfW * 2,
              halfH - 5, effect.posX,
              (effect.posY + (BattleHud.screenHeight - 165)) - 45, 30, 25)) {
            Player2 player = (Player2) EntityLists.playerList
                .elementAt(0);
            // Each tick of overlap lowers the player's actionTimer, which counts down the pending
            // effect that update fires.
            player.actionTimer -= 1;
            return 7;
          }
        } else if (effect.effectType == 10) {
          if (Util.intersects(screenX - halfW, (BattleHud.screenHeight - 165)
              + posY - halfH, halfW * 2,
              halfH - 5, effect.posX - 18,
              (effect.posY + (BattleHud.screenHeight - 165)) - 20, 36, 40)) {
            // Type 10 hurts only after frame 12. A hit moves it to frame 24 or later, which keeps
            // it above 12, so it can still hit on later calls.
            if (effect.frame > 12) {
              if (effect.frame < 24) {
                effect.frame = 24;
              }
              return 10;
            }
          }
        }
      }
      return -1;
    }
    return -1;
  }

  // Simple AI timer: alternate between walking toward the player and random states.
  // threshold: ticks spent following the player before switching to random states
  // modulus: how often to re-evaluate the state (in ticks)
  public final void updateAi(int threshold, int modulus) {
    // States 11 and 13 skip the AI. A dead actor waits 16 frames in 11 before dying, since the
    // 29-entry row would otherwise loop. A survivor leaves 11 for state 5 at frame 27, the
    // second-to-last index.
    if (state == 11 || state == 13) {
      if (state == 11) {
        if (health <= 0) {
          if (frame >= 16) {
            frame = 0;
            state = 13;
          }
          return;
        } else {
          if (frame > combatFrames[11].length - 2) {
            frame = 0;
            state = 5;
            return;
          } else {
            return;
          }
        }
      } else if (state != 13
          || frame < combatFrames[13].length - 2) {
        return;
      }
      // Finishing a death reopens spawning for all actors and credits this actor's scoreGain to
      // the player's attackScore.
      finished = true;
      allowSpawn = true;
      Player2 player = (Player2) EntityLists.playerList.elementAt(0);

      player.attackScore += scoreGain;

      if (PlayScreen.levelIndex < Level.spawnX.length) {
        // Any enemy still in play (mode 0 or before the spawn line) keeps the level from advancing
        boolean hasEnemy = false;

        // Check heroList
        for (int i = 0; i < EntityLists.heroList.size(); i++) {
          // Every hero is checked, but only the first element of each other enemy list. Shooter,
          // enemy, mage and monster leaders also set bossBonus; the caster leader does not.
          Hero entry = (Hero) EntityLists.heroList.elementAt(i);
          if (entry.posX < Level.spawnX[PlayScreen.levelIndex]
              || entry.mode == 0) {
            hasEnemy = true;
            break;
          }
        }
        if (!hasEnemy) {
          if (EntityLists.shooterList.size() > 0) {
            ShooterEnemy enemy = (ShooterEnemy) EntityLists.shooterList
                .elementAt(0);

            if (enemy.posX < Level.spawnX[PlayScreen.levelIndex]
                || enemy.mode == 0) {
              player.bossBonus = enemy.scoreGain;
              hasEnemy = true;
            }
          }
          if (EntityLists.enemyList.size() > 0
              && !hasEnemy) {
            Enemy enemy = (Enemy) EntityLists.enemyList
                .elementAt(0);
            if (enemy.posX < Level.spawnX[PlayScreen.levelIndex]
                || enemy.mode == 0) {
              player.bossBonus = enemy.scoreGain;
              hasEnemy = true;
            }
          }
          if (EntityLists.casterList.size() > 0
              && !hasEnemy) {
            CasterEnemy enemy = (CasterEnemy) EntityLists.casterList
                .elementAt(0);
            if (enemy.posX < Level.spawnX[PlayScreen.levelIndex]
                || enemy.mode == 0) {
              hasEnemy = true;
            }
          }
          if (EntityLists.mageList.size() > 0
              && !hasEnemy) {
            MageEnemy enemy = (MageEnemy) EntityLists.mageList
                .elementAt(0);
            if (enemy.posX < Level.spawnX[PlayScreen.levelIndex]
                || enemy.mode == 0) {
              player.bossBonus = enemy.scoreGain;
              hasEnemy = true;
            }
          }
          if (EntityLists.monsterList.size() > 0
              && !hasEnemy) {
            Monster enemy = (Monster) EntityLists.monsterList
                .elementAt(0);
            if (enemy.posX < Level.spawnX[PlayScreen.levelIndex]
                || enemy.mode == 0) {
              player.bossBonus = enemy.scoreGain;
              hasEnemy = true;
            }
          }
        }
        // With no enemy left, any level but the last spawns a type 3 effect at the right screen
        // edge and moves levelIndex on. On the last level, totalReward records the score before
        // bonus, attack score and gold are added. quickMode is then set so this runs only once.
        if (!hasEnemy) {
          if (PlayScreen.levelIndex < Level.spawnX.length - 1) {
            EntityLists.bulletList
                .addElement(new AttackEffect(PlayScreen.cameraX
                    + BattleHud.screenWidth,
                    (BattleHud.screenHeight - 100), 3, 0, 0));
            EntityLists.renderList
                .addElement(EntityLists.bulletList
                    .elementAt(EntityLists.bulletList.size() - 1));
            PlayScreen.levelIndex += 1;
          } else if (!PlayScreen.quickMode) {
            BattleHud.totalReward = player.totalScore;
            player.totalScore += player.bossBonus
                + player.attackScore + player.gold;
            PlayScreen.quickMode = true;
            GameCanvas.clearLatched();
          }
        }
      }
      return;
    }
    // A flinch (state 10) lasts five calls, then the actor goes to state 5.
    if (state == 10) {
      hitCounter += 1;
      if (hitCounter > 4) {
        frame = 0;

        state = 5;
        hitCounter = 0;
        return;
      }
    } else {
      // Example with threshold 30 and modulus 5: while cycleCounter is 1 to 29, the actor re-aims
      // at the player on ticks that are multiples of 5. From 30 to 60 it takes random states from
      // Util.randomInRange(0, 5). At 61 the cycle resets to 0. modulus must not be 0.
      int interval = modulus;
      int limit = threshold;

      attackTick += 1;
      cycleCounter += 1;
      if (cycleCounter < limit) {
        if (attackTick % interval == 0) {
          state = checkCollisionDirection(posX, posY);
        }
      } else {
        if (attackTick % interval == 0) {
          frame = 0;
          state = Util.randomInRange(0, 5);
        }
        if (cycleCounter > limit << 1) {
          cycleCounter = 0;
        }
      }
      return;
    }
    return;
  }

  // This actor's attack box at (posX, posY); on overlap the player takes damage
  // and goes to state 11.
  public final void hitByAttack(int posX, int posY, int halfW,
      int halfH, int damage,
      int killFlag) {
    Player2 player = (Player2) EntityLists.playerList.elementAt(0);

    // The player's box is 16 by 20 above their feet. The attack box is 2 * halfW wide and halfH
    // tall, ending at posY.
    if (Util.intersects(player.posX - 8,
        (BattleHud.screenHeight - 165) + player.posY - 20, 16,
        20, posX - halfW, (BattleHud.screenHeight - 165) + posY - halfH,
        halfW << 1, halfH)) {
      // Players who are down, dying, or in states 8 or 9 ignore this attack.
      if (player.state != 11 && player.state != 13) {
        if (player.state != 8 && player.state != 9) {
          player.health -= damage;

          player.frame = 0;

          player.state = 11;
          // A knockdown also ends the shared light-hit combo.
          consecutiveHits = 0;
          EntityLists.bulletList
              .addElement(new AttackEffect(posX,
                  (BattleHud.screenHeight - 165) + posY - 30,
                  25, facing, 4));
          EntityLists.renderList
              .addElement(EntityLists.bulletList
                  .elementAt(EntityLists.bulletList.size() - 1));

          // The player's pending effect fires at once, starting at half its remaining timer.
          // Action 3 is left pending.
          if (player.pendingAction != 0
              && player.pendingAction != 3) {
            spawnEffect(player.posX, player.posY,
                player.pendingAction + 10,
                player.facing, player.actionTimer / 2);
            player.pendingAction = 0;
            player.actionTimer = 0;
          }

          // With killFlag 1 the attacker drops a type 4 effect and marks itself finished, so it
          // acts only once.
          if (killFlag == 1) {
            EntityLists.bulletList
                .addElement(new AttackEffect(posX - 30,
                    (BattleHud.screenHeight - 210) + posY, 4, 0, 0));
            EntityLists.renderList
                .addElement(EntityLists.bulletList
                    .elementAt(EntityLists.bulletList.size() - 1));

            finished = true;
          }
        }
      }
    }
  }

  // This actor's swing at the player. Returns the damage to the player:
  // 0 on a miss, 2 for a light hit, 4 when the combo ends in a knockback.
  public final int tryMeleeHit(int posX, int posY, int reach) {
    Player2 player = (Player2) EntityLists.playerList.elementAt(0);
    // reach is measured in front of this actor, with a fixed 10 px allowance behind it.
    if ((facing == 0 && posX < player.posX + reach
        && posX > player.posX - 10) || (facing == 2
        && posX > player.posX - reach && posX < player.posX + 10)) {
      if (player.posY - posY < 10) {
        // The first five light hits from any actors flinch the player for 2 damage each; the sixth
        // knocks the player down for 4 and resets the count.
        if (consecutiveHits < 5) {
          player.frame = 0;

          player.state = 10;
          EntityLists.bulletList
              .addElement(new AttackEffect(posX,
                  (BattleHud.screenHeight - 165) + posY - 30, 25, facing, 5));
          EntityLists.renderList.addElement(
              EntityLists.bulletList.elementAt(
                  EntityLists.bulletList.size() - 1));
          consecutiveHits += 1;
          return 2;
        }
        player.frame = 0;

        player.state = 11;
        consecutiveHits = 0;
        EntityLists.bulletList
            .addElement(new AttackEffect(posX,
                (BattleHud.screenHeight - 165) + posY - 30, 25, facing, 6));
        EntityLists.renderList.addElement(
            EntityLists.bulletList.elementAt(
                EntityLists.bulletList.size() - 1));

        if (player.pendingAction != 0) {
          if (player.pendingAction != 3) {
            spawnEffect(player.posX, player.posY,
                player.pendingAction + 10,
                player.facing, player.actionTimer / 2);
            player.pendingAction = 0;
            player.actionTimer = 0;
          }
        }
        return 4;
      }
    }
    return 0;
  }

  /**
   * Adds the same object to both lists, so the effect is both hit-tested and drawn.
   */
  private static void spawnEffect(int posX, int posY, int effectType,
      int facing, int frame) {
    EntityLists.bulletList.addElement(
        new AttackEffect(posX, posY, effectType, facing, frame));
    EntityLists.renderList.addElement(
        EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
  }

  // Like setMoveSpeed, but with double horizontal speed.
  public final void setDashSpeed(int base) {
    if (state == 1) {
      velX = 0;
      velY = -base;
    } else if (state == 2) {
      velX = 0;
      velY = base;
    } else if (state == 3) {
      facing = 0;
      velX = base * -2;
      velY = 0;
    } else if (state == 4) {
      facing = 2;
      velX = base * 2;
      velY = 0;
    } else if (state == 11) {
      // The arc here starts three frames later than in setMoveSpeed: frames 5 to 9 rise and frames
      // 10 to 14 fall.
      if (frame > 4 && frame < 10) {
        velX = -(facing - 1) * 6;
        velY = -3;

      } else if (frame > 9 && frame < 15) {
        velX = -(facing - 1) * 6;
        velY = 3;
      } else {
        velX = 0;
        velY = 0;
      }
    } else {
      // Velocity is kept only in state 0 on frame 0, so the previous motion carries on for that
      // one tick.
      if (state != 0 || frame >= 1) {
        velX = 0;
        velY = 0;
      }
    }
  }

  // Subtract the damage of the player's attack, if it lands.
  public final void takeDamage() {
    // Health is floored at 0, and the knockdown state 11 is where update and updateAi choose
    // between recovery and death.
    health -= tryStompAttack(posX, posY);
    if (health <= 0) {
      health = 0;

      frame = 0;

      state = 11;
    }
  }

  // If the player overlaps the area at (posX, posY), puts them into state 18
  // and returns true.
  public static boolean checkPlayerHitAt(int posX, int posY,
      int halfW) {
    Player2 player = (Player2) EntityLists.playerList.elementAt(0);
    // The trap area is 2 * halfW wide and 10 px tall, centred on posY.
    if (Util.intersects(player.posX - 8,
        (BattleHud.screenHeight - 165) + player.posY - 20, 16,
        20, posX - halfW, (BattleHud.screenHeight - 165) + posY - 5,
        halfW << 1, 10)) {
      player.frame = 0;

      player.state = 18;
      GameCanvas.clearLatched();
      return true;
    }
    return false;
  }

  // True if the player overlaps the area at (posX, posY) while in state 18.
  public static boolean isCaughtAt(int posX, int posY,
      int halfW) {
    Player2 player = (Player2) EntityLists.playerList.elementAt(0);
    // This band is taller than the one in checkPlayerHitAt, 25 px starting 15 above posY, so a
    // caught player stays inside it while moving slightly.
    if (Util.intersects(player.posX - 8,
        (BattleHud.screenHeight - 165) + player.posY - 20, 16,
        20, posX - halfW, (BattleHud.screenHeight - 165) + posY - 15,
        halfW << 1, 25)) {
      if (player.state == 18) {
        return true;
      }
    }
    return false;
  }

  // Reaction to being hit by an effect of the given type: sets the hit state
  // and returns the damage taken.
  public final int useWeapon(int action) {
    // action is the type returned by hitTestBullets, so -1 or any other unlisted value deals no
    // damage. Every hit also activates a mode 2 waiter.
    switch (action) {
      case 1:
      case 2:
      case 5:
        if (mode == 2) {
          mode = 0;
        }
        frame = 0;
        state = 11;
        EntityLists.bulletList.addElement(new AttackEffect(
            posX, (BattleHud.screenHeight - 165) + posY - 30, 25, facing, 2));
        EntityLists.renderList.addElement(EntityLists.bulletList
            .elementAt(EntityLists.bulletList.size() - 1));
        // Types 1, 2 and 5 deal 8 plus four times equipped[1]; for example, slot value 2 gives 16.
        return 8 + (EquipMenu.equipped[1] << 2);
      default:
        return 0;
      case 6:
        if (mode == 2) {
          mode = 0;
        }
        frame = 0;
        state = 10;
        EntityLists.bulletList.addElement(new AttackEffect(
            posX, (BattleHud.screenHeight - 165) + posY - 30, 25, facing, 0));
        EntityLists.renderList.addElement(EntityLists.bulletList
            .elementAt(EntityLists.bulletList.size() - 1));
        // Type 6 only flinches the target (state 10) for a fixed 2 damage.
        return 2;
      case 7:
        if (mode == 2) {
          mode = 0;
        }
        frame = 0;
        state = 11;
        EntityLists.bulletList.addElement(new AttackEffect(
            posX, (BattleHud.screenHeight - 165) + posY - 30, 25, facing, 0));
        EntityLists.renderList.addElement(EntityLists.bulletList
            .elementAt(EntityLists.bulletList.size() - 1));
        return 4;
      case 10:
        if (mode == 2) {
          mode = 0;
        }
        frame = 0;
        state = 11;
        EntityLists.bulletList.addElement(new AttackEffect(
            posX, (BattleHud.screenHeight - 165) + posY - 30, 25, facing, 3));
        EntityLists.renderList.addElement(EntityLists.bulletList
            .elementAt(EntityLists.bulletList.size() - 1));
        // Type 10 always deals 8 and ignores equipment.
        return 8;
    }
  }
}
