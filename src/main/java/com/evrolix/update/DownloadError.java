/*
 * Failure kinds carried by UpdateDownloadError and parcelled by ordinal, so order matters.
 */
package com.evrolix.update;

public enum DownloadError {
    
    NoInternet, InsufficientStorage, IOError, stopped, UnknownError
}
