package com.fenvino.android.music.lrc;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses LRC text: each "[mm:ss.xx]" tag of a line gives that line's text a start time; lines
 * without a time tag ([ti:], [ar:] ...) are skipped. The result is sorted by time.
 */
class LrcParser {
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,2}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    private LrcParser() {
    }

    /**
     * Parses the first file; a missing or unreadable file gives an empty list.
     */
    static List<LrcLine> parseFiles(File... files) {
        List<LrcLine> lines = new ArrayList<>();
        if (files == null || files.length == 0 || files[0] == null || !files[0].exists()) {
            return lines;
        }
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(files[0]), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return lines;
        }
        return parseStrings(text.toString());
    }

    /**
     * Parses the first string, the whole LRC text.
     */
    static List<LrcLine> parseStrings(String... texts) {
        List<LrcLine> lines = new ArrayList<>();
        if (texts == null || texts.length == 0 || TextUtils.isEmpty(texts[0])) {
            return lines;
        }
        for (String raw : texts[0].split("\\r?\\n")) {
            Matcher matcher = TIME_TAG.matcher(raw);
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (matcher.find() && matcher.start() == end) {
                long minutes = Long.parseLong(matcher.group(1));
                long seconds = Long.parseLong(matcher.group(2));
                String fraction = matcher.group(3);
                long millis = 0;
                if (fraction != null) {
                    // ".5" is 500 ms, ".50" is 500 ms, ".500" is 500 ms.
                    millis = Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
                }
                times.add(minutes * 60000 + seconds * 1000 + millis);
                end = matcher.end();
            }
            String text = raw.substring(end).trim();
            for (Long time : times) {
                lines.add(new LrcLine(time, text));
            }
        }
        Collections.sort(lines);
        return lines;
    }
}
