// Stand-in for Jolyglot's io.victoralbertos.jolyglot.JolyglotGenerics (not served by any registry
// here): the serializer RxCache persists with; the RxCache stand-in keeps nothing on disk.
package io.victoralbertos.jolyglot;

public interface JolyglotGenerics {
}
