/*
 * Stand-in for the maker's RunLib, whose remote ad and exit configuration can't be reached here.
 * Each value comes from a Java system property (runlib.*) with a plain default.
 */
package com.ppwdplib.atools;

public class RunLib {

    /** Banner network code: 2 AdMob, 9 StartApp. */
    public static int getAdStatus() {
        return Integer.getInteger("runlib.adStatus", 2);
    }

    /** Full-screen network code, as text. */
    public static String getAdFull() {
        return System.getProperty("runlib.adFull", "2");
    }

    /** Exit full-screen network code, as text. */
    public static String getAdExit() {
        return System.getProperty("runlib.adExit", "2");
    }

    /** Banner slot, 1 to 6, as text. */
    public static String getAdPos1() {
        return System.getProperty("runlib.adPos1", "5");
    }

    public static int getExitStatus() {
        return Integer.getInteger("runlib.exitStatus", 0);
    }

    /** Exit dialog message; null when none is configured. */
    public static String getExitMsg() {
        return System.getProperty("runlib.exitMsg");
    }

    /** Link that the exit dialog opens; null when none is configured. */
    public static String getExitLink() {
        return System.getProperty("runlib.exitLink");
    }
}
