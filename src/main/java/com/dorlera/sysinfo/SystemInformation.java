/*
 * Reports a 64-bit machine when the os.arch property contains "64", as "amd64" does.
 */
package com.dorlera.sysinfo;

/**
 * Facts about the machine.
 */
public final class SystemInformation {

    private SystemInformation() {
    }

    public static boolean is64BitArchitecture() {
        return System.getProperty("os.arch").contains("64");
    }
}
