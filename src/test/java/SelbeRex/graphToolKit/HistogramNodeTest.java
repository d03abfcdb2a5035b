/*
 * Checks how a HistogramNode draws by rendering it into a 240x160 image and reading back both the
 * strings drawn and the pixel colours. Each test builds a "Votes" node with yes and no values,
 * draws it and compares the text order, the lengths of black bar runs and chosen pixels. Together
 * they cover the caption and rows, bar length by share of the total, the two outline shapes,
 * outline width and bold fill, the fall-back to the plain node when the histogram is hidden or has
 * no usable data, and measuring again after a font change.
 */
package SelbeRex.graphToolKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import javax.swing.DebugGraphics;
import org.junit.Test;

public class HistogramNodeTest {
   private final GraphCanvas    canvas = new GraphCanvas();
   private final Graph          graph = new Graph(canvas);
   private final List<String>   drawn = new ArrayList<String>();
   private final BufferedImage  image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
   private final int            blue = Color.blue.getRGB();
   private final int            white = Color.white.getRGB();

   /**
    * The node sits at the image centre; labels are taken in order from yes and no, so at most two
    * values can be given, and clearHistogram runs first because it makes the lists.
    */
   private HistogramNode votes(int... values)
   {
      HistogramNode node = new HistogramNode(graph, "node", new Point(120, 80), Color.blue, 1111);
      node.clearHistogram();
      node.setHistogramCaption("Votes");
      String[] labels = { "yes", "no" };
      for (int i = 0; i < values.length; i++) {
         node.addHistogramLabel(labels[i]);
         node.addHistogramValue(values[i]);
      }
      node.showHistogramView(true);
      return node;
   }

   // Draws into the image, recording the strings drawn.
   private void draw(Node node, boolean moving)
   {
      // The image is cleared to white and the list emptied before each draw, so nothing from an
      // earlier draw reaches the assertions.
      Graphics g = image.getGraphics();
      g.setColor(Color.white);
      g.fillRect(0, 0, image.getWidth(), image.getHeight());
      drawn.clear();
      // A DebugGraphics subclass wraps the image's Graphics, recording every drawString before
      // passing it on, so the list gives the order of the text.
      node.draw(new DebugGraphics(g)
      {
         @Override
         public void drawString(String s, int x, int y)
         {
            drawn.add(s);
            super.drawString(s, x, y);
         }
      }, moving);
   }

   // The lengths of the black runs in the bar area, below the caption.
   private TreeSet<Integer> barLengths(HistogramNode node)
   {
      TreeSet<Integer> lengths = new TreeSet<Integer>();
      // Rows start below the caption, at nw.y plus lineHeight plus 4, and each row counts black
      // pixels in the rightmost 50 columns of the node. The TreeSet keeps each distinct non-zero
      // count once, so the many rows of one bar give a single length.
      for (int y = (int) node.nw.y + node.lineHeight + 4; y < node.nw.y + node.height; y++) {
         int black = 0;
         for (int x = (int) node.nw.x + node.width - 50; x < node.nw.x + node.width; x++)
            if (image.getRGB(x, y) == Color.black.getRGB())
               black++;
         if (black > 0)
            lengths.add(black);
      }
      return lengths;
   }

   @Test
   public void drawsCaptionRowsAndBarsByShare()
   {
      HistogramNode node = votes(25, 75);
      draw(node, false);
      // Each label is followed by its share of the total: 25/(25+75) prints as 0.25.
      assertEquals(Arrays.asList("Votes", "yes", "0.25", "no", "0.75"), drawn);
      // The expected lengths, 12 and 37 pixels, belong to the shares 0.25 and 0.75.
      assertEquals(new TreeSet<Integer>(Arrays.asList(12, 37)), barLengths(node));
      // With the rectangle shape the outline reaches the corner, so the node's top-left pixel is
      // blue.
      assertEquals(blue, image.getRGB((int) node.nw.x, (int) node.nw.y));
   }

   @Test
   public void outlineVariants()
   {
      HistogramNode node = votes(25, 75);
      draw(node, false);
      int rectangleHeight = node.height;

      node.setHistogramNodeShape(1113);
      draw(node, false);
      // The rounded shape makes the node taller by half the font height, and its rounded corner
      // leaves the top-left pixel white.
      assertEquals(rectangleHeight + canvas.getFontMetrics().getHeight() / 2, node.height);
      assertEquals(white, image.getRGB((int) node.nw.x, (int) node.nw.y));

      // Moving paints the outline alone.
      draw(node, true);
      // A moving draw writes no text at all.
      assertTrue(drawn.isEmpty());
      assertEquals(blue, image.getRGB((int) node.nw.x + node.width / 2, (int) node.nw.y));

      node.setHistogramNodeShape(1111);
      // With xw at 2 the outline grows outward: the pixel two left of nw is blue, while the one
      // just inside stays white until isBold fills the inside with the node colour.
      node.xw = 2;
      draw(node, false);
      assertEquals(blue, image.getRGB((int) node.nw.x - 2, (int) node.nw.y + node.height / 2));
      assertEquals(white, image.getRGB((int) node.nw.x + 1, (int) node.nw.y + node.height / 2));

      node.isBold = true;
      draw(node, false);
      assertEquals(blue, image.getRGB((int) node.nw.x + 1, (int) node.nw.y + node.height / 2));
   }

   @Test
   public void hiddenHistogramDrawsThePlainNode()
   {
      HistogramNode node = votes(25, 75);
      int labelWidth = node.width;
      int labelHeight = node.height;
      // Before drawing, the node is sized to its label "node", which is wider than a node made
      // with the single-argument constructor; drawing the histogram then changes that width.
      assertTrue(labelWidth > new HistogramNode(graph).width);
      draw(node, false);
      assertTrue(node.width != labelWidth);

      // Hiding the histogram gives back the label's width and height.
      node.showHistogramView(false);
      assertFalse(node.isHistogramViewOn());
      assertEquals(labelWidth, node.width);
      assertEquals(labelHeight, node.height);
      draw(node, false);
      assertEquals(Arrays.asList("node"), drawn);
      // Nothing black, such as a bar, lies right of the plain node.
      for (int x = 120 + node.width / 2 + 1; x < image.getWidth(); x++)
         for (int y = 0; y < image.getHeight(); y++)
            assertTrue(image.getRGB(x, y) != Color.black.getRGB());

      // Toggling twice returns to off and keeps the label width.
      node.toggleHistogramView();
      assertTrue(node.isHistogramViewOn());
      node.toggleHistogramView();
      assertFalse(node.isHistogramViewOn());
      assertEquals(labelWidth, node.width);
   }

   @Test
   public void histogramWithoutValuesOrTotalDrawsThePlainNode()
   {
      // No values, values summing to zero, and a histogram shown before clearHistogram each draw
      // only the label "node".
      draw(votes(), false);
      assertEquals(Arrays.asList("node"), drawn);
      draw(votes(0, 0), false);
      assertEquals(Arrays.asList("node"), drawn);
      // Shown before clearHistogram has made the lists.
      HistogramNode fresh = new HistogramNode(graph, "node", new Point(120, 80), Color.blue, 1111);
      fresh.showHistogramView(true);
      draw(fresh, false);
      assertEquals(Arrays.asList("node"), drawn);
   }

   @Test
   public void fontChangeMeasuresLabelsAgain()
   {
      HistogramNode node = votes(25, 75);
      // With an empty caption, doubling the font to 24 widens the node, yet the bar lengths stay
      // 12 and 37 because they follow the shares, not the font.
      node.setHistogramCaption("");
      draw(node, false);
      int width = node.width;
      canvas.setFont(new Font("SansSerif", Font.PLAIN, 24));
      draw(node, false);
      assertTrue(node.width > width);
      assertEquals(new TreeSet<Integer>(Arrays.asList(12, 37)), barLengths(node));
   }
}
