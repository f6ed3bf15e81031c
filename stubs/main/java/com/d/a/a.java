// Stand-in for the obfuscated animation library's Animator, handed to listeners; View.animate() does the work.
package com.d.a;

public class a {
}
