/**
	MRContentType is simply a container for the current content
	type (MIME type) of the runtime file.
	
*/
public class MRContentType {
	/**
	 * Shared process-wide; every caller sees the last value set.
	 */
	static String contentType;
	
	static {
		contentType = "text/txt";
	}

	public static void setContentType(String type) {
		contentType = type;
	}

	public static String getContentType() {
		return contentType;
	}
}
