/* Stand-in for the desugar runtime of Android's build tools (not served): prints the throwable as Java 8 does. */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
