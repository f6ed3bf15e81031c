// Stand-in for the obfuscated animation library's Animator listener: a start, b end, c cancel, d repeat.
package com.d.a;

public interface b {
	void a(a animator);

	void b(a animator);

	void c(a animator);

	void d(a animator);
}
