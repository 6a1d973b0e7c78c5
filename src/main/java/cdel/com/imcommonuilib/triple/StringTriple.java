/*
 * Mutable container for three strings, each null until set, with plain getters and setters and
 * only Object's identity-based equality and hashing.
 */
package cdel.com.imcommonuilib.triple;

public class StringTriple {
    private String first;
    private String second;
    private String third;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

}
