// Stand-in for the SingleDateAndTimePicker library, which no registry here serves: a dialog (at
// the bottom of the screen when asked for a bottom sheet) with a title, the platform's date and
// time pickers set to the default date, and an OK button that hands the picked date and time to
// the listener.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public static class Builder {
        private final Context context;
        private boolean bottomSheet;
        private Date defaultDate;
        private boolean displayAmPm = true;
        private String title;
        private Integer mainColor;
        private Integer titleTextColor;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bottomSheet() {
            this.bottomSheet = true;
            return this;
        }

        public Builder defaultDate(Date defaultDate) {
            this.defaultDate = defaultDate;
            return this;
        }

        public Builder displayAmPm(boolean displayAmPm) {
            this.displayAmPm = displayAmPm;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Colour of the OK button. */
        public Builder mainColor(int mainColor) {
            this.mainColor = mainColor;
            return this;
        }

        public Builder titleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        @SuppressWarnings("deprecation") // the hour and minute setters of API 23 are newer than minSdk 21
        public void display() {
            Calendar calendar = Calendar.getInstance();
            if (defaultDate != null) calendar.setTime(defaultDate);

            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);

            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setTextColor(titleTextColor != null ? titleTextColor : Color.BLACK);
                titleView.setGravity(Gravity.CENTER_HORIZONTAL);
                content.addView(titleView);
            }

            DatePicker datePicker = new DatePicker(context);
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            content.addView(datePicker);

            TimePicker timePicker = new TimePicker(context);
            timePicker.setIs24HourView(!displayAmPm);
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            content.addView(timePicker);

            Button ok = new Button(context);
            ok.setText(android.R.string.ok);
            if (mainColor != null) {
                ok.setBackgroundColor(mainColor);
                ok.setTextColor(Color.WHITE);
            }
            ok.setOnClickListener(v -> {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                dialog.dismiss();
                if (listener != null) listener.onDateSelected(picked.getTime());
            });
            content.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(content);
            dialog.setContentView(scrollView);
            dialog.show();

            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (bottomSheet) window.setGravity(Gravity.BOTTOM);
            }
        }
    }
}
