/*
 * Forwards any click on its view to closeActivity on the introduce activity it was built with.
 */
package com.cynedor.facepass.activity;

class IntroduceCloseClickListener implements android.view.View.OnClickListener {

    final FPIntroduceActivity_ activity;

    IntroduceCloseClickListener(FPIntroduceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.closeActivity();
    }
}
