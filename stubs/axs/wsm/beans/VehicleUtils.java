// Stand-in for the server's vehicle helpers: plates are read as cards whose code is the plate's ASCII in hex.
package axs.wsm.beans;

public class VehicleUtils {

	public static final int PLATE_TECHNOLOGY = 5;

	public static boolean isPlateTechnology(int technologyType) {
		return technologyType == PLATE_TECHNOLOGY;
	}

	/** "41423132" gives "AB12". */
	public static String plateFromCardCode(String cardCode) {
		StringBuilder plate = new StringBuilder();
		for (int i = 0; i + 1 < cardCode.length(); i += 2)
			plate.append((char) Integer.parseInt(cardCode.substring(i, i + 2), 16));
		return plate.toString();
	}
}
