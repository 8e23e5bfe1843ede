/*
 * Button listener that does nothing, for buttons whose only effect is closing the dialog.
 */
package com.dalbeto.control;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}
