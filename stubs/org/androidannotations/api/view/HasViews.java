// Replacement (stand-in) for AndroidAnnotations' org.androidannotations.api.view.HasViews.
// The served api jar declares a non-generic findViewById, which Activity, Dialog and View
// (generic since API 26) no longer implement; this one is generic so they satisfy it.
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {

    <T extends View> T findViewById(int id);
}
