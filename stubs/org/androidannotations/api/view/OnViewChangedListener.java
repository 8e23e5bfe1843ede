// Replacement (stand-in) for AndroidAnnotations' org.androidannotations.api.view.OnViewChangedListener.
package org.androidannotations.api.view;

public interface OnViewChangedListener {

    void onViewChanged(HasViews hasViews);
}
