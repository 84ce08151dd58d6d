/*
 * Plain mutable holder for a time rule: one integer flag plus four nested ranges, one each for
 * day, week, month and hour. Each range is a small bean with its own start and end integers. The
 * outer object only stores references to these beans, so callers build or read each range
 * separately. There is no validation or derived logic anywhere. An unset range getter returns
 * null, and an unset flag reads 0.
 */
package com.zendevo.zendevo.entity;

public class DSTTime {

    /**
     * Stored as a raw int with no range check; callers decide which values are meaningful.
     */
    private int hasAheadOfTime;
    private DayBean day;
    private WeekBean week;
    private MonthBean month;
    private HourBean hour;

    public int getHasAheadOfTime() {
        return hasAheadOfTime;
    }

    public void setHasAheadOfTime(int hasAheadOfTime) {
        this.hasAheadOfTime = hasAheadOfTime;
    }

    public DayBean getDay() {
        return day;
    }

    public void setDay(DayBean day) {
        this.day = day;
    }

    public WeekBean getWeek() {
        return week;
    }

    public void setWeek(WeekBean week) {
        this.week = week;
    }

    public MonthBean getMonth() {
        return month;
    }

    public void setMonth(MonthBean month) {
        this.month = month;
    }

    public HourBean getHour() {
        return hour;
    }

    public void setHour(HourBean hour) {
        this.hour = hour;
    }

    /**
     * Same shape as WeekBean, MonthBean and HourBean: two ints that default to 0, with no check
     * that the start is not above the end.
     */
    public static class DayBean {
        // s : 起始值, e : 结束值

        private int s;
        private int e;

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getE() {
            return e;
        }

        public void setE(int e) {
            this.e = e;
        }
    }

    public static class WeekBean {
        // s : 起始值, e : 结束值

        private int s;
        private int e;

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getE() {
            return e;
        }

        public void setE(int e) {
            this.e = e;
        }
    }

    public static class MonthBean {
        // s : 起始值, e : 结束值

        private int s;
        private int e;

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getE() {
            return e;
        }

        public void setE(int e) {
            this.e = e;
        }
    }

    public static class HourBean {
        // s : 起始值, e : 结束值

        private int s;
        private int e;

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getE() {
            return e;
        }

        public void setE(int e) {
            this.e = e;
        }
    }
}
