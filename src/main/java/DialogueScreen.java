/*
 * Plays the story dialogue for the current chapter one line at a time over the map background,
 * with the chapter chosen by PlayScreen.mapLayer. update reads latched keys, advances lineIndex
 * and calls showDialogue, which hands the new line to TypewriterBubble either centred or as a
 * bottom bubble beside a portrait. render then paints the background, the bubble, a speaker
 * portrait chosen by chapter and line, and the soft-key labels. The three methods share mapLayer,
 * lineIndex and showingText, and update only shows a line after advancing, so a chapter's first
 * line appears only if showDialogue is called before the first update. Chapters 1 to 10 can be
 * left at any line, but chapters 11 and 12 only from their last line, which returns to the main
 * menu at chapter 1.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 对话场景 - 游戏内各类剧情对话
 */
public final class DialogueScreen extends BattleHud {
   /**
    * Holds one array of lines per chapter, indexed by mapLayer - 1, so mapLayer must be 1 to 12 or
    * any lookup throws ArrayIndexOutOfBoundsException. Chapter lengths differ (chapter 2 has 3
    * lines, chapter 11 has 8), so every last-line test takes its limit from length - 1.
    */
   private String[][] dialogues = new String[][]{{"Năm 1436 , cuộc sống của nhân dân làng ChinTa đang diễn ra rất êm đềm .Thì bỗng một ngày băng đảng Monju từ phương Bắc kéo xuống cướp phá, giết chóc và muốn nắm quyền cai trị cả khu làng. Các trưởng lão trong làng quyết định.", "Chúng ta cần cử ra một người có thể tiêu diệt MonSu tên cầm đầu của bọn chúng.", "Nhưng người đó là ai? vì chúng ta đều biết là băng cướp này rất hung tợn và võ công lại rất là cao cường.", "Con xin được đi. Con tin là mình có thể giết được MonSu.", "Con chắc chứ con trai. Con phải biết rằng băng Monju rất mạnh và nhất là tên MonSu thủ lĩnh của bọn chúng.", "Xin dân làng hãy tin con . Con hứa sẽ hạ được MonSu và trả lại bình yên cho làng ta.", "Được lắm . Nhưng trước tiên con phải ra phía rừng già Kobe. Bọn chúng đang cướp bóc ở đó.", "Dạ, con đi ngay."}, {"Hayate con hãy chạy ngay đến Shihaido. Tên thuộc hạ của MonSu đã đến đó quậy phá khi nghe tin con giết lũ thuộc hạ của nó ở tại đây.", "Hãy cẩn thận ta nghe những người ở đó nói là hắn có khả năng múa lửa và võ công cũng không thường đâu.", "Con biết rồi. Cám ơn những lời chỉ dạy của ông"}, {"Trận đầu tiên chúng ta đã chiến thắng giờ thì con hãy về nhà ta nghỉ ngơi. Chúng ta cần tập trung sức lực cho những trận chiến mới", "Hayate dậy đi, dậy đi bọn lính Monju đã kéo tới chân núi Kaido. Con hãy tới đó giúp dân làng ở đó với.", "Vâng con đi ngay. Cảm ơn ông vì bữa tối dù nó hơi mặn. Từ qua giờ con vẫn chưa biết tên ông.", "Xin lỗi ta lấy nhầm hũ muối thay gì tiêu, chúng ta sẽ còn gặp lại ta cũng có nhiều chuyện cần nói với con mà."}, {"Những tên lính này đã làm tốn quá thời gian của ta,ta phải nhanh lên kẻo không kịp bữa tối", "Ah....Ah cứu tôi với có ai đó không cứu với", "Có tiếng kêu cứu của ai đó, hy vọng là một cô gái đẹp. Lũ giặc cỏ này ta không tha cho bọn mi đâu. Hãy chờ đó rồi ta sẽ giết hết bọn bây để trả thù cho dân làng ."}, {"Mình có thể cảm giác được sức mạnh của mình đã tăng lên. Nhưng đối thủ của mình sau này cũng không còn yếu như trước.", "Có thể mình sẽ chết nhưng vì chính nghĩa mình sẽ không bao giờ chùn bước.", "Lại có việc phải làm rồi.", "Nếu mình có một điều ước thì mình sẽ xin nhờ người thân trợ giúp rồi."}, {"Tên kia. Ngươi có phải là Hayate kẻ đã hạ các anh em của ta.", "Không phải do bọn chúng yếu mà do ta quá mạnh thôi.", "Được. Giọng điệu cũng sắc xảo lắm. Ta sẽ đợi ngươi ở MôngGô. Đừng chết trước khi gặp ta nhé."}, {"Ngươi khá lắm. Nhưng đừng tự mãn vẫn còn Zoro và đại ca của ta nữa. Dù ta không muốn một người có tài như ngươi ra đi quá sớm. Ta thấy tội cho ngươi nhưng thôi cũng kệ.", "Ta sẽ không chùn bước đâu, mặc dù ta cũng hơi sợ. Vì dân làng dù ta có hy sinh ta vẫn ngẩng cao đầu. Ngươi hãy cố lên ta sẽ đưa ngươi về làng để chữa trị.", "Không cần đâu ta có thể tự lo cho mình. Giờ ngươi hãy đến NaiSu đi bọn lính của Zoro đang ở đó. Hãy cẩn thận hắn rất mạnh đó."}, {"Đại ca ơi đại ca, có một thằng lâu la, kêu em bẩm đại ca, là vào ngày hôm qua, thằng nhóc làng ChinTa, nó ra sức xong pha , giết hết anh em ta", "Nó lại còn ba hoa, Nói là sẽ không tha, nếu thằng nào bước ra, và còn chưởi đại ca, bảo hãy cút đi xa, không hiếp đáp người ta, không nó đánh chết cha, Đại ca", "Lên lày lếu láo lật ló là tới lây lì lế lào la lũng lo lo lết (tên này bị ngọng).(Dịch) tên này lếu láo thật nó mà tới đây thế nào ta cũng cho nó chết", "Chết chứ không phải là lết đại ca.", "Lổ la lầy. Lao Lị lọng lầy lông liết lao.(Dịch) Tổ cha mày. tao bị ngọng mày không bít sao", "Ló lã liết lấy lanh lem lủa la lồi lại lòn luốn liết lã la lữa. La lẻ lo ló liết lay.(Dịch) Nó đã giết mấy anh em của ta rồi lãi còn muốn giết cả ta nữa. Ta sẽ cho nó biết tay", "nghe ổng nói được gì chết liền.(nghĩ thầm)"}, {"Oc...Oc vết thương này không cản được ta đâu chỉ còn một vật cản nữa thôi. mình phải cố lên mới được mình phải...", "Và rồi Hayate ngất đi. Hai ngày sau anh tỉnh lại.", "Ta đang ở đâu đây. Ta không được nghỉ ngơi. Có rất nhiều người đang đợi mình đến cứu", "con hãy nghỉ ngơi đi và đừng lo. Con cần có sức khỏe thì mới có hy vọng cứu được dân làng chứ.", "Thưa cụ con phải đi nếu con cứ nghỉ ngơi thì lại có thêm người phải chết. Con đi đây,chào cụ.", "Hãy cẩn thận nha con trai", "Sao ông cụ lại gọi mình là con trai, sao ông ta luôn lo lắng cho mình vậy. Thôi giờ không phải là lúc nghĩ vẩn vơ nữa."}, {"Ah...Oc...Oc", "Cụ...cụ ông.", "Ngươi thật không có nhân tính cụ già đó có tội gì chứ.", "Tội của hắn lớn lắm chứ.Tội lớn nhất chính là hắn đã sinh ra một đứa con như ngươi.", "Ngươi vừa nói gì. Ông ông lão đó là cha ta.------ Nếu vậy thì hôm nay ta và ngươi sẽ chỉ có một người còn thấy được mặt trời ngày mai thôi.", "Hứa rồi đó nha"}, {"Cụ ông ,ông ông có sao không.", "Ta không sao, vết thương này không thấm thía gì với những thứ ta đã trải qua.", "Vậy ông cho con hỏi. Ông có phải...?", "Đúng. Chắc con phải hận ta lắm vì ta chưa bao giờ chăm sóc và cho con được cuộc sống như những đứa trẻ khác.", "Mong con hay hiểu cho cha.", "Nhưng tại sao tại sao ông lại bỏ rơi tôi, tại sao ông không nhìn nhận tôi.", "Đó là một câu chuyện dài, ta đã từng nghĩ là sẽ mang nó cùng xuông mồ nhưng hôm nay ta sẽ kể cho con nghe.", "Lời giải của bí mật sẽ đến trong phần hai của Dòng Máu Anh Hùng."}, {"Hãy tỉnh dậy Hayate ơi. Cuộc chiến chưa kết thúc đâu dân làng vẫn còn đang bị bọn cướp quấy phá. Nếu con gục ngã lúc này thì ai sẽ cứu họ đây.", "Hãy cố lên vì cuộc sống vì dân làng và vì Dòng Máu Anh Hùng đang chảy trong con."}};
   /**
    * Set by showDialogue and cleared when update leaves the scene; while it is false, render
    * paints no bubble.
    */
   private boolean showingText = false;
   /**
    * Index of the shown line within the chapter, which also picks the portrait in render. It is
    * reset to 0 whenever update leaves the scene, so the next chapter starts at its first line.
    */
   private int lineIndex = 0;

    /**
     * Repaints the whole screen each frame in a fixed order: black fill, then the chapter's map
     * background and level view, then the bubble, portrait and soft-key labels, so each later draw
     * lies over the earlier ones.
     */
    public final void render(Graphics graphics) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, screenWidth, screenHeight);
      GameCanvas.background.drawBackground(graphics, PlayScreen.mapLayer);
      GameCanvas.level.updateView();
      if (this.showingText) {
         TypewriterBubble.paint(graphics);
      }

      // Portraits sit 70 pixels above the bottom edge at x 5 (x 3 or 5 for cells cut from
      // avatarImage), left of the bottom bubble that showDialogue places at screenHeight - 40.
      // Lines with no matching case get no portrait.
      drawAvatar:
      {
         switch(PlayScreen.mapLayer) {
         case 1:
            switch(this.lineIndex) {
            case 1:
            case 4:
            case 6:
               graphics.drawImage(GameImages.old1Avatar, 5, screenHeight - 70, 0);
               break;
            case 2:
               graphics.drawImage(GameImages.old2Avatar, 5, screenHeight - 70, 0);
               break;
            case 3:
            case 5:
            case 7:
               graphics.drawImage(GameImages.avatarPlayer, 5, screenHeight - 70, 0);
               break;
            default:
               break;
            }
            break drawAvatar;
         case 2:
            switch(this.lineIndex) {
            case 0:
            case 1:
            case 3:
               graphics.drawImage(GameImages.fatherAvatar, 5, screenHeight - 70, 0);
               break;
            case 2:
               graphics.drawImage(GameImages.avatarPlayer, 5, screenHeight - 70, 0);
               break;
            default:
               break;
            }
            // An unlabelled break leaves only the switch and not the drawAvatar block, so chapter
            // 2 also runs the trailing portrait switch below, which picks the same image as the
            // one just drawn.
            break;
         case 3:
            break;
         case 4:
            switch(this.lineIndex) {
            case 0:
            case 2:
               graphics.drawImage(GameImages.avatarPlayer, 5, screenHeight - 70, 0);
               break;
            default:
               break;
            }
            break drawAvatar;
         case 5:
            // Chapter 5 draws the player portrait on every line.
            graphics.drawImage(GameImages.avatarPlayer, 5, screenHeight - 70, 0);
            break drawAvatar;
         case 6:
            switch(this.lineIndex) {
            case 0:
            case 2:
               // drawRegion cuts a 24x24 cell from the avatarImage sheet with its top at the given
               // y, using no transform and anchor 0, which MIDP treats as top-left.
               graphics.drawRegion(GameImages.avatarImage, 0, 288, 24, 24, 0, 3, screenHeight - 70, 0);
               break;
            case 1:
               graphics.drawImage(GameImages.avatarPlayer, 5, screenHeight - 70, 0);
               break;
            default:
               break;
            }
            break drawAvatar;
         case 7:
            switch(this.lineIndex) {
            case 0:
            case 2:
               graphics.drawRegion(GameImages.avatarImage, 0, 288, 24, 24, 0, 3, screenHeight - 70, 0);
               break;
            case 1:
               graphics.drawImage(GameImages.avatarPlayer, 5, screenHeight - 70, 0);
               break;
            default:
               break;
            }
            break drawAvatar;
         case 8:
            switch(this.lineIndex) {
            case 0:
            case 1:
            case 3:
            case 6:
               graphics.drawRegion(GameImages.avatarImage, 0, 48, 24, 24, 0, 3, screenHeight - 70, 0);
               break;
            case 2:
            case 4:
            case 5:
               graphics.drawRegion(GameImages.avatarImage, 0, 312, 24, 24, 0, 3, screenHeight - 70, 0);
               break;
            default:
               break;
            }
            break drawAvatar;
         case 9:
            switch(this.lineIndex) {
            case 0:
            case 2:
            case 4:
            case 6:
               graphics.drawImage(GameImages.avatarPlayer, 5, screenHeight - 70, 0);
               break;
            case 3:
            case 5:
               graphics.drawImage(GameImages.fatherAvatar, 5, screenHeight - 70, 0);
               break;
            default:
               break;
            }
            break drawAvatar;
         case 10:
            switch(this.lineIndex) {
            case 0:
               graphics.drawImage(GameImages.fatherAvatar, 5, screenHeight - 70, 0);
               break;
            case 1:
            case 2:
            case 4:
               graphics.drawImage(GameImages.avatarPlayer, 5, screenHeight - 70, 0);
               break;
            case 3:
            case 5:
               graphics.drawRegion(GameImages.avatarImage, 0, 336, 24, 24, 0, 5, screenHeight - 70, 0);
               break;
            default:
               break;
            }
            break drawAvatar;
         case 11:
            switch(this.lineIndex) {
            case 0:
            case 2:
            case 5:
               graphics.drawImage(GameImages.avatarPlayer, 5, screenHeight - 70, 0);
               break;
            case 1:
            case 3:
            case 4:
            case 6:
               graphics.drawImage(GameImages.fatherAvatar, 5, screenHeight - 70, 0);
               break;
            default:
               break;
            }
            break drawAvatar;
         // Chapter 12, and any layer above 11, lands here and draws no portrait.
         default:
            break drawAvatar;
         }

         // chapters 2 and 3 both reach this portrait switch
         switch(this.lineIndex) {
         case 0:
         case 1:
         case 3:
            graphics.drawImage(GameImages.fatherAvatar, 5, screenHeight - 70, 0);
            break;
         case 2:
            graphics.drawImage(GameImages.avatarPlayer, 5, screenHeight - 70, 0);
            break;
         default:
            break;
         }
      }

      // Chapters up to 10 offer advance and skip until their last line. For example, chapter 2 has
      // 3 lines: at lineIndex 1 the test 1 < 2 shows Tiếp and Qua nhanh, and at lineIndex 2 only
      // Nhiệm vụ is shown.
      if (PlayScreen.mapLayer <= 10) {
         if (this.lineIndex < this.dialogues[PlayScreen.mapLayer - 1].length - 1) {
            drawLabelBox(graphics, 2, "Tiếp");
            drawLabelBox(graphics, 0, "Qua nhanh");
         } else {
            drawLabelBox(graphics, 0, "Nhiệm vụ");
         }
      } else if (this.lineIndex < this.dialogues[PlayScreen.mapLayer - 1].length - 1) {
         drawLabelBox(graphics, 2, "Tiếp");
      } else {
         drawLabelBox(graphics, 0, "Chơi lại");
      }

   }

    /**
     * Runs once per frame: pins the camera, handles at most one key action, then steps weather,
     * particles, music and the typewriter, so the bubble keeps revealing text whether or not a key
     * was pressed.
     */
    public final void update() {
      // Holds the camera at the origin so the background drawn in render stays fixed during
      // dialogue.
      if (PlayScreen.cameraX != 0 || PlayScreen.cameraY != 0) {
         PlayScreen.cameraY = 0;
         PlayScreen.cameraX = 0;
      }

      // Key 5 advances only while a later line exists. On the last line the press is not handled
      // here, and control falls to the leave-key check.
      if (GameCanvas.keyLatched[5] && this.lineIndex < this.dialogues[PlayScreen.mapLayer - 1].length - 1) {
         ++this.lineIndex;
         if (PlayScreen.mapLayer == 9 && this.lineIndex == 1 || PlayScreen.mapLayer == 12 || PlayScreen.mapLayer == 11 && this.lineIndex == this.dialogues[PlayScreen.mapLayer - 1].length - 1) {
            this.showDialogue(0);
         } else {
            this.showDialogue(1);
         }

         // Clearing the latched keys stops one press from advancing several lines over successive
         // frames.
         GameCanvas.clearLatched();
      } else if (GameCanvas.keyLatched[12] || GameCanvas.keyLatched[10]) {
         if (PlayScreen.mapLayer <= 10) {
            GameCanvas.menuScreen.enterMode(0);
            this.showingText = false;
            this.lineIndex = 0;
         } else if (this.lineIndex == this.dialogues[PlayScreen.mapLayer - 1].length - 1) {
            GameCanvas.mainMenu.enterMode(0);
            this.showingText = false;
            this.lineIndex = 0;
            PlayScreen.mapLayer = 1;
         }

         // The latched keys are cleared even when the press was ignored, so it is not acted on in
         // the next frame.
         GameCanvas.clearLatched();
      }

      spawnWeather(false);
      updateParticles();
      playMusic(0, 3);
      TypewriterBubble.advance();
   }

    /**
     * Hands the current chapter's line at lineIndex to TypewriterBubble and marks the bubble
     * visible. Mode 0 centres a wide bubble (screenWidth - 20) on the screen; any other mode
     * places a narrower bubble (screenWidth - 70) centred horizontally at screenHeight - 40,
     * leaving room for the portrait on the left.
     */
    public final void showDialogue(int mode) {
      if (mode == 0) {
         TypewriterBubble.width = screenWidth - 20;
         TypewriterBubble.show(this.dialogues[PlayScreen.mapLayer - 1][this.lineIndex], 0, centerX, centerY);
         this.showingText = true;
      } else {
         Fonts.bodyFont.wrapText(this.dialogues[PlayScreen.mapLayer - 1][this.lineIndex], screenWidth - 20);
         TypewriterBubble.width = screenWidth - 70;
         TypewriterBubble.show(this.dialogues[PlayScreen.mapLayer - 1][this.lineIndex], -1, centerX, screenHeight - 40);
         this.showingText = true;
         // Only this branch clears the latched keys itself. Within this class, mode 0 is reached
         // only from update, which clears them right after the call.
         GameCanvas.clearLatched();
      }

   }
}
