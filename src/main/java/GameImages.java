/*
 * Loads the game pictures from JAR resources into static Image fields once, when the class is
 * first used, then builds six derived images by copying small rectangles out of totalImage. Each
 * row of regions is a source rectangle {x, y, width, height} inside totalImage, and cropStrip
 * repeats one rectangle side by side across a new mutable image to form a horizontal strip. The
 * derived images depend on totalImage, so its load in the try block has to come before the
 * cropping at the end of the static block. Other classes read the fields directly, as EquipMenu
 * does with itemImage and checkImage.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** All game images, loaded from JAR resources. */
public final class GameImages {

    // ---------- Static image holders ----------
    static Image bgImage1, bgImage2, bgImage3, bgImage4, bgImage5;
    static Image goImage;
    static Image borderHImage, borderTotalImage, weaponImage;
    static Image bgImage1b, bgImage2b, bgImage3b, bgImage4b, bgImage5b;
    static Image bgImage1c, bgImage2c, bgImage3c, bgImage4c, bgImage5c;
    static Image logoImage, selectMenuImage, dartMenuImage;
    static Image subMenuImage, subMenuOkImage, glassImage;
    static Image glassInRoadImage, torchImage, fireImage, shadowTorchImage;
    static Image stoneImage, stone2Image, itemImage;
    static Image checkImage, shadowGlassImage, totalImage;
    static Image rewardPanelImage;
    static Image titleImage, waterImage, mapImage, playerImage, person1Image, person2Image;

    // ---------- Sprite sheets ----------
    static Image person3Image, person4Image, person5Image;
    static Image boss1Image, boss2Image, boss3Image, boss4Image, boss5Image;
    static Image super1Effect, super2Effect, appearEffect;
    static Image super3Effect, super3_2Effect, dartEffect;
    static Image eSwordEffect, swordEffect, boomEffect;
    static Image debris1Effect, debris2Effect, grenadesEffect, gBoomEffect;
    static Image fireBoss1Effect, boss2Super1Effect, boss2Super2Effect;
    static Image boss3SwordEffect, boss3Super1Effect, boss3Super2Effect;
    static Image boss4Super1Effect, boss4Super2Effect, boss4Super3Effect;
    static Image boss5Super1Effect, boss4EffectSuper3Effect;
    static Image bloodEffect, leaf1Effect, leaf2Effect, snowEffect;
    static Image sakuraEffect, checkMapEffect, rainEffect, mouseEffect;

    // ---------- Item icons ----------
    static Image caskImage, goldImage;
    static Image foodImage;

    // ---------- Avatar portraits ----------
    static Image avatarPlayer, fatherAvatar, old1Avatar, old2Avatar, avatarImage;

    // ---------- Precomposited animation strips ----------
    static Image totalFrame0, totalFrame1, totalFrame2;
    static Image totalStripA, totalStripB, totalStripFull;

    // ---------- Source region descriptors ----------
    static int[][] regions;

    // ---------- Initialization ----------
    static {
        // Rows are passed to drawRegion as source x, y, width and height: row 0 is 5 by 6 pixels
        // at (0, 8), row 5 is 31 by 4 at (0, 43). Rows 0 to 2 feed totalFrame0 to totalFrame2,
        // rows 3 and 4 the two overlapped strips, and row 5 totalStripFull.
        regions = new int[][]{
            {0, 8, 5, 6}, {0, 15, 5, 6}, {0, 22, 5, 6},
            {0, 38, 4, 4}, {5, 38, 4, 4}, {0, 43, 31, 4}, {10, 0, 52, 43}
        };
        // All loads share one try block, so when Image.createImage throws IOException the sequence
        // stops there: the failing field and every field after it in the block keep their default
        // null.
        try {
            bgImage1 = Image.createImage("/Background/1.png");
            bgImage2 = Image.createImage("/Background/2.png");
            bgImage3 = Image.createImage("/Background/3.png");
            bgImage4 = Image.createImage("/Background/4.png");
            bgImage5 = Image.createImage("/Background/5.png");
            goImage = Image.createImage("/Background/go.png");
            borderHImage = Image.createImage("/Background/borderH.png");
            borderTotalImage = Image.createImage("/Background/borderTotal.png");
            weaponImage = Image.createImage("/Background/weapon.png");
            bgImage1b = Image.createImage("/Background/1b.png");
            bgImage2b = Image.createImage("/Background/2b.png");
            bgImage3b = Image.createImage("/Background/3b.png");
            bgImage4b = Image.createImage("/Background/4b.png");
            bgImage5b = Image.createImage("/Background/5b.png");
            bgImage1c = Image.createImage("/Background/1c.png");
            bgImage2c = Image.createImage("/Background/2c.png");
            bgImage3c = Image.createImage("/Background/3c.png");
            bgImage4c = Image.createImage("/Background/4c.png");
            bgImage5c = Image.createImage("/Background/5c.png");
            logoImage = Image.createImage("/Background/logo.png");
            selectMenuImage = Image.createImage("/Background/selectmenu.png");
            dartMenuImage = Image.createImage("/Background/dartmenu.png");
            subMenuImage = Image.createImage("/Background/submenu.png");
            subMenuOkImage = Image.createImage("/Background/submenuok.png");
            glassImage = Image.createImage("/Background/glass.png");
            glassInRoadImage = Image.createImage("/Background/glassinroad.png");
            torchImage = Image.createImage("/Background/torch.png");
            fireImage = Image.createImage("/Background/fire.png");
            shadowTorchImage = Image.createImage("/Background/shadowtorch.png");
            stoneImage = Image.createImage("/Background/stone.png");
            stone2Image = Image.createImage("/Background/stone2.png");
            itemImage = Image.createImage("/Background/item.png");
            checkImage = Image.createImage("/Background/check.png");
            shadowGlassImage = Image.createImage("/Background/shadowglass.png");
            totalImage = Image.createImage("/Background/total.png");
            rewardPanelImage = Image.createImage("/Background/rewardpanel.png");
            titleImage = Image.createImage("/Background/title.png");
            waterImage = Image.createImage("/Background/water.png");
            mapImage = Image.createImage("/Map/map.png");
            playerImage = Image.createImage("/Person/player.png");
            person1Image = Image.createImage("/Person/1.png");
            person2Image = Image.createImage("/Person/2.png");
            person3Image = Image.createImage("/Person/3.png");
            person4Image = Image.createImage("/Person/4.png");
            person5Image = Image.createImage("/Person/5.png");
            boss1Image = Image.createImage("/Person/boss1.png");
            boss2Image = Image.createImage("/Person/boss2.png");
            boss3Image = Image.createImage("/Person/boss3.png");
            boss4Image = Image.createImage("/Person/boss4.png");
            boss5Image = Image.createImage("/Person/boss5.png");
            super1Effect = Image.createImage("/Effect/super1.png");
            super2Effect = Image.createImage("/Effect/super2.png");
            appearEffect = Image.createImage("/Effect/appear.png");
            super3Effect = Image.createImage("/Effect/super3.png");
            super3_2Effect = Image.createImage("/Effect/super3_2.png");
            dartEffect = Image.createImage("/Effect/dart.png");
            eSwordEffect = Image.createImage("/Effect/E_sword.png");
            swordEffect = Image.createImage("/Effect/sword.png");
            boomEffect = Image.createImage("/Effect/boom.png");
            debris1Effect = Image.createImage("/Effect/debris1.png");
            debris2Effect = Image.createImage("/Effect/debris2.png");
            grenadesEffect = Image.createImage("/Effect/grenades.png");
            gBoomEffect = Image.createImage("/Effect/Gboom.png");
            fireBoss1Effect = Image.createImage("/Effect/fire_boss1.png");
            boss2Super1Effect = Image.createImage("/Effect/boss2_super1.png");
            boss2Super2Effect = Image.createImage("/Effect/boss2_super2.png");
            boss3SwordEffect = Image.createImage("/Effect/boss3_sword.png");
            boss3Super1Effect = Image.createImage("/Effect/boss3_super1.png");
            boss3Super2Effect = Image.createImage("/Effect/boss3_super2.png");
            boss4Super1Effect = Image.createImage("/Effect/boss4_super1.png");
            boss4Super2Effect = Image.createImage("/Effect/boss4_super2.png");
            boss4Super3Effect = Image.createImage("/Effect/boss4_super3.png");
            boss5Super1Effect = Image.createImage("/Effect/boss5_super1.png");
            boss4EffectSuper3Effect = Image.createImage("/Effect/boss4_effect_super3.png");
            bloodEffect = Image.createImage("/Effect/blood.png");
            leaf1Effect = Image.createImage("/Effect/leaf1.png");
            leaf2Effect = Image.createImage("/Effect/leaf2.png");
            snowEffect = Image.createImage("/Effect/snow.png");
            sakuraEffect = Image.createImage("/Effect/sakura.png");
            checkMapEffect = Image.createImage("/Effect/checkmap.png");
            rainEffect = Image.createImage("/Effect/rain.png");
            mouseEffect = Image.createImage("/Effect/mouse.png");
            caskImage = Image.createImage("/Item/cask.png");
            goldImage = Image.createImage("/Item/gold.png");
            foodImage = Image.createImage("/Item/food.png");
            avatarPlayer = Image.createImage("/Avatar/player.png");
            fatherAvatar = Image.createImage("/Avatar/father.png");
            old1Avatar = Image.createImage("/Avatar/old1.png");
            old2Avatar = Image.createImage("/Avatar/old2.png");
            avatarImage = Image.createImage("/Avatar/avatar.png");
        } catch (IOException ex) {
            // The exception is printed and not rethrown, so class initialization goes on to the
            // cropping steps below, which read totalImage.
            ex.printStackTrace();
        }
        // Three 60 by 6 strips, each tiling one of regions 0 to 2 with no overlap: a 5-pixel-wide
        // region repeats 60 / 5 = 12 times, at x = 0, 5, up to 55, filling the width exactly.
        totalFrame0 = cropStrip(totalImage, 60, 6, 0, 0);
        totalFrame1 = cropStrip(totalImage, 60, 6, 0, 1);
        totalFrame2 = cropStrip(totalImage, 60, 6, 0, 2);
        // Overlap 1 places each 4-pixel copy 3 pixels after the previous one, so neighbours share
        // one column: 61 / 3 = 20 copies at x = 0 to 57, the last ending on column 60, the image's
        // final column. totalStripA tiles region 4 and totalStripB region 3.
        totalStripA = cropStrip(totalImage, 61, 4, 1, 4);
        totalStripB = cropStrip(totalImage, 61, 4, 1, 3);
        // Region 5 is copied once, unrepeated, into an image of its own 31 by 4 size; transform 0
        // and anchor 0 place it at the top-left with no rotation or mirroring.
        Image img = Image.createImage(regions[5][2], regions[5][3]);
        Graphics g = img.getGraphics();
        g.drawRegion(totalImage, regions[5][0], regions[5][1], regions[5][2], regions[5][3], 0, 0, 0, 0);
        totalStripFull = img;
    }

    // ---------- Helpers ----------
    private static Image cropStrip(Image source, int totalWidth, int frameHeight, int overlap, int regionIndex) {
        // Image.createImage with a width and height gives a blank mutable image, which is what
        // lets getGraphics draw into it; its height is frameHeight alone, so a taller region would
        // be cut off at the bottom.
        Image result = Image.createImage(totalWidth, frameHeight);
        Graphics g = result.getGraphics();
        // The step between copies is the region width minus overlap, and the count is totalWidth
        // divided by that step with integer division, so a remainder narrower than one step stays
        // unfilled; an overlap equal to the region width makes the step zero and throws
        // ArithmeticException.
        for (int i = 0; i < totalWidth / (regions[regionIndex][2] - overlap); i++) {
            // Each copy is drawn untransformed, anchored top-left at y = 0 and x = i times the
            // step.
            g.drawRegion(source, regions[regionIndex][0], regions[regionIndex][1], regions[regionIndex][2], regions[regionIndex][3], 0, i * (regions[regionIndex][2] - overlap), 0, 0);
        }
        return result;
    }

}
