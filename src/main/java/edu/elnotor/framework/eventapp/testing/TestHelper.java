/*
 * Builds plain-text test reports. The checkForMismatch overloads compare expected and actual
 * values and return an empty string on a match, or a one-line message ending in a newline
 * otherwise. report wraps the accumulated messages under a field name and substitutes "All tests
 * passed." when they are empty.
 */
package edu.elnotor.framework.eventapp.testing;

/** Provides some methods to generate results of a test in a single string. */

public class TestHelper {
    private final static String REPORT_ALL_PASSED = "All tests passed.";

    public TestHelper() { }

    /**
     * For example, report("Name", "") gives "Name:\n\tAll tests passed.\n"; results must be
     * non-null, since length() is called on it.
     */
    public String report(String fieldName, String results) {
        return (results.length() > 0)
                ? resultReportMsg(fieldName, results)
                : resultReportMsg(fieldName, REPORT_ALL_PASSED);
    }

    /**
     * A null actual gets its own NULL message; a null expected with a non-null actual counts as a
     * mismatch.
     */
    public String checkForMismatch(String fieldName, String expected, String got) {
        if (got == null) {
            return actualIsNullMsg(fieldName, expected);
        } else if (!got.equals(expected)) {
            return mismatchMsg(fieldName, expected, got);
        } return "";
    }

    public String checkForMismatch(String fieldName, int expected, int got) {
        if (got != expected) {
            return mismatchMsg(fieldName, expected, got);
        } return "";
    }

    /**
     * Compares with exact !=, so 0.1 + 0.2 against 0.3 reports a mismatch, and NaN never matches
     * itself.
     */
    public String checkForMismatch(String fieldName, double expected, double got) {
        if (got != expected) {
            return mismatchMsg(fieldName, expected, got);
        } return "";
    }

    public String mismatchMsg(String tName, int expected, int got) {
        return (tName + " mismatch (" + "Expected: " + expected + "; but got: " + got + ")\n");
    }

    public String mismatchMsg(String tName, String expected, String got) {
        return (tName + " mismatch (" + "Expected: " + expected + "; but got: " + got + ")\n");
    }

    public String mismatchMsg(String tName, double expected, double got) {
        return (tName + " mismatch (" + "Expected: " + expected + "; but got: " + got + ")\n");
    }

    public String resultReportMsg(String tName, String results) {
        return (tName + ":" + "\n\t" + results + "\n");
    }

    public String actualIsNullMsg(String tName, String expected) {
        return (tName + " NULL value (" + "Actual is NULL where expected value is: " + expected + ")\n");
    }
}
