package SelbeRex.graphToolKit;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * The canvas a Graph is drawn on. It keeps the metrics of its current font, so nodes can tell a
 * font change by comparing them.
 */
public class GraphCanvas extends Canvas {
   protected FontMetrics    fontMetrics;

   public GraphCanvas()
   {
      // Going through the override sets fontMetrics, so getFontMetrics never returns null after
      // construction.
      setFont(new Font("SansSerif", Font.PLAIN, 12));
   }

   @Override
   public void setFont(Font font)
   {
      super.setFont(font);
      // A new metrics object on every font change is what lets nodes detect the change by
      // reference.
      fontMetrics = getFontMetrics(font);
   }

   /**
    * Returns the metrics of the current font, the same object until the font changes.
    */
   public FontMetrics getFontMetrics()
   {
      return fontMetrics;
   }
}
