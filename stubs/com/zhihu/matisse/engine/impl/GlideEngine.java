// Stand-in for com.zhihu.matisse.engine.impl.GlideEngine of Matisse, the ImageEngine on Glide.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
