/*
 * Overlays a camera view with a watermark image, a time-and-date block and a location line, all
 * inflated from one layout. Callers set it up through setWatermark(boolean, boolean, boolean),
 * which shows or hides each part and fills the clock. When the time is shown, it also registers a
 * broadcast receiver that refreshes the clock every minute and whenever the system clock is set.
 * The location text is supplied through setLocation and read back through getLocation. onDestroy
 * must be called when the view is finished with, so that the receiver is unregistered from the
 * context.
 */
package com.fenvino.cameralibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WaterMarkLayout extends LinearLayout {
    TextView lineView;
    TextView timeView;
    TextView dateView;
    ImageView watermarkView;
    LinearLayout timeLayout;
    LinearLayout locationLayout;
    TextView locationView;
    SimpleDateFormat timeFormat;
    SimpleDateFormat dateFormat;
    /**
     * Non-null only while registered. setWatermark unregisters the old receiver before replacing
     * it, and onDestroy nulls it after unregistering, so the same receiver is never unregistered
     * twice.
     */
    private BroadcastReceiver timeChangeReceiver;

    public WaterMarkLayout(Context context) {
        super(context);
        init();
    }

    public WaterMarkLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaterMarkLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WaterMarkLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private boolean deallocal() {
        Locale locale = Locale.getDefault();
        return locale.getCountry().equals(Locale.US) && locale.getLanguage().equals(Locale.ENGLISH);
    }

    /**
     * Every constructor calls this after super, so child lookups run against the freshly inflated
     * layout. Both formatters are built once and reused on each refresh.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.camera_watermark_layout, this);
        timeView = findViewById(R.id.time);
        dateView = findViewById(R.id.date);
        locationView = findViewById(R.id.location);
        lineView = findViewById(R.id.line);
        watermarkView = findViewById(R.id.watermark);
        timeLayout = findViewById(R.id.timeLayout);
        locationLayout = findViewById(R.id.locationLayout);
        timeFormat = new SimpleDateFormat("HH:mm");
        // For this one package name dates read month.day.year; every other package gets
        // year.month.day.
        if (getContext().getPackageName().equals("com.basex.android.field360")) {
            dateFormat = new SimpleDateFormat("MM.dd.yyyy");
        } else {
            dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        }
    }

    /**
     * Both strings come from a single Date, so time and date always show the same instant; the HH
     * pattern gives a 24-hour clock, e.g. 21:05 rather than 9:05.
     */
    private void setTimeAndDate() {
        Date currentTime = Calendar.getInstance().getTime();
        String time = timeFormat.format(currentTime);
        String date = dateFormat.format(currentTime);

        if (!time.equals(timeView.getText())) {
            timeView.setText(time);
        }

        if (!date.equals(dateView.getText())) {
            dateView.setText(date);
        }
    }

    public String getLocation() {
        return locationView.getText().toString();
    }

    /**
     * Safe to call more than once: the null check makes later calls do nothing.
     */
    public void onDestroy() {
        if (timeChangeReceiver != null) {
            getContext().unregisterReceiver(timeChangeReceiver);
            timeChangeReceiver = null;
        }
    }

    public void setLocation(String location) {
        locationView.setText(location);
    }

    public void setWatermark(boolean showWatermark, boolean showTime, boolean showLocation) {
        if (showWatermark) {
            watermarkView.setVisibility(VISIBLE);
        } else {
            watermarkView.setVisibility(GONE);
        }

        // INVISIBLE rather than GONE keeps the divider's space, so the surrounding layout does not
        // shift when both sections are hidden.
        if (!showTime && !showLocation) {
            lineView.setVisibility(INVISIBLE);
        } else {
            lineView.setVisibility(VISIBLE);
        }

        if (showTime) {
            setTimeAndDate();
            timeLayout.setVisibility(VISIBLE);

            // Drop a receiver left over from an earlier call so it is not leaked
            if (timeChangeReceiver != null) {
                getContext().unregisterReceiver(timeChangeReceiver);
            }

            // registerReceiver is called without a handler, so onReceive runs on the main thread
            // and may update the views directly.
            timeChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    setTimeAndDate();
                }
            };

            // Fires every minute and when the system clock is set.
            final IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIME_TICK);
            getContext().registerReceiver(timeChangeReceiver, filter);

        } else {
            timeLayout.setVisibility(GONE);
        }

        if (showLocation) {
            // Clears any earlier location, so setLocation must be called after this method for the
            // text to appear.
            locationView.setText("");
            locationLayout.setVisibility(VISIBLE);
        } else {
            locationLayout.setVisibility(GONE);
        }
    }

    /**
     * Changes only the drawable; whether it is visible is still decided by the boolean overload.
     */
    public void setWatermark(int resId) {
        watermarkView.setImageResource(resId);
    }
}
