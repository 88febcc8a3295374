package io.flutter.embedding.engine.renderer;

/** Stand-in for the engine's renderer, which MotionEventPacker holds; the engine is not rebuilt. */
public class FlutterRenderer {
}
