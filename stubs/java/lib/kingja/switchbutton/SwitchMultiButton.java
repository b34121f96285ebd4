// Stand-in for the kingja SwitchMultiButton library, which no registry here serves: a row of tabs
// taken from the layout (switchTabs, a string array), one of them selected (selectedTab), drawn
// as a rounded outline in selectedColor with the selected tab filled; a tap on another tab selects
// it and calls the OnSwitchListener with its position and text. While disabled it is drawn in
// disableColor and ignores taps. Its attributes (stubs/res/values/switchmultibutton.xml) are read
// through the R that aapt makes for the app: aapt v1 puts attrs under type 0x7f01 always, so the
// checked-in lib.kingja.switchbutton.R (attrs under 0x7f04) can't name them here.
package lib.kingja.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library, tabs and the selected tab can't be set from code here: its setText and
 * setSelectedTab are absent, so they come only from the layout's switchTabs and selectedTab.
 */
public class SwitchMultiButton extends View {

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    private CharSequence[] tabs = new CharSequence[0];
    private int selectedTab;
    private int selectedColor;
    private int disableColor;
    private float strokeRadius;
    private float strokeWidth;
    private float textSize;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private OnSwitchListener onSwitchListener;

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, com.velderex.R.styleable.SwitchMultiButton);
        try {
            strokeRadius = a.getDimension(com.velderex.R.styleable.SwitchMultiButton_strokeRadius, 8 * density);
            strokeWidth = a.getDimension(com.velderex.R.styleable.SwitchMultiButton_strokeWidth, 1 * density);
            textSize = a.getDimension(com.velderex.R.styleable.SwitchMultiButton_textSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            selectedColor = a.getColor(com.velderex.R.styleable.SwitchMultiButton_selectedColor, 0xffeb7b00);
            disableColor = a.getColor(com.velderex.R.styleable.SwitchMultiButton_disableColor, Color.GRAY);
            selectedTab = a.getInteger(com.velderex.R.styleable.SwitchMultiButton_selectedTab, 0);
            CharSequence[] fromLayout = a.getTextArray(com.velderex.R.styleable.SwitchMultiButton_switchTabs);
            if (fromLayout != null) tabs = fromLayout;
            String typeface = a.getString(com.velderex.R.styleable.SwitchMultiButton_typeface);
            if (typeface != null && !typeface.isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), typeface));
            }
        } finally {
            a.recycle();
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float widest = 0;
        for (CharSequence tab : tabs) widest = Math.max(widest, textPaint.measureText(tab.toString()));
        float padding = textHeight;
        int wantedWidth = (int) Math.ceil(tabs.length * (widest + 2 * padding) + 2 * strokeWidth) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(textHeight + padding + 2 * strokeWidth) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tabs.length == 0) return;
        int color = isEnabled() ? selectedColor : disableColor;
        float half = strokeWidth / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        float tabWidth = (right - left) / tabs.length;
        float radius = Math.min(strokeRadius, (bottom - top) / 2);

        // Selected tab filled; the outer corners of the first and last tab are rounded.
        fillPaint.setColor(color);
        float selLeft = left + tabWidth * selectedTab;
        float selRight = selLeft + tabWidth;
        float rl = selectedTab == 0 ? radius : 0;
        float rr = selectedTab == tabs.length - 1 ? radius : 0;
        path.reset();
        rect.set(selLeft, top, selRight, bottom);
        path.addRoundRect(rect, new float[]{rl, rl, rr, rr, rr, rr, rl, rl}, Path.Direction.CW);
        canvas.drawPath(path, fillPaint);

        // Outline and dividers.
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(strokeWidth);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, strokePaint);
        for (int i = 1; i < tabs.length; i++) {
            float x = left + tabWidth * i;
            canvas.drawLine(x, top, x, bottom, strokePaint);
        }

        // Texts: white on the selected tab, the tab colour elsewhere.
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = (top + bottom) / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < tabs.length; i++) {
            textPaint.setColor(i == selectedTab ? Color.WHITE : color);
            canvas.drawText(tabs[i].toString(), left + tabWidth * i + tabWidth / 2, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || tabs.length == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            int position = (int) ((event.getX() - getPaddingLeft()) / (width / tabs.length));
            if (position >= 0 && position < tabs.length && position != selectedTab) {
                selectedTab = position;
                invalidate();
                if (onSwitchListener != null) onSwitchListener.onSwitch(position, tabs[position].toString());
            }
        }
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }
}
