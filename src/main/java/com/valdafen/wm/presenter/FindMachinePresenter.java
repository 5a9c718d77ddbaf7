/*
 * Declares an empty public presenter class with no members.
 */
package com.valdafen.wm.presenter;

public class FindMachinePresenter {

}
