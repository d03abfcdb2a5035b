package SelbeRex.graphToolKit;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A plain graph node: its shape centred on pos, with label[0] inside.
 */
public class Node {
   public Graph             graph;
   public String[]          label = { "" };
   public Point             pos = new Point(0, 0);
   public Color             color = Color.black;
   // 1111: rectangle, 1113: rounded rectangle
   public int               shape = 1111;
   public int               width;
   public int               height;
   // Extra outline width, added to the graph's line width
   public float             xw;
   public boolean           isBold;

   protected final int      NODE_PAD             = 4;

   public Node(Graph graph)
   {
      this.graph = graph;
      // label[0] is still "", so a new node starts 2 * NODE_PAD wide.
      updateSize();
   }

   /**
    * Sizes the node to fit label[0] in the canvas font.
    */
   public void updateSize()
   {
      FontMetrics fm = graph.canvas.getFontMetrics();
      // A label 30 pixels wide gives width 38: 4 pixels of padding on each side.
      width = fm.stringWidth(label[0]) + 2 * NODE_PAD;
      height = fm.getHeight() + 2 * NODE_PAD;
   }

   public void draw(Graphics offscreen, boolean moving)
   {
      // pos is the centre. x and y are the top-left corner, with the float coordinates truncated.
      int x = (int) pos.x - width / 2;
      int y = (int) pos.y - height / 2;

      // A bold node is filled with its colour, any other with white.
      offscreen.setColor(isBold ? color : Color.white);
      // Both corner arcs are half the height.
      if (shape == 1113)
         offscreen.fillRoundRect(x, y, width, height, height / 2, height / 2);
      else
         offscreen.fillRect(x, y, width, height);
      offscreen.setColor(color);
      // The outline is painted after the fill so it stays visible.
      if (shape == 1113)
         offscreen.drawRoundRect(x, y, width, height, height / 2, height / 2);
      else
         offscreen.drawRect(x, y, width, height);
      // While moving, only the shape is painted, without the label text.
      if (!moving) {
         FontMetrics fm = graph.canvas.getFontMetrics();
         offscreen.setColor(Color.black);
         // The baseline sits one pad below the top, plus the font ascent.
         offscreen.drawString(label[0], x + NODE_PAD, y + NODE_PAD + fm.getAscent());
      }
   }
}
