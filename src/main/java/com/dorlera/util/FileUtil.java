package com.dorlera.util;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * The same folder and base name, with the extension (the part after the last '.') replaced.
     */
    public static File substituteExtension(File file, String extension) {
        final String name = file.getName();
        final int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with its only dot whole, so ".profile" with "txt" gives
        // ".profile.txt". "exam.rep" with "bak" gives "exam.bak".
        final String base = dot > 0 ? name.substring(0, dot) : name;
        // The parent comes from the absolute file, so a bare relative name still gets a folder.
        return new File(file.getAbsoluteFile().getParentFile(), base + '.' + extension);
    }
}
