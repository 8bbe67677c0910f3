package com.ralralia.photo.utils;

public class Bridge {

	public interface BridgeCallback {
		boolean[] lookupFlags(int[] flagsIds);

		int lookupInt(String resName);

		int[] lookupIntArray(String resName);
	}

	private static BridgeCallback delegate = null;

	public static void setDelegate(BridgeCallback delegate) {
		// Replaces any previous delegate. Passing null brings back the defaults.
		Bridge.delegate = delegate;
	}

	/**
	 * Without a delegate, each lookup returns null, or 0 for resolveInt, and callers must handle
	 * these defaults.
	 */
	public static boolean[] resolveFlags(int[] flagsIds) {
		if (delegate != null) {
			return delegate.lookupFlags(flagsIds);
		}
		return null;
	}

	public static int resolveInt(String resName) {
		if (delegate != null) {
			return delegate.lookupInt(resName);
		}
		return 0;
	}

	public static int[] resolveIntArray(String resName) {
		if (delegate != null) {
			return delegate.lookupIntArray(resName);
		}
		return null;
	}

}
