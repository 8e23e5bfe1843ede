package com.dalbeto.control;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Message dialog with a title, a message and up to two buttons. The subclass builds the content
 * and hands out its views; this fills the texts and wires the buttons. A button press closes the
 * dialog, then runs the button's listener (if any). An empty message or button text hides that
 * view.
 */
public abstract class BaseMessageDialog extends Dialog {

    public BaseMessageDialog(Context context, String title, String message, String firstText, View.OnClickListener firstListener,
                             String secondText, View.OnClickListener secondListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView(LayoutInflater.from(context)));

        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setText(title == null ? "" : title);
        }
        TextView messageView = getMessageView();
        if (messageView != null) {
            messageView.setText(message == null ? "" : message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
        setUpButton(getFirstButton(), firstText, firstListener);
        setUpButton(getSecondButton(), secondText, secondListener);
    }

    private void setUpButton(Button button, String text, final View.OnClickListener listener) {
        if (button == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /** Builds the dialog's content; called once from the constructor. */
    public abstract View createContentView(LayoutInflater inflater);

    public abstract TextView getTitleView();

    public abstract TextView getMessageView();

    public abstract Button getFirstButton();

    public abstract Button getSecondButton();
}
