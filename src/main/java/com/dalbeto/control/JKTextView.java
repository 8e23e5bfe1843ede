/*
 * Text view that truncates its text to maxLines itself, putting "..." at the start or end, and
 * that renders stored HTML with downloadable images. The last full text is kept in overrideText,
 * and shortened text is written through setTextSilently, so each pre-draw pass recomputes from the
 * full text and not from an already shortened one. HTML is parsed only after the first draw, once
 * the view has a measured width for scaling images.
 */
package com.dalbeto.control;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 
 * <pre>
 *     支持头部/尾部省略、自动刷新省略符和支持html格式
 * </pre>
 */
@SuppressWarnings("javadoc")
public class JKTextView extends TextView {

	/**
	 * Holds the last text set by any path other than setTextSilently. getText returns it, so
	 * truncation always starts from the uncut text.
	 */
	private CharSequence overrideText;
	private boolean drawn;
	/**
	 * One-shot flag. setTextSilently sets it, and the onTextChanged that call triggers clears it.
	 */
	private boolean ignoreTextChange;
	private int maxLines;
	/**
	 * 1 truncates at the start and 3 at the end; 0 leaves line limiting to TextView.
	 */
	private int ellipsizeMode;
	private float lineSpacingMultiplier;
	private float lineSpacingExtra;

	String htmlText = "";

	public JKTextView(Context context) {
		super(context);
		// Drops any text captured during the super constructor, so getText falls back to
		// TextView's own text until the next change. Only the two attribute constructors register
		// a pre-draw ellipsis listener.
		overrideText = null;
		ignoreTextChange = false;
		drawn = false;
		lineSpacingMultiplier = 1.0f;
		lineSpacingExtra = 0.0f;
	}

	public JKTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ignoreTextChange = false;
		drawn = false;
		lineSpacingMultiplier = 1.0f;
		lineSpacingExtra = 0.0f;
		getViewTreeObserver().addOnPreDrawListener(new EllipsisPreDrawListener(this));
	}

	public JKTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ignoreTextChange = false;
		drawn = false;
		lineSpacingMultiplier = 1.0f;
		lineSpacingExtra = 0.0f;
		getViewTreeObserver().addOnPreDrawListener(new EllipsisRefreshListener(this));
	}

	final void ellipsizeToMaxLines()
    {
        if(getLineCount() > maxLines)
            switch(ellipsizeMode)
            {
            case 3:
                // getText may be the full text while getLayout describes the displayed one; this
                // check keeps the substring in bounds.
                if(getText().toString().length() >= getLayout().getLineEnd(maxLines))
                {
                    // getLineEnd(maxLines) ends the first line past the limit. For example, with
                    // maxLines 2 and that line ending at 60, the first 60 chars plus "..." are
                    // trimmed one char at a time until they fit in 2 lines.
                    String text = getText().toString().substring(0, getLayout().getLineEnd(maxLines));
                    for(Layout layout = buildLayout((new StringBuilder()).append(text).append("...").toString()); layout.getLineCount() > maxLines; layout = buildLayout((new StringBuilder()).append(text).append("...").toString()))
                    {
                        // If even "..." alone overflows, the text is left unchanged.
                        if(text.length() == 0)
                            return;
                        text = text.substring(0, text.length() - 1);
                    }

                    setTextSilently((new StringBuilder()).append(text).append("...").toString());
                }
                break;

            case 1:
                String text = getText().toString().substring(getLayout().getLineStart(getLineCount() - maxLines));
                for(Layout layout = buildLayout((new StringBuilder()).append("...").append(text).toString()); layout.getLineCount() > maxLines; layout = buildLayout((new StringBuilder()).append("...").append(text).toString()))
                {
                    if(text.length() == 0)
                        return;
                    text = text.substring(1);
                }

                setTextSilently((new StringBuilder()).append("...").append(text).toString());
                break;
            }
    }

	private Html.ImageGetter createImageGetter() {
		return new HtmlImageGetter(this);
	}

	private Layout buildLayout(String text) {
		// Measures with the view's paint, inner width and stored line spacing, so the line count
		// matches what the view will draw.
		return new StaticLayout(text, getPaint(), (getWidth() - getPaddingLeft()) - getPaddingRight(), android.text.Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
				lineSpacingExtra, false);
	}

	public void setTextSilently(String text) {
		ignoreTextChange = true;
		// The resulting onTextChanged clears the flag instead of replacing overrideText.
		super.setText(text);
	}

	

	public void setHtmlText(String htmlText)
    {
        this.htmlText = htmlText;
        // Before the first draw the HTML is only stored, and onDraw applies it.
        // ImageDownloadCallback calls this again after an image download so the cached file is
        // picked up.
        if(drawn)
		{
			super.setText(Html.fromHtml(htmlText, createImageGetter(), null));
			// LinkMovementMethod makes links in the parsed HTML respond to taps.
			super.setMovementMethod(LinkMovementMethod.getInstance());
		}
    }

	@Override
	public CharSequence getText() {
		if (overrideText != null) {
			return overrideText;
		} else {
			return super.getText();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Runs once: it applies pending HTML and the first ellipsizing pass after the view has
		// been laid out.
		if (!drawn) {
			drawn = true;

			if (!htmlText.equals("")) {
				setHtmlText(htmlText);
			}

			ellipsizeToMaxLines();
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		if (ignoreTextChange) {
			ignoreTextChange = false;
		} else {
			overrideText = text;
		}
	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt truncateAt) {
		// START and END are not passed to TextView, so only the custom truncation acts on them.
		// MIDDLE is passed on, and any other value only clears the custom mode.
		if (truncateAt == TextUtils.TruncateAt.START) {
			ellipsizeMode = 1;
		} else if (truncateAt == TextUtils.TruncateAt.MIDDLE) {
			ellipsizeMode = 0;
			super.setEllipsize(truncateAt);
		} else if (truncateAt == TextUtils.TruncateAt.END) {
			ellipsizeMode = 3;
		} else {
			ellipsizeMode = 0;
		}

	}

	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		// Stored so buildLayout measures with the same spacing as the view.
		lineSpacingExtra = add;
		lineSpacingMultiplier = mult;
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		maxLines = maxlines;
		// When the limit is no longer exceeded, resetting the text to getText restores the full
		// text that truncation had cut.
		if (getLineCount() > maxLines) {
			ellipsizeToMaxLines();
		} else {
			super.setText(getText());
		}
	}

	@Override
	public void setSingleLine() {
		// Goes through setMaxLines(1) only, not TextView's single-line mode.
		setMaxLines(1);
	}
}
