/*
 * Works out the major version of the running Java once, at class load, from the java.version
 * system property, and keeps it in a constant.
 */
package app.core;

public abstract class JavaVersion {

    public static final int MAJOR_VERSION;

    static {
        int i;
        String property = System.getProperty("java.version");
        try {
            // Splits on dots and underscores. For 1.8.0_292 the first part is 1, so the second
            // part, 8, is used instead, while 11.0.2 gives 11.
            String[] split = property.split("[._]");
            int parseInt = Integer.parseInt(split[0]);
            if (parseInt == 1 && split.length > 1) {
                parseInt = Integer.parseInt(split[1]);
            }
            i = parseInt;
        } catch (NumberFormatException unused) {
            i = -1;
        }
        // Reached when the first part is not a plain number, e.g. 9-ea, where the digit scan below
        // recovers 9.
        if (i == -1) {
            i = -1;
            try {
                // Fall back to the leading digits of the version string.
                StringBuilder sb = new StringBuilder();
                for (int i2 = 0; i2 < property.length(); i2++) {
                    char charAt = property.charAt(i2);
                    if (!Character.isDigit(charAt)) {
                        break;
                    }
                    sb.append(charAt);
                }
                // With no leading digits the builder is empty, parseInt throws, and i stays -1.
                i = Integer.parseInt(sb.toString());
            } catch (NumberFormatException unused2) {
            }
        }
        // If both parses fail, the version falls back to 6.
        MAJOR_VERSION = i != -1 ? i : 6;
    }
}
