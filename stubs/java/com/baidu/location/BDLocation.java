package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served by any registry; location is a device service
 * not rebuilt): a location fix. The stand-in never produces one.
 */
public class BDLocation {
}
