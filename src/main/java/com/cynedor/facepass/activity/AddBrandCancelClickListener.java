/*
 * Closes the add-brand dialog when its cancel button is tapped, by finishing the dialog passed in
 * at construction.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class AddBrandCancelClickListener
    implements View.OnClickListener
{

    final FPAddBrandDialog dialog;

    AddBrandCancelClickListener(FPAddBrandDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.finish();
    }
}
