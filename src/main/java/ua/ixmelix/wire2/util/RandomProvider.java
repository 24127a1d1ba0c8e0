/*
 * Supplies a new java.util.Random on each invoke through one shared instance, so separate calls
 * never share generator state.
 */
package ua.ixmelix.wire2.util;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class RandomProvider extends Lambda<java.util.Random> implements Function0<java.util.Random> {
    public static final RandomProvider instance = new RandomProvider();

    RandomProvider() {
        super(0);
    }

    @Override
    public final java.util.Random invoke() {
        return new java.util.Random();
    }
}
