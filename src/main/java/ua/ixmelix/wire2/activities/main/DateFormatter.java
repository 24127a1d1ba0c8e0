package ua.ixmelix.wire2.activities.main;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Singleton formatter used only for the debug time output in onCreate.
 */
final class DateFormatter extends Lambda implements Function1 {

    public static final DateFormatter formatter = new DateFormatter();

    DateFormatter() {
        super(1);
    }

    public final String formatDate(long time) {
        // Uses a two-digit year and minute precision, in the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault());
        Date date = new Date(time);
        String format = simpleDateFormat.format(date);
        Intrinsics.checkExpressionValueIsNotNull(format, "SimpleDateFormat(\"dd.MM.…fault()).format(Date(it))");
        return format;
    }

    @Override
    public Object invoke(Object value) {
        // The argument must be a Number; anything else throws ClassCastException.
        return formatDate(((Number) value).longValue());
    }
}
