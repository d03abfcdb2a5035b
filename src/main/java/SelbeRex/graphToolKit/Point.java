package SelbeRex.graphToolKit;

/**
 * A point on a GraphCanvas, in float coordinates.
 */
public class Point {
   public float x;
   public float y;

   public Point(float x, float y)
   {
      this.x = x;
      this.y = y;
   }

   /**
    * Copies the coordinates, so later changes to either point leave the other alone.
    */
   public Point(Point p)
   {
      this(p.x, p.y);
   }

   public void translate(float dx, float dy)
   {
      x += dx;
      y += dy;
   }
}
