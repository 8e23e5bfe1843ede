/*
 * Forwards a button click to the dialog's addBrand, passing the text currently in its nameEdit
 * field unchanged.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class AddBrandButtonClickListener
    implements View.OnClickListener
{

    final FPAddBrandDialog dialog;

    AddBrandButtonClickListener(FPAddBrandDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.addBrand(dialog.nameEdit.getInputText());
    }
}
