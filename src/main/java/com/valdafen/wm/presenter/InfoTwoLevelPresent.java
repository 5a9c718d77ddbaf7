/*
 * Declares an empty public class with no fields or methods.
 */
package com.valdafen.wm.presenter;

public class InfoTwoLevelPresent {
}
