/*
 * Tells a PDF from other files by its first four bytes alone, without reading the rest.
 */
package me.fenvino.android.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * PDF checks.
 */
public class PdfUtils {

    /**
     * Whether the file starts with the PDF signature "%PDF".
     */
    public static boolean isPDFFile(String path) {
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(path)) {
            // Files shorter than four bytes, and any open or read error, give false.
            if (in.read(head) != 4) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return "%PDF".equals(new String(head, StandardCharsets.US_ASCII));
    }
}
