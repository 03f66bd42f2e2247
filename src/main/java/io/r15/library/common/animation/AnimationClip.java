package io.r15.library.common.animation;

/**
 * Named animation clip that an {@link AnimationLayer} plays.
 */
public record AnimationClip(String name) {
}
