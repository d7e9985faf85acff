/*
 * Static helpers for converting between Calendar, Date, Timestamp, Time and strings, and for
 * counting seconds and hour slots. Most parsers return null on input that does not match their
 * pattern. The two convertStringToTimestamp variants instead fall back to a fixed 01/01/1970
 * 00:00:00 value. Methods whose names end in NoTimezone parse or read fields in GMT or UTC, while
 * the others use the JVM's default zone.
 */
package com.obroro.analytics.utils;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class JDateTimeUtils {

    /**
     * Gives the seconds since midnight in the calendar's own zone, so 14:30:15 gives 52215. The
     * argument is cloned, which leaves it unchanged.
     */
    public static long secondsOfDay(Calendar day) {
        long totalOfMillis = day.getTimeInMillis();

        Calendar dayAux = (Calendar) day.clone();
        dayAux.set(Calendar.HOUR_OF_DAY, 0);
        dayAux.set(Calendar.MINUTE, 0);
        dayAux.set(Calendar.SECOND, 0);
        dayAux.set(Calendar.MILLISECOND, 0);
        long passed = totalOfMillis - dayAux.getTimeInMillis();
        return passed / 1000;
    }

    public static long secondsOfDay(Date day) {

        try {
            // seconds between the date and 1970-01-01 00:00:00 in the local time zone
            Date dataZerada = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1970-01-01 00:00:00");
            // Any parse failure returns 0. For a Time built by onlyTime, whose date part is that
            // same local day, the result is the seconds of the day, so 01:00:00 gives 3600.
            return Math.abs((day.getTime()- dataZerada.getTime())/1000);
        } catch (Exception e) {
            return 0;
        }



    }

    public static Calendar minutesIncrement(Calendar time, int quantity) {
        // Works on a clone, so the argument is not modified; a negative quantity moves backwards.
        Calendar newTime = (Calendar) time.clone();
        newTime.add(Calendar.MINUTE, quantity);
        return newTime;
    }

    public static Calendar secondsIncrement(Calendar time, int quantity) {
        Calendar newTime = (Calendar) time.clone();
        newTime.add(Calendar.SECOND, quantity);
        return newTime;
    }

    public static int hoursOf(Calendar time) {
        return time.get(Calendar.HOUR_OF_DAY);
    }
    public static int minuteOf(Calendar time) {
        return time.get(Calendar.MINUTE);
    }

    public static boolean sameHour(Calendar date1, Calendar date2) {
        return hoursOf(date1) == hoursOf(date2);
    }

    /**
     * Counts hour slots inclusively, for example 09:10 to 11:05 on the same day gives 3 and 22:00
     * to 01:00 the next day gives 24+1-22+1 = 4. Only the day of month is compared, so any
     * different day is counted as the next one, and a start after the end gives 0.
     */
    public static int countHours(Calendar initialTime, Calendar finalTime) {
        int result;
        if(initialTime.after(finalTime))
            result = 0;
        else {
            if(initialTime.get(Calendar.DAY_OF_MONTH) == finalTime.get(Calendar.DAY_OF_MONTH)) {
                result = hoursOf(finalTime) - hoursOf(initialTime) + 1;
            } else {
                result = (hoursOf(finalTime) + 24) - hoursOf(initialTime) + 1;
            }
        }

        return result;
    }

    public static long diffInHours(Calendar date1, Calendar date2) {

        // The difference is truncated toward zero, so 90 minutes gives 1, and date1 earlier than
        // date2 gives a negative value.
        long seconds = (date1.getTimeInMillis() - date2.getTimeInMillis()) / 1000;
        long hours = seconds / 3600;

        return hours;
    }

    /**
     * Uses the same slot counting as countHours, but returns -1 unless finalTime is strictly after
     * initialTime, so equal times give -1 here and 1 in countHours.
     */
    public static int amountOfDifferentsHoursBetweenTime(Calendar initialTime, Calendar finalTime) {

        int result = 0;
        if(finalTime.after(initialTime)) {

            if(initialTime.get(Calendar.DAY_OF_MONTH) == finalTime.get(Calendar.DAY_OF_MONTH)) {
                result = hoursOf(finalTime) - hoursOf(initialTime) + 1;
            } else {
                result = (hoursOf(finalTime) + 24) - hoursOf(initialTime) + 1;
            }

        } else  {
            result = -1;
        }

        return result;
    }

    public static Date onlyDate(String formattedDate) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy").parse(formattedDate);
        } catch (ParseException e) {
            return null;
        }

    }

    public static Timestamp onlyDateNoTimezone(String formattedDate) {

        try {
            SimpleDateFormat  sdf = new SimpleDateFormat("dd/MM/yyyy");
            // Parsing in GMT yields that day's midnight UTC, whatever the server's zone.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

            Date dt  = sdf.parse(formattedDate);

            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

            return new Timestamp(dt.getTime());
        } catch (ParseException e) {

            return null;
        }

    }

    public static Time onlyTime(String formattedTime) {

        try {
            // SimpleDateFormat fills the date part with 1970-01-01 in the default zone.
            return new Time(new SimpleDateFormat("HH:mm:ss").parse(formattedTime).getTime());
        } catch (ParseException e) {
            return null;
        }

    }

    public static Time onlyTimeNoTimezone(String formattedTime) {

        try {

            SimpleDateFormat  sdf = new SimpleDateFormat("HH:mm:ss");
            // In GMT, "00:00:01" maps to 1000 ms after the epoch.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

            return new Time(sdf.parse(formattedTime).getTime());
        } catch (ParseException e) {
            return null;
        }

    }

    public static Date toDateAndTime(String formattedDate) {

        try {
            return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(formattedDate);
        } catch (ParseException e) {
            return null;
        }

    }

    /**
     * Splits the total into hours, minutes and seconds, so 3725 gives "01:02:05"; hours are not
     * capped at 24 and may take more than two digits.
     */
    public static String secondsToTime(Long seconds) {

        long hours = seconds / 3600;
        seconds -= hours * 3600;

        long minutes = seconds / 60;
        seconds -= minutes * 60;

        return MessageFormat.format("{0}:{1}:{2}",
                String.format("%02d", hours),
                String.format("%02d", minutes),
                String.format("%02d", seconds));
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd/MM/yyy").format(date);

    }

    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm:ss").format(date);

    }

    public static Calendar dateToCalendar(Date date){
        if(date == null)
            return null;

        Calendar c = Calendar.getInstance();
        c.setTime(date);

        return c;
    }

    public static Calendar dateToCalendarNoTimezone(Date date){
        if(date == null)
            return null;

        // The calendar's fields are read in UTC, not in the server's zone.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(date);

        return c;
    }

    public static Timestamp dateToTimestamp(Date date) {
        return new Timestamp(date.getTime());
    }

    public static Timestamp convertStringToTimestamp(String date, String format) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            Date parsedDate = dateFormat.parse(date);

            return dateToTimestamp(parsedDate);
        } catch (Exception e) {
            // On any failure this returns midnight of 01/01/1970 in the default zone, which is the
            // epoch only when that zone is UTC.
            return convertStringToTimestamp("01/01/1970 00:00:00","dd/MM/yyyy HH:mm:ss");
        }
    }

    public static Timestamp getTimestampOfCalendar(Timestamp value) {

        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(value.getTime());

        // The UTC field values are rebuilt as a local-time Timestamp, which shifts the instant by
        // the zone offset. For example, under UTC-3 a 12:00 UTC input yields a Timestamp that
        // reads 12:00 locally, which is 15:00 UTC.
        Timestamp timestamp = new Timestamp(c.get(Calendar.YEAR) - 1900, c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND));

        return timestamp;
    }

    public static Timestamp convertStringToTimestampNoTimezone(String date, String format) {
        try {
            SimpleDateFormat  dateFormat = new SimpleDateFormat(format);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            Date parsedDate = dateFormat.parse(date);

            return dateToTimestamp(parsedDate);
        } catch (Exception e) {
            // Here the fallback is parsed in GMT, so it always equals epoch millisecond 0.
            return convertStringToTimestampNoTimezone("01/01/1970 00:00:00","dd/MM/yyyy HH:mm:ss");
        }
    }
}
