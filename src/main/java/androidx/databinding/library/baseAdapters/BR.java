/*
 * Holds one constant, _all, set to 0.
 */
package androidx.databinding.library.baseAdapters;

/** BR of the data-binding adapters library: it declares no variable. */
public class BR {
  public static final int _all = 0;
}
