package SelbeRex.graphToolKit;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.util.Vector;

public class HistogramNode extends Node {
   protected char[]         data;
   protected int            numdecimalplaces;

   protected boolean        showHistogram;
   protected String         caption;
   protected Vector         labels;
   protected Vector         values;
   protected int            totalValue;

   protected FontMetrics    fontMetrics;
   protected DecimalFormat  numFormat;

   protected int            maxLabelWidth;
   protected Point          nw;

   protected int            lineHeight;

   protected int            histogramNodeShape;

   // Constants
   protected final int      LINE_PADDING         = 3;

   // margins from text inside node to node dimensions
   protected final int      HORIZ_PAD            = 3;
   protected final int      VERT_PAD             = 3;

   // Bar width and the dashed guide lines drawn over the bar area
   protected final int      MAX_BAR_WIDTH        = 50;
   protected final int      NUM_DASHED_LINES     = 2;
   protected final int      DASH_SIZE            = 4;

   protected final int      MINIMUM_LABEL_VAL_SPACE = 4;

   /**
    * Constructs a new HistogramNode.
    *
     * @param graph
     *           The Graph to which the receiver belongs.
    */
   public HistogramNode(Graph graph)
   {
      super(graph);
      construct();
   }

   /**
    * Constructs a new HistogramNode.
    *
    * @param graph
    *           The Graph to which the receiver belongs.
    * @param label
    *           The label for the node.
    * @param position
    *           The position for the node.
    * @param colour
    *           The Color for the node.
    * @param shape
    *           The shape of the node.
    */
   public HistogramNode(Graph graph, String label, Point position, Color colour, int shape)
   {
      super(graph);
      this.label[0] = label;
      updateSize();
      pos = position;
      color = colour;
      this.shape = shape;
      construct();
   }

   protected void construct()
   {
      showHistogram = false;
      caption = new String("");
      totalValue = 0;
      fontMetrics = graph.canvas.getFontMetrics();
      maxLabelWidth = 0;
      // The negative subpattern has no prefix, so negative values print without a minus sign.
      numFormat = new DecimalFormat("0.0####;0.0####");

      // Constructs a char array of zeros ("0.00000") used to measure the width of the value column
      data = new char[7];
      data[0] = '0';
      data[1] = '.';
      for (int i = 2; i < 7; i++)
         data[i] = '0';
      numdecimalplaces = 2;

      // 1111: rectangular outline, 1113: rounded outline
      histogramNodeShape = 1111;
   }

   /**
    * Adds a new labeled histogram bar.
    *
     * @param newLabel
     *           String label used to identify a particular histogram bar.
    */
   public void addHistogramLabel(String newLabel)
   {
      int newLabelWidth = fontMetrics.stringWidth(newLabel) + MINIMUM_LABEL_VAL_SPACE;
      if (newLabelWidth > maxLabelWidth)
         maxLabelWidth = newLabelWidth;

      // labels and values stay null until clearHistogram runs, so it must be called before any
      // label or value is added.
      labels.addElement(newLabel);
   }

   /**
    * Adds a new value to a histogram bar. The value is stored as an int.
    *
     * @param newValue
     *           Integer value representing the magnitude of this histogram bar.
    */
   public void addHistogramValue(int newValue)
   {
      values.addElement(new Integer(newValue));
      totalValue += newValue;
   }

   /**
    * Clears the bar chart for this node.
    */
   public void clearHistogram()
   {
      totalValue = 0;
      labels = new Vector();
      values = new Vector();
   }

   /**
    * Sets the caption shown at the top of the histogram.
    *
     * @param caption
     *           String title for the histogram.
    */
   public void setHistogramCaption(String caption)
   {
      this.caption = caption;
   }

   /**
    * Show or hide the histogram view of this Node.
    *
     * @param showHistogram
     *           True to show the histogram, false to hide.
    */
   public void showHistogramView(boolean showHistogram)
   {
      this.showHistogram = showHistogram;
      // Only hiding needs a resize, because drawNode sets width and height itself whenever the
      // histogram is shown.
      if (!showHistogram)
         updateSize();
   }

   /**
    * Toggle the histogram view of this Node.
    */
   public void toggleHistogramView()
   {
      showHistogram = !showHistogram;
      if (!showHistogram)
         updateSize();
   }

   /**
    * Returns the current state of the histogram view.
    *
     * @return boolean histogram view is on
    */
   public boolean isHistogramViewOn()
   {
      return showHistogram;
   }

   /**
    * Resets the maximum label width based on the width of the labels contained within the node.
    *
    */
   protected void resetMaxLabelWidth()
   {
      maxLabelWidth = 0;
      if (labels == null) { return; }
      for (int i = 0; i < labels.size(); i++) {
         int newLabelWidth = fontMetrics.stringWidth((String) labels.elementAt(i)) + MINIMUM_LABEL_VAL_SPACE;
         if (newLabelWidth > maxLabelWidth)
            maxLabelWidth = newLabelWidth;
      }
   }

   @Override
   public void draw(Graphics offscreen, boolean moving)
   {
      // Label widths depend on the font, so a font change forces them to be measured again.
      if (fontMetrics != graph.canvas.getFontMetrics()) {
         fontMetrics = graph.canvas.getFontMetrics();
         resetMaxLabelWidth();
      }
      // values is null until clearHistogram runs. totalValue is an int, so this test means at
      // least 1. That keeps the division in drawRows from dividing by zero.
      if (showHistogram && values != null && values.size() > 0 && totalValue > 0.1) {
         drawNode(offscreen, moving);
      }
      else
         super.draw(offscreen, moving);
   }

   /**
    * Draws the node, resizes the height and width based on it contents.
    *
    */
   private void drawNode(Graphics offscreen, boolean moving)
   {
      lineHeight = fontMetrics.getHeight();
      // There is one row per label plus one for the caption, and 6 more pixels of padding.
      height = (lineHeight + LINE_PADDING) * (labels.size() + 1) + 6;
      // The value column is sized to "0." plus numdecimalplaces zeros from data, for example
      // "0.00" when there are 2 places. data holds 7 chars, so numdecimalplaces may be at most 5.
      width = maxLabelWidth + MAX_BAR_WIDTH + fontMetrics.charsWidth(data, 0, numdecimalplaces + 2) + 12;
      if (histogramNodeShape == 1113) {
         // The rounded outline gets an extra half line of height so rows clear the curved corners.
         height += lineHeight / 2;
      }

      if (width < fontMetrics.stringWidth(caption)) {
         // A caption wider than the rows sets the width instead. The rounded shape gets 30 more
         // pixels for its corners.
         width = fontMetrics.stringWidth(caption) + 6;
         if (histogramNodeShape == 1113) {
            width += 30;
         }
      }
      nw = new Point(pos);
      // pos is the centre of the node, and nw is its top-left corner.
      nw.translate(-width / 2, -height / 2);
      drawOutline(offscreen);
      // While the node is moving, only the outline is drawn.
      if (!moving)
         drawHistogramNode(offscreen);
   }

   private void drawHistogramNode(Graphics g)
   {
      drawOutline(g);
      drawCaption(g);
      drawRows(g);
   }

   protected void drawRows(Graphics g)
   {
      // The first row's baseline sits below the caption line and the divider.
      int currentRowY = (int) nw.y + 2 * lineHeight + 6;

      // The value column ends one padding to the left of the bar area.
      int valueX = (int) nw.x + width - HORIZ_PAD - MAX_BAR_WIDTH - HORIZ_PAD - fontMetrics.charsWidth(data, 0, numdecimalplaces + 2);
      // Bars fill the rightmost MAX_BAR_WIDTH pixels of the node.
      int barX = (int) nw.x + width - MAX_BAR_WIDTH;

      g.drawLine(barX - 1, (int) nw.y + lineHeight + LINE_PADDING, barX - 1, (int) nw.y + height);

      drawDashedLines(g, barX, (int) nw.y + lineHeight + LINE_PADDING, (int) nw.x + width, (int) nw.y + height);

      for (int i = 0; i < labels.size(); i++) {
         // Values pair with labels by position, so values must hold at least as many entries as
         // labels.
         int currentValue = ((Integer) values.elementAt(i)).intValue();
         g.setColor(Color.black);
         if (histogramNodeShape == 1113) {
            g.drawString((String) (labels.elementAt(i)), (int) (nw.x + HORIZ_PAD) + 6, currentRowY);
         }
         else if (histogramNodeShape == 1111) {
            g.drawString((String) (labels.elementAt(i)), (int) (nw.x + HORIZ_PAD), currentRowY);
         }

         // Values are stored as integers scaled by 10^numdecimalplaces, so with 2 places a stored
         // 25 prints as "0.25". The pattern keeps one to five fraction digits.
         g.drawString(numFormat.format(currentValue / Math.pow(10, numdecimalplaces)), valueX, currentRowY);
         // The bar length is the value's share of the total. For values 25 and 75 (total 100) the
         // bars are 12 and 37 pixels, because 12.5 and 37.5 are truncated.
         int barWidth = (int) (MAX_BAR_WIDTH * ((double) (currentValue) / totalValue));

         g.fillRect(barX, currentRowY - lineHeight + 5, barWidth, lineHeight - LINE_PADDING);

         currentRowY += lineHeight + LINE_PADDING;
      }
   }

   protected void drawDashedLines(Graphics g, int startX, int startY, int endX, int endY)
   {
      int currentX = startX;
      // The bar area is split into NUM_DASHED_LINES + 1 equal parts. A 50-pixel area gives lines
      // at offsets 16 and 32.
      int increment = (endX - startX) / (NUM_DASHED_LINES + 1);

      currentX += increment;
      for (int i = 0; i < NUM_DASHED_LINES; i++) {
         int currentY;

         // Each dash is DASH_SIZE long and is followed by an equal gap.
         for (currentY = startY; currentY < endY - DASH_SIZE; currentY += DASH_SIZE * 2)
            g.drawLine(currentX, currentY, currentX, currentY + DASH_SIZE);

         // A final shorter dash reaches endY.
         if (currentY < endY)
            g.drawLine(currentX, currentY, currentX, endY);

         currentX += increment;
      }

   }

   private void drawCaption(Graphics g)
   {
      int captionWidth = fontMetrics.stringWidth(caption);
      int captionHeight = fontMetrics.getHeight();

      // Draw caption
      g.setColor(Color.black);
      g.drawString(caption, (int) pos.x - captionWidth / 2, (int) nw.y + captionHeight);

      // Draw dividing line
      g.setColor(color);
      g.drawLine((int) nw.x, (int) nw.y + captionHeight + LINE_PADDING, (int) nw.x + width, (int) nw.y + captionHeight + LINE_PADDING);

   }

   private void drawOutline(Graphics offscreen)
   {
      float lineWidth = graph.getLineWidth() + xw;

      offscreen.setColor(color);
      // A width of 1 draws a plain outline. Wider lines fill an enlarged shape in the node colour
      // and then fill the interior over it.
      if (lineWidth == 1) {
         if (isBold)
            offscreen.setColor(color);
         else
            offscreen.setColor(Color.white);
         if (histogramNodeShape == 1113) {
            offscreen.fillRoundRect((int) nw.x, (int) nw.y, width, height, height / 2, height / 2);
            // Set the color to normal.
            offscreen.setColor(color);
            offscreen.drawRoundRect((int) nw.x, (int) nw.y, width, height, height / 2, height / 2);
         }
         else if (histogramNodeShape == 1111) {
            offscreen.fillRect((int) nw.x, (int) nw.y, width, height);
            offscreen.setColor(color);
            offscreen.drawRect((int) nw.x, (int) nw.y, width, height);

         }
      }
      else {
         if (histogramNodeShape == 1113) {
            offscreen.fillRoundRect((int) (nw.x - lineWidth), (int) (nw.y - lineWidth), (int) (width + 2 * lineWidth), (int) (height + 2 * lineWidth), height / 2, height / 2);
         }
         else if (histogramNodeShape == 1111) {
            offscreen.fillRect((int) (nw.x - lineWidth), (int) (nw.y - lineWidth), (int) (width + 2 * lineWidth), (int) (height + 2 * lineWidth));
         }
         // Bold nodes keep the node colour for the interior instead of white.
         if (!isBold)
            offscreen.setColor(Color.white);
         if (histogramNodeShape == 1113) {
            offscreen.fillRoundRect((int) nw.x, (int) nw.y, width, height, height / 2, height / 2);
         }
         else if (histogramNodeShape == 1111) {
            offscreen.fillRect((int) nw.x, (int) nw.y, width, height);
         }
      }
   }

   public void setHistogramNodeShape(int newShape)
   {
      histogramNodeShape = newShape;
   }

}
