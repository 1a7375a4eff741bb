// Stand-in for com.zhihu.matisse.engine.ImageEngine of Matisse: how its own picker screen loads
// thumbnails. The stand-in hands the pick to the system picker, so nothing is asked of it.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
