/*
 * Shows the signed-in user's nickname and avatar from AccountState next to a 300 by 300 QR code,
 * and closes on request.
 */
package com.cynedor.facepass.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.dalbeto.qrcodere.QrCodeScanner;
import com.cynedor.facepass.prefs.AccountState;

public class FPMyCardActivity extends FPBaseActivity {
    ImageView qrCodeView;
    TextView nameView;
    JKImageView avatarImage;

    private String cachedCardId = null;

    void closeCard()
    {
        finish();
    }

    private final int requestCode = 2;

    void showCard()
    {
        // With no nickname the label keeps its existing text.
        if(AccountState.getInstance().getNickname() != null){
            nameView.setText(AccountState.getInstance().getNickname());
        }
        avatarImage.setImageHttp(AccountState.getInstance().getImagePath());
        // The QR code encodes one fixed link, the same for every account.
        Bitmap qrCode=  QrCodeScanner.getInstance().createQrCode("facepass://mainactivity/open", 300, 300);
        qrCodeView.setImageBitmap(qrCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
