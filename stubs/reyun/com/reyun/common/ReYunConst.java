/*
 * Stand-in for ReYun's tracking SDK (com.reyun.*), which no package registry serves: only the
 * members the MK SDK calls.
 */
package com.reyun.common;

public class ReYunConst {

    public static boolean DebugMode = false;
}
