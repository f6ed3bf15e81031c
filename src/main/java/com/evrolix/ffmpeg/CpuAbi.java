/*
 * Lists the processor ABIs known by name, with unsupported standing for any other.
 */
package com.evrolix.ffmpeg;

public enum CpuAbi {
    armv7a_neon, armv7a, x86, unsupported
}
