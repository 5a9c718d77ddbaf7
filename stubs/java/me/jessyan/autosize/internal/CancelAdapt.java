package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize (not served by any registry): marks a screen that keeps the
 * system's own density instead of being scaled. The stand-in scales no screen, so the mark
 * changes nothing.
 */
public interface CancelAdapt {
}
