/*
 * A lazily created ChatPanel instance holds the layout of two centred views: a titled dialog with
 * an optional numbered column (paint) and a quick-chat strip of overlapping tabs above a content
 * area (paintStrip). Static helpers tile regions of Res.game.uiImage, draw framed boxes from 8x8
 * SpriteSheet corner frames, and draw soft-key and top bars with shadowed labels. open() must run
 * before either paint method, because it sets left, top, width, height and the tab width.
 * showTextAt() then moves the selection and the visible window. step and scrollOffset persist
 * between paintStrip calls and scroll a long ChatLog line back and forth.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ChatPanel {

    /**
     * Cut into 8x8 frames; drawFramedBox takes four consecutive frames per style, and paintStrip
     * reuses frames 4 and 5 as tab corners.
     */
    private static SpriteSheet sprites = new SpriteSheet(Res.game.spriteSheet, 8, 8);
    private static ChatPanel instance;
    /**
     * Tiled along the top inner edge of type-3 boxes in drawFramedBox.
     */
    private static Image imgTile = Res.game.tileImage;

    /** Set while the panel is shown and while it takes the keys (the quick-chat strip). */
    public boolean visible;
    public boolean focused;
    /**
     * Index of the leftmost tab drawn by paintStrip; showTextAt keeps selected inside the window
     * that starts here and is visibleSlots tabs wide.
     */
    public int firstVisible;
    private int height;
    private int itemCount;
    private int left;
    public int selected;

    private String text;
    private int top;
    public int visibleSlots;
    private int width;


    /**
     * Tab width in pixels, at least 40; showTextAt only ever widens it.
     */
    private int leng;
    /**
     * Marquee direction per paint: -1 moves left, +1 moves right, and 0 means the last line
     * fitted.
     */
    private int step = -1;
    private int scrollOffset = 0;

    /**
     * Built on the first call; every later call returns that same object.
     */
    public static ChatPanel getInstance() {
        if (instance == null) {
            instance = new ChatPanel();
        }
        return instance;
    }

    //Canh vue chat
    public static void drawFrameEdges(Graphics graphics, int x, int y, int w, int h) {
        // The left cap ends h + 5 pixels left of x; the right cap is rotated 180 degrees and
        // starts h pixels past x + w.
        graphics.drawRegion(Res.game.barImage, 0, 0, Res.game.barImage.getWidth(), Res.game.barImage.getHeight(), Sprite.TRANS_NONE, x - h - 5, y, Graphics.TOP | Graphics.LEFT);
        graphics.drawRegion(Res.game.barImage, 0, 0, Res.game.barImage.getWidth(), Res.game.barImage.getHeight(), Sprite.TRANS_ROT180, x + w + h, y, Graphics.TOP | Graphics.LEFT);
    }

    /* Draw panel */
    public static void drawPanel(Graphics graphics, int x, int y, int w, int h) {
        // The strip height is fixed at 36 pixels of tile type 2, whatever h is passed.
        drawTiledRegion(graphics, x, y, w, 36, 2);
    }


    public ChatPanel() {
        firstVisible = 0;
        text = "";
    }


    /**
     * Small-font width plus 10 pixels of padding, never below 40; a 20-pixel text gives 40, and a
     * 50-pixel text gives 60.
     */
    private int getStringWidth(String text) {
        int tabWidth = Text.fontSmall.stringWidth(text) + 10;
        if (tabWidth < 40) {
            tabWidth = 40;
        }
        return tabWidth;
    }


    public final void open(String text, int width, int height, int itemCount) {
        this.text = text;
        // The panel is centred on the screen, and selection and scroll are reset.
        this.width = width;
        this.height = height;
        this.itemCount = itemCount;
        leng = getStringWidth(text);
        // Centres the panel on the screen from the canvas centre and the requested size.
        this.left = main.GameCanvas.centerX - width / 2;
        this.top = main.GameCanvas.centerY - height / 2;
        selected = 0;
        // Each further tab sits 10 pixels right of the previous one, so the number of tabs that
        // fit is the width left after one full tab, divided by 10. For example, width 200 and a
        // tab width of 60 give 14.
        visibleSlots = (width - leng) / 10;
        firstVisible = 0;
    }

    public final void showTextAt(String text, int selected) {
        this.text = text;
        int tabWidth = Text.fontSmall.stringWidth(this.text) + 10;
        // The tab widens for a longer label but never shrinks, and the slot count is recomputed
        // only when it widens.
        if (tabWidth > leng) {
            leng = tabWidth;
            visibleSlots = (width - leng) / 10;
        }
        this.selected = selected;
        // Once selected reaches visibleSlots, the window is placed so that selected is its last
        // tab. With 5 slots and selected 7, firstVisible becomes 3 and tabs 3 to 7 show.
        if (this.selected >= visibleSlots && visibleSlots > 0) {
            firstVisible = this.selected - (visibleSlots - 1);
        }
        // A selection left of the window pulls the window back so that selected becomes the first
        // tab.
        if (this.selected < firstVisible) {
            firstVisible = this.selected;
        }
    }


    public final void setItemCount(int count) {
        itemCount = count;
    }


    public final void paint(Graphics g) {
        // Undoes any translation and clip left by the caller, so all coordinates below are
        // absolute screen pixels.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
        // The title tab is the text width plus 20, at least 100, centred over the panel.
        int tabWidth = Text.fontSmall.stringWidth(this.text) + 20;
        if (tabWidth < 100) {
            tabWidth = 100;
        }
        drawTextPanel(g, left + width / 2 - tabWidth / 2, top, tabWidth, 17, 15840610, 13399842);
        drawShadowText(g, this.text, left + width / 2, top + 2, 16640197, 10241037, Graphics.HCENTER);
        // Number rows are 20 pixels apart plus a 1-pixel gap and are centred on the panel's
        // middle. For example, top 50, height 100 and 3 items give rows at 71, 92 and 113.
        // drawTextPanel adds 10 to each height, so each row overlaps the top of the next.
        if (itemCount > 1) {
            int listHeight = 20 * itemCount;
            int listTop = top + height / 2 - listHeight / 2;
            for (int idx = 0; idx < itemCount; idx++) {
                int rowY = listTop + idx * 20 + idx + 1;
                if (idx == selected) {
                    drawTextPanel(g, left - 30, rowY, 50, 20, 15203124, 5976064);
                } else {
                    drawTextPanel(g, left - 30, rowY, 50, 20, 16485684, 5976064);
                }
                Text.drawOutlined(g, String.valueOf(idx), left - 15, rowY + 2, 16776960, 0, Graphics.HCENTER);
            }

        }
        // The body is drawn after the tab and the number column, so it covers their lower parts.
        drawTiledRegion(g, left, top + 15, width, height - 12, 7);
        g.setColor(15840610);
        // A 5-pixel strip in the tab colour hides the body's top edge under the tab, joining the
        // tab to the body.
        g.fillRect(left + width / 2 - tabWidth / 2 + 1, top + 15, tabWidth - 1, 5);
    }


    public static void drawVerticalBox(Graphics g, int x, int y, int height, boolean fill) {
        // height sets the horizontal piece count, rounded half up with a minimum of 3. For
        // example, 24 gives 3 and 37 gives 4.
        int count = height / 10 + (height % 10 >= 5 ? 1 : 0);
        if (count < 3) {
            count = 3;
        }
        // Region 8 is the left cap, region 9 repeats count - 2 times, and region 10 closes the
        // right end.
        g.drawRegion(Res.game.uiImage, Res.regions[8][0]//x
                , Res.regions[8][1]//y
                , Res.regions[8][2]//width
                , Res.regions[8][3]//height
                , Sprite.TRANS_NONE
                , x, y, 0);
        for (int idx = 1; idx < count - 1; idx++) {
            g.drawRegion(Res.game.uiImage, Res.regions[9][0],
                    Res.regions[9][1],
                    Res.regions[9][2],
                    Res.regions[9][3],
                    Sprite.TRANS_NONE, x + idx * Res.regions[9][2], y, 0);
        }

        g.drawRegion(Res.game.uiImage, Res.regions[10][0],
                Res.regions[10][1],
                Res.regions[10][2],
                Res.regions[10][3],
                Sprite.TRANS_NONE, x + (count - 1) * Res.regions[10][2], y, 0);


        // Two nested outlines sized from region 8, one pixel apart.
        if (fill) {
            g.setColor(11361554);
            g.drawRect(x, y, count * Res.regions[8][2] - 1, Res.regions[8][3] - 2);
            g.setColor(16055035);
            g.drawRect(x + 1, y + 1, count * Res.regions[8][2] - 3, Res.regions[8][3] - 4);
        }
    }


    public static void drawTiledRegion(Graphics graphics, int x, int y, int width, int height, int tileType) {
        // Adds a partial tile only when the remainder reaches half a tile minus one. With 10-pixel
        // tiles, width 53 gives 5 tiles and width 54 gives 6, so the drawn area can differ from
        // the request.
        int maxWidth = width / Res.regions[tileType][2] + ((width % Res.regions[tileType][2] < Res.regions[tileType][2] / 2 - 1) ? 0 : 1);
        int maxHeight = height / Res.regions[tileType][3] + (height % Res.regions[tileType][3] >= Res.regions[tileType][3] / 2 - 1 ? 1 : 0);

        for (int u = 0; u < maxWidth; u++) {
            for (int v = 0; v < maxHeight; v++) {
                graphics.drawRegion(
                        Res.game.uiImage,
                        Res.regions[tileType][0],
                        Res.regions[tileType][1],
                        Res.regions[tileType][2],
                        Res.regions[tileType][3],
                        Sprite.TRANS_NONE,
                        x + u * Res.regions[tileType][2],
                        y + v * Res.regions[tileType][3],
                        0); //anchor
            }
        }

        // Only tile types 7 and 2 set an outline colour; other types keep whatever colour the
        // Graphics already holds.
        if (tileType == 7) {
            graphics.setColor(13203757);
        }
        if (tileType == 2) {
            graphics.setColor(14457150);
        }
        // The outline follows the whole tiles actually drawn, not the requested size.
        graphics.drawRect(x, y, maxWidth * Res.regions[tileType][2] - 1, maxHeight * Res.regions[tileType][3] - 1);
    }

    /*Thanh cuon action*/
    public static void drawSliderBar(Graphics graphics, int x, int y, int width, int height) {
        //vien ngoai
        drawFramedBox(graphics, x, y, width, height, 16764040, 14720571, 0);
        //bo trong
        drawFramedBox(graphics, x + 3, y + 3, width - 6, height - 6, 16764040, 14720571, 3);

        //vach
        graphics.setColor(14720571);
        // Three dividers split the inner span, minus 3, into quarters. With x 0 and width 50 the
        // span is 41, so the lines fall at 13, 23 and 33.
        graphics.fillRect(x + 3 + (width - 6 - 3) / 4, y + 3 + 1, 1, height - 6 - 2);
        graphics.fillRect(x + 3 + 2 * (width - 6 - 3) / 4, y + 3 + 1, 1, height - 6 - 2);
        graphics.fillRect(x + 3 + 3 * (width - 6 - 3) / 4, y + 3 + 1, 1, height - 6 - 2);
        //Ve icon @
        graphics.drawImage(Res.game.iconImage, x, (y + (height / 2) - (Res.game.iconImage.getHeight() / 2)), 0);
        //ve vach ngoai cung
        graphics.setColor(14720571);
        // A middle guide line runs from the right edge of the icon to 3 pixels short of the width.
        graphics.fillRect(x + Res.game.iconImage.getWidth(), (y + (height / 2)), width - 3 - Res.game.iconImage.getWidth(), 1);
    }

    /****************************************
     * Nguong chon mo rong hop action vung chat
     * **************************************/
    public final void paintStrip(Graphics graphics) {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
        // Tabs left of the selection are drawn left to right first. Tabs from the last shown down
        // to the selected one are drawn right to left. The selected tab is therefore painted last
        // and overlaps its neighbours on both sides.
        drawTiledRegion(graphics, left, top, width, height, 7);

        int curslot = 0;

        for (int slot = firstVisible; slot < selected; slot++) {
            curslot = slot - firstVisible;

            // These tabs get only a left corner frame; the next tab covers their right side.
            sprites.drawFrame(0x4, left + 8 + 1 + curslot * 10, top + 2 + 1, 0, graphics);

            graphics.setColor(16240268);
            graphics.fillRect(left + 8 + 8 + 1 + curslot * 10, top + 2 + 1, leng - 8 - 8, 8);
            graphics.fillRect(left + 8 + 1 + curslot * 10, top + 2 + 8 + 1, leng - 1, 10);
            graphics.setColor(14522675);
            graphics.fillRect(left + 8 + 8 + 1 + curslot * 10, top + 2 + 1, leng - 8 - 8, 1);
            graphics.fillRect(left + 8 + 1 + curslot * 10, top + 2 + 8 + 1, 1, top + 2 + 8 + 1);
            graphics.fillRect(left + 8 + leng - 1 + 1 + curslot * 10, top + 2 + 8 + 1, 1, top + 2 + 8 + 1);
        }

        // showed is an exclusive end index: itemCount when all tabs fit, otherwise the window end.
        // For example, 20 items, 14 slots and firstVisible 3 draw tabs 3 to 16.
        int showed = itemCount;
        if (showed >= visibleSlots) {
            showed = visibleSlots + firstVisible;
        }
        for (int slot = showed - 1; slot >= selected; slot--) {
            curslot = slot - firstVisible;
            // Every tab here gets right corner frame 5 placed 8 pixels inside its width; only the
            // selected one also gets left frame 4.
            drawTextPanel(graphics, left + 8 + 1 + curslot * 10, top + 2 + 1, leng - 1, 8 + 2, 16240268, 14522675);
            if (slot == selected) {
                sprites.drawFrame(0x4, left + 8 + 1 + curslot * 10, top + 2 + 1, 0, graphics);
            }
            sprites.drawFrame(0x5, left + 8 + 1 + leng - 8 + curslot * 10, top + 2 + 1, 0, graphics);

            graphics.setColor(16240268);
            graphics.fillRect(left + 8 + 8 + 1 + curslot * 10, top + 2 + 1, leng - 8 - 8, 8);
            graphics.fillRect(left + 8 + 1 + curslot * 10, top + 2 + 8 + 1, leng - 1, 7);
            graphics.setColor(14522675);
            graphics.fillRect(left + 8 + 8 + 1 + curslot * 10, top + 2 + 1, leng - 8 - 8, 1);
            graphics.fillRect(left + 8 + 1 + curslot * 10, top + 2 + 8 + 1, 1, top + 2 + 8 + 1);
            graphics.fillRect(left + 8 + leng - 1 + 1 + curslot * 10, top + 2 + 8 + 1, 1, top + 2 + 8 + 1);

        }

        // The content area sits below the tabs, inset 9 pixels on each side.
        drawTiledRegion(graphics, left + 8 + 1, top + 2 + 8 + 8, width - 8 - 8, height - 31, 2);
        graphics.setColor(16240268);
        //mo rong box xuong phia duoi
        graphics.fillRect(left + 8 + 1 + 1 + curslot * 10, top + 2 + 8 + 5, leng - 2, 5);

        // The label is centred on the selected tab, which sits (selected - firstVisible) * 10
        // pixels to the right.
        drawShadowText(graphics, text, left + 8 + 1 + leng / 2 + (selected - firstVisible) * 10, top + 3 + 10 - 7, 16640197, 10241037, Graphics.HCENTER);

        // The clip is placed symmetrically within the screen, so text scrolled past the content
        // edges is cut off.
        graphics.setClip(left + 3, top + 8 + 8 + 1, main.GameCanvas.screenWidth - 2 * (left + 3), main.GameCanvas.screenHeight - 2 * top);
        // Draws nothing when the selected ChatLog entry or its text is null; the marquee runs only
        // when the text is wider than width - 6.
        if (ChatLog.getInstance().getLine(selected) != null && ChatLog.getInstance().getLine(selected).text != null) {
            int textWidth = Text.fontBig.stringWidth(ChatLog.getInstance().getLine(selected).text);
            if (width - 6 < textWidth) {
                // neu do dai hien tai > do dai khung vue
                int overflow = textWidth - width + 20;
                // After a line that fitted, step is 0, so scrolling restarts leftward.
                if (step == 0) {
                    step = -1;
                }
                scrollOffset += step;
                // The text moves one pixel per paint and reverses at -overflow or back at 0.
                // Example: width 200 and text 260 give overflow 80, so the offset swings between 0
                // and -80. An offset left past -overflow by a longer line moves back to 0.
                if (scrollOffset <= -overflow && step < 0 || scrollOffset == 0) step = -step;
            } else {
                // A fitting line is drawn unshifted, and the 0 step tells the next long line to
                // start fresh.
                scrollOffset = 0;
                step = 0;
            }


            Text.drawShadow(graphics, ChatLog.getInstance().getLine(selected).text, left + 15 + scrollOffset, top + 2 + 8 + 8 + 3, 10638336, Graphics.LEFT);
        }

        //Retangle 2 action
        graphics.setColor(14522675);
        graphics.setStrokeStyle(1);
        // Drawn as rectangles of height 0, these give one-pixel lines: one under the tabs and one
        // 46 pixels above the soft-key bar.
        graphics.drawRect(left + 8 + 1, top + 36, left + width - (8 + 7), 0);
        graphics.drawRect(left + 8 + 1, main.GameCanvas.screenHeight - main.GameCanvas.softKeyHeight - 46, left + width - (8 + 9), 0);
        graphics.setStrokeStyle(0);

        String hint = "Click phím * để kết thúc chat nhanh.";

        int hintWidth = Text.fontBig.stringWidth(hint);
        // The hint is centred in the content width just above the soft-key bar.
        Text.drawShadow(graphics, hint, left + 12 + (width - 6 - hintWidth) / 2, main.GameCanvas.screenHeight - main.GameCanvas.softKeyHeight - 42, 10638336, Graphics.LEFT);

    }


    private static void drawTextPanel(Graphics graphics, int x, int y, int width, int height, int highlightColor, int borderColor) {
        graphics.setColor(highlightColor);
        // The shape is drawn 10 pixels taller than requested with 15-pixel corner arcs, and the
        // border is drawn over the fill.
        graphics.fillRoundRect(x, y, width, height + 10, 15, 15);
        graphics.setColor(borderColor);
        graphics.drawRoundRect(x, y, width, height + 10, 15, 15);
    }


    public static void drawFramedBox(Graphics graphics, int x, int y, int width, int height, int fillColor, int borderColor, int type) {
        graphics.setColor(fillColor);
        // Three fills form a cross that leaves the four 8x8 corners empty for the corner frames.
        graphics.fillRect(x + 8, y, width - 16, 8);
        graphics.fillRect(x + 8, y + height - 8, width - 16, 7);
        graphics.fillRect(x, y + 8, width, height - 16);

        if (type == 3) {
            // Type 3 tiles imgTile along the top edge and adds frames 4 to 7 shifted 3 pixels
            // outward at each corner.
            for (int i = 1; i < width - 1; i += imgTile.getWidth()) {
                graphics.drawImage(imgTile, x + i, y + 1, 0);
            }
            sprites.drawFrame(4, x - 3, y - 3, 0, graphics);
            sprites.drawFrame(5, x + width - 8 + 3, y - 3, 0, graphics);
            sprites.drawFrame(6, x - 3, y + height - 8 + 3, 0, graphics);
            sprites.drawFrame(7, x + width - 8 + 3, y + height - 8 + 3, 0, graphics);
        }

        // One-pixel borders run only along the straight edges between corners.
        graphics.setColor(borderColor);
        graphics.fillRect(x + 8, y, width - 16, 1);
        graphics.fillRect(x + 8, y + height - 1, width - 16, 1);
        graphics.fillRect(x, y + 8, 1, height - 16);
        graphics.fillRect(x + width - 1, y + 8, 1, height - 16);

        // type << 2 picks four consecutive frames: type 0 uses 0 to 3, and type 3 uses 12 to 15.
        sprites.drawFrame(0 + (type << 2), x, y, 0, graphics);
        sprites.drawFrame(1 + (type << 2), x + width - 8, y, 0, graphics);
        sprites.drawFrame(2 + (type << 2), x, y + height - 8, 0, graphics);
        sprites.drawFrame(3 + (type << 2), x + width - 8, y + height - 8, 0, graphics);
    }

    public static void drawIcon(Graphics graphics, int x, int y) {
        graphics.drawRegion(Res.game.uiImage, Res.regions[6][0],
                Res.regions[6][1],
                Res.regions[6][2],
                Res.regions[6][3],
                Sprite.TRANS_NONE, x, y, 0);
    }

    //Option Vue
    public static void drawSoftKeys(Graphics g, Command left, Command mid, Command right) {
        int middle = main.GameCanvas.screenHeight - main.GameCanvas.softKeyHeight - 1;
        // One tile more than fits whole covers the remainder; a 176-pixel screen with 16-pixel
        // tiles draws 12 tiles spanning 192.
        for (int idx = 0; idx < main.GameCanvas.screenWidth / (Res.regions[1][2]) + 1; idx++) {
            g.drawRegion(Res.game.uiImage, Res.regions[1][0], Res.regions[1][1], Res.regions[1][2], Res.regions[1][3],
                    Sprite.TRANS_NONE, idx * Res.regions[1][2], middle + 1, 0);
        }
        // middle becomes the label baseline, and a null command leaves its slot empty.
        middle += (Text.fontSmall.height() >> 1) - 2;
        if (left != null) {
            drawShadowText(g, left.label, 5, middle, 16640197, 10241037, Graphics.LEFT);
        }
        if (mid != null) {
            drawShadowText(g, mid.label, main.GameCanvas.centerX, middle, 16640197, 10241037, Graphics.HCENTER);
        }
        if (right != null) {
            drawShadowText(g, right.label, main.GameCanvas.screenWidth - 5, middle, 16640197, 10241037, Graphics.RIGHT);
        }
    }

    public static void drawLabel(Graphics graphics, int x, int y, String text) {
        graphics.setColor(3968448);
        int labelWidth = 20;
        // The label box is 20 wide unless the text exceeds 15 pixels; then it is the text width
        // plus 5.
        if (Text.fontSmall.stringWidth(text) > 15) {
            labelWidth = Text.fontSmall.stringWidth(text) + 5;
        }
        graphics.drawRect(x, y, labelWidth, 17);
        graphics.setColor(10216959);
        graphics.fillRect(x + 1, y + 1, labelWidth - 1, 16);
        Text.draw(graphics, text, x + 3, y + 3, 0, Graphics.TOP | Graphics.LEFT);
    }

    public static void drawBox(Graphics graphics, int x, int y, int width, int height, int color, int fillColor, int borderColor) {
        graphics.setColor(borderColor);
        // A full rectangle in borderColor is covered by an inset fill, which leaves a 1-pixel
        // border.
        graphics.fillRect(x, y, width, height);
        graphics.setColor(fillColor);
        graphics.fillRect(x + 1, y + 1, width - 2, height - 2);
    }

    // The colour arguments are ignored; the fixed shadow and text colours are always used.
    public static void drawShadowText(Graphics graphics, String text, int x, int y, int shadowColor, int textColor, int anchor) {
        // The first colour is drawn one pixel lower, and the second is drawn over it.
        Text.draw(graphics, text, x, y + 1, 16640197, anchor);
        Text.draw(graphics, text, x, y, 10241037, anchor);
    }


    public static void drawTopBar(Graphics g) {
        // Uses the same tiling as the soft-key bar, but TRANS_MIRROR_ROT180 flips each tile
        // vertically to fit the top edge.
        for (int idx = 0; idx < main.GameCanvas.screenWidth / Res.regions[1][2] + 1; idx++) {
            g.drawRegion(Res.game.uiImage, Res.regions[1][0], Res.regions[1][1], Res.regions[1][2], Res.regions[1][3],
                    Sprite.TRANS_MIRROR_ROT180, idx * Res.regions[1][2], 0, 0);
        }
    }

    public static void drawTitledPanel(Graphics graphics, String title, int x, int y, int width, int height, int style) {
        // With a title, a tab sits inside the outer frame. The content area drawn at y + 25 covers
        // the tab's lower part, and a 3-pixel strip at y + 23 joins them. The title is centred on
        // the tab.
        if (title != null) {
            drawTiledRegion(graphics, x, y, width, height, 7);
            int tabWidth = 4 + Text.fontTiny.stringWidth(title);
            drawTextPanel(graphics, x + 10, y + 3, 10 + Text.fontTiny.stringWidth(title), 40, 16240268, 14522675);
            drawTiledRegion(graphics, x + 10, y + 25, width - 10, height - 38, 2);
            graphics.setColor(16504729);
            graphics.fillRect(x + 11, y + 23, 9 + Text.fontTiny.stringWidth(title), 3);
            drawShadowText(graphics, title, x + 12 + (tabWidth >> 1), y + 15, 16640197, 10241037, Graphics.HCENTER | Graphics.VCENTER);
            return;
        }
        // Without a title, a rounded fill in a fixed colour lies under the two tiled layers.
        graphics.setColor(14830356);
        graphics.fillRoundRect(x, y, width, height, 15, 15);
        drawTiledRegion(graphics, x, y, width, height, 7);
        drawTiledRegion(graphics, x + 10, y + 3, width - 6, height - 6, 2);
    }


}
