/*
 * Declares an empty listener interface, so implementers have no methods to provide.
 */
package com.valdafen.wm.listener;

public interface OnPageOperationListener {
}
