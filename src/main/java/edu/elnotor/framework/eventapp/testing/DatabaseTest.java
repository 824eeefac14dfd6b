package edu.elnotor.framework.eventapp.testing;

import android.content.Context;

import edu.elnotor.framework.eventapp.logging.Local;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Runs every round-trip check of DatabaseInsertTest (each inserts fixed values and reads them
 * back through DatabaseReadTest) and reports the outcome of each, in the order of their names.
 */
public class DatabaseTest {

    private static final String TAG = "DatabaseTest";

    public DatabaseTest() {
    }

    /**
     * Returns one report per check, as TestHelper writes them; a check that throws is reported
     * with its exception.
     */
    public String testEntireDatabase(Context context) {
        DatabaseInsertTest insertTest = new DatabaseInsertTest(context);
        Method[] methods = DatabaseInsertTest.class.getMethods();
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        StringBuilder report = new StringBuilder();
        for (Method method : methods) {
            if (method.getName().startsWith("test") && method.getParameterCount() == 0
                    && method.getReturnType() == String.class) {
                try {
                    report.append(method.invoke(insertTest));
                } catch (Exception e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    report.append(method.getName()).append(":\n\tFAILED: ").append(cause).append("\n");
                }
            }
        }
        Local.printLongStringToConsole(TAG, report.toString());
        return report.toString();
    }
}
