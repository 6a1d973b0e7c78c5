/*
 * Reports free space in a directory through StatFs, counting a megabyte as 1,000,000 bytes.
 * checkFreeSpace and hasFreeSpaceOver give the same answer.
 */
package com.obdera.sysinfo;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * 磁盘有用工具类
 */
public class StorageUtils {

	public StorageUtils() {
	}

	public static boolean checkFreeSpace(String dirPath,
			int fileSizeMegaBytesNeeded) {
		if (!new File(dirPath).isDirectory()) {
			return false;
		}
		// Strictly greater: free space exactly equal to the amount needed returns false.
		return getAvailableMegabytes(dirPath) > fileSizeMegaBytesNeeded;
	}

	public static long getAvailableMegabytes(String dirPath) {
		// Integer division truncates. For example, 2,500,000 bytes gives 2.
		return getAvailableBytes(dirPath) / 1000L / 1000L;
	}

	@SuppressWarnings("deprecation")
	public static long getAvailableBytes(String dirPath) {
		if (TextUtils.isEmpty(dirPath)) {
			return 0L;
		}
		StatFs stat;
		long blockSizeBytes = 0;
		long availableBlocks = 0;
		try {
			stat = new StatFs(dirPath);
			// From API 18, the long getters are used; older releases fall back to the int ones.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				blockSizeBytes = stat.getBlockSizeLong();
				availableBlocks = stat.getAvailableBlocksLong();
			} else {
				blockSizeBytes = stat.getBlockSize();
				availableBlocks = stat.getAvailableBlocks();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If StatFs throws, both values stay 0, so an unreadable path reads as no free space.
		return availableBlocks * blockSizeBytes;
	}
    
	/**
	 * 判断是否有足够存储空间
	 */
	public static boolean hasFreeSpaceOver(String dirPath, int megabytesNeeded) {
		return checkFreeSpace(dirPath, megabytesNeeded);
	}
}
