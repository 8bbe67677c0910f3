/*
 * Routes media lookups to one process-wide delegate installed by setDelegate. Until a delegate is
 * set, or after it is cleared with null, the array resolvers return null and resolveInt returns 0.
 */
package com.ralralia.photo.utils;

public class Bridge {

	public interface BridgeCallback {
		boolean[] lookupFlags(int[] mediaIds);

		int lookupInt(String mediaType);

		int[] lookupIntArray(String mediaType);
	}

	private static BridgeCallback delegate = null;

	/**
	 * Replaces any earlier delegate; passing null returns every resolver to its default result.
	 */
	public static void setDelegate(BridgeCallback delegate) {
		Bridge.delegate = delegate;
	}

	public static boolean[] resolveFlags(int[] mediaIds) {
		if (delegate != null) {
			return delegate.lookupFlags(mediaIds);
		}
		return null;
	}

	public static int resolveInt(String mediaType) {
		if (delegate != null) {
			return delegate.lookupInt(mediaType);
		}
		return 0;
	}

	public static int[] resolveIntArray(String mediaType) {
		if (delegate != null) {
			return delegate.lookupIntArray(mediaType);
		}
		return null;
	}

}
