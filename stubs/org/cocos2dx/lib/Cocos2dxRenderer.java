// Stand-in for the cocos2d-x engine's renderer, which isn't here: there is no GL thread, so a
// queued runnable runs at once.
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
	public void addRun(Runnable runnable) {
		runnable.run();
	}
}
