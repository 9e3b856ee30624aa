/*
 * Immutable record of one recent test. Its name, marks and date are set once in the constructor
 * and read back unchanged through the three getters.
 */
package sylarix.dikshalearning.model;

/**
 * A recent test: its name, marks and date.
 */
public class TestData {
    private final String testname, marks, sdate;

    public TestData(String testname, String marks, String sdate) {
        this.testname = testname;
        this.marks = marks;
        this.sdate = sdate;
    }

    public String getTestname() {
        return testname;
    }

    public String getMarks() {
        return marks;
    }

    public String getSdate() {
        return sdate;
    }
}
