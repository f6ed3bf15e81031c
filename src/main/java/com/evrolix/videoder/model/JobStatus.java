/*
 * States of a job; runJob sets COMPLETE or INTERRUPTED when it ends.
 */
package com.evrolix.videoder.model;

public enum JobStatus {
	ONGOING, COMPLETE, INTERRUPTED
}
