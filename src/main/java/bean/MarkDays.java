/*
 * Serializable holder of three int arrays grouping days as busy, full or free.
 */
package bean;

import java.io.Serializable;

public class MarkDays implements Serializable {
    public int[] busy;
    public int[] full;
    public int[] free;
}
