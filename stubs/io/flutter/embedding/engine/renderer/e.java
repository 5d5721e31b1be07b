/*
 * Stand-in for Flutter's embedding renderer surface type `e` (obfuscated name in the Flutter
 * embedding, not served by any Maven registry): a type only, held by unnamed.SurfaceTarget.
 */
package io.flutter.embedding.engine.renderer;

public class e {
}
