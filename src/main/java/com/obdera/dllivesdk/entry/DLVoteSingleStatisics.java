/*
 * Serializable vote result for one option, holding the option number, its vote count and a
 * percentage kept as preformatted text.
 */
package com.obdera.dllivesdk.entry;

import java.io.Serializable;

public class DLVoteSingleStatisics implements Serializable {
    private int count;
    private int option;
    /**
     * Stored as a string, so any arithmetic needs parsing first; the setter accepts any text,
     * including null.
     */
    private String percent;

    public int getCount() {
        return this.count;
    }

    public int getOption() {
        return this.option;
    }

    public String getPercent() {
        return this.percent;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    @Override
    public String toString() {
        // For example, count 3, option 1 and percent "50%" give VoteSingleStatisics{count=3,
        // option=1, percent='50%'}.
        return "VoteSingleStatisics{count=" + this.count + ", option=" + this.option + ", percent='" + this.percent + '\'' + '}';
    }
}
