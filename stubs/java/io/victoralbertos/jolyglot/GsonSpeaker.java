// Stand-in for Jolyglot's io.victoralbertos.jolyglot.GsonSpeaker (not served by any registry here).
package io.victoralbertos.jolyglot;

public class GsonSpeaker implements JolyglotGenerics {
}
