// Replacement for ffmpeg4android's LoadJNI (libvideokit, a native ffmpeg): runs Debian's
// /usr/bin/ffmpeg with the app's own arguments (args[0] is "ffmpeg"), writes ffmpeg's output
// to <workFolder>/vk.log and ends it with a status line GeneralUtils and ProgressCalculator read.
package com.netcompss.loader;

import android.content.Context;

import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadJNI {
    private static Process running;
    private static boolean stopped;

    public void run(String[] args, String workFolder, Context ctx) throws CommandValidationException {
        File log = new File(workFolder, "vk.log");
        log.delete();
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("-i") && i + 1 < args.length && new File(args[i + 1]).length() == 0) {
                status(log, "command validation failed");
                throw new CommandValidationException("input file missing: " + args[i + 1]);
            }
        }
        File out = new File(args[args.length - 1]).getAbsoluteFile().getParentFile();
        if (out == null || !out.isDirectory()) {
            status(log, "command validation failed");
            throw new CommandValidationException("output folder missing: " + out);
        }
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-y"));
        cmd.addAll(Arrays.asList(args).subList(1, args.length));
        String code;
        try {
            Process p;
            synchronized (LoadJNI.class) {
                stopped = false;
                p = running = new ProcessBuilder(cmd).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.to(log)).start();
            }
            int rc = p.waitFor();
            synchronized (LoadJNI.class) {
                running = null;
                code = stopped ? "stopped" : String.valueOf(rc);
            }
        } catch (IOException | InterruptedException e) {
            code = "error " + e;
        }
        status(log, code);
    }

    /** Stops the ffmpeg run in progress, if any. */
    public void fExit(Context ctx) {
        synchronized (LoadJNI.class) {
            if (running != null) {
                stopped = true;
                running.destroy();
            }
        }
    }

    private static void status(File log, String code) {
        try (FileWriter w = new FileWriter(log, true)) {
            w.write("\n" + GeneralUtils.STATUS_PREFIX + code + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
