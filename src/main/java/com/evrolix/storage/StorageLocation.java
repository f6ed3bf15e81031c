/*
 * Names the two places images may be cached in.
 */
package com.evrolix.storage;

/**
 * Where images are cached. The ordinal is what the preferences store.
 */
public enum StorageLocation {
	/**
	 * Because the ordinal is stored, inserting or reordering constants changes what saved
	 * preferences mean.
	 */
	MEMORY, DISK
}
