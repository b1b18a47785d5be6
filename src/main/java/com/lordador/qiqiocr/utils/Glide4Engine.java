/*
 * A Matisse ImageEngine implementation that declares no members of its own.
 */
package com.lordador.qiqiocr.utils;

import com.zhihu.matisse.engine.ImageEngine;

public class Glide4Engine implements ImageEngine {
}
