/*
 * Runs functions of a JavaScript source in Rhino. call evaluates the whole script in a fresh scope
 * every time, looks up the named function and calls it with one argument. decrypt and
 * findDecodeOps then turn that result into Java strings. Nothing carries over between calls, so
 * each call parses the script again.
 */
package com.evrolix.videoder.prefs;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;

/**
 * Runs the signature scripts in Rhino, interpreted, as Android cannot load generated classes.
 */
public final class SignatureUtils {
	private static Object call(String script, String function, Object argument) {
		// Context.enter binds a Rhino context to this thread, and the finally block's exit must
		// pair with it even when the script throws.
		Context cx = Context.enter();
		try {
			cx.setOptimizationLevel(-1);
			Scriptable scope = cx.initStandardObjects();
			cx.evaluateString(scope, script, "script", 1, null);
			Function f = (Function) scope.get(function, scope);
			return f.call(cx, scope, scope, new Object[] { argument });
		} finally {
			Context.exit();
		}
	}

	/**
	 * Runs the script's decryptSignature on the signature.
	 */
	public static String decrypt(String signature, String script) {
		return Context.toString(call(script, "decryptSignature", signature));
	}

	/**
	 * Runs the script's findSignatureCode over the player source and returns its ops as strings,
	 * or just "e" when none can be read.
	 */
	public static String[] findDecodeOps(String source, String script) {
		try {
			// A script error, a missing function or a result that is not an array throws here and
			// is caught below. An empty array also falls through, so every such case ends in the
			// single "e" op.
			NativeArray ops = (NativeArray) call(script, "findSignatureCode", source);
			String[] result = new String[ops.size()];
			for (int i = 0; i < result.length; i++)
				result[i] = Context.toString(ops.get(i));
			if (result.length > 0)
				return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { "e" };
	}
}
