package com.dalbeto.qrcodere;

/**
 * Told the text of a scanned QR code, or null when nothing could be read.
 */
public interface QrCodeResultListener {
    void onResult(String text);
}
