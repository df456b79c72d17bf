/*
 * Small stand-in for the showcase-view library, which no registry here serves: only the members
 * the app calls. selfView: a tap on the hint itself dismisses it.
 */
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    selfView
}
