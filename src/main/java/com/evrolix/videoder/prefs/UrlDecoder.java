/*
 * Decodes a string by passing every character through three table lookups in turn. Each lookup
 * finds the character's index in one table and takes the character at that index in the next. The
 * four tables share a punctuation and uppercase tail. A character missing from a source table
 * gives index -1, and charAt then throws StringIndexOutOfBoundsException.
 */
package com.evrolix.videoder.prefs;

import com.evrolix.widget.CharTable;
import com.evrolix.widget.YTImageView;

public final class UrlDecoder {
  public static final String decode(String text) {
    String dictionary1 = "s0tw5rlcgu3eiqav7216mhypbjfdn4z98oxk" + "+:/\\?=&_." + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    String dictionary2 = CharTable.get() + "+:/\\?=&_." + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    String dictionary3 = "d1as9uqvgpoj6lm7x5by4rnf0z82k3cithwe" + "+:/\\?=&_." + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    String dictionary4 = YTImageView.charTable() + "+:/\\?=&_." + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    String d1 = "";
    for (int i = 0; i < text.length(); i++) d1 += dictionary3.charAt(dictionary4.indexOf(text.charAt(i)));
    String d2 = "";
    for (int i = 0; i < d1.length(); i++) d2 += dictionary2.charAt(dictionary3.indexOf(d1.charAt(i)));
    String d3 = "";
    for (int i = 0; i < d2.length(); i++) d3 += dictionary1.charAt(dictionary2.indexOf(d2.charAt(i)));

    return d3;
  }
}
