/*
 * Empty marker interface that declares no methods for implementers.
 */
package callback;

public interface PageSelectListener {
}
