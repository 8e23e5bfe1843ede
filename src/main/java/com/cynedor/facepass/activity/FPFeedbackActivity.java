/*
 * Lets the user send feedback text. submitFeedback trims the edit field's text and shows a toast
 * when nothing is left. Otherwise it sends a feedback request with the current account's username,
 * handing the reply to a FeedbackCallback. closePage finishes the activity.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.prefs.AccountState;

public class FPFeedbackActivity extends FPBaseActivity
{

    EditText feedbackEdit;
    private String feedbackText;

    public FPFeedbackActivity()
    {
        feedbackText = "";
    }

    void submitFeedback()
    {
        feedbackText = feedbackEdit.getText().toString().trim();
        // Because of the trim, input made only of whitespace counts as empty and sends no request.
        if (feedbackText.equals(""))
            ToastUtils2.showToast("\u8bf7\u8f93\u5165\u60a8\u7684\u53cd\u9988\u4fe1\u606f", 1);
        else
            ApiRequests.buildFeedbackRequest(new FeedbackCallback(this), AccountState.getInstance().getUsername(), feedbackText);
    }

    void closePage()
    {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


}
