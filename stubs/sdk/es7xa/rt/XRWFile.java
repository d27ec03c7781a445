// Stand-in for the 2D engine's file helper (not rebuilt): writes whole files and reads big-endian ints.
package es7xa.rt;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class XRWFile {
	DataInputStream in;

	public XRWFile(InputStream is) {
		in = new DataInputStream(is);
	}

	public int readInt() throws IOException {
		return in.readInt();
	}

	public static void writeFile(String path, byte[] data) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
