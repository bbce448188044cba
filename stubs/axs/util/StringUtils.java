// Stand-in for the shared string helpers.
package axs.util;

public class StringUtils {

	public static boolean isEmptyString(String value) {
		return value == null || value.isEmpty();
	}
}
