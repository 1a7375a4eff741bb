/*
 * Holds four mutable integer edges of a rectangle; nothing checks their order.
 */
package app.geometry;

public class Bounds {
  public int left;
  public int top;
  public int right;
  public int bottom;
}
