package com.ralralia.resources2;

/** Compile-time build flags. */
public final class BuildFlags {
    /**
     * A compile-time constant: javac inlines it, so changing it needs a full rebuild.
     */
    public static final boolean debug = false;
}
