package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize (not served by any registry): a screen's own scaling setting, the
 * design size in dp and whether it is the width (true) or the height. The stand-in scales no
 * screen, so nothing reads it.
 */
public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
