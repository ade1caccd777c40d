/*
 * Runs one level of the game: update advances every shared entity list once per tick, then moves
 * the camera, reads the pause menu keys and spawns ambient effects, and render draws the world and
 * HUD through a Graphics translated by the camera. Both methods work on static fields and the
 * shared EntityLists vectors, so update's camera position, renderList order and the hud* target
 * values are what render uses next. Objects leave play by being removed from their own list and
 * from renderList, and render also drops any actor whose posX was set to -100. While the pause
 * menu is open the world is frozen and update only slides the menu panel in and handles menu keys.
 * Quick mode hides the menu and ignores its keys.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// 游戏进行界面，显示关卡并处理角色交互
public final class PlayScreen extends BattleHud {

    /**
     * Indexes Level.spawnX in update; once it reaches spawnX.length the spawn-based camera stop no
     * longer applies.
     */
    public static int levelIndex = 0;          //关卡索引
    /**
     * Raised in update to the furthest cameraX reached and not lowered there; the camera target is
     * kept at or above maxCameraX - 80, so the view can scroll back at most 80 pixels, and
     * indicators and type 24 effects left behind that line are discarded.
     */
    public static int maxCameraX = 0;          //摄像机在关卡中的最大X坐标
    /**
     * hudHealth, hudType and hudExtra are copied from whichever fighter last changed health during
     * update and passed to drawHitBar; hudExtra holds that fighter's fullHealth.
     */
    public static int hudHealth;               //顶部显示的目标生命值
    /**
     * -1 means no target has been shown yet, and exiting to the main menu resets it to -1. Heroes
     * store ((kind - 1) << 1) + variant here, and the other fighter lists store 10 to 14.
     */
    public static int hudType = -1;            //顶部显示的目标类型
    public static int hudExtra;                //顶部显示的目标额外信息
    public static int mapLayer = 1;           //地图背景层级
    /**
     * cameraX and cameraY are the world position of the screen's top-left corner; render
     * translates by their negatives, so screen-fixed HUD elements add them back.
     */
    public static int cameraX;                 //摄像机X位置
    public static int cameraY;                 //摄像机Y位置
    /**
     * When set, render shows the reward panel instead of the pause menu and update ignores the
     * menu keys.
     */
    public static boolean quickMode = false;   //快速模式标志
    /**
     * Ranges from 0 to menuLabels.length - 1 and wraps at both ends; it also picks the highlight
     * row, 20 pixels per entry.
     */
    private static int menuIndex = 0;          //菜单当前选项
    private static boolean menuOpen = false;   //菜单显示标志
    public static int[] itemCounts = new int[4]; //物品数量数组
    /**
     * Entry order is relied on: index 0 resumes, 1 opens the equipment menu, 2 exits, and the last
     * two (length - 2 and length - 1) are the music and effects toggles that render draws with a
     * value suffix.
     */
    private static String[] menuLabels = {"Tiếp tục", "Dùng item", "Thoát", "Nhạc nền", "Hiệu ứng"};
    /**
     * Indexed by GameCanvas.music, which the menu keys keep at 0 or 1.
     */
    private static String[] toggleLabels = {"Tắt", "Bật"};

    /**
     * Recomputed each unpaused tick from the first player and then clamped; the camera eases
     * toward it instead of jumping.
     */
    private int cameraTargetX;                 //摄像机目标X位置
    private int cameraTargetY;                 //摄像机目标Y位置
    /**
     * Twice the remaining distance, in sixteenths of a pixel, so each tick closes about one eighth
     * of the gap.
     */
    private static int cameraVelX;             //摄像机X速度
    private static int cameraVelY;             //摄像机Y速度
    /**
     * Carries the fractional remainder, 0 to 15 sixteenths, between ticks so that small gaps still
     * close.
     */
    private static int cameraSubX;             //摄像机X亚像素
    private static int cameraSubY;             //摄像机Y亚像素
    /**
     * Flipped at random while effects are on; spawnWeather runs on each tick while it is true.
     */
    private boolean blinkFlag = true;          //随机切换的生成标志

    // 渲染游戏画面
    public final void render(Graphics g) {
        // Everything after this is drawn in world coordinates, so HUD and menu positions add
        // cameraX and cameraY to stay fixed on screen.
        g.translate(-cameraX, -cameraY);
        GameCanvas.background.drawBackground(g, mapLayer);
        GameCanvas.level.updateView();

        int i;
        // Indicators are culled with their height as the left margin, so one stays drawn until its
        // x falls height pixels left of the view.
        for (i = 0; i < EntityLists.indicatorList.size(); i++) {
            Indicator npc = (Indicator) EntityLists.indicatorList.elementAt(i);
            npc.draw(g);
            npc = (Indicator) EntityLists.indicatorList.elementAt(i);
            if (npc.x > cameraX - npc.height && npc.x < cameraX + BattleHud.screenWidth) {
                npc.draw(g);
            }
        }

        // renderList was sorted by ascending posY in update, so actors lower on screen are painted
        // later and overlap those behind them; actors more than 40 pixels outside the view are
        // skipped.
        for (i = 0; i < EntityLists.renderList.size(); i++) {
            Actor actor = (Actor) EntityLists.renderList.elementAt(i);
            if (actor.posX > cameraX - 40 && actor.posX < cameraX + BattleHud.screenWidth + 40) {
                actor.paint(g);
            }
            // posX -100 is the removal marker that update sets on finished effects; render drops
            // such an actor from renderList even if it was still listed.
            if (actor.posX == -100) {
                EntityLists.renderList.removeElementAt(i);
            }
        }

        drawPlayerStatus(g);
        drawHitBar(g, hudHealth, hudExtra, hudType);
        Background.drawGround(g);
        BattleHud.drawCoinCounter(g);
        // Quick mode replaces the menu entirely; neither the pause panel nor its soft-key image is
        // drawn.
        if (quickMode) {
            drawRewardPanel(g);
            BattleHud.drawLabelBox(g, 5, "Qua nhanh");
        } else {
            if (menuOpen) {
                // Default suffix for the effects entry; it is replaced below when effects are off.
                String toggleText = "Bật";
                // The highlight bar is 10 pixels wider than the selected label, plus 26 for the
                // two toggle rows, whose drawn text also carries a value suffix.
                int menuWidth = Fonts.textFont.textWidth(menuLabels[menuIndex]) + 10;
                if (menuIndex == menuLabels.length - 1 || menuIndex == menuLabels.length - 2) {
                    menuWidth += 26;
                }
                // Two slices of the same border image form the panel; both follow
                // BattleHud.yOffset, which update increases while the menu slides in.
                g.drawRegion(GameImages.borderTotalImage, 0, 0, 121, 74, 0, cameraX + BattleHud.centerX - 60, cameraY + BattleHud.yOffset - 4, 0);
                g.drawRegion(GameImages.borderTotalImage, 0, 50, 121, 35, 0, cameraX + BattleHud.centerX - 60, cameraY + BattleHud.yOffset + 70, 0);
                g.setColor(0);
                // Row idx is drawn at yOffset + 3 + idx * 20 and the 17-pixel bar at yOffset + 2 +
                // menuIndex * 20, so the bar sits behind the selected row; for example, menuIndex
                // 3 puts it 62 pixels below yOffset.
                g.fillRoundRect(cameraX + BattleHud.centerX - menuWidth / 2, cameraY + BattleHud.yOffset + 2 + menuIndex * 20, menuWidth, 17, 5, 5);
                for (int idx = 0; idx < menuLabels.length; idx++) {
                    if (idx == menuLabels.length - 1) {
                        if (GameCanvas.effectsOff) {
                            toggleText = "Tắt";
                        }
                        Fonts.textFont.drawText(g, menuLabels[idx] + ": " + toggleText, cameraX + BattleHud.centerX, cameraY + BattleHud.yOffset + 3 + idx * 20, 2);
                    } else if (idx == menuLabels.length - 2) {
                        // The music row shows toggleLabels[GameCanvas.music], which relies on
                        // music staying 0 or 1.
                        Fonts.textFont.drawText(g, menuLabels[idx] + ": " + toggleLabels[GameCanvas.music], cameraX + BattleHud.centerX, cameraY + BattleHud.yOffset + 3 + idx * 20, 2);
                    } else {
                        Fonts.textFont.drawText(g, menuLabels[idx], cameraX + BattleHud.centerX, cameraY + BattleHud.yOffset + 3 + idx * 20, 2);
                    }
                }
                // The soft-key image swaps between the open and closed menu states.
                g.drawImage(GameImages.subMenuOkImage, cameraX + 5, cameraY + BattleHud.screenHeight - 17, 0);
            } else {
                g.drawImage(GameImages.subMenuImage, cameraX + 5, cameraY + BattleHud.screenHeight - 17, 0);
            }
        }
    }

    // 更新游戏逻辑
    public final void update() {
        int i;
        int j;
        int k;
        AttackEffect atk;
        int temp;
        // World simulation runs only while the pause menu is closed; otherwise the else branch
        // near the end only slides the menu panel down.
        if (!menuOpen) {
            // Sorts renderList in place by ascending posY: for each i, the inner loop swaps any
            // smaller posY into slot i, leaving the minimum of i..end there. Example with posY 50,
            // 30, 40: i=0 gives 30, 50, 40 and i=1 gives 30, 40, 50. The size is read once, so
            // nothing may be added to the list during the sort.
            Vector renderVec = EntityLists.renderList;
            temp = renderVec.size();
            for (i = 0; i < temp - 1; i++) {
                Actor a1 = (Actor) renderVec.elementAt(i);
                for (j = i + 1; j < temp; j++) {
                    Actor a2 = (Actor) renderVec.elementAt(j);
                    if (a1.posY > a2.posY) {
                        renderVec.setElementAt(a1, j);
                        renderVec.setElementAt(a2, i);
                        a1 = a2;
                    }
                }
            }

            for (i = 0; i < EntityLists.playerList.size(); i++) {
                Player2 player1 = (Player2) EntityLists.playerList.elementAt(i);
                player1.updateLogic();
            }

            // Each effect's frame grows by one per tick, and effectType selects its motion and
            // lifetime. Each removal below goes through both bulletList and renderList, and most
            // types also set posX to -100 for render.
            for (i = 0; i < EntityLists.bulletList.size(); i++) {
                atk = (AttackEffect) EntityLists.bulletList.elementAt(i);
                atk.frame++;
                // Direction factors use facing - 1, so facing 0 gives -1 (left) and facing 2 gives
                // +1 (right).
                switch (atk.effectType) {
                case 1:
                    // The animation runs two ticks per stepTable entry: with a 4-entry table the
                    // effect is removed at frame 8, since 8 / 2 = 4 > 3. From frame 4 it drifts 12
                    // pixels per tick in the facing direction.
                    if (atk.frame / 2 > atk.stepTable.length - 1) {
                        atk.frame = 0;
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                    }
                    if (atk.frame / 2 > 1) {
                        atk.offsetX += 12 * (atk.facing - 1);
                    }
                    break;
                case 2:
                    // Same two-ticks-per-entry lifetime, counted against comboTable; from frame
                    // 10, offsetX grows by facing shifted left two bits (facing * 4).
                    if (atk.frame / 2 > atk.comboTable.length - 1) {
                        atk.frame = 0;
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                    }
                    if (atk.frame / 2 > 4) {
                        atk.offsetX += atk.facing << 2;
                    }
                    break;
                case 3:
                    // Removed once posX is more than 120 pixels left of a point 30 pixels inside
                    // the right edge of the view; for example, with cameraX 0 and width 240, that
                    // is any posX below 90.
                    temp = (cameraX + BattleHud.screenWidth) - 30 - atk.posX;
                    if (temp > 120) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                    }
                    break;
                case 4:
                    if (atk.frame / 2 > 4) {
                        atk.frame = 0;
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                    }
                    break;
                case 5:
                    // Three ticks per step here: the effect is removed at frame 18, the first
                    // frame where frame / 3 exceeds 5.
                    if (atk.frame / 3 > 5) {
                        atk.frame = 0;
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                    }
                    break;
                case 6:
                    // Moves 12 pixels per tick and ends when it is more than 40 pixels off either
                    // side of the view or its finished flag is set.
                    atk.posX += 12 * (atk.facing - 1);
                    if ((atk.posX < cameraX - 40 || atk.posX > cameraX + BattleHud.screenWidth + 40) || atk.finished) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                    }
                    break;
                case 7:
                    if (atk.frame > 5) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                    }
                    break;
                case 8:
                    if (atk.frame / 2 > 4) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                    }
                    break;
                case 9:
                    // extraValue acts as vertical speed: it drops by 2 on frames 1 to 3 (rising)
                    // and climbs by 2 through frame 11 (falling), then is zeroed, and posY adds it
                    // each tick. The speed goes -2, -4, -6, then up to +10 by frame 11, and the
                    // effect ends at frame 21.
                    if (atk.frame < 4) {
                        atk.extraValue -= 2;
                        atk.offsetX += 2;
                    } else if (atk.frame < 12) {
                        atk.extraValue += 2;
                        atk.offsetX += 2;
                    } else {
                        atk.extraValue = 0;
                    }
                    atk.posY += atk.extraValue;
                    if (atk.frame > 20) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                case 10:
                    // The frame advances twice per tick here, so it takes the values 2, 4, 6 and
                    // so on. Through frame 6 the effect moves 8 sideways and 4 up per tick,
                    // through frame 22 it moves 8 sideways and 4 down, and then it rests until
                    // frame 34. At that point it is replaced by a type 9 effect 6 pixels left and
                    // 20 pixels up.
                    atk.frame++;
                    if (atk.frame > 33) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        temp = atk.posY - 20;
                        EntityLists.bulletList.addElement(new AttackEffect(atk.posX - 6, temp, 9, atk.facing, 0));
                        // Each new effect is read back from the end of bulletList so that the same
                        // object is also registered in renderList.
                        EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                    } else if (atk.frame < 8) {
                        atk.posX += (atk.facing - 1 << 3);
                        atk.posY -= 4;
                    } else if (atk.frame < 24) {
                        atk.posX += (atk.facing - 1 << 3);
                        atk.posY += 4;
                    }
                    break;
                case 11:
                case 12:
                    // Thrown arc: 6 pixels sideways per tick, up 3 on frames 1-4 and down 2 on
                    // frames 5-9. At frame 10 it turns into an Item of kind effectType - 10 (1 or
                    // 2), placed 10 pixels up and left, with subType copied to reach.
                    if (atk.frame < 5) {
                        atk.posX += 6 * (atk.facing - 1);
                        atk.posY -= 3;
                    } else if (atk.frame < 10) {
                        atk.posX += 6 * (atk.facing - 1);
                        atk.posY += 2;
                    } else {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        Item item = new Item(atk.effectType - 10, 0);
                        item.posX = atk.posX - 10;
                        item.posY = atk.posY - 10;
                        item.reach = atk.subType;
                        EntityLists.itemList.addElement(item);
                        EntityLists.renderList.addElement(EntityLists.itemList.elementAt(EntityLists.itemList.size() - 1));
                    }
                    break;
                case 13:
                    if (atk.frame > 5) {
                        // After frame 5 it travels 8 pixels per tick, and subType is added to posY
                        // every tick as a fixed vertical drift. It is tested with a 25 by 25
                        // hitByAttack box and ends when 40 pixels off screen or after frame 28.
                        atk.posX += (atk.facing - 1 << 3);
                    }
                    atk.posY += atk.subType;
                    atk.hitByAttack(atk.posX, atk.posY, 25, 25, 8, 0);
                    if ((atk.posX < cameraX - 40 || atk.posX > cameraX + BattleHud.screenWidth + 40) || atk.frame > 28) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                case 14:
                    // Moves 10 pixels per tick from its first frame, tests a 22 by 30 box, and
                    // lasts until frame 12.
                    atk.posX += (atk.facing - 1) * 10;
                    atk.hitByAttack(atk.posX, atk.posY, 22, 30, 12, 0);
                    if (atk.frame > 11) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                case 15:
                    // Holds still through frame 11, then moves 15 pixels per tick; type 16 differs
                    // only in starting at frame 8 with a 25 by 40 box.
                    if (atk.frame > 11) {
                        atk.posX += 15 * (atk.facing - 1);
                    }
                    atk.hitByAttack(atk.posX, atk.posY, 20, 30, 12, 0);
                    if (atk.frame > 26) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                case 16:
                    if (atk.frame > 7) {
                        atk.posX += 15 * (atk.facing - 1);
                    }
                    atk.hitByAttack(atk.posX, atk.posY, 25, 40, 12, 0);
                    if (atk.frame > 26) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                case 17:
                    // Moves 8 pixels per tick after frame 3 and drifts vertically by subType; it
                    // is the only type here that passes 1 as the last hitByAttack argument, and it
                    // ends after frame 26 or when finished.
                    if (atk.frame > 3) {
                        atk.posX += (atk.facing - 1 << 3);
                    }
                    atk.posY += atk.subType;
                    atk.hitByAttack(atk.posX, atk.posY, 5, 10, 10, 1);
                    if (atk.frame > 26 || atk.finished) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                case 18:
                    if (atk.frame > 6) {
                        atk.posX += 12 * (atk.facing - 1);
                    }
                    atk.hitByAttack(atk.posX, atk.posY, 20, 25, 8, 0);
                    if (atk.frame > 32 || atk.finished) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                case 19:
                    // After frame 8 it flies 10 pixels per tick, rising subType * 3 per tick
                    // through frame 15 and then falling subType * 4. For example, subType 2 rises
                    // 6 pixels on each of 7 ticks (42 in all), then falls 8 pixels per tick.
                    if (atk.frame > 8) {
                        atk.posX += 10 * (atk.facing - 1);
                        if (atk.frame < 16) {
                            atk.posY -= atk.subType * 3;
                        } else {
                            atk.posY += atk.subType << 2;
                        }
                    }
                    atk.hitByAttack(atk.posX, atk.posY, 20, 25, 12, 0);
                    if (atk.frame > 32 || atk.finished) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                case 20:
                    // Spawns one type 21 effect, on frame 4, placed 40 pixels ahead in the facing
                    // direction and 10 pixels lower, then expires after frame 7.
                    if (atk.frame == 4) {
                        EntityLists.bulletList.addElement(new AttackEffect(atk.posX + (atk.facing - 1) * 40, atk.posY + 10, 21, atk.facing, 0));
                        EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                    }
                    if (atk.frame > 7) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                case 21:
                    if (atk.frame > 5) {
                        atk.posX += 12 * (atk.facing - 1);
                    }
                    atk.hitByAttack(atk.posX, atk.posY, 30, 60, 12, 0);
                    if (atk.frame > 24 || atk.finished) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                case 22:
                    // Lives only two ticks: it is removed as soon as frame reaches 2.
                    if (atk.frame > 1) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                case 23:
                    atk.posX += 12 * (atk.facing - 1);
                    atk.hitByAttack(atk.posX, atk.posY, 25, 20, 12, 0);
                    if (atk.frame > 20) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                case 24:
                    // Does not move; it is kept until the furthest camera position leaves it
                    // behind, that is, once posX < maxCameraX - 68.
                    if (atk.posX < maxCameraX - 68) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                case 25:
                    // Rises 3 pixels per tick and is removed after frame 15; fighters spawn it on
                    // their fifth kind-2 hit.
                    atk.posY -= 3;
                    if (atk.frame > 15) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                case 26:
                    // Parsed as (facing - 1) << 2, so it moves 4 pixels per tick either way and is
                    // removed beyond 30 pixels outside the view.
                    atk.posX += atk.facing - 1 << 2;
                    if (atk.posX < cameraX - 30 || atk.posX > cameraX + BattleHud.screenWidth + 30) {
                        EntityLists.bulletList.removeElement(atk);
                        EntityLists.renderList.removeElement(atk);
                        atk.posX = -100;
                    }
                    break;
                }
            }

            int oldHealth;
            // A finished hero is removed from both lists but still processed for the rest of this
            // tick. oldHealth is compared at the end, so only a change in health updates the HUD
            // target.
            for (i = 0; i < EntityLists.heroList.size(); i++) {
                Hero hero = (Hero) EntityLists.heroList.elementAt(i);
                oldHealth = hero.health;
                if (hero.finished) {
                    EntityLists.heroList.removeElement(hero);
                    EntityLists.renderList.removeElement(hero);
                }
                // Move speed is re-applied every tick from kind; heroes of any other kind keep
                // whatever speed they already had.
                switch (hero.kind) {
                case 1:
                    hero.setMoveSpeed(3);
                    break;
                case 2:
                    hero.setMoveSpeed(3);
                    break;
                case 3:
                    hero.setMoveSpeed(4);
                    break;
                case 4:
                    hero.setMoveSpeed(2);
                    break;
                case 5:
                    hero.setMoveSpeed(3);
                    break;
                }
                hero.updateSpecial();
                // Only mode 0 heroes run their AI, but both mode 0 and mode 2 take contact damage
                // and bullet hits; takeDamage is skipped in states 11 and 13.
                if (hero.mode == 0) {
                    hero.updateAi(hero.followTicks, hero.speed);
                }
                if (hero.mode == 2 || hero.mode == 0) {
                    if (!(hero.state == 11 || hero.state == 13)) {
                        hero.takeDamage();
                    }
                    // -1 means nothing was hit; any other value is passed to useWeapon, and its
                    // result is subtracted from health.
                    temp = hero.hitTestBullets(hero.posX, hero.posY, 20, 40);
                    if (temp != -1) {
                        hero.health -= hero.useWeapon(temp);
                        // Counts hits of kind 2, and the count persists across ticks. The fifth
                        // such hit forces state 11 at frame 0, resets the count, and spawns a type
                        // 25 effect above the hero with subType 4.
                        if (temp == 2) {
                            hero.reserved++;
                        }
                        if (hero.reserved > 4) {
                            hero.frame = 0;
                            hero.state = 11;
                            hero.reserved = 0;
                            EntityLists.bulletList.addElement(new AttackEffect(hero.posX, BattleHud.screenHeight - 165 + hero.posY - 30, 25, hero.facing, 4));
                            EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                        }
                    }
                }
                // Health is floored at 0 before the HUD comparison, so overkill reports 0.
                if (hero.health < 0) {
                    hero.health = 0;
                }
                if (oldHealth != hero.health) {
                    hudHealth = hero.health;
                    // Example: kind 3 with variant 1 gives (2 << 1) + 1 = 5.
                    hudType = ((hero.kind - 1 << 1) + hero.variant);
                    hudExtra = hero.fullHealth;
                }
            }

            // Shooters, enemies, casters, mages and monsters follow the hero pattern with per-type
            // tuning. Mode 1 waits until posX comes within screenWidth + 40 of cameraX, then
            // switches to mode 0 and becomes active.
            for (i = 0; i < EntityLists.shooterList.size(); i++) {
                ShooterEnemy shooterEnemy = (ShooterEnemy) EntityLists.shooterList.elementAt(i);
                oldHealth = shooterEnemy.health;
                if (shooterEnemy.finished) {
                    EntityLists.shooterList.removeElement(shooterEnemy);
                    EntityLists.renderList.removeElement(shooterEnemy);
                }
                if (cameraX + BattleHud.screenWidth + 40 > shooterEnemy.posX && shooterEnemy.mode == 1) {
                    shooterEnemy.mode = 0;
                }
                // In state 10 the attack timer jumps by 15 per tick but only while below 200, so
                // it can reach at most 214; in other states it grows by 1.
                if (shooterEnemy.mode == 0) {
                    if (shooterEnemy.state != 10) {
                        shooterEnemy.attackTimer++;
                    } else if (shooterEnemy.attackTimer < 200) {
                        shooterEnemy.attackTimer += 15;
                    }
                    shooterEnemy.applyVelocity();
                    shooterEnemy.frame++;
                    // When the current state's frame list is exhausted the animation restarts, and
                    // state 8 falls back to state 5.
                    if (shooterEnemy.frame > shooterEnemy.frames[shooterEnemy.state].length - 1) {
                        shooterEnemy.frame = 0;
                        if (shooterEnemy.state == 8) {
                            shooterEnemy.state = 5;
                        }
                    }
                    shooterEnemy.setMoveSpeed(4);
                    shooterEnemy.checkTerrain(1);
                    // AI is suspended in state 8; the damage check also skips states 11, 13 and 8.
                    if (shooterEnemy.state != 8) {
                        shooterEnemy.updateAi(shooterEnemy.hitRange, shooterEnemy.moveSpeed);
                    }
                    if (!(shooterEnemy.state == 11 || shooterEnemy.state == 13 || shooterEnemy.state == 8)) {
                        shooterEnemy.takeDamage();
                    }
                    temp = shooterEnemy.hitTestBullets(shooterEnemy.posX, shooterEnemy.posY, 20, 40);
                    if (temp != -1) {
                        shooterEnemy.health -= shooterEnemy.useWeapon(temp);
                        if (temp == 2) {
                            shooterEnemy.spawnDelay++;
                        }
                        if (shooterEnemy.spawnDelay > 4) {
                            shooterEnemy.frame = 0;
                            shooterEnemy.state = 11;
                            shooterEnemy.spawnDelay = 0;
                            EntityLists.bulletList.addElement(new AttackEffect(shooterEnemy.posX, BattleHud.screenHeight - 165 + shooterEnemy.posY - 30, 25, shooterEnemy.facing, 1));
                            EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                        }
                    }
                    // Only active shooters report to the HUD, with hudType 10.
                    if (oldHealth != shooterEnemy.health) {
                        hudHealth = shooterEnemy.health;
                        hudType = 10;
                        hudExtra = shooterEnemy.fullHealth;
                    }
                }
            }

            // Enemy tuning: the timer gains 18 in state 10 while below 200, speed is 6, updateAi
            // receives width and speed, and hudType is 13.
            for (i = 0; i < EntityLists.enemyList.size(); i++) {
                Enemy enemy = (Enemy) EntityLists.enemyList.elementAt(i);
                oldHealth = enemy.health;
                if (enemy.finished) {
                    EntityLists.enemyList.removeElement(enemy);
                    EntityLists.renderList.removeElement(enemy);
                }
                if (cameraX + BattleHud.screenWidth + 40 > enemy.posX && enemy.mode == 1) {
                    enemy.mode = 0;
                }
                if (enemy.mode == 0) {
                    if (enemy.state != 10) {
                        enemy.cooldown++;
                    } else if (enemy.cooldown < 200) {
                        enemy.cooldown += 18;
                    }
                    enemy.applyVelocity();
                    enemy.frame++;
                    if (enemy.frame > enemy.animFrames[enemy.state].length - 1) {
                        enemy.frame = 0;
                        if (enemy.state == 8 || enemy.state == 9) {
                            enemy.state = 5;
                        }
                    }
                    // State 8 also moves the enemy 10 pixels per tick in its facing direction, on
                    // top of applyVelocity.
                    if (enemy.state == 8) {
                        enemy.posX += (enemy.facing - 1) * 10;
                    }
                    enemy.setMoveSpeed(6);
                    enemy.checkTerrain(1);
                    if (!(enemy.state == 8 || enemy.state == 9)) {
                        enemy.updateAi(enemy.width, enemy.speed);
                    }
                    if (!(enemy.state == 11 || enemy.state == 13 || enemy.state == 8)) {
                        enemy.takeDamage();
                    }
                    temp = enemy.hitTestBullets(enemy.posX, enemy.posY, 20, 40);
                    if (temp != -1) {
                        enemy.health -= enemy.useWeapon(temp);
                        if (temp == 2) {
                            enemy.spare++;
                        }
                        if (enemy.spare > 4) {
                            enemy.frame = 0;
                            enemy.state = 11;
                            enemy.spare = 0;
                            EntityLists.bulletList.addElement(new AttackEffect(enemy.posX, BattleHud.screenHeight - 165 + enemy.posY - 30, 25, enemy.facing, 1));
                            EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                        }
                    }
                    if (oldHealth != enemy.health) {
                        hudHealth = enemy.health;
                        hudType = 13;
                        hudExtra = enemy.fullHealth;
                    }
                }
            }

            // Caster tuning: the timer gains 15 in state 10 while below 190, speed is 3, states 8
            // and 9 suspend both AI and takeDamage, and hudType is 12.
            for (i = 0; i < EntityLists.casterList.size(); i++) {
                CasterEnemy casterEnemy = (CasterEnemy) EntityLists.casterList.elementAt(i);
                oldHealth = casterEnemy.health;
                if (casterEnemy.finished) {
                    EntityLists.casterList.removeElement(casterEnemy);
                    EntityLists.renderList.removeElement(casterEnemy);
                }
                if (cameraX + BattleHud.screenWidth + 40 > casterEnemy.posX && casterEnemy.mode == 1) {
                    casterEnemy.mode = 0;
                }
                if (casterEnemy.mode == 0) {
                    if (casterEnemy.state != 10) {
                        casterEnemy.attackTimer++;
                    } else if (casterEnemy.attackTimer < 190) {
                        casterEnemy.attackTimer += 15;
                    }
                    casterEnemy.applyVelocity();
                    casterEnemy.frame++;
                    if (casterEnemy.frame > casterEnemy.frames[casterEnemy.state].length - 1) {
                        casterEnemy.frame = 0;
                        if (casterEnemy.state == 8 || casterEnemy.state == 9) {
                            casterEnemy.state = 5;
                        }
                    }
                    casterEnemy.setMoveSpeed(3);
                    casterEnemy.checkTerrain(1);
                    if (!(casterEnemy.state == 8 || casterEnemy.state == 9)) {
                        casterEnemy.updateAi(casterEnemy.hitRange, casterEnemy.moveSpeed);
                    }
                    if (!(casterEnemy.state == 11 || casterEnemy.state == 13 || casterEnemy.state == 8 || casterEnemy.state == 9)) {
                        casterEnemy.takeDamage();
                    }
                    temp = casterEnemy.hitTestBullets(casterEnemy.posX, casterEnemy.posY, 20, 40);
                    if (temp != -1) {
                        casterEnemy.health -= casterEnemy.useWeapon(temp);
                        if (temp == 2) {
                            casterEnemy.spawnDelay++;
                        }
                        if (casterEnemy.spawnDelay > 4) {
                            casterEnemy.frame = 0;
                            casterEnemy.state = 11;
                            casterEnemy.spawnDelay = 0;
                            EntityLists.bulletList.addElement(new AttackEffect(casterEnemy.posX, BattleHud.screenHeight - 165 + casterEnemy.posY - 30, 25, casterEnemy.facing, 1));
                            EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                        }
                    }
                    if (oldHealth != casterEnemy.health) {
                        hudHealth = casterEnemy.health;
                        hudType = 12;
                        hudExtra = casterEnemy.fullHealth;
                    }
                }
            }

            // Mage tuning: the timer gains 20 while below 190 and speed is 4. State 7 also falls
            // back to 5 and suspends the AI, but unlike 8 and 9 it still allows takeDamage.
            for (i = 0; i < EntityLists.mageList.size(); i++) {
                MageEnemy mageEnemy = (MageEnemy) EntityLists.mageList.elementAt(i);
                oldHealth = mageEnemy.health;
                if (mageEnemy.finished) {
                    EntityLists.mageList.removeElement(mageEnemy);
                    EntityLists.renderList.removeElement(mageEnemy);
                }
                if (cameraX + BattleHud.screenWidth + 40 > mageEnemy.posX && mageEnemy.mode == 1) {
                    mageEnemy.mode = 0;
                }
                if (mageEnemy.mode == 0) {
                    if (mageEnemy.state != 10) {
                        mageEnemy.attackTimer++;
                    } else if (mageEnemy.attackTimer < 190) {
                        mageEnemy.attackTimer += 20;
                    }
                    mageEnemy.applyVelocity();
                    mageEnemy.frame++;
                    if (mageEnemy.frame > mageEnemy.frames[mageEnemy.state].length - 1) {
                        mageEnemy.frame = 0;
                        if (mageEnemy.state == 8 || mageEnemy.state == 9 || mageEnemy.state == 7) {
                            mageEnemy.state = 5;
                        }
                    }
                    mageEnemy.setMoveSpeed(4);
                    mageEnemy.checkTerrain(1);
                    if (!(mageEnemy.state == 8 || mageEnemy.state == 9 || mageEnemy.state == 7)) {
                        mageEnemy.updateAi(mageEnemy.hitRange, mageEnemy.moveSpeed);
                    }
                    if (!(mageEnemy.state == 11 || mageEnemy.state == 13 || mageEnemy.state == 8 || mageEnemy.state == 9)) {
                        mageEnemy.takeDamage();
                    }
                    temp = mageEnemy.hitTestBullets(mageEnemy.posX, mageEnemy.posY, 20, 40);
                    if (temp != -1) {
                        mageEnemy.health -= mageEnemy.useWeapon(temp);
                        if (temp == 2) {
                            mageEnemy.spawnDelay++;
                        }
                        if (mageEnemy.spawnDelay > 4) {
                            mageEnemy.frame = 0;
                            mageEnemy.state = 11;
                            mageEnemy.spawnDelay = 0;
                            EntityLists.bulletList.addElement(new AttackEffect(mageEnemy.posX, BattleHud.screenHeight - 165 + mageEnemy.posY - 30, 25, mageEnemy.facing, 1));
                            EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                        }
                    }
                    if (oldHealth != mageEnemy.health) {
                        hudHealth = mageEnemy.health;
                        hudType = 14;
                        hudExtra = mageEnemy.fullHealth;
                    }
                }
            }

            // Monster tuning: the timer gains 10 in state 10 while below 240, speed is 4, kind-2
            // hits are counted in reserve, and hudType is 11.
            for (i = 0; i < EntityLists.monsterList.size(); i++) {
                Monster monster = (Monster) EntityLists.monsterList.elementAt(i);
                oldHealth = monster.health;
                if (monster.finished) {
                    EntityLists.monsterList.removeElement(monster);
                    EntityLists.renderList.removeElement(monster);
                }
                if (cameraX + BattleHud.screenWidth + 40 > monster.posX && monster.mode == 1) {
                    monster.mode = 0;
                }
                if (monster.mode == 0) {
                    if (monster.state != 10) {
                        monster.cooldown++;
                    } else if (monster.cooldown < 240) {
                        monster.cooldown += 10;
                    }
                    monster.applyVelocity();
                    monster.frame++;
                    if (monster.frame > monster.frames[monster.state].length - 1) {
                        monster.frame = 0;
                        if (monster.state == 8 || monster.state == 9) {
                            monster.state = 5;
                        }
                    }
                    monster.setMoveSpeed(4);
                    monster.checkTerrain(1);
                    if (monster.state != 8 && monster.state != 9) {
                        monster.updateAi(monster.range, monster.speed);
                    }
                    if (!(monster.state == 11 || monster.state == 13 || monster.state == 8 || monster.state == 9)) {
                        monster.takeDamage();
                    }
                    temp = monster.hitTestBullets(monster.posX, monster.posY, 20, 40);
                    if (temp != -1) {
                        monster.health -= monster.useWeapon(temp);
                        if (temp == 2) {
                            monster.reserve++;
                        }
                        if (monster.reserve > 4) {
                            monster.frame = 0;
                            monster.state = 11;
                            monster.reserve = 0;
                            EntityLists.bulletList.addElement(new AttackEffect(monster.posX, BattleHud.screenHeight - 165 + monster.posY - 30, 25, monster.facing, 1));
                            EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                        }
                    }
                    if (oldHealth != monster.health) {
                        hudHealth = monster.health;
                        hudType = 11;
                        hudExtra = monster.fullHealth;
                    }
                }
            }

            // Items count ticks in timer; pickups check it so that nothing is collected within
            // five ticks of spawning.
            for (i = 0; i < EntityLists.itemList.size(); i++) {
                Item item2 = (Item) EntityLists.itemList.elementAt(i);
                item2.timer++;
                switch (item2.kind) {
                case 0:
                    // Kind 0 breaks when a bullet hits it or tryStompAttack returns non-zero, and
                    // only once, because blinking is checked. It spawns three type 8 effects at x
                    // - 18, x - 12 and x - 6 and one type 9 effect, all 20 pixels above it.
                    if (!((item2.hitTestBullets(item2.posX, item2.posY, 10, 30) == -1 && item2.tryStompAttack(item2.posX, item2.posY) == 0) || item2.blinking)) {
                        item2.blinking = true;
                        for (j = 0; j < 3; j++) {
                            temp = item2.posY - 20;
                            EntityLists.bulletList.addElement(new AttackEffect(item2.posX - 18 + j * 6, temp, 8, item2.facing, 0));
                            EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                        }
                        EntityLists.bulletList.addElement(new AttackEffect(item2.posX - 6, item2.posY - 20, 9, item2.facing, 0));
                        EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
                    }
                    break;
                case 1:
                case 3:
                    // Kinds 1 and 3 vanish after ten ticks if reach is 0 or less. Otherwise,
                    // touching one gives reach to the first player as actionTimer and the item's
                    // kind as pendingAction.
                    if (item2.reach <= 0 && item2.timer > 10) {
                        EntityLists.itemList.removeElement(item2);
                        EntityLists.renderList.removeElement(item2);
                        break;
                    }
                    if (Actor.isCaughtAt(item2.posX, item2.posY, item2.frames) && item2.timer > 5) {
                        EntityLists.itemList.removeElement(item2);
                        EntityLists.renderList.removeElement(item2);
                        // Pickups always credit element 0 of playerList, which must exist.
                        Player2 player = (Player2) EntityLists.playerList.elementAt(0);
                        player.actionTimer = item2.reach;
                        player.pendingAction = item2.kind;
                        break;
                    }
                    break;
                case 2:
                    // Same rules as kinds 1 and 3; pendingAction is set to 2, equal to this kind.
                    if (item2.reach <= 0 && item2.timer > 10) {
                        EntityLists.itemList.removeElement(item2);
                        EntityLists.renderList.removeElement(item2);
                        break;
                    }
                    if (Actor.isCaughtAt(item2.posX, item2.posY, item2.frames) && item2.timer > 5) {
                        EntityLists.itemList.removeElement(item2);
                        EntityLists.renderList.removeElement(item2);
                        Player2 player = (Player2) EntityLists.playerList.elementAt(0);
                        player.actionTimer = item2.reach;
                        player.pendingAction = 2;
                        break;
                    }
                    break;
                case 4:
                    if (Actor.isCaughtAt(item2.posX, item2.posY, item2.frames) && item2.timer > 5) {
                        EntityLists.itemList.removeElement(item2);
                        EntityLists.renderList.removeElement(item2);
                        Player2 player = (Player2) EntityLists.playerList.elementAt(0);
                        // frame3 values 1, 2 and 3 give 500, 300 and 150 gold; any other value
                        // gives nothing.
                        switch (item2.frame3) {
                        case 1:
                            player.gold += 500;
                            break;
                        case 2:
                            player.gold += 300;
                            break;
                        case 3:
                            player.gold += 150;
                            break;
                        }
                        break;
                    }
                    break;
                case 5:
                    if (Actor.isCaughtAt(item2.posX, item2.posY, item2.frames) && item2.timer > 5) {
                        EntityLists.itemList.removeElement(item2);
                        EntityLists.renderList.removeElement(item2);
                        Player2 player = (Player2) EntityLists.playerList.elementAt(0);
                        // Variants 1 to 4 heal 40, 20, 60 and 20, and the result is capped at 60;
                        // for example, health 50 plus variant 3's 60 becomes 60.
                        switch (item2.variant) {
                        case 1:
                            player.health += 40;
                            break;
                        case 2:
                            player.health += 20;
                            break;
                        case 3:
                            player.health += 60;
                            break;
                        case 4:
                            player.health += 20;
                            break;
                        }
                        if (player.health > 60) {
                            player.health = 60;
                            break;
                        }
                    }
                    break;
                }
                // Any blinking item counts phase up, and on the tenth tick it is replaced by a new
                // Item of kind slot, placed 5 pixels left and 20 pixels up. Slot 4 gets a random
                // gold tier and slot 5 a random heal variant, drawn from the ranges the pickup
                // switches above handle.
                if (item2.blinking) {
                    item2.phase++;
                    if (item2.phase >= 10) {
                        Item newItem = new Item(item2.slot, 0);
                        if (item2.slot == 4) {
                            newItem.frame3 = Util.randomInRange(1, 4);
                        } else if (item2.slot == 5) {
                            newItem.variant = Util.randomInRange(1, 5);
                        }
                        newItem.posX = item2.posX - 5;
                        newItem.posY = item2.posY - 20;
                        EntityLists.itemList.addElement(newItem);
                        EntityLists.renderList.addElement(EntityLists.itemList.elementAt(EntityLists.itemList.size() - 1));
                        item2.phase = 0;
                        EntityLists.itemList.removeElement(item2);
                        EntityLists.renderList.removeElement(item2);
                    }
                }
            }

            // Indicators are discarded once they fall more than 80 + height pixels behind the
            // furthest camera position, matching the 80-pixel backtrack limit.
            for (i = 0; i < EntityLists.indicatorList.size(); i++) {
                Indicator indicator = (Indicator) EntityLists.indicatorList.elementAt(i);
                if (indicator.x < maxCameraX - 80 - indicator.height) {
                    EntityLists.indicatorList.removeElement(indicator);
                }
            }

            // The camera follows the first player, so playerList must not be empty here.
            Player2 player = (Player2) EntityLists.playerList.elementAt(0);
            cameraTargetY = -165 + player.posY + BattleHud.centerY;
            // Centres the view on a point 40 pixels ahead of the player; for example, posX 300
            // with facing 2 on a 240-wide screen gives 300 + 40 - 120 = 220.
            cameraTargetX = player.posX + (player.facing - 1) * 40 - BattleHud.screenWidth / 2;
            // The clamps run in order, so later ones win: the level's scrollLimit, then the stop
            // that keeps the right edge before spawnX[levelIndex], then zero, then maxCameraX -
            // 80. cameraTargetY is capped at 0.
            if (cameraTargetX > GameCanvas.level.scrollLimit) {
                cameraTargetX = GameCanvas.level.scrollLimit;
            }
            if (levelIndex < Level.spawnX.length && cameraTargetX + BattleHud.screenWidth > Level.spawnX[levelIndex]) {
                cameraTargetX = Level.spawnX[levelIndex] - BattleHud.screenWidth;
            }
            if (cameraTargetX < 0) {
                cameraTargetX = 0;
            }
            if (cameraTargetX < maxCameraX - 80) {
                cameraTargetX = maxCameraX - 80;
            }
            if (cameraTargetY > 0) {
                cameraTargetY = 0;
            }
            // Eases toward the target in sixteenth-pixel steps. A gap of 40 gives velocity 80,
            // which moves 5 whole pixels; a gap of 3 gives 6, so the remainder builds up and moves
            // one pixel every few ticks. The signed shift floors negative sums, and the mask keeps
            // 0 to 15.
            if (!(cameraX == cameraTargetX && cameraY == cameraTargetY)) {
                cameraVelX = (cameraTargetX - cameraX) << 1;
                cameraVelY = (cameraTargetY - cameraY) << 1;
                cameraSubX += cameraVelX;
                cameraX += cameraSubX >> 4;
                cameraSubX &= 15;
                cameraSubY += cameraVelY;
                cameraY += cameraSubY >> 4;
                cameraSubY &= 15;
            }
            // Updated after the move, so the backtrack limit follows where the camera actually is.
            if (cameraX > maxCameraX) {
                maxCameraX = cameraX;
            }
        } else if (BattleHud.yOffset < BattleHud.centerY / 2) {
            BattleHud.yVelocity += 4;
            BattleHud.yOffset += BattleHud.yVelocity;
        }

        // Keys 12 and 10 open the menu or confirm the highlighted row. clearLatched after each
        // handled key consumes the press so it acts only once.
        if (!quickMode) {
            if (!menuOpen) {
                if (GameCanvas.keyLatched[12] || GameCanvas.keyLatched[10]) {
                    menuOpen = true;
                    GameCanvas.clearLatched();
                }
            } else if (GameCanvas.keyLatched[12] || GameCanvas.keyLatched[10]) {
                switch (menuIndex) {
                case 0:
                    // Continue closes the menu and resets its slide so that the next opening
                    // starts from the top.
                    menuOpen = false;
                    BattleHud.yOffset = 0;
                    BattleHud.yVelocity = 0;
                    menuIndex = 0;
                    break;
                case 1:
                    // Use item passes control to the equipment menu but leaves menuOpen set.
                    GameCanvas.equipMenu.enterMode(0);
                    break;
                case 2:
                    // Exit returns to the main menu and resets the HUD target, particles, menu
                    // state and camera.
                    GameCanvas.mainMenu.enterMode(0);
                    EntityLists.particleList.removeAllElements();
                    hudType = -1;
                    blinkCounter = 0;
                    menuOpen = false;
                    BattleHud.yOffset = 0;
                    BattleHud.yVelocity = 0;
                    menuIndex = 0;
                    cameraX = 0;
                    cameraY = 0;
                    break;
                }
                GameCanvas.clearLatched();
            } else if (GameCanvas.keyLatched[2]) {
                // Keys 2 and 8 move the highlight to the previous and next row, wrapping at both
                // ends.
                menuIndex--;
                if (menuIndex < 0) {
                    menuIndex = menuLabels.length - 1;
                }
                GameCanvas.clearLatched();
            } else if (GameCanvas.keyLatched[8]) {
                menuIndex++;
                if (menuIndex > menuLabels.length - 1) {
                    menuIndex = 0;
                }
                GameCanvas.clearLatched();
            } else if (GameCanvas.keyLatched[4]) {
                // Keys 4 and 6 act only on the two toggle rows: either direction flips music
                // between 0 and 1 and stops the MIDI player, or flips effectsOff.
                if (menuIndex == menuLabels.length - 2) {
                    GameCanvas.music--;
                    if (GameCanvas.music < 0) {
                        GameCanvas.music = 1;
                    }
                    MidiPlayer.stop();
                    GameCanvas.clearLatched();
                } else if (menuIndex == menuLabels.length - 1) {
                    if (GameCanvas.effectsOff) {
                        GameCanvas.effectsOff = false;
                    } else {
                        GameCanvas.effectsOff = true;
                    }
                    GameCanvas.clearLatched();
                }
            } else if (GameCanvas.keyLatched[6]) {
                if (menuIndex == menuLabels.length - 2) {
                    GameCanvas.music++;
                    if (GameCanvas.music > 1) {
                        GameCanvas.music = 0;
                    }
                    MidiPlayer.stop();
                    GameCanvas.clearLatched();
                } else if (menuIndex == menuLabels.length - 1) {
                    if (GameCanvas.effectsOff) {
                        GameCanvas.effectsOff = false;
                    } else {
                        GameCanvas.effectsOff = true;
                    }
                    GameCanvas.clearLatched();
                }
            }
        }

        // Ambient effects run only while effects are on. blinkFlag flips whenever randomInRange(0,
        // 200) returns 0, and a type 26 effect is rarely launched at a random height.
        if (!GameCanvas.effectsOff) {
            if (Util.randomInRange(0, 200) == 0) {
                if (blinkFlag) {
                    blinkFlag = false;
                } else {
                    blinkFlag = true;
                }
            }
            if (blinkFlag) {
                spawnWeather(false);
            }
            if (Util.randomInRange(0, 5000) == 0) {
                k = Util.randomInRange(0, 2);
                // With k 0, x is cameraX + width + 20 and facing 0 moves the effect left; with k
                // 1, x is cameraX - 20 and facing 2 moves it right. Both starts lie inside the
                // 30-pixel margin that type 26 uses for removal.
                temp = cameraX + BattleHud.screenWidth + 20 - k * (BattleHud.screenWidth + 40);
                i = Util.randomInRange(30, 120);
                EntityLists.bulletList.addElement(new AttackEffect(temp, i, 26, k << 1, 0));
                EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
            }
            BattleHud.updateParticles();
        }

        // Called on every tick, whether or not the game is paused.
        BattleHud.playMusic(1, 4);
    }
}
