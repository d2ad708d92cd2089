package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the date/time picker: one wheel for each of year, month, day, hour, minute, second that setType
 * turns on, starting at setDate and kept within setRangDate; confirm reports the chosen time (fields without a
 * wheel keep the start date's value). Colours, sizes, centred labels and the decor view only style the real
 * picker's own view; here the picker is a dialog and those settings are accepted and not drawn.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final Builder builder;
    private final Calendar date;
    private final NumberPicker[] wheels = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        super(builder.context, builder.title, true);
        this.builder = builder;
        date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (builder.type[i]) {
                NumberPicker wheel = addWheel(builder.labels[i]);
                // Only the year wheel takes its bounds from setRangDate. The other wheels always
                // span their full MIN to MAX range, while the library also narrows months, days
                // and times at the ends of the range.
                wheel.setMinValue(i == 0 && builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : MIN[i]);
                wheel.setMaxValue(i == 0 && builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : MAX[i]);
                wheel.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                wheels[i] = wheel;
            }
        }
    }

    @Override
    protected void onSubmit(View clickView) {
        Calendar chosen = (Calendar) date.clone();
        int day = wheels[2] != null ? wheels[2].getValue() : chosen.get(Calendar.DAY_OF_MONTH);
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) {
                chosen.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        // The day wheel always runs from 1 to 31 here, so confirm cuts a day past the month's end
        // to the month's last day (31 with February 2023 gives the 28th). The library instead
        // shrinks the day wheel to the month's length.
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (builder.startDate != null && chosen.before(builder.startDate)) {
            chosen = builder.startDate;
        } else if (builder.endDate != null && chosen.after(builder.endDate)) {
            chosen = builder.endDate;
        }
        builder.listener.onTimeSelect(chosen.getTime(), clickView);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String title;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setContentSize(int textSizeContent) {
            return this;
        }

        public Builder setBackgroundId(int backgroundId) {
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
