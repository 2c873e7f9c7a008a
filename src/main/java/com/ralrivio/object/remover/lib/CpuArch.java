package com.ralrivio.object.remover.lib;

/** The CPU families the library packages are built for. */
public enum CpuArch {
    x86, ARMv7, NONE, ARM64
}
