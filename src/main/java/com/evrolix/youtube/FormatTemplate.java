/*
 * Plain public fields with no checks; each stays null until something fills the template.
 */
package com.evrolix.youtube;

/**
 * A thumbnail URL template: the id and quality placeholders in thumbnailUrl, and the six quality
 * names a FormatOption picks from.
 */
public final class FormatTemplate {
	public String thumbnailUrl, idPlaceholder, qualityPlaceholder;
	public String defaultName, mqName, hqName, frame1, frame2, frame3;
}
