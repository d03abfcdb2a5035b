package SelbeRex.graphToolKit;

/**
 * A graph of nodes, drawn on its GraphCanvas.
 */
public class Graph {
   /**
    * Nodes size themselves from this canvas's font metrics.
    */
   public GraphCanvas       canvas;
   /**
    * Nodes add their own xw to this width.
    */
   protected float          lineWidth = 1;

   public Graph(GraphCanvas canvas)
   {
      this.canvas = canvas;
   }

   /**
    * Returns the width of node outlines.
    */
   public float getLineWidth()
   {
      return lineWidth;
   }
}
