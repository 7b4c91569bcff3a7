/*
 * Stand-in for the month picker library's MonthPickerDialog (not served here): a plain dialog
 * whose one wheel lists every month from the min month of the min year to the max month of the
 * max year; OK reports the chosen month (zero-based) and year.
 */
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;

/**
 * Shows one scrolling wheel whose entries each count months since year 0, from the min month of
 * the min year to the max month of the max year, and on OK splits the chosen count back into a
 * zero-based month and a year; the library itself lays out months and years in a view of its own
 * rather than a single NumberPicker wheel.
 */
public class MonthPickerDialog {
    private final AlertDialog dialog;

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private MonthPickerDialog(final Builder builder) {
        // Each wheel value counts months since year 0, so bounds and answers are plain arithmetic.
        final NumberPicker picker = new NumberPicker(builder.context);
        int first = builder.minYear * 12 + builder.minMonth;
        int last = builder.maxYear * 12 + builder.maxMonth;
        String[] monthNames = new DateFormatSymbols().getMonths();
        String[] labels = new String[last - first + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = monthNames[(first + i) % 12] + " " + (first + i) / 12;
        }
        picker.setMinValue(first);
        picker.setMaxValue(last);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        picker.setValue(builder.activatedYear * 12 + builder.activatedMonth);
        dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        builder.listener.onDateSet(picker.getValue() % 12, picker.getValue() / 12);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private int activatedYear;
        private int activatedMonth;
        private int minYear;
        private int maxYear;
        private int minMonth;
        private int maxMonth;
        private String title;

        public Builder(Context context, OnDateSetListener listener, int activatedYear, int activatedMonth) {
            this.context = context;
            this.listener = listener;
            this.activatedYear = activatedYear;
            this.activatedMonth = activatedMonth;
            minYear = maxYear = activatedYear;
            maxMonth = 11;
        }

        public Builder setActivatedMonth(int activatedMonth) {
            this.activatedMonth = activatedMonth;
            return this;
        }

        public Builder setActivatedYear(int activatedYear) {
            this.activatedYear = activatedYear;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMinMonth(int minMonth) {
            this.minMonth = minMonth;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MonthPickerDialog build() {
            return new MonthPickerDialog(this);
        }
    }
}
