/*
 * Keeps three fixed profiles in one immutable list, in list order, and looks them up by exact
 * name. balanced() returns the same instance that sits in that list, so a name lookup for
 * "balanced" and balanced() agree.
 */
package io.r15.library.common.tick;

import java.util.List;
import java.util.Optional;

/**
 * Built-in active-tick profiles, from the most responsive to the most aggressive throttling.
 */
public final class ActiveTickProfiles {

    private static final ActiveTickProfile BALANCED = new ActiveTickProfile("balanced", 40, 5, 100);

    private static final List<ActiveTickProfile> PROFILES = List.of(
            new ActiveTickProfile("responsive", 100, 2, 20),
            BALANCED,
            new ActiveTickProfile("aggressive", 20, 10, 400));

    private ActiveTickProfiles() {
    }

    public static ActiveTickProfile balanced() {
        return BALANCED;
    }

    public static Optional<ActiveTickProfile> byName(String name) {
        // Names are compared case-sensitively. An unknown or null name gives an empty Optional,
        // and the first match wins.
        return PROFILES.stream().filter(profile -> profile.name().equals(name)).findFirst();
    }

    public static List<String> names() {
        return PROFILES.stream().map(ActiveTickProfile::name).toList();
    }
}
