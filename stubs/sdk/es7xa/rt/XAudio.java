// Stand-in for the 2D engine's audio (a device, not rebuilt): records the background music that is asked for; plays no sound.
package es7xa.rt;

public class XAudio {
	public static String bgm;

	public static void StartBGM(String name, int volume) {
		bgm = name;
	}
}
