/*
 * Routes clicks on the about screen by view id. One text view opens FPIntroduceActivity_, another
 * opens FPFeedbackActivity_, and the back icon or the title bar closes the activity.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.view.View;

import com.cynedor.facepass.R;

class AboutClickListener
    implements View.OnClickListener
{

    final FPAboutActivity activity;

    AboutClickListener(FPAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_gn:
            {
                Intent intent = new Intent(activity, FPIntroduceActivity_.class);
                activity.startActivity(intent);
                break;
            }
            case R.id.textView_fk:
            {
                Intent intent = new Intent(activity, FPFeedbackActivity_.class);
                activity.startActivity(intent);
                break;
            }
            // The back icon and the title bar share one branch, so both close the screen the same
            // way; ids not listed here fall through and do nothing.
            case R.id.jkivBack:
            case R.id.rlTitle:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
