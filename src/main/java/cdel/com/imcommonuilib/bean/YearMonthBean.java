/*
 * Mutable holder for a year and a month, both stored as int, plus a checked flag that callers
 * toggle through setCheck.
 */
package cdel.com.imcommonuilib.bean;

public class YearMonthBean {

    /**
     * Defaults to false, so a new entry starts unchecked.
     */
    private boolean isCheck;
    private int yearStr;
    private int monthStr;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getYearStr() {
        return yearStr;
    }

    public void setYearStr(int yearStr) {
        this.yearStr = yearStr;
    }

    public int getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(int monthStr) {
        this.monthStr = monthStr;
    }
}
