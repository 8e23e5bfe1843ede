// Replacement (stand-in) for AndroidAnnotations' org.androidannotations.api.view.OnViewChangedNotifier:
// generated classes install their notifier while they initialise, register themselves on it, and
// have it call every registered listener once their views exist.
package org.androidannotations.api.view;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class OnViewChangedNotifier {

    private static OnViewChangedNotifier currentNotifier;

    private final Set<OnViewChangedListener> listeners = new LinkedHashSet<OnViewChangedListener>();

    /** Installs notifier as the current one and returns the one it replaces. */
    public static OnViewChangedNotifier replaceNotifier(OnViewChangedNotifier notifier) {
        OnViewChangedNotifier previous = currentNotifier;
        currentNotifier = notifier;
        return previous;
    }

    /** Registers listener on the current notifier; without one, nothing is registered. */
    public static void registerOnViewChangedListener(OnViewChangedListener listener) {
        if (currentNotifier != null) {
            currentNotifier.listeners.add(listener);
        }
    }

    public void notifyViewChanged(HasViews hasViews) {
        for (OnViewChangedListener listener : new ArrayList<OnViewChangedListener>(listeners)) {
            listener.onViewChanged(hasViews);
        }
    }
}
