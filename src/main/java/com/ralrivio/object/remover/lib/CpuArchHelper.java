/*
 * Maps Build.CPU_ABI, the device's primary ABI, to a CpuArch; any ABI not listed here gives NONE.
 */
package com.ralrivio.object.remover.lib;

import android.os.Build;

import com.github.hiteshsondhi88.libffmpeg.ArmArchHelper;

/** Which library package fits this device's CPU. */
public class CpuArchHelper {

    public static CpuArch getCpuArch() {
        if (Build.CPU_ABI.equals("x86")) {
            return CpuArch.x86;
        } else if (Build.CPU_ABI.equals("armeabi-v7a")) {
            return CpuArch.ARMv7;
        } else if (Build.CPU_ABI.equals("x86_64")) {
            // On x86_64 the native helper's reported architecture decides: a name containing v7
            // counts as ARMv7, anything else as NONE.
            return new ArmArchHelper().cpuArchFromJNI().contains("v7") ? CpuArch.ARMv7 : CpuArch.NONE;
        } else if (Build.CPU_ABI.equals("arm64-v8a")) {
            return CpuArch.ARM64;
        }
        return CpuArch.NONE;
    }
}
