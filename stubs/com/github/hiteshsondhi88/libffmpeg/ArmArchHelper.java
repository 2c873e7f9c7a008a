// Replacement for FFmpeg-Android-Java's ArmArchHelper, whose answer comes from a native library
// that cannot run here: it names the CPU the JVM reports.
package com.github.hiteshsondhi88.libffmpeg;

public class ArmArchHelper {

    public String cpuArchFromJNI() {
        return System.getProperty("os.arch", "");
    }
}
