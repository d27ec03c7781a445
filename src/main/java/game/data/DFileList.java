/*
 * Reads one int from the given file into var; nothing more is read.
 */
package game.data;

import es7xa.rt.XRWFile;

import java.io.IOException;

public class DFileList {
	public int var;//资源版本

	public DFileList(XRWFile file) throws IOException {
		var = file.readInt();
	}
}
