/*
 * Empty interface; implementing it adds only the type, no methods.
 */
package cdel.com.imcommonuilib.listener;

public interface MarkerCallback {
}
