// Stand-in for the 2D engine (a renderer, not rebuilt): its global values, the running scene and the debug switch.
package es7xa.rt;

import ex7xa.game.scene.SBase;

public class XVal {
	public static SBase scene;
	public static boolean DEBUG = false;
}
