package com.dalbeto.bean;

/**
 * One notification as NotificationHelper builds and shows it. The id is set when it is shown;
 * a later notice given the same id (setId) replaces it on update.
 */
public class NotificationData {
    /** Shown again under an id already on screen: no new sound, vibration or ticker. */
    public boolean alertOnce;
    public int smallIcon;
    public int largeIcon;
    public String ticker;
    public String title;
    public String text;
    /** A progress notice when max > 0. */
    public int max;
    public int progress;
    public boolean sound;
    public boolean vibrate;
    /** Closed when tapped. */
    public boolean autoCancel;
    /** Can be swiped away (else it stays while its job runs). */
    public boolean clearable;

    int id = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
