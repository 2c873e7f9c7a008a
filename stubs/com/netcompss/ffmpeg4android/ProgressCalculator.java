// Stand-in for ffmpeg4android's ProgressCalculator: the percentage done, read from the ffmpeg log
// LoadJNI writes (the last time= or frame= of ffmpeg's progress lines); 100 once the run has ended.
package com.netcompss.ffmpeg4android;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProgressCalculator {
    private static final Pattern TIME = Pattern.compile("time=\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern FRAME = Pattern.compile("frame=\\s*(\\d+)");
    private final String logPath;

    public ProgressCalculator(String logPath) {
        this.logPath = logPath;
    }

    public int calcProgress(int durationSeconds, int frameRate) {
        if (GeneralUtils.lastStatus(logPath) != null) return 100;
        String log;
        try {
            log = new String(Files.readAllBytes(new File(logPath).toPath()), StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            return 0;
        }
        double done = -1;
        Matcher t = TIME.matcher(log);
        while (t.find()) {
            done = Integer.parseInt(t.group(1)) * 3600 + Integer.parseInt(t.group(2)) * 60 + Double.parseDouble(t.group(3));
        }
        if (done < 0 && frameRate > 0) {
            Matcher f = FRAME.matcher(log);
            while (f.find()) done = Integer.parseInt(f.group(1)) / (double) frameRate;
        }
        if (done <= 0 || durationSeconds <= 0) return 0;
        return (int) Math.min(99, done * 100 / durationSeconds);
    }
}
