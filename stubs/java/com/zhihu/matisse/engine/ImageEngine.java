/*
 * Stand-in for Matisse (stubs/): how a picker draws its thumbnails. The system's picker that
 * this stand-in hands the pick to draws its own, so it calls nothing on the engine.
 */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
