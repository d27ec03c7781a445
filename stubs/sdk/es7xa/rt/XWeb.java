// Stand-in for the 2D engine's web helper (not rebuilt): a plain HTTP GET, null when there is no answer.
package es7xa.rt;

import java.io.InputStream;
import java.net.URL;

public class XWeb {
	public static String getUrl(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
