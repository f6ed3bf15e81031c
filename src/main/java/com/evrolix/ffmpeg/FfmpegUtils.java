/*
 * Picks which native binary build suits the device, and checks, copies and names its file in the
 * app's private "bin" directory. detectCpuArch reads the primary ABI and, for armeabi-v7a only,
 * probes /proc/cpuinfo through hasNeon. getBinarySize maps the resulting CpuAbi to a display
 * string. isInstalled and getBinaryName agree on the file name, which depends only on the SDK
 * level, so both must change together.
 */
package com.evrolix.ffmpeg;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.regex.Pattern;

/**
 * This class takes care of detecting the type of binary the device
 * requires and managing access to it
 */
public final class FfmpegUtils {

    /**
     * Below Gingerbread the result is always unsupported. Otherwise only the exact Build.CPU_ABI
     * strings armeabi-v7a and x86 map to a build, and any other string falls to unsupported.
     */
    public static CpuAbi detectCpuArch() {

        CpuAbi cpuAbi;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            cpuAbi = CpuAbi.unsupported;
        } else {

            if (Build.CPU_ABI.equals("armeabi-v7a")) {
                if (hasNeon())
                    cpuAbi = CpuAbi.armv7a_neon;
                else
                    cpuAbi = CpuAbi.armv7a;
            }  else if (Build.CPU_ABI.equals("x86")) {
                cpuAbi = CpuAbi.x86;
            } else {
                cpuAbi = CpuAbi.unsupported;
            }
        }
        return cpuAbi;
    }

    /**
     * Returns display strings only. A null arch throws NullPointerException at the switch rather
     * than reaching default.
     */
    public static String getBinarySize(CpuAbi arch) {
        String binarySize;
        switch (arch) {
            case armv7a_neon:
                binarySize = "6.5 MB";
                break;
            case armv7a:
                binarySize = "6.5 MB";
                break;
            case x86:
                binarySize = "10.6 MB";
                break;
            case unsupported:
                binarySize = "0 MB";
                break;
            default:
                binarySize = "0 MB";
                break;
        }
        return binarySize;
    }

    /**
     * Has a side effect on Lollipop and later: a file named "ffmpeg" in the bin directory is
     * deleted first, so only the name from getBinaryName counts as installed. getDir creates the
     * directory if it is absent.
     */
    public static boolean isInstalled(Context context) {
    	
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Remove the binary stored under the old name
    	{
	    	File f = new File(context.getDir("bin", Context.MODE_PRIVATE), "ffmpeg");
	    	if(f.exists() && f.isFile()){
	    		f.delete();
	    	}
    	}

        File f = new File(context.getDir("bin", Context.MODE_PRIVATE), getBinaryName());
        return f.exists() && f.isFile();
    }
    
    /**
     * Returns false and prints the stack trace on any failure. If opening dest fails, the finally
     * block still closes the source channel.
     */
    public static boolean copyFile(File source, File dest)
    {
    	boolean success = true;
    	try {
    		  FileChannel src = new FileInputStream(source).getChannel();
    		  FileChannel dst = null;
    		  try{
    		  dst = new FileOutputStream(dest).getChannel();
    		  src.transferTo(0, src.size(), dst);
    		  }
    		  finally{
    			  if(src != null)
    				  src.close();
    			  if(dst != null)
    				  dst.close();
    		  }
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		success = false;
    	}
		return success;
    	
    }
    
    // Counts the cpu entries under /sys/devices/system/cpu, 1 if that fails
    public static int countCpuCores() {
		int res = 1;
		try {
			// listFiles returns null when the path cannot be listed, and the resulting
			// NullPointerException is swallowed like any other exception.
			res = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter()).length;

		} catch (Exception e) {
		}

		return res;
	}
    
    public static String getBinaryName()
    {
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    		return "ffmpegl";
    	else
    		return "ffmpeg";
    }

    /**
     * Scans /proc/cpuinfo line by line and stops at the first line matching NEON. A missing file
     * or an IOException yields false.
     */
    private static boolean hasNeon() {

            // Check for Neon support by reading /proc/cpuinfo
            final String NEON = "[F|f]eatures.*neon.*";
            boolean hasNeon = false;	

                if (new File("/proc/cpuinfo").exists()) {
                    try {
                        BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                         String line;
                         while ((line = br.readLine()) != null) {
                            if (Pattern.compile(NEON).matcher(line).find()) {
                                hasNeon = true;
                                break;
                            }
                         }
                          br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }   
                }
         
            return hasNeon;
    }
}
