/*
 * Immutable animation layer pairing a clip with a tick time and blend weight; construction rejects
 * a null clip or a weight outside 0 to 1.
 */
package io.r15.library.common.animation;

/**
 * Layered animation state for composed pose evaluation.
 */
public record AnimationLayer(AnimationClip clip, float timeTicks, float weight) {

    public AnimationLayer {
        if (clip == null) {
            throw new IllegalArgumentException("clip cannot be null");
        }
        // Both bounds are inclusive, so 0 and 1 are accepted; timeTicks is not checked at all.
        if (weight < 0f || weight > 1f) {
            throw new IllegalArgumentException("weight must be in range [0, 1]");
        }
    }
}
