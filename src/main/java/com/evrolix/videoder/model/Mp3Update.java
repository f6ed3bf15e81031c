package com.evrolix.videoder.model;

/**
 * The audio conversion part of a job. Jobs carry none.
 */
public final class Mp3Update {
}
