/*
 * Plain mutable record of a label, a float width and height, and an int count.
 */
package unnamed;

public class ViewMetrics {
    public String label;
    public float width;
    public float height;
    public int count;
}
